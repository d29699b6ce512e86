package com.zendeto.androidlelibrary;

import android.content.Context;

import com.zendeto.configuration.SPreferences;
import com.zendeto.configuration.server.ServerConfig;
import com.zendeto.configuration.server.ServerInfoModel;

public class Config {

    /**
     * The URL of the server whose id is prefixIndex in ServerConfig.getOfflineList, i.e. the saved
     * server list, or the bundled one while none is saved. Without such a server it is the URL
     * last stored for the chosen server.
     */
    public static String getBaseURL(Context context, Integer prefixIndex, SPreferences sPreferences) {
        if (prefixIndex != null) {
            for (ServerInfoModel serverInfoModel : ServerConfig.getOfflineList(context, sPreferences)) {
                if (serverInfoModel.getId() == prefixIndex) {
                    return serverInfoModel.getUrl();
                }
            }
        }
        return sPreferences.getServerURL(context);
    }
}
