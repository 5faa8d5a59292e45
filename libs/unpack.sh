#!/usr/bin/env bash
# Unzips each AAR under $1/aars into $1/aar/<name>/ and its classes (classes.jar, libs/*.jar)
# into $1/classes, so that this module's jar carries them. aapt v1 reads <item type="id">, not <id>.
set -eu
target=$1
rm -rf "$target/aar"
mkdir -p "$target/aar" "$target/classes"
for f in "$target"/aars/*.aar; do
  name=$(basename "$f" .aar)
  dir="$target/aar/$name"
  unzip -q -o "$f" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"
  done
  if [ -d "$dir/res" ]; then
    grep -rl '<id name=' "$dir/res" | xargs -r sed -i 's/<id name="\([^"]*\)"[^>]*\/>/<item type="id" name="\1"\/>/g'
  fi
done
