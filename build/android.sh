#!/usr/bin/env bash
# Runs inside the Maven build (generate-sources), after the AARs are copied into target/aar-files:
# unpacks each, takes classes.jar and libs/*.jar out of each AAR into target/classes, then has Debian's aapt
# write the R classes and the resource package that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
bash build/capacitor.sh
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes/com/android/tools" "$T/generated-sources/r" "$T/aar-classes"
res=(-S src/main/res -S target/capacitor/res)
pkgs=(com.cyrotec.app com.getcapacitor.android $(cat build/r-packages.txt))
for a in "$T"/aar-files/*.aar; do
  d="$T/aar/$(basename "$a" .aar)/"
  if [ ! -d "$d" ]; then
    mkdir -p "$d"; unzip -qo "$a" -d "$d"
    # aapt (v1) reads <item type="id"/>, not the newer <id/> form
    find "$d" -path '*/res/values*' -name '*.xml' -exec sed -i 's|<id name="\([^"]*\)"[^/]*/>|<item type="id" name="\1"/>|g' {} +
    # the Debian framework-res.apk predates android:lStar (API 31)
    find "$d" -path '*/res/values*' -name '*.xml' -exec sed -i '/<attr name="android:lStar"\/>/d' {} +
  fi
  if [ ! -f "$d.extracted" ]; then
    for j in "$d"classes.jar "$d"libs/*.jar; do
      [ -f "$j" ] && { unzip -qo "$j" -d "$T/aar-classes" -x "META-INF/*" 2>/dev/null || [ $? -le 11 ]; }
    done
    touch "$d.extracted"
  fi
  if [ -d "${d}res" ] && [ -s "${d}R.txt" ]; then
    res+=(-S "${d}res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${d}AndroidManifest.xml" | head -1)")
  fi
done
cp -ru "$T/aar-classes/." "$T/classes/"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -I "$FRAMEWORK" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > "$T/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.cyrotec.app.mass
PROPS
