#!/usr/bin/env python3
# Stand-in for the two web services the app calls (servicios.example and clientes.example), which
# can't be had here. One HTTPS server on 127.0.0.1:443 answers both paths from datos.json, filtering
# its rows by the request's parameters. A self-signed certificate for both names is made at the first
# run in target/stub, with the truststore (password stubpass) that the JVM is pointed at.
import json, os, ssl, subprocess, sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

AQUI = os.path.dirname(os.path.abspath(__file__))
STUB = os.path.join(AQUI, "..", "target", "stub")
DATOS = json.load(open(os.path.join(AQUI, "datos.json"), encoding="utf-8"))


def certificado():
    os.makedirs(STUB, exist_ok=True)
    cert, clave = os.path.join(STUB, "cert.pem"), os.path.join(STUB, "key.pem")
    almacen = os.path.join(STUB, "truststore.p12")
    if not os.path.exists(almacen):
        subprocess.run(["openssl", "req", "-x509", "-newkey", "rsa:2048", "-nodes", "-days", "365",
                        "-keyout", clave, "-out", cert, "-subj", "/CN=servicios.example",
                        "-addext", "subjectAltName=DNS:servicios.example,DNS:clientes.example"],
                       check=True, capture_output=True)
        subprocess.run(["keytool", "-importcert", "-noprompt", "-alias", "stub", "-file", cert,
                        "-keystore", almacen, "-storetype", "PKCS12", "-storepass", "stubpass"],
                       check=True, capture_output=True)
    return cert, clave


class Servicios(BaseHTTPRequestHandler):
    def responder(self, filas):
        cuerpo = json.dumps(filas).encode()
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(cuerpo)))
        self.end_headers()
        self.wfile.write(cuerpo)

    def do_GET(self):
        url = urlsplit(self.path)
        if url.path != "/login/obtener_cliente.php":
            return self.send_error(404)
        buscar = parse_qs(url.query).get("buscar", [""])[0]
        self.responder([c for c in DATOS["clientes"] if str(c["jlv_dni"]) == buscar])

    def do_POST(self):
        if urlsplit(self.path).path != "/webservices/tablajsonencodeempresas.php":
            return self.send_error(404)
        largo = int(self.headers.get("Content-Length", 0))
        p = {k: v[0] for k, v in parse_qs(self.rfile.read(largo).decode()).items()}
        filas = DATOS.get(p.get("tabla"), [])
        campo = p.get("filtrocampo")
        self.responder([f for f in filas if str(f.get(campo)) == p.get("filtrovalor")
                        and f.get("empresa") == p.get("empresa")])


if __name__ == "__main__":
    cert, clave = certificado()
    servidor = ThreadingHTTPServer(("127.0.0.1", 443), Servicios)
    contexto = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    contexto.load_cert_chain(cert, clave)
    servidor.socket = contexto.wrap_socket(servidor.socket, server_side=True)
    print("servidor listo", flush=True)
    servidor.serve_forever()
