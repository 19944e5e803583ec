#!/usr/bin/env bash
# Run by Maven (generate-sources) in target/: unpacks the AARs that maven-dependency-plugin copied to
# aar-files/, puts their classes on the class paths, makes R for the app and every library package
# with Debian's aapt, and tells Robolectric where the manifest and the resources are.
# Usage: build-android.sh <project dir> <app package>
set -euo pipefail
base=$1
package=$2
mkdir -p aar classes test-classes/com/android/tools generated-sources/r

res=()
packages=""
for file in aar-files/*.aar; do
    dir=aar/$(basename "$file" .aar)
    if [ ! -d "$dir" ]; then
        unzip -qo "$file" -d "$dir"
        # androidx.test's monitor is Robolectric's, so its classes go on the test class path only.
        case "$dir" in *androidx.test*) out=test-classes ;; *) out=classes ;; esac
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$out" -x 'META-INF/*'
        done
    fi
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages="$packages$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1):"
done

aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
    -A "$base/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk \
    -J generated-sources/r --custom-package "$package" --extra-packages "$packages" \
    -F resources.ap_

cat > test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$(pwd)/resources.ap_
android_custom_package=$package
EOF
