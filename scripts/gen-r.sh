#!/usr/bin/env bash
# Build step (run by the pom in generate-sources): puts every unpacked AAR's classes into
# target/classes, fixes the AAR resources that Debian's aapt (v1) cannot read, and makes R
# for the app and every library package, plus the resource package Robolectric loads.
set -euo pipefail
base=$1; out=$2
aars=$out/aars; fixed=$out/aar-res; gen=$out/generated-sources/r
mkdir -p "$out/classes" "$gen" "$fixed" "$aars"
for f in "$out"/aar-files/*.aar; do
  n=$(basename "$f" .aar)
  [ -d "$aars/$n" ] || unzip -qo "$f" -d "$aars/$n"
done
sargs=(); pkgs=()
for d in "$aars"/*/; do
  n=$(basename "$d")
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out/classes" -x 'META-INF/*'
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out/classes" -x 'META-INF/*'; done
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$p" ] && pkgs+=("$p")
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    rm -rf "$fixed/$n"; cp -r "$d/res" "$fixed/$n"
    find "$fixed/$n" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr) format="[^"]*" (name="android:[^"]*")#\1 \2#g' \
      -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g'
    find "$fixed/$n" -path '*/layout*' -name '*.xml' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
    sargs+=(-S "$fixed/$n")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" jp.co.valvilio.reward.rewardsdk jp.co.valvilio.rennevia.partnersdk | sort -u | grep -v '^jp.obralia.pointtown$' | paste -sd: -)
aapt package -f -m --auto-add-overlay -J "$gen" -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${sargs[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -F "$out/pointtown.ap_"
