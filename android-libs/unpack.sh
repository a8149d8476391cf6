#!/bin/bash
# Unpacks each AAR that maven-dependency-plugin copied: the whole AAR into target/aar/<name>/ (res, R.txt,
# manifest, for the app's aapt step) and its classes.jar and libs/*.jar into target/classes.
set -euo pipefail
cd "$(dirname "$0")/target"
mkdir -p aar classes
for f in aar-files/*.aar; do
  n=$(basename "$f" .aar)
  [ -f "aar/$n/.done" ] && continue
  rm -rf "aar/$n"; mkdir -p "aar/$n"
  unzip -qo "$f" -d "aar/$n"
  for j in "aar/$n/classes.jar" aar/"$n"/libs/*.jar; do
    [ -f "$j" ] && unzip -qqo "$j" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'module-info.class' -d classes
  done
  touch "aar/$n/.done"
done
