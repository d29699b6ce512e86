/*
 * Drives a device settings screen: it shows values the host activity pushes in through the public
 * update methods, and it writes back settings the user enters. Each save button checks its field
 * against a fixed range, fills a WriteParamaterValueModel and hands it to Utils.BDA.applyPassword
 * together with a text label. Spinner picks are held in fields until their save button sends them.
 * The deviceType copied from HomeActivity decides which rows are visible and which serial prefix
 * the firmware steps use. Both firmware upgrades pass through a confirmation dialog. The main one
 * then copies a bundled file and sends a "DFU" command; the STM one runs doSTMDfu with this
 * fragment receiving the progress callbacks.
 */
package com.talrilor.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.zendeto.androidlelibrary.model.SqLiteSmartDeviceTypeModel;
import com.zendeto.bugfender.MyBugfender;
import com.talrilor.common.Utils;
import com.talrilor.listener.STMDfuUpdateListener;
import com.talrilor.main.HomeActivity;
import com.talrilor.main.R;
import com.talrilor.main.databinding.DialogUpgradeFirmwareBinding;
import com.talrilor.main.databinding.FragmentDevicescreenBinding;
import com.talrilor.model.WriteParamaterValueModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One instance takes every click, every spinner selection and every STM upgrade callback, so
 * onClick and onItemSelected tell their sources apart by view id.
 */
public class DeviceFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener, STMDfuUpdateListener {

    /**
     * Kept across view re-creation together with setRetainInstance, so a second onCreateView
     * reuses the same views and the values already typed into them.
     */
    private FragmentDevicescreenBinding binding;
    /**
     * Set by onAttach or by the one-argument constructor. It is used for resources and dialogs,
     * and it is cast to Activity when STM progress is posted to the UI thread.
     */
    private Context context;
    /**
     * Stays -1 until onCreateView copies it from HomeActivity, and -1 matches none of the
     * device-type cases in this class.
     */
    private int deviceType = -1;
    /**
     * Initial switch states supplied by the three-argument constructor. Only
     * updateMultiPasswordStatus changes isMultiPasswordEnabled afterwards, and only when the
     * device reports success.
     */
    private boolean isStandbyOn = false, isMultiPasswordEnabled = false;
    /**
     * Parsed in updateFirmware and 0 before that. It is shown as the current version for task 0
     * and fed into the power-saving support check.
     */
    private float nordicFirmwareVersion;
    /**
     * A single adapter backs both Tx power spinners, so the (value + 20) / 4 index rule applies to
     * each of them.
     */
    private ArrayAdapter<String> adapter;
    /**
     * Holds the last value picked in spGlobalPowerTx; btnSaveGlobalPowerTx sends it without
     * reading the spinner again.
     */
    private int globalPowerTx;
    /**
     * Holds the last value picked in spPowerSavingGlobalPowerTx; it is sent together with the
     * power-saving interval.
     */
    private int globalPowerTxPowerSaving;
    private ArrayAdapter<String> PIREventIntervalModeAdapter;
    /**
     * Defaults to 0. onItemSelected sets it to 0 or 1 from the spinner text.
     */
    private int PIREventIntervalMode;
    private static final String TAG = "DeviceFragment";
    /**
     * Both start true, which mutes the switch listeners. initScreen clears each flag only after
     * the switch's initial setChecked, so building the screen writes nothing to the device.
     */
    private boolean isConfigurationRunning = true, isMultiPasswordStatusChanged = true;
    /**
     * Empty until updateFirmware runs; processSTMDfuFile tests for that empty value before it
     * starts.
     */
    private String stmFirmwareVersion = "";
    /**
     * One dialog is reused across progress callbacks, so later calls update its message instead of
     * stacking new dialogs.
     */
    private ProgressDialog stmProgressDialog;

    /**
     * The framework re-creates fragments through this no-argument form; context then comes from
     * onAttach.
     */
    public DeviceFragment() {
    }

    public DeviceFragment(Context mContext) {
        context = mContext;
    }

