/*
 * Holds a server array with lookup helpers. Its nested Server maps the capitalized Id, Name and
 * Url keys.
 */
package com.zendeto.configuration.server;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ServerListResponse {
    public boolean success;
    public Server[] server;
    public Server selectedServer;

    /**
     * Returns a new ArrayList copy of the array, but returns null, not an empty list, when the
     * array is null or empty.
     */
    public List<Server> getServerList() {
        if (server != null && server.length > 0) {
            return new ArrayList<>(Arrays.asList(server));
        }
        return null;
    }

    /**
     * Names keep array order, and the result is null under the same conditions as getServerList.
     */
    public String[] getServerNameList() {
        if (server != null && server.length > 0) {
            String[] names = new String[server.length];
            int i = 0;
            for (Server serverObj : server) {
                names[i] = serverObj.name;
                i++;
            }
            return names;
        }
        return null;
    }

    /**
     * A linear scan returns the first matching id, or null. selectedServer is not consulted.
     */
    public Server getServerById(int id) {
        if (server != null && server.length > 0) {
            for (Server serverObj : server) {
                if (id == serverObj.id) {
                    return serverObj;
                }
            }
        }
        return null;
    }

    public class Server {

        @SerializedName(value = "Id")
        public int id;
        @SerializedName(value = "Name")
        public String name;
        @SerializedName(value = "Url")
        public String url;
    }
}
