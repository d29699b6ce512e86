/*
 * Models one scanned Bluetooth LE device and turns its advertisement into flags, a type and a
 * serial number, and also provides static helpers that parse binary packets into BLETagModel
 * entries. The constructor resets every field to a default and then calls
 * parseSmartDeviceAdvertisement. That method uses the SmartDeviceModel's predicates to pick one
 * device family, reads flag bits from the model's advertisement-info and alarm-status bytes
 * through getBitFromByte, and builds a serial number from the MAC address and a numeric type id;
 * the serial number then replaces the broadcast name. The static list helpers each append to a
 * list the caller owns. processListData keeps the static previousRecordId between calls, so its
 * results depend on the order in which packets arrive.
 */
package galvoRix;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;

import com.zendeto.androidlelibrary.BinaryReader;
import com.zendeto.androidlelibrary.Utils;
import com.zendeto.androidlelibrary.model.BLETagModel;
import com.zendeto.androidlelibrary.model.SqLiteSmartDeviceTypeModel;
import com.zendeto.configuration.RecordType;

import java.util.ArrayList;

import org.joda.time.DateTimeZone;

import uk.co.alt236.bluetoothlelib.device.BluetoothLeDevice;
import uk.co.alt236.bluetoothlelib.device.IBeaconDevice;
import uk.co.alt236.bluetoothlelib.util.ByteUtils;
import uk.co.alt236.bluetoothlelib.util.IBeaconUtils;

public class SmartDevice extends BluetoothLeDevice {

    private static final String TAG = "galvoRix.SmartDevice";

    /**
     * Id of the last POWER_MONITOR record seen by processListData. It is static, so every instance
     * and every call shares it. It starts at 0, and 0 never counts as a repeat.
     */
    private static int previousRecordId;

    //device password...
    private String password;

    //Device Battery Level.
    private int batteryLevel;

    //SmartDevice GPRS Status...
    private int gprsStatus;

    //Is GPRS Field Enable...
    private boolean enableGprsField;

    //GPRS Last activity time in minutes...
    private int latsGprsActivityTimeInMinute;

    /**
     * Model given to the constructor. Its predicates choose the parse branch, and its
     * advertisement-info and alarm-status bytes feed the flag fields. If it is null, getBLEType
     * and getAdvertisementInfo fall back to defaults.
     */
    private SmartDeviceModel mSmartDeviceModel;

    //BLE device kind...
    public enum BLETYPE {
        /**
         * Also the value getBLEType returns when no model is held.
         */
        SMART_DEVICE,
        WELLINGTON_DEVICE
    }

    //Available parameter data packet commands posibility...
    private boolean healthEventAvailable;
    private boolean pictureAvailable;
    private boolean motionEventAvailable;
    private boolean takePictureEnable;

    //Device door open current status...
    private boolean doorStatus;

    //Device standby control status...
    private boolean standByControlStatus;

    //Device identifier in number form...
    private int deviceTypeId;

    //Smart devices types...
    private SmartDeviceType smartDeviceType;
    private String smartDeviceIdentifier;

    //Smart Devices hardware version...
    private int hwMajor, hwMinor;
    /**
     * Built from the colon-free MAC address and deviceTypeId in the matching parse branch. It
     * stays null if no branch matches or parsing throws first.
     */
    private String serialNumber;

    //Device model information...
    private SqLiteSmartDeviceTypeModel modelInfo;

    //Record size for FFA Serial packet...
    public static final int FFAParameterRecordSize = 20;

    //Record size for talrilor packet...
    public static final int RecordSize = 16;

    //Record size for MTU packet...
    public static final int MTURecordSize = 240;

    //In Wells devices...
    //Total number of bottles...
    private int noOfBottle;

    //Water depth value with mill meter...
    private int distanceInMM;

    //Ibeacon generator device data packets information...
    private IBeaconDevice iBeacon;
    private String uuid;

    //Device name...
    private String deviceName;

    /**
     * Parsing sets this from bit 4 of the advertisement-info byte, in every matching branch. The
     * setter can change it afterwards.
     */
    public boolean isMultiPasswordEnable() {
        return isMultiPasswordEnable;
    }

    public void setMultiPasswordEnable(boolean multiPasswordEnable) {
        isMultiPasswordEnable = multiPasswordEnable;
    }

    private boolean isMultiPasswordEnable;

