"""Stand-in alarm panel (a device, not rebuilt): the settings layout of the AMT8000/9000 family as
the program's own model classes (model/AMT8000*, AMT9000, Communicator4G) read and write it.

Only the shape of each setting is here (how many records, how many bytes each, how the request
addresses them); the values live in the panel object (amt8000.py). Every size was taken from the
parser or writer in the program's code that uses the command; see the comments.
"""

# ---------------------------------------------------------------------------------------------
# AMT8000 / AMT8000 PRO / AMT8000 LITE: indexed settings.
# read command -> (records, bytes per record). The write command is read - 0x1000.
# Read request: [0xFF] = all records -> [0xFF] + every record; a list of indices -> for each index
# [index] + record. Write: [0xFF] + records from record 0 on, or ([index] + record) repeated.
# ---------------------------------------------------------------------------------------------
T8000 = {
    # general (AMT8000 lerConfigGerais ... lerConfigIdiomaCentral): [0] -> [0][value]
    0x351A: (1, 1), 0x3512: (1, 1), 0x3511: (1, 1), 0x354A: (1, 1), 0x3515: (1, 1),
    0x3513: (1, 1), 0x3541: (1, 1), 0x3542: (1, 1), 0x3410: (1, 1), 0x3854: (1, 1),
    0x34A5: (1, 1),                     # time zone (readTimeZone reads [1])
    0x3420: (16, 1), 0x3440: (16, 1),   # entry / exit time per partition (FF + 16, or pairs)
    # users (lerSenhasUsuario, lerSenhaParticao, lerMensagensUsuarios, permission bitmaps)
    0x32A0: (100, 3),                   # password digits as nibbles, 0 sent as A; 4 x 25 indices
    0x3210: (100, 2),                   # partition bits; parser reads 96 x 2 after FF
    0x3250: (13, 1), 0x3260: (13, 1), 0x3221: (13, 1),   # bitmaps; writers send FF + 13 bytes
    0x32E0: (100, 14),                  # user names, index lists of 16
    # zones (lerMenuSetores)
    0x3530: (1, 1),
    0x33A0: (64, 1), 0x3A10: (64, 1),   # zone type / zone partition: FF + 64, or pairs
    0x3A20: (8, 1), 0x3780: (8, 1), 0x3790: (8, 1), 0x3A70: (8, 1), 0x3A80: (8, 1),
    0x3390: (8, 1),                     # 64-zone bitmaps: FF + 8, or [group][byte]
    0x3450: (1, 2),                     # open door time, big-endian
    0x33E0: (64, 14),                   # zone names, index lists of 16
    0x3660: (64, 3),                    # sensor sensitivity, LED, mode
    0x3516: (2, 1),                     # arm-input partitions bitmap: FF + 2
    0x3518: (1, 1),                     # arm-input permissions
    0x3A90: (1, 1),                     # arm-input zone
    # communication (lerMenuComunicacao)
    0x31A0: (8, 10),                    # phone numbers (traduzirTelefone reads 80 after FF)
    0x3120: (1, 1), 0x3180: (1, 1), 0x3514: (1, 1), 0x3130: (1, 1), 0x3481: (1, 1),
    0x3471: (1, 1), 0x347A: (1, 2), 0x3170: (1, 3), 0x3519: (1, 1),
    0x3150: (16, 2),                    # monitoring accounts, 4 digits each
    # IP monitoring (lerMenuMonitoramentoIP)
    0x38A1: (2, 4), 0x38A2: (2, 2), 0x38A3: (2, 40), 0x3190: (1, 1), 0x383A: (1, 1),
    # Ethernet / Wi-Fi (lerMenuEthernet, lerMenuWifi)
    0x3812: (1, 4), 0x3813: (1, 4), 0x3814: (1, 4), 0x3815: (2, 4), 0x3816: (1, 1),
    0x3831: (1, 1), 0x385A: (1, 32), 0x3851: (1, 64), 0x3852: (1, 1),
    0x3862: (1, 4), 0x3863: (1, 4), 0x3864: (1, 4), 0x3865: (2, 4),
    # GPRS (lerMenuGprs)
    0x3822: (2, 16), 0x3823: (2, 16), 0x3824: (2, 34), 0x3825: (2, 4), 0x3828: (2, 4),
    0x3827: (1, 1), 0x3829: (1, 1), 0x3832: (1, 1), 0x3833: (1, 1),
    0x3840: (5, 10),                    # SMS phones: FF + 50
    # auto arm (lerMenuAutoAtvDtvProgramada)
    0x346A: (1, 1), 0x3461: (1, 2), 0x34A3: (1, 1),
    0x3464: (2, 1),                     # partitions bitmap: FF + 2
    0x3838: (16, 1), 0x3839: (16, 1),   # days per partition (FF, or indices 0..15)
    0x3462: (128, 2), 0x3463: (128, 2), # 16 partitions x 8 days: hour, minute (BCD)
    0x34A4: (160, 2),                   # 16 partitions x 10 holidays: day, month
    # PGM (lerMenuPgm)
    0x35A0: (16, 2),                    # mode, event (written as [pgm][mode][event])
    0x35E0: (16, 14),                   # names
    0x3836: (16, 1), 0x3837: (16, 1),   # days bitmaps
    0x3561: (128, 2), 0x3562: (128, 2), # 16 PGMs x 8 days: hour, minute
    0x3564: (160, 2),                   # 16 PGMs x 10 holidays
    0x3563: (16, 1), 0x356A: (16, 1),   # partition, on-time
    # event codes (lerMenuConfigEventos) and push events
    0x39A1: (64, 2), 0x3911: (64, 2), 0x39A2: (64, 2), 0x3912: (64, 2),
    0x39A3: (100, 2), 0x3913: (100, 2),
    0x39A4: (35, 2), 0x3914: (35, 2),   # AMT8000 parses 29, PRO/LITE 35
    0x3920: (6, 1),                     # push event bitmaps: FF + 6 (5 on old firmware)
    # devices (lerMenuDispositivos)
    0x363A: (1, 1),                     # RF channel
    0x3223: (16, 1), 0x3222: (16, 1),   # keypad / siren partitions
    0x3224: (2, 1),                     # partitions with siren beep
    0x3651: (100, 1), 0x3652: (100, 1), 0x3653: (100, 1),   # key fob buttons: FF + 100
    0x387A: (4, 4), 0x3876: (4, 2), 0x3871: (4, 40), 0x3872: (4, 40),   # IP cameras
    0x3873: (4, 1), 0x3874: (4, 1), 0x3875: (4, 1), 0x3878: (4, 8), 0x3877: (1, 1),
    # messages (lerAbaMenuMensagens)
    0x31E0: (1, 14), 0x34E0: (16, 14), 0x36E0: (16, 14), 0x38E0: (16, 14),
}

