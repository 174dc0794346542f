#!/usr/bin/env bash
# Starts the local server replacement (stubs/server) on loopback, port $1 (default 8089).
set -euo pipefail
cd "$(dirname "$0")/.."
mkdir -p target/server-classes
gson="$HOME/.m2/repository/com/google/code/gson/gson/2.10.1/gson-2.10.1.jar"
[ -f "$gson" ] || mvn -q dependency:get -Dartifact=com.google.code.gson:gson:2.10.1
javac -nowarn -d target/server-classes -cp "$gson" $(find stubs/server/src -name '*.java')
exec java -cp "target/server-classes:$gson" stubserver.LocalServer "${1:-8089}"
