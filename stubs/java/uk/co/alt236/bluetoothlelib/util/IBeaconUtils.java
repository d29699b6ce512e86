// Stands in for uk.co.alt236.bluetoothlelib.util.IBeaconUtils (Bluetooth LE Library for Android,
// which no registry serves): distance estimate of an iBeacon and its coarse band.
package uk.co.alt236.bluetoothlelib.util;

public class IBeaconUtils {
    private static final double DISTANCE_THRESHOLD_IMMEDIATE = 0.5;
    private static final double DISTANCE_THRESHOLD_NEAR = 3.0;

    public enum IBeaconDistanceDescriptor {
        IMMEDIATE,
        NEAR,
        FAR,
        UNKNOWN
    }

    private IBeaconUtils() {
    }

    /** Metres estimated from rssi against the tx power measured at 1 m; -1 when rssi is 0 (no reading). */
    public static double calculateAccuracy(int txPower, double rssi) {
        if (rssi == 0 || txPower == 0) {
            return -1.0;
        }
        final double ratio = rssi / txPower;
        if (ratio < 1.0) {
            return Math.pow(ratio, 10);
        }
        return 0.89976 * Math.pow(ratio, 7.7095) + 0.111;
    }

    /** Under 0.5 m IMMEDIATE, under 3 m NEAR, else FAR; a negative (unknown) accuracy is UNKNOWN. */
    public static IBeaconDistanceDescriptor getDistanceDescriptor(double accuracy) {
        if (accuracy < 0) {
            return IBeaconDistanceDescriptor.UNKNOWN;
        }
        if (accuracy < DISTANCE_THRESHOLD_IMMEDIATE) {
            return IBeaconDistanceDescriptor.IMMEDIATE;
        }
        if (accuracy < DISTANCE_THRESHOLD_NEAR) {
            return IBeaconDistanceDescriptor.NEAR;
        }
        return IBeaconDistanceDescriptor.FAR;
    }
}