# Record defaults that are not zero: read command -> function(panel, index) -> bytes
def _ip_default(panel, index):
    return bytes(panel.ip)


def _mask_default(panel, index):
    return bytes([255, 255, 255, 0])


def _gateway_default(panel, index):
    return bytes(panel.ip[:3]) + b'\x01'


def _spaces(panel, index):
    return b' ' * 14


CAMERA_KEEP_ALIVE = 5   # a new panel's IP camera keep-alive (the program takes 1..9; 0x3877, 0x387F)


def _camera_keep_alive(panel, index):
    return bytes([CAMERA_KEEP_ALIVE])


T8000_DEFAULTS = {
    0x35E0: _spaces,                    # PGM names are read with their padding
    0x3877: _camera_keep_alive,
    0x3812: _ip_default,
    0x3813: _mask_default,
    0x3814: _gateway_default,
}

# Device counts of the AMT8000 family (status, 0x0B50, 0x0B73, 0x0B76): type -> count
DEVICES_8000 = {'keyfob': 98, 'sensor': 64, 'keypad': 16, 'siren': 16, 'repeater': 4, 'pgm': 16}
# device type byte used by 0x0B73 / 0x0B76 / 0x1B73
DEVICE_TYPE_CODE_8000 = {1: 'sensor', 2: 'keypad', 3: 'siren', 4: 'repeater', 6: 'pgm'}
# enrollment (write) / poll (read) / removal commands of AMT8000 cadastrarDispositoSFAmt8000
ENROLL_8000 = {0x46A0: 'keyfob', 0x4610: 'sensor', 0x462A: 'keypad', 0x4621: 'siren',
               0x4622: 'repeater', 0x4623: 'pgm'}
REMOVE_8000 = {0x47A0: 'keyfob', 0x4710: 'sensor', 0x472A: 'keypad', 0x4721: 'siren',
               0x4722: 'repeater', 0x4723: 'pgm'}

