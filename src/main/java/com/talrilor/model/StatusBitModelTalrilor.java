/*
 * Decodes a two-byte status event into four on/off flags and a readable operation state, and
 * passes them between Android components as a Parcelable. The byte-taking constructor stores its
 * inputs and then decodes, reading only the MSB byte: its low four bits give the flags and its
 * high nibble picks a state text. That text comes from string resources when the device type is 7
 * and from fixed English text otherwise. The Parcel constructor restores the decoded results
 * directly without decoding again, so it must read fields in the order writeToParcel writes them.
 */
package com.talrilor.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.talrilor.common.Utils;
import com.talrilor.main.R;

public class StatusBitModelTalrilor implements Parcelable {

    /**
     * Used only by the device type 7 path to look up string resources; it is not parceled, so a
     * restored object holds null here.
     */
    private Context context;
    private boolean  compressorStatus, heaterStatus, fanStatus, lightStatus;
    private byte eventMSBByte, eventLSBByte;
    private String stateOfOperation;
    /**
     * Chooses the state table; it is not parceled either, so a restored object holds 0.
     */
    private int deviceType;



    /**
     * The context must be assigned before setStatusBitModel runs, because the device type 7 branch
     * reads resources from it during construction.
     */
    public StatusBitModelTalrilor(byte eventMSBByte, byte eventLSBByte,int deviceType,Context context) {
        this.eventMSBByte = eventMSBByte;
        this.eventLSBByte = eventLSBByte;
        this.deviceType = deviceType;
        this.context = context;
        setStatusBitModel();
    }

    private void setStatusBitModel() {
        // Bits 0 to 3 of the MSB byte feed compressor, fan, heater and light in that order; the
        // LSB byte is kept but not decoded.
        compressorStatus = Utils.IsBitSet(eventMSBByte, 0);
        setCompressorStatus(compressorStatus);
        fanStatus = Utils.IsBitSet(eventMSBByte, 1);
        setFanStatus(fanStatus);
        heaterStatus = Utils.IsBitSet(eventMSBByte, 2);
        setHeaterStatus(heaterStatus);
        lightStatus = Utils.IsBitSet(eventMSBByte, 3);
        setLightStatus(lightStatus);

        // upper nibble of the MSB byte holds the operation state
        int stateOperation = (eventMSBByte & 0xF0) >> 4;
        // Widening sign-extends the byte, but masking with 0xF0 keeps the state in 0 to 15; for
        // example 0x35 gives state 3 with compressor and heater set, and 0xD1 gives 13 with only
        // the compressor set.
        if(deviceType==7) {
            this.setGBR1OperationState(stateOperation);
        }
        else {
            this.setStateOperation(stateOperation);
        }
    }

    /**
     * States 0 to 13 each map to their own string resource; 14 and 15, the only other values the
     * nibble can take, fall to the not-defined resource.
     */
    private void setGBR1OperationState(int stateval) {
        String stateOperation = "";

        switch (stateval) {
            case 0: {
                stateOperation = context.getResources().getString(R.string.gbr_one_adv_off_mode);
                break;
            }
            case 1: {
                stateOperation = context.getResources().getString(R.string.gbr_one_adv_on_mode);
                break;
            }
            case 2: {
                stateOperation = context.getResources().getString(R.string.gbr_one_adv_wait_mode);
                break;
            }
            case 3: {
                stateOperation = context.getResources().getString(R.string.gbr_one_adv_defrost_mode);
                break;
            }
            case 4: {
                stateOperation = context.getResources().getString(R.string.gbr_one_adv_test_mode);
                break;
            }
            case 5: {
                stateOperation = context.getResources().getString(R.string.gbr_one_adv_pre_defrost_mode);
                break;
            }
            case 6: {
                stateOperation = context.getResources().getString(R.string.gbr_one_adv_post_defrost_mode);
                break;
            }
            case 7: {
                stateOperation = context.getResources().getString(R.string.gbr_one_adv_post_defrost_recovery_mode);
                break;
            }
            case 8: {
                stateOperation = context.getResources().getString(R.string.gbr_one_adv_probe_one_faulty_mode);
                break;
            }
            case 9: {
                stateOperation = context.getResources().getString(R.string.gbr_one_adv_probe_two_faulty_mode);
                break;
            }
            case 10: {
                stateOperation = context.getResources().getString(R.string.gbr_one_adv_wait_mode_low_temp_mode);
                break;
            }
            case 11: {
                stateOperation = context.getResources().getString(R.string.gbr_one_adv_wait_mode_high_temp_mode);
                break;
            }
            case 12: {
                stateOperation = context.getResources().getString(R.string.gbr_one_adv_off_position_mode);
                break;
            }
            case 13: {
                stateOperation = context.getResources().getString(R.string.gbr_one_adv_door_open_mode);
                break;
            }
            default: {
                stateOperation = context.getResources().getString(R.string.gbr_adv_not_defined_mode);
                break;
            }

        }
        this.setStateOfOperation(stateOperation);

    }

