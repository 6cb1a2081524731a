#!/usr/bin/env bash
# Run by Maven in generate-sources (see pom.xml). Input: the AAR and jar files that
# maven-dependency-plugin copied to <build>/aar-files/{main,test,jars}/.
#  1. unzips each AAR into <build>/aar/<scope>/<name>/ (manifest, R.txt, classes.jar, libs/, res/, assets/)
#  2. unzips the AARs' classes.jar (+ libs/*.jar) into <build>/classes (main AARs) or
#     <build>/test-classes (test-only AARs such as androidx.test:monitor), so javac and surefire see them;
#  3. merges the assets of the AARs and of the jars that carry assets/ (AMap's map) into <build>/merged-assets;
#  4. runs aapt on the app's res/ plus every AAR's res/: <build>/resources.ap_ (binary resources for
#     Robolectric) and R.java for the app and for each AAR package that has resources (AARs ship no
#     R classes) under <build>/generated-sources/r.
# usage: aapt.sh <project basedir> <project build dir>
set -euo pipefail
base=$1
build=$2
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
for tool in aapt unzip; do
  command -v "$tool" >/dev/null || { echo "$tool missing: apt-get install aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$framework" ] || { echo "$framework missing: apt-get install android-framework-res" >&2; exit 1; }

res=(-S "$base/src/main/res")   # the app first: on a clash the first -S wins
pkgs=()
assets=$build/merged-assets
rm -rf "$build/aar" "$assets"
mkdir -p "$assets"
for scope in main test; do
  classes=$build/classes; [ "$scope" = test ] && classes=$build/test-classes
  mkdir -p "$classes"
  for aar in "$build/aar-files/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    dir=$build/aar/$scope/$(basename "$aar" .aar)
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -e "$jar" ]; then unzip -q -o "$jar" -d "$classes"; fi
    done
    if [ "$scope" = main ]; then
      [ -d "$dir/assets" ] && cp -r "$dir/assets/." "$assets/"
      if [ -s "$dir/R.txt" ]; then   # has resources: compile them, make its R
        [ -d "$dir/res" ] && res+=(-S "$dir/res")
        pkgs+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
      fi
    fi
  done
done
for jar in "$build/aar-files/jars"/*.jar; do
  [ -e "$jar" ] || continue
  if unzip -Z1 "$jar" 'assets/*' >/dev/null 2>&1; then
    tmp=$(mktemp -d); unzip -q -o "$jar" 'assets/*' -d "$tmp"; cp -r "$tmp/assets/." "$assets/"; rm -rf "$tmp"
  fi
done
[ -d "$base/src/main/assets" ] && cp -r "$base/src/main/assets/." "$assets/"
assetargs=()
[ -n "$(ls -A "$assets")" ] && assetargs=(-A "$assets")

gen=$build/generated-sources/r
rm -rf "$gen"; mkdir -p "$gen"
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -I "$framework" \
  "${res[@]}" \
  "${assetargs[@]}" \
  --extra-packages "$extra" \
  -J "$gen" \
  -F "$build/resources.ap_"
