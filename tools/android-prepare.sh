#!/usr/bin/env bash
# Unpacks the aar/apklib libraries that maven-dependency-plugin copied to target/deps, makes R and
# resources.ap_ with Debian's aapt, and writes Robolectric's test_config.properties.
set -euo pipefail
base=$1
target=$2
deps=$target/deps
unpacked=$target/unpacked

if [ ! -f "$unpacked/.done" ]; then
    rm -rf "$unpacked" && mkdir -p "$unpacked" "$target/classes" "$target/test-classes"
    for lib in support-v4 circleimageview monitor; do
        mkdir -p "$unpacked/$lib" && unzip -q -o "$deps/$lib.aar" -d "$unpacked/$lib"
    done
    # Library classes: the app's (support-v4, circleimageview) into classes, the test-only one into test-classes.
    unzip -q -o "$unpacked/support-v4/classes.jar" -d "$target/classes" -x 'META-INF/*'
    unzip -q -o "$unpacked/support-v4/libs/internal_impl-23.1.1.jar" -d "$target/classes" -x 'META-INF/*'
    unzip -q -o "$unpacked/circleimageview/classes.jar" -d "$target/classes" -x 'META-INF/*'
    unzip -q -o "$unpacked/monitor/classes.jar" -d "$target/test-classes" -x 'META-INF/*'
    # The pull-to-refresh apklib: its sources compile with the app, its res goes to aapt.
    rm -rf "$target/pulltorefresh" && mkdir -p "$target/pulltorefresh"
    unzip -q -o "$deps/library.apklib" -d "$target/pulltorefresh"
    touch "$unpacked/.done"
fi

mkdir -p "$target/generated-sources/r"
aapt package -f -m -J "$target/generated-sources/r" -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" -S "$target/pulltorefresh/res" -S "$unpacked/circleimageview/res" \
    --auto-add-overlay --extra-packages com.handmark.pulltorefresh.library:de.hdodenhof.circleimageview \
    -I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.ap_"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.cymeto.wisdomchina
PROPS
