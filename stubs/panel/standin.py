#!/usr/bin/env python3
"""Stand-in alarm panel (a device, not rebuilt): the main program. It stands in for
- an alarm panel's TCP port 9009 (the port the program's ProtocoloIpLocal and its network search use),
  including the raw C4 (MAC) and C2 (model name) frames of the network search;
- an IP receiver's port that the panel is connected to (E0, E3, E4, EA handshake, then the panel's
  frames pass through);
- the cloud relay's port 8080 (ProtocoloCloud's iSecNet and AMT8000 handshakes, checked against the
  panel's MAC, then the panel's frames pass through).
All three lead to the same panel object, so its state is shared across all ways in. The panel itself
is isecnet.py (iSecNet family) or amt8000.py (AMT8000/9000 family), chosen by --model.
Each listener serves one client at a time; each connection runs in its own thread.

    python3 stubs/panel/standin.py --model AMT2018ESMART [--firmware 5.0] [--password 1234]
        [--mac 02A0B0C0D0E0] [--host 127.0.0.1] [--port 9009] [--receiver-port 9010]
        [--cloud-port 8080] [--account 1234] [--open-zones 3,5] [--triggered-zones 2]
        [--wifi "Casa-2G:-48,Loja:-71"] [-v]
"""

import argparse
import ipaddress
import os
import socket
import sys
import threading
import time
import traceback

sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))

import frames      # noqa: E402
import isecnet     # noqa: E402

RECEIVER_CHANNEL = 0x45       # the receiver sees the panel online on its Ethernet channel
APPLICATION_ID = 1            # the program identifies itself with application id 1 (E0)


def log(msg):
    sys.stderr.write('%s %s\n' % (time.strftime('%H:%M:%S'), msg))
    sys.stderr.flush()


def pick_module(model):
    if model in isecnet.MODELS:
        return isecnet, 'isecnet'
    try:
        import amt8000
    except ImportError as e:
        if getattr(e, 'name', None) == 'amt8000':
            sys.exit('model %r is not an iSecNet model (%s), and stubs/panel/amt8000.py (the '
                     'AMT8000/9000 family) is missing' % (model, ', '.join(sorted(isecnet.MODELS))))
        raise
    if model in amt8000.MODELS:
        return amt8000, 'amt8000'
    sys.exit('unknown model %r; known: %s' % (model, ', '.join(sorted(list(isecnet.MODELS) + list(amt8000.MODELS)))))


def zone_mask(text):
    m = 0
    for part in filter(None, (text or '').split(',')):
        z = int(part)
        if not 1 <= z <= 48:
            raise argparse.ArgumentTypeError('zones are 1..48')
        m |= 1 << (z - 1)
    return m


def wifi_networks(text):
    """'Casa-2G:-48,Loja:-71' (SSID:dBm, ...) -> [(b'Casa-2G', -48), (b'Loja', -71)], strongest first."""
    nets = []
    for part in filter(None, (text or '').split(',')):
        ssid, _, dbm = part.rpartition(':')
        try:
            ssid, dbm = ssid.encode('latin-1'), int(dbm)
        except (UnicodeEncodeError, ValueError):
            raise argparse.ArgumentTypeError('networks are SSID:dBm, e.g. Casa-2G:-48')
        if not 1 <= len(ssid) <= 32 or not -100 <= dbm <= 0:
            raise argparse.ArgumentTypeError('an SSID is 1..32 characters, a signal -100..0 dBm')
        nets.append((ssid, dbm))
    return sorted(nets, key=lambda n: -n[1])


