-- Source of src/main/assets/talrilor_config.db, the configuration database that DBHelper copies
-- from the assets (R.string.DB_NAME) and reads. Rebuild from the repository root with:
--   rm -f src/main/assets/talrilor_config.db && sqlite3 src/main/assets/talrilor_config.db < src/main/sql/talrilor_config.sql
-- (or python3 -c "import sqlite3;sqlite3.connect('src/main/assets/talrilor_config.db').executescript(open('src/main/sql/talrilor_config.sql').read())")
--
-- Tables and columns are the ones DBHelper's queries read. Nothing in the app writes them.

PRAGMA user_version = 2;  -- DBHelper.DB_VERSION, so opening the copy runs neither onCreate nor onUpgrade

CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');

-- The one GATT service. getServiceIdFromUUIDAndDeviceId matches UUID.toString(), which is lower case.
CREATE TABLE Services (ID INTEGER PRIMARY KEY, ServiceUUID TEXT NOT NULL);
INSERT INTO Services VALUES (1, '81469e83-ef6f-42af-b1c6-f339dbdce2ea');

-- Commands are written to 8146c203 and every reply arrives as a notification on 8146c201, so only
-- that one is observable (discoverServices enables notifications for IsObservable = 1).
CREATE TABLE Characteristics (ID INTEGER PRIMARY KEY, CharName TEXT, CharUUID TEXT NOT NULL,
    ServiceId INTEGER, DeviceId INTEGER, IsObservable INTEGER, CharReturnType TEXT);
INSERT INTO Characteristics VALUES (1, 'WriteData',  '8146c203-ef6f-42af-b1c6-f339dbdce2ea', 1, 0, 0, 'byte[]');
INSERT INTO Characteristics VALUES (2, 'NotifyData', '8146c201-ef6f-42af-b1c6-f339dbdce2ea', 1, 0, 1, 'byte[]');

