// Stands in for uk.co.alt236.bluetoothlelib.util.ByteUtils (Bluetooth LE Library for Android,
// which no registry serves).
package uk.co.alt236.bluetoothlelib.util;

public class ByteUtils {
    private ByteUtils() {
    }

    /** The byte read as unsigned, 0..255. */
    public static int getIntFromByte(final byte bite) {
        return bite & 0xFF;
    }
}
