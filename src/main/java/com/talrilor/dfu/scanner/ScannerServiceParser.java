package com.talrilor.dfu.scanner;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Reads a raw advertisement: a run of structures, each a length byte (covering the type and the
 * data), a type byte and the data. A zero length ends the significant part.
 */
public class ScannerServiceParser {

    private static final int SERVICE_UUIDS_16_BIT_PARTIAL = 0x02;
    private static final int SERVICE_UUIDS_16_BIT_COMPLETE = 0x03;
    private static final int SERVICE_UUIDS_32_BIT_PARTIAL = 0x04;
    private static final int SERVICE_UUIDS_32_BIT_COMPLETE = 0x05;
    private static final int SERVICE_UUIDS_128_BIT_PARTIAL = 0x06;
    private static final int SERVICE_UUIDS_128_BIT_COMPLETE = 0x07;
    private static final int SHORTENED_LOCAL_NAME = 0x08;
    private static final int COMPLETE_LOCAL_NAME = 0x09;

    /** Bluetooth base UUID: 16- and 32-bit UUIDs fill its first 32 bits. */
    private static final long BASE_UUID_LSB = 0x800000805F9B34FBL;
    private static final long BASE_UUID_MSB_LOW = 0x00001000L;

    /**
     * True when the advertisement lists the required service UUID among its 16-, 32- or 128-bit
     * service UUIDs, or when no UUID is required.
     */
    public static boolean decodeDeviceAdvData(byte[] data, UUID requiredUUID) {
        if (requiredUUID == null) {
            return true;
        }
        if (data == null) {
            return false;
        }
        int index = 0;
        while (index < data.length) {
            int length = data[index] & 0xFF;
            if (length == 0 || index + length >= data.length) {
                break;
            }
            int type = data[index + 1] & 0xFF;
            int start = index + 2;
            int end = index + 1 + length;
            int size = 0;
            switch (type) {
                case SERVICE_UUIDS_16_BIT_PARTIAL:
                case SERVICE_UUIDS_16_BIT_COMPLETE:
                    size = 2;
                    break;
                case SERVICE_UUIDS_32_BIT_PARTIAL:
                case SERVICE_UUIDS_32_BIT_COMPLETE:
                    size = 4;
                    break;
                case SERVICE_UUIDS_128_BIT_PARTIAL:
                case SERVICE_UUIDS_128_BIT_COMPLETE:
                    size = 16;
                    break;
            }
            if (size > 0) {
                for (int i = start; i + size <= end; i += size) {
                    if (requiredUUID.equals(decodeUuid(data, i, size))) {
                        return true;
                    }
                }
            }
            index = end;
        }
        return false;
    }

    /**
     * The complete local name, else the shortened one, else null.
     */
    public static String decodeDeviceName(byte[] data) {
        if (data == null) {
            return null;
        }
        String name = null;
        int index = 0;
        while (index < data.length) {
            int length = data[index] & 0xFF;
            if (length == 0 || index + length >= data.length) {
                break;
            }
            int type = data[index + 1] & 0xFF;
            if (type == COMPLETE_LOCAL_NAME || type == SHORTENED_LOCAL_NAME) {
                String value = new String(data, index + 2, length - 1, StandardCharsets.UTF_8);
                if (type == COMPLETE_LOCAL_NAME) {
                    return value;
                }
                name = value;
            }
            index += length + 1;
        }
        return name;
    }

    /** UUIDs in an advertisement are sent low byte first. */
    private static UUID decodeUuid(byte[] data, int offset, int size) {
        ByteBuffer buffer = ByteBuffer.wrap(data, offset, size).order(ByteOrder.LITTLE_ENDIAN);
        if (size == 16) {
            long lsb = buffer.getLong();
            long msb = buffer.getLong();
            return new UUID(msb, lsb);
        }
        long value = size == 2 ? buffer.getShort() & 0xFFFFL : buffer.getInt() & 0xFFFFFFFFL;
        return new UUID(value << 32 | BASE_UUID_MSB_LOW, BASE_UUID_LSB);
    }
}
