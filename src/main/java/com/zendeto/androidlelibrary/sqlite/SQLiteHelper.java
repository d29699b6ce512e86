/*
 * Defines the SQLite schema for the device data stored on the phone, and manages opening and
 * migrating that database. The constants give the table and column names that onCreate and
 * onUpgrade build their SQL from. Callers get a database handle through
 * getReadableDatabaseInstance or getWritableDatabaseInstance. Each goes through one shared static
 * helper and caches the handle it opens. On the first open, SQLiteOpenHelper runs onCreate for a
 * new file, or onUpgrade when the stored version is lower; onUpgrade ends by calling onCreate, so
 * every create step must tolerate tables that already exist. persistDate and loadDate turn Date
 * values into epoch milliseconds and back.
 */
package com.zendeto.androidlelibrary.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.zendeto.bugfender.MyBugfender;

import java.util.Date;

import org.apache.commons.codec.binary.Base64;

/**
 * SQLite database helper for create database, tables, update database,
 * drop tables when upgrade database.
 * <p>
 * SQLite version 36
 * <p>
 */
public class SQLiteHelper extends SQLiteOpenHelper {

    //database version
    public static final int DATABASE_VERSION = 36;

    //database name
    public static final String DATABASE_NAME = "smartcooler_imbera.db";

    //table
    public static final String ASSET_TABLE_NAME = "Asset";
    /**
     * Table that keeps raw device payloads. RawData holds Base64 text and Data holds bytes; the
     * version 14 migration moves old rows from the first to the second.
     */
    public static final String DEVICE_DATA_TABLE_NAME = "DeviceData";
    public static final String DEVICE_COMMAND_TABLE_NAME = "DeviceCommand";
    /**
     * No statement here ever creates this table. onCreate drops it whenever it runs, and onUpgrade
     * always calls onCreate, so any copy left from an older schema is removed.
     */
    public static final String DEVICE_COMMAND_RESPONSE_TABLE_NAME = "DeviceCommandResponse";
    /**
     * Keyed by asset serial number. The version 12 migration drops it, and the closing onCreate
     * call rebuilds it empty.
     */
    public static final String DEVICE_ASSET_TABLE_NAME = "DeviceAssetData";
    /**
     * Differs from ASSET_TABLE_NAME, whose value is "Asset". This one names the wider asset record
     * with address and gateway fields, which the version 17 migration drops and rebuilds.
     */
    public static final String ASSETS_TABLE_NAME = "AssetDevice";
    /**
     * Its MAC address column is declared with DEVICE_DATA_COLUMN_MAC_ADDRESS, not with a constant
     * of its own.
     */
    public static final String IMBERA_HUB_DATA_TABLE_NAME = "ImberaHubData";
    public static final String SMART_DEVICE_FIRMWARE_DETAILS_TABLE_NAME = "SmartDeviceFirmwareDetails";
    /**
     * onCreate empties this table and fills it again each time it runs, so its rows are reloaded
     * on every fresh install and every upgrade.
     */
    public static final String FDE_PARAMETER_DATA_TABLE_NAME = "FDEParameterData";

    public static final String DEVICE_IMAGE_TABLE_NAME = "Image";
    /**
     * Columns after Data were added in the version 18 and 20 migrations. A fresh database gets all
     * of them from onCreate in one step.
     */
    public static final String SMART_DEVICE_PING_TABLE_NAME = "SmartDevicePing";
    public static final String USER_GPS_LOCATION_TABLE_NAME = "UserGpsLocation";

    /**
     * Has no primary key in either onCreate or the migrations, so the schema itself does not stop
     * repeated rows for the same type id.
     */
    public static final String SMART_DEVICE_TYPE_TABLE_NAME = "SmartDeviceType";
    public static final String SMART_DEVICE_TYPE_CONFIG_TABLE_NAME = "SmartDeviceTypeConfig";
    /**
     * Created by the version 23 migration without the DefaultPassword and PasswordGroup columns.
     * That is why the later blocks add those columns with plain ALTER TABLE statements for this
     * table.
     */
    public static final String WHITELIST_DEVICES_TABLE_NAME = "WhiteListDevice";
    /**
     * The version 23 migration already creates this table with UserId, DefaultPassword and the
     * password groups. Later blocks therefore add those columns through alterTable, which skips
     * columns that are already there.
     */
    public static final String UNASSIGNED_DEVICE_TABLE_NAME = "UnassignedDevice";
    public static final String COOLER_TABLE_NAME = "Cooler";
    public static final String LOCATION_TABLE_NAME = "Location";

    /**
     * The version 27 migration first creates this table without an Id column. The version 29
     * migration rebuilds it with an autoincrement Id.
     */
    public static final String ASSIGNED_DEVICE_TABLE_NAME = "AssignedDevice";

    //asset table columns
    public static final String ASSET_COLUMN_ID = "Id";
    /**
     * Several tables reuse the same column strings, such as "Id", "MacAddress" and "AssetId". Each
     * constant only matters inside the SQL of its own table.
     */
    public static final String ASSET_COLUMN_ASSET_ID = "AssetId";
    public static final String ASSET_COLUMN_MAC_ADDRESS = "MacAddress";
    public static final String ASSET_COLUMN_LAST_SEEN = "LastSeen";
    /**
     * Declared not null, so an insert into Asset that leaves this value out fails.
     */
    public static final String ASSET_COLUMN_PASSWORD = "Password";

    //device data table columns
    public static final String DEVICE_DATA_COLUMN_ID = "Id";
    public static final String DEVICE_DATA_COLUMN_MAC_ADDRESS = "MacAddress";
    public static final String DEVICE_DATA_COLUMN_ASSET_ID = "AssetId";
    /**
     * Holds Base64 text. The version 14 migration sets it to null once a row's bytes are in Data,
     * and its loop picks rows by this column being non-null.
     */
    public static final String DEVICE_DATA_COLUMN_RAWDATA = "RawData";
    /**
     * Decoded bytes of a payload, stored as a blob. onCreate declares it not null, while the
     * version 14 migration adds it without that rule.
     */
    public static final String DEVICE_DATA_COLUMN_DATA = "Data";

    //device command table columns
    public static final String DEVICE_COMMAND_COLUMN_ID = "Id";
    public static final String DEVICE_COMMAND_COLUMN_DEVICE_ID = "SmartDeviceId";
    public static final String DEVICE_COMMAND_COLUMN_DEVICE_COMMAND_ID = "SmartDeviceCommandId";
    public static final String DEVICE_COMMAND_COLUMN_DEVICE_TYPE_COMMAND_ID = "SmartDeviceTypeCommandId";
    public static final String DEVICE_COMMAND_COLUMN_VALUE = "Value";
    public static final String DEVICE_COMMAND_COLUMN_ISSUCCESS = "IsSuccess";
    public static final String DEVICE_COMMAND_COLUMN_RESULT = "Result";
    public static final String DEVICE_COMMAND_COLUMN_MAC_ADDRESS = "MacAddress";
    /**
     * Added as TEXT by the version 11 migration for older databases.
     */
    public static final String DEVICE_COMMAND_COLUMN_EXECUTEDON = "ExecutedOn";
    /**
     * Added by the version 15 migration for older databases.
     */
    public static final String DEVICE_COMMAND_COLUMN_EXECUTEDAT = "ExecutedAt";
    /**
     * Blob column added by the version 18 migration.
     */
    public static final String DEVICE_COMMAND_COLUMN_COMMAND_BYTES = "CommandBytes";
    /**
     * Added as int by the version 22 migration.
     */
    public static final String DEVICE_COMMAND_COLUMN_MODIFIED_BY_USER_ID = "ModifiedByUserId";

    //Image table columns
    public static final String DEVICE_IMAGE_COLUMN_ID = "Id";
    public static final String DEVICE_IMAGE_COLUMN_MAC_ADDRESS = "MacAddress";
    public static final String DEVICE_IMAGE_COLUMN_ASSET_ID = "AssetId";
    public static final String DEVICE_IMAGE_COLUMN_IMAGE = "Image";

    //factory setup table
    public static final String DEVICE_FACTORY_SETUP_TABLE_NAME = "FactoySetup";
    public static final String DEVICE_FACTORY_SETUP_COLUMN_ID = "Id";
    public static final String DEVICE_FACTORY_SETUP_COLUMN_SERIAL_NUMBER = "SerialNumber";
    public static final String DEVICE_FACTORY_SETUP_COLUMN_ROOM_TEMPERATURE = "RoomTemperature";
    public static final String DEVICE_FACTORY_SETUP_COLUMN_ROOM_HUMIDITY = "RoomHumidity";
    public static final String DEVICE_FACTORY_SETUP_COLUMN_ROOM_LIGHT = "RoomLight";
    public static final String DEVICE_FACTORY_SETUP_COLUMN_RETRIEVED_TEMPERATURE = "RetrievedTemperature";
    public static final String DEVICE_FACTORY_SETUP_COLUMN_RETRIEVED_HUMIDITY = "RetrievedHumidity";
    public static final String DEVICE_FACTORY_SETUP_COLUMN_RETRIEVED_LIGHT = "RetrievedLight";

    // Device Asset Data Table Columns
    public static final String DEVICE_ASSET_COLUMN_SMART_SERIAL_NO = "SmartDeviceSerialNo";
    /**
     * The primary key of DeviceAssetData, so a second row with the same asset serial clashes on
     * insert.
     */
    public static final String DEVICE_ASSET_COLUMN_ASSET_SERIAL_NO = "AssetSerialNo";

