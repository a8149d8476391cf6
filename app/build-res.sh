#!/bin/bash
# Links the app's res with the libraries' (made linkable by sanitize_res.py) using Debian's aapt, against
# API 29's framework-res.apk: writes R.java for the app and each library package that reads its R, and
# target/app.ap_, the resource package Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")"
libs=$(python3 sanitize_res.py ../android-libs/target/aar target/libres | sort -r)
res=(-S ../src/main/res)
for d in $(echo "$libs" | grep -i material) $(echo "$libs" | grep -vi material); do res+=(-S "$d"); done
pkgs=com.dradavo.instashopdialog:com.synnapps.carouselview:butterknife
for m in ../android-libs/target/aar/*/AndroidManifest.xml; do
  [ -s "$(dirname "$m")/R.txt" ] && pkgs+=":$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1)"
done
assets=(); [ -d ../src/main/assets ] && assets=(-A ../src/main/assets)
rm -rf target/generated-sources/r; mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
  --extra-packages "$pkgs" -F target/app.ap_
