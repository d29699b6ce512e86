/*
 * Holds one Bluetooth device's identity (name, MAC, type, BluetoothDevice, raw scan record, RSSI)
 * together with its temperatures, voltages, status and fault flags, accelerometer axes and several
 * nested models, all reached through plain accessors. It implements Parcelable: writeToParcel
 * flattens most fields into a Parcel in one fixed sequence, and the protected constructor, reached
 * through CREATOR, reads them back in that same sequence, so the two lists form a shared contract.
 * equals and hashCode treat two instances as the same device when deviceType matches and the MAC
 * strings match once colons are stripped.
 */
package com.talrilor.model;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Being Parcelable lets instances go into Intents or Bundles and be rebuilt on the other side
 * through CREATOR.
 */
public class TalrilorDeviceModel implements Parcelable {
    /**
     * Android unmarshals through this public static CREATOR field: createFromParcel hands the
     * Parcel to the protected constructor, and newArray returns an array of nulls of the requested
     * size for typed-array reads.
     */
    public static final Creator<TalrilorDeviceModel> CREATOR = new Creator<TalrilorDeviceModel>() {
        @Override
        public TalrilorDeviceModel createFromParcel(Parcel in) {
            return new TalrilorDeviceModel(in);
        }

        @Override
        public TalrilorDeviceModel[] newArray(int size) {
            return new TalrilorDeviceModel[size];
        }
    };
    /**
     * Neither written to nor read from a Parcel, so it is null on a copy rebuilt through CREATOR.
     * The getter returns this same list object, so edits made by callers change the model.
     */
    private ArrayList<Integer> rssilist;
    /**
     * Changes only through setSumOfRssi or the Parcel constructor; nothing in this class adds to
     * it or compares it with rssilist.
     */
    private int sumOfRssi = 0;
    private int deviceId;
    private String deviceName;
    private String deviceMac;
    private BluetoothDevice mDevice;
    /**
     * Written with writeByteArray and read with createByteArray, which carry the length along with
     * the bytes, so a null array comes back null and a non-null one comes back as a new array of
     * the same length.
     */
    private byte[] scanRecord;
    /**
     * Each of these ints is parceled with writeInt and readInt. coolerVoltage, the four door
     * counts and relayStatus have no accessor in this class, so they get a value only from a
     * Parcel.
     */
    private int coolerTemp, evaporatorTemp, condenserTemp, environmentTemp, coolerVoltage, doorMonthCount, doorLastWeekCount, doorCurrentWeekCount,
            doorTodayCount, regulationProbTemp, defrostProbTemp, ambientProbeTemp, inputVoltage, operationStatus, relayStatus;
    /**
     * Signed byte with a range of -128 to 127; together with deviceMac it is the identity used by
     * equals and hashCode.
     */
    private byte deviceType;
    private float prob1Temp, prob2Temp;
    /**
     * Each flag travels through a Parcel as one byte, 1 for true and 0 for false, and is read back
     * as true for any nonzero byte.
     */
    private boolean probe1Status, probe2Status, compressorStatus, heaterStatus, fanStatus, lightStatus, isRegulationFaulty, isDefrostFaulty,
            isAmbientFaulty, isCondenserFaulty, evaporatorStatus, condenserStatus, condenserTempHigh, condenserTempLow, inputVoltageStatus,
            isDoorAlarm, isDoorMalfunction, isDoorOpen, inputVoltageHigh, inputVoltageLow, isAccelerometerDataAvailable;
    private int operationMode, alarmStatusOne, alarmStatusTwo, relativeHumidity, alarmCount;
    private long lastSeenTime;
    private String otherOpStatus, gprsStatus, gprsLastActivity;
    /**
     * Parceled with writeInt and narrowed back with a (short) cast. Every short fits in an int, so
     * the value survives unchanged: -300 goes out as int -300 and returns as short -300.
     */
    private short accelerometerX, accelerometerY, accelerometerZ;
    private EventBitModel eventBitModel;
    private AlarmBitModel alarmBitModel;
    /**
     * Unlike the five other nested models, this one is not written to a Parcel, so it is null
     * after a round trip through CREATOR.
     */
    private BitFieldModel bitFieldModel;
    private TagInfoModel taginfoModel;
    private GBRAlarmBitModel gbrAlarmBitModel;
    private JEAAlarmBitModel jeaAlarmBitModel;
    private int rssi;
    private boolean isCoolerDisabled;
    private boolean isRemoteShutdownMode;
    /**
     * Unlike isCoolerDisabled and isRemoteShutdownMode just above, this flag is not parceled, so
     * it reads false on a copy made from a Parcel.
     */
    private boolean isDoorDisabled;