    // Asset Data Table Columns
    public static final String ASSETS_COLUMN_ID = "Id";
    public static final String ASSETS_COLUMN_ASSET_ID = "AssetId";
    public static final String ASSETS_COLUMN_ASSET_TYPE = "AssetType";
    public static final String ASSETS_COLUMN_SERIAL_NUMBER = "SerialNumber";
    public static final String ASSETS_COLUMN_TAG_NUMBER = "TagNumber";
    public static final String ASSETS_COLUMN_LATITUDE = "Latitude";
    public static final String ASSETS_COLUMN_LONGITUDE = "Longitude";
    public static final String ASSETS_COLUMN_LOCATION = "Location";
    public static final String ASSETS_COLUMN_STREET = "Street";
    public static final String ASSETS_COLUMN_STREET2 = "Street2";
    public static final String ASSETS_COLUMN_STREET3 = "Street3";
    public static final String ASSETS_COLUMN_CITY = "City";
    public static final String ASSETS_COLUMN_STATE = "State";
    public static final String ASSETS_COLUMN_COUNTRY = "Country";
    public static final String ASSETS_COLUMN_SMART_DEVICE_TYPE = "SmartDeviceType";
    public static final String ASSETS_COLUMN_SMART_DEVICE_SERIAL = "SmartDeviceSerialNumber";
    /**
     * Declared numeric, like the gateway MAC id, not text.
     */
    public static final String ASSETS_COLUMN_SMART_DEVICE_MAC_ID = "SmartDeviceMacAddressId";
    public static final String ASSETS_COLUMN_GATEWAY_TYPE = "GatewayType";
    public static final String ASSETS_COLUMN_GATEWAY_SERIAL = "GatewaySerialNumber";
    public static final String ASSETS_COLUMN_GATEWAY_MAC_ID = "GatewayMacAddressId";

    public static final String SMART_DEVICE_PING_COLUMN_ID = "Id";
    public static final String SMART_DEVICE_PING_COLUMN_DATA = "Data";
    public static final String SMART_DEVICE_PING_DEVICE_MAC_ADDRESS = "DeviceMacAddress";
    public static final String SMART_DEVICE_PING_FIRMWARE_VERSION = "FirmwareVersion";
    public static final String SMART_DEVICE_PING_COLUMN_RSSI = "Rssi";
    public static final String SMART_DEVICE_PING_COLUMN_ADVERTISEMENT_INFO = "AdvertisementInfo";
    public static final String SMART_DEVICE_PING_COLUMN_FIRST_SEEN = "FirstSeen";
    public static final String SMART_DEVICE_PING_COLUMN_LAST_SEEN = "LastSeen";
    public static final String SMART_DEVICE_PING_COLUMN_LATITUDE = "Latitude";
    public static final String SMART_DEVICE_PING_COLUMN_LONGITUDE = "Longitude";

    public static final String USER_GPS_LOCATION_COLUMN_ID = "Id";
    /**
     * The constant name keeps its spelling as written; the value is the blob column of
     * UserGpsLocation.
     */
    public static final String USER_GPS_LOCATION_CLOUMN_DATA = "Data";

    public static final String IMBERA_HUB_DATA_COLUMN_ID = "Id";
    public static final String IMBERA_HUB_DATA_COLUMN_DATA = "Data";

    public static final String SMART_DEVICE_FIRMWARE_DETAILS_COLUMN_ID = "Id";
    public static final String SMART_DEVICE_FIRMWARE_DETAILS_COLUMN_DEVICE_MAC_ADDRESS = "DeviceMacAddress";
    public static final String SMART_DEVICE_FIRMWARE_DETAILS_COLUMN_FIRMWARE_VERSION = "FirmwareVersion";
    /**
     * Stored as text here, while SmartDeviceType keeps the latest firmware numbers as real.
     */
    public static final String SMART_DEVICE_FIRMWARE_DETAILS_COLUMN_STM_FIRMWARE_VERSION = "STMFirmwareVersion";

    /**
     * Columns of FDEParameterData. onCreate fills them through Utils.getFDEParameterList after
     * clearing the table. fdeMin, fdeMax and fdeValue are all text columns.
     */
    public static final String FDE_PARAMETER_COLUMN_KEY = "fdeKey";
    public static final String FDE_PARAMETER_COLUMN_NAME = "fdeName";
    public static final String FDE_PARAMETER_COLUMN_UNIT = "fdeUnit";
    public static final String FDE_PARAMETER_COLUMN_MIN = "fdeMin";
    public static final String FDE_PARAMETER_COLUMN_MAX = "fdeMax";
    public static final String FDE_PARAMETER_COLUMN_GROUP = "fdeGroup";
    public static final String FDE_PARAMETER_COLUMN_VALUE = "fdeValue";
    public static final String FDE_PARAMETER_COLUMN_ID = "fdeId";

    //SmartDeviceType

    public static final String SMART_DEVICE_TYPE_COLUMN_SMART_DEVICE_TYPE_ID = "SmartDeviceTypeId";
    public static final String SMART_DEVICE_TYPE_COLUMN_NAME = "Name";
    public static final String SMART_DEVICE_TYPE_COLUMN_HAS_CABINAT_HEALTH = "HasCabinetHealth";
    public static final String SMART_DEVICE_TYPE_COLUMN_HAS_POWER_SENSOR = "HasPowerSensor";
    public static final String SMART_DEVICE_TYPE_COLUMN_HAS_GPS = "HasGPS";
    public static final String SMART_DEVICE_TYPE_COLUMN_HAS_VISION = "HasVision";
    public static final String SMART_DEVICE_TYPE_COLUMN_REFERENCE = "Reference";
    public static final String SMART_DEVICE_TYPE_COLUMN_SERIAL_NUMBER_PREFIX = "SerialNumberPrefix";
    public static final String SMART_DEVICE_TYPE_COLUMN_HW_MAJOR = "HwMajor";
    public static final String SMART_DEVICE_TYPE_COLUMN_HW_MINOR = "HwMinor";
    public static final String SMART_DEVICE_TYPE_COLUMN_LATEST_FIRMWARE = "LatestFirmware";
    public static final String SMART_DEVICE_TYPE_COLUMN_LATEST_STM_FIRMWARE = "LatestSTMFirmware";
    public static final String SMART_DEVICE_TYPE_COLUMN_CREATED_ON = "CreatedOn";
    public static final String SMART_DEVICE_TYPE_COLUMN_MODIFIED_ON = "ModifiedOn";
    public static final String SMART_DEVICE_TYPE_COLUMN_FILE_NAME = "FileName";
    public static final String SMART_DEVICE_TYPE_COLUMN_STM_FILE_NAME = "STMFileName";
    /**
     * Added together with MacAddressTo by the version 21 migration.
     */
    public static final String SMART_DEVICE_TYPE_COLUMN_MAC_ADDRESS_FROM = "MacAddressFrom";
    public static final String SMART_DEVICE_TYPE_COLUMN_MAC_ADDRESS_TO = "MacAddressTo";
    /**
     * These three file-name columns are passed to alterTable at the end of every upgrade, whatever
     * the old version. Each is added only where it is missing.
     */
    public static final String SMART_DEVICE_TYPE_HEX_FILENAME = "HEXFileName";
    public static final String SMART_DEVICE_TYPE_BIN_FILENAME = "BINFileName";
    public static final String SMART_DEVICE_TYPE_ZIP_FILENAME = "ZIPFileName";

    /**
     * Kept from the constructor so that onCreate can give a Context to Utils.getFDEParameterList.
     */
    private Context dbContext;

    /**
     * Process-wide helper, created on the first getInstance call. The field is public and not
     * final, so any code can read or replace it. The getters create a new one only while it is
     * null.
     */
    public static  volatile SQLiteHelper sqLiteHelper;
    /**
     * Cached handles from the first successful open. Every later call to the matching getter
     * returns the same object until something sets the field back to null.
     */
    public static volatile SQLiteDatabase dbWritableDatabase;
    public static volatile SQLiteDatabase dbReadableDatabase;

    /**
     * Tag for the error log written by alterTable.
     */
    private static final String TAG = "SQLiteHelper";


    //Smart device type config
    public static final String SMART_DEVICE_TYPE_CONFIG_COLUMN_SMART_DEVICE_TYPE_ID = "SmartDeviceTypeId";
    public static final String SMART_DEVICE_TYPE_CONFIG_COLUMN_SMART_DEVICE_TYPE = "SmartDeviceType";
    public static final String SMART_DEVICE_TYPE_CONFIG_COLUMN_CLIENT_ID = "ClientId";
    public static final String SMART_DEVICE_TYPE_CONFIG_COLUMN_CLIENT = "Client";
    public static final String SMART_DEVICE_TYPE_CONFIG_COLUMN_REFERENCE = "Reference";
    public static final String SMART_DEVICE_TYPE_CONFIG_COLUMN_SERIAL_NUMBER_PREFIX = "SerialNumberPrefix";
    public static final String SMART_DEVICE_TYPE_CONFIG_COLUMN_HW_MAJOR = "HwMajor";
    public static final String SMART_DEVICE_TYPE_CONFIG_COLUMN_HW_MINOR = "HwMinor";
    public static final String SMART_DEVICE_TYPE_CONFIG_COLUMN_LATEST_FIRMWARE = "LatestFirmware";
    public static final String SMART_DEVICE_TYPE_CONFIG_COLUMN_CONFIGURATION = "Configuration";

    //whitelist devices
    public static final String WHITELIST_DEVICES_COLUMN_SMART_DEVICE_ID = "SmartDeviceId";
    /**
     * Stored as text in WhiteListDevice, AssignedDevice and Cooler alike.
     */
    public static final String WHITELIST_DEVICES_COLUMN_COOLERID = "CoolerId";
    public static final String WHITELIST_DEVICES_COLUMN_SMART_DEVICE_TYPE_ID = "SmartDeviceTypeId";
    public static final String WHITELIST_DEVICES_COLUMN_LASTRECORDEVENTTIME = "LastRecordEventTime";
    public static final String WHITELIST_DEVICES_COLUMN_SERIAL_NUMBER = "SerialNumber";
    public static final String WHITELIST_DEVICES_COLUMN_IBEACON_UUID = "IBeaconUuid";
    public static final String WHITELIST_DEVICES_COLUMN_IBEACON_MAJOR = "IBeaconMajor";
    public static final String WHITELIST_DEVICES_COLUMN_IBEACON_MINOR = "IBeaconMinor";
    /**
     * The primary and secondary SAS token columns are plain text in both device tables.
     */
    public static final String WHITELIST_DEVICES_COLUMN_PRIMARY_SAS_TOKEN = "PrimarySASToken";
    public static final String WHITELIST_DEVICES_COLUMN_SECONDRY_SAS_TOKEN = "SecondarySASToken";
    public static final String WHITELIST_DEVICES_COLUMN_EDDYSTONE_UID = "EddystoneUid";
    public static final String WHITELIST_DEVICES_COLUMN_EDDYSTONE_URL = "EddystoneURL";
    public static final String WHITELIST_DEVICES_COLUMN_EDDYSTONE_NAMESPACE = "EddystoneNameSpace";
    public static final String WHITELIST_DEVICES_COLUMN_MAC_ADDRESS = "MacAddress";
    public static final String WHITELIST_DEVICES_COLUMN_ACCESSTOKEN = "AccessToken";
    public static final String WHITELIST_DEVICES_COLUMN_SHIPPINGID = "ShippingId";
    /**
     * Integer flag column. Only WhiteListDevice has it; UnassignedDevice has no such column.
     */
    public static final String WHITELIST_DEVICES_COLUMN_PASSWORD_FLAG = "PasswordFlag";
    public static final String WHITELIST_DEVICES_COLUMN_DEFAULT_PASSWORD = "DefaultPassword";