-- One row per command name. OperationType.ID is the operation number that
-- BluetoothDeviceActor.makeRequestByte switches on (OperationSequence.OperationId = OperationType.ID),
-- so each name gets the case that builds its frame. The frame each case builds is noted beside it;
-- the command byte of the address-driven cases comes from OperationSequence.Address (hex text) and
-- follows com.zendeto.configuration.Commands where that enum names the command.
CREATE TABLE OperationType (ID INTEGER PRIMARY KEY, OperationName TEXT NOT NULL);
INSERT INTO OperationType VALUES
  (1,   'GetDoorStatus'),                        -- 85 + 9 zero bytes (current sensor data; reply byte 1 = door)
  (2,   'Write Temperature Unit'),               -- EMD: 1E 01 reg 02 01 01 t0 t1
  (3,   'EMD Firmware Version'),                 -- EMD, read only (parseEmdData op 3)
  (5,   'EMD Device Model'),                     -- EMD, read only (parseEmdData op 5)
  (11,  'Write Set Point Normal Mode'),          -- EMD: 1E 01 reg 02 01 01 value*10
  (12,  'Write Set Point Eco Mode'),
  (13,  'Write Differential normal mode'),
  (14,  'Write Differential Eco Mode'),
  (15,  'Write Offset value'),
  (46,  'Write Door closure duration to enable Eco mode'), -- EMD: 1E 01 reg 02 01 01 value
  (91,  'ReadAllEMDParameters'),                 -- A3 01 reg bytes, once per EMD row (EmdId = 91)
  (92,  'Provide Password'),                     -- 8A password
  (93,  'Factory Reset Device'),                 -- 84 + 19 zero bytes
  (94,  'Get Date Time'),                        -- 82
  (95,  'Set Date Time'),                        -- 03 time LE32 zone-minutes LE16
  (96,  'Set Sensor Interval'),                  -- 02 health environment
  (97,  'Set Stanby ON/OFF'),                    -- 0A on/off
  (98,  'Diagnostic'),                           -- A0 02 on/off
  (99,  'DiagnosticCompressor'),                 -- A0 03 01 on/off
  (100, 'DiagnosticEvaporter'),                  -- A0 03 02 on/off
  (101, 'DiagnosticHeater'),                     -- A0 03 03 on/off
  (102, 'DiagnosticLight'),                      -- A0 03 04 on/off
  (103, 'DiagnosticDisplay'),                    -- A0 03 05 on/off
  (104, 'Get Sensor Setting'),                   -- 8B
  (106, 'Read Event Count'),                     -- 86
  (107, 'Set Advertisment Interval'),            -- 08 interval LE16
  (108, 'Read Available Unread Event Data'),     -- 92
  (109, 'Reset Device'),                         -- 83 (restart)
  (110, 'Set Sensor Thresold'),                  -- 09 threshold pin-time
  (120, 'Set Deep Sleep Enable/Disable'),        -- 11 00
  (121, 'ReadAllEMDParametersForTalrilorFFA'),   -- A8 00
  (122, 'ReadSerialNumber'),                     -- A2
  (123, 'WriteSerialNumber'),                    -- 07 serial (makeRequestByte(int, WriteParamaterValueModel))
  (124, 'WriteMacAddress'),                      -- 0F mac[6] + zero bytes
  (125, 'Provide Multiple Password'),            -- AA index password
  (126, 'DFU'),                                  -- 8E
  (127, 'Global Power Tx'),                      -- 9E 01 01
  (129, 'Set Global Tx power of device'),        -- 1B 01 01 tx
  (139, 'Read All Event Data'),                  -- A4
  (140, 'Read Battery Mode Timeout'),            -- AE 00
  (141, 'Set Battery Mode Timeout'),             -- 29 00 value LE16
  (143, 'Diagnostic Event Interval'),            -- AE 01
  (144, 'Set Diagnostic Event Interval'),        -- 29 01 value
  (145, 'Enable Multipassword'),                 -- 27 01 01
  (146, 'Disable Multipassword'),                -- 27 01 00
  (147, 'Get SH APN'),                           -- 9C 01
  (148, 'Get SH URL'),                           -- 9C 02
  (150, 'Set SH APN'),                           -- 17 01 … (packet from SetSHApn)
  (151, 'Set SH URL'),                           -- 17 02 … (SetSHApn sends it under 'Set SH APN')
  (152, 'Get Mains Power Task Interval'),        -- 9C 03
  (153, 'Get Battery Power Task Interval'),      -- 9C 04
  (154, 'Set Mains Power Task Interval'),        -- power task interval packet
  (156, 'Get Operation change Log'),             -- AE 02
  (157, 'Get Relay change Log'),                 -- AE 03
  (158, 'Set Operation change Log'),             -- 29 02 value
  (159, 'Set Relay change Log'),                 -- 29 03 value
  (160, 'STM DFU'),                              -- 99 / STM packets
  (161, 'Get Power Saving Adt Interval'),        -- AD 01
  (162, 'Set Power Saving Adt Interval'),        -- 28 01 interval LE16 tx
  (163, 'Get PIR Event Interval Mode'),          -- AE 04
  (164, 'Set PIR Event Interval Mode'),          -- 29 04 value
  (165, 'Get Cooler Lock days'),                 -- AE 05
  (166, 'Set Cooler Lock days'),                 -- 29 05 days LE16
  (167, 'Get Temp Unit'),                        -- A5 02 09
  (168, 'Set Data Packet Size'),                 -- 24 05 size
  (170, 'Get SH Username'),                      -- 9C 17
  (171, 'Get SH Password'),                      -- 9C 18
  (172, 'Set SH Username'),                      -- 17 17 … (packet from setSHUsernameAndPassword)
  (173, 'Set SH Password');                      -- 17 18 …

-- One write step per command, on the write characteristic. The EMD rows (EmdId 91) are both the
-- steps of 'ReadAllEMDParameters' (read frame A3 01 Address Bytes) and the single step of their
-- own write command; their Address is the decimal register number, Min/Max the range EmdFragment
-- checks (-1000 = no range) and Unit the unit shown.
CREATE TABLE OperationSequence (ID INTEGER PRIMARY KEY, OperationId INTEGER NOT NULL, CharId INTEGER NOT NULL,
    Operation TEXT NOT NULL, Address TEXT, Bytes INTEGER, MinValue REAL, MaxValue REAL, DefaultValue REAL,
    Unit TEXT, DataType TEXT, EmdId INTEGER);
