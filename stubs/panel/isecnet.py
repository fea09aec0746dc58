"""Stand-in alarm panel (a device, not rebuilt): stands in for an iSecNet-family panel as the program's
classes AMT2018EG (model code 30) and AMT2018ESMART (model code 52, and its subclass AMT1000SMART,
model code 54) talk to it over TCP.

It answers one E7-wrapped iSecNet request frame at a time (the frame as the program's TCP client sends
it after any receiver/cloud handshake, which standin.py handles) from its own state:
- a 64 KiB EEPROM image that Read EEPROM (0x12) and Write EEPROM/flash codes (0x13, 0x1A) act on;
  partition layout (0x2A3 bit 0, partition A/B zone bits at 0x100/0x108), the MAC (0x6F0, and also
  0x6F00 on the SMART models), the wireless device table and the event ring with its pointer live in it;
- armed and stay partitions, open, triggered and bypassed zones, siren, PGMs, a clock, and
  registered wireless devices.
Arming and disarming (0x16 toggles, as the program uses it for both) add events to the ring.
The SMART models update their firmware on the program's command (0x28): the download runs for
DOWNLOAD_SECONDS (progress 0x25 counts 0..100 %), and the new firmware (the running one plus one
minor step, e.g. 5.0 -> 5.1) is installed once the download is complete and no session is open (the
panel restarts when the program leaves, or before the next session if it left earlier).
Only what the program's code sends and reads is covered; see README.md.
"""

import datetime
import time

import frames

MODELS = {
    'AMT2018EG': 30, 'AMT 2018 E/EG': 30,
    'AMT2018ESMART': 52, 'AMT 2018 E SMART': 52,
    'AMT1000SMART': 54, 'AMT 1000 SMART': 54,
}
# The name the network search's C2 frame returns, per model code.
NAMES = {30: 'AMT 2018 E/EG', 52: 'AMT 2018 E SMART', 54: 'AMT 1000 SMART'}
DEFAULT_FIRMWARE = {30: '5.2', 52: '5.0', 54: '5.0'}

SMART = (52, 54)              # models answering the new status 0x27 and the 2018 E SMART commands

PARTITIONED = 0x2A3           # bit 0: panel is partitioned
ZONES_A, ZONES_B = 0x100, 0x108
MAC_ADDRESS = 0x6F0           # every model's EEPROM download and the base readMac read it here
MAC_SMART = 0x6F00            # and the SMART models' readMac here
EVENT_RING = {30: 0x1800, 52: 0x4000, 54: 0x4000}      # 256 records x 8 bytes
EVENT_POINTER = {30: 0x3FD, 52: 0x6F1E, 54: 0x6F1E}    # newest record + 1
RF_TABLE = {30: (0x1500, 128), 52: (0x5000, 320), 54: (0x5000, 320)}   # records of [code 3 bytes][index]
KEY_FOBS = 0x6F60             # SMART models: 61 key fob records of [index, function] x 4, flag 1, flag 2

EVENT_REMOTE_ARM = 20         # reported by the program as 3407 (remote arm)
EVENT_REMOTE_DISARM = 148     # reported as 1407 (remote disarm)

REG_DONE, REG_WAITING, REG_ALREADY, REG_EMPTY = 0xFF, 0xFE, 0xE2, 0xE4

DOWNLOAD_SECONDS = 4.0        # how long a firmware download takes (SMART models, 0x28 / 0x25)

SESSION_LOST = frames.isecnet(0xE7, b'\x00\x00')    # 03 E7 00 00 cks


def firmware_byte(text):
    """'5.2', '52' or '0x52' -> 0x52 (major and minor in the two nibbles)."""
    t = text.strip().lower()
    if t.startswith('0x'):
        return int(t, 16) & 0xFF
    digits = t.replace('.', '')
    if not digits.isdigit() or not 2 <= len(digits) <= 3:
        raise ValueError('firmware must look like 5.2 (or 52, 520, 0x52): %r' % text)
    return (int(digits[0]) << 4) | int(digits[1])


