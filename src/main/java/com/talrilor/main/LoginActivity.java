/*
 * Runs the login screen. It restores saved credentials and the chosen server from secure
 * preferences, resolves the gateway MAC, and skips straight ahead when a same-day session is still
 * valid. onCreate calls initScreen, whose checkLoginCall may move on at once through
 * moveToNextPage; otherwise it sets up listeners, server info and the permission check. Automatic
 * and offline logins both pass through checkVersion. Depending on the server's update verdict and
 * the user's choices, that path opens ScanActivity, offers an optional update, or leads to a
 * required download and install. Online logins are handed to BackgroundService through intent
 * extras, while Prefix_Index, the single progress dialog and two Rx disposables are shared across
 * these callbacks.
 */
package com.talrilor.main;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;

import com.insigmainc.permissionutil.CPCallback;
import com.insigmainc.permissionutil.CheckPermission;
import com.insigmainc.permissionutil.model.PermissionModel;
import com.zendeto.androidlelibrary.Config;
import com.zendeto.bugfender.MyBugfender;
import com.zendeto.configuration.SPreferences;
import com.zendeto.configuration.server.ServerConfig;
import com.zendeto.configuration.server.ServerInfoModel;
import com.zendeto.networUtils.HttpModel;
import com.talrilor.common.Utils;
import com.talrilor.main.databinding.LoginscreenBinding;
import com.talrilor.networkUtils.DownloadApiCallbackImpl;
import com.talrilor.networkUtils.ProgressStatus;
import com.talrilor.networkUtils.TalrilorApiCallbackImpl;
import com.talrilor.services.BackgroundService;
import com.talrilor.services.VHDataUploadService;
import com.talrilor.virtualhub.Common;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.HttpUrl;

import org.json.JSONObject;

/**
 * The activity acts as its own click, long-click, permission and download-progress listener, so
 * the same instance is handed to CheckPermission and DownloadApiCallbackImpl.
 */
public class LoginActivity extends Activity implements View.OnClickListener, CPCallback, ProgressStatus, View.OnLongClickListener {

