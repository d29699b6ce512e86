/*
 * Fetches the list of smart device types from the server and keeps a local SQLite row for each
 * type whose serial-number prefix is in a fixed set. It also downloads firmware archives that are
 * not yet on disk. onHandleIntent reads credentials and a prefix index from the intent, then
 * builds the API client for the resulting base URL. Only when the enable extra is true does it
 * call getSmartDeviceTypeResponse and then setSmartDeviceTypeResponse. The latter inserts or
 * updates rows and collects missing firmware paths in two lists, which it passes to downloadFile
 * after the record loop. The client and credential fields are filled for each intent and must be
 * set before these helpers run.
 */
package com.talrilor.services;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zendeto.androidlelibrary.Config;
import com.zendeto.androidlelibrary.Utils;
import com.zendeto.androidlelibrary.model.SqLiteSmartDeviceTypeModel;
import com.zendeto.bugfender.MyBugfender;
import com.zendeto.configuration.SPreferences;
import com.zendeto.networUtils.HttpModel;
import com.talrilor.main.TalrilorApplication;
import com.talrilor.networkUtils.TalrilorApiCallbackImpl;
import com.talrilor.virtualhub.Common;

import galvoRix.HarborCredentials;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Intents are handled one at a time on the IntentService worker thread, so the instance fields
 * below are overwritten by each new intent.
 */
public class SmartDeviceTypeBackgroundService extends IntentService {
    private static final String TAG = SmartDeviceTypeBackgroundService.class.getName();
    /**
     * Assigned in onCreate and assigned again when a sync is enabled. It supplies the bdToken and
     * the configuration that Config.getBaseURL reads.
     */
    private SPreferences mSPreferences;

    /**
     * An IntentService must always have a constructor that calls the super constructor. The
     * string supplied is used to name the worker thread, which is important only for debugging.
     */
    public SmartDeviceTypeBackgroundService(){
        // The class name is used as the worker thread name.
        super(SmartDeviceTypeBackgroundService.class.getName());
        //If true, the Android system restarts the service sending it the last Intent it received.
        setIntentRedelivery(true);
    }

    /**
     * Loads the preferences before any intent arrives, so getBaseURL in onHandleIntent never sees
     * a null preferences field.
     */
    @Override
    public void onCreate(){
        super.onCreate();
        mSPreferences = (SPreferences) TalrilorApplication.get().getSecurePreferences();
        Log.e(TAG, "SmartDeviceTypeBackgroundService onCreate!");
    }

    /**
     * Runs on the worker thread, so the network call and the file downloads below block only that
     * thread. Returning from this method ends the handling of one intent.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        Log.e(TAG, "SmartDeviceTypeBackgroundService Started!");
        // A null intent skips all work, and only the start and stop logs are written.
        if (intent != null) {
            try {
                // If reading the extras throws, the error is printed and handling continues with
                // whatever UserName, Password and Prefix_Index already hold. On a first intent
                // those are null, null and 0.
                try {
                    //Get Intent Parameters
                    UserName = intent.getStringExtra(EXTRA_USERNAME);
                    Password = intent.getStringExtra(EXTRA_PASSWORD);
                    // A missing prefix index defaults to 0, and that value selects the base URL
                    // here and again in getSmartDeviceTypeResponse.
                    Prefix_Index = intent.getIntExtra(EXTRA_PREFIX_INDEX, 0);
                }catch (Exception ex){
                    ex.printStackTrace();
                }

                //Configure Base URL
                String baseURL = Config.getBaseURL(this, Prefix_Index, mSPreferences);
                // A new client is created for every intent and stored in a field. Both the list
                // request and each firmware download go through this instance, so this step must
                // come before them.
                talrilorApiCallback = new TalrilorApiCallbackImpl(baseURL);
                //SmartDeviceType
                boolean isSmartDeviceTypeEnable = intent.getBooleanExtra(EXTRA_SMART_DEVICE_TYPE_ENABLE, false);
                // The extra defaults to false, so an intent without it only configures the client
                // and does no sync.
                if (isSmartDeviceTypeEnable) {
                    // The preferences are fetched again here, so the token read next comes from
                    // the application's current store.
                    mSPreferences = (SPreferences) TalrilorApplication.get().getSecurePreferences();
                    String bdToken = mSPreferences.getBdToken(getApplicationContext());
                    // The credentials and token are placed in a static field of Common before the
                    // request, so they are shared state outside this service.
                    Common.harborCredentials = new HarborCredentials(UserName, Password, bdToken, Prefix_Index);
                    // This is a blocking network call, and its result is read at once on the next
                    // line.
                    HttpModel httpModel = getSmartDeviceTypeResponse();
                    // Any code other than 200, for example 401 or 500, stops the service without
                    // touching the database.
                    if (httpModel.getStatusCode() != 200) {
                        //Unsuccessful response. Service stopping
                        stopSelf();
                        // Returning inside the try also skips the stopping log below.
                        return;
                    } else {
                        //Response. Sync Smart Device
                        if (!setSmartDeviceTypeResponse(httpModel)) {
                            //Failure. Service stopping
                            stopSelf();
                            // setSmartDeviceTypeResponse returns false only when the response body
                            // cannot be parsed as a JSON object with an array under records.
                            return;
                        }
                    }
                }
            } catch (Exception ex) {
                // Any exception escaping the steps above is logged here. The method then logs the
                // stopping message and returns normally.
                MyBugfender.Log.e(TAG, ex);
            }
        }
        Log.e(TAG, "SmartDeviceTypeBackgroundService Stopping!");
    }

    /**
     * Logs the teardown only, after super.onDestroy has run.
     */
    @Override
    public void onDestroy(){
        super.onDestroy();
        Log.e(TAG, "SmartDeviceTypeBackgroundService onDestroy!");
    }


