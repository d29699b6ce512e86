/*
 * Defines two nested groups of fixed strings: Key holds names that begin with "extra_", and Action
 * holds dotted names that all begin with "com.talrilor.common.ServiceMode.Action." and end in a
 * lowercase word. The actions pair on and off for fan, light, compressor and heater, keep a
 * general failure apart from a live-data failure, and give one action per reading named in
 * LiveData.
 */
package com.talrilor.common;

/**
 * This class contains two parts: one holds the extra keys for service mode
 * and live instantaneous data, the other holds the action strings for the
 * service mode operations.
 * **/
public class ServiceModeAction {
    //Handle Service Mode keys.
    public static final class Key {
        /**
         * FAIL's value starts with "extra_" like the other keys, although the constant name is
         * shorter.
         */
        public static final String FAIL = "extra_fail";
        public static final String EXTRA_LIVE_INSTANTANEOUS_DATA_KEY = "extra_live_instantaneous_data_key";
        public static final String EXTRA_SERVICE_MODE_STATUS_KEY = "extra_service_mode_status_key";
    }

    //Handle Service Mode Action Strings.
    public static final class Action {
        /**
         * Each value is the whole dotted string, so matching code must compare it in full; a
         * suffix alone, such as service_mode_on, is not defined as a constant here.
         */
        public static final String SERVICE_MODE_ON = "com.talrilor.common.ServiceMode.Action.service_mode_on";
        public static final String SERVICE_MODE_OFF = "com.talrilor.common.ServiceMode.Action.service_mode_off";
        public static final String OPERATION_FAIL = "com.talrilor.common.ServiceMode.Action.operation_fail";
        public static final String LIVE_INSTANTANEOUS_DATA = "com.talrilor.common.ServiceMode.Action.live_instantaneous_data";
        /**
         * LIVE_OPERATION_FAIL and OPERATION_FAIL are different strings, so a check for one does
         * not catch the other.
         */
        public static final String LIVE_OPERATION_FAIL = "com.talrilor.common.ServiceMode.Action.live_operation_fail";
        public static final String FAN_ON = "com.talrilor.common.ServiceMode.Action.fan_on";
        public static final String FAN_OFF = "com.talrilor.common.ServiceMode.Action.fan_off";
        public static final String LIGHT_ON = "com.talrilor.common.ServiceMode.Action.light_on";
        public static final String LIGHT_OFF = "com.talrilor.common.ServiceMode.Action.light_off";
        public static final String COMPRESSOR_ON = "com.talrilor.common.ServiceMode.Action.compressor_on";
        public static final String COMPRESSOR_OFF = "com.talrilor.common.ServiceMode.Action.compressor_off";
        public static final String HEATER_ON = "com.talrilor.common.ServiceMode.Action.heater_on";
        public static final String HEATER_OFF = "com.talrilor.common.ServiceMode.Action.heater_off";
        /**
         * The ten actions from here to ALARM_ONE_STATUS line up one-to-one by name with the ten
         * keys in LiveData, with ALARM_ONE_STATUS going with ALARM_STATUS.
         */
        public static final String AMBIENT_TEMPERATURE = "com.talrilor.common.ServiceMode.Action.ambient_temperature";
        public static final String RELAY_STATUS = "com.talrilor.common.ServiceMode.Action.relay_status";
        public static final String TEMPERATURE_UNIT = "com.talrilor.common.ServiceMode.Action.temperature_unit";
        public static final String INPUT_VOLTAGE = "com.talrilor.common.ServiceMode.Action.input_voltage";
        public static final String REGULATION_TEMPERATURE = "com.talrilor.common.ServiceMode.Action.regulation_temperature";
        public static final String RELATIVE_HUMIDITY = "com.talrilor.common.ServiceMode.Action.relative_humidity";
        public static final String DEFROST_TEMPERATURE = "com.talrilor.common.ServiceMode.Action.defrost_temperature";
        public static final String CONDENSER_TEMPERATURE = "com.talrilor.common.ServiceMode.Action.condenser_temperature";
        public static final String PIR_COUNT = "com.talrilor.common.ServiceMode.Action.pir_count";
        public static final String ALARM_ONE_STATUS = "com.talrilor.common.ServiceMode.Action.alarm_one_status";
    }
}
