#!/usr/bin/env bash
# Unpacks the aar dependencies (classes into target/classes, resources compiled with aapt2) and
# links them with the app's res/ into R classes and target/resources.ap_.
# Usage: resources.sh AAPT2 FRAMEWORK_RES_APK (run from the project root by Maven).
set -euo pipefail
AAPT2=$1
FRAMEWORK=$2
T=target
rm -rf "$T/aars" "$T/flat" "$T/generated-sources/r"
mkdir -p "$T/aars" "$T/flat" "$T/generated-sources/r" "$T/classes" "$T/test-classes"

unpack() { # aar, classes dir
  local aar=$1 out=$2 d
  d="$T/aars/$(basename "$aar" .aar)"
  [ -d "$d" ] && return 1
  unzip -qo "$aar" -d "$d"
  for jar in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out" -x 'META-INF/*'
  done
  return 0
}

libs=() packages=()
for aar in "$T"/aar-files/*.aar; do
  unpack "$aar" "$T/classes"
  d="$T/aars/$(basename "$aar" .aar)"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    "$AAPT2" compile --dir "$d/res" -o "$T/flat/$(basename "$d").zip"
    libs+=(-R "$T/flat/$(basename "$d").zip")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    [ "$pkg" != androidx.cardview ] && packages+=("$pkg")
  fi
done
# Test-only aars (androidx.test): their classes only, on the test classpath.
for aar in "$T"/aar-test-files/*.aar; do
  unpack "$aar" "$T/test-classes" || true
done

"$AAPT2" compile --dir src/main/res -o "$T/flat/app.zip"
extra=$(IFS=:; echo "${packages[*]}")
"$AAPT2" link -I "$FRAMEWORK" --manifest src/main/AndroidManifest.xml --auto-add-overlay \
  "${libs[@]}" -R "$T/flat/app.zip" --java "$T/generated-sources/r" \
  --extra-packages "$extra" -o "$T/resources.ap_"