INSERT INTO OperationSequence (OperationId, CharId, Operation, Address, Bytes, MinValue, MaxValue, DefaultValue, Unit, DataType, EmdId) VALUES
  (2,   1, 'Write', '1',  2, 0,     1,     0,   '',        'Short',  91),
  (3,   1, 'Write', '2',  2, -1000, -1000, 0,   '',        'String', 91),
  (5,   1, 'Write', '3',  2, -1000, -1000, 0,   '',        'String', 91),
  (11,  1, 'Write', '16', 2, -30,   30,    4,   'Deg C',   'Short',  91),
  (12,  1, 'Write', '17', 2, -30,   30,    6,   'Deg C',   'Short',  91),
  (13,  1, 'Write', '18', 2, 0.5,   10,    2,   'Deg C',   'Short',  91),
  (14,  1, 'Write', '19', 2, 0.5,   10,    3,   'Deg C',   'Short',  91),
  (15,  1, 'Write', '20', 2, -10,   10,    0,   'Deg C',   'Short',  91),
  (46,  1, 'Write', '32', 2, 0,     240,   30,  'Minutes', 'Short',  91),
  (1,   1, 'Write', '85', 10, 0, 0, 0, '', 'Byte', 0),
  (92,  1, 'Write', NULL, 0,  0, 0, 0, '', 'Byte', 0),
  (93,  1, 'Write', '84', 20, 0, 0, 0, '', 'Byte', 0),
  (94,  1, 'Write', '82', 1,  0, 0, 0, '', 'Byte', 0),
  (95,  1, 'Write', '03', 7,  0, 0, 0, '', 'Byte', 0),
  (96,  1, 'Write', '02', 3,  0, 0, 0, '', 'Byte', 0),
  (97,  1, 'Write', '0A', 2,  0, 0, 0, '', 'Byte', 0),
  (98,  1, 'Write', 'A0', 3,  0, 0, 0, '', 'Byte', 0),
  (99,  1, 'Write', 'A0', 4,  0, 0, 0, '', 'Byte', 0),
  (100, 1, 'Write', 'A0', 4,  0, 0, 0, '', 'Byte', 0),
  (101, 1, 'Write', 'A0', 4,  0, 0, 0, '', 'Byte', 0),
  (102, 1, 'Write', 'A0', 4,  0, 0, 0, '', 'Byte', 0),
  (103, 1, 'Write', 'A0', 4,  0, 0, 0, '', 'Byte', 0),
  (104, 1, 'Write', '8B', 1,  0, 0, 0, '', 'Byte', 0),
  (106, 1, 'Write', '86', 1,  0, 0, 0, '', 'Byte', 0),
  (107, 1, 'Write', '08', 3,  0, 0, 0, '', 'Byte', 0),
  (108, 1, 'Write', '92', 1,  0, 0, 0, '', 'Byte', 0),
  (109, 1, 'Write', '83', 1,  0, 0, 0, '', 'Byte', 0),
  (110, 1, 'Write', '09', 3,  0, 0, 0, '', 'Byte', 0),
  (120, 1, 'Write', '11', 2,  0, 0, 0, '', 'Byte', 0),
  (121, 1, 'Write', 'A8', 2,  0, 0, 0, '', 'Byte', 0),
  (122, 1, 'Write', 'A2', 1,  0, 0, 0, '', 'Byte', 0),
  (123, 1, 'Write', '07', 20, 0, 0, 0, '', 'Byte', 0),
  (124, 1, 'Write', '0F', 20, 0, 0, 0, '', 'Byte', 0),
  (125, 1, 'Write', 'AA', 0,  0, 0, 0, '', 'Byte', 0),
  (126, 1, 'Write', '8E', 1,  0, 0, 0, '', 'Byte', 0),
  (127, 1, 'Write', '9E', 3,  0, 0, 0, '', 'Byte', 0),
  (129, 1, 'Write', '1B', 4,  0, 0, 0, '', 'Byte', 0),
  (139, 1, 'Write', 'A4', 1,  0, 0, 0, '', 'Byte', 0),
  (140, 1, 'Write', 'AE', 2,  0, 0, 0, '', 'Byte', 0),
  (141, 1, 'Write', '29', 4,  0, 0, 0, '', 'Byte', 0),
  (143, 1, 'Write', 'AE', 2,  0, 0, 0, '', 'Byte', 0),
  (144, 1, 'Write', '29', 3,  0, 0, 0, '', 'Byte', 0),
  (145, 1, 'Write', '27', 3,  0, 0, 0, '', 'Byte', 0),
  (146, 1, 'Write', '27', 3,  0, 0, 0, '', 'Byte', 0),
  (147, 1, 'Write', '9C', 2,  0, 0, 0, '', 'Byte', 0),
  (148, 1, 'Write', '9C', 2,  0, 0, 0, '', 'Byte', 0),
  (150, 1, 'Write', '17', 0,  0, 0, 0, '', 'Byte', 0),
  (151, 1, 'Write', '17', 0,  0, 0, 0, '', 'Byte', 0),
  (152, 1, 'Write', '9C', 2,  0, 0, 0, '', 'Byte', 0),
  (153, 1, 'Write', '9C', 2,  0, 0, 0, '', 'Byte', 0),
  (154, 1, 'Write', '17', 0,  0, 0, 0, '', 'Byte', 0),
  (156, 1, 'Write', 'AE', 2,  0, 0, 0, '', 'Byte', 0),
  (157, 1, 'Write', 'AE', 2,  0, 0, 0, '', 'Byte', 0),
  (158, 1, 'Write', '29', 3,  0, 0, 0, '', 'Byte', 0),
  (159, 1, 'Write', '29', 3,  0, 0, 0, '', 'Byte', 0),
  (160, 1, 'Write', '99', 0,  0, 0, 0, '', 'Byte', 0),
  (161, 1, 'Write', 'AD', 2,  0, 0, 0, '', 'Byte', 0),
  (162, 1, 'Write', '28', 5,  0, 0, 0, '', 'Byte', 0),
  (163, 1, 'Write', 'AE', 2,  0, 0, 0, '', 'Byte', 0),
  (164, 1, 'Write', '29', 3,  0, 0, 0, '', 'Byte', 0),
  (165, 1, 'Write', 'AE', 2,  0, 0, 0, '', 'Byte', 0),
  (166, 1, 'Write', '29', 4,  0, 0, 0, '', 'Byte', 0),
  (167, 1, 'Write', 'A5', 3,  0, 0, 0, '', 'Byte', 0),
  (168, 1, 'Write', '24', 3,  0, 0, 0, '', 'Byte', 0),
  (170, 1, 'Write', '9C', 2,  0, 0, 0, '', 'Byte', 0),
  (171, 1, 'Write', '9C', 2,  0, 0, 0, '', 'Byte', 0),
  (172, 1, 'Write', '17', 0,  0, 0, 0, '', 'Byte', 0),
  (173, 1, 'Write', '17', 0,  0, 0, 0, '', 'Byte', 0);

