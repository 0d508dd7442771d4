#!/usr/bin/env bash
# Android steps of the Maven build (called by exec-maven-plugin in generate-sources):
#  - unpacks each AAR of target/aar-files: its classes onto the class path (target/classes,
#    or target/test-classes for the test-only ones), its res/ for aapt;
#  - runs Debian's aapt on src/main/res and the AARs' res: R for the app and each library
#    package (into target/src) and the resource APK that Robolectric reads;
#  - writes Robolectric's test_config.properties;
#  - compiles the native stand-in libSoter (stubs/native) into target/native.
set -euo pipefail
target="$1"
base="$(cd "$(dirname "$0")/.." && pwd)"
aars="$target/aar"
mkdir -p "$aars" "$target/classes" "$target/test-classes/com/android/tools" "$target/native" "$target/src"

res_args=()
packages=()
for f in "$target"/aar-files/*.aar; do
  name="$(basename "$f" .aar)"
  dir="$aars/$name"
  if [ ! -d "$dir" ] || [ "$f" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$f" -d "$dir"
    dest="$target/classes"
    case "$name" in monitor-*) dest="$target/test-classes" ;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$dest" -x 'META-INF/*'
    done
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
  pkg="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
  [ -n "$pkg" ] && packages+=("$pkg")
done

# app.base (the vendored MVVM helpers) reads its resources through an R of its own package.
extra="$(printf "%s\n" "${packages[@]}" app.base | sort -u | paste -sd: -)"
aapt package -f -m --auto-add-overlay \
  -J "$target/src" \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" \
  --extra-packages "$extra" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=cn.elratix.snapmod
PROPS

jhome="${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}"
for c in "$base"/stubs/native/*.c; do
  [ -f "$c" ] || continue
  lib="lib$(basename "$c" .c).so"
  gcc -shared -fPIC -O2 -I"$jhome/include" -I"$jhome/include/linux" "$c" -o "$target/native/$lib"
done