    //COOLER Table
    public static final String COOLER_COLUMN_SMART_DEVICE_SERIAL = "SmartDeviceSerial";
    public static final String COOLER_COLUMN_SMART_DEVICE_MAC_ADDRESS = "SmartDeviceMac";
    public static final String COOLER_COLUMN_ASSET_ID = "AssetId";
    public static final String COOLER_COLUMN_COOLER_ID = "CoolerId";
    public static final String COOLER_COLUMN_COOLER_TYPE = "CoolerType";
    public static final String COOLER_COLUMN_CONTROLLER_ID = "ControllerId";
    public static final String COOLER_COLUMN_CONTROLLER_TYPE = "ControllerType";
    public static final String COOLER_COLUMN_TAG_ID = "TagId";
    public static final String COOLER_COLUMN_TAG_TYPE = "TagType";
    public static final String COOLER_COLUMN_TAG_TYPE_FILE_NAME = "TagTypeFileName";
    public static final String COOLER_COLUMN_TAG_TYPE_STM_FILE_NAME = "TagTypeSTMFileName";
    /**
     * Reference and current coordinates are real columns in Cooler. Location stores its latitude
     * and longitude as text instead.
     */
    public static final String COOLER_COLUMN_REFERENCE_LATITUDE = "ReferenceLatitude";
    public static final String COOLER_COLUMN_REFERENCE_LONGITUDE = "ReferenceLongitude";
    public static final String COOLER_COLUMN_CURRENT_LATITUDE = "CurrentLatitude";
    public static final String COOLER_COLUMN_CURRENT_LONGITUDE = "CurrentLongitude";
    public static final String COOLER_COLUMN_STATUS = "Status";
    public static final String COOLER_COLUMN_STORE_NAME = "StoreName";
    public static final String COOLER_COLUMN_STORE_ID = "StoreId";
    public static final String COOLER_COLUMN_TECHNICAL_ID = "TechnicalId";
    //Location
    public static final String LOCATION_COLUMN_STORE_ID = "StoreId";
    public static final String LOCATION_COLUMN_STORE_NAME = "StoreName";
    public static final String LOCATION_COLUMN_LATITUDE = "Latitude";
    public static final String LOCATION_COLUMN_LONGITUDE = "Longitude";
    public static final String LOCATION_COLUMN_ADDRESS = "Address";
    public static final String LOCATION_COLUMN_COUNTRY = "Country";
    public static final String LOCATION_COLUMN_EMAIL = "Email";
    public static final String LOCATION_COLUMN_PHONE = "Phone";
    public static final String LOCATION_COLUMN_MOBILE = "Mobile";
    public static final String LOCATION_COLUMN_OUTLET_CODE = "OutletCode";

    //Unassigned device table
    //Unassign Device Table Column
    public static final String UNASSIGNED_DEVICE_COLUMN_SMART_DEVICE_ID = "SmartDeviceId";
    public static final String UNASSIGNED_DEVICE_COLUMN_PRIMARY_SAS_TOKEN = "PrimarySASToken";
    public static final String UNASSIGNED_DEVICE_COLUMN_SECONDRY_SAS_TOKEN = "SecondarySASToken";
    public static final String UNASSIGNED_DEVICE_COLUMN_LASTRECORDEVENTTIME = "LastRecordEventTime";
    public static final String UNASSIGNED_DEVICE_COLUMN_IBEACON_UUID = "IBeaconUuid";
    public static final String UNASSIGNED_DEVICE_COLUMN_IBEACON_MAJOR = "IBeaconMajor";
    public static final String UNASSIGNED_DEVICE_COLUMN_IBEACON_MINOR = "IBeaconMinor";
    public static final String UNASSIGNED_DEVICE_COLUMN_EDDYSTONE_UID = "EddystoneUid";
    public static final String UNASSIGNED_DEVICE_COLUMN_EDDYSTONE_URL = "EddystoneURL";
    public static final String UNASSIGNED_DEVICE_COLUMN_EDDYSTONE_NAMESPACE = "EddystoneNameSpace";
    public static final String UNASSIGNED_DEVICE_COLUMN_MAC_ADDRESS = "MacAddress";
    public static final String UNASSIGNED_DEVICE_COLUMN_SMART_DEVICE_TYPE_ID = "SmartDeviceTypeId";
    public static final String UNASSIGNED_DEVICE_COLUMN_ACCESSTOKEN = "AccessToken";
    public static final String UNASSIGNED_DEVICE_COLUMN_SERIAL_NUMBER = "SerialNumber";
    public static final String UNASSIGNED_DEVICE_COLUMN_SHIPPINGID = "ShippingId";
    /**
     * Present in UnassignedDevice only. The version 26 migration adds it as int through alterTable
     * when missing.
     */
    public static final String UNASSIGNED_DEVICE_COLUMN_USER_ID = "UserId";
    public static final String UNASSIGNED_DEVICE_COLUMN_DEFAULT_PASSWORD = "DefaultPassword";

    /**
     * Added to WhiteListDevice by the version 33 migration with plain ALTER TABLE. The
     * UnassignedDevice constants below have the same values and are added there through
     * alterTable.
     */
    public static final String WHITELIST_DEVICES_COLUMN_PASSWORD_GROUP1 = "PasswordGroup1";
    public static final String WHITELIST_DEVICES_COLUMN_PASSWORD_GROUP2 = "PasswordGroup2";
    public static final String WHITELIST_DEVICES_COLUMN_PASSWORD_GROUP3 = "PasswordGroup3";
    public static final String WHITELIST_DEVICES_COLUMN_PASSWORD_GROUP4 = "PasswordGroup4";
    public static final String WHITELIST_DEVICES_COLUMN_PASSWORD_GROUP5 = "PasswordGroup5";

    public static final String UNASSIGNED_DEVICE_COLUMN_PASSWORD_GROUP1 = "PasswordGroup1";
    public static final String UNASSIGNED_DEVICE_COLUMN_PASSWORD_GROUP2 = "PasswordGroup2";
    public static final String UNASSIGNED_DEVICE_COLUMN_PASSWORD_GROUP3 = "PasswordGroup3";
    public static final String UNASSIGNED_DEVICE_COLUMN_PASSWORD_GROUP4 = "PasswordGroup4";
    public static final String UNASSIGNED_DEVICE_COLUMN_PASSWORD_GROUP5 = "PasswordGroup5";



    public static final String ASSIGNED_DEVICE_COLUMN_SMART_DEVICE_ID = "SmartDeviceId";
    public static final String ASSIGNED_DEVICE_COLUMN_COOLER_ID = "CoolerId";
    public static final String ASSIGNED_DEVICE_COLUMN_MAC_ADDRESS = "MacAddress";
    public static final String ASSIGNED_DEVICE_COLUMN_STORE_ID = "StoreId";
    /**
     * Declared last in the table as integer primary key autoincrement. SQLite assigns it on insert
     * when it is left out.
     */
    public static final String ASSIGNED_DEVICE_COLUMN_ID = "Id";
    /**
     * Present in the version 27 create already. The version 28 step adds it through alterTable
     * only for tables that lack it.
     */
    public static final String ASSIGNED_DEVICE_COLUMN_ASSOCIATED_ON = "AssociatedOn";



