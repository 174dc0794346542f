#!/usr/bin/env bash
# Starts the app under Robolectric from the manifest's launcher activity, with the local server
# replacement running, and saves a PNG of each screen the start reaches (target/start-screens/).
set -euo pipefail
cd "$(dirname "$0")/.."
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res >/dev/null
fi
mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false "$@"
sed -n 's/^Screen /Screen /p' target/surefire-reports/start.StartApp-output.txt
