#!/usr/bin/env bash
# Starts the program with its local services: MariaDB (started and prepared if needed), then the
# application on port 8080 (SERVER_PORT). Build first with: mvn -B install -DskipTests
set -euo pipefail
cd "$(dirname "$0")/.."
bash bin/db.sh
exec java -jar 001_com/target/starco-1.0.0.jar "$@"
