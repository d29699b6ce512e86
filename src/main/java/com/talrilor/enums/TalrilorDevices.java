/*
 * Maps each device model constant to a fixed integer type code, returned by getDeviceType; the
 * codes have gaps, so an ordinal cannot stand in for a code.
 */
package com.talrilor.enums;

public enum TalrilorDevices {
    GBR4(2),

    FFMB(5),

    GBR3(6),

    GBR1(7),

    FFM2BB(8),

    FFX(9),

    JEA(11),

    FDE(61),

    GMC4(69),

    FCAx3BB(73),

    FDEx3(75),

    FFXY(80),

    FFXV2(89),

    FFXYV2(90);

    private int id;

    TalrilorDevices(int id) {
        this.id = id;
    }

    public int getDeviceType() {
        return id;
    }
}
