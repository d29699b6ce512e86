/*
 * Holds one stored event: its type, id, epoch time as a string, serial number, and a slot for each
 * kind of event detail. Detail slots not filled are left null. The Parcel round trip writes the
 * type, id, time and serial, then the eight detail models in a fixed order. The private Parcel
 * constructor reads them back in the same order. deviceType and eventKeyValue are not written, so
 * a copy rebuilt from a Parcel has deviceType 0 and eventKeyValue null.
 */
package com.talrilor.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class SavedEventModel implements Parcelable {
    private int savedEventType;
    private int eventId;
    private String currentEpochTime;
    private String serialNumber;

    private DoorEventModel doorEventModel;
    private PowerEventModel powerEventModel;
    private HealthEventModel healthEventModel;
    private MotionEventModel motionEventModel;
    private EnviromentEventModel enviormentEventModel;
    private EventAlarmModel eventAlarmModel;
    private TestDeviceModel testDeviceModel;
    private DiagnosticModel diagnosticModel;
    private byte deviceType;

    public DiagnosticModel getDiagnosticModel() {
        return diagnosticModel;
    }

    public void setDiagnosticModel(DiagnosticModel diagnosticModel) {
        this.diagnosticModel = diagnosticModel;
    }

    /**
     * Free-form key/value pairs for the event; the setter keeps the map instance passed in and the
     * getter returns that same instance.
     */
    private HashMap<String, String> eventKeyValue;

    public TestDeviceModel getTestDeviceModel() {
        return testDeviceModel;
    }

    public void setTestDeviceModel(TestDeviceModel testDeviceModel) {
        this.testDeviceModel = testDeviceModel;
    }

    public HashMap<String, String> getEventKeyValue() {
        return eventKeyValue;
    }

    public void setEventKeyValue(HashMap<String, String> eventKeyValue) {
        this.eventKeyValue = eventKeyValue;
    }

    public SavedEventModel() {

    }

    /**
     * The stored byte is widened to int with its sign kept, so a byte of 0xFF is returned as -1,
     * not 255.
     */
    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(byte deviceType) {
        this.deviceType = deviceType;
    }

    public int getSavedEventType() {
        return savedEventType;
    }

    public void setSavedEventType(int savedEventType) {
        this.savedEventType = savedEventType;
    }

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public String getCurrentEpochTime() {
        return currentEpochTime;
    }

    public void setCurrentEpochTime(String currentEpochTime) {
        this.currentEpochTime = currentEpochTime;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public DoorEventModel getDoorEventModel() {
        return doorEventModel;
    }

    public void setDoorEventModel(DoorEventModel doorEventModel) {
        this.doorEventModel = doorEventModel;
    }

    public PowerEventModel getPowerEventModel() {
        return powerEventModel;
    }

    public void setPowerEventModel(PowerEventModel powerEventModel) {
        this.powerEventModel = powerEventModel;
    }

    public HealthEventModel getHealthEventModel() {
        return healthEventModel;
    }

    public void setHealthEventModel(HealthEventModel healthEventModel) {
        this.healthEventModel = healthEventModel;
    }

    public MotionEventModel getMotionEventModel() {
        return motionEventModel;
    }

    public void setMotionEventModel(MotionEventModel motionEventModel) {
        this.motionEventModel = motionEventModel;
    }

    public EnviromentEventModel getEnviormentEventModel() {
        return enviormentEventModel;
    }

    public void setEnviormentEventModel(EnviromentEventModel enviormentEventModel) {
        this.enviormentEventModel = enviormentEventModel;
    }

    public EventAlarmModel getEventAlarmModel() {
        return eventAlarmModel;
    }

    public void setEventAlarmModel(EventAlarmModel eventAlarmModel) {
        this.eventAlarmModel = eventAlarmModel;
    }

    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here defines the Parcel layout; the constructor below must read the same
        // sequence.
        dest.writeInt(this.savedEventType);
        dest.writeInt(this.eventId);
        dest.writeString(this.currentEpochTime);
        dest.writeString(this.serialNumber);
        // writeParcelable records null for an empty slot, and readParcelable then returns null, so
        // unset detail models round-trip as null.
        dest.writeParcelable(this.doorEventModel, flags);
        dest.writeParcelable(this.powerEventModel, flags);
        dest.writeParcelable(this.healthEventModel, flags);
        dest.writeParcelable(this.motionEventModel, flags);
        dest.writeParcelable(this.enviormentEventModel, flags);
        dest.writeParcelable(this.eventAlarmModel, flags);
        dest.writeParcelable(this.testDeviceModel, flags);
        dest.writeParcelable(this.diagnosticModel, flags);
    }

    private SavedEventModel(Parcel in) {
        this.savedEventType = in.readInt();
        this.eventId = in.readInt();
        this.currentEpochTime = in.readString();
        this.serialNumber = in.readString();
        // Each class loader lets readParcelable locate the matching CREATOR; the reads must follow
        // the order of the writeParcelable calls exactly.
        this.doorEventModel = in.readParcelable(DoorEventModel.class.getClassLoader());
        this.powerEventModel = in.readParcelable(PowerEventModel.class.getClassLoader());
        this.healthEventModel = in.readParcelable(HealthEventModel.class.getClassLoader());
        this.motionEventModel = in.readParcelable(MotionEventModel.class.getClassLoader());
        this.enviormentEventModel = in.readParcelable(EnviromentEventModel.class.getClassLoader());
        this.eventAlarmModel = in.readParcelable(EventAlarmModel.class.getClassLoader());
        this.testDeviceModel = in.readParcelable(TestDeviceModel.class.getClassLoader());
        this.diagnosticModel = in.readParcelable(DiagnosticModel.class.getClassLoader());

    }

    public static final Parcelable.Creator<SavedEventModel> CREATOR = new Parcelable.Creator<SavedEventModel>() {
        @Override
        public SavedEventModel createFromParcel(Parcel source) {
            return new SavedEventModel(source);
        }

        @Override
        public SavedEventModel[] newArray(int size) {
            return new SavedEventModel[size];
        }
    };
}
