/*
 * Runs a one-shot sync on the IntentService worker thread. In order, it can wipe cached device
 * tables, log in, download the unassigned-device list and the whitelist page by page into SQLite,
 * and start a second service for device types. onHandleIntent drives these stages in a fixed
 * order. The get… helpers build POST parameters from the credentials, prefix index and page
 * counters set at the start of the run, and the set… helpers parse one response page and write it
 * inside a transaction. Between stages, canStop checks a flag set by onDestroy and a stop flag
 * kept in the secure preferences. A partial wake lock is held from each intent until destruction,
 * and dialogs on the login screen are touched only when the intent asks for a progress dialog.
 */
package com.talrilor.services;

import android.app.IntentService;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zendeto.androidlelibrary.Config;
import com.zendeto.androidlelibrary.Utils;
import com.zendeto.androidlelibrary.model.SqLiteSmartDeviceTypeModel;
import com.zendeto.androidlelibrary.model.SqLiteUnassignedDeviceModel;
import com.zendeto.androidlelibrary.model.SqLiteWhiteListDeviceModel;
import com.zendeto.androidlelibrary.sqlite.SQLiteHelper;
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

import com.talrilor.enums.PasswordType;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds all run state in instance fields. IntentService delivers intents one at a time to a single
 * worker thread, so a run never overlaps another run in this instance. UI work is always posted to
 * the login activity's thread.
 */
public class BackgroundService extends IntentService {

    private static final String TAG = "BackgroundService";
    private static final String WAKELOCK_TAG = TAG + ":WakeLockTag";

    /**
     * Intent extra keys read by onHandleIntent. Each boolean stage switch defaults to false, so a
     * caller must enable every stage it wants. The user name, password and prefix keys are also
     * reused when the second service is started.
     */
    public static final String EXTRA_USERNAME = "extra_UserName";
    public static final String EXTRA_PASSWORD = "extra_Password";
    public static final String EXTRA_PREFIX_INDEX = "extra_Prefix_Index";
    public static final String EXTRA_SMART_DEVICE_TYPE_ENABLE = "extra_SmartDeviceType_Enable";
    public static final String EXTRA_UNASSIGNED_DEVICES_ENABLE = "extra_UnassignedDevices_Enable";
    public static final String EXTRA_RELEASE_DATA_ENABLE = "extra_ReleaseData_Enable";
    public static final String EXTRA_WHITELIST_ENABLE = "extra_WhiteList_Enable";
    public static final String EXTRA_LOGIN_ENABLE = "extra_Login_Enable";
    public static final String EXTRA_SHOW_PROGRESS_DIALOG_ENABLE = "extra_ShowProgressDialog_Enable";

    /**
     * Set to this service at the top of onHandleIntent. getStringRes and the preference calls
     * depend on it, so it is null until the first intent is handled.
     */
    private Context context;
    /**
     * Credentials taken from the latest intent. They are sent in the login and list requests and
     * written to preferences by setLoginResponse and loginSuccess. A missing extra leaves them
     * null.
     */
    private String UserName = null, Password = null;
    /**
     * Selects the base URL through Config.getBaseURL, and in loginSuccess the server entry whose
     * id matches it. It defaults to 0 when the extra is absent.
     */
    private int Prefix_Index = 0;
    /**
     * showProgressDialog gates every dialog, alert and page change, so a run without it is silent.
     * stopService becomes true in onDestroy and makes canStop report true from then on.
     */
    private boolean showProgressDialog = false, stopService = false;
    private SPreferences sPreferences = null;
    /**
     * Created in onCreate and acquired per intent. It is released only in onDestroy.
     */
    private PowerManager.WakeLock wakeLock = null;
    /**
     * Created, updated and dismissed only inside runOnUiThread blocks, but the field itself is
     * shared between the worker and UI threads.
     */
    private ProgressDialog progressDialog = null;
    private TalrilorApiCallbackImpl talrilorApiCallback;
    /**
     * Page numbers are 1-based and sent as PageNumber. Counts stay 0 until a first-page response
     * supplies pageCount, and the progress text checks for 0 to choose between its two formats.
     */
    private int WhiteListDevicesPageNumber = 1, WhiteListDevicesPageCount = 0;
    private int unassignedDevicesPageNumber = 1, unassignedDevicesPageCount = 0;

