"""Stand-in for the shop server: answers the library's four paths from its own small data.
python3 stubs/shop_server.py [PORT] [--encode]  (127.0.0.1:8080; --encode: Base64 bodies, flag "true")
"""
import base64
import json
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer

CATALOG = {
    "p1": {"productName": "60 Gems", "price": "6.00", "description": "A bag of gems"},
    "p2": {"productName": "Gold Pass", "price": "30.00", "description": "Double gold"},
}
CODES = {"WELCOME": ["g1", "g2"], "VIP": ["g3"]}
PARAMS = {"adInterval": 60, "showShop": True}


def product(pid):
    return dict(productId=pid, **CATALOG[pid])


def answer(path, req):
    if path == "/product/list":
        return [product(pid) for pid in CATALOG]
    if path == "/product/detail" and req.get("productId") in CATALOG:
        return product(req["productId"])
    if path == "/gift/exchange" and req.get("code") in CODES:
        return CODES[req["code"]]
    if path == "/operation/params":
        return PARAMS
    raise KeyError(path)


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        req = json.loads(self.rfile.read(int(self.headers.get("Content-Length", 0))) or "{}")
        try:
            body = {"status": {"code": "0", "msg": "ok"}, "data": answer(self.path, req)}
        except KeyError:
            body = {"status": {"code": "1", "msg": "unknown product, code or path"}}
        out = json.dumps(body).encode()
        if ENCODE:
            out = base64.b64encode(out)
        self.send_response(200)
        self.send_header("Content-Length", str(len(out)))
        self.end_headers()
        self.wfile.write(out)


if __name__ == "__main__":
    args = [a for a in sys.argv[1:] if a != "--encode"]
    ENCODE = "--encode" in sys.argv
    HTTPServer(("127.0.0.1", int(args[0]) if args else 8080), Handler).serve_forever()
