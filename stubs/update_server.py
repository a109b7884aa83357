#!/usr/bin/env python3
# Stand-in for the app's update server (CheckVersionActivity asks it): GET /version answers the app and
# bundle versions as JSON; GET /bundle.zip is a zip of the bundle folder (DIR/<appsid>/www/index.html), built on each request.
# Usage: python3 update_server.py --version 1.0 --svnversion 2 --www DIR [--port 8765]
import argparse, io, json, os, zipfile
from http.server import BaseHTTPRequestHandler, HTTPServer

p = argparse.ArgumentParser()
p.add_argument('--version', required=True)
p.add_argument('--svnversion', required=True)
p.add_argument('--www', required=True)
p.add_argument('--port', type=int, default=8765)
a = p.parse_args()
base = 'http://127.0.0.1:%d/' % a.port


def bundle():
	buf = io.BytesIO()
	with zipfile.ZipFile(buf, 'w', zipfile.ZIP_DEFLATED) as z:
		for root, _, files in os.walk(a.www):
			for f in files:
				path = os.path.join(root, f)
				z.write(path, os.path.relpath(path, a.www))
	return buf.getvalue()


class Handler(BaseHTTPRequestHandler):
	def do_GET(self):
		if self.path == '/version':
			body, kind = json.dumps({'version': a.version, 'apkurl': base + 'app.apk', 'svnversion': a.svnversion,
				'zipurl': base + 'bundle.zip'}).encode(), 'application/json'
		elif self.path == '/bundle.zip':
			body, kind = bundle(), 'application/zip'
		else:
			return self.send_error(404)
		self.send_response(200)
		self.send_header('Content-Type', kind)
		self.send_header('Content-Length', str(len(body)))
		self.end_headers()
		self.wfile.write(body)


HTTPServer(('127.0.0.1', a.port), Handler).serve_forever()
