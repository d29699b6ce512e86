/*
 * Decodes one operation-status byte into three display strings: a status, a day or night mode, and
 * a wider operating state. The byte is first spelled out as an eight-character bit string, most
 * significant first. Fixed substrings of that string are then mapped to labels. The Parcel
 * constructor and writeToParcel move the three strings in the same order: status, mode, other
 * status.
 */
package com.talrilor.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zendeto.bugfender.MyBugfender;
import com.talrilor.common.Utils;

public class OperationStatusModelTalrilorFFA implements Parcelable {

    private String status;
    private String mode;
    private String otherStatus;
    private static final String TAG = "OperationStatusModelSol";
    public OperationStatusModelTalrilorFFA() {
    }

    public OperationStatusModelTalrilorFFA(byte operationStatusByte) {
        setOperationStatus(operationStatusByte);
    }

    /**
     * The bit string is built from bit 7 down to bit 0 as numbered by Utils.IsBitSet. Index 0 of
     * the string is therefore bit 7 and index 7 is bit 0. Example 0x25 gives "00100101". Its last
     * two characters "01" give ECO, the character at index 5 is "1" and gives Night Mode, and the
     * first five characters "00100" equal 4 and give Test Mode.
     */
    private void setOperationStatus(byte operationStatusByte) {
        try {
            String byte0 = Utils.IsBitSet(operationStatusByte, 0) ? "1" : "0";
            String byte1 = Utils.IsBitSet(operationStatusByte, 1) ? "1" : "0";
            String byte2 = Utils.IsBitSet(operationStatusByte, 2) ? "1" : "0";
            String byte3 = Utils.IsBitSet(operationStatusByte, 3) ? "1" : "0";
            String byte4 = Utils.IsBitSet(operationStatusByte, 4) ? "1" : "0";
            String byte5 = Utils.IsBitSet(operationStatusByte, 5) ? "1" : "0";
            String byte6 = Utils.IsBitSet(operationStatusByte, 6) ? "1" : "0";
            String byte7 = Utils.IsBitSet(operationStatusByte, 7) ? "1" : "0";
            String operationStatusBits = "" + byte7 + byte6 + byte5 + byte4 + byte3 + byte2 + byte1 + byte0;
            MyBugfender.Log.d(TAG, "operationStatusBits => " + operationStatusBits);

            if (!TextUtils.isEmpty(operationStatusBits) && operationStatusBits.length() == 8) {
                // Takes the two lowest bits, bits 1 and 0.
                String statusBits = operationStatusBits.substring(operationStatusBits.length() - 2, operationStatusBits.length());
                if (!TextUtils.isEmpty(statusBits)) {
                    if (statusBits.equalsIgnoreCase("00")) {
                        status = "Normal";
                    } else if (statusBits.equalsIgnoreCase("01")) {
                        status = "ECO";
                    } else if (statusBits.equalsIgnoreCase("10")) {
                        status = "SuperFrost";
                    }
                    // When the bits are "11" no branch matches, so status keeps its earlier value,
                    // null on a freshly built object.
                    setStatus(status);
                }

                // Takes the single bit 2, which is always "0" or "1", so mode is always set here.
                String modeBit = operationStatusBits.substring(operationStatusBits.length() - 3, operationStatusBits.length() - 2);
                if (!TextUtils.isEmpty(modeBit)) {
                    if (modeBit.equalsIgnoreCase("0")) {
                        mode = "Day Mode";
                    } else if (modeBit.equalsIgnoreCase("1")) {
                        mode = "Night Mode";
                    }
                    setMode(mode);
                }

                // Takes the top five bits, 7 down to 3, which give values 0–31 in base 2.
                String otherStatusBits = operationStatusBits.substring(0, 5);
                if (!TextUtils.isEmpty(otherStatusBits)) {
                    switch (Integer.parseInt(otherStatusBits, 2)) {
                        case 0:
                            otherStatus = "Off Mode";
                            break;
                        case 1:
                            otherStatus = "On Mode";
                            break;
                        case 2:
                            otherStatus = "Wait Mode";
                            break;
                        case 3:
                            otherStatus = "Defrost Mode";
                            break;
                        case 4:
                            otherStatus = "Test Mode";
                            break;
                        case 5:
                            otherStatus = "Pre Defrost Mode";
                            break;
                        case 6:
                            otherStatus = "Post Defrost Mode";
                            break;
                        case 7:
                            otherStatus = "Post Defrost Recover Mode";
                            break;
                        case 8:
                            otherStatus = "Condenser Mode";
                            break;
                        case 9:
                            otherStatus = "Probe#1 Faulty Mode";
                            break;
                        case 10:
                            otherStatus = "Probe#2 Faulty Mode";
                            break;
                        case 11:
                            otherStatus = "Probe#3 Faulty Mode";
                            break;
                        case 12:
                            otherStatus = "Probe#4 Faulty Mode";
                            break;
                        case 13:
                            otherStatus = "Wait Mode Low Temperature Mode";
                            break;
                        case 14:
                            otherStatus = "Wait Mode High Temperature Mode";
                            break;
                        case 15:
                            otherStatus = "Off Position Mode";
                            break;
                        case 16:
                            otherStatus = "Door Open Mode";
                            break;
                        case 17:
                            otherStatus = "Refrigeration Fault Mode";
                            break;
                        case 18:
                            otherStatus = "Door Switch Malfunction Mode";
                            break;
                        case 19:
                            otherStatus = "Shut Down Mode";
                            break;
                        case 20:
                            otherStatus = "Ambient Extreme Temperature Mode";
                            break;
                        case 21:
                            otherStatus = "Heater Control Mode";
                            break;
                        // Values 22–31 have no label and yield an empty string rather than null.
                        default:
                            otherStatus = "";
                            break;
                    }
                    setOtherStatus(otherStatus);
                }
            }
        } catch (Exception e) {
            // Any exception is only printed; fields set before the failure keep their values and
            // the rest stay null.
            e.printStackTrace();
        }

    }

    /**
     * Read order must match writeToParcel: status, mode, other status.
     */
    protected OperationStatusModelTalrilorFFA(Parcel in) {
        status = in.readString();
        mode = in.readString();
        otherStatus = in.readString();
    }

    public static final Creator<OperationStatusModelTalrilorFFA> CREATOR = new Creator<OperationStatusModelTalrilorFFA>() {
        @Override
        public OperationStatusModelTalrilorFFA createFromParcel(Parcel in) {
            return new OperationStatusModelTalrilorFFA(in);
        }

        @Override
        public OperationStatusModelTalrilorFFA[] newArray(int size) {
            return new OperationStatusModelTalrilorFFA[size];
        }
    };

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getOtherStatus() {
        return otherStatus;
    }

    public void setOtherStatus(String otherStatus) {
        this.otherStatus = otherStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        dest.writeString(mode);
        dest.writeString(otherStatus);
    }
}
