/*
 * Groups one event and alarm record so it can travel between Android components as a single
 * Parcel: two ints, the text time of the last error, and eight nested Parcelable models. Callers
 * either fill it through the setters after the no-argument constructor, or Android rebuilds it
 * through CREATOR, which calls the Parcel constructor. writeToParcel and that constructor must
 * handle the same fields in the same order, because a Parcel carries no field names. A nested
 * model left null is written as a null entry and read back as null.
 */
package com.talrilor.model;

import android.os.Parcel;
import android.os.Parcelable;

public class EventAlarmModel implements Parcelable {

    /**
     * subsequence and errorCode are stored as-is with no range checks; both stay 0 after the
     * no-argument constructor.
     */
    private int subsequence;
    private int errorCode;
    /**
     * Kept as text and never parsed, so whatever the setter receives is parcelled unchanged; null
     * is allowed because Parcel.writeString accepts it.
     */
    private String lastErrorOccurTime;
    /**
     * Each nested model may be null, and no setter copies its argument, so the caller's instance
     * is shared with this record.
     */
    private EventBitModel evenBitModel;
    private AlarmBitModel alarmBitModel;
    private AlarmBitModelTalrilor alarmBitModelTalrilor;
    private StatusBitModelTalrilor statusBitModelTalrilor;
    private AlarmBitModelTalrilorFFA alarmBitModelTalrilorFFA;
    private OperationStatusModelTalrilorFFA operationStatusModelTalrilorFFA;
    private RelayStatusModelTalrilorFFA relayStatusModelTalrilorFFA;
    private ErrorModel errorModel;


    public AlarmBitModelTalrilorFFA getAlarmBitModelTalrilorFFA() {
        return alarmBitModelTalrilorFFA;
    }

    public void setAlarmBitModelTalrilorFFA(AlarmBitModelTalrilorFFA alarmBitModelTalrilorFFA) {
        this.alarmBitModelTalrilorFFA = alarmBitModelTalrilorFFA;
    }

    public OperationStatusModelTalrilorFFA getOperationStatusModelTalrilorFFA() {
        return operationStatusModelTalrilorFFA;
    }

    public void setOperationStatusModelTalrilorFFA(OperationStatusModelTalrilorFFA operationStatusModelTalrilorFFA) {
        this.operationStatusModelTalrilorFFA = operationStatusModelTalrilorFFA;
    }

    public RelayStatusModelTalrilorFFA getRelayStatusModelTalrilorFFA() {
        return relayStatusModelTalrilorFFA;
    }

    public void setRelayStatusModelTalrilorFFA(RelayStatusModelTalrilorFFA relayStatusModelTalrilorFFA) {
        this.relayStatusModelTalrilorFFA = relayStatusModelTalrilorFFA;
    }

    /**
     * Returns the same CREATOR instance declared below.
     */
    public static Creator<EventAlarmModel> getCREATOR() {
        return CREATOR;
    }

    public StatusBitModelTalrilor getStatusBitModelTalrilor() {
        return statusBitModelTalrilor;
    }

    public void setStatusBitModelTalrilor(StatusBitModelTalrilor statusBitModelTalrilor) {
        this.statusBitModelTalrilor = statusBitModelTalrilor;
    }

    public AlarmBitModelTalrilor getAlarmBitModelTalrilor() {
        return alarmBitModelTalrilor;
    }

    public void setAlarmBitModelTalrilor(AlarmBitModelTalrilor alarmBitModelTalrilor) {
        this.alarmBitModelTalrilor = alarmBitModelTalrilor;
    }

    public int getSubsequence() {
        return subsequence;
    }

    public void setSubsequence(int subsequence) {
        this.subsequence = subsequence;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getLastErrorOccurTime() {
        return lastErrorOccurTime;
    }

    public void setLastErrorOccurTime(String lastErrorOccurTime) {
        this.lastErrorOccurTime = lastErrorOccurTime;
    }

    public EventBitModel getEvenBitModel() {
        return evenBitModel;
    }

    public void setEvenBitModel(EventBitModel evenBitModel) {
        this.evenBitModel = evenBitModel;
    }

    public AlarmBitModel getAlarmBitModel() {
       return alarmBitModel;
    }

    public void setAlarmBitModel(AlarmBitModel alarmBitModel) {
        this.alarmBitModel = alarmBitModel;
    }

    public ErrorModel getErrorModel() {
        return errorModel;
    }

    public void setErrorModel(ErrorModel errorModel) {
        this.errorModel = errorModel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
            out.writeInt(subsequence);
            out.writeInt(errorCode);
            out.writeString(lastErrorOccurTime);
            out.writeParcelable(evenBitModel, flags);
            out.writeParcelable(alarmBitModel, flags);
            out.writeParcelable(alarmBitModelTalrilor, flags);
            out.writeParcelable(statusBitModelTalrilor, flags);
            out.writeParcelable(alarmBitModelTalrilorFFA, flags);
            out.writeParcelable(operationStatusModelTalrilorFFA, flags);
            out.writeParcelable(relayStatusModelTalrilorFFA, flags);
        out.writeParcelable(errorModel, flags);

    }

    /**
     * Android looks up this public static field by name to rebuild instances; newArray only
     * allocates an empty array of the requested size.
     */
    public static final Parcelable.Creator<EventAlarmModel> CREATOR
            = new Parcelable.Creator<EventAlarmModel>() {
        public EventAlarmModel createFromParcel(Parcel in) {
            return new EventAlarmModel(in);
        }

        public EventAlarmModel[] newArray(int size) {
            return new EventAlarmModel[size];
        }
    };

    /**
     * Reads in exactly the order writeToParcel wrote. Each readParcelable uses the class loader of
     * the expected type so the nested class can be found. Swapping two lines here without also
     * swapping them in writeToParcel would hand one model's bytes to another model's reader.
     */
    public EventAlarmModel(Parcel in) {
            subsequence = in.readInt();
            errorCode= in.readInt();
            lastErrorOccurTime = in.readString();
            evenBitModel = in.readParcelable(EventBitModel.class.getClassLoader());
            alarmBitModel = in.readParcelable(AlarmBitModel.class.getClassLoader());
            alarmBitModelTalrilor = in.readParcelable(AlarmBitModelTalrilor.class.getClassLoader());
            statusBitModelTalrilor = in.readParcelable(StatusBitModelTalrilor.class.getClassLoader());
            alarmBitModelTalrilorFFA = in.readParcelable(AlarmBitModelTalrilorFFA.class.getClassLoader());
            operationStatusModelTalrilorFFA = in.readParcelable(OperationStatusModelTalrilorFFA.class.getClassLoader());
            relayStatusModelTalrilorFFA = in.readParcelable(RelayStatusModelTalrilorFFA.class.getClassLoader());
        errorModel = in.readParcelable(ErrorModel.class.getClassLoader());
    }

    /**
     * Leaves the ints at 0 and every reference null until setters are called.
     */
    public EventAlarmModel() {
    }
}