    /**
     * Leaves every field at its default, including deviceMac as null. Set deviceMac before the
     * model is compared or placed in a hash-based collection.
     */
    public TalrilorDeviceModel() {
    }

    /**
     * Reads fields in exactly the sequence writeToParcel writes them. Parcel values carry no field
     * names, so adding, removing or reordering a read here without the matching write there shifts
     * every later value into the wrong field.
     */
    protected TalrilorDeviceModel(Parcel in) {
        deviceId = in.readInt();
        deviceName = in.readString();
        deviceMac = in.readString();
        // Passing the class's own loader lets the Parcel find the class to rebuild, and a null
        // written by writeParcelable comes back as null.
        mDevice = in.readParcelable(BluetoothDevice.class.getClassLoader());
        scanRecord = in.createByteArray();
        coolerTemp = in.readInt();
        evaporatorTemp = in.readInt();
        condenserTemp = in.readInt();
        environmentTemp = in.readInt();
        coolerVoltage = in.readInt();
        doorMonthCount = in.readInt();
        doorLastWeekCount = in.readInt();
        doorCurrentWeekCount = in.readInt();
        doorTodayCount = in.readInt();
        regulationProbTemp = in.readInt();
        defrostProbTemp = in.readInt();
        ambientProbeTemp = in.readInt();
        inputVoltage = in.readInt();
        operationStatus = in.readInt();
        relayStatus = in.readInt();
        // Read with readByte to match writeByte, so the full signed range is kept.
        deviceType = in.readByte();
        prob1Temp = in.readFloat();
        prob2Temp = in.readFloat();
        probe1Status = in.readByte() != 0;
        probe2Status = in.readByte() != 0;
        compressorStatus = in.readByte() != 0;
        heaterStatus = in.readByte() != 0;
        fanStatus = in.readByte() != 0;
        lightStatus = in.readByte() != 0;
        isRegulationFaulty = in.readByte() != 0;
        isDefrostFaulty = in.readByte() != 0;
        isAmbientFaulty = in.readByte() != 0;
        isCondenserFaulty = in.readByte() != 0;
        evaporatorStatus = in.readByte() != 0;
        condenserStatus = in.readByte() != 0;
        condenserTempHigh = in.readByte() != 0;
        condenserTempLow = in.readByte() != 0;
        inputVoltageStatus = in.readByte() != 0;
        isDoorAlarm = in.readByte() != 0;
        isDoorMalfunction = in.readByte() != 0;
        isDoorOpen = in.readByte() != 0;
        inputVoltageHigh = in.readByte() != 0;
        inputVoltageLow = in.readByte() != 0;
        isAccelerometerDataAvailable = in.readByte() != 0;
        operationMode = in.readInt();
        alarmStatusOne = in.readInt();
        alarmStatusTwo = in.readInt();
        relativeHumidity = in.readInt();
        alarmCount = in.readInt();
        lastSeenTime = in.readLong();
        otherOpStatus = in.readString();
        gprsStatus = in.readString();
        gprsLastActivity = in.readString();
        accelerometerX = (short) in.readInt();
        accelerometerY = (short) in.readInt();
        accelerometerZ = (short) in.readInt();
        // The five nested models are read in the order eventBitModel, alarmBitModel, taginfoModel,
        // gbrAlarmBitModel, jeaAlarmBitModel, matching the writes. Each is Parcelable itself, and
        // a null one round-trips as null.
        eventBitModel = in.readParcelable(EventBitModel.class.getClassLoader());
        alarmBitModel = in.readParcelable(AlarmBitModel.class.getClassLoader());
        taginfoModel = in.readParcelable(TagInfoModel.class.getClassLoader());
        gbrAlarmBitModel = in.readParcelable(GBRAlarmBitModel.class.getClassLoader());
        jeaAlarmBitModel = in.readParcelable(JEAAlarmBitModel.class.getClassLoader());
        rssi = in.readInt();
        sumOfRssi = in.readInt();
        // These are the last two values read. A new parceled field has to take the same position
        // in both this constructor and writeToParcel, or the two sides fall out of step.
        isCoolerDisabled = in.readByte() != 0;
        isRemoteShutdownMode = in.readByte() != 0;
    }