    //Advertising data structure types...
    private final int flagsAdvType;
    private final int UUIDAdvType;
    private final int manufacturerAdvType;
    private final int deviceNameAdvType;

    /**
     * Every field is reset before parsing because parseSmartDeviceAdvertisement assigns fields
     * only inside the branch that matches. If no branch matches, or an exception is caught partway
     * through, these defaults are what the getters return. The superclass constructor runs first,
     * so getAddress is available while parsing.
     */
    public SmartDevice(final Context context, final BluetoothDevice device, final int rssi, final byte[] scanRecord, final long timestamp, SmartDeviceModel model) {
        super(device, rssi, scanRecord, timestamp);
        isMultiPasswordEnable = false;
        healthEventAvailable = false;
        pictureAvailable = false;
        motionEventAvailable = false;
        takePictureEnable = false;
        doorStatus = false;
        standByControlStatus = false;
        deviceTypeId = 0;
        modelInfo = null;
        uuid = "";
        noOfBottle = 0;
        distanceInMM = 0;
        batteryLevel = 0;
        gprsStatus = 0;
        enableGprsField = false;
        latsGprsActivityTimeInMinute = 0;
        // These four fields are final, so the constructor is the only place they can be given
        // values. Every instance receives the same constants.
        flagsAdvType = 1;
        UUIDAdvType = 7;
        manufacturerAdvType = 255;
        deviceNameAdvType = 9;
        // Stays null until setName is given a non-empty string.
        deviceName = null;

        // parse talrilor advertisement data..
        parseSmartDeviceAdvertisement(context, device, rssi, scanRecord, model);
    }

    /**
     * Returns the name kept in this class, not the superclass one. After a matched parse this is
     * normally the derived serial number rather than the broadcast name.
     */
    @Override
    public String getName() {
        return deviceName;
    }

    /**
     * Null and empty names are ignored. A missing broadcast name or an empty serial number
     * therefore never replaces a name that was already set.
     */
    public void setName(final String name) {
        if (!TextUtils.isEmpty(name)) {
            deviceName = name;
        }
    }

    /**
     * A null model yields SMART_DEVICE. This happens when the model given to the constructor was
     * null.
     */
    public BLETYPE getBLEType() {
        return mSmartDeviceModel == null ? BLETYPE.SMART_DEVICE : mSmartDeviceModel.getBletype();
    }

    public boolean isIBeacon() {
        return iBeacon != null;
    }

    /**
     * Like the other iBeacon accessors, this returns a neutral value (0, an empty string or null)
     * when no iBeacon is held, so callers can skip a null check except on getDistanceDescriptor.
     */
    public double getAccuracy() {
        return iBeacon == null ? 0 : iBeacon.getAccuracy();
    }

    public int getCalibratedTxPower() {
        return iBeacon == null ? 0 : iBeacon.getCalibratedTxPower();
    }

    public int getMajor() {
        return iBeacon == null ? 0 : iBeacon.getMajor();
    }

    public int getMinor() {
        return iBeacon == null ? 0 : iBeacon.getMinor();
    }

    public String getUUID() {
        return iBeacon == null ? "" : iBeacon.getUUID();
    }


    public IBeaconUtils.IBeaconDistanceDescriptor getDistanceDescriptor() {
        return iBeacon == null ? null : iBeacon.getDistanceDescriptor();
    }


