package galvoRix;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The devices seen in one scan run, one per MAC address, in the order first seen. A later result
 * for the same address replaces the device, so it holds the latest advertisement and RSSI.
 */
public class BluetoothLeDeviceStore {
    private final Map<String, SmartDevice> mDeviceMap = new LinkedHashMap<>();

    public synchronized void addDevice(Context context, SmartDevice device, SmartDeviceModel deviceModel) {
        mDeviceMap.put(device.getAddress(), device);
    }

    /**
     * A copy, so the caller may keep it while the scan goes on.
     */
    public synchronized List<SmartDevice> getDeviceList() {
        return new ArrayList<>(mDeviceMap.values());
    }
}
