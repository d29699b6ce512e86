/*
 * Gson maps each field to the response key named in its SerializedName (Id, Name, Url), so
 * renaming a Java field keeps the mapping. Expose keeps the fields in when Gson is built to skip
 * unexposed ones. The accessors read and write them unchanged.
 */
package com.zendeto.configuration.server;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of the "server" list, named as in the server list response.
 */
public class ServerInfoModel {

    @SerializedName("Id")
    @Expose
    private int id;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("Url")
    @Expose
    private String url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
