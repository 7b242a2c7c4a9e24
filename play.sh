#!/usr/bin/env bash
# Builds the game, starts the leaderboard stand-in on 127.0.0.1:8765 beside it, and runs the game
# in MicroEmulator's window on a 240x320 touch screen. Without a display, run it as: xvfb-run -a ./play.sh
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=test
java stubs/LeaderBoardServer.java 8765 &
server=$!
trap 'kill $server' EXIT
java -cp "target/classes:$(cat target/cp.txt)" org.microemu.app.Main --resizableDevice 240 320 \
  --propertiesjad GameMIDlet.jad --appclassloader system --rms file --quit main.GameMIDlet