    /**
     * Picks the first family predicate that returns true and fills the flags, type, type id,
     * serial number, name and hardware version for that family. The branches differ only in the
     * alarm-status bit used for door status, the SmartDeviceType, and deviceTypeId. Any exception
     * is printed and swallowed, and fields keep whatever values they had at that point.
     */
    void parseSmartDeviceAdvertisement(final Context context, final BluetoothDevice device, final int fallBackRssi, final byte[] rawData, SmartDeviceModel model) {
        try {

            final String deviceAddress;
            // The broadcast name is stored first as a fallback. Each matched branch overwrites it
            // with the serial number, unless that serial is null or empty.
            setName(device.getName());

            getName();

            //talrilor data packet parse...
            mSmartDeviceModel = model;
            // This first check calls the parameter directly. If the model is null it throws, the
            // catch handles it, every field keeps its constructor default, and mSmartDeviceModel
            // is left null.
            if (model.isTalrilorGBR1()) {

                // Bit 0 of the advertisement-info byte gives health availability and bit 4 gives
                // multi-password. For example, 0x11 (binary 0001 0001) sets both, while 0x10 sets
                // only multi-password.
                this.healthEventAvailable = getBitFromByte(mSmartDeviceModel.getAdvertisementInfo(), 0);
                this.isMultiPasswordEnable = getBitFromByte(mSmartDeviceModel.getAdvertisementInfo(), 4);

                this.motionEventAvailable = false;
                this.pictureAvailable = false;
                this.takePictureEnable = false;
                // This family reads door status from bit 2 of the alarm-status byte. Most other
                // families use bit 4, so a new branch must pick the bit that matches its device.
                this.doorStatus = getBitFromByte(mSmartDeviceModel.getAlarmStatus(), 2);
                this.standByControlStatus = false;

                this.smartDeviceType = SmartDeviceType.TalrilorDevicesGBR1;

                // Colons are stripped before the serial is derived, so "AA:BB:CC:DD:EE:FF" becomes
                // "AABBCCDDEEFF". A null address becomes "".
                deviceAddress = getAddress() != null ? getAddress().replace(":", "") : "";
                this.deviceTypeId = 7;

                // The serial depends on both the stripped address and the type id, so one MAC
                // gives a different serial under a different family.
                this.serialNumber = Utils.getDeviceSerialFromMac(deviceAddress, deviceTypeId, true);
                this.setName(this.serialNumber);
                // Every matched branch sets hardware version 1.2 here. Nothing is read from the
                // packet for it.
                this.hwMajor = 1;
                this.hwMinor = 2;

            } else if (mSmartDeviceModel.isTalrilorGBR3()) {

                this.healthEventAvailable = getBitFromByte(mSmartDeviceModel.getAdvertisementInfo(), 0);
                this.isMultiPasswordEnable = getBitFromByte(mSmartDeviceModel.getAdvertisementInfo(), 4);

                this.motionEventAvailable = false;
                this.pictureAvailable = false;
                this.takePictureEnable = false;
                // This family uses bit 4 of the alarm-status byte for door status.
                this.doorStatus = getBitFromByte(mSmartDeviceModel.getAlarmStatus(), 4);
                this.standByControlStatus = false;

                this.smartDeviceType = SmartDeviceType.TalrilorDevicesGBR3;

                deviceAddress = getAddress() != null ? getAddress().replace(":", "") : "";
                this.deviceTypeId = 6;

                this.serialNumber = Utils.getDeviceSerialFromMac(deviceAddress, deviceTypeId, true);
                this.setName(this.serialNumber);
                this.hwMajor = 1;
                this.hwMinor = 2;

            } else if (mSmartDeviceModel.isTalrilorGBR4()) {

                this.healthEventAvailable = getBitFromByte(mSmartDeviceModel.getAdvertisementInfo(), 0);
                this.isMultiPasswordEnable = getBitFromByte(mSmartDeviceModel.getAdvertisementInfo(), 4);

                this.motionEventAvailable = false;
                this.pictureAvailable = false;
                this.takePictureEnable = false;
                // This family uses bit 2 of the alarm-status byte, the same as the first branch.
                this.doorStatus = getBitFromByte(mSmartDeviceModel.getAlarmStatus(), 2);
                this.standByControlStatus = false;

                this.smartDeviceType = SmartDeviceType.TalrilorDevicesGBR4;

                deviceAddress = getAddress() != null ? getAddress().replace(":", "") : "";
                this.deviceTypeId = 2;

                this.serialNumber = Utils.getDeviceSerialFromMac(deviceAddress, deviceTypeId, true);
                this.setName(this.serialNumber);
                this.hwMajor = 1;
                this.hwMinor = 2;

            } else
            //talrilorFFA data packet parsing...
            if (mSmartDeviceModel.isTalrilorFFA()) {

                //Get packet information...
                this.healthEventAvailable = getBitFromByte(mSmartDeviceModel.getAdvertisementInfo(), 0);
                this.isMultiPasswordEnable = getBitFromByte(mSmartDeviceModel.getAdvertisementInfo(), 4);

                this.motionEventAvailable = false;
                this.pictureAvailable = false;
                this.takePictureEnable = false;
                this.doorStatus = getBitFromByte(mSmartDeviceModel.getAlarmStatus(), 4);
                this.standByControlStatus = false;

                this.smartDeviceType = SmartDeviceType.TalrilorDevicesFFMB;

                deviceAddress = getAddress() != null ? getAddress().replace(":", "") : "";
                this.deviceTypeId = 5;

                this.serialNumber = Utils.getDeviceSerialFromMac(deviceAddress, deviceTypeId, true);
                this.setName(this.serialNumber);
                this.hwMajor = 1;
                this.hwMinor = 2;

            } else if (mSmartDeviceModel.isTalrilorFFM2BB()) {

                //Get packet information...
                this.healthEventAvailable = getBitFromByte(mSmartDeviceModel.getAdvertisementInfo(), 0);
                this.isMultiPasswordEnable = getBitFromByte(mSmartDeviceModel.getAdvertisementInfo(), 4);

                this.motionEventAvailable = false;
                this.pictureAvailable = false;
                this.takePictureEnable = false;
                this.doorStatus = getBitFromByte(mSmartDeviceModel.getAlarmStatus(), 4);
                this.standByControlStatus = false;

                this.smartDeviceType = SmartDeviceType.TalrilorDevicesFFM2BB;

                deviceAddress = getAddress() != null ? getAddress().replace(":", "") : "";
                this.deviceTypeId = 8;

                this.serialNumber = Utils.getDeviceSerialFromMac(deviceAddress, deviceTypeId, true);
                this.setName(this.serialNumber);
                this.hwMajor = 1;
                this.hwMinor = 2;

            } else if (mSmartDeviceModel.isTalrilorFFX()) {

                //Get packet information...
                this.healthEventAvailable = getBitFromByte(mSmartDeviceModel.getAdvertisementInfo(), 0);
                this.isMultiPasswordEnable = getBitFromByte(mSmartDeviceModel.getAdvertisementInfo(), 4);

                this.motionEventAvailable = false;
                this.pictureAvailable = false;
                this.takePictureEnable = false;
                this.doorStatus = getBitFromByte(mSmartDeviceModel.getAlarmStatus(), 4);
                this.standByControlStatus = false;

                this.smartDeviceType = SmartDeviceType.TalrilorDevicesFFX;

                deviceAddress = getAddress() != null ? getAddress().replace(":", "") : "";
                this.deviceTypeId = 9;

                this.serialNumber = Utils.getDeviceSerialFromMac(deviceAddress, deviceTypeId, true);
                this.setName(this.serialNumber);
                this.hwMajor = 1;
                this.hwMinor = 2;

            } else if (mSmartDeviceModel.isTalrilorFFXY()) {

                //Get packet information...
                this.healthEventAvailable = getBitFromByte(mSmartDeviceModel.getAdvertisementInfo(), 0);
                this.isMultiPasswordEnable = getBitFromByte(mSmartDeviceModel.getAdvertisementInfo(), 4);

                this.motionEventAvailable = false;
                this.pictureAvailable = false;
                this.takePictureEnable = false;
                this.doorStatus = getBitFromByte(mSmartDeviceModel.getAlarmStatus(), 4);
                this.standByControlStatus = false;

                this.smartDeviceType = SmartDeviceType.TalrilorFFXY;

                deviceAddress = getAddress() != null ? getAddress().replace(":", "") : "";
                this.deviceTypeId = 80;

                this.serialNumber = Utils.getDeviceSerialFromMac(deviceAddress, deviceTypeId, true);
                this.setName(this.serialNumber);
                this.hwMajor = 1;
                this.hwMinor = 2;

            } else if (mSmartDeviceModel.isTalrilorFFXV2()) {

                //Get packet information...
                this.healthEventAvailable = getBitFromByte(mSmartDeviceModel.getAdvertisementInfo(), 0);
                this.isMultiPasswordEnable = getBitFromByte(mSmartDeviceModel.getAdvertisementInfo(), 4);

                this.motionEventAvailable = false;
                this.pictureAvailable = false;
                this.takePictureEnable = false;
                this.doorStatus = getBitFromByte(mSmartDeviceModel.getAlarmStatus(), 4);
                this.standByControlStatus = false;

                // This shares the FFX device type with the earlier branch. Only deviceTypeId 89,
                // and so the derived serial, tells the two apart.
                this.smartDeviceType = SmartDeviceType.TalrilorDevicesFFX;

                deviceAddress = getAddress() != null ? getAddress().replace(":", "") : "";
                this.deviceTypeId = 89;

                this.serialNumber = Utils.getDeviceSerialFromMac(deviceAddress, deviceTypeId, true);
                this.setName(this.serialNumber);
                this.hwMajor = 1;
                this.hwMinor = 2;

            } else if (mSmartDeviceModel.isTalrilorFFXYV2()) {

                //Get packet information...
                this.healthEventAvailable = getBitFromByte(mSmartDeviceModel.getAdvertisementInfo(), 0);
                this.isMultiPasswordEnable = getBitFromByte(mSmartDeviceModel.getAdvertisementInfo(), 4);

                this.motionEventAvailable = false;
                this.pictureAvailable = false;
                this.takePictureEnable = false;
                this.doorStatus = getBitFromByte(mSmartDeviceModel.getAlarmStatus(), 4);
                this.standByControlStatus = false;

                // This shares the FFXY device type with the earlier branch. Only deviceTypeId 90
                // tells the two apart.
                this.smartDeviceType = SmartDeviceType.TalrilorFFXY;

                deviceAddress = getAddress() != null ? getAddress().replace(":", "") : "";
                this.deviceTypeId = 90;

                this.serialNumber = Utils.getDeviceSerialFromMac(deviceAddress, deviceTypeId, true);
                this.setName(this.serialNumber);
                this.hwMajor = 1;
                this.hwMinor = 2;

            } else if (mSmartDeviceModel.isTalrilorJEA()) {

                //Get packet information...
                this.healthEventAvailable = getBitFromByte(mSmartDeviceModel.getAdvertisementInfo(), 0);
                this.isMultiPasswordEnable = getBitFromByte(mSmartDeviceModel.getAdvertisementInfo(), 4);

                this.motionEventAvailable = false;
                this.pictureAvailable = false;
                this.takePictureEnable = false;
                this.doorStatus = getBitFromByte(mSmartDeviceModel.getAlarmStatus(), 4);
                this.standByControlStatus = false;

                this.smartDeviceType = SmartDeviceType.TalrilorJEA;

                deviceAddress = getAddress() != null ? getAddress().replace(":", "") : "";
                this.deviceTypeId = 11;

                this.serialNumber = Utils.getDeviceSerialFromMac(deviceAddress, deviceTypeId, true);
                this.setName(this.serialNumber);
                this.hwMajor = 1;
                this.hwMinor = 2;

            } else if (mSmartDeviceModel.isTalrilorFDE()) {

                //Get packet information...
                this.healthEventAvailable = getBitFromByte(mSmartDeviceModel.getAdvertisementInfo(), 0);
                this.isMultiPasswordEnable = getBitFromByte(mSmartDeviceModel.getAdvertisementInfo(), 4);

                this.motionEventAvailable = false;
                this.pictureAvailable = false;
                this.takePictureEnable = false;
                // This family uses bit 2 of the alarm-status byte for door status.
                this.doorStatus = getBitFromByte(mSmartDeviceModel.getAlarmStatus(), 2);
                this.standByControlStatus = false;

                this.smartDeviceType = SmartDeviceType.TalrilorDevicesFDE;

                deviceAddress = getAddress() != null ? getAddress().replace(":", "") : "";
                this.deviceTypeId = 61;

                this.serialNumber = Utils.getDeviceSerialFromMac(deviceAddress, deviceTypeId, true);
                this.setName(this.serialNumber);
                this.hwMajor = 1;
                this.hwMinor = 2;

            } else if (mSmartDeviceModel.isTalrilorFDEx3()) {

                this.healthEventAvailable = getBitFromByte(mSmartDeviceModel.getAdvertisementInfo(), 0);
                this.isMultiPasswordEnable = getBitFromByte(mSmartDeviceModel.getAdvertisementInfo(), 4);

                this.motionEventAvailable = false;
                this.pictureAvailable = false;
                this.takePictureEnable = false;
                this.doorStatus = getBitFromByte(mSmartDeviceModel.getAlarmStatus(), 2);
                this.standByControlStatus = false;

                this.smartDeviceType = SmartDeviceType.TalrilorFDEx3;

                deviceAddress = getAddress() != null ? getAddress().replace(":", "") : "";
                this.deviceTypeId = 75;

                this.serialNumber = Utils.getDeviceSerialFromMac(deviceAddress, deviceTypeId, true);
                this.setName(this.serialNumber);
                this.hwMajor = 1;
                this.hwMinor = 2;

            } else if (mSmartDeviceModel.isTalrilorGMC4()) {

                this.healthEventAvailable = getBitFromByte(mSmartDeviceModel.getAdvertisementInfo(), 0);
                this.isMultiPasswordEnable = getBitFromByte(mSmartDeviceModel.getAdvertisementInfo(), 4);

                this.motionEventAvailable = false;
                this.pictureAvailable = false;
                this.takePictureEnable = false;
                this.doorStatus = getBitFromByte(mSmartDeviceModel.getAlarmStatus(), 4);
                this.standByControlStatus = false;

                this.smartDeviceType = SmartDeviceType.TalrilorGMC4;

                deviceAddress = getAddress() != null ? getAddress().replace(":", "") : "";
                this.deviceTypeId = 69;

                this.serialNumber = Utils.getDeviceSerialFromMac(deviceAddress, deviceTypeId, true);
                this.setName(this.serialNumber);
                this.hwMajor = 1;
                this.hwMinor = 2;

            } else if (mSmartDeviceModel.isTalrilorFCAx3BB()) {

                this.healthEventAvailable = getBitFromByte(mSmartDeviceModel.getAdvertisementInfo(), 0);
                this.isMultiPasswordEnable = getBitFromByte(mSmartDeviceModel.getAdvertisementInfo(), 4);

                this.motionEventAvailable = false;
                this.pictureAvailable = false;
                this.takePictureEnable = false;
                // This family uses bit 2 of the alarm-status byte for door status.
                this.doorStatus = getBitFromByte(mSmartDeviceModel.getAlarmStatus(), 2);
                this.standByControlStatus = false;

                this.smartDeviceType = SmartDeviceType.TalrilorFCAx3BB;

                deviceAddress = getAddress() != null ? getAddress().replace(":", "") : "";
                this.deviceTypeId = 73;

                this.serialNumber = Utils.getDeviceSerialFromMac(deviceAddress, deviceTypeId, true);
                this.setName(this.serialNumber);
                this.hwMajor = 1;
                this.hwMinor = 2;

            }
        } catch (Exception e) {
            // The error is only printed. The caller still gets a constructed device with defaults,
            // or with a partly filled branch.
            e.printStackTrace();
        }
    }

