#!/usr/bin/env bash
# Unpacks the classes of the AAR libraries (main ones beside the compiled classes, test ones into their own
# folder for surefire) and runs aapt: R for the app, tv.miroro.playsdk and each AAR package, and the resources
# apk that Robolectric loads.
set -euo pipefail
base=$1; target=$2; framework=$3
cd "$base"
res=(-S src/main/res); packages=tv.miroro.playsdk
mkdir -p "$target/classes" "$target/test-aar-classes" "$target/generated-sources/r"
for aar in "$target"/aar/main/*.aar "$target"/aar/test/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar"); dir="$target/aar/unpacked/${name%.aar}"
  case "$aar" in */test/*) [ -e "$target/aar/main/$name" ] && continue; out="$target/test-aar-classes" ;;
                 *) out="$target/classes" ;; esac
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do [ -e "$jar" ] && unzip -q -o "$jar" -d "$out"; done
  fi
  [ "$out" = "$target/classes" ] || continue
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res+=(-S "$dir/res")
  packages+=":$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" -I "$framework" \
  -J "$target/generated-sources/r" --extra-packages "$packages" -F "$target/resources.ap_"
find "$target/generated-sources/r" -name R.java > "$target/r-sources.txt"
javac -nowarn --release 8 -d "$target/classes" @"$target/r-sources.txt"
