package galvoRix;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Splits a raw advertisement into its length-type-data structures. Manufacturer data (type 0xFF)
 * is kept per company id, which is the first two bytes, low byte first, and is not part of the
 * data returned. Service data for 16-bit UUIDs (type 0x16) is kept the same way per UUID.
 */
public class ScanRecordParsing {
    private int manufacturerId = -1;
    private final Map<Integer, byte[]> manufacturerData = new HashMap<>();
    protected final Map<Integer, byte[]> serviceData = new HashMap<>();

    protected ScanRecordParsing(byte[] scanRecord) {
        int index = 0;
        while (index < scanRecord.length) {
            int length = scanRecord[index++] & 0xFF;
            // A zero length ends the significant part; the rest is padding.
            if (length == 0 || index + length > scanRecord.length) {
                break;
            }
            int type = scanRecord[index] & 0xFF;
            int start = index + 1;
            int end = index + length;
            if ((type == 0xFF || type == 0x16) && end - start >= 2) {
                int id = (scanRecord[start] & 0xFF) | (scanRecord[start + 1] & 0xFF) << 8;
                byte[] data = Arrays.copyOfRange(scanRecord, start + 2, end);
                if (type == 0xFF) {
                    if (manufacturerId == -1) {
                        manufacturerId = id;
                    }
                    manufacturerData.put(id, data);
                } else {
                    serviceData.put(id, data);
                }
            }
            index = end;
        }
    }

    /**
     * Null for a null record.
     */
    public static ScanRecordParsing parseFromBytes(byte[] scanRecord) {
        return scanRecord == null ? null : new ScanRecordParsing(scanRecord);
    }

    /**
     * The company id of the first manufacturer data, or -1 when there is none.
     */
    public int getManufacturerId() {
        return manufacturerId;
    }

    public byte[] getManufacturerSpecificData(int manufacturerId) {
        return manufacturerData.get(manufacturerId);
    }
}
