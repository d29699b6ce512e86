/*
 * Holds four identifying strings for a device header, with no validation and no serialization;
 * each field stays null until its setter is called.
 */
package com.talrilor.model;

public class FFAHeaderModel {

    private String strCoolerId;
    private String strFirmwareVersion;
    /**
     * Stored separately from strFirmwareVersion; neither setter touches the other field.
     */
    private String strFirmware;
    private  String strModelId;

    public String getStrCoolerId() {
        return strCoolerId;
    }

    public void setStrCoolerId(String strCoolerId) {
        this.strCoolerId = strCoolerId;
    }

    public String getStrFirmwareVersion() {
        return strFirmwareVersion;
    }

    public void setStrFirmwareVersion(String strFirmwareVersion) {
        this.strFirmwareVersion = strFirmwareVersion;
    }

    public String getStrFirmware() {
        return strFirmware;
    }

    public void setStrFirmware(String strFirmware) {
        this.strFirmware = strFirmware;
    }


    public String getStrModelId() {
        return strModelId;
    }

    public void setStrModelId(String strModelId) {
        this.strModelId = strModelId;
    }
}
