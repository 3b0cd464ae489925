"""Stand-in for the web application in Tomcat. It serves on the port of the HTTP connector in
conf/server.xml: /icslite/sys/message/check answers {"code":0}, /icslite/sys/exit stops it, every
other /icslite/ page is a small page naming its address. On start it marks the data migration
done in the settings file (system.old.encryptData.migrated=true), as the application does."""
import html
import os
import threading
import xml.etree.ElementTree as ElementTree
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

TOMCAT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SETTINGS = os.path.join(os.path.dirname(TOMCAT), "config", "icslite.properties")
MIGRATED = "system.old.encryptData.migrated"


def http_port():
    for connector in ElementTree.parse(os.path.join(TOMCAT, "conf", "server.xml")).iter("Connector"):
        if connector.get("protocol", "").startswith("HTTP"):
            return int(connector.get("port"))
    raise SystemExit("no HTTP connector in server.xml")


def mark_migrated():
    with open(SETTINGS, encoding="latin-1") as settings:
        lines = [line for line in settings if not line.startswith(MIGRATED)]
    with open(SETTINGS, "w", encoding="latin-1") as settings:
        settings.writelines(lines + [MIGRATED + "=true\n"])
    print("data migration done", flush=True)


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        if self.path.startswith("/icslite/sys/message/check"):
            self.answer(200, "application/json", '{"code":0}')
        elif self.path.startswith("/icslite/sys/exit"):
            self.answer(200, "application/json", '{"code":0}')
            threading.Thread(target=self.server.shutdown).start()
        elif self.path.startswith("/icslite/"):
            self.answer(200, "text/html", "<html><body><p>ICS Lite page %s</p></body></html>" % html.escape(self.path))
        else:
            self.answer(404, "text/plain", "not found")

    def answer(self, status, content_type, body):
        data = body.encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", content_type + "; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


if __name__ == "__main__":
    server = ThreadingHTTPServer(("127.0.0.1", http_port()), Handler)
    print("serving on port %d" % server.server_port, flush=True)
    # The migration takes a moment, so the splash shows its wait.
    threading.Timer(2, mark_migrated).start()
    server.serve_forever()
    print("stopped", flush=True)
