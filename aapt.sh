#!/bin/sh
# Unpacks each AAR that Maven copied to target/aar (Maven has no archiver for them), puts its
# classes on the class path and links all resources with Debian's aapt into R and target/resources.ap_.
set -e
cd "$(dirname "$0")"
res=""
pkgs=""
mkdir -p target/classes target/generated-sources/r
for aar in target/aar/*.aar; do
    dir="${aar%.aar}"
    rm -rf "$dir"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d target/classes
    for jar in "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d target/classes
    done
    [ -d "$dir/res" ] && res="$res -S $dir/res"
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -n 1 | cut -d '"' -f 2)
    [ -n "$pkg" ] && pkgs="$pkgs${pkgs:+:}$pkg"
done
rm -rf target/classes/META-INF
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res $res \
    --extra-packages "$pkgs" -J target/generated-sources/r -F target/resources.ap_
