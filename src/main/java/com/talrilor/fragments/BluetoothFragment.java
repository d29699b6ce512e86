/*
 * Reads and writes a beacon's iBeacon and Eddystone UID, URL and TLM frame settings through the
 * connection held in Utils.BDA. The configuration is requested once with an action string, and
 * updateUIForEddystone loads the JSON reply into the views. Each editable row opens a dialog;
 * accepting a value writes it into its view, sets that group's changed flag and enables the
 * group's save button. A save button sets the first Step of its frame's chain and posts
 * executeCurrentStep to a main-thread handler. Each step either sends one byte command through
 * setEddystoneData and waits for updateStep, or posts nextStep when its data is unchanged;
 * reaching idle calls commandSuccess, which clears that button's flags. The views are the only
 * copy of edited values, so every payload builder reads its numbers back from the binding.
 */
package com.talrilor.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.zendeto.bugfender.MyBugfender;
import com.talrilor.common.Utils;
import com.talrilor.dialog.CustomNumberComboSelectionDialog;
import com.talrilor.dialog.CustomNumberSelectionDialog;
import com.talrilor.dialog.CustomStringDialog;
import com.talrilor.main.HomeActivity;
import com.talrilor.main.R;
import com.talrilor.main.databinding.FragmentBluetoothBinding;
import com.talrilor.model.EddystoneModel;
import com.talrilor.model.EddystoneTLMModel;
import com.talrilor.model.EddystoneUIDModel;
import com.talrilor.model.EddystoneURLModel;
import com.talrilor.model.IBeaconModel;
import com.talrilor.virtualhub.Constants;

import galvoRix.SmartDevice;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * Implements View.OnClickListener so that one onClick switch serves every row and save button that
 * initView wires to this fragment.
 */
