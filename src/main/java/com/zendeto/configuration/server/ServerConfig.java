/*
 * Supplies the list of selectable servers, preferring a live fetch and falling back to a stored or
 * bundled copy. fetchServerList posts through ApiClient's second Retrofit slot. A usable reply is
 * cached as JSON in SPreferences and passed to the ServerListCallBack, while errors, empty replies
 * or no network go to getOfflineList instead. That path parses the cached JSON, or the
 * serverlist.json asset when nothing is cached, and prepends a placeholder entry.
 */
package com.zendeto.configuration.server;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zendeto.androidlelibrary.Utils;
import com.zendeto.configuration.SPreferences;
import com.zendeto.networUtils.ApiCallback;
import com.zendeto.networUtils.ServerConfigApiCallbackImpl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Response;

public class ServerConfig {
    private static final String SERVER_LIST_FILE = "serverlist.json";
    private static final String BASE_SERVER_URL = "https://portal.server.example/";
    /**
     * ApiClient's timeout interceptor reads header values as milliseconds, so these mean 120 and
     * 200 seconds.
     */
    public final static int SERVER_TIMEOUT_120 = 120000;
    public final static int SERVER_TIMEOUT_200 = 200000;

    public interface ServerListCallBack {
        void getServerList(List<ServerInfoModel> serverInfoModelList);
    }

    /**
     * The lock covers only the setup, because the reply arrives later on the main thread, outside
     * it. A null callback makes every path deliver nothing.
     */
    public synchronized static void fetchServerList(final Context context, final ServerListCallBack serverListCallBack, final SPreferences sPreferences) {
        try {
            // On first use, or after the URL changes, this makes a blocking probe request to the
            // base URL.
            ServerConfigApiCallbackImpl serverConfigApiCallback = new ServerConfigApiCallbackImpl(BASE_SERVER_URL);
            if (Utils.isNetworkAvailable(context)) {
                serverConfigApiCallback.getServerInfo(new ApiCallback<ServerListModel>() {
                    @Override
                    public void onResponse(Response<ServerListModel> responseBodyResponse) {
                        try {
                            if (serverListCallBack != null && responseBodyResponse != null && responseBodyResponse.body() != null) {
                                ServerListModel serverListModel = responseBodyResponse.body();
                                if (serverListModel.getServerInfoModel() != null) {
                                    // Storing the whole model lets getOfflineList parse it back
                                    // into the same shape.
                                    sPreferences.setInfoServerResponse(context, new Gson().toJson(serverListModel));
                                    // Online lists go out as received, without the placeholder
                                    // that getOfflineList adds.
                                    serverListCallBack.getServerList(serverListModel.getServerInfoModel());
                                    return;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Reached when the body or its list is null, or when anything above threw.
                        // That includes a throwing callback, which is then called again with the
                        // offline list.
                        sendOfflineList(context, serverListCallBack, sPreferences);
                    }

                    @Override
                    public void onError(Throwable error) {
                        sendOfflineList(context, serverListCallBack, sPreferences);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            } else {
                sendOfflineList(context, serverListCallBack, sPreferences);
            }
        } catch (Exception e) {
            e.printStackTrace();
            sendOfflineList(context, serverListCallBack, sPreferences);
        }
    }

    private static void sendOfflineList(final Context context, final ServerListCallBack serverListCallBack, SPreferences sPreferences) {
        try {
            if (context != null && serverListCallBack != null) {
                List<ServerInfoModel> offlineList = getOfflineList(context, sPreferences);
                serverListCallBack.getServerList(offlineList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized static List<ServerInfoModel> getOfflineList(final Context context, SPreferences sPreferences) {
        try {
            if (context != null) {
                // An empty or null cached string selects the bundled asset. A null sPreferences
                // throws here and ends in the empty list.
                String ipJson = TextUtils.isEmpty(sPreferences.getInfoServerResponse(context))?Utils.getTextFromAssets(context, SERVER_LIST_FILE):sPreferences.getInfoServerResponse(context);
                // Going through JSONObject rejects text that is not a JSON object, which then
                // yields the empty list.
                JSONObject jsonObject = new JSONObject(ipJson);
                ServerListModel serverListModel = new Gson().fromJson(jsonObject.toString(), ServerListModel.class);
                if (serverListModel != null && serverListModel.getServerInfoModel() != null) {
                    List<ServerInfoModel> list = new ArrayList<>();
                    // Example: a cached list of 3 servers returns 4 entries, with the id 0
                    // placeholder at index 0.
                    list.add(getDefaultServerInfoModel());
                    list.addAll(serverListModel.getServerInfoModel());
                    return list;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<ServerInfoModel>();
    }

    /**
     * names[i] matches serverList.get(i). A null list, or a null element caught below, gives null.
     */
    public synchronized static String[] getServerNameList(List<ServerInfoModel> serverList) {
        try {
            if (serverList != null) {
                String[] names = new String[serverList.size()];
                for (int i = 0; i < serverList.size(); i++) {
                    names[i] = serverList.get(i).getName();
                }
                return names;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static ServerInfoModel getDefaultServerInfoModel() {
        ServerInfoModel serverInfoModel = new ServerInfoModel();
        serverInfoModel.setId(0);
        serverInfoModel.setName("Select Server");
        serverInfoModel.setUrl("");
        return serverInfoModel;
    }
}
