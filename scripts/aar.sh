#!/bin/bash
# Android build steps that no stock Maven plugin does.
#   aar.sh unpack <dir with *.aar> <out dir>
#       unzips each AAR into <out dir>/<name>/ (the dependency plugin has no 'aar' unarchiver)
#   aar.sh aapt <src/main> <unpacked AAR dir> <R.java dir> <resources.ap_> [pkg:pkg...]
#       compiles src/main/res plus every AAR's res/ with Debian's aapt: R.java for the app
#       package, for each library package that has or uses resources and for the packages
#       given last, and the binary resource APK that Robolectric loads
set -euo pipefail

case "$1" in
unpack)
  rm -rf "$3" && mkdir -p "$3"
  for f in "$2"/*.aar; do
    if [ -e "$f" ]; then unzip -q -o "$f" -d "$3/$(basename "$f" .aar)"; fi
  done
  ;;
aapt)
  main=$2 aars=$3 rdir=$4 apk=$5 more=${6:-}
  framework=/usr/share/android-framework-res/framework-res.apk
  command -v aapt >/dev/null && [ -f "$framework" ] ||
    { echo "needs: apt-get install -y aapt android-framework-res" >&2; exit 1; }
  res=(-S "$main/res") pkgs=(${more//:/ }) assets=()
  for d in "$aars"/*/; do
    d=${d%/} has_res=false
    if [ -d "$d/res" ] && [ -n "$(find "$d/res" -type f -print -quit)" ]; then
      has_res=true res+=(-S "$d/res")
    fi
    if $has_res || [ -s "$d/R.txt" ]; then
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
    fi
  done
  [ -d "$main/assets" ] && assets=(-A "$main/assets")
  extra=$(IFS=:; echo "${pkgs[*]}")
  rm -rf "$rdir" && mkdir -p "$rdir" "$(dirname "$apk")"
  aapt package -f -m --auto-add-overlay --no-crunch \
    -M "$main/AndroidManifest.xml" -I "$framework" -J "$rdir" -F "$apk" \
    ${extra:+--extra-packages "$extra"} "${res[@]}" "${assets[@]}"
  ;;
*)
  echo "usage: $0 unpack|aapt ..." >&2; exit 2
  ;;
esac
