#!/bin/bash
# Does what the Android build would: links the resources with Debian's aapt2 (keeping the numbers of
# the committed R.java) and puts the AARs' classes and R classes in target/classes, where javac and
# the tests see them. Run by Maven (pom.xml) after the AARs are copied to target/aars.
set -e
T=target
rm -rf $T/res && mkdir -p $T/res/zips $T/res/gen $T/classes $T/test-classes/com/android/tools
pkgs=
for aar in $T/aars/*.aar; do
  name=$(basename $aar .aar)
  unzip -qo $aar -d $T/res/$name
  unzip -qo $T/res/$name/classes.jar -d $T/classes -x 'META-INF/*'
  if [ -n "$(ls $T/res/$name/res 2>/dev/null)" ]; then
    aapt2 compile --dir $T/res/$name/res -o $T/res/zips/$name.zip
    pkgs=$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $T/res/$name/AndroidManifest.xml)
  fi
done
aapt2 compile --dir src/main/res -o $T/res/zips/app.zip
# One "package:type/name = 0x..." line for each entry of R.java; styles are dotted in resources.
awk '/static final class/ { type = $5 }
     /public static int/ { name = $4; if (type == "style") gsub("_", ".", name);
                           printf "com.weldanex.duoxiangxiang:%s/%s = 0x%08x\n", type, name, $6 }' \
  src/main/java/com/weldanex/duoxiangxiang/R.java > $T/res/ids.txt
aapt2 link -o $T/app.apk -I /usr/share/android-framework-res/framework-res.apk \
  --manifest src/main/AndroidManifest.xml --auto-add-overlay --stable-ids $T/res/ids.txt \
  --java $T/res/gen --extra-packages ${pkgs#:} $T/res/zips/*.zip
# The app's own R is the committed one.
rm -r $T/res/gen/com/weldanex
javac -nowarn -d $T/classes $(find $T/res/gen -name R.java)
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' \
  "$PWD/$T/app.apk" "$PWD/src/main/AndroidManifest.xml" > $T/test-classes/com/android/tools/test_config.properties
