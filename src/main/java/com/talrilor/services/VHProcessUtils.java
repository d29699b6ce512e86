package com.talrilor.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;

import com.zendeto.androidlelibrary.BinaryReader;
import com.zendeto.androidlelibrary.Config;
import com.zendeto.androidlelibrary.Utils;
import com.zendeto.androidlelibrary.model.BLETagModel;
import com.zendeto.androidlelibrary.model.CommandDataModel;
import com.zendeto.androidlelibrary.model.SqLiteDeviceAssetModel;
import com.zendeto.androidlelibrary.model.SqLiteDeviceData;
import com.zendeto.androidlelibrary.model.SqLiteSmartDeviceFirmwareDetailsModel;
import com.zendeto.androidlelibrary.model.SqLiteSmartDevicePingModel;
import com.zendeto.androidlelibrary.model.UserGpsLocation;
import com.zendeto.bugfender.MyBugfender;
import com.zendeto.configuration.Commands;
import com.zendeto.configuration.SPreferences;
import com.zendeto.networUtils.HttpModel;
import com.talrilor.common.AppInfoUtils;
import com.talrilor.common.DateUtils;
import com.talrilor.location.GetLocationUtils;
import com.talrilor.main.TalrilorApplication;
import com.talrilor.networkUtils.TalrilorApiCallbackImpl;
import com.talrilor.virtualhub.Common;
import com.talrilor.virtualhub.VirtualHubUpdateData;
import com.talrilor.virtualhub.VirtualHubUpdateType;

