/*
 * Stores app settings in an Android SharedPreferences file, where every preference name is
 * replaced by a SHA-256/Base64 hash and every value is AES-encrypted with AesCbcWithIntegrity. The
 * constructor opens the file and picks the key in one of three ways: keys passed in by the caller,
 * a key derived from a password and salted with the device serial (or ANDROID_ID), or a random key
 * kept in the same file under a hashed alias. The typed getters and setters go through private
 * helpers into the SharedPreferences methods this class implements and into its inner Editor.
 * Those hash the name and encrypt the value on the way in, and reverse both on the way out, so
 * numbers and booleans end up on disk as encrypted strings. All reads and writes share the one
 * keys field, and handlePasswordChange re-encrypts the whole file under a new password key.
 */
package com.zendeto.configuration;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.zendeto.androidlelibrary.Utils;
import com.zendeto.bugfender.MyBugfender;
import com.zendeto.configuration.server.ServerListResponse;
import com.tozny.crypto.android.AesCbcWithIntegrity;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Implements the platform interface, so code written against SharedPreferences gets hashed names
 * and encrypted values without knowing it; change listeners are the one part that does nothing.
 */
public class SPreferences implements SharedPreferences {
    /**
     * The underlying file. It holds only hashed names, encrypted strings or sets of them and, in
     * random-key mode, the key string itself. handlePasswordChange clears it and opens it again.
     */
    private SharedPreferences sharedPreferences;
    private static final String TAG = "SPreferences";
    /**
     * Preference names as the typed accessors pass them; they are hashed before they reach the
     * file, so renaming a constant leaves its stored value behind under the old hash.
     */
    private static final String selectedServer = "selectedServer";
    private static final String serviceFrequency = "ServiceFrequency";
    private static final String imageFolder = "ImageFolder";
    private static final String runContinuously = "RunContinuously";
    private static final String enableNotification = "EnableNotification";
    private static final String runAsService = "RunAsService";
    private static final String fetchDataRecordCount = "FetchDataRecordCount";
    private static final String isClientRole = "isClientRole";
    private static final String userName = "UserName";
    private static final String password = "Password";
    private static final String imberaAppUpdateLink = "imberaAppUpdateLink";
    private static final String bdToken = "BdToken";
    private static final String lastSentOn = "LastSentOn";
    private static final String imberaAppVersionCode = "imberaAppVersionCode";
    private static final String talrilorAppUpdateLink = "talrilorAppUpdateLink";
    private static final String talrilorAppVersionCode = "talrilorAppVersionCode";
    private static final String appType = "appType";
    private static final String factorySetupModuleAccess = "FactorySetupModuleAccess";
    private static final String provisionDeviceModuleAccess = "ProvisionDeviceModuleAccess";
    private static final String deviceDiagnosticsModuleAccess = "DeviceDiagnosticsModuleAccess";
    private static final String lastLogin = "LastLogin";
    private static final String isImberaAppMustBeUpdate = "IsImberaAppMustBeUpdate";
    private static final String isTalrilorAppMustBeUpdate = "IsTalrilorAppMustBeUpdate";
    private static final String isLimitLocation = "IsLimitLocation";
    private static final String isLogout = "Logout";
    private static final String VERSION_CODE = "version_code";
    private static final String rememberMe = "rememberMe";
    private static final String userId = "UserId";
    private static final String serverList = "serverList";
    private static final String server = "Server";
    private static final String language = "Language";
    private static final String prefixIndex = "prefixIndex";
    private static final String infoBDPageNumber = "infoBDPageNumber";
    private static final String gatewayMacAddress = "gatewayMacAddress";

    private static final String ROLE_NAME = "role_name";

    private static final String baseUrl = "base_url";
    private static final String DATA_PACKET_SIZE = "DataPacketSize";

    private static final String LOCAL_LOG = "LocalLogs";
    private static final String imageDownloadCount = "ImageDownloadCount";
    private static final String rssiRange = "RSSIRange";
    private static final String prefix_UserName = "Prefix_UserName";
    private static final String PREFIX_INDEX = "Prefix_Index";
    private static final String USE_GPS_SERVICE = "UseGPSService";
    private static final String USE_NOTIFICATION_VIBRATION = "UseNotificationVibration";
    private static final String USE_NOTIFICATION_SOUND = "UseNotificationSound";

    private static final String lastAppMustUpdateChecked = "LastAppMustUpdateChecked";
    private static final String SERVERNAME = "ServerName";
    private static final String INFO_SERVER_RESPONSE = "InfoServerResponse";
    private static final String SERVERURL = "ServerURL";
    private static final String isSessionExpired = "isSessionExpired";
    private static final String qaMode = "QAMode";
    private static final String useGPSService = "UseGPSService";
    private static final String IS_STOP = "Stop";
    private static final String IS_TECHNICIAN = "is_technician";
    private static final String IS_UNAUTHORIZED_LOGIN_REQUIRED = "UnauthorizedLoginRequired";
    private static final String LATEST_VERSION_PATH = "latestVersionPath";
    private static final String LATITUDE = "sp_latitude";
    private static final String LONGITUDE = "sp_longitude";
    private static final String ACCURACY = "sp_accuracy";
    private static final String TEMPERATURE_UNIT = "TempUnit";
    private static final String LOCATION_NETWORK_OR_GPS = "LocationNetworkORGPS";
    /**
     * Kept so handlePasswordChange can open the same file again; null or empty means the app's
     * default preferences.
     */
    private String sharedPrefFilename;

    /**
     * The key pair that encrypt and decrypt use for every read and every write, including writes
     * made through Editor. The constructor sets it once; handlePasswordChange swaps it.
     */
    private AesCbcWithIntegrity.SecretKeys keys;

    private static final String WIFI_MAC_ADDRESS = "WIFIMACAddress";

    /**
     * Folder name under external storage that createDefaultLogFolder builds its path from.
     */
    private String smartDeviceLogFolder = "SmartCooler";
    /**
     * Iteration count for key derivation when a constructor or handlePasswordChange is given none.
     * It also feeds the random-key alias, so a different count looks for a different stored key
     * and cannot read data written under this one.
     */
    private static final int ORIGINAL_ITERATION_COUNT = 10000;

