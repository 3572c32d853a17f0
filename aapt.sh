#!/usr/bin/env bash
# Unpacks the AARs copied to target/aars/<scope>/, puts their classes on the class path (test-scope
# AARs: target/test-classes, others: target/classes), runs Debian's aapt -> R.java + resources.ap_ for Robolectric.
set -euo pipefail; shopt -s nullglob; cd "$(dirname "$0")"; T=target
CFG=$T/test-classes/com/android/tools/test_config.properties
pkg() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }
if [ -f $T/aapt.stamp ] && [ -f $CFG ] && [ -z "$(find pom.xml "$0" src/main/AndroidManifest.xml \
     src/main/res $(ls -d src/main/assets 2>/dev/null) $T/aars -newer $T/aapt.stamp -print -quit)" ]
then echo "aapt.sh: up to date"; exit 0; fi
RES=(-S src/main/res)      # app res first: of several -S, the leftmost wins
EXTRA=kelvin.framework     # more R packages: every AAR with res/ is added below
mkdir -p $T/classes $T/test-classes $T/generated-sources/r "$(dirname $CFG)"
for aar in $T/aars/*/*.aar; do
  d=$T/aar/$(basename "$aar" .aar); rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
  case $aar in $T/aars/test/*) dest=$T/test-classes;; *) dest=$T/classes;; esac
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do unzip -qo "$jar" -d $dest; done
  if [ $dest = $T/classes ] && [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    RES+=(-S "$d/res"); EXTRA+=":$(pkg "$d/AndroidManifest.xml")"; fi
done
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${RES[@]}" "${ASSETS[@]}" \
  --extra-packages "$EXTRA" -J $T/generated-sources/r -F $T/resources.ap_
printf '%s\n' "android_merged_manifest=$PWD/src/main/AndroidManifest.xml" \
  "android_resource_apk=$PWD/$T/resources.ap_" "android_custom_package=$(pkg src/main/AndroidManifest.xml)" > $CFG
touch $T/aapt.stamp