    /**
     * Masks one bit and tests whether the result is non-zero. For number 0x14 (binary 0001 0100),
     * positions 2 and 4 give true and position 0 gives false. For position 7, the masked 0x80 cast
     * to byte is -128, which is still non-zero, so the result is still true.
     */
    private static boolean getBitFromByte(byte number, int bitPosition) {
        byte bit = (byte) (number & (1 << bitPosition));

        return bit != 0;
    }

    public boolean getIsHealthEventAvailable() {
        //get health event available info...
        return this.healthEventAvailable;
    }

    public boolean getIsPictureAvailable() {
        //get picture available info...
        return this.pictureAvailable;
    }

    public boolean getIsMotionEventAvailable() {
        //get motion sensor status...
        return this.motionEventAvailable;
    }

    /**
     * The result reflects whichever alarm-status bit the matched family uses. It is false when no
     * family matched.
     */
    public boolean getIsDoorOpen() {
        //get door status...
        return this.doorStatus;
    }

    public boolean getIsStandByControlStatus() {
        //get standby control status...
        return this.standByControlStatus;
    }

    public boolean getIsTakePictureEnable() {
        //get take picture status...
        return this.takePictureEnable;
    }

    /**
     * The password is never filled from the advertisement. It holds only what a caller sets here
     * and is null until then.
     */
    public void setPassword(String mPassword) {
        this.password = mPassword;
    }

