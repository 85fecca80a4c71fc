#!/bin/bash
# Run by Maven in generate-sources (pom.xml, antrun): unpacks the AARs onto the class path, copies the
# first-commit sources that are in the build (all but build/out-of-build.txt) to target/build-src, and
# runs Debian's aapt to make R for every R package and the resource apk that Robolectric reads.
set -e
cd "$(dirname "$0")/.."
T=${1:-target}
mkdir -p $T/classes $T/test-classes $T/aar-unpacked

unpack() { # aar dir, unpack dir, class output
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        d=$2/$(basename "$aar" .aar)
        [ -d "$d" ] && continue
        mkdir -p "$d"
        unzip -q -o "$aar" -d "$d"
        for jar in "$d"/classes.jar "$d"/libs/*.jar; do
            [ -e "$jar" ] && unzip -q -o "$jar" -d "$3" -x 'META-INF/*'
        done
        # aapt 1 rejects framework attributes redeclared with a format (constraintlayout)
        [ -f "$d/res/values/values.xml" ] && sed -i -E 's/(<attr) format="[a-z|]+" (name="android:[A-Za-z]+")/\1 \2/g' "$d/res/values/values.xml"
    done
    return 0
}
unpack $T/aar $T/aar-unpacked $T/classes
unpack $T/aar-test $T/aar-unpacked-test $T/test-classes

# the sources in the build
rm -rf $T/build-src
cp -a src/main/java $T/build-src
LIST=$PWD/build/out-of-build.txt
(cd $T/build-src && grep -v '^\s*\(#\|$\)' $LIST | tr '\n' '\0' | xargs -0 -r rm -f)

# resources: the app's res first, then each AAR's (dependents before their dependencies)
ORDER="material navigation-fragment navigation-runtime navigation-common appcompat appcompat-resources
constraintlayout recyclerview viewpager2 coordinatorlayout cardview transition fragment activity
drawerlayout swiperefreshlayout viewpager customview core"
RES="-S src/main/res"
PKGS="com.galrifen.player:com.player.ui:com.ixnobex.feature.audio.player:com.ixnobex.feature.player.base"
PKGS="$PKGS:com.ixnobex.feature.feedback:com.ixnobex.library.base:com.google.android.exoplayer.ext.feature"
PKGS="$PKGS:com.google.android.exoplayer.ext.library:com.zalrito.feature.ad.mediator:com.zalrito.feature.ad.sdk"
seen=" "
for a in $ORDER $(ls $T/aar-unpacked | sed -E 's/-[0-9][0-9.a-z-]*$//'); do
    case "$seen" in *" $a "*) continue;; esac
    seen="$seen$a "
    for d in $T/aar-unpacked/$a-[0-9]*; do
        [ -d "$d" ] || continue
        [ -d "$d/res" ] && RES="$RES -S $d/res"
        if [ -s "$d/R.txt" ]; then
            PKGS="$PKGS:$(sed -nE 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
        fi
    done
done
GEN=$T/generated-sources/r
rm -rf $GEN
mkdir -p $GEN
ASSETS=""
[ -d src/main/assets ] && ASSETS="-A src/main/assets"
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
    -M src/main/AndroidManifest.xml -J $GEN -F $T/app.ap_ $ASSETS --extra-packages "$PKGS" $RES

# the hand-written R$drawable (com.galrifen.player) and R$anim, R$color (com.player.ui) keep their numbers
python3 - "$GEN" <<'PY'
import re, sys
def drop(path, names):
    s = open(path).read()
    for n in names:
        s = re.sub(r'\n    public static final class %s \{.*?\n    \}' % n, '', s, flags=re.S)
    open(path, 'w').write(s)
drop(sys.argv[1] + '/com/galrifen/player/R.java', ['drawable'])
drop(sys.argv[1] + '/com/player/ui/R.java', ['anim', 'color'])
PY

# Robolectric reads the resource apk and manifest from this file on the test class path
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$(realpath $T)/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.galrifen.videoplayer
P
