package galvoRix;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zendeto.bugfender.MyBugfender;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The virtual hub's scanner over the platform LE scanner. Each result goes to a LeScanParser on a
 * worker thread, which keeps the valid devices in this run's store and reports them to the
 * callback. When the scan period is over the scan stops and the callback gets onScanFinished.
 */
public class BluetoothLeScanner {
    private static final String TAG = "galvoRix.BluetoothLeScanner";
    private final String mTag;
    private final ScannerCallback mScannerCallback;
    private final Context mContext;
    private final boolean isLimitLocation;
    private final boolean isClientRole;
    private final Integer userId;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private android.bluetooth.le.BluetoothLeScanner mLEScanner;
    private BluetoothLeDeviceStore mDeviceStore = new BluetoothLeDeviceStore();
    private ScanType mScanType = ScanType.All;
    private ExecutorService executorService;

    public BluetoothLeScanner(String tag, ScannerCallback scannerCallback, Context context, Boolean isLimitLocation, Boolean isClientRole, Integer userId) {
        this.mTag = tag;
        this.mScannerCallback = scannerCallback;
        this.mContext = context;
        this.isLimitLocation = isLimitLocation;
        this.isClientRole = isClientRole;
        this.userId = userId;
    }

    private final ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            if (result != null && result.getDevice() != null && result.getScanRecord() != null
                    && executorService != null && !executorService.isShutdown()) {
                executorService.execute(new LeScanParser(BluetoothLeScanner.this, mDeviceStore, mScannerCallback, mContext, mScanType,
                        result.getDevice(), result.getRssi(), result.getScanRecord().getBytes(), isLimitLocation, isClientRole, userId));
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            MyBugfender.Log.e(TAG, mTag + " scan failed: " + errorCode);
        }
    };

    private final Runnable scanFinished = new Runnable() {
        @Override
        public void run() {
            stopScan();
            if (mScannerCallback != null) {
                mScannerCallback.onScanFinished(BluetoothLeScanner.this, mDeviceStore, mContext);
            }
        }
    };

    /**
     * With enable, starts a run of scanPeriod ms with an empty store, ending any run still going;
     * onScanFinished follows even if the platform scan could not start. Without, stops the scan.
     */
    public void scanLeDevice(int scanPeriod, boolean enable, ScanType scanType) {
        stopScan();
        if (!enable) return;
        mScanType = scanType;
        mDeviceStore = new BluetoothLeDeviceStore();
        if (executorService == null || executorService.isShutdown()) {
            executorService = Executors.newSingleThreadExecutor();
        }
        try {
            BluetoothManager bluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
            BluetoothAdapter adapter = bluetoothManager == null ? null : bluetoothManager.getAdapter();
            mLEScanner = adapter == null ? null : adapter.getBluetoothLeScanner();
            if (mLEScanner != null) {
                ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
                mLEScanner.startScan(null, settings, mScanCallback);
                MyBugfender.Log.d(TAG, mTag + " scan started, " + scanType);
            } else {
                MyBugfender.Log.e(TAG, mTag + " no LE scanner, Bluetooth off?");
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
        mHandler.postDelayed(scanFinished, scanPeriod);
    }

    /**
     * Stops the platform scan and drops a pending end of run, so no onScanFinished follows.
     */
    public void stopScan() {
        mHandler.removeCallbacks(scanFinished);
        try {
            if (mLEScanner != null) {
                mLEScanner.stopScan(mScanCallback);
                MyBugfender.Log.d(TAG, mTag + " scan stopped");
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
        mLEScanner = null;
    }

    /**
     * Results already handed over are still parsed; later ones are dropped.
     */
    public void onDestroy() {
        stopScan();
        if (executorService != null) {
            executorService.shutdown();
        }
    }
}