    /**
     * Only states 0, 1, 2, 3, 8, 9 and 13 get their own text; 4 to 7, 10 to 12, 14 and 15 all
     * become "Not Defined".
     */
    private void setStateOperation(int stateval) {
        stateOfOperation = "";

        switch (stateval) {
            case 0: {
                stateOfOperation = "Off Mode";
                break;
            }
            case 1: {
                stateOfOperation = "On Mode";
                break;
            }
            case 2: {
                stateOfOperation = "Wait Mode";
                break;
            }
            case 3: {
                stateOfOperation = "Defrost Mode";
                break;
            }
            case 8: {
                stateOfOperation = "Probe1 Faulty";
                break;
            }
            case 9: {
                stateOfOperation = "Probe2 Faulty";
                break;
            }
            case 13: {
                stateOfOperation = "Door Open Mode";
                break;
            }
            default: {
                stateOfOperation = "Not Defined";
                break;
            }

        }
        this.setStateOfOperation(stateOfOperation);

    }

    public String getStateOfOperation() {
        return stateOfOperation;
    }

    /**
     * Public, so callers can overwrite the decoded text; nothing ties it back to the event bytes
     * afterward.
     */
    public void setStateOfOperation(String stateOfOperation) {
        this.stateOfOperation = stateOfOperation;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(stateOfOperation);
        out.writeByte((byte) (compressorStatus ? 1 : 0));
        out.writeByte((byte) (heaterStatus ? 1 : 0));
        out.writeByte((byte) (fanStatus ? 1 : 0));
        out.writeByte((byte) (lightStatus ? 1 : 0));
        out.writeByte(eventLSBByte);
        out.writeByte(eventMSBByte);

    }

    public static final Parcelable.Creator<StatusBitModelTalrilor> CREATOR = new Parcelable.Creator<StatusBitModelTalrilor>() {

        public StatusBitModelTalrilor createFromParcel(Parcel in) {
            return new StatusBitModelTalrilor(in);
        }

        public StatusBitModelTalrilor[] newArray(int size) {
            return new StatusBitModelTalrilor[size];
        }
    };

    /**
     * Does not call setStatusBitModel, so the state text stays as written even though deviceType
     * and context are not restored; any nonzero flag byte reads as true.
     */
    public StatusBitModelTalrilor(Parcel in) {
        stateOfOperation = in.readString();
        compressorStatus = in.readByte() != 0;
        heaterStatus = in.readByte() != 0;
        fanStatus = in.readByte() != 0;
        lightStatus = in.readByte() != 0;
        eventLSBByte = in.readByte();
        eventMSBByte = in.readByte();

    }

    /**
     * Leaves every field at its Java default: flags false, bytes 0, state text and context null.
     */
    public StatusBitModelTalrilor() {
    }

}
