#!/usr/bin/env python3
"""Stand-in for the app's admission web server, used for tests and local runs.

It answers the endpoints the Android app calls, computing every answer from the
posted form fields and a JSON data file.

Usage:
    python3 stubs/admission_server.py PORT [DATA_FILE]

Listens on 127.0.0.1:PORT. DATA_FILE defaults to admission_data.json beside this
script. Applicant photos are served from the photos/ folder beside this script.
Point the app's server root at http://127.0.0.1:PORT/ (or the emulator's host
address) to use it.

Endpoints (form-encoded POST, JSON answers):
    /noticeapp/php/ui/applicantlogin/applicant_login.php
    /noticeapp/php/ui/applicantlogin/get_applied_units_of_an_applicant.php
    /noticeapp/php/ui/noticeboard/get_notice_category.php
    /noticeapp/php/ui/noticeboard/get_all_notices.php
    /noticeapp/php/ui/result/get_result_url.php
GET:
    /applicantapplication/assets/applicantphoto/<file>   (PNG from photos/)
    /<result url from the data>                          (when it is relative)
"""

import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
PHOTO_DIR = os.path.join(HERE, "photos")
API = "/noticeapp/php/ui/"
PHOTO_PREFIX = "/applicantapplication/assets/applicantphoto/"
ATTACHMENT_DIR = "noticeboard/attachments/"

# Form fields the login posts; each must equal the applicant's value of the same name.
LOGIN_FIELDS = ("hboardno", "hpassyear", "hrollno", "sboardno", "spassyear", "srollno", "phone")
UNIT_FLAGS = ("isApplied", "isPaid", "isSeatplanavailable", "isAdmitcardavailable")
UNIT_OPTIONAL = ("unitdescription", "seatplandescription", "admitdescription", "exam_roll")

DATA = {}


def is_absolute(url):
    return "://" in url


class Handler(BaseHTTPRequestHandler):
    server_version = "AdmissionStub/1.0"

    # ---- helpers -------------------------------------------------------

    def root(self):
        host = self.headers.get("Host") or "%s:%d" % self.server.server_address[:2]
        return "http://" + host + "/"

    def send(self, status, body, content_type):
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        if self.command != "HEAD":
            self.wfile.write(body)

    def send_json(self, obj, status=200):
        body = json.dumps(obj, ensure_ascii=False).encode("utf-8")
        self.send(status, body, "application/json; charset=utf-8")

    def not_found(self):
        self.send_json({"error": True, "message": "Not found"}, 404)

    def form(self):
        length = int(self.headers.get("Content-Length") or 0)
        raw = self.rfile.read(length).decode("utf-8", "replace") if length > 0 else ""
        return {k: v[0] for k, v in parse_qs(raw, keep_blank_values=True).items()}

    def log_message(self, fmt, *args):
        sys.stderr.write("%s %s\n" % (self.address_string(), fmt % args))

    # ---- routing -------------------------------------------------------

    def do_POST(self):
        path = urlsplit(self.path).path
        routes = {
            "applicantlogin/applicant_login.php": self.login,
            "applicantlogin/get_applied_units_of_an_applicant.php": self.applied_units,
            "noticeboard/get_notice_category.php": self.notice_categories,
            "noticeboard/get_all_notices.php": self.all_notices,
            "result/get_result_url.php": self.result_url,
        }
        handler = routes.get(path[len(API):]) if path.startswith(API) else None
        if handler is None:
            self.form()  # drain the body
            return self.not_found()
        handler(self.form())

    def do_GET(self):
        path = unquote(urlsplit(self.path).path)
        if path.startswith(PHOTO_PREFIX):
            return self.photo(path[len(PHOTO_PREFIX):])
        result = DATA.get("result") or {}
        url = result.get("url") or ""
        if url and not is_absolute(url) and "page" in result \
                and path == "/" + urlsplit(url).path.lstrip("/"):
            return self.send(200, result["page"].encode("utf-8"), "text/html; charset=utf-8")
        self.not_found()

    do_HEAD = do_GET

    # ---- endpoints -----------------------------------------------------

    def login(self, form):
        for applicant in DATA.get("applicants", []):
            if all(f in form and form[f] == str(applicant.get(f, "")) for f in LOGIN_FIELDS):
                return self.send_json({
                    "error": False,
                    "data": {
                        "primaryinfo": {"applicantno": int(applicant["applicantno"])},
                        "boardresult": {k: applicant[k] for k in ("name", "fname", "mname", "dob")},
                        "applicantboardresult": {"photourl": applicant["photourl"]},
                    },
                })
        self.send_json({"error": True, "message": "No applicant found with the given information"})

    def applied_units(self, form):
        try:
            number = int(form.get("applicantno", "").strip())
        except ValueError:
            number = None
        for applicant in DATA.get("applicants", []):
            if number is not None and int(applicant["applicantno"]) == number:
                units = []
                for unit in applicant.get("units", []):
                    out = {"unit": unit["unit"], "examdatetime": unit.get("examdatetime", "")}
                    out.update({flag: bool(unit.get(flag, False)) for flag in UNIT_FLAGS})
                    out.update({k: unit[k] for k in UNIT_OPTIONAL if k in unit})
                    units.append(out)
                return self.send_json({"responsecode": 200, "data": units})
        self.send_json({"responsecode": 404, "message": "No applicant found with this applicant number"})

    def notice_categories(self, form):
        self.send_json({"error": False,
                        "data": [{"noticecategorytitle": t} for t in DATA.get("categories", [])]})

    def all_notices(self, form):
        base = self.root() + ATTACHMENT_DIR
        notices = []
        for notice in DATA.get("notices", []):
            files = [{"fileurl": f, "baseurl": "" if is_absolute(f) else base}
                     for f in notice.get("files", [])]
            notices.append({
                "noticeno": str(notice["noticeno"]),
                "noticetitle": notice["noticetitle"],
                "noticebody": notice.get("noticebody", ""),
                "noticepublishdate": notice["noticepublishdate"],
                "numberofattachments": len(files),
                "files": files,
                "noticecategory": [{"noticecategorytitle": c} for c in notice.get("noticecategory", [])],
            })
        self.send_json({"error": False, "data": notices})

    def result_url(self, form):
        result = DATA.get("result") or {}
        url = result.get("url")
        if not url:
            return self.send_json({"error": True, "message": "Result is not published yet"})
        answer = {"error": False,
                  "result_url": url if is_absolute(url) else self.root() + url.lstrip("/")}
        if "tab_title" in result:
            answer["tab_title"] = result["tab_title"]
        self.send_json(answer)

    def photo(self, name):
        name = os.path.basename(name)
        path = os.path.join(PHOTO_DIR, name)
        if not name or name.startswith(".") or not os.path.isfile(path):
            return self.not_found()
        with open(path, "rb") as f:
            body = f.read()
        kind = "image/png" if name.lower().endswith(".png") else "application/octet-stream"
        self.send(200, body, kind)


def main(argv):
    if len(argv) not in (2, 3) or not argv[1].isdigit():
        sys.exit("usage: python3 %s PORT [DATA_FILE]" % argv[0])
    data_file = argv[2] if len(argv) == 3 else os.path.join(HERE, "admission_data.json")
    with open(data_file, encoding="utf-8") as f:
        DATA.update(json.load(f))
    server = ThreadingHTTPServer(("127.0.0.1", int(argv[1])), Handler)
    print("listening on http://127.0.0.1:%d/ (data: %s)" % (server.server_address[1], data_file),
          flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        server.server_close()


if __name__ == "__main__":
    main(sys.argv)
