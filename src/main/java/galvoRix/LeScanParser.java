/*
 * Checks one captured Bluetooth advertisement as a Runnable and reports it if it is accepted. The
 * constructor stores the scanner, device store, callback, device, signal strength and scan record.
 * run builds a SmartDeviceModel whose validity depends on the scan type. For a valid device it
 * adds a SmartDevice to the store and then passes the same object to the callback.
 */
package galvoRix;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;

import com.zendeto.androidlelibrary.Utils;

public class LeScanParser implements Runnable {
    private static final String TAG = LeScanParser.class.getCanonicalName();
    private BluetoothLeScanner bluetoothLeScanner = null;
    private BluetoothLeDeviceStore mDeviceStore = null;
    private ScannerCallback mScanInterface;
    private Context appContext;
    private int rssi;
    private ScanType mScanType;
    private BluetoothDevice device;
    private byte[] scanRecord;
    private boolean isClientRole;
    private boolean isLimitLocation;
    private Integer userId;

    public LeScanParser(BluetoothLeScanner mBluetoothAdapter, BluetoothLeDeviceStore mDeviceStore, ScannerCallback scannerCallback, Context appContext, ScanType mScanType, BluetoothDevice device, int rssi, byte[] scanRecord, boolean isLimitLocation, boolean isClientRole, Integer userId) {
        this.bluetoothLeScanner = mBluetoothAdapter;
        this.mDeviceStore = mDeviceStore;
        this.mScanInterface = scannerCallback;
        this.appContext = appContext;
        this.mScanType = mScanType;
        this.device = device;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
        this.isLimitLocation = isLimitLocation;
        this.isClientRole = isClientRole;
        this.userId = userId;
    }

    @Override
    public void run() {
        try {
            SmartDeviceModel deviceModel = null;
            String deviceName = device.getName();
            // This fresh model serves the All and DfuDevices cases; the whitelist, smart and
            // new-device cases replace it with the model returned by SmartDeviceUtils.
            deviceModel = new SmartDeviceModel();
            switch (mScanType) {
                case All:
                    deviceModel.setValidDevice(true);
                    break;
                case DfuDevices:
                    // Names shorter than four characters leave validity untouched; longer ones
                    // match when their first three characters equal Utils.dfuDeviceName, ignoring
                    // case.
                    if (!TextUtils.isEmpty(deviceName) && deviceName.length() >= 4)
                        deviceModel.setValidDevice(Utils.dfuDeviceName.equalsIgnoreCase(deviceName.substring(0, 3)));
                    break;
                case WhitelistDevices:
                    deviceModel = new SmartDeviceUtils().isValid(appContext, device, rssi, scanRecord);
                    break;
                case SmartDevices:
                    deviceModel = new SmartDeviceUtils().isValid(appContext, device, rssi, scanRecord);
                    break;
                case NewDevices:
                    // Only two fixed hardware addresses are sent on to validation; every other
                    // device is marked invalid.
                    if (device.getAddress().equals("6C:19:8F:0D:59:2A") || device.getAddress().equals("1C:CA:E3:20:00:01"))
                        deviceModel = new SmartDeviceUtils().isValid(appContext, device, rssi, scanRecord);
                    else
                        deviceModel.setValidDevice(false);
                    break;
                default:
                    break;
            }

            // Nothing is reported unless both the store and the callback are set. The device is
            // stored before the callback runs, so the callback already finds it in the store, and
            // its timestamp is taken at this moment rather than at scan time.
            if (deviceModel.isValidDevice() && mScanInterface != null && mDeviceStore != null) {
                SmartDevice smartDevice = new SmartDevice(appContext, device, rssi, scanRecord, System.currentTimeMillis(), deviceModel);
                mDeviceStore.addDevice(appContext, smartDevice, deviceModel);
                mScanInterface.onDeviceFound(bluetoothLeScanner, mDeviceStore, smartDevice, appContext, deviceModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