    //region SmartDeviceType
    private synchronized HttpModel getSmartDeviceTypeResponse(){

        // Builds the two parameter maps and sends them through the client created in
        // onHandleIntent, which must already be set.
        HttpModel response;
        Map<String, String> staticListParams = new HashMap<String, String>();
        // These fixed values go in a separate map from the paging and user values. How the two
        // maps are combined into a request is left to callSmartDeviceType.
        staticListParams.put("AsArray", "0");
        staticListParams.put("action", "list");

        Map<String, String> listParams = new HashMap<String, String>();
        // A single request with start 0 and limit 1000 is made, and no further pages are requested
        // here.
        listParams.put("start", "0");
        listParams.put("limit", "1000");
        listParams.put("bdToken", mSPreferences.getBdToken(this));
        // The user name from the intent is URL-encoded before it is added. The token comes from
        // preferences, not from the intent.
        listParams.put("userName", Utils.getURLEncode(UserName));
        listParams.put("isFirmwareAvailable", "true");

        // The base URL is computed again from the same prefix index, so it matches the one the
        // client was built with.
        String baseURL = Config.getBaseURL(this, Prefix_Index, mSPreferences);
        response = talrilorApiCallback.callSmartDeviceType(baseURL, listParams, staticListParams);
        return response;
    }

