#!/usr/bin/env bash
# Starts the app as a phone would: the MQTT broker (mosquitto), then the app under Robolectric from
# the manifest's launcher, with the stand-in server in the same process. Each argument is one user
# step: "type ID TEXT", "enter ID", "click ID", "tap TEXT", "touch ID X Y", "back", "wait SECONDS", "sms ID PHONE", "say ID [WAV]",
# "photo FILE", "allow NAME", "bridge METHOD FILE", "answer VALUE" (all in README.md). After each step the screen is
# printed and saved as target/screens/NN.png.
set -e
cd "$(dirname "$0")"
mkdir -p target
printf '%s\n' "$@" > target/steps.txt
if ! (exec 3<>/dev/tcp/127.0.0.1/1883) 2>/dev/null; then
  mosquitto -p 1883 -d 2>/dev/null || echo "mosquitto not started (apt-get install mosquitto)"
fi
mvn -q -B test -Dtest=AppDriver -Dsurefire.failIfNoSpecifiedTests=false -DtrimStackTrace=false 2>&1 | grep -v '^\[\|^WARNING' || true
