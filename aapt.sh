#!/bin/bash
# Android resource step of the Maven build (exec-maven-plugin, generate-sources phase), run after
# maven-dependency-plugin has copied the AARs to target/aar-files/<scope>/<groupId>.<artifactId>.aar.
#  - unzips each AAR to target/aar/<name>/ and its classes.jar into target/classes
#    (test-scope AARs, e.g. Robolectric's androidx.test:monitor, into target/test-classes);
#  - compiles the app's and the AARs' res/ plus src/main/assets (and the icon font) with Debian's aapt into
#    target/app.ap_ (read by Robolectric, see src/test/resources/com/android/tools/test_config.properties);
#  - writes R.java for the app package and for every AAR package that has resources into
#    target/generated-sources/r (AAR classes.jar files contain no R classes).
set -euo pipefail
cd "$(dirname "$0")"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK" ]; then
    echo "aapt.sh: needs 'apt-get install -y aapt android-framework-res'" >&2
    exit 1
fi
GEN=target/generated-sources/r
rm -rf target/aar "$GEN"
mkdir -p target/aar "$GEN" target/classes target/test-classes

res=(-S src/main/res)   # the app's res/ first: on duplicate resources the first -S wins
pkgs=(app.bible.core)   # app.bible.core.R (imported by the app.bible.view screens) from the app's own res/
for scope in compile runtime test; do
    [ "$scope" = test ] && classes=target/test-classes || classes=target/classes
    for f in target/aar-files/$scope/*.aar; do
        [ -f "$f" ] || continue
        aar=target/aar/$(basename "$f" .aar)
        unzip -qo "$f" -d "$aar"
        for jar in "$aar"/classes.jar "$aar"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -qo "$jar" -d "$classes"; fi
        done
        if [ "$scope" = test ] || [ -z "$(find "$aar/res" -type f 2>/dev/null)" ]; then continue; fi
        # AAR resources are written for aapt2; rewrite what aapt (v1) rejects:
        #   <id name="x"/>                       ->  <item type="id" name="x"/>
        #   <attr format="..." name="android:x"/> ->  <attr name="android:x"/>  (in a declare-styleable)
        #   "@id/x" used before its "@+id/x"      ->  "@+id/x"                   (layouts etc.)
        find "$aar/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
            -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
            -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
        find "$aar/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
        res+=(-S "$aar/res")
        pkgs+=("$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
    done
done

# the assets, with the Material Icons font that maven-dependency-plugin unpacked to target/webjars
rm -rf target/assets && mkdir -p target/assets
if [ -d src/main/assets ]; then cp -r src/main/assets/. target/assets/; fi
find target/webjars -name MaterialIcons-Regular.ttf -exec cp {} target/assets/ \;
assets=(-A target/assets)
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml "${res[@]}" ${assets[@]+"${assets[@]}"} \
    -I "$FRAMEWORK" -J "$GEN" -F target/app.ap_ \
    ${pkgs[0]:+--extra-packages "$(IFS=:; echo "${pkgs[*]}")"}