    /**
     * The class name becomes the worker thread's name. With redelivery off, an intent is not sent
     * again if the process is killed during a run.
     */
    public BackgroundService() {
        super(BackgroundService.class.getName());
        setIntentRedelivery(false);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        stopService = false;
        Log.d(TAG, "BackgroundService onCreate!");
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, WAKELOCK_TAG);
        wakeLock.setReferenceCounted(false);
    }

    /**
     * Posts dialog creation to the login activity's UI thread. The activity check is repeated
     * inside the lambda because the activity may finish between posting and running. The dialog is
     * neither cancelable nor closed by an outside touch, so only dismissProgress or loginSuccess
     * closes it. Any exception is printed and dropped.
     */
    private void showProgress() {
        try {
            if (LoginActivity.loginActivity != null && !LoginActivity.loginActivity.isFinishing()) {
                LoginActivity.loginActivity.runOnUiThread(() -> {
                    try {
                        if (LoginActivity.loginActivity != null && !LoginActivity.loginActivity.isFinishing()) {
                            progressDialog = new ProgressDialog(LoginActivity.loginActivity);
                            progressDialog.setMessage("Please Wait...");
                            progressDialog.setIndeterminate(true);
                            progressDialog.setCancelable(false);
                            progressDialog.setCanceledOnTouchOutside(false);
                            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            progressDialog.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the stages in order: data release, login, unassigned devices, whitelist, device-type
     * hand-off, then loginSuccess. Each stage runs only if its extra is true. After login, after
     * each download and at the end, canStop can end the run. Every failure path dismisses the
     * dialog when one is shown, may show an alert, calls stopSelf and returns. Exceptions that
     * escape the stages land in the outer catch.
     */
    @Override
    protected void onHandleIntent(Intent intentGet) {

        Log.d(TAG, "BackgroundService Started!");

        try {

            // Acquired on every intent, before any network or database work, so the device stays
            // awake for the whole run.
            if (wakeLock != null) {
                wakeLock.acquire();
                Log.d(TAG, "BackgroundService wakeLock.acquire!");
            }

            context = BackgroundService.this;

            if (intentGet != null) {

                // Read first so the dialog appears before the login request is sent.
                showProgressDialog = intentGet.getBooleanExtra(EXTRA_SHOW_PROGRESS_DIALOG_ENABLE, false);
                if (showProgressDialog) {
                    showProgress();
                }

                // getStringExtra returns null for a missing key, and getIntExtra falls back to
                // prefix 0.
                try {
                    UserName = intentGet.getStringExtra(EXTRA_USERNAME);
                    Password = intentGet.getStringExtra(EXTRA_PASSWORD);
                    Prefix_Index = intentGet.getIntExtra(EXTRA_PREFIX_INDEX, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // sPreferences and talrilorApiCallback are set only when an intent arrives.
                // canStop() and every request helper rely on them.
                sPreferences = ((SPreferences) TalrilorApplication.get().getSecurePreferences());
                talrilorApiCallback = new TalrilorApiCallbackImpl(Config.getBaseURL(BackgroundService.this, Prefix_Index, sPreferences));

                // Clears the session-expired flag and empties the device-type and whitelist
                // tables. It also resets the whitelist page number so that download starts again
                // from page 1.
                if (intentGet.getBooleanExtra(EXTRA_RELEASE_DATA_ENABLE, false)) {
                    sPreferences.setIsSessionExpired(context, false);
                    WhiteListDevicesPageNumber = 1;
                    SQLiteDatabase database = SQLiteHelper.getWritableDatabaseInstance(BackgroundService.this);
                    database.execSQL("DELETE FROM SmartDeviceType");
                    database.execSQL("DELETE FROM WhiteListDevice");

                    Log.e(TAG, "onHandleIntent: WhiteList Count => " + new SqLiteWhiteListDeviceModel().count(getApplicationContext()));

                    // Compares the stored user name and prefix with the intent's. On a mismatch,
                    // clearing lastSentOn makes the next unassigned request omit that parameter,
                    // and the previous user's unassigned rows are deleted. Those rows are kept
                    // when the same user logs in again.
                    if (!sPreferences.getUserName(context).equals(UserName) || Prefix_Index != sPreferences.getPrefix_Index(context)) {
                        Log.d(TAG, "Login User Change Detected");
                        sPreferences.setLastSentOn(context, "");
                        database.execSQL("DELETE FROM UnassignedDevice");
                    }
                }

                if (intentGet.getBooleanExtra(EXTRA_LOGIN_ENABLE, false)) {
                    HttpModel httpModel = getLoginResponse();
                    // Only status 200 is parsed. setLoginResponse returns false on a missing
                    // success key, success=false or a parse error, and it shows its own alert for
                    // the last two cases when a dialog is shown.
                    if (httpModel.getStatusCode() == 200) {
                        if (!setLoginResponse(httpModel)) {
                            if (showProgressDialog) {
                                dismissProgress();
                            }
                            stopSelf();
                            return;
                        }
                    } else {
                        if (showProgressDialog) {
                            dismissProgress();
                            // With a dialog shown, a 401 status reports an invalid user and any
                            // other non-200 status reports a connectivity problem. Without a
                            // dialog, the run just stops.
                            if (httpModel.getStatusCode() == 401) {
                                Common.showAlertDialog(LoginActivity.loginActivity, getStringRes(R.string.invalid_user), null, false);
                            } else {
                                Common.showAlertDialog(LoginActivity.loginActivity, getStringRes(R.string.server_connectivity_issue), null, false);
                            }
                        }
                        stopSelf();
                        return;
                    }
                }


                // A successful login has just cleared the preference stop flag, so at this point a
                // stop comes from a new stop request or from onDestroy.
                if (canStop()) {
                    if (showProgressDialog) {
                        dismissProgress();
                    }
                    stopSelf();
                    return;
                }

                // The page number is reset so this stage starts at page 1 on every run. If the
                // first response is empty or has no pageCount key, the stage is skipped without an
                // error and the run goes on to the whitelist.
                if (intentGet.getBooleanExtra(EXTRA_UNASSIGNED_DEVICES_ENABLE, false)) {
                    unassignedDevicesPageNumber = 1;
                    HttpModel httpModel = getUnassignedDevicesResponse();
                    if (httpModel != null && !TextUtils.isEmpty(httpModel.getResponse())) {
                        JSONObject responseJson = new JSONObject(httpModel.getResponse());
                        if (responseJson.has("pageCount")) {
                            if (unassignedDevicesPageNumber == 1) {
                                unassignedDevicesPageCount = responseJson.optInt("pageCount");
                            }
                            if (setUnassignedDevicesResponse(httpModel)) {
                                // Further requests run while the page number is within the count
                                // taken from the first response. The loop runs only when that
                                // count is above 1. Any page that fails to store aborts the whole
                                // run.
                                while (unassignedDevicesPageNumber <= unassignedDevicesPageCount && unassignedDevicesPageCount > 1) {
                                    httpModel = getUnassignedDevicesResponse();
                                    if (!setUnassignedDevicesResponse(httpModel)) {
                                        if (showProgressDialog) {
                                            dismissProgress();
                                            Common.showAlertDialog(LoginActivity.loginActivity, getStringRes(R.string.error_unassigned_device), null, false);
                                        }
                                        stopSelf();
                                        return;
                                    }
                                    unassignedDevicesPageNumber++;
                                }
                                Log.e(TAG, "onHandleIntent: while");
                            } else {
                                if (showProgressDialog) {
                                    dismissProgress();
                                    Common.showAlertDialog(LoginActivity.loginActivity, getStringRes(R.string.error_unassigned_device), null, false);
                                }
                                stopSelf();
                                return;
                            }
                        }
                    }
                }

                if (canStop()) {
                    if (showProgressDialog) {
                        dismissProgress();
                    }
                    Log.e(TAG, "onHandleIntent: canStop() after Unassigned download");
                    stopSelf();
                    return;
                }

                // Follows the same pattern as the unassigned stage. An empty first response or one
                // without pageCount skips the stage quietly, while a page that fails to store ends
                // the run with a whitelist error.
                if (intentGet.getBooleanExtra(EXTRA_WHITELIST_ENABLE, false)) {
                    HttpModel httpModel = getWhiteListDevicesResponse();
                    if (httpModel != null && !TextUtils.isEmpty(httpModel.getResponse())) {
                        JSONObject responseJson = new JSONObject(httpModel.getResponse());
                        if (responseJson.has("pageCount")) {
                            if (WhiteListDevicesPageNumber == 1) {
                                WhiteListDevicesPageCount = responseJson.optInt("pageCount");
                            }
                            if (setWhiteListDevicesResponse(httpModel)) {
                                while (WhiteListDevicesPageNumber <= WhiteListDevicesPageCount && WhiteListDevicesPageCount > 1) {
                                    httpModel = getWhiteListDevicesResponse();
                                    if (!setWhiteListDevicesResponse(httpModel)) {
                                        if (showProgressDialog) {
                                            dismissProgress();
                                            Common.showAlertDialog(LoginActivity.loginActivity, getStringRes(R.string.error_whitelist_device), null, false);
                                        }
                                        stopSelf();
                                        return;
                                    }
                                    WhiteListDevicesPageNumber++;
                                }
                            } else {
                                if (showProgressDialog) {
                                    dismissProgress();
                                    Common.showAlertDialog(LoginActivity.loginActivity, getStringRes(R.string.error_whitelist_device), null, false);
                                }
                                stopSelf();
                                return;
                            }
                        }
                    }
                }

                if (canStop()) {
                    if (showProgressDialog) {
                        dismissProgress();
                    }
                    stopSelf();
                    return;
                }

                // Starts a separate service with the user name, an empty password and the prefix
                // index, then moves on without waiting for it to finish.
                if (intentGet.getBooleanExtra(EXTRA_SMART_DEVICE_TYPE_ENABLE, false)) {
                    Intent serviceIntent = new Intent(Intent.ACTION_SYNC, null,
                            context.getApplicationContext(), SmartDeviceTypeBackgroundService.class);
                    serviceIntent.putExtra(EXTRA_USERNAME, UserName);
                    serviceIntent.putExtra(EXTRA_PASSWORD, "");
                    serviceIntent.putExtra(EXTRA_PREFIX_INDEX, Prefix_Index);
                    serviceIntent.putExtra(EXTRA_SMART_DEVICE_TYPE_ENABLE, true);
                    context.startService(serviceIntent);
                }

                // loginSuccess does its work only when a dialog is shown. canStop is still checked
                // afterwards so that an onDestroy or stop flag is honoured.
                loginSuccess();
                if (canStop()) {
                    if (showProgressDialog) {
                        dismissProgress();
                    }
                    stopSelf();
                    return;
                }
            }

        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
            if (showProgressDialog) {
                dismissProgress();
                Common.showAlertDialog(LoginActivity.loginActivity, getStringRes(R.string.server_connectivity_issue), null, false);
            }
        }
    }

    /**
     * True after onDestroy or while the preference stop flag is set. It reads sPreferences, which
     * is assigned only when an intent is handled, and every call comes after that assignment.
     */
    private boolean canStop() {
        return stopService || sPreferences.getIsStop(BackgroundService.this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "BackgroundService onDestroy!");
        try {
            if (wakeLock != null) {
                wakeLock.release();
                Log.d(TAG, "BackgroundService wakeLock.release()!");
            }
        } catch (Throwable th) {
        }
        stopService = true;
        dismissProgress();
    }

    /**
     * Does nothing for an empty message, when no dialog was requested, or when the activity is
     * gone or finishing. On the UI thread, it changes the text only while the dialog is showing,
     * so it never creates a dialog itself.
     */
    private void showProgressMessage(final String Message) {
        if (!TextUtils.isEmpty(Message) && LoginActivity.loginActivity != null && showProgressDialog && !LoginActivity.loginActivity.isFinishing()) {
            LoginActivity.loginActivity.runOnUiThread(() -> {
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        Log.d(TAG, "" + Message);
                        progressDialog.setMessage(Message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * Checks the same conditions as showProgressMessage, then dismisses the dialog on the UI
     * thread only if it is showing, so calling it twice does no harm.
     */
    private void dismissProgress() {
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


    /**
     * Builds the login form from the intent's credentials, the gateway MAC from Utils and app
     * information from AppInfoUtils. The base URL is derived again from Prefix_Index, the same way
     * the callback was built.
     */
    private synchronized HttpModel getLoginResponse() {
        showProgressMessage(getStringRes(R.string.request_login));
        Map<String, String> mapPostParam = new HashMap<>();
        mapPostParam.put("bdId", UserName);
        mapPostParam.put("password", Password);
        mapPostParam.put("gwMAC", Utils.getWIFIMacAddress(context, sPreferences));
        mapPostParam.put("gwRegFlag", "false");
        mapPostParam.put("limit", "1");
        mapPostParam.put("AppInfo", AppInfoUtils.getJsonString(BackgroundService.this, "0.0", "0.0"));
        return talrilorApiCallback.callLogin(Config.getBaseURL(BackgroundService.this, Prefix_Index, sPreferences), mapPostParam);
    }

    /**
     * Succeeds only when the body parses and success is true. Then it clears the stop flag and
     * stores the user id, token, prefix, role and credentials in preferences. It returns false,
     * without an alert, for an empty body or a body with no success key.
     */
    private synchronized boolean setLoginResponse(HttpModel httpModel) {
        try {
            if (!TextUtils.isEmpty(httpModel.getResponse())) {
                JSONObject json = new JSONObject(httpModel.getResponse());
                if (json.has("success")) {
                    if (json.optBoolean("success")) {

                        // Cleared first so that a stop flag left by an earlier run cannot end this
                        // run at the canStop check right after login.
                        sPreferences.setIsStop(context, false);
                        int _UserId = 0;
                        String _BdToken = "";
                        if (json.has("userId")) {
                            // Missing keys leave the user id at 0 and the token at "". The token
                            // is still stored and is later sent as bdToken by the list requests.
                            _UserId = json.optInt("userId");
                        }
                        if (json.has("bdToken")) {
                            _BdToken = json.optString("bdToken");
                        }
                        sPreferences.setPrefix_Index(context, Prefix_Index);
                        sPreferences.setUserId(context, _UserId);
                        sPreferences.setLastLogin(context);
                        sPreferences.setBdToken(context, _BdToken);
                        sPreferences.setUserName(context, UserName);
                        sPreferences.setPassword(context, Password);
                        sPreferences.setIsLogout(context, false);
                        // optString returns "" when roleName is missing, so the technician flag is
                        // true only for a role such as "technician" or "Technician", since the
                        // match ignores case.
                        sPreferences.setIsTechnician(context, json.optString("roleName").equalsIgnoreCase("Technician"));
                        sPreferences.setRoleName(context, json.optString("roleName"));
                        if (json.has("isLimitLocation")) {
                            sPreferences.setIsLimitLocation(context, json.optBoolean("isLimitLocation"));
                        }

                        showProgressMessage(getStringRes(R.string.login_success));
                        return true;
                    } else {
                        // When the server reports success=false, its message is shown if present
                        // and non-empty, and otherwise the generic login error is shown. This
                        // alert appears only when a dialog is in use, and the method then returns
                        // false.
                        if (showProgressDialog) {
                            dismissProgress();
                            String msg = null;
                            if (json.has("message")) {
                                msg = json.optString("message");
                            }

                            if (TextUtils.isEmpty(msg)) {
                                Common.showAlertDialog(LoginActivity.loginActivity, getStringRes(R.string.login_error), null, false);
                            } else {
                                Common.showAlertDialog(LoginActivity.loginActivity, msg, null, false);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
            if (showProgressDialog) {
                dismissProgress();
                Common.showAlertDialog(LoginActivity.loginActivity, getStringRes(R.string.login_error), null, false);
            }
        }
        return false;
    }


    /**
     * Before the page count is known, the text reads "<label> : 1". Once the count is known, it
     * reads "<label> 2/5". The request carries the stored token, the user name, the gateway MAC
     * and the current page number.
     */
    private synchronized HttpModel getWhiteListDevicesResponse() {
        if (WhiteListDevicesPageCount == 0)
            showProgressMessage(getStringRes(R.string.whitelist_download_page)+" : "+WhiteListDevicesPageNumber);
        else
            showProgressMessage(getStringRes(R.string.whitelist_download_page)+" "+WhiteListDevicesPageNumber + "/" + WhiteListDevicesPageCount);
        Map<String, String> mapPostParam = new HashMap<>();
        mapPostParam.put("bdToken", sPreferences.getBdToken(BackgroundService.this));
        mapPostParam.put("userName", UserName);
        mapPostParam.put("gwMAC", Utils.getWIFIMacAddress(BackgroundService.this, sPreferences));
        mapPostParam.put("PageNumber", Integer.toString(WhiteListDevicesPageNumber));
        String baseURL = Config.getBaseURL(BackgroundService.this, Prefix_Index, sPreferences);
        return talrilorApiCallback.callWhileListDevices(baseURL, mapPostParam);
    }

    /**
     * Returns false at once on a stop request, so the download loop aborts before any parsing.
     */
    private synchronized boolean setWhiteListDevicesResponse(HttpModel httpModel) {
        SQLiteDatabase database;
        if (canStop()) {
            return false;
        }

        try {
            if (httpModel == null || TextUtils.isEmpty(httpModel.getResponse())) {
                // An empty response counts as success only through a retry. The retry needs an
                // exception on the model and an available network, and it requests the same page
                // again and stores that result. A null model, or an empty body with no exception,
                // returns false.
                return httpModel != null && Utils.isNetworkAvailable(context) && httpModel.getException() != null && setWhiteListDevicesResponse(getWhiteListDevicesResponse());

            }

            JSONObject json = new JSONObject(httpModel.getResponse());

            // pageCount is taken only from page 1. Later pages cannot change the count that the
            // loop compares against.
            if (json.has("pageCount") && WhiteListDevicesPageNumber == 1) {
                WhiteListDevicesPageCount = json.optInt("pageCount");
            }

            SqLiteWhiteListDeviceModel sqLiteWhiteListDeviceModel = new SqLiteWhiteListDeviceModel();
            // Deletes every local whitelist row before page 1 is stored, so entries the server no
            // longer lists are dropped. This happens before the pageCount check, so a zero-page
            // answer leaves the table empty.
            if (WhiteListDevicesPageNumber == 1 && httpModel.getException() == null) {
                sqLiteWhiteListDeviceModel.delete(BackgroundService.this);
            }

            // A pageCount of 0 or below means there is nothing to store, and the page is still
            // treated as a success.
            if (WhiteListDevicesPageCount <= 0) {
                return true;
            }

            showProgressMessage(getStringRes(R.string.whitelist_download_page_success) + " " + WhiteListDevicesPageNumber + "/" + WhiteListDevicesPageCount);

            if (json.has("whitelist")) {
                if (!json.isNull("whitelist")) {
                    JSONArray deviceArray = json.optJSONArray("whitelist");
                    List<String> mColumns = new ArrayList<>();

                    database = SQLiteHelper.getWritableDatabaseInstance(BackgroundService.this);
                    try {
                        database.beginTransaction();

                        // The statement is compiled once and reused for every row in one
                        // transaction. INSERT OR REPLACE lets a row that clashes with an existing
                        // key overwrite it, so re-sending a device does not fail the page.
                        SQLiteStatement insertStatement = database.compileStatement("INSERT OR REPLACE into WhiteListDevice (SmartDeviceId,SmartDeviceTypeId,SerialNumber,MacAddress,IBeaconUuid,IBeaconMajor,IBeaconMinor,EddystoneUid,EddystoneNameSpace,EddystoneURL,PrimarySASToken,SecondarySASToken,PasswordFlag,DefaultPassword,PasswordGroup1,PasswordGroup2,PasswordGroup3,PasswordGroup4,PasswordGroup5,CoolerId,LastRecordEventTime,ShippingId,AccessToken) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);");

                        for (int k = 0; k < deviceArray.length(); k++) {
                            JSONArray subArray = deviceArray.optJSONArray(k);
                            // Row 0 holds column names, which are collected but not used for
                            // lookup. Later rows are read by fixed position, so the server's
                            // column order must match indexes 0 to 20.
                            if (k == 0) {
                                // first row holds the column names
                                for (int l = 0; l < subArray.length(); l++) {
                                    mColumns.add(subArray.optString(l, ""));
                                }
                            } else {
                                // optInt gives 0 and optString gives the stated default for a
                                // missing or null position. A row without index 12 therefore
                                // stores the default password group from PasswordType.
                                int SmartDeviceId = subArray.optInt(0);
                                int SmartDeviceTypeId = subArray.optInt(1);
                                String SerialNumber = subArray.optString(2, "");
                                String MacAddress = subArray.optString(3, "");
                                String IBeaconUuid = subArray.optString(4, "");
                                int IBeaconMajor = subArray.optInt(5);
                                int IBeaconMinor = subArray.optInt(6);
                                String EddystoneUid = subArray.optString(7, "");
                                String EddystoneNameSpace = subArray.optString(8, "");
                                String EddystoneURL = subArray.optString(9, "");
                                String PrimarySASToken = subArray.optString(10, "");
                                String SecondarySASToken = subArray.optString(11, "");
                                String DefaultPassword = subArray.optString(12, PasswordType.PWD_GROUP_DEFAULT.getPassword());
                                String PasswordGroup1 = subArray.optString(13, "");
                                String PasswordGroup2 = subArray.optString(14, "");
                                String PasswordGroup3 = subArray.optString(15, "");
                                String PasswordGroup4 = subArray.optString(16, "");
                                String PasswordGroup5 = subArray.optString(17, "");
                                String CoolerId = subArray.optString(18, "");
                                String LastRecordEventTime = subArray.optString(19, "");
                                String AccessToken = subArray.optString(20, "");

                                SqLiteWhiteListDeviceModel sqLiteDeviceListModel = new SqLiteWhiteListDeviceModel();
                                sqLiteDeviceListModel.setSmartDeviceId(SmartDeviceId);
                                sqLiteDeviceListModel.setSmartDeviceTypeId(SmartDeviceTypeId);
                                sqLiteDeviceListModel.setSerialNumber(SerialNumber);
                                sqLiteDeviceListModel.setMacAddress(MacAddress);
                                sqLiteDeviceListModel.setIBeaconUuid(IBeaconUuid);
                                sqLiteDeviceListModel.setIBeaconMajor(IBeaconMajor);
                                sqLiteDeviceListModel.setIBeaconMinor(IBeaconMinor);
                                sqLiteDeviceListModel.setEddystoneUid(EddystoneUid);
                                sqLiteDeviceListModel.setEddystoneNameSpace(EddystoneNameSpace);
                                sqLiteDeviceListModel.setEddystoneURL(EddystoneURL);

                                sqLiteDeviceListModel.setPrimarySASToken(PrimarySASToken);
                                sqLiteDeviceListModel.setSecondrySASToken(SecondarySASToken);
                                // PasswordFlag is always written as 0 for downloaded whitelist
                                // rows, whatever the server sent.
                                sqLiteDeviceListModel.setPasswordFlag(0);
                                sqLiteDeviceListModel.setDefaultPassword(DefaultPassword);
                                sqLiteDeviceListModel.setPasswordGroup1(PasswordGroup1);
                                sqLiteDeviceListModel.setPasswordGroup2(PasswordGroup2);
                                sqLiteDeviceListModel.setPasswordGroup3(PasswordGroup3);
                                sqLiteDeviceListModel.setPasswordGroup4(PasswordGroup4);
                                sqLiteDeviceListModel.setPasswordGroup5(PasswordGroup5);
                                sqLiteDeviceListModel.setCoolerId(CoolerId);
                                sqLiteDeviceListModel.setLastRecordEventTime(LastRecordEventTime);
                                sqLiteDeviceListModel.setAccessToken(AccessToken);

                                sqLiteDeviceListModel.saveStatement(insertStatement);
                            }
                        }
                        // The page commits only if setTransactionSuccessful is reached. Any row
                        // error skips it, so endTransaction rolls back the whole page and the
                        // method returns false.
                        database.setTransactionSuccessful();
                    } catch (Exception e) {
                        MyBugfender.Log.e(TAG, e);
                        return false;
                    } finally {
                        database.endTransaction();
                    }
                }
            }

            return true;
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
            // A parse or database error fails this page, and the caller aborts the run.
            return false;
        }
    }


    /**
     * Sends lastSentOn only when a non-empty value is stored. After a user change has cleared it,
     * the request goes without that parameter. The progress text follows the same two formats as
     * the whitelist request.
     */
    private synchronized HttpModel getUnassignedDevicesResponse() {
        if (unassignedDevicesPageCount == 0)
            showProgressMessage(getStringRes(R.string.unassigned_download_page)+" : "+unassignedDevicesPageNumber);
        else
            showProgressMessage(getStringRes(R.string.unassigned_download_page)+" "+ unassignedDevicesPageNumber + "/" + unassignedDevicesPageCount);

        Map<String, String> mapPostParam = new HashMap<>();
        mapPostParam.put("bdToken", sPreferences.getBdToken(BackgroundService.this));
        mapPostParam.put("userName", UserName);
        mapPostParam.put("gwMAC", Utils.getWIFIMacAddress(BackgroundService.this, sPreferences));
        mapPostParam.put("PageNumber", Integer.toString(unassignedDevicesPageNumber));
        if (!TextUtils.isEmpty(sPreferences.getLastSentOn(BackgroundService.this))) {
            mapPostParam.put("lastSentOn", sPreferences.getLastSentOn(BackgroundService.this));
        }
        MyBugfender.Log.d(TAG, "Last Sent On => " + sPreferences.getLastSentOn(BackgroundService.this));
        String baseURL = Config.getBaseURL(BackgroundService.this, Prefix_Index, sPreferences);
        return talrilorApiCallback.callUnassignedDevices(baseURL, mapPostParam);
    }

    /**
     * Stores one page of unassigned devices. Returns false on a stop request or when an empty
     * response is not retried. Parse and database errors also return false.
     */
    private synchronized boolean setUnassignedDevicesResponse(HttpModel httpModel) {
        if (canStop()) {
            return false;
        }
        SQLiteDatabase database;
        try {
            if (httpModel == null || TextUtils.isEmpty(httpModel.getResponse())) {
                // Unlike the whitelist, an empty response is retried only for pages after the
                // first. An empty page 1 returns false, which the caller treats as a failed
                // download.
                return httpModel != null && Utils.isNetworkAvailable(context) && httpModel.getException() != null && unassignedDevicesPageNumber > 1 && setUnassignedDevicesResponse(getUnassignedDevicesResponse());
            }

            JSONObject json = new JSONObject(httpModel.getResponse());

            if (json.has("pageCount") && unassignedDevicesPageNumber == 1) {
                unassignedDevicesPageCount = json.optInt("pageCount");
            }

            // recordCount defaults to 0. Together with pageCount, it decides below whether there
            // is anything to store.
            int recordCount = 0;
            if (json.has("recordCount")) {
                recordCount = json.optInt("recordCount");
            }

            database = SQLiteHelper.getWritableDatabaseInstance(BackgroundService.this);

            // Counted once before any deletion. The linked-device cleanup and the per-id deletes
            // run only when the table already had rows.
            long dbCount = new SqLiteUnassignedDeviceModel().count(BackgroundService.this);
            // Removes every id listed in linkedDevices. Numbers are bound as longs and anything
            // else as a trimmed string. It then deletes rows stamped with another user id. Errors
            // in this cleanup are logged and ignored, so storing the page still goes ahead.
            if (dbCount > 0 && json.has("linkedDevices") && !json.isNull("linkedDevices")) {
                try {
                    JSONArray deviceArray = json.optJSONArray("linkedDevices");

                    if (deviceArray != null && deviceArray.length() > 0) {
                        SQLiteStatement deleteStatement = database.compileStatement("DELETE FROM UnassignedDevice WHERE SmartDeviceId = ?");
                        database.beginTransaction();
                        try {
                            for (int i = 0; i < deviceArray.length(); i++) {
                                Object value = deviceArray.opt(i);
                                deleteStatement.clearBindings();
                                if (value instanceof Number) {
                                    deleteStatement.bindLong(1, ((Number) value).longValue());
                                } else {
                                    deleteStatement.bindString(1, String.valueOf(value).trim());
                                }
                                deleteStatement.executeUpdateDelete();
                            }
                            database.setTransactionSuccessful();
                        } finally {
                            database.endTransaction();
                        }
                    }

                    database.execSQL("DELETE FROM UnassignedDevice WHERE UserId <> " + sPreferences.getUserId(BackgroundService.this));
                } catch (Exception e) {
                    MyBugfender.Log.e(TAG, e);
                }
            }


            // A page reporting neither pages nor records counts as success with nothing stored,
            // even after the cleanup above has run.
            if (unassignedDevicesPageCount <= 0 && recordCount <= 0) {
                return true;
            }

            int NoOfDeviceAddToDb = 0;
            if (json.has("devices") && !json.isNull("devices")) {
                JSONArray deviceArray = json.optJSONArray("devices");
                // This length includes the header row, so a devices array holding only column
                // names still counts as 1. That count later leads to the sentOn check.
                NoOfDeviceAddToDb = deviceArray.length();
                try {
                    if (dbCount > 0) {
                        // Builds a leading-comma list of ids from rows 1 onward, and substring(1)
                        // drops that first comma. For example, ids 7 and 9 give ",7,9" and then
                        // "7,9", so those rows are deleted before they are inserted again.
                        StringBuilder SmartDeviceId = new StringBuilder();
                        for (int k = 0; k < deviceArray.length(); k++) {
                            if (k == 0) {
                                //columns name skipped
                            } else {
                                JSONArray subArray = deviceArray.optJSONArray(k);
                                SmartDeviceId.append(",").append(subArray.optInt(0));
                            }
                        }

                        if (!TextUtils.isEmpty(SmartDeviceId.toString())) {
                            database.execSQL("DELETE FROM UnassignedDevice WHERE SmartDeviceId IN (" + SmartDeviceId.substring(1) + ")");
                        }
                    }

                    // The deletes above run outside this transaction, and inserts run inside it.
                    // An insert error rolls back only the inserts, and the method returns false.
                    database.beginTransaction();

                    SQLiteStatement insertStatement = database.compileStatement("INSERT OR REPLACE into UnassignedDevice (SmartDeviceId,SmartDeviceTypeId,SerialNumber,MacAddress,IBeaconUuid,IBeaconMajor,IBeaconMinor,EddystoneUid,EddystoneNameSpace,EddystoneURL,PrimarySASToken,SecondarySASToken,UserId,DefaultPassword,PasswordGroup1,PasswordGroup2,PasswordGroup3,PasswordGroup4,PasswordGroup5,LastRecordEventTime,ShippingId,AccessToken) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);");


                    for (int k = 0; k < deviceArray.length(); k++) {
                        JSONArray subArray = deviceArray.optJSONArray(k);
                        if (k == 0) {
                            //columns name skipped
                        } else {
                            int SmartDeviceId = subArray.optInt(0);
                            int SmartDeviceTypeId = subArray.optInt(1);
                            String SerialNumber = subArray.optString(2, "");
                            String MacAddress = subArray.optString(3, "");
                            String IBeaconUuid = subArray.optString(4, "");
                            int IBeaconMajor = subArray.optInt(5, 0);
                            int IBeaconMinor = subArray.optInt(6, 0);
                            String EddystoneUid = subArray.optString(7, "");
                            String EddystoneNameSpace = subArray.optString(8, "");
                            String EddystoneURL = subArray.optString(9, "");
                            String PrimarySASToken = subArray.optString(10, "");
                            String SecondarySASToken = subArray.optString(11, "");
                            // A missing index 12 falls back to the default password group, as in
                            // the whitelist. This table has no cooler id or event-time positions.
                            String DefaultPassword = subArray.optString(12, PasswordType.PWD_GROUP_DEFAULT.getPassword());
                            String PasswordGroup1 = subArray.optString(13, "");
                            String PasswordGroup2 = subArray.optString(14, "");
                            String PasswordGroup3 = subArray.optString(15, "");
                            String PasswordGroup4 = subArray.optString(16, "");
                            String PasswordGroup5 = subArray.optString(17, "");

                            SqLiteUnassignedDeviceModel sqLiteDeviceListModel = new SqLiteUnassignedDeviceModel();
                            sqLiteDeviceListModel.setSmartDeviceId(SmartDeviceId);
                            sqLiteDeviceListModel.setSmartDeviceTypeId(SmartDeviceTypeId);
                            sqLiteDeviceListModel.setSerialNumber(SerialNumber);
                            sqLiteDeviceListModel.setMacAddress(MacAddress);
                            sqLiteDeviceListModel.setIBeaconUuid(IBeaconUuid);
                            sqLiteDeviceListModel.setIBeaconMajor(IBeaconMajor);
                            sqLiteDeviceListModel.setIBeaconMinor(IBeaconMinor);
                            sqLiteDeviceListModel.setEddystoneUid(EddystoneUid);
                            sqLiteDeviceListModel.setEddystoneNameSpace(EddystoneNameSpace);
                            sqLiteDeviceListModel.setEddystoneURL(EddystoneURL);

                            sqLiteDeviceListModel.setPrimarySASToken(PrimarySASToken);
                            sqLiteDeviceListModel.setSecondrySASToken(SecondarySASToken);

                            // Each row is stamped with the stored user id. The cleanup at the
                            // start of a later page removes rows stamped with a different id.
                            sqLiteDeviceListModel.setUserId(sPreferences.getUserId(BackgroundService.this));

                            sqLiteDeviceListModel.setDefaultPassword(DefaultPassword);
                            sqLiteDeviceListModel.setPasswordGroup1(PasswordGroup1);
                            sqLiteDeviceListModel.setPasswordGroup2(PasswordGroup2);
                            sqLiteDeviceListModel.setPasswordGroup3(PasswordGroup3);
                            sqLiteDeviceListModel.setPasswordGroup4(PasswordGroup4);
                            sqLiteDeviceListModel.setPasswordGroup5(PasswordGroup5);

                            sqLiteDeviceListModel.saveStatement(insertStatement);
                        }
                    }
                    database.setTransactionSuccessful();
                } catch (Exception e) {
                    MyBugfender.Log.e(TAG, e);
                    return false;
                } finally {
                    database.endTransaction();
                }
            }

            // The success text uses the page count held from page 1. With no count yet, it shows
            // "n/0".
            showProgressMessage(getStringRes(R.string.unassigned_download_page_success) + " " + unassignedDevicesPageNumber + "/" + unassignedDevicesPageCount);


            // sentOn is saved only for the last page, when the page number equals the count, and
            // only if the devices array was non-empty. For example, with a pageCount of 3, it is
            // stored after page 3. Every path past this point returns true.
            if (NoOfDeviceAddToDb == 0) {
                return true;
            }

            if (unassignedDevicesPageNumber == unassignedDevicesPageCount) {
                if (json.has("sentOn")) {
                    sPreferences.setLastSentOn(BackgroundService.this, json.optString("sentOn"));
                }
                return true;
            }

            return true;
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
            return false;
        }
    }


    private synchronized HttpModel getSmartDeviceTypeResponse() {
        showProgressMessage(getStringRes(R.string.smart_device_type_download));
        Map<String, String> mapGetParam = new HashMap<>();
        mapGetParam.put("AsArray", "0");
        mapGetParam.put("action", "list");
        Map<String, String> mapPostParam = new HashMap<>();
        mapPostParam.put("start", "0");
        mapPostParam.put("limit", "1000");
        mapPostParam.put("bdToken", sPreferences.getBdToken(BackgroundService.this));
        mapPostParam.put("userName", Utils.getURLEncode(UserName));
        String baseURL = Config.getBaseURL(BackgroundService.this, Prefix_Index, sPreferences);
        return talrilorApiCallback.callSmartDeviceType(baseURL, mapPostParam, mapGetParam);
    }


    private synchronized boolean setSmartDeviceTypeResponse(HttpModel httpModel) {
        if (canStop()) {
            return false;
        }

        try {
            if (!TextUtils.isEmpty(httpModel.getResponse())) {
                JSONObject json = new JSONObject(httpModel.getResponse());

                if (json.has("records")) {
                    if (!json.isNull("records")) {
                        JSONArray deviceArray = json.getJSONArray("records");

                        try {
                            Gson gson = Common.getGsonBuilder(false);
                            Type typeClass = new TypeToken<ArrayList<SqLiteSmartDeviceTypeModel>>() {
                            }.getType();
                            ArrayList<SqLiteSmartDeviceTypeModel> mDeviceTypeList = gson.fromJson(deviceArray.toString(), typeClass);

                            if (mDeviceTypeList == null) {
                                return true;
                            }

                            showProgressMessage(getStringRes(R.string.smart_device_type_download_success));

                            for (int i = 0; i < mDeviceTypeList.size(); i++) {
                                String ModifiedOn = mDeviceTypeList.get(i).getModifiedOn();
                                int SmartDeviceTypeId = mDeviceTypeList.get(i).getSmartDeviceTypeId();
                                String Name = mDeviceTypeList.get(i).getName();
                                boolean HasCabinetHealth = mDeviceTypeList.get(i).getHasCabinetHealth();
                                boolean HasPowerSensor = mDeviceTypeList.get(i).getHasPowerSensor();
                                boolean HasGPS = mDeviceTypeList.get(i).getHasGPS();
                                boolean HasVision = mDeviceTypeList.get(i).getHasVision();
                                String Reference = mDeviceTypeList.get(i).getReference();
                                String SerialNumberPrefix = mDeviceTypeList.get(i).getSerialNumberPrefix();
                                int HwMajor = mDeviceTypeList.get(i).getHwMajor();
                                int HwMinor = mDeviceTypeList.get(i).getHwMinor();
                                float LatestFirmware = mDeviceTypeList.get(i).getLatestFirmware();
                                String CreatedOn = mDeviceTypeList.get(i).getCreatedOn();
                                String FileName = mDeviceTypeList.get(i).getFileName();
                                float LatestSTMFirmware = mDeviceTypeList.get(i).getLatestSTMFirmware();
                                String STMFileName = mDeviceTypeList.get(i).getSTMFileName();
                                String MacAddressFrom = mDeviceTypeList.get(i).getMacAddressFrom();
                                String MacAddressTo = mDeviceTypeList.get(i).getMacAddressTo();
                                String ZIPFileName = mDeviceTypeList.get(i).getZIPFileName();

                                SqLiteSmartDeviceTypeModel sqLiteSmartDeviceTypeModel = new SqLiteSmartDeviceTypeModel();
                                List<SqLiteSmartDeviceTypeModel> arrayList = sqLiteSmartDeviceTypeModel.load(BackgroundService.this, " SerialNumberPrefix = ?", new String[]{SerialNumberPrefix});
                                if (arrayList.size() > 0) {
                                    SqLiteSmartDeviceTypeModel item = arrayList.get(0);

                                    item.setSmartDeviceTypeId(SmartDeviceTypeId);
                                    item.save(BackgroundService.this);
                                    if (item.getModifiedOn() != null && item.getModifiedOn().equals(ModifiedOn)) {
                                        continue;
                                    }
                                    item.setId(SmartDeviceTypeId);
                                    item.setSmartDeviceTypeId(SmartDeviceTypeId);
                                    item.setName(Name);
                                    item.setHasCabinetHealth(HasCabinetHealth);
                                    item.setHasPowerSensor(HasPowerSensor);
                                    item.setHasGPS(HasGPS);
                                    item.setHasVision(HasVision);
                                    item.setReference(Reference);
                                    item.setSerialNumberPrefix(SerialNumberPrefix);
                                    item.setHwMajor(HwMajor);
                                    item.setHwMinor(HwMinor);
                                    item.setLatestFirmware(LatestFirmware);
                                    item.setCreatedOn(CreatedOn);
                                    item.setModifiedOn(ModifiedOn);
                                    item.setFileName(FileName);
                                    item.setLatestSTMFirmware(HasVision ? LatestSTMFirmware : 0);
                                    item.setSTMFileName(!HasVision ? "" : STMFileName);
                                    item.setMacAddressFrom(MacAddressFrom);
                                    item.setMacAddressTo(MacAddressTo);
                                    item.setBINFileName(ZIPFileName);
                                    item.save(BackgroundService.this);
                                } else {
                                    sqLiteSmartDeviceTypeModel.setId(SmartDeviceTypeId);
                                    sqLiteSmartDeviceTypeModel.setSmartDeviceTypeId(SmartDeviceTypeId);
                                    sqLiteSmartDeviceTypeModel.setName(Name);
                                    sqLiteSmartDeviceTypeModel.setHasCabinetHealth(HasCabinetHealth);
                                    sqLiteSmartDeviceTypeModel.setHasPowerSensor(HasPowerSensor);
                                    sqLiteSmartDeviceTypeModel.setHasGPS(HasGPS);
                                    sqLiteSmartDeviceTypeModel.setHasVision(HasVision);
                                    sqLiteSmartDeviceTypeModel.setReference(Reference);
                                    sqLiteSmartDeviceTypeModel.setSerialNumberPrefix(SerialNumberPrefix);
                                    sqLiteSmartDeviceTypeModel.setHwMajor(HwMajor);
                                    sqLiteSmartDeviceTypeModel.setHwMinor(HwMinor);
                                    sqLiteSmartDeviceTypeModel.setLatestFirmware(LatestFirmware);
                                    sqLiteSmartDeviceTypeModel.setCreatedOn(CreatedOn);
                                    sqLiteSmartDeviceTypeModel.setModifiedOn(ModifiedOn);
                                    sqLiteSmartDeviceTypeModel.setFileName(FileName);
                                    sqLiteSmartDeviceTypeModel.setLatestSTMFirmware(HasVision ? LatestSTMFirmware : 0);
                                    sqLiteSmartDeviceTypeModel.setSTMFileName(!HasVision ? "" : STMFileName);
                                    sqLiteSmartDeviceTypeModel.setMacAddressFrom(MacAddressFrom);
                                    sqLiteSmartDeviceTypeModel.setMacAddressTo(MacAddressTo);
                                    sqLiteSmartDeviceTypeModel.setZIPFileName(ZIPFileName);
                                    sqLiteSmartDeviceTypeModel.save(BackgroundService.this);
                                }
                            }
                        } catch (Exception e) {
                            MyBugfender.Log.e(TAG, e);
                        }
                    }
                }
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
            return false;
        }
        return true;
    }


    /**
     * Runs only when a dialog is in use and the login activity is alive, so background runs never
     * change the screen. It stores non-empty credentials again, so a run without login keeps the
     * previous values.
     */
    private void loginSuccess() {
        if (LoginActivity.loginActivity == null || !showProgressDialog || LoginActivity.loginActivity.isFinishing()) {
            return;
        }

        if (!TextUtils.isEmpty(UserName)) {
            sPreferences.setUserName(BackgroundService.this, UserName);
        }

        if (!TextUtils.isEmpty(Password)) {
            sPreferences.setPassword(BackgroundService.this, Password);
        }

        // Copies the name and URL of the offline server entry whose id equals Prefix_Index. If no
        // entry matches, the stored server values stay as they were.
        for (ServerInfoModel serverInfoModel : ServerConfig.getOfflineList(BackgroundService.this, sPreferences)) {
            if (serverInfoModel.getId() == Prefix_Index) {
                sPreferences.setServerName(BackgroundService.this, "" + serverInfoModel.getName());
                sPreferences.setServerURL(BackgroundService.this, "" + serverInfoModel.getUrl());
                break;
            }
        }

        // Dismisses the dialog and then calls moveToNextPage on the UI thread. The activity is
        // checked again because it may have gone away since this was posted.
        LoginActivity.loginActivity.runOnUiThread(() -> {
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                if (LoginActivity.loginActivity != null) {
                    LoginActivity.loginActivity.moveToNextPage();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Resolves resources through context. That is safe only after onHandleIntent has assigned it,
     * which every caller in this class does.
     */
    private String getStringRes(int resId) {
        return context.getResources().getString(resId);
    }
}