-- 'read_eddystone_conf': one read per row with operationId <= 9, sent as
-- commandId subCommandId parameterId (decimal text): 9D frame action. parseEddystoneData decodes
-- the reply by its frame and action bytes.
CREATE TABLE eddystone_conf (operationId INTEGER PRIMARY KEY, operationName TEXT, commandId TEXT,
    subCommandId TEXT, parameterId TEXT);
INSERT INTO eddystone_conf VALUES
  (1, 'Frame Status',                  '157', '1', '1'),
  (2, 'iBeacon UUID',                  '157', '2', '1'),
  (3, 'iBeacon Major Minor',           '157', '2', '2'),
  (4, 'iBeacon Interval and Tx',       '157', '2', '3'),
  (5, 'Eddystone UID',                 '157', '3', '1'),
  (6, 'Eddystone UID Interval and Tx', '157', '3', '3'),
  (7, 'Eddystone URL',                 '157', '4', '1'),
  (8, 'Eddystone URL Interval and Tx', '157', '4', '3'),
  (9, 'Eddystone TLM Interval and Tx', '157', '5', '3');

-- 'ReadAllEMDParametersForTalrilor' (GBR4, device type 2). Read positionally after rowid, which is
-- the operation id parseGBR4Data decodes by: 1-6 tenths, 7-9 text, 10 MSB, 11 LSB, 12-13 signed
-- tenths. Read frame: commandId subCommandId parameterId (A5 02 p); the GBR screen steps a
-- "Config" row with 1F subCommandId parameterId dir and saves/cancels with 1F subCommandId 08/09.
-- Parameter 9 of group 2 is the temperature unit ('Get Temp Unit'), so no row reads it.
-- The six Config names are the ones TalrilorGBRParameterFragment.updateValue maps to write names.
CREATE TABLE talrilor_gbr_parameter (commandName TEXT, commandId INTEGER, subCommandId INTEGER,
    parameterId INTEGER, commandType INTEGER, minValue REAL, maxValue REAL, unit TEXT, operationType TEXT);
