/*
 * POSTs to SERVER_INFO, relative to the second slot's base URL, returning the full Retrofit
 * Response.
 */
package com.zendeto.networUtils;

import com.zendeto.configuration.server.ServerListModel;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.POST;

public interface ServerConfigApiInterface {

        @POST(ApiConstant.URL.SERVER_INFO)
    public Observable<Response<ServerListModel>> getServerInfo();
}
