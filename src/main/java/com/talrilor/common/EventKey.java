/*
 * Holds the string keys under which cooler event records store their fields: identifiers, error
 * codes, probe and unit temperatures, alarm flags, relay states and operation statuses. The class
 * has no behaviour, and each constant is a literal key. Whatever writes a record and whatever
 * reads it must use the same text. Changing a value therefore stops any data stored or sent under
 * the old text from matching.
 */
package com.talrilor.common;

/**
 * Only static final String constants. The values mix camel case and capitalised spellings, so each
 * must be used exactly as written.
 */
public class EventKey {

    public static final String KEY_EVENT_ID = "eventId";
    public static final String KEY_RECORD_TYPE = "recordType";
    public static final String KEY_LAST_DOOR_OPEN_TIME = "lastDoorOpenTime";
    /**
     * A separate key from KEY_LAST_DOOR_OPEN_TIME, so one record can hold both entries side by
     * side.
     */
    public static final String KEY_LAST_DOOR_OPEN_TIME_IN_SECONDS = "lastDoorOpenTimeInSeconds";
    public static final String KEY_ERROR_CODE = "ErrorCode";
    public static final String KEY_LAST_ERROR_OCCUR_TIME = "LastErrorOccurTime";
    public static final String KEY_DEFROST_PROBE_TEMPERATURE = "DefrostProbeTemp";
    public static final String KEY_REGULATION_PROBE_TEMPERATURE = "RegulationProbeTemp";
    public static final String KEY_POWER_CUT_ALARM = "PowerCutAlarm";
    public static final String KEY_HIGH_HUMIDITY_ALARM = "HighHumidityAlarm";
    public static final String KEY_RELATIVE_HUMIDITY = "RelativeHumidity";
    public static final String KEY_GBR_PROB_ONE_TEMPERATURE = "probOneTemperature";
    public static final String KEY_GBR_PROB_TWO_TEMPERATURE = "probTwoTemperature";
    public static final String KEY_CONDENSER_TEMPERATURE = "condenserTemperature";
    public static final String KEY_ENVIRONMENT_TEMPERATURE = "environmentTemperature";
    public static final String KEY_COOLER_TEMPERATURE = "coolerTemperature";
    public static final String KEY_EVAPORATOR_TEMPERATURE = "evaporatorTemperature";
    public static final String KEY_POWER_STATUS = "PowerStatus";
    public static final String KEY_COOLER_VOLTAGE = "coolerVoltage";
    public static final String KEY_DOOR_TIMEOUT = "DoorTimeout";

    /**
     * The constant names carry a GBR1 prefix, but the key text does not, so these values differ
     * from the GBR1-prefixed text used further down.
     */
    public static final String KEY_GBR1_EVOPARATOR_TEMPERATURE = "EvoparatorTemp";
    public static final String KEY_GBR1_DEFROST_PROBE_FAULTY = "DefrostProbeFaulty";
    public static final String KEY_GBR1_REGULATION_PROBE_FAULTY = "RegulationProbeFaulty";

    public static final String KEY_DIAGNOSTIC_MODULE_TYPE = "DiagnosticModuleType";
    public static final String KEY_DIAGNOSTIC_MODULE_ACTIVITY = "DiagnosticModuleActivity";
    public static final String KEY_DIAGNOSTIC_MODULE_DATA = "DiagnosticModuleData";
    public static final String KEY_COOLER_DISABLE = "CoolerDisable";
    public static final String KEY_REMOTE_SHUT_DOWN_MODE = "RemoteShutdownMode";
    public static final String KEY_INITIAL_PULL_DOWN_OVER = "InitialPullDownOver";

    public static final String KEY_EVENT_ALARM_SUB_SEQUENCE = "SubSequence";
    public static final String KEY_ERROR_DETAIL = "ErrorDetail";
    public static final String KEY_STATUS_GBR_COMPRESSOR_STATUS = "compressorStatus";
    public static final String KEY_STATUS_GBR_FAN_STATUS = "fanStatus";
    public static final String KEY_STATUS_GBR_LIGHT_STATUS = "lightStatus";
    public static final String KEY_STATUS_GBR_HEATER_STATUS = "heaterStatus";
    public static final String KEY_STATUS_GBR_OPERATION_MODE = "operationMode";

