/*
 * Static helpers that find the Bluetooth adapter and report whether the device supports LE and
 * whether Bluetooth is switched on. isBluetoothOn looks the adapter up through the
 * BluetoothManager path.
 */
package galvoRix;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;

public class BluetoothUtils {

    /**
     * fromManager takes the adapter from the BluetoothManager system service, otherwise the
     * default adapter. Null when the device has no Bluetooth.
     */
    public static BluetoothAdapter getBluetoothAdapter(Context context, boolean fromManager) {
        if (fromManager) {
            BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            // A missing BluetoothManager service gives null rather than an exception, and
            // isBluetoothOn then reports off.
            return manager == null ? null : manager.getAdapter();
        }
        return BluetoothAdapter.getDefaultAdapter();
    }

    public static boolean isBluetoothLeSupported(Context context) {
        // This checks only the declared system feature, not whether an adapter is present or
        // enabled.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public static boolean isBluetoothOn(Context context) {
        BluetoothAdapter adapter = getBluetoothAdapter(context, true);
        return adapter != null && adapter.isEnabled();
    }
}
