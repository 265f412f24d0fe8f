# Builds the app co.dormelor.trade with Debian's aapt into build/app.apk; `make test` checks it.
R = src/main/java/co/dormelor/trade/R.java
IDS = build/ids/values/public.xml
APK = build/app.apk
DUMP = aapt dump xmltree $(APK) res/layout/activity_
# the id that R gives the resource named $(1), in hex
id = 0x$$(printf %x $$(grep ' $(1) =' $(R) | tr -dc 0-9))

.PHONY: $(APK) test
$(APK):
	mkdir -p build/classes build/ids/values
	javac -d build/classes $(R)
	# R's ids as aapt's public ids (style names take dots)
	awk -F'[ =;{]+' 'BEGIN { print "<resources>" } /class/ { t = $$6 } /int / { \
	    n = $$5; if (t == "style") gsub("_", ".", n); if (t == "id") print "<item type=\"id\" name=\"" n "\" />"; \
	    printf "<public type=\"%s\" name=\"%s\" id=\"0x%x\" />\n", t, n, $$6 } END { print "</resources>" }' $(R) > $(IDS)
	aapt package -f -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
	    --auto-add-overlay -S build/ids -S src/main/res -F $@

test: $(APK)
	aapt dump badging $(APK) | grep -q "application: label='DormeLor' icon='res/mipmap/ic_launcher.png'"
	$(DUMP)main.xml | grep -A1 'E: WebView' | grep -q "android:id(0x010100d0)=@$(call id,webView)"
	$(DUMP)splash.xml | grep -q "android:src(0x01010119)=@$(call id,logo)"
