/*
 * Gson shape of the server-list reply, used both for the live Retrofit response and for the JSON
 * that ServerConfig caches and reads back.
 */
package com.zendeto.configuration.server;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServerListModel {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("server")
    @Expose
    private List<ServerInfoModel> server = null;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    /**
     * Returns the list read from the "server" key, or null when that key is absent.
     */
    public List<ServerInfoModel> getServerInfoModel() {
        return server;
    }

    public void setServerInfoModel(List<ServerInfoModel> server) {
        this.server = server;
    }
}
