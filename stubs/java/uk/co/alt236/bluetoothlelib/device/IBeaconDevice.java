// Stands in for uk.co.alt236.bluetoothlelib.device.IBeaconDevice (Bluetooth LE Library for
// Android, which no registry serves): the iBeacon fields read from the device's scan record.
package uk.co.alt236.bluetoothlelib.device;

import android.bluetooth.BluetoothDevice;

import uk.co.alt236.bluetoothlelib.util.ByteUtils;
import uk.co.alt236.bluetoothlelib.util.IBeaconUtils;

public class IBeaconDevice extends BluetoothLeDevice {
    private static final int AD_TYPE_MANUFACTURER_SPECIFIC = 0xFF;

    private final String mUuid;
    private final int mMajor;
    private final int mMinor;
    private final int mCalibratedTxPower;

    /**
     * Reads the manufacturer-specific AD structure: company 0x004C (Apple, little endian 4C 00),
     * type 0x02, length 0x15, then UUID (16), major (2, big endian), minor (2) and the calibrated
     * tx power at 1 m (signed byte). Throws IllegalArgumentException when there is none.
     */
    public IBeaconDevice(BluetoothDevice device, int rssi, byte[] scanRecord, long timestamp) {
        super(device, rssi, scanRecord, timestamp);
        int pos = 0;
        int start = -1;
        while (scanRecord != null && pos < scanRecord.length) {
            final int length = ByteUtils.getIntFromByte(scanRecord[pos]);
            if (length == 0 || pos + length >= scanRecord.length) {
                break;
            }
            final int type = ByteUtils.getIntFromByte(scanRecord[pos + 1]);
            if (type == AD_TYPE_MANUFACTURER_SPECIFIC && length >= 26
                    && scanRecord[pos + 2] == 0x4C && scanRecord[pos + 3] == 0x00
                    && scanRecord[pos + 4] == 0x02 && scanRecord[pos + 5] == 0x15) {
                start = pos + 6;
                break;
            }
            pos += length + 1;
        }
        if (start < 0) {
            throw new IllegalArgumentException("Device is not an iBeacon");
        }
        final StringBuilder sb = new StringBuilder(36);
        for (int i = 0; i < 16; i++) {
            if (i == 4 || i == 6 || i == 8 || i == 10) {
                sb.append('-');
            }
            sb.append(String.format("%02x", ByteUtils.getIntFromByte(scanRecord[start + i])));
        }
        mUuid = sb.toString();
        mMajor = (ByteUtils.getIntFromByte(scanRecord[start + 16]) << 8) | ByteUtils.getIntFromByte(scanRecord[start + 17]);
        mMinor = (ByteUtils.getIntFromByte(scanRecord[start + 18]) << 8) | ByteUtils.getIntFromByte(scanRecord[start + 19]);
        mCalibratedTxPower = scanRecord[start + 20];
    }

    /** Estimated distance in metres from the RSSI and the calibrated tx power; -1 when unknown. */
    public double getAccuracy() {
        return IBeaconUtils.calculateAccuracy(mCalibratedTxPower, getRssi());
    }

    public int getCalibratedTxPower() {
        return mCalibratedTxPower;
    }

    public IBeaconUtils.IBeaconDistanceDescriptor getDistanceDescriptor() {
        return IBeaconUtils.getDistanceDescriptor(getAccuracy());
    }

    public int getMajor() {
        return mMajor;
    }

    public int getMinor() {
        return mMinor;
    }

    public String getUUID() {
        return mUuid;
    }
}
