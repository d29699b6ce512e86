/*
 * One process-wide client keeps two independent Retrofit instances, each tied to its own base URL
 * through create/createService or create2/createService2. Building a slot first sends a blocking
 * probe request to the base URL and pins the certificates from that handshake. It then builds
 * Retrofit with Gson conversion and RxJava2 call adapting on an OkHttp client carrying those pins
 * and the timeout interceptor. addObserver runs a service call on the IO scheduler and delivers
 * its outcome to an ApiCallback on the Android main thread. The matching create must run before
 * createService, since each Retrofit field stays null until then.
 */
package com.zendeto.networUtils;

import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.security.cert.Certificate;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.CertificatePinner;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    private static ApiClient apiClient = null;
    /**
     * Header names the interceptor reads; values are decimal millisecond counts, as
     * getTimeoutHeader writes them.
     */
    public static final String CONNECT_TIMEOUT = "CONNECT_TIMEOUT";
    public static final String READ_TIMEOUT = "READ_TIMEOUT";
    public static final String WRITE_TIMEOUT = "WRITE_TIMEOUT";

    /**
     * baseUrl pairs with retrofit and baseUrl2 with retrofit2_2, and each pair is only updated
     * together.
     */
    private String baseUrl = null;
    private String baseUrl2 = null;
    private Retrofit retrofit = null;
    private Retrofit retrofit2_2 = null;

    private ApiClient() {
    }

    public static ApiClient getInstance() {
        if (apiClient == null) {
            synchronized (ApiClient.class) {
                if (apiClient == null) apiClient = new ApiClient();
            }
        }
        return apiClient;
    }

    /**
     * Example: the first create(A) finds baseUrl null, counts it as equal, and builds for A. A
     * later create with A in another letter case does nothing, while create(B) rebuilds for B.
     */
    public void create(final String newBaseUrl) {
        if (isBaseUrlEqual(baseUrl, newBaseUrl)) {
            if (retrofit == null) {
                baseUrl = newBaseUrl;
                retrofit = getBuilder(baseUrl).build();
            }
        } else {
            retrofit = null;
            baseUrl = newBaseUrl;
            retrofit = getBuilder(baseUrl).build();
        }
    }

    public void create2(final String newBaseUrl) {
        if (isBaseUrlEqual(baseUrl2, newBaseUrl)) {
            if (retrofit2_2 == null) {
                baseUrl2 = newBaseUrl;
                retrofit2_2 = getBuilder(baseUrl2).build();
            }
        } else {
            retrofit2_2 = null;
            baseUrl2 = newBaseUrl;
            retrofit2_2 = getBuilder(baseUrl2).build();
        }
    }


    /**
     * A null old URL counts as equal, so the first call takes the build-if-null branch. The
     * comparison ignores case, and a null new URL against a set old one is unequal.
     */
    public boolean isBaseUrlEqual(String oldBaseUrl, String newBaseUrl) {
        if (oldBaseUrl == null) {
            return true;
        } else if (oldBaseUrl.equalsIgnoreCase(newBaseUrl)) {
            return true;
        }
        return false;
    }

    private Retrofit.Builder getBuilder(String baseUrl) {
        // Built outside the try, so a base URL that OkHttp cannot parse throws out of create.
        Request request = new Request.Builder()
                .url(baseUrl)
                .build();
        OkHttpClient shrinkingClient = getClient(null);
        Response response = null;
        try {
            // Pin the certificates presented by the server on the first connection
            response = shrinkingClient.newCall(request).execute();
            if (response != null) {
                CertificatePinner.Builder builder = new CertificatePinner.Builder();
                // Every certificate in the presented chain becomes a pin for the base URL's host.
                // OkHttp accepts a later connection when any certificate in its chain matches one
                // of them.
                for (Certificate version : response.handshake().peerCertificates()) {
                    String pin = CertificatePinner.pin(version);
                    builder.add(request.url().host(), pin);
                }
                if (response.body() != null) {
                    response.body().close();
                }
                // The pinned client replaces the unpinned one. If the probe threw, for example
                // with no network, the unpinned client is kept.
                shrinkingClient = getClient(builder.build());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the body on the exception path as well.
            if (response != null && response.body() != null) {
                response.body().close();
            }
        }
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(shrinkingClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        return builder;
    }

    /**
     * Every client gets the timeout interceptor, and pins are added only when given.
     */
    public OkHttpClient getClient(final CertificatePinner certificatePinner) {
        new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(timeoutInterceptor);
        if (certificatePinner != null) {
            builder.certificatePinner(certificatePinner);
        }
        return builder.build();
    }

    public <K> K createService(Class<K> serviceClass) {
        return retrofit.create(serviceClass);
    }

    public <K> K createService2(Class<K> serviceClass) {
        return retrofit2_2.create(serviceClass);
    }

    public RequestBody createStringPart(String descriptionString) {
        return RequestBody.create(MultipartBody.FORM, descriptionString);
    }

    public MultipartBody.Part createFilePart(String name, MediaType mediaType, File file) {
        RequestBody requestBody = RequestBody.create(mediaType, file);
        return MultipartBody.Part.createFormData(name, file.getName(), requestBody);
    }

    /**
     * The raw ApiCallback type means its type argument is not checked against K, and a null
     * callback silently drops every event. The Disposable is not kept, so the subscription cannot
     * be cancelled from here.
     */
    public <K> void addObserver(Observable<retrofit2.Response<K>> responseObservable, final ApiCallback apiCallback) {
        responseObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<retrofit2.Response<K>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(retrofit2.Response<K> responseBodyResponse) {
                        if (apiCallback != null) {
                            apiCallback.onResponse(responseBodyResponse);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (apiCallback != null) {
                            apiCallback.onError(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (apiCallback != null) {
                            apiCallback.onComplete();
                        }
                    }
                });
    }

    // Overrides the chain timeouts with values passed in request headers
    private Interceptor timeoutInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request originalRequest = chain.request();

            // Defaults come from the client's configured timeouts and are overridden by each
            // header that is present and non-empty.
            int connectTimeout = chain.connectTimeoutMillis();
            int readTimeout = chain.readTimeoutMillis();
            int writeTimeout = chain.writeTimeoutMillis();

            String connectNew = originalRequest.header(CONNECT_TIMEOUT);
            String readNew = originalRequest.header(READ_TIMEOUT);
            String writeNew = originalRequest.header(WRITE_TIMEOUT);

            // A non-numeric value makes Integer.parseInt throw NumberFormatException out of the
            // call. Example: READ_TIMEOUT "200000" gives a 200 s read timeout, while connect and
            // write keep their defaults.
            if (!TextUtils.isEmpty(connectNew)) {
                connectTimeout = Integer.parseInt(connectNew);
            }

            if (!TextUtils.isEmpty(readNew)) {
                readTimeout = Integer.parseInt(readNew);
            }

            if (!TextUtils.isEmpty(writeNew)) {
                writeTimeout = Integer.parseInt(writeNew);
            }

            // The timeout headers are not removed, so they are sent to the server along with the
            // request.
            return chain.withConnectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                    .withReadTimeout(readTimeout, TimeUnit.MILLISECONDS)
                    .withWriteTimeout(writeTimeout, TimeUnit.MILLISECONDS)
                    .proceed(originalRequest);
        }
    };

    /**
     * Values beyond int range pass here as longs but fail Integer.parseInt in the interceptor.
     */
    public Map<String, String> getTimeoutHeader(long connect, long read, long write) {
        Map<String, String> headers = new HashMap<>();
        headers.put(CONNECT_TIMEOUT, String.valueOf(connect));
        headers.put(READ_TIMEOUT, String.valueOf(read));
        headers.put(WRITE_TIMEOUT, String.valueOf(write));
        return headers;
    }
}
