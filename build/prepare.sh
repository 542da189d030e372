#!/usr/bin/env bash
# Run by Maven in generate-sources: puts each AAR's classes on the class path, sets its resources
# aside, makes R for the app and every library package with Debian's aapt, and writes the
# test_config.properties through which Robolectric finds the resources.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/aar-classes $T/aar-res $T/generated-sources/r $T/test-classes/com/android/tools
pkgs=()
resdirs=()
for aar in $T/aar/*.aar; do
  name=$(basename "$aar" .aar)
  out=$T/aar-res/$name
  if [ ! -f "$out/.done" ]; then
    rm -rf "$out"; mkdir -p "$out"
    (cd "$out" && unzip -qo "$OLDPWD/$aar" 'classes.jar' 'libs/*.jar' 'res/*' 'AndroidManifest.xml' 2>/dev/null || true)
    for j in "$out"/classes.jar "$out"/libs/*.jar; do
      [ -f "$j" ] && (cd $T/aar-classes && unzip -qo "$OLDPWD/$j" -x 'META-INF/*')
    done
    # This aapt rejects <id name="x"/> in values files.
    if [ -d "$out/res" ]; then
      { grep -rl '<id name=' "$out/res" 2>/dev/null || true; } | xargs -r sed -i 's/<id name=\("[^"]*"\)\s*\/>/<item type="id" name=\1\/>/g; s/<id name=\("[^"]*"\)>\([^<]*\)<\/id>/<item type="id" name=\1>\2<\/item>/g'
    fi
    touch "$out/.done"
  fi
  if [ -d "$out/res" ] && [ -n "$(ls -A "$out/res")" ]; then
    resdirs+=(-S "$out/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -1)")
  fi
done
cp -r $T/aar-classes/. $T/classes/
# AARs that only the tests use (Robolectric's androidx.test): their classes go to the test class path.
for aar in $T/test-aar/*.aar; do
  [ -f "$T/aar/$(basename "$aar")" ] && continue
  unzip -p "$aar" classes.jar > $T/test-aar/classes.tmp && (cd $T/test-classes && unzip -qo ../test-aar/classes.tmp -x 'META-INF/*')
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" \
  $( [ -d src/main/assets ] && echo -A src/main/assets ) --auto-add-overlay --extra-packages "$extra" \
  -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<EOT
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
EOT