    /**
     * Alarm flags for GBR units. Their values are camel case, apart from GBR1AlarmDoorStatus,
     * whose text includes its prefix.
     */
    public static final String KEY_ALARM_GBR_TEMP_ABOVE_TEN = "tempAboveTen";
    public static final String KEY_ALARM_GBR_TEMP_BELOW_ZERO = "tempBelowZero";
    public static final String KEY_ALARM_GBR_PROBE_ONE_STATUS = "probe1Status";
    public static final String KEY_ALARM_GBR_PROBE_TWO_STATUS = "probe2Status";
    /**
     * doorStatus here and DoorStatus in KEY_DOOR_STATUS differ only in case. Any case-sensitive
     * lookup, such as a map or a JSON object, treats them as separate keys, and isDoorOpen is a
     * third separate key.
     */
    public static final String KEY_ALARM_GBR_DOOR_STATUS = "doorStatus";
    public static final String KEY_ALARM_GBR_COMPRESSOR_RUNNING = "compressorRunning";
    public static final String KEY_ALARM_GBR_LOW_VOLTAGE = "lowVoltage";
    public static final String KEY_ALARM_GBR_HIGH_VOLTAGE = "highVoltage";
    public static final String KEY_ALARM_GBR_ECO_MODE = "ecoMode";
    public static final String KEY_ALARM_GBR1_DOOR_STATUS = "GBR1AlarmDoorStatus";

    /**
     * FFM_B alarm keys are boolean-style texts starting with is, grouped by condenser, door, probe
     * fault and power or cooling state.
     */
    public static final String KEY_ALARM_FFM_B_CONDENSER_TEMP_HIGH = "isCondenserTempHigh";
    public static final String KEY_ALARM_FFM_B_CONDENSER_TEMP_LOW = "isCondenserTempLow";

    public static final String KEY_ALARM_FFM_B_DOOR_OPEN = "isDoorOpen";
    public static final String KEY_ALARM_FFM_B_DOOR_ALARM = "isDoorAlarm";
    public static final String KEY_ALARM_FFM_B_DOOR_MALFUNCTION = "isDoorMalfunction";

    public static final String KEY_ALARM_FFM_B_AMBIENT_FAULTY = "isAmbientFaulty";
    public static final String KEY_ALARM_FFM_B_CONDENSER_FAULTY = "isCondenserFaulty";
    public static final String KEY_ALARM_FFM_B_DEFROST_FAULTY = "isDefrostFaulty";
    public static final String KEY_ALARM_FFM_B_REGULATION_FAULTY = "isRegulationFaulty";

    public static final String KEY_ALARM_FFM_B_DEFROST = "isDefrost";
    public static final String KEY_ALARM_FFM_B_COOLER_DISABLED = "isCoolerDisabled";
    public static final String KEY_ALARM_FFM_B_MOVED_OR_TILTED = "isMovedOrTilted";
    public static final String KEY_ALARM_FFM_B_POWER_CUT = "isPowerCut";
    public static final String KEY_ALARM_FFM_B_VOLTAGE_HIGH = "isVoltageHigh";
    public static final String KEY_ALARM_FFM_B_VOLTAGE_LOW = "isVoltageLow";
    public static final String KEY_ALARM_FFM_B_REFRIGERATION_FAULTY = "isRefrigerationFaulty";

    /**
     * Operation status keys. The third has no FFM_B in its constant name, yet its text follows the
     * same pattern as the first two.
     */
    public static final String KEY_OP_STATUS_FFM_B_OPERATION_STATUS_ONE = "operationStatusOne";
    public static final String KEY_OP_STATUS_FFM_B_OPERATION_STATUS_TWO = "operationStatusTwo";
    public static final String KEY_OP_STATUS_OPERATION_STATUS_THREE = "operationStatusThree";

    /**
     * Relay state keys, one per relay, each read as an on or off flag.
     */
    public static final String KEY_RELAY_FFM_B_IS_COMPRESSOR_IS_ON = "isCompressorIsOn";
    public static final String KEY_RELAY_FFM_B_IS_CONDENSER_IS_ON = "isCondenserIsOn";
    public static final String KEY_RELAY_FFM_B_IS_EVAPORATOR_IS_ON = "isEvaporatorIsOn";
    public static final String KEY_RELAY_FFM_B_IS_HEATER_IS_ON = "isHeaterIsOn";
    public static final String KEY_RELAY_FFM_B_IS_LIGHTS_IS_ON = "isLightsIsOn";

    /**
     * GBR4 keys carry their prefix in the key text, which keeps them apart from probOneTemperature
     * and the other generic probe keys above.
     */
    public static final String KEY_GBR4_PROBE_ONE_TEMPERATURE = "GBR4ProbeOneTemp";
    public static final String KEY_GBR4_PROBE_TWO_TEMPERATURE = "GBR4ProbeTwoTemp";
    public static final String KEY_GBR4_ALARM_PROBE_ONE_FAULTY = "GBR4ProbeOneFaulty";
    public static final String KEY_GBR4_ALARM_PROBE_TWO_FAULTY = "GBR4ProbeTwoFaulty";

    public static final String KEY_DOOR_STATUS = "DoorStatus";
}
