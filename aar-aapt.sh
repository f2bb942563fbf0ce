#!/usr/bin/env bash
# Run by Maven (generate-sources) after copy-dependencies put the AARs under target/aar/<scope>.
# Unpacks each AAR's classes next to the app's (test-scope ones next to the tests'), then makes R
# with Debian's aapt from the app's resources and the AARs' ones, and tells Robolectric where they are.
set -eu
framework=/usr/share/android-framework-res/framework-res.apk
target=$PWD/target
res=() packages=acr.browser.lightning
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r" "$target/tmp"
for aar in "$target"/aar/*/*.aar; do
    dir=$target/aar/unpacked/$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    classes=$target/classes
    [[ $aar == */test/* ]] && classes=$target/test-classes
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$classes"
    if [ -d "$dir/res" ] || [ -s "$dir/R.txt" ]; then
        [ -d "$dir/res" ] && res+=(-S "$dir/res")
        packages+=:$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)
    fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I "$framework" \
    -S src/main/res "${res[@]}" -J "$target/generated-sources/r" -F "$target/resources.ap_" --extra-packages "$packages"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPERTIES
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.vrokepbrowser.makemoneycuk
PROPERTIES
