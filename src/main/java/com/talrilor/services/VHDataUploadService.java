/*
 * Runs as a queued background job that can log in to a server picked by a prefix index and then
 * upload three kinds of locally stored records as binary octet-stream bodies: device data one
 * record per request, ping models in one batch, and GPS locations in one batch. onHandleIntent
 * runs the stages in a fixed order (login, device data, ping, location); each stage is enabled by
 * its own boolean intent extra, and a stop check runs between stages. Each upload pairs a get*
 * method that builds and sends the request with a set* method that reads the reply, retries and
 * deletes the sent records. They share state through fields: credentials, the API callback, the
 * list loaded for the current stage, and the device record being sent. A partial wake lock is held
 * from the start of onHandleIntent until onDestroy. When enabled, a progress dialog on the login
 * activity is updated from the worker thread through runOnUiThread.
 */
package com.talrilor.services;

import android.app.IntentService;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;

import com.zendeto.androidlelibrary.BinaryReader;
import com.zendeto.androidlelibrary.Config;
import com.zendeto.androidlelibrary.Utils;
import com.zendeto.androidlelibrary.model.SqLiteDeviceCommand;
import com.zendeto.androidlelibrary.model.SqLiteDeviceData;
import com.zendeto.androidlelibrary.model.SqLiteSmartDevicePingModel;
import com.zendeto.androidlelibrary.model.SqLiteSmartDeviceTypeConfigModel;
import com.zendeto.androidlelibrary.model.UserGpsLocation;
import com.zendeto.bugfender.MyBugfender;
import com.zendeto.configuration.SPreferences;
import com.zendeto.configuration.server.ServerConfig;
import com.zendeto.configuration.server.ServerInfoModel;
import com.zendeto.networUtils.HttpModel;
import com.talrilor.common.AppInfoUtils;
import com.talrilor.main.LoginActivity;
import com.talrilor.main.R;
import com.talrilor.main.TalrilorApplication;
import com.talrilor.networkUtils.TalrilorApiCallbackImpl;
import com.talrilor.virtualhub.Common;

import galvoRix.HarborCredentials;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * As an IntentService, each start intent is handled by onHandleIntent on one worker thread, one
 * intent at a time, and the service stops itself once its queue is empty.
 */
@SuppressWarnings({"StatementWithEmptyBody", "unchecked", "TryFinallyCanBeTryWithResources"})
public class VHDataUploadService extends IntentService {
    // Every boolean extra below defaults to false in onHandleIntent, so a caller must turn on each
    // stage and the dialog explicitly.
    public static final String EXTRA_SHOW_PROGRESS_DIALOG_ENABLE = "extra_ShowProgressDialog_Enable";
    public static final String EXTRA_USERNAME = "extra_UserName";
    public static final String EXTRA_PASSWORD = "extra_Password";
    // Selects the server base URL through Config.getBaseURL; 0 when the extra is absent. A
    // successful login persists it, and the upload URLs read it back from preferences.
    public static final String EXTRA_PREFIX_INDEX = "extra_Prefix_Index";
    public static final String EXTRA_LOGIN_ENABLE = "extra_Login_Enable";
    public static final String EXTRA_UPLOAD_DEVICE_DATA_ENABLE = "extra_UploadDeviceData_Enable";
    public static final String EXTRA_UPLOAD_PING_DATA_ENABLE = "extra_UploadPingData_Enable";
    public static final String EXTRA_UPLOAD_USER_LOCATION_DATA_ENABLE = "extra_UploadUserLocationData_Enable";
    private static final String TAG = "VHDataUploadService";
    // Login credentials copied from the intent; on a successful login they are also stored in
    // preferences and in Common.harborCredentials.
    private String UserName = null;
    private String Password = null;
    private int Prefix_Index = 0;
    private TalrilorApiCallbackImpl talrilorApiCallback;
    private SPreferences mSPreferences;
    // Raw MAC bytes that begin every upload body; stays an empty array if the hex string cannot be
    // parsed, so bodies then start directly with the instruction byte.
    private byte[] hubMacAddressHex;
    // Set in onHandleIntent; getStringRes and the upload builders read it, so they work only after
    // that assignment.
    private Context context;
    // When false, failures end the run without any dialog or alert, and dismissProgress does
    // nothing.
    private boolean showProgressDialog = false;
    // Set to true in onDestroy; canStop reads it so the stage checks and the retry loops see the
    // shutdown.
    private boolean stopService = false;
    // App version name written into the ping payload; stays null if the package lookup fails.
    private String version = null;
    private PowerManager.WakeLock wakeLock = null;
    private ProgressDialog progressDialog = null;

