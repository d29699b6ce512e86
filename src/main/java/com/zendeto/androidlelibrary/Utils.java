/*
 * Static helpers for the rest of the library: hex and byte conversion, date formatting, file and
 * stream copying, conversion between MAC addresses and serial numbers, device labels, password
 * lookup, firmware checks, battery, network and Wi-Fi queries, and seeding of a parameter table
 * from an asset file. Password and firmware lookups read SQLite-backed model classes keyed by MAC
 * address or serial-number prefix. Several static fields are shared state that other methods read,
 * such as decimalFormat for LongToIEEE754 and defaultDateTimeFormat for getDate and
 * getDateFromSeconds. Every static synchronized method here locks the Utils class object, so
 * password lookups, byteArrayToHex and getFDEParameterList never run at the same time.
 */
package com.zendeto.androidlelibrary;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.zendeto.androidlelibrary.model.SqLiteFDEParameterModel;
import com.zendeto.androidlelibrary.model.SqLiteSmartDeviceTypeModel;
import com.zendeto.androidlelibrary.model.SqLiteUnassignedDeviceModel;
import com.zendeto.androidlelibrary.model.SqLiteWhiteListDeviceModel;
import com.zendeto.bugfender.MyBugfender;
import com.zendeto.configuration.Commands;
import com.zendeto.configuration.SPreferences;

import com.talrilor.enums.PasswordError;
import com.talrilor.enums.PasswordType;
import galvoRix.SmartDeviceType;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only static members and is never instantiated in the code shown; callers use it as a
 * namespace.
 */
public class Utils
{

    private static final String TAG = "Utils";

    /**
     * Public constant for callers; no method in this class reads it.
     */
    public static final String DOWNLOAD_SERVER_LIST_URL = "https://portal-qa.server.example/controllers/mobileV2/info/server";

    /**
     * Key strings exposed for callers; none of the KEY_ constants is read inside this class.
     */
    public static final String KEY_APP_INFO = "AppInfo";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_USERNAME = "userName";
    public static final String KEY_TAG_ID = "tagId";
    public static final String KEY_PAGE_NUMBER = "pageNumber";
    public static final String KEY_BD_ID = "bdId";
    public static final String KEY_BD_TOKEN = "bdToken";
    public static final String KEY_LAST_SENT_ON = "lastSentOn";
    public static final String KEY_GW_MAC = "gwMAC";
    public static final String KEY_GW_REG_FLAG = "gwRegFlag";

    /**
     * Mutable public name that any caller can overwrite; nothing in this class reads it.
     */
    public static String dfuDeviceName = "Dfu";

    /**
     * Created when the class is first loaded, so it binds to the Looper of whichever thread loads
     * Utils first.
     */
    public static Handler mHandler = new Handler();

    public static final String BASE_FOLDER_NAME = "Talrilor";


    static final String advertisementBaseUrl = "adlink.example";
    static final String[] urlSchemePrefix = {"http://www.", "https://www.", "http://", "https://"};
    static final String[] urlDomainCode = {".com/", ".org/", ".edu/", ".net/", ".info/", ".biz/", ".gov/", ".com", ".org", ".edu", ".net", ".info", ".biz", ".gov"};

    /**
     * Written by setServerType; no method in this class reads it.
     */
    private static Integer serverType = 0;


    /**
     * Matches one uppercase ASCII letter at a time; properCaseToSentence uses the capture group to
     * insert a space before it.
     */
    private static Pattern properCaseRegex = Pattern.compile("([A-Z])");

    /**
     * Lookup table that bytesToHex indexes by nibble value 0 to 15, giving uppercase digits.
     */
    private final static char[] hexArray = "0123456789ABCDEF".toCharArray();

    /**
     * Firmware thresholds read only by isMultiPasswordSupportedFirmware; they are float casts, so
     * comparisons against a float firmware value match exactly at the same literal.
     */
    private static final float TALRILOR_FFA_FIRMWARE_VERSION = (float) 2.08;

    private static final float TALRILOR_EMD_FIRMWARE_VERSION = (float) 2.06;

    private static final float TALRILOR_GBR1_FIRMWARE_VERSION = (float) 2.0;

    private static final float TALRILOR_GBR3_FIRMWARE_VERSION = (float) 2.0;

    private static final float TALRILOR_JEA_FIRMWARE_VERSION = (float) 2.0;

    /**
     * Starts as null; package-visible shared list that this class never fills or reads.
     */
    static ArrayList<com.zendeto.androidlelibrary.model.CommandDataModel> calibrationStatusResponse = null;

    /**
     * Keeps at most two decimals and forces '.' as the decimal separator through US symbols, which
     * LongToIEEE754 relies on because it hands the formatted text to Double.valueOf.
     */
    static DecimalFormat decimalFormat = new DecimalFormat("###.##", new DecimalFormatSymbols(Locale.US));

    /**
     * Mutable response flags and text shared across the app through static fields; nothing in this
     * class reads or writes them.
     */
    public static boolean smartHubListResponse = false;
    public static boolean smartHubPingListDataResponse = false;
    public static String shApnResponseString = "";

    /**
     * Shared mutable list of views; held statically, so each view stays reachable until a caller
     * removes it.
     */
    public static java.util.List<TextView> views = new ArrayList<TextView>();
    /**
     * 12-hour pattern with an AM/PM marker; getDate formats with it and getDateFromSeconds parses
     * with it, so changing it changes both together.
     */
    public static String defaultDateTimeFormat = "MM/dd/yyyy hh:mm:ss a";

