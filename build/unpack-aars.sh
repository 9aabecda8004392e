#!/usr/bin/env bash
# Unpacks each AAR copied to $1/aars into $1/unpacked/<name> (res/ and AndroidManifest.xml for aapt)
# and its classes.jar into $1/classes, so this module's jar holds every library class.
set -euo pipefail
target=$1
mkdir -p "$target/unpacked" "$target/classes"
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/unpacked/$name"
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qq -o "$jar" -d "$target/classes"; fi
  done
  # aapt v1 wants <item type="id" name="x"/> where newer AARs write <id name="x"/>.
  if [ -d "$dir/res" ]; then
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
  fi
done
