#!/bin/bash
# usage: aapt-link.sh <basedir> <targetdir> <app.package> [android-all.jar]
set -euo pipefail
BASE=$1; T=$2; PKG=$3; ANDROID_ALL=${4:-}
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW not found: apt-get install android-framework-res" >&2; exit 1; }
mkdir -p "$T/aars"
# 1. unpack each AAR copied by dependency:copy-dependencies (plexus-archiver has no 'aar' unarchiver)
for aar in "$T"/aar-files/*.aar; do
  d="$T/aars/$(basename "$aar" .aar)"
  if [ ! -f "$d/.unpacked" ] || [ "$aar" -nt "$d/.unpacked" ]; then
    rm -rf "$d"; mkdir -p "$d"; (cd "$d" && jar xf "$aar"); touch "$d/.unpacked"
  fi
done
[ -n "${UNPACK_ONLY:-}" ] && exit 0
# 2. res dirs and packages
RES_ARGS=(-S "$BASE/src/main/res"); PKGS=()
for d in "$T"/aars/*/; do
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ "$p" != "$PKG" ] && PKGS+=("$p")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS+=(-S "$d/res"); fi
done
# 3. filter library res for aapt 1 (see ResFilter.java)
mkdir -p "$T/aapt"
aapt dump resources "$FW" | sed -n 's/^ *spec resource 0x[0-9a-f]* android:\([a-z]*\/[A-Za-z0-9_.]*\): flags=0x4[0-9a-f]*.*/\1/p' > "$T/aapt/known-android-res.txt"
FW_ARGS=(-I "$FW")
if [ -n "$ANDROID_ALL" ]; then
  # supplement: resources newer than API 29 (android:lStar, @android:color/system_*, ...) at their real ids
  rm -rf "$T/aapt/android-ext"
  java "$BASE/build-tools/ResFilter.java" --ext "$ANDROID_ALL" "$T/aapt/known-android-res.txt" "$T/aapt/android-ext"
  aapt package -f -x -M "$T/aapt/android-ext/AndroidManifest.xml" -S "$T/aapt/android-ext/res" -F "$T/aapt/android-ext.apk"
  FW_ARGS+=(-I "$T/aapt/android-ext.apk")
fi
LIB_RES=("${RES_ARGS[@]:2}")
LIB_DIRS=(); for ((i=1; i<${#LIB_RES[@]}; i+=2)); do LIB_DIRS+=("${LIB_RES[$i]}"); done
rm -rf "$T/aapt/res"
java "$BASE/build-tools/ResFilter.java" "$T/aapt/known-android-res.txt" "$T/aapt/res" "${LIB_DIRS[@]}"
RES_ARGS=(-S "$BASE/src/main/res"); for d in "$T"/aapt/res/*; do RES_ARGS+=(-S "$d"); done
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" "${RES_ARGS[@]}" "${FW_ARGS[@]}" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" 2> >(grep -v -e '^ResourceType W' -e 'Package not found for resource #0101' >&2)
# 4. R classes for library packages: instead of aapt --extra-packages (one full 2.8 MB copy per package,
#    ~200 MB of source for javac), tiny subclasses of the app's R inner classes. Library bytecode does
#    getstatic lib/R$styleable.X, and JVM field resolution finds X in the superclass.
RJ="$T/generated-sources/r/${PKG//.//}/R.java"
sed -i 's/^    public static final class \([a-z]*\) {/    public static class \1 {/' "$RJ"
TYPES=$(sed -n 's/^    public static class \([a-z]*\) {/\1/p' "$RJ")
for p in $(printf '%s\n' "${PKGS[@]}" | sort -u); do
  mkdir -p "$T/generated-sources/r/${p//.//}"
  { echo "package $p;"; echo "public final class R {"
    for t in $TYPES; do echo "  public static final class $t extends $PKG.R.$t {}"; done
    echo "}"; } > "$T/generated-sources/r/${p//.//}/R.java"
done