INSERT INTO talrilor_gbr_parameter VALUES
  ('Set Point Normal Mode',                    165, 2, 1,  1, -10, 15,  'Deg C',   'Config'),
  ('Differential normal mode',                 165, 2, 2,  1, 1,   10,  'Deg C',   'Config'),
  ('Set Point Eco Mode',                       165, 2, 3,  1, -10, 15,  'Deg C',   'Config'),
  ('Differential Eco Mode',                    165, 2, 4,  1, 1,   10,  'Deg C',   'Config'),
  ('Offset value',                             165, 2, 5,  1, -5,  5,   'Deg C',   'Config'),
  ('Door closure duration to enable Eco mode', 165, 2, 6,  1, 0,   240, 'Minutes', 'Config'),
  ('Controller Firmware',                      165, 2, 7,  2, 0,   0,   '',        'ReadOnly'),
  ('Controller Model',                         165, 2, 8,  2, 0,   0,   '',        'ReadOnly'),
  ('Controller Serial Number',                 165, 2, 10, 2, 0,   0,   '',        'ReadOnly'),
  ('Door Count (MSB)',                         165, 2, 11, 3, 0,   0,   '',        'ReadOnly'),
  ('Door Count (LSB)',                         165, 2, 12, 3, 0,   0,   '',        'ReadOnly'),
  ('Cabinet Temperature',                      165, 2, 13, 1, 0,   0,   'Deg C',   'ReadOnly'),
  ('Evaporator Temperature',                   165, 2, 14, 1, 0,   0,   'Deg C',   'ReadOnly');

-- 'ReadAllGBR1ParametersForSollatek' (GBR1, device type 7), all read only. rowid is the operation
-- id parseGBR1Data decodes by: 1-6 text, 7 MSB, 8 LSB, 9-10 signed tenths; the screen shows id 1 as
-- the controller firmware and id 3 as the controller model.
CREATE TABLE talrilor_gbr1_parameter (commandName TEXT, commandId INTEGER, subCommandId INTEGER,
    parameterId INTEGER, commandType INTEGER, operationType TEXT);
INSERT INTO talrilor_gbr1_parameter VALUES
  ('Controller Firmware',      165, 1, 1,  2, 'ReadOnly'),
  ('Controller Hardware',      165, 1, 2,  2, 'ReadOnly'),
  ('Controller Model',         165, 1, 3,  2, 'ReadOnly'),
  ('Controller Serial Number', 165, 1, 4,  2, 'ReadOnly'),
  ('Manufacturing Date',       165, 1, 5,  2, 'ReadOnly'),
  ('Product Code',             165, 1, 6,  2, 'ReadOnly'),
  ('Door Count (MSB)',         165, 1, 7,  3, 'ReadOnly'),
  ('Door Count (LSB)',         165, 1, 8,  3, 'ReadOnly'),
  ('Cabinet Temperature',      165, 1, 9,  1, 'ReadOnly'),
  ('Evaporator Temperature',   165, 1, 10, 1, 'ReadOnly');

-- FFA parameters (device types 5, 6, 8, 9, 11, 69, 80, 89, 90): EmdFragment lists them by
-- groupName (shown through Utils.getParameterNameFromKey) and fills each row's value from the key
-- the controller sends (OperationKey); units and ranges are those its dialogs check. Deg C rows
-- carry the Fahrenheit range too. Decimal keys take decimal bounds, integer keys integer bounds.
CREATE TABLE talrilor_ffa_parameter (OperationName TEXT, OperationKey TEXT, Unit TEXT, MinValue TEXT,
    MaxValue TEXT, groupName TEXT, MinValueF TEXT, MaxValueF TEXT);
