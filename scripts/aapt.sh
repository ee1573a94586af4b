#!/usr/bin/env bash
# Run by Maven (antrun, generate-sources). Each AAR that maven-dependency-plugin copied to target/aars
# gives its classes to target/classes and its resources to aapt, which compiles them with the app's
# against Debian's framework-res.apk: R classes in target/generated-sources/r (app.welrodex, app.history
# and each library's package) and the packaged resources in target/resources.ap_ for Robolectric.
set -eu
cd "$(dirname "$0")/.."
gen=target/generated-sources/r
unpacked=target/aars-unpacked
rm -rf "$unpacked"
mkdir -p "$gen" "$unpacked" target/classes
libraries=() packages=app.history
for aar in target/aars/*.aar; do
  dir=$unpacked/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d target/classes -x 'META-INF/*'; fi
  done
  if [ -d "$dir/res" ]; then libraries+=(-S "$dir/res"); fi
  packages+=:$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -n 1 | cut -d '"' -f 2)
done
aapt package -f -m --auto-add-overlay -J "$gen" -M src/main/AndroidManifest.xml -S src/main/res "${libraries[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$packages" -F target/resources.ap_
