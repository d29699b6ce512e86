/*
 * Holds a module type, a module activity text and a 64-bit diagnostic value, filled through
 * setters after the no-argument constructor, and passes them between Android components as a
 * Parcelable.
 */
package com.talrilor.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DiagnosticModel implements Parcelable {

    private int moduleType;
    private String moduleActivity;
    private long diagnosticData;

    public DiagnosticModel() {
    }

    /**
     * Reads the int, the string and the long in the order writeToParcel wrote them, and readString
     * returns null where a null was written.
     */
    protected DiagnosticModel(Parcel in) {
        moduleType = in.readInt();
        moduleActivity = in.readString();
        diagnosticData = in.readLong();
    }

    public static final Creator<DiagnosticModel> CREATOR = new Creator<DiagnosticModel>() {
        @Override
        public DiagnosticModel createFromParcel(Parcel in) {
            return new DiagnosticModel(in);
        }

        @Override
        public DiagnosticModel[] newArray(int size) {
            return new DiagnosticModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null, so a moduleActivity that was never set survives the
        // round trip as null.
        dest.writeInt(moduleType);
        dest.writeString(moduleActivity);
        dest.writeLong(diagnosticData);
    }

    public int getModuleType() {
        return moduleType;
    }

    public void setModuleType(int moduleType) {
        this.moduleType = moduleType;
    }

    public String getModuleActivity() {
        return moduleActivity;
    }

    public void setModuleActivity(String moduleActivity) {
        this.moduleActivity = moduleActivity;
    }

    public long getDiagnosticData() {
        return diagnosticData;
    }

    public void setDiagnosticData(long diagnosticData) {
        this.diagnosticData = diagnosticData;
    }
}
