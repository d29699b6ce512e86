package galvoRix;

/**
 * Which devices a BluetoothLeScanner run keeps; LeScanParser applies the rule for each result.
 */
public enum ScanType {
    All, DfuDevices, WhitelistDevices, SmartDevices, NewDevices
}