    /**
     * Resolved once when the class loads, under the shared external storage root; getBaseFolder
     * instead builds the same folder name under the app-specific external files directory.
     */
    public static final File BASE_FOLDER = new File(Environment.getExternalStorageDirectory().toString() + File.separator + BASE_FOLDER_NAME);

    public static File getBaseFolder(Context c) {
        return new File(c.getExternalFilesDir(null) + File.separator + BASE_FOLDER_NAME);
    }


    /**
     * Replaces the shared serverType for every later caller; no checking of the value is done.
     */
    public static void setServerType(Integer server_type) {
        serverType = server_type;
    }

    /**
     * Builds a new CommandDataModel from the four values and appends it to the caller's list, so
     * list order follows call order.
     */
    static void addCommandDataModel(ArrayList<com.zendeto.androidlelibrary.model.CommandDataModel> listData, String title, String data, int StatusId, Commands command) {
        com.zendeto.androidlelibrary.model.CommandDataModel dataModel = new com.zendeto.androidlelibrary.model.CommandDataModel();
        dataModel.Title = title;
        dataModel.Data = data;
        dataModel.StatusId = StatusId;
        dataModel.Command = command;
        listData.add(dataModel);
    }


    /**
     * Builds a new formatter on each call because SimpleDateFormat instances must not be shared
     * across threads; the pattern has no year and a 24-hour clock, for example 03/07 14:05:09.
     */
    public static String getLogDateToString(java.util.Date dateTime) {
        final String FORMAT = "MM/dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT, Locale.ENGLISH);
        return sdf.format(dateTime);
    }

