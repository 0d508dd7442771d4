#!/usr/bin/env python3
"""Stand-in for the app's servers (the *.example hosts), as one small HTTP server on this machine.

The app sends requests for those hosts here when the system property snapmod.server names this
server (see net/ApiClient); the original host arrives in the Host header.
  - static host:  GET /Snapmod/app-version.json          -> app-version.json beside this file
  - frame and model-icon CDN: GET /snapmod/frame|model/<file>.png[!tag][?query]
                                                         -> files/snapmod/... (placeholders for a
                                                            few catalogue models; "!tag" is the
                                                            CDN's processing tag, the query its
                                                            signature)
  - api host:     POST /api/v1/report (form: device, brand, model) -> records it; "ok"
                  GET /api/v1/report                     -> the recorded reports, as JSON
  - licence host: POST /snapmod/check                    -> {"data": false}: it refuses every code

Usage: python3 stub_server.py [port [app-version.json]]   (default 8765, 0 picks a free one; the
version file beside this one). Prints "listening <port>". Started with a pipe as its stdin (as the
tests' StubServer starts it), it stops when that pipe closes: when the process that started it ends,
however it ends.
"""
import json
import os
import stat
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
FILES = os.path.join(HERE, "files")
reports = []
app_version = os.path.join(HERE, "app-version.json")


class Handler(BaseHTTPRequestHandler):
    def reply(self, code, body, content_type="application/json; charset=utf-8"):
        self.send_response(code)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def path_only(self):
        # The CDN's "!tag" follows the file name, before the query.
        return unquote(urlsplit(self.path).path).split("!", 1)[0]

    def do_GET(self):
        path = self.path_only()
        if path == "/Snapmod/app-version.json":
            with open(app_version, "rb") as f:
                return self.reply(200, f.read())
        if path == "/api/v1/report":
            return self.reply(200, json.dumps(reports).encode())
        if path.startswith("/snapmod/frame/") or path.startswith("/snapmod/model/"):
            file = os.path.normpath(os.path.join(FILES, path.lstrip("/")))
            if file.startswith(FILES + os.sep) and os.path.isfile(file):
                with open(file, "rb") as f:
                    return self.reply(200, f.read(), "image/png")
        self.reply(404, b'{"error": "not found"}')

    def do_POST(self):
        path = self.path_only()
        length = int(self.headers.get("Content-Length") or 0)
        body = self.rfile.read(length).decode("utf-8", "replace")
        if path == "/api/v1/report":
            form = {k: v[0] for k, v in parse_qs(body).items()}
            reports.append({"device": form.get("device"), "brand": form.get("brand"), "model": form.get("model")})
            return self.reply(200, b"ok", "text/plain; charset=utf-8")
        if path == "/snapmod/check":
            return self.reply(200, b'{"data": false}')
        self.reply(404, b'{"error": "not found"}')

    def log_message(self, fmt, *args):
        sys.stderr.write("stub-server %s %s\n" % (self.headers.get("Host"), fmt % args))


def stop_with_parent():
    sys.stdin.buffer.read()
    os._exit(0)


if __name__ == "__main__":
    if len(sys.argv) > 2:
        app_version = sys.argv[2]
    server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1]) if len(sys.argv) > 1 else 8765), Handler)
    print("listening %d" % server.server_address[1], flush=True)
    if stat.S_ISFIFO(os.fstat(0).st_mode):
        threading.Thread(target=stop_with_parent, daemon=True).start()
    server.serve_forever()