    public String getPassword() {
        return this.password;
    }

    /**
     * Battery level and the GPRS fields that follow start at 0 or false and change only through
     * these setters.
     */
    public int getBatteryLevel() {
        return this.batteryLevel;
    }

    public void setBatteryLevel(int mBatterylevel) {
        this.batteryLevel = mBatterylevel;
    }

    public int getGprsStatus() {
        return this.gprsStatus;
    }

    public void setGprsStatus(int mGprsStatus) {
        this.gprsStatus = mGprsStatus;
    }

    public boolean getEnableGprsField() {
        return this.enableGprsField;
    }

    public void setEnableGprsField(boolean mEnableGprsField) {
        this.enableGprsField = mEnableGprsField;
    }

    public int getLatsGprsActivityTimeInMinute() {
        return this.latsGprsActivityTimeInMinute;
    }

    public void setLatsGprsActivityTimeInMinute(int mLatsGprsActivityMinute) {
        this.latsGprsActivityTimeInMinute = mLatsGprsActivityMinute;
    }

    /**
     * Returns 0 when no model is held, so callers always get a byte.
     */
    public byte getAdvertisementInfo() {
        return mSmartDeviceModel == null ? 0 : mSmartDeviceModel.getAdvertisementInfo();
    }

    /**
     * This is 0 when no parse branch matched.
     */
    public int getDeviceTypeId() {
        return this.deviceTypeId;
    }

