#!/bin/bash
# Android resource/AAR step of the Maven build (run by maven-antrun-plugin in generate-sources).
#  1. builds target/android/android-supplement.apk: a tiny 'android' package declaring the public
#     framework resources of SDK 35 (read from android-all's android.R$* classes) that Debian's
#     API-29 framework-res.apk lacks (android:lStar, @android:color/system_*...), at their SDK-35 ids
#  2. unpacks every AAR copied by maven-dependency-plugin (target/aar/main = compile+runtime scope,
#     target/aar/all = every scope), normalizes its res/ for aapt 1 (tools/normalize_aar_res.py),
#     unzips classes.jar (+ libs/*.jar) of main AARs into target/classes, of test-only AARs
#     (androidx.test:monitor...) into target/test-classes
#  3. runs Debian's aapt (v10): target/android/resources.ap_ + R.java for every library package
#     in target/generated-sources/aapt; aapt's R.java for the app package is deleted (the committed
#     src/main/java/.../R.java is compiled instead; the public.xml that tools/r2public.py writes from
#     the committed R.java files into target/android/pin keeps the ids equal)
# usage: [AAPT1_SWAP_TYPES="01 04"] android-res.sh <basedir> <builddir> <app-package> <android-all.jar>
set -euo pipefail
BASE=$1; T=$2; APP_PKG=$3; ANDROID_ALL=$4
TOOLS=$(cd "$(dirname "$0")" && pwd)
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
X=$T/aar/x; GEN=$T/generated-sources/aapt; OUT=$T/android; SUP=$OUT/supplement
rm -rf "$X" "$GEN" "$OUT"; mkdir -p "$X" "$GEN" "$OUT" "$OUT/r-app" "$SUP" "$T/classes" "$T/test-classes"

# 1. framework supplement
unzip -q -o "$ANDROID_ALL" 'android/R$*.class' -d "$SUP/r35"
CLASSES=$(cd "$SUP/r35" && ls android/ | sed -nE 's/^(R\$[a-z]+)\.class$/android.\1/p' | grep -v styleable)
javap -constants -cp "$SUP/r35" $CLASSES | awk '
  /^public final class android\.R\$/ { t = $4; sub(/.*\$/, "", t) }
  /public static final int [A-Za-z0-9_]+ = -?[0-9]+;/ { n = $5; v = $7; sub(/;/, "", v); print v, t, n }' > "$SUP/r35.txt"
aapt dump resources "$FW" 2>/dev/null | sed -nE 's/^ +spec resource (0x[0-9a-f]+) android:([a-z]+)\/([^:]+):.*/\1 \2 \3/p' > "$SUP/fw29.txt"
python3 "$TOOLS/gen_supplement.py" "$SUP/r35.txt" "$SUP" "$SUP/fw29.txt"
aapt package -f -x -M "$SUP/AndroidManifest.xml" -S "$SUP/res" -F "$OUT/android-supplement.apk"
echo "[android-res] framework supplement: ${SECONDS}s" >&2

# 2. AARs
SARGS=(); PKGS=(); LIBDIRS=()
python3 "$TOOLS/r2public.py" "$OUT/pin" $(grep -rl --include=R.java '^public final class R' "$BASE/src/main/java")
SARGS+=(-S "$OUT/pin")
[ -d "$BASE/src/main/res" ] && SARGS+=(-S "$BASE/src/main/res")
[ -d "$BASE/stubs/res" ] && SARGS+=(-S "$BASE/stubs/res")
for a in "$T"/aar/all/*.aar; do
  n=$(basename "$a" .aar); d=$X/$n
  mkdir -p "$d"; unzip -q -o "$a" -d "$d"
  if [ -f "$T/aar/main/$n.aar" ]; then dest=$T/classes; else dest=$T/test-classes; fi
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$dest"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$dest"; done
  [ "$dest" = "$T/classes" ] || continue          # test-only AARs give no resources
  python3 "$TOOLS/normalize_aar_res.py" "$d"
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && SARGS+=(-S "$d/res")
  LIBDIRS+=("$d")
  PKGS+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
echo "[android-res] AARs unpacked+normalized: ${SECONDS}s" >&2
ASSETS=(); [ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")

# 3. aapt (supplement FIRST, see gen_supplement.py); libandroidfw's benign
#    "ResourceType W ... entry index(n) is beyond type entryCount" lines are filtered out
set -x
aapt package -f --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" "${SARGS[@]}" "${ASSETS[@]}" \
  -I "$OUT/android-supplement.apk" -I "$FW" \
  -J "$OUT/r-app" -F "$OUT/resources.ap_" --output-text-symbols "$OUT" \
  2> >(grep -v 'ResourceType W' >&2)
set +x
echo "[android-res] aapt: ${SECONDS}s" >&2
# 4. optional: AAPT1_SWAP_TYPES="01 04" swaps two type ids of package 0x7f after linking (aapt 1
#    fatally needs attr at 01; an AGP-made R.java has anim there). See tools/swap_types.py
if [ -n "${AAPT1_SWAP_TYPES:-}" ]; then
  python3 "$TOOLS/swap_types.py" $AAPT1_SWAP_TYPES "$OUT/resources.ap_" "$OUT/R.txt"
fi
# 5. one compact R.java per library package (its own R.txt symbols, final values); none for the
#    app package: the committed R.java is compiled instead
python3 "$TOOLS/gen_lib_r.py" "$OUT/R.txt" "$GEN" "${LIBDIRS[@]}"
rm -f "$GEN/${APP_PKG//.//}/R.java"
cp "$BASE/src/main/AndroidManifest.xml" "$OUT/AndroidManifest.xml"
echo "[android-res] done: ${SECONDS}s" >&2
