#!/usr/bin/env bash
# Run by Maven (generate-sources): puts the classes of each aar on the classpath, collects the aar
# resources, and has Debian's aapt write R and the resource apk that Robolectric loads.
set -euo pipefail
B=$(realpath -m "$1")
ROOT=$(cd "$(dirname "$0")/.." && pwd)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$B/classes" "$B/test-classes/com/android/tools" "$B/aar-res" "$B/generated-sources/r"

# Packages whose R the code imports, besides those of the aars.
packages="android.support.v4:android.support.design:android.support.v7.appcompat:util"
resdirs=()
for aar in "$B"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  case "$name" in androidx.*) out="$B/test-classes" ;; *) out="$B/classes" ;; esac
  tmp="$B/aar-res/$name"
  if [ ! -f "$tmp/.done" ]; then
    rm -rf "$tmp" && mkdir -p "$tmp"
    unzip -q -o "$aar" -d "$tmp"
    for jar in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$out" -x 'META-INF/*'
    done
    touch "$tmp/.done"
  fi
  [ "$out" = "$B/classes" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$tmp/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages="$packages:$pkg"
  if [ -d "$tmp/res" ] && [ -n "$(ls -A "$tmp/res")" ]; then resdirs+=(-S "$tmp/res"); fi
done

aapt package -f -m --auto-add-overlay -J "$B/generated-sources/r" \
  -M "$ROOT/001_com/src/main/AndroidManifest.xml" -S "$ROOT/001_com/src/main/res" "${resdirs[@]}" \
  -I "$FRAMEWORK" -F "$B/resources.ap_" --extra-packages "$packages"

cat > "$B/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$B/resources.ap_
android_merged_manifest=$ROOT/001_com/src/main/AndroidManifest.xml
android_custom_package=com.pelteto.appclone
PROPS
