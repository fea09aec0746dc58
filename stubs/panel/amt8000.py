"""Stand-in alarm panel (a device, not rebuilt): the AMT8000/AMT9000 family as the program's own
classes see it -- model/AMT8000, AMT8000PRO, AMT8000LITE, AMT9000 and Communicator4G, reached through
acesso/ProtocoloIpLocal, ProtocoloCloud and ProtocoloReceptorIP.

It answers AMT8000 frames [00 00 00 h3][len][cmd][data][cks] (raw, or inside an E7 iSecNet frame as
over an IP receiver) and the E7-wrapped iSecNet Refresh that the program sends first on a direct
connection (answered 0x80: "AMT8000 family"). Every reply is computed from the request and the
panel's state: login, status, arming, siren, PGMs, clock, an event ring fed by what happens, the
registered wireless devices, and a settings store written by the program's writes and read back by
its reads (the blank default where nothing was written). The settings layout is in
amt8000_tables.py.

Used by standin.py:  Amt8000Panel(model, firmware, password, mac).handle(frame) -> reply or None.

    python3 stubs/panel/standin.py --model AMT8000|AMT8000PRO|AMT8000LITE|AMT9000|COMMUNICATOR4G
        [--firmware 3.0.7] [--password 1234] [--mac 02A0B0C0D0E0] [--host 127.0.0.1] [-v]

Default firmware: AMT8000 3.0.7, PRO 3.3.0 (single-block status 0x0B7A), LITE 3.0.7, 4G 1.0.0,
AMT9000 1.0.0. In the program, register the client with the same model ("AMT 8000", "AMT 8000 PRO",
"AMT 8000 LITE", "AMT 9000", "COMUNICADOR 4G WI-FI") and password; it logs in as the remote user
(AMT9000 password type 12). Choices a device would make and this stand-in makes plainly:
- arming partition n needs partitioning on (general settings bit 0), and no open, unbypassed zone;
- pairing a wireless device completes on the second poll, as if the device had sent its code
  (registered sensors report model 80, door sensor, firmware 1.0.0);
- the AMT9000 starts with keypad XAT 1 and expander XEZ 1 on its bus; reset option 0x53 reboots it
  (no reply, the link drops); the other reset options put their settings back to the blank default;
- firmware update (AMT8000, PRO, LITE, Communicator 4G): the newest firmware the panel knows of is the
  running one plus one in the last place (3.0.7 -> 3.0.8; 0x4994/0x5994 report it); a download
  (0x4992) runs for DOWNLOAD_SECONDS, progress 0x5992 counts steps 0..19 (5 % each), then 60 =
  downloaded (58 = already up to date); the AMT8000, a PRO/LITE below 3.2.4 and the 4G install on
  0x0993, later PRO/LITE by themselves; the new firmware runs once the session has ended (the panel
  restarts). The AMT9000 has nothing to update (its commands are refused);
- the Wi-Fi networks in reach are the ones `wifi` names (standin.py --wifi), none by default; the
  panel is on Wi-Fi (status 0x0B71 / 0x0B7A) while the SSID it stores names one of them;
- no event pictures.
"""

import calendar
import datetime
import hashlib
import os
import sys
import time

sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))

import frames                     # noqa: E402
import amt8000_tables as T        # noqa: E402

MODELS = {
    'AMT8000': 0x01, 'AMT8000PRO': 0x8A, 'AMT8000LITE': 0x8B, 'COMMUNICATOR4G': 0x38, 'AMT9000': 0x90,
    # the program's model names, accepted as well
    'AMT 8000': 0x01, 'AMT 8000 PRO': 0x8A, 'AMT 8000 LITE': 0x8B, 'COMUNICADOR 4G WI-FI': 0x38,
    'AMT 9000': 0x90,
}
CANONICAL = {'AMT 8000': 'AMT8000', 'AMT 8000 PRO': 'AMT8000PRO', 'AMT 8000 LITE': 'AMT8000LITE',
             'COMUNICADOR 4G WI-FI': 'COMMUNICATOR4G', 'AMT 9000': 'AMT9000'}
NAMES = {'AMT8000': 'AMT 8000', 'AMT8000PRO': 'AMT 8000 PRO', 'AMT8000LITE': 'AMT 8000 LITE',
         'COMMUNICATOR4G': 'COMUNICADOR 4G WI-FI', 'AMT9000': 'AMT 9000'}
DEFAULT_FIRMWARE = {'AMT8000': '3.0.7', 'AMT8000PRO': '3.3.0', 'AMT8000LITE': '3.0.7',
                    'COMMUNICATOR4G': '1.0.0', 'AMT9000': '1.0.0'}

ACK, NACK = 0xF0FE, 0xF0FD
# NACK codes (AMT8000.getMotivoNack)
N_BYTES_PARAM, N_INDEX, N_BAD_TYPE = 0x03, 0x05, 0x15
N_NO_PARTITION, N_NOT_PARTITIONED, N_OPEN_ZONES = 0x1A, 0x26, 0x27
N_NO_PHOTO, N_NOT_ALLOWED, N_RF_EMPTY, N_RF_BUSY, N_BAD_CMD = 0x23, 0x2A, 0x2B, 0x2C, 0xFE

USER_REMOTE = 0          # user number the panel records for the program's remote commands
DOWNLOAD_SECONDS = 4.0   # how long a firmware download takes (0x4992 .. 0x5992 reports 60)
DOWNLOAD_STEPS = 20      # progress steps of 5 % that 0x5992 counts while downloading
FW_ALREADY_UPDATED, FW_DOWNLOADED = 58, 60      # 0x5992 codes (the program's 0x3A and 0x3C)
NO_REPLY = object()      # a command the panel takes without answering


def log(msg):
    sys.stderr.write('%s amt8000: %s\n' % (time.strftime('%H:%M:%S'), msg))
    sys.stderr.flush()


