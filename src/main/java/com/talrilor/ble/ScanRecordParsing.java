package com.talrilor.ble;

/**
 * The advertisement parser of galvoRix, plus the service data lookup ScanDevice needs.
 */
public class ScanRecordParsing extends galvoRix.ScanRecordParsing {

    private ScanRecordParsing(byte[] scanRecord) {
        super(scanRecord);
    }

    public static ScanRecordParsing parseFromBytes(byte[] scanRecord) {
        return scanRecord == null ? null : new ScanRecordParsing(scanRecord);
    }

    /**
     * Service data for a 16-bit service UUID, e.g. 40579 (0x9E83), or null.
     */
    public byte[] getServiceDataUUID(int serviceUuid) {
        return serviceData.get(serviceUuid);
    }
}
