/*
 * Retrofit declarations for the backend endpoints. Each method takes the timeout header map first
 * and returns a Call that callers execute synchronously. Annotated paths resolve against the base
 * URL given to the client, and the form-encoded POSTs send their maps as fields.
 */
package com.talrilor.networkUtils;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface TalrilorApiInterface
{
    @FormUrlEncoded
    @POST("Controllers/mobilev2/bd/login2")
    Call<ResponseBody> login(@HeaderMap Map<String, String> timeOutMap, @FieldMap Map<String, String> loginMap);

    @FormUrlEncoded
    @POST("Controllers/mobilev2/info/tag")
    Call<ResponseBody> callTagInfo(@HeaderMap Map<String, String> timeOutMap, @FieldMap Map<String, String> tagMap);

    @FormUrlEncoded
    @POST("Controllers/SmartDeviceType.ashx?")
    Call<ResponseBody> getSmartDeviceType(@HeaderMap Map<String, String> timeOutMap, @QueryMap Map<String, String> param,
                                          @FieldMap Map<String, String> fieldMap);

    @FormUrlEncoded
    @POST("controllers/mobilev2/info/whiteListDevice")
    Call<ResponseBody> getWhiteListDevice(@HeaderMap Map<String, String> timeOutMap, @FieldMap Map<String, String> loginMap);

    @FormUrlEncoded
    @POST("Controllers/mobilev2/info/unassignedDevice2")
    Call<ResponseBody> getUnassignedDevicesResponse(@HeaderMap Map<String, String> timeOutMap, @FieldMap Map<String, String> loginMap);

    @FormUrlEncoded
    @POST("irHandler/versionCheck")
    Call<ResponseBody> checkVersionUpdate(@HeaderMap Map<String, String> timeOutMap, @FieldMap Map<String, String> userMap);

    @Streaming
    @GET
    Call<ResponseBody> downloadFirmware(@HeaderMap Map<String, String> timeOutMap, @Url String postUrl);

    /**
     * Not form-encoded: the RequestBody is sent as given with its own content type, and queryMap
     * adds query parameters.
     */
    @POST("Controllers/DataUploader.ashx?")
    Call<ResponseBody> dataUpload(@HeaderMap Map<String, String> timeOutMap, @QueryMap Map<String, String> queryMap, @Body RequestBody body);

    @FormUrlEncoded
    @POST("Controllers/LoginController.ashx")
    Call<ResponseBody> forgotPassword(@HeaderMap Map<String, String> timeOutMap, @FieldMap Map<String, String> forgotMap);

}
