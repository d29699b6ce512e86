package com.talrilor.common;

/**
 * This class contains String for live data or instantaneous data,
 * which are key for respective parameters.
 */
public class LiveData {
    public static final String ALARM_STATUS               = "AlSt1";
    public static final String INPUT_VOLTAGE              = "IpVAv";
    public static final String PIR_COUNT                  = "PIRCnt";
    public static final String RELAY_STATUS               = "RlSt";
    public static final String RELATIVE_HUMIDITY          = "rH";
    public static final String AMBIENT_TEMP               = "AmPrbTmpInst";
    /**
     * The probe keys share the suffix "PrbTmpInst" and differ only in their first two letters.
     */
    public static final String CONDENSER_TEMP             = "CdPrbTmpInst";
    public static final String DEFROST_TEMP               = "DfPrbTmpInst";
    public static final String REGULATION_TEMP            = "RgPrbTmpInst";
    /**
     * This is lower-case "tdu", while FFA.TDU is "tdU", so String.equals treats them as different.
     */
    public static final String TEMP_UNIT                  = "tdu";
}
