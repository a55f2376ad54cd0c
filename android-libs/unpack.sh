#!/usr/bin/env bash
# Unpacks the copied Android libraries (run in android-libs/target): each AAR into aar/<name>/ (res/, manifest),
# and the classes of every AAR (classes.jar, libs/*.jar) and jar into one android-libs.jar for the class path.
set -euo pipefail
stamp=android-libs.list
ls artifacts > "$stamp.new"
if [ -f android-libs.jar ] && cmp -s "$stamp" "$stamp.new"; then rm -r "$stamp.new" artifacts; exit 0; fi
rm -rf aar classes android-libs.jar
mkdir -p aar classes
for f in artifacts/*; do
  name=$(basename "$f")
  case "$name" in
    *.aar)
      dir=aar/${name%.aar}
      mkdir -p "$dir" && unzip -q -o "$f" -d "$dir"
      for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -q -o "$jar" -d classes; fi
      done ;;
    *.jar) unzip -q -o "$f" -d classes ;;
  esac
done
rm -f classes/module-info.class classes/META-INF/*.SF classes/META-INF/*.RSA classes/META-INF/*.DSA
jar cf android-libs.jar -C classes .
mv "$stamp.new" "$stamp"
rm -r artifacts  # copied afresh each build, so a library taken out of the list is gone