import galvoRix.BluetoothLeDeviceStore;
import galvoRix.BluetoothLeScanner;
import galvoRix.BluetoothUtils;
import galvoRix.HarborCredentials;
import galvoRix.ScanType;
import galvoRix.ScannerCallback;
import galvoRix.SmartDevice;
import galvoRix.SmartDeviceCallback;
import galvoRix.SmartDeviceManager;
import galvoRix.SmartDeviceModel;
import galvoRix.SmartDeviceUtils;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class VHProcessUtils implements ScannerCallback, SmartDeviceCallback, GetLocationUtils.LocationListenerUtils {

    /**
     * Fixed request code, so every call to initAlarmTimer yields the same PendingIntent (updated
     * through FLAG_UPDATE_CURRENT) rather than a new one.
     */
    private static final int REQUEST_CODE = 110;
    /**
     * Action of the broadcast Intent that the alarm fires on Android M and later.
     */
    static final String ALARM_FIRE_ACTION = "com.talrilor.Alarm.Fire.Action";
    private static final String TAG = "VHProcessUtils";
    public static final String VH_START_ACTION = "com.talrilor.VH.Start.Action";
    public static final String VH_STOP_ACTION = "com.talrilor.VH.Stop.Action";
    public static final String VH_STOP_START_ACTION = "com.talrilor.VH.Stop.Start.Action";
    private static final String WAKELOCK_TAG = "WakeLock:VHProcessUtils";
    /**
     * Created in onCreate on the service's main looper; the step runnables, command timeouts and
     * status messages are all posted here, so they run one at a time on that thread.
     */
    public Handler mHandler;
    private UploadDataService uploadDataService;
    private BluetoothLeScanner mScanner;
    /**
     * Static so that the static canRunService can read it; it stays null until onCreate assigns
     * it, so canRunService must not run before onCreate.
     */
    private static SPreferences mSPreferences;
    /**
     * Position in validDevices of the device being handled during downloadDeviceData; reset to 0
     * when that step starts and advanced by onDisconnect and by the skip path of the
     * downloadDeviceData runnable.
     */
    private int currentDeviceIndex = 0;
    /**
     * Devices from the last finished scan; replaced in onScanFinished and read by SavePingData,
     * startDownloadDeviceData and UploadDeviceData.
     */
    private List<SmartDevice> scannedDevices = new ArrayList<>();
    /**
     * The part of scannedDevices that passed the type and signal-strength filter in
     * startDownloadDeviceData; indexed by currentDeviceIndex and searched by MAC in DataUploaded.
     */
    private List<SmartDevice> validDevices = new ArrayList<>();
    /**
     * Time of the latest progress. startThread treats a cycle whose last activity is more than 5
     * minutes old as stalled and restarts it, so it must be set (as onCreate does) before
     * startThread clones it.
     */
    private Calendar lastActivity = null;
    /**
     * Milliseconds the cancelCommand watchdog waits for a reply or progress during read commands;
     * at 10000 a read with no callback for 10 seconds is disconnected.
     */
    private int fetchDataTimeout = 10000;
    private boolean isVHRunning = false;
    private SmartDeviceManager connectionManager = null;
    private SmartDevice activeDevice = null;
    private String hubMacAddress = null;
    private byte[] hubMacAddressHex;
    private String version = null;
    /**
     * Counts completed cycles while the run-continuously preference is on and drops to 0 when it
     * is off; nextStep reads it to decide whether a run with no scanned devices may skip straight
     * to reschedule.
     */
    private int runCount = 0;
    private GetLocationUtils getLocationUtils = null;
    private PendingIntent alarmIntent = null;
    private AlarmManager alarmManager = null;
    /**
     * Set when startThread fires while a cycle is still live; reschedule clears it and immediately
     * starts another cycle instead of waiting for the next trigger.
     */
    private boolean isAlarmPlayedAndNotFinishVHSession = false;
    private PowerManager mPowerManager = null;
    private PowerManager.WakeLock mWakeLock = null;


    /**
     * Only stores the owning service; nothing starts until onCreate is called.
     */
    VHProcessUtils(UploadDataService uploadDataService) {
        this.uploadDataService = uploadDataService;
    }


    /**
     * Starts the service once; a second call while running only logs. Preferences are loaded
     * before the scanner and connection manager are built because their constructors take values
     * from them, and onStartCommand runs last because it needs the handler, alarm objects and
     * location helper already in place.
     */
    public void onCreate() {
        MyBugfender.Log.d(TAG, "onCreate");
        if (!isVHRunning) {
            isVHRunning = true;
            initWakeLock();
            mHandler = new Handler(getService().getMainLooper());
            mSPreferences = ((SPreferences) TalrilorApplication.get().getSecurePreferences());
            this.mScanner = new BluetoothLeScanner("UploadDataService", this, getApplicationContext(), mSPreferences.getIsLimitLocation(getService()), mSPreferences.getIsClientRole(getService()), mSPreferences.getUserId(getService()));
            connectionManager = new SmartDeviceManager(this.getService(), this);

            lastActivity = Calendar.getInstance();
            currentStep = ProcessStep.idle;

            hubMacAddress = Utils.getWIFIMacAddress(this.getService(), mSPreferences);
            try {
                // If the MAC string cannot be converted, an empty array is used instead, so upload
                // payloads then begin with no MAC bytes rather than the request failing here.
                hubMacAddressHex = Utils.hexToBytes(hubMacAddress);
            } catch (Exception e) {
                MyBugfender.Log.e(TAG, e);
                hubMacAddressHex = new byte[]{};
            }
            PackageInfo packageInfo;
            try {
                packageInfo = this.getService().getPackageManager().getPackageInfo(this.getService().getPackageName(), 0);
                // version stays null if the package lookup throws.
                version = packageInfo.versionName;
            } catch (Exception e) {
                MyBugfender.Log.e(TAG, "Version name not found", e);
            }
            sendUpdate("Service initialized", true);
            // Location fixes from this helper come back through onLocationChanged, and the scan
            // and upload code read its latest latitude, longitude and accuracy.
            getLocationUtils = new GetLocationUtils(getService(), true, false, true);
            getLocationUtils.setLocationListenerUtils(this);
            getLocationUtils.onCreate();
            initAlarmTimer();
            onStartCommand();
        } else {
            Log.d(TAG, "onCreate VH Already Running");
        }
    }

    /**
     * Runs a first cycle immediately and arms the first alarm; if the login or preference checks
     * fail, the service is torn down instead. Before Android M the wake lock is taken here and is
     * held until onDestroy, because the reschedule step releases it only on M and later.
     */
    private void onStartCommand() {
        if (!Utils.isMarshmallowAndOnwardOS())
            acquireWakeLock();
        if (canRunService(this.getService()) && isVHRunning()) {
            sendUpdate("VH Service scheduled", true);
            // Called directly rather than posted, so the watchdog check runs at once on the
            // calling thread; the step work itself is posted to the handler.
            startThread.run();
            setAlarmTimer();
        } else {
            onDestroy();
        }
    }

    /**
     * Builds the alarm PendingIntent and AlarmManager only on Android M and later; on older
     * versions both stay null and cancelAlarmTimer skips them.
     */
    private void initAlarmTimer() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Intent intent = new Intent(ALARM_FIRE_ACTION);
                alarmIntent = PendingIntent.getBroadcast(getApplicationContext(), REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                alarmManager = (AlarmManager) this.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
    }

    /**
     * Schedules one exact wake-up getServiceFrequency() ms from now. setExactAndAllowWhileIdle
     * fires once, also in Doze, so each firing has to call this again to keep the chain going.
     * Example: a 15-minute frequency at 10:00:00 schedules 10:15:00. If the service may no longer
     * run, it stops itself instead.
     */
    private void setAlarmTimer() {
        try {
            if (canRunService(this.getService()) && isVHRunning()) {
                long argTimeToAlarm = Calendar.getInstance().getTimeInMillis() + getServiceFrequency();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    MyBugfender.Log.d(TAG, "setAlarmTimer Next Scheduled Time : " + DateUtils.getDateFormat("dd-MM-yyyy HH:mm:ss", new Date(argTimeToAlarm)));
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, argTimeToAlarm, alarmIntent);
                }
            } else {
                MyBugfender.Log.d(TAG, "setAlarmTimer canRunService is false Let's Stop Service");
                onDestroy();
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
    }

    /**
     * Reacts to the alarm broadcast by re-arming the next alarm first and then starting a cycle
     * through the startThread watchdog, so a cycle that is still running is not restarted in the
     * middle.
     */
    void alarmFire() {
        if (canRunService(this.getService()) && isVHRunning()) {
            setAlarmTimer();
            startThread.run();
        } else {
            MyBugfender.Log.d(TAG, "alarmFire canRunService is false Let's Stop Service");
            onDestroy();
        }
    }

    /**
     * Cancels the stored PendingIntent; nothing happens on older versions or when initAlarmTimer
     * never built it.
     */
    private void cancelAlarmTimer() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (alarmIntent != null && alarmManager != null) {
                    alarmManager.cancel(alarmIntent);
                }
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
    }


    /**
     * A partial wake lock keeps the CPU running with the screen off; it is created once and reused
     * through getWakeLock.
     */
    private void initWakeLock() {
        MyBugfender.Log.d(TAG, "initWakeLock");
        mPowerManager = (PowerManager) this.getService().getSystemService(Context.POWER_SERVICE);
        mWakeLock = mPowerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, WAKELOCK_TAG);
    }

    /**
     * Creates the lock lazily if initWakeLock has not run yet.
     */
    private PowerManager.WakeLock getWakeLock() {
        if (mWakeLock == null) {
            initWakeLock();
        }
        return mWakeLock;
    }

    /**
     * Skips acquire when the lock is already held, because wake locks are reference counted by
     * default and every extra acquire would need its own release; any throwable is swallowed.
     */
    private void acquireWakeLock() {
        MyBugfender.Log.d(TAG, "go for acquireWakeLock");
        try {
            if (getWakeLock() != null) {
                if (!getWakeLock().isHeld()) {
                    getWakeLock().acquire();
                } else {
                    MyBugfender.Log.d(TAG, "WakeLock is Held");
                }
            }
        } catch (Throwable th) {
        }
    }

    /**
     * Releases only when held, so calling it without a prior acquire does nothing; any other
     * throwable is swallowed.
     */
    private void releaseWakeLock() {
        MyBugfender.Log.d(TAG, "go for releaseWakeLock");
        try {
            if (getWakeLock() != null) {
                if (getWakeLock().isHeld()) {
                    getWakeLock().release();
                }
            }
        } catch (Throwable th) {
        }
    }

    /**
     * Creates the PowerManager lazily through initWakeLock when needed.
     */
    private PowerManager getPowerManager() {
        if (mPowerManager == null) {
            initWakeLock();
        }
        return mPowerManager;
    }


    /**
     * Tears the service down once; the isVHRunning guard turns later calls into no-ops. The alarm
     * is cancelled and the flag cleared before the scanner and connection manager are destroyed,
     * so callbacks that arrive during teardown see a stopped service.
     * removeCallbacksAndMessages(null) drops every pending step and timeout, and the sendUpdate
     * afterwards posts a new message, so "Service stopped" is still shown.
     */
    public void onDestroy() {
        if (isVHRunning) {
            try {
                cancelAlarmTimer();
                releaseWakeLock();
                isVHRunning = false;
                if (getLocationUtils != null) {
                    getLocationUtils.onDestroy();
                }
                if (mScanner != null) {
                    mScanner.stopScan();
                    mScanner.onDestroy();
                }
                if (connectionManager != null) {
                    connectionManager.onDestroy();
                }
                if (mHandler != null) {
                    mHandler.removeCallbacksAndMessages(null);
                }
                activeDevice = null;
                currentStep = ProcessStep.idle;
                sendUpdate("Service stopped", true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cleared again outside the try so that an exception during teardown still leaves the
            // service marked as stopped.
            isVHRunning = false;
        }
    }

    /**
     * Returns the service itself, not the application object.
     */
    private Context getApplicationContext() {
        return uploadDataService;
    }

    private UploadDataService getService() {
        return uploadDataService;
    }

    private boolean isVHRunning() {
        return isVHRunning;
    }

    /**
     * True only when user name, password and bdToken are all non-empty, the user is not logged
     * out, and the run-as-service preference is on; if any one fails, the service stops at its
     * next check.
     */
    private static boolean canRunService(Context context) {
        if (!TextUtils.isEmpty(mSPreferences.getUserName(context)) && !TextUtils.isEmpty(mSPreferences.getPassword(context)) && !TextUtils.isEmpty(mSPreferences.getBdToken(context)) && !mSPreferences.getIsLogout(context)) {
            return mSPreferences.getRunAsService(context);
        } else {
            return false;
        }
    }

    /**
     * Preference value in minutes converted to milliseconds, for example 15 gives 15 × 60 × 1000 =
     * 900000 ms.
     */
    private Integer getServiceFrequency() {
        return (mSPreferences.getServiceFrequency(getService())) * 60 * 1000;
    }

    /**
     * Watchdog entry point for a new cycle. If a cycle is in progress (step not idle) and had
     * activity in the last 5 minutes, it is left alone and flagged to run again when it reaches
     * reschedule. Otherwise the step is forced to idle and executeCurrentStep starts fresh.
     * Example: last activity 10:00, check at 10:04 during downloadDeviceData means deferred; the
     * same check at 10:06 restarts from idle.
     */
    private Runnable startThread = new Runnable() {
        @Override
        public void run() {
            MyBugfender.Log.d(TAG, "startThread");
            // Cloned so that adding 5 minutes does not move lastActivity itself.
            Calendar timeoutDate = (Calendar) lastActivity.clone();
            timeoutDate.add(Calendar.MINUTE, 5);
            boolean isTimeout = timeoutDate.before(Calendar.getInstance());
            MyBugfender.Log.d(TAG, "startThread, timeoutDate.before(Calendar.getInstance()) : " + isTimeout + " currentStep : " + currentStep.toString());
            if (currentStep != ProcessStep.idle && !isTimeout) {
                isAlarmPlayedAndNotFinishVHSession = true;
                if (Utils.isMarshmallowAndOnwardOS()) {
                    MyBugfender.Log.d(TAG, "startThread, Not Required to set alarm because always set next alarm when alarm play");
                } else {
                    // There is no alarm before Android M, so the watchdog re-posts itself after
                    // the service frequency.
                    mHandler.postDelayed(startThread, getServiceFrequency());
                }
            } else {
                currentStep = ProcessStep.idle;
                mHandler.post(executeCurrentStep);
            }
        }
    };

    /**
     * Steps of one cycle; the order in which they are taken is defined by nextStep.
     */
    public enum ProcessStep {
        idle, scanDevices, updateDeviceList, downloadDeviceData, uploadDeviceData, uploadPings, uploadUserLocation, checkForUpdate, reschedule
    }

    /**
     * Step being executed. nextStep advances it, executeCurrentStep acts on it, and the watchdog
     * treats any value other than idle as a cycle in progress.
     */
    public ProcessStep currentStep = ProcessStep.idle;

    /**
     * Transition table: idle, scanDevices, updateDeviceList, downloadDeviceData, uploadDeviceData,
     * uploadPings, checkForUpdate, reschedule, then idle. executeCurrentStep is posted for every
     * new step except idle, so arriving at idle here ends the chain until startThread runs again.
     */
    private Runnable nextStep = new Runnable() {
        @Override
        public void run() {
            Log.e(TAG, "nextStep => " + currentStep.name());
            switch (currentStep) {
                case idle:
                    currentStep = ProcessStep.scanDevices;
                    break;
                case scanDevices:
                    currentStep = ProcessStep.updateDeviceList;
                    break;
                case updateDeviceList:
                    // With no scanned devices on a repeated continuous run, the download and
                    // upload steps are skipped and the cycle goes straight to reschedule.
                    if (scannedDevices.size() == 0 && runCount > 0) {
                        currentStep = ProcessStep.reschedule;
                    } else {
                        currentStep = ProcessStep.downloadDeviceData;
                    }
                    break;
                case downloadDeviceData:
                    // activeDevice is cleared when a device-related step ends, so later status
                    // messages no longer carry that device's serial number or address.
                    activeDevice = null;
                    currentStep = ProcessStep.uploadDeviceData;
                    break;
                case uploadDeviceData:
                    activeDevice = null;
                    currentStep = ProcessStep.uploadPings;
                    break;
                case uploadPings:
                    activeDevice = null;
                    currentStep = ProcessStep.checkForUpdate;
                    break;
                case checkForUpdate:
                    currentStep = ProcessStep.reschedule;
                    // Example: three cycles with run-continuously on give runCount 3; one cycle
                    // with it off resets it to 0.
                    if (mSPreferences.getRunContinuously(getApplicationContext())) {
                        runCount++;
                    } else {
                        runCount = 0;
                    }
                    break;
                case reschedule:
                    currentStep = ProcessStep.idle;
                    break;
            }
            if (currentStep != ProcessStep.idle) {
                mHandler.post(executeCurrentStep);
            }
        }
    };

    /**
     * Does the work of currentStep. Each case either finishes at once and posts nextStep, or
     * starts an asynchronous action (scan, connection, AsyncTask, login) whose callback posts
     * nextStep later. lastActivity is stamped first so the watchdog sees that the step has
     * started.
     */
    private Runnable executeCurrentStep = new Runnable() {
        @Override
        public void run() {
            Log.e(TAG, "executeCurrentStep => " + currentStep.name());
            lastActivity = Calendar.getInstance();
            switch (currentStep) {
                case idle:
                    // On M and later the wake lock is taken per cycle here and released in
                    // reschedule, so the CPU is kept awake only while a cycle runs.
                    if (Utils.isMarshmallowAndOnwardOS()) {
                        acquireWakeLock();
                        MyBugfender.Log.d(TAG, "isDeviceIdleMode > " + getPowerManager().isDeviceIdleMode());
                        MyBugfender.Log.d(TAG, "isInteractive > " + getPowerManager().isInteractive());
                        MyBugfender.Log.d(TAG, "isPowerSaveMode > " + getPowerManager().isPowerSaveMode());

                    }

                    // A new SmartDeviceManager is built for every cycle after the previous one is
                    // destroyed, so no connection state carries over between cycles.
                    if (canRunService(getService()) && isVHRunning()) {
                        if (connectionManager != null) {
                            connectionManager.onDestroy();
                            connectionManager = null;
                        }
                        connectionManager = new SmartDeviceManager(getService(), VHProcessUtils.this);
                        // Logs in again only when online and when the stored flag says a new login
                        // is required; autoLogin posts nextStep from its callbacks in every
                        // outcome.
                        if (Utils.isNetworkAvailable(getService()) && mSPreferences.getIsUnauthorizedLoginRequired(getService())) {
                            autoLogin();
                        } else {
                            mHandler.post(nextStep);
                            MyBugfender.Log.d(TAG, "Next Step Execute");
                        }
                    } else {
                        onDestroy();
                    }
                    break;
                case scanDevices:
                    // The hub list is cleared before the scan. Location updates are then requested
                    // at a short interval, and SavePingData later reads the latest fix.
                    Common.clearVirtualHubList();
                    if (isBluetoothOn()) {
                        if (getLocationUtils != null) {
                            MyBugfender.Log.d(TAG, "LocationUpdateRequest Call In executeCurrentStep");
                            getLocationUtils.setLocationMinTime(100);
                            getLocationUtils.LocationUpdateRequest();
                        }
                        if (mScanner != null) {
                            // Scans for 10000 ms for smart devices only; onScanFinished posts
                            // nextStep when the scan ends.
                            mScanner.scanLeDevice(10000, true, ScanType.SmartDevices);
                        }
                    } else {
                        sendUpdate("Skipping " + currentStep + ": Bluetooth not available", true);
                        mHandler.post(nextStep);
                        MyBugfender.Log.d(TAG, "Next Step Execute");
                    }
                    break;
                case updateDeviceList:
                    // With nothing scanned there are no pings to save, so the step jumps straight
                    // to downloadDeviceData without nextStep; that step then finds an empty
                    // validDevices list and moves on.
                    if (scannedDevices.size() == 0) {
                        currentStep = ProcessStep.downloadDeviceData;
                        mHandler.post(executeCurrentStep);
                    } else {
                        // A ping is stored for every scanned smart device before any connection is
                        // attempted.
                        SavePingData();
                        lastActivity = Calendar.getInstance();
                        sendUpdate("Moving to download data", true);
                        mHandler.post(nextStep);
                        MyBugfender.Log.d(TAG, "Next Step Execute");
                    }
                    break;
                case downloadDeviceData:
                    if (isBluetoothOn()) {
                        // Restarts the device loop at the first valid device.
                        currentDeviceIndex = 0;
                        startDownloadDeviceData();
                    } else {
                        sendUpdate("Skipping " + currentStep + ": Bluetooth not available", true);
                        mHandler.post(nextStep);
                        MyBugfender.Log.d(TAG, "Next Step Execute");
                    }
                    break;
                case uploadDeviceData:
                    // A fresh empty list and zeroed counters make UploadDeviceData reload the
                    // stored records from the database for this cycle.
                    resetUploadDeviceDataVariable();
                    callUploadDeviceData();
                    break;
                case uploadPings:
                    uploadVHPingWithFWVersion();
                    break;
                case checkForUpdate:
                    // No work is done here; the cycle only advances to reschedule.
                    mHandler.post(nextStep);
                    break;
                // Ends the cycle: frees the connection manager and sets idle. If startThread fired
                // while this cycle ran, a new cycle starts at once. Otherwise, on M and later the
                // alarm that is already armed starts the next cycle, and before M a delayed
                // startThread does.
                case reschedule:
                    if (connectionManager != null) {
                        connectionManager.onDestroy();
                        connectionManager = null;
                    }
                    if (Utils.isMarshmallowAndOnwardOS()) {
                        currentStep = ProcessStep.idle;
                        releaseWakeLock();
                        MyBugfender.Log.d(TAG, "RunContinuously False, Not Required to set alarm because always set next alarm when alarm play");

                        if (isAlarmPlayedAndNotFinishVHSession) {
                            isAlarmPlayedAndNotFinishVHSession = false;
                            mHandler.post(executeCurrentStep);
                        }
                    } else {
                        currentStep = ProcessStep.idle;
                        if (isAlarmPlayedAndNotFinishVHSession) {
                            isAlarmPlayedAndNotFinishVHSession = false;
                            mHandler.post(executeCurrentStep);
                        } else {
                            mHandler.postDelayed(startThread, getServiceFrequency());
                        }
                    }
                    sendUpdate("Waiting for next execution", true);
                    break;
            }
        }
    };

    /**
     * Per-device flags set while reading events: available means the device reported records,
     * downloaded means they were stored locally. setDeviceStatus combines them with the clock
     * result, and onConnect resets them for each device.
     */
    private boolean IsEventDataAvailable = false;
    private boolean IsEventDataDownloaded = false;
    /**
     * Last command sent; used only to name the command in the timeout message.
     */
    private Commands mCurrentCommand = null;

    private void resetVariableStatus() {
        IsEventDataAvailable = false;
        IsEventDataDownloaded = false;
    }

    /**
     * Starts the event read once the clock has been set. Without a connection manager or a
     * connected device it ends the download phase instead: currentStep is set to
     * downloadDeviceData, so nextStep moves on to uploadDeviceData. finalStatus is preset to
     * DataDownloadFailed so that a timeout or disconnect before data arrives is reported as a
     * failure.
     */
    private void getDeviceData() {
        if (connectionManager == null) {
            currentStep = ProcessStep.downloadDeviceData;
            mHandler.post(nextStep);
            MyBugfender.Log.d(TAG, "Next Step Execute");
            return;
        }
        if (connectionManager.getDevice() == null) {
            currentStep = ProcessStep.downloadDeviceData;
            mHandler.post(nextStep);
            MyBugfender.Log.d(TAG, "Next Step Execute");
            return;
        }

        IsEventDataDownloaded = false;
        finalStatus = FinalStatus.DataDownloadFailed;
        executeCommand(Commands.READ_AVAILABLE_UNREAD_EVENT, null, fetchDataTimeout);
    }

    /**
     * Timeout for the current command: reports which command timed out and disconnects, which
     * makes onDisconnect move on to the next device. Only one is pending at a time because
     * executeCommand removes the previous one before posting.
     */
    private Runnable cancelCommand = () -> {
        MyBugfender.Log.d(TAG, "cancelCommand");
        sendUpdate(mCurrentCommand != null ? (mCurrentCommand.toString() + ": Timed out") : "cancelCommand", true);
        disconnect();
    };

    // Called for each device found during a scan
    @Override
    public void onDeviceFound(BluetoothLeScanner scanner, final BluetoothLeDeviceStore mDeviceStore, final SmartDevice smartDevice, Context context, SmartDeviceModel smartDeviceModel) {
        // Posted so the work runs on the main looper. Each found device counts as activity, and a
        // service that may no longer run is stopped.
        mHandler.post(() -> {
            if (canRunService(getService()) && isVHRunning()) {
                lastActivity = Calendar.getInstance();
                if (smartDevice != null && mDeviceStore != null) {
                    sendUpdate("Found " + mDeviceStore.getDeviceList().size() + " devices. Latest: " + smartDevice.getName() + " " + smartDevice.getAddress(), true);
                    updateVirtualHubStatus(getApplicationContext(), smartDevice, VirtualHubUpdateType.ScanRecord, null);
                }
            } else {
                onDestroy();
            }
        });
    }

    // Called when the scan finishes; stores the found devices and moves to the next step
    @Override
    public void onScanFinished(BluetoothLeScanner scanner, BluetoothLeDeviceStore mDeviceStore, Context context) {
        // The store's full list replaces scannedDevices. nextStep is posted even when the store is
        // null, in which case the previous list is kept.
        lastActivity = Calendar.getInstance();
        if (mDeviceStore != null) {
            scannedDevices = mDeviceStore.getDeviceList();
            if (currentStep != ProcessStep.scanDevices) {
                MyBugfender.Log.e(TAG, "Invalid step " + currentStep.name());
            }
        }
        mHandler.post(nextStep);
        MyBugfender.Log.d(TAG, "Next Step Execute");
    }


    /**
     * Handles each successful connection: resets the event flags, copies the firmware number
     * reported by the connection manager into every stored ping for this MAC, then sends the clock
     * command; the exchange continues in onCommandData. If the manager has already been destroyed,
     * it stops after resetting the flags.
     */
    @Override
    public void onConnect(SmartDevice device) {
        MyBugfender.Log.d(TAG, "onConnect");
        resetVariableStatus();
        lastActivity = Calendar.getInstance();
        if (connectionManager == null) return;
        finalStatus = FinalStatus.Connecting;
        activeDevice = device;

        float firmwareNumber = connectionManager.getFirmwareNumber();
        sendUpdate("Connected. Firmware:" + firmwareNumber, true);
        String macAddress = device.getAddress();
        SqLiteSmartDevicePingModel sqLiteSmartDevicePingModel = new SqLiteSmartDevicePingModel();
        List<SqLiteSmartDevicePingModel> smartDevicePingModels = sqLiteSmartDevicePingModel.load(getService(), "DeviceMacAddress = ?", new String[]{macAddress});
        if (smartDevicePingModels != null) {
            for (SqLiteSmartDevicePingModel smartDevicePingModel : smartDevicePingModels) {
                smartDevicePingModel.setFirmwareVersion(firmwareNumber);
                smartDevicePingModel.save(getService());
            }
        }
        // Preset so that a timeout or disconnect before any data arrives counts as a failed
        // download.
        finalStatus = FinalStatus.DataDownloadFailed;
        setDeviceTime();
    }

    /**
     * Passes connection state text to sendUpdate, where certain exact texts set finalStatus.
     */
    @Override
    public void onConnectStateChange(SmartDevice device, String message, Boolean requiredUpdateActivity) {
        MyBugfender.Log.d(TAG, "onConnectStateChange");
        sendUpdate(message, true);
    }


    /**
     * Drives the device loop: each disconnect during the download step advances currentDeviceIndex
     * and posts downloadDeviceData for the next device. A null device (from disconnect() with no
     * manager) skips the status update but still advances. The pending timeout is removed first so
     * it cannot fire against the next device.
     */
    @Override
    public void onDisconnect(SmartDevice device) {
        MyBugfender.Log.d(TAG, "onDisconnect");
        try {
            lastActivity = Calendar.getInstance();
            mHandler.removeCallbacks(cancelCommand);
            if (device != null) {
                uploadOnBugfender("Disconnected");
                updateFinalStatus(activeDevice, null);
            }
            if (!canRunService(this.getService()) || !isVHRunning()) {
                onDestroy();
                return;
            }
            if (currentStep == ProcessStep.downloadDeviceData) {
                currentDeviceIndex = currentDeviceIndex + 1;
                MyBugfender.Log.d(TAG, "onDisconnect currentDeviceIndex : " + currentDeviceIndex);
                mHandler.post(downloadDeviceData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onImageDownload(SmartDevice device, ByteArrayOutputStream rawData, Boolean completed, int packetId, int packetCount) {
        //not in use
    }

    /**
     * Event records arrive here after READ_AVAILABLE_UNREAD_EVENT. Non-empty data is stored as raw
     * bytes and followed by an erase command whose reply is handled in onCommandData. Empty data
     * posts nextStep instead. data must not be null.
     */
    @Override
    public void onData(SmartDevice device, Commands command, ArrayList<BLETagModel> data, ByteArrayOutputStream rawData) {
        MyBugfender.Log.d(TAG, "onData");
        lastActivity = Calendar.getInstance();
        mHandler.removeCallbacks(cancelCommand);
        if (data.size() > 0) {
            IsEventDataAvailable = true;
            saveDataInLocalDb(data, rawData);
            executeCommand(Commands.ERASE_EVENT_DATA, null, 10000);
        } else {
            sendUpdate("No data found.", true);
            mHandler.post(nextStep);
        }

    }

    /**
     * Re-arms the timeout on each progress tick, so a long transfer times out only when
     * fetchDataTimeout passes between two ticks. With 10000 ms, a 9-second gap is fine and an
     * 11-second gap disconnects. Once currentIndex reaches totalCount no timeout is re-armed.
     */
    @Override
    public void onDataProgress(SmartDevice device, int currentIndex, int totalCount) {
        Log.d(TAG, "onDataProgress currentIndex:" + currentIndex + " totalCount:" + totalCount);
        mHandler.removeCallbacks(cancelCommand);
        if (currentIndex < totalCount) {
            mHandler.postDelayed(cancelCommand, fetchDataTimeout);
        }
        if (currentIndex == totalCount) {
            mHandler.removeCallbacks(cancelCommand);
        }
        updateVirtualHubDataStatus(activeDevice, currentIndex, totalCount);
    }

    @Override
    public void onLocationChanged(Location location) {
        SaveUserLocation(location);
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    /**
     * Stores the whole raw byte stream as one SqLiteDeviceData row keyed by the current device's
     * MAC; UploadDeviceData later sends one such row per request. When the index is out of range
     * nothing is saved and IsEventDataDownloaded stays false.
     */
    private void saveDataInLocalDb(ArrayList<BLETagModel> data, ByteArrayOutputStream rawData) {
        MyBugfender.Log.d(TAG, "saveDataInLocalDb");
        if (validDevices == null || validDevices.size() == 0 || currentDeviceIndex >= validDevices.size()) {
            return;

        }
        IsEventDataAvailable = true;
        SmartDevice device = validDevices.get(currentDeviceIndex);
        sendUpdate(data.size() + " records. Saving in local DB", true);
        SqLiteDeviceData sqLiteDeviceData = new SqLiteDeviceData();
        sqLiteDeviceData.setMacAddress(device.getAddress());
        sqLiteDeviceData.setData(rawData.toByteArray());
        sqLiteDeviceData.save(getService());
        sendUpdate("Device data saved for MacAddress : " + device.getAddress(), true);
        IsEventDataDownloaded = true;
    }


    /**
     * Handles command replies. Only the first model's Command and StatusId choose the branch, so
     * data must hold at least one entry, and for reads the second entry carries the record count
     * as text. Each finishing branch reaches disconnect, directly or through setDeviceStatus, and
     * that disconnect is what advances the device loop.
     */
    @Override
    public void onCommandData(SmartDevice device, ArrayList<CommandDataModel> data, ByteArrayOutputStream rawData) {
        MyBugfender.Log.d(TAG, "onCommandData");
        lastActivity = Calendar.getInstance();
        CommandDataModel model = data.get(0);
        // An index past the end of validDevices ends this connection at once.
        if (validDevices == null || validDevices.size() == 0 || currentDeviceIndex >= validDevices.size()) {
            MyBugfender.Log.d(TAG, "onCommandData currentDeviceIndex : " + currentDeviceIndex);
            disconnect();
            return;

        }
        SmartDevice device1 = validDevices.get(currentDeviceIndex);
        String serialNumber = device1.getSerialNumber();

        // A correct password leaves the connection open for the next command; a wrong one
        // disconnects and moves on.
        if (model.Command == Commands.SET_VALIDATE_PASSWORD) {
            boolean IsPasswordCorrect = model.StatusId == 1;
            sendUpdate(IsPasswordCorrect ? "Verified" : "Incorrect. Moving to next device", true);
            if (!IsPasswordCorrect) {
                disconnect();
            }
        } else if (model.Command == Commands.MODIFY_LAST_READ_EVENT_INDEX) {
            finalStatus = FinalStatus.DataDownloadFailed;
            executeCommand(Commands.READ_AVAILABLE_UNREAD_EVENT, null, fetchDataTimeout);
        } else if (model.Command == Commands.ERASE_EVENT_DATA) {
            mHandler.removeCallbacks(cancelCommand);
            sendUpdate(serialNumber + " : Data erased. Setting clock", true);
            // StatusId 0 records EraseDataFailed and any other value EraseData; setDeviceStatus
            // then overwrites this with a status built from the same StatusId and the event flags.
            finalStatus = FinalStatus.EraseDataFailed;
            if (model.StatusId != 0)
                finalStatus = FinalStatus.EraseData;
            sendUpdate(Utils.properCaseToSentence(finalStatus.toString()), true);
            updateFinalStatus(activeDevice, Utils.properCaseToSentence(finalStatus.toString()));
            setDeviceStatus(model.StatusId);
        } else if (model.Command == Commands.READ_AVAILABLE_UNREAD_EVENT || model.Command == Commands.READ_OLDEST_N_EVENT) {
            // A status other than 1, or a reply without the count entry, counts as a failed fetch
            // and closes out the device.
            if (model.StatusId != 1 || data.size() <= 1) {
                mHandler.removeCallbacks(cancelCommand);
                sendUpdate(serialNumber + " : Fetch command failed.", true);
                finalStatus = FinalStatus.FetchCommandFailed;
                updateFinalStatus(activeDevice, null);
                setDeviceStatus(model.StatusId);
                Vibrate();
            } else {
                // Example: a second entry with Data "250" gives 250 records, which then arrive
                // through onDataProgress and onData.
                int recordCount = Integer.parseInt(data.get(1).Data);
                MyBugfender.Log.d(TAG, "recordCount::" + recordCount);
                // Zero records means nothing to download or erase, so the device is closed out
                // through setDeviceStatus.
                if (recordCount == 0) {
                    IsEventDataDownloaded = false;
                    mHandler.removeCallbacks(cancelCommand);
                    sendUpdate(serialNumber + ": No record found.", true);
                    setDeviceStatus(model.StatusId);
                    Vibrate();
                } else {
                    IsEventDataAvailable = true;
                    IsEventDataDownloaded = false;
                    sendUpdate(String.format(serialNumber + " : Fetching %d records...", recordCount), true);
                }
            }
        } else if (model.Command == Commands.SET_REAL_TIME_CLOCK) {
            // The clock reply status is only logged; the event read starts regardless of its
            // value.
            Log.d(TAG, "Set Clock: " + model.StatusId);
            getDeviceData();
        }

        // Checked separately after the chain above, so a reset reply always disconnects.
        if (model.Command == Commands.RESET_DEVICE) {
            disconnect();
        }
    }

    @Override
    public void onUpdate(SmartDevice device, String message) {
        sendUpdate(message, true);
    }

    /**
     * Limits progress notifications to every 100th record and the last one; with 250 records,
     * updates go out at 0, 100, 200 and 250.
     */
    private synchronized void updateVirtualHubDataStatus(SmartDevice activeDevice, int currentIndex, int count) {
        Log.d(TAG, "updateVirtualHubDataStatus");
        if (activeDevice == null) {
            return;
        }
        if (currentIndex % 100 == 0 || currentIndex == count) {
            String message = "Data Download:" + currentIndex + "/" + count;

            String contentTitle = activeDevice != null ? "VirtualHub Service " + activeDevice.getAddress() : "VirtualHub Service";
            String contentText = "Data Download";
            NotificationProgressUpdate(contentTitle, contentText, message, activeDevice, currentIndex, count);
        }
    }

    /**
     * The notification and the hub message list are updated on the handler, while the
     * device-specific progress entry is sent only when the index or count is non-zero.
     */
    private synchronized void NotificationProgressUpdate(final String contentTitle, final String contentText, final String message, final SmartDevice activeDevice, final int currentIndex, final int count) {
        MyBugfender.Log.d(TAG, "NotificationProgressUpdate");
        lastActivity = Calendar.getInstance();

        if (activeDevice == null && count == 0) {
            return;
        }
        mHandler.post(() -> {
            try {
                getService().showNotification(contentTitle, contentText, currentIndex, count, true);
                Date cal = Calendar.getInstance().getTime();
                String VirtualHubStatus = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).format(cal) + " " + message;
                Common.addToMessageList(getService(), TAG, cal, message);
                Common.updateVirtualHubStatus(VirtualHubStatus);
                if (activeDevice != null) {
                    updateVirtualHubStatus(activeDevice, message);
                }
                if (currentStep == ProcessStep.idle) {
                    Common.resetVirtualHubStatus();
                }
            } catch (Exception e) {
                MyBugfender.Log.e(TAG, e);
            }
        });

        VirtualHubUpdateData updateData = new VirtualHubUpdateData();
        updateData.DataIndex = currentIndex;
        updateData.DataCount = count;
        if (currentIndex != 0 || count != 0) {
            updateVirtualHubStatus(getApplicationContext(), activeDevice, VirtualHubUpdateType.DataDownload, updateData);
        }

    }

    private FinalStatus finalStatus;


    /**
     * Combines the StatusId with the event flags. With StatusId 0 the result is one of the
     * ClockNotSet statuses, otherwise one of the ClockSet ones. Example: StatusId 1 with data
     * available and downloaded gives DataDownloadedAndClockSet. Every path publishes the status
     * and disconnects.
     */
    private void setDeviceStatus(int StatusId) {
        if (StatusId == 0) {
            if (IsEventDataAvailable) {
                if (IsEventDataDownloaded) {
                    finalStatus = FinalStatus.DataDownloadedButClockNotSet;
                } else {
                    finalStatus = FinalStatus.DataDownloadFailedAndClockNotSet;
                }
            } else {
                finalStatus = FinalStatus.SkippedNoDataAndAlsoClockNotSet;
            }
        } else {
            if (IsEventDataAvailable) {
                if (IsEventDataDownloaded) {
                    finalStatus = FinalStatus.DataDownloadedAndClockSet;
                } else {
                    finalStatus = FinalStatus.DataDownloadedFailedButClockSet;
                }
            } else {
                finalStatus = FinalStatus.SkippedNoDataAndButClockSet;
            }
        }
        sendUpdate(Utils.properCaseToSentence(finalStatus.toString()), true);
        updateFinalStatus(activeDevice, Utils.properCaseToSentence(finalStatus.toString()));
        disconnect();
    }

    /**
     * Runs on its own thread so the vibrator and ringtone calls do not block the handler. Each
     * part follows its own preference: a 30 ms vibration and the default notification sound.
     */
    private void Vibrate() {
        MyBugfender.Log.d(TAG, "Vibrate");
        Thread thread = new Thread(() -> {
            if (mSPreferences.getUseNotificationVibration(getService())) {
                try {
                    Vibrator v = (Vibrator) getService().getSystemService(Context.VIBRATOR_SERVICE);
                    if (v != null && v.hasVibrator()) {
                        v.vibrate(30);
                    }
                } catch (Exception e) {
                    MyBugfender.Log.e(TAG, e);
                }
            }

            if (mSPreferences.getUseNotificationSound(getService())) {
                try {
                    Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    if (notification != null) {
                        Ringtone r = RingtoneManager.getRingtone(getService(), notification);
                        r.play();
                    }
                } catch (Exception e) {
                    MyBugfender.Log.e(TAG, e);
                }
            }
        });
        thread.start();
    }

    /**
     * Sends the current UTC time, formatted by SmartDeviceUtils for the connected device, with a
     * 10 s timeout; nothing is sent when there is no connection manager.
     */
    private void setDeviceTime() {
        if (connectionManager != null) {
            sendUpdate("Setting clock", true);
            executeCommand(Commands.SET_REAL_TIME_CLOCK, SmartDeviceUtils.getCurrentTimeUtc(connectionManager.getDevice()), 10000);
        }
    }

    /**
     * Posted with zero delay so the send runs on the handler after the current callback returns.
     * The previous timeout is removed, and for a positive timeout a new cancelCommand is armed
     * before sending; a timeout of 0 sends without any watchdog. connectionManager must be
     * non-null when the posted task runs.
     */
    private void executeCommand(final Commands command, final byte[] data, final Integer timeout) {
        Log.d(TAG, "executeCommand");
        mHandler.postDelayed(() -> {
            mCurrentCommand = command;
            int argTimeout = timeout;
            mHandler.removeCallbacks(cancelCommand);
            if (argTimeout > 0) {
                mHandler.postDelayed(cancelCommand, argTimeout);
            }
            connectionManager.sendCommand(command, data);
        }, 0);
    }

    /**
     * With no connection manager, onDisconnect(null) is called directly so the device loop still
     * advances.
     */
    private void disconnect() {
        MyBugfender.Log.d(TAG, "disconnect");
        try {
            mHandler.removeCallbacks(cancelCommand);
            uploadOnBugfender("Disconnecting..");
            if (connectionManager != null) {
                connectionManager.disconnect("disconnect");
            } else {
                onDisconnect(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Packs latitude, longitude and accuracy as doubles plus the Unix time as UInt32 into one
     * UserGpsLocation row. A fix with latitude or longitude exactly 0 is dropped.
     */
    private void SaveUserLocation(Location location) {
        try {
            if (location != null) {
                MyBugfender.Log.d(TAG, "SaveUserLocation");
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                double accuracy = location.getAccuracy();
                if (longitude != 0 && latitude != 0) {
                    ByteArrayOutputStream os = new ByteArrayOutputStream();
                    BinaryReader.writeDouble(os, latitude);
                    BinaryReader.writeDouble(os, longitude);
                    BinaryReader.writeDouble(os, accuracy);
                    BinaryReader.writeUInt32(os, Utils.getUnixTime());
                    UserGpsLocation gpsLocation = new UserGpsLocation();
                    gpsLocation.setData(os.toByteArray());
                    gpsLocation.save(getService());
                }
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
    }

    /**
     * Sends all stored location rows in one request built on an RxJava io thread, with the result
     * handled on the main thread; rows are deleted only after a successful response.
     */
    private void uploadUserLocation() {
        MyBugfender.Log.d(TAG, "uploadUserLocation");
        lastActivity = Calendar.getInstance();
        if (Utils.isNetworkAvailable(getService())) {
            UserGpsLocation userGpsLocation = new UserGpsLocation();
            List<UserGpsLocation> userLocationList = userGpsLocation.list(getService());
            final List<UserGpsLocation> userLocationLists = userLocationList;
            if (userLocationList.size() > 0) {
                Single.fromCallable(() -> createUserLocationUploadRequest(userLocationLists)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new SingleObserver<HttpModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(HttpModel httpModel) {
                        if (null != httpModel) {
                            if (httpModel.isSuccess()) {
                                try {
                                    lastActivity = Calendar.getInstance();
                                    sendUpdate("Deleting Location data", true);
                                    for (UserGpsLocation locationData : userLocationLists) {
                                        locationData.delete(getService());
                                    }
                                } catch (Exception e) {
                                    MyBugfender.Log.e(TAG, e);
                                }
                            } else {
                                lastActivity = Calendar.getInstance();
                            }
                        } else {
                            sendUpdate("Error uploading user location data ", false);
                            lastActivity = Calendar.getInstance();
                        }
                        if (currentStep != ProcessStep.uploadUserLocation) {
                            MyBugfender.Log.d(TAG, "Invalid step " + currentStep.name());
                        }
                        mHandler.post(nextStep);
                        MyBugfender.Log.d(TAG, "Next Step Execute");
                    }

                    @Override
                    public void onError(Throwable e) {
                        sendUpdate("Error uploading user location data ", false);
                        lastActivity = Calendar.getInstance();
                        if (currentStep != ProcessStep.uploadUserLocation) {
                            MyBugfender.Log.d(TAG, "Invalid step " + currentStep.name());
                        }
                        mHandler.post(nextStep);
                        MyBugfender.Log.d(TAG, "Next Step Execute");
                    }
                });
            } else {
                sendUpdate("Skipping " + currentStep + ": No Data to upload", true);
                mHandler.post(nextStep);
                MyBugfender.Log.d(TAG, "Next Step Execute");
            }
            if (currentStep != ProcessStep.uploadUserLocation) {
                MyBugfender.Log.d(TAG, "Invalid step " + currentStep.name());
            }
        } else {
            sendUpdate("Skipping " + currentStep + ": Internet not available", true);
        }
        mHandler.post(nextStep);
        MyBugfender.Log.d(TAG, "Next Step Execute");
    }

    /**
     * Payload: hub MAC bytes, then, if there are rows, the byte 17 followed by each row's raw
     * bytes back to back; a row whose bytes cannot be read is left out. Returns null on any other
     * exception.
     */
    private HttpModel createUserLocationUploadRequest(List<UserGpsLocation> userGpsLocations) {
        try {

            ByteArrayOutputStream toUpload = new ByteArrayOutputStream();
            toUpload.write(hubMacAddressHex);
            int recordCount = userGpsLocations.size();
            if (recordCount > 0) {
                toUpload.write(17);
                for (UserGpsLocation dataRecord : userGpsLocations) {
                    try {
                        byte[] data = dataRecord.getData();
                        toUpload.write(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            String baseUrl = Config.getBaseURL(getService(), mSPreferences.getPrefix_Index(getService()), mSPreferences);
            String dataUploadURL = baseUrl + "Controllers/DataUploader.ashx?";
            TalrilorApiCallbackImpl talrilorAsyncTask = new TalrilorApiCallbackImpl(baseUrl);
            Map<String, String> query = new HashMap<>();
            query.put("bdToken", mSPreferences.getBdToken(getService()));
            query.put("userName", Utils.getURLEncode(mSPreferences.getUserName(getService())));
            byte[] bytes = toUpload.toByteArray();
            RequestBody pingDataBody = RequestBody.create(MediaType.parse("application/octet-stream"), bytes);
            return talrilorAsyncTask.dataUpload(dataUploadURL, query, pingDataBody);
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
            return null;
        }
    }

    /**
     * Runs the ping upload on the AsyncTask thread pool; if starting it throws, the cycle moves on
     * at once.
     */
    private void uploadVHPingWithFWVersion() {
        MyBugfender.Log.d(TAG, "uploadVHPingWithFWVersion");
        try {
            UploadVHPingWithFWVersion uploadVHPingWithFWVersion = new UploadVHPingWithFWVersion();
            uploadVHPingWithFWVersion.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "UploadVHPingWithFWVersion");
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
            mHandler.post(nextStep);
            MyBugfender.Log.d(TAG, "Next Step Execute");
        }
    }


    /**
     * Builds and sends the hub status and ping payload in doInBackground, then on the main thread
     * deletes the sent pings and advances the cycle in onPostExecute.
     */
    private class UploadVHPingWithFWVersion extends AsyncTask<String, String, HttpModel> {
        private ByteArrayOutputStream toUpload = new ByteArrayOutputStream();
        /**
         * Rows read in doInBackground; only these are deleted after success, so pings saved in the
         * meantime stay for the next upload.
         */
        private List<SqLiteSmartDevicePingModel> smartDevicePingList = null;

        @Override
        protected HttpModel doInBackground(String... receivedStr) {
            lastActivity = Calendar.getInstance();
            // When offline it returns null, which onPostExecute reports as a failed upload before
            // moving on.
            if (!Utils.isNetworkAvailable(getService())) {
                MyBugfender.Log.d(TAG, "Ping Data Not Available For Upload");
                return null;
            }
            try {
                double latitude = 0, longitude = 0;
                if (getLocationUtils != null) {
                    latitude = getLocationUtils.getLatitude();
                    longitude = getLocationUtils.getLongitude();
                }

                String model = Build.MODEL;
                String osVersion = Build.VERSION.RELEASE;
                String BDID = mSPreferences.getUserName(getService());
                SqLiteSmartDevicePingModel sqLiteSmartDevicePingModel = new SqLiteSmartDevicePingModel();
                smartDevicePingList = sqLiteSmartDevicePingModel.list(getService());
                // Header layout: hub MAC bytes, byte 12, app version, latitude, longitude, user
                // name, device model and OS release, then one byte each for battery level and
                // charger state (write(int) keeps only the low 8 bits).
                toUpload.write(hubMacAddressHex);
                toUpload.write(12);
                BinaryReader.writeString(toUpload, version);
                BinaryReader.writeDouble(toUpload, latitude);
                BinaryReader.writeDouble(toUpload, longitude);
                BinaryReader.writeString(toUpload, BDID);
                BinaryReader.writeString(toUpload, model);
                BinaryReader.writeString(toUpload, osVersion);
                toUpload.write(Utils.getBatteryLevel(getService()));
                toUpload.write(Utils.isChargerConnected(getService()));
                // Ping block: byte 30, then for each ping the MAC bytes, RSSI byte, advertisement
                // byte, last and first seen as UInt32 seconds, latitude, longitude, accuracy and
                // firmware version as doubles, and a closing 0 byte.
                if (smartDevicePingList.size() > 0) {
                    int dataId = 30;
                    toUpload.write(dataId);
                    for (SqLiteSmartDevicePingModel dataRecord : smartDevicePingList) {
                        toUpload.write(Utils.hexToBytes(dataRecord.getDeviceMacAddress()));
                        // SavePingData stores RSSI negated, so -70 dBm is stored as 70 and sent as
                        // the byte 0x46.
                        toUpload.write((byte) dataRecord.getRSSI());
                        toUpload.write((byte) dataRecord.getAdvertisementInfo());
                        BinaryReader.writeUInt32(toUpload, dataRecord.getLastSeen());
                        BinaryReader.writeUInt32(toUpload, dataRecord.getFirstSeen());
                        BinaryReader.writeDouble(toUpload, dataRecord.getLatitude());
                        BinaryReader.writeDouble(toUpload, dataRecord.getLongitude());
                        BinaryReader.writeDouble(toUpload, dataRecord.getAccuracy());
                        BinaryReader.writeDouble(toUpload, dataRecord.getFirmwareVersion());
                        toUpload.write(0);
                    }
                }
                sendUpdate("Let's Uploading device pings", true);
                String baseUrl = Config.getBaseURL(getService(), mSPreferences.getPrefix_Index(getService()), mSPreferences);
                String dataUploadURL = baseUrl + "Controllers/DataUploader.ashx?";
                Map<String, String> query = new HashMap<>();
                query.put("isOptimizedRemoteCommand", "true");
                query.put("bdToken", mSPreferences.getBdToken(getService()));
                query.put("userName", Utils.getURLEncode(mSPreferences.getUserName(getService())));
                RequestBody pingDataBody = RequestBody.create(MediaType.parse("application/octet-stream"), toUpload.toByteArray());
                TalrilorApiCallbackImpl talrilorAsyncTask = new TalrilorApiCallbackImpl(baseUrl);
                return talrilorAsyncTask.dataUpload(dataUploadURL, query, pingDataBody);
            } catch (Exception e) {
                MyBugfender.Log.e(TAG, "Could Not UploadVHPingWithFWVersion", e);
            }
            MyBugfender.Log.d(TAG, "Ping Data Not Available For Upload");
            return null;
        }

        /**
         * Posts nextStep whatever the result, so a failed ping upload never stalls the cycle.
         */
        @Override
        protected void onPostExecute(HttpModel serverResponse) {
            super.onPostExecute(serverResponse);
            lastActivity = Calendar.getInstance();
            if (null != serverResponse) {
                if (serverResponse.isSuccess()) {
                    sendUpdate("Pings Uploaded successfully", true);
                    try {
                        if (smartDevicePingList != null) {
                            for (SqLiteSmartDevicePingModel dataRecord : smartDevicePingList) {
                                dataRecord.delete(getService());
                            }
                        }
                    } catch (Exception e) {
                        MyBugfender.Log.e(TAG, e);
                    }
                } else {
                    MyBugfender.Log.e(TAG, "Pings Upload Fail : ", serverResponse.getException());
                    sendUpdate("Pings Upload Fail", false);
                }
            } else {
                MyBugfender.Log.e(TAG, "Pings Upload Fail : ");
                sendUpdate("Pings Upload Fail", false);
            }
            if (currentStep != ProcessStep.uploadPings) {
                MyBugfender.Log.d(TAG, "Invalid step " + currentStep.name());
            }
            mHandler.post(nextStep);
            MyBugfender.Log.d(TAG, "Next Step Execute");
        }
    }

    /**
     * Index into uploadDeviceDataList of the record being sent; UploadDeviceData sends one record
     * per request and starts itself again for the next one.
     */
    private int UploadDeviceDataIndex = 0;
    private List<SqLiteDeviceData> uploadDeviceDataList = new ArrayList<>();
    /**
     * Failed server responses in a row for the current record; at the second one the record is
     * skipped.
     */
    private int FailureSkipCount = 0;

    /**
     * Called when the upload step starts.
     */
    private void resetUploadDeviceDataVariable() {
        MyBugfender.Log.d(TAG, "resetUploadDeviceDataVariable");
        uploadDeviceDataList = new ArrayList<>();
        UploadDeviceDataIndex = 0;
        FailureSkipCount = 0;
    }

    /**
     * Starts one upload request; its onPostExecute chains the next request.
     */
    private void callUploadDeviceData() {
        MyBugfender.Log.d(TAG, "callUploadDeviceData");
        try {
            UploadDeviceData uploadDeviceData = new UploadDeviceData();
            uploadDeviceData.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "uploadDeviceData");
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
            mHandler.post(nextStep);
            MyBugfender.Log.d(TAG, "Next Step Execute");
        }
    }


    /**
     * Sends one stored event record per request, together with any pending installation (asset)
     * records and, when the scan found nothing, the hub status header.
     */
    private class UploadDeviceData extends AsyncTask<String, String, HttpModel> {
        private ByteArrayOutputStream toUpload = new ByteArrayOutputStream();
        private List<SqLiteDeviceAssetModel> deviceAsset = new ArrayList<>();
        private SqLiteDeviceData sqLiteDeviceData = null;

        @Override
        protected HttpModel doInBackground(String... receivedStr) {
            lastActivity = Calendar.getInstance();
            try {
                // The empty list from resetUploadDeviceDataVariable triggers a database load on
                // the first request of the step; later requests reuse that list so
                // UploadDeviceDataIndex stays valid.
                if (uploadDeviceDataList != null) {
                    if (uploadDeviceDataList.size() == 0) {
                        uploadDeviceDataList = new SqLiteDeviceData().list(getService());
                    }
                }
                // Assets are reloaded for every request, so any not yet deleted are sent again
                // with each record.
                deviceAsset = new SqLiteDeviceAssetModel().list(getService());
                toUpload.write(hubMacAddressHex);
                int count = deviceAsset.size();
                if (count > 0) {
                    sendUpdate("Uploading installation data", true);
                    // Asset block: byte 7, a UInt16 count, then for each asset its serial string
                    // and the smart-device serial parsed as an int and written as UInt32; a
                    // non-numeric serial throws and aborts this request.
                    toUpload.write(7);
                    BinaryReader.writeUInt16(toUpload, count);
                    for (int x = 0; x < count; x++) {
                        SqLiteDeviceAssetModel asset = deviceAsset.get(x);
                        BinaryReader.writeString(toUpload, asset.getAssetSerialNo());
                        BinaryReader.writeUInt32(toUpload, Integer.parseInt(asset.getSmartDeviceSerialNo()));
                    }
                }
                // With no scanned devices this cycle, the same hub header as in the ping upload is
                // added.
                if (scannedDevices.size() == 0) {
                    double latitude = 0, longitude = 0;
                    if (getLocationUtils != null) {
                        latitude = getLocationUtils.getLatitude();
                        longitude = getLocationUtils.getLongitude();
                    }
                    String model = Build.MODEL;
                    String osVersion = Build.VERSION.RELEASE;
                    String BDID = mSPreferences.getUserName(getService());
                    toUpload.write(12);
                    BinaryReader.writeString(toUpload, version);
                    BinaryReader.writeDouble(toUpload, latitude);
                    BinaryReader.writeDouble(toUpload, longitude);
                    BinaryReader.writeString(toUpload, BDID);
                    BinaryReader.writeString(toUpload, model);
                    BinaryReader.writeString(toUpload, osVersion);
                    toUpload.write(Utils.getBatteryLevel(getService()));
                    toUpload.write(Utils.isChargerConnected(getService()));
                }

                if (uploadDeviceDataList.size() > 0 && UploadDeviceDataIndex < uploadDeviceDataList.size()) {
                    sqLiteDeviceData = uploadDeviceDataList.get(UploadDeviceDataIndex);
                    sendUpdate("Uploading Data ID :" + sqLiteDeviceData.getId() + " MacAddress : " + sqLiteDeviceData.getMacAddress(), true);
                    // Event block: byte 1 followed by the raw bytes saved by saveDataInLocalDb.
                    toUpload.write(1);
                    toUpload.write(sqLiteDeviceData.getData());
                }

                // Nothing is sent when there is no record left and no asset; returning null then
                // ends the step in onPostExecute.
                if ((uploadDeviceDataList.size() > 0 && UploadDeviceDataIndex < uploadDeviceDataList.size()) || deviceAsset.size() > 0) {
                    String baseUrl = Config.getBaseURL(getService(), mSPreferences.getPrefix_Index(getService()), mSPreferences);
                    String dataUploadURL = baseUrl + "Controllers/DataUploader.ashx?";
                    TalrilorApiCallbackImpl talrilorAsyncTask = new TalrilorApiCallbackImpl(baseUrl);
                    Map<String, String> query = new HashMap<>();
                    query.put("bdToken", mSPreferences.getBdToken(getService()));
                    query.put("userName", Utils.getURLEncode(mSPreferences.getUserName(getService())));
                    byte[] bytes = toUpload.toByteArray();
                    Log.d(TAG, "Data to Upload => " + Utils.byteArrayToHex(bytes));
                    RequestBody pingDataBody = RequestBody.create(MediaType.parse("application/octet-stream"), bytes);
                    return talrilorAsyncTask.dataUpload(dataUploadURL, query, pingDataBody);
                } else {
                    MyBugfender.Log.d(TAG, "Uploading Data Request Generated");
                }
            } catch (Exception e) {
                MyBugfender.Log.e(TAG, "Error uploading data", e);
                sendUpdate("Error uploading data " + e.toString(), false);
            }
            return null;

        }

        /**
         * On success the record and assets are deleted and the next record is requested. On a
         * failed response the same record is retried once, then reported failed and skipped; a
         * null result ends the step with no retry. Example: record 0 fails, is retried, fails
         * again, and the index moves to 1. After the last record succeeds, the next request finds
         * no record and, without assets, returns null, which ends the step.
         */
        @Override
        protected void onPostExecute(HttpModel serverResponse) {
            super.onPostExecute(serverResponse);
            lastActivity = Calendar.getInstance();
            if (null != serverResponse) {
                if (serverResponse.isSuccess()) {
                    if (sqLiteDeviceData != null) {
                        sqLiteDeviceData.delete(getService());
                    }
                    for (SqLiteDeviceAssetModel asset : deviceAsset) {
                        asset.delete(getService());
                    }
                    if (sqLiteDeviceData != null) {
                        sendUpdate("Uploading Data ID :" + sqLiteDeviceData.getId() + " MacAddress : " + sqLiteDeviceData.getMacAddress() + " Successfully", true);
                        DataUploaded(sqLiteDeviceData.getMacAddress(), true, null);
                    }
                    if (uploadDeviceDataList.size() > 0 && UploadDeviceDataIndex < uploadDeviceDataList.size()) {
                        FailureSkipCount = 0;
                        UploadDeviceDataIndex++;
                        callUploadDeviceData();
                    } else {
                        mHandler.post(nextStep);
                    }
                } else {
                    FailureSkipCount++;
                    MyBugfender.Log.d(TAG, "Failure Skip Count : " + FailureSkipCount);
                    if (FailureSkipCount > 1) {
                        if (uploadDeviceDataList.size() > 0 && UploadDeviceDataIndex < uploadDeviceDataList.size()) {
                            if (sqLiteDeviceData != null) {
                                DataUploaded(sqLiteDeviceData.getMacAddress(), false, null);
                            }
                            FailureSkipCount = 0;
                            UploadDeviceDataIndex = UploadDeviceDataIndex + 1;
                            callUploadDeviceData();
                        } else {
                            if (sqLiteDeviceData != null) {
                                DataUploaded(sqLiteDeviceData.getMacAddress(), false, null);
                            }
                            mHandler.post(nextStep);
                            MyBugfender.Log.d(TAG, "Next Step Execute");
                        }
                    } else {
                        if (sqLiteDeviceData != null) {
                            DataUploaded(sqLiteDeviceData.getMacAddress(), false, "Upload Failure Retry " + FailureSkipCount + " Time");
                        }
                        callUploadDeviceData();
                    }
                }
            } else {
                if (sqLiteDeviceData != null) {
                    DataUploaded(sqLiteDeviceData.getMacAddress(), false, null);
                }
                if (currentStep != ProcessStep.uploadDeviceData) {
                    MyBugfender.Log.d(TAG, "Invalid step " + currentStep.name());
                }
                mHandler.post(nextStep);
                MyBugfender.Log.d(TAG, "Next Step Execute");
            }

        }
    }


    /**
     * Maps an upload result back to a device status. Only a MAC found in this cycle's validDevices
     * gets one, so records from devices not connected this cycle are uploaded without a status
     * message. A non-empty errorMessage replaces the status text, as on the first retry.
     */
    private synchronized void DataUploaded(String MacAddress, boolean isSuccess, String errorMessage) {
        try {
            if (!TextUtils.isEmpty(MacAddress)) {
                if (validDevices != null) {
                    SmartDevice dataDevice = null;
                    for (SmartDevice device : validDevices) {
                        if (MacAddress.equals(device.getAddress())) {
                            dataDevice = device;
                            break;
                        }
                    }
                    if (dataDevice != null) {
                        if (isSuccess) {
                            finalStatus = FinalStatus.DataUploaded;
                        } else {
                            finalStatus = FinalStatus.DataUploadFailed;
                        }
                        if (TextUtils.isEmpty(errorMessage)) {
                            sendUpdate(Utils.properCaseToSentence(finalStatus.toString()), true);
                            updateFinalStatus(dataDevice, Utils.properCaseToSentence(finalStatus.toString()));
                        } else {
                            sendUpdate(errorMessage, true);
                            updateFinalStatus(dataDevice, errorMessage);
                        }
                    }
                }
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
    }

    /**
     * One pass of the device loop. Any leftover connection is closed first. The device at
     * currentDeviceIndex is then connected if it reports health events, or else marked
     * SkippedNoData and passed over. Past the end of the list, without a manager, or on a null
     * entry, the loop ends and nextStep moves on to uploadDeviceData. Example: three devices, the
     * second with no events: connect 0, disconnect, skip 1, connect 2, disconnect, index 3 ends.
     */
    private Runnable downloadDeviceData = new Runnable() {
        @Override
        public void run() {
            if (connectionManager != null) {
                MyBugfender.Log.d(TAG, "downloadDeviceData currentDeviceIndex : " + currentDeviceIndex);
                if (!connectionManager.isDisconnected()) {
                    connectionManager.disconnect("downloadDeviceData");
                }
                int count = validDevices.size();
                if (currentDeviceIndex < count) {
                    lastActivity = Calendar.getInstance();
                    SmartDevice device = validDevices.get(currentDeviceIndex);
                    activeDevice = device;

                    if (device != null) {
                        if (device.getIsHealthEventAvailable()) {
                            if (connectionManager != null) {
                                connectionManager.connect(device);
                            }
                        } else {
                            finalStatus = FinalStatus.SkippedNoData;
                            sendUpdate(Utils.properCaseToSentence(finalStatus.toString()), true);
                            updateFinalStatus(device, Utils.properCaseToSentence(finalStatus.toString()));
                            currentDeviceIndex = currentDeviceIndex + 1;
                            MyBugfender.Log.d(TAG, "downloadDeviceData SkippedNoData currentDeviceIndex : " + currentDeviceIndex);
                            mHandler.post(downloadDeviceData);
                        }
                        return;
                    }
                }
            }

            if (currentStep != ProcessStep.downloadDeviceData) {
                MyBugfender.Log.d(TAG, "Invalid step " + currentStep.name());
            }
            mHandler.post(nextStep);
            MyBugfender.Log.d(TAG, "Next Step Execute");
        }
    };

    /**
     * Rebuilds validDevices from the scan. Only SMART_DEVICE entries are kept, and those weaker
     * than the RSSI range preference are reported as SkippedDueToDistance; with a range of -80,
     * -90 is skipped and -70 kept. Each kept device gets its connection password from
     * Utils.getBLEPassword.
     */
    private void startDownloadDeviceData() {
        MyBugfender.Log.d(TAG, "startDownloadDeviceData");
        validDevices = new ArrayList<>();
        for (SmartDevice device : scannedDevices) {
            if (device.getBLEType() == SmartDevice.BLETYPE.SMART_DEVICE) {
                if (device.getRssi() < mSPreferences.getRSSIRange(getService())) {
                    finalStatus = FinalStatus.SkippedDueToDistance;
                    sendUpdate(Utils.properCaseToSentence(finalStatus.toString()), true);
                    updateFinalStatus(device, Utils.properCaseToSentence(finalStatus.toString()));
                } else {
                    device.setPassword(Utils.getBLEPassword(getService(), device.getAddress(), null));
                    validDevices.add(device);
                }
            }
        }
        mHandler.post(downloadDeviceData);
    }

    /**
     * Writes one ping row per scanned smart device with first and last seen in seconds, the
     * current position when available, the battery level, and the firmware version from the first
     * stored firmware-details row for that MAC, parsed as a double. The data field is set from an
     * empty buffer. An exception stops the remaining devices of this scan.
     */
    private synchronized void SavePingData() {
        MyBugfender.Log.d(TAG, "SavePingData");
        try {
            for (SmartDevice device : scannedDevices) {
                lastActivity = Calendar.getInstance();
                ByteArrayOutputStream toUpload = new ByteArrayOutputStream();
                if (device.getBLEType() == SmartDevice.BLETYPE.SMART_DEVICE) {
                    String macAddress = device.getAddress();
                    SqLiteSmartDevicePingModel sqLiteSmartDevicePingModel = new SqLiteSmartDevicePingModel();

                    // RSSI is stored negated, so -65 becomes 65.
                    sqLiteSmartDevicePingModel.setRSSI((-(device.getRssi())));
                    sqLiteSmartDevicePingModel.setAdvertisementInfo(device.getAdvertisementInfo());
                    sqLiteSmartDevicePingModel.setFirstSeen(device.getFirstTimestamp() / 1000);
                    sqLiteSmartDevicePingModel.setLastSeen(System.currentTimeMillis() / 1000);
                    sqLiteSmartDevicePingModel.setData(toUpload.toByteArray());
                    if (getLocationUtils != null) {
                        sqLiteSmartDevicePingModel.setLatitude(getLocationUtils.getLatitude());
                        sqLiteSmartDevicePingModel.setLongitude(getLocationUtils.getLongitude());
                        sqLiteSmartDevicePingModel.setAccuracy(getLocationUtils.getAccuracy());
                    }
                    sqLiteSmartDevicePingModel.setDeviceMacAddress(macAddress);
                    SqLiteSmartDeviceFirmwareDetailsModel sqLiteSmartDeviceFirmwareDetailsModel = new SqLiteSmartDeviceFirmwareDetailsModel();
                    List<SqLiteSmartDeviceFirmwareDetailsModel> sqLiteSmartDeviceFirmwareDetailsModels = sqLiteSmartDeviceFirmwareDetailsModel.load(getService(), "DeviceMacAddress = ?", new String[]{macAddress});
                    if (sqLiteSmartDeviceFirmwareDetailsModels.size() > 0) {
                        sqLiteSmartDevicePingModel.setFirmwareVersion(Double.parseDouble(sqLiteSmartDeviceFirmwareDetailsModels.get(0).getFirmwareVersion()));
                    }
                    sqLiteSmartDevicePingModel.setBatteryLevel(device.getBatteryLevel());
                    Log.e(TAG, "SavePingData: For => " + device.getAddress());
                    sqLiteSmartDevicePingModel.save(getService());
                }
            }

        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
    }


    /**
     * Publishes finalStatus, or the given message, to the hub status for the device, with a color
     * chosen by status group; statuses not listed keep the default color. Does nothing before any
     * status has been set.
     */
    private void updateFinalStatus(final SmartDevice smartDevice, String message) {
        if (finalStatus == null) {
            return;
        }
        VirtualHubUpdateData updateData = new VirtualHubUpdateData();
        updateData.DeviceStatus = message == null ? Utils.properCaseToSentence(finalStatus.toString()) : message;
        updateData.Color = "#000000";
        switch (finalStatus) {
            case DataUploaded:
            case Connecting:
            case DFUScanStart:
                updateData.Color = "#0000FF";
                break;
            case EraseData:
            case DataDownloaded:
            case DataDownloadedAndClockSet:
                updateData.Color = "#FF6D01";
                break;
            case DataDownloadedFailedButClockSet:
            case DataDownloadedButClockNotSet:
                updateData.Color = "#00CCFF";
                break;
            case EraseDataFailed:
            case DataDownloadFailedAndClockNotSet:
            case ForcedToDisconnect:
            case ConnectionFailed:
            case PasswordWrong:
            case FetchCommandFailed:
            case DataUploadFailed:
            case DataDownloadFailed:
                updateData.Color = "#FF0000";
                break;
            case SkippedNoDataAndAlsoClockNotSet:
            case SkippedNoDataAndButClockSet:
            case SkippedDueToDistance:
            case SkippedNoData:
                updateData.Color = "#FF06E4";
                break;
            case RemoteCommandExecutionFailed:
                updateData.Color = "#FF0000";
                break;
            case RemoteCommandExecuted:
                updateData.Color = "#D201FF";
                break;
        }
        updateVirtualHubStatus(getApplicationContext(), smartDevice, VirtualHubUpdateType.Message, updateData);
    }

    /**
     * Per-device outcome shown in the hub status; Utils.properCaseToSentence turns the enum name
     * into display text.
     */
    private enum FinalStatus {
        Connecting, EraseData, EraseDataFailed, DFUScanStart, DataDownloadedAndClockSet, DataDownloadedFailedButClockSet, DataDownloadedButClockNotSet, DataDownloadFailedAndClockNotSet, RemoteCommandExecuted, RemoteCommandExecutionFailed, FetchCommandFailed, DataDownloaded, DataDownloadFailed, DataUploaded, DataUploadFailed, ConnectionFailed, PasswordWrong, SkippedDueToDistance, SkippedNoData, ForcedToDisconnect, SkippedNoDataAndButClockSet, SkippedNoDataAndAlsoClockNotSet
    }

    /**
     * Every check also posts a status message, so each call counts as activity.
     */
    private boolean isBluetoothOn() {
        boolean IsEnable = (BluetoothUtils.isBluetoothLeSupported(getService()) && BluetoothUtils.isBluetoothOn(getService()));
        sendUpdate("Bluetooth Is Enable : " + IsEnable, true);
        return IsEnable;
    }


    /**
     * Every message refreshes lastActivity, which keeps the watchdog from treating the cycle as
     * stalled. Four exact texts set the matching connection status; any other text leaves
     * finalStatus unchanged. Display happens later on the handler through showUpdateMessage.
     */
    private void sendUpdate(String message, boolean requiredUpdateActivity) {
        lastActivity = Calendar.getInstance();
        if (!TextUtils.isEmpty(message)) {
            switch (message) {
                case "Connecting...":
                    finalStatus = FinalStatus.Connecting;
                    break;
                case "Password Wrong":
                    finalStatus = FinalStatus.PasswordWrong;
                    break;
                case "Connection Failed":
                    finalStatus = FinalStatus.ConnectionFailed;
                    break;
                case "Forced To Disconnect":
                    finalStatus = FinalStatus.ForcedToDisconnect;
                    break;
            }
        }
        showUpdateMessage(message, requiredUpdateActivity);
    }

    /**
     * Posted, so activeDevice is read when the message is shown rather than when it was sent.
     * Messages are logged only when requiredUpdateActivity is true, and while the cycle is idle
     * the hub status is reset after the message is shown.
     */
    private void showUpdateMessage(final String message, final boolean requiredUpdateActivity) {
        mHandler.post(() -> {
            String VirtualHubStatus = (activeDevice == null ? "" : activeDevice.getSerialNumber()) + ":" + message;
            if (requiredUpdateActivity) {
                uploadOnBugfender(VirtualHubStatus);
            }
            String contentTitle = activeDevice != null ? "VirtualHub Service " + activeDevice.getAddress() : "VirtualHub Service";
            Date cal = Calendar.getInstance().getTime();
            String simpleVirtualHubStatus = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).format(cal) + " " + VirtualHubStatus;
            getService().showNotification(contentTitle, simpleVirtualHubStatus, 0, 0, false);
            Common.addToMessageList(getService(), TAG, cal, VirtualHubStatus);
            Common.updateVirtualHubStatus(simpleVirtualHubStatus);
            if (activeDevice != null) {
                updateVirtualHubStatus(activeDevice, message);
            }
            if (currentStep == ProcessStep.idle) {
                Common.resetVirtualHubStatus();
            }
        });
    }

    /**
     * Wraps plain status text as a Message update for one device.
     */
    private void updateVirtualHubStatus(SmartDevice device, String message) {
        MyBugfender.Log.d(TAG, "updateVirtualHubStatus 2 Param");
        VirtualHubUpdateData updateData = new VirtualHubUpdateData();
        updateData.DeviceStatus = message;
        updateVirtualHubStatus(getApplicationContext(), device, VirtualHubUpdateType.Message, updateData);
    }

    /**
     * Prefixes the log line with the app version when it is known.
     */
    private void uploadOnBugfender(String message) {
        String appVersion = AppInfoUtils.getAppVersion(getService());
        if (!TextUtils.isEmpty(appVersion)) {
            MyBugfender.Log.d(TAG, "Application Version: " + appVersion + ": " + message);
        } else {
            MyBugfender.Log.d(TAG, message);
        }
    }

    /**
     * The request is built on an RxJava io thread and its result handled on the main thread. Both
     * outcomes post nextStep, so the idle step continues either way, and a null request result
     * reaches onError because RxJava 2 does not emit null values.
     */
    private void autoLogin() {
        MyBugfender.Log.d(TAG, "autoLogin");
        Single.fromCallable(this::createAutoLoginRequest).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new SingleObserver<HttpModel>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(HttpModel httpModel) {
                parseLoginResponse(httpModel);
            }

            @Override
            public void onError(Throwable e) {
                lastActivity = Calendar.getInstance();
                mHandler.post(nextStep);
                MyBugfender.Log.d(TAG, "Next Step Execute Auto Login Failure");
            }
        });
    }

    /**
     * On a success response it clears the re-login flag, rebuilds the shared credentials, and
     * stores the user id, token, login time and module access. A missing userId stores 0 and a
     * missing bdToken stores an empty token, after which canRunService returns false at its next
     * check. A parse error is logged, and the cycle moves on in every case.
     */
    private void parseLoginResponse(HttpModel httpModel) {
        lastActivity = Calendar.getInstance();
        try {
            if (!TextUtils.isEmpty(httpModel.getResponse())) {
                JSONObject jsonObject = new JSONObject(httpModel.getResponse());
                if (jsonObject.has("success") && jsonObject.optBoolean("success")) {
                    mSPreferences.setIsUnauthorizedLoginRequired(getService(), false);
                    Common.harborCredentials = new HarborCredentials(mSPreferences.getUserName(getService()), mSPreferences.getPassword(getService()), mSPreferences.getBdToken(getService()), mSPreferences.getPrefix_Index(getService()));
                    mSPreferences.setIsStop(getService(), false);
                    if (jsonObject.has("HasConfigurationModule")) {
                        boolean HasConfigurationModule = jsonObject.optBoolean("HasConfigurationModule", false);
                        mSPreferences.setFactorySetupModuleAccess(getService(), HasConfigurationModule);
                        mSPreferences.setProvisionDeviceModuleAccess(getService(), HasConfigurationModule);
                        mSPreferences.setDeviceDiagnosticsModuleAccess(getService(), HasConfigurationModule);
                    }
                    int userId = jsonObject.has("userId") ? jsonObject.optInt("userId", 0) : 0;
                    String bdToken = jsonObject.has("bdToken") ? jsonObject.optString("bdToken") : "";
                    mSPreferences.setUserId(getService(), userId);
                    mSPreferences.setLastLogin(getService());
                    mSPreferences.setBdToken(getService(), bdToken);
                    if (jsonObject.has("isLimitLocation")) {
                        mSPreferences.setIsLimitLocation(getService(), jsonObject.optBoolean("isLimitLocation"));
                    }
                }
            }

        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
        mHandler.post(nextStep);
        MyBugfender.Log.d(TAG, "Next Step Execute Auto Login Success");
    }

    /**
     * Form fields: user name as bdId, password, hub MAC, fixed registration and limit values, and
     * app info. Returns null on any exception.
     */
    private HttpModel createAutoLoginRequest() {
        try {
            Map<String, String> body = new HashMap<>();
            body.put("bdId", mSPreferences.getUserName(getService()));
            body.put("password", mSPreferences.getPassword(getService()));
            body.put("gwMAC", Utils.getWIFIMacAddress(getService(), mSPreferences));
            body.put("gwRegFlag", "false");
            body.put("limit", "1");
            body.put("AppInfo", AppInfoUtils.getJsonString(getService(), "0.0", "0.0"));
            String baseUrl = Config.getBaseURL(getService(), mSPreferences.getPrefix_Index(getService()), mSPreferences);
            TalrilorApiCallbackImpl talrilorAsyncTask = new TalrilorApiCallbackImpl(baseUrl);
            return talrilorAsyncTask.callLogin(baseUrl, body);
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
            return null;
        }
    }

    /**
     * Posted so the shared hub status is changed only on the main looper.
     */
    private void updateVirtualHubStatus(final Context context, final SmartDevice smartDevice, final VirtualHubUpdateType updateType, final VirtualHubUpdateData virtualHubUpdateData) {
        MyBugfender.Log.d(TAG, "updateVirtualHubStatus 3 Param");
        mHandler.post(() -> Common.updateVirtualHubStatus(context, smartDevice, updateType, virtualHubUpdateData));
    }

}
