package com.talrilor.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.zendeto.bugfender.MyBugfender;
import com.talrilor.main.R;

import java.lang.reflect.Field;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * Use to get application information like app version, android id, versoin
 * and others details
 */
public final class AppInfoUtils {

    // -------------------------------------------------------------
    // Constants

    private static final String TAG = AppInfoUtils.class.getName();

    // -------------------------------------------------------------
    // Constructors

    private AppInfoUtils() {
        // Do nothing
    }

    // -------------------------------------------------------------
    // Static synchronized methods


    /**
     * Use to capitalize the first letter of a string
     *
     * @param s String
     * @return capitalised string
     */
    private static synchronized String capitalize(String s) {
        // A null or empty string returns "". Only the first character changes, so "pixel" becomes
        // "Pixel" and "iPhone" becomes "IPhone". A string that already starts upper case is
        // returned as is.
        try {
            if (TextUtils.isEmpty(s)) {
                return "";
            }
            char first = s.charAt(0);
            if (Character.isUpperCase(first)) {
                return s;
            } else {
                return Character.toUpperCase(first) + s.substring(1);
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);

        }
        return "";
    }


    /**
     * Use to get application version
     *
     * @param context context
     * @return application version
     */
    public static synchronized String getAppVersion(Context context) {
        // Returns "" if the package lookup fails.
        String appVersion = "";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersion = pInfo.versionName;

        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
        return appVersion;
    }


    /**
     * Use to get application version code
     *
     * @param context context
     * @return application version code
     */
    public static synchronized int getAppVersionCode(Context context) {
        // Returns 0 if the package lookup fails.
        int appVersionCode = 0;
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersionCode = pInfo.versionCode;

        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
        return appVersionCode;
    }


    /**
     * Use to get android ID
     *
     * @param context context
     * @return android id
     */
    @SuppressLint("HardwareIds")
    private static synchronized String getAndroidId(Context context) {
        String androidId = "";
        try {
            // Concatenating with "" turns a null result into the text "null", so the failure case
            // returns "" and a missing id returns "null".
            androidId = "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
        return androidId;
    }


    /**
     * Use to get the wlan0 hardware address; returns a zero address if no
     * wlan0 interface is found
     *
     * @return wifi mac address
     */
    private static synchronized String getWifiMacAddress()
    {
        try {

            // Scans every interface for the one named wlan0, ignoring case. Only the first match
            // is used.
            List <NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : interfaces) {
                if (networkInterface.getName().equalsIgnoreCase("wlan0")) {
                    byte[] addrBytes;
                    addrBytes = networkInterface.getHardwareAddress();
                    //NULL Check for addrBytes
                    if(addrBytes==null) {
                        return "";
                    }
                    StringBuilder addrStr = new StringBuilder();
                    for (byte bAddr : addrBytes) {
                        // Each byte becomes two upper-case hex digits plus a colon, and negative
                        // bytes print unsigned. For example {0x0A, -1} builds "0A:FF:".
                        addrStr.append(String.format("%02X:", bAddr));
                    }
                    // Drops the trailing colon, so "0A:FF:" becomes "0A:FF".
                    if (addrStr.length() > 0)  addrStr.deleteCharAt(addrStr.length() - 1);
                    return addrStr.toString();
                }
            }
        } catch (Exception ignored) {
            MyBugfender.Log.e(TAG, ignored);
        }
        // Returned when no interface is named wlan0 or the lookup throws.
        return "00:00:00:00:00:00";
    }


    /**
     * Use to get OS code name
     *
     * @return os code name
     */
    @SuppressWarnings("unchecked")
    private static synchronized String getOSName() {
        String codeName = "";
        try {
            Field[] fields = Build.VERSION_CODES.class.getFields();
            // Uses the name of the first public int field whose value equals SDK_INT. If none
            // matches, the name stays "".
            if (fields != null) {
                for (Field field : fields) {
                    if (field.getType() == int.class && field.getInt(null) == Build.VERSION.SDK_INT) {
                        codeName = field.getName();
                        break;
                    }
                }
            }

        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
        return codeName;
    }


    /**
     * Use to get application OS API level
     *
     * @return application os api level
     */
    private static synchronized String getOSAPILevel() {
        return "" + Build.VERSION.SDK_INT;
    }


    /**
     * Use to get application OS version
     *
     * @return application os version
     */
    private static synchronized String getOSVersion() {
        return "" + Build.VERSION.RELEASE;
    }


    /**
     * Use to get application device model
     *
     * @return application device model
     */
    private static synchronized String getDeviceModel() {
        String model = "";
        try {
            model = Build.MODEL;
            if (!TextUtils.isEmpty(model)) {
                // Only non-empty values are capitalized. A null or empty model returns "".
                return capitalize(model);
            }

        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
        return "";
    }


    /**
     * Use to get application device manufacturer
     *
     * @return application device manufacturer
     */
    private static synchronized String getDeviceManufacturer() {
        String manufacturer = "";
        try {
            manufacturer = Build.MANUFACTURER;
            if (!TextUtils.isEmpty(manufacturer)) {
                return capitalize(manufacturer);
            }

        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
        return "";
    }


    /**
     * Use to application info as JSON string
     *
     * @param context context
     * @return application info as JSON string
     */
    public static synchronized String getJsonString(Context context, String LatitudeText, String LongitudeText) {
        // Every helper catches its own errors, so a failing lookup stores its fallback value and
        // the remaining keys are still added. If a put here throws, the keys added so far are
        // still returned.
        JSONObject jsonObject = new JSONObject();
        try {



            jsonObject.put("AppName", context.getString(R.string.app_name));
            jsonObject.put("AppVersion", getAppVersion(context));
            // The version code is stored as a string, not a JSON number.
            jsonObject.put("AppVersionCode", "" + getAppVersionCode(context));

            // Latitude and Longitude keys are present only when their text is non-null. An empty
            // string is still stored.
            if (LatitudeText != null){
                jsonObject.put("Latitude", LatitudeText);
            }
           if (LongitudeText != null){
               jsonObject.put("Longitude", LongitudeText);

            }
            jsonObject.put("AndroidId", getAndroidId(context));
            jsonObject.put("WifiMacAddress", getWifiMacAddress());
            jsonObject.put("OSName", getOSName());
            jsonObject.put("OSAPILevel", getOSAPILevel());
            jsonObject.put("OSVersion", getOSVersion());
            jsonObject.put("DeviceModel", getDeviceModel());
            jsonObject.put("DeviceManufacturer", getDeviceManufacturer());
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
        return jsonObject.toString();
    }


    /**
     * Use to application info as JSON string
     *
     * @param context context
     * @return application info as JSON string
     */
    public static synchronized String getJsonString(Context context) {
        // Same keys as the overload above, minus Latitude and Longitude. Keep the two key lists in
        // step.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("AppName", context.getString(R.string.app_name));
            jsonObject.put("AppVersion", getAppVersion(context));
            jsonObject.put("AppVersionCode", "" + getAppVersionCode(context));

            jsonObject.put("AndroidId", getAndroidId(context));
            jsonObject.put("WifiMacAddress", getWifiMacAddress());
            jsonObject.put("OSName", getOSName());
            jsonObject.put("OSAPILevel", getOSAPILevel());
            jsonObject.put("OSVersion", getOSVersion());
            jsonObject.put("DeviceModel", getDeviceModel());
            jsonObject.put("DeviceManufacturer", getDeviceManufacturer());
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);

        }
        return jsonObject.toString();
    }
}
