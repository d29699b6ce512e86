/*
 * Holds a latitude and longitude pair, built either from a raw byte record or from a Parcel, and
 * writes it back to a Parcel as two doubles. Decoding turns each five-byte slice into a 16-digit
 * hex string and parses that into a 64-bit pattern. The pattern is then reinterpreted as an IEEE
 * 754 double. The Parcel constructor reads the doubles in the same order writeToParcel writes
 * them, latitude then longitude.
 */
package com.talrilor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zendeto.bugfender.MyBugfender;
import com.talrilor.common.Utils;

import java.util.Arrays;

public class LatLngModel implements Parcelable {
    private static final String TAG = "LatLngModel";
    private double latitude;
    private double longitude;

    /**
     * Read order must stay in step with writeToParcel; swapping the two reads would silently
     * exchange latitude and longitude.
     */
    protected LatLngModel(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    public static final Creator<LatLngModel> CREATOR = new Creator<LatLngModel>() {
        @Override
        public LatLngModel createFromParcel(Parcel in) {
            return new LatLngModel(in);
        }

        @Override
        public LatLngModel[] newArray(int size) {
            return new LatLngModel[size];
        }
    };

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * Both fields are set only by parseGpsData, so a malformed array fails here and no object is
     * created.
     */
    public LatLngModel(byte[] data) {
        parseGpsData(data);
    }

    /**
     * Latitude comes from bytes 0–4 and longitude from bytes 6–10. Byte 5 is skipped. copyOfRange
     * excludes its end index. A null array throws; an array shorter than 11 bytes is zero-padded,
     * or throws if shorter than 6. Each five bytes are the leading bytes of a big-endian double;
     * its three trailing bytes are zero.
     */
    private void parseGpsData(byte[] gpsData) {
        MyBugfender.Log.d(TAG, "parseGpsData => " + Utils.byteArrayToHex(gpsData));
        byte[] latByte = Arrays.copyOfRange(gpsData, 0, 5);
        byte[] lonByte = Arrays.copyOfRange(gpsData, 6, 11);
        // Padding to eight bytes always yields exactly 16 hex digits, which is what makes
        // parseUnsignedHex take its split path.
        String strLatHex = getHexFromBytes(Arrays.copyOf(latByte, 8));
        String strLonHex = getHexFromBytes(Arrays.copyOf(lonByte, 8));

        long dRetVal1 = parseUnsignedHex(strLatHex);
        long dRetVal2 = parseUnsignedHex(strLonHex);


        latitude = getDoubleValueFromLong(dRetVal1);
        longitude = getDoubleValueFromLong(dRetVal2);


    }

    private double getDoubleValueFromLong(long dRetVal) {
        return Double.longBitsToDouble(dRetVal);
    }

    /**
     * Long.parseLong rejects 16-digit hex above 7FFFFFFFFFFFFFFF, which is any pattern with the
     * sign bit set, such as a negative coordinate. So the first digit is parsed alone and shifted
     * into the top four bits, and the remaining 15 digits always fit. For example,
     * "C05E000000000000" becomes (0xC << 60) | 0x05E000000000000.
     */
    private long parseUnsignedHex(String text) {
        if (text.length() == 16) {
            if (text.length() == 16) {
                return (parseUnsignedHex(text.substring(0, 1)) << 60)
                        | parseUnsignedHex(text.substring(1));
            }
            return Long.parseLong(text, 16);
        }
        return Long.parseLong(text, 16);
    }

    /**
     * Each byte is masked to 0–255 so negative bytes do not sign-extend. The high nibble is
     * emitted before the low one in uppercase, so 0x4A gives "4A" and the output is twice the
     * input length.
     */
    private String getHexFromBytes(byte[] gpsData) {
        char[] hexChars = new char[gpsData.length * 2];
        for (int j = 0; j < gpsData.length; j++) {
            int v = gpsData[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    final private static char[] hexArray = "0123456789ABCDEF".toCharArray();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeDouble(latitude);
        parcel.writeDouble(longitude);
    }

    @Override
    public String toString() {
        return "LatLngModel{" +
                "latitude=" + latitude +
                ", longitude=" + longitude +
                '}';
    }
}
