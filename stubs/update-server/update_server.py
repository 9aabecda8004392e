#!/usr/bin/env python3
"""Stand-in for the firmware update server of UpdateMitebex (see README.md).

GET /            a page whose first <p> holds the address of the newest firmware file of FOLDER,
                 named in the form the app parses: .../V<version>S<size>.bin
GET /firmware/V<version>S<size>.bin
                 the bytes of that file.
The newest file is the one whose name carries the highest version (V<digits and dots>, e.g.
controllerV1.2.4.bin); <size> is its length in bytes. The address in the page uses the host the
request came to, so the app reaches the file the way it reached the page.
"""
import argparse
import os
import re
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

VERSION = re.compile(r"V(\d+(?:\.\d+)*)")


def firmware_files(folder):
    """(version tuple, version text, path) of each .bin file of folder whose name has a version."""
    found = []
    for name in os.listdir(folder):
        path = os.path.join(folder, name)
        match = VERSION.search(name)
        if name.endswith(".bin") and match and os.path.isfile(path):
            text = match.group(1)
            found.append((tuple(int(p) for p in text.split(".")), text, path))
    return found


def newest(folder):
    files = firmware_files(folder)
    return max(files) if files else None


class Handler(BaseHTTPRequestHandler):
    folder = "."

    def send(self, code, body, content_type):
        self.send_response(code)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        latest = newest(self.folder)
        if self.path.startswith("/firmware/"):
            if latest is None:
                return self.send(404, b"no firmware\n", "text/plain")
            _, text, path = latest
            size = os.path.getsize(path)
            if self.path != "/firmware/V%sS%d.bin" % (text, size):
                return self.send(404, b"not the newest firmware\n", "text/plain")
            with open(path, "rb") as f:
                return self.send(200, f.read(), "application/octet-stream")
        if latest is None:
            return self.send(200, b"<html><body>no firmware</body></html>\n", "text/html")
        _, text, path = latest
        host = self.headers.get("Host") or "%s:%d" % self.server.server_address[:2]
        address = "http://%s/firmware/V%sS%d.bin" % (host, text, os.path.getsize(path))
        page = "<html><body><p>%s</p></body></html>\n" % address
        self.send(200, page.encode("utf-8"), "text/html")

    def log_message(self, fmt, *args):
        sys.stderr.write("update-server: " + fmt % args + "\n")


def main():
    parser = argparse.ArgumentParser(description=__doc__, formatter_class=argparse.RawDescriptionHelpFormatter)
    parser.add_argument("folder", help="folder of firmware files, e.g. controllerV1.2.4.bin")
    parser.add_argument("--bind", default="127.0.0.1", help="address to listen on (default 127.0.0.1)")
    parser.add_argument("--port", type=int, default=0, help="port (default: a free one, printed at start)")
    args = parser.parse_args()
    Handler.folder = args.folder
    server = ThreadingHTTPServer((args.bind, args.port), Handler)
    host, port = server.server_address[:2]
    print("update page: http://%s:%d/" % (host, port), flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
