// Stands in for uk.co.alt236.bluetoothlelib.device.BluetoothLeDevice (Bluetooth LE Library for
// Android, which no registry serves): a scanned BLE device with its RSSI and the time it was
// first seen.
package uk.co.alt236.bluetoothlelib.device;

import android.bluetooth.BluetoothDevice;

public class BluetoothLeDevice {
    private final BluetoothDevice mDevice;
    private final int mRssi;
    private final long mFirstTimestamp;

    public BluetoothLeDevice(BluetoothDevice device, int rssi, byte[] scanRecord, long timestamp) {
        mDevice = device;
        mRssi = rssi;
        mFirstTimestamp = timestamp;
    }

    public String getAddress() {
        return mDevice.getAddress();
    }

    public String getName() {
        return mDevice.getName();
    }

    public int getRssi() {
        return mRssi;
    }

    /** Time (ms) of the scan this device was created from. */
    public long getFirstTimestamp() {
        return mFirstTimestamp;
    }
}
