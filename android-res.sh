#!/usr/bin/env bash
# Prepares Android resources and AAR classes for the Maven build (called by pom.xml in generate-sources).
#   $1 = project basedir, $2 = build directory (target), $3 = app package
# Needs (Debian packages): aapt android-framework-res unzip perl.
set -euo pipefail
B=$1; T=$2; PKG=$3
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && command -v unzip >/dev/null && [ -f "$FW" ] ||
  { echo "need: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
x() { mkdir -p "$2"; unzip -qo "$1" -d "$2" "${@:3}"; }

rm -rf "$T/aar" "$T/generated-sources/aapt"
mkdir -p "$T/aar" "$T/generated-sources/aapt" "$T/classes" "$T/test-classes"
SDIRS=(); PKGS=()
for kind in main test; do
  for f in "$T/aar-files/$kind"/*.aar; do
    [ -e "$f" ] || continue
    n=$(basename "$f" .aar); d="$T/aar/$n"
    x "$f" "$d"
    # library classes go straight into target/classes (or test-classes for test-scoped AARs)
    out="$T/classes"; [ $kind = test ] && out="$T/test-classes"
    # the WireGuard device is the stand-in in stubs/, so the tunnel library's own GoBackend is left out
    ex=(); [[ $n == tunnel-* ]] && ex=(-x 'com/wireguard/android/backend/GoBackend*')
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && x "$j" "$out" "${ex[@]}"; done
    [ $kind = test ] && continue
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    # generate an R class for the library package only if its code reads it
    refs=$(unzip -p "$d/classes.jar" 2>/dev/null | grep -ac "${p//./\/}/R\\$" || true)
    [ "${refs:-0}" -gt 0 ] && PKGS+=("$p")
    if [ -d "$d/res" ] && [ -n "$(find "$d/res" -type f | head -1)" ]; then
      # aapt2-only syntax -> aapt1 syntax
      find "$d/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
        s/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g;
        s/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="$1"/g;
        s/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="$1"/g;'
      find "$d/res" -name '*.xml' ! -path '*/values*' -print0 | xargs -0 -r perl -pi -e 's/"\@id\//"\@+id\//g'
      SDIRS+=(-S "$d/res")
    fi
  done
done
ASSETS=(); [ -d "$B/src/main/assets" ] && ASSETS=(-A "$B/src/main/assets")
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" "${SDIRS[@]}" "${ASSETS[@]}" \
  -I "$FW" -J "$T/generated-sources/aapt" --extra-packages "$EXTRA" \
  --output-text-symbols "$T" -F "$T/app.ap_"

# Robolectric's "build system API": tells it where the compiled resources (binary mode) are.
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/app.ap_
android_custom_package=$PKG
P