    /**
     * Random-key mode on the default preferences: the empty password sends the private constructor
     * down its stored-key branch with 10000 iterations.
     */
    public SPreferences(Context context) {
        this(context, "", null);
    }

    /**
     * Random-key mode on the default preferences with a count chosen by the caller; the count
     * changes the alias, so each count finds its own stored key.
     */
    public SPreferences(Context context, int iterationCount) {
        this(context, "", null, iterationCount);
    }

    /**
     * A null or empty password still ends in random-key mode; any other password gives keys
     * derived from it.
     */
    public SPreferences(Context context, final String password, final String sharedPrefFilename) {
        this(context, null, password, sharedPrefFilename, ORIGINAL_ITERATION_COUNT);
    }

    public SPreferences(Context context, final String password,
                        final String sharedPrefFilename, int iterationCount) {
        this(context, null, password, sharedPrefFilename, iterationCount);
    }

    /**
     * The keys are supplied directly, so derivation is skipped and the iteration count of 0 passed
     * on is never read.
     */
    public SPreferences(Context context, final AesCbcWithIntegrity.SecretKeys secretKey,
                        final String sharedPrefFilename) {
        this(context, secretKey, null, sharedPrefFilename, 0);
    }

    /**
     * Chooses the key in a fixed order: supplied keys first, then the stored or new random key
     * when the password is null or empty, otherwise a key derived from the password.
     */
    private SPreferences(Context context, final AesCbcWithIntegrity.SecretKeys secretKeys,
                         final String password, final String sharedPrefFilename, int iterationCount) {

        // The file has to be open before any key work, because the random-key branch reads and
        // writes its key there.
        if (sharedPreferences == null) {
            sharedPreferences = getSharedPreferenceFile(context, sharedPrefFilename);
        }
        if (secretKeys != null) {
            this.keys = secretKeys;
        } else if (TextUtils.isEmpty(password)) {
            // Random-key branch: the key itself is stored in the file, but under an alias no plain
            // preference name maps to.
            try {
                // The random key is stored under a name derived from the package name and device serial no.
                String keyAlias = generateAesKeyName(context, iterationCount);
                // Check if the key already exists in Preferences
                final String keyStr = sharedPreferences.getString(keyAlias , null);
                // First run on this file, alias and count: a key is generated and saved in its
                // plain string form. getAll later skips that entry by comparing values with
                // keys.toString().
                if (keyStr == null) {
                    // generate and store new key
                    this.keys = AesCbcWithIntegrity.generateKey();
                    // The direct commit writes to disk at once, before any value is encrypted with
                    // the key. A failed commit is only logged; the next construction then finds no
                    // key and generates a new one.
                    if (!sharedPreferences.edit().putString(keyAlias, keys.toString()).commit()) {
                        MyBugfender.Log.w(TAG, "Key not committed to prefs");
                    }
                } else {
                    // Read string representation of key from preferences
                    this.keys = AesCbcWithIntegrity.keys(keyStr);
                }
                // Checks both the newly generated key and the one parsed from storage.
                if (this.keys == null) {
                    throw new GeneralSecurityException("Problem generating Key");
                }
            } catch (GeneralSecurityException ex) {
                // Failures are only logged; the object is still built and keys can be left null.
                MyBugfender.Log.e(TAG, "Error init:" + ex.getMessage());
            }
        } else {
            // Generate Key using Password supplied by App which uses device serial no as salt
            try {
                // The same password on the same device gives the same key on every run, so nothing
                // is stored. The salt is whatever getDeviceSerialNumber returns.
                keys = AesCbcWithIntegrity.generateKeyFromPassword(password, getDeviceSerialNumber(context)
                        .getBytes(), iterationCount);
                if (keys == null) {
                    // Sanity check we should never reach here
                    throw new GeneralSecurityException("Problem generating Key From Password");
                }
            } catch (GeneralSecurityException ex) {
                // Logged only; construction finishes with whatever keys holds.
                MyBugfender.Log.e(TAG, "Error init using user password:" + ex.getMessage());
            }
        }
    }

    /**
     * Records the name for a later reopen. An empty name gives the app's default preferences; any
     * other name gives a named file opened with mode 0 (private).
     */
    private SharedPreferences getSharedPreferenceFile(final Context context, final String sharedPrefFilename) {
        this.sharedPrefFilename = sharedPrefFilename;
        if (TextUtils.isEmpty(sharedPrefFilename)) {
            return PreferenceManager.getDefaultSharedPreferences(context);
        } else {
            return context.getSharedPreferences(sharedPrefFilename, 0);
        }
    }

    /**
     * The alias is stable for a given app, device and iteration count, so each start finds the
     * same stored key. Because it is a hash, it cannot collide with a plain name passed to the
     * setters, which are hashed too but come from readable strings.
     */
    private String generateAesKeyName(Context context, int iterationCount) throws GeneralSecurityException {
        // The key name is the hash of a key derived from the package name and device serial no.
        final AesCbcWithIntegrity.SecretKeys secretKeys = AesCbcWithIntegrity.generateKeyFromPassword(context.getPackageName(),
                getDeviceSerialNumber(context).getBytes(),
                iterationCount
        );
        return hashPrefKey(secretKeys.toString());
    }

