#!/bin/sh
# Called by Maven (generate-sources) after the AARs were copied to target/aar/.
# 1. unpack each AAR; its classes.jar (and libs/*.jar) go into target/classes (compile + test class path)
# 2. aapt: app res + every AAR's res -> target/resources.ap_ and final R.java for the app and each library package
set -e
cd "$(dirname "$0")"
T=target
rm -rf $T/aar/x $T/generated-sources/r
mkdir -p $T/classes $T/generated-sources/r
RES="-S src/main/res"; PKGS=""
for aar in $T/aar/*.aar; do
  d=$T/aar/x/$(basename "$aar" .aar)
  mkdir -p "$d" && unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d $T/classes
  done
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    # aapt v1 knows no <id name=".."/> tag and rejects a format on android: attrs in declare-styleable
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -e 's/<id name="\([^"]*\)"\/>/<item type="id" name="\1"\/>/g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
    RES="$RES -S $d/res"
    PKGS="$PKGS:$(grep -o ' package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
  fi
done
# aapt v1 fails on @id/x used before the file that declares @+id/x: declare every id up front
mkdir -p $T/aar/x/ids/values
grep -rhoE '"@\+?id/[A-Za-z0-9_]+"' $T/aar/x/*/res src/main/res | cut -d/ -f2 | tr -d '"' | sort -u |
  sed 's/.*/<item type="id" name="&"\/>/' | { echo '<resources>'; cat; echo '</resources>'; } > $T/aar/x/ids/values/ids.xml
RES="$RES -S $T/aar/x/ids"
[ -d src/main/assets ] && RES="$RES -A src/main/assets"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $RES \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "${PKGS#:}"