    // Upload Device Data
    private int uploadDeviceDataIndex = 0;
    private List<SqLiteDeviceData> sqLiteDeviceDataList = new ArrayList();
    // The record last built into a request; setUploadDevicesDataResponse deletes this one on
    // success, so a get call must come before each set call.
    private SqLiteDeviceData sqLiteDeviceData = null;

    // Ping Data
    private List<SqLiteSmartDevicePingModel> sqLiteSmartDevicePingModelList = new ArrayList<>();

    //Location Data
    private List<UserGpsLocation> sqLiteUserGpsLocationList = new ArrayList<>();


    public VHDataUploadService() {
        super(VHDataUploadService.class.getName());
        // If the process is killed while an intent is being handled, the system does not redeliver
        // that intent.
        setIntentRedelivery(false);
    }


    // Counts executed commands, stored device data and ping models, and reports true when the
    // total is above zero; location records are not counted. Static synchronized, so it locks on
    // the class object, not on a service instance. Example: 0 executed commands, 2 data records
    // and 0 ping models give a total of 2, so true.
    public synchronized static boolean isDataAvailableForUpload(Context context) {
        boolean isDataAvailable = false;
        int totalRecords = 0;
        try {
            // Only commands whose ExecutedAt value is positive count toward the total.
            List<SqLiteDeviceCommand> sqLiteDeviceCommandList = (List<SqLiteDeviceCommand>) new SqLiteDeviceCommand().load(context, "ExecutedAt > 0");
            if (sqLiteDeviceCommandList != null) {
                totalRecords += sqLiteDeviceCommandList.size();
            }
            List<SqLiteDeviceData> sqLiteDeviceDataList = (List<SqLiteDeviceData>) new SqLiteDeviceData().list(context);
            if (sqLiteDeviceDataList != null) {
                totalRecords += sqLiteDeviceDataList.size();
            }

            //Ping Models
            List<SqLiteSmartDevicePingModel> sqLiteSmartDevicePingModelList = (List<SqLiteSmartDevicePingModel>) new SqLiteSmartDevicePingModel().list(context);
            if (sqLiteSmartDevicePingModelList != null) {
                totalRecords += sqLiteSmartDevicePingModelList.size();
            }
        } catch (Exception e) {
            // An exception keeps whatever count was reached before it, so a failed later query can
            // still return true.
            e.printStackTrace();
        }
        if (totalRecords > 0) {
            isDataAvailable = true;
        }
        return isDataAvailable;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        stopService = false;
        MyBugfender.Log.e(TAG, TAG + " onCreate!");
        mSPreferences = (SPreferences) TalrilorApplication.get().getSecurePreferences();
        // A partial wake lock keeps the CPU running while the screen is off, so uploads continue
        // in the background.
        wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
        // Not reference counted, so the single release in onDestroy frees the lock however many
        // intents called acquire.
        wakeLock.setReferenceCounted(false);

        // Initialize Hub Mac Address
        String hubMacAddress = Utils.getWIFIMacAddress(this, mSPreferences);
        try {
            hubMacAddressHex = Utils.hexToBytes(hubMacAddress);
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
            hubMacAddressHex = new byte[0];
        }

        try {
            // Get App version
            final PackageInfo pInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            // Read once per service instance; the ping payload uses it for every intent this
            // instance handles.
            version = pInfo.versionName;
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, "Version name not found", e);
        }
    }


    // Builds the dialog on the login activity's UI thread. The activity is checked twice because
    // it may finish between posting the task and running it. progressDialog is assigned
    // asynchronously, so showProgressMessage and dismissProgress both check it for null.
    private void showProgress() {
        try {
            if (LoginActivity.loginActivity != null && !LoginActivity.loginActivity.isFinishing()) {
                LoginActivity.loginActivity.runOnUiThread(() -> {
                    try {
                        if (LoginActivity.loginActivity != null && !LoginActivity.loginActivity.isFinishing()) {
                            progressDialog = new ProgressDialog(LoginActivity.loginActivity);
                            progressDialog.setMessage(getStringRes(R.string.please_wait));
                            progressDialog.setIndeterminate(true);
                            progressDialog.setCancelable(false);
                            progressDialog.setCanceledOnTouchOutside(false);
                            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            progressDialog.show();
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.e(TAG, TAG + " Started!");
        try {
            if (wakeLock != null) {
                // Acquired for each intent; onDestroy releases it.
                wakeLock.acquire();
                Log.e(TAG, TAG + " wakeLock.acquire!");
            }
            // Must come before the first getStringRes call, which showProgress and the alerts
            // below make.
            this.context = this;
            if (intent != null) {

                //Show Progress Dialog From Service
                showProgressDialog = intent.getBooleanExtra(EXTRA_SHOW_PROGRESS_DIALOG_ENABLE, false);
                if (showProgressDialog) {
                    showProgress();
                }

                // Initialize Login Data
                try {
                    UserName = intent.getStringExtra(EXTRA_USERNAME);
                    Password = intent.getStringExtra(EXTRA_PASSWORD);
                    Prefix_Index = intent.getIntExtra(EXTRA_PREFIX_INDEX, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The API callback is rebuilt for each intent with the base URL of the requested
                // prefix index; every later request goes through it.
                talrilorApiCallback = new TalrilorApiCallbackImpl(Config.getBaseURL(VHDataUploadService.this, Prefix_Index, mSPreferences));

                //Login
                if (intent.getBooleanExtra(EXTRA_LOGIN_ENABLE, false)) {
                    HttpModel httpModel = getLoginResponse();
                    // Any non-200 login ends the run: 401 shows the invalid-user alert and every
                    // other status shows the connectivity alert, both only in dialog mode.
                    if (httpModel.getStatusCode() != 200) {
                        if (showProgressDialog) {
                            dismissProgress();
                            if (httpModel.getStatusCode() == 401) {
                                Common.showAlertDialog(LoginActivity.loginActivity, getStringRes(R.string.invalid_user), null);
                            } else {
                                Common.showAlertDialog(LoginActivity.loginActivity, getStringRes(R.string.server_connectivity_issue), null);
                            }
                        }
                        stopSelf();
                        return;
                    }
                    // A 200 reply can still fail when its JSON lacks success true;
                    // setLoginResponse shows its own alert in that case.
                    boolean isLoginSuccess = setLoginResponse(httpModel);
                    if (!isLoginSuccess) {
                        dismissProgress();
                        stopSelf();
                        return;
                    }
                }
                // Stops when onDestroy has run or the stored stop flag is set; a successful login
                // above has just cleared that flag.
                if (canStop()) {
                    dismissProgress();
                    stopSelf();
                    return;
                }

                // Upload Device Data
                if (intent.getBooleanExtra(EXTRA_UPLOAD_DEVICE_DATA_ENABLE, false)) {
                    // Index and list are reset for each intent, so records deleted by an earlier
                    // run are not sent again.
                    uploadDeviceDataIndex = 0;
                    sqLiteDeviceDataList = new SqLiteDeviceData().list(VHDataUploadService.this);
                    if (sqLiteDeviceDataList.size() > 0) {
                        // The first record is sent outside the loop. If building it returns null,
                        // the whole device stage is skipped without an alert and the run goes on
                        // to the ping stage.
                        HttpModel httpModel = getUploadDevicesDataResponse();
                        if (httpModel != null) {
                            boolean isSuccess = setUploadDevicesDataResponse(httpModel);
                            //All data should be upload sucessfully else cancel upload action
                            if (!isSuccess) {
                                if (showProgressDialog) {
                                    dismissProgress();
                                    Common.showAlertDialog(LoginActivity.loginActivity, getStringRes(R.string.error_upload), null);
                                }
                                stopSelf();
                                return;
                            }
                            uploadDeviceDataIndex++;
                            // Example with 3 records: index 0 is sent above and raised to 1, the
                            // loop sends 1 and 2, and it ends when the index reaches 3.
                            while (uploadDeviceDataIndex < sqLiteDeviceDataList.size()) {
                                if (sqLiteDeviceDataList.size() <= 0) {
                                    break;
                                }
                                // Inside the loop, a null result from the builder reaches
                                // setUploadDevicesDataResponse, which returns false, so the run
                                // ends with the upload error.
                                isSuccess = setUploadDevicesDataResponse(getUploadDevicesDataResponse());
                                if (isSuccess) {
                                    uploadDeviceDataIndex++;
                                } else {
                                    if (showProgressDialog) {
                                        dismissProgress();
                                        Common.showAlertDialog(LoginActivity.loginActivity, getStringRes(R.string.error_upload), null);
                                    }
                                    stopSelf();
                                    return;
                                }
                            }
                        }
                    }
                }

                if (canStop()) {
                    dismissProgress();
                    stopSelf();
                    return;
                }

                // Upload Ping Data
                if (intent.getBooleanExtra(EXTRA_UPLOAD_PING_DATA_ENABLE, false)) {
                    // Every stored ping model goes into a single request.
                    sqLiteSmartDevicePingModelList = new SqLiteSmartDevicePingModel().list(VHDataUploadService.this);
                    if (sqLiteSmartDevicePingModelList.size() > 0) {
                        HttpModel httpModel = getUploadPingDataResponse();
                        // Non-200 and null results end the run here, so setUploadPingDataResponse
                        // is only reached with a 200 reply.
                        if (httpModel == null || httpModel.getStatusCode() != 200) {
                            if (showProgressDialog) {
                                dismissProgress();
                                Common.showAlertDialog(LoginActivity.loginActivity, getStringRes(R.string.error_upload_ping), null);
                            }
                            stopSelf();
                            return;
                        }
                        boolean isSuccess = setUploadPingDataResponse(httpModel);
                        if (!isSuccess) {
                            dismissProgress();
                            stopSelf();
                            return;
                        }
                    }
                }

                if (canStop()) {
                    dismissProgress();
                    stopSelf();
                    return;
                }

                //Location Upload
                if (intent.getBooleanExtra(EXTRA_UPLOAD_USER_LOCATION_DATA_ENABLE, false)) {
                    // Every stored location record goes into a single request.
                    sqLiteUserGpsLocationList = new UserGpsLocation().list(VHDataUploadService.this);
                    if (sqLiteUserGpsLocationList.size() > 0) {
                        HttpModel httpModel = getUploadUserLocationDataResponse();
                        // Non-200 results end the run here, so setUploadUserLocationDataResponse
                        // is only reached with a 200 reply.
                        if (httpModel.getStatusCode() != 200) {
                            if (showProgressDialog) {
                                dismissProgress();
                                Common.showAlertDialog(LoginActivity.loginActivity, getStringRes(R.string.error_upload_location), null);
                            }
                            stopSelf();
                            return;
                        }
                        boolean isSuccess = setUploadUserLocationDataResponse(httpModel);
                        if (!isSuccess) {
                            dismissProgress();
                            stopSelf();
                            return;
                        }
                    }
                }

                if (canStop()) {
                    dismissProgress();
                    stopSelf();
                    return;
                }
            }

        } catch (Exception e) {
            // Any unexpected exception ends the run, with a connectivity alert in dialog mode. The
            // wake lock stays held until onDestroy.
            MyBugfender.Log.e(TAG, e);
            if (showProgressDialog) {
                dismissProgress();
                Common.showAlertDialog(LoginActivity.loginActivity, getStringRes(R.string.server_connectivity_issue), null);
            }
        }
    }

    private boolean canStop() {
        // Combines the in-memory flag set by onDestroy with the flag stored in preferences, which
        // setLoginResponse resets to false.
        return stopService || mSPreferences.getIsStop(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, TAG + " onDestroy!");
        try {
            if (wakeLock != null) {
                // A release that throws is ignored so that the stop flag and the dialog dismissal
                // below still run.
                wakeLock.release();
                Log.e(TAG, TAG + " wakeLock.release()!");
            }
        } catch (Throwable ignored) {
        }
        // The set* retry loops call canStop on every pass, so this ends any loop still running at
        // its next check.
        stopService = true;
        dismissProgress();
    }

    // Only changes the text of a dialog that is already showing. Empty messages are ignored, and
    // nothing happens unless dialog mode is on and the login activity is alive.
    private synchronized void showProgressMessage(final String Message) {
        if (!TextUtils.isEmpty(Message)) {
            if (LoginActivity.loginActivity != null && showProgressDialog && !LoginActivity.loginActivity.isFinishing()) {
                LoginActivity.loginActivity.runOnUiThread(() -> {
                    try {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            MyBugfender.Log.d(TAG, "" + Message);
                            progressDialog.setMessage(Message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }
        }
    }

    private synchronized void dismissProgress() {
        if (LoginActivity.loginActivity != null && showProgressDialog && !LoginActivity.loginActivity.isFinishing()) {
            LoginActivity.loginActivity.runOnUiThread(() -> {
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    // Sends the credentials from the intent with the hub MAC, gwRegFlag false, limit 1 and app
    // info built with 0.0 coordinates. The URL uses the Prefix_Index field because the index is
    // persisted only after the login succeeds.
    private synchronized HttpModel getLoginResponse() {
        showProgressMessage(getStringRes(R.string.request_login));
        Map<String, String> params;
        params = new HashMap<>();
        params.put("bdId", UserName);
        params.put("password", Password);
        params.put("gwMAC", Utils.getWIFIMacAddress(context, mSPreferences));
        params.put("gwRegFlag", "false");
        params.put("limit", "1");
        params.put("AppInfo", AppInfoUtils.getJsonString(VHDataUploadService.this, "0.0", "0.0"));

        String url = Config.getBaseURL(VHDataUploadService.this, Prefix_Index, mSPreferences);
        return talrilorApiCallback.callLogin(url, params);
    }

    // Returns true only when the reply JSON has success true. A missing key or an empty body
    // returns false silently, and a parse error is logged and returns false. Optional fields fall
    // back to false, 0 and an empty token. On success it persists the session, publishes the
    // shared credentials and records the server name and URL.
    private synchronized boolean setLoginResponse(HttpModel httpModel) {
        try {
            String response = httpModel.getResponse();

            if (!TextUtils.isEmpty(response)) {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("success")) {
                    boolean isSuccess = jsonObject.optBoolean("success");
                    if (isSuccess) {
                        // Clears any earlier stop request so the canStop checks in onHandleIntent
                        // let the uploads run.
                        mSPreferences.setIsStop(VHDataUploadService.this, false);
                        boolean hasConfigurationModule = false;
                        try {
                            if (jsonObject.has("HasConfigurationModule")) {
                                hasConfigurationModule = jsonObject.optBoolean("HasConfigurationModule");
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        int userId = 0;
                        try {
                            if (jsonObject.has("userId")) {
                                userId = jsonObject.optInt("userId");
                            }
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }

                        String bdToken = "";
                        try {
                            if (jsonObject.has("bdToken")) {
                                bdToken = jsonObject.optString("bdToken");
                            }
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                        mSPreferences.setUserId(VHDataUploadService.this, userId);
                        mSPreferences.setFactorySetupModuleAccess(VHDataUploadService.this, hasConfigurationModule);
                        // The factory-setup, provision and diagnostics access flags all take the
                        // same HasConfigurationModule value.
                        mSPreferences.setProvisionDeviceModuleAccess(VHDataUploadService.this, hasConfigurationModule);
                        mSPreferences.setDeviceDiagnosticsModuleAccess(VHDataUploadService.this, hasConfigurationModule);
                        mSPreferences.setLastLogin(VHDataUploadService.this);
                        mSPreferences.setBdToken(VHDataUploadService.this, bdToken);

                        // Replaces the shared credentials in Common with the ones used for this
                        // login and the token just received.
                        Common.harborCredentials = new HarborCredentials(
                                UserName,
                                Password,
                                bdToken,
                                Prefix_Index);

                        if (jsonObject.has("isLimitLocation")) {
                            boolean isLimitLocation = jsonObject.optBoolean("isLimitLocation");
                            mSPreferences.setIsLimitLocation(VHDataUploadService.this, isLimitLocation);
                        }
                        SqLiteSmartDeviceTypeConfigModel sqLiteSmartDeviceTypeConfigModel = new SqLiteSmartDeviceTypeConfigModel();
                        // The device-type config table is cleared after every successful login.
                        sqLiteSmartDeviceTypeConfigModel.delete(VHDataUploadService.this);

                        // Empty names and passwords are not written, so the stored values from an
                        // earlier login are kept.
                        if (!TextUtils.isEmpty(UserName)) {
                            mSPreferences.setUserName(VHDataUploadService.this, UserName);
                        }

                        if (!TextUtils.isEmpty(Password)) {
                            mSPreferences.setPassword(VHDataUploadService.this, Password);
                        }
                        mSPreferences.setPrefix_Index(VHDataUploadService.this, Prefix_Index);
                        List<ServerInfoModel> serverInfoModelList = ServerConfig.getOfflineList(VHDataUploadService.this, mSPreferences);
                        // The first entry whose id equals the prefix index supplies the name and
                        // URL; with no match the stored server name and URL stay as they were.
                        for (ServerInfoModel serverInfoModel : serverInfoModelList) {
                            if (serverInfoModel.getId() == Prefix_Index) {
                                mSPreferences.setServerName(VHDataUploadService.this, "" + serverInfoModel.getName());
                                mSPreferences.setServerURL(VHDataUploadService.this, "" + serverInfoModel.getUrl());
                                break;
                            }
                        }
                        showProgressMessage(getStringRes(R.string.login_success));
                        return true;
                    } else {
                        // success false shows the connectivity alert here, and the method then
                        // falls through to return false.
                        if (showProgressDialog) {
                            dismissProgress();
                            Common.showAlertDialog(LoginActivity.loginActivity, getStringRes(R.string.server_connectivity_issue), null);
                        }
                    }
                }
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
        return false;
    }

    // Body layout: hub MAC bytes, instruction byte 1, then the stored record bytes. Example: a
    // 6-byte MAC and a 20-byte record give a 28-byte body. Returns null when the index is past the
    // list end or writing fails, and leaves sqLiteDeviceData set to the record it built.
    private synchronized HttpModel getUploadDevicesDataResponse() {
        // Shows the index before it is raised, so the first of 3 records reads 0/3.
        showProgressMessage("Request for Device Data " + uploadDeviceDataIndex + "/" + sqLiteDeviceDataList.size());
        ByteArrayOutputStream ms = new ByteArrayOutputStream();
        try {
            ms.write(hubMacAddressHex);
            if (sqLiteDeviceDataList.size() > 0 && uploadDeviceDataIndex < sqLiteDeviceDataList.size()) {
                // The URL uses the prefix index stored in preferences, which matches the
                // Prefix_Index field once a login in this run has succeeded.
                String url = Config.getBaseURL(context, mSPreferences.getPrefix_Index(context), mSPreferences) + "Controllers/DataUploader.ashx?";
                Map<String, String> params = new HashMap<>();
                params.put("bdToken", mSPreferences.getBdToken(context));
                params.put("userName", Utils.getURLEncode(mSPreferences.getUserName(context)));
                MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("application/octet-stream");
                // Stored in the field so the response handler knows which record to delete.
                sqLiteDeviceData = sqLiteDeviceDataList.get(uploadDeviceDataIndex);
                showProgressMessage("Uploading Data ID :" + sqLiteDeviceData.getId() + " MacAddress : " + sqLiteDeviceData.getMacAddress());
                // ByteArrayOutputStream.write(int) writes only the low 8 bits, so this adds one
                // byte.
                ms.write(1);
                ms.write(sqLiteDeviceData.getData());
                RequestBody requestBody = RequestBody.create(MEDIA_TYPE_MARKDOWN, ms.toByteArray());
                return talrilorApiCallback.dataUpload(url, params, requestBody);
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
        return null;
    }

    // Returns true on status 200. On a non-200 reply it retries only when the network is up and
    // the reply carries an exception, and it also retries when handling the reply throws; other
    // failures return false. Each retry rebuilds the request for the current index, so the same
    // record is sent again.
    private synchronized boolean setUploadDevicesDataResponse(HttpModel httpModel) {
        // Checked on every attempt, including retries, so a stop request is the only
        // thing that ends retries while the network stays up.
        while (!canStop()) {
            try {
                if (httpModel != null && httpModel.getStatusCode() == 200) {
                    if (sqLiteDeviceData != null) {
                        showProgressMessage("Successfully Uploaded Device Data : " + sqLiteDeviceData.getMacAddress());

                        //Delete Record
                        if (httpModel.getException() == null) {
                            // A 200 reply that still carries an exception counts as success, but
                            // the record is kept for a later run.
                            sqLiteDeviceData.delete(VHDataUploadService.this);
                        }
                    }
                    return true;
                }
            } catch (Exception e) {
                MyBugfender.Log.e(TAG, e);
                httpModel = getUploadDevicesDataResponse();
                continue;
            }
            // Example: a reply with an exception while the network is up loops back with a fresh
            // request, while the same reply with no network returns false at once.
            if (httpModel != null && Utils.isNetworkAvailable(VHDataUploadService.this) && httpModel.getException() != null) {
                httpModel = getUploadDevicesDataResponse();
                continue;
            }
            return false;
        }
        // Reached when a stop is requested before an attempt; the caller treats it as a failed
        // upload.
        return false;
    }

    // Body layout: hub MAC, instruction 12, app version, two zero coordinates, user name, phone
    // model, Android release, one battery byte and one charging byte. When models exist, marker 30
    // follows with one entry per model. Returns null if any write fails, so no request is sent.
    private synchronized HttpModel getUploadPingDataResponse() {
        showProgressMessage(getStringRes(R.string.request_ping_data));
        ByteArrayOutputStream ms = new ByteArrayOutputStream();
        try {
            ms.write(hubMacAddressHex);
            String modelName = Build.MODEL;
            // Holds the Android release string; the app version written below comes from the
            // version field.
            String appVersion = Build.VERSION.RELEASE;
            String userName = mSPreferences.getUserName(VHDataUploadService.this);
            ms.write(12); // Write Instruction
            BinaryReader.writeString(ms, version); // Write App Version
            BinaryReader.writeDouble(ms, 0.0d); // Write Latitude
            BinaryReader.writeDouble(ms, 0.0d); // Write Longitude
            BinaryReader.writeString(ms, userName); // Write Username
            BinaryReader.writeString(ms, modelName); // Write Phone Model
            BinaryReader.writeString(ms, appVersion); //Write Android Version
            // Each of these values is written as a single byte holding the low 8 bits.
            ms.write(Common.getBatteryLevel(VHDataUploadService.this)); //Write Battery Level
            ms.write(Common.isChargerConnected(VHDataUploadService.this)); //Write is charging

            if (sqLiteSmartDevicePingModelList.size() > 0) {
                ms.write(30); //Smart Device Ping Data
                for (SqLiteSmartDevicePingModel sqLiteSmartDevicePingModel : sqLiteSmartDevicePingModelList) {
                    ms.write(Utils.hexToBytes(sqLiteSmartDevicePingModel.getDeviceMacAddress()));//Mac Address
                    // The byte cast keeps the low 8 bits, so an RSSI of -70 is sent as 0xBA.
                    ms.write((byte) sqLiteSmartDevicePingModel.getRSSI());//RSSI
                    ms.write((byte) sqLiteSmartDevicePingModel.getAdvertisementInfo()); //AdvertisementInfo
                    BinaryReader.writeUInt32(ms, sqLiteSmartDevicePingModel.getLastSeen());//LastSeen
                    BinaryReader.writeUInt32(ms, sqLiteSmartDevicePingModel.getFirstSeen());//FirstSeen
                    BinaryReader.writeDouble(ms, sqLiteSmartDevicePingModel.getLatitude());//Latitude
                    BinaryReader.writeDouble(ms, sqLiteSmartDevicePingModel.getLongitude());//Longitude
                    BinaryReader.writeDouble(ms, sqLiteSmartDevicePingModel.getFirmwareVersion());//Firmware Version
                    // Each entry ends with a connected byte that is always 0.
                    ms.write(0);//Connected
                }
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
            return null;
        }

        // Upload Byte Array to our server
        String url = Config.getBaseURL(context, mSPreferences.getPrefix_Index(context), mSPreferences) + "Controllers/DataUploader.ashx?";
        Map<String, String> params = new HashMap<>();
        // Only the ping upload sends this flag; the device and location uploads use the same
        // endpoint without it.
        params.put("isOptimizedRemoteCommand", "true");
        params.put("bdToken", mSPreferences.getBdToken(context));
        params.put("userName", Utils.getURLEncode(mSPreferences.getUserName(context)));
        MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("application/octet-stream");
        RequestBody requestBody = RequestBody.create(MEDIA_TYPE_MARKDOWN, ms.toByteArray());
        HttpModel httpModel = talrilorApiCallback.dataUpload(url, params, requestBody);
        return httpModel;
    }

    // Same success, retry and stop rules as the device-data handler. A retry re-encodes the whole
    // ping list, and a 200 reply with no exception deletes every model loaded for this stage.
    private synchronized boolean setUploadPingDataResponse(HttpModel httpModel) {
        while (!canStop()) {
            try {
                if (httpModel != null && httpModel.getStatusCode() == 200) {
                    showProgressMessage(getStringRes(R.string.ping_upload_success));
                    //Delete Smart Device Ping Model
                    if (httpModel.getException() == null) {
                        for (SqLiteSmartDevicePingModel sqLiteSmartDevicePingModel : sqLiteSmartDevicePingModelList) {
                            sqLiteSmartDevicePingModel.delete(VHDataUploadService.this);
                        }
                    }
                    return true;
                }
            } catch (Exception e) {
                MyBugfender.Log.e(TAG, e);
                httpModel = getUploadPingDataResponse();
                continue;
            }
            if (httpModel != null && Utils.isNetworkAvailable(VHDataUploadService.this) && httpModel.getException() != null) {
                httpModel = getUploadPingDataResponse();
                continue;
            }
            return false;
        }
        return false;
    }


    // Body layout: hub MAC, instruction 17, then each stored location's bytes back to back. A
    // write error is logged and the bytes written so far are still sent, unlike the ping builder,
    // which returns null.
    private synchronized HttpModel getUploadUserLocationDataResponse() {
        showProgressMessage(getStringRes(R.string.request_location_data));
        ByteArrayOutputStream ms = new ByteArrayOutputStream();
        try {
            ms.write(hubMacAddressHex);
            if (sqLiteUserGpsLocationList.size() > 0) {
                ms.write(17); // Upload User GPS-Location Model
                for (UserGpsLocation userGpsLocation : sqLiteUserGpsLocationList) {
                    ms.write(userGpsLocation.getData());
                }
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }

        // Upload Byte Array to our server
        String url = Config.getBaseURL(context, mSPreferences.getPrefix_Index(context), mSPreferences) + "Controllers/DataUploader.ashx?";
        Map<String, String> params = new HashMap<>();
        params.put("bdToken", mSPreferences.getBdToken(context));
        params.put("userName", Utils.getURLEncode(mSPreferences.getUserName(context)));
        MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("application/octet-stream");
        RequestBody requestBody = RequestBody.create(MEDIA_TYPE_MARKDOWN, ms.toByteArray());
        HttpModel httpModel = talrilorApiCallback.dataUpload(url, params, requestBody);
        return httpModel;
    }

    // Same success, retry and stop rules as the device-data handler. A retry re-encodes the whole
    // location list, and a 200 reply with no exception deletes every record loaded for this stage.
    private synchronized boolean setUploadUserLocationDataResponse(HttpModel httpModel) {
        while (!canStop()) {
            try {
                if (httpModel != null && httpModel.getStatusCode() == 200) {
                    showProgressMessage(getStringRes(R.string.location_upload_success));

                    //Delete UserGpsLocation Model
                    if (httpModel.getException() == null) {
                        for (UserGpsLocation userGpsLocation : sqLiteUserGpsLocationList) {
                            userGpsLocation.delete(VHDataUploadService.this);
                        }
                    }
                    return true;
                }
            } catch (Exception e) {
                MyBugfender.Log.e(TAG, e);
                httpModel = getUploadUserLocationDataResponse();
                continue;
            }
            if (httpModel != null && Utils.isNetworkAvailable(VHDataUploadService.this) && httpModel.getException() != null) {
                httpModel = getUploadUserLocationDataResponse();
                continue;
            }
            return false;
        }
        return false;
    }

    // Resolves through the context field, so it can only be called after onHandleIntent has
    // assigned it.
    private String getStringRes(int resId) {
        return context.getResources().getString(resId);
    }
}
