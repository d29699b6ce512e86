/*
 * Holds one hub event: an advertisement model, a GPS model, a decoded position, the event type and
 * id, a MAC address and an epoch time string. The setters fill it, and the MAC address is passed
 * through Utils.getMacFormat before it is stored. The Parcel round trip writes the three nested
 * models first, then the two ints, then the two strings. The protected constructor reads them back
 * in that same order.
 */
package com.talrilor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.talrilor.common.AdvertisementEventModel;
import com.talrilor.common.Utils;

public class SavedHubEventModel implements Parcelable {
    private AdvertisementEventModel advertisementEventModel;
    private GPSEventModel gpsEventModel;
    private LatLngModel latLngModel;
    private int eventType;
    private int eventId;
    private String macAddress;
    private String epochTime;

    public SavedHubEventModel() {
    }

    public LatLngModel getLatLngModel() {
        return latLngModel;
    }

    public void setLatLngModel(LatLngModel latLngModel) {
        this.latLngModel = latLngModel;
    }

    public String getEpochTime() {
        return epochTime;
    }

    public void setEpochTime(String epochTime) {
        this.epochTime = epochTime;
    }

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public String getMacAddress() {
        return macAddress;
    }

    /**
     * Stores the result of Utils.getMacFormat, not the raw argument, so the getter may return a
     * differently formatted string than the one passed in.
     */
    public void setMacAddress(String macAddress) {
        this.macAddress = Utils.getMacFormat(macAddress);
    }

    public GPSEventModel getGpsEventModel() {
        return gpsEventModel;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setGpsEventModel(GPSEventModel gpsEventModel) {
        this.gpsEventModel = gpsEventModel;
    }

    public AdvertisementEventModel getAdvertisementEventModel() {
        return advertisementEventModel;
    }

    public void setAdvertisementEventModel(AdvertisementEventModel advertisementEventModel) {
        this.advertisementEventModel = advertisementEventModel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Assigns macAddress directly, not through setMacAddress, so the already-formatted string is
     * not formatted a second time. The read order must match writeToParcel.
     */
    protected SavedHubEventModel(Parcel in) {
        advertisementEventModel = in.readParcelable(AdvertisementEventModel.class.getClassLoader());
        gpsEventModel = in.readParcelable(GPSEventModel.class.getClassLoader());
        latLngModel = in.readParcelable(LatLngModel.class.getClassLoader());
        eventType = in.readInt();
        eventId = in.readInt();
        macAddress = in.readString();
        epochTime = in.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The flags argument is forwarded to each nested model, and null models are recorded as
        // null so they come back as null.
        parcel.writeParcelable(advertisementEventModel, i);
        parcel.writeParcelable(gpsEventModel, i);
        parcel.writeParcelable(latLngModel, i);
        parcel.writeInt(eventType);
        parcel.writeInt(eventId);
        parcel.writeString(macAddress);
        parcel.writeString(epochTime);
    }

    public static final Creator<SavedHubEventModel> CREATOR = new Creator<SavedHubEventModel>() {
        @Override
        public SavedHubEventModel createFromParcel(Parcel in) {
            return new SavedHubEventModel(in);
        }

        @Override
        public SavedHubEventModel[] newArray(int size) {
            return new SavedHubEventModel[size];
        }
    };
}
