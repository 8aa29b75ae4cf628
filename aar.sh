#!/bin/bash
# Fetches android-libs.txt with Maven, unzips its classes into target/classes, mends the AARs' res
# for Debian's aapt and makes R and the resource APK that Robolectric loads. Maven runs it.
set -e
cd "$(dirname "$0")"
t=target/aar
libs() { grep -v '^#' android-libs.txt | while read -r gav words; do
  type=aar; [[ $words == *jar* ]] && type=jar; echo "${gav//:/ } $type ${words/jar/}"; done; }
if [ ! -f $t/fetched ]; then
  mkdir -p $t target/classes; : > $t/res.list
  { echo '<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>x</artifactId><version>1</version><dependencies>'
    libs | while read -r g a v type _; do
      echo "<dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>$type</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
    done; echo '</dependencies></project>'; } > $t/pom.xml
  mvn -q -B -Dstyle.color=never -f $t/pom.xml dependency:copy-dependencies -DoutputDirectory=lib
  libs | while read -r g a v type classes; do
    f=$t/lib/$a-$v.$type d=$t/$a
    if [ $type = jar ]; then unzip -qo $f -d target/classes; continue; fi
    unzip -qo $f -d $d
    for j in $d/classes.jar $d/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d target/classes; done
    if [ -z "$classes" ] && [ -d $d/res ]; then echo $d >> $t/res.list; fi
  done
  for d in $(cat $t/res.list); do
    sed -i -e 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' \
      -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' $d/res/values*/*.xml
  done
  # forward @id/x references, declared up front
  mkdir -p $t/ids/values
  { echo '<resources>'; grep -rhoE '@id/[A-Za-z0-9_]+' $(sed 's|$|/res|' $t/res.list) | sort -u | sed 's|@id/\(.*\)|<item type="id" name="\1"/>|'; echo '</resources>'; } > $t/ids/values/ids.xml
  touch $t/fetched
fi
mkdir -p target/generated-sources/r target/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res \
  $(sed 's|^\(.*\)$|-S \1/res|' $t/res.list) -S $t/ids \
  --extra-packages $(for d in $(cat $t/res.list); do grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2; done | paste -sd:) \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r -F target/app.ap_
p=$(pwd)
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_merged_assets=%s\nandroid_custom_package=com.example.yunmeibao.yunmeibao\n' \
  $p/src/main/AndroidManifest.xml $p/target/app.ap_ $p/src/main/assets > target/test-classes/com/android/tools/test_config.properties
