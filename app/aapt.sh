#!/usr/bin/env bash
# Links src/main/res with every AAR's res/ into target/resources.ap_, writes R for the app and for
# each AAR package, and the config that points Robolectric at them.
set -eu
target=$1
aars=$2
top=$(cd "$(dirname "$0")/.." && pwd)
gen="$target/generated-sources/r"
mkdir -p "$gen" "$target/generated-test-resources/com/android/tools"
args=(-S "$top/src/main/res")
pkgs=()
for dir in "$aars"/*/; do
  [ -d "$dir/res" ] && args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
pkgs+=(com.renrilin.stepward com.xm.ark com.test.rommatch)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M "$top/src/main/AndroidManifest.xml" "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" --extra-packages "$extra" -F "$target/resources.ap_"
cat > "$target/generated-test-resources/com/android/tools/test_config.properties" <<EOT
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.coinerect.caricatu
EOT
