/*
 * Decodes one relay-status byte into five on/off flags and carries them through a Parcel as one
 * byte each. Bits 0–4, as numbered by Utils.IsBitSet, map to compressor, evaporator, condenser,
 * lights and heater. Bits 5–7 are ignored.
 */
package com.talrilor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.talrilor.common.Utils;

public class RelayStatusModelTalrilorFFA implements Parcelable {

    private boolean isCompressorIsOn;
    private boolean isEvaporatorIsOn;
    private boolean isCondenserIsOn;
    private boolean isLightsIsOn;
    private boolean isHeaterIsOn;

    public RelayStatusModelTalrilorFFA() {
    }

    public RelayStatusModelTalrilorFFA(byte relayStatusByte) {
        setRelayStatus(relayStatusByte);
    }

    /**
     * Example: 0x11 has bits 0 and 4 set, so the compressor and heater flags are true and the
     * other three are false.
     */
    private void setRelayStatus(byte relayStatusByte) {
        isCompressorIsOn = Utils.IsBitSet(relayStatusByte, 0);
        isEvaporatorIsOn = Utils.IsBitSet(relayStatusByte, 1);
        isCondenserIsOn = Utils.IsBitSet(relayStatusByte, 2);
        isLightsIsOn = Utils.IsBitSet(relayStatusByte, 3);
        isHeaterIsOn = Utils.IsBitSet(relayStatusByte, 4);
    }

    /**
     * Each flag is one byte, and any nonzero byte counts as true. The five reads must follow the
     * same order as the writes in writeToParcel.
     */
    protected RelayStatusModelTalrilorFFA(Parcel in) {
        isCompressorIsOn = in.readByte() != 0;
        isEvaporatorIsOn = in.readByte() != 0;
        isCondenserIsOn = in.readByte() != 0;
        isLightsIsOn = in.readByte() != 0;
        isHeaterIsOn = in.readByte() != 0;
    }

    public static final Creator<RelayStatusModelTalrilorFFA> CREATOR = new Creator<RelayStatusModelTalrilorFFA>() {
        @Override
        public RelayStatusModelTalrilorFFA createFromParcel(Parcel in) {
            return new RelayStatusModelTalrilorFFA(in);
        }

        @Override
        public RelayStatusModelTalrilorFFA[] newArray(int size) {
            return new RelayStatusModelTalrilorFFA[size];
        }
    };

    /**
     * Accessor names differ from the fields they use: compresser, evaporator fan, condenser fan
     * and light map to isCompressorIsOn, isEvaporatorIsOn, isCondenserIsOn and isLightsIsOn.
     */
    public boolean isCompresserIsOn() {
        return isCompressorIsOn;
    }

    public void setCompresserIsOn(boolean compresserIsOn) {
        isCompressorIsOn = compresserIsOn;
    }

    public boolean isEvaporatorFanIsOn() {
        return isEvaporatorIsOn;
    }

    public void setEvaporatorFanIsOn(boolean evaporatorFanIsOn) {
        isEvaporatorIsOn = evaporatorFanIsOn;
    }

    public boolean isCondenserFanIsOn() {
        return isCondenserIsOn;
    }

    public void setCondenserFanIsOn(boolean condenserFanIsOn) {
        isCondenserIsOn = condenserFanIsOn;
    }

    public boolean isLightIsOn() {
        return isLightsIsOn;
    }

    public void setLightIsOn(boolean lightIsOn) {
        isLightsIsOn = lightIsOn;
    }

    public boolean isHeaterIsOn() {
        return isHeaterIsOn;
    }

    public void setHeaterIsOn(boolean heaterIsOn) {
        isHeaterIsOn = heaterIsOn;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes 1 or 0 per flag, in field order, so the Parcel constructor can rebuild them by
        // position.
        parcel.writeByte((byte) (isCompressorIsOn ? 0x01 : 0x00));
        parcel.writeByte((byte) (isEvaporatorIsOn ? 0x01 : 0x00));
        parcel.writeByte((byte) (isCondenserIsOn ? 0x01 : 0x00));
        parcel.writeByte((byte) (isLightsIsOn ? 0x01 : 0x00));
        parcel.writeByte((byte) (isHeaterIsOn ? 0x01 : 0x00));
    }
}
