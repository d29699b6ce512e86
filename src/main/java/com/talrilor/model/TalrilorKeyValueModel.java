package com.talrilor.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One key and its raw value text, as parsed from a device's "key=value" reply. Parcelable, so a
 * list of them can travel in a broadcast intent.
 */
public class TalrilorKeyValueModel implements Parcelable {

    public static final Parcelable.Creator<TalrilorKeyValueModel> CREATOR = new Parcelable.Creator<TalrilorKeyValueModel>() {
        @Override
        public TalrilorKeyValueModel createFromParcel(Parcel in) {
            return new TalrilorKeyValueModel(in);
        }

        @Override
        public TalrilorKeyValueModel[] newArray(int size) {
            return new TalrilorKeyValueModel[size];
        }
    };

    private String key;
    private String value;

    public TalrilorKeyValueModel() {

    }

    private TalrilorKeyValueModel(Parcel in) {
        key = in.readString();
        value = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
