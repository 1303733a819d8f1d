#!/usr/bin/env bash
# Developer loop, not used by CI: builds into a build dir of your own (default target-dev) with
# ECJ, which writes classes even where other files still fail to compile (those methods throw).
# Then run tests on it with scripts/dev-test.sh.  Usage: scripts/dev-build.sh [build-dir]
set -uo pipefail
cd "$(dirname "$0")/.."
B=$(realpath -m "${1:-target-dev}")
mvn -q -o process-sources -Dbuild.dir="$B" > "$B.kotlin.log" 2>&1 || { mkdir -p "$B"; echo "kotlin compile failed: see $B.kotlin.log" >&2; }
mvn -q -o dependency:build-classpath -Dmdep.outputFile="$B/cp.txt" -Dbuild.dir="$B" > /dev/null 2>&1
AA=$(tr ':' '\n' < "$B/cp.txt" | grep android-all)
if [ ! -f "$B/android-all-nojdk.jar" ]; then  # ECJ refuses java.* and javax.* on the class path
  cp "$AA" "$B/android-all-nojdk.jar" && zip -qd "$B/android-all-nojdk.jar" 'java/*' 'javax/*' > /dev/null
fi
sed -i "s#$AA#$B/android-all-nojdk.jar#" "$B/cp.txt"
ECJ=~/.m2/repository/org/eclipse/jdt/ecj/3.38.0/ecj-3.38.0.jar
LOMBOK=~/.m2/repository/org/projectlombok/lombok/1.18.38/lombok-1.18.38.jar
[ -f "$ECJ" ] || mvn -q dependency:get -Dartifact=org.eclipse.jdt:ecj:3.38.0 > /dev/null
java -javaagent:"$LOMBOK"=ECJ -jar "$ECJ" -17 -encoding UTF-8 -proceedOnError -nowarn -noExit \
  -cp "$B/classes:$(cat "$B/cp.txt"):$LOMBOK" -d "$B/classes" \
  src/main/java stubs "$B/generated-sources/r" > "$B.ecj.log" 2>&1
grep -c 'ERROR in' "$B.ecj.log" | sed 's/$/ ECJ errors (see '"$(basename "$B").ecj.log"')/'
