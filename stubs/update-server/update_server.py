#!/usr/bin/env python3
"""Stand-in for the update server (another machine, not rebuilt): the HTTPS service the program asks
for the latest version of each product (controllers/RestController.CronosEndPoint):

    GET /v1/version/<family>/<product>/<repository>/latest  ->  200 {"version": "<latest>"}

e.g. /v1/version/amt/amt2018esmart/prod/latest or /v1/version/aal/com-4gwi-un/beta/latest.
The latest version of each product comes from the settings (a small JSON file and/or --latest on
the command line); an unknown product or repository, or any other path, gets 404.
Python 3 standard library; the certificate is made with the openssl command (see make-cert.sh).

    python3 stubs/update-server/update_server.py [--host 127.0.0.80] [--port 443]
        [--settings stubs/update-server/versions.json] [--latest amt2018esmart=5.4 ...]
        [--cert-dir stubs/update-server/cert] [-v]
"""

import argparse
import http.server
import json
import os
import re
import ssl
import subprocess
import sys
import threading
import time

HERE = os.path.dirname(os.path.abspath(__file__))
PATH = re.compile(r'^/v1/version/([^/]+)/([^/]+)/([^/]+)/latest/?$')


def log(msg):
    sys.stderr.write('%s update-server: %s\n' % (time.strftime('%H:%M:%S'), msg))
    sys.stderr.flush()


def load_settings(path, overrides):
    """{key: version}; a key is "product" (every repository) or "product/repository"."""
    latest = {}
    if path:
        with open(path, encoding='utf-8') as f:
            for key, value in json.load(f).items():
                if not key.startswith('_'):
                    latest[key.lower()] = str(value)
    for item in overrides or []:
        key, sep, value = item.partition('=')
        if not sep or not key or not value:
            raise ValueError('--latest needs PRODUCT[/REPOSITORY]=VERSION, got %r' % item)
        latest[key.strip().lower()] = value.strip()
    return latest


def latest_version(latest, product, repository):
    product, repository = product.lower(), repository.lower()
    return latest.get(product + '/' + repository, latest.get(product))


def ensure_certificate(cert_dir):
    """server.pem / server.key for api.updates.example; made once with make-cert.sh (openssl)."""
    cert, key = os.path.join(cert_dir, 'server.pem'), os.path.join(cert_dir, 'server.key')
    if not (os.path.isfile(cert) and os.path.isfile(key)):
        subprocess.run(['sh', os.path.join(HERE, 'make-cert.sh'), cert_dir], check=True)
    return cert, key


class Handler(http.server.BaseHTTPRequestHandler):
    server_version = 'update-server-standin'
    latest = {}
    verbose = False

    def do_GET(self):
        m = PATH.match(self.path.split('?', 1)[0])
        version = latest_version(self.latest, m.group(2), m.group(3)) if m else None
        if version is None:
            what = 'unknown path' if not m else 'no version for %s/%s' % (m.group(2), m.group(3))
            self.reply(404, {'error': what})
        else:
            self.reply(200, {'version': version})

    def reply(self, status, body):
        data = json.dumps(body).encode('utf-8')
        self.send_response(status)
        self.send_header('Content-Type', 'application/json')
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)
        log('%s %s -> %d %s' % (self.command, self.path, status, data.decode()))

    def log_message(self, fmt, *args):
        if self.verbose:
            log(fmt % args)


def main(argv=None):
    p = argparse.ArgumentParser(description='Stand-in for the update server (latest product versions over HTTPS).')
    p.add_argument('--host', default='127.0.0.1', help='address to listen on (default 127.0.0.1)')
    p.add_argument('--port', type=int, default=443, help='port (default 443, the port of the https:// names)')
    p.add_argument('--settings', default=os.path.join(HERE, 'versions.json'),
                   help='JSON file {"product[/repository]": "version"} (default versions.json; "" = none)')
    p.add_argument('--latest', action='append', metavar='PRODUCT[/REPO]=VERSION',
                   help='latest version of a product, over the settings file (repeatable)')
    p.add_argument('--cert-dir', default=os.path.join(HERE, 'cert'), help='server.pem and server.key (made if missing)')
    p.add_argument('-v', '--verbose', action='store_true', help='log every request line')
    args = p.parse_args(argv)

    try:
        Handler.latest = load_settings(args.settings, args.latest)
    except (OSError, ValueError) as e:
        p.error(str(e))
    Handler.verbose = args.verbose
    cert, key = ensure_certificate(args.cert_dir)

    httpd = http.server.ThreadingHTTPServer((args.host, args.port), Handler)
    context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    context.load_cert_chain(cert, key)
    httpd.socket = context.wrap_socket(httpd.socket, server_side=True)
    for key_, value in sorted(Handler.latest.items()):
        log('latest %s = %s' % (key_, value))
    log('listening on %s:%d' % (args.host, args.port))
    t = threading.Thread(target=httpd.serve_forever, daemon=True)
    t.start()
    try:
        while t.is_alive():
            time.sleep(3600)
    except KeyboardInterrupt:
        pass
    httpd.shutdown()


if __name__ == '__main__':
    main()
