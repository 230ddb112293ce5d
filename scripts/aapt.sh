#!/bin/bash
# Build step run by the pom (generate-sources): unpacks the AARs that Maven copied into target/aar
# (and Robolectric's test AARs in target/aar-test), puts their classes on the class path, and has
# Debian's aapt make R for the app, the library package com.symevex and every AAR package.
set -e
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar-x
mkdir -p $T/aar-x $T/classes $T/test-classes $T/generated-sources/r
res=()
pkgs=com.symevex
unpack() { # aar, classes folder
  local d=$T/aar-x/$(basename "$1" .aar)
  mkdir -p "$d"; unzip -qo "$1" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && { unzip -qo "$j" -d "$2" -x 'META-INF/*' || [ $? -eq 11 ]; }
  done
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    res+=(-S "$d/res")
    pkgs="$pkgs:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
  fi
}
for a in $T/aar/*.aar; do unpack "$a" $T/classes; done
for a in $T/aar-test/*.aar; do [ -f "$T/aar/$(basename "$a")" ] || unpack "$a" $T/test-classes; done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  -I $FRAMEWORK --extra-packages "$pkgs" -J $T/generated-sources/r -F $T/resources.ap_
# the app keeps its own com.symevex.x.Manifest (the permission it declares)
rm -f $T/generated-sources/r/com/symevex/x/Manifest.java
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.symevex.x
PROPS
