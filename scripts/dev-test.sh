#!/usr/bin/env bash
# Developer loop, not used by CI: compiles src/test with ECJ onto the classes that
# scripts/dev-build.sh made (other areas' broken tests don't block) and runs the named tests.
# Usage: scripts/dev-test.sh build-dir TestClass[#method][,Other]
set -uo pipefail
cd "$(dirname "$0")/.."
B=$(realpath -m "$1"); shift
ECJ=~/.m2/repository/org/eclipse/jdt/ecj/3.38.0/ecj-3.38.0.jar
LOMBOK=~/.m2/repository/org/projectlombok/lombok/1.18.38/lombok-1.18.38.jar
mvn -q -o dependency:build-classpath -Dmdep.outputFile="$B/testcp.txt" -Dmdep.includeScope=test -Dbuild.dir="$B" > /dev/null 2>&1
AA=$(tr ':' '\n' < "$B/testcp.txt" | grep android-all)
sed -i "s#$AA#$B/android-all-nojdk.jar#" "$B/testcp.txt"
mkdir -p "$B/test-classes"
java -javaagent:"$LOMBOK"=ECJ -jar "$ECJ" -17 -encoding UTF-8 -proceedOnError -nowarn -noExit \
  -cp "$B/classes:$(cat "$B/testcp.txt"):$B/aars/monitor-1.8.0/classes.jar" -d "$B/test-classes" src/test/java > "$B.ecj-test.log" 2>&1
grep -c 'ERROR in' "$B.ecj-test.log" | sed 's/$/ ECJ test errors (see '"$(basename "$B").ecj-test.log"')/'
mvn -o test -Dbuild.dir="$B" -Dmaven.main.skip=true -Dkotlin.phase=none -Dmaven.antrun.skip=true \
  -Dmdep.skip=true -Ddev.skipTestCompile=true -Dsurefire.failIfNoSpecifiedTests=false -Dtest="$1"