    /**
     * Returns true for an empty body, a missing or null records entry, and even when errors inside
     * the record loop or the downloads are logged. It returns false only when the outer parse
     * throws. Database writes happen for every matching record before any download starts.
     */
    private synchronized boolean setSmartDeviceTypeResponse(HttpModel model){
        try {
            // An empty or null body counts as success with nothing to sync.
            if(TextUtils.isEmpty(model.getResponse())){
                return true;
            }
            JSONObject jsonObj = new JSONObject(model.getResponse());

            // Both checks are needed, because has is true for an explicit JSON null while
            // getJSONArray would throw on it.
            if (jsonObj.has("records") && !jsonObj.isNull("records")) {
                JSONArray JSONSmartDeviceTypes = jsonObj.getJSONArray("records");
                try {
                    // Gson is used to map the records array into model objects.
                    Gson gson = Common.getGsonBuilder(false);
                    // A TypeToken keeps the generic element type, which erasure would otherwise
                    // lose, so Gson builds SqLiteSmartDeviceTypeModel items rather than maps.
                    Type listType = new TypeToken<ArrayList<SqLiteSmartDeviceTypeModel>>() {}.getType();
                    // These lists collect relative server paths: main firmware archives here, and
                    // STM images in the next list. They are filled during the loop and downloaded
                    // only after it.
                    ArrayList<String> url_appUpdates = new ArrayList<>();
                    ArrayList<String>  urlHEXUpdates = new ArrayList<>();
                    // If Gson returns null, no records are processed, but the download loops still
                    // run over the two empty lists.
                    ArrayList<SqLiteSmartDeviceTypeModel> arrayList_SmartDeviceTypes = gson.fromJson(JSONSmartDeviceTypes.toString(), listType);
                    if(arrayList_SmartDeviceTypes!=null)
                    {
                        // Records are processed in server order, and each matching record results
                        // in one save.
                        for (int i = 0; i <arrayList_SmartDeviceTypes.size(); i++) {
                            // Only the 14 prefixes declared at the bottom of the class are
                            // accepted, compared ignoring case. Any other device type is neither
                            // stored nor downloaded.
                            if(arrayList_SmartDeviceTypes.get(i).getSerialNumberPrefix().equalsIgnoreCase(SERIAL_NUMBER_PREFIX_TALRILOR_GBR1_DEVICE)
                                    ||arrayList_SmartDeviceTypes.get(i).getSerialNumberPrefix().equalsIgnoreCase(SERIAL_NUMBER_PREFIX_TALRILOR_GBR3_DEVICE)
                                    ||arrayList_SmartDeviceTypes.get(i).getSerialNumberPrefix().equalsIgnoreCase(SERIAL_NUMBER_PREFIX_TALRILOR_GBR4_DEVICE)
                                    ||arrayList_SmartDeviceTypes.get(i).getSerialNumberPrefix().equalsIgnoreCase(SERIAL_NUMBER_PREFIX_TALRILOR_FCAx3BB_DEVICE)
                                    ||arrayList_SmartDeviceTypes.get(i).getSerialNumberPrefix().equalsIgnoreCase(SERIAL_NUMBER_PREFIX_TALRILOR_FFM2BB_DEVICE)
                                    ||arrayList_SmartDeviceTypes.get(i).getSerialNumberPrefix().equalsIgnoreCase(SERIAL_NUMBER_PREFIX_TALRILOR_FFX_DEVICE)
                                    ||arrayList_SmartDeviceTypes.get(i).getSerialNumberPrefix().equalsIgnoreCase(SERIAL_NUMBER_PREFIX_TALRILOR_FFXY_DEVICE)
                                    ||arrayList_SmartDeviceTypes.get(i).getSerialNumberPrefix().equalsIgnoreCase(SERIAL_NUMBER_PREFIX_TALRILOR_FFXV2_DEVICE)
                                    ||arrayList_SmartDeviceTypes.get(i).getSerialNumberPrefix().equalsIgnoreCase(SERIAL_NUMBER_PREFIX_TALRILOR_FFXYV2_DEVICE)
                                    ||arrayList_SmartDeviceTypes.get(i).getSerialNumberPrefix().equalsIgnoreCase(SERIAL_NUMBER_PREFIX_TALRILOR_JEA_DEVICE)
                                    ||arrayList_SmartDeviceTypes.get(i).getSerialNumberPrefix().equalsIgnoreCase(SERIAL_NUMBER_PREFIX_TALRILOR_FDE_DEVICE)
                                    ||arrayList_SmartDeviceTypes.get(i).getSerialNumberPrefix().equalsIgnoreCase(SERIAL_NUMBER_PREFIX_TALRILOR_FDEX3_DEVICE)
                                    ||arrayList_SmartDeviceTypes.get(i).getSerialNumberPrefix().equalsIgnoreCase(SERIAL_NUMBER_PREFIX_TALRILOR_GMC4_DEVICE)
                                    ||arrayList_SmartDeviceTypes.get(i).getSerialNumberPrefix().equalsIgnoreCase(SERIAL_NUMBER_PREFIX_TALRILOR_FFA_DEVICE))
                            {
                                // Every field of the server record is copied into locals first,
                                // because newModel may be replaced by the stored row and is then
                                // overwritten from these values.
                                String modifiedOn = arrayList_SmartDeviceTypes.get(i).getModifiedOn();
                                int id = arrayList_SmartDeviceTypes.get(i).getSmartDeviceTypeId();
                                String name = arrayList_SmartDeviceTypes.get(i).getName();
                                boolean hasCabinetHealth = arrayList_SmartDeviceTypes.get(i).getHasCabinetHealth();
                                boolean hasPowerSensor = arrayList_SmartDeviceTypes.get(i).getHasPowerSensor();
                                boolean hasGPS = arrayList_SmartDeviceTypes.get(i).getHasGPS();
                                boolean hasVision = arrayList_SmartDeviceTypes.get(i).getHasVision();
                                String reference = arrayList_SmartDeviceTypes.get(i).getReference();
                                String serialNumberPrefix = arrayList_SmartDeviceTypes.get(i).getSerialNumberPrefix();
                                int hwMajor = arrayList_SmartDeviceTypes.get(i).getHwMajor();
                                int hwMinor = arrayList_SmartDeviceTypes.get(i).getHwMinor();
                                float latestFirmware = arrayList_SmartDeviceTypes.get(i).getLatestFirmware();
                                String createdOn = arrayList_SmartDeviceTypes.get(i).getCreatedOn();
                                String fileName = arrayList_SmartDeviceTypes.get(i).getFileName();
                                float latestSTMFirmware = arrayList_SmartDeviceTypes.get(i).getLatestSTMFirmware();
                                String STMFileName = arrayList_SmartDeviceTypes.get(i).getSTMFileName();
                                String macAddressFrom = arrayList_SmartDeviceTypes.get(i).getMacAddressFrom();
                                String macAddressTo = arrayList_SmartDeviceTypes.get(i).getMacAddressTo();
                                String zipFileName = arrayList_SmartDeviceTypes.get(i).getZIPFileName();


                                // The server paths are built by prefixing the folder name. For
                                // example, a zipFileName of "a.zip" becomes "Firmware/a.zip", and
                                // the download loop later splits that string again.
                                String fwDir = "Firmware/";
                                String urlZipPath = fwDir + zipFileName;
                                String stmUrlZipPath = fwDir + STMFileName;

                                // This fresh instance is used to run the query, and it becomes the
                                // row to insert when nothing is found.
                                SqLiteSmartDeviceTypeModel newModel = new SqLiteSmartDeviceTypeModel();
                                // The lookup is by serial-number prefix, not by id, and only the
                                // first returned row is used.
                                List<SqLiteSmartDeviceTypeModel> modelList = newModel.load(SmartDeviceTypeBackgroundService.this, " SerialNumberPrefix = ?", new String[]{serialNumberPrefix});
                                if (modelList.size() > 0) {
                                    newModel = modelList.get(0);
                                    // The server id is written and saved even when nothing else
                                    // changed, so a stored row always ends up with the latest id.
                                    newModel.setSmartDeviceTypeId(id);
                                    newModel.save(this);

                                    // A stored row whose modifiedOn is null counts as changed.
                                    // Only an exact string match skips rewriting the other fields.
                                    if (newModel.getModifiedOn() != null && newModel.getModifiedOn().equals(modifiedOn)) {

                                        // For unchanged types, only the presence of the local file
                                        // decides the download. A file that exists is never
                                        // replaced here, whatever its content.
                                        String folderPath = Utils.getBaseFolder(this) + File.separator;
                                        String fileNamePath = folderPath + Utils.GetModifiedHexFileName(zipFileName, true);
                                        File file = new File(fileNamePath);
                                        if (!file.exists()) {
                                            url_appUpdates.add(urlZipPath);
                                        }

                                        // The STM image is only wanted when the type has vision
                                        // and a non-zero STM firmware version. A version of 0
                                        // means no STM download.
                                        if(hasVision && latestSTMFirmware!=0){
                                            String stmFolderPath = Utils.getBaseFolder(this) + File.separator;
                                            // STM images are stored with a ".bin" suffix after the
                                            // modified name. The flag passed to
                                            // GetModifiedHexFileName is false here and true for
                                            // the main archive.
                                            String stmFileNamePath = stmFolderPath + Utils.GetModifiedHexFileName(STMFileName, false)+ ".bin";
                                            File stmFile = new File(stmFileNamePath);
                                            if (!stmFile.exists()) {
                                                urlHEXUpdates.add(stmUrlZipPath);
                                            }
                                        }

                                    } else {
                                        // For a changed type, every field is overwritten,
                                        // including the row id, which is set to the server id.
                                        newModel.setId(id);
                                        newModel.setSmartDeviceTypeId(id);
                                        newModel.setName(name);
                                        newModel.setHasCabinetHealth(hasCabinetHealth);
                                        newModel.setHasPowerSensor(hasPowerSensor);
                                        newModel.setHasGPS(hasGPS);
                                        newModel.setHasVision(hasVision);
                                        newModel.setReference(reference);
                                        newModel.setSerialNumberPrefix(serialNumberPrefix);
                                        newModel.setHwMajor(hwMajor);
                                        newModel.setHwMinor(hwMinor);
                                        newModel.setLatestFirmware(latestFirmware);
                                        newModel.setCreatedOn(createdOn);
                                        newModel.setModifiedOn(modifiedOn);
                                        newModel.setFileName(fileName);
                                        newModel.setLatestSTMFirmware(latestSTMFirmware);
                                        newModel.setSTMFileName(STMFileName);
                                        newModel.setMacAddressFrom(macAddressFrom);
                                        newModel.setMacAddressTo(macAddressTo);
                                        newModel.setZIPFileName(zipFileName);
                                        // The row is saved before the file checks, so the database
                                        // reflects the server even if a later download fails.
                                        newModel.save(this);

                                        String folderPath = Utils.getBaseFolder(this) + File.separator;
                                        String fileNamePath = folderPath + Utils.GetModifiedHexFileName(zipFileName, true);
                                        File file = new File(fileNamePath);
                                        if (!file.exists()) {
                                            url_appUpdates.add(urlZipPath);
                                        }

                                        if(hasVision && latestSTMFirmware!=0){
                                            String stmFolderPath = Utils.getBaseFolder(this) + File.separator;
                                            String stmFileNamePath = stmFolderPath + Utils.GetModifiedHexFileName(STMFileName, false)+ ".bin";
                                            File stmFile = new File(stmFileNamePath);
                                            if (!stmFile.exists()) {
                                                urlHEXUpdates.add(stmUrlZipPath);
                                            }
                                        }
                                    }
                                } else {
                                    // No stored row exists for this prefix, so the fresh instance
                                    // is filled and saved as a new row keyed by the server id.
                                    newModel.setId(id);
                                    newModel.setSmartDeviceTypeId(id);
                                    newModel.setName(name);
                                    newModel.setHasCabinetHealth(hasCabinetHealth);
                                    newModel.setHasPowerSensor(hasPowerSensor);
                                    newModel.setHasGPS(hasGPS);
                                    newModel.setHasVision(hasVision);
                                    newModel.setReference(reference);
                                    newModel.setSerialNumberPrefix(serialNumberPrefix);
                                    newModel.setHwMajor(hwMajor);
                                    newModel.setHwMinor(hwMinor);
                                    newModel.setLatestFirmware(latestFirmware);
                                    newModel.setCreatedOn(createdOn);
                                    newModel.setModifiedOn(modifiedOn);
                                    newModel.setFileName(fileName);
                                    newModel.setLatestSTMFirmware(latestSTMFirmware);
                                    newModel.setSTMFileName(STMFileName);
                                    newModel.setMacAddressFrom(macAddressFrom);
                                    newModel.setMacAddressTo(macAddressTo);
                                    newModel.setZIPFileName(zipFileName);
                                    newModel.save(this);

                                    String folderPath = Utils.getBaseFolder(this) + File.separator;
                                    String fileNamePath = folderPath + Utils.GetModifiedHexFileName(zipFileName, true);
                                    File file = new File(fileNamePath);
                                    if (!file.exists()) {
                                        url_appUpdates.add(urlZipPath);
                                    }
                                    // Here the STM image is queued whenever the version is
                                    // non-zero, without the hasVision test used in the two
                                    // branches above.
                                    if(latestSTMFirmware!=0){
                                        String stmFolderPath = Utils.getBaseFolder(this) + File.separator;
                                        String stmFileNamePath = stmFolderPath + Utils.GetModifiedHexFileName(STMFileName, false)+ ".bin";
                                        File stmFile = new File(stmFileNamePath);
                                        if (!stmFile.exists()) {
                                            urlHEXUpdates.add(stmUrlZipPath);
                                        }
                                    }


                                }

                            }
                        }
                    }

                    // Each queued path is split back into a folder and a file name. The local
                    // target is derived with the same GetModifiedHexFileName call that the
                    // existence check used, so both refer to the same file.
                    for (String uri : url_appUpdates)
                    {
                        String baseFolder = Utils.getBaseFolder(this) + File.separator;
                        // For example, "Firmware/a.zip" splits into "Firmware" and "a.zip", and
                        // the fetched path becomes "Firmware" plus File.separator plus "a.zip".
                        String[] uriArray = uri.split("/");
                        String zipFileName = uriArray[uriArray.length -1];
                        String zipUpdateFile = baseFolder + Utils.GetModifiedHexFileName(zipFileName, true);
                        String urlZipPath = uriArray[uriArray.length -2] + File.separator + zipFileName;

                        // The boolean result of the download is not checked, and the loop
                        // continues with the next path.
                        downloadFile(urlZipPath, zipUpdateFile);
                    }
                    // This loop does the same for STM images, adding ".bin" to the local name as
                    // in the existence checks.
                    for (String uri : urlHEXUpdates)
                    {
                        String baseFolder = Utils.getBaseFolder(this) + File.separator;
                        String[] uriArray = uri.split("/");
                        String stmFileName = uriArray[uriArray.length -1];
                        String stmHexUpdateFile = baseFolder + Utils.GetModifiedHexFileName(stmFileName, false)+ ".bin";
                        String stmUrlZipPath = uriArray[uriArray.length -2] + File.separator + stmFileName;

                        downloadFile(stmUrlZipPath, stmHexUpdateFile);
                    }
                } catch (Exception e) {
                    // Errors from mapping the records, database access or downloads are logged,
                    // and the method still returns true.
                    MyBugfender.Log.e(TAG, e);
                }

            }
        }catch (Exception e){
            // Reached when the body is not a JSON object or records is not an array. This makes
            // onHandleIntent stop the service.
            MyBugfender.Log.e(TAG, e);
            return false;
        }
        return true;
    }
    //endregion

