#!/bin/bash
# Unpacks each AAR that Maven copied into $1 and puts its classes into $2; with "aapt", makes R and the compiled resources.
set -e
res=(); pk=""
for a in "$1"/*.aar; do
  d="${a%.aar}"; rm -rf "$d"; unzip -qo "$a" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$2" -x 'META-INF/*'; fi
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); pk="$pk:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)"; fi
done
[ "$3" = aapt ] || exit 0
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay --extra-packages "${pk#:}" -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  -J target/generated-sources/r -F target/app-resources.ap_
