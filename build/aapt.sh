#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs, makes R for the app and each library
# package with Debian's aapt 1, and writes Robolectric's test_config.properties.
set -euo pipefail
base="$1"; target="$2"
aars="$target/aar"; unpacked="$target/aar-unpacked"; gen="$target/generated-sources/r"
mkdir -p "$unpacked" "$target/classes" "$gen" "$target/test-classes/com/android/tools"
res_args=(); pkgs=()
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar); dir="$unpacked/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && (cd "$dir" && jar xf "$aar")
  fi
  if [ -f "$dir/classes.jar" ]; then (cd "$target/classes" && jar xf "$dir/classes.jar"); fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
rm -rf "$target/classes/META-INF"
# The maker's secret hash keys are not in the tree: each build makes fresh random values that
# nothing else knows, so the hidden provider refuses every caller.
keys="$target/generated-res/values"; mkdir -p "$keys"
cat > "$keys/keys.xml" <<XML
<?xml version="1.0" encoding="utf-8"?>
<resources>
    <string name="Backdoor_App_HashKey_Debug" translatable="false">$(head -c 32 /dev/urandom | sha256sum | cut -c1-64)</string>
    <string name="Backdoor_App_HashKey_Production" translatable="false">$(head -c 32 /dev/urandom | sha256sum | cut -c1-64)</string>
</resources>
XML
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -J "$gen" \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" -S "$target/generated-res" "${res_args[@]}" \
  --extra-packages "$extra" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.valsara.app
PROPS
