/*
 * Holds one process-wide Retrofit instance for a base URL. Its OkHttp client lets each request
 * choose its own connect, read and write timeouts through headers that getTimeoutHeader builds and
 * timeoutInterceptor consumes. Callers must call getInstance and then create(baseUrl) before
 * createService, because retrofit stays null until then. The class also builds multipart parts and
 * subscribes RxJava observables so that results reach an ApiCallback on the Android main thread.
 */
package com.talrilor.networkUtils;

import android.content.Context;
import android.text.TextUtils;

import com.zendeto.networUtils.ApiCallback;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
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
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class DownloadApiClient
{
    //region Constants

    private static final String TAG = "ApiClient";

    /**
     * These header names are shared by getTimeoutHeader and timeoutInterceptor, so both sides must
     * use the same keys.
     */
    private static final String CONNECT_TIMEOUT = "CONNECT_TIMEOUT";
    private static final String READ_TIMEOUT = "READ_TIMEOUT";
    private static final String WRITE_TIMEOUT = "WRITE_TIMEOUT";

    //endregion


    private String baseUrl = null;
    private String baseUrl2 = null;
    private Retrofit retrofit = null;

    private static DownloadApiClient apiClient;
    /**
     * Replaced by the context passed to each getInstance call, even when the instance already
     * exists.
     */
    private static Context mContext;

    //endregion

    //region Constructor

    private DownloadApiClient()
    {

    }

    /**
     * Only the first call constructs the instance, and the lock is taken only while apiClient is
     * still null.
     */
    public static DownloadApiClient getInstance(Context context)
    {

        mContext = context;
        if (apiClient == null) {
            synchronized (DownloadApiClient.class) {
                if (apiClient == null) {
                    apiClient = new DownloadApiClient();
                }
            }
        }
        return apiClient;
    }

    //endregion


    public void create(String baseUrl)
    {
        if (isBaseUrlEqual(this.baseUrl, baseUrl))
        {
            if (retrofit == null)
            {
                this.baseUrl = baseUrl;
                retrofit = getBuilder(baseUrl).build();
            }
        } else
        {
            // Services already returned by createService stay bound to the old instance, and only
            // later createService calls use the new base URL.
            retrofit = null;
            this.baseUrl = baseUrl;
            retrofit = getBuilder(baseUrl).build();

        }
    }

    /**
     * A null first argument counts as equal. A null second argument with a non-null first returns
     * false.
     */
    private boolean isBaseUrlEqual(String baselUrl1, String baseUrl2)
    {
        if ((baselUrl1 == null) || baselUrl1.equalsIgnoreCase(baseUrl2))
        {
            return true;
        }

        return false;
    }

    private Retrofit.Builder getBuilder(String baseUrl)
    {
        Request request = new Request.Builder().url(baseUrl).build();
        // Passing null skips certificate pinning.
        OkHttpClient okHttpClient = getClient(null);

        return new Retrofit.Builder().
                baseUrl(baseUrl).client(okHttpClient).
                addConverterFactory(GsonConverterFactory.create()).
                addCallAdapterFactory(RxJava2CallAdapterFactory.create());
    }

    private OkHttpClient getClient(CertificatePinner pinner)
    {

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // It is added as an application interceptor, so it runs once per call and can change that
        // call's timeouts before the connection is made.
        builder.addInterceptor(timeoutInterceptor);

        if (pinner != null)
        {
            builder.certificatePinner(pinner);
        }

        return builder.build();
    }


    /**
     * Throws NullPointerException if create has not been called, because retrofit is still null.
     */
    public <K> K createService(Class<K> kClass)
    {
        K k = retrofit.create(kClass);
        return k;
    }

    /**
     * Wraps a plain string as a part body typed multipart/form-data.
     */
    public RequestBody createStringPart(final String descriptionString)
    {
        return RequestBody.create(MultipartBody.FORM, descriptionString);
    }

    /**
     * The part's filename is the file's own name, and the body streams the file's contents when
     * the request is written.
     */
    public MultipartBody.Part createFilePart(String partName, MediaType mediaType, File file)
    {
        RequestBody requestBody = RequestBody.create(mediaType, file);
        MultipartBody.Part part = MultipartBody.Part.createFormData(partName, file.getName(), requestBody);
        return part;
    }

    public <K> void addObserver(Observable<retrofit2.Response<K>> responseObservable, final ApiCallback apiCallback)
    {

        // Network work runs on the io scheduler and callbacks run on the main thread. A null
        // apiCallback turns every event into a no-op.
        responseObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<retrofit2.Response<K>>()
                {
                    @Override
                    public void onSubscribe(Disposable d)
                    {

                    }

                    @Override
                    public void onNext(retrofit2.Response<K> responseBodyResponse)
                    {
                        if (apiCallback != null)
                        {
                            apiCallback.onResponse(responseBodyResponse);
                        }
                    }

                    // Under the RxJava contract an error ends the stream, so onComplete is not
                    // called after onError.
                    @Override
                    public void onError(Throwable e)
                    {
                        if (apiCallback != null)
                        {
                            apiCallback.onError(e);
                        }
                    }

                    @Override
                    public void onComplete()
                    {

                        if (apiCallback != null)
                        {
                            apiCallback.onComplete();
                        }
                    }
                });
    }

    /**
     * Values are milliseconds written as decimal strings, e.g. 120000 becomes "120000".
     */
    public Map<String, String> getTimeoutHeader(long connTimeout, long readTimeout, long writeTimeout)
    {
        Map<String, String> timeOutMap = new HashMap<>();
        timeOutMap.put(CONNECT_TIMEOUT, String.valueOf(connTimeout));
        timeOutMap.put(READ_TIMEOUT, String.valueOf(readTimeout));
        timeOutMap.put(WRITE_TIMEOUT, String.valueOf(writeTimeout));
        return timeOutMap;
    }


    private Interceptor timeoutInterceptor = new Interceptor()
    {

        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {

            Request request = chain.request();

            int defaultConnTimeout = chain.connectTimeoutMillis();
            int defaultReadTimeout = chain.readTimeoutMillis();
            int defaultWriteTimeout = chain.writeTimeoutMillis();

            String connTimeout = request.header(CONNECT_TIMEOUT);
            String readTimeout = request.header(READ_TIMEOUT);
            String writeTimeout = request.header(WRITE_TIMEOUT);

            // A missing or empty header keeps the client's default. A non-numeric value, or one
            // beyond int range, makes Integer.valueOf throw NumberFormatException out of the call.
            // Example: READ_TIMEOUT "120000" gives a 120000 ms read timeout.
            int cTimeout = !TextUtils.isEmpty(connTimeout) ? Integer.valueOf(connTimeout) : defaultConnTimeout;
            int rTimeout = !TextUtils.isEmpty(readTimeout) ? Integer.valueOf(readTimeout) : defaultReadTimeout;
            int wTimeout = !TextUtils.isEmpty(writeTimeout) ? Integer.valueOf(writeTimeout) : defaultWriteTimeout;

            // The with*Timeout calls apply to this call's chain only and leave the shared client's
            // defaults unchanged.
            return chain.withConnectTimeout(cTimeout, TimeUnit.MILLISECONDS)
                    .withReadTimeout(rTimeout, TimeUnit.MILLISECONDS)
                    .withWriteTimeout(wTimeout, TimeUnit.MILLISECONDS)
                    .proceed(request);
        }
    };

}
