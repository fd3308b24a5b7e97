#!/bin/sh
# Unpacks each library AAR that Maven copied, puts its classes on the class path, and has Debian's aapt
# make R (for the app and every library package with resources) and the resource apk Robolectric reads.
# Usage (from the pom): sh tools/aapt.sh <target dir> <framework-res.apk>
set -e
T=$1
FRAMEWORK=$2
mkdir -p "$T/classes" "$T/test-classes" "$T/generated-sources/r"
unpack() {
  for f in "$1"/*.aar; do
    d=${f%.aar}
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -d "$2" -x 'META-INF/*'; fi
    done
  done
}
unpack "$T/aar" "$T/classes"
unpack "$T/aar-test" "$T/test-classes"
RES=''; PKGS=''
for d in "$T"/aar/*/; do
  if [ -d "$d/res" ]; then RES="$RES -S $d/res"; fi
  if [ -s "$d/R.txt" ]; then
    PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
  fi
done
ASSETS=''
if [ -d src/main/assets ]; then ASSETS='-A src/main/assets'; fi
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES $ASSETS \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" --extra-packages "${PKGS#:}" -F "$T/resources.ap_"
