#!/usr/bin/env bash
# Starts the stub news server (stubs/server/NewsServer.java) on the loopback address, port 80, runs the given command, stops the server.
cd "$(dirname "$0")/.."
java stubs/server/NewsServer.java > target-server.log 2>&1 &
pid=$!
trap 'kill $pid 2>/dev/null' EXIT
for i in $(seq 1 60); do grep -q "ready" target-server.log 2>/dev/null && break; sleep 1; done
grep -q "ready" target-server.log || { cat target-server.log; exit 1; }
"$@"
