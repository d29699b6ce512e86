/*
 * Runs a service-mode screen that sends on/off commands through the statically imported BDA object
 * and shows the results broadcast back to it. Switch changes reach onCheckedChanged, which calls
 * BDA. mGattUpdateReceiver, registered in onCreate for the app-private actions from
 * makeIntentFilter, updates the switches and live-data views as replies arrive. Once service mode
 * is reported on, liveDataRunnable calls BDA.getLiveInstantaneousData on a main-looper handler
 * every 7000 ms, and parseLiveData decodes the hex key/value reply into text fields. The shared
 * flags isLiveDataFlag and isOtherConfigFlag mark requests still awaiting a reply, and
 * isConfigurationRunning marks switch changes made by code so they send no command.
 */
package com.talrilor.main;

import static com.talrilor.common.Utils.BDA;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.zendeto.bugfender.MyBugfender;
import com.talrilor.common.DateUtils;
import com.talrilor.common.Utils;
import com.talrilor.main.databinding.ActivityServiceModeBinding;
import com.talrilor.model.TalrilorKeyValueModel;

import java.util.Calendar;
import java.util.Locale;

/**
 * Serves as the click listener for the back view and the checked-change listener for all five
 * switches wired in setListener.
 */
public class ServiceModeActivity extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private static final String TAG = "ServiceMode";

    /**
     * Actions the receiver listens for. Each ON/OFF pair reports the result of the matching BDA
     * command and may carry a boolean under EXTRA_SERVICE_MODE_STATUS_KEY, which only the
     * service-mode and heater branches test.
     */
    private static final String ACTION_SERVICE_MODE_ON = "com.talrilor.common.ServiceMode.Action.service_mode_on";
    private static final String ACTION_SERVICE_MODE_OFF = "com.talrilor.common.ServiceMode.Action.service_mode_off";
    private static final String ACTION_COMPRESSOR_ON = "com.talrilor.common.ServiceMode.Action.compressor_on";
    private static final String ACTION_COMPRESSOR_OFF = "com.talrilor.common.ServiceMode.Action.compressor_off";
    private static final String ACTION_FAN_ON = "com.talrilor.common.ServiceMode.Action.fan_on";
    private static final String ACTION_FAN_OFF = "com.talrilor.common.ServiceMode.Action.fan_off";
    private static final String ACTION_LIGHT_ON = "com.talrilor.common.ServiceMode.Action.light_on";
    private static final String ACTION_LIGHT_OFF = "com.talrilor.common.ServiceMode.Action.light_off";
    private static final String ACTION_HEATER_ON = "com.talrilor.common.ServiceMode.Action.heater_on";
    private static final String ACTION_HEATER_OFF = "com.talrilor.common.ServiceMode.Action.heater_off";
    private static final String ACTION_LIVE_INSTANTANEOUS_DATA = "com.talrilor.common.ServiceMode.Action.live_instantaneous_data";
    private static final String ACTION_OPERATION_FAIL = "com.talrilor.common.ServiceMode.Action.operation_fail";
    private static final String ACTION_LIVE_OPERATION_FAIL = "com.talrilor.common.ServiceMode.Action.live_operation_fail";
    /**
     * Receiving this action closes the screen.
     */
    private static final String ACTION_DEVICE_DISCONNECTED = "com.talrilor.common.ACTION_DEVICE_DISCONNECTED";

    /**
     * Extra keys read from the broadcasts: the status flag, the raw live-data pattern string and
     * the failure message shown in a toast.
     */
    private static final String EXTRA_SERVICE_MODE_STATUS_KEY = "extra_service_mode_status_key";
    private static final String EXTRA_LIVE_INSTANTANEOUS_DATA_KEY = "extra_live_instantaneous_data_key";
    private static final String EXTRA_FAIL = "extra_fail";

    /**
     * Keys compared case-insensitively against each pair from Utils.getData in parseValue; pairs
     * with any other key are ignored.
     */
    private static final String AL_ST_1 = "AlSt1";
    private static final String Rg_Prb_TmpInst = "RgPrbTmpInst";
    private static final String Df_Prb_TmpInst = "DfPrbTmpInst";
    private static final String Am_Prb_TmpInst = "AmPrbTmpInst";
    private static final String Cd_Prb_TmpInst = "CdPrbTmpInst";
    private static final String Ip_V_Av = "IpVAv";
    private static final String Rl_St = "RlSt";
    private static final String Tdu = "tdu";
    private static final String PIRCnt = "PIRCnt";
    private static final String RH = "rH";

    /**
     * Poll period. startTimer reposts liveDataRunnable after this delay, and getNextDelay measures
     * elapsed time against it.
     */
    private static final long REPEAT_COMMAND_DELAY_TIME_MILLIS = 7000L;
    /**
     * Upper bound on the value getNextDelay returns.
     */
    private static final long MAX_DELAY_TIMEOUT_MILLIS = 6000L;
    /**
     * Threshold for the input voltage after the raw value is divided by 10; above it the voltage
     * text is coloured red.
     */
    private static final int MAX_INPUT_VOLTAGE = 300;

    private ActivityServiceModeBinding binding;

    /**
     * Relay states decoded from the Rl_St value; parseLiveData copies all four into the switches
     * after each reply.
     */
    private boolean isCompressorOn = false;
    private boolean isFanOn = false;
    private boolean isLightOn = false;
    private boolean isHeaterOn = false;
    /**
     * Set together with tempUnit from the tdu value.
     */
    private boolean isCelsius = false;
    /**
     * Created by showProgress and reused while it is still showing; hidden by dismissProgress.
     */
    private ProgressDialog progressDialog;

    /**
     * While true, onCheckedChanged ignores every switch, so code can set switch states without
     * sending commands. It must be reset to false after each batch, or user taps are ignored too.
     */
    private boolean isConfigurationRunning = false;

    /**
     * Main-looper handler that runs both the timer display and the poll. onDestroy sets it to
     * null.
     */
    private Handler handler = null;

    /**
     * isLiveDataFlag is true from a live-data request until its reply, its failure broadcast or
     * the next poll. isOtherConfigFlag is true from a switch command until its ON/OFF or
     * OPERATION_FAIL reply. While either is true, taps on the four device switches are reverted.
     */
    private boolean isLiveDataFlag = false, isOtherConfigFlag = false;

    /**
     * Display strings built by parseValue. They persist between polls, so a key missing from a
     * reply keeps its last value. clearLiveData empties them so the views fall back to a dash.
     */
    private String tempUnit, regulationTemp, defrostTemp, ambientTemp, condenserTemp, inputVoltage, pirCount, relativeHumidity, doorStatus;

    /**
     * Registered without a handler, so onReceive runs on the main thread and its runOnUiThread
     * blocks execute immediately, in order.
     */
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, final Intent intent) {

            // Broadcasts without an action are dropped before any state changes.
            if (intent == null || intent.getAction() == null) return;

            final String action = intent.getAction();

            Log.d(TAG, "Action => " + action);

            // Service mode is reported on. The layout and switch update only when the status extra
            // is true.
            if (ACTION_SERVICE_MODE_ON.equalsIgnoreCase(action)) {

                if (intent.getExtras() != null && intent.getExtras().getBoolean(EXTRA_SERVICE_MODE_STATUS_KEY)) {
                    runOnUiThread(() -> {
                        binding.serviceModeLiveDataLayout.serviceModeLayout.setVisibility(View.VISIBLE);
                        binding.switchServiceMode.setChecked(true);
                        binding.group.setVisibility(View.VISIBLE);
                    });

                    // Polling starts only when BDA exists. This single post runs liveDataRunnable
                    // once, and each run requeues itself through startTimer.
                    if (BDA != null) {
                        handler.post(liveDataRunnable);
                    }
                }
                // The progress dialog is dismissed even when the status extra is false or missing.
                dismissProgress();

            } else if (ACTION_SERVICE_MODE_OFF.equalsIgnoreCase(action)) {
                // The dialog is dismissed first, so a false status still clears the wait.
                dismissProgress();
                if (intent.getExtras() != null && intent.getExtras().getBoolean(EXTRA_SERVICE_MODE_STATUS_KEY)) {

                    // Readings are blanked before the layout hides, so the next session starts
                    // from dashes rather than stale values.
                    clearLiveData();

                    runOnUiThread(() -> {
                        binding.serviceModeLiveDataLayout.serviceModeLayout.setVisibility(View.GONE);
                        // Unchecks every switch under the isConfigurationRunning guard, so no
                        // disable commands are sent.
                        setDefaultLiveDataValue();
                        binding.group.setVisibility(View.GONE);
                    });

                    // Stops both the poll and the timer and clears the pending-request flags.
                    destroyHandler();

                    if (BDA != null) {
                        BDA.resetLiveDataVariables();
                    }
                }

            } else if (ACTION_COMPRESSOR_ON.equalsIgnoreCase(action)) {
                // The compressor, fan and light switches follow the action name whenever extras
                // exist, whatever the boolean says.
                if (intent.getExtras() != null) {
                    intent.getExtras().getBoolean(EXTRA_SERVICE_MODE_STATUS_KEY);
                    runOnUiThread(() -> binding.switchCompressor.setChecked(true));
                }
                // If a poll was skipped while this command was pending, it is sent now, before
                // isOtherConfigFlag is cleared, so fresh relay states follow the command at once.
                scheduleLiveDataCommand();
                isOtherConfigFlag = false;

            } else if (ACTION_COMPRESSOR_OFF.equalsIgnoreCase(action)) {
                if (intent.getExtras() != null) {
                    intent.getExtras().getBoolean(EXTRA_SERVICE_MODE_STATUS_KEY);
                    runOnUiThread(() -> binding.switchCompressor.setChecked(false));
                }
                scheduleLiveDataCommand();
                isOtherConfigFlag = false;

            } else if (ACTION_FAN_ON.equalsIgnoreCase(action)) {
                if (intent.getExtras() != null) {
                    intent.getExtras().getBoolean(EXTRA_SERVICE_MODE_STATUS_KEY);
                    runOnUiThread(() -> binding.switchFan.setChecked(true));
                }
                scheduleLiveDataCommand();
                isOtherConfigFlag = false;

            } else if (ACTION_FAN_OFF.equalsIgnoreCase(action)) {

                if (intent.getExtras() != null) {
                    intent.getExtras().getBoolean(EXTRA_SERVICE_MODE_STATUS_KEY);
                    runOnUiThread(() -> binding.switchFan.setChecked(false));
                }
                scheduleLiveDataCommand();
                isOtherConfigFlag = false;

            } else if (ACTION_LIGHT_ON.equalsIgnoreCase(action)) {

                if (intent.getExtras() != null) {
                    intent.getExtras().getBoolean(EXTRA_SERVICE_MODE_STATUS_KEY);
                    runOnUiThread(() -> binding.switchLight.setChecked(true));
                }
                scheduleLiveDataCommand();
                isOtherConfigFlag = false;

            } else if (ACTION_LIGHT_OFF.equalsIgnoreCase(action)) {

                if (intent.getExtras() != null) {
                    intent.getExtras().getBoolean(EXTRA_SERVICE_MODE_STATUS_KEY);
                    runOnUiThread(() -> binding.switchLight.setChecked(false));
                }
                scheduleLiveDataCommand();
                isOtherConfigFlag = false;

            } else if (ACTION_HEATER_ON.equalsIgnoreCase(action)) {
                // Unlike the other three devices, the heater switch moves only when the status
                // extra is true.
                if (intent.getExtras() != null && intent.getExtras().getBoolean(EXTRA_SERVICE_MODE_STATUS_KEY)) {
                    runOnUiThread(() -> binding.switchHeater.setChecked(true));
                }
                scheduleLiveDataCommand();
                isOtherConfigFlag = false;

            } else if (ACTION_HEATER_OFF.equalsIgnoreCase(action)) {
                if (intent.getExtras() != null && intent.getExtras().getBoolean(EXTRA_SERVICE_MODE_STATUS_KEY)) {
                    runOnUiThread(() -> binding.switchHeater.setChecked(false));
                }
                scheduleLiveDataCommand();
                isOtherConfigFlag = false;

            } else if (ACTION_LIVE_INSTANTANEOUS_DATA.equalsIgnoreCase(action)) {

                // The raw pattern string is handed straight to parseLiveData, which updates fields
                // and views synchronously on this thread.
                if (intent.getExtras() != null) {
                    String data = intent.getExtras().getString(EXTRA_LIVE_INSTANTANEOUS_DATA_KEY);
                    parseLiveData(data);
                }
                // Cleared after parsing so switch taps are accepted again and the next poll does
                // not log a timeout.
                isLiveDataFlag = false;

            } else if (ACTION_OPERATION_FAIL.equalsIgnoreCase(action)) {

                // The message is read inside the lambda from the same intent, so it shows whatever
                // EXTRA_FAIL holds.
                if (intent.getExtras() != null) {
                    runOnUiThread(() -> {
                        String failMessage = intent.getExtras().getString(EXTRA_FAIL);
                        Toast.makeText(context, failMessage, Toast.LENGTH_SHORT).show();
                    });
                }

                // A failed command also ends the pending state, so a skipped poll is reissued just
                // as on success.
                scheduleLiveDataCommand();
                isOtherConfigFlag = false;

            } else if (ACTION_LIVE_OPERATION_FAIL.equalsIgnoreCase(action)) {

                Log.d(TAG, "onReceive: Failed to read Live Instantaneous Data");
                // No new request is made here. The next one comes from the liveDataRunnable post
                // that startTimer already queued.
                isConfigurationRunning = false;
                isLiveDataFlag = false;

            } else if (ACTION_DEVICE_DISCONNECTED.equalsIgnoreCase(action)) {
                // Closes the screen; onDestroy then removes callbacks and unregisters this
                // receiver.
                runOnUiThread(() -> finish());
            }
        }
    };
    /**
     * startTime is the uptime at which the current poll interval began; updatedTime is the elapsed
     * time shown.
     */
    private long startTime = 0, updatedTime = 0;
    /**
     * Shows elapsed time as mm:ss. For example, 125400 ms gives 125 s, which is 2 min 5 s and
     * displays as "02:05". Minutes are not wrapped at 60.
     */
    private Runnable updateTimerThread = new Runnable() {
        @Override
        public void run() {
            try {
                updatedTime = SystemClock.uptimeMillis() - startTime;
                int secs = (int) (updatedTime / 1000);
                int mins = secs / 60;
                secs = secs % 60;
                binding.serviceModeLiveDataLayout.txtTimer.setText(String.format(Locale.ENGLISH, "%02d", mins) + ":" + String.format(Locale.ENGLISH, "%02d", secs));

                // Requeues itself every 300 ms until stopTimer or destroyHandler removes it.
                // Exceptions are printed and end the chain, because the repost is skipped.
                handler.postDelayed(this, 300);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };
    /**
     * Wall-clock time of the latest poll; used for the last-updated label and by getNextDelay.
     */
    private long requestMillis = 0;
    /**
     * Set when a poll is skipped because a switch command is pending. scheduleLiveDataCommand
     * consumes it when the command's reply arrives.
     */
    private boolean isTimeoutExceededDueToOtherCommand = false;
    /**
     * Set when the user cancels the exit dialog, so the programmatic re-check of the service-mode
     * switch does not send enableServiceMode.
     */
    private boolean isServiceModeOffCancelled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before setListener and before any broadcast touches the views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_service_mode);

        setListener();

        // Created before the receiver is registered, because the SERVICE_MODE_ON branch posts to
        // it.
        handler = new Handler(Looper.getMainLooper());

        // Not exported, so only broadcasts from this app reach the receiver. It is paired with
        // unregisterReceiver in onDestroy.
        ContextCompat.registerReceiver(this, mGattUpdateReceiver, makeIntentFilter(), ContextCompat.RECEIVER_NOT_EXPORTED);

    }

    /**
     * Shows the wait dialog, then asks BDA to enable service mode. The SERVICE_MODE_ON or
     * SERVICE_MODE_OFF reply dismisses the dialog.
     */
    private void getServiceModeData() {
        try {
            showProgress(null);
            if (BDA != null)
                BDA.enableServiceMode();
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
    }

    /**
     * All five switches share onCheckedChanged, which tells them apart by view id.
     */
    private void setListener() {
        binding.switchServiceMode.setOnCheckedChangeListener(this);
        binding.switchCompressor.setOnCheckedChangeListener(this);
        binding.switchFan.setOnCheckedChangeListener(this);
        binding.switchLight.setOnCheckedChangeListener(this);
        binding.switchHeater.setOnCheckedChangeListener(this);

        binding.txtBack.setOnClickListener(this);
    }

    /**
     * Must list every action the receiver handles. An action missing here never reaches onReceive.
     */
    private IntentFilter makeIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction(ACTION_SERVICE_MODE_ON);
        intentFilter.addAction(ACTION_SERVICE_MODE_OFF);

        intentFilter.addAction(ACTION_COMPRESSOR_ON);
        intentFilter.addAction(ACTION_COMPRESSOR_OFF);

        intentFilter.addAction(ACTION_FAN_ON);
        intentFilter.addAction(ACTION_FAN_OFF);

        intentFilter.addAction(ACTION_LIGHT_ON);
        intentFilter.addAction(ACTION_LIGHT_OFF);

        intentFilter.addAction(ACTION_HEATER_ON);
        intentFilter.addAction(ACTION_HEATER_OFF);

        intentFilter.addAction(ACTION_LIVE_INSTANTANEOUS_DATA);

        intentFilter.addAction(ACTION_OPERATION_FAIL);
        intentFilter.addAction(ACTION_LIVE_OPERATION_FAIL);
        intentFilter.addAction(ACTION_DEVICE_DISCONNECTED);

        return intentFilter;
    }

    /**
     * Resets the timer text and unchecks all switches inside the isConfigurationRunning guard, so
     * none of these changes sends a command.
     */
    private void setDefaultLiveDataValue() {

        binding.serviceModeLiveDataLayout.txtTimer.setText("00:00");
        isConfigurationRunning = true;
        binding.switchServiceMode.setChecked(false);
        binding.switchCompressor.setChecked(false);
        binding.switchFan.setChecked(false);
        binding.switchHeater.setChecked(false);
        binding.switchLight.setChecked(false);
        isConfigurationRunning = false;
    }

    /**
     * Requests live data only if a poll was skipped for a pending command. Otherwise the regular
     * 7000 ms cycle continues untouched.
     */
    private void scheduleLiveDataCommand() {

        if (isTimeoutExceededDueToOtherCommand) {
            isTimeoutExceededDueToOtherCommand = false;
            getLiveData();
        }

    }

    /**
     * Restarts the count origin, starts the 300 ms display refresh immediately and queues the next
     * poll 7000 ms out. Callers run stopTimer first so only one display chain is queued.
     */
    private void startTimer() {

    /*Timer Start*/
        startTime = SystemClock.uptimeMillis();

        if (handler != null) {
            handler.post(updateTimerThread);
            handler.postDelayed(liveDataRunnable, REPEAT_COMMAND_DELAY_TIME_MILLIS);
        }
    }

    /**
     * Removes only the display refresh; a queued liveDataRunnable stays scheduled.
     */
    private void stopTimer() {

        startTime = 0L;
        updatedTime = 0L;
        if (handler != null)
            handler.removeCallbacks(updateTimerThread);
    }

    /**
     * Returns how far the elapsed time since requestMillis is from 7000 ms, capped at 6000.
     * Example: 10000 ms elapsed gives |7000 - 10000| = 3000; 500 ms elapsed gives 6500, which is
     * capped to 6000.
     */
    private long getNextDelay() {
        long delay = System.currentTimeMillis() - requestMillis;
        long result = Math.abs(REPEAT_COMMAND_DELAY_TIME_MILLIS - delay);
        if (result > MAX_DELAY_TIMEOUT_MILLIS) {
            result = MAX_DELAY_TIMEOUT_MILLIS;
        }
        Log.d(TAG, "onReceive: delay => " + delay + " nextCallDelay => " + result);

        return result;

    }

    /**
     * One poll step, run on the handler. It always stamps the time and restarts the timer, so the
     * cycle keeps going whether or not a request is sent.
     */
    private final Runnable liveDataRunnable = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, "liveDataRunnable: ");
            // A switch command is still pending, so no live-data request is sent. The skip is
            // recorded so the command's reply can issue the request instead.
            if (isOtherConfigFlag) {

                isTimeoutExceededDueToOtherCommand = true;
                requestMillis = System.currentTimeMillis();

                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(requestMillis);

                binding.serviceModeLiveDataLayout.txtLastUpdatedLabel.setText(String.format("%s %s", getString(R.string.service_mode_last_updated),
                        DateUtils.getDateFormat("dd/MM/yyyy hh:mm:ss a", calendar.getTime())));

                // Restarts the count from 00:00 and queues the next poll 7000 ms later.
                stopTimer();
                startTimer();

            } else {

                // The previous request got no reply within one period. It is only logged and
                // abandoned, not retried separately.
                if (isLiveDataFlag) {
                    Log.d(TAG, "Command Timeout");
                    isLiveDataFlag = false;
                }
                requestMillis = System.currentTimeMillis();

                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(requestMillis);

                binding.serviceModeLiveDataLayout.txtLastUpdatedLabel.setText(String.format("%s %s", getString(R.string.service_mode_last_updated),
                        DateUtils.getDateFormat("dd/MM/yyyy hh:mm:ss a", calendar.getTime())));

                stopTimer();
                startTimer();

                // Sent after the timer restarts, so the displayed count measures time since this
                // request.
                getLiveData();
            }

        }
    };

    /**
     * Decodes each pair, then pushes relay states and readings to the views. Because the receiver
     * runs on the main thread, the block runs before the log line below reads the same fields.
     */
    private void parseLiveData(String patternData) {
        try {

            runOnUiThread(() -> {
                // parseValue catches its own exceptions, so one malformed pair does not stop the
                // remaining pairs from being applied.
                for (TalrilorKeyValueModel objTalrilorKeyValueModel : Utils.getData(patternData)) {
                    parseValue(objTalrilorKeyValueModel);
                }

                // Guarded so syncing the switches to the reported relay states sends no commands
                // back.
                isConfigurationRunning = true;
                binding.switchCompressor.setChecked(isCompressorOn);
                binding.switchFan.setChecked(isFanOn);
                binding.switchLight.setChecked(isLightOn);
                binding.switchHeater.setChecked(isHeaterOn);
                isConfigurationRunning = false;

                // Door status and temperature unit have no dash fallback. An empty string shows as
                // blank text.
                binding.serviceModeLiveDataLayout.txtDoorStatusValue.setText(doorStatus);
                binding.serviceModeLiveDataLayout.txtRegulationTempValue.setText(TextUtils.isEmpty(regulationTemp) ? getString(R.string.dash) : regulationTemp);
                binding.serviceModeLiveDataLayout.txtDefrostTempValue.setText(TextUtils.isEmpty(defrostTemp) ? getString(R.string.dash) : defrostTemp);
                binding.serviceModeLiveDataLayout.txtAmbientTempValue.setText(TextUtils.isEmpty(ambientTemp) ? getString(R.string.dash) : ambientTemp);
                binding.serviceModeLiveDataLayout.txtCondenserTempValue.setText(TextUtils.isEmpty(condenserTemp) ? getString(R.string.dash) : condenserTemp);
                // Only a non-empty voltage gets the "V" suffix. For example, "230" displays as
                // "230V".
                binding.serviceModeLiveDataLayout.txtInputVoltageValue.setText(TextUtils.isEmpty(inputVoltage) ? getString(R.string.dash) : inputVoltage + "V");
                binding.serviceModeLiveDataLayout.txtPIRCountValue.setText(TextUtils.isEmpty(pirCount) ? getString(R.string.dash) : pirCount);
                binding.serviceModeLiveDataLayout.txtRelativeHumidityValue.setText(TextUtils.isEmpty(relativeHumidity) ? getString(R.string.dash) : relativeHumidity);
                binding.serviceModeLiveDataLayout.txtTempUnitValue.setText(tempUnit);
            });

            Log.d(TAG, "Door Status => " + doorStatus + "regulationTemp => " + regulationTemp + " defrostTemp => " + defrostTemp +
                    " ambientTemp => " + ambientTemp + " condenserTemp => " + condenserTemp + " inputVoltage => " + inputVoltage);

        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }

    }

    /**
     * Matches one pair by key and stores a display string or relay flag. Any parse failure is
     * caught and logged, leaving that field at its previous value.
     */
    private void parseValue(TalrilorKeyValueModel objTalrilorKeyValueModel) {
        try {
            Log.d(TAG, "parseValue: ");
            if (objTalrilorKeyValueModel != null) {

                if (objTalrilorKeyValueModel.getKey().equalsIgnoreCase(AL_ST_1)) {// Door Status
                    // The byte cast keeps only the low 8 bits of the parsed hex. For example,
                    // "1F0" becomes 0xF0. Position 4 of that byte then selects the open or closed
                    // string.
                    byte data = (byte) Integer.parseInt(objTalrilorKeyValueModel.getValue(), 16);
                    boolean isOpened = Utils.IsBitSet(data, 4);
                    if (isOpened) {
                        doorStatus = getString(R.string.stropen);
                    } else {
                        doorStatus = getString(R.string.strclose);
                    }
                } else if (objTalrilorKeyValueModel.getKey().equalsIgnoreCase(Rg_Prb_TmpInst)) {// Regulation Temp

                    // The cast to short comes before the division by 10. For example, "00FA" = 250
                    // gives 25, and "FFCE" = 65486 becomes short -50 and then -5. Integer division
                    // truncates toward zero.
                    short data = (short) ((short) Integer.parseInt(objTalrilorKeyValueModel.getValue(), 16) / 10);

                    // A result of -50 comes from any raw short from -509 to -500; for example,
                    // "FE0C" gives -500 and then -50. That result shows "N/A" instead of a number.
                    if (data == -50) {
                        regulationTemp = "N/A";
                    } else {
                        regulationTemp = String.valueOf(data);
                    }
                } else if (objTalrilorKeyValueModel.getKey().equalsIgnoreCase(Df_Prb_TmpInst)) {// Defrost Temp
                    short data = (short) ((short) Integer.parseInt(objTalrilorKeyValueModel.getValue(), 16) / 10);

                    if (data == -50) {
                        defrostTemp = "N/A";
                    } else {
                        defrostTemp = String.valueOf(data);
                    }

                } else if (objTalrilorKeyValueModel.getKey().equalsIgnoreCase(Am_Prb_TmpInst)) {// Ambient Temp
                    short data = (short) ((short) Integer.parseInt(objTalrilorKeyValueModel.getValue(), 16) / 10);
                    if (data == -50) {
                        ambientTemp = "N/A";
                    } else {
                        ambientTemp = String.valueOf(data);
                    }

                } else if (objTalrilorKeyValueModel.getKey().equalsIgnoreCase(Cd_Prb_TmpInst)) {// Condenser Temp
                    short data = (short) ((short) Integer.parseInt(objTalrilorKeyValueModel.getValue(), 16) / 10);
                    if (data == -50) {
                        condenserTemp = "N/A";
                    } else {
                        condenserTemp = String.valueOf(data);
                    }

                } else if (objTalrilorKeyValueModel.getKey().equalsIgnoreCase(Ip_V_Av)) {// Input Voltage

                    // An empty value stores "-" and leaves the text colour unchanged.
                    if (TextUtils.isEmpty(objTalrilorKeyValueModel.getValue())) {
                        inputVoltage = "-";
                    } else {
                        // Scaled by 10. For example, "08FC" = 2300 gives 230, and "0C80" = 3200
                        // gives 320, which exceeds MAX_INPUT_VOLTAGE.
                        int data = ((Integer.parseInt(objTalrilorKeyValueModel.getValue(), 16)) / 10);

                        // The colour is set directly on the view here. parseLiveData later sets
                        // only the text.
                        if (data > MAX_INPUT_VOLTAGE) {
                            binding.serviceModeLiveDataLayout.txtInputVoltageValue.setTextColor(Color.parseColor("#ff0000"));
                        } else {
                            binding.serviceModeLiveDataLayout.txtInputVoltageValue.setTextColor(Color.parseColor("#3F79A3"));
                        }

                        inputVoltage = String.valueOf(data);
                    }

                } else if (objTalrilorKeyValueModel.getKey().equalsIgnoreCase(Rl_St)) {// Compressor, Fan, Light and Heater State
                    // Byte.parseByte accepts only "-80" to "7F". A value such as "80" or "FF"
                    // throws and is caught below, so all four relay flags keep their previous
                    // states.
                    byte data = Byte.parseByte(objTalrilorKeyValueModel.getValue(), 16);
                    // Utils.IsBitSet is tested at positions 0, 1, 3 and 4. Position 2 is not read.
                    isCompressorOn = Utils.IsBitSet(data, 0);
                    isFanOn = Utils.IsBitSet(data, 1);
                    isLightOn = Utils.IsBitSet(data, 3);
                    isHeaterOn = Utils.IsBitSet(data, 4);

                } else if (objTalrilorKeyValueModel.getKey().equalsIgnoreCase(Tdu)) {// Temp Unit
                    // Only the exact value "1", ignoring case, selects the Celsius string. Any
                    // other value, including an empty one, selects the other unit.
                    if (objTalrilorKeyValueModel.getValue().equalsIgnoreCase("1")) {
                        //Celsius
                        isCelsius = true;
                        tempUnit = getString(R.string.celsius);

                    } else {
                        isCelsius = false;
                        tempUnit = getString(R.string.fernhit);
                    }
                } else if (objTalrilorKeyValueModel.getKey().equalsIgnoreCase(PIRCnt)) { // PIR Count
                    // Hex to decimal text. For example, "1A" displays as "26".
                    pirCount = String.valueOf(Integer.parseInt(objTalrilorKeyValueModel.getValue(), 16));

                } else if (objTalrilorKeyValueModel.getKey().equalsIgnoreCase(RH)) {// Humidity
                    relativeHumidity = String.valueOf(Integer.parseInt(objTalrilorKeyValueModel.getValue(), 16));
                }
            }
        } catch (Exception e) {
            // Catching here loses only this pair, and the loop in parseLiveData continues.
            MyBugfender.Log.e(TAG, e);
        }
    }

    @Override
    public void onClick(View v) {
        // Live-data state in BDA is reset before leaving. Handlers and the receiver are cleaned up
        // in onDestroy.
        if (v.getId() == R.id.txtBack) {
            if (BDA != null) {
                BDA.resetLiveDataVariables();
            }
            finish();
        }
    }

    /**
     * Marks a live-data request as outstanding, then asks BDA for the data. The flag stays set
     * until a reply, a failure broadcast or the next poll clears it.
     */
    private void getLiveData() {
        try {
            isLiveDataFlag = true;
            if (BDA != null)
                BDA.getLiveInstantaneousData();
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
    }

    /**
     * Shows a cancelable wait dialog. A null or empty message falls back to the please_wait
     * string.
     */
    private void showProgress(final Object obj) {
        try {

            runOnUiThread(() -> {
                try {
                    // A non-String obj throws ClassCastException here, which the inner catch
                    // prints, and no dialog is shown.
                    String mString = "";
                    if (obj == null) {
                        mString = "";
                    } else {
                        mString = (String) obj;
                    }

                    // A dialog that is still showing only has its message updated. A hidden or
                    // missing one is replaced by a new dialog.
                    if (progressDialog != null) {
                        if (!progressDialog.isShowing()) {
                            progressDialog = new ProgressDialog(this);
                            if (TextUtils.isEmpty(mString)) {
                                progressDialog.setMessage(getString(R.string.please_wait));
                            } else {
                                progressDialog.setMessage(mString);
                            }
                            progressDialog.setCancelable(true);
                            progressDialog.setCanceledOnTouchOutside(true);
                            progressDialog.show();
                        } else {
                            if (TextUtils.isEmpty(mString)) {
                                progressDialog.setMessage(getString(R.string.please_wait));
                            } else {
                                progressDialog.setMessage(mString);
                            }
                        }
                    } else {
                        progressDialog = new ProgressDialog(this);
                        if (TextUtils.isEmpty(mString)) {
                            progressDialog.setMessage(getString(R.string.please_wait));
                        } else {
                            progressDialog.setMessage(mString);
                        }
                        progressDialog.setCancelable(true);
                        progressDialog.setCanceledOnTouchOutside(true);
                        progressDialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
    }

    /**
     * Hides the dialog only if it exists and is showing, so calling it with nothing shown is
     * harmless.
     */
    private void dismissProgress() {
        try {

            runOnUiThread(() -> {
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
    }

    /**
     * Empties every reading so parseLiveData's isEmpty checks show a dash. It also sets each view,
     * including the last-updated label, to a dash right away.
     */
    private void clearLiveData() {
        tempUnit = "";
        regulationTemp = "";
        defrostTemp = "";
        ambientTemp = "";
        condenserTemp = "";
        inputVoltage = "";
        pirCount = "";
        relativeHumidity = "";
        doorStatus = "";

        binding.serviceModeLiveDataLayout.txtDoorStatusValue.setText(getString(R.string.dash));
        binding.serviceModeLiveDataLayout.txtRegulationTempValue.setText(getString(R.string.dash));
        binding.serviceModeLiveDataLayout.txtDefrostTempValue.setText(getString(R.string.dash));
        binding.serviceModeLiveDataLayout.txtAmbientTempValue.setText(getString(R.string.dash));
        binding.serviceModeLiveDataLayout.txtCondenserTempValue.setText(getString(R.string.dash));
        binding.serviceModeLiveDataLayout.txtInputVoltageValue.setText(getString(R.string.dash));
        binding.serviceModeLiveDataLayout.txtPIRCountValue.setText(getString(R.string.dash));
        binding.serviceModeLiveDataLayout.txtRelativeHumidityValue.setText(getString(R.string.dash));
        binding.serviceModeLiveDataLayout.txtTempUnitValue.setText(getString(R.string.dash));

        binding.serviceModeLiveDataLayout.txtLastUpdatedLabel.setText(String.format("%s %s", getString(R.string.service_mode_last_updated), getString(R.string.dash)));
    }

    /**
     * Tears down in order: dialog, queued runnables, then the receiver, so no callback runs
     * against a finished activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgress();
        destroyHandler();
        handler.removeCallbacks(liveDataRunnable);
        handler.removeCallbacks(updateTimerThread);
        // After this, the null checks in startTimer, stopTimer, destroyHandler and
        // cancelLiveDataRunnable skip their handler work.
        handler = null;
        // Matches the registration in onCreate. Without it the receiver would outlive the
        // activity.
        unregisterReceiver(mGattUpdateReceiver);
    }

    /**
     * Clears all three pending flags, so later taps are not reverted and no deferred poll fires.
     * It also removes any queued poll and timer refresh.
     */
    private void destroyHandler() {
        isOtherConfigFlag = false;
        isLiveDataFlag = false;
        isTimeoutExceededDueToOtherCommand = false;
        if (handler != null) {
            handler.removeCallbacks(liveDataRunnable);
            handler.removeCallbacks(updateTimerThread);
        }
    }

    /**
     * Removes only queued polls; the timer display keeps running.
     */
    private void cancelLiveDataRunnable() {
        if (handler != null)
            handler.removeCallbacks(liveDataRunnable);
    }

    /**
     * Builds and shows a two-button dialog. With isCancelable false, back presses and outside
     * touches do not close it, so one of the buttons must be chosen.
     */
    public void displayAlertDialog(Context context,
                                   boolean isCancelable,
                                   String title, String message,
                                   String positiveBtn, DialogInterface.OnClickListener onPositiveClickListener,
                                   String negativeBtn, DialogInterface.OnClickListener onNegativeClickListener
    ) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveBtn, onPositiveClickListener);
        builder.setNegativeButton(negativeBtn, onNegativeClickListener);
        builder.setCancelable(isCancelable);

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Turns user switch changes into BDA commands. Changes made while isConfigurationRunning is
     * true are ignored entirely.
     */
    @Override
    public void onCheckedChanged(CompoundButton view, boolean isChecked) {

        try {

            if (!isConfigurationRunning) {
                if (view.getId() == R.id.switchServiceMode) {

                    if (isChecked) {

                        // Skips the enable request when this check comes from cancelling the exit
                        // dialog. The flag is cleared again only by the dialog's OK button.
                        if (!isServiceModeOffCancelled) {
                            isServiceModeOffCancelled = false;
                            showProgress(null);
                            if (BDA != null)
                                BDA.enableServiceMode();
                        }

                    } else {

                        // Turning service mode off needs confirmation. The switch stays unchecked
                        // until the user chooses, and Cancel re-checks it.
                        displayAlertDialog(this, false, getString(R.string.app_name),
                                "Do you want to exit service mode? The Controller will reboot automatically.",
                                getString(R.string.ok), (dialogInterface, i) -> {
                                    dialogInterface.dismiss();
                                    isServiceModeOffCancelled = false;
                                    if (BDA != null)
                                        BDA.disableServiceMode();

                                }, getString(R.string.cancel), (dialogInterface, i) -> {
                                    // Set before re-checking, because setChecked(true) calls this
                                    // method again with isChecked true, and the flag stops it from
                                    // resending enableServiceMode.
                                    isServiceModeOffCancelled = true;
                                    binding.switchServiceMode.setChecked(true);
                                    dialogInterface.dismiss();
                                });

                    }
                }

                // A command is in progress: revert the toggle
                if (isLiveDataFlag || isOtherConfigFlag) {
                    // The service-mode switch also reaches this block but matches none of these
                    // ids, so it only returns.
                    if (view.getId() == R.id.switchCompressor) {
                        binding.switchCompressor.setChecked(!isChecked);
                    } else if (view.getId() == R.id.switchFan) {
                        binding.switchFan.setChecked(!isChecked);
                    } else if (view.getId() == R.id.switchLight) {
                        binding.switchLight.setChecked(!isChecked);
                    } else if (view.getId() == R.id.switchHeater) {
                        binding.switchHeater.setChecked(!isChecked);
                    }
                    return;
                }

                // isOtherConfigFlag is set before the command, so the next poll is skipped and
                // further taps are reverted until the ON/OFF or OPERATION_FAIL reply clears it.
                if (view.getId() == R.id.switchCompressor) {
                    isOtherConfigFlag = true;
                    if (isChecked) {
                        if (BDA != null)
                            BDA.enableCompressor();
                    } else {
                        if (BDA != null)
                            BDA.disableCompressor();
                    }
                } else if (view.getId() == R.id.switchFan) {
                    isOtherConfigFlag = true;
                    if (isChecked) {
                        if (BDA != null)
                            BDA.enableFan();
                    } else {
                        if (BDA != null)
                            BDA.disableFan();
                    }
                } else if (view.getId() == R.id.switchLight) {
                    isOtherConfigFlag = true;
                    if (isChecked) {
                        if (BDA != null)
                            BDA.enableLight();
                    } else {
                        if (BDA != null)
                            BDA.disableLight();
                    }
                } else if (view.getId() == R.id.switchHeater) {
                    isOtherConfigFlag = true;

                    if (isChecked) {
                        if (BDA != null)
                            BDA.enableHeater();
                    } else {
                        if (BDA != null)
                            BDA.disableHeater();
                    }
                }
            }

        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }

    }
}
