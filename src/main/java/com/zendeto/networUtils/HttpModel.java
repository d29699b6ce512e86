/*
 * Mutable holder for one HTTP exchange: target URL, status code, bytes posted, response text and
 * any exception, with no logic beyond two status checks.
 */
package com.zendeto.networUtils;

import java.net.HttpURLConnection;

public final class HttpModel {

    private Exception exception = null;
    private String url = null;
    /**
     * Starts at 0, so an unset model reports neither success nor unauthorized.
     */
    private int statusCode = 0;
    private byte[] postBinary = null;
    private String response = null;

    public Exception getException() {
        return exception;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * True only for exactly 200, so other 2xx codes such as 201 or 204 count as not successful.
     */
    public boolean isSuccess() {
        return this.statusCode == HttpURLConnection.HTTP_OK ? true : false;
    }

    public boolean isUnauthorized() {
        return statusCode == HttpURLConnection.HTTP_UNAUTHORIZED ? true : false;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public byte[] getPostBinary() {
        return postBinary;
    }

    public void setPostBinary(byte[] postBinary) {
        this.postBinary = postBinary;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
