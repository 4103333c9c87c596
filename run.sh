#!/bin/bash
# Starts the API stand-in (stubs/api) and then the app's launcher activity under Robolectric,
# its host here, with ApiClient pointed at the stand-in; prints the home screen and stops the
# stand-in. PORT picks the stand-in's port (8080).
set -euo pipefail
cd "$(dirname "$0")"
PORT=${PORT:-8080}
python3 stubs/api/api_server.py "$PORT" 2>/dev/null &
SERVER=$!
trap 'kill $SERVER' EXIT
mvn -q -B test -Dtest=AppRun -Dsurefire.failIfNoSpecifiedTests=false -Dobvelia.api.url="http://127.0.0.1:$PORT/"
