#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (exec-maven-plugin), after maven-dependency-plugin copied the AAR files:
#   target/aar/main/<artifactId>-<version>.aar   runtime-scope AARs
#   target/aar/test/<artifactId>-<version>.aar   all AARs incl. test scope (only those not in main/ are used)
# 1. unzips each AAR to a folder beside it, and its classes.jar (+ libs/*.jar) into target/classes (main AARs)
#    or target/test-classes (test-only AARs, e.g. androidx.test:monitor): that is how kotlinc, javac and
#    surefire get them on their class path;
# 2. runs Debian's aapt over src/main/res + every main AAR's res/ -> R.java for the app package and for every
#    AAR's package (--extra-packages), and target/resources.apk (binary manifest + resources.arsc + res/).
set -euo pipefail
BASE=${1:?basedir}; OUT=${2:?build dir}; APP_PKG=${3:?app package}
AAR=$OUT/aar
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
command -v "$AAPT" >/dev/null || { echo "android-res.sh: aapt not found (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-res.sh: $FRAMEWORK_RES missing (apt-get install android-framework-res)" >&2; exit 1; }

explode() { # $1 = .aar file, $2 = class destination
  local a=$1 d=${1%.aar} j
  rm -rf "$d"; mkdir -p "$d" "$2"
  unzip -q -o "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$2"
  done
  return 0
}

MAIN_AARS=("$AAR"/main/*.aar)
for a in "${MAIN_AARS[@]}"; do explode "$a" "$OUT/classes"; done
for a in "$AAR"/test/*.aar; do
  [ -f "$a" ] && [ ! -f "$AAR/main/$(basename "$a")" ] && explode "$a" "$OUT/test-classes"
done

# aapt 1 (Debian's, v10) predates some things AAR resources written for aapt2 use; rewrite them in place:
#  - <id name="x"/>  (lifecycle 2.3, savedstate 1.1)              -> <item type="id" name="x"/>
#  - <attr format="dimension" name="android:translationX"/> inside a declare-styleable (constraintlayout 2.1.4):
#    aapt 1 takes the format as a redefinition of a framework attr ("has already been defined") -> drop format
for a in "${MAIN_AARS[@]}"; do
  find "${a%.aar}/res" -path '*/values*/*.xml' -type f -exec sed -i -E \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
    -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} + 2>/dev/null || true
  #  - "@id/x" used in a layout before the "@+id/x" that defines it (material 1.4 timepicker layouts) -> "@+id/x"
  find "${a%.aar}/res" -name '*.xml' -type f ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} + 2>/dev/null || true
done

RES_ARGS=(-S "$BASE/src/main/res")      # first -S wins over the later ones (overlays)
ASSET_ARGS=()
[ -d "$BASE/src/main/assets" ] && ASSET_ARGS+=(-A "$BASE/src/main/assets")   # aapt takes one -A; no AAR here has assets
PKGS=()
for a in "${MAIN_AARS[@]}"; do
  d=${a%.aar}
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES_ARGS+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && PKGS+=("$p")
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)

rm -rf "$OUT/generated-sources/r"; mkdir -p "$OUT/generated-sources/r"
set -x
"$AAPT" package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK_RES" \
  "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  -J "$OUT/generated-sources/r" \
  --extra-packages "$EXTRA" \
  -F "$OUT/resources.apk"