    public int getRelativeHumidity() {
        return relativeHumidity;
    }

    public void setRelativeHumidity(int relativeHumidity) {
        this.relativeHumidity = relativeHumidity;
    }

    public boolean isDoorDisabled() {
        return isDoorDisabled;
    }

    public void setDoorDisabled(boolean doorDisabled) {
        isDoorDisabled = doorDisabled;
    }

    public boolean isAccelerometerDataAvailable() {
        return isAccelerometerDataAvailable;
    }

    public void setAccelerometerDataAvailable(boolean accelerometerDataAvailable) {
        isAccelerometerDataAvailable = accelerometerDataAvailable;
    }

    public short getAccelerometerX() {
        return accelerometerX;
    }

    public void setAccelerometerX(short accelerometerX) {
        this.accelerometerX = accelerometerX;
    }

    public short getAccelerometerY() {
        return accelerometerY;
    }

    public void setAccelerometerY(short accelerometerY) {
        this.accelerometerY = accelerometerY;
    }

    public short getAccelerometerZ() {
        return accelerometerZ;
    }

    public void setAccelerometerZ(short accelerometerZ) {
        this.accelerometerZ = accelerometerZ;
    }

    public String getGprsStatus() {
        return gprsStatus;
    }

    public void setGprsStatus(String gprsStatus) {
        this.gprsStatus = gprsStatus;
    }

    public String getGprsLastActivity() {
        return gprsLastActivity;
    }

    public void setGprsLastActivity(String gprsLastActivity) {
        this.gprsLastActivity = gprsLastActivity;
    }

    public String getOtherOpStatus() {
        return otherOpStatus;
    }

    public void setOtherOpStatus(String otherOpStatus) {
        this.otherOpStatus = otherOpStatus;
    }

    public long getLastSeenTime() {
        return lastSeenTime;
    }

    public void setLastSeenTime(long lastSeenTime) {
        this.lastSeenTime = lastSeenTime;
    }

    public boolean isDoorAlarm() {
        return isDoorAlarm;
    }

    public void setDoorAlarm(boolean doorAlarm) {
        isDoorAlarm = doorAlarm;
    }

    public boolean isDoorMalfunction() {
        return isDoorMalfunction;
    }

    public void setDoorMalfunction(boolean doorMalfunction) {
        isDoorMalfunction = doorMalfunction;
    }

    public boolean isDoorOpen() {
        return isDoorOpen;
    }

    public void setDoorOpen(boolean doorOpen) {
        isDoorOpen = doorOpen;
    }

    public int getAlarmCount() {
        return alarmCount;
    }

    public void setAlarmCount(int alarmCount) {
        this.alarmCount = alarmCount;
    }

    public boolean isCondenserTempHigh() {
        return condenserTempHigh;
    }

    public void setCondenserTempHigh(boolean condenserTempHigh) {
        this.condenserTempHigh = condenserTempHigh;
    }

    public boolean isCondenserTempLow() {
        return condenserTempLow;
    }

    public void setCondenserTempLow(boolean condenserTempLow) {
        this.condenserTempLow = condenserTempLow;
    }

    public boolean isInputVoltageHigh() {
        return inputVoltageHigh;
    }

    public void setInputVoltageHigh(boolean inputVoltageHigh) {
        this.inputVoltageHigh = inputVoltageHigh;
    }

    public boolean isInputVoltageLow() {
        return inputVoltageLow;
    }

    public void setInputVoltageLow(boolean inputVoltageLow) {
        this.inputVoltageLow = inputVoltageLow;
    }

    public void setCondenserStatus(boolean condenserStatus) {
        this.condenserStatus = condenserStatus;
    }

    public boolean isEvaporatorStatus() {
        return evaporatorStatus;
    }

    public void setEvaporatorStatus(boolean evaporatorStatus) {
        this.evaporatorStatus = evaporatorStatus;
    }

    public boolean isRegulationFaulty() {
        return isRegulationFaulty;
    }

