#!/bin/sh
# Stand-in for Tomcat's startup.bat with the web application in it: starts icslite.py in the
# background, as startup.bat opens Tomcat in a window of its own, its output in logs/.
cd "$(dirname "$0")/.." || exit 1
mkdir -p logs
nohup python3 bin/icslite.py >> logs/catalina.out 2>&1 &