    //region Manage Firmware
    private synchronized boolean downloadFile(String fileUri, String fileNamePath) {
        // Delegates to the client built in onHandleIntent. fileUri is the relative server path and
        // fileNamePath is the full local target.
        return talrilorApiCallback.downloadFile(fileUri, fileNamePath);
    }
    //endregion

    public static final String SERIAL_NUMBER_PREFIX_TALRILOR_FCAx3BB_DEVICE = "EMD-CD0215";
    /**
     * These serial-number prefixes make up the allow-list checked in setSmartDeviceTypeResponse. A
     * type is stored and its firmware fetched only if its prefix is listed here and in that
     * condition.
     */
    public static final String SERIAL_NUMBER_PREFIX_TALRILOR_GBR1_DEVICE = "EMD-CD0213";
    public static final String SERIAL_NUMBER_PREFIX_TALRILOR_GBR3_DEVICE = "EMD-CD0214";
    public static final String SERIAL_NUMBER_PREFIX_TALRILOR_GBR4_DEVICE = "EMD-CD0211";
    public static final String SERIAL_NUMBER_PREFIX_TALRILOR_FFM2BB_DEVICE = "FFG-CD0221";
    public static final String SERIAL_NUMBER_PREFIX_TALRILOR_FFX_DEVICE = "FBU-UG0211";
    public static final String SERIAL_NUMBER_PREFIX_TALRILOR_FFXY_DEVICE = "FFX-CD0212";
    public static final String SERIAL_NUMBER_PREFIX_TALRILOR_FFXV2_DEVICE = "FFX-CD0213";
    public static final String SERIAL_NUMBER_PREFIX_TALRILOR_FFXYV2_DEVICE = "FFX-CD0214";
    public static final String SERIAL_NUMBER_PREFIX_TALRILOR_JEA_DEVICE = "JEA-CD0211";
    public static final String SERIAL_NUMBER_PREFIX_TALRILOR_FDE_DEVICE = "FDE-CD0211";
    public static final String SERIAL_NUMBER_PREFIX_TALRILOR_FDEX3_DEVICE = "FDE-CD0212";
    public static final String SERIAL_NUMBER_PREFIX_TALRILOR_GMC4_DEVICE = "GMC-CD0214";
    public static final String SERIAL_NUMBER_PREFIX_TALRILOR_FFA_DEVICE = "FFA-CD0211";

    //region Fields
    public static final String EXTRA_SMART_DEVICE_TYPE_ENABLE = "extra_SmartDeviceType_Enable";

    //Business Logic
    public static final String EXTRA_USERNAME = "extra_UserName";
    /**
     * These are the intent extra keys read in onHandleIntent. getStringExtra returns null for a
     * missing key, and the prefix index falls back to 0.
     */
    public static final String EXTRA_PASSWORD = "extra_Password";
    public static final String EXTRA_PREFIX_INDEX = "extra_Prefix_Index";


    /**
     * These fields are filled from the current intent and read by getSmartDeviceTypeResponse and
     * by the credentials passed to Common.
     */
    private String UserName = null;
    private String Password = null;
    private int Prefix_Index = 0;

    //Network
    TalrilorApiCallbackImpl talrilorApiCallback;

    //endregion
}
