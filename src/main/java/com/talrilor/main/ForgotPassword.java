/*
 * Lets a user request password recovery for a username. On Submit, the code checks the doze
 * whitelisting and connectivity, then validates the field. callForgotPassword then runs the
 * recoverpassword POST on an RxJava I/O thread and returns to the main thread. The progress dialog
 * and the Disposable are kept in fields, so showDialog/closeDialog and dispose can be called from
 * the callbacks and again from onDestroy. parseForgotPasswordResponse reads the JSON "success" and
 * "info" fields and shows info in an alert.
 */
package com.talrilor.main;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.zendeto.androidlelibrary.Config;
import com.zendeto.configuration.SPreferences;
import com.zendeto.networUtils.HttpModel;
import com.talrilor.common.Utils;
import com.talrilor.main.databinding.ActivityForgotPasswordBinding;
import com.talrilor.networkUtils.TalrilorApiCallbackImpl;
import com.talrilor.virtualhub.Common;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

public class ForgotPassword extends AppCompatActivity {
    private static final String TAG = "ForgotPassword";
    public static  final String EXTRA_SERVER_INDEX = "extra_Server_Index";
    private ActivityForgotPasswordBinding binding;
    /**
     * Defaults to 0 when the launching intent has no EXTRA_SERVER_INDEX, and selects the base URL
     * passed to Config.getBaseURL.
     */
    int ServerIndex=0;
    private ProgressDialog progressDialog = null;
    private Disposable mDisposable;
    private SPreferences sPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_forgot_password);
        sPreferences = (SPreferences) TalrilorApplication.get().getSecurePreferences();

        if (getIntent() != null && getIntent().getExtras() != null) {
            ServerIndex = getIntent().getExtras().getInt(EXTRA_SERVER_INDEX, 0);
        }
        String htmlString = "<u>Forgot Password</u>";
        // Html.fromHtml renders the <u> tag, so the label appears underlined.
        binding.txtForgotPassword.setText(Html.fromHtml(htmlString));
        binding.txtUserName.setHint("Username");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Status bar colouring needs API 21, hence the version guard and the draw-backgrounds
            // flag.
            getWindow().setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }

        String submitString;
        submitString = "Submit";
        binding.btnSubmit.setText(submitString);
        binding.btnSubmit.setOnClickListener(v -> {
                    try {
                        // A false result ends the click here with no request and no message from
                        // this method.
                        if (Common.isDozeWhiteListing(ForgotPassword.this) == false)
                            return;
                        if (Utils.isNetworkAvailable(getApplicationContext()) == false) {
                            Common.showAlertDialog(ForgotPassword.this, "Please check your internet connection and try again.", null, false);
                        } else {
                            Editable userNamePrefix = binding.txtUserName.getText();
                            // requireNonNull throws if the field has no text, and that exception
                            // is caught and only printed below.
                            String UserName = Objects.requireNonNull(userNamePrefix).toString();
                            if (TextUtils.isEmpty(UserName)) {
                                Common.showAlertDialog(ForgotPassword.this, "Please enter username.", null, false);
                            } else if (!TextUtils.isEmpty(UserName)) {
                                callForgotPassword(UserName);
                            } else {
                                Common.showAlertDialog(ForgotPassword.this, "UserName Prefix not match.", null, false);
                            }
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
        );
        // Runs the same check once at start-up, and its result is ignored.
        Common.isDozeWhiteListing(ForgotPassword.this);
    }

    private void callForgotPassword(String UserName){
        // Offline calls do nothing here; the click handler has already shown the connection alert
        // in that case.
        if (Utils.isNetworkAvailable(ForgotPassword.this)) {
            // fromCallable defers the blocking HTTP call until subscription, so it runs on the I/O
            // scheduler, and the result is delivered on the main thread for UI work.
            Single.fromCallable(() -> {
                        return getForgotPasswordRequest(UserName);
                    }
            ).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<HttpModel>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // onSubscribe runs on the subscribing main thread before the request
                            // starts, so the progress dialog appears immediately.
                            mDisposable = d;
                            showDialog();
                        }
                        @Override
                        public void onSuccess(HttpModel response) {
                            dispose();
                            parseForgotPasswordResponse(response);
                        }
                        @Override
                        public void onError(Throwable e) {
                            dispose();
                            closeDialog();
                            Log.e(TAG, "onError: "+e.getMessage() );
                            Toast.makeText(getApplicationContext(), "Cannot connect to server, please try again.", Toast.LENGTH_LONG).show();
                        }
                    });
        }
    }
    //region parse response
    private void parseForgotPasswordResponse(HttpModel httpModel) {
        // Closing first ensures the progress dialog goes away on every path below, including
        // exceptions.
        closeDialog();
        try {
            if(httpModel!=null){
                // Example: {"success":true,"info":"Mail sent"} shows the text in an alert flagged
                // true. {"success":false} with no info shows nothing. A missing "success" key
                // throws JSONException, which lands in the catch and shows the toast.
                JSONObject jRoot = new JSONObject(httpModel.getResponse());
                String info = null;
                boolean isSuccess = false;
                if (jRoot.has("info")) {
                    info = jRoot.getString("info");
                }
                if (jRoot.getBoolean("success")) {
                    isSuccess = true;
                }
                if (isSuccess){
                    if (!TextUtils.isEmpty(info)) {
                        // Both branches show info and differ only in the final boolean passed to
                        // showAlertDialog.
                        Common.showAlertDialog(ForgotPassword.this, info, null, true);
                    }
                } else {
                    if (!TextUtils.isEmpty(info)) {
                        Common.showAlertDialog(ForgotPassword.this, info, null, false);
                    }
                }
            }else {
                // A null model means no response object came back, so it is reported the same way
                // as a connection failure.
                Toast.makeText(getApplicationContext(), "Cannot connect to server, please try again.", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Cannot connect to server, please try again.", Toast.LENGTH_LONG).show();
        }
    }
    //endregion

    //region send post request
    private HttpModel getForgotPasswordRequest(String UserName) {
        // Form variables for the POST: the action name and the username exactly as typed.
        Map<String, String> vars = new HashMap<>();
        vars.put("action", "recoverpassword");
        vars.put("Username", UserName);
        String url = Config.getBaseURL(getApplicationContext(), ServerIndex,sPreferences);
        TalrilorApiCallbackImpl apiCallbackImpl = new TalrilorApiCallbackImpl(url);
        return apiCallbackImpl.callForgotPassword(url, vars);
    }
    //endregion

    //region show and hide dialog
    private void showDialog() {
        try {
            // Each call builds a new dialog and overwrites the field, so closeDialog only
            // dismisses the latest one.
            progressDialog = new ProgressDialog(ForgotPassword.this);
            progressDialog.setMessage(getString(R.string.please_wait));
            // Back can cancel the dialog but an outside touch cannot. Cancelling only hides it;
            // the request keeps running and its result is still parsed.
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private  void closeDialog() {
        try {
            // Null until the first request subscribes, so onDestroy before any submit is a no-op.
            if (progressDialog != null)
                progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //endregion

    //region dispose disposable
    private void dispose() {
        // Guards against no subscription yet and against a second dispose from onDestroy after a
        // callback already disposed.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }
    //endregion

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops a pending result from being delivered to a destroyed activity, and
        // closing the dialog avoids leaving its window attached.
        dispose();
        closeDialog();
    }
}
