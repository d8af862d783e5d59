#!/bin/sh
# Build step run by maven-antrun-plugin after the AARs are copied into target/aar:
# unpacks each, puts their classes on the class paths (target/classes), packages res/ and the manifest
# with aapt into target/resources.ap_ for Robolectric, and makes the libraries' R classes.
# The app's own R is the given src/main/java/com/alrenex/atencionalcliente/R.java.
set -e
FRAMEWORK=$1
mkdir -p target/classes target/generated-sources/r target/test-classes/com/android/tools
RES=""
PACKAGES=""
for aar in target/aar/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && mkdir "$dir" && (cd "$dir" && unzip -q "../$(basename "$aar")")
    [ -f "$dir/classes.jar" ] && (cd target/classes && unzip -qo "../../$dir/classes.jar")
    # aapt knows no <id> tag (written here as <item type="id">) nor android:lStar, newer than its framework
    [ -d "$dir/res" ] && RES="$RES -S $dir/res" && find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i \
        -e 's/<id name="\([^"]*\)"\/>/<item name="\1" type="id"\/>/' -e '/<attr name="android:lStar"\/>/d' {} +
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$package" ] && PACKAGES="$PACKAGES:$package"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES \
    -I "$FRAMEWORK" -J target/generated-sources/r --extra-packages "${PACKAGES#:}" -F target/resources.ap_
rm target/generated-sources/r/com/alrenex/atencionalcliente/R.java
cat > target/test-classes/com/android/tools/test_config.properties <<PROPERTIES
android_resource_apk=$(pwd)/target/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
PROPERTIES
