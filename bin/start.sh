#!/usr/bin/env bash
# Starts the program with its local services: MariaDB (started and prepared if needed), the DingTalk
# and SNS stand-ins, then the application on port 8080 (SERVER_PORT).
# Build first with: mvn -B install -DskipTests
set -euo pipefail
cd "$(dirname "$0")/.."
JAR=001_com/target/starco-1.0.0.jar
bash bin/db.sh
export DINGTALK_STANDIN_PORT="${DINGTALK_STANDIN_PORT:-18090}" SNS_STANDIN_PORT="${SNS_STANDIN_PORT:-18091}"
export DINGTALK_BASE_URL="${DINGTALK_BASE_URL:-http://localhost:$DINGTALK_STANDIN_PORT}"
export AWS_ENDPOINT_URL_SNS="${AWS_ENDPOINT_URL_SNS:-http://localhost:$SNS_STANDIN_PORT}"
pids=()
for standin in DingTalkStandIn SnsStandIn; do
    java -cp "$JAR" -Dloader.main="com.belvefen.standin.$standin" org.springframework.boot.loader.PropertiesLauncher &
    pids+=($!)
done
trap 'kill "${pids[@]}" 2>/dev/null' EXIT
sleep 2
java -jar "$JAR" "$@"
