/*
 * On construction, points the shared ApiClient's first Retrofit slot at the given base URL,
 * replacing that slot for every singleton user when the URL differs. It then forwards multipart
 * part building to that client.
 */
package com.zendeto.networUtils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ApiCallbackImpl {
    private ApiClient apiClient = null;

    public ApiCallbackImpl(final String baseUrl) {
        apiClient = ApiClient.getInstance();
        apiClient.create(baseUrl);
    }

    public RequestBody createStringPart(String descriptionString) {
        return apiClient.createStringPart(descriptionString);
    }

    public MultipartBody.Part createFilePart(String name, MediaType mediaType, File file) {
        return apiClient.createFilePart(name, mediaType, file);
    }
}
