#!/usr/bin/env python3
"""Stand-in for the app's API server (the real one is PHP over a database and can't be had here).

Serves POST form requests under /demo/app/ on 127.0.0.1 at the port given as the only argument,
from an in-memory SQLite database loaded from api_seed.sql beside this file. Every answer is a JSON
object with "error" and, on error, "message". Dates come and go as d-M-yyyy; ranges are inclusive
and an empty filter means all.
"""
import json
import os
import sqlite3
import sys
from datetime import date
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs

db = sqlite3.connect(":memory:")
db.row_factory = sqlite3.Row
with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "api_seed.sql")) as seed:
    db.executescript(seed.read())


class ApiError(Exception):
    pass


def to_iso(text):
    """d-M-yyyy (zero padding allowed) to yyyy-mm-dd; empty stays empty."""
    if not text:
        return ""
    try:
        d, m, y = (int(part) for part in text.split("-"))
        return date(y, m, d).isoformat()
    except ValueError:
        raise ApiError("Invalid date " + text)


def to_app(iso):
    d = date.fromisoformat(iso)
    return "%d-%d-%d" % (d.day, d.month, d.year)


def rows(sql, *args):
    return [dict(r) for r in db.execute(sql, args)]


def need(rows_found, message):
    if not rows_found:
        raise ApiError(message)
    return rows_found


def ranged(sql, args, column, p, filters):
    """Adds the date range fdt..tdt and each non-empty (form key, column) filter to a query."""
    for key, col in filters:
        if p(key):
            sql += " AND %s = ?" % col
            args.append(p(key))
    for key, op in (("fdt", ">="), ("tdt", "<=")):
        if p(key):
            sql += " AND %s %s ?" % (column, op)
            args.append(to_iso(p(key)))
    return rows(sql, *args)


def chk_server(p):
    return {}


def verify(p):
    user = need(rows("SELECT username, name, mob, mailadres, password, userlevel FROM users"
                     " WHERE username = ? AND password = ?", p("unm"), p("pwd")),
                "Invalid username or password")
    return user[0]


def home(p):
    return {"menu": need(rows("SELECT sl, title FROM menu WHERE lvl = ? ORDER BY ord", p("lvl")),
                         "No menu found for this user")}


def dist_list(p):
    return {"dst_details": need(rows("SELECT sl, nm FROM distributors WHERE unm = ? ORDER BY sl", p("unm")),
                                "No distributor found")}


def cust_list(p):
    return {"cust_details": need(rows("SELECT c.sl, c.nm FROM customers c JOIN distributors d ON d.sl = c.dsl"
                                      " WHERE c.dsl = ? AND d.unm = ? ORDER BY c.sl", p("dsl"), p("unm")),
                                 "No customer found")}


def retail(p):
    need(rows("SELECT sl FROM distributors WHERE sl = ? AND unm = ?", p("dsl"), p("unm")), "Unknown distributor")
    if not p("nm") or not p("mob"):
        raise ApiError("Name and mobile number are required")
    if rows("SELECT sl FROM customers WHERE mob = ?", p("mob")):
        raise ApiError("Mobile number already exists")
    db.execute("INSERT INTO customers (nm, mob, dsl, snm, eby) VALUES (?, ?, ?, ?, ?)",
               (p("nm"), p("mob"), p("dsl"), p("snm"), p("eby")))
    return {}


def order_list(p):
    found = ranged("SELECT o.blno, o.dt, d.nm, o.inv, o.stat, c.nm AS rnm FROM orders o"
                   " JOIN distributors d ON d.sl = o.dsl JOIN customers c ON c.sl = o.rsl WHERE o.unm = ?",
                   [p("unm")], "o.dt", p, (("cid", "o.dsl"), ("rsl", "o.rsl")))
    found.sort(key=lambda o: (o["dt"], o["blno"]), reverse=True)
    for order in need(found, "No order found"):
        order["dt"] = to_app(order["dt"])
    return {"order": found}


def order_details(p):
    return {"order_details": need(rows("SELECT l.cat, l.scat, l.pnm, l.qty FROM order_lines l"
                                       " JOIN orders o ON o.blno = l.blno WHERE l.blno = ? AND o.unm = ?",
                                       p("blno"), p("unm")), "No order details found")}


def pmnt(p):
    need(rows("SELECT c.sl FROM customers c JOIN distributors d ON d.sl = c.dsl"
              " WHERE c.sl = ? AND c.dsl = ? AND d.unm = ?", p("csl"), p("dsl"), p("unm")),
         "This customer is not of the chosen distributor")
    try:
        amount = int(float(p("amnt")))
    except ValueError:
        raise ApiError("Invalid amount")
    user = need(rows("SELECT brncd FROM users WHERE username = ?", p("unm")), "Unknown user")[0]
    db.execute("INSERT INTO payments (brncd, dt, dsl, csl, amnt, nrtn, stat, snm, eby, unm)"
               " VALUES (?, ?, ?, ?, ?, ?, 'Pending', ?, ?, ?)",
               (user["brncd"], to_iso(p("dt")) or date.today().isoformat(), p("dsl"), p("csl"), amount,
                p("nrtn"), p("snm"), p("eby"), p("unm")))
    return {}


def pmnt_list(p):
    found = ranged("SELECT y.sl, y.brncd, y.dt, c.nm AS cid, d.nm AS dnm, y.amnt AS tamm, y.nrtn, y.stat"
                   " FROM payments y JOIN distributors d ON d.sl = y.dsl JOIN customers c ON c.sl = y.csl"
                   " WHERE y.unm = ?", [p("unm")], "y.dt", p, (("cid", "y.dsl"), ("cust", "y.csl")))
    for payment in need(found, "No payment found"):
        payment["dt"] = to_app(payment["dt"])
    found.sort(key=lambda y: y["sl"], reverse=True)
    return {"pmnt_details": found}


SCRIPTS = {"chk_server.php": chk_server, "verify.php": verify, "home.php": home, "dist_list.php": dist_list,
           "cust_list.php": cust_list, "retail.php": retail, "order_list.php": order_list,
           "order_details.php": order_details, "pmnt.php": pmnt, "pmnt_list.php": pmnt_list}


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        prefix, _, script = self.path.partition("/demo/app/")
        if prefix or script not in SCRIPTS:
            self.send_error(404)
            return
        body = self.rfile.read(int(self.headers.get("Content-Length") or 0)).decode()
        form = parse_qs(body, keep_blank_values=True)
        try:
            answer = dict(SCRIPTS[script](lambda key: form.get(key, [""])[0].strip()), error=False)
            db.commit()
        except ApiError as e:
            answer = {"error": True, "message": str(e)}
        data = json.dumps(answer).encode()
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


if __name__ == "__main__":
    server = HTTPServer(("127.0.0.1", int(sys.argv[1])), Handler)
    print("api server on port %d" % server.server_port, flush=True)
    server.serve_forever()
