#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar-files (their classes into target/classes,
# androidx.test's monitor into target/test-classes), then links src/main/res with their res
# through Debian's aapt, writing the R classes to target/generated-sources/r, the resource table to
# target/resources.ap_ and, for Robolectric, com/android/tools/test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
target=$PWD/target
framework=/usr/share/android-framework-res/framework-res.apk
# The project's R packages beside com.cwei.duodu (the hand-written R classes get no twin).
own=com.bytedance.novel.pangolin:com.lannevel.adx.sdk:com.lannevel.union.sdk:com.lannevel.box:com.wellatro.newssdk:org.litepal
rm -rf "$target/aars"; mkdir -p "$target/aars"
for file in "$target"/aar-files/*.aar; do
  name=$(basename "$file" .aar)
  unzip -q -o "$file" -d "$target/aars/$name"
  classes=$target/classes
  [ "$name" = monitor ] && classes=$target/test-classes
  mkdir -p "$classes"
  [ -f "$target/aars/$name/classes.jar" ] && unzip -q -o "$target/aars/$name/classes.jar" -d "$classes"
done
res_args=(-S src/main/res)
packages=$own
rm -rf "$target/aar-res"
for aar in "$target"/aars/*/; do
  name=$(basename "$aar")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages=$packages:$pkg
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    mkdir -p "$target/aar-res"
    cp -r "$aar/res" "$target/aar-res/$name"
    # aapt 1 knows no <id> tag.
    find "$target/aar-res/$name" -path '*/values*/*.xml' -exec sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +
    res_args+=(-S "$target/aar-res/$name")
  fi
done
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" \
  $( [ -d src/main/assets ] && echo -A src/main/assets ) -I "$framework" -J "$target/generated-sources/r" \
  -F "$target/resources.ap_" --extra-packages "$packages"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.cwei.duodu
PROPS
