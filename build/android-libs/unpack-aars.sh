#!/usr/bin/env bash
# Unpacks each AAR in TARGET/aars: its classes (classes.jar, libs/*.jar) into TARGET/classes, and its
# res/, R.txt and manifest into TARGET/aar-res/<name>. androidx.test:monitor goes to
# TARGET/test-libs/classes instead, for the tests. res dirs for API 30+ are left out: they use
# framework resources that the API-29 framework-res which aapt2 links against lacks.
set -euo pipefail
target=$1
mkdir -p "$target/classes" "$target/aar-res"
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  classes="$target/classes"
  case "$name" in monitor-*) classes="$target/test-libs/classes" ;; esac
  out="$target/aar-res/$name"
  rm -rf "$out" && mkdir -p "$out" "$classes"
  unzip -qo "$aar" 'classes.jar' 'libs/*.jar' 'res/*' R.txt AndroidManifest.xml -d "$out" 2>/dev/null || true
  for jar in "$out"/classes.jar "$out"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$classes"; fi
  done
  rm -rf "$out"/classes.jar "$out"/libs "$out"/res/*-v3[0-9]*
done
