package galvoRix;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.content.Context;
import android.os.Build;

/**
 * Opens a GATT connection; from Android 6 over LE, so a dual-mode device is not reached over
 * classic Bluetooth.
 */
public class BleConnectionCompat {
    private final Context mContext;

    public BleConnectionCompat(Context context) {
        mContext = context;
    }

    public BluetoothGatt connectGatt(BluetoothDevice device, boolean autoConnect, BluetoothGattCallback callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return device.connectGatt(mContext, autoConnect, callback, BluetoothDevice.TRANSPORT_LE);
        }
        return device.connectGatt(mContext, autoConnect, callback);
    }
}
