#!/usr/bin/env bash
# Takes the AARs apart (classes into the build, res for aapt), then makes R.java for the app and every
# library package and the binary resource apk with Debian's aapt, and tells Robolectric where they are.
# Usage: build/aapt.sh <build directory>
set -euo pipefail
root="$(cd "$(dirname "$0")/.." && pwd)"
out="$1"
mkdir -p "$out/classes" "$out/test-aar-classes" "$out/test-classes/com/android/tools" \
         "$out/generated-sources/aapt" "$out/assets"
res_args=(-S "$root/src/main/res")
packages=()
for aar in "$out"/aars/*.aar; do
  name="$(basename "$aar" .aar)"
  dir="$out/aar-unpacked/$name"
  rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  # Robolectric's own test AARs go on the test classpath only.
  case "$name" in monitor-*|espresso-*|core-*|runner-*|ext-*) dest="$out/test-aar-classes" ;; *) dest="$out/classes" ;; esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$dest" -x 'META-INF/*' 2>/dev/null
  done
  [ "$dest" = "$out/classes" ] || continue
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  pkg="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
  [ -n "$pkg" ] && packages+=("$pkg")
done
# AMap's map jar carries assets its markers need: they go into the apk.
for jar in "$out"/asset-jars/*.jar; do unzip -qo "$jar" 'assets/*' -d "$out/asset-jar" 2>/dev/null || true; done
[ -d "$out/asset-jar/assets" ] && cp -r "$out/asset-jar/assets/." "$out/assets/"
extra="$(IFS=:; echo "${packages[*]}")"
aapt package -f -m --auto-add-overlay --no-crunch \
  -M "$root/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  "${res_args[@]}" -A "$out/assets" \
  --custom-package com.za.rescue.dealer --extra-packages "$extra" \
  -J "$out/generated-sources/aapt" -F "$out/resources.ap_"
# aapt writes a Manifest.java for the declared permission; the app keeps its own.
rm -f "$out/generated-sources/aapt/com/za/rescue/dealer/Manifest.java"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.za.rescue.dealer
PROPS
