/*
 * Carries one parsed advertisement reading: five integer readings, a MAC address string and five
 * nested models. It implements Parcelable so Android can pass it between components. writeToParcel
 * and the private Parcel constructor form a matched pair, with CREATOR calling that constructor to
 * rebuild an instance. The MAC address is formatted once by its setter, and a parcel round trip
 * brings back that formatted string as it was stored.
 */
package com.talrilor.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.talrilor.model.AlarmBitModel;
import com.talrilor.model.BitFieldModel;
import com.talrilor.model.DoorCountModel;
import com.talrilor.model.EventBitModel;
import com.talrilor.model.LatLngModel;

public class AdvertisementEventModel implements Parcelable {

    private int coolerTemp, evaporatorTemp, condensorTemp, environmentTemp, coolerVoltage;
    private String macAddress;
    private BitFieldModel bitFieldModel;
    private EventBitModel eventBitModel;
    private DoorCountModel doorCountModel;
    private LatLngModel latLngModel;
    private AlarmBitModel alarmBitModel;

    /**
     * Leaves every int at 0 and every reference null until the setters are called.
     */
    public AdvertisementEventModel() {

    }

    public AlarmBitModel getAlarmBitModel() {
        return alarmBitModel;
    }

    public void setAlarmBitModel(AlarmBitModel alarmBitModel) {
        this.alarmBitModel = alarmBitModel;
    }

    /**
     * Reads values in exactly the order writeToParcel writes them, which is not the order the
     * fields are declared in. Reordering or adding a field on only one side shifts every later
     * read and corrupts the rebuilt object.
     */
    private AdvertisementEventModel(Parcel in) {
        coolerTemp = in.readInt();
        evaporatorTemp = in.readInt();
        condensorTemp = in.readInt();
        environmentTemp = in.readInt();
        coolerVoltage = in.readInt();
        macAddress = in.readString();
        // Each nested model is read with its own class loader. A null that writeParcelable stored
        // comes back as null.
        bitFieldModel = in.readParcelable(BitFieldModel.class.getClassLoader());
        eventBitModel = in.readParcelable(EventBitModel.class.getClassLoader());
        // The alarm model is read third among the nested models, between the event and door count
        // models, to match the write order.
        alarmBitModel = in.readParcelable(AlarmBitModel.class.getClassLoader());
        doorCountModel = in.readParcelable(DoorCountModel.class.getClassLoader());
        latLngModel = in.readParcelable(LatLngModel.class.getClassLoader());
    }

    /**
     * The Parcelable mechanism looks up this static CREATOR field to rebuild instances and arrays
     * from a Parcel.
     */
    public static final Creator<AdvertisementEventModel> CREATOR = new Creator<AdvertisementEventModel>() {
        @Override
        public AdvertisementEventModel createFromParcel(Parcel in) {
            return new AdvertisementEventModel(in);
        }

        @Override
        public AdvertisementEventModel[] newArray(int size) {
            // Every slot of the returned array is null; Android fills it from the parcel.
            return new AdvertisementEventModel[size];
        }
    };

    public BitFieldModel getBitFieldModel() {
        return bitFieldModel;
    }

    public void setBitFieldModel(BitFieldModel bitFieldModel) {
        this.bitFieldModel = bitFieldModel;
    }

    public EventBitModel getEventBitModel() {
        return eventBitModel;
    }

    public void setEventBitModel(EventBitModel eventBitModel) {
        this.eventBitModel = eventBitModel;
    }

    public int getCoolerTemp() {
        return coolerTemp;
    }

    public void setCoolerTemp(int coolerTemp) {
        this.coolerTemp = coolerTemp;
    }

    public int getEvaporatorTemp() {
        return evaporatorTemp;
    }

    public void setEvaporatorTemp(int evaporatorTemp) {
        this.evaporatorTemp = evaporatorTemp;
    }

    public int getCondensorTemp() {
        return condensorTemp;
    }

    public void setCondensorTemp(int condensorTemp) {
        this.condensorTemp = condensorTemp;
    }

    public int getEnvironmentTemp() {
        return environmentTemp;
    }

    public void setEnvironmentTemp(int environmentTemp) {
        this.environmentTemp = environmentTemp;
    }

    public int getCoolerVoltage() {
        return coolerVoltage;
    }

    public void setCoolerVoltage(int coolerVoltage) {
        this.coolerVoltage = coolerVoltage;
    }

    public DoorCountModel getDoorCountModel() {
        return doorCountModel;
    }

    public void setDoorCountModel(DoorCountModel doorCountModel) {
        this.doorCountModel = doorCountModel;
    }

    @SuppressWarnings("unused")
    public LatLngModel getLatLngModel() {
        return latLngModel;
    }

    @SuppressWarnings("unused")
    public void setLatLngModel(LatLngModel latLngModel) {
        this.latLngModel = latLngModel;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        // Stores the result of Utils.getMacFormat, not the raw argument. The Parcel constructor
        // assigns the field directly, so an unparcelled value is not passed through the formatter
        // a second time.
        this.macAddress = Utils.getMacFormat(macAddress);
    }

    @Override
    public int describeContents() {
        // Returning 0 declares no special contents, such as file descriptors, in the parcel.
        return 0;
    }


    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This write order is the contract the Parcel constructor reads back.
        parcel.writeInt(coolerTemp);
        parcel.writeInt(evaporatorTemp);
        parcel.writeInt(condensorTemp);
        parcel.writeInt(environmentTemp);
        parcel.writeInt(coolerVoltage);
        parcel.writeString(macAddress);
        // The same flags are passed on to each nested model's own writeToParcel.
        parcel.writeParcelable(bitFieldModel, i);
        parcel.writeParcelable(eventBitModel, i);
        parcel.writeParcelable(alarmBitModel, i);
        parcel.writeParcelable(doorCountModel, i);
        parcel.writeParcelable(latLngModel, i);
    }

    @Override
    public String toString() {
        // Includes all five nested models; any model that is not set is shown as null.
        return "AdvertisementEventModel{" +
                ", macAddress=" + macAddress +
                ", coolerTemp=" + coolerTemp +
                ", evaporatorTemp=" + evaporatorTemp +
                ", condensorTemp=" + condensorTemp +
                ", environmentTemp=" + environmentTemp +
                ", coolerVoltage=" + coolerVoltage +
                ", bitFieldModel=" + bitFieldModel +
                ", eventBitModel=" + eventBitModel +
                ", doorCountModel=" + doorCountModel +
                ", latLngModel=" + latLngModel +
                ", alarmBitModel=" + alarmBitModel +
                '}';
    }
}