    /**
     * homeActivity is not stored. context is left for onAttach to fill.
     */
    public DeviceFragment(HomeActivity homeActivity, boolean standByStatus, boolean isMultiPasswordEnabled) {
        isStandbyOn = standByStatus;
        this.isMultiPasswordEnabled = isMultiPasswordEnabled;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // deviceType is refreshed on every call. initScreen runs only the first time, though, so
        // row visibility keeps the type seen at first creation.
        if (getActivity() != null) {
            deviceType = ((HomeActivity) getActivity()).deviceType;
        }
        // A new binding is built only when none exists yet; otherwise the retained views are
        // returned.
        if (binding == null || binding.getRoot() == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_devicescreen, container, false);
            // Keeps this instance, and with it the binding and the fields, across activity
            // re-creation.
            setRetainInstance(true);
            initScreen();
            setListener();
        } else {
            // A View can have only one parent, and adding the retained root to the new container
            // would throw, so it is first detached from its old parent.
            if ((binding.getRoot().getParent()) != null) {
                ((ViewGroup) binding.getRoot().getParent()).removeView(binding.getRoot());
            }
        }
        return binding.getRoot();
    }

    private void initScreen() {
        binding.switchMultiPassword.setChecked(isMultiPasswordEnabled);
        // The phone's current time is formatted with the resource pattern and Locale.ENGLISH, so
        // the text does not change with the device language. updateDateTime uses the same pattern.
        Date date = new Date();
        String strFormat = context.getResources().getString(R.string.date_format);
        SimpleDateFormat simpleDateFormat;
        simpleDateFormat = new SimpleDateFormat(strFormat, Locale.ENGLISH);
        String readerDate = simpleDateFormat.format(date);
        binding.txtPhoneTime.setText(readerDate);

        binding.edtAdvertiseInterval.clearFocus();
        binding.edtHealthInterval.clearFocus();
        binding.edtEnvironmentInterval.clearFocus();

        // These rows are only ever made visible here and never hidden, so for unsupported types
        // the layout's own visibility stays in force.
        if (Utils.isBatteryModeTimeOutSupported(deviceType)) {
            binding.llBatteryTimeOut.setVisibility(View.VISIBLE);
        }

        if (Utils.isHubCommandSupported(deviceType)) {
            binding.llGetShApn.setVisibility(View.VISIBLE);
            binding.llGetMainPowerTaskInterval.setVisibility(View.VISIBLE);
            binding.llGetBatteryPowerTaskInterval.setVisibility(View.VISIBLE);
        }

        // Type 8 hides the global power and advertise rows, which also removes their save buttons
        // from use.
        if (deviceType == 8)
        {
            binding.llGlobalPower.setVisibility(View.GONE);
            binding.llAdvertiseInterval.setVisibility(View.GONE);
        }
        // Both power spinners share this adapter, which is why the updateGlobalPowerTx and
        // updatePowerSavingValues index math gives positions in the same list.
        adapter = new ArrayAdapter<>(context,
                android.R.layout.simple_spinner_item, Utils.GLOBAL_TX_POWER);
        adapter.setDropDownViewResource(R.layout.spinner_layout);
        binding.spGlobalPowerTx.setAdapter(adapter);
        binding.spPowerSavingGlobalPowerTx.setAdapter(adapter);
        PIREventIntervalModeAdapter =
                new ArrayAdapter<>(context, R.layout.spinner_item_layout,
                        Utils.PIR_EVENT_INTERVAL_MODE);
        binding.spPIREventIntervalMode.setAdapter(PIREventIntervalModeAdapter);

        // Unlike the rows above, these two are set in both directions, VISIBLE or GONE.
        binding.llSetStandBy.setVisibility(Utils.isStandbyModeSupported(deviceType)
                ? View.VISIBLE : View.GONE);
        binding.llEnvironmentEventInterval.setVisibility(Utils.isEnvironmentEventIntervalSupported(deviceType)
                ? View.VISIBLE : View.GONE);
        binding.switchStandBy.setChecked(isStandbyOn);
        // The flag is cleared after the initial setChecked and before the listener is attached, so
        // only later user toggles reach updateStandBy.
        isConfigurationRunning = false;
        binding.switchStandBy.setOnCheckedChangeListener(
                (compoundButton, isStandbyOn) -> {
                    if (!isConfigurationRunning) {
                        this.isStandbyOn = isStandbyOn;
                        updateStandBy();
                    }
                });
        isMultiPasswordStatusChanged = false;
        // The listener ignores isChecked and asks for the opposite of the stored
        // isMultiPasswordEnabled. The stored value flips only when updateMultiPasswordStatus
        // reports success, so a second tap before that reply repeats the same request.
        binding.switchMultiPassword.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (!isMultiPasswordStatusChanged) {
                if (this.isMultiPasswordEnabled) {
                    if (Utils.BDA != null) {
                        Utils.BDA.disableMultiPassword();
                    }
                } else {
                    if (Utils.BDA != null) {
                        Utils.BDA.enableMultiPassword();
                    }
                }
            }
        });
    }

    /**
     * Sends 1 for on and 0 for off. Nothing is sent when Utils.BDA is null, and the switch then
     * keeps its new position.
     */
    private void updateStandBy() {
        WriteParamaterValueModel model = new WriteParamaterValueModel();
        if (Utils.BDA != null) {
            model.setStandByOnOff(isStandbyOn ? 1 : 0);
            Utils.BDA.applyPassword(model, false, "Set Stanby ON/OFF");
        }
    }


    /**
     * Every button goes to onClick and every spinner to onItemSelected, and both dispatch on view
     * id. A new control needs a line here and a case there.
     */
    private void setListener() {
        binding.imgUpdateDeviceTime.setOnClickListener(this);
        binding.txtTapToUpdateFirmware.setOnClickListener(this);
        binding.txtTapToUpdateSTMFirmware.setOnClickListener(this);
        binding.spGlobalPowerTx.setOnItemSelectedListener(this);
        binding.spPowerSavingGlobalPowerTx.setOnItemSelectedListener(this);
        binding.spPIREventIntervalMode.setOnItemSelectedListener(this);
        binding.btnSavePowerSavingAdvtInterval.setOnClickListener(this);
        binding.btnSavePIREventIntervalMode.setOnClickListener(this);
        binding.btnSaveCoolerLockDays.setOnClickListener(this);
        binding.btnSaveEnvironment.setOnClickListener(this);
        binding.btnSaveHealthInterval.setOnClickListener(this);
        binding.btnSaveAdvertisementInterval.setOnClickListener(this);
        binding.btnSaveGlobalPowerTx.setOnClickListener(this);
        binding.btnSaveBatteryTimeout.setOnClickListener(this);
        binding.btnSaveDiagnosticEventInterval.setOnClickListener(this);
        binding.btnSaveRelayChangeLog.setOnClickListener(this);
        binding.btnSaveOperationChangeLog.setOnClickListener(this);
        binding.txtSaveSensorThresold.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Blank input does nothing and shows no toast. Text that does not parse becomes -1 and
            // so gets the 0 to 1440 range toast. The accepted value is sent as the original
            // string, not as the parsed int.
            case R.id.btnSaveBatteryTimeout: {
                String batteryModeTimeout = binding.edtSetBatteryTimeout.getText().toString();
                if(!TextUtils.isEmpty(batteryModeTimeout)) {
                    int value;
                    try {
                        value = Integer.parseInt(batteryModeTimeout);
                    } catch (NumberFormatException e) {
                        value = -1;
                    }
                    if((value >= 0 && value <= 1440)) {
                        if (Utils.BDA != null) {
                            WriteParamaterValueModel writeParamaterValueModel = new WriteParamaterValueModel();
                            writeParamaterValueModel.setEmdValue(batteryModeTimeout);
                            Utils.BDA.applyPassword(writeParamaterValueModel, false, "Set Battery Mode Timeout");
                        }
                    } else {
                        generateToast(getString(R.string.set_battery_time_out_validation));
                    }
                }
                break;
            }
            // Valid range is 0 to 240, with 0 allowed. Text that does not parse is logged by the
            // catch and shows no toast. Blank input reuses the health "must set" message.
            case R.id.btnSaveDiagnosticEventInterval: {
                if (binding.edtDiagnosticEventInterval != null && !binding.edtDiagnosticEventInterval.getText().toString().equalsIgnoreCase("")) {
                    try {
                        int diagnosticEventInterval = Integer.parseInt(binding.edtDiagnosticEventInterval.getText().toString());
                        if (diagnosticEventInterval < 0 || diagnosticEventInterval > 240) {
                            generateToast(context.getResources().getString(R.string.strdiagnostictoast));
                            return;
                        }
                        WriteParamaterValueModel writeParamaterValueModel;
                        writeParamaterValueModel = new WriteParamaterValueModel();
                        writeParamaterValueModel.setDiagnosticEventInterval(diagnosticEventInterval);
                        if (Utils.BDA != null) {
                            Utils.BDA.applyPassword(writeParamaterValueModel, false, "Set Diagnostic Event Interval");
                        }
                    } catch (Exception e) {
                        MyBugfender.Log.e(TAG, e);
                    }
                } else {
                    generateToast(context.getResources().getString(R.string.strhealthmustset));
                }
                break;
            }
            // Valid range is 0 to 365. The messages here are literal strings rather than string
            // resources.
            case R.id.btnSaveCoolerLockDays: {
                String coolerLockDays = binding.edtCoolerLockDays.getText().toString();
                if(!TextUtils.isEmpty(coolerLockDays)) {
                    int value = Integer.parseInt(coolerLockDays);
                    if((value >= 0 && value <= 365)) {
                        WriteParamaterValueModel writeParamaterValueModel = new WriteParamaterValueModel();
                        if (Utils.BDA != null) {
                            writeParamaterValueModel.setCoolerLockDayValue(value);
                            Utils.BDA.applyPassword(writeParamaterValueModel, false, "Set Cooler Lock days");
                        }
                    } else {
                        showToast("Value must be between 0 to 365");
                    }
                } else {
                    showToast("Value cannot be blank");
                }
                break;
            }
            // Sends whatever PIREventIntervalMode holds, which is 0 until the spinner picks "At
            // End of Day".
            case R.id.btnSavePIREventIntervalMode: {
                WriteParamaterValueModel writeParamaterValueModel = new WriteParamaterValueModel();
                writeParamaterValueModel.setPIREventIntervalMode(PIREventIntervalMode);
                if (Utils.BDA != null) {
                    Utils.BDA.applyPassword(writeParamaterValueModel, false, "Set PIR Event Interval Mode");
                }
                break;
            }
            // The switch state is sent as 1 or 0. updateRelayChangeLogValue sets the switch from
            // the device's value using the same mapping.
            case R.id.btnSaveRelayChangeLog: {
                WriteParamaterValueModel writeParamaterValueModel = new WriteParamaterValueModel();
                if (Utils.BDA != null) {
                    writeParamaterValueModel.setRelayChangeLogValue(binding.switchORelayChangeLog.isChecked() ? 1 : 0);
                    Utils.BDA.applyPassword(writeParamaterValueModel, false, "Set Relay change Log");
                }
                break;
            }
            // Unlike the other writes, no model is built: null is passed along with the "Set Date
            // Time" label.
            case R.id.imgUpdateDeviceTime: {
                if (Utils.getBDA() != null) {
                    Utils.BDA.applyPassword(null, false, "Set Date Time");
                }
                break;
            }
            case R.id.btnSaveOperationChangeLog: {
                WriteParamaterValueModel writeParamaterValueModel = new WriteParamaterValueModel();
                if (Utils.BDA != null) {
                    writeParamaterValueModel.setOperationChangeLogValue(binding.switchOperationChangeLog.isChecked() ? 1 : 0);
                    Utils.BDA.applyPassword(writeParamaterValueModel, false, "Set Operation change Log");
                }
                break;
            }
            // The DFU-mode flag is cleared first. The confirmation dialog opens only while no
            // download is in progress; otherwise the tap does nothing.
            case R.id.txtTapToUpdateFirmware: {
                Utils.setIsDeviceInDFUMode(context, false);
                if (!Utils.getDownloadingStatus(context)) {
                    executeCommandConfirmation(getResources().getString(R.string.strdevicefirmwareupgrade), 0);
                }
                break;
            }
            // Task 4 selects the STM branch in executeCommandConfirmation. There is no
            // download-status check on this path.
            case R.id.txtTapToUpdateSTMFirmware: {
                Utils.setIsDeviceInDFUMode(context, false);
                executeCommandConfirmation(getResources().getString(R.string.device_stm_firmware_upgrade), 4);
                break;
            }
            case R.id.btnSaveAdvertisementInterval: {
                if (binding.btnSaveAdvertisementInterval != null) {
                    Utils.hideSoftKeyboard(binding.btnSaveAdvertisementInterval);
                }
                if (binding.edtAdvertiseInterval != null && !binding.edtAdvertiseInterval.getText().toString().equalsIgnoreCase("")) {
                    int advIntervalValue;
                    try {
                        advIntervalValue = Integer.parseInt(binding.edtAdvertiseInterval.getText().toString());
                    } catch (NumberFormatException e) {
                        advIntervalValue = -1;
                    }
                    // Valid range is 20 to 10000. Text that does not parse gets the same toast.
                    if (advIntervalValue < 20 || advIntervalValue > 10000) {
                        generateToast(context.getResources().getString(R.string.stradvertisetoast));
                        return;
                    }

                    WriteParamaterValueModel writeParamaterValueModel;
                    writeParamaterValueModel = new WriteParamaterValueModel();
                    writeParamaterValueModel.setAdvertismentInterval(advIntervalValue);
                    if (Utils.BDA != null) {
                        Utils.BDA.applyPassword(writeParamaterValueModel, false, "Set Advertisment Interval");
                    }
                } else {
                    generateToast(context.getResources().getString(R.string.stradvertiseset));
                }
                break;
            }
            // Both buttons share this branch, and the device type decides which fields are read.
            // Types not listed in the inner switch send nothing and show no toast.
            case R.id.btnSaveEnvironment:
            case R.id.btnSaveHealthInterval: {
                WriteParamaterValueModel writeParamaterValueModel;
                int healthInterval, environmentInterval;
                if (binding.btnSaveHealthInterval != null) {
                    Utils.hideSoftKeyboard(binding.btnSaveHealthInterval);
                }
                if (binding.btnSaveEnvironment != null) {
                    Utils.hideSoftKeyboard(binding.btnSaveEnvironment);
                }
                // The first group reads only the health field. The second requires both fields and
                // checks environment before health, so when both are out of range only the
                // environment toast appears.
                switch (deviceType) {
                    // Device types that only have a health interval
                    case 2:
                    case 73:
                    case 7:
                    case 61:
                    case 75:
                        // Health must be 1 to 240. A value of 0 is rejected here even though the
                        // diagnostic interval allows it.
                        if (binding.edtHealthInterval != null && !binding.edtHealthInterval.getText().toString().equalsIgnoreCase("")) {
                            try {
                                healthInterval = Integer.parseInt(binding.edtHealthInterval.getText().toString());
                                if (healthInterval < 1 || healthInterval > 240) {
                                    generateToast(context.getResources().getString(R.string.strhealthtoast));
                                    return;
                                }
                                writeParamaterValueModel = new WriteParamaterValueModel();
                                writeParamaterValueModel.setHealthInterval(healthInterval);
                                if (Utils.BDA != null) {
                                    Utils.BDA.applyPassword(writeParamaterValueModel, false, "Set Sensor Interval");
                                }
                            } catch (Exception e) {
                                MyBugfender.Log.e(TAG, e);
                            }
                        } else {
                            generateToast(context.getResources().getString(R.string.strhealthmustset));
                        }
                        break;
                    // Device types with both health and environment intervals
                    case 5:
                    case 9:
                    case 89:
                    case 80:
                    case 90:
                    case 11:
                    case 8:
                    case 69:
                    case 6:
                        // A blank environment or a blank health field both show the same "must
                        // set" toast, so the message does not say which one is missing.
                        if (binding.edtEnvironmentInterval != null && !binding.edtEnvironmentInterval.getText().toString().equalsIgnoreCase("")) {
                            if (binding.edtHealthInterval != null && !binding.edtHealthInterval.getText().toString().equalsIgnoreCase("")) {
                                try {
                                    healthInterval = Integer.parseInt(binding.edtHealthInterval.getText().toString());
                                    environmentInterval = Integer.parseInt(binding.edtEnvironmentInterval.getText().toString());
                                    if (environmentInterval < 1 || environmentInterval > 240) {
                                        generateToast(context.getResources().getString(R.string.strenviromentoast));
                                        return;
                                    }
                                    if (healthInterval < 1 || healthInterval > 240) {
                                        generateToast(context.getResources().getString(R.string.strhealthtoast));
                                        return;
                                    }
                                    writeParamaterValueModel = new WriteParamaterValueModel();
                                    writeParamaterValueModel.setEnvironmentInterval(environmentInterval);
                                    writeParamaterValueModel.setHealthInterval(healthInterval);
                                    if (Utils.BDA != null) {
                                        Utils.BDA.applyPassword(writeParamaterValueModel, false, "Set Sensor Interval");
                                    }
                                } catch (Exception e) {
                                    MyBugfender.Log.e(TAG, e);
                                }
                            } else {
                                generateToast(context.getResources().getString(R.string.strhealthmustset));
                            }
                        } else {
                            generateToast(context.getResources().getString(R.string.strhealthmustset));
                        }
                    // The second group falls through into default, which only breaks, so the
                    // fall-through changes nothing.
                    default:
                        break;
                }
                break;
            }
            // Both fields must be non-blank. Threshold must be 1 to 128 and pin time 1 to 240,
            // checked in that order, and the first failure shows its own toast and returns.
            case R.id.txtSaveSensorThresold: {
                if (binding.txtSaveSensorThresold != null) {
                    Utils.hideSoftKeyboard(binding.txtSaveSensorThresold);
                }
                if (binding.edtMotionThreshold != null && !binding.edtMotionThreshold.getText().toString().equalsIgnoreCase("") &&
                        binding.edtMotionPinTime != null && !binding.edtMotionPinTime.getText().toString().equalsIgnoreCase("")) {

                    int motionThresold = Integer.parseInt(binding.edtMotionThreshold.getText().toString());
                    int motionPinTime = Integer.parseInt(binding.edtMotionPinTime.getText().toString());

                    if (motionThresold < 1 || motionThresold > 128) {
                        generateToast(context.getResources().getString(R.string.strmotiontoast));
                        return;
                    }
                    if (motionPinTime < 1 || motionPinTime > 240) {
                        generateToast(context.getResources().getString(R.string.strmotionpintoast));
                        return;
                    }

                    WriteParamaterValueModel writeParamaterValueModel;
                    writeParamaterValueModel = new WriteParamaterValueModel();
                    writeParamaterValueModel.setMotionThresold(motionThresold);
                    writeParamaterValueModel.setMotionPinTime(motionPinTime);
                    if (Utils.BDA != null) {
                        Utils.BDA.applyPassword(writeParamaterValueModel, false, "Set Sensor Thresold");

                    }

                } else {
                    generateToast(context.getResources().getString(R.string.strhealthmustset));
                }
                break;
            }
            // Sends the value held in globalPowerTx from the last spinner selection. Nothing is
            // read from the view here.
            case R.id.btnSaveGlobalPowerTx: {
                if (Utils.BDA != null) {
                    WriteParamaterValueModel writeParamaterValueModel;
                    writeParamaterValueModel = new WriteParamaterValueModel();
                    writeParamaterValueModel.setGloblePowerTx(globalPowerTx);
                    Utils.BDA.applyPassword(writeParamaterValueModel, false, "Set Global Tx power of device");
                }
                break;
            }
            // The interval must be 20 to 10000, and the format fills both limits into the message.
            // It is sent together with the power-saving Tx value from the second spinner.
            case R.id.btnSavePowerSavingAdvtInterval: {
                if (binding.edtPowerSavingAdtInterval != null && !binding.edtPowerSavingAdtInterval.getText().toString().equalsIgnoreCase("")) {
                    try {
                        int powerTxValue = Integer.parseInt(binding.edtPowerSavingAdtInterval.getText().toString());
                        if (powerTxValue < 20 || powerTxValue > 10000) {
                            generateToast(String.format(context.getResources().getString(R.string.strpowersaving), 20, 10000));
                            return;
                        }
                        WriteParamaterValueModel writeParamaterValueModel;
                        writeParamaterValueModel = new WriteParamaterValueModel();
                        writeParamaterValueModel.setPowerSavingAdtInterval(powerTxValue);
                        writeParamaterValueModel.setPowerSavingTxPowerValue(globalPowerTxPowerSaving);
                        if (Utils.BDA != null) {
                            Utils.BDA.applyPassword(writeParamaterValueModel, false, "Set Power Saving Adt Interval");
                        }
                    } catch (Exception e) {
                        MyBugfender.Log.e(TAG, e);
                    }
                } else {
                    generateToast(context.getResources().getString(R.string.strhealthmustset));
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Same toast as showToast. This one receives resource text, while showToast receives literal
     * strings.
     */
    private void generateToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }


    /**
     * The device time is shown as received, and the phone time is refreshed at the same moment
     * with the initScreen pattern, so both readings on screen are current together.
     */
    public void updateDateTime(String dateval) {
        if (binding.txtDeviceTime != null) {
            binding.txtDeviceTime.setText(dateval);
        }
        Date date = new Date();
        String strFormat = context.getResources().getString(R.string.date_format);
        SimpleDateFormat simpleDateFormat;
        simpleDateFormat = new SimpleDateFormat(strFormat, Locale.ENGLISH);
        String readerDate = simpleDateFormat.format(date);
        binding.txtPhoneTime.setText(readerDate);
    }

    /**
     * firmwareValue must parse as a float: this parse runs outside both try blocks, so bad text
     * throws to the caller before any row is updated.
     */
    public void updateFirmware(String firmwareValue, String stmFirmwareValue) {
        stmFirmwareVersion = stmFirmwareValue;
        nordicFirmwareVersion = Float.parseFloat(firmwareValue);
        String serialPrefix = "";
        // Each listed device type maps to a fixed serial prefix. Any other type keeps the empty
        // string, and that empty value is still passed to the library checks below.
        if (deviceType == 5)
            serialPrefix = "FFA-CD0211";
        else if (deviceType == 11)
            serialPrefix = "JEA-CD0211";
        else if (deviceType == 9)
            serialPrefix = "FBU-UG0211";
        else if (deviceType == 89)
            serialPrefix = "FFX-CD0213";
        else if (deviceType == 80)
            serialPrefix = "FFX-CD0212";
        else if (deviceType == 90)
            serialPrefix = "FFX-CD0214";
        else if (deviceType == 8)
            serialPrefix = "FFG-CD0221";
        else if (deviceType == 7)
            serialPrefix = "EMD-CD0213";
        else if (deviceType == 6)
            serialPrefix = "EMD-CD0214";
        else if (deviceType == 2)
            serialPrefix = "EMD-CD0211";
        else if (deviceType == 73)
            serialPrefix = "EMD-CD0215";
        else if (deviceType == 61)
            serialPrefix = "FDE-CD0211";
        else if (deviceType == 75)
            serialPrefix = "FDE-CD0212";
        else if (deviceType == 69)
            serialPrefix = "GMC-CD0214";
        // The first try covers the STM version parse. If stmFirmwareValue does not parse, every
        // step after it in this block is skipped, including the main upgrade link and the
        // power-saving, PIR and cooler-lock rows.
        try {
            binding.txtFirmwareValue.setText(firmwareValue);
            if(Utils.isSTMDfuSupported(deviceType)) {
                binding.stmFirmwareLayout.setVisibility(View.VISIBLE);
                binding.txtSTMFirmwareValue.setText(stmFirmwareValue);
            }
            // The STM upgrade link is shown or hidden from the library's answer for this version
            // and prefix.
            boolean isSTMFirmwareUpgrade = com.zendeto.androidlelibrary.Utils.getSTMFirmwareMustUpgrade(getActivity(), Float.parseFloat(stmFirmwareValue), serialPrefix);
            if (isSTMFirmwareUpgrade)
            {
                binding.txtTapToUpdateSTMFirmware.setVisibility(View.VISIBLE);
            } else {
                binding.txtTapToUpdateSTMFirmware.setVisibility(View.GONE);
            }

            // The main upgrade link is only ever made visible here; it is never hidden again once
            // shown.
            boolean mustUpgrade = com.zendeto.androidlelibrary.Utils.getFirmwareMustUpgrade(getActivity(),Float.parseFloat(firmwareValue), serialPrefix);
            if (mustUpgrade) {
                binding.txtTapToUpdateFirmware.setVisibility(View.VISIBLE);
            }
            if (Utils.isPowerSavingModeSupported(Float.parseFloat(firmwareValue), deviceType)) {
                binding.llPowerSavingAdvertiseInterval.setVisibility(View.VISIBLE);
            }
            if (Utils.isPIREventCountIntervalSupported(Float.parseFloat(firmwareValue), deviceType)) {
                binding.llPIREventIntervalMode.setVisibility(View.VISIBLE);
            }
            if(Utils.isCoolerLockDaysSupported(deviceType, Float.parseFloat(firmwareValue))) {
                binding.llCoolerLockDays.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
        // Kept in its own try so that these three rows still update when the first block fails
        // partway through.
        try {
            binding.llDiagnosticEventInterval.setVisibility(Utils.isDiagnosticEventIntervalSupported(deviceType, Float.parseFloat(firmwareValue))
            ? View.VISIBLE : View.GONE);
            binding.llRelayChangeLog.setVisibility(Utils.isOperationAndRelayChangeLogSupported(Float.parseFloat(firmwareValue), deviceType)
                    ? View.VISIBLE : View.GONE);
            binding.llOperationChangeLog.setVisibility(Utils.isOperationAndRelayChangeLogSupported(Float.parseFloat(firmwareValue), deviceType)
                    ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
    }

    /**
     * The value is written as plain digits, and btnSaveCoolerLockDays reads it back in the same
     * form.
     */
    public void updateCoolerLockDaysValue(int value) {
        binding.edtCoolerLockDays.setText(String.valueOf(value));
    }

    /**
     * Expects a comma list ordered health, environment, advertise, motion threshold, motion pin
     * time. For example "10,15,100,5,30" puts 10 in health, 15 in environment (second group only),
     * 100 in advertise, 5 in threshold and 30 in pin time.
     */
    public void updateInterval(String intervalVal) {
        if (!TextUtils.isEmpty(intervalVal)) {
            String[] intervalValues = intervalVal.split(",");

            // The first group skips index 1, but indexes 2 to 4 are still read below, so the list
            // keeps five positions for every type.
            switch (deviceType) {
                case 2:
                case 73:
                case 7:
                case 61:
                case 75:
                    if (binding.edtHealthInterval != null) {
                        binding.edtHealthInterval.setText(intervalValues[0]);
                    }
                    break;
                case 5:
                case 11:
                case 9:
                case 89:
                case 80:
                case 90:
                case 8:
                case 6:
                case 69:
                    if (binding.edtHealthInterval != null) {
                        binding.edtHealthInterval.setText(intervalValues[0]);
                    }
                    if (binding.edtEnvironmentInterval != null) {
                        binding.edtEnvironmentInterval.setText(intervalValues[1]);
                    }
                default:
                    break;
            }

            // Runs for every device type, including those that match no case above.
            if (binding.edtAdvertiseInterval != null) {
                binding.edtAdvertiseInterval.setText(intervalValues[2]);
            }
            if (binding.edtMotionThreshold != null)
                binding.edtMotionThreshold.setText(intervalValues[3]);
            if (binding.edtMotionPinTime != null)
                binding.edtMotionPinTime.setText(intervalValues[4]);
        }
    }

    /**
     * This and the similar methods below only show a fixed toast; no field or view changes.
     */
    public void setIntervalSuccess() {
        generateToast(getString(R.string.set_interval));
    }

    public void deepSleepDevice() {
        generateToast(getString(R.string.deep_sleep_mode_enable));
    }

    public void setStandByStatus() {
        generateToast(context.getResources().getString(R.string.stand_by_modified));
    }


    public void setAdvertisementSuccess() {

        generateToast(context.getResources().getString(R.string.stradvertisedone));

    }

    public void setTestDeviceSuccess() {
        generateToast(context.getResources().getString(R.string.strtestdevicedone));

    }

    public void resetDevice() {

        generateToast(context.getResources().getString(R.string.strdevicereset));

    }

    public void factoryResetDevice() {
        generateToast(context.getResources().getString(R.string.strfactoryreset));
    }

    public void setSensorThresold() {
        generateToast(context.getResources().getString(R.string.strsensorthresolddone));

    }


    /**
     * Runs before onCreateView, so context is set by the time initScreen reads resources,
     * whichever constructor was used.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    /**
     * Looks up the firmware ZIP name for this device's serial prefix, copies a bundled raw
     * resource of the derived name into the base folder, and sends the "DFU" command only if the
     * target file exists. A missing file opens a dialog that shows its path.
     */
    private void processFirmwareFile() {
        String serialPrefix = "";
        // The same type-to-prefix table as in updateFirmware, listed in a different order. A new
        // device type has to be added to both.
        if (deviceType == 5)
            serialPrefix = "FFA-CD0211";
        else if (deviceType == 11)
            serialPrefix = "JEA-CD0211";
        else if (deviceType == 8)
            serialPrefix = "FFG-CD0221";
        else if (deviceType == 9)
            serialPrefix = "FBU-UG0211";
        else if (deviceType == 89)
            serialPrefix = "FFX-CD0213";
        else if (deviceType == 80)
            serialPrefix = "FFX-CD0212";
        else if (deviceType == 90)
            serialPrefix = "FFX-CD0214";
        else if (deviceType == 7)
            serialPrefix = "EMD-CD0213";
        else if (deviceType == 6)
            serialPrefix = "EMD-CD0214";
        else if (deviceType == 2)
            serialPrefix = "EMD-CD0211";
        else if (deviceType == 73)
            serialPrefix = "EMD-CD0215";
        else if (deviceType == 61)
            serialPrefix = "FDE-CD0211";
        else if (deviceType == 75)
            serialPrefix = "FDE-CD0212";
        else if (deviceType == 69)
            serialPrefix = "GMC-CD0214";

        String fileName = "";
        String extension = "";

        // The folder is created before anything is written to it, so the FileOutputStream below
        // can open its path.
        File baseFolder = new File(com.zendeto.androidlelibrary.Utils.getBaseFolder(getActivity()) + File.separator);
        if (!TextUtils.isEmpty(serialPrefix)) {
            fileName = com.zendeto.androidlelibrary.Utils.getFirmwareInfo(context, serialPrefix).getZIPFileName();
        }

        // An empty fileName, which happens when the prefix is empty, still goes through this call.
        final String realFileName = com.zendeto.androidlelibrary.Utils.GetModifiedHexFileName(fileName, false);

        if (!baseFolder.exists()) {
            baseFolder.mkdirs();
        }
        if (fileName != null && fileName.length() != 0) {
            // The extension is taken from the last dot of the ZIP name. For "fw.zip" it is ".zip",
            // and destpath ends in realFileName + ".zip".
            extension = fileName.substring(fileName.lastIndexOf('.'));
        }

        String destpath = baseFolder.toString()
                + File.separator + realFileName + extension;

        // Copy the bundled firmware from raw resources into the base folder
        int fileResId = getResources().getIdentifier(realFileName, "raw", context.getPackageName());
        InputStream is = null;
        // getIdentifier returns 0 when there is no raw resource of that name. The copy is then
        // skipped, and a file already at destpath from earlier is still used below.
        if (fileResId != 0) {
            try {
                is = getResources().openRawResource(fileResId);
                FileOutputStream fileOutputStream = null;

                // The output stream has its own try and finally, so it is closed even when the
                // copy fails. The outer finally closes the input stream.
                try {
                    fileOutputStream = new FileOutputStream(destpath);
                    com.zendeto.androidlelibrary.Utils.copy(is, fileOutputStream);
                } catch (Exception e) {
                    MyBugfender.Log.e(TAG, e);
                } finally {
                    try {
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                    } catch (IOException e) {
                        MyBugfender.Log.e(TAG, e);
                    }
                }
            } catch (Exception exception) {
                MyBugfender.Log.e(TAG, exception);
            } finally {
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    MyBugfender.Log.e(TAG, e);
                }
            }
        }

        // Whether the copy above succeeded or failed, the check here is on the file actually being
        // present.
        final File firmwareFile = new File(destpath);

        if (TextUtils.isEmpty(destpath)) {
            showToast("Firmware file missing");
            return;
        } else {
            if (!firmwareFile.exists()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Firmware file missing");
                builder.setMessage(firmwareFile.toString());
                builder.setCancelable(false);

                builder.setNegativeButton("Ok", (dialogInterface, i) -> {
                    if (dialogInterface != null) {
                        try {
                            dialogInterface.dismiss();
                        } catch (Exception e) {
                            MyBugfender.Log.e(TAG, e);
                        }
                    }
                });
                builder.show();
            } else {
                // Like the date-time command, this passes a null model; the "DFU" label is what
                // distinguishes the request.
                if (Utils.getBDA() != null) {
                    Utils.BDA.applyPassword(null, false, "DFU");
                }
            }
        }
    }

    /**
     * Opens a wide dialog comparing the current and cloud versions for the chosen task. Only a tap
     * on Yes runs the task; Cancel just closes the dialog.
     */
    private void executeCommandConfirmation(String header, final int task)
    {
        DialogUpgradeFirmwareBinding upgradeFirmwareBinding = null;
        MyBugfender.Log.d(TAG, "onClick: task " + task + " device Type " + deviceType);

        upgradeFirmwareBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.dialog_upgrade_firmware, null, false);
        final Dialog dialog = new Dialog(context, R.style.WideDialog);
        dialog.setContentView(upgradeFirmwareBinding.getRoot());
        float currentFirmwareVersion = 0f, cloudFirmwareVersion = 0f;
        // Task 0 compares the main version with the cloud version, and task 4 compares the STM
        // version. Other task values leave both at 0, which shows as "v0.0".
        if (task == 0)
        {
            currentFirmwareVersion = nordicFirmwareVersion;
            cloudFirmwareVersion = com.zendeto.androidlelibrary.Utils.getCloudFirmwareVersion(context,
                    Utils.getSerialNumberPrefix(deviceType));
        } else if (task == 4)
        {
            currentFirmwareVersion = Float.parseFloat(stmFirmwareVersion);
            cloudFirmwareVersion = com.zendeto.androidlelibrary.Utils.getCloudSTMFirmwareVersion(context,
                    Utils.getSerialNumberPrefix(deviceType));
        }
        // The header is the firmware label passed in and the version gets a "v" prefix, so 1.5f
        // shows as "v1.5".
        upgradeFirmwareBinding.txtCurrentFWVersion.setText(String.format(Locale.ENGLISH, getString(R.string.current_firmware_version), header, "v"+currentFirmwareVersion));
        upgradeFirmwareBinding.txtAvailableFWVersion.setText(String.format(Locale.ENGLISH, getString(R.string.available_firmware_version), header, "v"+cloudFirmwareVersion));
        upgradeFirmwareBinding.txtConfirmMessage.setText(getString(R.string.sure_update_fw_version));
        // The dialog is dismissed before the task starts, so any later dialog or toast is not
        // covered by it.
        upgradeFirmwareBinding.btnYes.setOnClickListener(v -> {
            dialog.dismiss();
            // Within this class only tasks 0 and 4 are passed in. Tasks 1 to 3 send an empty model
            // with their own label.
            switch (task) {
                case 0:
                    processFirmwareFile();
                    break;
                case 1:
                    if (Utils.BDA != null) {
                        WriteParamaterValueModel model = new WriteParamaterValueModel();
                        Utils.BDA.applyPassword(model, false, "Reset Device");
                    }
                    break;
                case 2:
                    if (Utils.BDA != null) {
                        WriteParamaterValueModel model = new WriteParamaterValueModel();
                        Utils.BDA.applyPassword(model, false, "Factory Reset Device");
                    }
                    break;
                case 3:
                    if (Utils.BDA != null) {
                        WriteParamaterValueModel model = new WriteParamaterValueModel();
                        Utils.BDA.applyPassword(model, false, "Set Deep Sleep Enable/Disable");
                    }
                    break;
                case 4: {
                    processSTMDfuFile();
                    break;
                }
                default:
                    break;
            }
        });
        upgradeFirmwareBinding.btnCancel.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Only the value 1 turns the switch on; any other value turns it off.
     */
    public void updateOperationChangeLogValue(int operationChangeLogValue) {
        if(binding.switchOperationChangeLog != null)
            binding.switchOperationChangeLog.setChecked(operationChangeLogValue == 1 ? true : false);
    }

    public void updateRelayChangeLogValue(int relayChangeLogValue) {
        if(binding.switchORelayChangeLog != null)
            binding.switchORelayChangeLog.setChecked(relayChangeLogValue == 1 ? true : false);
    }


    /**
     * Android also calls this for a spinner's initial selection, which gives the held fields a
     * starting value before any user pick.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        if (adapterView.getId() == R.id.spGlobalPowerTx) {
            // Items of both power spinners must be integer text, because a non-numeric entry makes
            // parseInt throw here.
            if (!TextUtils.isEmpty(adapterView.getItemAtPosition(i).toString())) {
                globalPowerTx = Integer.parseInt(adapterView.getItemAtPosition(i).toString());
            }
        } else if (adapterView.getId() == R.id.spPowerSavingGlobalPowerTx) {
            if (!TextUtils.isEmpty(adapterView.getItemAtPosition(i).toString())) {
                globalPowerTxPowerSaving = Integer.parseInt(adapterView.getItemAtPosition(i).toString());
            }
        } else if (adapterView.getId() == R.id.spPIREventIntervalMode) {
            if (!TextUtils.isEmpty(adapterView.getItemAtPosition(i).toString())) {
                // Text other than these two labels leaves PIREventIntervalMode unchanged.
                // updatePIRValue relies on index 0 and 1 holding the modes 0 and 1.
                if ("Health Interval".equalsIgnoreCase(adapterView.getItemAtPosition(i).toString())) {
                    PIREventIntervalMode = 0;
                } else if ("At End of Day".equalsIgnoreCase(adapterView.getItemAtPosition(i).toString())) {
                    PIREventIntervalMode = 1;
                }
                Log.e(TAG, "onItemSelected: PIREventIntervalMode => " + PIREventIntervalMode);
            }

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * The value is shown as received. Empty text is not replaced with "-" here, unlike the
     * username and password rows.
     */
    public void updateGetShApnValue(String getShApnValue) {
        Log.e(TAG, "onReceive: updateGetShApnValue => " + getShApnValue);
        if (binding.txtGetShApnValue != null)
            binding.txtGetShApnValue.setText(getShApnValue);
    }

    public void updateGetShURLValue(String getShURLValue) {
        Log.e(TAG, "onReceive: updateGetShURLValue => " + getShURLValue);
        if (binding.txtGetShURLValue != null)
            binding.txtGetShURLValue.setText(getShURLValue);
    }

    /**
     * TextUtils.isEmpty treats null as empty, so both null and "" show "-".
     */
    public void updateSHUsername(String shUsernameValue) {
        if (!TextUtils.isEmpty(shUsernameValue))
            binding.txtApnUsernameValue.setText(shUsernameValue);
        else
            binding.txtApnUsernameValue.setText("-");
    }

    public void updateSHPassword(String shPasswordValue) {
        if (!TextUtils.isEmpty(shPasswordValue))
            binding.txtApnPasswordValue.setText(shPasswordValue);
        else
            binding.txtApnPasswordValue.setText("-");
    }

    /**
     * Both Wi-Fi values are written only when both of their views exist; the motion stop interval
     * is checked on its own.
     */
    public void updateBatteryPowerTaskInterval(int wifiWithoutMotion,
                                               int wifiWithMotion,
                                               int motionStopEventInterval) {
        if (binding.txtWifiWithoutMotion != null && binding.txtWifiWithMotion != null) {
            binding.txtWifiWithoutMotion.setText(String.valueOf(wifiWithoutMotion));
            binding.txtWifiWithMotion.setText(String.valueOf(wifiWithMotion));
        }
        if (binding.txtMotionStopEventInterval != null) {
            binding.txtMotionStopEventInterval.setText(String.valueOf(motionStopEventInterval));
        }
    }

    public void updateMainsPowerTaskInterval(int GPRSInterval, int wifiInterval) {
        if (binding.txtGPRSInterval != null && binding.txtWifiInterval != null) {
            binding.txtGPRSInterval.setText(String.valueOf(GPRSInterval));
            binding.txtWifiInterval.setText(String.valueOf(wifiInterval));
        }
    }

    /**
     * Device values map to spinner positions as (value + 20) / 4, with integer division. For
     * example "-20" gives 0 and "0" gives 5. A position beyond the last entry falls back to 0.
     * Text that does not parse as an integer throws.
     */
    public void updateGlobalPowerTx(String powerTxValue) {
        if (!TextUtils.isEmpty(powerTxValue) && adapter != null) {
            MyBugfender.Log.d(TAG, "updateGlobalPowerTx globalPowerTx " + powerTxValue);
            int currentValue = (Integer.parseInt(powerTxValue) + 20) / 4;
            MyBugfender.Log.d(TAG, "updateGlobalPowerTx currentValue " + currentValue);
            if (currentValue > adapter.getCount() - 1) {
                binding.spGlobalPowerTx.setSelection(0);
            } else {
                binding.spGlobalPowerTx.setSelection(currentValue);
            }
        }
    }

    public void updateEventIndex(int currentIndex, int lastIndex) {
        binding.txtCurrentEventIndexValue.setText(String.valueOf(currentIndex));
        binding.txtLastEventIndexValue.setText(String.valueOf(lastIndex));
    }

    public void updateDiagnosticInterval(int intervalValue) {
        if (binding.edtDiagnosticEventInterval != null) {
            binding.edtDiagnosticEventInterval.setText("" + intervalValue);
        }
    }

    public void updateBatteryModeTimeOut(int batteryModeTimeout) {
        if (binding.edtSetBatteryTimeout != null) {
            binding.edtSetBatteryTimeout.setText("" + batteryModeTimeout);
        }
    }

    /**
     * Only the enable action string counts as enable; every other string is treated as the disable
     * result.
     */
    public void updateMultiPasswordStatus(String isEnableCommandStatus, int enableCommandStatusValue) {
        if (isEnableCommandStatus.equals("com.talrilor.common.ACTION_ENABLE_MULTI_PASSWORD")) {
            if (enableCommandStatusValue == 1) {
                isMultiPasswordEnabled = true;
                binding.switchMultiPassword.setChecked(true);
                // On success the stored state is updated first, so the listener's next request
                // will ask for the opposite state.
                isMultiPasswordStatusChanged = false;
                Toast.makeText(getActivity(), "Multi Password Enabled", Toast.LENGTH_SHORT).show();
            } else {
                // On failure the flag mutes the listener while the switch goes back to the stored
                // state, so the revert does not send a new request.
                isMultiPasswordStatusChanged = true;
                binding.switchMultiPassword.setChecked(isMultiPasswordEnabled);
                isMultiPasswordStatusChanged = false;
                Toast.makeText(getActivity(), "Multi Password Enabled Failed", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (enableCommandStatusValue == 1) {
                isMultiPasswordEnabled = false;
                binding.switchMultiPassword.setChecked(isMultiPasswordEnabled);
                isMultiPasswordStatusChanged = false;
                Toast.makeText(getActivity(), "Multi Password Disabled", Toast.LENGTH_SHORT).show();
            } else {
                isMultiPasswordStatusChanged = true;
                binding.switchMultiPassword.setChecked(isMultiPasswordEnabled);
                isMultiPasswordStatusChanged = false;
                Toast.makeText(getActivity(), "Multi Password Disabled Failed!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Needs the STM version from updateFirmware and at least one stored device-type row for this
     * prefix. The transfer starts only when the stored latest STM version differs from the current
     * one and the .bin file exists.
     */
    private void processSTMDfuFile() {
        if (!TextUtils.isEmpty(stmFirmwareVersion)) {
            float currentFW = Float.parseFloat(stmFirmwareVersion);
            SqLiteSmartDeviceTypeModel deviceTypeModel = new SqLiteSmartDeviceTypeModel();
            // The query filters by the prefix from Utils.getSerialNumberPrefix, and only the first
            // row returned is used.
            List<SqLiteSmartDeviceTypeModel> smartDeviceTypeModelList = deviceTypeModel.load(getActivity(),
                    " SerialNumberPrefix = ?", new String[]{Utils.getSerialNumberPrefix(deviceType)});
            if (smartDeviceTypeModelList.size() > 0) {
                deviceTypeModel = smartDeviceTypeModelList.get(0);
                String serialNumberPrefix = "";
                // Only six device types get a prefix here. Any other type looks up hardware info
                // with an empty prefix.
                if(deviceType == 9)
                    serialNumberPrefix = "FBU-UG0211";
                else if(deviceType == 11)
                    serialNumberPrefix = "JEA-CD0211";
                else if(deviceType == 80)
                    serialNumberPrefix = "FFX-CD0212";
                else if(deviceType == 90)
                    serialNumberPrefix = "FFX-CD0214";
                else if(deviceType == 89)
                    serialNumberPrefix = "FFX-CD0213";
                else if(deviceType == 69)
                    serialNumberPrefix = "GMC-CD0214";
                // Any difference starts the transfer, whether the stored version is higher or
                // lower. Equal values show "already" and stop.
                if(deviceTypeModel.getLatestSTMFirmware() != currentFW) {
                    String fileName = com.zendeto.androidlelibrary.Utils.getHardwareRevisionInfo(getActivity(),
                            serialNumberPrefix).getSTMFileName();
                    // The path is the base folder plus the modified file name plus ".bin". For a
                    // modified name "stm_a" it ends in "/stm_a.bin".
                    String stmDfuFilePath = com.zendeto.androidlelibrary.Utils.getBaseFolder(getActivity())
                            + File.separator + com.zendeto.androidlelibrary.Utils.GetModifiedHexFileName(fileName, false)+".bin";
                    MyBugfender.Log.d(TAG, "stmDfuFilePath => " + stmDfuFilePath);
                    File dfuFile = new File(stmDfuFilePath);
                    if (dfuFile.exists()) {
                        if (Utils.BDA != null) {
                            // This fragment is passed as the listener, so the three onStmDFU
                            // callbacks below report back to it.
                            Utils.BDA.doSTMDfu(stmDfuFilePath, this, true);
                        }
                    } else {
                        showToast("Firmware file is missing");
                    }
                } else
                {
                    showToast("Device already have updated STM");
                }
            } else {
                showToast("Firmware file is missing");
            }
        } else {
            showToast("Firmware file is missing");
        }
    }

    private void showToast(final String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Hopped to the UI thread because the toast and the dialog must run there.
     */
    @Override
    public void onStmDFUSuccess() {
        getActivity().runOnUiThread(() -> {
            showToast("STM successfully uploaded");
            dismissSTMProgress("onStmDFUSuccess");
        });
    }

    /**
     * For example part 3 of 10 shows "Uploading firmware file 3/10". showSTMProgress posts to the
     * UI thread itself.
     */
    @Override
    public void onStmDFUProgress(int part, int totalParts) {
        showSTMProgress("Uploading firmware file " + part + "/" + totalParts);
    }

    /**
     * Closes the progress dialog without showing a toast.
     */
    @Override
    public void onStmDFUFailed() {
        dismissSTMProgress("onStmDFUFailed");
    }

    /**
     * The lock covers only the posting of the lambda. The body runs later on the UI thread, which
     * runs posted work one item at a time.
     */
    private synchronized void showSTMProgress(final String message) {
        ((Activity) context).runOnUiThread(() -> {
            try {
                // An open dialog only gets its new message. A missing or closed one is replaced
                // with a new dialog that can be cancelled by back but not by tapping outside it.
                // An empty message falls back to the please-wait text.
                if (((stmProgressDialog != null))) {
                    if (!stmProgressDialog.isShowing()) {
                        stmProgressDialog = new ProgressDialog(context);
                        if (TextUtils.isEmpty(message))
                            stmProgressDialog.setMessage(getString(R.string.strpleasewait));
                        else
                            stmProgressDialog.setMessage(message);
                        stmProgressDialog.setCancelable(true);
                        stmProgressDialog.setCanceledOnTouchOutside(false);
                        stmProgressDialog.show();
                    } else {
                        if (TextUtils.isEmpty(message))
                            stmProgressDialog.setMessage(getString(R.string.strpleasewait));
                        else
                            stmProgressDialog.setMessage(message);
                    }
                } else {
                    stmProgressDialog = new ProgressDialog(context);
                    if (TextUtils.isEmpty(message))
                        stmProgressDialog.setMessage(getString(R.string.strpleasewait));
                    else
                        stmProgressDialog.setMessage(message);
                    stmProgressDialog.setCancelable(true);
                    stmProgressDialog.setCanceledOnTouchOutside(false);
                    stmProgressDialog.show();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });
    }

    /**
     * The log line records which callback asked for the dismissal.
     */
    private void dismissSTMProgress(String calledFrom) {
        Log.e(TAG, "dismissProgress: calledFrom => " + calledFrom);
        try {
            ((Activity) context).runOnUiThread(() -> {
                if (stmProgressDialog != null) {
                    stmProgressDialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The row is shown again using the stored version, so nordicFirmwareVersion should already be
     * set by updateFirmware.
     */
    public void updatePowerSavingValues(int powerSavingAdvInterval, int powerSavingTxPower) {
        if (Utils.isPowerSavingModeSupported(nordicFirmwareVersion, deviceType)) {
            binding.llPowerSavingAdvertiseInterval.setVisibility(View.VISIBLE);
        }
        if (adapter != null) {
            // Same mapping as updateGlobalPowerTx. For example a Tx power of -8 gives (-8 + 20) /
            // 4 = 3, and a position past the end falls back to 0.
            int currentValue = (powerSavingTxPower + 20) / 4;
            MyBugfender.Log.d(TAG, "updatePowerSavingValues currentValue " + currentValue);
            if (currentValue > adapter.getCount() - 1) {
                binding.spPowerSavingGlobalPowerTx.setSelection(0);
            } else {
                binding.spPowerSavingGlobalPowerTx.setSelection(currentValue);
            }
        }
        binding.edtPowerSavingAdtInterval.setText(String.valueOf(powerSavingAdvInterval));
    }

    /**
     * Values other than 0 and 1 leave the spinner as it is. The selection then reaches
     * onItemSelected, which sets PIREventIntervalMode from the item's text.
     */
    public void updatePIRValue(int PIRValue) {
        if (PIREventIntervalModeAdapter != null) {
            if (PIRValue == 0) {
                binding.spPIREventIntervalMode.setSelection(0);
            } else if (PIRValue == 1) {
                binding.spPIREventIntervalMode.setSelection(1);
            }
        }
    }
}