def bcd(v):
    return ((v // 10) % 10) << 4 | (v % 10)


def unbcd(b):
    return (b >> 4) * 10 + (b & 0x0F)


def digit_nibbles(text):
    """Decimal digits as nibbles, 0 sent as A (the panel's encoding), two per byte."""
    nib = [0xA if c == '0' else int(c) for c in text]
    if len(nib) % 2:
        nib.insert(0, 0xA)
    return bytes(nib[i] << 4 | nib[i + 1] for i in range(0, len(nib), 2))


def bits(indices, nbytes):
    """Bitmap of nbytes, bit i%8 of byte i//8 for each index."""
    out = bytearray(nbytes)
    for i in indices:
        if 0 <= i < nbytes * 8:
            out[i // 8] |= 1 << (i % 8)
    return out


def next_firmware(fw):
    """The firmware an update brings: one up in the last place (3.0.7 -> 3.0.8)."""
    parts = list(fw)
    i = len(parts) - 1
    while i > 0 and parts[i] == 255:
        parts[i] = 0
        i -= 1
    parts[i] = min(255, parts[i] + 1)
    return bytes(parts)


def parse_firmware(text, parts):
    digits = [int(p) for p in str(text).replace(',', '.').split('.') if p != '']
    if not 1 <= len(digits) <= parts or any(not 0 <= d <= 255 for d in digits):
        raise ValueError('--firmware: expected up to %d numbers like 3.0.7' % parts)
    return bytes(digits + [0] * (parts - len(digits)))


class Event:
    __slots__ = ('when', 'code', 'user_zone', 'partition')

    def __init__(self, when, code, user_zone, partition):
        self.when, self.code, self.user_zone, self.partition = when, code, user_zone, partition


class Amt8000Panel:
    def __init__(self, model, firmware, password, mac):
        model = CANONICAL.get(model, model)
        if model not in NAMES:
            raise ValueError('unknown model %r' % model)
        self.model = model
        self.code = MODELS[model]
        self.name = NAMES[model]
        self.family = {'AMT9000': '9000', 'COMMUNICATOR4G': '4g'}.get(model, '8000')
        self.firmware = parse_firmware(firmware or DEFAULT_FIRMWARE[model], 4 if self.family == '9000' else 3)
        password = str(password)
        if not password.isdigit() or not 4 <= len(password) <= 6:
            raise ValueError('--password: 4 to 6 digits')
        self.password = password
        if len(mac) != 6:
            raise ValueError('mac: 6 bytes')
        self.mac = bytes(mac)
        self.ip = bytes([127, 0, 0, 1])      # standin.py sets the address it listens on
        self.hangup = False

        # live state
        self.partitions = {'8000': 16, '9000': 8, '4g': 2}[self.family]
        self.zones = {'8000': 64, '9000': 244, '4g': 2}[self.family]
        self.pgms = {'8000': 16, '9000': 26, '4g': 2}[self.family]
        self.armed = [False] * (self.partitions + 1)     # index 0 = the whole panel
        self.stay = [False] * (self.partitions + 1)
        self.alarm_partitions = set()                     # partitions in alarm now
        self.alarm_memory = set()                         # partitions that had an alarm
        self._open = set()                                # open zones, 1-based (see open_zones)
        self.bypassed = set()
        self.triggered_zones = set()
        self.siren = False
        self.pgm_on = set()                               # 1-based PGM numbers
        self.clock_offset = 0.0                           # panel clock = host clock + offset
        self.ring = [None] * (8192 if self.family == '9000' else 512)
        self.ring_next = 0
        self.devices = {}                                 # device kind -> set of 0-based indices
        self.enrolling = None                             # (command kind, index, polls) while pairing
        self.rf_channel = 0
        self.bus_devices = {1, 9} if self.family == '9000' else set()   # XAT 1 and XEZ 1 on the bus
        self.tests = {}                                   # 9000 sector / battery test: cmd -> (start, max, running)
        self.sensor_test = 0                              # 8000 sensor test state (0x0520)
        self.remote_access = bytes(5)                     # 9000 remote access permission (0x0B4F/0x0B55)
        self.wifi = []                                    # Wi-Fi networks in reach: (SSID bytes, dBm), strongest first
        self.store = {}                                   # settings: read command -> bytearray
        self.pages = {}                                   # 9000 paged tables: read command -> {pos: bytearray}
        self.eeprom = None                                # Communicator 4G EEPROM image
        self.newest = next_firmware(self.firmware)        # what the update server offers the panel
        self.download_started = None                      # time.monotonic() of the 0x4992 in progress
        self.install_ordered = False                      # 0x0993 accepted: install when the session ends
        self._event('1305', 0, 0)                         # power-up: system reset

    # ------------------------------------------------------------------------------------------
    # zone state a caller may set at start (same attributes as isecnet.py: bit masks, zone 1 = bit 0)
    # ------------------------------------------------------------------------------------------

    @staticmethod
    def _zones_of(value):
        if isinstance(value, int):
            return {i + 1 for i in range(value.bit_length()) if value >> i & 1}
        return set(value)

    @property
    def open_zones(self):
        return self._open

    @open_zones.setter
    def open_zones(self, value):
        self._open = {z for z in self._zones_of(value) if 1 <= z <= self.zones}

    @property
    def triggered(self):
        return self.triggered_zones

    @triggered.setter
    def triggered(self, value):
        """Zones in alarm: their partitions (and the panel) go into alarm, as after a real trigger."""
        for z in self._zones_of(value):
            if 1 <= z <= self.zones and z not in self.triggered_zones:
                self.triggered_zones.add(z)
                self.alarm_partitions |= {0, self._zone_partition(z)}
                self.alarm_memory |= {0, self._zone_partition(z)}
                self._event('1130', z, self._zone_partition(z))

    # ------------------------------------------------------------------------------------------
    # frames in, frames out
    # ------------------------------------------------------------------------------------------

    def handle(self, frame):
        frame = bytes(frame)
        if frames.is_amt8000(frame):
            return self._amt_frame(frame)
        if len(frame) >= 3 and frame[1] == 0xE7:
            payload = frame[2:-1]
            if frames.is_amt8000(payload) and frames.frame_length(payload) == len(payload):
                reply = self._amt_frame(payload)
                if reply is None:
                    return None
                if len(reply) > 254:
                    log('reply of %d bytes does not fit an E7 frame (receiver path)' % len(reply))
                return frames.isecnet(0xE7, reply)
            if payload and len(payload) >= 2:
                cmd, _ = frames.parse_inner(payload)
                if cmd == 0x10:                       # Refresh: this is an AMT8000-family panel
                    return frames.wrapped(0x80)
                log('iSecNet command 0x%02X is not for this panel, no reply' % cmd)
                return None
        if len(frame) >= 2 and frame[1] == 0x15:
            # iSecNet hang-up [01 15 crc crc], sent unwrapped: how the program's
            # ProtocoloConexao.desconectar leaves a Communicator 4G (it sends 0xF0F1 only to
            # AMT8000/AMT9000 objects). The frame splitter sees its first 3 bytes.
            self.hangup = True
            self.enrolling = None
            return None
        log('frame not understood, no reply: %s' % frame.hex(' '))
        return None

    def disconnected(self):
        self.enrolling = None
        self._install_downloaded()

    def _amt_frame(self, frame):
        cmd, data = frames.parse_amt8000(frame)
        h3 = frame[3]
        if frames.checksum(frame[:-1]) != frame[-1]:
            return frames.amt8000(NACK, bytes([0x01]), h3=h3)        # checksum error
        result = self._dispatch(cmd, data)
        if result is NO_REPLY:
            return None
        rcmd, rdata = result
        return frames.amt8000(rcmd, bytes(rdata), h3=h3)

    @staticmethod
    def _ack():
        return ACK, b''

    @staticmethod
    def _nack(code):
        return NACK, bytes([code])

    def _dispatch(self, cmd, data):
        if cmd == 0xF0F0:
            return self._login(data)
        if cmd == 0xF0F1:                              # the program disconnects
            self.hangup = True
            self.enrolling = None
            return self._ack()
        if cmd == 0xF0F7:                              # keep-alive
            return self._ack()
        if cmd in (0x30F6, 0xFFF0):                    # cloud set-up frames (standin.py answers them)
            return self._ack()
        handler = {'8000': self._cmd_8000, '9000': self._cmd_9000, '4g': self._cmd_4g}[self.family]
        result = handler(cmd, data)
        if result is None:
            log('command 0x%04X (%s) not handled by %s: NACK' % (cmd, data.hex(' '), self.model))
            return self._nack(N_BAD_CMD)
        return result

    # ------------------------------------------------------------------------------------------
    # login
    # ------------------------------------------------------------------------------------------

    def _login(self, data):
        self._install_downloaded()                    # a download finished after the last session
        digits = ''
        for v in data[1:7]:
            if v == 0:
                break
            digits += '0' if v == 0x0A else ('%X' % v)
        ok = digits == self._remote_password()
        fw = self.firmware[:3]
        if self.family == '9000':
            # password type 12 = remote user (AMT9000.identifyUserPasswordType); 1 = wrong password
            return 0xF0F0, bytes([12 if ok else 1, 0x90]) + fw
        return 0xF0F0, bytes([0 if ok else 1, self.code]) + fw

    def _remote_password(self):
        """The password the panel accepts from the program: --password, except on the Communicator
        4G, whose remote access password lives in its EEPROM (general block) and can be changed."""
        if self.family != '4g':
            return self.password
        g = T.EEPROM_4G_GENERAL
        raw = bytes(self._eeprom()[g + 32:g + 38]).split(b'\xFF')[0].split(b'\x00')[0]
        return raw.decode('ascii', 'replace').replace('A', '0')

    # ------------------------------------------------------------------------------------------
    # clock and events
    # ------------------------------------------------------------------------------------------

    def now(self):
        return datetime.datetime.now().replace(microsecond=0) + datetime.timedelta(seconds=round(self.clock_offset))

    def _set_clock(self, when):
        self.clock_offset = (when - datetime.datetime.now()).total_seconds()
        self._event('1625', USER_REMOTE, 0)

    @staticmethod
    def _dow_sunday0(when):
        return (when.weekday() + 1) % 7

    def _event(self, code, user_zone, partition):
        self.ring[self.ring_next] = Event(self.now(), code, user_zone, partition)
        self.ring_next = (self.ring_next + 1) % len(self.ring)

    def _pointer(self):
        """The event pointer both families report: the newest event's slot + 1 (1..ring size), i.e.
        the slot the next event goes to, counted from 0 (a full turn reports the ring size)."""
        return self.ring_next if self.ring_next else len(self.ring)

    def _record_8000(self, index):
        ev = self.ring[index] if 0 <= index < len(self.ring) else None
        head = bytes([index >> 8 & 0xFF, index & 0xFF])
        if ev is None:
            return head + b'\xFF' * 13
        w = ev.when
        uz = '%03d' % (ev.user_zone % 1000)
        scheduled = digit_nibbles(ev.code[1:4] + uz)          # 3-digit code + 3-digit user/zone
        return head + bytes([bcd(w.year % 100), bcd(w.month), bcd(w.day), bcd(w.hour), bcd(w.minute),
                             bcd(w.second)]) + digit_nibbles(ev.code) + scheduled + \
            digit_nibbles('%02d' % (ev.partition % 100)) + b'\x00'

    def _record_9000(self, slot):
        """A 16-byte event record; its number is the slot, counted from 0 like the pointer and the
        "from" of 0x3900 (the program reads further back from the oldest number it has)."""
        ev = self.ring[slot] if 0 <= slot < len(self.ring) else None
        rec = bytearray(16)
        rec[0:2] = bytes([slot >> 8 & 0xFF, slot & 0xFF])
        if ev is None:
            rec[2:4] = b'\xFF\xFF'
            return bytes(rec)
        rec[2:4] = digit_nibbles(ev.code)
        rec[4] = ev.partition & 0xFF
        rec[5] = (ev.user_zone // 100) & 0x0F
        rec[6] = ev.user_zone % 100
        rec[7:11] = calendar.timegm(ev.when.timetuple()).to_bytes(4, 'little')
        rec[11] = 0x01                                        # permission byte: 0 = event blocked
        return bytes(rec)

    # ------------------------------------------------------------------------------------------
    # arming (shared by the three models; partition 0 = whole panel)
    # ------------------------------------------------------------------------------------------

    def _partitioned(self):
        if self.family == '8000':
            return bool(self._setting_byte(0x351A, 0) & 0x01)
        if self.family == '9000':
            return bool(self._block(0x351A)[0] & 0x01)
        return True

    def _zone_partition(self, zone):
        """Partition (1..n, 0 = none) of a 1-based zone."""
        if self.family == '8000':
            p = self._setting_byte(0x3A10, zone - 1)
            return p if 1 <= p <= 16 else 0
        if self.family == '9000':
            mask = self._sector(zone)[21]
            for p in range(1, 9):
                if mask == 1 << (p - 1):
                    return p
            return 0
        return zone

    def _zone_enabled(self, zone):
        if self.family == '9000':
            return bool(self._sector(zone)[5] & 0x01)
        if self.family == '4g':
            return bool(self._eeprom()[T.EEPROM_4G_SECTORS + (0 if zone == 1 else 16)] & 0x01)
        return True

    def _used_partitions(self):
        return {p for p in (self._zone_partition(z) for z in range(1, self.zones + 1)
                            if self._zone_enabled(z)) if p}

    def _stay_zone(self, zone):
        if self.family == '8000':
            return bool(self._setting_byte(0x3A20, (zone - 1) // 8) & (1 << ((zone - 1) % 8)))
        if self.family == '9000':
            return bool(self._sector(zone)[12] & 0x08)
        return False

    def _arm(self, partition, mode):
        """partition 0xFF = all; mode 0 disarm, 1 arm, 2 stay. Returns a NACK code or None."""
        n = self.partitions
        if partition != 0xFF and not 1 <= partition <= n:
            return N_NO_PARTITION
        if mode not in (0, 1, 2):
            return N_BAD_TYPE
        if partition != 0xFF and not self._partitioned() and self.family != '4g':
            return N_NOT_PARTITIONED
        targets = list(range(0, n + 1)) if partition == 0xFF else [partition]
        if mode and any(z for z in self.open_zones - self.bypassed
                        if partition == 0xFF or self._zone_partition(z) == partition):
            return N_OPEN_ZONES
        was_stay = any(self.stay[p] for p in targets)
        for p in targets:
            self.armed[p] = mode != 0
            self.stay[p] = mode == 2
        if partition != 0xFF:                         # the panel counts as armed when all are
            used = self._used_partitions() or set(range(1, n + 1))
            self.armed[0] = all(self.armed[p] for p in used)
            self.stay[0] = self.armed[0] and any(self.stay[p] for p in used)
        if mode == 0:
            self.alarm_partitions -= set(targets)             # disarming silences the alarm
            if not self.alarm_partitions - {0}:
                self.alarm_partitions.clear()
                self.siren = False
            code = '1441' if was_stay else '1407'
        else:
            code = '3441' if mode == 2 else '3407'
        self._event(code, USER_REMOTE, 0 if partition == 0xFF else partition)
        return None

    def _clear_alarm_memory(self):
        self.alarm_memory.clear()
        self.triggered_zones.clear()
        self.alarm_partitions.clear()

    def _set_pgm(self, number, on):
        if on:
            self.pgm_on.add(number)
        else:
            self.pgm_on.discard(number)
        self._event('1422' if on else '3422', USER_REMOTE, number)

    def _bypass(self, data, zero_based):
        if data and data[0] == 0xFF:
            for i, v in enumerate(data[1:]):
                (self.bypassed.add if v else self.bypassed.discard)(i + 1)
            return
        for i in range(0, len(data) - 1, 2):
            zone = data[i] + (1 if zero_based else 0)
            (self.bypassed.add if data[i + 1] else self.bypassed.discard)(zone)

    # ------------------------------------------------------------------------------------------
    # firmware update (AMT8000, PRO, LITE, Communicator 4G)
    # ------------------------------------------------------------------------------------------

    def _installs_on_command(self):
        """The AMT8000, a PRO/LITE below 3.2.4 and the 4G wait for 0x0993; later PRO/LITE do not."""
        return self.model in ('AMT8000', 'COMMUNICATOR4G') or tuple(self.firmware) < (3, 2, 4)

    def _download_status(self):
        """0x5992 data[0]: step 0..19 while downloading, then 60; 58 when nothing is newer."""
        if self.download_started is None:
            return None
        if self.newest == self.firmware:
            return FW_ALREADY_UPDATED
        elapsed = time.monotonic() - self.download_started
        if elapsed >= DOWNLOAD_SECONDS:
            return FW_DOWNLOADED
        return int(DOWNLOAD_STEPS * elapsed / DOWNLOAD_SECONDS)

    def _firmware_command(self, cmd, data):
        if cmd == 0x4994:                                     # is a newer firmware available?
            return self._ack() if self.newest != self.firmware else (cmd, b'\x00')
        if cmd == 0x5994:                                     # newest firmware known
            return cmd, self.newest
        if cmd == 0x4992:                                     # start the download ([repository] or none)
            self.download_started = time.monotonic()
            self.install_ordered = False
            return self._ack()
        if cmd == 0x5992:                                     # download progress
            status = self._download_status()
            return cmd, (b'\xFF' if status is None else bytes([status])) + b'\xFF' * 9
        if cmd == 0x0993:                                     # install the downloaded firmware
            if self._download_status() != FW_DOWNLOADED:
                return self._nack(N_NOT_ALLOWED)
            self.install_ordered = True
            return self._ack()
        return None

    def _install_downloaded(self):
        """Between sessions the panel restarts into a downloaded firmware it was told to install."""
        if self._download_status() != FW_DOWNLOADED:
            return
        if self.install_ordered or not self._installs_on_command():
            self.firmware = self.newest
            self.newest = next_firmware(self.firmware)
            self.download_started = None
            self.install_ordered = False
            self._event('1305', 0, 0)                         # system reset

    # ------------------------------------------------------------------------------------------
    # AMT8000 / PRO / LITE
    # ------------------------------------------------------------------------------------------

    def _setting(self, cmd):
        buf = self.store.get(cmd)
        if buf is None:
            count, size = T.T8000[cmd]
            make = T.T8000_DEFAULTS.get(cmd)
            buf = bytearray()
            for i in range(count):
                buf += make(self, i) if make else bytes(size)
            self.store[cmd] = buf
        return buf

    def _setting_byte(self, cmd, index):
        return self._setting(cmd)[index]

    def _read_8000(self, cmd, data):
        count, size = T.T8000[cmd]
        buf = self._setting(cmd)
        if not data:
            return self._nack(N_BYTES_PARAM)
        if data[0] == 0xFF:
            return cmd, b'\xFF' + bytes(buf)
        out = bytearray()
        for i in data:
            if i >= count:
                return self._nack(N_INDEX)
            out += bytes([i]) + buf[i * size:(i + 1) * size]
        return cmd, out

    def _write_8000(self, cmd, data):
        rcmd = cmd + 0x1000
        count, size = T.T8000[rcmd]
        buf = self._setting(rcmd)
        if not data:
            return self._nack(N_BYTES_PARAM)
        if data[0] == 0xFF:
            body = data[1:]
            if len(body) != len(buf):
                log('write 0x%04X: %d bytes for a table of %d, stored what fits' % (cmd, len(body), len(buf)))
            n = min(len(body), len(buf))
            buf[:n] = body[:n]
        else:
            step = 1 + size
            if len(data) % step:
                log('write 0x%04X: %d bytes is not a whole number of [index + %d] records'
                    % (cmd, len(data), size))
            for off in range(0, len(data) - step + 1, step):
                i = data[off]
                if i >= count:
                    return self._nack(N_INDEX)
                buf[i * size:(i + 1) * size] = data[off + 1:off + step]
        return self._ack()

    def _devices(self, kind):
        return self.devices.setdefault(kind, set())

    def _status_8000(self):
        d = bytearray(139)
        d[0] = self.code
        d[1:4] = self.firmware
        d[4] = 0x0C | (0x10 if self._partitioned() else 0)      # Ethernet, Wi-Fi, partitioned
        stay_parts = {self._zone_partition(z) for z in range(1, 65) if self._stay_zone(z)}
        if any(self._stay_zone(z) for z in range(1, 65)):
            d[7] |= 0x04
        for p in range(1, 17):
            if p in stay_parts:
                d[10 + (p - 1) // 8] |= 1 << ((p - 1) % 8)
        d[12:20] = b'\xFF' * 8
        general = 0
        if self.siren:
            general |= 0x02
        if not (self.open_zones - self.bypassed):
            general |= 0x04
        if self.triggered_zones:
            general |= 0x08
        if self.bypassed:
            general |= 0x10
        if self.armed[0]:
            general |= 0x40
        elif any(self.armed[1:]):
            general |= 0x20
        if any(self.stay):
            general |= 0x80
        d[20] = general
        used = self._used_partitions()
        partitioned = self._partitioned()
        for p in range(17):
            b = 0
            if self.armed[p]:
                b |= 0x01
            if self.stay[p]:
                b |= 0x02
            if p in self.alarm_partitions:
                b |= 0x04
            if p in self.alarm_memory:
                b |= 0x08
            if not any(z for z in self.open_zones - self.bypassed if p == 0 or self._zone_partition(z) == p):
                b |= 0x10
            if p == 0 or (partitioned and p in used):
                b |= 0x80
            d[21 + p] = b
        d[38:46] = bits([z - 1 for z in self.open_zones], 8)
        d[46:54] = bits([z - 1 for z in self.triggered_zones], 8)
        d[54:62] = bits([z - 1 for z in self.bypassed], 8)
        if self.siren:
            d[62:64] = bits(self._devices('siren'), 2)
        w = self.now()
        d[64:70] = bytes([bcd(w.day), bcd(w.month), bcd(w.year % 100), bcd(w.hour), bcd(w.minute), bcd(w.second)])
        d[134] = 100                                          # battery level
        d[137:139] = bits([p - 1 for p in self.pgm_on], 2)
        return d

    def _status_8000_ext(self):
        """0x0B7A, the single-block status of the PRO/LITE from firmware 3.3.0."""
        d = bytearray(535)
        d[0:139] = self._status_8000()
        d[139] = self._dow_sunday0(self.now())
        d[142] = 0x0C if self._on_wifi() else 0x00            # Wi-Fi (bits 3, 2) once joined, else Ethernet
        d[143:147] = self._setting(0x3812)
        d[147:151] = self._setting(0x3813)
        d[151:155] = self._setting(0x3814)
        d[155:163] = self._setting(0x3815)
        d[163:169] = self.mac
        d[227:291] = self._sensor_models()
        d[319:535] = self._levels('keyfob', 100) + self._levels('sensor', 64) + self._levels('keypad', 16) + \
            self._levels('siren', 16) + self._levels('repeater', 4) + self._levels('pgm', 16)
        return d

    def _levels(self, kind, count):
        devs = self._devices(kind)
        return bytes(0x0A if i in devs else 0xFF for i in range(count))   # direct, level 10; F: no device

    def _on_wifi(self):
        """On Wi-Fi while the stored SSID (0x385A) names a network in reach."""
        return any(self._setting(0x385A).rstrip(b'\x00') == ssid for ssid, _ in self.wifi)

    def _sensor_models(self):
        devs = self._devices('sensor')
        return bytes(80 if i in devs else 0 for i in range(64))       # 80 = door sensor

    def _registered_8000(self):
        d = bytearray(28)
        d[0:13] = bits(self._devices('keyfob'), 13)
        d[13:21] = bits(self._devices('sensor'), 8)
        d[21:23] = bits(self._devices('keypad'), 2)
        d[23:25] = bits(self._devices('siren'), 2)
        rep_pgm = bits(list(self._devices('repeater')) + [i + 4 for i in self._devices('pgm')], 3)
        d[25:28] = rep_pgm
        return d

    def _firmware_list(self, kind, count):
        devs = self._devices(kind)
        out = bytearray()
        for i in range(count):
            out += b'\x01\x00\x00' if i in devs else b'\xFE\x00\x00'
        return out

    def _cmd_8000(self, cmd, data):
        if cmd == 0x0B4A:
            return cmd, self._status_8000()
        if cmd == 0x0B7A:
            return cmd, self._status_8000_ext()
        if cmd == 0x0B71:                                     # connections: Ethernet or Wi-Fi, no cloud link
            return cmd, b'\x04\x00' if self._on_wifi() else b'\x00\x00'
        if cmd == 0x0B72:                                     # cellular signal level
            return cmd, b'\x00'
        if cmd in (0x0B73, 0x1B73):                           # wireless signal levels per device type
            kind = T.DEVICE_TYPE_CODE_8000.get(data[0] if data else 0)
            if kind is None:
                return self._nack(N_INDEX)
            count = T.DEVICES_8000[kind]
            devs = self._devices(kind)
            if cmd == 0x0B73:
                return cmd, bytes([data[0]]) + self._levels(kind, count)
            return cmd, bytes([data[0]]) + bytes(0x0A if i in devs else 0xFF for i in range(max(16, count)))
        if cmd == 0x0B74:                                     # sensor models
            return cmd, self._sensor_models()
        if cmd == 0x0B76:                                     # device firmware versions
            t = data[0] if data else 0
            if t == 0x11:
                body = self._firmware_list('sensor', 64) + self._firmware_list('keypad', 16) + \
                    self._firmware_list('siren', 16) + self._firmware_list('repeater', 4) + \
                    self._firmware_list('pgm', 16)
                return cmd, b'\x11' + body
            kind = T.DEVICE_TYPE_CODE_8000.get(t)
            if kind is None:
                return self._nack(N_INDEX)
            return cmd, bytes([t]) + self._firmware_list(kind, T.DEVICES_8000[kind])
        if cmd == 0x0B50:                                     # registered wireless devices
            return cmd, self._registered_8000()
        if cmd == 0x0BB0:                                     # event pictures: none taken
            return self._nack(N_NO_PHOTO)
        if cmd == 0x0520:                                     # sensor test
            if len(data) == 1 and data[0] != 2:
                self.sensor_test = data[0]
                return self._ack()
            return cmd, bytes([self.sensor_test])
        if cmd == 0x0701:                                     # keypad mode: 6-digit passwords
            return cmd, bytes([0, 1 if self._setting_byte(0x351A, 0) & 0x10 else 0])
        if cmd == 0x3FAA:                                     # MAC
            return cmd, bytes([data[0] if data else 0]) + self.mac
        if cmd == 0x34A2:                                     # day of week, Sunday = 1
            return cmd, bytes([data[0] if data else 0, self._dow_sunday0(self.now()) + 1])
        if cmd == 0x3003:                                     # event pointer (newest + 1)
            p = self._pointer()
            return cmd, bytes([data[0] if data else 0, p >> 8, p & 0xFF])
        if cmd == 0x3900:                                     # 16 events by slot number
            out = bytearray()
            for i in range(0, len(data) - 1, 2):
                out += self._record_8000(data[i] << 8 | data[i + 1])
            return cmd, out
        if cmd == 0x401E:                                     # arm / disarm
            if len(data) < 2:
                return self._nack(N_BYTES_PARAM)
            err = self._arm(data[0], data[1])
            return self._nack(err) if err else self._ack()
        if cmd == 0x401F:                                     # bypass
            self._bypass(data, zero_based=True)
            return self._ack()
        if cmd == 0x4013:                                     # clear alarm memory
            self._clear_alarm_memory()
            return self._ack()
        if cmd == 0x4019:                                     # siren off
            self.siren = False
            return self._ack()
        if cmd == 0x45AF:                                     # PGM on/off, 0-based
            if len(data) < 2 or data[0] >= self.pgms:
                return self._nack(N_INDEX)
            self._set_pgm(data[0] + 1, data[1] != 0)
            return self._ack()
        if cmd == 0x24A1:                                     # date [0, DD, MM, YY, dow] BCD
            if len(data) < 4:
                return self._nack(N_BYTES_PARAM)
            try:
                w = self.now().replace(year=2000 + unbcd(data[3]), month=unbcd(data[2]), day=unbcd(data[1]))
            except ValueError:
                return self._nack(0x0F)
            self._set_clock(w)
            return self._ack()
        if cmd == 0x24AA:                                     # time [0, hh, mm, ss] BCD
            if len(data) < 4:
                return self._nack(N_BYTES_PARAM)
            try:
                w = self.now().replace(hour=unbcd(data[1]), minute=unbcd(data[2]), second=unbcd(data[3]))
            except ValueError:
                return self._nack(0x12)
            self._set_clock(w)
            return self._ack()
        if cmd == 0x3543:                                     # restore digital tamper
            return self._ack()
        if cmd in T.ENROLL_8000:
            return self._enroll_8000(T.ENROLL_8000[cmd], data)
        if cmd - 0x1000 in T.ENROLL_8000:
            return self._enroll_poll_8000(cmd, T.ENROLL_8000[cmd - 0x1000], data)
        if cmd in T.REMOVE_8000:
            kind = T.REMOVE_8000[cmd]
            idx = data[0] if data else 0xFF
            devs = self._devices(kind)
            if idx not in devs:
                return self._nack(N_RF_EMPTY)
            devs.discard(idx)
            return self._ack()
        if cmd in (0x4994, 0x5994, 0x4992, 0x5992, 0x0993):   # firmware update
            return self._firmware_command(cmd, data)
        if cmd == 0x485B:                                     # Wi-Fi scan: [0] start, [1] poll
            if data[:1] == b'\x00':
                return cmd, b'\xFE'                           # scanning
            return cmd, bytes([len(self.wifi) + 1 if self.wifi else 0xFF])   # entries 1..count-1; FF none
        if cmd == 0x385C:                                     # scan entry [i]: [i][SSID, 32 bytes]
            i = data[0] if data else 0
            ssid = self.wifi[i - 1][0] if 1 <= i <= len(self.wifi) else b''
            return cmd, bytes([i]) + ssid.ljust(32, b'\x00')
        if cmd in T.T8000:
            return self._read_8000(cmd, data)
        if cmd + 0x1000 in T.T8000:
            return self._write_8000(cmd, data)
        return None

    def _enroll_8000(self, kind, data):
        if not data:
            return self._nack(N_BYTES_PARAM)
        idx = data[0]
        if idx >= T.DEVICES_8000[kind]:
            return self._nack(N_INDEX)
        if idx in self._devices(kind):
            return self._nack(N_RF_BUSY)
        self.enrolling = (kind, idx, 0)
        return self._ack()

    def _enroll_poll_8000(self, cmd, kind, data):
        idx = data[0] if data else 0
        if not self.enrolling or self.enrolling[0] != kind or self.enrolling[1] != idx:
            return cmd, bytes([4, idx])                       # nothing waiting: timed out
        polls = self.enrolling[2]
        if polls == 0:                                        # first poll: still waiting for the device
            self.enrolling = (kind, idx, 1)
            return cmd, bytes([1, idx])
        self._devices(kind).add(idx)                          # the device has sent its code
        self.enrolling = None
        return cmd, bytes([2, idx])

    # ------------------------------------------------------------------------------------------
    # AMT9000
    # ------------------------------------------------------------------------------------------

    def _block(self, cmd):
        buf = self.store.get(cmd)
        if buf is None:
            buf = bytearray(T.B9000[cmd])
            if cmd == 0x311C:                                 # messages: name size 15, version 1
                buf[0:4] = b'\x0F\x00\x01\x00'
            elif cmd == 0x391A:                               # Ethernet: IP, mask, gateway as text
                ip = '.'.join(str(b) for b in self.ip)
                for off, text in ((0, ip), (40, '255.255.255.0'),
                                  (80, '.'.join(str(b) for b in self.ip[:3]) + '.1')):
                    buf[off:off + len(text)] = text.encode()
            elif cmd == 0x351A:
                buf[446] = 0x30                               # duress digit '0'
            elif cmd == 0x387F:
                buf[0] = T.CAMERA_KEEP_ALIVE                  # IP cameras: keep-alive in 1..9
            self.store[cmd] = buf
        return buf

    def _blank_entity(self, cmd, pos):
        _, size, _, _ = T.P9000[cmd]
        e = bytearray(size)
        if cmd == 0x341B:                                     # users: id = position
            e[0:2] = pos.to_bytes(2, 'little')
            if pos == 0:                                      # the master user holds the password
                e[4:4 + len(self.password)] = self.password.encode()
                e[34] = 0x01
        elif cmd == 0x371B:                                   # sectors: id = position + 1
            e[0:2] = (pos + 1).to_bytes(2, 'little')
        return e

    def _entity(self, cmd, pos):
        table = self.pages.setdefault(cmd, {})
        e = table.get(pos)
        if e is None:
            e = table[pos] = self._blank_entity(cmd, pos)
        return e

    def _sector(self, zone):
        return self._entity(0x371B, zone - 1)

    def _entity_out(self, cmd, pos):
        """An entity as the panel reports it: the stored bytes plus what only the panel knows."""
        e = bytearray(self._entity(cmd, pos))
        if cmd == 0x371B:
            n = pos + 1 - T.FIRST_WIRELESS_SECTOR_9000
            if 0 <= n < 80:
                reg = n in self._devices('sensor')
                e[40:44] = b'\x01\x00\x00\x50' if reg else b'\x00\x00\x00\x00'
        elif cmd == 0x341B:
            if pos in self._devices('keyfob'):
                e[34] |= 0x02
            else:
                e[34] &= ~0x02 & 0xFF
        return e

    def _page_read(self, cmd, data):
        _, _, per_page, total = T.P9000[cmd]
        if cmd in (0x341B, 0x371B) and len(data) >= 2 and data[0] == 0x02:
            ident = data[1] | ((data[2] << 8) if len(data) > 2 else 0)
            pos = ident if cmd == 0x341B else ident - 1
            if not 0 <= pos < total:
                return self._nack(N_INDEX)
            return cmd, bytes(data[:3]).ljust(3, b'\x00') + self._entity_out(cmd, pos)
        if cmd in (0x341B, 0x371B):
            if len(data) < 2 or data[0] != 0x01:
                return self._nack(N_BYTES_PARAM)
            page = data[1]
            head = bytes(data[:3]).ljust(3, b'\x00')
        elif cmd == 0x321B:
            page = data[0] if data else 0
            head = bytes([page])
        else:                                                 # 0x3C1B RF backup
            page = data[0] if data else 0
            stack = self.store.get('rf_stack', bytes(2))
            head = bytes([page]) + stack + bytes([self.rf_channel])
        pages = -(-total // per_page)
        if not 1 <= page <= pages:
            return self._nack(N_INDEX)
        out = bytearray(head)
        for pos in range((page - 1) * per_page, min(page * per_page, total)):    # last page: the rest
            out += self._entity_out(cmd, pos)
        return cmd, out

    def _page_write(self, cmd, data):
        rcmd = cmd + 0x1000
        header, size, per_page, total = T.P9000[rcmd]
        if len(data) < header or (data[:1] == b'\x02' and len(data) < 3 + size):
            return self._nack(N_BYTES_PARAM)
        if rcmd in (0x341B, 0x371B) and data[:1] == b'\x02':
            ident = data[1] | data[2] << 8
            pos = ident if rcmd == 0x341B else ident - 1
            if not 0 <= pos < total:
                return self._nack(N_INDEX)
            self._store_entity(rcmd, pos, data[3:3 + size])
            return self._ack()
        if rcmd in (0x341B, 0x371B) and data[:1] != b'\x01':
            return self._nack(N_BYTES_PARAM)
        page = data[1] if rcmd in (0x341B, 0x371B) else data[0]
        if rcmd == 0x3C1B:
            self.store['rf_stack'] = bytes(data[1:3])
            self.rf_channel = data[3]
        body = data[header:]
        for k in range(min(per_page, len(body) // size)):
            pos = (page - 1) * per_page + k
            if pos < total:
                self._store_entity(rcmd, pos, body[k * size:(k + 1) * size])
        return self._ack()

    def _store_entity(self, cmd, pos, value):
        e = self._entity(cmd, pos)
        keep = bytes(e[40:44]) if cmd == 0x371B else None     # sensor firmware/type: the panel's own
        e[:] = value
        if keep is not None:
            e[40:44] = keep

    def _hash_9000(self):
        out = bytearray()
        for _, sources in T.HASH_MENUS_9000:
            h = hashlib.sha256()
            for src in sources:
                if src == 'devices':
                    for kind in sorted(self.devices):
                        h.update(kind.encode() + bytes(sorted(i & 0xFF for i in self.devices[kind])))
                    h.update(bytes(sorted(self.bus_devices)) + bytes([self.rf_channel]))
                elif src in T.B9000:
                    h.update(bytes(self._block(src)))
                else:
                    for pos in range(T.P9000[src][3]):
                        h.update(bytes(self._entity(src, pos)))
            out += h.digest()
        return out

    def _ethernet_octets(self):
        block = self._block(0x391A)
        out = bytearray()
        for off in (0, 40, 80, 120, 160):
            text = bytes(block[off:off + 40]).split(b'\x00')[0].decode('ascii', 'replace')
            try:
                parts = [int(x) for x in text.split('.')]
                out += bytes(parts) if len(parts) == 4 else bytes(4)
            except ValueError:
                out += bytes(4)
        return out

    def _status_9000(self):
        d = bytearray(849)
        d[0] = self.code
        d[1:5] = self.firmware
        d[5] = 0x04 | (0x10 if self._partitioned() else 0)    # Ethernet installed
        d[10] = 0xFF
        d[11:15] = bits(range(26), 4)
        d[19:50] = bits(range(244), 31)
        stay_parts, has_zones = set(), set()
        for z in range(1, 245):
            s = self._sector(z)
            p = self._zone_partition(z)
            enabled = bool(s[5] & 0x01)
            if enabled:
                has_zones.add(p)
            if s[12] & 0x08:
                stay_parts.add(p)
            b = 0x01 if enabled else 0
            if z in self.open_zones:
                b |= 0x02
            if z in self.bypassed:
                b |= 0x10
            if s[12] & 0x08 and self.stay[p if self.armed[p] else 0]:
                b |= 0x20
            if z in self.triggered_zones:
                b |= 0x40
            d[59 + 2 * (z - 1)] = b
        panel = 0
        if self.alarm_partitions:
            panel |= 0x02
        if self.armed[0]:
            panel |= 0x40
        if stay_parts:
            panel |= 0x80
        d[50] = panel
        for p in range(1, 9):
            b = 0
            if self.armed[p]:
                b |= 0x01
            if self.stay[p]:
                b |= 0x02
            if p in self.alarm_partitions:
                b |= 0x04
            if p in has_zones:
                b |= 0x08
            if p in stay_parts or 0 in stay_parts:
                b |= 0x80
            d[50 + p] = b
        if self.siren:
            d[547] = 0x08
        d[548:552] = bits([p - 1 for p in self.pgm_on], 4)
        d[558] = 0x02                                         # wired siren connected
        for dev in self.bus_devices:
            if dev <= 8:
                d[559 + 2 * (dev - 1)] = 0x03                 # XAT enabled, online
                d[777 + 4 * (dev - 1):781 + 4 * (dev - 1)] = b'\x01\x00\x00\x00'
            elif dev <= 16:
                d[575 + 2 * (dev - 9)] = 0x0B                 # XEZ enabled, online, AC ok (bit 3)
                d[809 + 4 * (dev - 9):813 + 4 * (dev - 9)] = b'\x01\x00\x00\x00'
                d[611 + 2 * (dev - 9):613 + 2 * (dev - 9)] = (32056).to_bytes(2, 'little')
                d[647 + 2 * (dev - 9):649 + 2 * (dev - 9)] = (3433).to_bytes(2, 'little')
                d[683 + 2 * (dev - 9):685 + 2 * (dev - 9)] = (3332).to_bytes(2, 'little')
            else:
                d[591] = 0x03
                d[627:629] = (32056).to_bytes(2, 'little')
                d[841:845] = b'\x01\x00\x00\x00'
        d[593:595] = (32056).to_bytes(2, 'little')            # 127 V mains (x 252.414)
        d[629:631] = (3433).to_bytes(2, 'little')             # 13.6 V battery
        d[665:667] = (3332).to_bytes(2, 'little')             # 13.2 V auxiliary output
        w = self.now()
        d[701:709] = bytes([w.year % 100, w.month, w.day, self._dow_sunday0(w), w.hour, w.minute, w.second,
                            self._block(0x381A)[3]])
        d[712:732] = self._ethernet_octets()
        d[732:738] = self.mac
        d[845:849] = bits(range(26), 4)
        return d

    def _sensor_status_page(self, page):
        out = bytearray([page])
        devs = self._devices('sensor')
        stamp = calendar.timegm(self.now().timetuple()).to_bytes(4, 'little')
        for k in range(40):
            n = (page - 1) * 40 + k
            rec = bytearray(14)
            if n in devs:
                s = self._sector(T.FIRST_WIRELESS_SECTOR_9000 + n)
                rec[2] = 10                                   # signal level
                rec[3:6] = b'\x01\x00\x00'
                rec[6] = 80                                   # door sensor
                rec[7:10] = s[14:17]                          # sensitivity, LED, mode as programmed
                rec[10:14] = stamp
            out += rec
        return out

    def _registered_9000(self):
        d = bytearray(141)
        d[4] = self.rf_channel
        d[5:130] = bits(self._devices('keyfob'), 125)
        d[130:140] = bits(self._devices('sensor'), 10)
        d[140:141] = bits(self._devices('repeater'), 1)
        return d

    def _wireless_9000(self, data):
        """0x2C1E: [op, type, index, type] register (op 1 start, 2 poll, 3 cancel) or
        [0, type, (index, type)...] remove."""
        op = data[0] if data else 0xFF
        dtype = data[1] if len(data) > 1 else 0
        kind, count = T.DEVICES_9000.get(dtype, (None, 0))
        if op == 0:
            out = bytearray([0, dtype, 0, 0, 0, 0])
            for off in range(2, len(data) - 2, 3):
                idx = data[off] | data[off + 1] << 8
                pos = self._device_pos_9000(kind, idx)
                devs = self._devices(kind) if kind else set()
                if kind and pos in devs:
                    devs.discard(pos)
                    out += bytes([data[off], data[off + 1], 2])
                else:
                    out += bytes([data[off], data[off + 1], 5])
            return 0x2C1E, out
        idx = (data[2] | data[3] << 8) if len(data) > 3 else 0
        head = bytearray([op, dtype, idx & 0xFF, idx >> 8, 60, 0, 0, 0])     # 60 s to pair
        if op == 1:
            pos = self._device_pos_9000(kind, idx)
            if kind is None or not 0 <= pos < count:
                return 0x2C1E, head + b'\x01'                 # command error
            if pos in self._devices(kind):
                return 0x2C1E, head + b'\x04'                 # already paired
            self.enrolling = (kind, pos, idx)
            return 0x2C1E, head + b'\x03'                     # in progress
        if op == 2:
            if not self.enrolling or self.enrolling[0] != kind:
                return 0x2C1E, head + b'\x00'
            _, pos, ident = self.enrolling
            self._devices(kind).add(pos)                      # the device has sent its code
            self.enrolling = None
            return 0x2C1E, head + b'\x02' + bytes([ident & 0xFF, ident >> 8, dtype])
        self.enrolling = None                                 # 3: cancel
        return 0x2C1E, head + b'\x00'

    @staticmethod
    def _device_pos_9000(kind, idx):
        if kind == 'sensor':
            return idx - T.FIRST_WIRELESS_SECTOR_9000 if idx >= T.FIRST_WIRELESS_SECTOR_9000 else idx - 1
        if kind == 'repeater':
            return idx - 1
        return idx

    def _test_9000(self, cmd, data):
        """0x0B50 sector test / 0x0B51 battery test: [timeout LE, operation 1 start 2 stop 3 query]."""
        op = data[2] if len(data) > 2 else 3
        start, maximum, running = self.tests.get(cmd, (None, 600, False))
        if op == 1:
            start, maximum, running = time.time(), (data[0] | data[1] << 8) or 600, True
        elif op == 2:
            running = False
        elapsed = int(time.time() - start) if start else 0
        if running and elapsed >= maximum:
            running = False
        self.tests[cmd] = (start, maximum, running)
        status = 1 if running else (2 if start else 0)
        current = min(elapsed, maximum) if start else 0
        return cmd, bytes([op, status]) + current.to_bytes(2, 'little') + maximum.to_bytes(2, 'little') + b'\x00'

    def _reset_9000(self, kind):
        for item in T.RESET_9000.get(kind, []):
            if item == 'devices':
                self.devices.clear()
                self.enrolling = None
            else:
                self.store.pop(item, None)
                self.pages.pop(item, None)
                if item == 0x3C1B:
                    self.store.pop('rf_stack', None)

    def _cmd_9000(self, cmd, data):
        if cmd == 0x0B4A:
            return cmd, self._status_9000()
        if cmd == 0x0B4B:                                     # wireless sensor status, 2 pages of 40
            page = data[0] if data else 1
            if not 1 <= page <= 2:
                return self._nack(N_INDEX)
            return cmd, self._sensor_status_page(page)
        if cmd == 0x0B52:                                     # repeaters, 4 x 11
            out = bytearray()
            for i in range(4):
                reg = i in self._devices('repeater')
                out += bytes([0x08, 0, 10 if reg else 0]) + (b'\x01\x00\x00' if reg else bytes(3)) + \
                    bytes([4 if reg else 0]) + bytes(4)
            return cmd, out
        if cmd == 0x0B54:                                     # problems: none (200 codes of 2 bytes)
            return cmd, bytes(400)
        if cmd == 0x0B4E:                                     # menu hashes, 13 x 32
            return cmd, self._hash_9000()
        if cmd == 0x0B4D:                                     # factory resets; 0x53 = reboot
            kind = data[0] if data else 0
            if kind == 0x53:
                self.hangup = True                            # the panel restarts: link dropped, no reply
                self.enrolling = None
                return NO_REPLY
            self._reset_9000(kind)
            return self._ack()
        if cmd == 0x0B4C:                                     # reset digital tamper of bus devices
            return self._ack() if data else self._nack(N_BYTES_PARAM)
        if cmd in (0x0B50, 0x0B51):
            return self._test_9000(cmd, data)
        if cmd == 0x0B53:                                     # change sensor routes
            return self._ack()
        if cmd == 0x0B4F:                                     # remote access permission
            self.remote_access = bytes(data[:5]).ljust(5, b'\x00')
            return self._ack()
        if cmd == 0x0B55:
            return cmd, self.remote_access
        if cmd == 0x0BB0:
            return self._nack(N_NO_PHOTO)
        if cmd == 0x3003:                                     # event pointer, little-endian, 1..8192
            return cmd, self._pointer().to_bytes(2, 'little')
        if cmd == 0x3F1A:                                     # event page of 60
            page = data[0] if data else 0
            if not 1 <= page <= 137:
                return self._nack(N_INDEX)
            out = bytearray([page, 60, 0])
            for k in range(60):
                out += self._record_9000((page - 1) * 60 + k)
            return cmd, out
        if cmd == 0x3900:                                     # n events from slot "from" on (8192 = 0)
            if len(data) < 3:
                return self._nack(N_BYTES_PARAM)
            start, n = data[0] | data[1] << 8, min(data[2], 60)
            out = bytearray([n])
            for k in range(n):
                out += self._record_9000((start + k) % len(self.ring))
            return cmd, out
        if cmd == 0x401E:
            if len(data) < 2:
                return self._nack(N_BYTES_PARAM)
            err = self._arm(data[0], data[1])
            return cmd, bytes([data[0], 0x80, err]) if err else bytes([data[0], 0x00])
        if cmd == 0x401F:
            self._bypass(data, zero_based=False)
            return self._ack()
        if cmd == 0x4013:
            self._clear_alarm_memory()
            return self._ack()
        if cmd == 0x4019:
            self.siren = False
            return self._ack()
        if cmd == 0x45AF:                                     # PGM on/off, 1-based
            if len(data) < 2 or not 1 <= data[0] <= self.pgms:
                return self._nack(N_INDEX)
            self._set_pgm(data[0], data[1] != 0)
            return self._ack()
        if cmd == 0x24A6:                                     # clock [yy mm dd dow hh mm ss] binary
            if len(data) < 7:
                return self._nack(N_BYTES_PARAM)
            try:
                self._set_clock(datetime.datetime(2000 + data[0], data[1], data[2], data[4], data[5], data[6]))
            except ValueError:
                return self._nack(0x0F)
            return self._ack()
        if cmd == 0x331A:                                     # enabled bus devices (17 bits from byte 4)
            return cmd, bytes(4) + bits([d - 1 for d in self.bus_devices], 3)
        if cmd == 0x231A:                                     # erase bus devices
            for dev in data:
                self.bus_devices.discard(dev)
            return self._ack()
        if cmd == 0x371C:                                     # partition of each sector
            return cmd, bytes(self._zone_partition(z) for z in range(1, 245))
        if cmd == 0x3C1A:
            return cmd, self._registered_9000()
        if cmd == 0x2C1A:                                     # RF channel
            if not data:
                return self._nack(N_BYTES_PARAM)
            self.rf_channel = data[0]
            return self._ack()
        if cmd == 0x2C1E:
            return self._wireless_9000(data)
        if cmd == 0x3543:                                     # restore digital tamper
            return self._ack()
        if cmd == 0x5992:
            return cmd, b'\xFF' * 10
        if cmd == 0x4992:
            return self._nack(N_NOT_ALLOWED)
        if cmd in T.B9000:
            return cmd, self._block(cmd)
        if cmd + 0x1000 in T.B9000:
            block = self._block(cmd + 0x1000)
            if data:                                          # an empty write leaves the block as it is
                n = min(len(data), len(block))
                if len(data) != len(block):
                    log('write 0x%04X: %d bytes for a block of %d' % (cmd, len(data), len(block)))
                block[:n] = data[:n]
            return self._ack()
        if cmd in T.P9000:
            return self._page_read(cmd, data)
        if cmd + 0x1000 in T.P9000:
            if not data:
                return self._nack(N_BYTES_PARAM)
            return self._page_write(cmd, data)
        return None

    # ------------------------------------------------------------------------------------------
    # Communicator 4G Wi-Fi
    # ------------------------------------------------------------------------------------------

    def _eeprom(self):
        if self.eeprom is None:
            e = bytearray(T.EEPROM_SIZE_4G)
            users = T.EEPROM_4G_USERS
            e[users:users + 60] = b'\xFF' * 60                # no user passwords
            pw = self.password.replace('0', 'A').encode()
            g = T.EEPROM_4G_GENERAL
            e[g + 32:g + 38] = pw.ljust(6, b'\xFF')           # remote access password
            self.eeprom = e
        return self.eeprom

    def _status_4g(self):
        d = bytearray(156)
        d[0] = self.code
        d[1:4] = self.firmware
        d[4] = 0x08                                           # Wi-Fi
        d[7] = 0x33                                           # the user may arm both partitions, both PGMs
        d[8] = (0x01 if self._zone_enabled(1) else 0) | (0x02 if self._zone_enabled(2) else 0)
        for p in (1, 2):
            d[21 + p] = (0x01 if self.armed[p] else 0) | (0x04 if p in self.alarm_partitions else 0)
        d[38] = bits([z - 1 for z in self.open_zones], 1)[0]
        d[46] = bits([z - 1 for z in self.triggered_zones], 1)[0]
        w = self.now()
        d[64:70] = bytes([w.day, w.month, w.year % 100, w.hour, w.minute, w.second])
        d[137] = bits([p - 1 for p in self.pgm_on], 1)[0]
        d[144] = self._dow_sunday0(w)
        d[148] = 0x00                                         # no PGM disabled
        d[149:155] = self.mac
        d[155] = 55                                           # Wi-Fi signal -55 dBm
        return d

    def _cmd_4g(self, cmd, data):
        if cmd == 0x0B4A:
            return cmd, self._status_4g()
        if cmd == 0x401E:                                     # arm/disarm partition 1..2; answered with the status
            if len(data) < 2:
                return self._nack(N_BYTES_PARAM)
            err = self._arm(data[0], data[1])
            return self._nack(err) if err else (0x0B4A, self._status_4g())
        if cmd == 0x45AF:                                     # PGM 0..1
            if len(data) < 2 or data[0] >= self.pgms:
                return self._nack(N_INDEX)
            self._set_pgm(data[0] + 1, data[1] != 0)
            return 0x0B4A, self._status_4g()
        if cmd in (0x3F12, 0x2F12):                           # EEPROM [addr][count] (+ data)
            if len(data) < 4:
                return self._nack(N_BYTES_PARAM)
            addr, n = data[0] << 8 | data[1], data[2] << 8 | data[3]
            e = self._eeprom()
            if addr + n > len(e):
                return self._nack(N_INDEX)
            if cmd == 0x3F12:
                return cmd, bytes(data[:4]) + bytes(e[addr:addr + n])
            body = data[4:4 + n]
            e[addr:addr + len(body)] = body
            return self._ack()
        if cmd in (0x4994, 0x5994, 0x4992, 0x5992, 0x0993):   # firmware update
            return self._firmware_command(cmd, data)
        return None
