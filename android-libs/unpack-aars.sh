#!/usr/bin/env bash
# Merges the classes of every AAR copied to $1/aars into $1/classes, and keeps each AAR's res/ (made
# readable for Debian's aapt, which knows the API 29 framework) under $1/aar-res/<name>/res, with the
# package names of their manifests in $1/aar-packages.txt.
set -euo pipefail
target="$1"
rm -rf "$target/aar-res" "$target/aar-tmp"
mkdir -p "$target/classes" "$target/aar-res" "$target/aar-tmp"
touch "$target/aar-res/dropped-attrs.txt"
packages=()
for aar in "$target"/aars/*.aar; do
  name="$(basename "$aar" .aar)"
  tmp="$target/aar-tmp/$name"
  mkdir -p "$tmp"
  unzip -q -o "$aar" -d "$tmp"
  for jar in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"
  done
  if [ -d "$tmp/res" ] && [ -n "$(ls -A "$tmp/res")" ]; then
    mkdir -p "$target/aar-res/$name"
    cp -r "$tmp/res" "$target/aar-res/$name/res"
    # Folders for API 30 and later use attributes that aapt's framework lacks.
    find "$target/aar-res/$name/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?' -exec rm -rf {} +
    python3 "$(dirname "$0")/fix-res.py" "$target/aar-res/$name/res" /usr/share/android-framework-res/framework-res.apk \
      "$target/aar-res/dropped-attrs.txt"
  fi
  pkg="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$tmp/AndroidManifest.xml" | head -1)"
  [ -n "$pkg" ] && packages+=("$pkg")
done
printf '%s\n' "${packages[@]}" | sort -u | paste -sd: > "$target/aar-packages.txt"
rm -rf "$target/aar-tmp"