class Standin:
    def __init__(self, panel, family, args):
        self.panel = panel
        self.family = family
        self.args = args
        self.lock = threading.Lock()

    # ---- the panel, shared by every connection ---------------------------------------------

    def to_panel(self, frame, conn):
        with self.lock:
            conn['panel'] = True
            reply = self.panel.handle(frame)
            hang = bool(getattr(self.panel, 'hangup', False))
            self.panel.hangup = False
        return reply, hang

    def panel_gone(self):
        with self.lock:
            done = getattr(self.panel, 'disconnected', None)
            if done:
                done()

    # ---- front ends: each returns (reply, close_after) ---------------------------------------

    def on_panel_port(self, frame, conn):
        if len(frame) == 3 and frame[0] == 1 and frame[1] in (0xC4, 0xC2):
            if frame[1] == 0xC4:                    # network search: MAC
                return frames.isecnet(0xC4, self.panel.mac), False
            name = self.panel.name.encode('ascii', 'replace')[:17]
            return frames.isecnet(0xC2, name), False    # network search: model name
        return self.to_panel(frame, conn)

    def on_receiver_port(self, frame, conn):
        cmd, data = (frame[1], frame[2:-1]) if not frames.is_amt8000(frame) else (None, b'')
        if cmd == 0xE0:                             # is the receiver there? (application id)
            return frames.isecnet(0xE0, bytes([data[0] if data else 0])), False
        if cmd in (0xE3, 0xE4):                     # account online on channel? / open account
            channel, account = (data[0] if data else 0), bytes(data[1:]).rstrip(b'\x00')
            wanted = self.args.account
            found = channel == RECEIVER_CHANNEL and (wanted is None or account == wanted.upper().encode())
            if cmd == 0xE4:
                conn['open'] = found
            return frames.isecnet(cmd, b'\x01' if found else b'\x00'), False
        if cmd == 0xEA:                             # monitoring company code (5 ASCII digits)
            ok = len(data) == 5 and data.isdigit()
            return frames.isecnet(0xEA, b'\x01' if ok else b'\x00'), False
        if not conn.get('open'):
            log('receiver: frame before an account was opened, dropped')
            return None, False
        return self.to_panel(frame, conn)

    def on_cloud_port(self, frame, conn):
        if conn.get('bound'):
            return self.to_panel(frame, conn)
        mac_hex = self.panel.mac.hex().upper()
        if not frames.is_amt8000(frame) and frame[1] == 0xE5:
            # iSecNet form: 12 E5 04 00x8 MAC(6) 00 45 cks
            data = frame[2:-1]
            ok = self.family == 'isecnet' and len(data) >= 15 and bytes(data[9:15]) == self.panel.mac
            log('cloud: iSecNet panel %s requested: %s' % (bytes(data[9:15]).hex().upper(),
                                                         'bound' if ok else 'not here'))
            if ok:
                conn['bound'] = True
                return b'\xFE', False
            return frames.isecnet(0xE5, b'\x00'), False
        if frames.is_amt8000(frame):
            cmd, data = frames.parse_amt8000(frame)
            if cmd == 0x30F6:                       # AMT8000 form, step 1
                return frames.amt8000(0xF0FE, h3=0xF1), False
            if cmd == 0xFFF0:                       # bind "AMT8000-" + MAC
                asked = bytes(data).decode('ascii', 'replace')
                ok = self.family == 'amt8000' and asked.upper() == 'AMT8000-' + mac_hex
                log('cloud: %s requested: %s' % (asked, 'bound' if ok else 'not here'))
                if ok:
                    conn['bound'] = True
                    return frames.amt8000(0xF0FE, h3=0xF1), False
                return frames.amt8000(0xF0FD, b'\x04', h3=0xF1), False
        log('cloud: frame before the handshake, dropped')
        return None, False

    # ---- listeners -------------------------------------------------------------------------

    def serve(self, sock, peer, kind, handler, busy):
        conn = {}
        log('%s: %s:%d connected' % (kind, peer[0], peer[1]))
        buf = b''
        try:
            sock.setsockopt(socket.IPPROTO_TCP, socket.TCP_NODELAY, 1)
            while True:
                chunk = sock.recv(4096)
                if not chunk:
                    break
                buf += chunk
                closing = False
                while not closing:
                    n = frames.frame_length(buf)
                    if not n:
                        break
                    frame, buf = buf[:n], buf[n:]
                    if self.args.verbose:
                        log('%s rx %s' % (kind, frame.hex(' ')))
                    try:
                        reply, closing = handler(frame, conn)
                    except Exception:               # a stand-in fault: say so, keep serving
                        log('%s: fault answering %s\n%s' % (kind, frame.hex(' '), traceback.format_exc()))
                        reply, closing = None, False
                    if reply is not None:
                        if self.args.verbose:
                            log('%s tx %s' % (kind, reply.hex(' ')))
                        sock.sendall(reply)
                    elif self.args.verbose:
                        log('%s    (no reply)' % kind)
                if closing:
                    log('%s: hang-up' % kind)
                    break
        except OSError as e:
            log('%s: %s' % (kind, e))
        finally:
            sock.close()
            if conn.get('panel'):
                self.panel_gone()
            busy.clear()
            log('%s: %s:%d closed' % (kind, peer[0], peer[1]))

    def listen(self, port, kind, handler):
        srv = socket.socket(socket.AF_INET6 if ':' in self.args.host else socket.AF_INET)
        srv.setsockopt(socket.SOL_SOCKET, socket.SO_REUSEADDR, 1)
        srv.bind((self.args.host, port))
        srv.listen(8)
        log('%s listening on %s:%d' % (kind, self.args.host, port))
        busy = threading.Event()

        def loop():
            while True:
                sock, peer = srv.accept()
                for _ in range(40):                 # let a closing connection finish first
                    if not busy.is_set():
                        break
                    time.sleep(0.05)
                if busy.is_set():                   # one client at a time
                    log('%s: %s busy, refused %s' % (kind, kind, peer[0]))
                    sock.close()
                    continue
                busy.set()
                threading.Thread(target=self.serve, args=(sock, peer, kind, handler, busy),
                                 daemon=True).start()

        threading.Thread(target=loop, daemon=True).start()


