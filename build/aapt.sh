#!/bin/bash
# Run by exec-maven-plugin in generate-sources (cwd = project dir), after
# maven-dependency-plugin has copied every AAR dependency to target/aars/.
#  - builds the database asset and the lesson tones (build/make_assets.py)
#  - unzips each AAR to target/aar/<name>/ and its classes.jar into target/classes
#  - runs aapt over app + library resources: R.java for the app package and every
#    library package (target/generated-sources/r) and the resource APK that
#    Robolectric loads (target/resources.ap_, see test_config.properties).
set -euo pipefail
FW=/usr/share/android-framework-res/framework-res.apk
T=target
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r"
python3 build/make_assets.py src/main/db/lessons.sql "$T/generated-assets" "$T/generated-res"
res=(-S src/main/res -S "$T/generated-res")
: > "$T/aar/packages.txt"
for a in "$T"/aars/*.aar; do
  d="$T/aar/$(basename "$a" .aar)"
  unzip -qo "$a" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$T/classes"; fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
  sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" >> "$T/aar/packages.txt"
done
extra=$(sort -u "$T/aar/packages.txt" | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -A "$T/generated-assets" "${res[@]}" \
  -I "$FW" --extra-packages "$extra" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
