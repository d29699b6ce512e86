/*
 * Receives an observed call's response, error or completion, as forwarded by
 * ApiClient.addObserver.
 */
package com.zendeto.networUtils;

import retrofit2.Response;

public interface ApiCallback<T> {
    void onResponse(Response<T> responseBodyResponse);

    void onError(Throwable e);

    void onComplete();
}