INSERT INTO talrilor_ffa_parameter VALUES
  ('Firmware Version', 'FwVer', '', '', '', 'identification', '', ''),
  ('Hardware Version', 'HwVer', '', '', '', 'identification', '', ''),
  ('Controller Serial Number', 'sn', '', '', '', 'identification', '', ''),
  ('Cooler Serial Number', 'FrdgSn', '', '', '', 'identification', '', ''),
  ('Customer Serial Number', 'CustSn', '', '', '', 'identification', '', ''),
  ('Smart Device Number', 'SmNum', '', '', '', 'identification', '', ''),
  ('IMEI Number', 'ImeiNum', '', '', '', 'identification', '', ''),
  ('Power ON/OFF Button', 'pof', '', '', '', 'power_on_off', '', ''),
  ('Shutdown Delay', 'sde', '', '', '', 'power_on_off', '', ''),
  ('Cooler Lockout', 'cdc', '', '', '', 'cooler_lockout_configuration', '', ''),
  ('Lockout Delay', 'cd0', 'Hours', '0', '255', 'cooler_lockout_configuration', '', ''),
  ('Lockout Warning Days', 'cd3', '', '0', '255', 'cooler_lockout_configuration', '', ''),
  ('Lockout Days', 'cd4', '', '0', '255', 'cooler_lockout_configuration', '', ''),
  ('Lockout Reminder Interval', 'cd5', 'Hours', '0', '255', 'cooler_lockout_configuration', '', ''),
  ('Lockout Reminder Count', 'cd6', '', '0', '255', 'cooler_lockout_configuration', '', ''),
  ('Temperature Display Unit', 'tdU', '', '', '', 'temperature_control', '', ''),
  ('Day Normal Cut-In', 'dni', 'Deg C', '-30', '30', 'temperature_control', '-22', '86'),
  ('Day Normal Cut-Out', 'dno', 'Deg C', '-30', '30', 'temperature_control', '-22', '86'),
  ('Day Eco Cut-In', 'dei', 'Deg C', '-30', '30', 'temperature_control', '-22', '86'),
  ('Day Eco Cut-Out', 'deo', 'Deg C', '-30', '30', 'temperature_control', '-22', '86'),
  ('Day Saving Cut-In', 'dsi', 'Deg C', '-30', '30', 'temperature_control', '-22', '86'),
  ('Day Saving Cut-Out', 'dso', 'Deg C', '-30', '30', 'temperature_control', '-22', '86'),
  ('Night Normal Cut-In', 'nni', 'Deg C', '-30', '30', 'temperature_control', '-22', '86'),
  ('Night Normal Cut-Out', 'nno', 'Deg C', '-30', '30', 'temperature_control', '-22', '86'),
  ('Night Eco Cut-In', 'nei', 'Deg C', '-30', '30', 'temperature_control', '-22', '86'),
  ('Night Eco Cut-Out', 'neo', 'Deg C', '-30', '30', 'temperature_control', '-22', '86'),
  ('Night Saving Cut-In', 'nsi', 'Deg C', '-30', '30', 'temperature_control', '-22', '86'),
  ('Night Saving Cut-Out', 'nso', 'Deg C', '-30', '30', 'temperature_control', '-22', '86'),
  ('Display Offset', 'dOt', '', '-10', '10', 'temperature_control', '', ''),
  ('Temperature Unit Threshold', 'ttu', '', '0', '25', 'temperature_control', '', ''),
  ('Room Humidity Threshold', 'rht', '%', '0', '100', 'temperature_control', '', ''),
  ('Condenser Overheat Temperature', 'oh', 'Deg C', '0', '80', 'condenser_control', '32', '176'),
  ('Condenser Overheat Delay', 'ohd', 'Minutes', '0', '60', 'condenser_control', '', ''),
  ('Condenser Clean Temperature', 'sc', 'Deg C', '0', '80', 'condenser_control', '32', '176'),
  ('Condenser Clean Delay', 'scd', 'Minutes', '0', '60', 'condenser_control', '', ''),
  ('Condenser Fan Control 1', 'fc1', '', '', '', 'condenser_control', '', ''),
  ('Condenser Fan Control 2', 'fc2', '', '', '', 'condenser_control', '', ''),
  ('Condenser Fan Control 3', 'fc3', '', '', '', 'condenser_control', '', ''),
  ('Defrost Type', 'dtp', '', '', '', 'defrost_control', '', ''),
  ('Defrost Interval Counting', 'df1', '', '', '', 'defrost_control', '', ''),
  ('Defrost End Temperature', 'df2', 'Deg C', '-40', '40', 'defrost_control', '-40', '104'),
  ('Defrost Interval', 'df3', 'Hours', '0', '99', 'defrost_control', '', ''),
  ('Maximum Defrost Duration', 'df4', 'Minutes', '0', '99', 'defrost_control', '', ''),
  ('Defrost Start Temperature', 'df5', 'Deg C', '-40', '40', 'defrost_control', '-40', '104'),
  ('Defrost Stop Temperature', 'df6', 'Deg C', '-40', '40', 'defrost_control', '-40', '104'),
  ('Drip Time', 'df7', 'Minutes', '0', '99', 'defrost_control', '', ''),
  ('Defrost Display Delay', 'df8', 'Minutes', '0', '99', 'defrost_control', '', ''),
  ('Display During Defrost', 'df9', '', '', '', 'defrost_control', '', ''),
  ('Defrost On Start', 'fd', '', '', '', 'defrost_control', '', ''),
  ('Fan During Defrost', 'fd0', '', '', '', 'defrost_control', '', ''),
  ('Fan Delay After Defrost', 'fd1', 'Minutes', '0', '99', 'defrost_control', '', ''),
  ('Fan Delay Before Defrost', 'fd2', 'Minutes', '0', '99', 'defrost_control', '', ''),
  ('Door Open Alarm', 'doc', '', '', '', 'door_s_w', '', ''),
  ('Door Open Fan', 'dof', '', '', '', 'door_s_w', '', ''),
  ('Day Compressor On Door Open', 'dco', 'Minutes', '0', '99', 'door_s_w', '', ''),
  ('Day Compressor Off Door Open', 'dcf', 'Minutes', '0', '99', 'door_s_w', '', ''),
  ('Night Compressor On Door Open', 'nco', 'Minutes', '0', '99', 'door_s_w', '', ''),
  ('Night Compressor Off Door Open', 'ncf', 'Minutes', '0', '99', 'door_s_w', '', ''),
  ('Door Idle Time', 'itd', 'Minutes', '0', '999', 'door_s_w', '', ''),
  ('Temperature Probe', 'tps', '', '', '', 'probe_selection', '', ''),
  ('Defrost Probe', 'dps', '', '', '', 'probe_selection', '', ''),
  ('Condenser Probe', 'cps', '', '', '', 'probe_selection', '', ''),
  ('Ambient Probe', 'aps', '', '', '', 'probe_selection', '', ''),
  ('Humidity Probe', 'hps', '', '', '', 'probe_selection', '', ''),
  ('Product Probe', 'pps', '', '', '', 'probe_selection', '', ''),
  ('Defrost During Initial Pull-down', 'dpd', '', '', '', 'pull_down', '', ''),
  ('Pull-down Defrost Time', 'dpt', 'Hours', '0', '99', 'pull_down', '', ''),
  ('Pull-down Defrost End', 'dpe', 'Minutes', '0', '99', 'pull_down', '', ''),
  ('Pull-down Temperature', 'pdt', 'Deg C', '-30', '30', 'pull_down', '-22', '86'),
  ('Pull-down Offset', 'pdo', 'Deg C', '-10', '10', 'pull_down', '14', '50'),
  ('Pull-down Time', 'pt1', 'Hours', '0', '99', 'pull_down', '', ''),
  ('Voltage Protection', 'upt', '', '', '', 'voltage_protection', '', ''),
  ('High Voltage Cut-Out', 'uho', 'Volt RMS', '100', '300', 'voltage_protection', '', ''),
  ('High Voltage Cut-In', 'uhi', 'Volt RMS', '100', '300', 'voltage_protection', '', ''),
  ('Low Voltage Cut-Out', 'ulo', 'Volt RMS', '80', '250', 'voltage_protection', '', ''),
  ('Low Voltage Cut-In', 'uli', 'Volt RMS', '80', '250', 'voltage_protection', '', ''),
  ('High Voltage Band', 'hbt', 'Volt RMS', '0', '50', 'voltage_protection', '', ''),
  ('Low Voltage Band', 'Lbt', 'Volt RMS', '0', '50', 'voltage_protection', '', ''),
  ('Learning Algorithm', 'len', '', '', '', 'learning_algorithm', '', ''),
  ('Energy Saving Logic', 'esl', '', '', '', 'learning_algorithm', '', ''),
  ('Learning Days', 'lad', '', '0', '255', 'learning_algorithm', '', ''),
  ('Compressor Idle Band', 'cib', '', '0', '255', 'learning_algorithm', '', ''),
  ('Power Consumption Target', 'pct', '%', '0', '100', 'learning_algorithm', '', ''),
  ('Adaptive Defrost', 'ade', '', '', '', 'learning_algorithm', '', ''),
  ('UART 1', 'U1', '', '', '', 'uart_configuration', '', ''),
  ('UART 2', 'U2', '', '', '', 'uart_configuration', '', ''),
  ('Evaporator Fan On Time', 'fn1', 'Minutes', '0', '99', 'evaporator_fan', '', ''),
  ('Evaporator Fan Off Time', 'fn2', 'Minutes', '0', '99', 'evaporator_fan', '', ''),
  ('Evaporator Fan Stop Temperature', 'fh', 'Deg C', '-30', '30', 'evaporator_fan', '-22', '86'),
  ('Evaporator Fan Hysteresis', 'fhd', '', '0', '20', 'evaporator_fan', '', ''),
  ('Evaporator Fan Start Delay', 'fst', 'Seconds', '0', '255', 'evaporator_fan', '', ''),
  ('Compressor Start Delay', 'd1', 'Minutes', '0', '99', 'delays_timers', '', ''),
  ('Compressor Minimum On', 'd2', 'Minutes', '0', '99', 'delays_timers', '', ''),
  ('Compressor Minimum Off', 'd3', 'Minutes', '0', '99', 'delays_timers', '', ''),
  ('Power On Delay', 'd4', 'Minutes', '0', '99', 'delays_timers', '', ''),
  ('Alarm Delay', 'd5', 'Minutes', '0', '99', 'delays_timers', '', ''),
  ('Test Button Time', 'tbt', 'Seconds', '0', '255', 'delays_timers', '', ''),
  ('Test Duration', 'tst', 'Minutes', '0', '999', 'delays_timers', '', ''),
  ('Test Fan Delay', 'tfd', 'Seconds', '0', '999', 'delays_timers', '', ''),
  ('Ambient Interaction', 'ana', '', '', '', 'ambient_temperature', '', ''),
  ('Ambient Normal', 'an', 'Deg C', '-20', '50', 'ambient_temperature', '-4', '122'),
  ('Ambient Normal Low', 'an1', 'Deg C', '-20', '50', 'ambient_temperature', '-4', '122'),
  ('Ambient Normal High', 'an2', 'Deg C', '-20', '50', 'ambient_temperature', '-4', '122'),
  ('Ambient Saving Low', 'as1', 'Deg C', '-20', '50', 'ambient_temperature', '-4', '122'),
  ('Ambient Saving High', 'as2', 'Deg C', '-20', '50', 'ambient_temperature', '-4', '122'),
  ('Ambient Low Limit', 'all', 'Deg C', '-20', '50', 'ambient_temperature', '-4', '122'),
  ('Ambient High Limit', 'alu', 'Deg C', '-20', '50', 'ambient_temperature', '-4', '122'),
  ('Stabiliser', 'SEn', '', '', '', 'stabilizer', '', ''),
  ('Stabiliser Relay', 'SEr', '', '', '', 'stabilizer', '', ''),
  ('Stabiliser Switch Delay', 'ssd', 'Seconds', '0.25', '5.00', 'stabilizer', '', ''),
  ('Light Regulation by Logic', 'l0', '', '', '', 'lights_control', '', ''),
  ('Light Off Delay', 'l1', 'Minutes', '0', '255', 'lights_control', '', ''),
  ('Light On Delay', 'l2', 'Minutes', '0', '255', 'lights_control', '', ''),
  ('Light With Door', 'l3', '', '', '', 'lights_control', '', ''),
  ('Light Dimming Ratio', 'ldr', '%', '0', '100', 'lights_control', '', ''),
  ('Light Temperature', 'ltp', 'Deg C', '-30', '30', 'lights_control', '-22', '86'),
  ('Light Night Duration', 'lnd', 'Hours', '0', '24', 'lights_control', '', ''),
  ('Night Duration', 'ndn', 'Hours', '0', '24', 'lights_control', '', ''),
  ('Winter Mode', 'ht', '', '', '', 'winter_mode', '', ''),
  ('Heater Activation Temperature', 'hat', 'Deg C', '-30', '30', 'winter_mode', '-22', '86'),
  ('Heater Activation Delay', 'had', 'Minutes', '0', '255', 'winter_mode', '', ''),
  ('Heater Differential', 'hdf', '', '0', '20', 'winter_mode', '', ''),
  ('Mains Standby Duration', 'mSd', 'HH:MM', '', '', 'movement_durations', '', ''),
  ('Battery Standby Duration', 'bSd', 'HH:MM', '', '', 'movement_durations', '', ''),
  ('Mains GPS Duration', 'mGd', 'HH:MM', '', '', 'movement_durations', '', ''),
  ('Battery Motion GPS Duration', 'bmGd', 'HH:MM', '', '', 'movement_durations', '', ''),
  ('Battery No-Motion GPS Duration', 'bnGd', 'HH:MM', '', '', 'movement_durations', '', ''),
  ('Motion Event Time', 'mEt', 'mm:ss', '', '', 'movement_durations', '', ''),
  ('No-Motion Event Time', 'nEt', 'mm:ss', '', '', 'movement_durations', '', '');