    public SmartDeviceType getDeviceType() {
        return this.smartDeviceType;
    }

    public String getDeviceIdentifier() {
        return smartDeviceIdentifier;
    }

    /**
     * The int field is boxed, so this is never null. It is 0 when no branch set it.
     */
    public Integer getHardwareMajor() {
        return hwMajor;
    }

    public Integer getHardwareMinor() {
        return hwMinor;
    }

    /**
     * Minor is read as a tenth: major 1 and minor 2 give 1.2. A minor of 10 or more carries into
     * the whole part, so major 1 with minor 12 gives 2.2.
     */
    public float getHardwareVersion() {
        return (float) (hwMajor + (hwMinor / 10.0));
    }

    public String getSerialNumber() {
        return this.serialNumber;
    }

    //get number of bottle in device...
    public Integer getNoOfBottle() {
        return this.noOfBottle;
    }

    //get distance value in mm from the water level to the top side of container
    public Integer getDistanceInMM() {
        return this.distanceInMM;
    }

    //get ibeacon uuid string.
    public String getIbeaconUUID() {
        // Returns the uuid field, which the constructor sets to "". It is separate from getUUID,
        // which reads the iBeacon.
        return this.uuid;
    }

    /**
     * Writes each byte as two lowercase hex digits and inserts dashes, so 16 bytes come out in
     * 8-4-4-4-12 groups. An empty array gives "", and a null array throws.
     */
    public static String calculateUuidString(final byte[] data) {
        final StringBuilder sb = new StringBuilder();

        for (int i = 0; i < data.length; i++) {
            // A dash goes in before the bytes at indexes 4, 6, 8 and 10. With 16 bytes this yields
            // the groups 8, 4, 4, 4 and 12 hex characters.
            if (i == 4) {
                sb.append('-');
            }

            if (i == 6) {
                sb.append('-');
            }

            if (i == 8) {
                sb.append('-');
            }

            if (i == 10) {
                sb.append('-');
            }

            final int integerValue = ByteUtils.getIntFromByte(data[i]);
            //Add leading zero...
            if (integerValue <= 0x0F) {
                sb.append('0');
            }

            final String hexString = Integer.toHexString(integerValue);

            sb.append(hexString);
        }

        return sb.toString();
    }

