#!/usr/bin/env python3
"""Stand-in for the app's API server, which can't be had here.

Serves every endpoint of src/main/java/com/obvelia/details/interfaces/ from data.json beside
this file: GET /<endpoint>/<id>[/...] answers data[<endpoint>][<id>], and 404 when the id is
unknown. "{base}" in an answer becomes this server's own address, so that the configuracion's
"logo" entry points at /logo.png, a plain placeholder image. Listens on 127.0.0.1:PORT.

Usage: python3 stubs/api/api_server.py PORT
"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, "data.json"), encoding="utf-8") as fh:
    DATA = json.load(fh)


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        parts = self.path.strip("/").split("/")
        if parts == ["logo.png"]:
            with open(os.path.join(HERE, "logo.png"), "rb") as fh:
                return self.reply(200, fh.read(), "image/png")
        # The longest run of leading segments that names an endpoint; the segment after it is the id.
        for n in range(len(parts) - 1, 0, -1):
            table = DATA.get("/".join(parts[:n]))
            if table is not None:
                if parts[n] in table:
                    body = json.dumps(table[parts[n]]).replace("{base}", "http://" + self.headers["Host"])
                    return self.reply(200, body.encode(), "application/json")
                break
        self.reply(404, b'{"error":"not found"}', "application/json")

    def reply(self, status, body, kind):
        self.send_response(status)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == "__main__":
    ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler).serve_forever()
