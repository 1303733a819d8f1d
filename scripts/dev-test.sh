#!/usr/bin/env bash
# Developer loop, not used by CI: runs tests on classes built by scripts/dev-build.sh.
# Usage: scripts/dev-test.sh [build-dir] TestClass[#method]
set -uo pipefail
cd "$(dirname "$0")/.."
B=$(realpath -m "$1"); shift
mvn -o test -Dbuild.dir="$B" -Dmaven.main.skip=true -Dkotlin.skip=true -Dmaven.antrun.skip=true \
  -Dmdep.skip=true -Dsurefire.failIfNoSpecifiedTests=false -Dtest="$1"
