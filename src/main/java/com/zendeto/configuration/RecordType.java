/*
 * Names record kinds by integer code: 0 to 10, then 12 and 13, plus UNDEFINED as -1.
 */
package com.zendeto.configuration;

public enum RecordType {

    HELTHY_EVENT(0),
    LINEAR_MOTION(1),
    POWER_MONITOR(2),
    MAGNET_MOTION(3),
    DOOR_EVENT(4),
    IMAGE_EVENT(5),
    GPS_EVENT(6),
    MOTION_TIME(7),
    PING(8),
    COMMAND_EXECUTED(9),
    ENVIRONMENT(10),
    POWER_EVENT(12),
    ALARM_EVENT(13),
    UNDEFINED(-1);


    private int value;

    private RecordType(int value) {
        this.value = value;
    }

    public int getRecordType() {
        return this.value;
    }

    public static Boolean contains(int value) {
        // Only checks the range 0 to values().length, which is 14 with these constants, rather
        // than comparing against each constant's code.
        return value >= 0 && value <= RecordType.values().length;
    }
}
