#!/bin/bash
# Unpacks the AARs and puts their classes beside the app's classes and makes R and the resource apk with
# Debian's aapt; Robolectric reads that apk through test_config.properties.
set -e
cd "$(dirname "$0")/.."
t=$1
mkdir -p "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
res=()
pkgs=()
for aar in "$t"/aar/*.aar; do
    d=${aar%.aar}
    unzip -qo "$aar" -d "$d"
    unzip -qo "$d/classes.jar" -d "$t/classes"
    if [ -n "$(ls "$d/res" 2>/dev/null)" ]; then
        res+=(-S "$d/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
    -F "$t/resources.ap_" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<CONFIG
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.jalrotro.daiduoduo
CONFIG
