#!/bin/sh
# Unpacks the AARs that Maven copied to target/aar: their classes go into target/classes, and aapt
# links their resources with the app's into target/resources.ap_, writing R for the app and for
# each AAR with resources into target/generated-sources/r.
set -e
cd "$(dirname "$0")/.."
mkdir -p target/classes target/generated-sources/r
res=""
packages=""
for aar in target/aar/*.aar; do
    dir="${aar%.aar}"
    rm -rf "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -q -o "$jar" -d target/classes; fi
    done
    if [ -d "$dir/res" ]; then res="$res -S $dir/res"; fi
    if [ -s "$dir/R.txt" ]; then
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
    --extra-packages "${packages#:}" -F target/resources.ap_
# The app keeps its own com.renvemex.tv.Manifest in its sources.
rm -f target/generated-sources/r/com/renvemex/tv/Manifest.java
