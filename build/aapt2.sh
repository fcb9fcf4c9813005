#!/usr/bin/env bash
# Links the app's resources with the libraries' into TARGET/resources.ap_ against Debian's API-29
# framework-res, writes R for the app and for each library package, and the config by which
# Robolectric finds the manifest and resources. The R classes shipped in src/main/java
# (androidx.navigation.common, androidx.cardview) keep their numbers: their ids are pinned with
# --stable-ids, and no second R is written for those packages.
set -euo pipefail
libs=$1
target=$2
root=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
work="$target/aapt2"
rm -rf "$work" "$target/generated-sources/r"
mkdir -p "$work/flat" "$target/generated-sources/r" "$target/generated-test-resources/com/android/tools"

packages=()
for lib in "$libs"/aar-res/*/; do
  name=$(basename "$lib")
  if [ -d "$lib/res" ] && [ -n "$(ls -A "$lib/res")" ]; then
    aapt2 compile --dir "$lib/res" -o "$work/flat/$name.zip"
  fi
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$lib/AndroidManifest.xml" | head -n 1)
  case "$package" in ""|androidx.navigation.common|androidx.cardview) ;; *) packages+=("$package") ;; esac
done
aapt2 compile --dir "$root/src/main/res" -o "$work/app.zip"

link() {
  aapt2 link -I "$framework" --manifest "$root/src/main/AndroidManifest.xml" --auto-add-overlay \
    --min-sdk-version 21 --target-sdk-version 30 \
    $(for f in "$work"/flat/*.zip; do echo -R "$f"; done) -R "$work/app.zip" "$@"
}
# A first link names each resource as aapt2 knows it (R turns '.' into '_'); the ids in the shipped
# R classes are then pinned under those names.
link --emit-ids "$work/ids.txt" -o "$work/first.ap_"
python3 - "$work/ids.txt" "$root"/src/main/java/androidx/navigation/common/R.java \
    "$root"/src/main/java/androidx/cardview/R.java > "$work/stable-ids.txt" <<'PY'
import re, sys
names = {}
for line in open(sys.argv[1]):
    full = line.split(" = ")[0]
    names[re.sub(r"[.\-]", "_", full)] = full
pinned = {}
for path in sys.argv[2:]:
    kind = None
    for line in open(path):
        m = re.search(r"class (\w+) \{", line)
        if m:
            kind = m.group(1)
        m = re.search(r"int (\w+) = (0x7f[0-9a-f]{6});", line)
        if m and kind != "styleable":
            key = "com_talnefen_involtago:%s/%s" % (kind, m.group(1))
            pinned[names[key]] = m.group(2)
for name, value in sorted(pinned.items()):
    print("%s = %s" % (name, value))
PY
link --stable-ids "$work/stable-ids.txt" --java "$target/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" --output-text-symbols "$work/R.txt" \
  -o "$target/resources.ap_"

cat > "$target/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.talnefen.involtago
PROPS
