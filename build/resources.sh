#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AAR dependencies that maven-dependency-plugin copied
# to target/aars, encodes the config asset, links all resources with Debian's aapt into
# target/resources.ap_ and R.java files, and points Robolectric at the result.
set -euo pipefail
top=$(cd "$(dirname "$0")/.." && pwd)
cd "$top"
t=target
rm -rf "$t/aar-res" "$t/assets" "$t/generated-sources/r"
mkdir -p "$t/aar-res" "$t/assets" "$t/generated-sources/r" "$t/classes" "$t/test-classes/com/android/tools"

# AARs: classes.jar onto the class path, res/ and the manifest kept for linking
packages=(firebase app.res)
overlays=()
for aar in "$t"/aars/*.aar; do
  [ -e "$aar" ] || continue
  dir="$t/aar-res/$(basename "$aar" .aar)"
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir" 'classes.jar' 'res/*' 'AndroidManifest.xml' 2>/dev/null || true
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$t/classes" -x 'META-INF/*' 2>/dev/null || true
  if [ -d "$dir/res" ]; then
    # aapt v1 reads neither <id name=".."/> nor the API 31 attribute android:lStar
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i \
      -e 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' \
      -e '/<attr name="android:lStar"\s*\/>/d' {} +
    overlays+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done

# The config asset in the form WDConfigService.onCreate reads: Base64 of an 8-character prefix and
# the JSON, with one filler character at index 10 and one at the end.
b64=$( { printf 'WDCONFIG'; cat src/main/config/wordpuzzle_gp_assets.json; } | base64 -w 0)
printf '%s#%s#' "${b64:0:10}" "${b64:10}" > "$t/assets/wordpuzzle_gp_assets.json"

extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${overlays[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -A "$t/assets" -J "$t/generated-sources/r" -F "$t/resources.ap_" \
  --extra-packages "$extra"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$top/$t/resources.ap_
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_merged_assets=$top/$t/assets
android_custom_package=word.connect.jam.puzzle.association.game
EOF
