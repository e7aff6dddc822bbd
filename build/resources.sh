#!/usr/bin/env bash
# Resource step of the build (pom.xml runs it at generate-sources):
# puts each AAR's classes.jar on the class path (target/classes), links the app's and the
# libraries' resources with Debian's aapt2 into R.java and a resources apk, and writes the
# Robolectric test config that points at them.
# Arguments: the build folder (target) and the server stand-in's port (the `domain` setting).
set -euo pipefail
out=$1
domain="http://localhost:$2"
mkdir -p "$out/classes" "$out/generated-sources/r" "$out/test-classes/com/android/tools"
res=()
pkgs=(res)
mkdir -p "$out/res-flat"
for a in "$out"/aar/*.aar; do
  d=${a%.aar}
  if [ ! -d "$d" ]; then
    unzip -qo "$a" 'classes.jar' 'res/*' AndroidManifest.xml R.txt -d "$d" 2>/dev/null || [ -d "$d" ]
  fi
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$out/classes" -x 'META-INF/*'; fi
  if [ -d "$d/res" ] && [ -s "$d/R.txt" ]; then
    aapt2 compile --dir "$d/res" -o "$out/res-flat/$(basename "$d").zip"
    res+=(-R "$out/res-flat/$(basename "$d").zip")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
# SmartRefreshLayout 2.x is built against the support library: point it at androidx
python3 build/jetify.py "$out/classes/com/scwang"
sed "s|\${domain}|$domain|g" src/main/AndroidManifest.xml > "$out/AndroidManifest.xml"
assets=src/main/assets
mkdir -p "$assets"
# the app's resources go last, so they override the libraries'
aapt2 compile --dir src/main/res -o "$out/res-flat/app.zip"
aapt2 link --auto-add-overlay --no-version-vectors \
  --manifest "$out/AndroidManifest.xml" "${res[@]}" -R "$out/res-flat/app.zip" -A "$assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  --java "$out/generated-sources/r" -o "$out/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<CONF
android_merged_manifest=$(realpath "$out/AndroidManifest.xml")
android_resource_apk=$(realpath "$out/resources.ap_")
android_merged_assets=$(realpath "$assets")
android_custom_package=com.ditie.portal
CONF
