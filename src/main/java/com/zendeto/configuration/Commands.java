/*
 * Lists the command codes, each constant wrapping an int. Settings mostly use 0x01 to 0x24 and
 * reads or actions 0x80 and up, while DFU, READ_STANDBY_STATUS and READ_TAKE_PICTURE_STATUS carry
 * negative codes. getByte narrows the code to one byte and getValue returns it unchanged.
 */
package com.zendeto.configuration;

public enum Commands {
    SET_CHANGE_PASSWORD(0x01),
    SET_INTERVAL(0x02),
    SET_REAL_TIME_CLOCK(0x03),
    SET_GPS_LOCATION(0x04),
    SET_MAJOR_MINOR_VERSION(0x05),
    SET_IBEACON_UUID(0x06),
    SET_SERIAL_NUMBER(0x07),
    SET_ADVERTISING_PERIOD(0x08),
    SET_SENSOR_THRESHOLD(0x09),
    SET_STANDBY_MODE(0x0A),
    SET_DOOR_OPEN_ANGLE(0x0B),
    SET_CAMERA_SETTING(0x0C),
    ENABLE_TAKE_PICTURE(0x0D),
    SET_CAMERA_FACTORY_DEFAULT_SETTING(0x0E),
    SET_MAC_ADDRESS(0x0f),
    READ_CALIBRATE_GYRO(0x10),
    SET_DEEP_SLEEP(0x11),
    SET_CAMERA2_SETTING(0x12),
    DELETE_IMAGE(0x13),
    SET_ENERGY_METER_CALIBRATION(0x14),
    SET_RELAY_STATUS(0x15),
    SET_PROGRAMMING_PARAMETERS(0x16),
    SET_SH_APN(0x17),
    SET_BOTTLE_DIAMETER(0x18),
    SET_EDDYSTONE(0x19),
    SET_GLOBAL_TX_POWER(0x1B),
    SET_DOOR_OPEN_COUNT(0x1C),
    SET_ENERGY_SAVNG_MODE(0x1D),
    SET_WATER_METER_CONFIG(0x20),
    FETCH_DATA(0x80),
    FIRMWARE_DETAIL(0x81),
    CURRENT_TIME(0x82),
    RESTART_DEVICE(0x83),
    RESET_DEVICE(0x84),
    CURRENT_SENSOR_DATA(0x85),
    EVENT_COUNT(0x86),
    LATEST_N_EVENTS(0x87),
    ERASE_EVENT_DATA(0x88),
    SOUND_BUZZER(0x89),
    SET_VALIDATE_PASSWORD(0x8A),
    READ_CONFIGURATION_PARAMETER(0x8B),
    READ_IMAGE_DATA(0x8C),
    READ_IMAGE_SPECIFIC_SEQUENCE(0x8D),
    SET_DEVICE_IN_DFU(0x8E),
    TAKE_PICTURE(0x8F),
    READ_GYROSCOPE_DATA(0x90),
    READ_CAMERA_SETTING(0x91),
    READ_AVAILABLE_UNREAD_EVENT(0x92),
    MODIFY_LAST_READ_EVENT_INDEX(0x93),
    READ_LATITUDE_LONGITUDE(0x94),
    READ_OLDEST_N_EVENT(0x95),
    READ_CAMERA2_SETTING(0x96),
    READ_ENERGY_METER_ALL_PARAMETER(0x97),
    READ_IMAGE_FILE_TABLE(0x98),
    /**
     * Through getByte, -1 becomes the byte 0xFF; READ_STANDBY_STATUS and READ_TAKE_PICTURE_STATUS
     * give 0xFE and 0xFD.
     */
    DFU(-1),
    STM_DFU(0x99),
    READ_ALL_PROGRAMMING_PARAMETERS(0x9A),
    GET_DISTANCE(0x9B),
    GET_SH_APN(0x9C),
    READ_EDDYSTONE(0x9D),
    READ_GLOBAL_TX_POWER(0x9E),
    READ_STANDBY_STATUS(-2),
    READ_TAKE_PICTURE_STATUS(-3),
    READ_ENERGY_SAVING_VALUE(0xA1),
    READ_DIAGNOSTIC_PARAMETER(0xA0),
    GET_SERIAL_NUMBER_OF_DEVICE(0xA2),
    READ_WATER_METER_CONFIG(0xA6),

    READ_ALL_SAVED_EVENT_IMBERA(0xA4),
    /**
     * Shares 0x92 with READ_AVAILABLE_UNREAD_EVENT, so the code alone cannot tell which of the two
     * constants is meant.
     */
    READ_ALL_SAVED_EVENT_IMBERA_HUB_COUNT(0x92),
    MODIFY_IMBERA_HUB_EVENT_COUNT(0x5D),
    PROVIDE_MULTIPLE_PASSWORD(0xAA),
    SERVE_UNLOCK_AND_RESET(0x1E),
    READ_FFA_PARAMETER(0xA8),
    SET_DATA_PACKET_SIZE(0x24);


    private int value;

    private Commands(int value) {
        this.value = value;
    }

    /**
     * Keeps the low eight bits, so codes from 0x80 up become negative bytes: 0x80 gives -128 and
     * 0x8A gives -118.
     */
    public byte getByte() {
        return (byte) value;
    }

    /**
     * A received byte must be masked with 0xFF before comparing with this value, since getValue
     * gives 128 where getByte gives -128.
     */
    public int getValue() {
        return value;
    }
}
