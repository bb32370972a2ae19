#!/bin/bash
# Run by Maven in generate-sources (cwd = project dir), after dependency:build-classpath wrote the
# ~/.m2 paths of all AAR dependencies to target/aars.txt. Unpacks each AAR to target/aars, copies
# its classes into target/classes (so they are on the compile and test class path), and runs
# Debian's aapt once to generate R.java for the app and for every AAR package that has resources,
# plus target/resources.ap_ (the binary resources and assets Robolectric loads).
set -euo pipefail
T=target
rm -rf "$T/aars" "$T/generated-sources/r"
mkdir -p "$T/aars" "$T/classes" "$T/generated-sources/r"
res=() pkgs=()
for aar in $(tr ':' ' ' < "$T/aars.txt"); do
  d="$T/aars/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$d"
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  # an R class is only needed for packages whose code references resources (non-empty R.txt)
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
  fi
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$T/classes"; fi
  done
done
# the first -S (the app's res) wins over the AARs' res; --auto-add-overlay takes in the rest
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
