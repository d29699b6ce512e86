/*
 * Runs a diagnostic screen for a connected cooler. Diagnostic mode is switched on or off here;
 * while it is on, the user can toggle compressor, evaporator, heater, light and display outputs
 * and ask for the door state, and temperatures from Utils.getModel() are shown once at creation.
 * Each click flips a boolean field, updates the icon and text, and passes a
 * WriteParamaterValueModel with one flag set to Utils.BDA.applyPassword along with a tag string.
 * Replies come back as broadcasts to mGattUpdateReceiver, which is registered in initScreen and
 * unregistered in onDestroy. The receiver shows toasts, updates the door text, closes the progress
 * dialog or resets the diagnostic switch.
 */
package com.talrilor.main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talrilor.common.Utils;
import com.talrilor.model.TalrilorDeviceModel;
import com.talrilor.model.WriteParamaterValueModel;

public class DiagnosticsActivity extends Activity implements View.OnClickListener {
    /**
     * View references are filled by initScreen. setListener and setCoolerParameter dereference
     * them, so both must run after it.
     */
    private ImageView imgDiagnostic, imgCompressor, imgEvaporator, imgResistance, imgLuminates, imgDisplay;
    private TextView txtCompressStatus, txtEvaporatorStatus,
            txtResistanceStatus, txtLuminateStatus, txtDisplayStatus;
    private TextView txtDoorStatus;
    private Button btnDoorStatus;
    private TextView txtEvaporatorTempValue, txtAirtempValue, txtCompressorTempValue, txtambienTempValue;
    /**
     * The per-output flags start false and change only on clicks. They record the last command
     * this screen sent, not a state read from the device, so the first click on any output always
     * sends "on".
     */
    boolean isCompressOn = false;
    boolean isEvaporatorOn = false;
    boolean isResistanceOn = false;
    boolean isLuminatesOn = false;
    boolean isDisplayOn = false;
    /**
     * Gates every output toggle and the door button. It is set true on the click itself, before
     * any ACTION_DIAGNOSTIC_ON reply arrives, and is cleared by a click or by
     * ACTION_EMD_NOT_ATTACHED.
     */
    boolean isDiagnosticOn = false;
    /**
     * At most one dialog is referenced at a time. It is dismissed on
     * ACTION_DIAGNOSTIC_ALL_MODE_OFF, ACTION_FAILED, ACTION_EMD_NOT_ATTACHED and in onDestroy, and
     * otherwise stays up.
     */
    ProgressDialog progressDialog;
    /**
     * Used as the progress dialog title. It stays empty when the launching intent carries no
     * "extra_device_name".
     */
    private String deviceName = "";
    /**
     * Set once by the first ACTION_DIAGNOSTIC_ON and never cleared here. From then on it
     * suppresses both the progress dialog and the compressor-off write on later enables.
     */
    boolean isAllDisabled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView, or Android throws at
        // runtime.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.diagnosticscreen);
        // Order matters: initScreen finds the views and registers the receiver before the next two
        // calls use those views. Swapping them would cause a NullPointerException.
        initScreen();
        setListener();
        setCoolerParameter();
        // The name is read after setup, but clicks are only dispatched after onCreate returns, so
        // the dialog title already has it.
        if (getIntent() != null && getIntent().getStringExtra("extra_device_name") != null) {
            deviceName = getIntent().getStringExtra("extra_device_name");
        }
    }

    /**
     * Writes a one-time snapshot of four temperatures; nothing in the receiver refreshes them. For
     * example, an evaporator temperature of 4 gives "4 " followed by the celsius string. When
     * getModel() returns null, the text views keep their layout text.
     */
    private void setCoolerParameter() {
        if (Utils.getModel() != null) {
            // getModel() is called twice; the null check uses the first call and the display uses
            // the second.
            TalrilorDeviceModel talrilorDevice = Utils.getModel();

            txtEvaporatorTempValue.setText(talrilorDevice.getEvaporatorTemp() + " " + getString(R.string.celsius));
            txtAirtempValue.setText(talrilorDevice.getCoolerTemp() + " " + getString(R.string.celsius));
            txtCompressorTempValue.setText(talrilorDevice.getCondenserTemp() + " " + getString(R.string.celsius));
            txtambienTempValue.setText(talrilorDevice.getEnvironmentTemp() + " " + getString(R.string.celsius));
        }
    }

    private void initScreen() {
        txtCompressStatus = (TextView) findViewById(R.id.compressor_status_txt);
        imgCompressor = (ImageView) findViewById(R.id.compressor_switch_img);

        txtEvaporatorStatus = (TextView) findViewById(R.id.evaporator_status_txt);
        imgEvaporator = (ImageView) findViewById(R.id.evaporator_switch_img);

        txtResistanceStatus = (TextView) findViewById(R.id.resistance_status_txt);
        imgResistance = (ImageView) findViewById(R.id.resistance_switch_img);

        txtLuminateStatus = (TextView) findViewById(R.id.luminate_status_txt);
        imgLuminates = (ImageView) findViewById(R.id.luminate_switch_img);

        txtDisplayStatus = (TextView) findViewById(R.id.display_status_txt);
        imgDisplay = (ImageView) findViewById(R.id.display_switch_img);

        imgDiagnostic = (ImageView) findViewById(R.id.diagnostic_switch_img);

        btnDoorStatus = (Button) findViewById(R.id.DoorStatus_btn);
        txtDoorStatus = (TextView) findViewById(R.id.DoorStatus_txt_value);

        txtEvaporatorTempValue = (TextView) findViewById(R.id.diagnosticscreen_txt_evaporatortempvalue);
        txtAirtempValue = (TextView) findViewById(R.id.diagnosticscreen_txt_airtempvalue);
        txtCompressorTempValue = (TextView) findViewById(R.id.diagnosticscreen_txt_compressorTempvalue);
        txtambienTempValue = (TextView) findViewById(R.id.diagnosticscreen_txt_ambientempvalue);
        // The receiver's lifetime is tied to the single unregister in onDestroy. onReceive
        // compares against literal action strings, so only actions that are both in
        // Utils.makeIntentFilter() and listed there have any effect.
        registerReceiver(mGattUpdateReceiver, Utils.makeIntentFilter());
    }

    private void setListener() {
        imgDiagnostic.setOnClickListener(this);
        imgCompressor.setOnClickListener(this);
        imgEvaporator.setOnClickListener(this);
        imgResistance.setOnClickListener(this);
        imgLuminates.setOnClickListener(this);
        imgDisplay.setOnClickListener(this);
        btnDoorStatus.setOnClickListener(this);
    }


    /**
     * Every branch silently does nothing when Utils.BDA is null, with no toast. The icon, text and
     * flag are updated before the write is sent, and nothing reverts them if it fails, except the
     * diagnostic switch on ACTION_EMD_NOT_ATTACHED.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.diagnostic_switch_img:

                if (Utils.BDA != null) {
                    // Switching diagnostics off leaves the output flags and icons as they were.
                    // Example: with the compressor shown on, turning diagnostics off and on again
                    // means the next compressor click sends false.
                    if (isDiagnosticOn) {
                        isDiagnosticOn = false;
                        imgDiagnostic.setImageResource(R.drawable.off);
                        WriteParamaterValueModel writeParamaterValueModel = new WriteParamaterValueModel();
                        writeParamaterValueModel.setDiagnostic(false);
                        Utils.BDA.applyPassword(writeParamaterValueModel, false, "Diagnostic");
                    } else {
                        isDiagnosticOn = true;
                        imgDiagnostic.setImageResource(R.drawable.on);
                        // The progress dialog is shown only before the first
                        // ACTION_DIAGNOSTIC_ON has set isAllDisabled. The enable write is sent
                        // every time diagnostics is switched on.
                        if (!isAllDisabled) {
                            // Any previous dialog is dismissed before it is replaced, so the field
                            // never loses track of one that is still showing.
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }

                            progressDialog = new ProgressDialog(this);
                            progressDialog.setMessage(getResources().getString(R.string.strpleasewait));
                            progressDialog.setTitle(deviceName);
                            // Only outside touches are blocked; setCancelable is not called, so
                            // the back key can still close the dialog.
                            progressDialog.setCanceledOnTouchOutside(false);
                            progressDialog.show();
                        }

                        WriteParamaterValueModel writeParamaterValueModel = new WriteParamaterValueModel();
                        writeParamaterValueModel.setDiagnostic(true);
                        // The enable write is sent whether or not the dialog was shown.
                        Utils.BDA.applyPassword(writeParamaterValueModel, false, "Diagnostic");

                    }
                }
                break;


            case R.id.compressor_switch_img:
                if (Utils.BDA != null) {
                    // Without diagnostic mode, the click only shows the "enable diagnostic first"
                    // toast and the flag stays unchanged.
                    if (isDiagnosticOn) {
                        // The same toggle pattern repeats for all five outputs. Each sends one
                        // setter's flag, with the second argument false and a tag naming that
                        // setter.
                        if (isCompressOn) {
                            isCompressOn = false;
                            txtCompressStatus.setText(getResources().getString(R.string.stroff));
                            imgCompressor.setImageResource(R.drawable.off);
                            WriteParamaterValueModel writeParamaterValueModel = new WriteParamaterValueModel();
                            writeParamaterValueModel.setDiagnosticCompressor(false);
                            Utils.BDA.applyPassword(writeParamaterValueModel, false, "DiagnosticCompressor");

                        } else {

                            isCompressOn = true;
                            txtCompressStatus.setText(getResources().getString(R.string.stron));
                            imgCompressor.setImageResource(R.drawable.on);
                            WriteParamaterValueModel writeParamaterValueModel = new WriteParamaterValueModel();
                            writeParamaterValueModel.setDiagnosticCompressor(true);
                            Utils.BDA.applyPassword(writeParamaterValueModel, false, "DiagnosticCompressor");
                        }

                    } else {
                        generateToast(getResources().getString(R.string.strenablediagnostfirst));
                    }
                }
                break;


            case R.id.evaporator_switch_img:
                if (Utils.BDA != null) {
                    if (isDiagnosticOn) {
                        if (isEvaporatorOn) {
                            isEvaporatorOn = false;
                            txtEvaporatorStatus.setText(getResources().getString(R.string.stroff));
                            imgEvaporator.setImageResource(R.drawable.off);
                            WriteParamaterValueModel writeParamaterValueModel = new WriteParamaterValueModel();
                            // The tag and setter are spelled "Evaporter" here; keep the tag in
                            // step with the setter if either changes.
                            writeParamaterValueModel.setDiagnosticEvaporter(false);
                            Utils.BDA.applyPassword(writeParamaterValueModel, false, "DiagnosticEvaporter");
                        } else {
                            isEvaporatorOn = true;
                            txtEvaporatorStatus.setText(getResources().getString(R.string.stron));
                            imgEvaporator.setImageResource(R.drawable.on);
                            WriteParamaterValueModel writeParamaterValueModel = new WriteParamaterValueModel();
                            writeParamaterValueModel.setDiagnosticEvaporter(true);
                            Utils.BDA.applyPassword(writeParamaterValueModel, false, "DiagnosticEvaporter");
                        }
                    } else {
                        generateToast(getResources().getString(R.string.strenablediagnostfirst));
                    }
                }
                break;

            case R.id.resistance_switch_img:
                if (Utils.BDA != null) {
                    if (isDiagnosticOn) {
                        if (isResistanceOn) {
                            isResistanceOn = false;
                            txtResistanceStatus.setText(getResources().getString(R.string.stroff));
                            imgResistance.setImageResource(R.drawable.off);
                            WriteParamaterValueModel writeParamaterValueModel = new WriteParamaterValueModel();
                            // The resistance row drives setDiagnosticHeater and uses the tag
                            // "DiagnosticHeater", not a resistance-named one.
                            writeParamaterValueModel.setDiagnosticHeater(false);
                            Utils.BDA.applyPassword(writeParamaterValueModel, false, "DiagnosticHeater");
                        } else {
                            isResistanceOn = true;
                            txtResistanceStatus.setText(getResources().getString(R.string.stron));
                            imgResistance.setImageResource(R.drawable.on);
                            WriteParamaterValueModel writeParamaterValueModel = new WriteParamaterValueModel();
                            writeParamaterValueModel.setDiagnosticHeater(true);
                            Utils.BDA.applyPassword(writeParamaterValueModel, false, "DiagnosticHeater");
                        }
                    } else {
                        generateToast(getResources().getString(R.string.strenablediagnostfirst));
                    }
                }
                break;
            case R.id.luminate_switch_img:
                if (Utils.BDA != null) {
                    if (isDiagnosticOn) {
                        if (isLuminatesOn) {
                            isLuminatesOn = false;
                            txtLuminateStatus.setText(getResources().getString(R.string.stroff));
                            imgLuminates.setImageResource(R.drawable.off);
                            WriteParamaterValueModel writeParamaterValueModel = new WriteParamaterValueModel();
                            // The luminate row maps to setDiagnosticLight and the tag
                            // "DiagnosticLight".
                            writeParamaterValueModel.setDiagnosticLight(false);
                            Utils.BDA.applyPassword(writeParamaterValueModel, false, "DiagnosticLight");
                        } else {
                            isLuminatesOn = true;
                            txtLuminateStatus.setText(getResources().getString(R.string.stron));
                            imgLuminates.setImageResource(R.drawable.on);
                            WriteParamaterValueModel writeParamaterValueModel = new WriteParamaterValueModel();
                            writeParamaterValueModel.setDiagnosticLight(true);
                            Utils.BDA.applyPassword(writeParamaterValueModel, false, "DiagnosticLight");
                        }
                    } else {
                        generateToast(getResources().getString(R.string.strenablediagnostfirst));
                    }
                }
                break;

            case R.id.display_switch_img:
                if (Utils.BDA != null) {
                    if (isDiagnosticOn) {
                        if (isDisplayOn) {
                            isDisplayOn = false;
                            txtDisplayStatus.setText(getResources().getString(R.string.stroff));
                            imgDisplay.setImageResource(R.drawable.off);
                            WriteParamaterValueModel writeParamaterValueModel = new WriteParamaterValueModel();
                            // The display row uses setDiagnosticDisplay with the tag
                            // "DiagnosticDisplay".
                            writeParamaterValueModel.setDiagnosticDisplay(false);
                            Utils.BDA.applyPassword(writeParamaterValueModel, false, "DiagnosticDisplay");
                        } else {
                            isDisplayOn = true;
                            txtDisplayStatus.setText(getResources().getString(R.string.stron));
                            imgDisplay.setImageResource(R.drawable.on);
                            WriteParamaterValueModel writeParamaterValueModel = new WriteParamaterValueModel();
                            writeParamaterValueModel.setDiagnosticDisplay(true);
                            Utils.BDA.applyPassword(writeParamaterValueModel, false, "DiagnosticDisplay");
                        }
                    } else {
                        generateToast(getResources().getString(R.string.strenablediagnostfirst));
                    }
                }
                break;
            case R.id.DoorStatus_btn:
                if (Utils.BDA != null) {
                    if (isDiagnosticOn) {
                        // A request with no model; the answer arrives later as ACTION_DOOR_STATUS
                        // and is handled in the receiver.
                        Utils.BDA.applyPassword(null, false, "GetDoorStatus");
                    } else {
                        generateToast(getResources().getString(R.string.strenablediagnostfirst));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * A short toast used by both onClick and the receiver, always built with this activity as the
     * context.
     */
    protected void generateToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * An anonymous inner class, so it holds this activity and can touch its fields directly.
     * Registered without a handler, onReceive runs on the main thread.
     */
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if ("com.talrilor.common.ACTION_DEVICE_CONNECTED".equals(action)) {
                generateToast(getResources().getString(R.string.strconnected));
            } else if ("com.talrilor.common.ACTION_DEVICE_DISCONNECTED".equals(action)) {
                generateToast(getResources().getString(R.string.strdisconnected));
                // Closing the activity leads to onDestroy, which unregisters this receiver.
                finish();
            } else if ("com.talrilor.common.ACTION_DIAGNOSTIC_ON".equals(action)) {
                if (Utils.BDA != null) {
                    generateToast(getResources().getString(R.string.strdiagnosticenable));
                    // On the first enable, start by switching the compressor off
                    if (!isAllDisabled && Utils.BDA != null) {
                        isAllDisabled = true;
                        WriteParamaterValueModel writeParamaterValueModel = new WriteParamaterValueModel();
                        writeParamaterValueModel.setDiagnosticCompressor(false);
                        Utils.BDA.applyPassword(writeParamaterValueModel, true, "DiagnosticCompressor");
                    }
                }
            } else if ("com.talrilor.common.ACTION_DIAGNOSTIC_OFF".equals(action)) {
                generateToast(getResources().getString(R.string.strdiagnosticdisable));
            } else if ("com.talrilor.common.ACTION_DOOR_STATUS".equals(action)) {
                // A missing extra defaults to 0. Only exactly 1 shows "open", so 0, 2 or an absent
                // value all show "close".
                final int value = intent.getIntExtra("extra_key_message", 0);
                // This already runs on the main thread, so runOnUiThread executes the Runnable at
                // once, inline.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (value == 1) {
                            txtDoorStatus.setText(getResources().getString(R.string.stropen));
                        } else {
                            txtDoorStatus.setText(getResources().getString(R.string.strclose));
                        }
                    }
                });

            } else if ("com.talrilor.common.ACTION_DIAGNOSTIC_ALL_MODE_OFF".equals(action)) {
                // This broadcast, ACTION_FAILED and ACTION_EMD_NOT_ATTACHED are the only replies
                // that close the dialog opened by the first enable.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } else if ("com.talrilor.common.ACTION_FAILED".equals(action)) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } else if ("com.talrilor.common.ACTION_EMD_NOT_ATTACHED".equals(action)) {
                // Only the diagnostic switch is reset. The output flags, icons and isAllDisabled
                // keep their values.
                isDiagnosticOn = false;
                imgDiagnostic.setImageResource(R.drawable.off);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                generateToast(getResources().getString(R.string.stremdnotattached));
            }
        }
    };

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so its window is not left attached to a
        // destroyed activity.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
        // Matches the single registerReceiver call in initScreen. A second unregister would throw
        // IllegalArgumentException.
        unregisterReceiver(mGattUpdateReceiver);
    }
}