    /**
     * Parses a single record from the packet with the given parser and appends it to the caller's
     * list. POWER_MONITOR records get extra handling: when a record repeats the id of the previous
     * power-monitor record, the older entry with that id is removed before the new one is added.
     */
    public static void processListData(final byte[] data, final ArrayList<BLETagModel> blTagList, IDataParser dataParser) {

        // Null or empty packets are ignored and the list is left unchanged. The same happens when
        // the parser returns null.
        if ((data != null) && (data.length != 0)) {
            final BinaryReader br = new BinaryReader(data);

            BLETagModel model = dataParser.parse(br);

            //Parsing successful if not null...
            if (model != null) {
                // The record type is used as an index into RecordType's declaration order, so the
                // parser's numbering must match that order.
                if (RecordType.values()[model.getRecordType()] == RecordType.POWER_MONITOR) {
                    //Replace the stored record when the previous record id repeats
                    if (previousRecordId != 0 && previousRecordId == model.getId()) {
                        new BLETagModel();
                        // Only the first entry with a matching id is removed. The break must
                        // follow remove, because continuing a for-each loop after changing the
                        // list throws ConcurrentModificationException. For example, ids 5 then 5
                        // leave a single entry, holding the newer id 5 record.
                        for (BLETagModel obj : blTagList) {
                            if (obj.getId() == model.getId()) {
                                blTagList.remove(obj);
                                break;
                            }
                        }
                        blTagList.add(model);
                        previousRecordId = model.getId();
                    } else {
                        // A new id becomes the id to compare against, and the record is appended.
                        // A record with id 0 is always appended, because 0 never triggers
                        // replacement.
                        previousRecordId = model.getId();
                        blTagList.add(model);
                    }
                } else {
                    // Other record types leave previousRecordId alone. A power-monitor record with
                    // id 5, then another record type, then id 5 again still counts as a repeat.
                    blTagList.add(model);
                }
            }
        }
    }