# ---------------------------------------------------------------------------------------------
# AMT9000: whole-block settings. The read answers the block (no echo), the write (read - 0x1000)
# replaces it. Sizes are the highest index the model's parser/writer touches, plus one.
# ---------------------------------------------------------------------------------------------
B9000 = {
    0x351A: 532,    # general: flags 0..13, keypad shortcuts, times 27..60, language 61,
                    # keypads 62..445, duress digit 446, keypad partitions 447..454, shortcuts 455..531
    0x381A: 24,     # communication: flags 0, mode 1, sync 2, time zone 3, AC 4..5, test 6..7, accounts 8..23
    0x391A: 202,    # Ethernet: 5 ASCII fields of 40, keep-alive 200, flags 201
    0x361A: 382,    # IP monitoring: 3 servers of 127 bytes (+ XG at +42), flags 126/253/380/381
    0x3A1A: 390,    # GPRS: logins, passwords, APNs, PINs, DNS, keep-alive 288, SMS 289..388, flags 389
    0x3B1A: 880,    # auto arm: 8 partitions x 110
    0x3E1A: 176,    # push events: 88 closing + 88 opening
    0x311C: 844,    # messages: [15, 0, 1, 0] + 56 names of 15
    0x387F: 594,    # IP cameras: keep-alive at 0 (5 when blank), 4 cameras of 146 from 10 (read with the write call)
}

# AMT9000 paged tables: read command -> (header bytes, entity bytes, per page, total)
# (CachePageHelper.CacheLayout; PGM pages are [page] + 8 x 125; RF backup pages [page, stack, ch]);
# a read of the last page carries only the entities left (sectors: 14, PGMs: 2)
P9000 = {
    0x341B: (3, 51, 20, 1000),    # users
    0x371B: (3, 44, 23, 244),     # sectors (zones)
    0x321B: (1, 125, 8, 26),      # PGMs
    0x3C1B: (4, 13, 64, 512),     # RF device backup
}

# menus of the 0x0B4E hash reply, 32 bytes each, in the order AMT9000.readPanelSettingHashs reads
HASH_MENUS_9000 = [
    ('GENERAL', [0x351A]), ('USER', [0x341B]), ('SECTOR', [0x371B]),
    ('COMMUNICATION', [0x381A]), ('PGM', [0x321B]), ('MESSAGES', [0x311C]),
    ('IP_MONITORING', [0x361A]), ('ETHERNET', [0x391A]), ('GPRS_XG', [0x3A1A]),
    ('AUTO_ARM_OR_TIMING', [0x3B1A]), ('IP_CAMERA', [0x387F]),
    ('WIRELESS_DEVICE_OR_BUS_DEVICE', ['devices', 0x3C1B]),
    ('PUSH_EVENTS_OR_EVENTS_PERMISSION', [0x3E1A]),
]

# factory reset options (AMT9000.resetPanelSetting) -> what they put back to the blank default
RESET_9000 = {
    0x52: [0x351A, 0x341B, 0x371B, 0x381A, 0x321B, 0x311C, 0x361A, 0x391A, 0x3A1A, 0x3B1A,
           0x387F, 0x3E1A, 0x3C1B, 'devices'],
    0x50: [0x371B, 0x311C, 0x351A, 0x341B, 0x381A, 0x3B1A, 0x3E1A, 0x321B],
    0x51: ['devices', 0x3C1B],
    0x01: [0x311C], 0x02: [0x311C], 0x0E: [0x311C], 0x0F: [0x311C], 0x10: [0x311C],
    0x11: [0x311C], 0x12: [0x311C], 0x13: [0x311C],
    0x05: [0x371B], 0x08: [0x371B], 0x06: [0x351A], 0x07: [0x341B],
    0x09: [0x381A, 0x361A, 0x3A1A, 0x391A], 0x0A: [0x3B1A], 0x0B: [0x3E1A], 0x0C: [0x321B],
}

# AMT9000 wireless device types (Dispositivos.DeviceType type ids) -> (name, count)
DEVICES_9000 = {5: ('keyfob', 1000), 1: ('sensor', 80), 4: ('repeater', 4)}
FIRST_WIRELESS_SECTOR_9000 = 161      # sensor n (0-based) is sector 161 + n
BUS_DEVICES_9000 = 17                 # 8 XAT keypads (ids 1..8), 8 XEZ expanders (9..16), XAR (17)

# ---------------------------------------------------------------------------------------------
# Communicator 4G Wi-Fi: EEPROM blocks read with 0x3F12 [addr(2) count(2)] and written with
# 0x2F12 [addr(2) count(2) data] (Communicator4G.Communicator4gWiFiEepromSettings).
# ---------------------------------------------------------------------------------------------
EEPROM_SIZE_4G = 0x300
EEPROM_4G_SECTORS = 0x0000          # 2 sectors: mode byte + 15-character name each (0x20)
EEPROM_4G_GPRS = 0x0040             # 0xC0
EEPROM_4G_IPMON = 0x0100            # 0x60
EEPROM_4G_GENERAL = 0x0160          # 0x30: 6-digit flag 2, chips 4/5, cloud 6, keep-alive 15,
                                    # open time 23, smart time 25, repository 29, remote password 32..37
EEPROM_4G_USERS = 0x0200            # 0xE0: 10 passwords of 6 (0..59), 10 x (permission + name) from 64
