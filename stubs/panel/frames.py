"""Stand-in alarm panel (a device, not rebuilt): the frame formats the program's own protocol code builds.

iSecNet outer frame  [len][cmd][data...][cks]    len = 1 + len(data), cks = XOR of the other bytes ^ 0xFF
iSecNet inner frame  [n][cmd][args...][crcHi][crcLo]    n = 1 + len(args), CRC-16 poly 0x8005, init 0
AMT8000 frame        [00 00 00 h3][lenHi lenLo][cmdHi cmdLo][data...][cks]    len = 2 + len(data)
"""


def checksum(data):
    c = 0
    for b in data:
        c ^= b
    return c ^ 0xFF


def crc16(data):
    crc = 0
    for b in data:
        crc ^= b << 8
        for _ in range(8):
            crc = ((crc << 1) ^ 0x8005) if crc & 0x8000 else crc << 1
            crc &= 0xFFFF
    return crc


def isecnet(cmd, data=b''):
    frame = bytes([(len(data) + 1) & 0xFF, cmd]) + bytes(data)
    return frame + bytes([checksum(frame)])


def inner(cmd, args=b''):
    body = bytes([len(args) + 1, cmd]) + bytes(args)
    crc = crc16(body)
    return body + bytes([crc >> 8, crc & 0xFF])


def wrapped(cmd, args=b''):
    """An inner command frame inside an E7 outer frame, as replies travel over TCP."""
    return isecnet(0xE7, inner(cmd, args))


def amt8000(cmd, data=b'', h3=0x00):
    frame = bytes([0, 0, 0, h3, ((len(data) + 2) >> 8) & 0xFF, (len(data) + 2) & 0xFF,
                   cmd >> 8, cmd & 0xFF]) + bytes(data)
    return frame + bytes([checksum(frame)])


def is_amt8000(buf):
    return len(buf) >= 2 and buf[0] == 0 and buf[1] < 0x80


def frame_length(buf):
    """Bytes in the first whole frame of buf, or 0 while it is incomplete."""
    if is_amt8000(buf):
        if len(buf) < 6:
            return 0
        n = 7 + (buf[4] << 8 | buf[5])
    elif buf:
        n = 2 + buf[0]
    else:
        return 0
    return n if len(buf) >= n else 0


def parse_amt8000(frame):
    """(cmd, data) of an AMT8000 frame."""
    return frame[6] << 8 | frame[7], bytes(frame[8:-1])


def parse_inner(payload):
    """(cmd, args) of an inner frame (the data of an E7 outer frame)."""
    n = payload[0]
    return payload[1], bytes(payload[2:1 + n])