    /**
     * Reads Build.SERIAL by reflection, so a field that is missing or cannot be read lands in the
     * catch instead of escaping; both that case and an empty value use ANDROID_ID.
     */
    private static String getDeviceSerialNumber(Context context) {
        // Some devices do not return a serial number
        try {
            String serialNumber = (String) Build.class.getField("SERIAL").get(null);
            if (TextUtils.isEmpty(serialNumber)) {
                // Use ANDROID_ID instead
                return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
            return serialNumber;
        } catch (Exception e) {
            // Serial not readable: use ANDROID_ID instead
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
    }

    /**
     * Turns a preference name into the name actually stored: SHA-256 over the UTF-8 bytes, Base64
     * without line breaks. Any name therefore becomes 44 characters: 32 bytes make 11 groups of 3
     * with padding, and 11 × 4 = 44. Returns null if the digest or the encoding is unavailable.
     */
    private static String hashPrefKey(String prefKey) {
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("SHA-256");
            byte[] key = prefKey.getBytes("UTF-8");
            messageDigest.update(key, 0, key.length);
            return Base64.encodeToString(messageDigest.digest(), Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            MyBugfender.Log.e(TAG, "Problem generating hash", e);
        }
        return null;
    }

    /**
     * Null or empty text comes back unchanged, so an empty string is stored in plain form and
     * reads back as empty. A failed encryption returns null, and passing that null to the platform
     * editor's putString removes the entry.
     */
    private String encrypt(String cleartext) {
        if (TextUtils.isEmpty(cleartext)) {
            return cleartext;
        }
        String encrypted = null;
        try {
            // toString of CipherTextIvMac gives the single string form that decrypt turns back
            // into the object.
            encrypted = AesCbcWithIntegrity.encrypt(cleartext, keys).toString();
        } catch (GeneralSecurityException | UnsupportedEncodingException e) {
            MyBugfender.Log.e(TAG, "encrypt", e);
        }

        return encrypted;
    }

    /**
     * Mirror of encrypt: null or empty passes through, and a failure gives null. getString returns
     * that null instead of its default, and getInt and getLong turn it into -1.
     */
    private String decrypt(final String ciphertext) {
        if (TextUtils.isEmpty(ciphertext)) {
            return ciphertext;
        }
        String decrypted = null;
        try {
            decrypted = AesCbcWithIntegrity.decryptString(new AesCbcWithIntegrity.CipherTextIvMac(ciphertext), keys);
        } catch (GeneralSecurityException | UnsupportedEncodingException e) {
            MyBugfender.Log.e(TAG, "decrypt", e);
        }
        return decrypted;
    }

    /**
     * The whole list is saved as one Gson JSON string and encrypted like any other value.
     */
    public void setServerList(Context context, ServerListResponse serverListResponse) {
        String jsonString = new Gson().toJson(serverListResponse);
        setPreference(context, serverList, jsonString);
    }

    /**
     * With nothing stored, the empty default makes this return null rather than an empty response.
     */
    public ServerListResponse getServerList(Context context) {
        String jsonString = getPreferenceAsString(context, serverList, "");
        if (!TextUtils.isEmpty(jsonString)) {
            return new Gson().fromJson(jsonString, ServerListResponse.class);
        } else {
            return null;
        }
    }


    /**
     * Both the null default and an empty stored value give null; otherwise the JSON written by
     * setSelectedServer is parsed back.
     */
    public ServerListResponse.Server getSelectedServer(Context context) {
        String jsonString = getPreferenceAsString(context, selectedServer, null);
        ServerListResponse.Server instance = null;
        if (!TextUtils.isEmpty(jsonString)) {
            return new Gson().fromJson(jsonString, ServerListResponse.Server.class);
        } else {
            return instance;
        }
    }

    public Boolean getIsStop(Context context) {
        return getPreferenceAsBoolean(context, IS_STOP, false);
    }

    public void setIsStop(Context context, Boolean isStop) {
        setPreferenceAsBoolean(context, IS_STOP, isStop);
    }


    public void setWifiMacAddress(Context context, String wifiMacAddress){
        setPreference(context, WIFI_MAC_ADDRESS, wifiMacAddress);
    }

    public String getWifiMacAddress(Context context){
        return getPreferenceAsString(context, WIFI_MAC_ADDRESS, "");
    }

    /**
     * @param selectedServerObject selected Server
     */
    public void setSelectedServer(Context context, ServerListResponse.Server selectedServerObject) {
        // A null server is ignored, so the previous selection stays in place.
        if (selectedServerObject != null) {
            String jsonString = new Gson().toJson(selectedServerObject);
            setPreference(context, selectedServer, jsonString);
        }
    }


    /**
     * @param context context
     * @return baseUrl
     */
    public String getBaseUrl(Context context) {
        return getPreferenceAsString(context, baseUrl, "");
    }

    public void setBaseUrl(Context context, String baseUrl) {
        setPreference(context, SPreferences.baseUrl, baseUrl);
    }

    /**
     * @param context
     * @return appType (0 by default)
     */
    public int getAppType(Context context) {
        return getPreferenceAsInt(context, appType, 0);
    }

    public void setAppType(Context context, int setAppType) {
        setPreferenceAsInt(context, appType, setAppType);
    }

    public String getGatewayMacAddress(Context context) {
        return getPreferenceAsString(context, gatewayMacAddress, "");
    }

    public void setGatewayMacAddress(Context context, String gatewayMacAddress) {
        setPreference(context, SPreferences.gatewayMacAddress, gatewayMacAddress);
    }

    public Boolean getIsClientRole(Context context) {
        return getPreferenceAsBoolean(context, isClientRole, false);
    }

    public void setIsClientRole(Context context, Boolean isClientRole) {
        setPreferenceAsBoolean(context, SPreferences.isClientRole, isClientRole);
    }

    /**
     * Returns the raw default preferences, not this wrapper, whatever sharedPrefFilename is.
     * Reading through it gives hashed names and ciphertext.
     */
    public SharedPreferences getPreferences(Context mContext) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        return sharedPreferences;
    }

    public Boolean getIsLimitLocation(Context context) {
        return getPreferenceAsBoolean(context, isLimitLocation, false);
    }

    public void setIsLimitLocation(Context context, Boolean isLimitLocation) {
        setPreferenceAsBoolean(context, SPreferences.isLimitLocation, isLimitLocation);
    }

    public boolean getIsUnauthorizedLoginRequired(Context context) {
        return getPreferenceAsBoolean(context, IS_UNAUTHORIZED_LOGIN_REQUIRED, false);
    }

    public void setIsUnauthorizedLoginRequired(Context context, Boolean isUnauthorizedLoginRequired) {
        setPreferenceAsBoolean(context, IS_UNAUTHORIZED_LOGIN_REQUIRED, isUnauthorizedLoginRequired);
    }

    /**
     * The context is unused. Each call wraps a fresh platform editor over the current file, and
     * the set helpers commit it at once, so every setter is one synchronous disk write.
     */
    private SPreferences.Editor getEditor(Context mContext) {
        return new SPreferences.Editor();
    }

    private void setPreference(Context mContext, String key, String value) {
        SPreferences.Editor editor = getEditor(mContext);
        // A null value ends up removing the entry, because encrypt passes null through to the
        // platform putString.
        editor.putString(key, value);
        editor.commit();
    }

    private void setPreferenceAsLong(Context mContext, String key, Long value) {
        SPreferences.Editor editor = getEditor(mContext);
        editor.putLong(key, value);
        editor.commit();
    }

    private void setPreferenceAsInt(Context mContext, String key, Integer value) {
        SPreferences.Editor editor = getEditor(mContext);
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * Like every getter helper, this ignores the context and forwards to the interface methods,
     * which hash the name and decrypt the value.
     */
    private Integer getPreferenceAsInt(Context mContext, String key, Integer defaultValue) {
        return getInt(key, defaultValue);
    }

    private Long getPreferenceAsLong(Context mContext, String key, Long defaultValue) {
        return getLong(key, defaultValue);
    }

    private String getPreferenceAsString(Context mContext, String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    private void setPreferenceAsBoolean(Context mContext, String key, Boolean value) {
        SPreferences.Editor editor = getEditor(mContext);
        editor.putBoolean(key, value);
        editor.commit();
    }

    private Boolean getPreferenceAsBoolean(Context mContext, String key, Boolean defaultValue) {
        return getBoolean(key, defaultValue);
    }

    public Boolean getRunAsService(Context mContext) {
        return getPreferenceAsBoolean(mContext, runAsService, false);
    }

    public void setRunAsService(Context mContext, Boolean runAsService) {
        setPreferenceAsBoolean(mContext, SPreferences.runAsService, runAsService);
    }

    public Boolean getRunContinuously(Context mContext) {
        return getPreferenceAsBoolean(mContext, runContinuously, false);
    }

    public void setRunContinuously(Context mContext, Boolean runContinuously) {
        setPreferenceAsBoolean(mContext, SPreferences.runContinuously, runContinuously);
    }

    public Boolean getQAMode(Context mContext) {
        return getPreferenceAsBoolean(mContext, qaMode, false);
    }

    public void setQAMode(Context mContext, Boolean qaMode) {
        setPreferenceAsBoolean(mContext, SPreferences.qaMode, qaMode);
    }

    /**
     * Defaults to 0 when nothing is stored; apply is the only reader.
     */
    private Integer getServer(Context mContext) {
        return getPreferenceAsInt(mContext, server, 0);
    }

    /**
     * Saves the value and also pushes it into Utils right away, so the two agree without a call to
     * apply.
     */
    public void setServer(Context mContext, Integer server) {
        setPreferenceAsInt(mContext, SPreferences.server, server);
        Utils.setServerType(server);
    }

    public Integer getImageDownloadCount(Context mContext) {
        return getPreferenceAsInt(mContext, imageDownloadCount, 0);
    }

    public void setImageDownloadCount(Context mContext, Integer imageDownloadCount) {
        setPreferenceAsInt(mContext, SPreferences.imageDownloadCount, imageDownloadCount);
    }


    public Boolean getEnableNotification(Context mContext) {
        return getPreferenceAsBoolean(mContext, enableNotification, false);
    }

    public void setEnableNotification(Context mContext, Boolean enableNotification) {
        setPreferenceAsBoolean(mContext, SPreferences.enableNotification, enableNotification);
    }


    public Integer getLanguage(Context mContext) {
        return getPreferenceAsInt(mContext, language, 0);
    }

    public void setLanguage(Context mContext, Integer language) {

        setPreferenceAsInt(mContext, SPreferences.language, language);
    }


    public String getUserName(Context mContext) {
        return getPreferenceAsString(mContext, userName, "");
    }

    public void setUserName(Context mContext, String username) {
        setPreference(mContext, userName, username);
    }


    /**
     * The password is stored like any other string: encrypted, under a hashed name.
     */
    public String getPassword(Context mContext) {
        return getPreferenceAsString(mContext, password, "");
    }

    public void setPassword(Context mContext, String password) {
        setPreference(mContext, SPreferences.password, password);
    }


    public void setRememberMe(Context mContext, Boolean rememberMe) {
        setPreferenceAsBoolean(mContext, SPreferences.rememberMe, rememberMe);
    }


    public boolean getRememberMe(Context mContext) {
        return getPreferenceAsBoolean(mContext, rememberMe, false);
    }


    public Integer getUserId(Context mContext) {
        return getPreferenceAsInt(mContext, userId, 0);
    }

    public void setUserId(Context mContext, Integer userId) {
        setPreferenceAsInt(mContext, SPreferences.userId, userId);
    }


    public String getBdToken(Context mContext) {
        return getPreferenceAsString(mContext, bdToken, "");
    }

    public void setBdToken(Context mContext, String bdToken) {
        setPreference(mContext, SPreferences.bdToken, bdToken);
    }

    public String getLastSentOn(Context mContext) {
        return getPreferenceAsString(mContext, lastSentOn, "");
    }

    public void setLastSentOn(Context mContext, String lastSentOn) {
        setPreference(mContext, SPreferences.lastSentOn, lastSentOn);
    }


    public void setIsImberaAppMustBeUpdate(Context mContext, Boolean isImberaAppMustBeUpdate) {
        setPreferenceAsBoolean(mContext, SPreferences.isImberaAppMustBeUpdate, isImberaAppMustBeUpdate);
    }


    public Boolean getIsImberaAppMustBeUpdate(Context mContext) {
        return getPreferenceAsBoolean(mContext, isImberaAppMustBeUpdate, false);
    }


    public void setImberaAppUpdateLink(Context mContext, String imberaAppUpdateLink) {
        setPreference(mContext, SPreferences.imberaAppUpdateLink, imberaAppUpdateLink);
    }

    public String getImberaAppUpdateLink(Context mContext) {
        return getPreferenceAsString(mContext, imberaAppUpdateLink, "");
    }

    public Integer getImberaAppVersionCode(Context mContext) {
        return getPreferenceAsInt(mContext, imberaAppVersionCode, 0);
    }

    public void setImberaAppVersionCode(Context mContext, Integer imberaAppVersionCode) {
        setPreferenceAsInt(mContext, SPreferences.imberaAppVersionCode, imberaAppVersionCode);
    }


    public void setIsTalrilorAppMustBeUpdate(Context mContext, Boolean isTalrilorAppMustBeUpdate) {
        setPreferenceAsBoolean(mContext, SPreferences.isTalrilorAppMustBeUpdate, isTalrilorAppMustBeUpdate);
    }


    public Boolean getIsTalrilorAppMustBeUpdate(Context mContext) {
        return getPreferenceAsBoolean(mContext, isTalrilorAppMustBeUpdate, false);
    }


    public void setTalrilorAppUpdateLink(Context mContext, String talrilorAppUpdateLink) {
        setPreference(mContext, SPreferences.talrilorAppUpdateLink, talrilorAppUpdateLink);
    }


    public String getTalrilorAppUpdateLink(Context mContext) {
        return getPreferenceAsString(mContext, talrilorAppUpdateLink, "");
    }

    public Integer getTalrilorAppVersionCode(Context mContext) {
        return getPreferenceAsInt(mContext, talrilorAppVersionCode, 0);
    }

    public void setTalrilorAppVersionCode(Context mContext, Integer talrilorAppVersionCode) {
        setPreferenceAsInt(mContext, SPreferences.talrilorAppVersionCode, talrilorAppVersionCode);
    }


    public Boolean getFactorySetupModuleAccess(Context mContext) {
        return getPreferenceAsBoolean(mContext, factorySetupModuleAccess, false);
    }

    public void setFactorySetupModuleAccess(Context mContext, Boolean factorySetupModuleAccess) {
        setPreferenceAsBoolean(mContext, SPreferences.factorySetupModuleAccess, factorySetupModuleAccess);
    }

    public Boolean getProvisionDeviceModuleAccess(Context mContext) {
        return getPreferenceAsBoolean(mContext, SPreferences.provisionDeviceModuleAccess, false);
    }

    public void setProvisionDeviceModuleAccess(Context mContext, Boolean provisionDeviceModuleAccess) {
        setPreferenceAsBoolean(mContext, SPreferences.provisionDeviceModuleAccess, provisionDeviceModuleAccess);
    }

    public Boolean getDeviceDiagnosticsModuleAccess(Context mContext) {
        return getPreferenceAsBoolean(mContext, deviceDiagnosticsModuleAccess, false);
    }

    public void setDeviceDiagnosticsModuleAccess(Context mContext, Boolean deviceDiagnosticsModuleAccess) {
        setPreferenceAsBoolean(mContext, SPreferences.deviceDiagnosticsModuleAccess, deviceDiagnosticsModuleAccess);
    }

    /**
     * With nothing stored, the current time is returned, so an absent value reads as a login that
     * just happened.
     */
    public Long getLastLogin(Context mContext) {
        return getPreferenceAsLong(mContext, lastLogin, System.currentTimeMillis());
    }

    /**
     * Takes no value; it stamps System.currentTimeMillis().
     */
    public void setLastLogin(Context mContext) {
        setPreferenceAsLong(mContext, SPreferences.lastLogin, System.currentTimeMillis());
    }

    public Boolean getIsLogout(Context mContext) {
        return getPreferenceAsBoolean(mContext, isLogout, false);
    }

    public void setIsLogout(Context mContext, Boolean isLogout) {
        setPreferenceAsBoolean(mContext, SPreferences.isLogout, isLogout);
    }

    public Boolean isTechnician(Context mContext) {
        return getPreferenceAsBoolean(mContext, IS_TECHNICIAN, false);
    }

    public void setIsTechnician(Context mContext, Boolean isTechnician) {
        setPreferenceAsBoolean(mContext, IS_TECHNICIAN, isTechnician);
    }

    /**
     * Removes only the bdToken entry; the user name, password, rememberMe and every other value
     * stay.
     */
    public void logoutUser(final Context context) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.remove(bdToken);
        editor.commit();
    }


    public int getVersionCode(Context mContext) {
        return getPreferenceAsInt(mContext, VERSION_CODE, 0);
    }

    public void setVersionCode(Context mContext, int version_code) {
        setPreferenceAsInt(mContext, VERSION_CODE, version_code);
    }

    public String getRoleName(Context context) {
        return getPreferenceAsString(context, ROLE_NAME, "");
    }

    public void setRoleName(Context context, String roleName) {
        setPreference(context, ROLE_NAME, roleName);
    }


    public Boolean getIsSessionExpired(Context context) {
        return getPreferenceAsBoolean(context, isSessionExpired, false);
    }

    public void setIsSessionExpired(Context context, Boolean isSessionExpired) {
        setPreferenceAsBoolean(context, SPreferences.isSessionExpired, isSessionExpired);
    }


    public void setLatitude(Context context, String value) {
        setPreference(context, LATITUDE, value);
    }

    public String getLatitude(Context context) {
        // Coordinates are kept as strings; "0" is the default when none has been stored.
        return getPreferenceAsString(context, LATITUDE, "0");
    }


    public void setLongitude(Context context, String value) {
        setPreference(context, LONGITUDE, value);
    }

    public String getLongitude(Context context) {
        return getPreferenceAsString(context, LONGITUDE, "0");
    }

    public String getAccuracy(Context context) {
        return getPreferenceAsString(context, ACCURACY, "0");
    }

    public void setAccuracy(Context context, String value) {
        setPreference(context, ACCURACY, value);
    }


    public Boolean getLocationNetworkORGPS(Context context) {
        // Defaults to true when unset, unlike most of the boolean flags here.
        return getPreferenceAsBoolean(context, LOCATION_NETWORK_OR_GPS, true);
    }

    public void setLocationNetworkORGPS(Context context, Boolean locationNetworkORGPS) {
        setPreferenceAsBoolean(context, LOCATION_NETWORK_OR_GPS, locationNetworkORGPS);
    }

    public Boolean isCelsius(Context context) {
        // Defaults to true when nothing is stored.
        return getPreferenceAsBoolean(context, TEMPERATURE_UNIT, true);
    }

    public void setCelsius(Context context, boolean isCelsius) {
        setPreferenceAsBoolean(context, TEMPERATURE_UNIT, isCelsius);
    }

    public Boolean isDataPacketSize(Context context) {
        // Defaults to true when nothing is stored.
        return getPreferenceAsBoolean(context, DATA_PACKET_SIZE, true);
    }

    public void setIsDataPacketSize(Context context, boolean isDataPacketSize) {
        setPreferenceAsBoolean(context, DATA_PACKET_SIZE, isDataPacketSize);
    }

    public String getLatestVersionPath(Context context) {
        return getPreferenceAsString(context, LATEST_VERSION_PATH, "");
    }

    public void setLatestVersionPath(Context context, String path) {
        setPreference(context, LATEST_VERSION_PATH, path);
    }

    public boolean isLocalLogsEnable(Context context) {
        return getPreferenceAsBoolean(context, LOCAL_LOG, false);
    }

    public void setLocalLog(Context context, boolean isLogEnable) {
        setPreferenceAsBoolean(context, LOCAL_LOG, isLogEnable);
    }


    /**
     * A stored path of two characters or fewer, including the empty default, counts as unset, and
     * a longer path that no longer exists also falls back. For example, "" (length 0) and "/x"
     * (length 2) both give the default folder.
     */
    public String getStoragePath(Context mContext) {
        String storagePath = getPreferenceAsString(mContext, imageFolder, "");
        if (storagePath.length() <= 2) {
            storagePath = createDefaultLogFolder();
        } else {
            File directory = new File(storagePath);
            if (!directory.exists()) {
                storagePath = createDefaultLogFolder();
            }
        }
        return storagePath;
    }


    /**
     * Builds the external storage root, a separator and the folder name, and creates only that
     * last level. The path is returned whether or not the directory could be created.
     */
    private String createDefaultLogFolder() {
        String folder_main = smartDeviceLogFolder;
        String defaultStoragePath = Environment.getExternalStorageDirectory() + File.separator + folder_main;
        File f = new File(defaultStoragePath);
        if (!f.exists()) {
            f.mkdir();
        }
        return defaultStoragePath;
    }

    public void setImageFolder(Context mContext, String imageFolder) {
        setPreference(mContext, SPreferences.imageFolder, imageFolder);
    }

    public Integer getServiceFrequency(Context mContext) {
        // Defaults to 2 when nothing is stored.
        return getPreferenceAsInt(mContext, serviceFrequency, 2);
    }

    public void setServiceFrequency(Context mContext, Integer serviceFrequency) {
        setPreferenceAsInt(mContext, SPreferences.serviceFrequency, serviceFrequency);
    }

    public Integer getFetchDataRecordCount(Context mContext) {
        // Defaults to 2000 when nothing is stored.
        return getPreferenceAsInt(mContext, fetchDataRecordCount, 2000);
    }

    public void setFetchDataRecordCount(Context mContext, Integer fetchDataRecordCount) {
        setPreferenceAsInt(mContext, SPreferences.fetchDataRecordCount, fetchDataRecordCount);
    }


    /**
     * Copies the stored server value (0 if never set) into Utils. Call it at start-up so Utils
     * matches what setServer last wrote in an earlier run.
     */
    public void apply(Context mContext) {
        Integer server = getServer(mContext);
        Utils.setServerType(server);

    }


    public void setLastAppMustUpdateChecked(Context context, Long value) {
        setPreferenceAsLong(context, lastAppMustUpdateChecked, value);
    }

    public long getLastAppMustUpdateChecked(Context context) {
        // Uses the fixed default 2440588 only when nothing is stored; a stored value that does not
        // parse gives -1, as in getLong.
        return getPreferenceAsLong(context, lastAppMustUpdateChecked, 2440588L);
    }

    public void setRSSIRange(Context context, Integer value) {
        setPreferenceAsInt(context, rssiRange, value);
    }

    public Integer getRSSIRange(Context context) {
        // Defaults to -90 when nothing is stored.
        return getPreferenceAsInt(context, rssiRange, -90);
    }

    public String getPrefixUserName(Context context) {
        return getPreferenceAsString(context, prefix_UserName, "");
    }

    public void setPrefixUserName(Context context, String value) {
        setPreference(context, prefix_UserName, value);
    }

    public void setPrefix_Index(Context context, Integer value) {
        setPreferenceAsInt(context, PREFIX_INDEX, value);
    }

    public Integer getPrefix_Index(Context context) {
        return getPreferenceAsInt(context, PREFIX_INDEX, 0);
    }

    public void setServerName(Context context, String value) {
        setPreference(context, SERVERNAME, value);
    }

    public String getServerName(Context context) {
        return getPreferenceAsString(context, SERVERNAME, "");
    }

    public void setInfoServerResponse(Context context, String value) {
        setPreference(context, INFO_SERVER_RESPONSE, value);
    }

    public String getInfoServerResponse(Context context) {
        return getPreferenceAsString(context, INFO_SERVER_RESPONSE, "");
    }

    public void setServerURL(Context context, String value) {
        setPreference(context, SERVERURL, value);
    }

    public String getServerURL(Context context) {
        return getPreferenceAsString(context, SERVERURL, "");
    }


    public Integer getInfoBDPageNumber(Context mContext) {
        // Defaults to 1 when nothing is stored.
        return getPreferenceAsInt(mContext, infoBDPageNumber, 1);
    }

    public void setInfoBDPageNumber(Context mContext, Integer infoBDPageNumber) {
        setPreferenceAsInt(mContext, SPreferences.infoBDPageNumber, infoBDPageNumber);
    }

    public Boolean getUseGPSService(Context mContext) {
        // Defaults to true when nothing is stored; the same goes for both notification flags
        // below.
        return getPreferenceAsBoolean(mContext, USE_GPS_SERVICE, true);
    }

    public void setUseGPSService(Context mContext, Boolean useService) {
        setPreferenceAsBoolean(mContext, USE_GPS_SERVICE, useService);
    }


    public Boolean getUseNotificationVibration(Context mContext) {
        return getPreferenceAsBoolean(mContext, USE_NOTIFICATION_VIBRATION, true);
    }

    public void setUseNotificationVibration(Context mContext, Boolean useVibration) {
        setPreferenceAsBoolean(mContext, USE_NOTIFICATION_VIBRATION, useVibration);
    }


    public Boolean getUseNotificationSound(Context mContext) {
        return getPreferenceAsBoolean(mContext, USE_NOTIFICATION_SOUND, true);
    }

    public void setUseNotificationSound(Context mContext, Boolean useSound) {
        setPreferenceAsBoolean(mContext, USE_NOTIFICATION_SOUND, useSound);
    }


    /**
     * The returned names are the stored hashes, not the names given to the setters, so callers
     * cannot look entries up by those names. Each value is turned into a string and decrypted.
     */
    @Override
    public Map<String, ?> getAll() {
        Map<String, ?> encryptedMap = sharedPreferences.getAll();
        Map<String, String> decryptedMap = new HashMap<String, String>(encryptedMap.size());
        for (Map.Entry<String, ?> entry : encryptedMap.entrySet()) {
            try {
                Object cipherText = entry.getValue();
                // Skips null values and the entry that holds the random key, found by matching its
                // value against keys.toString().
                if (cipherText != null && !cipherText.equals(keys.toString())) {
                    decryptedMap.put(entry.getKey(), decrypt(cipherText.toString()));
                }
            } catch (Exception e) {
                MyBugfender.Log.e(TAG, "error during getAll", e);
                // If anything throws, the raw stored value is kept as a string under its hashed
                // name.
                decryptedMap.put(entry.getKey(), entry.getValue().toString());
            }
        }
        return decryptedMap;
    }

    @Override
    public String getString(String key, String defaultValue) {
        // Only a missing entry gives the default. An entry that fails to decrypt gives null.
        final String encryptedValue = sharedPreferences.getString(hashPrefKey(key), null);
        return encryptedValue != null ? decrypt(encryptedValue) : defaultValue;
    }

    /**
     * Returns the stored text without decrypting it. It pairs with Editor.putUnencryptedString,
     * whose plain values getString would try to decrypt.
     */
    public String getEncryptedString(String key, String defaultValue) {
        final String encryptedValue = sharedPreferences.getString(hashPrefKey(key), null);
        return encryptedValue != null ? encryptedValue : defaultValue;
    }

    @Override
    public Set<String> getStringSet(String key, Set<String> defaultValues) {
        // putStringSet encrypted each element on its own, so each is decrypted on its own here; a
        // missing set gives defaultValues.
        final Set<String> encryptedSet = sharedPreferences.getStringSet(hashPrefKey(key), null);
        if (encryptedSet == null) {
            return defaultValues;
        }

        Set<String> decryptedSet = new HashSet<String>(encryptedSet.size());
        for (String encryptedValue : encryptedSet) {
            decryptedSet.add(decrypt(encryptedValue));
        }
        return decryptedSet;
    }

    /**
     * Every typed value is stored as an encrypted string, so this reads a string and parses it. A
     * missing entry gives the default, but a value that decrypts to a non-number or to null gives
     * -1. For example, a stored "12" gives 12 and a stored "abc" gives -1.
     */
    @Override
    public int getInt(String key, int defaultValue) {
        final String encryptedValue = sharedPreferences.getString(hashPrefKey(key), null);
        if (encryptedValue == null) {
            return defaultValue;
        }

        try {
            return Integer.parseInt(decrypt(encryptedValue));
        } catch (NumberFormatException e) {
            MyBugfender.Log.e(TAG, "getInt", e);
        }

        return -1;
    }

    /**
     * Same pattern as getInt. The fallback for unparsable text is -1, not the default, which is
     * why getLastAppMustUpdateChecked can return -1.
     */
    @Override
    public long getLong(String key, long defaultValue) {
        final String encryptedValue = sharedPreferences.getString(hashPrefKey(key), null);
        if (encryptedValue == null) {
            return defaultValue;
        }

        try {
            return Long.parseLong(decrypt(encryptedValue));
        } catch (NumberFormatException e) {
            MyBugfender.Log.e(TAG, "getLong", e);
        }

        return -1l;
    }

    /**
     * Same pattern as getInt, with -1f for stored text that is not a number.
     */
    @Override
    public float getFloat(String key, float defaultValue) {
        final String encryptedValue = sharedPreferences.getString(hashPrefKey(key), null);
        if (encryptedValue == null) {
            return defaultValue;
        }

        try {
            return Float.parseFloat(decrypt(encryptedValue));
        } catch (NumberFormatException e) {
            MyBugfender.Log.e(TAG, "getFloat", e);
        }

        return -1f;
    }

    /**
     * Boolean.parseBoolean gives true only for "true" in any letter case. Anything else, including
     * null from a failed decrypt, reads as false rather than as the default.
     */
    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        final String encrypted = sharedPreferences.getString(hashPrefKey(key), null);
        if (encrypted == null) {
            return defaultValue;
        }

        try {
            return Boolean.parseBoolean(decrypt(encrypted));
        } catch (NumberFormatException e) {
            MyBugfender.Log.e(TAG, "getFloat", e);
        }

        return false;
    }

    /**
     * Hashes the name first; the result is true even when the stored value could not be decrypted.
     */
    @Override
    public boolean contains(String key) {
        return sharedPreferences.contains(hashPrefKey(key));
    }

    @Override
    public Editor edit() {
        return new Editor();
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(
            OnSharedPreferenceChangeListener onSharedPreferenceChangeListener) {
        // Not supported: notifying callers would need a map between encrypted keys and the caller's keys
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(
            OnSharedPreferenceChangeListener onSharedPreferenceChangeListener) {
    }

    /**
     * Uses the same count of 10000 as the password constructors, so a later construction with this
     * password and no count derives the same key.
     */
    public void handlePasswordChange(final String password, final Context context) throws GeneralSecurityException {
        handlePasswordChange(password, context, ORIGINAL_ITERATION_COUNT);
    }

    /**
     * The order matters. The new key is derived first, so a derivation failure throws with the
     * file untouched. All values are then decrypted with the old key before the file is cleared,
     * and only afterwards does keys switch to the password key and everything get written back.
     */
    public void handlePasswordChange(final String password,
                                     final Context context, int iterationCount) throws GeneralSecurityException {
        // Generate new keys for SharedPreferences from the new password
        AesCbcWithIntegrity.SecretKeys passwordKeys = AesCbcWithIntegrity.generateKeyFromPassword(password, getDeviceSerialNumber(context).getBytes(), iterationCount);

        // Decrypt all data in the current preferences and save into a temp map
        // this copy of the preferences is used to populate the new 'password encrypted' preferences below
        Map<String, String> tempMap = new HashMap<String, String>();
        // Names here are already hashes, so they are kept as they are and later written with the
        // raw editor.
        for (Map.Entry<String, ?> entry : sharedPreferences.getAll().entrySet()) {
            Object value = entry.getValue();
            // Only String values are carried over; string sets are removed by the clear below and
            // not written back.
            if (value instanceof String) {
                // decrypt still uses the old keys at this point.
                tempMap.put(entry.getKey(), decrypt((String) value));
            }
        }
        // Clear existing shared preferences and keys
        destroyKeys();
        SharedPreferences.Editor spe = sharedPreferences.edit();
        spe.clear();
        // A synchronous commit, so the file is empty on disk before it is opened again.
        spe.commit();
        sharedPreferences = null;

        // Now create the new preferences and populate with the encrypted data from above
        sharedPreferences = getSharedPreferenceFile(context, sharedPrefFilename);
        // From here on, encrypt and decrypt use the password key for this object.
        keys = passwordKeys;
        spe = sharedPreferences.edit();
        for (String key : tempMap.keySet()) {
            // The raw editor takes the hashed name as it is; going through Editor would hash it a
            // second time.
            spe.putString(key, encrypt(tempMap.get(key)));
        }
        spe.commit();
    }


    /**
     * Drops the key held in memory and leaves the file untouched; handlePasswordChange sets a new
     * key right after calling this.
     */
    public void destroyKeys() {
        keys = null;
    }


    /**
     * Wraps the platform editor so that every name is hashed and every value is encrypted with the
     * outer keys. Typed values all become encrypted strings, which is why the outer getters read
     * them with getString.
     */
    public final class Editor implements SharedPreferences.Editor {

        private SharedPreferences.Editor mEditor;

        private Editor() {
            // Bound to the file that is current when the editor is created.
            mEditor = sharedPreferences.edit();
        }

        @Override
        public SharedPreferences.Editor putString(String key, String value) {
            // Null or empty values pass through encrypt unchanged, and a null then removes the
            // entry.
            final String encryptedValue = encrypt(value);
            final String prefKey = hashPrefKey(key);
            mEditor.putString(prefKey, encryptedValue);
            return this;
        }

        /**
         * Hashes the name but stores the value in plain form; read it back with
         * getEncryptedString.
         */
        public SharedPreferences.Editor putUnencryptedString(String key, String value) {
            final String prefKey = hashPrefKey(key);
            mEditor.putString(prefKey, value);
            return this;
        }

        @Override
        public SharedPreferences.Editor putStringSet(String key, Set<String> values) {
            // Each element is encrypted on its own, and getStringSet decrypts them one by one.
            Set<String> encryptedValues = new HashSet<String>(values.size());
            for (String value : values) {
                encryptedValues.add(encrypt(value));
            }
            final String prefKey = hashPrefKey(key);
            mEditor.putStringSet(prefKey, encryptedValues);
            return this;
        }

        @Override
        public SharedPreferences.Editor putInt(String key, int value) {
            // Ints, longs, floats and booleans are all turned into text and stored with putString.
            // For example, putInt(k, 12) stores the ciphertext of "12", which getInt parses back.
            final String encryptedValue = encrypt(Integer.toString(value));
            final String prefKey = hashPrefKey(key);
            mEditor.putString(prefKey, encryptedValue);
            return this;
        }

        @Override
        public SharedPreferences.Editor putLong(String key, long value) {
            final String encryptedValue = encrypt(Long.toString(value));
            final String prefKey = hashPrefKey(key);
            mEditor.putString(prefKey, encryptedValue);
            return this;
        }

        @Override
        public SharedPreferences.Editor putFloat(String key, float value) {
            final String encryptedValue = encrypt(Float.toString(value));
            final String prefKey = hashPrefKey(key);
            mEditor.putString(prefKey, encryptedValue);
            return this;
        }

        @Override
        public SharedPreferences.Editor putBoolean(String key, boolean value) {
            final String encryptedValue = encrypt(Boolean.toString(value));
            final String prefKey = hashPrefKey(key);
            mEditor.putString(prefKey, encryptedValue);
            return this;
        }

        @Override
        public SharedPreferences.Editor remove(String key) {
            // Hashes the name the same way the put methods do, so the entry they wrote is the one
            // removed.
            final String prefKey = hashPrefKey(key);
            mEditor.remove(prefKey);
            return this;
        }

        @Override
        public SharedPreferences.Editor clear() {
            // Empties the whole underlying file. In random-key mode that includes the stored key,
            // so the next construction generates a new key and cannot read values written with the
            // old one.
            mEditor.clear();
            return this;
        }

        @Override
        public boolean commit() {
            // Synchronous; returns whether the write reached storage.
            return mEditor.commit();
        }

        @Override
        public void apply() {
            // Uses the asynchronous apply where the platform has it and falls back to a
            // synchronous commit otherwise.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                mEditor.apply();
            } else {
                commit();
            }
        }
    }

}
