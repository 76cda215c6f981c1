#!/usr/bin/env bash
# Compiles the app's res/ with every library's res/ (gathered by android-libs/unpack-aars.sh) with
# Debian's aapt: R.java for the app package and for each library package that reads its own R, the
# resource APK, and the test_config.properties through which Robolectric finds both.
# Arguments: the app's src/main, android-libs/target, this module's target, the android-all jar.
set -euo pipefail
main="$1"; libs="$2"; target="$3"; android_all="$4"
gen="$target/generated-sources/r"
rm -rf "$gen"; mkdir -p "$gen" "$target/test-classes/com/android/tools"
res_args=(-S "$main/res")
for dir in "$libs"/aar-res/*/res; do res_args+=(-S "$dir"); done
# The app's bundled assets (agencyinfo reads agency_info.json) go into the resource APK.
[ -d "$main/assets" ] && res_args+=(-A "$main/assets")
aapt package -f -m --auto-add-overlay \
  -M "$main/AndroidManifest.xml" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(cat "$libs/aar-packages.txt")" \
  -J "$gen" -F "$target/resources.ap_"
python3 "$(dirname "$0")/restore-attrs.py" "$gen" "$libs/aar-res/dropped-attrs.txt" "$android_all"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$main/AndroidManifest.xml
android_custom_package=com.ixnonia.android.rider
PROPS
