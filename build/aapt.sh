#!/bin/bash
# Unpacks each AAR dependency, puts its classes on the class path and links all resources with aapt
# into R classes (the app's and the libraries') and target/resources.ap_ for Robolectric.
set -e
cd "$(dirname "$0")/.."
mkdir -p target/aar target/classes target/generated-sources/r
res=() pkgs=()
for f in "$@"; do
  case "$f" in *.aar) ;; *) continue ;; esac
  d=target/aar/$(basename "$f" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qo "$f" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d target/classes -x 'META-INF/*'
  fi
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
  --extra-packages "$extra" -F target/resources.ap_