def main(argv=None):
    p = argparse.ArgumentParser(description='Stand-in alarm panel for the program\'s own protocol code.')
    p.add_argument('--model', required=True, help='AMT2018EG, AMT2018ESMART or AMT1000SMART (iSecNet), or an amt8000.py model')
    p.add_argument('--firmware', help='firmware version, e.g. 5.2')
    p.add_argument('--password', default='1234', help='remote access password the panel accepts (default 1234)')
    p.add_argument('--mac', default='02A0B0C0D0E0', help='panel MAC, 12 hex digits')
    p.add_argument('--host', default='127.0.0.1', help='address to listen on (default 127.0.0.1)')
    p.add_argument('--port', type=int, default=9009, help='panel port (default 9009; 0 = off)')
    p.add_argument('--receiver-port', type=int, default=9010, help='IP receiver port (default 9010; 0 = off)')
    p.add_argument('--cloud-port', type=int, default=8080, help='cloud relay port (default 8080; 0 = off)')
    p.add_argument('--account', help='receiver account the panel reports under (default: any)')
    p.add_argument('--open-zones', type=zone_mask, default=0, help='zones open at start, e.g. 3,5 (iSecNet)')
    p.add_argument('--triggered-zones', type=zone_mask, default=0, help='zones triggered at start (iSecNet)')
    p.add_argument('--wifi', type=wifi_networks, default=[], help='Wi-Fi networks in reach, SSID:dBm, e.g. "Casa-2G:-48,Loja:-71" (AMT8000 family)')
    p.add_argument('-v', '--verbose', action='store_true', help='log every frame')
    args = p.parse_args(argv)

    mac = args.mac.replace(':', '').replace('-', '')
    if len(mac) != 12:
        p.error('--mac needs 12 hex digits')
    module, family = pick_module(args.model)
    try:
        panel = module.__dict__[{'isecnet': 'IsecNetPanel', 'amt8000': 'Amt8000Panel'}[family]](
            args.model, args.firmware, args.password, bytes.fromhex(mac))
    except ValueError as e:
        p.error(str(e))
    if family == 'isecnet':
        panel.open_zones, panel.triggered = args.open_zones, args.triggered_zones
        panel.siren = bool(args.triggered_zones)
    else:
        panel.wifi = args.wifi
    try:
        addr = ipaddress.ip_address(args.host)
        if addr.version == 4 and hasattr(panel, 'ip'):
            panel.ip = addr.packed
    except ValueError:
        pass

    s = Standin(panel, family, args)
    log('panel %s (%s), MAC %s, password %s' % (panel.name, args.model, mac.upper(), args.password))
    if args.port:
        s.listen(args.port, 'panel', s.on_panel_port)
    if args.receiver_port:
        s.listen(args.receiver_port, 'receiver', s.on_receiver_port)
    if args.cloud_port:
        s.listen(args.cloud_port, 'cloud', s.on_cloud_port)
    try:
        while True:
            time.sleep(3600)
    except KeyboardInterrupt:
        pass


if __name__ == '__main__':
    main()