public class BluetoothFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "BluetoothFragment";
    /**
     * Inflated once in onCreateView and reused when the view is created again, because the
     * instance is retained; every payload builder reads its values from these views.
     */
    private FragmentBluetoothBinding binding;
    /**
     * Set by the constructor or onAttach. hideViews, updateUIForEddystone and
     * updateEddystoneFrameType cast it to HomeActivity to read deviceType, so the host activity
     * must be a HomeActivity.
     */
    private Context context;
    /**
     * The dialog fields hold the most recent dialog of each kind, and the dismiss listeners read
     * selectedValue through these fields rather than through a local copy.
     */
    private CustomNumberComboSelectionDialog customComboDialog;
    private CustomNumberSelectionDialog customNumberSelectionDialog;
    private CustomStringDialog customStringDialog;
    /**
     * Progress dialog shown while the configuration is being read; it is dismissed in
     * updateUIForEddystone or before a new one is shown.
     */
    private ProgressDialog pd;
    /**
     * Whenever this is non-empty it is parsed with Float.parseFloat, so it must be a plain decimal
     * such as "2.1". A null or empty value skips every firmware-gated branch: the energy-saving
     * check, the power-saving section and the four extra bytes of the enable command.
     */
    private String firmwareVersion;

    /**
     * Set to true once a non-empty configuration body has been applied. onSaveInstanceState stores
     * it so that a recreated screen does not request the configuration again.
     */
    private boolean isConfRead = false;
    /**
     * The four frame flags and the power-saving flag together decide whether
     * updateEddystoneFrameType sends the enable command. isIBeaconConfChanged gates the iBeacon
     * broadcast step, and isIBeaconMajorMinorChanged gates the major/minor/RSSI step.
     */
    private boolean isIBeaconConfChanged = false;
    private boolean isIBeaconMajorMinorChanged = false;
    private boolean isIBeaconFrameValueChanged = false;
    private boolean isEddystoneUIDFrameValueChanged = false;
    private boolean isEddystoneURLFrameValueChanged = false;
    private boolean isEddystoneTLMFrameValueChanged = false;
    private boolean isPowerSavingModeFrameValueChanged = false;

    /**
     * These flags gate the iBeacon UUID step, the UID and URL content steps, and the UID, URL and
     * TLM broadcast steps. Each one is set by a dialog dismissal, or for the URL also by the
     * defaults button, and is cleared only in commandSuccess.
     */
    private boolean iBeaconUUIDValuesChanged = false;
    private boolean isEddystoneUidValuesChanged = false;
    private boolean isEddystoneUidBroadcastValuesChanged = false;
    private boolean isEddystoneUrlValuesChanged = false;
    private boolean isEddystoneUrlBroadcastValuesChanged = false;
    private boolean isEddystoneTlmBroadcastValuesChanged = false;

    /**
     * These record which save button started the running chain. commandSuccess tests them in
     * iBeacon, UID, URL, TLM order and handles only the first one that is set.
     */
    private boolean iBeaconButtonPressed = false;
    private boolean eddystoneUIDButtonPressed = false;
    private boolean eddystoneURLButtonPressed = false;
    private boolean eddystoneTLMButtonPressed = false;
    /**
     * Set by the URL defaults button, which sends one URL command outside any chain. While it is
     * set, updateStep and the URL error path clear it instead of advancing a Step.
     */
    private boolean isResetPressed = false;

    /**
     * Created on the main looper in onViewCreated. Every step runs through this handler, so
     * payloads are built on the UI thread where the binding may be read, and commandSuccess
     * removes pending steps from it.
     */
    private Handler mHandlerSetCommand;

    /**
     * States of the save chains. The iBeacon chain runs enable flags, UUID, major/minor/RSSI and
     * broadcast. The UID and URL chains each run enable flags, content and advertisement. The TLM
     * chain runs only enable flags and advertisement. Every chain ends in idle.
     */
    private enum Step {
        iBeaconEnabled,
        iBeaconUUID,
        iBeaconMajorMinorRSSI,
        iBeaconBroadcastTx,

        eddyStoneUIDEnabled,
        eddyStoneUID,
        eddyStoneUIDAdvertisement,

        eddyStoneURLEnabled,
        eddyStoneURL,
        eddyStoneURLAdvertisement,

        eddyStoneTLMEnabled,
        eddyStoneTLMAdvertisement,
        idle
    }

    /**
     * Advances currentStep to the next state of its chain and then posts executeCurrentStep, so a
     * step never runs inside the call that finished the previous one. idle has no case and stays
     * idle, so an advance from idle goes straight to commandSuccess.
     */
    Runnable nextStep = new Runnable() {
        @Override
        public void run() {
            // Determine next step
            switch (currentStep) {
                case iBeaconEnabled:
                    currentStep = Step.iBeaconUUID;
                    break;
                case iBeaconUUID:
                    currentStep = Step.iBeaconMajorMinorRSSI;
                    break;
                case iBeaconMajorMinorRSSI:
                    currentStep = Step.iBeaconBroadcastTx;
                    break;
                // The last step of each chain moves to idle, and the following executeCurrentStep
                // then reports success.
                case iBeaconBroadcastTx:
                    currentStep = Step.idle;
                    break;
                case eddyStoneUIDEnabled:
                    currentStep = Step.eddyStoneUID;
                    break;
                case eddyStoneUID:
                    currentStep = Step.eddyStoneUIDAdvertisement;
                    break;
                case eddyStoneUIDAdvertisement:
                    currentStep = Step.idle;
                    break;

                case eddyStoneURLEnabled:
                    currentStep = Step.eddyStoneURL;
                    break;
                case eddyStoneURL:
                    currentStep = Step.eddyStoneURLAdvertisement;
                    break;

                case eddyStoneURLAdvertisement:
                    currentStep = Step.idle;
                    break;
                case eddyStoneTLMEnabled:
                    currentStep = Step.eddyStoneTLMAdvertisement;
                    break;

                case eddyStoneTLMAdvertisement:
                    currentStep = Step.idle;
                    break;
            }
            // Run the new current step
            mHandlerSetCommand.post(executeCurrentStep);
        }
    };
    /**
     * Shared by both runnables and by updateStep's log. The save buttons set it before their first
     * post; the power-saving button and the URL defaults button leave it unchanged.
     */
    private Step currentStep = Step.idle;

    /**
     * Runs the work of currentStep. A step that sends a command returns without posting anything
     * and relies on updateStep, called with the reply, to advance. A step whose data is unchanged
     * or cannot be encoded posts nextStep itself.
     */
    Runnable executeCurrentStep = new Runnable() {
        @Override
        public void run() {
            MyBugfender.Log.d(TAG, "executeCurrentStep Moving to step: " + currentStep.toString());
            switch (currentStep) {
                // All four enable steps call the same method, which sends the enable flags of
                // every frame and not only those of the current chain.
                case iBeaconEnabled:
                    updateEddystoneFrameType();
                    break;
                case iBeaconUUID:
                    updateiBeaconUUID();
                    break;
                case iBeaconMajorMinorRSSI:
                    updateiBeaconMajorMinorRSSI();
                    break;
                case iBeaconBroadcastTx:
                    // Group byte 2 and sub-command 3 precede the four broadcast values. The UID,
                    // URL and TLM cases below pass 3, 4 and 5 with the same sub-command.
                    if (isIBeaconConfChanged) {
                        String mSValue = binding.iBeaconConfigurationBroadcastTxValue.getText().toString();
                        String mIntervalValue = binding.iBeaconConfigurationAdvertisingIntervalValue.getText().toString();
                        String mEnergySavingSValue = binding.iBeaconConfigurationEnergySavingTxValue.getText().toString();
                        String mEnergySavingIntervalValue = binding.iBeaconConfigurationEnergySavingAdvertisingValue.getText().toString();
                        // The values are passed as the text shown in the views;
                        // updateAdvertisementData turns empty text into 0 and abandons the command
                        // if any value does not parse.
                        updateAdvertisementData(2, 3, mSValue, mIntervalValue, mEnergySavingSValue, mEnergySavingIntervalValue);
                    } else {
                        Log.d(TAG, "Eddystone Ibeacon Broadcast values is not changed, moving to next step");
                        // Move to the next step
                        mHandlerSetCommand.post(nextStep);
                    }
                    break;
                case eddyStoneUIDEnabled:
                    updateEddystoneFrameType();
                    break;
                case eddyStoneUID:
                    updateEddystoneUid();
                    break;
                case eddyStoneUIDAdvertisement:
                    if (isEddystoneUidBroadcastValuesChanged) {
                        String uidValue = binding.uidConfigurationBroadcastTxValue.getText().toString();
                        String adverstisementValue = binding.uidConfigurationAdvertisingIntervalValue.getText().toString();
                        String uidSvalueEnergy = binding.uidConfigurationEnergySavingTxValue.getText().toString();
                        String uidAdverstisementValueEnergy = binding.uidConfigurationEnergySavingAdvertisingValue.getText().toString();
                        // Same nine-byte layout as the iBeacon broadcast command, with group byte
                        // 3.
                        updateAdvertisementData(3, 3, uidValue, adverstisementValue, uidSvalueEnergy, uidAdverstisementValueEnergy);
                    } else {
                        MyBugfender.Log.d(TAG, "Eddystone UID Brodcast values is not changed, moving to next step");
                        // Move to the next step
                        mHandlerSetCommand.post(nextStep);
                    }
                    break;
                case eddyStoneURLEnabled:
                    updateEddystoneFrameType();
                    break;
                case eddyStoneURL:
                    updateEddystoneUrlCommand();
                    break;
                case eddyStoneURLAdvertisement:
                    if (isEddystoneUrlBroadcastValuesChanged) {
                        String urlValue = binding.urlConfigurationBroadcastTxValue.getText().toString();
                        String urlAdvertismentValue = binding.urlConfigurationAdvertisingIntervalValue.getText().toString();
                        String urlValueEnergy = binding.urlConfigurationEnergySavingTxValue.getText().toString();
                        String urlAdvertismentValueEnergy = binding.urlConfigurationEnergySavingAdvertisingValue.getText().toString();
                        // Same layout again, with group byte 4.
                        updateAdvertisementData(4, 3, urlValue, urlAdvertismentValue, urlValueEnergy, urlAdvertismentValueEnergy);
                    } else {
                        MyBugfender.Log.d(TAG, "Eddystone URL Brodcast values is not changed, moving to next step");
                        // Move to the next step
                        mHandlerSetCommand.post(nextStep);
                    }
                    break;
                case eddyStoneTLMEnabled:
                    updateEddystoneFrameType();
                    break;
                case eddyStoneTLMAdvertisement:
                    if (isEddystoneTlmBroadcastValuesChanged) {
                        String tlmValue = binding.tlmConfigurationBroadcastTxValue.getText().toString();
                        String tlmAdvertisementValue = binding.tlmConfigurationAdvertisingIntervalValue.getText().toString();
                        String tlmValueEnergy = binding.tlmConfigurationEnergySavingTxValue.getText().toString();
                        String tlmAdvertisementValueEnergy = binding.tlmConfigurationEnergySavingAdvertisingValue.getText().toString();
                        // Same layout again, with group byte 5; this is the only data step of the
                        // TLM chain.
                        updateAdvertisementData(5, 3, tlmValue, tlmAdvertisementValue, tlmValueEnergy, tlmAdvertisementValueEnergy);
                    } else {
                        MyBugfender.Log.d(TAG, "Eddystone TLM Brodcast values is not changed, moving to next step");
                        // Move to the next step
                        mHandlerSetCommand.post(nextStep);
                    }
                    break;
                // Reached after the last step of every chain, and after any advance while already
                // idle; commandSuccess then ends the chain.
                case idle:
                    // All steps done
                    commandSuccess("Configuration updated!");
                    break;
            }
        }
    };

    /**
     * Used when the framework re-creates the fragment. context is then set in onAttach and
     * firmwareVersion stays null, which skips the firmware-gated UI and the power-saving payload
     * bytes.
     */
    public BluetoothFragment() {
    }

    /**
     * onAttach overwrites context with the host activity. firmwareVersion controls the
     * energy-saving rows, the power-saving section and the length of the enable command.
     */
    public BluetoothFragment(Context context, String firmwareVersion) {
        this.context = context;
        this.firmwareVersion = firmwareVersion;
    }

    /**
     * Activity overload of onAttach; it stores the host so that context is usable even after the
     * no-argument constructor.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * With setRetainInstance(true) the fragment outlives its activity, so a later call reuses the
     * existing binding instead of inflating again. The root is first detached from its previous
     * container, because a View can have only one parent and adding it again would throw
     * IllegalStateException.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (binding != null) {
            if (binding.getRoot().getParent() != null) {
                ((ViewGroup) binding.getRoot().getParent()).removeView(binding.getRoot());
            }
            return binding.getRoot();
        }

        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_bluetooth, container, false);
        // Retention keeps the flags, dialogs and binding alive across configuration changes.
        // initView runs only on this first inflation, so listeners are never registered twice.
        setRetainInstance(true);
        initView();
        return binding.getRoot();
    }

    /**
     * Routes every clickable row and save button to onClick. Toggling any enable switch or
     * power-saving switch marks its group as changed and enables the matching save button.
     */
    private void initView() {
        binding.btnIBeaconConfSave.setOnClickListener(this);
        binding.btnEddyStoneUIDConfSave.setOnClickListener(this);
        binding.btnUrlDefaultsButton.setOnClickListener(this);
        binding.btnEddyStoneURLConfSave.setOnClickListener(this);
        binding.btnEddyStoneTMLConfSave.setOnClickListener(this);

        binding.iBeaconConfigurationUUIDLayout.setOnClickListener(this);
        binding.iBeaconConfigurationMajor.setOnClickListener(this);
        binding.iBeaconConfigurationMinor.setOnClickListener(this);
        binding.iBeaconConfigurationRSSI.setOnClickListener(this);
        binding.iBeaconConfigurationBroadcastTx.setOnClickListener(this);
        binding.iBeaconConfigurationAdvertisingInterval.setOnClickListener(this);
        binding.iBeaconConfigurationEnergySavingTx.setOnClickListener(this);
        binding.iBeaconConfigurationEnergySavingAdvertising.setOnClickListener(this);

        binding.uidConfigurationUidNamespace.setOnClickListener(this);
        binding.uidConfigurationUidInstance.setOnClickListener(this);
        binding.uidConfigurationBroadcastTx.setOnClickListener(this);
        binding.uidConfigurationAdvertisingInterval.setOnClickListener(this);
        binding.uidConfigurationEnergySavingTx.setOnClickListener(this);
        binding.uidConfigurationEnergySavingAdvertising.setOnClickListener(this);

        binding.eddystoneUrl.setOnClickListener(this);
        binding.urlConfigurationBroadcastTx.setOnClickListener(this);
        binding.urlConfigurationAdvertisingInterval.setOnClickListener(this);
        binding.urlConfigurationEnergySavingTx.setOnClickListener(this);
        binding.urlConfigurationEnergySavingAdvertising.setOnClickListener(this);

        binding.tlmConfigurationBroadcastTx.setOnClickListener(this);
        binding.tlmConfigurationAdvertisingInterval.setOnClickListener(this);
        binding.tlmConfigurationEnergySavingTx.setOnClickListener(this);
        binding.tlmConfigurationEnergySavingAdvertising.setOnClickListener(this);

        binding.powerSavingModeLayout.btnSavePowerSavingValue.setOnClickListener(this);

        // CompoundButton calls this listener on every change of checked state, including
        // setChecked calls from updateUIForEddystone, so loading a configuration can also set
        // these flags.
        binding.enableDisableBeaconSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            isIBeaconFrameValueChanged = true;
            binding.btnIBeaconConfSave.setEnabled(true);
        });

        binding.enableDisableEddystoneBeaconUIDSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            isEddystoneUIDFrameValueChanged = true;
            binding.btnEddyStoneUIDConfSave.setEnabled(true);
        });

        binding.enableDisableEddystoneBeaconURLSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            isEddystoneURLFrameValueChanged = true;
            binding.btnEddyStoneURLConfSave.setEnabled(true);
        });

        binding.enableDisableEddystoneBeaconTlmSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            isEddystoneTLMFrameValueChanged = true;
            binding.btnEddyStoneTMLConfSave.setEnabled(true);
        });

        // All four power-saving switches share one flag and one save button, because one enable
        // command carries all of their bytes.
        binding.powerSavingModeLayout.iBeaconPowerSavingSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            isPowerSavingModeFrameValueChanged = true;
            binding.powerSavingModeLayout.btnSavePowerSavingValue.setEnabled(true);
        });

        binding.powerSavingModeLayout.uidPowerSavingSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            isPowerSavingModeFrameValueChanged = true;
            binding.powerSavingModeLayout.btnSavePowerSavingValue.setEnabled(true);
        });
        binding.powerSavingModeLayout.urlPowerSavingSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            isPowerSavingModeFrameValueChanged = true;
            binding.powerSavingModeLayout.btnSavePowerSavingValue.setEnabled(true);
        });
        binding.powerSavingModeLayout.tlmPowerSavingSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            isPowerSavingModeFrameValueChanged = true;
            binding.powerSavingModeLayout.btnSavePowerSavingValue.setEnabled(true);
        });
        // Runs after every listener is in place; it hides or shows the energy-saving rows
        // according to the firmware.
        hideViews();
    }

    /**
     * Starts reading the device configuration at most once per retained instance. isConfRead is
     * restored from the saved state, and the read is skipped when it is already true or when there
     * is no connection in Utils.BDA.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            isConfRead = savedInstanceState.getBoolean("isConfRead");
        }
        if (!isConfRead && Utils.BDA != null) {
            // Dismissing any earlier dialog first keeps at most one progress dialog on screen.
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            pd = new ProgressDialog(context);
            pd.setMessage("Reading Eddystone and iBeacon...");
            // The dialog cannot be cancelled, so the screen stays blocked until
            // updateUIForEddystone dismisses it.
            pd.setCancelable(false);
            pd.setCanceledOnTouchOutside(false);
            pd.setIndeterminate(false);
            pd.show();

            // Only the action string identifies this read. Nothing here waits for the reply; the
            // dialog stays up until updateUIForEddystone runs.
            Utils.BDA.applyPassword(null, false, "read_eddystone_conf");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The handler is rebuilt whenever a view is created. It is bound to the activity's main
        // looper, so every posted step runs on the UI thread.
        mHandlerSetCommand = new Handler(getActivity().getMainLooper());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the read state is saved; the edited values stay in the retained binding.
        outState.putBoolean("isConfRead", isConfRead);
    }

    /**
     * Only device type 8 with a known firmware version adjusts the energy-saving rows; other types
     * keep the layout's default visibility. Example: firmwareVersion "2.1" reaches the support
     * check as 2.1f.
     */
    private void hideViews() {
        int deviceType = ((HomeActivity) context).deviceType;
        if (deviceType == 8 && !TextUtils.isEmpty(firmwareVersion)) {
            float version = Float.parseFloat(firmwareVersion);
            hideShowUI(Utils.isEddystoneIbeaconPowerSavingParamSupported(deviceType, version));
        }
    }

    /**
     * Shows or removes all eight energy-saving Tx and interval rows of the four frames together.
     * GONE also frees the space the rows take up.
     */
    private void hideShowUI(boolean visibility) {
        binding.iBeaconConfigurationEnergySavingTx.setVisibility(visibility ? View.VISIBLE : View.GONE);
        binding.iBeaconConfigurationEnergySavingAdvertising.setVisibility(visibility ? View.VISIBLE : View.GONE);

        binding.uidConfigurationEnergySavingTx.setVisibility(visibility ? View.VISIBLE : View.GONE);
        binding.uidConfigurationEnergySavingAdvertising.setVisibility(visibility ? View.VISIBLE : View.GONE);

        binding.urlConfigurationEnergySavingTx.setVisibility(visibility ? View.VISIBLE : View.GONE);
        binding.urlConfigurationEnergySavingAdvertising.setVisibility(visibility ? View.VISIBLE : View.GONE);

        binding.tlmConfigurationEnergySavingTx.setVisibility(visibility ? View.VISIBLE : View.GONE);
        binding.tlmConfigurationEnergySavingAdvertising.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    /**
     * Each row opens a dialog seeded from the current view text, and its dismiss listener writes
     * an accepted value back, sets the group flag and enables the save button. Save buttons start
     * a chain. Nothing reaches the device until a save runs, except through the URL defaults and
     * power-saving buttons.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        String mValue = "";
        int value = 0;
        switch (id) {
            // Runs outside any chain and leaves currentStep as it is, which is idle after an
            // earlier chain. The reply's updateStep therefore advances from idle to
            // commandSuccess, whose last branch disables this button.
            case R.id.btnSavePowerSavingValue:
                updateEddystoneFrameType();
                break;
            case R.id.eddystoneUrl:
                // The dialog limits the URL to 17 characters; updateEddystoneUrlCommand fits the
                // result into a 19-byte block.
                customStringDialog = new CustomStringDialog(getActivity(), "Eddystone URL", "Eddystone URL", binding.urlConfigurationUrlValue.getText().toString(), false, true, 0);
                customStringDialog.setMaxLength(17);
                customStringDialog.setOnDismissListener(dialog -> {
                    if (customStringDialog != null) {
                        // An empty selectedValue leaves the field and flags untouched.
                        if (!Utils.isEmpty(customStringDialog.selectedValue)) {
                            binding.urlConfigurationUrlValue.setText(customStringDialog.selectedValue);
                            isEddystoneUrlValuesChanged = true;
                            binding.btnEddyStoneURLConfSave.setEnabled(true);
                        }
                    }
                });
                customStringDialog.show();
                break;
            // Builds a default URL from a fixed host and the device serial and sends it at once.
            // isResetPressed makes updateStep consume the reply without advancing any Step. With
            // no connected device the serial part stays empty.
            case R.id.btnUrlDefaultsButton:
                isResetPressed = true;
                if (Utils.BDA != null && Utils.BDA.getDevice() != null) {
                    mValue = com.zendeto.androidlelibrary.Utils.getDeviceSerial(Utils.BDA.getDevice().getAddress());
                }
                binding.urlConfigurationUrlValue.setText("https://shortlink.example/" + mValue);
                isEddystoneUrlValuesChanged = true;
                // The URL is sent directly, so the enable-flags and advertisement steps of the URL
                // chain do not run.
                updateEddystoneUrlCommand();
                break;
            // The stored Tx value maps to a dialog index as (value + 20) / 4 and back as index * 4
            // - 20. Example: -8 opens at index 3, and picking index 5 stores 0. Integer division
            // truncates, so -6 also opens at index 3. An empty field opens no dialog.
            case R.id.urlConfigurationBroadcastTx:
                if (!Utils.isEmpty(binding.urlConfigurationBroadcastTxValue.getText().toString())) {
                    value = Integer.parseInt(binding.urlConfigurationBroadcastTxValue.getText().toString());
                    int tx = (value + 20) / 4;
                    customComboDialog
                            = new CustomNumberComboSelectionDialog(getActivity(), "Eddystone URL ", "Broadcast(Tx) Power", tx, Constants.globalTxPower);
                    customComboDialog.setOnDismissListener(dialog -> {
                        if (customComboDialog != null) {
                            int mValue1 = customComboDialog.selectedValue;
                            // Picking the index the dialog opened with, or pressing cancel,
                            // changes nothing.
                            if (tx != mValue1) {
                                if (!customComboDialog.isCancelPressed) {
                                    mValue1 = mValue1 * 4 - 20;
                                    binding.urlConfigurationBroadcastTxValue.setText(Integer.toString(mValue1));
                                    isEddystoneUrlBroadcastValuesChanged = true;
                                    binding.btnEddyStoneURLConfSave.setEnabled(true);
                                }
                            }
                        }
                    });
                    customComboDialog.setCanceledOnTouchOutside(false);
                    customComboDialog.show();
                }
                break;
            // Intervals from 20 to 10000 are stored only as multiples of 100. Example: 1000 is
            // stored, while 1050 shows a toast and leaves the field as it was.
            case R.id.urlConfigurationAdvertisingInterval:
                customNumberSelectionDialog = new CustomNumberSelectionDialog(getActivity(), "Eddystone URL", "Eddystone URL", binding.urlConfigurationAdvertisingIntervalValue.getText().toString());
                customNumberSelectionDialog.setMinValue(20);
                customNumberSelectionDialog.setMaxValue(10000);
                customNumberSelectionDialog.setOnDismissListener(dialog -> {
                    if (customNumberSelectionDialog != null) {
                        if (!Utils.isEmpty(customNumberSelectionDialog.selectedValue)) {
                            int adVal = Integer.parseInt(customNumberSelectionDialog.selectedValue);
                            if ((adVal % 100) != 0) {
                                Toast.makeText(getActivity(), "Advertisement Frequency should be multiple of 100", Toast.LENGTH_LONG).show();
                            } else {
                                binding.urlConfigurationAdvertisingIntervalValue.setText(customNumberSelectionDialog.selectedValue);
                                isEddystoneUrlBroadcastValuesChanged = true;
                                binding.btnEddyStoneURLConfSave.setEnabled(true);
                            }
                        }
                    }
                });
                customNumberSelectionDialog.show();
                break;
            case R.id.urlConfigurationEnergySavingTx:
                if (!Utils.isEmpty(binding.urlConfigurationEnergySavingTxValue.getText().toString())) {
                    value = Integer.parseInt(binding.urlConfigurationEnergySavingTxValue.getText().toString());
                    int v1 = (value + 20) / 4;
                    customComboDialog
                            = new CustomNumberComboSelectionDialog(getActivity(), "Eddystone URL", "Energy saving Power (Tx)", v1, Constants.globalTxPower);
                    customComboDialog.setOnDismissListener(dialog -> {
                        if (customComboDialog != null) {
                            int selVal = customComboDialog.selectedValue;
                            if (v1 != selVal) {
                                if (!customComboDialog.isCancelPressed) {
                                    selVal = selVal * 4 - 20;
                                    binding.urlConfigurationEnergySavingTxValue.setText(Integer.toString(selVal));
                                    isEddystoneUrlBroadcastValuesChanged = true;
                                    binding.btnEddyStoneURLConfSave.setEnabled(true);
                                }
                            }
                        }
                    });
                    customComboDialog.setCanceledOnTouchOutside(false);
                    customComboDialog.show();
                }
                break;
            // Unlike the advertising interval, the energy-saving interval is not checked for
            // multiples of 100; any value the dialog returns in 20 to 10000 is stored.
            case R.id.urlConfigurationEnergySavingAdvertising:
                customNumberSelectionDialog = new CustomNumberSelectionDialog(getActivity(), "Eddystone URL", "Energy Saving Adv Interval", binding.urlConfigurationEnergySavingAdvertisingValue.getText().toString());
                customNumberSelectionDialog.setMinValue(20);
                customNumberSelectionDialog.setMaxValue(10000);
                customNumberSelectionDialog.setOnDismissListener(dialog -> {
                    if (customNumberSelectionDialog != null) {
                        if (!Utils.isEmpty(customNumberSelectionDialog.selectedValue)) {
                            binding.urlConfigurationEnergySavingAdvertisingValue.setText(customNumberSelectionDialog.selectedValue);
                            isEddystoneUrlBroadcastValuesChanged = true;
                            binding.btnEddyStoneURLConfSave.setEnabled(true);

                        }
                    }
                });
                customNumberSelectionDialog.show();
                break;
            // Clearing isResetPressed keeps an earlier defaults-button mark from swallowing this
            // chain's first reply in updateStep.
            case R.id.btnEddyStoneURLConfSave:
                eddystoneURLButtonPressed = true;
                isResetPressed = false;
                currentStep = Step.eddyStoneURLEnabled;
                mHandlerSetCommand.post(executeCurrentStep);
                break;
            case R.id.tlmConfigurationBroadcastTx:
                if (!Utils.isEmpty(binding.tlmConfigurationBroadcastTxValue.getText().toString())) {
                    value = Integer.parseInt(binding.tlmConfigurationBroadcastTxValue.getText().toString());
                    int tx = (value + 20) / 4;
                    customComboDialog
                            = new CustomNumberComboSelectionDialog(getActivity(), "Eddystone TLM", "Broadcast(Tx) Power", tx, Constants.globalTxPower);
                    customComboDialog.setOnDismissListener(dialog -> {
                        if (customComboDialog != null) {
                            int mValue1 = customComboDialog.selectedValue;
                            if (tx != mValue1) {
                                if (!customComboDialog.isCancelPressed) {
                                    mValue1 = mValue1 * 4 - 20;
                                    binding.tlmConfigurationBroadcastTxValue.setText(Integer.toString(mValue1));
                                    isEddystoneTlmBroadcastValuesChanged = true;
                                    binding.btnEddyStoneTMLConfSave.setEnabled(true);

                                }
                            }
                        }
                    });
                    customComboDialog.setCanceledOnTouchOutside(false);
                    customComboDialog.show();
                }
                break;
            // Unlike the other interval rows, this one opens a dialog only when the field already
            // has text.
            case R.id.tlmConfigurationAdvertisingInterval:
                if (!Utils.isEmpty(binding.tlmConfigurationAdvertisingIntervalValue.getText().toString())) {
                    String mTitle = "Eddystone TLM";
                    customNumberSelectionDialog = new CustomNumberSelectionDialog(getActivity(), mTitle, "Advertising Interval", binding.tlmConfigurationAdvertisingIntervalValue.getText().toString());
                    customNumberSelectionDialog.setMinValue(20);
                    customNumberSelectionDialog.setMaxValue(10000);
                    customNumberSelectionDialog.setOnDismissListener(dialog -> {
                        if (customNumberSelectionDialog != null) {
                            if (!Utils.isEmpty(customNumberSelectionDialog.selectedValue)) {
                                int adVal = Integer.parseInt(customNumberSelectionDialog.selectedValue);
                                if ((adVal % 100) != 0) {
                                    Toast.makeText(getActivity(), "Advertisement Frequency should be multiple of 100", Toast.LENGTH_LONG).show();
                                } else {
                                    binding.tlmConfigurationAdvertisingIntervalValue.setText(customNumberSelectionDialog.selectedValue);
                                    isEddystoneTlmBroadcastValuesChanged = true;
                                    binding.btnEddyStoneTMLConfSave.setEnabled(true);
                                }
                            }
                        }
                    });
                    customNumberSelectionDialog.show();
                }
                break;
            case R.id.tlmConfigurationEnergySavingTx:
                if (!Utils.isEmpty(binding.tlmConfigurationEnergySavingTxValue.getText().toString())) {
                    value = Integer.parseInt(binding.tlmConfigurationEnergySavingTxValue.getText().toString());
                    int v1 = (value + 20) / 4;
                    customComboDialog
                            = new CustomNumberComboSelectionDialog(getActivity(), "Eddystone TLM", "Energy saving Power (Tx)", v1, Constants.globalTxPower);
                    customComboDialog.setOnDismissListener(dialog -> {
                        if (customComboDialog != null) {
                            int selVal = customComboDialog.selectedValue;
                            if (v1 != selVal) {
                                if (!customComboDialog.isCancelPressed) {
                                    selVal = selVal * 4 - 20;
                                    binding.tlmConfigurationEnergySavingTxValue.setText(Integer.toString(selVal));
                                    isEddystoneTlmBroadcastValuesChanged = true;
                                    binding.btnEddyStoneTMLConfSave.setEnabled(true);
                                }
                            }
                        }
                    });
                    customComboDialog.setCanceledOnTouchOutside(false);
                    customComboDialog.show();
                }
                break;
            case R.id.tlmConfigurationEnergySavingAdvertising:
                customNumberSelectionDialog = new CustomNumberSelectionDialog(getActivity(), "Eddystone TLM", "Energy Saving Adv Interval", binding.tlmConfigurationEnergySavingAdvertisingValue.getText().toString());
                customNumberSelectionDialog.setMinValue(20);
                customNumberSelectionDialog.setMaxValue(10000);
                customNumberSelectionDialog.setOnDismissListener(dialog -> {
                    if (customNumberSelectionDialog != null) {
                        if (!Utils.isEmpty(customNumberSelectionDialog.selectedValue)) {
                            binding.tlmConfigurationEnergySavingAdvertisingValue.setText(customNumberSelectionDialog.selectedValue);
                            isEddystoneTlmBroadcastValuesChanged = true;
                            binding.btnEddyStoneTMLConfSave.setEnabled(true);
                        }
                    }
                });
                customNumberSelectionDialog.show();
                break;
            // The TLM chain has no content step; it sends the enable flags and the advertisement
            // values only.
            case R.id.btnEddyStoneTMLConfSave:
                eddystoneTLMButtonPressed = true;
                currentStep = Step.eddyStoneTLMEnabled;
                mHandlerSetCommand.post(executeCurrentStep);
                break;
            // Dashes are stripped so the dialog edits exactly 32 hex digits, which is 16 bytes;
            // the dialog requires that length. The accepted digits are converted to bytes and
            // passed to SmartDevice.calculateUuidString, whose result is displayed. A conversion
            // failure is logged and leaves the field and flags unchanged.
            case R.id.iBeaconConfigurationUUIDLayout:
                customStringDialog = new CustomStringDialog(getActivity(), "iBeacon Configuration", "UUID(Hex Only)", binding.iBeaconConfigrationUUID.getText().toString().replace("-", ""), true, false, 0);
                customStringDialog.setMaxLength(32);
                customStringDialog.setMinLength(32);
                customStringDialog.setOnDismissListener(dialog -> {
                    if (customStringDialog != null) {
                        String uuid = customStringDialog.selectedValue;
                        if (!Utils.isEmpty(uuid)) {
                            try {
                                String uuidString = SmartDevice.calculateUuidString(Utils.hexToBytes(uuid));
                                iBeaconUUIDValuesChanged = true;
                                binding.iBeaconConfigrationUUID.setText(uuidString);
                                binding.btnIBeaconConfSave.setEnabled(true);
                            } catch (Exception e) {
                                MyBugfender.Log.e(TAG, e);
                            }
                        }
                    }
                });
                customStringDialog.show();
                break;
            // Minor, major and RSSI share one flag because one command carries all three. The 0 to
            // 65535 range matches the two bytes each of major and minor gets in
            // updateiBeaconMajorMinorRSSI.
            case R.id.iBeaconConfigurationMinor:
                customNumberSelectionDialog = new CustomNumberSelectionDialog(getActivity(), "iBeacon Configuration", "Minor", binding.iBeaconConfigurationMinorValue.getText().toString());
                customNumberSelectionDialog.setMinValue(0);
                customNumberSelectionDialog.setMaxValue(65535);
                customNumberSelectionDialog.setOnDismissListener(dialog -> {
                    if (customNumberSelectionDialog != null) {
                        if (!Utils.isEmpty(customNumberSelectionDialog.selectedValue)) {
                            binding.iBeaconConfigurationMinorValue.setText(customNumberSelectionDialog.selectedValue);
                            isIBeaconMajorMinorChanged = true;
                            binding.btnIBeaconConfSave.setEnabled(true);
                        }
                    }
                });
                customNumberSelectionDialog.show();
                break;
            case R.id.iBeaconConfigurationMajor:
                customNumberSelectionDialog = new CustomNumberSelectionDialog(getActivity(), "iBeacon Configuration", "Major", binding.iBeaconConfigurationMajorValue.getText().toString());
                customNumberSelectionDialog.setMinValue(0);
                customNumberSelectionDialog.setMaxValue(65535);
                customNumberSelectionDialog.setOnDismissListener(dialog -> {
                    if (customNumberSelectionDialog != null) {
                        if (!Utils.isEmpty(customNumberSelectionDialog.selectedValue)) {
                            binding.iBeaconConfigurationMajorValue.setText(customNumberSelectionDialog.selectedValue);
                            isIBeaconMajorMinorChanged = true;
                            binding.btnIBeaconConfSave.setEnabled(true);
                        }
                    }
                });
                customNumberSelectionDialog.show();
                break;
            // -128 to 127 is the range of the single signed byte that writeByte stores the RSSI
            // in.
            case R.id.iBeaconConfigurationRSSI:
                customNumberSelectionDialog = new CustomNumberSelectionDialog(getActivity(), "iBeacon Configuration", "RSSI for 1 Mtr", binding.iBeaconConfigurationRSSIValue.getText().toString());
                customNumberSelectionDialog.setMinValue(-128);
                customNumberSelectionDialog.setMaxValue(127);
                customNumberSelectionDialog.setOnDismissListener(dialog -> {
                    if (customNumberSelectionDialog != null) {
                        if (!Utils.isEmpty(customNumberSelectionDialog.selectedValue)) {
                            binding.iBeaconConfigurationRSSIValue.setText(customNumberSelectionDialog.selectedValue);
                            isIBeaconMajorMinorChanged = true;
                            binding.btnIBeaconConfSave.setEnabled(true);
                        }
                    }
                });
                customNumberSelectionDialog.show();
                break;
            case R.id.iBeaconConfigurationBroadcastTx:
                if (!Utils.isEmpty(binding.iBeaconConfigurationBroadcastTxValue.getText().toString())) {
                    value = Integer.parseInt(binding.iBeaconConfigurationBroadcastTxValue.getText().toString());
                    int tx = (value + 20) / 4;
                    customComboDialog
                            = new CustomNumberComboSelectionDialog(getActivity(), "iBeacon Configuration", "Broadcast(Tx) Power", tx, Constants.globalTxPower);
                    customComboDialog.setOnDismissListener(dialog -> {
                        if (customComboDialog != null) {
                            int mValue1 = customComboDialog.selectedValue;
                            if (tx != mValue1) {
                                if (!customComboDialog.isCancelPressed) {
                                    mValue1 = mValue1 * 4 - 20;
                                    binding.iBeaconConfigurationBroadcastTxValue.setText(Integer.toString(mValue1));
                                    isIBeaconConfChanged = true;
                                    binding.btnIBeaconConfSave.setEnabled(true);
                                }
                            }
                        }
                    });
                    customComboDialog.setCanceledOnTouchOutside(false);
                    customComboDialog.show();
                }
                break;
            case R.id.iBeaconConfigurationAdvertisingInterval:
                customNumberSelectionDialog = new CustomNumberSelectionDialog(getActivity(), "iBeacon Configuration", "Advertising Interval", binding.iBeaconConfigurationAdvertisingIntervalValue.getText().toString());
                customNumberSelectionDialog.setMinValue(20);
                customNumberSelectionDialog.setMaxValue(10000);
                customNumberSelectionDialog.setOnDismissListener(dialog -> {
                    if (customNumberSelectionDialog != null) {
                        if (!Utils.isEmpty(customNumberSelectionDialog.selectedValue)) {
                            int adVal = Integer.parseInt(customNumberSelectionDialog.selectedValue);
                            if ((adVal % 100) != 0) {
                                Toast.makeText(getActivity(), "Advertisement Frequency should be multiple of 100", Toast.LENGTH_LONG).show();
                            } else {
                                binding.iBeaconConfigurationAdvertisingIntervalValue.setText(customNumberSelectionDialog.selectedValue);
                                isIBeaconConfChanged = true;
                                binding.btnIBeaconConfSave.setEnabled(true);
                            }
                        }
                    }
                });
                customNumberSelectionDialog.show();
                break;
            case R.id.iBeaconConfigurationEnergySavingTx:
                if (!Utils.isEmpty(binding.iBeaconConfigurationEnergySavingTxValue.getText().toString())) {
                    value = Integer.parseInt(binding.iBeaconConfigurationEnergySavingTxValue.getText().toString());
                    int v1 = (value + 20) / 4;
                    customComboDialog
                            = new CustomNumberComboSelectionDialog(getActivity(), "iBeacon Configuration", "Energy saving Power (Tx)", v1, Constants.globalTxPower);
                    customComboDialog.setOnDismissListener(dialog -> {
                        if (customComboDialog != null) {
                            int selVal = customComboDialog.selectedValue;
                            if (v1 != selVal) {
                                if (!customComboDialog.isCancelPressed) {
                                    selVal = selVal * 4 - 20;
                                    binding.iBeaconConfigurationEnergySavingTxValue.setText(Integer.toString(selVal));
                                    isIBeaconConfChanged = true;
                                    binding.btnIBeaconConfSave.setEnabled(true);
                                }
                            }
                        }
                    });
                    customComboDialog.setCanceledOnTouchOutside(false);
                    customComboDialog.show();
                }
                break;
            case R.id.iBeaconConfigurationEnergySavingAdvertising:
                customNumberSelectionDialog = new CustomNumberSelectionDialog(getActivity(), "iBeacon Configuration", "Energy Saving Adv Interval", binding.iBeaconConfigurationEnergySavingAdvertisingValue.getText().toString());
                customNumberSelectionDialog.setMinValue(20);
                customNumberSelectionDialog.setMaxValue(10000);
                customNumberSelectionDialog.setOnDismissListener(dialog -> {
                    if (customNumberSelectionDialog != null) {
                        if (!Utils.isEmpty(customNumberSelectionDialog.selectedValue)) {
                            binding.iBeaconConfigurationEnergySavingAdvertisingValue.setText(customNumberSelectionDialog.selectedValue);
                            isIBeaconConfChanged = true;
                            binding.btnIBeaconConfSave.setEnabled(true);
                        }
                    }
                });
                customNumberSelectionDialog.show();
                break;
            // Starts the iBeacon chain at its enable-flags step.
            case R.id.btnIBeaconConfSave:
                iBeaconButtonPressed = true;
                currentStep = Step.iBeaconEnabled;
                mHandlerSetCommand.post(executeCurrentStep);
                break;
            // Requires exactly 12 characters, which updateEddystoneUid reads as hex for the 6
            // instance bytes.
            case R.id.uidConfigurationUidInstance:
                customStringDialog = new CustomStringDialog(getActivity(), "Eddystone UID", "UIDe Instanc", binding.uidConfigurationInstanceValue.getText().toString(), false, false, 12);
                customStringDialog.setMaxLength(12);
                customStringDialog.setMinLength(12);
                customStringDialog.setOnDismissListener(dialog -> {
                    if (customStringDialog != null) {
                        if (!Utils.isEmpty(customStringDialog.selectedValue)) {
                            binding.uidConfigurationInstanceValue.setText(customStringDialog.selectedValue);
                            isEddystoneUidValuesChanged = true;
                            binding.btnEddyStoneUIDConfSave.setEnabled(true);

                        }
                    }
                });
                customStringDialog.show();
                break;
            // Requires exactly 20 characters, read as hex into the 10 namespace bytes.
            case R.id.uidConfigurationUidNamespace:
                customStringDialog = new CustomStringDialog(getActivity(), "Eddystone UID", "UID Namespace", binding.uidConfigurationUIDNameSpaceValue.getText().toString(), false, false, 20);
                customStringDialog.setMaxLength(20);
                customStringDialog.setMinLength(20);
                customStringDialog.setOnDismissListener(dialog -> {
                    if (customStringDialog != null) {
                        if (!Utils.isEmpty(customStringDialog.selectedValue)) {
                            binding.uidConfigurationUIDNameSpaceValue.setText(customStringDialog.selectedValue);
                            isEddystoneUidValuesChanged = true;
                            binding.btnEddyStoneUIDConfSave.setEnabled(true);

                        }
                    }
                });
                customStringDialog.show();
                break;
            case R.id.uidConfigurationAdvertisingInterval:
                customNumberSelectionDialog = new CustomNumberSelectionDialog(getActivity(), "Eddystone UID", "Eddystone UID", binding.uidConfigurationAdvertisingIntervalValue.getText().toString());
                customNumberSelectionDialog.setMinValue(20);
                customNumberSelectionDialog.setMaxValue(10000);
                customNumberSelectionDialog.setOnDismissListener(dialog -> {
                    if (customNumberSelectionDialog != null) {
                        if (!Utils.isEmpty(customNumberSelectionDialog.selectedValue)) {
                            int adVal = Integer.parseInt(customNumberSelectionDialog.selectedValue);
                            if ((adVal % 100) != 0) {
                                Toast.makeText(getActivity(), "Advertisement Frequency should be multiple of 100", Toast.LENGTH_LONG).show();
                            } else {
                                binding.uidConfigurationAdvertisingIntervalValue.setText(customNumberSelectionDialog.selectedValue);
                                isEddystoneUidBroadcastValuesChanged = true;
                                binding.btnEddyStoneUIDConfSave.setEnabled(true);
                            }
                        }
                    }
                });
                customNumberSelectionDialog.show();
                break;
            case R.id.uidConfigurationEnergySavingAdvertising:
                customNumberSelectionDialog = new CustomNumberSelectionDialog(getActivity(), "Eddystone UID", "Energy Saving Adv Interval", binding.uidConfigurationEnergySavingAdvertisingValue.getText().toString());
                customNumberSelectionDialog.setMinValue(20);
                customNumberSelectionDialog.setMaxValue(10000);
                customNumberSelectionDialog.setOnDismissListener(dialog -> {
                    if (customNumberSelectionDialog != null) {
                        if (!Utils.isEmpty(customNumberSelectionDialog.selectedValue)) {
                            binding.uidConfigurationEnergySavingAdvertisingValue.setText(customNumberSelectionDialog.selectedValue);
                            isEddystoneUidBroadcastValuesChanged = true;
                            binding.btnEddyStoneUIDConfSave.setEnabled(true);
                        }
                    }
                });
                customNumberSelectionDialog.show();
                break;
            case R.id.uidConfigurationBroadcastTx:
                if (!Utils.isEmpty(binding.uidConfigurationBroadcastTxValue.getText().toString())) {
                    value = Integer.parseInt(binding.uidConfigurationBroadcastTxValue.getText().toString());
                    int tx = (value + 20) / 4;
                    customComboDialog
                            = new CustomNumberComboSelectionDialog(getActivity(), "Eddystone UID", "Broadcast(Tx) Power", tx, Constants.globalTxPower);
                    customComboDialog.setOnDismissListener(dialog -> {
                        if (customComboDialog != null) {
                            int mValue1 = customComboDialog.selectedValue;
                            if (tx != mValue1) {
                                if (!customComboDialog.isCancelPressed) {
                                    mValue1 = mValue1 * 4 - 20;
                                    binding.uidConfigurationBroadcastTxValue.setText(Integer.toString(mValue1));
                                    isEddystoneUidBroadcastValuesChanged = true;
                                    binding.btnEddyStoneUIDConfSave.setEnabled(true);
                                }
                            }
                        }
                    });
                    customComboDialog.setCanceledOnTouchOutside(false);
                    customComboDialog.show();
                }
                break;
            case R.id.uidConfigurationEnergySavingTx:
                if (!Utils.isEmpty(binding.uidConfigurationEnergySavingTxValue.getText().toString())) {
                    value = Integer.parseInt(binding.uidConfigurationEnergySavingTxValue.getText().toString());
                    int v1 = (value + 20) / 4;
                    customComboDialog
                            = new CustomNumberComboSelectionDialog(getActivity(), "Eddystone UID", "Energy saving Power (Tx)", v1, Constants.globalTxPower);
                    customComboDialog.setOnDismissListener(dialog -> {
                        if (customComboDialog != null) {
                            int selVal = customComboDialog.selectedValue;
                            if (v1 != selVal) {
                                if (!customComboDialog.isCancelPressed) {
                                    selVal = selVal * 4 - 20;
                                    binding.uidConfigurationEnergySavingTxValue.setText(Integer.toString(selVal));
                                    isEddystoneUidBroadcastValuesChanged = true;
                                    binding.btnEddyStoneUIDConfSave.setEnabled(true);
                                }
                            }
                        }
                    });
                    customComboDialog.setCanceledOnTouchOutside(false);
                    customComboDialog.show();
                }
                break;
            // Starts the UID chain at its enable-flags step.
            case R.id.btnEddyStoneUIDConfSave:
                eddystoneUIDButtonPressed = true;
                currentStep = Step.eddyStoneUIDEnabled;
                mHandlerSetCommand.post(executeCurrentStep);
                break;
        }
    }

    /**
     * Applies a JSON configuration body to every field. The progress dialog is dismissed first, so
     * an empty reply still unblocks the screen. isConfRead is set only for a non-empty body, so
     * after an empty one the next onActivityCreated requests the read again.
     */
    public void updateUIForEddystone(String bodyString) {

        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }

        if (Utils.isEmpty(bodyString)) {
            return;
        }
        isConfRead = true;

        // Gson maps the body onto EddystoneModel; malformed JSON makes fromJson throw
        // JsonSyntaxException out of this method.
        EddystoneModel eddystoneModel = new Gson().fromJson(bodyString, EddystoneModel.class);
        if (eddystoneModel != null) {
            if (!TextUtils.isEmpty(firmwareVersion)) {
                // The power-saving section is shown only when the firmware supports it, the same
                // check that adds four bytes in updateEddystoneFrameType.
                if (Utils.isPowerSavingModeSupported(Float.parseFloat(firmwareVersion), ((HomeActivity) context).deviceType)) {
                    binding.powerSavingModeLayout.PowerSavingModeFramesLayout.setVisibility(View.VISIBLE);
                    binding.powerSavingModeLayout.iBeaconPowerSavingSwitch.setChecked(eddystoneModel.isIBeaconPowerSavingFrameEnabled());
                    binding.powerSavingModeLayout.uidPowerSavingSwitch.setChecked(eddystoneModel.isEddystoneUIDPowerSavingFrameEnabled());
                    binding.powerSavingModeLayout.urlPowerSavingSwitch.setChecked(eddystoneModel.isEddystoneURLPowerSavingFrameEnabled());
                    binding.powerSavingModeLayout.tlmPowerSavingSwitch.setChecked(eddystoneModel.isEddystoneTLMPowerSavingFrameEnabled());
                }
            }

            // Each setChecked that changes a switch's state runs its initView listener, which
            // marks the frame changed and enables its save button.
            binding.enableDisableBeaconSwitch.setChecked(eddystoneModel.isIBeaconEnabled());
            IBeaconModel iBeaconModel = eddystoneModel.getIBeaconModel();
            if (iBeaconModel != null) {
                binding.iBeaconConfigrationUUID.setText(iBeaconModel.getBeaconUUID());
                binding.iBeaconConfigurationMajorValue.setText(iBeaconModel.getMajor());
                binding.iBeaconConfigurationMinorValue.setText(iBeaconModel.getMinor());
                // Tx values are shown as plain integers; the Tx dialogs later convert them with
                // (value + 20) / 4.
                binding.iBeaconConfigurationRSSIValue.setText(Integer.toString(iBeaconModel.getRssi()));
                binding.iBeaconConfigurationBroadcastTxValue.setText(Integer.toString(iBeaconModel.getBroadcastPowerTx()));
                binding.iBeaconConfigurationAdvertisingIntervalValue.setText(String.valueOf(iBeaconModel.getAdversitementInterval()));
                binding.iBeaconConfigurationEnergySavingTxValue.setText(Integer.toString(iBeaconModel.getEnergySavingPowerTx()));
                binding.iBeaconConfigurationEnergySavingAdvertisingValue.setText(Integer.toString(iBeaconModel.getEnergySavingInterval()));
            }

            binding.enableDisableEddystoneBeaconUIDSwitch.setChecked(eddystoneModel.isEddystoneUIDEnabled());
            EddystoneUIDModel eddystoneUIDModel = eddystoneModel.getEddystoneUIDModel();
            if (eddystoneUIDModel != null) {
                // Dashes are removed so the fields hold the bare hex digits that the UID dialogs
                // and updateEddystoneUid expect.
                binding.uidConfigurationUIDNameSpaceValue.setText(eddystoneUIDModel.getUidNamespace().replaceAll("-", ""));
                binding.uidConfigurationInstanceValue.setText(eddystoneUIDModel.getUidInstance().replaceAll("-", ""));
                binding.uidConfigurationBroadcastTxValue.setText(String.valueOf(eddystoneUIDModel.getBroadcastPowerTx()));
                binding.uidConfigurationEnergySavingTxValue.setText(String.valueOf(eddystoneUIDModel.getEnergySavingPowerTx()));
                binding.uidConfigurationAdvertisingIntervalValue.setText(String.valueOf(eddystoneUIDModel.getAdversitementInterval()));
                binding.uidConfigurationEnergySavingAdvertisingValue.setText(String.valueOf(eddystoneUIDModel.getEnergySavingInterval()));
            }

            binding.enableDisableEddystoneBeaconURLSwitch.setChecked(eddystoneModel.isEddystoneURLEnabled());
            EddystoneURLModel eddystoneURLModel = eddystoneModel.getEddystoneURLModel();
            if (eddystoneURLModel != null) {
                MyBugfender.Log.e(TAG, "updateUIForEddystone: eddystoneURLModel " + eddystoneURLModel.toString());
                binding.urlConfigurationUrlValue.setText(eddystoneURLModel.getEddyStoneUrl());
                binding.urlConfigurationBroadcastTxValue.setText(String.valueOf(eddystoneURLModel.getBroadcastPowerTx()));
                binding.urlConfigurationAdvertisingIntervalValue.setText(String.valueOf(eddystoneURLModel.getAdversitementInterval()));
                binding.urlConfigurationEnergySavingTxValue.setText(Integer.toString(eddystoneURLModel.getEnergySavingPowerTx()));
                binding.urlConfigurationEnergySavingAdvertisingValue.setText(String.valueOf(eddystoneURLModel.getEnergySavingInterval()));
            }

            binding.enableDisableEddystoneBeaconTlmSwitch.setChecked(eddystoneModel.isEddystoneTLMEnabled());
            EddystoneTLMModel eddystoneTLMModel = eddystoneModel.getEddystoneTLMModel();
            if (eddystoneTLMModel != null) {
                binding.tlmConfigurationBroadcastTxValue.setText(String.valueOf(eddystoneTLMModel.getBroadcastPowerTx()));
                binding.tlmConfigurationAdvertisingIntervalValue.setText(String.valueOf(eddystoneTLMModel.getAdversitementInterval()));
                binding.tlmConfigurationEnergySavingTxValue.setText(String.valueOf(eddystoneTLMModel.getEnergySavingPowerTx()));
                binding.tlmConfigurationEnergySavingAdvertisingValue.setText(String.valueOf(eddystoneTLMModel.getEnergySavingInterval()));
            }
        }
    }

    /**
     * Ends a chain. Only the first button flag set, tested in iBeacon, UID, URL, TLM order, is
     * cleared together with its group's changed flags, and that save button is disabled. When no
     * button flag is set, the power-saving button and its flag are reset instead.
     */
    public void commandSuccess(String message) {

        String toastPrefix = "";
        // Changed flags of other groups stay set; for example, a UID switch toggled before an
        // iBeacon save is sent again by the next chain's enable step.
        if (iBeaconButtonPressed) {
            binding.btnIBeaconConfSave.setEnabled(false);
            isIBeaconFrameValueChanged = false;
            isIBeaconConfChanged = false;
            isIBeaconMajorMinorChanged = false;
            iBeaconUUIDValuesChanged = false;
            iBeaconButtonPressed = false;
            toastPrefix = "iBeacon ";
        } else if (eddystoneUIDButtonPressed) {
            binding.btnEddyStoneUIDConfSave.setEnabled(false);
            isEddystoneUIDFrameValueChanged = false;
            isEddystoneUidValuesChanged = false;
            isEddystoneUidBroadcastValuesChanged = false;
            eddystoneUIDButtonPressed = false;
            toastPrefix = "Eddystone UID ";
        } else if (eddystoneURLButtonPressed) {
            binding.btnEddyStoneURLConfSave.setEnabled(false);
            eddystoneURLButtonPressed = false;
            isEddystoneURLFrameValueChanged = false;
            isEddystoneUrlValuesChanged = false;
            isEddystoneUrlBroadcastValuesChanged = false;
            toastPrefix = "Eddystone URL ";
        } else if (eddystoneTLMButtonPressed) {
            binding.btnEddyStoneTMLConfSave.setEnabled(false);
            eddystoneTLMButtonPressed = false;
            isEddystoneTLMFrameValueChanged = false;
            isEddystoneTlmBroadcastValuesChanged = false;
            toastPrefix = "Eddystone TLM ";
        } else {
            binding.powerSavingModeLayout.btnSavePowerSavingValue.setEnabled(false);
            isPowerSavingModeFrameValueChanged = false;
        }

        // Display the result as a Toast message

        Toast.makeText(getActivity(), toastPrefix + message, Toast.LENGTH_SHORT).show();


        // Drops any step still queued on the handler, so nothing continues after the toast.
        mHandlerSetCommand.removeCallbacks(nextStep);
        mHandlerSetCommand.removeCallbacks(executeCurrentStep);
    }

    /**
     * Sends every enable flag in one command when any frame or power-saving flag is set, and
     * otherwise skips to the next step. Payload: 25, 1, 1, then one byte per switch (1 checked, 0
     * not) for iBeacon, UID, URL and TLM. Example: iBeacon and TLM on without power saving gives
     * 25 1 1 1 0 0 1, seven bytes.
     */
    private void updateEddystoneFrameType() {
        if (isIBeaconFrameValueChanged || isEddystoneUIDFrameValueChanged
                || isEddystoneURLFrameValueChanged || isEddystoneTLMFrameValueChanged || isPowerSavingModeFrameValueChanged) {
            ByteArrayOutputStream commandPayload = new ByteArrayOutputStream();
            // ByteArrayOutputStream.write(int) keeps only the low eight bits, so each call adds
            // exactly one byte.
            commandPayload.write(25);
            commandPayload.write(1);
            commandPayload.write(1);
            int enable = binding.enableDisableBeaconSwitch.isChecked() ? 1 : 0;
            commandPayload.write(enable);
            enable = binding.enableDisableEddystoneBeaconUIDSwitch.isChecked() ? 1 : 0;
            commandPayload.write(enable);
            enable = binding.enableDisableEddystoneBeaconURLSwitch.isChecked() ? 1 : 0;
            commandPayload.write(enable);
            enable = binding.enableDisableEddystoneBeaconTlmSwitch.isChecked() ? 1 : 0;
            commandPayload.write(enable);

            if (!TextUtils.isEmpty(firmwareVersion)) {
                float version = Float.parseFloat(firmwareVersion);
                // With power saving supported, four more bytes follow in the same frame order,
                // making eleven bytes in all.
                if (Utils.isPowerSavingModeSupported(version, ((HomeActivity) context).deviceType)) {
                    enable = binding.powerSavingModeLayout.iBeaconPowerSavingSwitch.isChecked() ? 1 : 0;
                    commandPayload.write(enable);

                    enable = binding.powerSavingModeLayout.uidPowerSavingSwitch.isChecked() ? 1 : 0;
                    commandPayload.write(enable);

                    enable = binding.powerSavingModeLayout.urlPowerSavingSwitch.isChecked() ? 1 : 0;
                    commandPayload.write(enable);

                    enable = binding.powerSavingModeLayout.tlmPowerSavingSwitch.isChecked() ? 1 : 0;
                    commandPayload.write(enable);
                }
            }

            Log.e(TAG, "updateEddystoneFrameType: => " + Utils.byteArrayToHex(commandPayload.toByteArray()));
            // The send is what continues this branch: the chain resumes only when updateStep is
            // called with the reply.
            if (Utils.BDA != null) {
                Utils.BDA.setEddystoneData(commandPayload);
            }

        } else {
            // Values not modified so move to next step
            MyBugfender.Log.d(TAG, "Eddystone Frame Types is not changed, moving to next step");
            // Move to the next step
            mHandlerSetCommand.post(nextStep);
        }
    }

    /**
     * When iBeaconUUIDValuesChanged is set, sends 25, 2, 1 and then the 16 bytes from the 32 hex
     * digits left after removing dashes, 19 bytes in all. A conversion or write failure is logged
     * and the chain moves on without sending.
     */
    private void updateiBeaconUUID() {
        try {
            if (iBeaconUUIDValuesChanged) {
                ByteArrayOutputStream commandPayload = new ByteArrayOutputStream();
                try {
                    commandPayload.write(25);
                    commandPayload.write(2);
                    commandPayload.write(1);
                    commandPayload.write(Utils.hexToBytes(binding.iBeaconConfigrationUUID.getText().toString().replace("-", "")));
                    if (Utils.BDA != null) {
                        Utils.BDA.setEddystoneData(commandPayload);
                    }
                } catch (Exception e) {
                    MyBugfender.Log.e(TAG, e);
                    // Move to the next step
                    mHandlerSetCommand.post(nextStep);
                }
            } else {
                // Values not modified so move to next step
                mHandlerSetCommand.post(nextStep);
            }
        } catch (Exception e) {
            // The outer catch covers anything thrown outside the inner try, and it also continues
            // the chain.
            e.printStackTrace();
            // Move to the next step
            mHandlerSetCommand.post(nextStep);
        }

    }

    /**
     * Splits a value into two little-endian bytes, low byte first, by masking and shifting until
     * nothing remains. Example: 300 gives {0x2C, 0x01} and 5 gives {0x05, 0x00}; 0 skips the loop
     * and returns the zero-filled {0, 0}. Values are expected in 0 to 65535, the Major dialog's
     * range.
     */
    public static byte[] intToBytes(int value) {
        byte[] bytes = new byte[2];
        int i = 0;
        int val = value;
        while (val != 0) {
            bytes[i] = (byte) (val & 0xff);
            // The unsigned shift fills with zeros; for values up to 65535 the loop ends after at
            // most two bytes.
            val >>>= 8;
            i++;
        }
        return bytes;
    }

    /**
     * When isIBeaconMajorMinorChanged is set, sends 25, 2, 2, then major and minor as two
     * little-endian bytes each and RSSI as one signed byte, eight bytes in all. Example: major
     * 300, minor 1 and RSSI -59 give 25 2 2 2C 01 01 00 C5. Empty fields count as 0.
     */
    private void updateiBeaconMajorMinorRSSI() {
        try {
            if (isIBeaconMajorMinorChanged) {
                ByteArrayOutputStream commandPayload = new ByteArrayOutputStream();
                commandPayload.write(25);
                commandPayload.write(2);
                commandPayload.write(2);
                int i = 0;
                if (!Utils.isEmpty(binding.iBeaconConfigurationMajorValue.getText().toString())) {
                    i = Integer.parseInt(binding.iBeaconConfigurationMajorValue.getText().toString());
                }
                try {
                    commandPayload.write(intToBytes(i));
                } catch (Exception e) {
                    MyBugfender.Log.e(TAG, e);
                }
                byte[] minorBytes = new byte[2];
                i = 0;
                if (!Utils.isEmpty(binding.iBeaconConfigurationMinorValue.getText().toString())) {
                    i = Integer.parseInt(binding.iBeaconConfigurationMinorValue.getText().toString());
                }
                // Minor is split by hand in the same low-byte-first order as intToBytes.
                minorBytes[0] = (byte) (i & 0xff);
                minorBytes[1] = (byte) ((i >> 8) & 0xff);
                try {
                    commandPayload.write(minorBytes);
                } catch (Exception e) {
                    MyBugfender.Log.e(TAG, e);
                }
                String mValue = binding.iBeaconConfigurationRSSIValue.getText().toString();
                if (Utils.isEmpty(mValue)) {
                    mValue = "0";
                }
                // A non-numeric RSSI makes writeByte fail; the chain then moves on without sending
                // anything.
                boolean success = writeByte(Byte.class, commandPayload, mValue);
                if (!success) {
                    // Move to the next step
                    mHandlerSetCommand.post(nextStep);
                } else {
                    if (Utils.BDA != null) {
                        Utils.BDA.setEddystoneData(commandPayload);
                    }
                }
            } else {
                // Move to the next step
                mHandlerSetCommand.post(nextStep);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Move to the next step
            mHandlerSetCommand.post(nextStep);
        }
    }

    /**
     * Builds 25, group, sub-command, then Tx as one byte, the advertising interval as a
     * little-endian short, the energy-saving Tx as one byte and the energy-saving interval as a
     * short, nine bytes in all. Empty strings become 0. Example: -8, 1000, -20 and 2000 with group
     * 2 give 25 2 3 F8 E8 03 EC D0 07.
     */
    private void updateAdvertisementData(int IBeacon, int subCommand, String s, String adv, String eTx, String eAdv) {
        try {
            // The four field types, in payload order. An interval above 32767 fails
            // Short.parseShort, so writeByte returns false for it.
            Class dataType[] = {Byte.class, Short.class, Byte.class, Short.class};
            ByteArrayOutputStream commandPayload = new ByteArrayOutputStream();
            commandPayload.write(25);
            commandPayload.write(IBeacon);
            commandPayload.write(subCommand);
            String value = Utils.isEmpty(s) ? "0" : s;
            boolean status = writeByte(dataType[0], commandPayload, value);
            // Any field that fails abandons the whole command and advances the chain, so a partial
            // payload is never sent.
            if (!status) {
                // Move to the next step
                mHandlerSetCommand.post(nextStep);
                return;
            }
            value = Utils.isEmpty(adv) ? "0" : adv;
            status = writeByte(dataType[1], commandPayload, value);
            if (!status) {
                // Move to the next step
                mHandlerSetCommand.post(nextStep);
                return;
            }
            value = Utils.isEmpty(eTx) ? "0" : eTx;
            status = writeByte(dataType[2], commandPayload, value);
            if (!status) {
                // Move to the next step
                mHandlerSetCommand.post(nextStep);
                return;
            }
            value = Utils.isEmpty(eAdv) ? "0" : eAdv;
            status = writeByte(dataType[3], commandPayload, value);
            if (!status) {
                // Move to the next step
                mHandlerSetCommand.post(nextStep);
                return;
            }

            if (Utils.BDA != null) {
                Utils.BDA.setEddystoneData(commandPayload);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Move to the next step
            mHandlerSetCommand.post(nextStep);
        }
    }

    /**
     * When isEddystoneUidValuesChanged is set, sends 25 followed by a 19-byte block: 0x03, 0x01,
     * 10 namespace bytes and 6 instance bytes, with the last byte left 0. Example: 20 namespace
     * hex digits fill positions 2 to 11 and 12 instance digits fill 12 to 17.
     */
    private void updateEddystoneUid() {
        if (isEddystoneUidValuesChanged) {
            try {
                String nameSpaceId = binding.uidConfigurationUIDNameSpaceValue.getText().toString().replace("-", "");
                String instanceId = binding.uidConfigurationInstanceValue.getText().toString().replace("-", "");
                byte[] payload = new byte[19];
                payload[0] = 0x03;
                payload[1] = 0x01;
                // Arrays.copyOf pads short input with zeros and drops extra bytes, so the block
                // keeps its fixed layout whatever the hex length.
                byte[] nameSpace = Arrays.copyOf(Utils.hexToBytes(nameSpaceId), 10);
                byte[] instance = Arrays.copyOf(Utils.hexToBytes(instanceId), 6);
                System.arraycopy(nameSpace, 0, payload, 2, nameSpace.length);
                System.arraycopy(instance, 0, payload, 2 + nameSpace.length, instance.length);
                ByteArrayOutputStream commandPayload = new ByteArrayOutputStream();
                // The command is built and sent only when a connection exists.
                if (Utils.BDA != null) {
                    commandPayload.write(25);
                    commandPayload.write(payload);
                    Utils.BDA.setEddystoneData(commandPayload);
                }
            } catch (Exception e) {
                MyBugfender.Log.e(TAG, e);
                // Move to the next step
                mHandlerSetCommand.post(nextStep);
            }
        } else {
            MyBugfender.Log.d(TAG, "Eddystone UID is not changed, moving to next step");
            // Move to the next step
            mHandlerSetCommand.post(nextStep);
        }
    }

    /**
     * Encodes the URL into a 19-byte block: 0x04, 0x01, a scheme byte, the host part (at most 16
     * bytes), one domain byte and as much suffix as fits; the leading 25 precedes it. The scheme
     * byte is a position in Utils.URL_SCHEME_PREFIX and the domain byte a position in
     * Utils.URL_DOMAIN_CODE, so those two tables decide the encoding.
     */
    private void updateEddystoneUrlCommand() {
        if (isEddystoneUrlValuesChanged) {
            try {
                byte[] payload = new byte[19];
                payload[0] = 0x04;
                payload[1] = 0x01;
                String userEnteredUrl = binding.urlConfigurationUrlValue.getText().toString();
                String suffixUrl = "";
                int index = -1;
                int mSchemeIndex = 0;
                // This loop does not break: every prefix found is removed and the last matching
                // position becomes the scheme byte. With no match the byte stays 0.
                for (int i = 0; i < Utils.URL_SCHEME_PREFIX.length; i++) {
                    index = userEnteredUrl.indexOf(Utils.URL_SCHEME_PREFIX[i]);
                    if (index > -1) {
                        mSchemeIndex = i;
                        userEnteredUrl = userEnteredUrl.replace(Utils.URL_SCHEME_PREFIX[i], "");
                    }
                }
                // Position of the matching domain code in URL_DOMAIN_CODE, -1 if none matches
                int domainIndex = -1;
                // The first domain code found splits the text; what comes before it is the host
                // part and what follows it is the suffix.
                for (int i = 0; i < Utils.URL_DOMAIN_CODE.length; i++) {
                    index = userEnteredUrl.indexOf(Utils.URL_DOMAIN_CODE[i]);
                    if (index > -1) {
                        suffixUrl = userEnteredUrl.substring(index + Utils.URL_DOMAIN_CODE[i].length(), userEnteredUrl.length());
                        userEnteredUrl = userEnteredUrl.substring(0, index);
                        domainIndex = i;
                        break;
                    }
                }

                payload[2] = (byte) mSchemeIndex;
                // For the host the defaults button uses, the text after the first '/' is replaced
                // by Utils.encodeSerial of that text before encoding.
                if (userEnteredUrl.indexOf("shortlink.example") > -1 && userEnteredUrl.indexOf('/') > -1) {
                    String serialNumberStr = userEnteredUrl.substring(userEnteredUrl.indexOf('/') + 1);
                    if (!serialNumberStr.equalsIgnoreCase("")) {
                        userEnteredUrl = userEnteredUrl.replace(serialNumberStr, String.valueOf(Utils.encodeSerial(userEnteredUrl.substring(userEnteredUrl.indexOf('/') + 1).trim())));
                    }
                }
                // getBytes uses the platform default charset, which is UTF-8 on Android, so a
                // non-ASCII character takes more than one byte.
                byte[] UrlBytes = (userEnteredUrl).getBytes();
                int urlLength = UrlBytes.length;
                // The host part is capped at 16 bytes.
                if (urlLength > 16) {
                    urlLength = 16;
                }
                System.arraycopy(UrlBytes, 0, payload, 3, urlLength);

                if (domainIndex > -1) {
                    if (suffixUrl.isEmpty() || suffixUrl.equalsIgnoreCase("") || suffixUrl.length() == 0) {
                        // Domain position 0 with no suffix is sent as 7 instead of 0; every other
                        // case sends the position itself.
                        if (domainIndex == 0) {
                            payload[3 + urlLength] = 7;
                        } else {
                            payload[3 + urlLength] = (byte) domainIndex;
                        }
                    } else {
                        payload[3 + urlLength] = (byte) domainIndex;
                    }
                }
                // Runs only when a suffix remains after the domain split.
                if (!suffixUrl.isEmpty() || !suffixUrl.equalsIgnoreCase("") || suffixUrl.length() > 0) {
                    byte[] SuffixUrlBytes;
                    // With the defaults-button host, the suffix is sent as Utils.encodeSerial of
                    // it rather than as its raw bytes.
                    if (userEnteredUrl.indexOf("shortlink.example") > -1) {
                        SuffixUrlBytes = String.valueOf(Utils.encodeSerial(suffixUrl)).getBytes();
                    } else {
                        SuffixUrlBytes = suffixUrl.getBytes();
                    }
                    int SuffixUrllength = SuffixUrlBytes.length;
                    // The suffix is cut so that it ends at the block's last index, 18. Example: a
                    // 10-byte host and an 8-byte suffix give 10 + 8 + 4 = 22 > 19, so only 5
                    // suffix bytes are copied, into positions 14 to 18.
                    if ((SuffixUrllength + urlLength + 4) > 19) {
                        SuffixUrllength = 19 - (urlLength + 4);
                    }
                    System.arraycopy(SuffixUrlBytes, 0, payload, urlLength + 4, SuffixUrllength);
                }

                ByteArrayOutputStream commandPayload = new ByteArrayOutputStream();
                if (Utils.BDA != null) {
                    commandPayload.write(25);
                    commandPayload.write(payload);
                    Utils.BDA.setEddystoneData(commandPayload);
                }
            } catch (Exception e) {
                // As in the UID path, a failure is logged and the chain moves on. For the defaults
                // button, which runs outside any chain, only its mark is cleared.
                MyBugfender.Log.e(TAG, e);
                if (isResetPressed) {
                    isResetPressed = false;
                } else {
                    // Move to the next step
                    mHandlerSetCommand.post(nextStep);
                }
            }
        } else {
            MyBugfender.Log.d(TAG, "Eddystone URL is not changed, moving to next step");
            // Move to the next step
            mHandlerSetCommand.post(nextStep);
        }
    }

    /**
     * Receives the outcome of each sent command. The chain advances whether ack is true or false;
     * only the log text differs. After the defaults button, the reply only clears isResetPressed.
     */
    public void updateStep(boolean ack) {
        String mMessage = ack ? "Parameter Updated" : "Failed to update parameter";
        if (isResetPressed) {
            MyBugfender.Log.d(TAG, "updateStep url updated " + mMessage);
            isResetPressed = false;
        } else {
            MyBugfender.Log.d(TAG, "updateStep Moving to step: " + currentStep.toString() + " message => " + mMessage);
            // Move to the next step
            mHandlerSetCommand.post(nextStep);
        }
    }

    /**
     * Appends one parsed value to the stream in little-endian order: Byte as one byte, Short as
     * two and Float as four. Any other class writes nothing and still returns true; a parse
     * failure returns false. Example: "-59" as Byte gives C5, "200" as Byte wraps to C8, and
     * "1000" as Short gives E8 03.
     */
    private boolean writeByte(Class cls, ByteArrayOutputStream baos, String str) {
        try {
            if (cls == Float.class) {
                float fValue = Float.parseFloat(str);
                ByteBuffer bb = ByteBuffer.allocate(Float.SIZE / 8);
                bb.order(ByteOrder.LITTLE_ENDIAN);
                bb.putFloat(fValue);
                baos.write((bb.array()));
            } else if (cls == Byte.class) {
                // The value is parsed as an int and then narrowed, so a number outside -128 to 127
                // wraps instead of failing.
                byte bValue = (byte) Integer.parseInt(str);
                ByteBuffer bb = ByteBuffer.allocate(Byte.SIZE / 8);
                bb.order(ByteOrder.LITTLE_ENDIAN);
                bb.put(bValue);
                baos.write((bb.array()));
            } else if (cls == Short.class) {
                // Short.parseShort rejects anything outside -32768 to 32767 with
                // NumberFormatException, which the catch turns into false.
                short shortValue = Short.parseShort(str);
                ByteBuffer bb = ByteBuffer.allocate(Short.SIZE / 8);
                bb.order(ByteOrder.LITTLE_ENDIAN);
                bb.putShort(shortValue);
                baos.write((bb.array()));
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
            return false;
        }
        return true;
    }
}