def next_firmware(fw):
    """The firmware an update brings: one minor step up (0x50 -> 0x51, 0x5F -> 0x60)."""
    major, minor = fw >> 4, (fw & 0x0F) + 1
    if minor > 0x0F:
        major, minor = major + 1, 0
    return (min(major, 0x0F) << 4) | minor


def password_bytes(password):
    """The Identify encoding: every '0' sent as nibble A, two digits a byte (4 or 6 digits)."""
    p = password.replace('0', 'A')
    if len(p) >= 6:
        parts = [p[0:2], p[2:4], p[4:]]
    else:
        parts = [p[0:2], p[2:4]]
    return bytes(int(x, 16) & 0xFF for x in parts)


def bcd(value):
    return ((value // 10) << 4) | (value % 10)


def from_bcd(b):
    return (b >> 4) * 10 + (b & 0x0F)


def bits(mask, nbytes):
    return bytes((mask >> (8 * i)) & 0xFF for i in range(nbytes))


def mask_of(data):
    return sum(b << (8 * i) for i, b in enumerate(data))


class IsecNetPanel:
    def __init__(self, model, firmware=None, password='1234', mac=b'\x00\x1b\x00\x00\x00\x01'):
        if model not in MODELS:
            raise ValueError('unknown iSecNet model %r' % model)
        self.code = MODELS[model]
        self.name = NAMES[self.code]
        self.firmware = firmware_byte(firmware or DEFAULT_FIRMWARE[self.code])
        if not password.isdigit() or len(password) not in (4, 6):
            raise ValueError('password must be 4 or 6 digits')
        self.password = password
        self.mac = bytes(mac)
        self.ip = bytes(4)            # shown by 0x31; standin.py sets it to the panel's address
        self.hangup = False
        self.logged_in = False

        self.eeprom = bytearray(0x10000)
        self.eeprom[MAC_ADDRESS:MAC_ADDRESS + 6] = self.mac
        if self.code in SMART:
            self.eeprom[MAC_SMART:MAC_SMART + 6] = self.mac
        ring = EVENT_RING[self.code]
        self.eeprom[ring:ring + 256 * 8] = b'\xFF' * (256 * 8)
        self.eeprom[EVENT_POINTER[self.code]] = 0

        self.armed = 0                # bit 0 partition A (or the whole panel), bit 1 partition B
        self.stay = 0
        self.open_zones = 0           # bit 0 = zone 1 (48 zones)
        self.triggered = 0
        self.bypassed = 0
        self.siren = False
        self.pgms = [False, False, False]
        self.clock_offset = datetime.timedelta(0)
        self.mains_mv, self.battery_mv = 13800, 13400
        self.devices = {}             # (type, index), a key fob's (type, index, button) -> RF table slot
        self.pending = {}             # the same keys -> polls answered "still waiting"
        self._hash = None             # cached settings hash, cleared by programming changes
        self.newest = next_firmware(self.firmware)    # what the update server offers the panel
        self.download_started = None  # time.monotonic() of the 0x28 that started a download

    # ---- helpers ---------------------------------------------------------------------------

    def now(self):
        return datetime.datetime.now() + self.clock_offset

    def partitioned(self):
        if self.code == 54:                         # the 1000 SMART has a single partition
            return False
        return bool(self.eeprom[PARTITIONED] & 0x01)

    def zones_of(self, parts):
        if not self.partitioned():
            return (1 << 48) - 1
        m = 0
        if parts & 1:
            m |= mask_of(self.eeprom[ZONES_A:ZONES_A + 6])
        if parts & 2:
            m |= mask_of(self.eeprom[ZONES_B:ZONES_B + 6])
        return m

    def add_event(self, event, partition, user=0):
        t = self.now()
        slot = self.eeprom[EVENT_POINTER[self.code]]
        rec = bytes([
            0x80 | (partition & 0x0F),
            event & 0xFF,
            user % 100 if self.code in SMART else user & 0xFF,
            (t.month << 4) | ((user // 100) & 0x0F if self.code in SMART else 0),
            (t.second & 0x3F) | ((t.minute & 0x03) << 6),
            ((t.minute >> 2) & 0x0F) | ((t.hour & 0x0F) << 4),
            ((t.hour >> 4) & 0x01) | ((t.day & 0x1F) << 1),
            (t.year - 2000) & 0x7F,
        ])
        base = EVENT_RING[self.code] + slot * 8
        self.eeprom[base:base + 8] = rec
        self.eeprom[EVENT_POINTER[self.code]] = (slot + 1) & 0xFF

    def status(self):
        """Status 0x17 payload (base layout); the 2018 E SMART adds its fields (new status 0x27)."""
        t = self.now()
        d = bytearray([self.code, self.firmware, self.armed])
        for i in range(6):
            d.append((self.open_zones >> (8 * i)) & 0xFF)
            d.append((self.triggered >> (8 * i)) & 0xFF)
        d.append(0)
        for mv in (self.mains_mv, self.battery_mv):
            v = mv * 67 // 1000
            d += bytes([v >> 8, v & 0xFF])
        d += bytes([t.hour, t.minute, t.day, t.month, t.year - 2000])
        d.append(t.isoweekday() % 7)               # 0 Sunday .. 6 Saturday (the index OnlineWrapper reads)
        if self.code not in SMART:
            return bytes(d)
        d += bytes(98 - len(d))
        d[0x1A:0x20] = bits(self.bypassed, 6)
        d[0x26:0x2C] = bits(self.zones_of(1) if self.partitioned() else 0, 6)
        d[0x2C:0x32] = bits(self.zones_of(2) if self.partitioned() else 0, 6)
        d[0x32:0x38] = bits(0, 6)                   # stay zones: none programmed
        d[86] = self.stay
        d[88] = self.firmware
        d += self.settings_hash()
        return bytes(d)

    def settings_hash(self):
        """Bytes from [98] on feed the program's settings hash: they change when the programming
        does (EEPROM writes, wireless devices), not when events are logged."""
        if self._hash is None:
            image = bytearray(self.eeprom[:0x8000])
            ring = EVENT_RING[self.code]
            image[ring:ring + 256 * 8] = bytes(256 * 8)
            image[EVENT_POINTER[self.code]] = 0
            out = b''
            for start in range(0, 0x8000, 0x1000):
                c = frames.crc16(bytes(image[start:start + 0x1000]))
                out += bytes([c >> 8, c & 0xFF])
            self._hash = out
        return self._hash

    def menu_status(self):
        b = 0
        if self.siren:
            b |= 0x04
        if self.pgms[0]:
            b |= 0x40
        if self.pgms[1]:
            b |= 0x20
        return bytes([b])

    # ---- commands --------------------------------------------------------------------------

    def arm(self, mode):
        """0x16 with the program's mode byte; toggles the partitions it names. Reply: the arm byte."""
        if mode == 0x96:                            # stay, base models
            stay, parts = True, 3
        elif mode & 0xF0 and not mode & 0x0F:       # stay, 2018 E SMART: 0x30 all, 0x10 A, 0x20 B
            stay, parts = True, (mode >> 4) & 3
        else:
            stay, parts = False, (mode & 3) or 3
        if not self.partitioned():
            parts = 3
        partition = 0 if parts == 3 else parts
        if self.armed & parts == parts:
            self.armed &= ~parts
            self.stay &= ~parts
            self.add_event(EVENT_REMOTE_DISARM, partition)
            return bytes([self.armed])
        if self.open_zones & ~self.bypassed & self.zones_of(parts):
            return b'\x80'                          # open zones: not armed
        self.armed |= parts
        if stay:
            self.stay |= parts
        self.add_event(EVENT_REMOTE_ARM, partition)
        return bytes([self.armed])

    def set_clock(self, a):
        try:
            target = datetime.datetime(2000 + from_bcd(a[0]), from_bcd(a[1]), from_bcd(a[2]),
                                       from_bcd(a[3]), from_bcd(a[4]), from_bcd(a[5]))
        except ValueError:
            return None
        self.clock_offset = target - datetime.datetime.now()
        return bytes(a[:6])

    def key_fob(self, dtype, index):
        """The SMART models' key fob record of a key fob enrolment (type 0, index 100 + user 0..60), or None.
        Its flag 1 holds a bit per enrolled button (button 0 enrols buttons 1 to 3)."""
        if self.code in SMART and dtype == 0 and 100 <= index <= 160:
            return KEY_FOBS + 10 * (index - 100)
        return None

    def register(self, dtype, button, index):
        fob = self.key_fob(dtype, index)
        key = (dtype, index, button) if fob else (dtype, index)     # a key fob's buttons enrol one by one
        if key in self.devices:
            self.pending.pop(key, None)
            return REG_ALREADY
        if not self.pending.get(key):
            self.pending[key] = 1                   # waiting for the device to transmit
            return REG_WAITING
        del self.pending[key]
        base, count = RF_TABLE[self.code]
        for slot in range(count):
            rec = base + 4 * slot
            if not any(self.eeprom[rec:rec + 3]):
                c = frames.crc16(self.mac + bytes([dtype, button, index]))
                self.eeprom[rec:rec + 4] = bytes([0x80 | (dtype & 0x0F), c >> 8, c & 0xFF, index])
                self.devices[key] = slot
                if fob:
                    self.eeprom[fob + 8] |= 0x07 if button == 0 else 1 << (button - 1)
                self._hash = None
                return REG_DONE
        return REG_ALREADY

    def remove(self, dtype, index):
        keys = [k for k in self.devices if k[:2] == (dtype, index)]
        if not keys:
            return REG_EMPTY
        base, _ = RF_TABLE[self.code]
        for k in keys:
            slot = self.devices.pop(k)
            self.eeprom[base + 4 * slot:base + 4 * slot + 4] = bytes(4)
        fob = self.key_fob(dtype, index)
        if fob:
            self.eeprom[fob:fob + 10] = bytes(10)   # the key fob's functions and flags go with it
        self._hash = None
        return REG_DONE

    def sensors_status(self):
        """0x36 payload: enrolled sensors (type 1, zones 25..48) as present, supervised XAS, signal 9."""
        d = bytearray(47)
        for key in self.devices:
            if key[0] == 1 and 25 <= key[1] <= 48:
                k = key[1] - 25
                d[k // 8] |= 1 << (k % 8)           # present
                d[6 + k // 8] |= 1 << (k % 8)       # modulation: supervised
                d[23 + k] = 9                       # signal level (the program shows 90 %)
        return bytes(d)

    def start_download(self):
        """0x28: the panel starts fetching its newest firmware (from any repository)."""
        self.download_started = time.monotonic()
        return 0xA8, b''                            # ack; the program checks the 0xA8

    def download_progress(self):
        """0x25: percentage of the download started by 0x28 (0 when none was started)."""
        if self.download_started is None:
            return 0
        return min(100, int(100 * (time.monotonic() - self.download_started) / DOWNLOAD_SECONDS))

    def install_downloaded(self):
        """Between sessions: a complete download is installed (the panel restarts into it)."""
        if self.download_started is not None and self.download_progress() >= 100:
            self.firmware = self.newest
            self.newest = next_firmware(self.firmware)
            self.download_started = None
            self._hash = None

    def handle(self, frame):
        if len(frame) < 3 or frame[1] != 0xE7:
            return None                             # not an iSecNet request to this panel
        payload = frame[2:-1]
        if len(payload) < 4 or payload[0] + 3 != len(payload):
            return None
        if frames.crc16(payload[:-2]) != (payload[-2] << 8 | payload[-1]):
            return None                             # corrupt: no answer, the client retries
        cmd, a = frames.parse_inner(payload)

        if cmd == 0x10:                             # refresh / keep-alive
            return frames.wrapped(0x90)
        if cmd == 0x11:                             # identify
            if not self.logged_in:
                self.install_downloaded()
            ok = a[:-1] == password_bytes(self.password) and a[-1:] == b'\x34'
            self.logged_in = ok
            return frames.wrapped(0x50 if ok else 0x53)
        if cmd == 0x15:                             # hang-up
            self.logged_in = False
            self.hangup = True
            return None
        if not self.logged_in:
            return SESSION_LOST                     # the program identifies again and retries

        reply = self.command(cmd, a)
        if reply is None:
            return None
        rcmd, data = reply
        return frames.wrapped(rcmd, data)

    def command(self, cmd, a):
        ack = (0x80 | cmd, b'')
        if cmd == 0x12 and len(a) >= 3:             # read EEPROM
            addr, n = a[0] << 8 | a[1], a[2]
            return 0x92, bytes(self.eeprom[addr:addr + n]).ljust(n, b'\x00')
        if cmd in (0x13, 0x1A) and len(a) >= 3:     # write EEPROM / flash custom codes
            addr, n = a[0] << 8 | a[1], a[2]
            data = a[3:3 + n]
            self.eeprom[addr:addr + len(data)] = data
            del self.eeprom[0x10000:]
            self._hash = None
            return ack
        if cmd == 0x17:                             # status
            return 0x97, self.status()
        if cmd == 0x27 and self.code in SMART:      # new status
            return 0xA7, self.status()
        if cmd == 0x14:                             # problems: none
            return 0x94, bytes(15)
        if cmd == 0x34 and self.code in SMART:
            return 0xB4, bytes(19)
        if cmd == 0x1D:                             # bypass status
            return 0x9D, bits(self.bypassed, 6)
        if cmd == 0x1B and len(a) >= 6:             # bypass zones (the whole mask)
            self.bypassed = mask_of(a[:6])
            return ack
        if cmd == 0x16 and a:                       # remote arm (toggle)
            return 0x96, self.arm(a[0])
        if cmd == 0x18 and len(a) >= 6:             # clock adjust, BCD
            data = self.set_clock(a)
            return (0x98, data) if data is not None else None
        if cmd == 0x19 and a:                       # menu functions
            op = a[0]
            if op == 0x10:
                return 0x99, self.menu_status()
            if op == 0x40:
                self.siren = False
            elif op in (0x60, 0x80, 0xC0):
                i = {0x60: 0, 0x80: 1, 0xC0: 2}[op]
                self.pgms[i] = not self.pgms[i]
            else:
                return None
            return ack
        if cmd == 0x1C:                             # clear trigger
            self.triggered = 0
            self.siren = False
            return ack
        if cmd == 0x20 and len(a) >= 3:             # register wireless device: type, button, index
            return 0xA0, bytes([self.register(a[0], a[1], a[2])])
        if cmd == 0x21 and len(a) >= 3:             # remove wireless device
            return 0xA1, bytes([self.remove(a[0], a[2])])
        if self.code in SMART:
            return self.smart_command(cmd, a)
        return None

    def smart_command(self, cmd, a):
        if cmd == 0x28:                             # firmware update (a[0]: repository)
            return self.start_download()
        if cmd == 0x25:                             # firmware download progress, %
            return 0xA5, bytes([self.download_progress()])
        if cmd == 0x23:                             # bus devices present: none
            return 0xA3, b'\x00'
        if cmd == 0x22:                             # bus device synchronisation: nothing to sync
            return 0xA2, b'\x00'
        if cmd == 0x30:                             # connections: no cellular module, none open
            return 0xB0, bytes([3, 0])
        if cmd == 0x31:                             # network card
            return 0xB1, self.ip + bytes([255, 255, 255, 0]) + bytes(12) + self.mac
        if cmd == 0x32:                             # cellular card: module absent
            return 0xB2, bytes(39)
        if cmd == 0x36:                             # wireless sensors status
            return 0xB6, self.sensors_status()
        return None

    def disconnected(self):
        """Called by standin.py when the connection that carried this panel's session closes."""
        self.logged_in = False
        self.install_downloaded()
