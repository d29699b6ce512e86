/*
 * Runs a low-latency Bluetooth LE scan, keeps results only from a few address patterns, and hands
 * each one to a worker pool that decodes its manufacturer-specific advertisement into a
 * TalrilorDeviceModel. Decoded devices live in an insertion-ordered map keyed by Bluetooth
 * address. The parse tasks, the RSSI timer, clearDeviceList and stopScan all share that map under
 * the ScanDevice monitor. A device reaches the ScanInterface through addScanDevice once, after a
 * decode that yields a bit-field model and passes the type filter; later advertisements either
 * trigger updateScanDevice or a fresh decode. startScan must run before results flow, and stopScan
 * stops the scan, empties the map, ends the pool and cancels the timer.
 */
package com.talrilor.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zendeto.androidlelibrary.BinaryReader;
import com.zendeto.bugfender.MyBugfender;
import com.talrilor.common.DateUtils;
import com.talrilor.common.Utils;
import com.talrilor.listener.ScanInterface;
import com.talrilor.model.BitFieldModel;
import com.talrilor.model.GBRAlarmBitModel;
import com.talrilor.model.JEAAlarmBitModel;
import com.talrilor.model.TalrilorDeviceModel;

import galvoRix.BluetoothUtils;
import galvoRix.SmartDeviceType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ScanDevice {
    private static final String TAG = "ScanDevice";
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * One thread fewer than the processor count, held between 1 and 3: 8 processors give min(7, 3)
     * = 3, and a single processor gives max(1, 0) = 1.
     */
    private static final int CORE_POOL_SIZE = Math.max(1, Math.min(CPU_COUNT - 1, 3));
    private static final int MAXIMUM_POOL_SIZE = Integer.MAX_VALUE;
    private static final int KEEP_ALIVE_TIME = 4;
    private static final TimeUnit KEEP_ALIVE_TIME_UNIT = TimeUnit.SECONDS;
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothLeScanner mLEScanner;
    private ScanCallback mScanCallback;
    /**
     * Nothing in this class adds to this list, so the scan itself is unfiltered and matching
     * happens on the address in onScanResult.
     */
    private List<ScanFilter> filters = new ArrayList<>();
    /**
     * Device type codes to accept; an empty list accepts every type. It is checked both before a
     * device is first reported and before each timer update.
     */
    private ArrayList<Integer> deviceTypeFilter = new ArrayList<>();
    private Context context;
    /**
     * Decoded devices keyed by Bluetooth address, in first-seen order. Every read and write of it
     * happens while holding the ScanDevice monitor.
     */
    private LinkedHashMap<String, TalrilorDeviceModel> hashMap = new LinkedHashMap<>();
    /**
     * Replaced on every startScan, and rebuilt by startThread whenever it is found shut down.
     */
    private ExecutorService executorService = null;
    private ScanInterface scanInterface;
    private Timer timer;

    /**
     * The context doubles as the listener, so it must implement ScanInterface or the cast below
     * throws ClassCastException.
     */
    public ScanDevice(Context mContext) {
        context = mContext;
        mBluetoothAdapter = BluetoothUtils.getBluetoothAdapter(mContext, true);
        scanInterface = (ScanInterface) context;
    }


    /**
     * Builds a new pool on every call without caching it; callers store the result in
     * executorService.
     */
    private ExecutorService getExecutorService() {
        return new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE_TIME,
                KEEP_ALIVE_TIME_UNIT, new LinkedBlockingQueue<>());
    }

    /**
     * The order matters: the callback must exist before startScan receives it, and the pool must
     * be ready before results reach startThread. The timer starts even when no scanner is
     * available.
     */
    public void startScan() {
        Log.e(TAG, "startScan: ");
        ScanSettings.Builder builder = new ScanSettings.Builder();
        builder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
        ScanSettings settings = builder.build();
        // Android returns null here while Bluetooth is off, and in that case the startScan call
        // below is skipped.
        mLEScanner = mBluetoothAdapter.getBluetoothLeScanner();
        // Each call creates a new callback object, and stopScan stops whichever one was registered
        // last.
        registerCallBack();
        // shutdown lets queued parse tasks from the previous scan finish, unlike the shutdownNow
        // used in stopScan.
        if (executorService != null) executorService.shutdown();
        executorService = getExecutorService();
        if (mLEScanner != null) {
            mLEScanner.startScan(filters, settings, mScanCallback);
        }

        // Cancelling the old timer keeps repeated startScan calls from leaving several RSSI tasks
        // running at once.
        if (timer != null) timer.cancel();
        timer = new Timer();
        // The first run comes after 1000 ms, then every 1500 ms, on the Timer's own background
        // thread.
        timer.schedule(new RSSITimerTask(), 1000, 1500);
    }

    private void registerCallBack() {

        mScanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                // Results lacking a device or an address are dropped before the address test.
                if (result != null && result.getDevice() != null && !TextUtils.isEmpty(result.getDevice().getAddress())) {
                    String address = result.getDevice().getAddress();
                    // startsWith is case-sensitive, while the single full address is compared with
                    // equalsIgnoreCase. Only results passing one of the three tests are parsed.
                    boolean supportedMac = address.startsWith("1C:CA:E3") || address.equalsIgnoreCase("6C:19:8F:0D:59:2A") || address.startsWith("48:E6:95");
                    if (supportedMac) {
                        scanParserLollipop(result);
                    }
                }
            }

            @Override
            public void onBatchScanResults(List<ScanResult> results) {
                Log.d(TAG, "onBatchScanResults: ");
            }
        };
    }

    private static byte[] extractBytes(byte[] scanRecord, int start, int length) {
        byte[] bytes = new byte[length];
        System.arraycopy(scanRecord, start, bytes, 0, length);
        return bytes;
    }

    /**
     * Copies the device, RSSI, raw record bytes and advertised name out of the ScanResult so the
     * work can run off the callback thread. Any exception from queuing, such as a rejected task,
     * is printed and the result is dropped.
     */
    private void scanParserLollipop(ScanResult result) {
        if (result.getDevice() != null && result.getScanRecord() != null) {
            try {
                startThread(result.getDevice(), result.getRssi(),
                        result.getScanRecord().getBytes(), result.getScanRecord().getDeviceName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Carries one scan result to a pool thread. It either refreshes a known device or builds a new
     * model and attempts a first decode.
     */
    class ParseAdvertisement implements Runnable {

        private BluetoothDevice device;
        private int rssi;
        private byte[] scanRecord;
        private String deviceName;

        ParseAdvertisement(BluetoothDevice device, int rssi, byte[] scanRecord, String deviceName) {
            this.device = device;
            this.rssi = rssi;
            this.scanRecord = scanRecord;
            this.deviceName = deviceName;
        }


        @Override
        public void run() {
            // Holding the monitor for the whole run means parse tasks, the RSSI timer and the list
            // clearing never interleave. decodeScan takes the same monitor again, which Java
            // allows because the lock is reentrant.
            synchronized (ScanDevice.this) {
            // A device counts as known only after a successful first decode has put it in the map.
            if (hashMap != null && hashMap.containsKey(device.getAddress().trim())) {

                TalrilorDeviceModel talrilorDeviceModel = hashMap.get(device.getAddress());
                talrilorDeviceModel.setDevice(device);
                talrilorDeviceModel.setRssi(rssi);
                talrilorDeviceModel.setDeviceMac(device.getAddress());

                // The first non-empty advertised name is kept; a missing name becomes "" instead
                // of null.
                if (TextUtils.isEmpty(talrilorDeviceModel.getDeviceName())) {
                    if (TextUtils.isEmpty(deviceName)) {
                        talrilorDeviceModel.setDeviceName("");
                    } else {
                        talrilorDeviceModel.setDeviceName(deviceName);
                    }
                }

                talrilorDeviceModel.setLastSeenTime(System.currentTimeMillis());

                // Identical bytes skip decoding and only report the new raw RSSI. Changed bytes
                // are stored and decoded again, but decodeScan will not call addScanDevice a
                // second time because the address is already a key.
                if (Arrays.equals(talrilorDeviceModel.getScanRecord(), scanRecord)) {
                    talrilorDeviceModel.setScanRecord(scanRecord);
                    if (scanInterface != null)
                        scanInterface.updateScanDevice(talrilorDeviceModel, rssi);
                } else {
                    talrilorDeviceModel.setScanRecord(scanRecord);
                    decodeScan(talrilorDeviceModel);
                }
            } else {
                // A new model is kept only if decodeScan puts it in the map. Until that happens,
                // every advertisement from the device takes this branch again.
                TalrilorDeviceModel talrilorDeviceModel = new TalrilorDeviceModel();
                talrilorDeviceModel.setScanRecord(scanRecord);
                talrilorDeviceModel.setDevice(device);
                talrilorDeviceModel.setRssi(rssi);
                talrilorDeviceModel.setDeviceMac(device.getAddress());

                // The list is seeded with the first reading; RSSITimerTask uses its size as the
                // divisor when averaging.
                ArrayList<Integer> arrayList = new ArrayList<>();
                arrayList.add(talrilorDeviceModel.getRssi());
                talrilorDeviceModel.setRssilist(arrayList);

                if (TextUtils.isEmpty(talrilorDeviceModel.getDeviceName())) {
                    if (TextUtils.isEmpty(deviceName)) {
                        talrilorDeviceModel.setDeviceName("");
                    } else {
                        talrilorDeviceModel.setDeviceName(deviceName);
                    }
                }

                talrilorDeviceModel.setLastSeenTime(System.currentTimeMillis());
                decodeScan(talrilorDeviceModel);
            }
            }
        }
    }

    /**
     * If an earlier stop shut the pool down while results were still arriving, a new pool is built
     * here before the task is queued.
     */
    private void startThread(BluetoothDevice btDevice, int rssi, byte[] scanRecord, String scanDeviceName) {
        ParseAdvertisement parseAdvertisement = new ParseAdvertisement(btDevice, rssi, scanRecord, scanDeviceName);
        if (executorService.isShutdown()) executorService = getExecutorService();
        executorService.execute(parseAdvertisement);
    }

    /**
     * Runs on the shared monitor. It parses the raw record, can veto decoding based on the name
     * prefix, and then sends three manufacturer IDs on to payload decoding. Any exception is
     * printed and the device is left as it was.
     */
    private synchronized void decodeScan(TalrilorDeviceModel talrilorDeviceModel) {
        try {
            if (talrilorDeviceModel != null && talrilorDeviceModel.getScanRecord() != null) {
                ScanRecordParsing scanRecordParsing = ScanRecordParsing.parseFromBytes(talrilorDeviceModel.getScanRecord());
                boolean isNameValid = true;

                String name = talrilorDeviceModel.getDeviceName();
                if (!TextUtils.isEmpty(name)) {
                    // The name is cut to at most its first three characters and trimmed: "AB"
                    // stays "AB", and " XYZ1" becomes " XY" and then "XY".
                    if (name.length() < 3) {
                        name = name.trim();
                    } else {
                        name = name.substring(0, 3).trim();
                    }
                    // A prefix found in SmartDeviceType.getValidDevice() clears the flag, so no
                    // payload decoding happens for that device.
                    if (Arrays.asList(SmartDeviceType.getValidDevice()).contains(name)) {
                        isNameValid = false;
                    }
                }

                if (isNameValid) {
                    int manufactureId = scanRecordParsing.getManufacturerId();
                    // Only these three manufacturer IDs are decoded; for any other ID the model is
                    // left undecoded and so never enters the map.
                    switch (manufactureId) {
                        case 0x5678:
                        case 0x437:
                        case 0x46A:
                            parseDeviceManufactureData(manufactureId, scanRecordParsing, talrilorDeviceModel);
                            break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Payload layout: six bytes of MAC, one type byte, then a type-specific body read by one of
     * the parse methods below. Afterwards the model is stored and reported if it gained a
     * BitFieldModel and passes the type filter.
     */
    private void parseDeviceManufactureData(int manufactureId, ScanRecordParsing
            advertisementData, TalrilorDeviceModel talrilorDeviceModel) {
        if (advertisementData != null) {

            try {
                int DEVICE_MAC_SIZE = 6;
                // All the parsers read the same manufacturer data for this ID; the full array is
                // passed on as well so getGPRSData can index fixed offsets.
                byte[] advertisementBytes = advertisementData.getManufacturerSpecificData(manufactureId);

                //Assign data to Binary Reader
                BinaryReader binaryReader = new BinaryReader(advertisementBytes);

                //Device Mac address
                talrilorDeviceModel.setDeviceMac(binaryReader.readHex(DEVICE_MAC_SIZE));

                //Type of device
                int deviceType = binaryReader.read();
                talrilorDeviceModel.setDeviceType((byte) deviceType);

                // A type of -1 skips both parsing and storing, and any type with no case below
                // also leaves the model out of the map.
                if (deviceType != -1) {
                    switch (deviceType) {
                        case 2:
                        case 73:
                            parseGBR4AndFCAData(binaryReader, talrilorDeviceModel, deviceType);
                            break;
                        case 7:
                            parseGBR1Data(binaryReader, talrilorDeviceModel, deviceType);
                            break;
                        case 5:
                        case 11:
                        case 6:
                        case 8:
                        case 69:
                        case 9:
                        case 89:
                        case 90:
                        case 80:
                            // Only type 8 also fetches service data for UUID 40579, which
                            // parseData decodes as accelerometer axes.
                            parseData(binaryReader, talrilorDeviceModel, deviceType, (deviceType == 8 ? advertisementData.getServiceDataUUID(40579) : null), advertisementData.getManufacturerSpecificData(manufactureId));
                            break;

                        case 61:
                            parseFDEData(binaryReader, talrilorDeviceModel, deviceType, advertisementData.getManufacturerSpecificData(manufactureId));
                            break;

                        case 75:
                            parseFDEx3Data(binaryReader, talrilorDeviceModel, deviceType, advertisementData.getManufacturerSpecificData(manufactureId));
                            break;
                    }
                    // A null BitFieldModel means the chosen parser never got past its first read.
                    // The map key is the Bluetooth address, not the MAC read from the payload.
                    if (hashMap != null && talrilorDeviceModel.getBitFieldModel() != null) {
                        if (!hashMap.containsKey(talrilorDeviceModel.getDevice().getAddress().trim())) {
                            // The filter applies only to a device's first entry; a filtered-out
                            // device is not stored, so it is decoded again on each later
                            // advertisement.
                            if (deviceTypeFilter.isEmpty() || deviceTypeFilter.contains(deviceType)) {
                                scanInterface.addScanDevice(talrilorDeviceModel, talrilorDeviceModel.getRssi());
                                hashMap.put(talrilorDeviceModel.getDevice().getAddress(), talrilorDeviceModel);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                MyBugfender.Log.e(TAG, e);
            }
        }
    }

    /**
     * Body for type 75: a bit-field byte, two two-byte temperatures, a sensor byte, an alarm byte
     * and a status word, followed by GPRS fields taken from fixed offsets. The reads must stay in
     * this order because each one advances the shared reader.
     */
    private void parseFDEx3Data(BinaryReader binaryReader, TalrilorDeviceModel talrilorDeviceModel, int
            deviceType, byte[] advertisementBytes) {
        try {
            byte bfModel = (byte) binaryReader.read();
            BitFieldModel bitFieldModel = new BitFieldModel(bfModel, deviceType);
            talrilorDeviceModel.setBitFieldModel(bitFieldModel);

            //Regulation probe Temperature
            short regulationTemp = (short) binaryReader.readTwoByteShort();
            talrilorDeviceModel.setRegulationProbTemp(regulationTemp);

            //Defrost probe Temperature
            short defrostTemp = (short) binaryReader.readTwoByteShort();
            talrilorDeviceModel.setDefrostProbTemp(defrostTemp);

            byte sensorStatus = (byte) binaryReader.read();
            byte alarmStatus = (byte) binaryReader.read();
            // The alarm count is the number of set bits in the single byte that combineToBytes
            // produces from the two status bytes.
            byte alarm = (byte) Utils.combineToBytes(sensorStatus, alarmStatus);
            talrilorDeviceModel.setAlarmCount(Utils.countBits(alarm));

            //Probe and Door Status
            talrilorDeviceModel.setProbe1Status(Utils.IsBitSet(sensorStatus, 0));
            talrilorDeviceModel.setProbe2Status(Utils.IsBitSet(sensorStatus, 1));
            talrilorDeviceModel.setDoorOpen(Utils.IsBitSet(sensorStatus, 2));
            // Door-disabled comes from bit 7 of the alarm byte, not from the sensor byte.
            talrilorDeviceModel.setDoorDisabled(Utils.IsBitSet(alarmStatus, 7));

            GBRAlarmBitModel gbrAlarmBitModel = new GBRAlarmBitModel(sensorStatus, alarmStatus
                    , deviceType);
            talrilorDeviceModel.setGbrAlarmBitModel(gbrAlarmBitModel);

            // The byte cast keeps only the low 8 bits of the word: 0x1234 becomes 0x34.
            byte statusBits = (byte) binaryReader.readWord();

            //Bits 0 - 2 hold the cooling, defrost and fan flags
            boolean cooling = Utils.IsBitSet(statusBits, 0);
            boolean defrost = Utils.IsBitSet(statusBits, 1);
            boolean fan = Utils.IsBitSet(statusBits, 2);

            //Take upper 4 Bits
            int operationStatus = (statusBits & 0xf0) >> 4;

            talrilorDeviceModel.setOtherOpStatus(Utils.getOperationStatusValue(context, deviceType, operationStatus));

            // GPRS fields are filled only for the types Utils.isGPRSActivitySupported accepts.
            if (Utils.isGPRSActivitySupported(deviceType)) {
                getGPRSData(talrilorDeviceModel, advertisementBytes);
            }

        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
    }

    /**
     * Body for the nine types routed here: a bit-field byte, regulation and defrost shorts,
     * condenser and ambient readings, a voltage byte, alarm byte 1, alarm byte 2, an operation
     * byte, an operating-status byte, alarm byte 3, and an optional humidity byte. Each read
     * depends on the ones before it.
     */
    private void parseData(BinaryReader binaryReader, TalrilorDeviceModel talrilorDeviceModel, int
            deviceType, byte[] accData, byte[] advertisementBytes) {
        try {

            // For type 8, the accelerometer X, Y and Z values come as three shorts from the
            // service data, separate from the main reader. When that data is absent, only the
            // availability flag is cleared.
            if (deviceType == 8) {
                if (accData != null) {
                    BinaryReader accDataReader = new BinaryReader(accData);
                    short accelerometerX = (short) accDataReader.readShort();
                    short accelerometerY = (short) accDataReader.readShort();
                    short accelerometerZ = (short) accDataReader.readShort();

                    talrilorDeviceModel.setAccelerometerX(accelerometerX);
                    talrilorDeviceModel.setAccelerometerY(accelerometerY);
                    talrilorDeviceModel.setAccelerometerZ(accelerometerZ);
                    talrilorDeviceModel.setAccelerometerDataAvailable(true);
                } else {
                    talrilorDeviceModel.setAccelerometerDataAvailable(false);
                }
            }

            byte bfModel = (byte) binaryReader.read();
            BitFieldModel bitFieldModel = new BitFieldModel(bfModel, deviceType);
            talrilorDeviceModel.setBitFieldModel(bitFieldModel);

            //Regulation probe Temperature
            short regulationTemp = (short) binaryReader.readShort();
            talrilorDeviceModel.setRegulationProbTemp(regulationTemp);

            //Defrost probe Temperature
            short defrostTemp = (short) binaryReader.readShort();
            talrilorDeviceModel.setDefrostProbTemp(defrostTemp);

            //Condenser Temperature
            byte condenserTemp = (byte) binaryReader.readShort();
            talrilorDeviceModel.setCondenserTemp(condenserTemp);

            //Ambient Temperature
            byte ambientTemp = (byte) binaryReader.readShort();
            talrilorDeviceModel.setAmbientProbeTemp(ambientTemp);

            //Input Voltage
            talrilorDeviceModel.setInputVoltage(binaryReader.read());

            byte alarm1 = (byte) binaryReader.read();

            boolean regulationAlarm = Utils.IsBitSet(alarm1, 0);
            boolean defrostAlarm = Utils.IsBitSet(alarm1, 1);
            boolean condenserAlarm = Utils.IsBitSet(alarm1, 2);
            boolean ambientAlarm = Utils.IsBitSet(alarm1, 3);
            boolean doorOpenAlarm = Utils.IsBitSet(alarm1, 4);
            boolean dooralarm = Utils.IsBitSet(alarm1, 5);
            boolean doorMalfunction = Utils.IsBitSet(alarm1, 6);

            //Setting Alarm values for Regulation,Defrost,Condenser,Ambient and Door Alarm
            talrilorDeviceModel.setRegulationFaulty(regulationAlarm);
            talrilorDeviceModel.setDefrostFaulty(defrostAlarm);
            talrilorDeviceModel.setCondenserFaulty(condenserAlarm);
            talrilorDeviceModel.setAmbientFaulty(ambientAlarm);
            talrilorDeviceModel.setDoorOpen(doorOpenAlarm);
            talrilorDeviceModel.setDoorAlarm(dooralarm);
            talrilorDeviceModel.setDoorMalfunction(doorMalfunction);

            //Validate Alarm 2
            byte alarm2 = (byte) binaryReader.read();

            boolean inputVoltageHigh = Utils.IsBitSet(alarm2, 0);
            boolean inputVoltageLow = Utils.IsBitSet(alarm2, 1);
            boolean condenserTempHigh = Utils.IsBitSet(alarm2, 3);
            boolean condenserTempLow = Utils.IsBitSet(alarm2, 4);

            //Setting Alarm values for Input Voltage and Condenser Temperature

            talrilorDeviceModel.setInputVoltageHigh(inputVoltageHigh);
            talrilorDeviceModel.setInputVoltageLow(inputVoltageLow);
            talrilorDeviceModel.setCondenserTempHigh(condenserTempHigh);
            talrilorDeviceModel.setCondenserTempLow(condenserTempLow);

            byte operationStatus = (byte) binaryReader.read();

            //Lowest 2 bits hold the operation status
            int first2Bits = operationStatus & 0x03;

            int opStatus = 0;
            if (first2Bits == 0) {
                opStatus = 1;
            } else if (first2Bits == 0x01) {
                opStatus = 2;
            } else if (first2Bits == 0x02) {
                opStatus = 3;
            }
            talrilorDeviceModel.setOperationStatus(opStatus);
            //Get bit 2 and Check operation Mode
            boolean isEco = Utils.IsBitSet(operationStatus, 2);
            talrilorDeviceModel.setOperationMode(isEco ? 2 : 1);
            //Drop the lowest 3 bits
            operationStatus >>= 3;
            //Take remaining 5 bits number
            talrilorDeviceModel.setOtherOpStatus(Utils.getOperationStatusValue(context, deviceType, operationStatus & (0x1F)));

            byte operatingStatus = (byte) binaryReader.read();
            boolean compressorStatus = Utils.IsBitSet(operatingStatus, 0);
            boolean evaporatorStatus = Utils.IsBitSet(operatingStatus, 1);
            boolean condenserStatus = Utils.IsBitSet(operatingStatus, 2);
            boolean lightStatus = Utils.IsBitSet(operatingStatus, 3);
            boolean heaterStatus = Utils.IsBitSet(operatingStatus, 4);

            talrilorDeviceModel.setCompressorStatus(compressorStatus);
            talrilorDeviceModel.setEvaporatorStatus(evaporatorStatus);
            talrilorDeviceModel.setCondenserStatus(condenserStatus);
            talrilorDeviceModel.setLightStatus(lightStatus);
            talrilorDeviceModel.setHeaterStatus(heaterStatus);

            byte alarm3 = (byte) binaryReader.read();
            // The total is the number of set bits across all three alarm bytes, so 0x03, 0x10 and
            // 0x00 give 3.
            talrilorDeviceModel.setAlarmCount(Utils.countBits(alarm1) + Utils.countBits(alarm2) + Utils.countBits(alarm3));

            JEAAlarmBitModel jeaAlarmBitModel = new JEAAlarmBitModel(alarm1, alarm2, alarm3);
            talrilorDeviceModel.setJeaAlarmBitModel(jeaAlarmBitModel);

            // The humidity byte is read only for supported types, so it must stay the last read
            // from the reader.
            if (Utils.isRelativeHumiditySupported(deviceType)) {
                int relativeHumidity = binaryReader.read();
                talrilorDeviceModel.setRelativeHumidity(relativeHumidity);
            }

            if (Utils.isGPRSActivitySupported(deviceType)) {
                getGPRSData(talrilorDeviceModel, advertisementBytes);
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
    }

    /**
     * Body for type 61 has the same header as type 75. Its status word's low byte holds flags in
     * bits 0 to 3, and the upper nibble is stored both as the operation mode and through the
     * other-status lookup. GPRS fields are read without the support check used by other types.
     */
    private void parseFDEData(BinaryReader binaryReader, TalrilorDeviceModel talrilorDeviceModel, int
            deviceType, byte[] advertisementBytes) {
        try {
            byte bfModel = (byte) binaryReader.read();
            BitFieldModel bitFieldModel = new BitFieldModel(bfModel, deviceType);
            talrilorDeviceModel.setBitFieldModel(bitFieldModel);

            //Regulation probe Temperature
            short regulationTemp = binaryReader.readTwoByteShort();
            talrilorDeviceModel.setRegulationProbTemp(regulationTemp);

            //Defrost probe Temperature
            short defrostTemp = binaryReader.readTwoByteShort();
            talrilorDeviceModel.setDefrostProbTemp(defrostTemp);

            byte sensorStatus = (byte) binaryReader.read();
            byte alarmStatus = (byte) binaryReader.read();
            byte alarm = (byte) Utils.combineToBytes(sensorStatus, alarmStatus);
            talrilorDeviceModel.setAlarmCount(Utils.countBits(alarm));


            //Probe and Door Status
            talrilorDeviceModel.setProbe1Status(Utils.IsBitSet(sensorStatus, 0));
            talrilorDeviceModel.setProbe2Status(Utils.IsBitSet(sensorStatus, 1));
            talrilorDeviceModel.setDoorOpen(Utils.IsBitSet(sensorStatus, 2));
            talrilorDeviceModel.setDoorDisabled(Utils.IsBitSet(alarmStatus, 7));

            // Only the low 8 bits of the word survive the cast, just as in parseFDEx3Data.
            byte statusBits = (byte) binaryReader.readWord();

            //Lower 4 bits hold the status flags, upper 4 bits the operation status
            boolean compressor = Utils.IsBitSet(statusBits, 0);
            boolean heater = Utils.IsBitSet(statusBits, 2);
            boolean fan = Utils.IsBitSet(statusBits, 1);
            boolean defrost = Utils.IsBitSet(statusBits, 3);
            int operationStatus = (statusBits & 0xf0) >> 4;

            talrilorDeviceModel.setCompressorStatus(compressor);
            talrilorDeviceModel.setHeaterStatus(heater);
            talrilorDeviceModel.setFanStatus(fan);
            talrilorDeviceModel.setLightStatus(defrost);
            talrilorDeviceModel.setOperationMode(operationStatus);
            talrilorDeviceModel.setOtherOpStatus(Utils.getOperationStatusValue(context, deviceType, operationStatus));

            binaryReader.read();
            // This call is unconditional for type 61; it reads bytes 17 to 19 of the full payload.
            getGPRSData(talrilorDeviceModel, advertisementBytes);

            GBRAlarmBitModel gbrAlarmBitModel = new GBRAlarmBitModel(sensorStatus, alarmStatus, deviceType);
            talrilorDeviceModel.setGbrAlarmBitModel(gbrAlarmBitModel);
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
    }

    /**
     * Body for type 7: a bit-field byte, two probe temperatures, a sensor byte and an alarm byte,
     * then a single status byte rather than a word. It sets no GPRS, door-disabled or light
     * fields.
     */
    private void parseGBR1Data(BinaryReader binaryReader, TalrilorDeviceModel talrilorDeviceModel, int
            deviceType) {
        try {
            byte bfModel = (byte) binaryReader.read();
            BitFieldModel bitFieldModel = new BitFieldModel(bfModel, deviceType);
            talrilorDeviceModel.setBitFieldModel(bitFieldModel);

            //Probe1 Temperature
            short probe1Temp = binaryReader.readTwoByteShort();
            talrilorDeviceModel.setProb1Temp(probe1Temp);

            //Probe2 Temperature
            short probe2Temp = binaryReader.readTwoByteShort();
            talrilorDeviceModel.setProb2Temp(probe2Temp);

            byte sensorStatus = (byte) binaryReader.read();
            byte alarmStatus = (byte) binaryReader.read();
            byte alarm = (byte) Utils.combineToBytes(sensorStatus, alarmStatus);
            talrilorDeviceModel.setAlarmCount(Utils.countBits(alarm));

            //Probe and Door Status
            boolean probe1Status1 = Utils.IsBitSet(sensorStatus, 0);
            boolean probe2Status1 = Utils.IsBitSet(sensorStatus, 1);
            boolean door = Utils.IsBitSet(sensorStatus, 2);
            talrilorDeviceModel.setProbe1Status(probe1Status1);
            talrilorDeviceModel.setProbe2Status(probe2Status1);
            talrilorDeviceModel.setDoorOpen(door);

            GBRAlarmBitModel gbrAlarmBitModel = new GBRAlarmBitModel(sensorStatus, alarmStatus, deviceType);
            talrilorDeviceModel.setGbrAlarmBitModel(gbrAlarmBitModel);

            // The upper nibble of this byte becomes both the operation mode and the other-status
            // value: 0x52 gives 5, with the fan bit set.
            byte statusBits = (byte) binaryReader.read();

            //Lower bits hold the status flags, upper 4 bits the operation status
            boolean compressor = Utils.IsBitSet(statusBits, 0);
            boolean fan = Utils.IsBitSet(statusBits, 1);
            boolean heater = Utils.IsBitSet(statusBits, 2);
            int operationStatus = (statusBits & 0xf0) >> 4;

            talrilorDeviceModel.setCompressorStatus(compressor);
            talrilorDeviceModel.setHeaterStatus(heater);
            talrilorDeviceModel.setFanStatus(fan);
            talrilorDeviceModel.setOperationMode(operationStatus);
            talrilorDeviceModel.setOtherOpStatus(Utils.getOperationStatusValue(context, deviceType, operationStatus));
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
    }

    /**
     * Body for types 2 and 73. Unlike the other parsers, it combines the alarm byte first and the
     * sensor byte second, takes the probe and door flags from that combined value, and builds its
     * status byte from two separate reads.
     */
    private void parseGBR4AndFCAData(BinaryReader binaryReader, TalrilorDeviceModel
            talrilorDeviceModel, int deviceType) {
        try {
            byte bfModel = (byte) binaryReader.read();
            BitFieldModel bitFieldModel = new BitFieldModel(bfModel, deviceType);
            talrilorDeviceModel.setBitFieldModel(bitFieldModel);

            //Probe1 Temperature
            short probe1Temp = binaryReader.readTwoByteShort();
            talrilorDeviceModel.setProb1Temp(probe1Temp);

            //Probe2 Temperature
            short probe2Temp = binaryReader.readTwoByteShort();
            talrilorDeviceModel.setProb2Temp(probe2Temp);

            byte sensorStatus = (byte) binaryReader.read();
            byte alarmBits = (byte) binaryReader.read();
            byte alarmStatus = (byte) Utils.combineToBytes(alarmBits, sensorStatus);
            // Unlike the other parsers, the probe and door bits below come from the combined byte
            // rather than from the raw sensor byte.
            talrilorDeviceModel.setAlarmCount(Utils.countBits(alarmStatus));

            boolean probe1Status1 = Utils.IsBitSet(alarmStatus, 0);
            boolean probe2Status1 = Utils.IsBitSet(alarmStatus, 1);
            boolean door = Utils.IsBitSet(alarmStatus, 2);
            talrilorDeviceModel.setProbe1Status(probe1Status1);
            talrilorDeviceModel.setProbe2Status(probe2Status1);
            talrilorDeviceModel.setDoorOpen(door);

            // The first byte read is kept in status; the second read happens inline and becomes
            // the first argument to combineToBytes.
            int status = binaryReader.read();
            byte statusBits = (byte) Utils.combineToBytes((byte) binaryReader.read(), (byte) status);

            //Lower 4 bits hold the status flags, upper 4 bits the operation mode
            boolean compressor = Utils.IsBitSet(statusBits, 0);
            boolean fan = Utils.IsBitSet(statusBits, 1);
            boolean heater = Utils.IsBitSet(statusBits, 2);
            boolean light = Utils.IsBitSet(statusBits, 3);
            // The upper nibble is stored only as the operation mode; this parser makes no
            // other-status lookup.
            int operationStatus = (statusBits & 0xf0) >> 4;

            talrilorDeviceModel.setCompressorStatus(compressor);
            talrilorDeviceModel.setHeaterStatus(heater);
            talrilorDeviceModel.setFanStatus(fan);
            talrilorDeviceModel.setLightStatus(light);
            talrilorDeviceModel.setOperationMode(operationStatus);


            GBRAlarmBitModel gbrAlarmBitModel = new GBRAlarmBitModel(sensorStatus, alarmBits, deviceType);
            talrilorDeviceModel.setGbrAlarmBitModel(gbrAlarmBitModel);
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
    }

    /**
     * Reads fixed offsets of the full manufacturer data: byte 17 is a status code, and bytes 18
     * and 19 form a little-endian count of minutes since the last activity. An array shorter than
     * 20 bytes throws before either field is set, and the calling parser's handler logs the
     * exception.
     */
    private void getGPRSData(TalrilorDeviceModel talrilorDeviceModel, byte[] advertisementBytes) {
        if (advertisementBytes != null) {
            String gprsStatus = Utils.getGPRSStatus(advertisementBytes[17] & 0xFF);

            // For byte 18 = 0x2C and byte 19 = 0x01, this gives (1 << 8) + 44 = 300 minutes.
            int minutes = ((advertisementBytes[19] & 0xff) << 8) + (advertisementBytes[18] & 0xff);

            long ms = System.currentTimeMillis();
            TimeZone timeZone = TimeZone.getDefault();
            // The subtraction is done in milliseconds as a long and then turned into epoch
            // seconds; 300 minutes moves the time back 18,000,000 ms, or 5 hours, before
            // formatting in the device's default time zone.
            long date = (ms - (minutes * 60 * 1000L)) / 1000;
            String formatedDate = DateUtils.getDate(date, timeZone);

            talrilorDeviceModel.setGprsStatus( gprsStatus);
            talrilorDeviceModel.setGprsLastActivity( formatedDate);
        }
    }

    /**
     * Waits for any running parse task or timer pass. After clearing, the next advertisement from
     * each device takes the new-device path and is reported through addScanDevice again.
     */
    public synchronized void clearDeviceList() {
        if (hashMap != null && hashMap.size() > 0) {
            hashMap.clear();
        }
    }

    /**
     * Stops the radio callback first so fewer results arrive during teardown, then empties the map
     * under the monitor, waiting for a running parse task. Only after that are the pool and the
     * timer ended. A result arriving later still makes startThread build a new pool.
     */
    public void stopScan() {
        try {
            if (mLEScanner != null && mScanCallback != null) {
                mLEScanner.stopScan(mScanCallback);
            }

            synchronized (this) {
                if (hashMap != null && hashMap.size() > 0) {
                    hashMap.clear();
                }
            }

        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
        try {
            if (executorService != null && !executorService.isShutdown()) {
                // shutdownNow discards queued parse tasks and interrupts running ones, whereas
                // startScan uses the gentler shutdown.
                executorService.shutdownNow();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Timer.cancel lets a pass already in progress finish but prevents any further runs;
        // setting the field to null lets startScan skip its own cancel.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        Log.d(TAG, "Scan stopped.");
    }

    /**
     * Each pass sets every listed device's RSSI to the integer average of its sum over its list
     * size, then resets both. It reports the result on the Timer thread when the type passes the
     * filter, so listener calls come from this thread and from pool threads, never from the main
     * thread.
     */
    class RSSITimerTask extends TimerTask {
        @Override
        public void run() {
            synchronized (ScanDevice.this) {
            if (hashMap != null && hashMap.size() > 0) {
                try {
                    for (Map.Entry<String, TalrilorDeviceModel> entry : hashMap.entrySet()) {
                        TalrilorDeviceModel talrilorDeviceModel = entry.getValue();
                        if (talrilorDeviceModel != null) {
                            ArrayList<Integer> integerArrayList = talrilorDeviceModel.getRssilist();
                            // Devices whose list is empty are skipped, so after one report a
                            // device gets no timer update until something adds to its list again.
                            if (integerArrayList != null && !integerArrayList.isEmpty()) {
                                // Integer division truncates toward zero: a sum of -151 over 2
                                // readings gives -75.
                                int rssi = talrilorDeviceModel.getSumOfRssi() / integerArrayList.size();
                                talrilorDeviceModel.setRssi(rssi);
                                talrilorDeviceModel.setSumOfRssi(0);
                                talrilorDeviceModel.getRssilist().clear();
                                byte deviceType = talrilorDeviceModel.getDeviceType();
                                if (scanInterface != null) {
                                    if (deviceTypeFilter.isEmpty() || deviceTypeFilter.contains((int) deviceType)) {
                                        scanInterface.updateScanDevice(talrilorDeviceModel, rssi);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    MyBugfender.Log.e(TAG, e);
                }
            }
            }
        }
    }

    /**
     * A new filter affects only later first reports and timer updates; devices already stored stay
     * in the map.
     */
    public void addDeviceTypeFilter(int deviceType) {
        deviceTypeFilter.add(deviceType);
    }

    /**
     * Clearing the filter makes every type pass again from the next check onward.
     */
    public void clearDeviceTypeFilter() {
        deviceTypeFilter.clear();
    }
}
