#!/usr/bin/env bash
# Builds each C file of src/main/c and stubs/native into target/native/lib<name>.so (JNI).
set -euo pipefail
java_home=$1
mkdir -p target/native
for c in src/main/c/*.c stubs/native/*.c; do
  [ -f "$c" ] || continue
  name=$(basename "$c" .c)
  gcc -shared -fPIC -O2 -I"$java_home/include" -I"$java_home/include/linux" -o "target/native/lib$name.so" "$c"
done