    /**
     * Decodes one smart-hub packet into exactly one new BLETagModel, which is appended to the
     * caller's list. The first three bytes are skipped as header. A 6-byte address comes next,
     * then either ping data or version data, depending on isForPingData.
     */
    static void processSmartHubListData(final byte[] data, final ArrayList<BLETagModel> blTagList, IDataParser dataParser , boolean isForPingData) {

        if ((data != null) && (data.length != 0)) {

            final BinaryReader br = new BinaryReader(data);

            BLETagModel bletagModel = new BLETagModel();
            // Ping Response vise Costumed Data Packet for Smart Hub
            //msgLength
            br.read();
            //msgType
            br.read();
            //SequenceNo
            br.read();

            // The 6 address bytes come back as a hex string, which the loop below splits into
            // pairs.
            String address = br.readHex(6);

            StringBuilder nextLinetxt = new StringBuilder(address);
            String nextLinehex = "";
            // Takes two characters at a time and joins them with colons, so "a1b2c3d4e5f6" becomes
            // "a1:b2:c3:d4:e5:f6". The string must have an even length, or the last substring runs
            // past the end.
            for (int i = 0; i < nextLinetxt.toString().length(); i = i + 2) {
                if(nextLinehex.isEmpty()){
                    nextLinehex = nextLinetxt.toString().substring(i, i + 2);
                }else {
                    nextLinehex = nextLinehex + ":" + nextLinetxt.toString().substring(i, i + 2);
                }
            }
            if (isForPingData)
            {
                // Ping layout: the RSSI as an unsigned byte, one skipped byte, then last-seen and
                // first-seen as unsigned 32-bit epoch seconds. Both are converted in the default
                // time zone.
                int RSSI =  br.readUnsignedByte();
                br.read();

                long lastSeen = br.readUInt();
                long FirstSeen = br.readUInt();

                bletagModel.setMacAddress(nextLinehex);
                bletagModel.setRssiValue(RSSI);
                bletagModel.setLastSeen(Utils.getDateFromSeconds(lastSeen, DateTimeZone.getDefault()));
                bletagModel.setFirstSeen(Utils.getDateFromSeconds( FirstSeen, DateTimeZone.getDefault()));

            }
            else {
                // Version layout is seven bytes, in order: device type, hardware version, hardware
                // revision, Nordic major and minor, then STM major and minor.
                int type = br.read();
                int hwVersion = br.read();
                int hwRevision = br.read();
                int nordicMajor = br.read();
                int nordicMinor = br.read();
                int stmMajor = br.read();
                int stmMinor = br.read();

                // Types 0 to 3 map to named kinds. Any other value, including values above 3, is
                // labelled "SmartBeacon".
                String deviceType = "SmartBeacon";
                if (type == 0)
                    deviceType = "SmartHub";
                else if (type == 1)
                    deviceType = "SmartTag";
                else if (type == 2)
                    deviceType = "SmartVision";
                else if (type == 3)
                    deviceType = "SmartEnergyMeter";

                bletagModel.setMacAddress(nextLinehex);
                bletagModel.setSmartDeviceType(deviceType);
                bletagModel.setHwVersion(hwVersion);
                bletagModel.setHwRevision(hwRevision);
                bletagModel.setNordicMajor(nordicMajor);
                bletagModel.setNordicMinor(nordicMinor);
                bletagModel.setStmMajor(stmMajor);
                bletagModel.setStmMinor(stmMinor);

                }

            // The model is appended on both paths, so each non-empty packet adds exactly one
            // entry. The list gets no duplicate check, unlike the one processListData uses.
            blTagList.add(bletagModel);
        }


    }
}
