/*
 * Holds the cooler and store details of one tag. Gson fills the fields from the JSON keys named in
 * the SerializedName annotations. The class has no no-argument constructor, so any absent key
 * leaves its string null and its double 0.0. The class is Parcelable, so it can be passed between
 * Android components. writeToParcel and the Parcel constructor must handle the same fields in the
 * same order.
 */
package com.talrilor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Cooler and store details of a tag, as the tag info request returns them.
 */
public class TagInfoModel implements Parcelable {
    /**
     * Each SerializedName value is the exact JSON property name, so renaming a Java field does not
     * change which key fills it.
     */
    @SerializedName("Address")
    private String address;
    @SerializedName("StoreName")
    private String storeName;
    @SerializedName("CoolerType")
    private String coolerType;
    @SerializedName("CoolerId")
    private String coolerId;
    @SerializedName("TagType")
    private String tagType;
    @SerializedName("MacAddress")
    private String macAddress;
    @SerializedName("SerialNumber")
    private String serialNumber;
    /**
     * A response without these keys leaves the coordinates at 0.0, which looks the same as a real
     * zero latitude or longitude.
     */
    @SerializedName("ReferenceLatitude")
    private double referenceLatitude;
    @SerializedName("ReferenceLongitude")
    private double referenceLongitude;

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected TagInfoModel(Parcel in) {
        address = in.readString();
        storeName = in.readString();
        coolerType = in.readString();
        coolerId = in.readString();
        tagType = in.readString();
        macAddress = in.readString();
        serialNumber = in.readString();
        // The two doubles come after the seven strings; a new field must go in at the same place
        // here and in writeToParcel.
        referenceLatitude = in.readDouble();
        referenceLongitude = in.readDouble();
    }

    /**
     * Parcel rebuilds the object by looking up this public static final field named CREATOR.
     */
    public static final Creator<TagInfoModel> CREATOR = new Creator<TagInfoModel>() {
        @Override
        public TagInfoModel createFromParcel(Parcel in) {
            return new TagInfoModel(in);
        }

        @Override
        public TagInfoModel[] newArray(int size) {
            return new TagInfoModel[size];
        }
    };

    public String getAddress() {
        return address;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getCoolerType() {
        return coolerType;
    }

    public String getCoolerId() {
        return coolerId;
    }

    public String getTagType() {
        return tagType;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public double getReferenceLatitude() {
        return referenceLatitude;
    }

    public double getReferenceLongitude() {
        return referenceLongitude;
    }

    @Override
    public int describeContents() {
        // 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order: seven strings, then latitude, then longitude, the same as the Parcel constructor
        // reads them.
        dest.writeString(address);
        dest.writeString(storeName);
        dest.writeString(coolerType);
        dest.writeString(coolerId);
        dest.writeString(tagType);
        dest.writeString(macAddress);
        dest.writeString(serialNumber);
        dest.writeDouble(referenceLatitude);
        dest.writeDouble(referenceLongitude);
    }
}
