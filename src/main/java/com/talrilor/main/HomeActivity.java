/*
 * Runs the screen for one connected Bluetooth LE device. onCreate connects the device, the tab bar
 * switches between six tagged fragments that share one container, and mGattUpdateReceiver takes
 * every broadcast matching Utils.makeIntentFilter() and passes its extras to the fragment of the
 * matching type when that fragment is visible. When the device layer sends
 * ACTION_PROVIDE_MULTIPLE_PASSWORD, a read chain starts in which each reply broadcast sends the
 * next read through Utils.BDA.applyPassword, until a last step dismisses the shared progress
 * dialog. Drawer items and dialogs send write commands the same way, and their results also come
 * back as broadcasts. A firmware update path copies a bundled zip, scans for a device whose name
 * contains "DFU-", hands it to the DFU service and reports progress in its own dialog.
 */
package com.talrilor.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.navigation.NavigationView;
import com.zendeto.androidlelibrary.BinaryReader;
import com.zendeto.bugfender.MyBugfender;
import com.zendeto.configuration.SPreferences;
import com.talrilor.ble.BluetoothDeviceActor;
import com.talrilor.common.Utils;
import com.talrilor.dfu.dfu.DfuService;
import com.talrilor.dfu.scanner.ScannerServiceParser;
import com.talrilor.dialog.CustomStringDialog;
import com.talrilor.fragments.BluetoothFragment;
import com.talrilor.fragments.CloudFragment;
import com.talrilor.fragments.DeviceFragment;
import com.talrilor.fragments.EmdFragment;
import com.talrilor.fragments.FDEParameterFragment;
import com.talrilor.fragments.TalrilorGBRParameterFragment;
import com.talrilor.listener.CommandExecution;
import com.talrilor.listener.LocationInterface;
import com.talrilor.location.GetLocationUtils;
import com.talrilor.main.databinding.ActivityHomeBinding;
import com.talrilor.model.TalrilorDeviceModel;
import com.talrilor.model.TagInfoModel;
import com.talrilor.model.WriteParamaterValueModel;
import com.talrilor.services.UploadDataService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.UUID;

import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuProgressListenerAdapter;
import no.nordicsemi.android.dfu.DfuServiceController;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

/**
 * Implements the click, location, command-progress and drawer-menu callbacks, so all of them land
 * on this one activity and share its fields. Fragments are never held as live references between
 * calls; each callback looks them up again in fragmentManager by tag.
 */
public class HomeActivity extends AppBaseActivity implements View.OnClickListener, LocationInterface, CommandExecution, NavigationView.OnNavigationItemSelectedListener, GetLocationUtils.LocationListenerUtils {
    /**
     * Actor created by connectDevice on the first connection attempt. Every other method in this
     * class goes through the shared Utils.BDA instead of this field.
     */
    BluetoothDeviceActor BDA;
    private ActivityHomeBinding binding;
    /**
     * Partial wake lock acquired once in initScreen and released in onDestroy, so the CPU keeps
     * running while this screen exists.
     */
    protected PowerManager.WakeLock mWakeLock;
    private Context context;
    TagInfoModel tagInfoModel;
    /**
     * Passed to DeviceFragment when it is created. It comes from the launching intent and changes
     * only when an enable or disable multi-password broadcast carries the value 1.
     */
    public boolean isMultipasswordSupported;
    /**
     * Comes from the launching intent. When true, both a device disconnect and a confirmed exit
     * call startVHUpload before anything else happens.
     */
    private boolean isVHRunning;
    private String serialNumber = "";
    private DrawerLayout.DrawerListener myDrawerListener;
    private CustomStringDialog customStringDialog = null;
    /**
     * One progress dialog shared by connecting, the read chain, the serial-number change and
     * failure handling. Many branches dismiss it only if it is showing, and the serial-number path
     * shows it again with a new message.
     */
    private ProgressDialog progressDialog;
    /**
     * Bound to the main looper. It runs the 1000 ms delayed dismissals that end the read chain and
     * the 30 s timeout of the DFU scan.
     */
    private Handler mHandler;
    FragmentManager fragmentManager = getSupportFragmentManager();
    /**
     * Type code from the launching intent, 0 when the extra is missing. It selects the tab title,
     * the visible menu items, the parameter fragment, the failure texts and which reads follow in
     * the chain.
     */
    public byte deviceType = 0x00;
    public String deviceName = "";
    /**
     * Read from the launching intent and passed to every DeviceFragment built with the
     * three-argument constructor.
     */
    private boolean standByStatus = false;
    private SPreferences mSPreferences;
    String coolerId = "";
    private boolean isDeviceConnected = false;
    private static final String TAG = "HomeActivity";
    private String srNumber = "";
    private String deviceMacId = "";
    /**
     * Both come from the launching intent. The controller-parameter tab opens a fragment only when
     * powerStatus is true and communicationStatus is false; any other pair shows a per-type toast.
     */
    private boolean powerStatus, communicationStatus;
    /**
     * While this is 0, connectDevice shows a new progress dialog and builds a new actor. Both the
     * connect and the disconnect broadcasts set it back to 0.
     */
    int tryAgainToConnectCounter = 0;
    /**
     * Length of one DFU scan window in milliseconds (30 s). When it ends, the scan stops and, if
     * no DFU device was picked, starts again.
     */
    private static final long SCAN_DURATION = 30000L;
    private UUID mUuid;
    /**
     * True from startLeScan until stopScan. stopScan checks it, so the LE callback is stopped at
     * most once per scan and stopScan can be called when no scan is running.
     */
    private boolean mIsScanning = false;
    /**
     * Tells onLeScan whether the advertisement must first match mUuid through ScannerServiceParser
     * before its name is checked. startScanForDFU sets it to true.
     */
    private boolean mIsCustomUUID;
    private android.bluetooth.BluetoothAdapter btAdapter;
    private android.bluetooth.BluetoothDevice mSelectedDevice;
    /**
     * Handle returned when the DFU service starts. abort uses it to cancel an upload that is still
     * running.
     */
    private DfuServiceController controller;
    private ProgressBar dfuProgressBar;
    /**
     * Destination of the firmware zip. processFirmwareFile builds and fills this path, and
     * startDfuUpdate passes it to the DFU service.
     */
    private String dfuFilePath = "";
    private TextView txtDeviceNameToUpdate, txtCurrentStatus, txtDfuStatus;
    private Dialog dfuDialog = null;
    /**
     * Zip name the library reports for this device's serial prefix. It is shown in the DFU dialog
     * and supplies the extension of dfuFilePath.
     */
    private String storedFileName = "";
    boolean isOnceConnected;
    /**
     * Firmware version string from ACTION_FIRMWARE_VERSION, empty until that broadcast arrives.
     * Several chain steps parse it with Float.parseFloat, and BluetoothFragment gets it when it is
     * created.
     */
    private String firmwareVersion = "";
    /**
     * Last APN and URL strings read from the device. The SET broadcasts show these stored values
     * again instead of reading the device a second time.
     */
    private String shAPNValue;
    private String shURLValue;
    /**
     * Numeric firmware version from the same broadcast, 0.0 by default. The Utils support checks
     * take it when they decide which read comes next.
     */
    private float fwVersion = 0.0f;
    /**
     * Instance of the fragment type chosen last. The receiver uses it only in instanceof tests and
     * then fetches the attached fragment by tag, because addFragments may reattach an older
     * instance instead of this one.
     */
    Fragment fragment_current;
    GetLocationUtils getLocationUtils = null;