    private final static String TAG = "LoginActivity";
    private android.content.Context context;
    /**
     * Static handle to the live instance, used by the download and install code; onDestroy clears
     * it only while it still points at this instance.
     */
    public static LoginActivity loginActivity;
    /**
     * Gateway MAC shown on screen and persisted by getMac; it comes from Common first, then from
     * the Bluetooth adapter or the secure-settings value.
     */
    private String gatewayMac = "";
    private SPreferences mSPreferences;
    private BluetoothAdapter btAdapter;
    private Disposable checkVersionDisposable, downloadAppDisposable;
    /**
     * Credentials as stored when the screen opened; the offline login branch compares typed input
     * against these snapshots, not against values saved later.
     */
    private String savedUserName = "";
    private String savedPassword = "";
    private CheckPermission checkPermission = null;
    private String latestVersionPath = "";
    /**
     * Id of the selected server; a value of 0 or below means no server is chosen, which blocks
     * both login and forgot-password.
     */
    private int Prefix_Index = 0;
    /**
     * Position in the server picker; -1 means not yet resolved, so changeServer looks up the
     * stored prefix index once and afterwards keeps the user's last pick.
     */
    private int checkedItem = -1;
    private String ServerName = "", ServerURL = "";
    /**
     * Single progress dialog shared by showProgress and dismissProgress; a new one replaces it
     * whenever the old one is no longer showing.
     */
    private ProgressDialog progressDialog = null;
    private LoginscreenBinding binding;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before the content view is set, which
        // DataBindingUtil.setContentView does next.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // context and the static handle are assigned before initScreen because getMac, the dialogs
        // and the download path read them.
        context = this;
        loginActivity = this;
        binding = DataBindingUtil.setContentView(this, R.layout.loginscreen);
        mSPreferences = (SPreferences) TalrilorApplication.get().getSecurePreferences();
        initScreen();
    }

    private void setListener() {
        binding.btnLogin.setOnClickListener(this);
        binding.mSelectServerTextView.setOnClickListener(this);
    }

    private void initScreen() {
        mSPreferences.setAppType(context, BuildConfig.APP_TYPE);
        savedUserName = mSPreferences.getUserName(this);
        savedPassword = mSPreferences.getPassword(this);
        // When checkLoginCall has already sent the user onward, nothing else on this screen is set
        // up: no listeners, no server info and no permission check.
        if (!checkLoginCall()) {
            return;
        }
        // Fields are filled only when remember-me was set; the offline comparison still uses
        // savedUserName and savedPassword either way.
        if (mSPreferences.getRememberMe(this)) {
            binding.etUsername.setText(savedUserName);
            binding.etPassword.setText(savedPassword);
        }

        binding.txtVersionNumber.setText("v6.7");

        //set focus to end of text
        binding.etUsername.setSelection(binding.etUsername.getText().length());
        binding.etPassword.setSelection(binding.etPassword.getText().length());

        gatewayMac = Common.getVHMacAddress(this);
        // An empty result and the fixed 02:00:00:00:00:00 value both count as no address, so the
        // Bluetooth lookup runs.
        if (TextUtils.isEmpty(gatewayMac) || gatewayMac.equalsIgnoreCase("02:00:00:00:00:00")) {
            getVHMacAddressFromBluetooth();
        }
        binding.txtGatewayMac.setText(String.format("Gateway Mac : %s", gatewayMac));
        // Any text in the password field ticks the save-password box, so a later online login
        // stores the credentials again.
        if (binding.etPassword.getText().length() > 0) {
            binding.chkSavedPassword.setChecked(true);
        }
        // Long-pressing the MAC line shows the release history and only then attaches the logo
        // long-press that toggles local logs.
        binding.txtGatewayMac.setOnLongClickListener((View v) -> {
            showVersionHistory();
            binding.imgLogo.setOnLongClickListener(this);
            return true;
        });

        binding.txtForgotPassword.setOnClickListener(v -> {
            // The server id is passed along so the forgot-password screen works against the server
            // chosen here.
            if (Prefix_Index <= 0) {
                Common.showAlertDialog(LoginActivity.this, "Please select server first.", null, false);
            } else {
                Intent intent = new Intent(LoginActivity.this, ForgotPassword.class);
                intent.putExtra("extra_Server_Index", Prefix_Index);
                startActivity(intent);
            }
        });
        setPrivacyPolicyText();
        binding.txtPrivacyPolicy.setOnClickListener(view -> {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("http://docs.google.com/gview?embedded=true&url=http://policies.example/privacy/Privacy_Policy.pdf"));
            startActivity(i);
        });
        setListener();
        // getServerInfo sets Prefix_Index from the stored server, which the login and
        // forgot-password checks depend on.
        getServerInfo();
        checkPermission = new CheckPermission(this, null, this);
        // Permission results come back through onRequestPermissionsResult and onActivityResult,
        // which forward them to this helper.
        checkPermission.IsPermissionsGranted();
    }

    private void setPrivacyPolicyText() {
        String policy_text = getResources().getString(R.string.privacy_policy);
        SpannableString spannable = new SpannableString(policy_text);
        spannable.setSpan(new UnderlineSpan(), 0, policy_text.length(), 0);
        binding.txtPrivacyPolicy.setText(spannable);
    }

    /**
     * This method used for check already login.
     *
     * @return true for open login Screen
     */
    private boolean checkLoginCall() {
        // A missing stored server name resets every login flag and the stored credentials, then
        // keeps the user on the login screen.
        if (TextUtils.isEmpty(mSPreferences.getServerName(this))) {
            mSPreferences.setIsLogout(this, true);
            mSPreferences.setIsSessionExpired(this, true);
            mSPreferences.setPrefix_Index(this, 0);
            mSPreferences.setUserName(this, "");
            mSPreferences.setPassword(this, "");
            mSPreferences.logoutUser(this);
            return true;
        }

        // Missing credentials or an explicit logout also keep the user here, without touching the
        // stored session.
        if (TextUtils.isEmpty(mSPreferences.getUserName(this)) || TextUtils.isEmpty(mSPreferences.getPassword(this)) || mSPreferences.getIsLogout(this)) {
            return true;
        }
        long lastLoginTime = mSPreferences.getLastLogin(this);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(lastLoginTime);

        int lastLoginDate = calendar.get(Calendar.DAY_OF_YEAR);
        int currentDate = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        boolean sameYear = Calendar.getInstance().get(Calendar.YEAR) == calendar.get(Calendar.YEAR);
        // A session is valid only on the same calendar day. For example, a last login on day 120
        // of this year passes today on day 120, while day 120 of last year fails the year check
        // even though the day numbers match.
        if (sameYear && currentDate == lastLoginDate) {
            moveToNextPage();
            return false;
        } else {
            // Outside that day the auth token is cleared and the session is marked expired. The
            // stored credentials remain, so the user can sign in again.
            Common.showAlertDialog(this, getResources().getString(R.string.session_expire), null);
            mSPreferences.setIsLogout(this, true);
            mSPreferences.setBdToken(this, "");
            mSPreferences.setIsSessionExpired(getApplicationContext(), true);
        }
        return true;
    }//end of checkLoginCall

    public void moveToNextPage() {
        // Entry point after a successful login; the version check decides whether ScanActivity
        // opens directly or an update dialog comes first.
        checkVersion();
    }

    private void checkVersion() {
        // Without network the update check is skipped and the app continues to ScanActivity.
        if (Utils.isNetworkAvailable(this)) {
            String eSnapDigit;
            String currentVersion = "6.7";
            // Only the first two version parts are sent: "6.7.2" would become "6.7". The current
            // "6.7" has one dot and is sent unchanged.
            if (Utils.countChar(currentVersion, '.') >= 2) {
                eSnapDigit = currentVersion.substring(0, currentVersion.lastIndexOf('.'));
            } else {
                eSnapDigit = currentVersion;
            }
            String finalESNAPDigit = eSnapDigit;
            // The request runs on an io thread and the observer callbacks run on the main thread;
            // a request error falls back to opening ScanActivity.
            Single.fromCallable(() -> checkVersionRequest(finalESNAPDigit))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new SingleObserver<HttpModel>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            checkVersionDisposable = d;
                            showProgress(getString(R.string.checking_for_app_update));
                        }

                        @Override
                        public void onSuccess(HttpModel httpModel) {
                            checkVersionDispose();
                            dismissProgress();
                            parseCheckVersionResponse(httpModel);
                        }

                        @Override
                        public void onError(Throwable e) {
                            dismissProgress();
                            checkVersionDispose();
                            startHomeActivity();
                        }
                    });
        } else {
            startHomeActivity();
        }
    }

    /**
     * Acts on the update verdict: "0" continues, "1" offers an optional update with a cancel path
     * to ScanActivity, "2" offers the update with no way to skip it, and any other value
     * continues.
     */
    private void parseCheckVersionResponse(HttpModel httpModel) {
        try {
            // A null model, which checkVersionRequest returns after catching an exception, matches
            // no branch, so the progress dialog is gone but the user stays on the login screen.
            if (httpModel != null) {
                if (httpModel.getStatusCode() == 200) {
                    if (!TextUtils.isEmpty(httpModel.getResponse())) {
                        JSONObject jsonObject = new JSONObject(httpModel.getResponse());
                        String apiVersionResponse = jsonObject.optString("apiVersionResponse");
                        // getString throws when downloadLink or text is absent, and the catch
                        // below then opens ScanActivity; apiVersionResponse uses optString and
                        // becomes empty instead of throwing.
                        String downloadLink = jsonObject.getString("downloadLink");
                        String text = jsonObject.getString("text");
                        if ("0".equalsIgnoreCase(apiVersionResponse)) {
                            startHomeActivity();
                        } else if ("1".equalsIgnoreCase(apiVersionResponse)) {
                            // With no link the dialog only informs, and its cancel button
                            // continues to ScanActivity.
                            if (TextUtils.isEmpty(downloadLink)) {
                                Utils.displayAlertDialog(this, false, getString(R.string.app_name), text, getString(R.string.cancel), (dialog, which) -> {
                                    dialog.dismiss();
                                    startHomeActivity();
                                });
                            } else {
                                Utils.displayAlertDialog(this, false, getString(R.string.app_name), text, getString(R.string.update), (dialog, which) -> {
                                    dialog.dismiss();
                                    downloadApp(downloadLink, apiVersionResponse);
                                }, getString(R.string.cancel), (dialog, which) -> {
                                    dialog.dismiss();
                                    startHomeActivity();
                                });
                            }
                        } else if ("2".equalsIgnoreCase(apiVersionResponse)) {
                            // Without a link this uses the short overload with its boolean set to
                            // true, and no continue action is attached.
                            if (TextUtils.isEmpty(downloadLink)) {
                                Utils.displayAlertDialog(this, true, getString(R.string.app_name), text);
                            } else {
                                // Only an update button is offered, so the user cannot proceed to
                                // ScanActivity from here.
                                Utils.displayAlertDialog(this, false, getString(R.string.app_name), text, getString(R.string.update), (dialog, which) -> {
                                    dialog.dismiss();
                                    downloadApp(downloadLink, apiVersionResponse);
                                });
                            }
                        } else {
                            startHomeActivity();
                        }
                    } else {
                        startHomeActivity();
                    }
                } else {
                    startHomeActivity();
                }
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
            startHomeActivity();
        }
    }

    private void downloadApp(String downloadLink, String apiVersionResponse) {
        String fileName = downloadLink.substring(downloadLink.lastIndexOf('/') + 1);
        latestVersionPath = getExternalFilesDir(null) + File.separator + "APK" + File.separator + fileName;
        Log.e(TAG, "downloadApp: =>" + latestVersionPath);
        if (Utils.isNetworkAvailable(loginActivity)) {
            File file = new File(latestVersionPath);
            // A file already at that path is deleted first, so the download starts from nothing.
            if (file.exists()) {
                file.delete();
            }
            Single.fromCallable(() -> downloadAppRequest(downloadLink, latestVersionPath))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            downloadAppDisposable = d;
                            showProgress(getString(R.string.please_wait));
                        }

                        @Override
                        public void onSuccess(Boolean isSuccess) {
                            disposeDownloadApp();
                            dismissProgress();
                            // installApp reads the path back from preferences, so it is stored
                            // before the install prompt appears.
                            if (isSuccess) {
                                try {
                                    mSPreferences.setLatestVersionPath(loginActivity, latestVersionPath);
                                    showAppInstallationPopUp(apiVersionResponse);
                                } catch (Exception e) {
                                    MyBugfender.Log.e(TAG, e);
                                }
                            } else {
                                runOnUiThread(() -> Utils.displayAlertDialog(LoginActivity.this, false, getString(R.string.app_name), getString(R.string.file_not_found), getString(R.string.ok), (dialog, which) -> {
                                    dialog.dismiss();
                                }));
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            disposeDownloadApp();
                            dismissProgress();
                            // Failure offers a retry through this same method, or cancel. Cancel
                            // continues to ScanActivity only for the optional "1" case, so a
                            // required update leaves the user on the login screen.
                            Utils.displayAlertDialog(loginActivity, false, getString(R.string.app_name), getString(R.string.update_downloading_failed), getString(R.string.update), (dialog, which) -> {
                                dialog.dismiss();
                                downloadApp(downloadLink, apiVersionResponse);
                            }, getString(R.string.cancel), (dialog, which) -> {
                                dialog.dismiss();
                                if ("1".equalsIgnoreCase(apiVersionResponse)) {
                                    startHomeActivity();
                                }
                            });
                        }
                    });
        } else {
            Utils.showAlertDialog(this, getString(R.string.check_internet), null, false);
        }
    }

    /**
     * Follows the same verdict codes: "1" allows cancelling into ScanActivity, "2" offers install
     * only.
     */
    private void showAppInstallationPopUp(String apiVersionResponse) {
        if ("1".equalsIgnoreCase(apiVersionResponse)) {
            Utils.displayAlertDialog(this, false, getString(R.string.app_name), getString(R.string.new_version_ready), getString(R.string.install), (dialog, which) -> {
                dialog.dismiss();
                installApp();
            }, getString(R.string.cancel), (dialog, which) -> {
                dialog.dismiss();
                startHomeActivity();
            });
        } else if ("2".equalsIgnoreCase(apiVersionResponse)) {
            Utils.displayAlertDialog(this, false, getString(R.string.app_name), getString(R.string.new_version_ready), getString(R.string.install), (dialog, which) -> {
                dialog.dismiss();
                installApp();
            });
        }
    }

    private void installApp() {
        try {
            // The APK path comes from preferences rather than latestVersionPath.
            File _tempFile = new File(mSPreferences.getLatestVersionPath(loginActivity));
            if (_tempFile.exists()) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // From Android 7 a content URI for the FileProvider authority is used, and flag 1
                // (FLAG_GRANT_READ_URI_PERMISSION) lets the installer read it; older versions use
                // a plain file URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri fileUri = FileProvider.getUriForFile(loginActivity, "com.talrilor.main.provider", _tempFile);
                    intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
                    intent.addFlags(1);
                } else {
                    intent.setDataAndType(Uri.fromFile(_tempFile), "application/vnd.android.package-archive");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                loginActivity.startActivity(intent);
                // The login screen finishes once the installer activity has been started.
                finish();
            } else {
                Utils.showAlertDialog(loginActivity, getString(R.string.file_not_found), null, false);
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
            Utils.showAlertDialog(loginActivity, getString(R.string.file_not_found), null, false);
        }
    }

    private void disposeDownloadApp() {
        if (downloadAppDisposable != null && !downloadAppDisposable.isDisposed()) {
            downloadAppDisposable.dispose();
        }
    }

    @Override
    public void onProgress(String progress) {
        // Called by the download helper, which supplies the progress text; showProgress posts its
        // work to the UI thread, so the caller's thread does not matter.
        showProgress(String.format("%s%s", getString(R.string.downloading_new_version), progress));
    }

    private boolean downloadAppRequest(String downloadLink, String path) {
        try {
            HttpUrl httpUrl = HttpUrl.parse(downloadLink);
            String serverURL = httpUrl.scheme() + "://" + httpUrl.host() + "/";
            Log.e(TAG, "downloadAppRequest: URL => " + serverURL);
            DownloadApiCallbackImpl downloadApiCallback = new DownloadApiCallbackImpl(serverURL, this);
            return downloadApiCallback.downloadFile(downloadLink, path, this);
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
        return false;
    }

    private void startHomeActivity() {
        // Clearing the logout flag lets checkLoginCall treat the session as active on the next
        // launch.
        mSPreferences.setIsLogout(this, false);
        Intent intent = new Intent(this, ScanActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    private HttpModel checkVersionRequest(String eSNAPDigit) {
        try {
            Map<String, String> requestParam = new HashMap<>();
            // The request carries the stored auth token, the app id and the trimmed version. The
            // base URL depends on the stored prefix index, not on the server currently selected on
            // screen.
            requestParam.put("authToken", mSPreferences.getBdToken(this));
            requestParam.put("appIdentifier", "com.talrilor.main");
            requestParam.put("applicationVersion", eSNAPDigit);

            String BASE_URL = Config.getBaseURL(this, mSPreferences.getPrefix_Index(this), mSPreferences);
            TalrilorApiCallbackImpl apiCallback = new TalrilorApiCallbackImpl(BASE_URL);
            return apiCallback.checkVersionUpdate(BASE_URL, requestParam);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // null tells parseCheckVersionResponse that the request itself failed.
        return null;
    }

    private void checkVersionDispose() {
        if (checkVersionDisposable != null && !checkVersionDisposable.isDisposed()) {
            checkVersionDisposable.dispose();
        }
    }

    private void getVHMacAddressFromBluetooth() {
        btAdapter = BluetoothAdapter.getDefaultAdapter();
        // On Android 6 and above the adapter address is read only when Utils.initLocation
        // succeeds; a missing adapter there shows no toast.
        if (Build.VERSION.SDK_INT >= 23) {
            if (Utils.initLocation(this)) {
                if (btAdapter != null) {
                    if (btAdapter.isEnabled()) {
                        gatewayMac = btAdapter.getAddress();
                        Log.d(TAG, "getVHMacAddressFromBluetooth gatewayMac " + gatewayMac);
                    } else {
                        // When Bluetooth is off a dialog is shown and gatewayMac keeps its earlier
                        // value.
                        Utils.showBluetoothDialog("Alert", getString(R.string.turnonBluetooth), this);
                    }
                }
            }
        } else {
            if (btAdapter != null) {
                if (btAdapter.isEnabled()) {
                    gatewayMac = btAdapter.getAddress();
                    Log.d(TAG, "getVHMacAddressFromBluetooth gatewayMac " + gatewayMac);
                } else {
                    Utils.showBluetoothDialog("Alert", getString(R.string.turnonBluetooth), this);
                }
            } else {
                Toast.makeText(this, "Either bluetooth is not enabled or not found", Toast.LENGTH_SHORT).show();
            }
        }
        // getMac runs on every path, so an unresolved address still reaches the secure-settings
        // fallback and is persisted.
        getMac(gatewayMac);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are forwarded to the permission helper first so its own requests can complete.
        if (checkPermission != null) checkPermission.onActivityResult(requestCode, resultCode, data);
        // 1001: request to enable Bluetooth
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            // After the user enables Bluetooth, the adapter address is read again and passed
            // through getMac.
            btAdapter = BluetoothAdapter.getDefaultAdapter();
            gatewayMac = btAdapter.getAddress();
            getMac(gatewayMac);
        }
    }

    private void getMac(String mac) {
        gatewayMac = mac;
        try {
            // The secure-settings value replaces the given MAC only when that MAC is empty or the
            // fixed 02:00:00:00:00:00 value, and only if the setting itself is non-empty.
            if (TextUtils.isEmpty(mac) || "02:00:00:00:00:00".equalsIgnoreCase(mac)) {
                String address = Settings.Secure.getString(context.getContentResolver(), "bluetooth_address");
                if (!TextUtils.isEmpty(address)) {
                    gatewayMac = address;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            // On any failure the value passed in is kept.
            gatewayMac = mac;
        }

        // The result is saved and shown even when it is still empty.
        mSPreferences.setGatewayMacAddress(this, gatewayMac);
        Log.d(TAG, "GatewayMac => " + gatewayMac);
        binding.txtGatewayMac.setText(String.format(getString(R.string.gateway_mac), gatewayMac));
    }

    /**
     * Reads the bundled release-history raw resource into one string; after a read error the
     * message is null and the dialog shows only its OK button.
     */
    private void showVersionHistory() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String versionHistoryText = null;
        try {
            InputStream inputStream = getResources().openRawResource(R.raw.release_history);
            versionHistoryText = com.zendeto.androidlelibrary.Utils.readStringFromStream(inputStream);
            inputStream.close();
        } catch (IOException e) {
            MyBugfender.Log.e(TAG, e);
        }
        builder.setMessage(versionHistoryText).setCancelable(true).setPositiveButton(R.string.ok, (dialog, id) -> {
            try {
                if (dialog != null) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                MyBugfender.Log.e(TAG, e);
            }
        }).show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mSelectServerTextView:
                handleSelectServerClick();
                break;
            case R.id.btnLogin:
                String userName = binding.etUsername.getText().toString();
                String password = binding.etPassword.getText().toString();

                // A server must be picked before any login attempt.
                if (Prefix_Index <= 0) {
                    Common.showAlertDialog(LoginActivity.this, getString(R.string.please_select_server), null, false);
                    return;
                }
                if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {
                    //if network not available and non - login authentication done and stored login details is not matched than open again Login Screen
                    if (!Utils.isNetworkAvailable(getApplicationContext())) {
                        // Offline login requires a case-insensitive user-name match, an exact
                        // password match and the same server as the stored one; the same-day
                        // session rule then decides.
                        if (savedUserName.equalsIgnoreCase(userName) && savedPassword.equals(password) && Prefix_Index == mSPreferences.getPrefix_Index(this)) {
                            if (!TextUtils.isEmpty(mSPreferences.getServerName(getApplicationContext()))) {
                                // Since Prefix_Index equals the stored index here, this keeps the
                                // index and rewrites the stored name and URL with the ones on
                                // screen.
                                mSPreferences.setPrefix_Index(getApplicationContext(), Prefix_Index);
                                mSPreferences.setServerName(getApplicationContext(), ServerName);
                                mSPreferences.setServerURL(getApplicationContext(), ServerURL);
                            }

                            long lastLoginTime = mSPreferences.getLastLogin(getApplicationContext());
                            Calendar calendar_login = Calendar.getInstance();
                            calendar_login.setTimeInMillis(lastLoginTime);

                            int lastLoginDate = calendar_login.get(Calendar.DAY_OF_YEAR);
                            int currentDate = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
                            boolean sameYear = Calendar.getInstance().get(Calendar.YEAR) == calendar_login.get(Calendar.YEAR);
                            // Same calendar-day rule as checkLoginCall: the same day of year in
                            // the same year continues, anything else marks the session expired.
                            if (sameYear && currentDate == lastLoginDate) {
                                moveToNextPage();
                            } else {
                                Common.showAlertDialog(this, getString(R.string.session_expire), null, false);
                                mSPreferences.setIsLogout(getApplicationContext(), true);
                                mSPreferences.setIsSessionExpired(getApplicationContext(), true);
                            }
                        } else {
                            Common.showAlertDialog(this, getString(R.string.check_internet), null, false);
                            return;
                        }
                    } else {
                        // Credentials are stored only when the box is ticked, but remember-me is
                        // written either way. Unticking therefore leaves earlier credentials
                        // stored with remember-me off.
                        if (binding.chkSavedPassword.isChecked()) {
                            mSPreferences.setUserName(this, userName);
                            mSPreferences.setPassword(this, password);
                        }
                        mSPreferences.setRememberMe(this, binding.chkSavedPassword.isChecked());

                        // Login itself is handed to BackgroundService through these extras:
                        // credentials, server id and feature switches. This activity does not wait
                        // for a result.
                        Intent intent = new Intent(Intent.ACTION_SYNC, null, getApplicationContext(), BackgroundService.class);
                        intent.putExtra("extra_ShowProgressDialog_Enable", true);
                        intent.putExtra("extra_ReleaseData_Enable", true);
                        intent.putExtra("extra_Login_Enable", true);
                        intent.putExtra("extra_UserName", userName);
                        intent.putExtra("extra_Password", password);
                        intent.putExtra("extra_Prefix_Index", Prefix_Index);
                        intent.putExtra("extra_WhiteList_Enable", true);
                        intent.putExtra("extra_UnassignedDevices_Enable", true);
                        intent.putExtra("extra_SmartDeviceType_Enable", true);
                        getApplicationContext().startService(intent);
                    }
                } else {
                    Common.showAlertDialog(this, getString(R.string.enter_username_password), null);
                }
                break;
        }
    }

    private void handleSelectServerClick() {
        Log.e(TAG, "handleSelectServerClick: isDataAvailableForUpload => " + VHDataUploadService.isDataAvailableForUpload(this));
        // Switching servers is blocked only when upload data is pending and a full previous login
        // (server id, user, password, server name) is stored; otherwise the picker opens.
        if (VHDataUploadService.isDataAvailableForUpload(this) && mSPreferences.getPrefix_Index(this) > 0 && !TextUtils.isEmpty(mSPreferences.getUserName(this)) && !TextUtils.isEmpty(mSPreferences.getPassword(this)) && !TextUtils.isEmpty(mSPreferences.getServerName(this))) {
            Common.showAlertDialog(this, "Data Exist", "Must Need To Upload Pending Data Before Switch Server", "Upload ", true, (dialog, which) -> {
                startPendingDataUploading();
            });
        } else {
            changeServer();
        }
    }

    private void startPendingDataUploading() {
        // The upload uses the stored credentials and server id, not the values typed on screen.
        if (Utils.isNetworkAvailable(getApplicationContext())) {
            Intent intent = new Intent(Intent.ACTION_SYNC, null, getApplicationContext(), VHDataUploadService.class);
            intent.putExtra("extra_ShowProgressDialog_Enable", true);
            intent.putExtra("extra_Login_Enable", true);
            intent.putExtra("extra_UserName", mSPreferences.getUserName(this));
            intent.putExtra("extra_Password", mSPreferences.getPassword(this));
            intent.putExtra("extra_Prefix_Index", mSPreferences.getPrefix_Index(this));
            intent.putExtra("extra_UploadDeviceData_Enable", true);
            intent.putExtra("extra_UploadPingData_Enable", true);
            intent.putExtra("extra_UploadUserLocationData_Enable", true);
            getApplicationContext().startService(intent);
        } else {
            Common.showAlertDialog(LoginActivity.this, getString(R.string.check_internet), null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The doze whitelist state is only logged and changes nothing here.
        boolean isAppInDozeMode = Common.isDozeWhiteListing(this);
        Log.e(TAG, "initScreen: isAppInDozeMode => " + isAppInDozeMode);
    }

    public void getServerInfo() {
        // The cached list fills the server label at once from the stored prefix index; the posted
        // fetch then refreshes it if a matching entry comes back.
        List<ServerInfoModel> serverInfoModelList = ServerConfig.getOfflineList(this, mSPreferences);
        for (ServerInfoModel serverInfoModel : serverInfoModelList) {
            if (serverInfoModel != null && Objects.equals(serverInfoModel.getId(), mSPreferences.getPrefix_Index(getApplicationContext()))) {
                setServerDetails(serverInfoModel);
                break;
            }
        }
        Runnable myRunnable = () -> ServerConfig.fetchServerList(this, serverInfoList -> {
            if (serverInfoList != null) {
                for (ServerInfoModel serverInfoModel : serverInfoList) {
                    if (serverInfoModel != null && Objects.equals(serverInfoModel.getId(), mSPreferences.getPrefix_Index(getApplicationContext()))) {
                        setServerDetails(serverInfoModel);
                        break;
                    }
                }
            }
        }, mSPreferences);
        // Posting defers the fetch until the current main-thread work, such as the rest of
        // initScreen, has finished.
        new Handler(Looper.getMainLooper()).post(myRunnable);
    }

    private void changeServer() {
        try {
            List<ServerInfoModel> serverInfoModelList = ServerConfig.getOfflineList(this, mSPreferences);
            String[] serverNameList = ServerConfig.getServerNameList(serverInfoModelList);

            // The stored server is preselected only on the first opening; a match is found by
            // comparing ids with the stored prefix index.
            if (checkedItem == -1) {
                for (int i = 0; i < serverInfoModelList.size(); i++) {
                    ServerInfoModel serverInfoModel = serverInfoModelList.get(i);
                    if (Objects.equals(serverInfoModel.getId(), mSPreferences.getPrefix_Index(this))) {
                        checkedItem = i;
                        break;
                    }
                }
            }

            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
            builder.setTitle("Select Server!");
            // Picking an entry closes the dialog, remembers its position and applies it.
            // setServerDetails stores only the name and URL, not the prefix index.
            builder.setSingleChoiceItems(serverNameList, checkedItem, (dialog, position) -> {
                dialog.dismiss();
                checkedItem = position;
                setServerDetails(serverInfoModelList.get(position));
            });
            builder.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void setServerDetails(ServerInfoModel serverInfoModel) {
        // The update runs through runOnUiThread, so callers on any thread change the view on the
        // UI thread.
        runOnUiThread(() -> {
            if (serverInfoModel != null) {
                Prefix_Index = serverInfoModel.getId();
                ServerName = serverInfoModel.getName();
                ServerURL = serverInfoModel.getUrl();
                mSPreferences.setServerName(this, ServerName);
                mSPreferences.setServerURL(this, ServerURL);
                binding.mSelectServerTextView.setText(ServerName);
            }
        });
    }

    private void showProgress(final String msg) {
        runOnUiThread(() -> {
            try {
                // If there is no dialog yet, or the old one has stopped showing, a new
                // non-cancelable dialog is created. A dialog that is still showing only has its
                // message replaced, which lets download progress update in place. An empty message
                // falls back to the please-wait text.
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(this);
                    if (TextUtils.isEmpty(msg)) {
                        progressDialog.setMessage(getString(R.string.please_wait));
                    } else {
                        progressDialog.setMessage(msg);
                    }
                    progressDialog.setCancelable(false);
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.show();
                } else if (!progressDialog.isShowing()) {
                    progressDialog = new ProgressDialog(this);
                    if (TextUtils.isEmpty(msg)) {
                        progressDialog.setMessage(getString(R.string.please_wait));
                    } else {
                        progressDialog.setMessage(msg);
                    }
                    progressDialog.setCancelable(false);
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.show();
                } else {
                    if (TextUtils.isEmpty(msg)) {
                        progressDialog.setMessage(getString(R.string.please_wait));
                    } else {
                        progressDialog.setMessage(msg);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void dismissProgress() {
        // Nothing is dismissed once the activity is finishing, as it is right after
        // startHomeActivity or installApp call finish.
        if (isFinishing()) return;
        runOnUiThread(() -> {
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }


    @Override
    public void isGranted() {

    }

    @Override
    public Map<String, PermissionModel> getPermissionModelList() {
        // Keys are the permissions CheckPermission checks; only the write-storage and
        // fine-location entries carry labels, while the read-storage and coarse-location entries
        // use empty strings.
        Map<String, PermissionModel> permissionModelMap = new HashMap<>();
        permissionModelMap.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionModel("Storage", 0));
        permissionModelMap.put(Manifest.permission.READ_EXTERNAL_STORAGE, new PermissionModel("", 0));
        permissionModelMap.put(Manifest.permission.ACCESS_FINE_LOCATION, new PermissionModel("Location", 0));
        permissionModelMap.put(Manifest.permission.ACCESS_COARSE_LOCATION, new PermissionModel("", 0));
        return permissionModelMap;
    }

    @Override
    public void onStopApp() {
        // The login screen closes when the permission helper signals that the app must stop.
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets the permission helper finish its own request handling.
        if (checkPermission != null) checkPermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        // Disposing both pending requests stops their callbacks from reaching this destroyed
        // activity.
        checkVersionDispose();
        disposeDownloadApp();
        // A newer instance may already have replaced the static handle, so it is cleared only when
        // it still refers to this one.
        if (loginActivity == this) {
            loginActivity = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onLongClick(View view) {
        // Toggles the local-log preference and reports the new state read back from preferences;
        // returning false leaves the long press unconsumed.
        boolean setLog = mSPreferences.isLocalLogsEnable(this);
        mSPreferences.setLocalLog(this, !setLog);
        Toast.makeText(this, mSPreferences.isLocalLogsEnable(this) ? "Log Enabled" : "Log Disabled", Toast.LENGTH_SHORT).show();
        return false;
    }
}
