/*
 * On construction, points ApiClient's second Retrofit slot at the given base URL. getServerInfo
 * then builds the server-info service from that slot and hands its observable to addObserver.
 */
package com.zendeto.networUtils;

import com.zendeto.configuration.server.ServerListModel;

import io.reactivex.Observable;

import retrofit2.Response;

public class ServerConfigApiCallbackImpl {
    private ApiClient apiClient = null;

    public ServerConfigApiCallbackImpl(final String baseUrl) {
        apiClient = ApiClient.getInstance();
        apiClient.create2(baseUrl);
    }

    public void getServerInfo(ApiCallback apiCallback) {
        ServerConfigApiInterface apiInterface = apiClient.createService2(ServerConfigApiInterface.class);
        Observable<Response<ServerListModel>> call = apiInterface.getServerInfo();
        apiClient.addObserver(call, apiCallback);
    }
}