    /**
     * Central dispatcher: each branch matches one action string, updates shared state, forwards
     * extras to the fragment of the expected type if it is visible, and for read-chain actions
     * starts the next read. Matching is by exact string; a few branches use equalsIgnoreCase.
     */
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            Log.d(TAG, "onReceive: action => " + action);
            // A successful connection clears the retry counter, so a later connectDevice call
            // would build a new dialog and actor.
            if ("com.talrilor.common.ACTION_DEVICE_CONNECTED".equals(action)) {
                isDeviceConnected = true;
                tryAgainToConnectCounter = 0;
                isOnceConnected = true;
                generateToast(getResources().getString(R.string.strconnected));
            } else if ("com.talrilor.common.ACTION_DEVICE_DISCONNECTED".equals(action)) {
                // Clears the cached hub APN response, so a later connection cannot reuse a value
                // read from this device.
                Utils.shApnResponseString = "";
                Log.d(TAG, "onReceive: ACTION_DEVICE_DISCONNECTED " + isVHRunning);
                // A disconnect caused by switching to DFU carries isDFUCommand set to true. In
                // that case the disconnect dialog is skipped, because the DFU dialog is about to
                // take over the screen.
                boolean isDFUCommand = false;
                if (intent.hasExtra("isDFUCommand")) {
                    isDFUCommand = intent.getBooleanExtra("isDFUCommand", false);
                }

                isDeviceConnected = false;
                tryAgainToConnectCounter = 0;
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (!isDFUCommand) {
                    deviceDisconnectedMsg();
                }
                // If the VH service was running before this screen opened, it is restarted as soon
                // as the link drops.
                if (isVHRunning) {
                    startVHUpload();
                }
                // Resets the temperature unit to Celsius and clears the packet-size flag in Utils,
                // so the next device starts from these defaults.
                mSPreferences.setCelsius(HomeActivity.this, true);
                Utils.isDataPacketSize = false;
            } else if ("com.talrilor.common.ACTION_DESCRIPTOR_WRITE".equals(action)) {
                // Nothing to do
            } else if ("com.talrilor.common.ACTION_BATTERY_LEVEL".equals(action)) {
                // Nothing to do
            } else if ("com.talrilor.common.ACTION_COMMAND_WRITE".equals(action)) {
                generateToast(getResources().getString(R.string.strallcommandwrite));
            } else if ("com.talrilor.common.ACTION_DATE".equals(action)) {
                final String dateTime = intent.getStringExtra("StringValue");
                // An empty date string is ignored. Otherwise it is shown only when DeviceFragment
                // is the current type and is visible.
                if (!TextUtils.isEmpty(dateTime) && fragment_current instanceof DeviceFragment) {
                    DeviceFragment deviceFragment = (DeviceFragment) fragmentManager.findFragmentByTag("tag_device_fragment");
                    if (deviceFragment.isVisible()) {
                        deviceFragment.updateDateTime(dateTime);
                    }
                }
            } else if ("com.talrilor.common.ACTION_FIRMWARE_VERSION".equals(action)) {
                final String nordicFirmwareVersion = intent.getStringExtra("extra_nordic_firmware");
                final String stmFirmwareVersion = intent.getStringExtra("extra_stm_firmware");
                // Both versions are stored before any UI check, because later chain decisions and
                // BluetoothFragment need them even when DeviceFragment is not on screen.
                firmwareVersion = nordicFirmwareVersion;
                fwVersion = intent.getFloatExtra("extra_nordic_firmware_float", 0.0f);
                if (fragment_current instanceof DeviceFragment) {
                    DeviceFragment deviceFragment = (DeviceFragment) fragmentManager.findFragmentByTag("tag_device_fragment");
                    if (deviceFragment.isVisible()) {
                        deviceFragment.updateFirmware(nordicFirmwareVersion, stmFirmwareVersion);
                    }
                }
            } else if ("com.talrilor.common.ACTION_INTERVAL".equals(action)) {
                final String intervalValue = intent.getStringExtra("extra_key_action_interval");
                Log.d(TAG, "onReceive: ACTION_INTERVAL " + intervalValue);
                if (fragment_current instanceof DeviceFragment) {
                    DeviceFragment deviceFragment = (DeviceFragment) fragmentManager.findFragmentByTag("tag_device_fragment");
                    if (deviceFragment.isVisible()) {
                        deviceFragment.updateInterval(intervalValue);
                    }
                }
            } else if ("com.talrilor.common.ACTION_PROVIDE_MULTIPLE_PASSWORD".equalsIgnoreCase(action)) {
                Log.d(TAG, action);
                // Start of the read chain. It reads global Tx power, and that reply continues at
                // ACTION_READ_GLOBAL_POWER_TX with the event-count read.
                fetchGlobalPowerTxValue();
            } else if ("com.talrilor.common.ACTION_SENSOR_THRESOLD".equals(action)) {
                if (fragment_current instanceof DeviceFragment) {
                    DeviceFragment deviceFragment = (DeviceFragment) fragmentManager.findFragmentByTag("tag_device_fragment");
                    if (deviceFragment.isVisible()) {
                        deviceFragment.setSensorThresold();
                    }
                }
            } else if ("com.talrilor.common.ACTION_SETTING_TEST_DEVICE".equals(action)) {
                if (fragment_current instanceof DeviceFragment) {
                    DeviceFragment deviceFragment = (DeviceFragment) fragmentManager.findFragmentByTag("tag_device_fragment");
                    if (deviceFragment.isVisible()) {
                        deviceFragment.setTestDeviceSuccess();
                    }
                }
            } else if ("com.talrilor.common.ACTION_SET_ADVERTISMENT_INTERVAL".equals(action)) {
                if (fragment_current instanceof DeviceFragment) {
                    DeviceFragment deviceFragment = (DeviceFragment) fragmentManager.findFragmentByTag("tag_device_fragment");
                    if (deviceFragment.isVisible()) {
                        deviceFragment.setAdvertisementSuccess();
                    }
                }
            } else if ("com.talrilor.common.ACTION_RESET_DEVICE".equals(action)) {
                if (fragment_current instanceof DeviceFragment) {
                    DeviceFragment deviceFragment = (DeviceFragment) fragmentManager.findFragmentByTag("tag_device_fragment");
                    if (deviceFragment.isVisible()) {
                        deviceFragment.resetDevice();
                    }
                }
            } else if ("com.talrilor.common.ACTION_FACTORY_RESET_DEVICE".equals(action)) {
                if (fragment_current instanceof DeviceFragment) {
                    DeviceFragment deviceFragment = (DeviceFragment) fragmentManager.findFragmentByTag("tag_device_fragment");
                    if (deviceFragment.isVisible()) {
                        deviceFragment.factoryResetDevice();
                    }
                }
            } else if ("com.talrilor.common.ACTION_SET_INTERVAL".equals(action)) {
                if (fragment_current instanceof DeviceFragment) {
                    DeviceFragment deviceFragment = (DeviceFragment) fragmentManager.findFragmentByTag("tag_device_fragment");
                    if (deviceFragment.isVisible()) {
                        deviceFragment.setIntervalSuccess();
                    }
                }
            } else if ("com.talrilor.common.ACTION_PUT_IN_DEEP_SLEEP".equals(action)) {
                if (fragment_current instanceof DeviceFragment) {
                    DeviceFragment deviceFragment = (DeviceFragment) fragmentManager.findFragmentByTag("tag_device_fragment");
                    if (deviceFragment.isVisible()) {
                        deviceFragment.deepSleepDevice();
                    }
                }
            } else if ("com.talrilor.common.ACTION_SET_STANDBY_ONOFF".equals(action)) {
                if (fragment_current instanceof DeviceFragment) {
                    DeviceFragment deviceFragment = (DeviceFragment) fragmentManager.findFragmentByTag("tag_device_fragment");
                    if (deviceFragment.isVisible()) {
                        deviceFragment.setStandByStatus();
                    }
                }
            } else if ("com.talrilor.common.ACTION_EMD_LIST".equals(action)) {
                // Parcelable list of EMD parameters. It is passed to EmdFragment only while that
                // fragment is the current type and is visible.
                final ArrayList emdParameters = intent.getParcelableArrayListExtra("arrayList");
                if (fragment_current instanceof EmdFragment) {
                    EmdFragment emdFragment = (EmdFragment) fragmentManager.findFragmentByTag("tag_emd_fragment");
                    if (emdFragment.isVisible()) {
                        emdFragment.updateParameter(emdParameters);
                    }
                }
            } else if ("com.talrilor.common.ACTION_GBRLIST".equals(action)) {
                // Any exception from reading the list or from the fragment calls is logged and the
                // broadcast is dropped, so one bad packet does not reach the rest of the activity.
                try {
                    final ArrayList parameterList = intent.getParcelableArrayListExtra("extra_gbr_parameter_list");
                    if (fragment_current instanceof TalrilorGBRParameterFragment) {
                        TalrilorGBRParameterFragment talrilorGBRParameterFragment = (TalrilorGBRParameterFragment) fragmentManager.findFragmentByTag("tag_gbr_fragment");
                        if (talrilorGBRParameterFragment != null) {
                            if (talrilorGBRParameterFragment.isVisible()) {
                                // deviceType is passed with the list so the same fragment can
                                // handle lists from different device types.
                                talrilorGBRParameterFragment.updateParameter(parameterList, deviceType);
                            }
                        } else {
                            Log.d(TAG, "talrilorGBRParameterFragment is null action => " + action);
                        }
                    }
                } catch (Exception e) {
                    MyBugfender.Log.e(TAG, e);
                }
            } else if ("com.talrilor.common.ACTION_TALRILOR_EMD".equals(action)) {
                final String emdValue = intent.getStringExtra("key_talrilor_emd_parameter");
                if (fragment_current instanceof EmdFragment) {
                    EmdFragment emdFragment = (EmdFragment) fragmentManager.findFragmentByTag("tag_emd_fragment");
                    if (emdFragment.isVisible()) {
                        emdFragment.updateParameter(emdValue);
                    }
                }
            } else if ("com.talrilor.common.ACTION_FDE_PARAMS".equals(action)) {
                final String fdeParameter = intent.getStringExtra("key_fde_parameter");
                final ArrayList emdParameterArrayList = intent.getParcelableArrayListExtra("key_fde_list");
                if (fragment_current instanceof FDEParameterFragment) {
                    FDEParameterFragment fdeParameterFragment = (FDEParameterFragment) fragmentManager.findFragmentByTag("tag_fde_fragment");
                    Log.d(TAG, "onReceive ACTION_FDE_PARAMS FDE Parameter String " + fdeParameter);
                    if (fdeParameterFragment.isVisible()) {
                        fdeParameterFragment.updateParameter(fdeParameter, emdParameterArrayList);
                    }
                }
            } else if ("com.talrilor.common.ACTION_SET_FDE_PARAMS".equals(action)) {
                // -1 is the value used when the extra is missing. The FDE fragment receives it
                // unchanged.
                final int fdeParameterValue = intent.getIntExtra("extra_fde_value", -1);
                if (fragment_current instanceof FDEParameterFragment) {
                    FDEParameterFragment fdeParameterFragment = (FDEParameterFragment) fragmentManager.findFragmentByTag("tag_fde_fragment");
                    Log.d(TAG, "onReceive ACTION_FDE_PARAMS FDE Parameter String " + fdeParameterValue);
                    if (fdeParameterFragment.isVisible()) {
                        fdeParameterFragment.updateFDEParameter(fdeParameterValue);
                    }
                }
            } else if ("com.talrilor.common.ACTION_REMOTE_SHUTDOWN".equals(action)) {
                final String stringValue = intent.getStringExtra("extra_key_message");
                // Shows the message text sent by the device layer as is.
                showToast(stringValue);
            } else if ("com.talrilor.common.ACTION_SUCCESS".equals(action)) {
                if (fragment_current instanceof EmdFragment) {
                    EmdFragment emdFragment = (EmdFragment) fragmentManager.findFragmentByTag("tag_emd_fragment");
                    if (emdFragment.isVisible()) {
                        emdFragment.success();
                    }
                }
            } else if ("com.talrilor.common.ACTION_PARAMETER_READ_FAILED".equals(action)) {
                // Chooses the failure text by type: 5, 9, 89, 80, 90 and 8 share one text, 6 and
                // 11 each have their own, and every other type keeps the generic write-failure
                // text. EmdFragment is then told about the failure.
                int emdErrMessage = R.string.strfailetowrite;
                if (deviceType == 5 || deviceType == 9 || deviceType == 89 || deviceType == 80 || deviceType == 90 || deviceType == 8) {
                    emdErrMessage = R.string.strfailetoffaread;
                } else if (deviceType == 6) {
                    emdErrMessage = R.string.strfailetogbr2read;
                } else if (deviceType == 11) {
                    emdErrMessage = R.string.strfailetojearead;
                }
                generateToast(getResources().getString(emdErrMessage));
                if (fragment_current instanceof EmdFragment) {
                    EmdFragment emdFragment = (EmdFragment) fragmentManager.findFragmentByTag("tag_emd_fragment");
                    if (emdFragment.isVisible()) {
                        emdFragment.failed();
                    }
                }
            } else if ("com.talrilor.common.ACTION_FAILED".equals(action)) {
                // A failed write ends any pending wait, so the dialog is dismissed before the
                // toast appears.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                generateToast(getResources().getString(R.string.strfailetowrite));
            } else if ("com.talrilor.common.ACTION_GBR_READ_PARAMETER_FAILED".equals(action)) {
                if (fragment_current instanceof TalrilorGBRParameterFragment) {
                    TalrilorGBRParameterFragment talrilorGBRParameterFragment = (TalrilorGBRParameterFragment) fragmentManager.findFragmentByTag("tag_gbr_fragment");
                    if (talrilorGBRParameterFragment != null && talrilorGBRParameterFragment.isVisible()) {
                        talrilorGBRParameterFragment.failedToReadGBRParameter();
                    }
                }
            } else if ("com.talrilor.common.action_ffa_parameter_progress_update".equals(action)) {
                if (fragment_current instanceof EmdFragment) {
                    // Current and total counts both default to 0. The fragment uses them to show
                    // how far the FFA parameter read has got.
                    final int current = intent.getIntExtra("extra_ffa_current_parameter_value", 0);
                    final int totalParameterValue = intent.getIntExtra("extra_ffa_total_parameter_value", 0);
                    EmdFragment emdFragment = (EmdFragment) fragmentManager.findFragmentByTag("tag_emd_fragment");
                    if (emdFragment.isVisible()) {
                        emdFragment.updateFFAParameterProgress(current, totalParameterValue);
                    }
                }
            } else if ("com.talrilor.common.ACTION_EMD_PARAMETER_PROGRESS_UPDATE".equals(action)) {
                if (fragment_current instanceof EmdFragment) {
                    final int current = intent.getIntExtra("extra_emd_current_parameter_value", 0);
                    final int totalParameterValue = intent.getIntExtra("extra_emd_total_parameter_value", 0);
                    EmdFragment emdFragment = (EmdFragment) fragmentManager.findFragmentByTag("tag_emd_fragment");
                    if (emdFragment.isVisible()) {
                        emdFragment.updateEMDParameterProgress(current, totalParameterValue);
                    }
                }
            } else if ("com.talrilor.common.ACTION_GBR_PARAMETER_PROGRESS_UPDATE".equals(action)) {
                if (fragment_current instanceof TalrilorGBRParameterFragment) {
                    final int current = intent.getIntExtra("extra_gbr_current_parameter_value", 0);
                    final int totalParameterValue = intent.getIntExtra("extra_gbr_total_parameter_value", 0);
                    TalrilorGBRParameterFragment talrilorGBRParameterFragment = (TalrilorGBRParameterFragment) fragmentManager.findFragmentByTag("tag_gbr_fragment");
                    if (talrilorGBRParameterFragment != null && talrilorGBRParameterFragment.isVisible()) {
                        talrilorGBRParameterFragment.updateGBRParameterProgress(current, totalParameterValue);
                    }
                }
            } else if ("com.talrilor.common.action_ffa_parameter_reading_timeout".equals(action)) {
                if (fragment_current instanceof EmdFragment) {
                    EmdFragment emdFragment = (EmdFragment) fragmentManager.findFragmentByTag("tag_emd_fragment");
                    if (emdFragment.isVisible()) {
                        emdFragment.failedToReadFFAParameter();
                    }
                }
            } else if ("com.talrilor.common.ACTION_DFU".equals(action)) {
                // openDialogForDFU builds the dialog and touches views, so it is posted with
                // runOnUiThread.
                runOnUiThread(HomeActivity.this::openDialogForDFU);
            } else if ("com.talrilor.common.ACTION_EMD_NOT_ATTACHED".equals(action)) {
                if (fragment_current instanceof EmdFragment) {
                    EmdFragment emdFragment = (EmdFragment) fragmentManager.findFragmentByTag("tag_emd_fragment");
                    if (emdFragment.isVisible()) {
                        emdFragment.errEmdNotAttached();
                    }
                }
            } else if ("com.talrilor.common.ACTION_EMD_IN_DIAGNOSTICMODE".equals(action)) {
                if (fragment_current instanceof EmdFragment) {
                    EmdFragment emdFragment = (EmdFragment) fragmentManager.findFragmentByTag("tag_emd_fragment");
                    if (emdFragment.isVisible()) {
                        emdFragment.errEmd();
                    }
                }
            } else if ("com.talrilor.common.action_read_serial_number".equals(action)) {
                final byte[] bytes = intent.getByteArrayExtra("extra_serial_number_byte_array");
                // The raw serial bytes become a string in processSerialNumber, which then opens
                // the edit dialog.
                processSerialNumber(bytes);
            } else if ("com.talrilor.common.ACTION_WRITE_GBR_PARAMETER".equals(action)) {
                final byte[] gbrParameterValue = intent.getByteArrayExtra("extra_gbr_parameter_value");
                if (fragment_current instanceof TalrilorGBRParameterFragment) {
                    TalrilorGBRParameterFragment talrilorGBRParameterFragment = (TalrilorGBRParameterFragment) fragmentManager.findFragmentByTag("tag_gbr_fragment");
                    if (talrilorGBRParameterFragment != null) {
                        if (talrilorGBRParameterFragment.isVisible()) {
                            talrilorGBRParameterFragment.updateGBRParamValue(gbrParameterValue);
                        }
                    } else {
                        Log.e(TAG, "TalrilorGBRParameterFragment is null action => " + action);
                    }
                }
            } else if ("com.talrilor.common.action_write_serial_number".equals(action)) {
                // Second step of a serial change: once the serial write is acknowledged, the MAC
                // worked out from the new serial in showSerialNumberDialog is written with the
                // WriteMacAddress command. Nothing is sent if no MAC was stored.
                if (Utils.BDA != null && !TextUtils.isEmpty(Utils.getNewMacId())) {
                    final WriteParamaterValueModel writeParamaterValueModel = new WriteParamaterValueModel();
                    writeParamaterValueModel.setEmdValue(Utils.getNewMacId());
                    Utils.BDA.applyPassword(null, false, "WriteMacAddress");
                }
            } else if ("com.talrilor.common.action_write_mac_address".equals(action)) {
                // Third and last step of a serial change. The MAC write has finished, so the
                // dialog shown by the serial dialog is dismissed and a success toast follows.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                generateToast(getResources().getString(R.string.str_serial_number_changed));
            } else if ("com.talrilor.common.action_ffa_parameter_update".equals(action)) {
                // 0 shows the failure text, 1 the written text and 2 the device-timeout text. Any
                // other value shows no toast, but the FFA list is refreshed in every case.
                final int intValue = intent.getIntExtra("extra_key_message", 0);
                if (intValue == 0) {
                    generateToast(getResources().getString(R.string.str_failed_to_update_ffa_parameter));
                } else if (intValue == 1) {
                    generateToast(getResources().getString(R.string.str_ffa_parameter_written));
                } else if (intValue == 2) {
                    generateToast(getResources().getString(R.string.str_device_time_out));
                }
                if (fragment_current instanceof EmdFragment) {
                    EmdFragment emdFragment = (EmdFragment) fragmentManager.findFragmentByTag("tag_emd_fragment");
                    if (emdFragment.isVisible()) {
                        emdFragment.refreshFFAParameterList();
                    }
                }
            } else if ("com.talrilor.common.ACTION_READ_FFA_PARAMETER_FAILED".equals(action)) {
                // Reports the failed FFA read and puts EmdFragment into its failed state if it is
                // visible.
                generateToast(getResources().getString(R.string.strfailetoffaread));
                if (fragment_current instanceof EmdFragment) {
                    EmdFragment emdFragment = (EmdFragment) fragmentManager.findFragmentByTag("tag_emd_fragment");
                    if (emdFragment.isVisible()) {
                        emdFragment.failed();
                    }
                }
            } else if ("com.talrilor.common.ACTION_MULTIPLE_PASSWORD_FAILED".equals(action)) {// when multipassword is wrong
                Toast.makeText(HomeActivity.this, "Password is wrong", Toast.LENGTH_SHORT).show();
            } else if ("com.talrilor.common.ACTION_PASSWORD_FAILED".equals(action)) {// when default password is wrong
                Toast.makeText(HomeActivity.this, "Default password is wrong", Toast.LENGTH_SHORT).show();
            } else if ("com.talrilor.common.ACTION_READ_EDDYSTONE_PARAMETER".equals(action)) {
                // Unlike most branches, this one skips the fragment_current type test and checks
                // only that the tagged BluetoothFragment exists and is visible.
                final String eddystoneParameter = intent.getStringExtra("extra_eddystone_parameter");
                BluetoothFragment bluetoothFragment = (BluetoothFragment) fragmentManager.findFragmentByTag("tag_bluetooth_fragment");
                if (bluetoothFragment != null && bluetoothFragment.isVisible()) {
                    bluetoothFragment.updateUIForEddystone(eddystoneParameter);
                }
            } else if ("com.talrilor.common.ACTION_READ_GLOBAL_POWER_TX".equals(action)) {
                final String globalPowerTxValue = intent.getStringExtra("extra_read_global_power_tx");
                if (fragment_current instanceof DeviceFragment) {
                    DeviceFragment deviceFragment = (DeviceFragment) fragmentManager.findFragmentByTag("tag_device_fragment");
                    if (deviceFragment.isVisible()) {
                        deviceFragment.updateGlobalPowerTx(globalPowerTxValue);
                    }
                }
                // The chain goes on to the event-count read whichever fragment is showing, because
                // the later steps do not depend on the UI.
                fetchEventIndex();
            } else if ("com.talrilor.common.ACTION_WRITE_GLOBAL_POWER_TX".equals(action)) {
                if (fragment_current instanceof DeviceFragment) {
                    generateToast(getResources().getString(R.string.str_global_tx_updated));
                }
            } else if ("com.talrilor.common.ACTION_BEACON_FRAME_TYPE".equals(action)) {
                if (fragment_current instanceof BluetoothFragment) {
                    BluetoothFragment bluetoothFragment = (BluetoothFragment) fragmentManager.findFragmentByTag("tag_bluetooth_fragment");
                    if (bluetoothFragment.isVisible()) {
                        bluetoothFragment.updateStep(intent.getBooleanExtra("extra_set_eddystone_message", false));
                    }
                }
            } else if ("com.talrilor.common.ACTION_READ_EVENT_COUNT".equals(action)) {
                // Both indexes are 0 when the extra is missing.
                int currentIndex = intent.getIntExtra("extra_current_index_count", 0);
                int lastIndex = intent.getIntExtra("extra_last_index_count", 0);
                if (fragment_current instanceof DeviceFragment) {
                    DeviceFragment deviceFragment = (DeviceFragment) fragmentManager.findFragmentByTag("tag_device_fragment");
                    if (deviceFragment.isVisible()) {
                        deviceFragment.updateEventIndex(currentIndex, lastIndex);
                    }
                }
                // Picks the next read in priority order: battery-mode timeout, diagnostic
                // interval, operation change log, cooler lock days, hub APN. Only the first
                // supported one is sent, and its reply carries the chain on.
                if (Utils.isBatteryModeTimeOutSupported(deviceType)) {
                    if (Utils.BDA != null) {
                        Utils.BDA.readBatteryModeTimeOut();
                    }
                } else if (Utils.isDiagnosticEventIntervalSupported(deviceType, fwVersion)) {
                    if (Utils.BDA != null) {
                        Utils.BDA.readDiagnosticEventValue();
                    }
                } else if (Utils.isOperationAndRelayChangeLogSupported(fwVersion, deviceType)) {
                    readOperationChangeLog();
                } else if (Utils.isCoolerLockDaysSupported(deviceType, Float.parseFloat(firmwareVersion))) {
                    readCoolerLockDays();
                } else if (Utils.isHubCommandSupported(deviceType)) {
                    readGetShAPN();
                } else {
                    // No further read applies, so the chain ends here: the dialog is dismissed
                    // 1000 ms later on the main looper, and only if it is still showing.
                    mHandler.postDelayed(() -> {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }, 1000);

                }
            } else if ("com.talrilor.common.ACTION_READ_BATTERY_MODE_TIMEOUT".equals(action)) {
                // The timeout defaults to 0. After it is shown, the chain moves to the operation
                // change log, or else to the power-saving read, or else ends.
                final int batteryModeTimeout = intent.getIntExtra("extra_battery_mode_timeout", 0);
                if (fragment_current instanceof DeviceFragment) {
                    Log.e(TAG, "batteryModeTimeout => " + batteryModeTimeout);
                    DeviceFragment deviceFragment = (DeviceFragment) fragmentManager.findFragmentByTag("tag_device_fragment");
                    if (deviceFragment.isVisible()) {
                        deviceFragment.updateBatteryModeTimeOut(batteryModeTimeout);
                    }
                }
                if (Utils.isOperationAndRelayChangeLogSupported(fwVersion, deviceType)) {
                    readOperationChangeLog();
                } else if (Utils.isPowerSavingModeSupported(fwVersion, deviceType)) {
                    readPowerSavingAdtInterval();
                } else {
                    mHandler.postDelayed(() -> {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }, 1000);
                }
            } else if ("com.talrilor.common.ACTION_GET_DIAGNOSTIC_EVENT_PARAMTER".equals(action)) {
                // After the diagnostic interval is shown, the chain moves to the operation change
                // log if it is supported, or else ends.
                final int diagnosticInterval = intent.getIntExtra("extra_key_message", 0);
                if (fragment_current instanceof DeviceFragment) {
                    Log.e(TAG, "diagnosticInterval => " + diagnosticInterval);
                    DeviceFragment deviceFragment = (DeviceFragment) fragmentManager.findFragmentByTag("tag_device_fragment");
                    if (deviceFragment.isVisible()) {
                        deviceFragment.updateDiagnosticInterval(diagnosticInterval);
                    }
                }

                if (Utils.isOperationAndRelayChangeLogSupported(fwVersion, deviceType)) {
                    readOperationChangeLog();
                } else {
                    mHandler.postDelayed(() -> {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }, 1000);
                }
            } else if ("com.talrilor.common.ACTION_GET_OPERATION_CHANGE_LOG".equalsIgnoreCase(action)) {
                if (fragment_current instanceof DeviceFragment) {
                    DeviceFragment deviceFragment = (DeviceFragment) fragmentManager.findFragmentByTag("tag_device_fragment");
                    if (deviceFragment.isVisible()) {
                        deviceFragment.updateOperationChangeLogValue(intent.getIntExtra("extra_key_message", 0));
                    }
                }
                // The operation log is always followed by the relay log, so these two reads always
                // run as a pair.
                readRelayChangeLog();
            } else if ("com.talrilor.common.ACTION_GET_RELAY_CHANGE_LOG".equalsIgnoreCase(action)) {
                if (fragment_current instanceof DeviceFragment) {
                    DeviceFragment deviceFragment = (DeviceFragment) fragmentManager.findFragmentByTag("tag_device_fragment");
                    if (deviceFragment.isVisible()) {
                        deviceFragment.updateRelayChangeLogValue(intent.getIntExtra("extra_key_message", 0));
                    }
                }
                // After the relay log, the next read is power saving, then cooler lock days, then
                // the hub APN, whichever is supported first; otherwise the chain ends.
                if (Utils.isPowerSavingModeSupported(fwVersion, deviceType)) {
                    readPowerSavingAdtInterval();
                } else if (Utils.isCoolerLockDaysSupported(deviceType, Float.parseFloat(firmwareVersion))) {
                    readCoolerLockDays();
                } else if (Utils.isHubCommandSupported(deviceType)) {
                    readGetShAPN();
                } else {
                    mHandler.postDelayed(() -> {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }, 1000);
                }
            } else if ("com.talrilor.common.ACTION_GET_POWER_SAVING_ADT_INTERVAL".equals(action)) {
                boolean isSuccess = intent.getBooleanExtra("extra_power_saving_success", false);
                if (isSuccess) {
                    // The interval defaults to 100 and Tx to 0 when extras are missing. A failed
                    // read only shows a toast, and the chain below still continues.
                    int advertisementInterval = intent.getIntExtra("extra_power_saving_interval", 100);
                    int advertisementTx = intent.getIntExtra("extra_power_saving_tx", 0);

                    if (fragment_current instanceof DeviceFragment) {
                        DeviceFragment deviceFragment = (DeviceFragment) fragmentManager.findFragmentByTag("tag_device_fragment");
                        if (deviceFragment.isVisible()) {
                            deviceFragment.updatePowerSavingValues(advertisementInterval, advertisementTx);
                        }
                    }
                } else {
                    showToast("Failed to read Power Saving Interval and TX");
                }

                // The next read is the PIR event mode, then cooler lock days, then the hub APN.
                // The firmware string has to be numeric here, because Float.parseFloat reads it.
                if (Utils.isPIREventCountIntervalSupported(Float.parseFloat(firmwareVersion), deviceType)) {
                    readPIREventCount();
                } else if (Utils.isCoolerLockDaysSupported(deviceType, Float.parseFloat(firmwareVersion))) {
                    readCoolerLockDays();
                } else if (Utils.isHubCommandSupported(deviceType)) {
                    readGetShAPN();
                } else {
                    mHandler.postDelayed(() -> {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }, 1000);
                }
            } else if ("com.talrilor.common.ACTION_SET_POWER_SAVING_ADT_INTERVAL".equals(action)) {
                boolean isSuccess = intent.getBooleanExtra("extra_power_saving_success", false);
                if (isSuccess) {
                    showToast("Interval updated!");
                } else {
                    showToast("Failed to update Interval");
                }
            } else if ("com.talrilor.common.ACTION_GET_SH_APN".equals(action)) {
                // The APN is stored even when it is empty. Before display, each U+FFFD replacement
                // character is removed, and the URL read follows in every case.
                shAPNValue = intent.getStringExtra("extra_key_message");
                if (!TextUtils.isEmpty(shAPNValue)) {
                    Log.e(TAG, "onReceive: shApnResponseString => " + shAPNValue);
                    if (fragment_current instanceof DeviceFragment) {
                        DeviceFragment deviceFragment = (DeviceFragment) fragmentManager.findFragmentByTag("tag_device_fragment");
                        if (deviceFragment.isVisible()) {
                            deviceFragment.updateGetShApnValue(shAPNValue.replaceAll("\ufffd", ""));
                        }
                    }
                }
                readGetShURL();
            } else if ("com.talrilor.common.ACTION_GET_SH_URL".equals(action)) {
                // The stored URL is cleaned the same way for display, and the chain goes on with
                // the mains power task intervals.
                shURLValue = intent.getStringExtra("extra_key_message");
                if (!TextUtils.isEmpty(shURLValue)) {
                    Log.e(TAG, "onReceive: shApnResponseString => " + shURLValue);
                    if (fragment_current instanceof DeviceFragment) {
                        DeviceFragment deviceFragment = (DeviceFragment) fragmentManager.findFragmentByTag("tag_device_fragment");
                        if (deviceFragment.isVisible()) {
                            deviceFragment.updateGetShURLValue(shURLValue.replaceAll("\ufffd", ""));
                        }
                    }
                }
                readMainsPowerTaskInterval();
            } else if ("com.talrilor.common.ACTION_GET_PIR_EVENT_INTERVAL_MODE".equals(action)) {
                // The PIR read is a last step: whether or not it succeeded, the dialog is
                // dismissed after 1000 ms.
                boolean isSuccess = intent.getBooleanExtra("extra_pir_event_mode_value_success", false);
                if (isSuccess) {
                    int pirEventCountValue = intent.getIntExtra("extra_pir_event_mode_value", 0);

                    if (fragment_current instanceof DeviceFragment) {
                        DeviceFragment deviceFragment = (DeviceFragment) fragmentManager.findFragmentByTag("tag_device_fragment");
                        if (deviceFragment.isVisible()) {
                            deviceFragment.updatePIRValue(pirEventCountValue);
                        }
                    }
                } else {
                    showToast("Failed to read PIR Event Interval Mode");
                }

                mHandler.postDelayed(() -> {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }, 1000);
            } else if ("com.talrilor.common.ACTION_SET_PIR_EVENT_INTERVAL_MODE".equals(action)) {
                boolean isSuccess = intent.getBooleanExtra("extra_pir_event_mode_value_success", false);
                if (isSuccess) {
                    showToast("Interval updated!");
                } else {
                    showToast("Failed to update Interval");
                }
            } else if ("com.talrilor.common.ACTION_WRITE_BATTERY_MODE_TIMEOUT".equals(action)) {
                generateToast(getString(R.string.battery_timout_mode_value_changed));
            } else if ("com.talrilor.common.ACTION_SAVE_GBR_PARAMETER".equals(action)) {
                if (fragment_current instanceof TalrilorGBRParameterFragment) {
                    TalrilorGBRParameterFragment talrilorGBRParameterFragment = (TalrilorGBRParameterFragment) fragmentManager.findFragmentByTag("tag_gbr_fragment");
                    if (talrilorGBRParameterFragment.isVisible()) {
                        talrilorGBRParameterFragment.parameterUpdatedWithValue();
                    }
                }
                generateToast(getString(R.string.gbr_parameter_saved));
            } else if ("com.talrilor.common.ACTION_FAILED_GBR_PARAMETER".equals(action)) {
                gbrUpdate(getString(R.string.gbr_parameter_failed), true);
            } else if ("com.talrilor.common.ACTION_CANCEL_GBR_PARAMETER".equals(action)) {
                gbrUpdate(getString(R.string.gbr_parameter_failed), false);
            } else if ("com.talrilor.common.ACTION_GBR_RESET_DOOR_OPENING".equals(action)) {
                final String toastMessage = intent.getStringExtra("extra_key_message");
                generateToast(toastMessage);
            } else if ("com.talrilor.common.ACTION_GBR_TOGGLE_ECO_MODE".equals(action)) {
                generateToast(getString(R.string.gbr_toggle_eco_mode_success));
            } else if ("com.talrilor.common.ACTION_GBR_RESET_FTB".equals(action)) {
                generateToast(getString(R.string.gbr_reset_ftb_success));
            } else if ("com.talrilor.common.ACTION_GBR_RESTORE_FACTORY".equals(action)) {
                generateToast(getString(R.string.gbr_restore_factory_success));
            } else if ("com.talrilor.common.ACTION_GBR_FORCE_MANUAL_DEFROST".equals(action)) {
                generateToast(getString(R.string.gbr_force_manual_defrost_success));
            } else if ("com.talrilor.common.ACTION_SET_DIAGNOSTIC_EVENT_PARAMTER".equals(action)) {
                final String toastMessage = intent.getStringExtra("extra_key_message");
                generateToast(toastMessage);
            } else if ("com.talrilor.common.ACTION_ENABLE_MULTI_PASSWORD".equals(action)) {
                // Only the value 1 changes the flag. Any value still reaches DeviceFragment,
                // together with the action, so one fragment method can handle both enable and
                // disable.
                int isMultiPasswordEnabled = intent.getIntExtra("extra_key_message", 0);
                if (isMultiPasswordEnabled == 1) {
                    isMultipasswordSupported = true;
                }
                if (fragment_current instanceof DeviceFragment) {
                    Log.e(TAG, "enable multi password value => " + isMultiPasswordEnabled);
                    DeviceFragment deviceFragment = (DeviceFragment) fragmentManager.findFragmentByTag("tag_device_fragment");
                    if (deviceFragment.isVisible()) {
                        deviceFragment.updateMultiPasswordStatus(action, isMultiPasswordEnabled);
                    }
                }
            } else if ("com.talrilor.common.ACTION_DISABLE_MULTI_PASSWORD".equals(action)) {
                int isMultiPasswordDisabled = intent.getIntExtra("extra_key_message", 0);
                if (isMultiPasswordDisabled == 1) {
                    isMultipasswordSupported = false;
                }
                if (fragment_current instanceof DeviceFragment) {
                    Log.e(TAG, "disable multipassword value => " + isMultiPasswordDisabled);
                    DeviceFragment deviceFragment = (DeviceFragment) fragmentManager.findFragmentByTag("tag_device_fragment");
                    if (deviceFragment.isVisible()) {
                        deviceFragment.updateMultiPasswordStatus(action, isMultiPasswordDisabled);
                    }
                }
            } else if ("com.talrilor.common.ACTION_SET_SH_APN".equalsIgnoreCase(action)) {
                // Shows the APN stored by the last read, not the value just written, because this
                // broadcast carries no new value.
                Log.e(TAG, "onReceive: shApnResponseString ACTION_SET_SH_APN => " + shAPNValue);
                if (fragment_current instanceof DeviceFragment) {
                    DeviceFragment deviceFragment = (DeviceFragment) fragmentManager.findFragmentByTag("tag_device_fragment");
                    if (deviceFragment.isVisible()) {
                        deviceFragment.updateGetShApnValue(shAPNValue);
                    }
                }
            } else if ("com.talrilor.common.ACTION_SET_SH_URL".equalsIgnoreCase(action)) {
                Log.e(TAG, "onReceive: shApnResponseString ACTION_SET_SH_URL => " + shURLValue);
                if (fragment_current instanceof DeviceFragment) {
                    DeviceFragment deviceFragment = (DeviceFragment) fragmentManager.findFragmentByTag("tag_device_fragment");
                    if (deviceFragment.isVisible()) {
                        deviceFragment.updateGetShURLValue(shURLValue);
                    }
                }
            } else if ("com.talrilor.common.ACTION_GET_MAINS_POWER_TASK_INTERVAL".equalsIgnoreCase(action)) {
                Log.e(TAG, "onReceive: ACTION_GET_MAINS_POWER_TASK_INTERVAL");
                if (fragment_current instanceof DeviceFragment) {
                    DeviceFragment deviceFragment = (DeviceFragment) fragmentManager.findFragmentByTag("tag_device_fragment");
                    if (deviceFragment.isVisible()) {
                        // The extras are read only while the fragment is visible. The battery
                        // power task interval read follows either way.
                        int gprsValue = intent.getIntExtra("extra_key_gprs_interval", 0);
                        int wifiValue = intent.getIntExtra("extra_key_wifi_interval", 0);
                        Log.e(TAG, "onReceive: GPRSInterval => " + gprsValue + " wifiInterval => " + wifiValue);
                        deviceFragment.updateMainsPowerTaskInterval(gprsValue, wifiValue);
                    }
                }
                readBatteryPowerTaskInterval();
            } else if ("com.talrilor.common.GET_BATTERY_POWER_TASK_INTERVAL".equalsIgnoreCase(action)) {
                Log.e(TAG, "onReceive: ACTION_GET_BATTERY_POWER_TASK_INTERVAL => ");
                if (fragment_current instanceof DeviceFragment) {
                    DeviceFragment deviceFragment = (DeviceFragment) fragmentManager.findFragmentByTag("tag_device_fragment");
                    if (deviceFragment.isVisible()) {
                        int wifiWithoutMotionInterval = intent.getIntExtra("extra_key_wifi_without_motion", 0);
                        int wifiWithMotionInterval = intent.getIntExtra("extra_key_wifi_with_motion", 0);
                        int motionStopEventInterval = intent.getIntExtra("extra_key_motion_stop_event_interval", 0);
                        Log.e(TAG, "onReceive: wifiWithoutMotion => " + wifiWithoutMotionInterval + " wifiWithMotion => " + wifiWithMotionInterval);
                        deviceFragment.updateBatteryPowerTaskInterval(wifiWithoutMotionInterval, wifiWithMotionInterval, motionStopEventInterval);
                    }
                }
                // Hub-capable types go on to the username read; every other type ends the chain
                // here.
                if (Utils.isHubCommandSupported(deviceType)) {
                    readSHUsername();
                } else {
                    mHandler.postDelayed(() -> {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }, 1000);
                }
            } else if ("com.talrilor.common.ACTION_GET_SH_USERNAME".equalsIgnoreCase(action)) {
                String shUsername = intent.getStringExtra("extra_key_message");
                if (!TextUtils.isEmpty(shUsername) && fragment_current instanceof DeviceFragment) {
                    DeviceFragment deviceFragment = (DeviceFragment) fragmentManager.findFragmentByTag("tag_device_fragment");
                    if (deviceFragment.isVisible()) {
                        Log.e(TAG, "onReceive: username => " + shUsername);
                        deviceFragment.updateSHUsername(shUsername);
                    }
                }
                // The username step always leads to the password read, even when the username came
                // back empty.
                readSHPassword();
            } else if ("com.talrilor.common.ACTION_GET_SH_PASSWORD".equalsIgnoreCase(action)) {
                String shPassword = intent.getStringExtra("extra_key_message");
                if (!TextUtils.isEmpty(shPassword) && fragment_current instanceof DeviceFragment) {
                    DeviceFragment deviceFragment = (DeviceFragment) fragmentManager.findFragmentByTag("tag_device_fragment");
                    if (deviceFragment.isVisible()) {
                        Log.e(TAG, "onReceive: password => " + shPassword);
                        deviceFragment.updateSHPassword(shPassword);
                    }
                }
                // Reading the password is the last step of the hub branch, so the dialog is
                // dismissed after 1000 ms.
                mHandler.postDelayed(() -> {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }, 1000);
            } else if ("com.talrilor.common.ACTION_SET_SH_USERNAME".equalsIgnoreCase(action) || "com.talrilor.common.ACTION_SET_SH_PASSWORD".equalsIgnoreCase(action)) {
                final String toastMessage = intent.getStringExtra("extra_key_message");
                // Uses the context field that initScreen set, and shows the message sent by the
                // device layer.
                Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT).show();
            } else if ("com.talrilor.common.ACTION_SET_POWER_TASK_INTERVAL".equalsIgnoreCase(action)) {
                Toast.makeText(context, "Interval updated!", Toast.LENGTH_SHORT).show();
            } else if ("com.talrilor.common.ACTION_GET_TEMP_UNIT_VALUE".equalsIgnoreCase(action)) {
                int tempUnitValue = intent.getIntExtra("extra_temp_unit_value", 0);
                // Reply to readTempUnit from the parameter tab. The value 0 stores Celsius and any
                // other value stores non-Celsius, and only after that is the GBR fragment opened,
                // so it can use the stored unit.
                mSPreferences.setCelsius(context, tempUnitValue == 0);
                if (!(fragment_current instanceof TalrilorGBRParameterFragment)) {
                    fragment_current = new TalrilorGBRParameterFragment(context, coolerId);
                    addFragments("tag_gbr_fragment");
                }
            } else if ("com.talrilor.common.ACTION_GET_COOLER_LOCK_DAYS".equalsIgnoreCase(action)) {
                int coolerLockDaysValue = intent.getIntExtra("extra_cooler_lock_days_value", 0);
                if (fragment_current instanceof DeviceFragment) {
                    DeviceFragment deviceFragment = (DeviceFragment) fragmentManager.findFragmentByTag("tag_device_fragment");
                    if (deviceFragment.isVisible()) {
                        deviceFragment.updateCoolerLockDaysValue(coolerLockDaysValue);
                    }
                }
                // After cooler lock days, hub-capable types read the APN; all others end the
                // chain.
                if (Utils.isHubCommandSupported(deviceType)) {
                    readGetShAPN();
                } else {
                    mHandler.postDelayed(() -> {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }, 1000);
                }
            } else if ("com.talrilor.common.ACTION_SET_RELAY_CHANGE_LOG".equalsIgnoreCase(action) || "com.talrilor.common.ACTION_SET_OPERATION_CHANGE_LOG".equalsIgnoreCase(action) || "com.talrilor.common.ACTION_SET_COOLER_LOCK_DAYS".equalsIgnoreCase(action)) {
                // The three setter acknowledgements share one toast.
                generateToast("Value updated!");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before the content view is set, and
        // DataBindingUtil.setContentView sets it on the next line.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = (ActivityHomeBinding) DataBindingUtil.setContentView(this, R.layout.activity_home);
        mHandler = new Handler(Looper.getMainLooper());

        // Secure preferences shared with the application. They hold the temperature unit and the
        // upload-service settings.
        mSPreferences = (SPreferences) TalrilorApplication.get().getSecurePreferences();
        // Default adapter, used only for the DFU LE scan.
        btAdapter = BluetoothAdapter.getDefaultAdapter();

        final Intent intent = getIntent();
        standByStatus = intent.getBooleanExtra("extra_stand_by_status", false);

        // Location helper with this activity as its listener. Its callbacks pass coordinates to
        // CloudFragment.
        getLocationUtils = new GetLocationUtils(this, null, true, false, true);
        getLocationUtils.setLocationListenerUtils(HomeActivity.this);
        getLocationUtils.onCreate();
        if (getIntent().hasExtra("extra_tag_model")) {
            tagInfoModel = (TagInfoModel) intent.getParcelableExtra("extra_tag_model");
            // coolerId keeps its empty default unless the tag model has a non-empty cooler id.
            if (tagInfoModel != null && tagInfoModel.getCoolerId() != null && !tagInfoModel.getCoolerId().equalsIgnoreCase("")) {
                coolerId = tagInfoModel.getCoolerId();
            }
        }
        if (getIntent().hasExtra("battery_status_emd")) {
            powerStatus = intent.getBooleanExtra("battery_status_emd", false);
            Log.d(TAG, "onCreate: power Status " + powerStatus);
        }
        if (getIntent().hasExtra("extra_communication_status")) {
            communicationStatus = intent.getBooleanExtra("extra_communication_status", false);
            Log.d(TAG, "onCreate: communicationStatus => " + communicationStatus);
        }

        if (getIntent().hasExtra("extra_stand_by_status")) {
            final boolean deviceStandbyStatus = intent.getBooleanExtra("extra_stand_by_status", false);
            Log.d(TAG, "onCreate: deviceStandbyStatus => " + deviceStandbyStatus);
        }
        if (getIntent().hasExtra("extra_vh_running_tag")) {
            isVHRunning = intent.getBooleanExtra("extra_vh_running_tag", false);
            Log.d(TAG, "onCreate: isVHRunning Status " + isVHRunning);
        }

        if (getIntent().hasExtra("extra_multi_password_enabled")) {
            isMultipasswordSupported = intent.getBooleanExtra("extra_multi_password_enabled", false);
            Log.d(TAG, "onCreate: isMultipasswordSupported Status => " + isMultipasswordSupported);
        }

        // deviceType must be set before initScreen runs, because hideMenuItemsAsPerDeviceType
        // reads it.
        deviceType = intent.getByteExtra("extra_device_type", (byte) 0x00);
        initScreen();
        // These eleven types label the parameter tab as controller instead of the layout's default
        // title.
        if (deviceType == 2 || deviceType == 73 || deviceType == 7
                || deviceType == 5 || deviceType == 11
                || deviceType == 9 || deviceType == 89
                || deviceType == 80 || deviceType == 90
                || deviceType == 8 || deviceType == 6) {
            binding.txtEmdTitle.setText(R.string.strcontroller);
        }
        // The same types keep the serial number and MAC sent by the previous screen. CloudFragment
        // receives them when it is built.
        if (deviceType == 5 || deviceType == 11 || deviceType == 9 || deviceType == 89
                || deviceType == 80 || deviceType == 90 || deviceType == 8 || deviceType == 6
                || deviceType == 2 || deviceType == 73 || deviceType == 7) {
            if (getIntent().hasExtra("extra_ffa_device_serial_number")) {
                srNumber = intent.getStringExtra("extra_ffa_device_serial_number");
            }
            if (getIntent().hasExtra("extra_ffa_device_mac_id")) {
                deviceMacId = intent.getStringExtra("extra_ffa_device_mac_id");
            }
        }
        if (intent.hasExtra("extra_device_name")) {
            deviceName = intent.getStringExtra("extra_device_name");
        }
        Log.d(TAG, "onCreate: deviceName " + deviceName);

        setListener();
        // Show the device fragment first
        try {
            // The device tab is shown first. A failure here is logged so the receiver and the
            // connection below are still set up.
            fragment_current = new DeviceFragment(HomeActivity.this, standByStatus, isMultipasswordSupported);
            addFragments("tag_device_fragment");
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }

        // Registered before connectDevice, so the broadcasts caused by connecting are received.
        // RECEIVER_NOT_EXPORTED stops broadcasts from other apps from reaching it.
        ContextCompat.registerReceiver(this, mGattUpdateReceiver, Utils.makeIntentFilter(), ContextCompat.RECEIVER_NOT_EXPORTED);
        connectDevice();
    }


    private void initScreen() {
        // The context field is set here, and the dialogs and fragments built later use it.
        context = this;
        binding.drawerLayout.setDrawerListener(myDrawerListener);
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Partial wake lock keeps the CPU on; FLAG_KEEP_SCREEN_ON below keeps the display on while
        // this window is visible.
        mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "HomeActivity");
        mWakeLock.acquire();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The drawer toggle has no toolbar. Registering it replaces myDrawerListener, which was
        // set just above.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(
                this,
                binding.drawerLayout, null,
                R.string.str_open, R.string.str_close
        );
        binding.drawerLayout.setDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
        binding.navView.setNavigationItemSelectedListener(HomeActivity.this);
        // Runs last in initScreen, so it sees the deviceType already read in onCreate.
        hideMenuItemsAsPerDeviceType();
    }

    private void setListener() {
        binding.bleDeviceLayout.setOnClickListener(HomeActivity.this);
        binding.iBeaconLayout.setOnClickListener(HomeActivity.this);
        binding.emdParameterLayout.setOnClickListener(HomeActivity.this);
        binding.cloudInfoLayout.setOnClickListener(HomeActivity.this);
        binding.imgMenu.setOnClickListener(HomeActivity.this);
    }

    /*
     * Function To Connect To Device at onCreate
     * */
    private void connectDevice() {
        // Does nothing when Utils.getModel() has no device model. Otherwise the header shows
        // "address - serial", with the serial derived from the MAC and the device type by the
        // library.
        final TalrilorDeviceModel talrilorDeviceModel = Utils.getModel();

        if (talrilorDeviceModel != null) {
            runOnUiThread(() -> {
                if (talrilorDeviceModel.getDevice() != null) {
                    String serialNumber = com.zendeto.androidlelibrary.Utils.getDeviceSerialFromMac(talrilorDeviceModel.getDevice().getAddress(), deviceType, false);
                    binding.txtDeviceName.setText(talrilorDeviceModel.getDevice().getAddress() + " - " + serialNumber);
                }
            });
            Log.d(TAG, "connectDevice: deviceName " + deviceName);
            // Only an attempt with the counter at 0 replaces the progress dialog and creates the
            // actor. The first command asked for is Get Date Time, whose reply comes back as
            // ACTION_DATE.
            if (tryAgainToConnectCounter == 0) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                progressDialog = new ProgressDialog(HomeActivity.this);
                progressDialog.setMessage(getResources().getString(R.string.strconnecting));
                progressDialog.setTitle(deviceName);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
                BDA = new BluetoothDeviceActor(HomeActivity.this, talrilorDeviceModel.getDevice(), deviceType, talrilorDeviceModel);
            }

            BDA.deviceIsReadyForCommunication("Get Date Time", null, true, null);
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab shows its own indicator and hides the other three. A new fragment is built only
        // when the current type differs, so tapping the active tab twice does nothing.
        switch (v.getId()) {
            case R.id.bleDeviceLayout:
                binding.imgDeviceSelected.setVisibility(View.VISIBLE);
                binding.imgBluetoothSelected.setVisibility(View.INVISIBLE);
                binding.imgEmdSelected.setVisibility(View.INVISIBLE);
                binding.imgCloudSelected.setVisibility(View.INVISIBLE);
                if (!(fragment_current instanceof DeviceFragment)) {
                    fragment_current = new DeviceFragment(context);
                    addFragments("tag_device_fragment");
                }
                break;
            case R.id.cloudInfoLayout:
                binding.imgDeviceSelected.setVisibility(View.INVISIBLE);
                binding.imgBluetoothSelected.setVisibility(View.INVISIBLE);
                binding.imgEmdSelected.setVisibility(View.INVISIBLE);
                binding.imgCloudSelected.setVisibility(View.VISIBLE);
                if (!(fragment_current instanceof CloudFragment)) {
                    fragment_current = new CloudFragment(context, tagInfoModel, srNumber, deviceMacId);
                    addFragments("tag_cloud_fragment");
                }
                break;
            case R.id.emdParameterLayout:
                binding.imgDeviceSelected.setVisibility(View.INVISIBLE);
                binding.imgBluetoothSelected.setVisibility(View.INVISIBLE);
                binding.imgEmdSelected.setVisibility(View.VISIBLE);
                binding.imgCloudSelected.setVisibility(View.INVISIBLE);
                // Type 75 has no controller parameters, so only a toast is shown.
                if (deviceType == 75) {
                    Toast.makeText(HomeActivity.this, getResources().getString(R.string.no_controller_parameter_supported), Toast.LENGTH_SHORT).show();
                } else {
                    // A parameter fragment opens only when the controller has power and
                    // communicationStatus is false. Otherwise a message for the type is shown, and
                    // types not listed get nothing.
                    if (powerStatus && !communicationStatus) {
                        if (deviceType == 2 || deviceType == 7) {
                            // Types 2 and 7 with temp-unit support read the unit first. The GBR
                            // fragment is then opened by the ACTION_GET_TEMP_UNIT_VALUE branch,
                            // not here.
                            if (Utils.isTempUnitCommandSupported(deviceType, Float.parseFloat(firmwareVersion))) {
                                readTempUnit();
                            } else {
                                if (!(fragment_current instanceof TalrilorGBRParameterFragment)) {
                                    fragment_current = new TalrilorGBRParameterFragment(context, coolerId);
                                    addFragments("tag_gbr_fragment");
                                }
                            }
                        } else if (deviceType == 61 || deviceType == 73) {
                            if (!(fragment_current instanceof FDEParameterFragment)) {
                                fragment_current = new FDEParameterFragment(HomeActivity.this);
                                addFragments("tag_fde_fragment");
                            }
                        } else {
                            if (!(fragment_current instanceof EmdFragment)) {
                                fragment_current = new EmdFragment(context, coolerId);
                                addFragments("tag_emd_fragment");
                            }
                        }
                    } else if (deviceType == 2) {
                        Toast.makeText(HomeActivity.this, getResources().getString(R.string.str_no_controller_communication_for_gbr), Toast.LENGTH_SHORT).show();
                    } else if (deviceType == 5) {
                        Toast.makeText(HomeActivity.this, getResources().getString(R.string.str_no_controller_communication_for_ffmb), Toast.LENGTH_SHORT).show();
                    } else if (deviceType == 11) {
                        Toast.makeText(HomeActivity.this, getResources().getString(R.string.str_no_controller_communication_for_jea), Toast.LENGTH_SHORT).show();
                    } else if (deviceType == 9) {
                        Toast.makeText(HomeActivity.this, getResources().getString(R.string.str_no_controller_communication_for_ffx), Toast.LENGTH_SHORT).show();
                    } else if (deviceType == 89) {
                        Toast.makeText(HomeActivity.this, getResources().getString(R.string.str_no_controller_communication_for_ffx_v2), Toast.LENGTH_SHORT).show();
                    } else if (deviceType == 80) {
                        Toast.makeText(HomeActivity.this, getResources().getString(R.string.str_no_controller_communication_for_ffxy), Toast.LENGTH_SHORT).show();
                    } else if (deviceType == 90) {
                        Toast.makeText(HomeActivity.this, getResources().getString(R.string.str_no_controller_communication_for_ffxy_v2), Toast.LENGTH_SHORT).show();
                    } else if (deviceType == 6) {
                        Toast.makeText(HomeActivity.this, getResources().getString(R.string.str_no_controller_communication_for_gbr2b), Toast.LENGTH_SHORT).show();
                    } else if (deviceType == 7) {
                        Toast.makeText(HomeActivity.this, getResources().getString(R.string.str_no_controller_communication_for_gbr1b), Toast.LENGTH_SHORT).show();
                    } else if (deviceType == 8) {
                        Toast.makeText(HomeActivity.this, getResources().getString(R.string.str_no_controller_communication_for_ffm2bb), Toast.LENGTH_SHORT).show();
                    } else if (deviceType == 61) {
                        Toast.makeText(HomeActivity.this, getResources().getString(R.string.str_no_controller_communication_for_fde), Toast.LENGTH_SHORT).show();
                    } else if (deviceType == 73) {
                        Toast.makeText(HomeActivity.this, getResources().getString(R.string.str_no_controller_communication_for_fde), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.iBeaconLayout:
                binding.imgDeviceSelected.setVisibility(View.INVISIBLE);
                binding.imgBluetoothSelected.setVisibility(View.VISIBLE);
                binding.imgEmdSelected.setVisibility(View.INVISIBLE);
                binding.imgCloudSelected.setVisibility(View.INVISIBLE);
                if (!(fragment_current instanceof BluetoothFragment)) {
                    fragment_current = new BluetoothFragment(context, firmwareVersion);
                    addFragments("tag_bluetooth_fragment");
                }
                break;

            case R.id.imgMenu:
                // The menu icon only opens the drawer, and navigation happens in
                // onNavigationItemSelected.
                binding.drawerLayout.openDrawer(Gravity.START);
                break;
        }
    }


    /**
     * When msg is null or empty, the body becomes the formatted "are you sure" text with the
     * action lowercased and "?" added. The title capitalises only the first letter, so "RESTART
     * DEVICE" becomes "Restart device", and strPasswordMsg must hold at least one character. On
     * Yes, name selects the command: 0 DFU, 1 restart, 2 factory reset, 3 deep sleep.
     */
    private void executeCommandConfirmation(String strPasswordMsg, String msg, final int name) {
        String fullMessage = msg;
        if (!(!TextUtils.isEmpty(msg) && !msg.equalsIgnoreCase(""))) {
            fullMessage = String.format(getResources().getString(R.string.strareyousure), strPasswordMsg.toLowerCase()) + "?";
        }
        AlertDialog builder = new AlertDialog.Builder(HomeActivity.this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(strPasswordMsg.toLowerCase().substring(0, 1).toUpperCase() + strPasswordMsg.toLowerCase().substring(1))
                .setMessage(fullMessage)
                .setPositiveButton(getResources().getString(R.string.stryes), (dialogInterface, i) -> {
                    switch (name) {
                        case 0:// For DFU
                            Log.d(TAG, "onClick: task " + name + " device Type " + deviceType);
                            // DFU is sent with a null model, while the three other commands pass
                            // an empty WriteParamaterValueModel.
                            if (Utils.getBDA() != null) {
                                Utils.BDA.applyPassword(null, false, "DFU");
                            }
                            break;
                        case 1:
                            // For Device Restart
                            if (Utils.BDA != null) {
                                WriteParamaterValueModel writeParamaterValueModel = new WriteParamaterValueModel();
                                Utils.BDA.applyPassword(writeParamaterValueModel, false, "Reset Device");
                            }
                            break;
                        case 2:
                            // For factory reset
                            if (Utils.BDA != null) {
                                WriteParamaterValueModel writeParamaterValueModel = new WriteParamaterValueModel();
                                Utils.BDA.applyPassword(writeParamaterValueModel, false, "Factory Reset Device");
                            }
                            break;
                        case 3:
                            // For deep sleep
                            if (Utils.BDA != null) {
                                WriteParamaterValueModel writeParamaterValueModel = new WriteParamaterValueModel();
                                Utils.BDA.applyPassword(writeParamaterValueModel, false, "Set Deep Sleep Enable/Disable");
                            }
                            break;
                        default:
                            break;
                    }
                })
                .setNegativeButton(getResources().getString(R.string.strno), null).create();
        builder.setCanceledOnTouchOutside(false);
        builder.show();
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy()");
        if (mGattUpdateReceiver != null) {
            // Matches the registration in onCreate; the receiver is final, so it is always present
            // here.
            unregisterReceiver(mGattUpdateReceiver);
        }
        try {
            if (Utils.BDA != null) {
                // Disconnects and closes the shared actor, then clears Utils.BDA, which every null
                // check in this class relies on. An exception here is logged so the rest of the
                // teardown still runs.
                Utils.BDA.disconnect(false);
                Utils.BDA.close();
                Utils.BDA = null;
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, "onDestroy()", e);
        }
        try {
            // Stops any DFU scan and removes the progress listener, so no scan or DFU callback
            // reaches the destroyed activity.
            stopScan();
            if (mDfuProgressListener != null) {
                DfuServiceListenerHelper.unregisterProgressListener(this, mDfuProgressListener);
            }
        } catch (Exception ex) {
            MyBugfender.Log.e(TAG, ex);
        }
        if (customStringDialog != null && customStringDialog.isShowing()) {
            customStringDialog.dismiss();
        }
        // Releases the lock that initScreen acquired once in onCreate.
        mWakeLock.release();
        super.onDestroy();
    }

    /**
     * This method is used to add different fragments
     */
    private void addFragments(String currentTag) {

        DeviceFragment deviceFragment = (DeviceFragment) fragmentManager.findFragmentByTag("tag_device_fragment");
        EmdFragment emdFragment = (EmdFragment) fragmentManager.findFragmentByTag("tag_emd_fragment");
        CloudFragment cloudFragment = (CloudFragment) fragmentManager.findFragmentByTag("tag_cloud_fragment");
        TalrilorGBRParameterFragment gbrParameterFragment = (TalrilorGBRParameterFragment) fragmentManager.findFragmentByTag("tag_gbr_fragment");
        FDEParameterFragment fdeParameterFragment = (FDEParameterFragment) fragmentManager.findFragmentByTag("tag_fde_fragment");
        BluetoothFragment bluetoothFragment = (BluetoothFragment) fragmentManager.findFragmentByTag("tag_bluetooth_fragment");

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (deviceFragment != null) {
            fragmentTransaction.detach(deviceFragment);
        }
        if (emdFragment != null) {
            fragmentTransaction.detach(emdFragment);
        }
        if (cloudFragment != null) {
            fragmentTransaction.detach(cloudFragment);
        }
        if (bluetoothFragment != null) {
            fragmentTransaction.detach(bluetoothFragment);
        }
        if (gbrParameterFragment != null) {
            fragmentTransaction.detach(gbrParameterFragment);
        }
        if (fdeParameterFragment != null) {
            fragmentTransaction.detach(fdeParameterFragment);
        }

        if (currentTag.equalsIgnoreCase("tag_device_fragment")) {
            if (deviceFragment == null) {
                // The device fragment built here is given standByStatus and the multi-password
                // flag, unlike the one-argument instance onClick assigns to fragment_current.
                fragmentTransaction.add(binding.fragmentContainer.getId(), new DeviceFragment(HomeActivity.this, standByStatus, isMultipasswordSupported), "tag_device_fragment");
            } else {
                fragmentTransaction.attach(deviceFragment);
            }
        } else if (currentTag.equalsIgnoreCase("tag_emd_fragment")) {
            if (emdFragment == null) {
                fragmentTransaction.add(binding.fragmentContainer.getId(), new EmdFragment(HomeActivity.this, coolerId), "tag_emd_fragment");
            } else {
                fragmentTransaction.attach(emdFragment);
            }
        } else if (currentTag.equalsIgnoreCase("tag_cloud_fragment")) {
            if (cloudFragment == null) {
                fragmentTransaction.add(binding.fragmentContainer.getId(), new CloudFragment(HomeActivity.this, tagInfoModel, srNumber, deviceMacId), "tag_cloud_fragment");
            } else {
                fragmentTransaction.attach(cloudFragment);
            }
        } else if (currentTag.equalsIgnoreCase("tag_bluetooth_fragment")) {
            if (bluetoothFragment == null) {
                fragmentTransaction.add(binding.fragmentContainer.getId(), new BluetoothFragment(context, firmwareVersion), "tag_bluetooth_fragment");
            } else {
                fragmentTransaction.attach(bluetoothFragment);
            }
        } else if (currentTag.equalsIgnoreCase("tag_gbr_fragment")) {
            if (gbrParameterFragment == null) {
                fragmentTransaction.add(binding.fragmentContainer.getId(), new TalrilorGBRParameterFragment(context, coolerId), "tag_gbr_fragment");
            } else {
                fragmentTransaction.attach(gbrParameterFragment);
            }
        } else if (currentTag.equalsIgnoreCase("tag_fde_fragment")) {
            if (fdeParameterFragment == null) {
                fragmentTransaction.add(binding.fragmentContainer.getId(), new FDEParameterFragment(HomeActivity.this), "tag_fde_fragment");
            } else {
                fragmentTransaction.attach(fdeParameterFragment);
            }
        }

        // commit schedules the transaction instead of running it at once, so a tag lookup straight
        // after this call may not yet see a newly added fragment.
        fragmentTransaction.commit();
    }

    /**
     * Switches the upload service on with frequency 2. The start broadcast is sent only while
     * UploadDataService is running, the only receiver of it; it restarts the hub stopped when this
     * screen opened, and a hub already running ignores it.
     */
    private void startVHUpload() {
        Log.d(TAG, "isServiceRunning => " + com.zendeto.androidlelibrary.Utils.isServiceRunning(this, UploadDataService.class.getName()));
        mSPreferences.setRunAsService(HomeActivity.this, true);
        mSPreferences.setServiceFrequency(HomeActivity.this, 2);
        // The running check uses this package's Utils, while the log line above calls the
        // library's check.
        if (Utils.isServiceRunning(getApplicationContext(), UploadDataService.class.getName()))
            LocalBroadcastManager.getInstance(HomeActivity.this).sendBroadcast(new Intent("com.talrilor.VH.Start.Action"));
    }

    /**
     * Each read helper sends one named command through Utils.BDA.applyPassword with no model, and
     * does nothing if no actor exists. The reply arrives as a broadcast in mGattUpdateReceiver;
     * here that is ACTION_GET_TEMP_UNIT_VALUE.
     */
    private void readTempUnit() {
        if (Utils.BDA != null) {
            Utils.BDA.applyPassword(null, false, "Get Temp Unit");
        }
    }

    /**
     * Reply: ACTION_GET_COOLER_LOCK_DAYS, which goes on to the hub APN read or ends the chain.
     */
    private void readCoolerLockDays() {
        if (Utils.BDA != null) {
            Utils.BDA.applyPassword(null, false, "Get Cooler Lock days");
        }
    }

    /**
     * Reply: ACTION_GET_PIR_EVENT_INTERVAL_MODE, which always ends the chain.
     */
    private void readPIREventCount() {
        if (Utils.BDA != null) {
            Utils.BDA.applyPassword(null, false, "Get PIR Event Interval Mode");
        }
    }

    /**
     * Reply: ACTION_GET_RELAY_CHANGE_LOG, which picks the next read among power saving, cooler
     * lock days and hub APN.
     */
    private void readRelayChangeLog() {
        if (Utils.BDA != null) {
            Utils.BDA.applyPassword(null, false, "Get Relay change Log");
        }
    }

    /**
     * Reply: ACTION_GET_OPERATION_CHANGE_LOG, which always asks for the relay change log next.
     */
    private void readOperationChangeLog() {
        if (Utils.BDA != null) {
            Utils.BDA.applyPassword(null, false, "Get Operation change Log");
        }
    }

    /**
     * Reply: ACTION_GET_POWER_SAVING_ADT_INTERVAL, which carries a success flag, interval and Tx.
     */
    private void readPowerSavingAdtInterval() {
        if (Utils.BDA != null) {
            Utils.BDA.applyPassword(null, false, "Get Power Saving Adt Interval");
        }
    }

    /**
     * This method is used to show gbr parameter updated or failed message
     */

    private void gbrUpdate(String toastMessage, boolean isToastMessage) {
        if (fragment_current != null) {
            if (fragment_current instanceof TalrilorGBRParameterFragment) {
                TalrilorGBRParameterFragment talrilorGBRParameterFragment = (TalrilorGBRParameterFragment) fragmentManager.findFragmentByTag("tag_gbr_fragment");
                if (talrilorGBRParameterFragment.isVisible()) {
                    talrilorGBRParameterFragment.parameterUpdated();
                }
            }
        }
        if (isToastMessage) {
            generateToast(toastMessage);
        }
    }

    /**
     * This method is used to fetch event index
     */
    private void fetchEventIndex() {
        // Reply: ACTION_READ_EVENT_COUNT, the branching point of the read chain.
        if (Utils.BDA != null) {
            Utils.BDA.applyPassword(null, false, "Read Event Count");
        }
    }

    /**
     * This method is used to fetch global power tx value
     */
    private void fetchGlobalPowerTxValue() {
        // First read of the chain. Reply: ACTION_READ_GLOBAL_POWER_TX.
        if (Utils.BDA != null) {
            Utils.BDA.applyPassword(null, false, "Global Power Tx");
        }
    }

    /**
     * Reply: ACTION_GET_SH_APN, which always leads to the URL read.
     */
    private void readGetShAPN() {
        if (Utils.BDA != null) {
            Utils.BDA.applyPassword(null, false, "Get SH APN");
        }
    }

    /**
     * Reply: ACTION_GET_SH_URL, which always leads to the mains power task interval read.
     */
    private void readGetShURL() {
        if (Utils.BDA != null) {
            Utils.BDA.applyPassword(null, false, "Get SH URL");
        }
    }

    /**
     * Reply: ACTION_GET_MAINS_POWER_TASK_INTERVAL, which always leads to the battery interval
     * read.
     */
    private void readMainsPowerTaskInterval() {
        if (Utils.BDA != null) {
            Utils.BDA.applyPassword(null, false, "Get Mains Power Task Interval");
        }
    }

    /**
     * Reply: GET_BATTERY_POWER_TASK_INTERVAL, which goes on to the username read for hub types.
     */
    private void readBatteryPowerTaskInterval() {
        if (Utils.BDA != null) {
            Utils.BDA.applyPassword(null, false, "Get Battery Power Task Interval");
        }
    }

    /**
     * Reply: ACTION_GET_SH_USERNAME, which always leads to the password read.
     */
    private void readSHUsername() {
        if (Utils.BDA != null) {
            Utils.BDA.applyPassword(null, false, "Get SH Username");
        }
    }

    /**
     * Reply: ACTION_GET_SH_PASSWORD, the last step of the hub branch.
     */
    private void readSHPassword() {
        if (Utils.BDA != null) {
            Utils.BDA.applyPassword(null, false, "Get SH Password");
        }
    }


    /**
     * Closes the "Please wait" dialog opened by the change-serial menu item. The bytes are decoded
     * with the platform's default charset. If decoding throws, serialNumber keeps its previous
     * value, and an empty result opens no dialog.
     */
    private void processSerialNumber(byte[] bytes) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        try {
            serialNumber = new String(bytes);
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
        showSerialNumberDialog(serialNumber);
    }

    private void showSerialNumberDialog(final String serial_number) {
        if (!TextUtils.isEmpty(serial_number)) {
            // Pre-fills the field with the last 10 characters, or the whole serial when it is
            // shorter. For example, a 14-character serial gives characters 5 to 14.
            String sn = serial_number.substring(Math.max(serial_number.length() - 10, 0));
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            final EditText edittext = new EditText(this);
            // Limit input to 8 digits
            edittext.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
            edittext.setInputType(InputType.TYPE_CLASS_NUMBER);
            alert.setView(edittext);
            alert.setTitle(getResources().getString(R.string.strchangeserialNumber));
            edittext.setText(sn);

            alert.setPositiveButton(getResources().getString(R.string.ok), (dialog, whichButton) -> {
                dialog.dismiss();
                // The new serial keeps the first 10 characters as a fixed prefix, so the input is
                // expected to hold at least 10 characters, and only the suffix is editable.
                String s = serial_number.substring(0, 10);
                String ss = edittext.getText().toString();
                if (!TextUtils.isEmpty(ss)) {
                    // Left-pads short input with zeros to 8 digits. For example, "1234" becomes
                    // "00001234", and the new serial is the 10-character prefix plus those 8
                    // digits.
                    if (ss.length() < 8) {
                        StringBuilder stringBuilder = new StringBuilder();
                        int digit = 8 - ss.length();
                        for (int i = 0; i < digit; i++) {
                            stringBuilder.append("0");
                        }
                        ss = stringBuilder + ss;
                    }
                    Log.d(TAG, "processSerialNumber onClick: ss " + s + ss);
                }
                String newSn = s + ss;
                // The MAC for the next step comes from the numeric value of the padded digits.
                // ACTION_WRITE_SERIAL_NUMBER later reads it back through Utils.getNewMacId.
                Utils.setNewMacId(com.zendeto.androidlelibrary.Utils.getMacIdFromSerialNumber(Long.parseLong(ss)));
                Log.d(TAG, "processSerialNumber:Mac Id " + Utils.getNewMacId());
                // Reuses the shared progress dialog with a new message. It stays up until the MAC
                // write broadcast dismisses it.
                progressDialog.setMessage(getResources().getString(R.string.str_setting_serial_number_dialog));
                progressDialog.show();
                if (Utils.BDA != null && !TextUtils.isEmpty(newSn)) {
                    final WriteParamaterValueModel writeParamaterValueModel = new WriteParamaterValueModel();
                    writeParamaterValueModel.setEmdValue(newSn);
                    Utils.BDA.applyPassword(writeParamaterValueModel, false, "WriteSerialNumber");
                }
            });

            alert.setNegativeButton(getResources().getString(R.string.strcancel), (dialog, whichButton) -> {
                dialog.dismiss();
            });
            alert.show();
        }
    }

    /**
     * This Method Is Used For Display Toast
     */
    protected void generateToast(String msg) {
        // Short toast on this activity. The receiver's branches use it for most status texts.
        Toast.makeText(HomeActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUpdate(final String message) {
        runOnUiThread(() -> {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.setMessage(message);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the location helper, which may have started a settings or permission
        // request.
        if (getLocationUtils != null) {
            getLocationUtils.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void LocationValue(double latitude, double longitude) {
        if (fragment_current instanceof CloudFragment) {
            CloudFragment cloudFragment = (CloudFragment) fragmentManager.findFragmentByTag("tag_cloud_fragment");
            if (cloudFragment != null && cloudFragment.isVisible()) {
                cloudFragment.updateUIWithMobileLocation(latitude, longitude);
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open drawer first. Otherwise it asks before leaving, and returning true
        // stops the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (binding.drawerLayout.isDrawerOpen(Gravity.START)) {
                binding.drawerLayout.closeDrawer(Gravity.START);
            } else {
                appCloseConfirmation();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void appCloseConfirmation() {
        // The title reflects whether the device is connected. Confirming restarts the VH upload if
        // needed, then opens the scan screen in a new task and finishes this one, which runs
        // onDestroy's teardown.
        String title = isDeviceConnected ? getResources().getString(R.string.disconnect) : getResources().getString(R.string.strclose);
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(title)
                .setMessage("Are you sure you want to disconnect?")
                .setPositiveButton(getResources().getString(R.string.stryes), (dialogInterface, i) -> {
                    Log.d(TAG, "appCloseConfirmation isVHRunning " + isVHRunning);
                    if (isVHRunning) {
                        startVHUpload();
                    }
                    final Intent intent = new Intent(HomeActivity.this, ScanActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }).setNegativeButton(getResources().getString(R.string.strno), null)
                .create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    private void deviceDisconnectedMsg() {
        try {
            // No dialog is built once the activity is finishing, because a dialog cannot be shown
            // on a window that is going away; any other failure is printed and ignored.
            if (!isFinishing()) {
                final AlertDialog builder = new AlertDialog.Builder(HomeActivity.this)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle(getResources().getString(R.string.strdisconnecttitle))
                        .setMessage(getResources().getString(R.string.strdisconnectmsg))
                        .setCancelable(false)
                        .setPositiveButton(getResources().getString(R.string.strhttp_ok), (dialog, which) -> {
                            // OK goes back to the scan screen and finishes this activity, so no
                            // other action is possible after a disconnect.
                            startActivity(new Intent(this, ScanActivity.class));
                            finish();
                        }).create();
                builder.setCancelable(false);
                builder.setCanceledOnTouchOutside(false);
                builder.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /*
     *
     * Function To Scan a DFU Device
     * */
    private void startScanForDFU() {
        // Scans until a device whose name contains "DFU-" is found. Each call posts its own 30 s
        // timeout, which stops the scan and calls this method again when no device has been
        // picked, so the search goes on while the dialog is open.
        txtCurrentStatus.setText(R.string.scanning_dfu_device);
        Log.e(TAG, "startScanForDFU");
        mIsCustomUUID = true;
        // Start scanning
        btAdapter.startLeScan(mLEScanCallback);
        mIsScanning = true;
        // Stop scanning after SCAN_DURATION and scan again if no DFU device was found
        mHandler.postDelayed(() -> {
            if (mIsScanning) {
                stopScan();
                if (mSelectedDevice == null) {
                    startScanForDFU();
                }
            }
        }, SCAN_DURATION);
    }

    /**
     * Runs for each advertisement. With mIsCustomUUID set, only records that ScannerServiceParser
     * matches against mUuid are passed on, and parse errors are printed and skipped.
     */
    private BluetoothAdapter.LeScanCallback mLEScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final android.bluetooth.BluetoothDevice device, final int rssi, final byte[] scanRecord) {
            if (device != null) {
                Log.e(TAG, "mLEScanCallback device name => " + device.getName());
                if (mIsCustomUUID) {
                    try {
                        if (ScannerServiceParser.decodeDeviceAdvData(scanRecord, mUuid))
                            addScannedDevice(device, ScannerServiceParser.decodeDeviceName(scanRecord));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    addScannedDevice(device, ScannerServiceParser.decodeDeviceName(scanRecord));
                }
            }
        }
    };


    /**
     * The first scanned name containing "DFU-" wins: the scan stops, the dialog shows the name,
     * and the update starts for that device. Nameless results are ignored.
     */
    private void addScannedDevice(final android.bluetooth.BluetoothDevice device, final String name) {
        if (!TextUtils.isEmpty(name)) {
            Log.e(TAG, "addScannedDevice device name => " + device.getName());
            if (name.contains("DFU-")) {
                Log.e(TAG, "addScannedDevice device name => " + name);
                if (device != null) {
                    mSelectedDevice = device;
                    stopScan();
                    txtDeviceNameToUpdate.setText("Device : " + name);
                    startDfuUpdate(mSelectedDevice);
                }
            }
        }
    }

    private void stopScan() {
        // Stops the LE callback only while a scan is running, so onDestroy can call this at any
        // time.
        if (mIsScanning) {
            btAdapter.stopLeScan(mLEScanCallback);
            mIsScanning = false;
        }
    }

    /**
     * Drops the current GATT link so the device can restart into DFU mode, then copies the
     * firmware so storedFileName is known before the dialog shows it. The status views are found
     * before the delayed scan starts, because startScanForDFU writes into them.
     */
    private void openDialogForDFU() {
        // Disconnect Previously Connected Device
        if (Utils.BDA != null && Utils.BDA.mBluetoothGatt != null) {
            Utils.BDA.mBluetoothGatt.disconnect();
        }

        // Get Selected File
        processFirmwareFile();

        if (!isFinishing()) {
            dfuDialog = new Dialog(HomeActivity.this);
            dfuDialog.setContentView(R.layout.dialog_dfu_process);
            dfuDialog.setCancelable(false);
            dfuDialog.setCanceledOnTouchOutside(false);

            dfuProgressBar = (ProgressBar) dfuDialog.findViewById(R.id.dfuProgressBar);
            TextView txtFileNameToUpdate = (TextView) dfuDialog.findViewById(R.id.txtFileNameToUpdate);
            txtDeviceNameToUpdate = (TextView) dfuDialog.findViewById(R.id.txtDeviceNameToUpdate);
            txtCurrentStatus = (TextView) dfuDialog.findViewById(R.id.txtCurrentStatus);
            txtDfuStatus = (TextView) dfuDialog.findViewById(R.id.txtDfuStatus);
            // Show Dialog
            dfuDialog.setTitle("Device Firmware Upgrade");
            txtFileNameToUpdate.setText("File : " + storedFileName);
            dfuDialog.show();

            // Start Scanning for Device
            new Handler().postDelayed(() -> {
                startScanForDFU();
            }, 100);
        }
    }

    /**
     * Clears the DFU flag on BluetoothDeviceActor, removes the progress listener, and returns to
     * the scan screen, since the device rebooted with new firmware.
     */
    private void onTransferCompleted() {
        if (dfuDialog != null && dfuDialog.isShowing()) {
            dfuDialog.dismiss();
        }
        if (Utils.BDA != null) {
            BluetoothDeviceActor.isDFUCommand = false;
        }
        unregisterDFUProgressListener();
        showToast(R.string.dfu_success);
        startActivity(new Intent(this, ScanActivity.class));
        finish();
    }

    private void showErrorMessage(final String message) {
        showToast("Upload failed: " + message);
    }

    /**
     * Clears the DFU flag, asks the controller to abort if it is still running, and finishes
     * without opening the scan screen.
     */
    public void onUploadCanceled() {
        if (dfuDialog != null && dfuDialog.isShowing()) {
            dfuDialog.dismiss();
        }
        if (Utils.BDA != null) {
            BluetoothDeviceActor.isDFUCommand = false;
        }
        abort();
        showToast(R.string.dfu_aborted);
        finish();
    }

    /**
     * Receives DFU service events for the dialog views set in openDialogForDFU. Each phase before
     * upload turns the bar indeterminate and shows that phase's status text.
     */
    private final DfuProgressListener mDfuProgressListener = new DfuProgressListenerAdapter() {
        @Override
        public void onDeviceConnecting(final String deviceAddress) {
            MyBugfender.Log.e(TAG, "onDeviceConnecting");
            dfuProgressBar.setIndeterminate(true);
            txtDfuStatus.setText("");
            txtCurrentStatus.setText(R.string.dfu_status_connecting);
        }

        @Override
        public void onDfuProcessStarting(final String deviceAddress) {
            MyBugfender.Log.e(TAG, "onDfuProcessStarting");
            dfuProgressBar.setIndeterminate(true);
            txtDfuStatus.setText("");
            txtCurrentStatus.setText(R.string.dfu_status_starting);
        }

        @Override
        public void onEnablingDfuMode(final String deviceAddress) {
            MyBugfender.Log.e(TAG, "onEnablingDfuMode");
            dfuProgressBar.setIndeterminate(true);
            txtDfuStatus.setText("");
            txtCurrentStatus.setText(R.string.dfu_status_switching_to_dfu);
        }

        @Override
        public void onFirmwareValidating(final String deviceAddress) {
            MyBugfender.Log.e(TAG, "onFirmwareValidating");
            dfuProgressBar.setIndeterminate(true);
            txtDfuStatus.setText("");
            txtCurrentStatus.setText(R.string.dfu_status_validating);
        }

        @Override
        public void onDeviceDisconnecting(final String deviceAddress) {
            MyBugfender.Log.e(TAG, "onDeviceDisconnecting");
            dfuProgressBar.setIndeterminate(true);
            txtDfuStatus.setText("");
            txtCurrentStatus.setText(R.string.dfu_status_disconnecting);
        }

        @Override
        public void onDfuCompleted(final String deviceAddress) {
            MyBugfender.Log.e(TAG, "onDfuCompleted => " + deviceAddress);
            txtDfuStatus.setText("");
            txtCurrentStatus.setText(R.string.dfu_status_completed);

            // Completion is handled 200 ms later; then the notification with id 283 is cancelled.
            new Handler().postDelayed(() -> {
                onTransferCompleted();
                // Cancel the DFU notification
                final NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(283);
            }, 200);
        }

        @Override
        public void onDfuAborted(final String deviceAddress) {
            MyBugfender.Log.e(TAG, "onDfuAborted");
            txtDfuStatus.setText("");
            txtCurrentStatus.setText(R.string.dfu_status_aborted);
            // An abort is handled 200 ms later through onUploadCanceled, which finishes the
            // activity, and then the same notification is cancelled.
            new Handler().postDelayed(() -> {
                onUploadCanceled();
                // Cancel the DFU notification
                final NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(283);
            }, 200);
        }

        @Override
        public void onProgressChanged(final String deviceAddress, final int percent, final float speed,
                                      final float avgSpeed, final int currentPart, final int partsTotal) {
            txtCurrentStatus.setText("");
            Log.e(TAG, percent + "%");
            dfuProgressBar.setIndeterminate(false);
            dfuProgressBar.setProgress(percent);
            // The percentage text is always replaced below. For example, with partsTotal 2 and
            // currentPart 1 the part text is shown; with one part the text reads "Updating...
            // 42%" for 42 percent.
            txtDfuStatus.setText(getString(R.string.dfu_uploading_percentage, percent));
            if (partsTotal > 1) {
                txtDfuStatus.setText(getString(R.string.dfu_status_uploading_part, currentPart, partsTotal));
            } else {
                txtDfuStatus.setText("Updating...  " + percent + "%");
            }
        }

        @Override
        public void onError(final String deviceAddress, final int error, final int errorType, final String message) {
            MyBugfender.Log.e(TAG, "onError => " + message + " error => " + error + " errorType => " + errorType);
            // Shows the error and, 200 ms later, cancels the notification and scans again, but
            // only if a device was picked, so the retry looks for the restarted DFU advertiser.
            showErrorMessage(message);
            new Handler().postDelayed(() -> {
                // Cancel the DFU notification and scan again for the device
                final NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(283);
                if (mSelectedDevice != null) {
                    runOnUiThread(() -> txtDeviceNameToUpdate.setText("Device : " + mSelectedDevice.getName()));
                    txtDfuStatus.setText("");
                    txtCurrentStatus.setText(R.string.dfu_retry);
                    startScanForDFU();
                }
            }, 200);
        }
    };


    private void showToast(final int messageResId) {
        // Toast overload taking a string resource id; the next overload takes literal text.
        Toast.makeText(HomeActivity.this, messageResId, Toast.LENGTH_SHORT).show();
    }

    private void showToast(final String message) {
        Toast.makeText(HomeActivity.this, message, Toast.LENGTH_SHORT).show();
    }

    private void registerDFUProgressListener() {
        try {
            // Registered just before the DFU service starts in startDfuUpdate. Failures are
            // logged, not rethrown.
            DfuServiceListenerHelper.registerProgressListener(context, mDfuProgressListener);
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
    }

    public void unregisterDFUProgressListener() {
        try {
            // Called after a completed transfer; onDestroy also removes the listener directly.
            DfuServiceListenerHelper.unregisterProgressListener(context, mDfuProgressListener);
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
    }

    private void startDfuUpdate(android.bluetooth.BluetoothDevice device) {
        MyBugfender.Log.e(TAG, "startDfuUpdate");
        if (device != null) {
            Log.e(TAG, "startDfuUpdate Address => " + device.getAddress() + " Name => " + device.getName());
            // Builds the DFU request for the picked device's address, without keeping the bond,
            // with 3 retries. The notification channel is created only on API 26 and later, where
            // channels are required.
            final DfuServiceInitiator starter = new DfuServiceInitiator(device.getAddress())
                    .setDeviceName(device.getName())
                    .setKeepBond(false)
                    .setNumberOfRetries(3);
            registerDFUProgressListener();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                DfuServiceInitiator.createDfuNotificationChannel(context);
            }
            // The zip is given by file path, with no Uri, so processFirmwareFile must already have
            // written dfuFilePath.
            starter.setZip(null, dfuFilePath);
            controller = starter.start(context, DfuService.class);
        }
    }

    private void abort() {
        try {
            // Aborts only a controller that exists and is not already aborted. Errors are logged.
            if (controller != null && !controller.isAborted()) {
                controller.abort();
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
    }


    /**
     * Works out the firmware zip name from the device's serial prefix and copies the raw resource
     * of the same modified name into the library's base folder. For example, a stored name
     * "fw.zip" gives the extension ".zip", and the path is base + "/" + modified name + ".zip". An
     * empty stored name gives no extension.
     */
    private void processFirmwareFile() {
        final File directory = new File(com.zendeto.androidlelibrary.Utils.getBaseFolder(HomeActivity.this) + File.separator);
        storedFileName = com.zendeto.androidlelibrary.Utils.getFirmwareInfo(context, Utils.getSerialNumberPrefix(deviceType)).getZIPFileName();
        final String modifiedFileName = com.zendeto.androidlelibrary.Utils.GetModifiedHexFileName(storedFileName, false);
        if (!directory.exists()) {
            //noinspection ResultOfMethodCallIgnored
            directory.mkdirs();
        }
        final String fileExtension = TextUtils.isEmpty(storedFileName) ? "" : storedFileName.substring(storedFileName.lastIndexOf('.'));
        dfuFilePath = directory.toString() + "/" + modifiedFileName + fileExtension;
        // Copy the bundled firmware resource to the DFU file path
        int resId = getResources().getIdentifier(modifiedFileName, "raw", getPackageName());
        if (resId != 0) {
            InputStream inputStream = null;
            try {
                inputStream = getResources().openRawResource(resId);
                FileOutputStream fileOutputStream = null;
                try {
                    fileOutputStream = new FileOutputStream(dfuFilePath);
                    com.zendeto.androidlelibrary.Utils.copy(inputStream, fileOutputStream);
                    fileOutputStream.close();
                } catch (Exception ex) {
                    MyBugfender.Log.e(TAG, ex);
                } finally {
                    // close streams
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException e) {
                            MyBugfender.Log.e(TAG, e);
                        }
                    }
                }
            } catch (Exception e) {
                MyBugfender.Log.e(TAG, e);
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        MyBugfender.Log.e(TAG, e);
                    }
                }
            }
        }
        File file = new File(dfuFilePath);
        if (file.exists()) {
            MyBugfender.Log.d(TAG, "DFU File Path => " + file.getAbsolutePath());
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Each item either opens a confirmation or input dialog, starts another activity, or sends
        // a read. The drawer is closed afterwards, and true marks the item as handled.
        switch (id) {
            case R.id.action_restart_device:
                executeCommandConfirmation(getResources().getString(R.string.strrestatdevice).toLowerCase(), null, 1);
                break;
            case R.id.action_factory_reset:
                executeCommandConfirmation(getResources().getString(R.string.factoryreset).toLowerCase(), getResources().getString(R.string.factory_reset_msg), 2);
                break;
            case R.id.action_read_unread_event:
                startEventReadingActivity(true);
                break;
            case R.id.action_read_event:
                startEventReadingActivity(false);
                break;
            case R.id.action_set_sh_apn:
                shApnDialog(false);
                break;
            case R.id.action_deep_sleep:
                executeCommandConfirmation(getResources().getString(R.string.put_device_in_deep_sleep).toLowerCase(), getResources().getString(R.string.stop_advertisement_msg), 3);
                break;
            case R.id.action_change_serial_number:
                // Reuses the progress dialog created by connectDevice. The serial read reply,
                // action_read_serial_number, dismisses it and opens the edit dialog.
                progressDialog.setMessage("Please wait...");
                progressDialog.show();
                if (Utils.BDA != null) {
                    Utils.BDA.deviceIsReadyForCommunication("ReadSerialNumber", null, false, null);
                }
                break;
            case R.id.action_set_battery_power_task_interval:
                showPowerTaskIntervalDialog(true, "Set Battery Power Task Interval");
                break;
            case R.id.action_set_mains_power_task_interval:
                showPowerTaskIntervalDialog(false, "Set Mains Power Task Interval");
                break;
            case R.id.action_set_sh_url:
                shApnDialog(true);
                break;
            case R.id.action_set_sh_username:
                shApnUsernameAndPasswordDialog(true);
                break;
            case R.id.action_set_sh_password:
                shApnUsernameAndPasswordDialog(false);
                break;
            case R.id.action_service_mode:
                startActivity(new Intent(this, ServiceModeActivity.class));
                break;
            default:
                break;
        }
        binding.drawerLayout.closeDrawer(Gravity.START);
        return true;
    }

    /**
     * Hides six optional items first, then shows each one the device type supports. The username,
     * password and service-mode items are only ever made visible here, so their default comes from
     * the menu resource.
     */
    private void hideMenuItemsAsPerDeviceType() {
        Menu menu = binding.navView.getMenu();
        if (menu != null) {
            MenuItem readEvent = menu.findItem(R.id.action_read_event);
            MenuItem changeSerialNumber = menu.findItem(R.id.action_change_serial_number);
            MenuItem setApn = menu.findItem(R.id.action_set_sh_apn);
            MenuItem setUrl = menu.findItem(R.id.action_set_sh_url);
            MenuItem setUsername = menu.findItem(R.id.action_set_sh_username);
            MenuItem setPassword = menu.findItem(R.id.action_set_sh_password);
            MenuItem setMainsTaskInterval = menu.findItem(R.id.action_set_mains_power_task_interval);
            MenuItem setBatteryTaskInterval = menu.findItem(R.id.action_set_battery_power_task_interval);
            MenuItem serviceMode = menu.findItem(R.id.action_service_mode);
            readEvent.setVisible(false);
            changeSerialNumber.setVisible(false);
            setApn.setVisible(false);
            setUrl.setVisible(false);
            setMainsTaskInterval.setVisible(false);
            setBatteryTaskInterval.setVisible(false);

            if (Utils.isHubCommandSupported(deviceType)) {
                setApn.setVisible(true);
                setUrl.setVisible(true);
                setUsername.setVisible(true);
                setPassword.setVisible(true);
                setMainsTaskInterval.setVisible(true);
                setBatteryTaskInterval.setVisible(true);
            }
            if (Utils.isReadAllEventCommandSupported(deviceType)) {
                readEvent.setVisible(true);
            }
            if (Utils.isChangeSNCommandSupported(deviceType)) {
                changeSerialNumber.setVisible(true);
            }
            // The service-mode item is switched on only for type 11.
            if (deviceType == 11) {
                serviceMode.setVisible(true);
            }
        }
    }


    /**
     * true builds the battery variant with three values ("Wifi Without Motion", "Wifi With Motion"
     * and a third); false builds the mains variant with two. Each value must be a whole number
     * from 1 to 65000. An invalid value shows a toast and sends nothing, and the dialog closes
     * either way.
     */
    private void showPowerTaskIntervalDialog(final boolean isNeedToChangeText, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(message);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_power_task_interval, null);
        builder.setView(dialogView);

        TextView txtOne = dialogView.findViewById(R.id.txtOne);
        TextView txtTwo = dialogView.findViewById(R.id.txtTwo);
        TextView txtThree = dialogView.findViewById(R.id.txtThree);
        EditText edtOne = dialogView.findViewById(R.id.edtOne);
        EditText edtTwo = dialogView.findViewById(R.id.edtTwo);
        EditText edtThree = dialogView.findViewById(R.id.edtThree);

        if (isNeedToChangeText) {
            txtOne.setText("Wifi Without Motion");
            txtTwo.setText("Wifi With Motion");
            edtThree.setVisibility(View.VISIBLE);
            txtThree.setVisibility(View.VISIBLE);
        } else {
            edtThree.setVisibility(View.GONE);
            txtThree.setVisibility(View.GONE);
        }
        builder.setPositiveButton("Set", (dialog, which) -> {
            try {
                String oneTemp = edtOne.getText().toString();
                String twoTemp = edtTwo.getText().toString();
                String threeTemp = edtThree.getText().toString();
                if (TextUtils.isEmpty(oneTemp)) {
                    Toast.makeText(context, "Value can't be blank", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(twoTemp)) {
                    Toast.makeText(context, "Value can't be blank", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (isNeedToChangeText) {
                    if (TextUtils.isEmpty(threeTemp)) {
                        Toast.makeText(context, "Value can't be blank", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // Non-numeric text makes parseInt throw, and the catch below logs it without
                // sending.
                int temp1 = Integer.parseInt(oneTemp);
                int temp2 = Integer.parseInt(twoTemp);
                if (temp1 < 1 || temp1 > 65000) {
                    Toast.makeText(context, "Value must be1 to 65000", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (temp2 < 1 || temp2 > 65000) {
                    Toast.makeText(context, "Value must be1 to 65000", Toast.LENGTH_SHORT).show();
                    return;
                }
                int temp3 = 0;
                if (isNeedToChangeText) {
                    temp3 = Integer.parseInt(threeTemp);
                    if (temp3 < 1 || temp3 > 65000) {
                        Toast.makeText(context, "Value must be1 to 65000", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                if (Utils.BDA != null) {
                    WriteParamaterValueModel model = new WriteParamaterValueModel();
                    ByteArrayOutputStream os = new ByteArrayOutputStream();
                    // Payload: byte 0x17, then 4 for battery or 3 for mains, then three unsigned
                    // 16-bit values. Mains fills the third with 0, so both payloads are 8 bytes.
                    // For example, battery 60, 120, 30 writes 0x17, 4, 60, 120, 30, with the byte
                    // order set by BinaryReader.
                    os.write(0x17);
                    os.write(isNeedToChangeText ? 4 : 3);
                    BinaryReader.writeUInt16(os, temp1);
                    BinaryReader.writeUInt16(os, temp2);
                    if (isNeedToChangeText) {
                        BinaryReader.writeUInt16(os, temp3);
                    }
                    if (!isNeedToChangeText) {
                        BinaryReader.writeUInt16(os, 0);
                    }
                    model.setPowerTaskIntervalData(os.toByteArray());
                    // Both variants go out under the same command name; only the payload differs.
                    Utils.BDA.applyPassword(model, false, "Set Mains Power Task Interval");
                }
            } catch (Exception ex) {
                MyBugfender.Log.e(TAG, ex);
            }
        });
        builder.setNegativeButton("Cancel", (dialog, which) -> {
            dialog.dismiss();
        });
        builder.show();
    }

    /**
     * true asks for the SH URL, false for the APN. The layout is shared with the
     * distance-calibration input, and the label is relabelled to match. The value is trimmed
     * before sending, blank input only shows a toast, and nothing happens without an actor.
     */
    private void shApnDialog(final boolean isForClick) {
        final AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setCancelable(false);
        alert.setTitle(isForClick ? "Set SH URL" : "Set SH APN");
        final View dialogView = getLayoutInflater().inflate(R.layout.distance_calibration_input_dialog, null);
        TextView title = (dialogView.findViewById(R.id.input_title_sh_apn_label));
        title.setText(isForClick ? "URL" : "APN");
        final EditText editText = dialogView.findViewById(R.id.input_value_sh_apn);
        editText.setSelection(editText.getText().length());
        alert.setView(dialogView);

        alert.setPositiveButton("Set", (dialog, whichButton) -> {
            if (Utils.BDA != null) {
                String value = editText.getText().toString();
                if (!TextUtils.isEmpty(value))
                    Utils.BDA.SetSHApn(value.trim(), isForClick);
                else
                    Toast.makeText(context, "Value cannot be blank.", Toast.LENGTH_SHORT).show();
            }
        });

        alert.setNegativeButton("Cancel",
                (dialog, whichButton) -> {
                    dialog.dismiss();
                });
        alert.show();
    }

    /**
     * true edits the username, false the password. Input is capped at 30 characters and trimmed,
     * and unlike shApnDialog an empty value is still passed to setSHUsernameAndPassword.
     */
    private void shApnUsernameAndPasswordDialog(final boolean isForClick) {
        final AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setCancelable(false);
        alert.setTitle(getString(isForClick ? R.string.set_sh_username : R.string.set_sh_password));
        final View dialogView = getLayoutInflater().inflate(R.layout.distance_calibration_input_dialog, null);
        TextView title = (dialogView.findViewById(R.id.input_title_sh_apn_label));
        title.setText(isForClick ? "Username" : "Password");
        final EditText editText = dialogView.findViewById(R.id.input_value_sh_apn);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        editText.setSelection(editText.getText().length());
        alert.setView(dialogView);
        alert.setPositiveButton("Set", (dialog, whichButton) -> {
            if (Utils.BDA != null) {
                String value = editText.getText().toString();
                Utils.BDA.setSHUsernameAndPassword(value.trim(), isForClick);
            }
        });
        alert.setNegativeButton("Cancel",
                (dialog, whichButton) -> {
                    dialog.dismiss();
                });
        alert.show();
    }

    private void startEventReadingActivity(boolean isUnread) {
        // The event screen gets the device type and whether only unread events should be read.
        Intent intent = new Intent(this, EventDataActivity.class);
        intent.putExtra("extra_device_type", deviceType);
        intent.putExtra("extra_event_type", isUnread);
        startActivity(intent);
    }

    @Override
    public void onLocationChanged(Location location) {
        // Same forwarding as LocationValue, but for a Location object; null locations are ignored.
        if (location != null && fragment_current instanceof CloudFragment) {
            CloudFragment cloudFragment = (CloudFragment) fragmentManager.findFragmentByTag("tag_cloud_fragment");
            if (cloudFragment != null && cloudFragment.isVisible()) {
                cloudFragment.updateUIWithMobileLocation(location.getLatitude(), location.getLongitude());
            }
        }
    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

}
