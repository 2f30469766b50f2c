#!/usr/bin/env bash
# Maven leaves AARs off the class path: unpack each one that maven-dependency-plugin copied to
# target/aars, put its classes (classes.jar, libs/*.jar) into target/classes, and let Debian's aapt
# build R.java (the app's package and every AAR's) and target/app.ap_ from src/main/res and the AARs' res.
set -euo pipefail
cd "$(dirname "$0")/.."
hedef=target
mkdir -p "$hedef/aar" "$hedef/classes" "$hedef/generated-sources/r"
kaynaklar=()
paketler=()
for aar in "$hedef"/aars/*.aar; do
  ad=$(basename "$aar" .aar)
  dizin="$hedef/aar/$ad"
  if [ ! -f "$dizin/.acildi" ]; then
    rm -rf "$dizin"; mkdir -p "$dizin"
    unzip -q -o "$aar" -d "$dizin"
    for jar in "$dizin"/classes.jar "$dizin"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$hedef/classes"
    done
    touch "$dizin/.acildi"
  fi
  paket=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dizin/AndroidManifest.xml" | head -n 1)
  [ -n "$paket" ] && paketler+=("$paket")
  case "$ad" in
    # their attrs clash with support-compat's (aapt: "fontStyle already defined with incompatible format")
    androidx.core.core-*|androidx.coordinatorlayout.*) continue ;;
  esac
  if [ -d "$dizin/res" ] && [ -n "$(ls -A "$dizin/res")" ]; then kaynaklar+=(-S "$dizin/res"); fi
done
ekstra=$(printf '%s\n' "${paketler[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${kaynaklar[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$hedef/generated-sources/r" --extra-packages "$ekstra" -F "$hedef/app.ap_"
