/*
 * Holds a list of header strings, a map from string keys to lists of TalrilorFDEModel, and three
 * identifying strings for one device, all set and read through plain accessors.
 */
package com.talrilor.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * Serialized with Java serialization. The actual list implementations and TalrilorFDEModel must
 * also be serializable, or writing fails.
 */
public class FDEHeaderModel implements Serializable{

    /**
     * The getters return the stored list and map themselves, so changes made through them alter
     * this model; the setters keep the caller's instance.
     */
    private List<String> headerList;
    /**
     * Declared as HashMap rather than Map, so setChildList accepts only a HashMap or a subclass of
     * it.
     */
    private HashMap<String , List<TalrilorFDEModel>> childList;
    private String strCoolerId;
    private String strFirmwareVersion;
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

    public String getStrModelId() {
        return strModelId;
    }

    public void setStrModelId(String strModelId) {
        this.strModelId = strModelId;
    }

    public HashMap<String, List<TalrilorFDEModel>> getChildList() {
        return childList;
    }

    public void setChildList(HashMap<String, List<TalrilorFDEModel>> childList) {
        this.childList = childList;
    }

    public List<String> getHeaderList() {
        return headerList;
    }

    public void setHeaderList(List<String> headerList) {
        this.headerList = headerList;
    }
}
