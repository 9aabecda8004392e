#!/usr/bin/env bash
# Run from the app module (Maven's generate-sources):
# 1. copies ../src/main/java and ../stubs, less the files listed in excluded.txt, to target/src, which the
#    compilers read;
# 2. compiles ../src/main/res with every library's res/ by Debian's aapt into R.java and target/resources.ap_;
# 3. writes the test_config.properties through which Robolectric finds the manifest and the resources.
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
root=$(cd "$here/.." && pwd)
target=target
rm -rf "$target/src"; mkdir -p "$target/src"
cp -r "$root/src/main/java/." "$root/stubs/." "$target/src/"
while read -r f; do
  case "$f" in ''|'#'*) ;; *) rm -f "$target/src/$f" ;; esac
done < "$here/excluded.txt"

libs="$root/libs/target/unpacked"
args=(); pkgs=()
for d in "$libs"/*/; do
  [ -d "$d/res" ] && args+=(-S "$d/res")
  if [ -f "$d/AndroidManifest.xml" ]; then
    pkgs+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"

conf="$target/generated-test-resources/com/android/tools"
mkdir -p "$conf"
cat > "$conf/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$(pwd)/$target/resources.ap_
android_custom_package=com.jalsavik.mitebex
PROPS