    public void setRegulationFaulty(boolean regulationFaulty) {
        isRegulationFaulty = regulationFaulty;
    }

    public boolean isDefrostFaulty() {
        return isDefrostFaulty;
    }

    public void setDefrostFaulty(boolean defrostFaulty) {
        isDefrostFaulty = defrostFaulty;
    }

    public boolean isAmbientFaulty() {
        return isAmbientFaulty;
    }

    public void setAmbientFaulty(boolean ambientFaulty) {
        isAmbientFaulty = ambientFaulty;
    }

    public boolean isCondenserFaulty() {
        return isCondenserFaulty;
    }

    public void setCondenserFaulty(boolean condenserFaulty) {
        isCondenserFaulty = condenserFaulty;
    }

    public int getInputVoltage() {
        return inputVoltage;
    }

    public void setInputVoltage(int inputVoltage) {
        this.inputVoltage = inputVoltage;
    }

    public int getRegulationProbTemp() {
        return regulationProbTemp;
    }

    public void setRegulationProbTemp(int regulationProbTemp) {
        this.regulationProbTemp = regulationProbTemp;
    }

    public int getDefrostProbTemp() {
        return defrostProbTemp;
    }

    public void setDefrostProbTemp(int defrostProbTemp) {
        this.defrostProbTemp = defrostProbTemp;
    }

    public int getAmbientProbeTemp() {
        return ambientProbeTemp;
    }

    public void setAmbientProbeTemp(int ambientProbeTemp) {
        this.ambientProbeTemp = ambientProbeTemp;
    }

    public int getOperationStatus() {
        return operationStatus;
    }

    public void setOperationStatus(int operationStatus) {
        this.operationStatus = operationStatus;
    }

    public int getOperationMode() {
        return operationMode;
    }

    public void setOperationMode(int operationMode) {
        this.operationMode = operationMode;
    }

    public boolean isLightStatus() {
        return lightStatus;
    }

    public void setLightStatus(boolean lightStatus) {
        this.lightStatus = lightStatus;
    }

    public boolean isCompressorStatus() {
        return compressorStatus;
    }

    public void setCompressorStatus(boolean compressorStatus) {
        this.compressorStatus = compressorStatus;
    }

    public boolean isHeaterStatus() {
        return heaterStatus;
    }

    public void setHeaterStatus(boolean heaterStatus) {
        this.heaterStatus = heaterStatus;
    }

    public boolean isFanStatus() {
        return fanStatus;
    }

    public void setFanStatus(boolean fanStatus) {
        this.fanStatus = fanStatus;
    }

    public boolean isProbe1Status() {
        return probe1Status;
    }

    public void setProbe1Status(boolean probe1Status) {
        this.probe1Status = probe1Status;
    }

    public boolean isProbe2Status() {
        return probe2Status;
    }

    public void setProbe2Status(boolean probe2Status) {
        this.probe2Status = probe2Status;
    }

    public float getProb1Temp() {
        return prob1Temp;
    }

    public void setProb1Temp(float prob1Temp) {
        this.prob1Temp = prob1Temp;
    }

    public float getProb2Temp() {
        return prob2Temp;
    }

    public void setProb2Temp(float prob2Temp) {
        this.prob2Temp = prob2Temp;
    }

    public ArrayList<Integer> getRssilist() {
        return rssilist;
    }

    /**
     * Stores the caller's list itself; sumOfRssi is not recomputed from it.
     */
    public void setRssilist(ArrayList<Integer> rssilist) {
        this.rssilist = rssilist;
    }

    public int getSumOfRssi() {
        return sumOfRssi;
    }

    public void setSumOfRssi(int sumOfRssi) {
        this.sumOfRssi = sumOfRssi;
    }

    public byte[] getScanRecord() {
        return scanRecord;
    }

