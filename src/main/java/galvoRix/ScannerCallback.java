package galvoRix;

import android.content.Context;

/**
 * Told of each valid device a BluetoothLeScanner run finds, and of the end of the run.
 */
public interface ScannerCallback {

    /**
     * Called on a worker thread, after the device was added to the store.
     */
    void onDeviceFound(BluetoothLeScanner scanner, BluetoothLeDeviceStore mDeviceStore, SmartDevice smartDevice, Context context, SmartDeviceModel smartDeviceModel);

    /**
     * Called on the main thread when the scan period is over; the store holds the devices of
     * this run.
     */
    void onScanFinished(BluetoothLeScanner scanner, BluetoothLeDeviceStore mDeviceStore, Context context);
}
