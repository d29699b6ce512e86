package com.talrilor.standin;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stands in for a cooler controller: the Bluetooth LE device on a cooler that the app scans for,
 * connects to and commands. It is not a rebuilt device, only a plain stand-in that lets the app's
 * own code run under Robolectric, on Robolectric's Bluetooth shadows:
 * <ul>
 * <li>it advertises through the scan callbacks registered with the shadow BluetoothLeScanner
 * (and legacy LeScanCallbacks of the shadow adapter): flags, manufacturer data of company 0x5678
 * laid out as ScanDevice and SmartDeviceUtils read it (MAC, type, bit field, temperatures, alarm
 * and status bytes, GPRS bytes at 17-19 for types 61/75), service data 0x9E83 (accelerometer) for
 * type 8; padded to the 62 bytes of a scan record;</li>
 * <li>on connectGatt (ShadowBluetoothDevice's connection interceptor) it offers service
 * 81469e83-… with write characteristic 8146c203-… and notify characteristic 8146c201-… (CCCD),
 * connects after 100 ms, and relays every GATT callback to the app's callback on the main looper
 * (ShadowBluetoothGatt has no peripheral side: the relay sees each written frame and sends the
 * replies as notifications, only while the CCCD is enabled).</li>
 * </ul>
 * Frames it answers (first byte; LE = little-endian; "ack" = {01}); other frames get {03}:
 * <pre>
 * 8A pwd[0-padded]        01 nordicMaj nordicMin stmMaj stmMin (21 bytes when BLE5) | 00 01
 * (any other frame before the password: 00 03)
 * AA idx pwd              ack | 00 01 (group password idx; an unset group accepts any)
 * 24 …                    ack (data packet size: BLE5 events then go 15 per packet)
 * 82 / 03 ts4 tz2         01 ts4 (device clock) / ack (sets the clock)
 * 8B                      01 health thr pin advLE16 standby 0 0 0 0 environment
 * 02 h e / 08 LE16 / 09 t p / 0A s   ack (intervals, advertising, threshold, standby)
 * 86                      01 countLE16 readLE16
 * 92 / A4                 01 nLE16, then n 16-byte records (unread, then marked read / all)
 * 88                      ack (erases the events)
 * 85                      01 door
 * 9E / 1B 01 01 tx        01 01 01 tx / ack
 * AE k / 29 k v[LE16]     01 vLE16 / ack (battery timeout 0, diagnostic 1, logs 2-3, PIR 4, lock days 5)
 * AD 01 / 28 01 iLE16 tx  01 iLE16 txLE16 / ack
 * A5 g i                  01 value (register, default 00 00); A5 04 01: the FFA pairs as FDE text "k=v$k=v"
 * 1F g i dir / 1F g 08|09|code   01 valueLE16 (steps the register) / ack (save, cancel, action)
 * 9D f a / 19 f a data    01 f a data (17 bytes) / ack (beacon frames)
 * A8 …                    text stream of the FFA parameters "k=v&amp;k=v"
 * 22 00 len cnt seq data  ack per packet; the last one stores the "k=v" pairs
 * 22 01 nn                ack (nn 1 on / 2 off; 3-10 need service mode, else 00); nn 11: live data text stream
 * 9C t / 17 …             SH values: t 1/2/0x17/0x18 header 01 t count + packets 01 t seq text17;
 *                         t 3: 01 03 LE16 LE16; t 4: 01 04 LE16 LE16 LE16 / ack per frame
 * A2 / 07 serial / 0F mac 01 serial18 / ack / ack
 * 27 01 v                 ack (multi-password on/off, shown in the advert bit field)
 * 11 83 84 93 A0          ack (deep sleep, restart, factory reset, read index, diagnostics)
 * 99, header, packets     ack each (STM upgrade: 20-byte header size BE32 count BE16 crc major
 *                         minor; after count packets the STM version becomes major.minor)
 * 8E or FF                ack, then 500 ms later drops the link (status 19) and advertises as DFU-xxxx
 * </pre>
 * Text streams are {01, totalLE16, text} cut into 20-byte packets (240 with BLE5), total counting
 * the 3 header bytes. Nothing here is random; everything runs on the main looper.
 */
public class CoolerController {
    public static final UUID SERVICE = UUID.fromString("81469e83-ef6f-42af-b1c6-f339dbdce2ea");
    public static final UUID WRITE_CHARACTERISTIC = UUID.fromString("8146c203-ef6f-42af-b1c6-f339dbdce2ea");
    public static final UUID NOTIFY_CHARACTERISTIC = UUID.fromString("8146c201-ef6f-42af-b1c6-f339dbdce2ea");
    public static final String DEFAULT_MAC = "1C:CA:E3:20:00:01";
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final int RSSI = -60;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final BluetoothDevice device;
    private final String mac;
    private final int deviceType;
    private final String password;
    private final String[] groupPasswords = new String[5];
    private final List<Link> links = new ArrayList<>();
    private final List<byte[]> received = new ArrayList<>();
    private final Runnable advertiser = this::advertiseOnce;

    private boolean advertising, multiPassword, ble5, dfuMode, serviceMode, doorOpen;
    private int[] firmware = {2, 10, 1, 0};
    private int[] temperatures = {45, -120, 30, 25};
    private int[] alarms = new int[3];
    private int status = 0x01;
    private long clock = 1700000000L, clockSetAt = SystemClock.elapsedRealtime();
    private int health = 5, environment = 10, advertInterval = 500, threshold = 64, pinTime = 30, standby;
    private int globalTx = 4, savingInterval = 1000, savingTx = -4;
    private final Map<Integer, Integer> settings = new HashMap<>();
    private final Map<Integer, byte[]> registers = new HashMap<>(), backup = new HashMap<>(), beacon = new HashMap<>();
    private final Map<String, String> ffa = new LinkedHashMap<>();
    private final Map<Integer, String> hub = new HashMap<>();
    private int[] mainsIntervals = {15, 30}, batteryIntervals = {60, 30, 120};
    private String liveData = "RgPrbTmpInst=45&IpVAv=230";
    private byte[] serial;
    private final List<byte[]> events = new ArrayList<>();
    private int readIndex;
    private final ByteArrayOutputStream ffaWrite = new ByteArrayOutputStream(), hubWrite = new ByteArrayOutputStream();
    private int hubWriteType, hubWriteLeft, hubWriteLength;
    private int stmState, stmLeft, stmMajor, stmMinor;

    private CoolerController(int deviceType, String password, BluetoothDevice device) {
        this.deviceType = deviceType;
        this.password = password;
        this.device = device;
        this.mac = device.getAddress();
        serial = Arrays.copyOf(mac.replace(":", "").getBytes(StandardCharsets.US_ASCII), 18);
        settings.put(0, 30);
        settings.put(1, 15);
        settings.put(2, 1);
        settings.put(3, 1);
        beacon.put(0x0101, new byte[]{1, 0, 0, 0, 0, 0, 0, 0});
        hub.put(1, "apn.local");
        hub.put(2, "portal.local");
        hub.put(0x17, "user");
        hub.put(0x18, "pass");
        for (int i = 1; i <= 3; i++) {
            addEvent(0, i, clock - (4 - i) * 3600L, temperatures[0], temperatures[1], temperatures[2]);
        }
    }

    /** A controller of this type and password at {@link #DEFAULT_MAC}; turns the shadow adapter on. */
    public static CoolerController install(int deviceType, String password) {
        return install(deviceType, password, DEFAULT_MAC);
    }

    public static CoolerController install(int deviceType, String password, String mac) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        ((ShadowBluetoothAdapter) Shadow.extract(adapter)).setEnabled(true);
        CoolerController controller = new CoolerController(deviceType, password, adapter.getRemoteDevice(mac));
        ((ShadowBluetoothDevice) Shadow.extract(controller.device)).setGattConnectionInterceptor(controller::attach);
        return controller;
    }

    /** Sets group passwords 0..4 (null: unset) and turns multi-password on. */
    public void setGroupPasswords(String... passwords) {
        System.arraycopy(passwords, 0, groupPasswords, 0, Math.min(5, passwords.length));
        multiPassword = true;
    }

    /** A BLE5 controller answers the password with more than 20 bytes and sends long packets. */
    public void setBle5(boolean ble5) {
        this.ble5 = ble5;
    }

    public void setFirmware(int nordicMajor, int nordicMinor, int stmMajor, int stmMinor) {
        firmware = new int[]{nordicMajor, nordicMinor, stmMajor, stmMinor};
    }

    /** Tenths of a degree: regulation (probe 1), defrost (probe 2), condenser, ambient. */
    public void setTemperatures(int... tenths) {
        System.arraycopy(tenths, 0, temperatures, 0, Math.min(4, tenths.length));
    }

    /** The advertised alarm bytes (GBR/FDE types use the first one). */
    public void setAlarms(int alarm1, int alarm2, int alarm3) {
        alarms = new int[]{alarm1, alarm2, alarm3};
    }

    public void setDoorOpen(boolean doorOpen) {
        this.doorOpen = doorOpen;
    }

    /** The advertised status byte (types 2 and 73: bit 0 compressor, bit 1 fan, bit 2 heater); default 01. */
    public void setStatus(int status) {
        this.status = status;
    }

    /** The 18-character serial number (prefix and 8 digits) read by A2; default: the MAC's hex digits. */
    public void setSerialNumber(String serialNumber) {
        serial = Arrays.copyOf(serialNumber.getBytes(StandardCharsets.US_ASCII), 18);
    }

    public void setClock(long epochSeconds) {
        clock = epochSeconds;
        clockSetAt = SystemClock.elapsedRealtime();
    }

    /** Appends a 16-byte event record: type, id, time, 3-byte serial from the MAC, three values. */
    public void addEvent(int type, int id, long epochSeconds, int value1, int value2, int value3) {
        byte[] m = macBytes();
        events.add(cat(bytes(type, id, id >> 8), le32(epochSeconds), bytes(m[5], m[4], m[3]),
                le16(value1), le16(value2), le16(value3)));
    }

    public void clearEvents() {
        events.clear();
        readIndex = 0;
    }

    /** A register read by A5 group index and stepped by 1F (GBR and FDE parameters). */
    public void setParameter(int group, int index, byte... value) {
        registers.put(key(group, index), value);
    }

    public void setFfaParameter(String key, String value) {
        ffa.put(key, value);
    }

    public void setLiveData(String text) {
        liveData = text;
    }

    /** Every frame written to the command characteristic, in order. */
    public List<byte[]> receivedFrames() {
        return new ArrayList<>(received);
    }

    public boolean isDfuMode() {
        return dfuMode;
    }

    /** Advertises now and every second after, until stopAdvertising. */
    public void advertise() {
        if (!advertising) {
            advertising = true;
            handler.post(advertiser);
        }
    }

    public void stopAdvertising() {
        advertising = false;
        handler.removeCallbacks(advertiser);
    }

    private void advertiseOnce() {
        if (!advertising) {
            return;
        }
        byte[] record = scanRecord();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        if (scanner != null) {
            ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(record), RSSI, SystemClock.elapsedRealtimeNanos());
            ShadowBluetoothLeScanner shadowScanner = Shadow.extract(scanner);
            for (ShadowBluetoothLeScanner.ScanParams scan : new ArrayList<>(shadowScanner.getActiveScans())) {
                if (scan.scanCallback() != null && matches(scan.scanFilters(), result)) {
                    scan.scanCallback().onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
                }
            }
        }
        ShadowBluetoothAdapter shadowAdapter = Shadow.extract(adapter);
        for (BluetoothAdapter.LeScanCallback callback : new ArrayList<>(shadowAdapter.getLeScanCallbacks())) {
            callback.onLeScan(device, RSSI, record);
        }
        handler.postDelayed(advertiser, 1000);
    }

    private static boolean matches(List<ScanFilter> filters, ScanResult result) {
        if (filters == null || filters.isEmpty()) {
            return true;
        }
        for (ScanFilter filter : filters) {
            if (filter.matches(result)) {
                return true;
            }
        }
        return false;
    }

    private byte[] scanRecord() {
        ByteArrayOutputStream record = new ByteArrayOutputStream();
        ad(record, 0x01, bytes(0x06));
        if (dfuMode) {
            ad(record, 0x09, dfuName().getBytes(StandardCharsets.US_ASCII));
            ad(record, 0x03, bytes(0x59, 0xFE));
        } else {
            ad(record, 0xFF, cat(le16(0x5678), manufacturerData()));
            if (deviceType == 8) {
                ad(record, 0x16, cat(le16(40579), le16(0), le16(0), le16(1000)));
            }
        }
        return Arrays.copyOf(record.toByteArray(), 62);
    }

    private byte[] manufacturerData() {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        data.write(macBytes(), 0, 6);
        data.write(deviceType);
        data.write((readIndex < events.size() ? 0x01 : 0) | 0x02 | (multiPassword ? 0x10 : 0) | (standby != 0 ? 0x20 : 0));
        int sensor = doorOpen ? 0x04 : 0;
        switch (deviceType) {
            case 2:
            case 73:
            case 7:
                data.write(le16(temperatures[0]), 0, 2);
                data.write(le16(temperatures[1]), 0, 2);
                data.write(sensor);
                data.write(alarms[0]);
                data.write(status);
                data.write(0);
                break;
            case 61:
            case 75:
                data.write(le16(temperatures[0]), 0, 2);
                data.write(le16(temperatures[1]), 0, 2);
                data.write(sensor);
                data.write(alarms[0]);
                data.write(le16(status), 0, 2);
                data.write(0);
                data.write(1);
                data.write(le16(5), 0, 2);
                break;
            default:
                for (int temperature : temperatures) {
                    data.write(le16(temperature), 0, 2);
                }
                data.write(230);
                data.write(alarms[0] | (doorOpen ? 0x10 : 0));
                data.write(alarms[1]);
                data.write(0);
                data.write(status);
                data.write(alarms[2]);
                data.write(50);
        }
        return Arrays.copyOf(data.toByteArray(), Math.max(20, data.size()));
    }

    private String dfuName() {
        return "DFU-" + mac.substring(12).replace(":", "");
    }

    private byte[] macBytes() {
        byte[] m = new byte[6];
        for (int i = 0; i < 6; i++) {
            m[i] = (byte) Integer.parseInt(mac.substring(i * 3, i * 3 + 2), 16);
        }
        return m;
    }

    /** Runs on the app's connectGatt thread: offers the service, relays the callback, connects. */
    private void attach(BluetoothGatt gatt) {
        ShadowBluetoothGatt shadowGatt = Shadow.extract(gatt);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE_CHARACTERISTIC,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE | BluetoothGattCharacteristic.PROPERTY_READ,
                BluetoothGattCharacteristic.PERMISSION_WRITE | BluetoothGattCharacteristic.PERMISSION_READ));
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY_CHARACTERISTIC,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        shadowGatt.addDiscoverableService(service);
        shadowGatt.allowCharacteristicNotification(notify);
        Link link = new Link(gatt, shadowGatt.getGattCallback(), notify);
        shadowGatt.setGattCallback(link);
        handler.post(() -> links.add(link));
        handler.postDelayed(() -> shadowGatt.notifyConnection(mac), 100);
    }

    private void receive(Link link, byte[] frame) {
        received.add(frame);
        if (!link.connected || frame.length == 0) {
            return;
        }
        for (byte[] reply : answer(link, frame)) {
            handler.post(() -> link.send(reply));
        }
    }

    private List<byte[]> answer(Link link, byte[] f) {
        List<byte[]> ack = list(bytes(1));
        int command = f[0] & 0xFF;
        if (stmState != 0) {
            return stm(f);
        }
        if (command == 0x8A) {
            link.authenticated = password.equals(text(f, 1));
            return list(link.authenticated ? Arrays.copyOf(bytes(1, firmware[0], firmware[1], firmware[2], firmware[3]), ble5 ? 21 : 5) : bytes(0, 1));
        }
        if (!link.authenticated) {
            return list(bytes(0, 3));
        }
        int b1 = f.length > 1 ? f[1] & 0xFF : 0;
        int b2 = f.length > 2 ? f[2] & 0xFF : 0;
        switch (command) {
            case 0xAA:
                return b1 < 5 && (groupPasswords[b1] == null || groupPasswords[b1].equals(text(f, 2))) ? ack : list(bytes(0, 1));
            case 0x24:
                link.packetSize = true;
                return ack;
            case 0x82:
                return list(cat(bytes(1), le32(clock + (SystemClock.elapsedRealtime() - clockSetAt) / 1000)));
            case 0x03:
                setClock(u16(f, 1) | (long) u16(f, 3) << 16);
                return ack;
            case 0x8B:
                return list(bytes(1, health, threshold, pinTime, advertInterval, advertInterval >> 8, standby, 0, 0, 0, 0, environment));
            case 0x02:
                health = b1;
                environment = b2;
                return ack;
            case 0x08:
                advertInterval = u16(f, 1);
                return ack;
            case 0x09:
                threshold = b1;
                pinTime = b2;
                return ack;
            case 0x0A:
                standby = b1;
                return ack;
            case 0x86:
                return list(cat(bytes(1), le16(events.size()), le16(readIndex)));
            case 0x92: {
                List<byte[]> replies = events(link, readIndex);
                readIndex = events.size();
                return replies;
            }
            case 0xA4:
                return events(link, 0);
            case 0x88:
                clearEvents();
                return ack;
            case 0x85:
                return list(bytes(1, doorOpen ? 1 : 0));
            case 0x9E:
                return list(bytes(1, 1, 1, globalTx));
            case 0x1B:
                globalTx = f.length > 3 ? f[3] : globalTx;
                return ack;
            case 0xAE:
                return list(cat(bytes(1), le16(settings.getOrDefault(b1, 0))));
            case 0x29:
                settings.put(b1, f.length > 3 ? u16(f, 2) : b2);
                return ack;
            case 0xAD:
                return list(cat(bytes(1), le16(savingInterval), le16(savingTx)));
            case 0x28:
                savingInterval = u16(f, 2);
                savingTx = f.length > 4 ? f[4] : savingTx;
                return ack;
            case 0x27:
                multiPassword = b2 == 1;
                return ack;
            case 0xA5:
                if (b1 == 4 && b2 == 1) {
                    return stream(ffaText().replace('&', '$'));
                }
                return list(cat(bytes(1), registers.getOrDefault(key(b1, b2), new byte[2])));
            case 0x1F:
                return gbr(f, b1, b2);
            case 0x9D:
                return list(cat(bytes(1, b1, b2), Arrays.copyOf(beacon.getOrDefault(key(b1, b2), new byte[0]), 17)));
            case 0x19:
                beacon.put(key(b1, b2), Arrays.copyOfRange(f, Math.min(3, f.length), f.length));
                return ack;
            case 0xA8:
                return stream(ffaText());
            case 0x22:
                return b1 == 0 ? ffaWrite(f) : serviceMode(b2);
            case 0x9C:
                return hubRead(b1);
            case 0x17:
                return hubWrite(f, b1);
            case 0xA2:
                return list(cat(bytes(1), serial));
            case 0x07:
                serial = Arrays.copyOfRange(f, 1, 19);
                return ack;
            case 0x0F:
            case 0x11:
            case 0x83:
            case 0x84:
            case 0x93:
            case 0xA0:
                return ack;
            case 0x99:
                stmState = 1;
                return ack;
            case 0x8E:
            case 0xFF:
                handler.postDelayed(this::enterDfu, 500);
                return ack;
            default:
                return list(bytes(3));
        }
    }

    private List<byte[]> gbr(byte[] f, int group, int code) {
        if (f.length > 3) {
            int key = key(group, code);
            byte[] value = registers.getOrDefault(key, new byte[2]);
            backup.putIfAbsent(key, value);
            byte[] stepped = le16((short) u16(value, 0) + (f[3] == 0 ? 1 : -1));
            registers.put(key, stepped);
            return list(cat(bytes(1), stepped));
        }
        if (code == 8 || code == 9) {
            for (Map.Entry<Integer, byte[]> entry : new ArrayList<>(backup.entrySet())) {
                if (entry.getKey() >> 8 == group) {
                    if (code == 9) {
                        registers.put(entry.getKey(), entry.getValue());
                    }
                    backup.remove(entry.getKey());
                }
            }
        }
        return list(bytes(1));
    }

    private List<byte[]> ffaWrite(byte[] f) {
        if (f.length > 4) {
            if ((f[4] & 0xFF) <= 1) {
                ffaWrite.reset();
            }
            ffaWrite.write(f, 5, f.length - 5);
            if ((f[4] & 0xFF) >= (f[3] & 0xFF)) {
                String pairs = new String(ffaWrite.toByteArray(), 0, Math.min(f[2] & 0xFF, ffaWrite.size()), StandardCharsets.UTF_8);
                for (String pair : pairs.split("&")) {
                    String[] keyValue = pair.split("=", 2);
                    if (keyValue.length == 2) {
                        ffa.put(keyValue[0], keyValue[1]);
                    }
                }
                ffaWrite.reset();
            }
        }
        return list(bytes(1));
    }

    private List<byte[]> serviceMode(int action) {
        if (action == 11) {
            return stream(liveData);
        }
        if (action == 1 || action == 2) {
            serviceMode = action == 1;
        } else if (!serviceMode) {
            return list(bytes(0));
        }
        return list(bytes(1));
    }

    private List<byte[]> hubRead(int type) {
        if (type == 3) {
            return list(cat(bytes(1, 3), le16(mainsIntervals[0]), le16(mainsIntervals[1])));
        }
        if (type == 4) {
            return list(cat(bytes(1, 4), le16(batteryIntervals[0]), le16(batteryIntervals[1]), le16(batteryIntervals[2])));
        }
        if (!hub.containsKey(type)) {
            return list(bytes(3));
        }
        byte[] value = hub.get(type).getBytes(StandardCharsets.UTF_8);
        int count = (value.length + 16) / 17;
        List<byte[]> replies = list(bytes(1, type, count));
        for (int i = 0; i < count; i++) {
            replies.add(cat(bytes(1, type, i + 1), Arrays.copyOfRange(value, i * 17, i * 17 + 17)));
        }
        return replies;
    }

    private List<byte[]> hubWrite(byte[] f, int type) {
        if (type == 3) {
            mainsIntervals = new int[]{u16(f, 2), u16(f, 4)};
        } else if (type == 4) {
            batteryIntervals = new int[]{u16(f, 2), u16(f, 4), u16(f, 6)};
        } else if (type == hubWriteType && hubWriteLeft > 0) {
            hubWrite.write(f, 3, Math.max(0, f.length - 3));
            if (--hubWriteLeft == 0) {
                hub.put(type, new String(hubWrite.toByteArray(), 0, Math.min(hubWriteLength, hubWrite.size()), StandardCharsets.UTF_8));
            }
        } else if (f.length > 3) {
            hubWriteType = type;
            hubWriteLeft = f[2] & 0xFF;
            hubWriteLength = f[3] & 0xFF;
            hubWrite.reset();
        }
        return list(bytes(1));
    }

    private List<byte[]> stm(byte[] f) {
        if (stmState == 1 && f.length >= 10) {
            stmLeft = u16(new byte[]{f[5], f[4]}, 0);
            stmMajor = f[8] & 0xFF;
            stmMinor = f[9] & 0xFF;
            stmState = 2;
        } else if (stmState == 2) {
            stmLeft--;
        }
        if (stmState == 2 && stmLeft <= 0) {
            firmware[2] = stmMajor;
            firmware[3] = stmMinor;
            stmState = 0;
        }
        return list(bytes(1));
    }

    private void enterDfu() {
        dfuMode = true;
        ((ShadowBluetoothDevice) Shadow.extract(device)).setName(dfuName());
        dropLinks();
    }

    /** Ends every open link from the controller's side, as a device that resets (status 19). */
    public void dropLinks() {
        for (Link link : links) {
            link.drop();
        }
    }

    private List<byte[]> events(Link link, int from) {
        List<byte[]> replies = list(cat(bytes(1), le16(events.size() - from)));
        int perPacket = ble5 && link.packetSize ? 15 : 1;
        for (int i = from; i < events.size(); i += perPacket) {
            ByteArrayOutputStream packet = new ByteArrayOutputStream();
            for (byte[] event : events.subList(i, Math.min(i + perPacket, events.size()))) {
                packet.write(event, 0, 16);
            }
            replies.add(packet.toByteArray());
        }
        return replies;
    }

    private List<byte[]> stream(String text) {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        byte[] whole = cat(bytes(1), le16(data.length + 3), data);
        int size = ble5 ? 240 : 20;
        List<byte[]> packets = new ArrayList<>();
        for (int i = 0; i < whole.length; i += size) {
            packets.add(Arrays.copyOfRange(whole, i, Math.min(i + size, whole.length)));
        }
        return packets;
    }

    private String ffaText() {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : ffa.entrySet()) {
            text.append(text.length() > 0 ? "&" : "").append(entry.getKey()).append('=').append(entry.getValue());
        }
        return text.toString();
    }

    /** One GATT connection: the relay between the shadow BluetoothGatt and the app's callback. */
    private final class Link extends BluetoothGattCallback {
        final BluetoothGatt gatt;
        final BluetoothGattCallback app;
        final BluetoothGattCharacteristic notify;
        boolean connected, notifying, authenticated, packetSize;

        Link(BluetoothGatt gatt, BluetoothGattCallback app, BluetoothGattCharacteristic notify) {
            this.gatt = gatt;
            this.app = app;
            this.notify = notify;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            boolean up = newState == BluetoothProfile.STATE_CONNECTED;
            if (!up && !connected) {
                return;
            }
            connected = up;
            if (!up) {
                notifying = authenticated = packetSize = false;
                stmState = 0;
            }
            handler.post(() -> app.onConnectionStateChange(g, status, newState));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            handler.post(() -> app.onServicesDiscovered(g, status));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            if (CCCD.equals(descriptor.getUuid())) {
                notifying = !Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            }
            handler.post(() -> app.onDescriptorWrite(g, descriptor, status));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            byte[] frame = characteristic.getValue() == null ? new byte[0] : characteristic.getValue().clone();
            handler.post(() -> app.onCharacteristicWrite(g, characteristic, status));
            if (WRITE_CHARACTERISTIC.equals(characteristic.getUuid())) {
                handler.post(() -> receive(this, frame));
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
            handler.post(() -> app.onCharacteristicRead(g, characteristic, value, status));
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            handler.post(() -> app.onMtuChanged(g, mtu, status));
        }

        void send(byte[] value) {
            if (connected && notifying && !((ShadowBluetoothGatt) Shadow.extract(gatt)).isClosed()) {
                notify.setValue(value);
                app.onCharacteristicChanged(gatt, notify, value.clone());
            }
        }

        /** The controller ends the link, as a device that resets (status 19, remote end). */
        void drop() {
            if (connected && !((ShadowBluetoothGatt) Shadow.extract(gatt)).isClosed()) {
                connected = false;
                handler.post(() -> app.onConnectionStateChange(gatt, 19, BluetoothProfile.STATE_DISCONNECTED));
            }
        }
    }

    private static String text(byte[] f, int from) {
        int end = f.length;
        while (end > from && f[end - 1] == 0) {
            end--;
        }
        return new String(f, from, end - from);
    }

    private static void ad(ByteArrayOutputStream out, int type, byte[] data) {
        out.write(data.length + 1);
        out.write(type);
        out.write(data, 0, data.length);
    }

    private static int key(int group, int index) {
        return (group & 0xFF) << 8 | (index & 0xFF);
    }

    private static int u16(byte[] f, int at) {
        return (at < f.length ? f[at] & 0xFF : 0) | (at + 1 < f.length ? (f[at + 1] & 0xFF) << 8 : 0);
    }

    private static byte[] le16(int value) {
        return bytes(value, value >> 8);
    }

    private static byte[] le32(long value) {
        return bytes((int) value, (int) (value >> 8), (int) (value >> 16), (int) (value >> 24));
    }

    private static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = (byte) values[i];
        }
        return out;
    }

    private static byte[] cat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }

    private static List<byte[]> list(byte[]... replies) {
        return new ArrayList<>(Arrays.asList(replies));
    }
}
