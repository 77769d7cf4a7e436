#!/bin/bash
# Run by exec-maven-plugin in generate-sources (cwd = project dir), after
# maven-dependency-plugin copied every AAR to target/aars/*.aar.
#  0. explode each AAR into target/aars/<artifact>-<version>/
#  1. classes.jar (+ libs/*.jar) of each AAR  -> target/classes   (so javac + surefire see them)
#  2. aapt: src/main/res + AAR res            -> target/generated-sources/r/**/R.java + target/resources.ap_
#  3. Robolectric's com/android/tools/test_config.properties -> target/test-classes
#  The chart page's scripts (src/main/assets/js, not tracked) come from their npm packages.
set -euo pipefail
T=target
FW=/usr/share/android-framework-res/framework-res.apk
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
rm -rf $T/generated-sources/r
mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
for a in $T/aars/*.aar; do rm -rf "${a%.aar}"; unzip -qo "$a" -d "${a%.aar}"; done
res=(-S src/main/res)
pkgs=()
for d in $T/aars/*/; do
  for j in "$d"classes.jar "$d"libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d $T/classes
  done
  # androidx.* 1.0.0 AARs (pulled in by play-services) are Jetifier twins of the support-28 ones:
  # same resource names, and aapt rejects their attrs ("already defined with incompatible format").
  # Their classes and R class are kept, their res/ is not given to aapt.
  case "$d" in $T/aars/androidx.*) ;; *) [ -d "${d}res" ] && res+=(-S "${d}res") ;; esac
  # a library whose R.txt is non-empty has code that references <its package>.R
  if [ -s "${d}R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${d}AndroidManifest.xml" | head -1)")
  fi
done
js=src/main/assets/js
if [ ! -f $js/jquery.tablesorter.min.js ]; then
  npm install --silent --no-save --no-package-lock --prefix $T/npm jquery@3 highcharts@9 numeral@2 tablesorter@2
  n=$T/npm/node_modules
  mkdir -p $js
  cp $n/jquery/dist/jquery.min.js $n/highcharts/highcharts.js $n/numeral/min/numeral.min.js \
    $n/tablesorter/dist/js/jquery.tablesorter.min.js $js/
fi
assets=(-A src/main/assets)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vx "$APP_PKG" | paste -sd: -)
aapt package -f -m --auto-add-overlay -I "$FW" -M src/main/AndroidManifest.xml \
  "${res[@]}" "${assets[@]}" --extra-packages "$extra" \
  -J $T/generated-sources/r -F $T/resources.ap_
# Robolectric 4.18.1 (DefaultManifestFactory) reads exactly these 3 keys; assets come from the apk (-A above)
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$APP_PKG
PROPS
