#!/usr/bin/env bash
# Starts the app on its host (Robolectric) with the stub server, as a user starts it, and writes
# each screen to target/screens/*.png (see src/test/java/cn/elratix/snapmod/AppRun.java).
set -euo pipefail
cd "$(dirname "$0")"
mvn -q -B test -Dtest=AppRun -Dsurefire.failIfNoSpecifiedTests=false
ls target/screens
