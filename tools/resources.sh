#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): puts each AAR's classes on the class path
# (target/classes) and makes R for the app and every AAR, plus the resource package that
# Robolectric reads, with Debian's aapt2 against Debian's API-29 framework-res.
set -e
cd "$(dirname "$0")/.."
T=target
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/res" src/main/assets
libs=(); pkgs=()
for a in "$T"/aars/*.aar; do
  n=$(basename "$a" .aar); d="$T/aars/$n"
  if [ ! -d "$d" ]; then
    unzip -qo "$a" -d "$d"
    [ -d "$d/res" ] && aapt2 compile --dir "$d/res" -o "$T/res/$n.zip"
  fi
  if [ ! -f "$T/classes/.aar-$n" ]; then
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes" -x 'META-INF/*'; done
    touch "$T/classes/.aar-$n"
  fi
  if [ -f "$T/res/$n.zip" ]; then
    libs+=("$T/res/$n.zip")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
aapt2 compile --dir src/main/res -o "$T/res/app.zip"
aapt2 link -o "$T/resources.ap_" -I /usr/share/android-framework-res/framework-res.apk \
  --manifest src/main/AndroidManifest.xml -A src/main/assets --auto-add-overlay \
  --java "$T/generated-sources/r" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  $(printf -- "-R %s " "${libs[@]}") -R "$T/res/app.zip"
