package com.zendeto.androidlelibrary;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Sequential reader over one device record, plus the writers for upload records. Device data is
 * little-endian; the methods named Big, BE or Reverse read big-endian. read() is the stream read:
 * one unsigned byte (0..255), or -1 past the end. The multi-byte reads are built on read(), so a
 * missing byte counts as -1.
 */
public class BinaryReader extends ByteArrayInputStream {

    public BinaryReader(byte[] data) {
        super(data);
    }

    public static boolean isBitSet(byte value, int bit) {
        return (value & (1 << bit)) != 0;
    }

    public static boolean errorInfoBitSet(int value, int bit) {
        return (value & (1 << bit)) != 0;
    }

    /**
     * Unsigned 16-bit, low byte first.
     */
    public int readWord() {
        int low = read();
        int high = read();
        return (high << 8 | low) & 0xFFFF;
    }

    /**
     * Unsigned 16-bit, high byte first.
     */
    public int readWordReverse() {
        int high = read();
        int low = read();
        return (high << 8 | low) & 0xFFFF;
    }

    /**
     * Signed 16-bit, low byte first.
     */
    public short readShort() {
        int low = read();
        int high = read();
        return (short) (high << 8 | low);
    }

    /**
     * Signed 16-bit, low byte first.
     */
    public short readTwoByteShort() {
        int low = read();
        int high = read();
        return (short) (high << 8 | low);
    }

    /**
     * Signed 16-bit, high byte first.
     */
    public short readTwoByteShortBig() {
        int high = read();
        int low = read();
        return (short) (high << 8 | (low & 0xFF));
    }

    /**
     * Unsigned 32-bit, low byte first.
     */
    public long readUInt() {
        long value = 0;
        for (int i = 0; i < 4; i++) {
            value |= (long) (read() & 0xFF) << (8 * i);
        }
        return value;
    }

    /**
     * Signed 32-bit, low byte first.
     */
    public long readLong() {
        return (int) readUInt();
    }

    /**
     * Signed 32-bit, high byte first.
     */
    public int readInt32BE() {
        int value = 0;
        for (int i = 0; i < 4; i++) {
            value = value << 8 | (read() & 0xFF);
        }
        return value;
    }

    /**
     * IEEE 754 double in 8 bytes, low byte first.
     */
    public double readDouble() {
        long bits = 0;
        for (int i = 0; i < 8; i++) {
            bits |= (long) (read() & 0xFF) << (8 * i);
        }
        return Double.longBitsToDouble(bits);
    }

    /**
     * The next byte as 0..255; throws past the end instead of returning -1.
     */
    public int readUnsignedByte() {
        if (pos >= count) {
            throw new IndexOutOfBoundsException("No byte left at " + pos);
        }
        return buf[pos++] & 0xFF;
    }

    /**
     * Up to length bytes; shorter when the data ends first.
     */
    public byte[] readByteArray(int length) {
        int size = Math.max(0, Math.min(length, count - pos));
        byte[] bytes = new byte[size];
        read(bytes, 0, size);
        return bytes;
    }

    /**
     * length bytes as upper-case hex in wire order, e.g. 1C CA E3 gives "1CCAE3".
     */
    public String readHex(int length) {
        StringBuilder hex = new StringBuilder();
        for (byte b : readByteArray(length)) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }

    /**
     * A fixed field of length bytes as UTF-8 text, without its trailing zero padding.
     */
    public String readString(int length) throws IOException {
        byte[] bytes = readByteArray(length);
        if (bytes.length < length) {
            throw new EOFException("String of " + length + " bytes, " + bytes.length + " left");
        }
        int end = bytes.length;
        while (end > 0 && bytes[end - 1] == 0) {
            end--;
        }
        return new String(bytes, 0, end, StandardCharsets.UTF_8);
    }

    public static void writeUInt16(ByteArrayOutputStream stream, int value) throws IOException {
        stream.write(new byte[]{(byte) value, (byte) (value >> 8)});
    }

    /**
     * 16-bit, high byte first.
     */
    public static void writeUInt16Order(ByteArrayOutputStream stream, int value) throws IOException {
        stream.write(new byte[]{(byte) (value >> 8), (byte) value});
    }

    public static void writeUInt32(ByteArrayOutputStream stream, long value) throws IOException {
        stream.write(new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)});
    }

    public static void writeDouble(ByteArrayOutputStream stream, double value) throws IOException {
        long bits = Double.doubleToLongBits(value);
        byte[] bytes = new byte[8];
        for (int i = 0; i < 8; i++) {
            bytes[i] = (byte) (bits >> (8 * i));
        }
        stream.write(bytes);
    }

    /**
     * UTF-8 bytes after their count, which is written 7 bits per byte, low group first, with the
     * top bit set on every byte but the last (one byte for up to 127). Null is written as "".
     */
    public static void writeString(ByteArrayOutputStream stream, String value) throws IOException {
        byte[] bytes = value == null ? new byte[0] : value.getBytes(StandardCharsets.UTF_8);
        int length = bytes.length;
        while (length >= 0x80) {
            stream.write((length & 0x7F) | 0x80);
            length >>>= 7;
        }
        stream.write(length);
        stream.write(bytes);
    }
}
