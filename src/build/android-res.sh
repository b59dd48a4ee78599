#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aar/{main,test}, puts their classes
# on the class path, makes R for the app and each library package with Debian's aapt, and writes
# the config Robolectric reads to find the manifest and the resource apk.
# Run from target/ by pom.xml: android-res.sh <project dir> <framework-res.apk>
set -euo pipefail
base=$1 framework=$2
mkdir -p classes test-classes generated-sources/r test-classes/com/android/tools
res=() pkgs=()
for scope in main test; do
  out=classes; [ "$scope" = test ] && out=test-classes
  for aar in aar/"$scope"/*.aar; do
    d=aar/x/$(basename "$aar" .aar)
    mkdir -p "$d"
    (cd "$d" && jar xf "../../../$aar")
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then (cd "$out" && jar xf "../$j"); fi
    done
    rm -rf "$out/META-INF"
    if [ "$scope" = main ] && [ -d "$d/res" ]; then
      # aapt1 knows no <id name="x"/>, the aapt2 form of <item type="id" name="x"/>
      { grep -rl '<id name=' "$d/res" || true; } | xargs -r sed -i -E 's#<id name=("[^"]*") */>#<item type="id" name=\1/>#g'
      res+=(-S "$d/res")
      pkgs+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$base/src/main/res" "${res[@]}" -J generated-sources/r \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.tordaria.htm\n' \
  "$base/src/main/AndroidManifest.xml" "$PWD/resources.ap_" > test-classes/com/android/tools/test_config.properties