    public void setScanRecord(byte[] scanRecord) {
        this.scanRecord = scanRecord;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    /**
     * deviceMac feeds equals and hashCode. Changing it while the model sits in a HashSet, or
     * serves as a HashMap key, leaves the model filed under its old hash, so lookups miss it.
     */
    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public BluetoothDevice getDevice() {
        return mDevice;
    }

    /**
     * Setting the device does not touch deviceMac or deviceName; those are set separately.
     */
    public void setDevice(BluetoothDevice device) {
        this.mDevice = device;
    }

    /**
     * There is no setter for coolerTemp, evaporatorTemp or environmentTemp. They hold values only
     * when the model came from a Parcel and are 0 otherwise.
     */
    public int getCoolerTemp() {
        return coolerTemp;
    }

    public int getCondenserTemp() {
        return condenserTemp;
    }

    public void setCondenserTemp(int condenserTemp) {
        this.condenserTemp = condenserTemp;
    }

    public int getEvaporatorTemp() {
        return evaporatorTemp;
    }

    public int getEnvironmentTemp() {
        return environmentTemp;
    }

    public BitFieldModel getBitFieldModel() {
        return bitFieldModel;
    }

    public void setBitFieldModel(BitFieldModel bitFieldModel) {
        this.bitFieldModel = bitFieldModel;
    }

    public byte getDeviceType() {
        return deviceType;
    }

    /**
     * deviceType is also part of equals and hashCode, so the same caution as for setDeviceMac
     * applies while the model is in a hash-based collection.
     */
    public void setDeviceType(byte deviceType) {
        this.deviceType = deviceType;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public TagInfoModel getTaginfoModel() {
        return taginfoModel;
    }

    public void setTaginfoModel(TagInfoModel taginfoModel) {
        this.taginfoModel = taginfoModel;
    }

    public GBRAlarmBitModel getGbrAlarmBitModel() {
        return gbrAlarmBitModel;
    }

    public void setGbrAlarmBitModel(GBRAlarmBitModel gbrAlarmBitModel) {
        this.gbrAlarmBitModel = gbrAlarmBitModel;
    }

    public JEAAlarmBitModel getJeaAlarmBitModel() {
        return jeaAlarmBitModel;
    }

    public void setJeaAlarmBitModel(JEAAlarmBitModel jeaAlarmBitModel) {
        this.jeaAlarmBitModel = jeaAlarmBitModel;
    }

    @Override
    public boolean equals(Object o) {
        // This identity check returns before deviceMac is dereferenced, so a model with a null
        // deviceMac still equals itself.
        if (this == o) return true;
        // Compares with getClass rather than instanceof, so a subclass instance never equals a
        // plain TalrilorDeviceModel, even with the same MAC and type.
        if (o == null || getClass() != o.getClass()) return false;

        TalrilorDeviceModel that = (TalrilorDeviceModel) o;
        // Two models are equal when deviceType matches and both deviceMac values match with every
        // ':' removed. A value stored without colons therefore matches the same address stored
        // with them, on either side. deviceMac must be non-null on both
        // objects, or this throws NullPointerException.
        return deviceType == that.deviceType && deviceMac.replaceAll(":", "").equals(that.deviceMac.replaceAll(":", ""));
    }

    @Override
    public int hashCode() {
        // Hash uses deviceMac with every ':' removed, as equals does, plus deviceType. deviceMac
        // must be non-null.
        int result = deviceMac.replaceAll(":", "").hashCode();
        // deviceType is widened from a signed byte before the add, so a type of -1 lowers the sum
        // by 1. Int overflow simply wraps, which is fine for hashing; for example, a MAC hash h
        // with type 2 gives 31*h + 2.
        result = 31 * result + deviceType;
        return result;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The flags argument i is passed unchanged to every nested writeParcelable call, so those
        // objects see the same write context. Keep this sequence identical to the one in the
        // Parcel constructor.
        parcel.writeInt(deviceId);
        parcel.writeString(deviceName);
        parcel.writeString(deviceMac);
        parcel.writeParcelable(mDevice, i);
        parcel.writeByteArray(scanRecord);
        parcel.writeInt(coolerTemp);
        parcel.writeInt(evaporatorTemp);
        parcel.writeInt(condenserTemp);
        parcel.writeInt(environmentTemp);
        parcel.writeInt(coolerVoltage);
        parcel.writeInt(doorMonthCount);
        parcel.writeInt(doorLastWeekCount);
        parcel.writeInt(doorCurrentWeekCount);
        parcel.writeInt(doorTodayCount);
        parcel.writeInt(regulationProbTemp);
        parcel.writeInt(defrostProbTemp);
        parcel.writeInt(ambientProbeTemp);
        parcel.writeInt(inputVoltage);
        parcel.writeInt(operationStatus);
        parcel.writeInt(relayStatus);
        parcel.writeByte(deviceType);
        parcel.writeFloat(prob1Temp);
        parcel.writeFloat(prob2Temp);
        parcel.writeByte((byte) (probe1Status ? 1 : 0));
        parcel.writeByte((byte) (probe2Status ? 1 : 0));
        parcel.writeByte((byte) (compressorStatus ? 1 : 0));
        parcel.writeByte((byte) (heaterStatus ? 1 : 0));
        parcel.writeByte((byte) (fanStatus ? 1 : 0));
        parcel.writeByte((byte) (lightStatus ? 1 : 0));
        parcel.writeByte((byte) (isRegulationFaulty ? 1 : 0));
        parcel.writeByte((byte) (isDefrostFaulty ? 1 : 0));
        parcel.writeByte((byte) (isAmbientFaulty ? 1 : 0));
        parcel.writeByte((byte) (isCondenserFaulty ? 1 : 0));
        parcel.writeByte((byte) (evaporatorStatus ? 1 : 0));
        parcel.writeByte((byte) (condenserStatus ? 1 : 0));
        parcel.writeByte((byte) (condenserTempHigh ? 1 : 0));
        parcel.writeByte((byte) (condenserTempLow ? 1 : 0));
        parcel.writeByte((byte) (inputVoltageStatus ? 1 : 0));
        parcel.writeByte((byte) (isDoorAlarm ? 1 : 0));
        parcel.writeByte((byte) (isDoorMalfunction ? 1 : 0));
        parcel.writeByte((byte) (isDoorOpen ? 1 : 0));
        parcel.writeByte((byte) (inputVoltageHigh ? 1 : 0));
        parcel.writeByte((byte) (inputVoltageLow ? 1 : 0));
        parcel.writeByte((byte) (isAccelerometerDataAvailable ? 1 : 0));
        parcel.writeInt(operationMode);
        parcel.writeInt(alarmStatusOne);
        parcel.writeInt(alarmStatusTwo);
        parcel.writeInt(relativeHumidity);
        parcel.writeInt(alarmCount);
        parcel.writeLong(lastSeenTime);
        parcel.writeString(otherOpStatus);
        parcel.writeString(gprsStatus);
        parcel.writeString(gprsLastActivity);
        parcel.writeInt(accelerometerX);
        parcel.writeInt(accelerometerY);
        parcel.writeInt(accelerometerZ);
        parcel.writeParcelable(eventBitModel, i);
        parcel.writeParcelable(alarmBitModel, i);
        parcel.writeParcelable(taginfoModel, i);
        parcel.writeParcelable(gbrAlarmBitModel, i);
        parcel.writeParcelable(jeaAlarmBitModel, i);
        parcel.writeInt(rssi);
        parcel.writeInt(sumOfRssi);
        parcel.writeByte((byte) (isCoolerDisabled ? 1 : 0));
        parcel.writeByte((byte) (isRemoteShutdownMode ? 1 : 0));
    }

    @Override
    public String toString() {
        // Shows only the name, MAC, five temperature ints, type, a few status and fault flags and
        // the two GPRS strings. RSSI, accelerometer axes, scan record, the BluetoothDevice and the
        // nested models do not appear, and null strings print as "null".
        return "TalrilorDeviceModel{" +
                ", deviceName='" + deviceName + '\'' +
                ", deviceMac='" + deviceMac + '\'' +
                ", evaporatorTemp=" + evaporatorTemp +
                ", condenserTemp=" + condenserTemp +
                ", regulationProbTemp=" + regulationProbTemp +
                ", defrostProbTemp=" + defrostProbTemp +
                ", ambientProbeTemp=" + ambientProbeTemp +
                ", deviceType=" + deviceType +
                ", heaterStatus=" + heaterStatus +
                ", fanStatus=" + fanStatus +
                ", lightStatus=" + lightStatus +
                ", isRegulationFaulty=" + isRegulationFaulty +
                ", isDefrostFaulty=" + isDefrostFaulty +
                ", isAmbientFaulty=" + isAmbientFaulty +
                ", isCondenserFaulty=" + isCondenserFaulty +
                ", isDoorOpen=" + isDoorOpen +
                ", gprsStatus=" + gprsStatus +
                ", gprsLastActivity=" + gprsLastActivity +
                '}';
    }
}