    /**
     * Formats the seconds value in the given zone, then parses that text back with a formatter in
     * the device's default zone, so the wall-clock fields of the given zone are read as local
     * time; milliseconds are lost and a parse failure returns null.
     */
    public static Date getDateFromSeconds(long timeStamp, DateTimeZone dateTimeZone) {
        String date = getDate(timeStamp, dateTimeZone);
        SimpleDateFormat sdf = new SimpleDateFormat(defaultDateTimeFormat, Locale.ENGLISH);
        try {
            return sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The timestamp is in seconds and is multiplied by 1000 for Joda; for example 0 in UTC gives
     * 01/01/1970 12:00:00 AM.
     */
    public static String getDate(long timeStamp, DateTimeZone dateTimeZone) {
        DateTimeFormatter fmt = DateTimeFormat.forPattern(defaultDateTimeFormat).withZone(dateTimeZone);
        return fmt.print(timeStamp * 1000);
    }

    /**
     * Seconds since the epoch, computed by integer division of the millisecond clock and narrowed
     * to int before widening back to long.
     */
    public static long getUnixTime() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    /**
     * Colons are removed first, so "0A:FF" and "0AFF" both give {0x0A, (byte) 0xFF}; an odd
     * trailing character is dropped by the division, and a non-hex pair throws
     * NumberFormatException.
     */
    public static byte[] hexToBytes(String hexString) {
        hexString = hexString.replace(":", "");
        byte[] data = new byte[hexString.length() / 2];
        for (int i = 0; i < data.length; i++) {
            int index = i * 2;
            int j = Integer.parseInt(hexString.substring(index, index + 2), 16);
            data[i] = Integer.valueOf(j).byteValue();
        }
        return data;
    }


    /**
     * Returns null only when the file is missing; on a read error it logs and returns whatever
     * text was gathered so far, so callers must treat a non-null result as possibly partial.
     */
    public static StringBuilder getText(File file) {
        //Read text from file
        if (!file.exists()) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        try {
            BufferedReader br = new BufferedReader(new FileReader(file));
            String line;
            // Each line, the last included, gets a '\n', so a file of "a" and "b" yields "a\nb\n"
            // whatever its original line endings were.
            while ((line = br.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
            br.close();
        } catch (IOException e) {
            MyBugfender.Log.e("getText from File", e);
        }
        return text;
    }


    /**
     * Returns true when additionalData appears in data starting at offset; for data {1,2,3},
     * offset 1 and {2,3} the length check passes and both bytes match, while {3,4} at offset 2
     * fails the length check before any compare.
     */
    public static Boolean IsMatch(byte[] data, int offset, byte[] additionalData) {
        Boolean isFound = false;
        int remainingCount = data.length - offset;
        if (additionalData.length > remainingCount) return isFound;
        for (int j = 0; j < additionalData.length; j++) {
            if (data[offset + j] != additionalData[j]) {
                return isFound;
            }
        }
        isFound = true;
        return isFound;
    }


    /**
     * Pads with spaces on the right up to minLength; longer strings come back unchanged, for
     * example padRight("ab", 4) is "ab  ".
     */
    public static String padRight(String str, int minLength) {
        return String.format("%1$-" + minLength + "s", str);
    }

    /**
     * Same as padRight but pads on the left, so padLeft("ab", 4) is "  ab".
     */
    public static String padLeft(String str, int minLength) {
        return String.format("%1$" + minLength + "s", str);
    }

    /**
     * Decodes as UTF-8 and rebuilds the text with '\n' after every line; it leaves the stream
     * open, so the caller closes it, as getTextFromAssets does in its finally block.
     */
    public static String readStringFromStream(InputStream is)
            throws IOException {

        InputStreamReader inputStreamReader = new InputStreamReader(is,
                Charset.forName("utf-8"));

        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuilder sb = new StringBuilder();
        String line = null;
        while ((line = reader.readLine()) != null) {
            sb.append(line).append("\n");
        }
        return sb.toString();
    }


    /**
     * The nested try/finally blocks close the output before the input and close each one even when
     * the copy or the other stream fails, so no file handle stays open on error.
     */
    public static void copy(File src, File dst) throws IOException {
        InputStream in = new FileInputStream(src);
        try {
            OutputStream out = new FileOutputStream(dst);
            try {
                // Transfer bytes from in to out
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns 0 or -1; neither stream is closed or flushed
     * here, which is left to the caller.
     */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[1024];
        int len;
        while ((len = in.read(buf)) > 0) {
            out.write(buf, 0, len);
        }

    }

    /**
     * Puts a space before every uppercase letter, including the first, so "ProperCase" becomes "
     * Proper Case" with a leading space.
     */
    public static String properCaseToSentence(String properCase) {
        Matcher matcher = properCaseRegex.matcher(properCase);
        return matcher.replaceAll(" $1");
    }

    /**
     * Writes three characters per byte, two uppercase hex digits and a space, so {0x0A, 0xFF}
     * gives "0A FF " with a trailing space and an empty array gives "".
     */
    static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 3];
        int v;
        for (int j = 0; j < bytes.length; j++) {
            // Masking with 0xFF makes negative bytes index the table correctly: (byte) 0xFF
            // becomes 255, giving hexArray[15] twice.
            v = bytes[j] & 0xFF;
            hexChars[j * 3] = hexArray[v >>> 4];
            hexChars[j * 3 + 1] = hexArray[v & 0x0F];
            hexChars[j * 3 + 2] = ' ';
        }
        return new String(hexChars);
    }

    /**
     * Swaps '-' and '.' in the base name for '_' and lowercases it, keeping the original extension
     * only when IsFromDownload is true; "Fw-1.2.HEX" becomes "fw_1_2.hex" or "fw_1_2". A name with
     * no dot makes substring throw, and the catch returns "".
     */
    public static String GetModifiedHexFileName(String downloadedFileName, boolean IsFromDownload) {
        try {

            if (downloadedFileName == null || downloadedFileName.length() == 0) {
                return "";
            }

            Log.d(TAG, "GetModifiedHexFileName: " + downloadedFileName);

            int extensionIndex = downloadedFileName.lastIndexOf('.');
            if(extensionIndex > downloadedFileName.length()) return "";

            String FileNameWithoutExtension = downloadedFileName.substring(0, extensionIndex);
            if (IsFromDownload) {
                String extension = downloadedFileName.substring(downloadedFileName.lastIndexOf('.'), downloadedFileName.length());
                return (FileNameWithoutExtension.replace('-', '_').replace('.', '_') + extension).toLowerCase();
            } else {
                return (FileNameWithoutExtension.replace('-', '_').replace('.', '_')).toLowerCase();
            }
        } catch (Exception ex) {
            MyBugfender.Log.e(TAG, ex);
        }
        return "";
    }

    /**
     * Reads lData as a 32-bit single-precision layout: low 23 bits as fraction and the next 8 as
     * exponent with bias 127, ignoring the sign bit. For 0x40490FDB the exponent is 128 and the
     * fraction about 0.5708, giving 1.5708 × 2 = 3.14159, which decimalFormat rounds to 3.14.
     */
    static double LongToIEEE754(long lData) {
        long mantissa = lData & 0x7fffff;
        long exponent = lData >> 23 & 0xff;
        Double decimals = (1 + (double) mantissa * 1.0d / Math.pow(2.0, 23.0)) * Math.pow(2.0, exponent - 127);

        return Double.valueOf(decimalFormat.format(decimals));
    }

    /**
     * Writes sr in base 11 with digit 0 shown as 'a' and digits 1 to 10 shown as '0' to '9', least
     * significant first, then reverses. For 23: 23 % 11 = 1 gives '0', then 2 gives '1', so "01"
     * reverses to "10"; 0 or less gives "".
     */
    static String decodeSerial(long sr) {
        char[] digits = "a0123456789".toCharArray();
        String result = "";
        for (; sr > 0L; sr = (int) (sr / 11)) {
            result += digits[(int) (sr % 11L)];
        }

        char[] charArray = result.toCharArray();
        char tempMirror;

        for (int x = 0; x < charArray.length / 2; x++) {
            tempMirror = charArray[x];
            charArray[x] = charArray[charArray.length - 1 - x];
            charArray[charArray.length - 1 - x] = tempMirror;
        }

        return new String(charArray);
    }


    /**
     * True only when an active network exists and reports connected; a null active network counts
     * as no connection.
     */
    public static boolean isNetworkAvailable(final Context context) {


        final ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        return activeNetworkInfo != null && activeNetworkInfo.isConnected();


    }

    /**
     * Parses the MAC as hex after removing colons and subtracts a fixed offset chosen by the MAC
     * prefix. Only the second branch left-pads to eight digits, so a difference of 1234 becomes
     * "00001234". An empty MAC, or one that is not valid hex, ends at "0".
     */
    public static String getDeviceSerial(String MacId) {
        try {
            if (!TextUtils.isEmpty(MacId)) {
                String serialString = "";
                if (MacId.startsWith("48E695") || MacId.startsWith("48:E6:95")) {
                    long serialNumber = Long.parseLong(MacId.replace(":", ""), 16) - 80155179483136L + 1138575;
                    serialString = String.valueOf(serialNumber);
                } else {
                    long serialNumber = Long.parseLong(MacId.replace(":", ""), 16) - 31657719406704L;
                    serialString = String.valueOf(serialNumber);
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < 8 - serialString.length(); i++) {
                        stringBuilder.append("0");
                    }
                    serialString = stringBuilder.append(serialString).toString();
                }
                return serialString;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }

    /**
     * Applies the offsets of getDeviceSerial in reverse, choosing the branch by whether the serial
     * exceeds 1138575 rather than by MAC prefix. The result is lowercase hex with no colons and no
     * leading zeros, so it does not round-trip to the colon form.
     */
    public static String getMacIdFromSerialNumber(Long SerialNumber) {

        if (SerialNumber > 1138575) {
            return Long.toHexString(SerialNumber - 1138575 + 80155179483136L);
        }
        return Long.toHexString(SerialNumber + 31657719406704L);
    }

    /**
     * Gets the serial from getDeviceSerial and prefixes a label chosen by PrdType. With isFromVH
     * true the label is followed by " - "; otherwise a newline and "Sr# :  " separate them. An
     * unknown type gives only the separator and serial, and an empty MAC returns "".
     */
    public static String getDeviceSerialFromMac(String MacId, int PrdType, boolean isFromVH) {
        String SerialNo = "";
        String ProductName = "";
        if (!TextUtils.isEmpty(MacId)) {
            SerialNo = getDeviceSerial(MacId);
            if (isFromVH) {
                switch (PrdType) {
                    case 2:
                        ProductName = "GBR4 - ";
                        break;
                    case 5:
                        ProductName = "FFM-B - ";
                        break;
                    case 6:
                        ProductName = "GBR3 - ";
                        break;
                    case 7:
                        ProductName = "GBR1 - ";
                        break;
                    case 8:
                        ProductName = "FFM2BB - ";
                        break;
                    case 9:
                        ProductName = "FFX - ";
                        break;
                    case 73:
                        ProductName = "FCAx3-BB - ";
                        break;

                    case 80:
                        ProductName = "FFXY - ";
                        break;

                    case 75:
                        ProductName = "FDEx3 - ";
                        break;

                    case 69:
                        ProductName = "GMC4 - ";
                        break;

                    case 61:
                        ProductName = "FDE - ";
                        break;

                    case 11:
                        ProductName = "JEA - ";
                        break;
                    case 89:
                        ProductName = "FFXV2 - ";
                        break;
                    case 90:
                        ProductName = "FFXYV2 - ";
                        break;
                    default:
                        ProductName = "";
                        break;
                }

                ProductName = ProductName + SerialNo;
                return ProductName;
            }
            switch (PrdType) {
                case 2:
                    ProductName = "GBR4";
                    break;
                case 5:
                    ProductName = "FFM-B";
                    break;
                case 6:
                    ProductName = "GBR3";
                    break;
                case 7:
                    ProductName = "GBR1";
                    break;
                case 8:
                    ProductName = "FFM2BB";
                    break;
                case 9:
                    ProductName = "FFX";
                    break;
                case 73:
                    ProductName = "FCAx3-BB";
                    break;

                case 80:
                    ProductName = "FFXY";
                    break;

                case 75:
                    ProductName = "FDEx3";
                    break;

                case 69:
                    ProductName = "GMC4";
                    break;

                case 61:
                    ProductName = "FDE";
                    break;
                case 11:
                    ProductName = "JEA";
                    break;
                case 89:
                    ProductName = "FFXV2";
                    break;
                case 90:
                    ProductName = "FFXYV2";
                    break;
                default:
                    ProductName = "";
                    break;
            }

            ProductName = ProductName + "\nSr# :  " + SerialNo;
        }


        // product name followed by the device serial number
        return ProductName;
    }


    /**
     * Walks every running service reported by ActivityManager and compares the full class name
     * exactly, so the name must be fully qualified.
     */
    public static boolean isServiceRunning(Context ctx, String serviceClassName) {
        final ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningServiceInfo> runningServices = activityManager.getRunningServices(Integer.MAX_VALUE);

        for (ActivityManager.RunningServiceInfo runningServiceInfo : runningServices) {
            if (runningServiceInfo.service.getClassName().equals(serviceClassName)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Removes colons from the MAC and turns spaces and hyphens in the serial into underscores; "A
     * 1-2" with "AA:BB" gives "A_1_2_AABB". A null argument throws.
     */
    public static String getDeviceName(String deviceMac, String deviceSrNo) {
        String new_mac = deviceMac.replaceAll(":", "");
        String new_sr = deviceSrNo.replaceAll(" ", "_");
        String new_ir = new_sr.replaceAll("-", "_");

        return new_ir + "_" + new_mac;
    }


    /**
     * Two device types need firmware strictly above their threshold, two more accept a value equal
     * to it, one type qualifies at any firmware and every other type gets false. With the first
     * check, 2.08 gives false and 2.09 gives true.
     */
    public static boolean isMultiPasswordSupportedFirmware(SmartDeviceType smartDeviceType, float FM) {
        boolean supportPasswordGroup5Enable = false;
        if (smartDeviceType == SmartDeviceType.TalrilorDevicesFFMB) {
            if (FM > TALRILOR_FFA_FIRMWARE_VERSION) {
                supportPasswordGroup5Enable = true;
            }
        } else if (smartDeviceType == SmartDeviceType.TalrilorDevicesGBR4) {
            if (FM > TALRILOR_EMD_FIRMWARE_VERSION) {
                supportPasswordGroup5Enable = true;
            }
        } else if (smartDeviceType == SmartDeviceType.TalrilorDevicesGBR1) {
            if (FM >= TALRILOR_GBR1_FIRMWARE_VERSION) {
                supportPasswordGroup5Enable = true;
            }
        } else if (smartDeviceType == SmartDeviceType.TalrilorDevicesGBR3) {
            if (FM >= TALRILOR_GBR3_FIRMWARE_VERSION) {
                supportPasswordGroup5Enable = true;
            }
        } else if (smartDeviceType == SmartDeviceType.TalrilorJEA) {
            supportPasswordGroup5Enable = true;
        }


        return supportPasswordGroup5Enable;
    }


    /**
     * Maps password groups zero to four onto sub-command ids 0 to 4; any other PasswordType, such
     * as the default group, leaves -1, so callers must check for it.
     */
    public static int getSubCommandId(PasswordType passwordType) {
        int SubCommand = -1;
        switch (passwordType) {
            case PWD_GROUP_ZERO:
                SubCommand = 0;
                break;
            case PWD_GROUP_ONE:
                SubCommand = 1;
                break;
            case PWD_GROUP_TWO:
                SubCommand = 2;
                break;
            case PWD_GROUP_THREE:
                SubCommand = 3;
                break;
            case PWD_GROUP_FOUR:
                SubCommand = 4;
                break;
        }
        return SubCommand;
    }

    /**
     * Two uppercase hex digits per byte with no separator, for example {0x0A, (byte) 0xFF} gives
     * "0AFF"; a null array returns a message string, not null.
     */
    public synchronized static String byteArrayToHex(byte[] bt) {
        if (bt != null) {
            StringBuilder result = new StringBuilder();
            for (byte b : bt) {
                result.append(String.format("%02X", b));
            }
            return result.toString();
        } else {
            return "byteArrayToHex => byte array is null";
        }
    }

    //method to compare downloadable version numer and local stored hex version number.
    public static Boolean getFirmwareMustUpgrade(Context context, float mFirmwareNumber, String SerialNumberPrefix) {
        Boolean isMustUpgrade = false;
        // Compares against the latest firmware of the type row matched by serial prefix; when no
        // row matches, a new SqLiteSmartDeviceTypeModel supplies the value, so the answer then
        // rests on that model's defaults.
        if (mFirmwareNumber < getHardwareRevisionInfo(context, SerialNumberPrefix).getLatestFirmware()) {
            isMustUpgrade = true;
        }
        return isMustUpgrade;
    }

    public static Boolean getSTMFirmwareMustUpgrade(Context context, float mSTMFirmwareNumber, String serialNumberPrefix) {
        Boolean isMustUpgrade = false;
        // Same comparison as getFirmwareMustUpgrade, but against the separately stored latest STM
        // firmware value.
        if (mSTMFirmwareNumber < getHardwareRevisionInfo(context, serialNumberPrefix).getLatestSTMFirmware()) {
            isMustUpgrade = true;
        }
        return isMustUpgrade;
    }

    /**
     * Queries by serial-number prefix with a bound argument and returns the first row, or a new
     * model when the list is null or empty.
     */
    public static SqLiteSmartDeviceTypeModel getHardwareRevisionInfo(Context context, String SerialNumberPrefix) {
        SqLiteSmartDeviceTypeModel sqLiteSmartDeviceTypeModel = new SqLiteSmartDeviceTypeModel();
        List<SqLiteSmartDeviceTypeModel> deviceTypeList = sqLiteSmartDeviceTypeModel.load(context, "SerialNumberPrefix = ?", new String[]{SerialNumberPrefix});
        if (deviceTypeList != null && deviceTypeList.size() > 0) {
            return deviceTypeList.get(0);
        }
        return new SqLiteSmartDeviceTypeModel();
    }

    /**
     * Returns the latest firmware of the matched row, or 0 when the lookup yields null.
     */
    public static float getCloudFirmwareVersion(Context context, String serialNumberPrefix) {
        float fmValue = 0;
        SqLiteSmartDeviceTypeModel deviceTypeModel = getHardwareRevisionInfo(context, serialNumberPrefix);
        if (deviceTypeModel != null) {
            fmValue = deviceTypeModel.getLatestFirmware();
        }
        return fmValue;
    }

    /**
     * Same as getCloudFirmwareVersion, but reads the latest STM firmware value.
     */
    public static float getCloudSTMFirmwareVersion(Context context, String serialNumberPrefix) {
        float fmValue = 0;
        SqLiteSmartDeviceTypeModel deviceTypeModel = getHardwareRevisionInfo(context, serialNumberPrefix);
        if (deviceTypeModel != null) {
            fmValue = deviceTypeModel.getLatestSTMFirmware();
        }
        return fmValue;
    }

    /**
     * Runs the same query as getHardwareRevisionInfo and returns the first row or a new model in
     * the same way.
     */
    public static SqLiteSmartDeviceTypeModel getFirmwareInfo(Context context, String SerialNumberPrefix) {
        SqLiteSmartDeviceTypeModel sqLiteSmartDeviceTypeModel = new SqLiteSmartDeviceTypeModel();
        List<SqLiteSmartDeviceTypeModel> deviceTypeList = sqLiteSmartDeviceTypeModel.load(context, "SerialNumberPrefix = ?", new String[]{SerialNumberPrefix});
        if (deviceTypeList != null && deviceTypeList.size() > 0) {
            return deviceTypeList.get(0);
        }
        return new SqLiteSmartDeviceTypeModel();
    }

    /**
     * Resolves the password in priority order: a non-empty CommandPassword, then the whitelist
     * row's default password, then the unassigned-device row's, then the group default. Both
     * tables are still queried even when CommandPassword is set.
     */
    public static synchronized String getBLEPassword(Context context, String MacAddress, String CommandPassword) {
        String blePassword = null;
        try {
            SqLiteWhiteListDeviceModel sqLiteWhiteListDeviceModel = new SqLiteWhiteListDeviceModel();
            // The MAC is quoted by sqlEscapeString before it enters the selection; a null MAC
            // becomes the text "null", which is quoted like any other value.
            List<SqLiteWhiteListDeviceModel> quoteList = sqLiteWhiteListDeviceModel.load(context.getApplicationContext(), String.format("MacAddress = %s", DatabaseUtils.sqlEscapeString(String.valueOf(MacAddress))));
            if (quoteList != null && quoteList.size() > 0) {
                SqLiteWhiteListDeviceModel whiteListDevice = quoteList.get(0);
                if (whiteListDevice != null) {
                    blePassword = whiteListDevice.getDefaultPassword();
                    MyBugfender.Log.d(TAG, "MacAddress : " + MacAddress + " WhiteListDevice DefaultPassword loaded");
                }
            }

            // The unassigned-device table is a fallback, consulted only when the whitelist gave no
            // row or an empty default password.
            if (TextUtils.isEmpty(blePassword)) {
                SqLiteUnassignedDeviceModel sqLiteUnassignedDeviceModel = new SqLiteUnassignedDeviceModel();
                List<SqLiteUnassignedDeviceModel> unassignedDeviceList = sqLiteUnassignedDeviceModel.load(context.getApplicationContext(), String.format("MacAddress = %s", DatabaseUtils.sqlEscapeString(String.valueOf(MacAddress))));
                if (unassignedDeviceList != null && unassignedDeviceList.size() > 0) {
                    SqLiteUnassignedDeviceModel unassignedDevice = unassignedDeviceList.get(0);
                    if (unassignedDevice != null) {
                        blePassword = unassignedDevice.getDefaultPassword();
                        MyBugfender.Log.d(TAG, "MacAddress : " + MacAddress + " UnassignedDevice DefaultPassword loaded");
                    }
                }
            }

            // CommandPassword overrides anything found in the tables; only when both it and the
            // stored password are empty does the shared group default apply.
            if (TextUtils.isEmpty(CommandPassword)) {
                if (TextUtils.isEmpty(blePassword)) {
                    MyBugfender.Log.d(TAG, "MacAddress : " + MacAddress + " using group default password");
                    return PasswordType.PWD_GROUP_DEFAULT.getPassword();
                } else {
                    return blePassword;
                }
            } else {
                return CommandPassword;
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
        // Reached only after an exception, returning whatever was found before the failure, which
        // may be null.
        return blePassword;
    }


    /**
     * Reads one of five stored password groups for the MAC, first from the whitelist row and then
     * from the unassigned-device row when the first gives nothing. Unlike getBLEPassword there is
     * no default fallback, so the result can be null.
     */
    public static synchronized String getMultiBLEPassword(Context context, String MacAddress, int PasswordGroup) {
        String blePassword = null;
        try {
            SqLiteWhiteListDeviceModel sqLiteWhiteListDeviceModel = new SqLiteWhiteListDeviceModel();
            List<SqLiteWhiteListDeviceModel> quoteList = sqLiteWhiteListDeviceModel.load(context.getApplicationContext(), String.format("MacAddress = %s", DatabaseUtils.sqlEscapeString(String.valueOf(MacAddress))));
            if (quoteList != null && quoteList.size() > 0) {
                SqLiteWhiteListDeviceModel whiteListDevice = quoteList.get(0);
                if (whiteListDevice != null) {
                    // PasswordGroup is zero-based while the getters are numbered from 1, so index
                    // 0 reads getPasswordGroup1; this matches the 0 to 4 range returned by
                    // getSubCommandId. Any other index leaves the password null.
                    switch (PasswordGroup) {
                        case 0:
                            blePassword = whiteListDevice.getPasswordGroup1();
                            break;
                        case 1:
                            blePassword = whiteListDevice.getPasswordGroup2();
                            break;
                        case 2:
                            blePassword = whiteListDevice.getPasswordGroup3();
                            break;
                        case 3:
                            blePassword = whiteListDevice.getPasswordGroup4();
                            break;
                        case 4:
                            blePassword = whiteListDevice.getPasswordGroup5();
                            break;
                    }
                    MyBugfender.Log.d(TAG, "MacAddress : " + MacAddress + " WhiteListDevice MultiPassword loaded PasswordIndex : " + PasswordGroup);
                }
            }
            // Runs when the whitelist row is missing or the chosen group is empty, using the same
            // index mapping on the unassigned-device row.
            if (TextUtils.isEmpty(blePassword)) {
                SqLiteUnassignedDeviceModel sqLiteUnassignedDeviceModel = new SqLiteUnassignedDeviceModel();
                List<SqLiteUnassignedDeviceModel> unassignedDeviceList = sqLiteUnassignedDeviceModel.load(context.getApplicationContext(), String.format("MacAddress = %s", DatabaseUtils.sqlEscapeString(String.valueOf(MacAddress))));
                if (unassignedDeviceList != null && unassignedDeviceList.size() > 0) {
                    SqLiteUnassignedDeviceModel unassignedDevice = unassignedDeviceList.get(0);
                    if (unassignedDevice != null) {
                        switch (PasswordGroup) {
                            case 0:
                                blePassword = unassignedDevice.getPasswordGroup1();
                                break;
                            case 1:
                                blePassword = unassignedDevice.getPasswordGroup2();
                                break;
                            case 2:
                                blePassword = unassignedDevice.getPasswordGroup3();
                                break;
                            case 3:
                                blePassword = unassignedDevice.getPasswordGroup4();
                                break;
                            case 4:
                                blePassword = unassignedDevice.getPasswordGroup5();
                                break;
                        }
                        MyBugfender.Log.d(TAG, "MacAddress : " + MacAddress + " UnassignedDevice MultiPassword loaded PasswordIndex : " + PasswordGroup);
                    }
                }
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
        return blePassword;
    }

    /**
     * Maps error codes 1 to 5 to PasswordError messages; any other code yields an empty message,
     * which is still logged at error level under the caller's tag.
     */
    public static String ShowPasswordFailedAction(String LOG_TAG, int errorCode) {
        String errorMessage = "";
        switch (errorCode) {
            case 1:
                errorMessage = PasswordError.INVALID_PASSWORD.getErrorMessage();
                break;
            case 2:
                errorMessage = PasswordError.INVALID_LEVEL.getErrorMessage();
                break;
            case 3:
                errorMessage = PasswordError.AUTHORIZATION_FAIL.getErrorMessage();
                break;
            case 4:
                errorMessage = PasswordError.INVALID_COMMAND.getErrorMessage();
                break;
            case 5:
                errorMessage = PasswordError.INVALID_COMMAND_SQN_NUM.getErrorMessage();
                break;
            default:
                break;
        }
        MyBugfender.Log.e(LOG_TAG, errorMessage);
        return errorMessage;
    }

    /**
     * Joins the two parts with a two-digit minor when the minor is between 1 and 9. For example 2
     * and 5 give "2.05", 2 and 15 give "2.15", and 2 and 0 give "2.0".
     */
    public static String getDeviceFirmware(int FM1, int FM2) {
        String firmware = "0.0";
        try {
            String FM2StrValue = "0";
            if (FM2 < 10) {
                if (FM2 == 0) {
                    FM2StrValue = "0";
                } else {
                    FM2StrValue = "0" + FM2;
                }
            } else {
                FM2StrValue = String.valueOf(FM2);
            }
            firmware = FM1 + "." + FM2StrValue;
            MyBugfender.Log.d(TAG, "getDeviceFirmware : FMVersion " + firmware);
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
            firmware = "0.0";
        }
        return firmware;
    }

    /**
     * Returns "" for a null context, an empty name or any read failure, so callers cannot tell a
     * missing asset from an empty one.
     */
    public static String getTextFromAssets(Context context, String FileName) {
        if (context != null && !TextUtils.isEmpty(FileName)) {
            try {
                InputStream inputStream = context.getAssets().open(FileName);
                try {
                    return readStringFromStream(inputStream);
                } finally {
                    // readStringFromStream leaves the stream open, so it is closed here on success
                    // and on failure.
                    inputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Uses the MAC cached in preferences unless it is empty or the placeholder
     * "02:00:00:00:00:00", and only then reads the hardware address of the interface named wlan0.
     * A freshly read address is cached only when it is valid.
     */
    public static String getWIFIMacAddress(Context context, SPreferences mSPreferences) {
        try {
            String wifiMacAddress = mSPreferences.getWifiMacAddress(context);
            if (TextUtils.isEmpty(wifiMacAddress) || wifiMacAddress.equalsIgnoreCase("02:00:00:00:00:00")) {
                List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
                for (NetworkInterface nif : all) {
                    // Only the interface named wlan0 is considered; any other interface is
                    // skipped.
                    if (!nif.getName().equalsIgnoreCase("wlan0")) continue;
                    byte[] macBytes = nif.getHardwareAddress();

                    // A wlan0 interface without a hardware address ends the search at once with
                    // the all-zero MAC.
                    if (macBytes == null) {
                        return "00:00:00:00:00:00";
                    }

                    StringBuilder res1 = new StringBuilder();
                    for (byte b : macBytes) {
                        // Masks each byte to 0 to 255 and left-pads single digits, so byte 0x0A
                        // gives "0a" and every byte gives two characters plus a colon.
                        String hex = Integer.toHexString(b & 0xFF);
                        if (hex.length() == 1) {
                            hex = "0".concat(hex);
                        }
                        res1.append(hex.concat(":"));
                    }

                    // Drops the trailing colon, so six bytes give the 17-character form, which is
                    // uppercased next.
                    if (res1.length() > 0) {
                        res1.deleteCharAt(res1.length() - 1);
                    }

                    String FormattedMac = res1.toString().toUpperCase();

                    // The address is cached and returned only when it is at least 17 characters
                    // and is not the placeholder; otherwise the loop continues and the method ends
                    // at the all-zero MAC.
                    if (!TextUtils.isEmpty(FormattedMac) && FormattedMac.length() >= 17 && !FormattedMac.equalsIgnoreCase("02:00:00:00:00:00")) {
                        mSPreferences.setWifiMacAddress(context, FormattedMac);
                        return FormattedMac;
                    }
                }
            } else {
                return wifiMacAddress;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "00:00:00:00:00:00";
    }

    /**
     * Logs the request parameters as one JSON object; pairs with the same name overwrite each
     * other, so the last value wins.
     */
    public static void printNameValuePair(String txtURL, List<NameValuePair> nameValuePairs) {
        try {
            final JSONObject requestParameter = new JSONObject();
            if (nameValuePairs != null) {
                for (NameValuePair pair : nameValuePairs) {
                    requestParameter.put(pair.getName(), pair.getValue());
                }
            }
            // The JSON text is never empty because an object prints at least "{}", so logging here
            // depends only on txtURL being non-empty.
            if (!TextUtils.isEmpty(requestParameter.toString()) && !TextUtils.isEmpty(txtURL)) {
                MyBugfender.Log.d(TAG, "Request Parameters : " + requestParameter.toString());
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
    }

    /**
     * True from API level 23, Build.VERSION_CODES.M, onwards.
     */
    public static boolean isMarshmallowAndOnwardOS() {
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }


    /**
     * Registering a null receiver for the sticky battery broadcast returns its last intent without
     * subscribing; the result is 50 when the level or scale extra is missing.
     */
    public static byte getBatteryLevel(Context context) {
        // Initialize Battery Level Byte
        byte level = (byte) 50;

        // Initialize Intent Filter
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);

        // Get Battery Intent
        Intent batteryStatus = context.registerReceiver(null, intentFilter);

        // Get Precise Battery Level
        int rawLevel = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        // Calculate Battery Percentage
        if (rawLevel != -1 && scale != -1) {
            // Computes the percentage in float and truncates in the byte cast, so a level of 1 on
            // a scale of 3 gives 33.
            level = (byte) (((float) rawLevel / (float) scale) * 100.0f);
        }
        return level;
    }


    /**
     * Returns 1 only for USB or AC power; any other plug state, or a missing extra that falls back
     * to -1, gives 0.
     */
    public static byte isChargerConnected(Context context) {
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int chargePlug = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        return (byte) (chargePlug == BatteryManager.BATTERY_PLUGGED_USB || chargePlug == BatteryManager.BATTERY_PLUGGED_AC ? 1 : 0);
    }

    public static final String getURLEncode(String advertisement) {
        String encodedURL = "";

        // The one-argument encode uses the platform's default charset and turns spaces into '+',
        // so "a b&c" becomes "a+b%26c".
        encodedURL = URLEncoder.encode(advertisement);
        if (TextUtils.isEmpty(encodedURL)) encodedURL = "";

        return encodedURL;
    }


    /**
     * Reads the FDEParameters array from the FDEParameters.json asset and writes one row per
     * element through a single compiled statement. A missing or empty asset writes nothing, and
     * any failure is printed and swallowed.
     */
    public synchronized static void getFDEParameterList(Context context, SQLiteDatabase writableDatabase) {
        try {
            String textFromAssets = getTextFromAssets(context, "FDEParameters.json");
            if (!TextUtils.isEmpty(textFromAssets)) {
                JSONObject jsonObject = new JSONObject(textFromAssets);
                JSONArray jsonArray = jsonObject.getJSONArray("FDEParameters");

                // The statement is compiled once and reused for every row; INSERT OR REPLACE lets
                // an insert that hits an existing key overwrite that row.
                SQLiteStatement stmt = writableDatabase.compileStatement("INSERT OR REPLACE into FDEParameterData ("
                        + "fdeName, fdeKey, fdeUnit, fdeMin, fdeMax, fdeGroup, fdeValue, " + "fdeId" + ") " + "values (?, ?, ?, ?, ?, ?, ?, ?);");
                try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject childJsonObject = jsonArray.getJSONObject(i);
                    SqLiteFDEParameterModel sqLiteFDEParameterModel = new SqLiteFDEParameterModel();
                    sqLiteFDEParameterModel.setName(childJsonObject.optString("name"));
                    sqLiteFDEParameterModel.setKey(childJsonObject.optString("key"));
                    // optInt gives 0 when "min" or "max" is missing or not a number, so such a row
                    // stores "0"; missing text fields become "".
                    sqLiteFDEParameterModel.setMax(String.valueOf(childJsonObject.optInt("max")));
                    sqLiteFDEParameterModel.setMin(String.valueOf(childJsonObject.optInt("min")));
                    sqLiteFDEParameterModel.setUnit(childJsonObject.optString("unit"));
                    sqLiteFDEParameterModel.setGroup(childJsonObject.optString("group"));
                    sqLiteFDEParameterModel.setValue("");
                    // Ids come from the array position starting at 1, so the third element always
                    // gets id 3 on every run.
                    sqLiteFDEParameterModel.setId(i + 1);
                    sqLiteFDEParameterModel.saveStatement(stmt);
                }
                } finally {
                    // Closed in finally so the compiled statement is released even when a JSON
                    // element fails to parse.
                    stmt.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Tests each of the 8 low bits, so (byte) 0xB0 gives 3 and (byte) -1 gives 8, because only the
     * low 8 bits of the sign-extended value are checked.
     */
    public static int countBits(byte varName) {
        int count = 0;
        for (int i = 0; i < Byte.SIZE; i++) {
            if ((varName & (1 << i)) != 0) {
                count++;
            }
        }
        return count;
    }

    /**
     * Uses the same type-to-label mapping as getDeviceSerialFromMac, plus type 10, which keeps the
     * initial label that 61 also sets; any type not listed gives "".
     */
    public static String getDeviceName(int prdType) {
        String productType = "FDE";
        if (prdType == 2) {
            productType = "GBR4";
        } else if (prdType == 5) {
            productType = "FFM-B";
        } else if (prdType == 6) {
            productType = "GBR3";
        } else if (prdType == 7) {
            productType = "GBR1";
        } else if (prdType == 8) {
            productType = "FFM2BB";
        } else if (prdType == 9) {
            productType = "FFX";
        } else if (prdType == 10) {
            // keeps the default name
        } else if (prdType == 11) {
            productType = "JEA";
        } else if (prdType == 61) {
            productType = "FDE";
        } else if (prdType == 69) {
            productType = "GMC4";
        } else if (prdType == 73) {
            productType = "FCAx3-BB";
        } else if (prdType == 75) {
            productType = "FDEx3";
        } else if (prdType == 80) {
            productType = "FFXY";
        } else if (prdType == 89) {
            productType = "FFXV2";
        } else if (prdType == 90) {
            productType = "FFXYV2";
        } else {
            productType = "";
        }
        return productType;
    }

}
