#!/usr/bin/env bash
# Builds the stand-ins of the native libraries (stubs/native/*.c) with gcc against the JDK's JNI
# headers into target/native, which the tests and the start put on java.library.path.
set -euo pipefail
cd "$(dirname "$0")/.."
java_home=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
mkdir -p target/native
for src in stubs/native/*.c; do
  gcc -shared -fPIC -O2 -I"$java_home/include" -I"$java_home/include/linux" \
    -o "target/native/lib$(basename "$src" .c).so" "$src"
done