    /**
     * Only records the name, the version and a null cursor factory. SQLiteOpenHelper opens the
     * file later, on the first getReadableDatabase or getWritableDatabase call, and that is when
     * onCreate or onUpgrade run.
     */
    public SQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.dbContext = context;
    }

    /**
     * Lazy singleton, synchronized on the class. The Context of the first call stays in the helper
     * for good, and later contexts are ignored. If the constructor throws, the trace is printed
     * and the method returns whatever the field holds, which can be null.
     */
    private synchronized static SQLiteHelper getInstance(Context context){
        try {
            if (sqLiteHelper == null) {
                sqLiteHelper = new SQLiteHelper(context);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return sqLiteHelper;
    }
    /**
     * Opens and caches a readable handle on the first call. A null helper or a failed open is
     * caught and printed, and the method then returns the cached field, which is null if nothing
     * was ever opened. SQLiteOpenHelper normally hands back its writable connection here, so this
     * and the writable cache can refer to the same object.
     */
    public synchronized static SQLiteDatabase getReadableDatabaseInstance(Context context){
        try {
            if (dbReadableDatabase == null) {
                dbReadableDatabase = SQLiteHelper.getInstance(context).getReadableDatabase();
            }

        }catch (Exception ex){
            ex.printStackTrace();
        }
        return dbReadableDatabase;
    }
    /**
     * Same pattern as the readable getter. The first call is what triggers schema creation or
     * migration, so an exception thrown by onCreate or onUpgrade shows up here only as a printed
     * trace and a null result.
     */
    public synchronized static SQLiteDatabase getWritableDatabaseInstance(Context context){
        try {
            if (dbWritableDatabase == null) {
                dbWritableDatabase = SQLiteHelper.getInstance(context).getWritableDatabase();
            }

        }catch (Exception ex){
            ex.printStackTrace();
        }
        return dbWritableDatabase;
    }


    /**
     * SQLiteOpenHelper calls this when the database file is new. onUpgrade also calls it at its
     * end, so every statement here has to cope with an existing database. Tables use IF NOT
     * EXISTS, the response table is dropped, and the FDE table is cleared before it is filled
     * again.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS turns this into a no-op when it runs at the end of an upgrade, which
        // leaves existing rows and columns untouched.
        db.execSQL("create table IF NOT EXISTS " + ASSET_TABLE_NAME + "(" + ASSET_COLUMN_ID + " integer primary key autoincrement,"
                + ASSET_COLUMN_ASSET_ID + " integer,"
                + ASSET_COLUMN_LAST_SEEN + " integer, "
                + ASSET_COLUMN_MAC_ADDRESS + " text not null,"
                + ASSET_COLUMN_PASSWORD + " text not null);");

        // On a fresh database both payload columns are required. An insert has to supply RawData
        // text as well as Data bytes.
        db.execSQL("create table IF NOT EXISTS " + DEVICE_DATA_TABLE_NAME + "(" + DEVICE_DATA_COLUMN_ID + " integer primary key autoincrement, "
                + DEVICE_DATA_COLUMN_ASSET_ID + " integer,"
                + DEVICE_DATA_COLUMN_MAC_ADDRESS + " text not null,"
                + DEVICE_DATA_COLUMN_RAWDATA + " text not null,"
                + DEVICE_DATA_COLUMN_DATA + " blob not null);");


        // The Image table is created only here. No migration block touches it, so older databases
        // receive it through the closing onCreate call of onUpgrade.
        db.execSQL("create table IF NOT EXISTS " + DEVICE_IMAGE_TABLE_NAME + "("
                + DEVICE_IMAGE_COLUMN_ID + " integer primary key autoincrement, "
                + DEVICE_IMAGE_COLUMN_ASSET_ID + " integer,"
                + DEVICE_IMAGE_COLUMN_MAC_ADDRESS + " text not null,"
                + DEVICE_IMAGE_COLUMN_IMAGE + " blob not null);");

        // A fresh database gets all the command columns at once. Older databases gain ExecutedOn,
        // ExecutedAt, CommandBytes and ModifiedByUserId through the version 11, 15, 18 and 22
        // blocks.
        db.execSQL("create table IF NOT EXISTS " + DEVICE_COMMAND_TABLE_NAME + "("
                + DEVICE_COMMAND_COLUMN_ID + " integer primary key autoincrement, "
                + DEVICE_COMMAND_COLUMN_DEVICE_ID + " integer,"
                + DEVICE_COMMAND_COLUMN_DEVICE_COMMAND_ID + " integer,"
                + DEVICE_COMMAND_COLUMN_DEVICE_TYPE_COMMAND_ID + " integer,"
                + DEVICE_COMMAND_COLUMN_VALUE + " text,"
                + DEVICE_COMMAND_COLUMN_ISSUCCESS + " numeric,"
                + DEVICE_COMMAND_COLUMN_RESULT + " text,"
                + DEVICE_COMMAND_COLUMN_MAC_ADDRESS + " text,"
                + DEVICE_COMMAND_COLUMN_EXECUTEDON + " text,"
                + DEVICE_COMMAND_COLUMN_EXECUTEDAT + " integer,"
                + DEVICE_COMMAND_COLUMN_COMMAND_BYTES + " blob,"
                + DEVICE_COMMAND_COLUMN_MODIFIED_BY_USER_ID + " integer);"
        );

        // Runs on each creation and on each upgrade, since onUpgrade ends with onCreate. IF EXISTS
        // keeps it from failing when the table is not there.
        String sqlDropTableCommands = "DROP TABLE IF EXISTS " + DEVICE_COMMAND_RESPONSE_TABLE_NAME;
        db.execSQL(sqlDropTableCommands);

        // The text primary key on AssetSerialNo allows at most one row per asset serial.
        db.execSQL("create table IF NOT EXISTS " + DEVICE_ASSET_TABLE_NAME
                + "(" + DEVICE_ASSET_COLUMN_ASSET_SERIAL_NO + " text primary key,"
                + DEVICE_ASSET_COLUMN_SMART_SERIAL_NO + " text);"
        );
        db.execSQL("create table IF NOT EXISTS " + DEVICE_FACTORY_SETUP_TABLE_NAME
                + "(" + DEVICE_FACTORY_SETUP_COLUMN_ID + " integer primary key autoincrement,"
                + DEVICE_FACTORY_SETUP_COLUMN_SERIAL_NUMBER + " integer,"
                + DEVICE_FACTORY_SETUP_COLUMN_ROOM_TEMPERATURE + " real,"
                + DEVICE_FACTORY_SETUP_COLUMN_ROOM_HUMIDITY + " real,"
                + DEVICE_FACTORY_SETUP_COLUMN_ROOM_LIGHT + " real,"
                + DEVICE_FACTORY_SETUP_COLUMN_RETRIEVED_TEMPERATURE + " real, "
                + DEVICE_FACTORY_SETUP_COLUMN_RETRIEVED_HUMIDITY + " real,"
                + DEVICE_FACTORY_SETUP_COLUMN_RETRIEVED_LIGHT + " real);"
        );
        // Same column list as the version 17 rebuild, so fresh and upgraded databases end with one
        // shape for this table.
        db.execSQL("create table IF NOT EXISTS " + ASSETS_TABLE_NAME
                + "(" + ASSETS_COLUMN_ID + " integer primary key autoincrement,"
                + ASSETS_COLUMN_ASSET_ID + " integer,"
                + ASSETS_COLUMN_ASSET_TYPE + " text,"
                + ASSETS_COLUMN_SERIAL_NUMBER + " text,"
                + ASSETS_COLUMN_TAG_NUMBER + " text,"
                + ASSETS_COLUMN_LATITUDE + " real,"
                + ASSETS_COLUMN_LONGITUDE + " real, "
                + ASSETS_COLUMN_LOCATION + " text,"
                + ASSETS_COLUMN_STREET + " text,"
                + ASSETS_COLUMN_STREET2 + " text,"
                + ASSETS_COLUMN_STREET3 + " text,"
                + ASSETS_COLUMN_CITY + " text,"
                + ASSETS_COLUMN_STATE + " text,"
                + ASSETS_COLUMN_COUNTRY + " text,"
                + ASSETS_COLUMN_SMART_DEVICE_TYPE + " text,"
                + ASSETS_COLUMN_SMART_DEVICE_SERIAL + " text,"
                + ASSETS_COLUMN_GATEWAY_TYPE + " text,"
                + ASSETS_COLUMN_GATEWAY_SERIAL + " text, "
                + ASSETS_COLUMN_SMART_DEVICE_MAC_ID + " numeric, "
                + ASSETS_COLUMN_GATEWAY_MAC_ID + " numeric);"
        );
        // Data is the only required column. The MAC address, firmware, RSSI, timing and coordinate
        // columns may stay null.
        db.execSQL("create table IF NOT EXISTS " + SMART_DEVICE_PING_TABLE_NAME + "(" + SMART_DEVICE_PING_COLUMN_ID + " integer primary key autoincrement,"
                + SMART_DEVICE_PING_COLUMN_DATA + " blob not null,"
                + SMART_DEVICE_PING_DEVICE_MAC_ADDRESS + " text,"
                + SMART_DEVICE_PING_FIRMWARE_VERSION + " real,"
                + SMART_DEVICE_PING_COLUMN_RSSI + " int,"
                + SMART_DEVICE_PING_COLUMN_ADVERTISEMENT_INFO + " int,"
                + SMART_DEVICE_PING_COLUMN_FIRST_SEEN + " text,"
                + SMART_DEVICE_PING_COLUMN_LAST_SEEN + " text,"
                + SMART_DEVICE_PING_COLUMN_LATITUDE + " real,"
                + SMART_DEVICE_PING_COLUMN_LONGITUDE + " real);");
        db.execSQL("create table IF NOT EXISTS " + USER_GPS_LOCATION_TABLE_NAME + "(" + USER_GPS_LOCATION_COLUMN_ID + " integer primary key autoincrement,"
                + USER_GPS_LOCATION_CLOUMN_DATA + " blob not null);");
        // The Has* capability columns are integers. LatestFirmware and LatestSTMFirmware are real,
        // so version numbers are compared as numbers rather than text.
        db.execSQL("create table IF NOT EXISTS " + SMART_DEVICE_TYPE_TABLE_NAME + "("
                + SMART_DEVICE_TYPE_COLUMN_SMART_DEVICE_TYPE_ID + " integer,"
                + SMART_DEVICE_TYPE_COLUMN_NAME + " text,"
                + SMART_DEVICE_TYPE_COLUMN_HAS_CABINAT_HEALTH + " integer,"
                + SMART_DEVICE_TYPE_COLUMN_HAS_POWER_SENSOR + " integer, "
                + SMART_DEVICE_TYPE_COLUMN_HAS_GPS + " integer,"
                + SMART_DEVICE_TYPE_COLUMN_HAS_VISION + " integer,"
                + SMART_DEVICE_TYPE_COLUMN_REFERENCE + " text,"
                + SMART_DEVICE_TYPE_COLUMN_SERIAL_NUMBER_PREFIX + " text,"
                + SMART_DEVICE_TYPE_COLUMN_HW_MAJOR + " integer,"
                + SMART_DEVICE_TYPE_COLUMN_HW_MINOR + " integer,"
                + SMART_DEVICE_TYPE_COLUMN_LATEST_FIRMWARE + " real,"
                + SMART_DEVICE_TYPE_COLUMN_CREATED_ON + " text,"
                + SMART_DEVICE_TYPE_COLUMN_MODIFIED_ON + " text,"
                + SMART_DEVICE_TYPE_COLUMN_FILE_NAME + " text,"
                + SMART_DEVICE_TYPE_COLUMN_STM_FILE_NAME + " text,"
                + SMART_DEVICE_TYPE_COLUMN_LATEST_STM_FIRMWARE + " real,"
                + SMART_DEVICE_TYPE_COLUMN_MAC_ADDRESS_FROM + " text,"
                + SMART_DEVICE_TYPE_COLUMN_MAC_ADDRESS_TO + " text,"
                + SMART_DEVICE_TYPE_BIN_FILENAME + " text,"
                + SMART_DEVICE_TYPE_ZIP_FILENAME + " text,"
                + SMART_DEVICE_TYPE_HEX_FILENAME + " tetx);");

        // Per-client settings for a device type. The Configuration value is a single text column.
        db.execSQL("create table IF NOT EXISTS " + SMART_DEVICE_TYPE_CONFIG_TABLE_NAME + "("
                + SMART_DEVICE_TYPE_CONFIG_COLUMN_SMART_DEVICE_TYPE_ID + " integer,"
                + SMART_DEVICE_TYPE_CONFIG_COLUMN_SMART_DEVICE_TYPE + " text,"
                + SMART_DEVICE_TYPE_CONFIG_COLUMN_CLIENT_ID + " integer,"
                + SMART_DEVICE_TYPE_CONFIG_COLUMN_CLIENT + " text, "
                + SMART_DEVICE_TYPE_CONFIG_COLUMN_REFERENCE + " text,"
                + SMART_DEVICE_TYPE_CONFIG_COLUMN_SERIAL_NUMBER_PREFIX + " text,"
                + SMART_DEVICE_TYPE_CONFIG_COLUMN_HW_MAJOR + " integer,"
                + SMART_DEVICE_TYPE_CONFIG_COLUMN_HW_MINOR + " integer,"
                + SMART_DEVICE_TYPE_CONFIG_COLUMN_LATEST_FIRMWARE + " real,"
                + SMART_DEVICE_TYPE_CONFIG_COLUMN_CONFIGURATION + " text);");

        // Has no key column, so the schema does not stop the same device from being inserted
        // twice.
        db.execSQL("create table IF NOT EXISTS " + WHITELIST_DEVICES_TABLE_NAME + "("
                + WHITELIST_DEVICES_COLUMN_SMART_DEVICE_ID + " integer,"
                + WHITELIST_DEVICES_COLUMN_SMART_DEVICE_TYPE_ID + " integer,"
                + WHITELIST_DEVICES_COLUMN_SERIAL_NUMBER + " text,"
                + WHITELIST_DEVICES_COLUMN_MAC_ADDRESS + " text, "
                + WHITELIST_DEVICES_COLUMN_IBEACON_UUID + " text,"
                + WHITELIST_DEVICES_COLUMN_IBEACON_MAJOR + " integer,"
                + WHITELIST_DEVICES_COLUMN_IBEACON_MINOR + " integer,"
                + WHITELIST_DEVICES_COLUMN_EDDYSTONE_UID + " text,"
                + WHITELIST_DEVICES_COLUMN_EDDYSTONE_NAMESPACE + " text,"
                + WHITELIST_DEVICES_COLUMN_EDDYSTONE_URL + " text,"
                + WHITELIST_DEVICES_COLUMN_PRIMARY_SAS_TOKEN + " text,"
                + WHITELIST_DEVICES_COLUMN_SECONDRY_SAS_TOKEN + " text,"
                + WHITELIST_DEVICES_COLUMN_PASSWORD_FLAG + " integer,"
                + WHITELIST_DEVICES_COLUMN_DEFAULT_PASSWORD + " text,"
                + WHITELIST_DEVICES_COLUMN_PASSWORD_GROUP1 + " text,"
                + WHITELIST_DEVICES_COLUMN_PASSWORD_GROUP2 + " text,"
                + WHITELIST_DEVICES_COLUMN_PASSWORD_GROUP3 + " text,"
                + WHITELIST_DEVICES_COLUMN_PASSWORD_GROUP4 + " text,"
                + WHITELIST_DEVICES_COLUMN_PASSWORD_GROUP5 + " text,"
                + WHITELIST_DEVICES_COLUMN_COOLERID + " text,"
                + WHITELIST_DEVICES_COLUMN_LASTRECORDEVENTTIME + " text,"
                + WHITELIST_DEVICES_COLUMN_SHIPPINGID + " text,"
                + WHITELIST_DEVICES_COLUMN_ACCESSTOKEN + " text);");

        // StoreId is an integer with no key. The coordinates here are text, unlike the real
        // columns in Cooler.
        db.execSQL("create table IF NOT EXISTS " + LOCATION_TABLE_NAME + "("
                + LOCATION_COLUMN_STORE_ID + " integer,"
                + LOCATION_COLUMN_STORE_NAME + " text,"
                + LOCATION_COLUMN_LATITUDE + " text,"
                + LOCATION_COLUMN_LONGITUDE + " text,"
                + LOCATION_COLUMN_ADDRESS + " text, "
                + LOCATION_COLUMN_COUNTRY + " text,"
                + LOCATION_COLUMN_EMAIL + " text,"
                + LOCATION_COLUMN_PHONE + " text,"
                + LOCATION_COLUMN_MOBILE + " text,"
                + LOCATION_COLUMN_OUTLET_CODE + " text);");

        // StoreId is an integer and StoreName is text; the same two fields also exist in Location.
        db.execSQL("create table IF NOT EXISTS " + COOLER_TABLE_NAME + "("
                + COOLER_COLUMN_ASSET_ID + " integer,"
                + COOLER_COLUMN_COOLER_ID + " text,"
                + COOLER_COLUMN_COOLER_TYPE + " text,"
                + COOLER_COLUMN_CONTROLLER_ID + " text,"
                + COOLER_COLUMN_CONTROLLER_TYPE + " text, "
                + COOLER_COLUMN_TAG_ID + " text,"
                + COOLER_COLUMN_TAG_TYPE + " text,"
                + COOLER_COLUMN_TAG_TYPE_FILE_NAME + " text,"
                + COOLER_COLUMN_TAG_TYPE_STM_FILE_NAME + " text,"
                + COOLER_COLUMN_REFERENCE_LATITUDE + " real,"
                + COOLER_COLUMN_REFERENCE_LONGITUDE + " real,"
                + COOLER_COLUMN_CURRENT_LATITUDE + " real,"
                + COOLER_COLUMN_CURRENT_LONGITUDE + " real,"
                + COOLER_COLUMN_TECHNICAL_ID + " text,"
                + COOLER_COLUMN_STATUS + " text,"
                + COOLER_COLUMN_STORE_NAME + " text,"
                + COOLER_COLUMN_STORE_ID + " integer,"
                + COOLER_COLUMN_SMART_DEVICE_SERIAL + " text,"
                + COOLER_COLUMN_SMART_DEVICE_MAC_ADDRESS + " text);");

        // Same column set as WhiteListDevice apart from PasswordFlag and CoolerId, plus a UserId
        // column.
        db.execSQL("create table IF NOT EXISTS " + UNASSIGNED_DEVICE_TABLE_NAME + "("
                + UNASSIGNED_DEVICE_COLUMN_SMART_DEVICE_ID + " integer,"
                + UNASSIGNED_DEVICE_COLUMN_SMART_DEVICE_TYPE_ID + " integer,"
                + UNASSIGNED_DEVICE_COLUMN_SERIAL_NUMBER + " text,"
                + UNASSIGNED_DEVICE_COLUMN_MAC_ADDRESS + " text,"
                + UNASSIGNED_DEVICE_COLUMN_IBEACON_UUID + " text,"
                + UNASSIGNED_DEVICE_COLUMN_IBEACON_MAJOR + " integer,"
                + UNASSIGNED_DEVICE_COLUMN_IBEACON_MINOR + " integer,"
                + UNASSIGNED_DEVICE_COLUMN_EDDYSTONE_UID + " text,"
                + UNASSIGNED_DEVICE_COLUMN_EDDYSTONE_NAMESPACE + " text,"
                + UNASSIGNED_DEVICE_COLUMN_EDDYSTONE_URL + " text,"
                + UNASSIGNED_DEVICE_COLUMN_PRIMARY_SAS_TOKEN + " text,"
                + UNASSIGNED_DEVICE_COLUMN_SECONDRY_SAS_TOKEN + " text,"
                + UNASSIGNED_DEVICE_COLUMN_USER_ID + " integer,"
                + UNASSIGNED_DEVICE_COLUMN_DEFAULT_PASSWORD + " text,"
                + UNASSIGNED_DEVICE_COLUMN_PASSWORD_GROUP1 + " text,"
                + UNASSIGNED_DEVICE_COLUMN_PASSWORD_GROUP2 + " text,"
                + UNASSIGNED_DEVICE_COLUMN_PASSWORD_GROUP3 + " text,"
                + UNASSIGNED_DEVICE_COLUMN_PASSWORD_GROUP4 + " text,"
                + UNASSIGNED_DEVICE_COLUMN_PASSWORD_GROUP5 + " text,"
                + UNASSIGNED_DEVICE_COLUMN_LASTRECORDEVENTTIME + " text,"
                + UNASSIGNED_DEVICE_COLUMN_SHIPPINGID + " text,"
                + UNASSIGNED_DEVICE_COLUMN_ACCESSTOKEN + " text);");

        // Id is the last column. The version 29 rebuild produces the same layout, so fresh and
        // upgraded tables match.
        db.execSQL("create table IF NOT EXISTS " + ASSIGNED_DEVICE_TABLE_NAME + "("
                + ASSIGNED_DEVICE_COLUMN_SMART_DEVICE_ID + " integer,"
                + ASSIGNED_DEVICE_COLUMN_COOLER_ID + " text,"
                + ASSIGNED_DEVICE_COLUMN_MAC_ADDRESS + " text,"
                + ASSIGNED_DEVICE_COLUMN_STORE_ID + " integer,"
                + ASSIGNED_DEVICE_COLUMN_ASSOCIATED_ON + " text,"
                + ASSIGNED_DEVICE_COLUMN_ID + " integer primary key autoincrement);");

        // Data is required. The MAC column is named through the DeviceData constant and takes the
        // same "MacAddress" name.
        db.execSQL("create table IF NOT EXISTS " + IMBERA_HUB_DATA_TABLE_NAME + "("
                + IMBERA_HUB_DATA_COLUMN_ID + " integer primary key autoincrement, "
                + IMBERA_HUB_DATA_COLUMN_DATA + " blob not null,"
                + DEVICE_DATA_COLUMN_MAC_ADDRESS + " text);");

        // Id is a plain integer here, not a primary key, so nothing in SQLite fills it or keeps it
        // unique.
        db.execSQL("create table IF NOT EXISTS " + SMART_DEVICE_FIRMWARE_DETAILS_TABLE_NAME + "("
                + SMART_DEVICE_FIRMWARE_DETAILS_COLUMN_ID + " integer,"
                + SMART_DEVICE_FIRMWARE_DETAILS_COLUMN_DEVICE_MAC_ADDRESS + " text,"
                + SMART_DEVICE_FIRMWARE_DETAILS_COLUMN_FIRMWARE_VERSION + " text,"
                + SMART_DEVICE_FIRMWARE_DETAILS_COLUMN_STM_FIRMWARE_VERSION + " text);");

        // Has no key column. The clear-and-reload below is what stops repeated rows.
        db.execSQL("create table IF NOT EXISTS " + FDE_PARAMETER_DATA_TABLE_NAME + "("
                + FDE_PARAMETER_COLUMN_NAME + " text,"
                + FDE_PARAMETER_COLUMN_KEY + " text,"
                + FDE_PARAMETER_COLUMN_UNIT + " text,"
                + FDE_PARAMETER_COLUMN_MIN + " text,"
                + FDE_PARAMETER_COLUMN_MAX + " text,"
                + FDE_PARAMETER_COLUMN_GROUP + " text,"
                + FDE_PARAMETER_COLUMN_VALUE + " text,"
                + FDE_PARAMETER_COLUMN_ID + " integer);");
        // Removes existing parameter rows before the reload, so that rerunning onCreate after an
        // upgrade does not stack a second copy of the list.
        db.execSQL("DELETE FROM " + FDE_PARAMETER_DATA_TABLE_NAME);
        // Receives the db that SQLiteOpenHelper is creating or upgrading, together with the stored
        // context, and fills the parameter table on that same open connection.
        com.zendeto.androidlelibrary.Utils.getFDEParameterList(dbContext, db);
    }

    /**
     * SQLiteOpenHelper runs this when the stored version is below DATABASE_VERSION. Each block is
     * an independent if, so every block above the old version runs in ascending order. For
     * example, oldVersion 28 runs the 29, 30, both 31, 33 and 34 blocks, then the three file-name
     * columns and onCreate.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The warning goes through MyBugfender.Log with both version numbers, before any schema
        // change is made.
        MyBugfender.Log.w(SQLiteHelper.class.getName(),
                "Upgrading database from version " + oldVersion + " to "
                        + newVersion + ", which will destroy all old data");

        // Plain ALTER TABLE fails if the column already exists, so this relies on DeviceCommand
        // lacking ExecutedOn below version 11.
        if(oldVersion<11)
        {
            db.execSQL("ALTER TABLE " + DEVICE_COMMAND_TABLE_NAME + " ADD COLUMN " + DEVICE_COMMAND_COLUMN_EXECUTEDON + " TEXT;");
        }
        // Existing DeviceAssetData rows are discarded. The onCreate call at the end creates the
        // table again, empty, with the current layout.
        if(oldVersion <12){
            String sqlDropTableCommands = "DROP TABLE IF EXISTS " + DEVICE_ASSET_TABLE_NAME;
            db.execSQL(sqlDropTableCommands);
        }
        // Version 14 moves DeviceData from Base64 text in RawData to raw bytes in Data. The column
        // add and the row-by-row conversion share one transaction, which is marked successful even
        // when the conversion stops part way, so the work done up to that point is kept.
        if(oldVersion < 14){
            db.beginTransaction();
            try {
                db.execSQL("ALTER TABLE " + DEVICE_DATA_TABLE_NAME + " ADD COLUMN " + DEVICE_DATA_COLUMN_DATA + " BLOB");

                // Move the Base64 RawData of each row into the Data blob, one row at a time
                while (true) {
                    // Asks for just one row each time. Every update below sets that row's RawData
                    // to null, which takes it out of this query, so the loop moves through all
                    // rows. With RawData in rows 3 and 7, the loop handles one row, then the
                    // other, and on the third query it finds none.
                    Cursor cursor = db.rawQuery("SELECT Id, RawData FROM " + DEVICE_DATA_TABLE_NAME + " WHERE " + DEVICE_DATA_COLUMN_RAWDATA + " IS NOT NULL LIMIT 1", null);
                    if(cursor.moveToFirst())
                    {
                        int id = cursor.getInt(0);
                        String rawData = cursor.getString(1);
                        // The cursor is closed before the update, so only one cursor is open at a
                        // time inside the loop.
                        cursor.close();
                        ContentValues values = new ContentValues();
                        // RawData is always cleared, even when nothing can be decoded. This stops
                        // the same row from being picked again and keeps the loop finite.
                        values.put(DEVICE_DATA_COLUMN_RAWDATA, (String)null);
                        // A null or empty RawData leaves Data unset, so that row ends with null in
                        // both columns.
                        if(!TextUtils.isEmpty(rawData))
                        {
                            // getBytes with a charset name declares a checked encoding exception,
                            // which the surrounding catch covers.
                            byte[] byteData = rawData.getBytes("UTF-8");
                            if(byteData != null)
                            {
                                // Commons Codec decodes the Base64 text bytes into the original
                                // payload, which is then stored as the blob.
                                byteData = Base64.decodeBase64(byteData);
                                if(byteData != null)
                                {
                                    values.put(DEVICE_DATA_COLUMN_DATA, byteData);
                                }
                            }
                        }
                        // The row is matched by its numeric Id, written straight into the where
                        // clause since it comes from an int read from the table.
                        db.update(DEVICE_DATA_TABLE_NAME, values, DEVICE_DATA_COLUMN_ID + " = " + id, null);
                    }
                    else
                    {
                        cursor.close();
                        // Success is marked here once no rows with RawData remain. After an
                        // exception anywhere earlier, it is marked in the catch below instead.
                        db.setTransactionSuccessful();
                        break;
                    }
                }
            }catch (Exception ex){
                ex.printStackTrace();
                db.setTransactionSuccessful();
            }
            finally {
                db.endTransaction();
            }
        }
        // Added as TEXT for databases below version 15.
        if(oldVersion < 15){
            db.execSQL("ALTER TABLE " + DEVICE_COMMAND_TABLE_NAME + " ADD COLUMN " + DEVICE_COMMAND_COLUMN_EXECUTEDAT + " TEXT;");
        }
        // All AssetDevice rows are discarded here. The table is then created again with the same
        // columns as in onCreate.
        if(oldVersion<17){
            String sqlDropTableCommands = "DROP TABLE IF EXISTS " + ASSETS_TABLE_NAME;
            db.execSQL(sqlDropTableCommands);
            db.execSQL("create table IF NOT EXISTS " + ASSETS_TABLE_NAME
                    + "(" + ASSETS_COLUMN_ID + " integer primary key autoincrement,"
                    + ASSETS_COLUMN_ASSET_ID + " integer,"
                    + ASSETS_COLUMN_ASSET_TYPE + " text,"
                    + ASSETS_COLUMN_SERIAL_NUMBER + " text,"
                    + ASSETS_COLUMN_TAG_NUMBER + " text,"
                    + ASSETS_COLUMN_LATITUDE + " real,"
                    + ASSETS_COLUMN_LONGITUDE + " real, "
                    + ASSETS_COLUMN_LOCATION + " text,"
                    + ASSETS_COLUMN_STREET + " text,"
                    + ASSETS_COLUMN_STREET2 + " text,"
                    + ASSETS_COLUMN_STREET3 + " text,"
                    + ASSETS_COLUMN_CITY + " text,"
                    + ASSETS_COLUMN_STATE + " text,"
                    + ASSETS_COLUMN_COUNTRY + " text,"
                    + ASSETS_COLUMN_SMART_DEVICE_TYPE + " text,"
                    + ASSETS_COLUMN_SMART_DEVICE_SERIAL + " text,"
                    + ASSETS_COLUMN_GATEWAY_TYPE + " text,"
                    + ASSETS_COLUMN_GATEWAY_SERIAL + " text, "
                    + ASSETS_COLUMN_SMART_DEVICE_MAC_ID + " numeric, "
                    + ASSETS_COLUMN_GATEWAY_MAC_ID + " numeric);"
            );
        }
        // Plain ALTER TABLE statements. They assume DeviceCommand and SmartDevicePing exist and
        // lack these columns below version 18.
        if(oldVersion < 18){
            db.execSQL("ALTER TABLE " + DEVICE_COMMAND_TABLE_NAME + " ADD COLUMN " + DEVICE_COMMAND_COLUMN_COMMAND_BYTES + " BLOB;");
            db.execSQL("ALTER TABLE " + SMART_DEVICE_PING_TABLE_NAME + " ADD COLUMN " + SMART_DEVICE_PING_DEVICE_MAC_ADDRESS + " text;");
            db.execSQL("ALTER TABLE " + SMART_DEVICE_PING_TABLE_NAME + " ADD COLUMN " + SMART_DEVICE_PING_FIRMWARE_VERSION + " real;");
        }

        // STM file name and latest STM firmware are added to SmartDeviceType.
        if(oldVersion < 19){
            db.execSQL("ALTER TABLE " + SMART_DEVICE_TYPE_TABLE_NAME + " ADD COLUMN " + SMART_DEVICE_TYPE_COLUMN_STM_FILE_NAME + " text;");
            db.execSQL("ALTER TABLE " + SMART_DEVICE_TYPE_TABLE_NAME + " ADD COLUMN " + SMART_DEVICE_TYPE_COLUMN_LATEST_STM_FIRMWARE + " real;");
        }
        // Six ping columns added at once. Any one that already exists makes its statement throw
        // and stops the upgrade.
        if(oldVersion < 20){
            db.execSQL("ALTER TABLE " + SMART_DEVICE_PING_TABLE_NAME + " ADD COLUMN " + SMART_DEVICE_PING_COLUMN_RSSI + " int;");
            db.execSQL("ALTER TABLE " + SMART_DEVICE_PING_TABLE_NAME + " ADD COLUMN " + SMART_DEVICE_PING_COLUMN_ADVERTISEMENT_INFO + " int;");
            db.execSQL("ALTER TABLE " + SMART_DEVICE_PING_TABLE_NAME + " ADD COLUMN " + SMART_DEVICE_PING_COLUMN_FIRST_SEEN + " text;");
            db.execSQL("ALTER TABLE " + SMART_DEVICE_PING_TABLE_NAME + " ADD COLUMN " + SMART_DEVICE_PING_COLUMN_LAST_SEEN + " text;");
            db.execSQL("ALTER TABLE " + SMART_DEVICE_PING_TABLE_NAME + " ADD COLUMN " + SMART_DEVICE_PING_COLUMN_LATITUDE + " real;");
            db.execSQL("ALTER TABLE " + SMART_DEVICE_PING_TABLE_NAME + " ADD COLUMN " + SMART_DEVICE_PING_COLUMN_LONGITUDE + " real;");
        }

        // MacAddressFrom and MacAddressTo give the range columns of the device type table.
        if(oldVersion < 21){
            db.execSQL("ALTER TABLE " + SMART_DEVICE_TYPE_TABLE_NAME + " ADD COLUMN " + SMART_DEVICE_TYPE_COLUMN_MAC_ADDRESS_FROM + " text;");
            db.execSQL("ALTER TABLE " + SMART_DEVICE_TYPE_TABLE_NAME + " ADD COLUMN " + SMART_DEVICE_TYPE_COLUMN_MAC_ADDRESS_TO + " tetx;");
        }
        // The user id column is declared with type int.
        if(oldVersion < 22){
            db.execSQL("ALTER TABLE " + DEVICE_COMMAND_TABLE_NAME + " ADD COLUMN " + DEVICE_COMMAND_COLUMN_MODIFIED_BY_USER_ID + " int;");
        }
        // Creates five tables with IF NOT EXISTS. WhiteListDevice is built without DefaultPassword
        // or the password groups, while UnassignedDevice already has UserId, DefaultPassword and
        // all five groups.
        if(oldVersion < 23){
            db.execSQL("create table IF NOT EXISTS " + SMART_DEVICE_TYPE_CONFIG_TABLE_NAME + "("
                    + SMART_DEVICE_TYPE_CONFIG_COLUMN_SMART_DEVICE_TYPE_ID + " integer,"
                    + SMART_DEVICE_TYPE_CONFIG_COLUMN_SMART_DEVICE_TYPE + " text,"
                    + SMART_DEVICE_TYPE_CONFIG_COLUMN_CLIENT_ID + " integer,"
                    + SMART_DEVICE_TYPE_CONFIG_COLUMN_CLIENT + " text, "
                    + SMART_DEVICE_TYPE_CONFIG_COLUMN_REFERENCE + " text,"
                    + SMART_DEVICE_TYPE_CONFIG_COLUMN_SERIAL_NUMBER_PREFIX + " text,"
                    + SMART_DEVICE_TYPE_CONFIG_COLUMN_HW_MAJOR + " integer,"
                    + SMART_DEVICE_TYPE_CONFIG_COLUMN_HW_MINOR + " integer,"
                    + SMART_DEVICE_TYPE_CONFIG_COLUMN_LATEST_FIRMWARE + " real,"
                    + SMART_DEVICE_TYPE_CONFIG_COLUMN_CONFIGURATION + " tetx);");

            db.execSQL("create table IF NOT EXISTS " + WHITELIST_DEVICES_TABLE_NAME + "("
                    + WHITELIST_DEVICES_COLUMN_SMART_DEVICE_ID + " integer,"
                    + WHITELIST_DEVICES_COLUMN_SMART_DEVICE_TYPE_ID + " integer,"
                    + WHITELIST_DEVICES_COLUMN_SERIAL_NUMBER + " text,"
                    + WHITELIST_DEVICES_COLUMN_MAC_ADDRESS + " text, "
                    + WHITELIST_DEVICES_COLUMN_IBEACON_UUID + " text,"
                    + WHITELIST_DEVICES_COLUMN_IBEACON_MAJOR + " integer,"
                    + WHITELIST_DEVICES_COLUMN_IBEACON_MINOR + " integer,"
                    + WHITELIST_DEVICES_COLUMN_EDDYSTONE_UID + " text,"
                    + WHITELIST_DEVICES_COLUMN_EDDYSTONE_NAMESPACE + " text,"
                    + WHITELIST_DEVICES_COLUMN_EDDYSTONE_URL + " text,"
                    + WHITELIST_DEVICES_COLUMN_PRIMARY_SAS_TOKEN + " text,"
                    + WHITELIST_DEVICES_COLUMN_SECONDRY_SAS_TOKEN + " text,"
                    + WHITELIST_DEVICES_COLUMN_PASSWORD_FLAG + " integer,"
                    + WHITELIST_DEVICES_COLUMN_COOLERID + " text,"
                    + WHITELIST_DEVICES_COLUMN_LASTRECORDEVENTTIME + " text,"
                    + WHITELIST_DEVICES_COLUMN_SHIPPINGID + " text,"
                    + WHITELIST_DEVICES_COLUMN_ACCESSTOKEN + " text);");

            db.execSQL("create table IF NOT EXISTS " + LOCATION_TABLE_NAME + "("
                    + LOCATION_COLUMN_STORE_ID + " integer,"
                    + LOCATION_COLUMN_STORE_NAME + " text,"
                    + LOCATION_COLUMN_LATITUDE + " text,"
                    + LOCATION_COLUMN_LONGITUDE + " text,"
                    + LOCATION_COLUMN_ADDRESS + " text, "
                    + LOCATION_COLUMN_COUNTRY + " text,"
                    + LOCATION_COLUMN_EMAIL + " text,"
                    + LOCATION_COLUMN_PHONE + " text,"
                    + LOCATION_COLUMN_MOBILE + " text,"
                    + LOCATION_COLUMN_OUTLET_CODE + " text);");

            db.execSQL("create table IF NOT EXISTS " + COOLER_TABLE_NAME + "("
                    + COOLER_COLUMN_ASSET_ID + " integer,"
                    + COOLER_COLUMN_COOLER_ID + " text,"
                    + COOLER_COLUMN_COOLER_TYPE + " text,"
                    + COOLER_COLUMN_CONTROLLER_ID + " text,"
                    + COOLER_COLUMN_CONTROLLER_TYPE + " text, "
                    + COOLER_COLUMN_TAG_ID + " text,"
                    + COOLER_COLUMN_TAG_TYPE + " text,"
                    + COOLER_COLUMN_TAG_TYPE_FILE_NAME + " text,"
                    + COOLER_COLUMN_TAG_TYPE_STM_FILE_NAME + " text,"
                    + COOLER_COLUMN_REFERENCE_LATITUDE + " real,"
                    + COOLER_COLUMN_REFERENCE_LONGITUDE + " real,"
                    + COOLER_COLUMN_CURRENT_LATITUDE + " real,"
                    + COOLER_COLUMN_CURRENT_LONGITUDE + " real,"
                    + COOLER_COLUMN_TECHNICAL_ID + " text,"
                    + COOLER_COLUMN_STATUS + " text,"
                    + COOLER_COLUMN_STORE_NAME + " text,"
                    + COOLER_COLUMN_STORE_ID + " integer,"
                    + COOLER_COLUMN_SMART_DEVICE_SERIAL + " text,"
                    + COOLER_COLUMN_SMART_DEVICE_MAC_ADDRESS + " text);");

            db.execSQL("create table IF NOT EXISTS " + UNASSIGNED_DEVICE_TABLE_NAME + "("
                    + UNASSIGNED_DEVICE_COLUMN_SMART_DEVICE_ID + " integer,"
                    + UNASSIGNED_DEVICE_COLUMN_SMART_DEVICE_TYPE_ID + " integer,"
                    + UNASSIGNED_DEVICE_COLUMN_SERIAL_NUMBER + " text,"
                    + UNASSIGNED_DEVICE_COLUMN_MAC_ADDRESS + " text,"
                    + UNASSIGNED_DEVICE_COLUMN_IBEACON_UUID + " text,"
                    + UNASSIGNED_DEVICE_COLUMN_IBEACON_MAJOR + " integer,"
                    + UNASSIGNED_DEVICE_COLUMN_IBEACON_MINOR + " integer,"
                    + UNASSIGNED_DEVICE_COLUMN_EDDYSTONE_UID + " text,"
                    + UNASSIGNED_DEVICE_COLUMN_EDDYSTONE_NAMESPACE + " text,"
                    + UNASSIGNED_DEVICE_COLUMN_EDDYSTONE_URL + " text,"
                    + UNASSIGNED_DEVICE_COLUMN_PRIMARY_SAS_TOKEN + " text,"
                    + UNASSIGNED_DEVICE_COLUMN_SECONDRY_SAS_TOKEN + " text,"
                    + UNASSIGNED_DEVICE_COLUMN_USER_ID + " integer,"
                    + UNASSIGNED_DEVICE_COLUMN_DEFAULT_PASSWORD + " text,"
                    + UNASSIGNED_DEVICE_COLUMN_PASSWORD_GROUP1 + " text,"
                    + UNASSIGNED_DEVICE_COLUMN_PASSWORD_GROUP2 + " text,"
                    + UNASSIGNED_DEVICE_COLUMN_PASSWORD_GROUP3 + " text,"
                    + UNASSIGNED_DEVICE_COLUMN_PASSWORD_GROUP4 + " text,"
                    + UNASSIGNED_DEVICE_COLUMN_PASSWORD_GROUP5 + " text,"
                    + UNASSIGNED_DEVICE_COLUMN_LASTRECORDEVENTTIME + " text,"
                    + UNASSIGNED_DEVICE_COLUMN_SHIPPINGID + " text,"
                    + UNASSIGNED_DEVICE_COLUMN_ACCESSTOKEN + " text);");
        }
        //Alter Unassigned Table For Adding user id
        if(oldVersion < 26){
            // Goes through alterTable because UnassignedDevice may already have UserId from the
            // version 23 create. In that case the check finds the column and nothing is added.
            alterTable(db, UNASSIGNED_DEVICE_TABLE_NAME, UNASSIGNED_DEVICE_COLUMN_USER_ID, "int");
        }

        //Create Assigned Devices Table
        if(oldVersion < 27){
            // First form of AssignedDevice, without an Id. The version 29 block below replaces it.
            db.execSQL("create table IF NOT EXISTS " + ASSIGNED_DEVICE_TABLE_NAME + "("
                    + ASSIGNED_DEVICE_COLUMN_SMART_DEVICE_ID + " integer,"
                    + ASSIGNED_DEVICE_COLUMN_COOLER_ID + " text,"
                    + ASSIGNED_DEVICE_COLUMN_MAC_ADDRESS + " text,"
                    + ASSIGNED_DEVICE_COLUMN_STORE_ID + " integer,"
                    + ASSIGNED_DEVICE_COLUMN_ASSOCIATED_ON + " text);");
        }
        if(oldVersion < 28){
            // For tables created by the version 27 block AssociatedOn is already there, so
            // alterTable leaves them as they are.
            alterTable(db, ASSIGNED_DEVICE_TABLE_NAME, ASSIGNED_DEVICE_COLUMN_ASSOCIATED_ON, "text");
        }
        if(oldVersion < 29){
            // SQLite cannot add a primary key column with ADD COLUMN, so the table is rebuilt
            // instead. It is renamed, recreated with Id, the named columns are copied across, and
            // the old copy is dropped. Id is left out of the copy so that every copied row gets a
            // new, ascending value.
            String assignedColumns = ASSIGNED_DEVICE_COLUMN_SMART_DEVICE_ID + "," + ASSIGNED_DEVICE_COLUMN_COOLER_ID + "," + ASSIGNED_DEVICE_COLUMN_MAC_ADDRESS + "," + ASSIGNED_DEVICE_COLUMN_STORE_ID + "," + ASSIGNED_DEVICE_COLUMN_ASSOCIATED_ON;
            db.execSQL("ALTER TABLE " + ASSIGNED_DEVICE_TABLE_NAME + " RENAME TO " + ASSIGNED_DEVICE_TABLE_NAME + "_old;");
            db.execSQL("create table " + ASSIGNED_DEVICE_TABLE_NAME + "("
                    + ASSIGNED_DEVICE_COLUMN_SMART_DEVICE_ID + " integer,"
                    + ASSIGNED_DEVICE_COLUMN_COOLER_ID + " text,"
                    + ASSIGNED_DEVICE_COLUMN_MAC_ADDRESS + " text,"
                    + ASSIGNED_DEVICE_COLUMN_STORE_ID + " integer,"
                    + ASSIGNED_DEVICE_COLUMN_ASSOCIATED_ON + " text,"
                    + ASSIGNED_DEVICE_COLUMN_ID + " integer primary key autoincrement);");
            // Three old rows, for example, come out with Ids such as 1, 2 and 3, while their other
            // five columns are copied unchanged.
            db.execSQL("INSERT INTO " + ASSIGNED_DEVICE_TABLE_NAME + " (" + assignedColumns + ") SELECT " + assignedColumns + " FROM " + ASSIGNED_DEVICE_TABLE_NAME + "_old;");
            db.execSQL("DROP TABLE " + ASSIGNED_DEVICE_TABLE_NAME + "_old;");
        }
        if(oldVersion < 30){
            // All stored hub data rows are dropped here, and the table is created again empty.
            db.execSQL("DROP TABLE IF EXISTS " + IMBERA_HUB_DATA_TABLE_NAME);
            db.execSQL("create table IF NOT EXISTS " + IMBERA_HUB_DATA_TABLE_NAME + "("
                    + IMBERA_HUB_DATA_COLUMN_ID + " integer primary key autoincrement, "
                    + IMBERA_HUB_DATA_COLUMN_DATA + " blob not null,"
                    + DEVICE_DATA_COLUMN_MAC_ADDRESS + " text);");
        }
        if(oldVersion < 31){
            // A database below version 30 runs this as well as the previous block. The table is
            // dropped and created a second time, and ends empty with the same columns.
            db.execSQL("DROP TABLE IF EXISTS " + IMBERA_HUB_DATA_TABLE_NAME);
            db.execSQL("create table IF NOT EXISTS " + IMBERA_HUB_DATA_TABLE_NAME + "("
                    + IMBERA_HUB_DATA_COLUMN_ID + " integer primary key autoincrement, "
                    + IMBERA_HUB_DATA_COLUMN_DATA + " blob not null,"
                    + DEVICE_DATA_COLUMN_MAC_ADDRESS + " text);");
        }

        if(oldVersion < 31){
            // UnassignedDevice goes through alterTable because the version 23 create may already
            // have given it DefaultPassword. WhiteListDevice uses plain ALTER because that create
            // left the column out.
            alterTable(db, UNASSIGNED_DEVICE_TABLE_NAME, UNASSIGNED_DEVICE_COLUMN_DEFAULT_PASSWORD, "text");
            db.execSQL("ALTER TABLE " + WHITELIST_DEVICES_TABLE_NAME + " ADD COLUMN " + WHITELIST_DEVICES_COLUMN_DEFAULT_PASSWORD + " text;");
        }

        if(oldVersion < 33){
            // Adds each password group to UnassignedDevice only where it is missing.
            alterTable(db, UNASSIGNED_DEVICE_TABLE_NAME, UNASSIGNED_DEVICE_COLUMN_PASSWORD_GROUP1, "text");
            alterTable(db, UNASSIGNED_DEVICE_TABLE_NAME, UNASSIGNED_DEVICE_COLUMN_PASSWORD_GROUP2, "text");
            alterTable(db, UNASSIGNED_DEVICE_TABLE_NAME, UNASSIGNED_DEVICE_COLUMN_PASSWORD_GROUP3, "text");
            alterTable(db, UNASSIGNED_DEVICE_TABLE_NAME, UNASSIGNED_DEVICE_COLUMN_PASSWORD_GROUP4, "text");
            alterTable(db, UNASSIGNED_DEVICE_TABLE_NAME, UNASSIGNED_DEVICE_COLUMN_PASSWORD_GROUP5, "text");

            // WhiteListDevice gets the groups with plain ALTER TABLE, which fails for a column
            // that already exists.
            db.execSQL("ALTER TABLE " + WHITELIST_DEVICES_TABLE_NAME + " ADD COLUMN " + WHITELIST_DEVICES_COLUMN_PASSWORD_GROUP1 + " text;");
            db.execSQL("ALTER TABLE " + WHITELIST_DEVICES_TABLE_NAME + " ADD COLUMN " + WHITELIST_DEVICES_COLUMN_PASSWORD_GROUP2 + " text;");
            db.execSQL("ALTER TABLE " + WHITELIST_DEVICES_TABLE_NAME + " ADD COLUMN " + WHITELIST_DEVICES_COLUMN_PASSWORD_GROUP3 + " text;");
            db.execSQL("ALTER TABLE " + WHITELIST_DEVICES_TABLE_NAME + " ADD COLUMN " + WHITELIST_DEVICES_COLUMN_PASSWORD_GROUP4 + " text;");
            db.execSQL("ALTER TABLE " + WHITELIST_DEVICES_TABLE_NAME + " ADD COLUMN " + WHITELIST_DEVICES_COLUMN_PASSWORD_GROUP5 + " text;");
        }
        if(oldVersion < 34){
            // Only creates the FDE table if it is missing. The onCreate call at the end clears it
            // and loads the parameter list.
            db.execSQL("create table IF NOT EXISTS " + FDE_PARAMETER_DATA_TABLE_NAME + "("
                    + FDE_PARAMETER_COLUMN_NAME + " text,"
                    + FDE_PARAMETER_COLUMN_KEY + " text,"
                    + FDE_PARAMETER_COLUMN_UNIT + " text,"
                    + FDE_PARAMETER_COLUMN_MIN + " text,"
                    + FDE_PARAMETER_COLUMN_MAX + " text,"
                    + FDE_PARAMETER_COLUMN_GROUP + " text,"
                    + FDE_PARAMETER_COLUMN_VALUE + " text,"
                    + FDE_PARAMETER_COLUMN_ID + " integer);");
        }

        // Runs on every upgrade regardless of oldVersion. Once the columns exist, alterTable finds
        // them and makes no change, so repeating these calls does nothing.
        alterTable(db, SMART_DEVICE_TYPE_TABLE_NAME, SMART_DEVICE_TYPE_BIN_FILENAME, "text");
        alterTable(db, SMART_DEVICE_TYPE_TABLE_NAME, SMART_DEVICE_TYPE_ZIP_FILENAME, "text");
        alterTable(db, SMART_DEVICE_TYPE_TABLE_NAME, SMART_DEVICE_TYPE_HEX_FILENAME, "text");
        // Creates any table still missing, such as Image or the DeviceAssetData dropped earlier.
        // It also drops the response table and reloads the FDE parameters.
        onCreate(db);
    }

    /**
     * Adds a column only when the table does not have it yet. Any exception is logged through
     * MyBugfender.Log and swallowed, so the upgrade carries on after a failed step.
     */
    private void alterTable(SQLiteDatabase database, String table_name, String columnName_new, String columnType_New){
        try {
            boolean isExists = false;
            Cursor cursor = database.rawQuery("PRAGMA table_info(" + table_name + ");", null);
            if(cursor != null)
            {
                // A missing table yields no rows, so nothing is added and the call has no effect.
                if(cursor.getCount() > 0)
                {
                    if(cursor.moveToFirst())
                    {
                        // Scans every column and does not stop at the first match. isExists ends
                        // true if any name equals the requested one, and the comparison is
                        // case-sensitive.
                        while(!cursor.isAfterLast())
                        {
                            String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                            if (!TextUtils.isEmpty(name)) {
                                if (name.equals(columnName_new)){
                                    isExists = true;
                                }
                            }
                            cursor.moveToNext();
                        }

                        if(!isExists)
                        {
                            // The type name goes inside single quotes after the column name, as in
                            // ADD COLUMN Name 'text'.
                            database.execSQL("ALTER TABLE " + table_name + " ADD COLUMN " + columnName_new + " '" + columnType_New + "';");
                        }
                    }
                }
                cursor.close();
            }

        }catch (Exception ex){
            MyBugfender.Log.e(TAG, ex);
        }
    }

    /**
     * Turns a Date into milliseconds since the epoch for an integer column, and passes null
     * through as null so the column can store SQL NULL. loadDate reverses it.
     */
    public static Long persistDate(Date date) {
        if (date != null) {
            return date.getTime();
        }
        return null;
    }

    /**
     * The caller passes the index of a column written with persistDate. SQL NULL gives null;
     * otherwise the stored long becomes a Date, so a stored 1500 gives a Date 1500 ms after the
     * epoch.
     */
    public static Date loadDate(Cursor cursor, int dateColumnIndex) {
        return cursor.isNull(dateColumnIndex) ? null :
                new Date(cursor.getLong(dateColumnIndex));
    }
}
