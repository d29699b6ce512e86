package com.talrilor.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zendeto.androidlelibrary.BinaryReader;
import com.zendeto.androidlelibrary.model.SqLiteUnassignedDeviceModel;
import com.zendeto.androidlelibrary.model.SqLiteWhiteListDeviceModel;
import com.zendeto.bugfender.MyBugfender;
import com.talrilor.ble.BluetoothDeviceActor;
import com.talrilor.enums.PasswordType;
import com.talrilor.main.R;
import com.talrilor.model.TalrilorDeviceModel;
import com.talrilor.model.TalrilorKeyValueModel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * This is helper class for common operation
 */
public class Utils {

    /**
     * Every ACTION_ value is a broadcast action string, and sender and filter must use the same
     * constant. Some values differ in case or wording from their constant names (ACTION_GBR_LIST
     * is "...ACTION_GBRLIST"), so compare through the constant, never through a retyped string.
     */
    public static final String ACTION_SETTING_TEST_DEVICE = "com.talrilor.common.ACTION_SETTING_TEST_DEVICE";
    /**
     * if mobile device if not found
     */
    public static final String ACTION_DEVICE_NOT_FOUND = "com.talrilor.common.ACTION_DEVICE_NOT_FOUND";
    /**
     * if mobile connect failed to connect device
     */
    public static final String ACTION_CONNECT_FAIL = "com.talrilor.common.ACTION_CONNECT_FAIL";
    /**
     * if device battery level read successs
     */
    public static final String ACTION_BATTERY_LEVEL = "com.talrilor.common.ACTION_BATTERY_LEVEL";
    /**
     * descriptor write done
     */
    public static final String ACTION_DESCRIPTOR_WRITE = "com.talrilor.common.ACTION_DESCRIPTOR_WRITE";
    /**
     * device is Connected
     */
    public static final String ACTION_DEVICE_CONNECTED = "com.talrilor.common.ACTION_DEVICE_CONNECTED";
    /**
     * device is disconnected with mobile or handler ble device
     */
    public static final String ACTION_DEVICE_DISCONNECTED = "com.talrilor.common.ACTION_DEVICE_DISCONNECTED";
    /**
     * this action i need when device send command and handler device send to other side
     */
    public static final String ACTION_COMMAND_WRITE = "com.talrilor.common.ACTION_COMMAND_WRITE";
    /**
     * get or read date from device
     */
    public static final String ACTION_DATE = "com.talrilor.common.ACTION_DATE";
    /**
     * HUB firmware is old and not update
     */
    public static final String ACTION_HUB_FIRMWARE_OLD = "com.talrilor.common.ACTION_HUB_FIRMWARE_OLD";
    /**
     * cycle, rssi and temperature offset
     */
    public static final String ACTION_CYCLE_RSSI_TEMPOFFSET = "com.talrilor.common.ACTION_CYCLE_RSSI_TEMPOFFSET";
    /**
     * firmware version response
     */
    public static final String ACTION_FIRMWARE_VERSION = "com.talrilor.common.ACTION_FIRMWARE_VERSION";
    /**
     * device interval
     */
    public static final String ACTION_INTERVAL = "com.talrilor.common.ACTION_INTERVAL";
    /**
     * emd all parameter list
     */
    public static final String ACTION_EMD_LIST = "com.talrilor.common.ACTION_EMD_LIST";
    /**
     * to get parameter talrilor emd
     */
    public static final String ACTION_TALRILOR_EMD = "com.talrilor.common.ACTION_TALRILOR_EMD";
    /**
     * to get fde paramter Action
     */
    public static final String ACTION_FDE_PARAMS = "com.talrilor.common.ACTION_FDE_PARAMS";
    /**
     * to enable mobile diagnostic mode
     */
    public static final String ACTION_DIAGNOSTIC_ON = "com.talrilor.common.ACTION_DIAGNOSTIC_ON";
    /**
     * to disable mobile diagnostic mode
     */
    public static final String ACTION_DIAGNOSTIC_OFF = "com.talrilor.common.ACTION_DIAGNOSTIC_OFF";
    /**
     * device action success
     */
    public static final String ACTION_SUCCESS = "com.talrilor.common.ACTION_SUCCESS";
    /**
     * HUB action failed
     */
    public static final String HUB_ACTION_FAILED = "com.talrilor.common.HUB_ACTION_FAILED";
    /**
     * this action indicate that device action failed
     */
    public static final String ACTION_FAILED = "com.talrilor.common.ACTION_FAILED";
    /**
     * this action indicate that device parameter action failed i.e read or write parameter
     */
    public static final String ACTION_PARAMETER_READ_FAILED = "com.talrilor.common.ACTION_PARAMETER_READ_FAILED";
    /**
     * to enable mobile DFU mode
     */
    public static final String ACTION_DFU = "com.talrilor.common.ACTION_DFU";
    /**
     * door status of device
     */
    public static final String ACTION_DOOR_STATUS = "com.talrilor.common.ACTION_DOOR_STATUS";
    /**
     * EMD is not attached to device
     */
    public static final String ACTION_EMD_NOT_ATTACHED = "com.talrilor.common.ACTION_EMD_NOT_ATTACHED";
    /**
     * EMD is in diagnostic mode
     */
    public static final String ACTION_EMD_IN_DIAGNOSTIC_MODE = "com.talrilor.common.ACTION_EMD_IN_DIAGNOSTICMODE";
    /**
     * all diagnostic modes are off
     */
    public static final String ACTION_DIAGNOSTIC_ALL_MODE_OFF = "com.talrilor.common.ACTION_DIAGNOSTIC_ALL_MODE_OFF";
    /**
     * for setting interval of device
     */
    public static final String ACTION_SET_INTERVAL = "com.talrilor.common.ACTION_SET_INTERVAL";
    /**
     * on and off stand by mode of device
     */
    public static final String ACTION_SET_STANDBY_ONOFF = "com.talrilor.common.ACTION_SET_STANDBY_ONOFF";
    /**
     * read all save event data from cooling device
     */
    public static final String ACTION_READ_ALL_SAVEEVENT_DATA = "com.talrilor.common.ACTION_READ_ALL_SAVEEVENT_DATA";
    /**
     * No Event found
     */
    public static final String ACTION_NO_EVENT_FOUND = "com.talrilor.common.ACTION_NO_EVENT_FOUND";
    /**
     * set advertisement interval
     */
    public static final String ACTION_SET_ADVERTISMENT_INTERVAL = "com.talrilor.common.ACTION_SET_ADVERTISMENT_INTERVAL";
    /**
     * this action will call when cooling device is try to reset
     */
    public static final String ACTION_RESET_DEVICE = "com.talrilor.common.ACTION_RESET_DEVICE";
    /**
     * this action will call when cooling device is have factory setting that time reset factory settings
     */
    public static final String ACTION_FACTORY_RESET_DEVICE = "com.talrilor.common.ACTION_FACTORY_RESET_DEVICE";
    /**
     * get sensor thresold di,ac
     */
    public static final String ACTION_SENSOR_THRESOLD = "com.talrilor.common.ACTION_SENSOR_THRESOLD";
    /**
     * this action helps to put the cooling device in deep sleep
     */
    public static final String ACTION_PUT_IN_DEEP_SLEEP = "com.talrilor.common.ACTION_PUT_IN_DEEP_SLEEP";
    /**
     * this action is to know password failed
     */
    public static final String ACTION_PASSWORD_FAILED = "com.talrilor.common.ACTION_PASSWORD_FAILED";
    /**
     * this action is to read serial number using ble
     */
    public static final String ACTION_READ_SERIAL_NUMBER = "com.talrilor.common.action_read_serial_number";
    /**
     * this action is to write serial number using ble
     */
    public static final String ACTION_WRITE_SERIAL_NUMBER = "com.talrilor.common.action_write_serial_number";
    /**
     * this action is to write mac address using ble
     */
    public static final String ACTION_WRITE_MAC_ADDRESS = "com.talrilor.common.action_write_mac_address";
    /**
     * this action is to read ffa parameter update using ble
     */
    public static final String ACTION_FFA_PARAMETER_UPDATE = "com.talrilor.common.action_ffa_parameter_update";
    /**
     * this action is to read Eddystone parameter using ble
     */
    public static final String ACTION_READ_EDDYSTONE_PARAMETER = "com.talrilor.common.ACTION_READ_EDDYSTONE_PARAMETER";
    /**
     * Emd parameter progress update, value are set in key EXTRA_EMD_CURRENT_PARAMETER_VALUE = current number and
     * EXTRA_EMD_TOTAL_PARAMETER_VALUE = total parameter count number identifier
     */
    public static final String ACTION_EMD_PARAMETER_PROGRESS_UPDATE = "com.talrilor.common.ACTION_EMD_PARAMETER_PROGRESS_UPDATE";
    /**
     * device diagnostic FFA progress update
     */
    public static final String ACTION_FFA_PARAMETER_PROGRESS_UPDATE = "com.talrilor.common.action_ffa_parameter_progress_update";
    /**
     * device diagnostic FFA Time out action
     */
    public static final String ACTION_FFA_PARAMETER_READING_TIMEOUT = "com.talrilor.common.action_ffa_parameter_reading_timeout";
    /**
     * device diagnostic FFA read Parameter failed action
     */
    public static final String ACTION_READ_FFA_PARAMETER_FAILED = "com.talrilor.common.ACTION_READ_FFA_PARAMETER_FAILED";
    /**
     * device diagnostic FDE read Parameter failed action
     */
    public static final String ACTION_READ_FDE_PARAMETER_FAILED = "com.talrilor.common.ACTION_READ_FDE_PARAMETER_FAILED";
    /**
     * set fde device parameter
     */
    public static final String ACTION_SET_FDE_PARAMS = "com.talrilor.common.ACTION_SET_FDE_PARAMS";
    /**
     * device is shutting down action
     */
    public static final String ACTION_REMOTE_SHUTDOWN = "com.talrilor.common.ACTION_REMOTE_SHUTDOWN";
    /**
     * read global power of Tx
     */
    public static final String ACTION_READ_GLOBAL_POWER_TX = "com.talrilor.common.ACTION_READ_GLOBAL_POWER_TX";
    /**
     * write global power of Tx
     */
    public static final String ACTION_WRITE_GLOBAL_POWER_TX = "com.talrilor.common.ACTION_WRITE_GLOBAL_POWER_TX";
    /**
     * read event count for any talrilor eddystone device
     */
    public static final String ACTION_READ_EVENT_COUNT = "com.talrilor.common.ACTION_READ_EVENT_COUNT";
    /**
     * read Battery mode timeout for device
     */
    public static final String ACTION_READ_BATTERY_MODE_TIMEOUT = "com.talrilor.common.ACTION_READ_BATTERY_MODE_TIMEOUT";
    /**
     * write Battery mode timeout for device
     */
    public static final String ACTION_WRITE_BATTERY_MODE_TIMEOUT = "com.talrilor.common.ACTION_WRITE_BATTERY_MODE_TIMEOUT";
    /**
     * set frame type for any eddystone device
     */
    public static final String ACTION_BEACON_FRAME_TYPE = "com.talrilor.common.ACTION_BEACON_FRAME_TYPE";
    /**
     * Get gbr parameter values list for device
     */
    public static final String ACTION_GBR_LIST = "com.talrilor.common.ACTION_GBRLIST";
    /**
     * GBR parameter read progress update for the device
     */
    public static final String ACTION_GBR_PARAMETER_PROGRESS_UPDATE = "com.talrilor.common.ACTION_GBR_PARAMETER_PROGRESS_UPDATE";
    /**
     * GBR parameter read failed
     */
    public static final String ACTION_GBR_READ_PARAMETER_FAILED = "com.talrilor.common.ACTION_GBR_READ_PARAMETER_FAILED";
    /**
     * to write parameter to gbr3 device this value contains parameter id and new value together
     */
    public static final String ACTION_WRITE_GBR_PARAMETER = "com.talrilor.common.ACTION_WRITE_GBR_PARAMETER";
    /**
     * to use get GBR parameter value for display or change
     */
    public static final String ACTION_SAVE_GBR_PARAMETER = "com.talrilor.common.ACTION_SAVE_GBR_PARAMETER";
    /**
     * if gbr3 device parameter read write failed
     */
    public static final String ACTION_FAILED_GBR_PARAMETER = "com.talrilor.common.ACTION_FAILED_GBR_PARAMETER";
    /**
     * gbr3 parameter action cancel
     */
    public static final String ACTION_CANCEL_GBR_PARAMETER = "com.talrilor.common.ACTION_CANCEL_GBR_PARAMETER";
    /**
     * to reset door opening alarm count
     */
    public static final String ACTION_GBR_RESET_DOOR_OPENING = "com.talrilor.common.ACTION_GBR_RESET_DOOR_OPENING";
    /**
     * to toggle eco from normal and from normal to eco
     */
    public static final String ACTION_GBR_TOGGLE_ECO_MODE = "com.talrilor.common.ACTION_GBR_TOGGLE_ECO_MODE";
    /**
     * to reset ftb value
     */
    public static final String ACTION_GBR_RESET_FTB = "com.talrilor.common.ACTION_GBR_RESET_FTB";
    /**
     * device parameter restore factory setting
     */
    public static final String ACTION_GBR_RESTORE_FACTORY = "com.talrilor.common.ACTION_GBR_RESTORE_FACTORY";
    /**
     * to force manual defrost for any device
     */
    public static final String ACTION_GBR_FORCE_MANUAL_DEFROST = "com.talrilor.common.ACTION_GBR_FORCE_MANUAL_DEFROST";
    /**
     * provide multiple password for device if it is support
     */
    public static final String ACTION_PROVIDE_MULTIPLE_PASSWORD = "com.talrilor.common.ACTION_PROVIDE_MULTIPLE_PASSWORD";
    /**
     * multiple password failed
     */
    public static final String ACTION_MULTIPLE_PASSWORD_FAILED = "com.talrilor.common.ACTION_MULTIPLE_PASSWORD_FAILED";
    /**
     * on diagnostic event parameter
     */
    public static final String ACTION_SET_DIAGNOSTIC_EVENT_PARAMTER = "com.talrilor.common.ACTION_SET_DIAGNOSTIC_EVENT_PARAMTER";
    /**
     * get diagnostic event parameter
     */
    public static final String ACTION_GET_DIAGNOSTIC_EVENT_PARAMTER = "com.talrilor.common.ACTION_GET_DIAGNOSTIC_EVENT_PARAMTER";
    /**
     * enable multi password
     */
    public static final String ACTION_ENABLE_MULTI_PASSWORD = "com.talrilor.common.ACTION_ENABLE_MULTI_PASSWORD";
    /**
     * disable multi password
     */
    public static final String ACTION_DISABLE_MULTI_PASSWORD = "com.talrilor.common.ACTION_DISABLE_MULTI_PASSWORD";
    /**
     * Network connectivity change action
     */
    public static final String ACTION_CONNECTIVITY_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";
    /**
     * Key for data packet size
     */
    public static final String EXTRA_DATA_PACKET_SIZE = "extra_data_packet_size";
    /**
     * Multiple password enable extra
     */
    public static final String EXTRA_MULTI_PASSWORD_ENABLED = "extra_multi_password_enabled";
    /**
     * System health apn value
     */
    public static final String ACTION_GET_SH_APN = "com.talrilor.common.ACTION_GET_SH_APN";
    /**
     * system health apn value set
     */
    public static final String ACTION_SET_SH_APN = "com.talrilor.common.ACTION_SET_SH_APN";
    /**
     * System health password value
     */
    public static final String ACTION_GET_SH_PASSWORD = "com.talrilor.common.ACTION_GET_SH_PASSWORD";
    /**
     * System health power event interval intent
     */
    public static final String ACTION_GET_SH_POWER_INTERVAL = "com.talrilor.common.ACTION_GET_SH_POWER_INTERVAL";
    /**
     * To get RELAY change log
     */
    public static final String ACTION_GET_RELAY_CHANGE_LOG = "com.talrilor.common.ACTION_GET_RELAY_CHANGE_LOG";
    /**
     * To get OPERATION change log
     */
    public static final String ACTION_GET_OPERATION_CHANGE_LOG = "com.talrilor.common.ACTION_GET_OPERATION_CHANGE_LOG";
    /**
     * To set OPERATION relay change log
     */
    public static final String ACTION_SET_OPERATION_CHANGE_LOG = "com.talrilor.common.ACTION_SET_OPERATION_CHANGE_LOG";
    /**
     * To set RELAY operation change log
     */
    public static final String ACTION_SET_RELAY_CHANGE_LOG = "com.talrilor.common.ACTION_SET_RELAY_CHANGE_LOG";
    /**
     * STM Dfu failed action
     */
    public static final String ACTION_STM_DFU_FAILED = "com.talrilor.common.ACTION_STM_DFU_FAILED";
    /**
     * To get Eddystone Power saving ADV interval
     */
    public static final String ACTION_GET_POWER_SAVING_ADT_INTERVAL = "com.talrilor.common.ACTION_GET_POWER_SAVING_ADT_INTERVAL";
    /**
     * To set Eddystone Power saving ADV interval
     */
    public static final String ACTION_SET_POWER_SAVING_ADT_INTERVAL = "com.talrilor.common.ACTION_SET_POWER_SAVING_ADT_INTERVAL";
    /**
     * To Set pir event mode and interval
     */
    public static final String ACTION_SET_PIR_EVENT_INTERVAL_MODE = "com.talrilor.common.ACTION_SET_PIR_EVENT_INTERVAL_MODE";
    /**
     * To get pir event mode and interval
     */
    public static final String ACTION_GET_PIR_EVENT_INTERVAL_MODE = "com.talrilor.common.ACTION_GET_PIR_EVENT_INTERVAL_MODE";
    /**
     * To set cooler lock days
     */
    public static final String ACTION_SET_COOLER_LOCK_DAYS = "com.talrilor.common.ACTION_SET_COOLER_LOCK_DAYS";
    /**
     * To get cooler lock days
     */
    public static final String ACTION_GET_COOLER_LOCK_DAYS = "com.talrilor.common.ACTION_GET_COOLER_LOCK_DAYS";
    /**
     * System health username value
     */
    public static final String ACTION_GET_SH_USERNAME = "com.talrilor.common.ACTION_GET_SH_USERNAME";
    /**
     * System health ip url value
     */
    public static final String ACTION_GET_SH_URL = "com.talrilor.common.ACTION_GET_SH_URL";
    /**
     * To set or update system health url value
     */
    public static final String ACTION_SET_SH_URL = "com.talrilor.common.ACTION_SET_SH_URL";
    /**
     * set system health username
     */
    public static final String ACTION_SET_SH_USERNAME = "com.talrilor.common.ACTION_SET_SH_USERNAME";
    /**
     * set System health password
     */
    public static final String ACTION_SET_SH_PASSWORD = "com.talrilor.common.ACTION_SET_SH_PASSWORD";
    /**
     * to get temperature unit value
     */
    public static final String ACTION_GET_TEMP_UNIT_VALUE = "com.talrilor.common.ACTION_GET_TEMP_UNIT_VALUE";
    /**
     * to get mains power task interval for any talrilor eddystone device
     */
    public static final String ACTION_GET_MAINS_POWER_TASK_INTERVAL = "com.talrilor.common.ACTION_GET_MAINS_POWER_TASK_INTERVAL";
    /**
     * to get battery power task interval for any talrilor eddystone device
     */
    public static final String ACTION_GET_BATTERY_POWER_TASK_INTERVAL = "com.talrilor.common.GET_BATTERY_POWER_TASK_INTERVAL";
    /**
     * to set power task interval
     */
    public static final String ACTION_SET_POWER_TASK_INTERVAL = "com.talrilor.common.ACTION_SET_POWER_TASK_INTERVAL";
    /**
     * to set data packet size value
     */
    public static final String ACTION_SET_DATA_PACKET_SIZE_VALUE = "com.talrilor.common.ACTION_SET_DATA_PACKET_SIZE_VALUE";

    /**
     * Key for cooler lock days value
     */
    public static final String EXTRA_COOLER_LOCK_DAYS_VALUE = "extra_cooler_lock_days_value";
    /**
     * Pir event mode extra value
     */
    public static final String EXTRA_PIR_EVENT_MODE_VALUE = "extra_pir_event_mode_value";
    /**
     * Key for cooler lock days success status
     */
    public static final String EXTRA_COOLER_LOCK_DAYS_SUCCESS = "extra_cooler_lock_days_success";
    /**
     * Pir event mode success value
     */
    public static final String EXTRA_PIR_EVENT_MODE_VALUE_SUCCESS = "extra_pir_event_mode_value_success";
    /**
     * Emd firmware version
     */
    public static String GLB_EMD_VERSION = "";
    /**
     * System health apn response
     */
    public static String shApnResponseString = "";
    /**
     * data packet size flag
     */
    public static boolean isDataPacketSize = false;
    /**
     * Eddystone Advertisment url
     */
    public static final String ADVERTISEMENT_BASE_URL = "adv.example";
    /**
     * device type key
     */
    public static final String EXTRA_DEVICE_TYPE = "extra_device_type";
    /**
     * communication status key
     */
    public static final String EXTRA_COMMUNICATION_STATUS = "extra_communication_status";
    /**
     * Key for temperature unit value
     */
    public static final String EXTRA_TEMP_UNIT_VALUE = "extra_temp_unit_value";
    /**
     * Key for power saving tx value
     */
    public static final String EXTRA_POWER_SAVING_TX = "extra_power_saving_tx";
    /**
     * Key for power saving interval value
     */
    public static final String EXTRA_POWER_SAVING_INTERVAL = "extra_power_saving_interval";
    /**
     * fde value key
     */
    public static final String EXTRA_FDE_VALUE = "extra_fde_value";
    /**
     * key for FFA Device serial number
     */
    public static final String EXTRA_FFA_DEVICE_SERIAL_NUMBER = "extra_ffa_device_serial_number";
    /**
     * key for FFA Device mac id
     */
    public static final String EXTRA_FFA_DEVICE_MAC_ID = "extra_ffa_device_mac_id";
    /**
     * Key for running tag ID value
     */
    public static final String EXTRA_VH_RUNNING_TAG = "extra_vh_running_tag";
    /**
     * diagnostic event data
     */
    public static final String EXTRA_EVENT_TYPE = "extra_event_type";
    /**
     * last index of event data
     */
    public static final String EXTRA_LAST_INDEX_COUNT = "extra_last_index_count";
    /**
     * current index count of event data
     */
    public static final String EXTRA_CURRENT_INDEX_COUNT = "extra_current_index_count";
    /**
     * Device serial number byte array key
     */
    public static final String EXTRA_SERIAL_NUMBER_BYTE_ARRAY = "extra_serial_number_byte_array";
    /**
     * device model key
     */
    public static final String EXTRA_DEVICE_MODEL = "extra_device_model";

    /**
     * device name key
     */
    public static final String EXTRA_DEVICE_NAME = "extra_device_name";

    /**
     * device mac address key
     */
    public static final String EXTRA_MAC_ADDRESS = "extra_mac_address";

    /**
     * Key for power saving mode success status
     */
    public static final String EXTRA_POWER_SAVING_SUCCESS = "extra_power_saving_success";

    /**
     * Key for device battery status
     */
    public static final String EXTRA_BATTERY_STATUS = "battery_status_emd";

    /**
     * Key for stand by status
     */
    public static final String EXTRA_STAND_BY_STATUS = "extra_stand_by_status";

    /**
     * key for battery mode time out
     */
    public static final String EXTRA_BATTERY_MODE_TIMEOUT = "extra_battery_mode_timeout";

    /**
     * bluetooth device actor instance
     */
    public static BluetoothDeviceActor BDA;
    /**
     * key for Tag Model object
     */
    public static final String EXTRA_TAG_MODEL = "extra_tag_model";
    /**
     * Firmware version
     */
    private static final float TALRILOR_GBR3_FIRMWARE_VERSION = 2.00f;
    /**
     * Firmware version
     */
    private static final float TALRILOR_GBR1_FIRMWARE_VERSION = 2.00f;
    /**
     * Firmware version
     */
    private static final float TALRILOR_GBR4_FIRMWARE_VERSION = 2.06f;
    /**
     * Firmware version
     */
    private static final float TALRILOR_FFX_FIRMWARE_VERSION = 6.0f;
    /**
     * Firmware version
     */
    private static final float TALRILOR_FFM2BB_FIRMWARE_VERSION = 6.0f;
    /**
     * Firmware version
     */
    private static final float TALRILOR_FFA_FIRMWARE_VERSION = 2.08f;
    /**
     * Cooler lock days supported FFX firmware version
     */
    private static final float COOLER_LOCK_DAYS_SUPPORT_FFX_FW_VERSION = 6.08f;
    /**
     * Cooler lock days supported JEA firmware version
     */
    private static final float COOLER_LOCK_DAYS_SUPPORT_JEA_FW_VERSION = 2.08f;
    /**
     * Power saving mode supported GBR3 firmware version
     */
    private static final float POWER_SAVING_MODE_GBR3_FW_VERSION = 2.06f;
    /**
     * Power saving mode supported GBR1 firmware version
     */
    private static final float POWER_SAVING_MODE_GBR1_FW_VERSION = 2.03f;
    /**
     * Power saving mode supported GBR4 firmware version
     */
    private static final float POWER_SAVING_MODE_GBR4_FW_VERSION = 3.01f;
    /**
     * Power saving mode supported JEA firmware version
     */
    private static final float POWER_SAVING_MODE_JEA_FW_VERSION = 2.06f;
    /**
     * Power saving mode supported FFMB firmware version
     */
    private static final float POWER_SAVING_MODE_FFMB_FW_VERSION = 3.02f;
    /**
     * Key for eddystone ibeacon power saving param supported version
     */
    private static final float EDDYSTONE_IBEACON_POWER_SAVING_PARAM_SUPPORTED_FW_VERSION = 7.07f;
    /**
     * Diagnostic event interval supported firmware version
     */
    private static final float DIAGNOSTIC_EVENT_INTERVAL_SUPPORT_FIRMWARE_VERSION = 2.24f;
    /**
     * key for nordic firmware version
     */
    public static final String EXTRA_NORDIC_FIRMWARE = "extra_nordic_firmware";
    /**
     * key for Multi password error message
     */
    public static final String EXTRA_MULTIPLE_PASSWORD_ERROR_MESSAGE = "extra_multiple_password_error_message";
    /**
     * key for nordic firmware version
     */
    public static final String EXTRA_NORDIC_FIRMWARE_FLOAT = "extra_nordic_firmware_float";
    /**
     * key for STM firmware version
     */
    public static final String EXTRA_STM_FIRMWARE = "extra_stm_firmware";

    /**
     * key for Eddystone parameter
     */
    public static final String EXTRA_EDDYSTONE_PARAMETER = "extra_eddystone_parameter";
    /**
     * Key for Permission access
     */
    public static final int REQUEST_ENABLE_BT = 1001;
    /**
     * Kye for Permission access location access
     */
    public static final int REQUEST_ENABLE_LOCATION = 1002;
    /**
     * global power tx value key
     */
    public static final String EXTRA_READ_GLOBAL_POWER_TX = "extra_read_global_power_tx";
    /**
     * Ble global tx power value range
     */
    public static final String GLOBAL_TX_POWER[] = {"-20", "-16", "-12", "-8", "-4", "0", "4"};
    /**
     * Power saving min value
     */
    public static final int POWER_SAVING_MIN = 20;
    /**
     * Power saving max value
     */
    public static final int POWER_SAVING_MAX = 10000;
    /**
     * Battery power task interval Max value
     */
    public static final int BATTERY_TASK_INTERVAL_MAX_VALUE = 65000;
    /**
     * Battery power task interval Min value
     */
    public static final int BATTERY_TASK_INTERVAL_MIN_VALUE = 1;
    /**
     * Pir event mode value
     */
    public static final String PIR_EVENT_INTERVAL_MODE[] = {"Health Interval", "At End of day"};

    /**
     * Preference key for FFA firmware file name
     */
    private static final String KEY_FIRMWARE_TALRILOR_FFA_FILE_NAME = "key_firmware_talrilor_ffa_file_name";

    /**
     * Preference key for FFX firmware file name
     */
    private static final String KEY_FIRMWARE_TALRILOR_FFX_FILE_NAME = "key_firmware_talrilor_ffx_file_name";

    /**
     * Preference key for FFM2BB firmware file name
     */
    private static final String KEY_FIRMWARE_TALRILOR_FFM2BB_FILE_NAME = "key_firmware_talrilor_ffm2bb_file_name";

    /**
     * Preference key for CMD firmware file name
     */
    private static final String KEY_FIRMWARE_TALRILOR_CMD_FILE_NAME = "key_firmware_talrilor_cmd_file_name";

    /**
     * Preference key for firmware version
     */
    private static final String KEY_FIRMWARE_VERSION = "key_firmware_version";

    /**
     * Preference key for downloading status
     */
    private static final String KEY_DOWNLOADING_STATUS = "key_downloading_status";

    /**
     * Preference key for downloading error status
     */
    private static final String KEY_DOWNLOADING_ERROR_STATUS = "key_downloading_error_status";

    /**
     * Share preference for is device in DFU mode
     */
    private static final String KEY_IS_DEVICE_IN_DFU_MODE = "key_is_device_in_dfu_mode";
    /**
     * Key for device serial number
     */
    public static final String KEY_DEVICE_SERIAL_NUMBER = "key_device_serial_number";
    /**
     * Bluetooth setting activity extra key for EMD fragment
     */
    public static final String TAG_EMD_FRAGMENT = "tag_emd_fragment";
    /**
     * Bluetooth setting activity extra key for GBR fragment
     */
    public static final String TAG_GBR_FRAGMENT = "tag_gbr_fragment";
    /**
     * Bluetooth setting activity extra key for Device fragment
     */
    public static final String TAG_DEVICE_FRAGMENT = "tag_device_fragment";
    /**
     * Key for Setting activity for tab selection ==>Bluetooth  fragment
     */
    public static final String TAG_BLUETOOTH_FRAGMENT = "tag_bluetooth_fragment";
    /**
     * Key for Setting activity for tab selection ==> Cloud settings fragment
     */
    public static final String TAG_CLOUD_FRAGMENT = "tag_cloud_fragment";
    /**
     * Key for Setting activity for tab selection ==> FDE fragment
     */
    public static final String TAG_FDE_FRAGMENT = "tag_fde_fragment";
    /**
     * Key for talrilor emd parameter
     */
    public static final String KEY_TALRILOR_EMD_PARAMETER = "key_talrilor_emd_parameter";
    /**
     * Key FDE list for add and display
     */
    public static final String KEY_FDE_LIST = "key_fde_list";

    /**
     * Key FDE parameter String
     */
    public static final String KEY_FDE_PARAMETER = "key_fde_parameter";
    /**
     * Key for set Beacon URL
     */
    public static final String EXTRA_SET_EDDYSTONE_MESSAGE = "extra_set_eddystone_message";
    /**
     * Key for Message KEY
     */
    public static final String EXTRA_KEY_MESSAGE = "extra_key_message";
    /**
     * Key for GPRS interval action
     */
    public static final String EXTRA_KEY_GPRS_INTERVAL = "extra_key_gprs_interval";
    /**
     * Key for wifi interval action
     */
    public static final String EXTRA_KEY_WIFI_INTERVAL = "extra_key_wifi_interval";
    /**
     * Key for action interval
     */
    public static final String EXTRA_KEY_ACTION_INTERVAL = "extra_key_action_interval";
    /**
     * Key for wifi with motion
     */
    public static final String EXTRA_KEY_WIFI_WITH_MOTION = "extra_key_wifi_with_motion";
    /**
     * Key for wifi without motion
     */
    public static final String EXTRA_KEY_WIFI_WITHOUT_MOTION = "extra_key_wifi_without_motion";
    /**
     * Key for motion stop event interval
     */
    public static final String EXTRA_KEY_MOTION_STOP_EVENT_INTERVAL = "extra_key_motion_stop_event_interval";
    /**
     * Key for emd current parameter value
     */
    public static final String EXTRA_EMD_CURRENT_PARAMETER_VALUE = "extra_emd_current_parameter_value";
    /**
     * Key for emd total parameter value
     */
    public static final String EXTRA_EMD_TOTAL_PARAMETER_VALUE = "extra_emd_total_parameter_value";
    /**
     * Key for ffa current parameter value
     */
    public static final String EXTRA_FFA_CURRENT_PARAMETER_VALUE = "extra_ffa_current_parameter_value";
    /**
     * Key for ffa total parameter value
     */
    public static final String EXTRA_FFA_TOTAL_PARAMETER_VALUE = "extra_ffa_total_parameter_value";
    /**
     * Key for gbr parameter list
     */
    public static final String EXTRA_GBR_PARAMETER_LIST = "extra_gbr_parameter_list";
    /**
     * Key for gbr parameter value
     */
    public static final String EXTRA_GBR_PARAMETER_VALUE = "extra_gbr_parameter_value";
    /**
     * Key for gbr alarm byte
     */
    public static final String EXTRA_GBR_ALARM_BYTE = "extra_gbr_alarm_byte";
    /**
     * Key for jea alarm byte
     */
    public static final String EXTRA_JEA_ALARM_BYTE = "extra_jea_alarm_byte";
    /**
     * Key for current parameter value
     */
    public static final String EXTRA_GBR_CURRENT_PARAMETER_VALUE = "extra_gbr_current_parameter_value";
    /**
     * Key for total parameter value
     */
    public static final String EXTRA_GBR_TOTAL_PARAMETER_VALUE = "extra_gbr_total_parameter_value";
    /**
     * EMD command id
     */
    public static final String GLB_EMD_COMMAND_ID = "1E";
    /**
     * Talrilor EMD command id
     */
    public static final String GLB_EMD_COMMAND_ID_TALRILOR = "1F";
    /**
     * Total packet single
     */
    public static final byte GLB_TOTAT_PACKET_SINGLE = 0x01;
    /**
     * Current packet single
     */
    public static final byte GLB_CURRENT_PACKET_SINGLE = 0x01;
    /**
     * Total packet count
     */
    public static final byte GLB_TOTAT_PACKET_COUNT = 0x01;
    /**
     * Parameter byte size
     */
    public static final byte GLB_PARAMETER_BYTE_SIZE = 0x02;
    /**
     * half byte mask
     */
    private static final int halfByte = 0x0F;
    /**
     * half byte
     */
    private static final int numberOfBitsInAHalfByte = 4;
    /**
     * half byte
     */
    private static final int sizeOfIntInHalfBytes = 8;
    /**
     * Here we store the hex chars that might be in a our byte buffer
     */
    private static final char[] hexDigits = {
            '0', '1', '2', '3',
            '4', '5', '6', '7',
            '8', '9', 'A', 'B',
            'C', 'D', 'E', 'F'
    };
    /**
     * temperature data bytes
     */
    public static byte[] temperatyreData = new byte[2];
    /**
     * new device mac id
     */
    public static String newMacId = "";
    /**
     * Read only operation
     */
    public static final String READ_ONLY_OPERATION = "ReadOnly";
    /**
     * Config operation
     */
    public static final String CONFIG_OPERATION = "Config";
    /**
     * Key for blue tooth address
     */
    public static final String SECURE_SETTINGS_BLUETOOTH_ADDRESS = "bluetooth_address";
    /**
     * Minimum firmware for the temperature unit command. It is checked only for device type 2, in
     * isTempUnitCommandSupported.
     */
    private static final float TEMP_UNIT_SUPPORTED_FIRMWARE_VERSION = 3.02f;
    /**
     * http url
     */
    public static final String URL_SCHEME_PREFIX[] = {
            "http://www.",
            "https://www.",
            "http://",
            "https://"
    };
    /**
     * url validation
     */
    public static final String URL_DOMAIN_CODE[] = {
            ".com/",
            ".org/",
            ".edu/",
            ".net/",
            ".info/",
            ".biz/",
            ".gov/",
            ".com",
            ".org",
            ".edu",
            ".net",
            ".info",
            ".biz",
            ".gov"
    };

    /**
     * Operation relay change log firmware version
     */
    private static final float OPERATION_RELAY_CHANGE_LOG_FIRMWARE_VERSION_FFMB = 2.25f;
    /**
     * Operation relay change log firmware version
     */
    private static final float OPERATION_RELAY_CHANGE_LOG_FIRMWARE_VERSION_GBR3 = 2.03f;

    /**
     * Operation relay change log firmware version
     */
    private static final float OPERATION_RELAY_CHANGE_LOG_FIRMWARE_VERSION_JEA = 2.01f;

    /**
     * Operation relay change log firmware version
     */
    private static final float OPERATION_RELAY_CHANGE_LOG_FIRMWARE_VERSION_FFM2BB = 6.07f;

    /**
     * This method use for get BLEDevice instance
     *
     * @return return BLEDevice instance
     */
    public static BluetoothDeviceActor getBDA() {
        // Process-wide shared instance. It is null until setBDA is called, and access is not
        // synchronised.
        return BDA;
    }

    public static void setBDA(BluetoothDeviceActor bDA) {
        BDA = bDA;
    }

    /**
     * Below setter method is using for TalrilorDeviceModel Pojo
     */
    public static TalrilorDeviceModel getModel() {
        return model;
    }

    public static void setModel(TalrilorDeviceModel model) {
        Utils.model = model;
    }

    /**
     * Starts as an empty TalrilorDeviceModel, so getModel returns non-null until setModel(null) is
     * called. Every caller in the process shares it.
     */
    public static TalrilorDeviceModel model = new TalrilorDeviceModel();

    /**
     * Convert a byte array into an int
     */
    public static int byteArrayToInt(byte[] b) {
        // The first byte is not masked because shifting it by 24 puts its sign bit at the top of
        // the int. {0x00, 0x00, 0x01, 0x02} gives 258. Arrays of any length other than 4 or 3
        // return 0, which cannot be told apart from a real zero.
        if (b.length == 4)
            return b[0] << 24 | (b[1] & 0xff) << 16 | (b[2] & 0xff) << 8 | (b[3] & 0xff);
        else if (b.length == 3)
            return (b[0] & 0xff) << 8 | (b[1] & 0xff);
        else
            return 0;
    }

    /**
     * Helpful method for ByteBuffer byte array to signed
     *
     * @param byteArray   - ByteBuffer contain battery/Temperature and offset as LSB and MSB
     * @param startOffset - From where needs to split
     * @return - short value
     */
    public static short readShort(byte[] byteArray, int startOffset) {
        short value;
        // This is a big-endian signed 16-bit read. The high byte keeps its sign and the low byte
        // is masked, so {0xFF, 0xFE} gives -2 and {0x01, 0x02} gives 258. The array needs at least
        // startOffset + 2 bytes, otherwise ArrayIndexOutOfBoundsException is thrown.
        value = (short) (byteArray[startOffset] << 8 | (byteArray[startOffset + 1] & 0xff));
        return value;
    }

    /**
     * This method verify and show Location setting alert
     *
     * @param context - pass context
     * @return return true if location is enabled otherwise return false
     */
    public static boolean initLocation(Context context) {
        String provider = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
        // A null or empty provider list is treated as location being off. The dialog is shown and
        // false is returned, so callers have to wait for the settings result before trying again.
        if (provider == null || provider.equals("")) {
            showDialogTostartLocation(context);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Location setting alert dialog
     *
     * @param context - pass context
     */
    public static void showDialogTostartLocation(final Context context) {
        // A null context shows nothing. The dialog is kept in the static adialog, replacing any
        // earlier reference, and it is not cancelable, so only OK closes it.
        if (context == null) {
            return;
        }
        adialog = new AlertDialog.Builder(context).setMessage(context.getString(R.string.locationservice))
                .setCancelable(false)
                .setPositiveButton(context.getResources().getString(R.string.strok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                                // The context must be an Activity. Any other context fails with
                                // ClassCastException, but only when OK is clicked. The result
                                // comes back to that Activity's onActivityResult with
                                // REQUEST_ENABLE_LOCATION.
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                ((Activity) context).startActivityForResult(intent, Utils.REQUEST_ENABLE_LOCATION);
                            }
                        }).show();
    }

    /**
     * Dialog object for Location setting dialog
     */
    public static AlertDialog adialog;

    /**
     * This method show Bluetooth on dialog
     */
    public static void showBluetoothDialog(String title, String msg, final Context context) {
        if (context == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Add the buttons
        builder.setPositiveButton(context.getResources().getString(R.string.strsetting), (dialog, id) -> {
            // User clicked OK button
            dialog.dismiss();
            // Same Activity requirement as the location dialog. The result arrives with
            // REQUEST_ENABLE_BT.
            Intent enableBluetooth = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            ((Activity) context).startActivityForResult(enableBluetooth, Utils.REQUEST_ENABLE_BT);

        });
        builder.setNegativeButton(context.getResources().getString(R.string.strcancel), (dialog, id) -> {
            // User cancelled the dialog
            dialog.dismiss();
        });
        builder.setTitle(title);
        builder.setMessage(msg);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * create an instance of the set of broadcast actions that we are interested in
     *
     * @return instance of intent filter
     */
    public static IntentFilter makeIntentFilter() {
        // Receivers registered with this filter get only the actions listed here, so a new ACTION
        // constant must also be added here to be delivered. ACTION_CONNECTIVITY_CHANGE and
        // ACTION_GBR_READ_PARAMETER_FAILED are not in this list.
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Utils.ACTION_SETTING_TEST_DEVICE);
        intentFilter.addAction(Utils.ACTION_DEVICE_NOT_FOUND);
        intentFilter.addAction(Utils.ACTION_CONNECT_FAIL);
        intentFilter.addAction(Utils.ACTION_BATTERY_LEVEL);
        intentFilter.addAction(Utils.ACTION_DESCRIPTOR_WRITE);
        intentFilter.addAction(Utils.ACTION_DEVICE_CONNECTED);
        intentFilter.addAction(Utils.ACTION_DEVICE_DISCONNECTED);
        intentFilter.addAction(Utils.ACTION_COMMAND_WRITE);
        intentFilter.addAction(Utils.ACTION_DATE);
        intentFilter.addAction(Utils.ACTION_HUB_FIRMWARE_OLD);
        intentFilter.addAction(Utils.ACTION_CYCLE_RSSI_TEMPOFFSET);
        intentFilter.addAction(Utils.ACTION_FIRMWARE_VERSION);
        intentFilter.addAction(Utils.ACTION_INTERVAL);
        intentFilter.addAction(Utils.ACTION_EMD_LIST);
        intentFilter.addAction(Utils.ACTION_TALRILOR_EMD);
        intentFilter.addAction(Utils.ACTION_FDE_PARAMS);
        intentFilter.addAction(Utils.ACTION_DIAGNOSTIC_ON);
        intentFilter.addAction(Utils.ACTION_DIAGNOSTIC_OFF);
        intentFilter.addAction(Utils.ACTION_SUCCESS);
        intentFilter.addAction(Utils.HUB_ACTION_FAILED);
        intentFilter.addAction(Utils.ACTION_FAILED);
        intentFilter.addAction(Utils.ACTION_PARAMETER_READ_FAILED);
        intentFilter.addAction(Utils.ACTION_DFU);
        intentFilter.addAction(Utils.ACTION_DOOR_STATUS);
        intentFilter.addAction(Utils.ACTION_EMD_NOT_ATTACHED);
        intentFilter.addAction(Utils.ACTION_EMD_IN_DIAGNOSTIC_MODE);
        intentFilter.addAction(Utils.ACTION_DIAGNOSTIC_ALL_MODE_OFF);
        intentFilter.addAction(Utils.ACTION_SET_INTERVAL);
        intentFilter.addAction(Utils.ACTION_SET_STANDBY_ONOFF);
        intentFilter.addAction(Utils.ACTION_READ_ALL_SAVEEVENT_DATA);
        intentFilter.addAction(Utils.ACTION_NO_EVENT_FOUND);
        intentFilter.addAction(Utils.ACTION_SET_ADVERTISMENT_INTERVAL);
        intentFilter.addAction(Utils.ACTION_RESET_DEVICE);
        intentFilter.addAction(Utils.ACTION_FACTORY_RESET_DEVICE);
        intentFilter.addAction(Utils.ACTION_SENSOR_THRESOLD);
        intentFilter.addAction(Utils.ACTION_PUT_IN_DEEP_SLEEP);
        intentFilter.addAction(Utils.ACTION_MULTIPLE_PASSWORD_FAILED);
        intentFilter.addAction(Utils.ACTION_PASSWORD_FAILED);
        intentFilter.addAction(Utils.ACTION_READ_SERIAL_NUMBER);
        intentFilter.addAction(Utils.ACTION_WRITE_SERIAL_NUMBER);
        intentFilter.addAction(Utils.ACTION_WRITE_MAC_ADDRESS);
        intentFilter.addAction(Utils.ACTION_FFA_PARAMETER_UPDATE);
        intentFilter.addAction(Utils.ACTION_READ_EDDYSTONE_PARAMETER);
        intentFilter.addAction(Utils.ACTION_EMD_PARAMETER_PROGRESS_UPDATE);
        intentFilter.addAction(Utils.ACTION_FFA_PARAMETER_PROGRESS_UPDATE);
        intentFilter.addAction(Utils.ACTION_FFA_PARAMETER_READING_TIMEOUT);
        intentFilter.addAction(Utils.ACTION_READ_FFA_PARAMETER_FAILED);
        intentFilter.addAction(Utils.ACTION_READ_FDE_PARAMETER_FAILED);
        intentFilter.addAction(Utils.ACTION_SET_FDE_PARAMS);
        intentFilter.addAction(Utils.ACTION_REMOTE_SHUTDOWN);
        intentFilter.addAction(Utils.ACTION_READ_GLOBAL_POWER_TX);
        intentFilter.addAction(Utils.ACTION_WRITE_GLOBAL_POWER_TX);
        intentFilter.addAction(Utils.ACTION_READ_EVENT_COUNT);
        intentFilter.addAction(Utils.ACTION_READ_BATTERY_MODE_TIMEOUT);
        intentFilter.addAction(Utils.ACTION_WRITE_BATTERY_MODE_TIMEOUT);
        intentFilter.addAction(Utils.ACTION_BEACON_FRAME_TYPE);
        intentFilter.addAction(Utils.ACTION_GBR_LIST);
        intentFilter.addAction(Utils.ACTION_GBR_PARAMETER_PROGRESS_UPDATE);
        intentFilter.addAction(Utils.ACTION_WRITE_GBR_PARAMETER);
        intentFilter.addAction(Utils.ACTION_SAVE_GBR_PARAMETER);
        intentFilter.addAction(Utils.ACTION_FAILED_GBR_PARAMETER);
        intentFilter.addAction(Utils.ACTION_CANCEL_GBR_PARAMETER);
        intentFilter.addAction(Utils.ACTION_GBR_RESET_DOOR_OPENING);
        intentFilter.addAction(Utils.ACTION_GBR_TOGGLE_ECO_MODE);
        intentFilter.addAction(Utils.ACTION_GBR_RESET_FTB);
        intentFilter.addAction(Utils.ACTION_GBR_RESTORE_FACTORY);
        intentFilter.addAction(Utils.ACTION_GBR_FORCE_MANUAL_DEFROST);
        intentFilter.addAction(Utils.ACTION_PROVIDE_MULTIPLE_PASSWORD);
        intentFilter.addAction(Utils.ACTION_SET_DIAGNOSTIC_EVENT_PARAMTER);
        intentFilter.addAction(Utils.ACTION_GET_DIAGNOSTIC_EVENT_PARAMTER);
        intentFilter.addAction(Utils.ACTION_ENABLE_MULTI_PASSWORD);
        intentFilter.addAction(Utils.ACTION_DISABLE_MULTI_PASSWORD);
        intentFilter.addAction(Utils.ACTION_GET_SH_APN);
        intentFilter.addAction(Utils.ACTION_SET_SH_APN);
        intentFilter.addAction(Utils.ACTION_GET_SH_URL);
        intentFilter.addAction(Utils.ACTION_GET_SH_USERNAME);
        intentFilter.addAction(Utils.ACTION_GET_SH_PASSWORD);
        intentFilter.addAction(Utils.ACTION_SET_SH_URL);
        intentFilter.addAction(Utils.ACTION_SET_SH_USERNAME);
        intentFilter.addAction(Utils.ACTION_SET_SH_PASSWORD);
        intentFilter.addAction(Utils.ACTION_GET_MAINS_POWER_TASK_INTERVAL);
        intentFilter.addAction(Utils.ACTION_GET_BATTERY_POWER_TASK_INTERVAL);
        intentFilter.addAction(Utils.ACTION_SET_POWER_TASK_INTERVAL);
        intentFilter.addAction(Utils.ACTION_GET_SH_POWER_INTERVAL);
        intentFilter.addAction(Utils.ACTION_GET_RELAY_CHANGE_LOG);
        intentFilter.addAction(Utils.ACTION_GET_OPERATION_CHANGE_LOG);
        intentFilter.addAction(Utils.ACTION_SET_OPERATION_CHANGE_LOG);
        intentFilter.addAction(Utils.ACTION_SET_RELAY_CHANGE_LOG);
        intentFilter.addAction(Utils.ACTION_STM_DFU_FAILED);
        intentFilter.addAction(Utils.ACTION_GET_POWER_SAVING_ADT_INTERVAL);
        intentFilter.addAction(Utils.ACTION_SET_POWER_SAVING_ADT_INTERVAL);
        intentFilter.addAction(Utils.ACTION_GET_PIR_EVENT_INTERVAL_MODE);
        intentFilter.addAction(Utils.ACTION_SET_PIR_EVENT_INTERVAL_MODE);
        intentFilter.addAction(Utils.ACTION_GET_COOLER_LOCK_DAYS);
        intentFilter.addAction(Utils.ACTION_SET_COOLER_LOCK_DAYS);
        intentFilter.addAction(Utils.ACTION_GET_TEMP_UNIT_VALUE);
        intentFilter.addAction(Utils.ACTION_SET_DATA_PACKET_SIZE_VALUE);
        return intentFilter;
    }

    /**
     * This method use for get hex from int value
     *
     * @param valueToConvert - pass value which we want to convert int to hex
     * @param isTwoByte      - return true if int value is two bytes lenght otherwise return false
     * @return - return hex value
     */
    public static String toHexString(int valueToConvert, boolean isTwoByte) {
        try {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            if (isTwoByte) {
                // Two-byte mode writes four hex characters, in whatever byte order
                // BinaryReader.writeUInt16Order uses.
                BinaryReader.writeUInt16Order(stream, valueToConvert);
                return byteArrayToHex(stream.toByteArray());
            } else {
                // write(int) keeps only the low 8 bits, so 300 becomes "2c". Output is lowercase,
                // unlike decToHex.
                stream.write(valueToConvert);
                return byteArrayToHex(stream.toByteArray());
            }
        } catch (Exception e) {
            MyBugfender.Log.e("toHexString", e);
        }
        // Any exception gives "".
        return "";
    }

    /**
     * This method use for get hex from byte array
     *
     * @param byteArray - pass byte[] for convert into hex
     * @return return string value
     */
    public static String byteArrayToHex(byte[] byteArray) {
        try {
            if (byteArray != null) {
                StringBuilder stringBuilder = new StringBuilder();
                // "%02x" treats a byte as unsigned, so -1 gives "ff", and every byte gives exactly
                // two lowercase characters. Null or empty input gives "".
                for (byte byteChar : byteArray)
                    stringBuilder.append(String.format("%02x", byteChar));
                return stringBuilder.toString();
            }
        } catch (Exception e) {
            MyBugfender.Log.e("byteArrayToHex", e);
        }
        return "";
    }

    /**
     * This method use for get Network type
     *
     * @param context - pass context
     * @return return true if network is available otherwise return false
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean mMobile = false;
        boolean mWifi = false;
        NetworkInfo mobileInfo;
        NetworkInfo wifiInfo;
        boolean isConnected = false;
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

                if (mobileInfo != null) {
                    mMobile = mobileInfo.isAvailable();
                }
                // Availability is only the gate. The connected-or-connecting state is read only
                // when Wi-Fi or mobile is available, and mMobile is then overwritten with its
                // connected state. A null context or a missing ConnectivityManager gives false.
                if ((wifiInfo != null && wifiInfo.isAvailable()) || mMobile) {
                    if (mobileInfo != null) {
                        mMobile = mobileInfo.isConnectedOrConnecting();
                    }
                    if (wifiInfo != null) {

                        mWifi = wifiInfo.isConnectedOrConnecting();
                    }
                }
                if (mMobile || mWifi) {
                    isConnected = true;
                }

            }
        }
        return isConnected;
    }

    /**
     * This method use for hide soft keyboard from view
     *
     * @param v - pass view object where we want to hide keyboard
     */
    public static synchronized void hideSoftKeyboard(final View v) {
        if (v != null) {
            try {
                // Posting runs the hide on the view's UI thread after any pending work. The try
                // only covers the posting, so an exception inside the lambda is not caught here.
                v.post(() -> {
                    InputMethodManager lInputMethodManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    lInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @param context              - pass context object
     * @param deviceSerialNumber - pass device serial number
     * @return - device firmware file name using for update
     */
    public static String getFirmWareFileNameFromPref(Context context, String deviceSerialNumber) {
        MyBugfender.Log.d("getFirmWareFile", "getFirmWareFileNameFromPref: deviceSerialNumber " + deviceSerialNumber);
        // All preference helpers in this class read the file named after the app_name string, and
        // they must keep using the same name to see each other's values. A null serial throws
        // NullPointerException.
        SharedPreferences mPreferences = context.getSharedPreferences(context.getResources().getString(R.string
                .app_name), Context.MODE_PRIVATE);
        String fileName = "";
        // Only these four serial prefixes map to a stored file name, compared case-insensitively.
        // Any other value, or a missing key, gives "".
        if (deviceSerialNumber.equalsIgnoreCase("FFA-CD0211")) {
            fileName = mPreferences.getString(Utils.KEY_FIRMWARE_TALRILOR_FFA_FILE_NAME, "");
        } else if (deviceSerialNumber.equalsIgnoreCase("FFG-CD0221")) {
            fileName = mPreferences.getString(Utils.KEY_FIRMWARE_TALRILOR_FFM2BB_FILE_NAME, "");
        } else if (deviceSerialNumber.equalsIgnoreCase("FBU-UG0211")) {
            fileName = mPreferences.getString(Utils.KEY_FIRMWARE_TALRILOR_FFX_FILE_NAME, "");
        } else if (deviceSerialNumber.equalsIgnoreCase("EMD-CD0211")) {
            fileName = mPreferences.getString(Utils.KEY_FIRMWARE_TALRILOR_CMD_FILE_NAME, "");
        }
        return fileName;
    }

    /**
     * if firmware downloading or not
     *
     * @param context - pass context object
     * @return - return true if downloading is in progress otherwise false
     */
    public static boolean getDownloadingStatus(Context context) {
        SharedPreferences mPreferences = context.getSharedPreferences(context.getResources().getString(R.string
                .app_name), Context.MODE_PRIVATE);
        return mPreferences.getBoolean(KEY_DOWNLOADING_STATUS, false);
    }

    /**
     * Store whether a device has been put into DFU mode
     *
     * @param context - pass context
     * @param isDfu   - true if device is in DFU mode otherwise false
     */
    public static void setIsDeviceInDFUMode(Context context, boolean isDfu) {
        SharedPreferences preferences = context.getSharedPreferences(context.getResources().getString(R.string
                .app_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_IS_DEVICE_IN_DFU_MODE, isDfu);
        // apply writes to disk asynchronously, but getIsDeviceInDFUMode in this process sees the
        // new value immediately.
        editor.apply();
    }

    /**
     * get whether a device is in DFU mode
     *
     * @param context - pass context
     * @return - return true if device is in DFU mode otherwise false
     */
    public static boolean getIsDeviceInDFUMode(Context context) {
        SharedPreferences mPreferences = context.getSharedPreferences(context.getResources().getString(R.string
                .app_name), Context.MODE_PRIVATE);
        return mPreferences.getBoolean(KEY_IS_DEVICE_IN_DFU_MODE, false);
    }

    /**
     * This method use for convert Hex value to bin value
     *
     * @param ch - pass byte hex into ch
     * @return return ch hex value to bin
     */
    public static String hexToBin(byte ch) throws Exception {
        // The byte is turned into its decimal text, and that text is then read as hex. Byte 16
        // therefore becomes 0x16 and gives "00010110".
        String str = String.valueOf(ch);
        int x = Integer.parseInt(str, 16);
        String s = Integer.toBinaryString(x);
        s = String.format("%8s", s);
        return s.replace(' ', '0');
    }

    public static String hexToBin(String value) throws Exception {
        int x = Integer.parseInt(value, 16);
        String s = Integer.toBinaryString(x);
        // Pads to at least eight digits with leading zeros, but longer results are not cut. "A"
        // gives "00001010" and "1FF" gives "111111111".
        s = String.format("%8s", s);
        return s.replace(' ', '0');
    }

    /**
     * This method use for get byte to binary string format
     *
     * @param b - pass byte into b
     * @return - return binary string
     */
    public static String toBinary(byte[] b) {
        StringBuilder sb = new StringBuilder(b.length * Byte.SIZE);
        for (int i = 0; i < b.length * Byte.SIZE; i++) {
            // Shift binds tighter than &, so each byte is shifted left by the bit index within it
            // and bit 7 is tested. Bits therefore come out most significant first: {0x05} gives
            // "00000101". An empty array gives "".
            sb.append((b[i / Byte.SIZE] << i % Byte.SIZE & 0x80) == 0 ? '0' : '1');
        }
        return sb.toString();
    }

    /**
     * Get Time text from date
     *
     * @param secondDate - new date
     * @param firstDate  - old date
     * @return - return elapsed time text
     */
    public static synchronized String getTime(long secondDate, long firstDate) {
        String timeText = "";
        long duration = secondDate - firstDate;
        try {
            // The absolute difference is used, so the order of the two arguments does not matter.
            duration = Math.abs(duration);
            int hours = (int) (duration / (60 * 60 * 1000));
            int minutes = (int) (duration / (60 * 1000)) % 60;
            long seconds = (int) (duration / 1000) % 60;

            // "Now" is returned only when the whole difference is under one second. Otherwise
            // seconds are always shown, and a zero minute part is left out even when hours are
            // shown. 3,605,000 ms gives "1h 5s Ago" and 3,725,000 ms gives "1h 2m 5s Ago".
            if (hours == 0 && minutes == 0 && seconds == 0) {
                timeText = "Now";
            } else {
                timeText = seconds + "s" + " Ago";
                if (minutes != 0) {
                    timeText = minutes + "m" + " " + timeText;
                }

                if (hours != 0) {
                    timeText = hours + "h" + " " + timeText;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeText;
    }

    /**
     * This method use for check service is already running or not
     *
     * @param context          - pass context object
     * @param serviceClassName - pass service class name to check it already running or not
     * @return - return true boolean value if service is already running otherwise return false
     */
    public static boolean isServiceRunning(Context context, String serviceClassName) {
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE avoids capping the list. The comparison needs the fully qualified
        // class name and is case-sensitive.
        final List<ActivityManager.RunningServiceInfo> services = activityManager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo runningServiceInfo : services) {
            if (runningServiceInfo.service.getClassName().equals(serviceClassName)) {
                return true;
            }
        }
        return false;
    }


    /**
     * This method use for get Data from key value
     *
     * @param data - pass data to convert into array list
     * @return - return array list of TalrilorKeyValueModel
     */
    public static List<TalrilorKeyValueModel> getData(String data) {
        List<TalrilorKeyValueModel> talrilorKeyValueModels = new ArrayList<>();
        List<String> itemList = new ArrayList<>();
        // Null data throws NullPointerException. split never returns null, so the null check
        // always passes. split also drops trailing empty items, so "a=1&" yields only a.
        String[] data_iterator = data.split("&");
        if (data_iterator != null && data_iterator.length > 0) {
            Collections.addAll(itemList, data_iterator);
            if (!itemList.isEmpty()) {
                Map<String, String> stringMap = new LinkedHashMap<>();
                for (String item : itemList) {
                    // An item without exactly one '=' keeps its key with an empty value: "b=" and
                    // "a=1=2" both give "". Empty data gives one entry with an empty key.
                    String[] values = item.split("=");
                    if (values.length == 2) {
                        // A repeated key keeps the position of its first occurrence but the value
                        // of its last, because LinkedHashMap keeps insertion order when a key is
                        // put again.
                        stringMap.put(values[0], values[1]);
                    } else {
                        stringMap.put(values[0], "");
                    }
                }
                if (stringMap.size() > 0) {
                    Set set = stringMap.entrySet();
                    if (set != null && set.size() > 0) {
                        Iterator iterator = set.iterator();
                        if (iterator != null) {
                            while (iterator.hasNext()) {
                                Map.Entry me = (Map.Entry) iterator.next();
                                String key = me.getKey().toString();
                                String value = me.getValue().toString();
                                TalrilorKeyValueModel talrilorKeyValueModel = new TalrilorKeyValueModel();
                                talrilorKeyValueModel.setKey(key);
                                talrilorKeyValueModel.setValue(value);
                                talrilorKeyValueModels.add(talrilorKeyValueModel);
                            }
                        }
                    }
                }

            }
        }
        return talrilorKeyValueModels;
    }

    /**
     * This method use for set new mac id
     *
     * @param macId - pass device new macid
     */
    public static void setNewMacId(String macId) {
        newMacId = macId;
    }

    /**
     * Here we return new mac if found
     *
     * @return - return new mac id
     */
    public static String getNewMacId() {
        return newMacId;
    }

    /* Parameter key => Parameter Name
     * Use this method to get parameter name according to requirement
     */
    public static String getParameterNameFromKey(String key) {
        String value = "";
        if (!TextUtils.isEmpty(key)) {
            switch (key) {
                case "power_on_off":
                    value = "Power ON/OFF";
                    break;
                case "cooler_lockout_configuration":
                    value = "Cooler Lockout Configuration";
                    break;
                case "temperature_control":
                    value = "Temperature Control";
                    break;
                case "condenser_control":
                    value = "Condenser Control";
                    break;
                case "defrost_control":
                    value = "Defrost Control";
                    break;
                case "door_s_w":
                    value = "Door S/W";
                    break;
                case "probe_selection":
                    value = "Probe Selection";
                    break;
                case "pull_down":
                    value = "Pull Down";
                    break;
                case "voltage_protection":
                    value = "Voltage Protection";
                    break;
                case "learning_algorithm":
                    value = "Learning Algorithm";
                    break;
                case "uart_configuration":
                    value = "Uart Configuration";
                    break;
                case "evaporator_fan":
                    value = "Evaporator Fan";
                    break;
                case "delays_timers":
                    value = "Delays Timers";
                    break;
                case "identification":
                    value = "Identification";
                    break;
                case "ambient_temperature":
                    value = "Ambient Temperature";
                    break;
                case "stabilizer":
                    value = "Stabiliser";
                    break;
                case "lights_control":
                    value = "Lights Control";
                    break;
                case "winter_mode":
                    value = "Winter Mode";
                    break;
                case "movement_durations":
                    value = "Movement Durations";
                    break;
                case "long_life_saving":
                    value = "Long Life Saving";
                    break;
            }
        }
        return value;
    }

    /**
     * This method use for trim for string
     *
     * @param value - pass value for trim
     * @return - return trim value
     */
    public static String trimLeadingZeros(String value) {
        int length = value.length();
        // A null value throws NullPointerException. Strings shorter than two characters are
        // returned as they are.
        if (length < 2) {
            return value;
        }
        int index;
        // The loop stops before the last character, so at least one character always survives:
        // "000" becomes "0". Both '-' and '0' are skipped here, so the sign is dropped at this
        // point and put back at the end from isStringNegative.
        for (index = 0; index < length - 1; index++) {
            char ch = value.charAt(index);
            if (ch == '-' || ch == '0') {
                continue;
            }
            break;
        }
        // When there is no leading '-' or '0', the value is returned untouched, including any
        // trailing zeros after a decimal point.
        if (index == 0) {
            return value;
        }
        String intermediateStr = value.substring(index);
        // A value such as "-0.5" arrives here as ".5". The added zero turns it into "0.5", so the
        // output keeps a digit before the point.
        if (intermediateStr.charAt(0) == '.') {
            intermediateStr = "0" + intermediateStr;
        }
        // Non-integers are normalised through float, so "0.50" becomes "0.5", and long decimals
        // may lose digits to float precision. Anything that is not a number at this point, such as
        // "0abc", throws NumberFormatException to the caller.
        if (!isStringInteger(intermediateStr)) {
            intermediateStr = String.valueOf(Float.parseFloat(intermediateStr));
        }
        // The sign is taken from the whole original value, so "-0.5" ends as "-0.5". "-0" stays
        // "0" because -0.0 is not less than zero.
        return isStringNegative(value) ?
                '-' + intermediateStr :
                intermediateStr;
    }

    /**
     * This method use for convert string value to integer
     *
     * @param value - pass integer value string
     * @return - return true if integer having yes otherwise return false
     */
    public static boolean isStringInteger(String value) {
        try {
            // Any parse failure gives false, including decimals and values outside the int range
            // such as "3000000000". A leading '+' is accepted.
            Integer.valueOf(Integer.parseInt(value));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * This method use for check string value is negative or not
     *
     * @param value - pass value to check it negative or not
     * @return - return true if value is negative otherwise return false
     */
    public static boolean isStringNegative(String value) {
        double intermediateDouble;
        boolean status = false;
        try {
            // Unparseable text gives false. "-0" also gives false, because -0.0 is not less than
            // zero.
            intermediateDouble = Double.parseDouble(value);
            status = intermediateDouble < 0;
        } catch (Exception ignored) {
        }
        return status;
    }

    /**
     * This method use for get current time zone offset in mins
     *
     * @return current time zone offset in mins
     */
    public static int getTimeZoneOffSet() {
        Calendar mCalendar = Calendar.getInstance();
        TimeZone mTimeZone = mCalendar.getTimeZone();
        int mGMTOffset = mTimeZone.getRawOffset();
        // getRawOffset leaves out daylight saving, so the value is the same all year. UTC+5:30
        // gives 330, and zones west of UTC give negative minutes.
        return (int) TimeUnit.MINUTES.convert(mGMTOffset, TimeUnit.MILLISECONDS);
    }

    /**
     * This method use for get hour and minute formatted from second
     *
     * @param durationInSeconds - pass seconds to convert into hours and minute
     * @return - return string value contain hour:minute
     */
    public static String getHourAndMinuteFromSecond(int durationInSeconds) {
        String mResult;
        // Hours are not wrapped at 24 and leftover seconds are dropped: 3725 gives "01:02" and
        // 90061 gives "25:01".
        long millis = durationInSeconds * 1000;
        int hours = (int) (millis / (1000 * 60 * 60));
        int mins = (int) (millis / (1000 * 60)) % 60;
        Log.d("Mins", "getHourAndMinuteFromSecond: result " + millis + " Hours " + hours + " Mins " + mins);
        mResult = String.format(Locale.ENGLISH, "%02d:%02d", hours, mins);
        return mResult;
    }

    /**
     * This method use for get minute and second formatted from second
     *
     * @param durationInSeconds - pass seconds to convert into mins and secs
     * @return - return string value contain mins:secs
     */
    public static String getMinuteFromSecond(int durationInSeconds) {
        String mResult;
        // Minutes wrap at 60 and whole hours are dropped, so 3725 gives "02:05", not "62:05".
        long millis = durationInSeconds * 1000;
        int mins = (int) (millis / (1000 * 60)) % 60;
        long secs = (int) (millis / 1000) % 60;
        Log.d("Mins", "getMinuteFromSecond: result " + millis + " Mins " + mins + " Secs " + secs);
        mResult = String.format(Locale.ENGLISH, "%02d:%02d", mins, secs);
        return mResult;
    }

    /**
     * Escape single quotes of a value used inside a quoted SQL literal
     */
    private static String escapeSqlValue(String value) {
        // Doubling each single quote keeps the value inside the quoted SQL literal used by the
        // load filters: "a'b" becomes "a''b". Null stays null, and String.format then renders it
        // as the text "null".
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * This method use for get password from local db for talrilor devices
     *
     * @param context       - pass context
     * @param macAddress    - pass mac address
     * @param defaultPassword - if not empty this password is returned as it is
     * @return - return password
     */
    public static synchronized String getBLEPassword(Context context, String macAddress, String defaultPassword) {
        String mPassword = null;
        try {
            // Only the first matching whitelist row is used. The unassigned table is searched only
            // when no whitelist password was found.
            List<SqLiteWhiteListDeviceModel> deviceModels = new SqLiteWhiteListDeviceModel().load(context.getApplicationContext(), String.format("MacAddress = '%s'", escapeSqlValue(macAddress)));
            if (deviceModels != null && !deviceModels.isEmpty()) {
                SqLiteWhiteListDeviceModel deviceModel = deviceModels.get(0);
                if (deviceModel != null) {
                    mPassword = deviceModel.getDefaultPassword();
                    MyBugfender.Log.d("getBLEPassword", "MacAddress : " + macAddress + " WhiteListDevice DefaultPassword loaded");
                }
            }
            if (TextUtils.isEmpty(mPassword)) {
                List<SqLiteUnassignedDeviceModel> unassignedDeviceModels = new SqLiteUnassignedDeviceModel().load(context.getApplicationContext(), String.format("MacAddress = '%s'", escapeSqlValue(macAddress)));
                if (unassignedDeviceModels != null && !unassignedDeviceModels.isEmpty()) {
                    SqLiteUnassignedDeviceModel unassignedDeviceModel = unassignedDeviceModels.get(0);
                    if (unassignedDeviceModel != null) {
                        mPassword = unassignedDeviceModel.getDefaultPassword();
                        MyBugfender.Log.d("getBLEPassword", "MacAddress : " + macAddress + " UnassignedDevice DefaultPassword loaded");
                    }
                }
            }
            // A non-empty defaultPassword always wins, even though both tables have already been
            // queried. Without it, a stored password is returned, and if there is none, the group
            // default from PasswordType.
            if (TextUtils.isEmpty(defaultPassword)) {
                if (TextUtils.isEmpty(mPassword)) {
                    MyBugfender.Log.d("getBLEPassword", "MacAddress : " + macAddress + " DefaultPassword : group default");
                    return PasswordType.PWD_GROUP_DEFAULT.getPassword();
                } else {
                    return mPassword;
                }
            } else {
                return defaultPassword;
            }
        } catch (Exception e) {
            MyBugfender.Log.e("getBLEPassword", e);
        }
        // This line is reached only after an exception. It returns whatever was found before the
        // exception, which may be null, rather than the group default.
        return mPassword;
    }

    /**
     * This method use for get multiple password from local db for talrilor devices
     *
     * @param context - pass context
     * @param macAddress - pass mac address
     * @param PasswordIndex - pass multi password index
     * @return - return multi password
     */
    public static synchronized String getMultiBLEPassword(Context context, String macAddress, int PasswordIndex) {
        String mMultiPassword = null;
        try {
            List<SqLiteWhiteListDeviceModel> deviceModels = new SqLiteWhiteListDeviceModel().load(context.getApplicationContext(), String.format("MacAddress = '%s'", escapeSqlValue(macAddress)));
            if (deviceModels != null && !deviceModels.isEmpty()) {
                SqLiteWhiteListDeviceModel deviceModel = deviceModels.get(0);
                if (deviceModel != null) {
                    // Indices 0–4 select PasswordGroup1–5. Any other index yields "", and the
                    // fallbacks below also give "" for it, so out-of-range indices always return
                    // "".
                    switch (PasswordIndex) {
                        case 0:
                            mMultiPassword = deviceModel.getPasswordGroup1();
                            break;
                        case 1:
                            mMultiPassword = deviceModel.getPasswordGroup2();
                            break;
                        case 2:
                            mMultiPassword = deviceModel.getPasswordGroup3();
                            break;
                        case 3:
                            mMultiPassword = deviceModel.getPasswordGroup4();
                            break;
                        case 4:
                            mMultiPassword = deviceModel.getPasswordGroup5();
                            break;
                        default:
                            mMultiPassword = "";
                            break;
                    }
                    MyBugfender.Log.d("getMultiBLEPassword", "MacAddress : " + macAddress + " WhiteListDevice MultiPassword loaded, PasswordIndex : " + PasswordIndex);
                }
            }
            // The unassigned table is consulted when the whitelist has no row, or gave an empty
            // value for this index.
            if (TextUtils.isEmpty(mMultiPassword)) {
                List<SqLiteUnassignedDeviceModel> unassignedDeviceModels = new SqLiteUnassignedDeviceModel().load(context.getApplicationContext(), String.format("MacAddress = '%s'", escapeSqlValue(macAddress)));
                if (unassignedDeviceModels != null && !unassignedDeviceModels.isEmpty()) {
                    SqLiteUnassignedDeviceModel unassignedDeviceModel = unassignedDeviceModels.get(0);
                    if (unassignedDeviceModel != null) {

                        switch (PasswordIndex) {
                            case 0:
                                mMultiPassword = unassignedDeviceModel.getPasswordGroup1();
                                break;
                            case 1:
                                mMultiPassword = unassignedDeviceModel.getPasswordGroup2();
                                break;
                            case 2:
                                mMultiPassword = unassignedDeviceModel.getPasswordGroup3();
                                break;
                            case 3:
                                mMultiPassword = unassignedDeviceModel.getPasswordGroup4();
                                break;
                            case 4:
                                mMultiPassword = unassignedDeviceModel.getPasswordGroup5();
                                break;
                            default:
                                mMultiPassword = "";
                                break;
                        }
                        MyBugfender.Log.d("getMultiBLEPassword", "MacAddress : " + macAddress + " UnassignedDevice MultiPassword loaded, PasswordIndex : " + PasswordIndex);
                    }
                }
            }
            // These built-in per-group values are used when neither table supplies one.
            if (TextUtils.isEmpty(mMultiPassword)) {
                switch (PasswordIndex) {
                    case 0:
                        mMultiPassword = "<password-group-1>";
                        break;
                    case 1:
                        mMultiPassword = "<password-group-2>";
                        break;
                    case 2:
                        mMultiPassword = "<password-group-3>";
                        break;
                    case 3:
                        mMultiPassword = "<password-group-4>";
                        break;
                    case 4:
                        mMultiPassword = "<password-group-5>";
                        break;
                    default:
                        mMultiPassword = "";
                        break;
                }
            }
        } catch (Exception e) {
            MyBugfender.Log.e("getMultiBLEPassword", e);
        }
        // After an exception this may still be null.
        return mMultiPassword;
    }

    /**
     * This method use for convert hex to byte array
     *
     * @param hexString - pass hex string
     * @return - byte array
     */
    public static byte[] hexToBytes(String hexString) {
        // Empty or null input returns one zero byte rather than an empty array, so callers see a
        // length of 1.
        if (TextUtils.isEmpty(hexString)) {
            return new byte[1];
        }
        // Colons are removed first, so "0A:1B" gives {0x0A, 0x1B}. With an odd digit count the
        // last digit is dropped, so "ABC" gives {0xAB}. A non-hex character throws
        // NumberFormatException.
        hexString = hexString.replace(":", "");
        final int len = hexString.length() / 2;
        final byte[] result = new byte[len];
        for (int i = 0; i < len; i++)
            result[i] = Integer.valueOf(hexString.substring(2 * i, 2 * i + 2), 16).byteValue();
        return result;
    }

    /**
     * This method use for generate device serial number
     * @param d - number which we need to convert as serial number
     */
    public static String decodeSerial(long d) {
        // Reverses encodeSerial. Base-11 digit r maps to alphabets[r], so values 1–10 become
        // '0'–'9' and 0 becomes 'a'. Example: 25 gives remainders 3 then 2, which read in reverse
        // are "12". Zero or a negative input returns "".
        char[] alphabets = "a0123456789".toCharArray();
        int b = 11;
        String hash = "";
        while (d > 0) {
            int r = (int) (d % b);
            hash += (alphabets[r]);
            d = d / b;
        }
        char[] temp = hash.toCharArray();

        // The digits are produced least significant first, so this swap reverses them in place.
        for (int i = 0; i < temp.length / 2; i++) {
            char temp1 = temp[i];
            temp[i] = temp[temp.length - 1 - i];
            temp[temp.length - 1 - i] = temp1;
        }
        return new String(temp);
    }

    /**
     * This method use for get command byte value
     *
     * @param value - pass value which we need to convert as byte
     * @return - byte value
     */
    public static byte getCommandByte(String value) {
        // Converting to a hex string and parsing it back as hex yields the same int, so the net
        // effect is the low 8 bits of the decimal value. "255" gives (byte) 0xFF, which is -1, and
        // "256" gives 0. A negative input throws NumberFormatException because its eight-digit hex
        // form does not fit parseInt. Non-numeric text throws as well.
        return (byte) (Integer.parseInt(Integer.toHexString(Integer.parseInt(value)), 16) & 0xff);
    }

    /**
     * This method use for get sub command byte
     *
     * @param value - pass value which we need to convert as byte as sub congand
     * @return - byte value
     */
    public static byte getSubCommandByte(String value) {
        // Uses the same conversion as getCommandByte, with the same range and error behaviour.
        return (byte) (Integer.parseInt(Integer.toHexString(Integer.parseInt(value)), 16) & 0xff);
    }

    /**
     * This method use for get parameter byte value
     *
     * @param value - pass value which we need to convert as byte as parameter
     * @return - byte value
     */
    public static byte getParameterByte(String value) {
        // Uses the same conversion as getCommandByte, with the same range and error behaviour.
        return (byte) (Integer.parseInt(Integer.toHexString(Integer.parseInt(value)), 16) & 0xff);
    }

    /**
     * This method use for convert decimal to hex
     *
     * @param d - pass decimal number to convert in hex
     * @return - hex value
     */
    public static String decToHex(int d) {
        // Builds all eight hex digits of the two's-complement int, filling from the lowest nibble
        // upward with uppercase digits.
        StringBuilder hex = new StringBuilder(Integer.SIZE / numberOfBitsInAHalfByte);
        hex.setLength(Integer.SIZE / numberOfBitsInAHalfByte);
        for (int i = (Integer.SIZE / numberOfBitsInAHalfByte) - 1; i >= 0; --i) {
            int j = d & halfByte;
            hex.setCharAt(i, hexDigits[j]);
            d >>= numberOfBitsInAHalfByte;
        }
        String hexString = hex.toString();
        // The built string always has eight characters, so only the last two survive. 300 becomes
        // "2C" and -1 becomes "FF", and higher bytes are dropped without notice. Output is
        // uppercase, unlike byteArrayToHex.
        if (hexString.length() > 2)
            hexString = hexString.substring(hexString.length() - 2);
        return hexString;
    }

    /**
     * This method use for encode the device serial number
     * @param shortURL - pass serial number
     */
    public static long encodeSerial(String shortURL) {
        long serialNumber = 0;
        for (int i = 0; i < shortURL.length(); i++) {
            if ('0' <= shortURL.charAt(i) && shortURL.charAt(i) <= '9') {
                // Each digit d adds d + 1 as a base-11 digit, so digit values run from 1 to 10 and
                // a leading zero is not lost. Example: "12" gives (1+1) * 11 + (2+1) = 25.
                // Characters other than 0–9 are skipped, so "AB-12" also gives 25. Up to 18 digits
                // fit in a long.
                serialNumber = serialNumber * 11 + shortURL.charAt(i) - '0' + 1;
            }
        }
        return serialNumber;
    }

    /**
     * This method use for read int from bytes
     *
     * @param buffer - pass int value in byte which we want to convert to int
     * @return convert byte value to int
     */
    public static int readUInt(byte[] buffer) {
        // Reads the first four bytes big-endian as a signed int, so a leading byte of 0x80 or more
        // gives a negative result. Fewer than four bytes throws BufferUnderflowException, and any
        // extra bytes are ignored.
        return ByteBuffer.wrap(buffer).getInt();
    }

    /**
     * This method use for get Mac Format
     *
     * @param mac - pass mac id and return with format
     * @return - return xx:xx:xx
     */
    public static String getMacFormat(String mac) {
        StringBuilder builder = new StringBuilder(mac);
        // The bound grows by one for every colon already inserted, so the loop covers the original
        // length. "AABBCCDDEEFF" becomes "AA:BB:CC:DD:EE:FF", and a two-character input gets no
        // colon.
        for (int i = 2; i < (mac.length() + (int) (i / 3)); i += 3) {
            builder.insert(i, ':');
        }
        return builder.toString();
    }

    /**
     * This method use for check string null or empty
     *
     * @param value if null or emplt string return true otherwise false
     * @return if null or emplt string return true otherwise false
     */
    public static synchronized boolean isEmpty(String value) {
        return TextUtils.isEmpty(value);
    }

    /**
     * This method use for get celsius with fahrenheit text
     *
     * @param value        - pass celsius value
     * @param newLineNeeds - set true if new line needs between float value for display in label
     * @return return formatted celsius and fahrenhit
     */
    public static String getCelsiusAndFahrenheitTemp(Context context, float value, boolean newLineNeeds) {
        String msg;
        if (newLineNeeds) {
            // The Celsius part uses the float's default text while Fahrenheit always has two
            // decimals, so 4.5 shows as 4.5 and 40.10.
            msg = value + context.getString(R.string.celsius) + "\n(" + String.format(Locale.ENGLISH, "%.2f", toFahrenheit(value)) + context.getString(R.string.fernhit) + ")";
        } else {
            msg = value + context.getString(R.string.celsius) + "(" + String.format(Locale.ENGLISH, "%.2f", toFahrenheit(value)) + context.getString(R.string.fernhit) + ")";
        }
        return msg;
    }

    /**
     * This method use for get fahrenheit from celsius
     *
     * @param celcius - pass celcius for convert
     * @return - return fahrenhit
     */
    public static float toFahrenheit(float celcius) {
        // Computed in double and then narrowed to float: 100 gives 212.0 and -40 gives -40.0.
        return (float) ((celcius * 1.8) + 32);
    }

    /**
     * This method use for get string date in dd/MM/yyyy hh:mm:ss a format from date
     *
     * @param mDate - date object
     * @return - return date in dd/MM/yyyy hh:mm:ss a format
     */
    public static String getDateToString(Date mDate) {
        if (mDate == null) {
            return "";
        }
        // A new formatter is made per call because SimpleDateFormat is not thread-safe. hh is the
        // 12-hour clock with an AM/PM marker, and Locale.ENGLISH keeps that marker as AM or PM on
        // every device. DEFAULT_DATE_TIME_FORMAT repeats this pattern separately, so changing one
        // does not change the other.
        SimpleDateFormat mDateFormatter = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a", Locale.ENGLISH);
        return mDateFormatter.format(mDate);
    }

    /**
     * Default Date and time format
     */
    public static final String DEFAULT_DATE_TIME_FORMAT = "dd/MM/yyyy hh:mm:ss a";

    /**
     * This method use for copy DB to local for export
     *
     * @param context - pass activity context
     * @return - return destination file, null if external storage is not writable
     */
    public static File copyDBToLocal(Activity context) {
        File destinationFile = null;
        try {
            File sd = Environment.getExternalStorageDirectory();
            FileChannel inChannel, outChannel;
            if (sd.canWrite()) {
                String currentDBPath = "/data/data/" + context.getApplicationContext().getPackageName() + "/databases/smartcooler_imbera.db";
                String backupDBPath = System.currentTimeMillis() + "_" + getDBVersion() + "_smartcooler_imbera.db";
                File currentDB = new File(currentDBPath);
                // destinationFile is set before the source is checked, so a non-null return does
                // not mean a copy was written. The backup name is the current millis, the
                // getDBVersion value and the database file name, joined by underscores.
                destinationFile = new File(sd, backupDBPath);
                if (currentDB.exists()) {
                    inChannel = new FileInputStream(currentDB).getChannel();
                    try {
                        outChannel = new FileOutputStream(destinationFile).getChannel();
                        try {
                            outChannel.transferFrom(inChannel, 0, inChannel.size());
                        } finally {
                            outChannel.close();
                        }
                    } finally {
                        inChannel.close();
                    }
                    MyBugfender.Log.d("copyDBToLocal", "Database Store : " + (destinationFile == null ? "" : destinationFile.getAbsolutePath()));
                }
            }
        } catch (Exception e) {
            MyBugfender.Log.e("copyDBToLocal", e);
        }
        return destinationFile;
    }

    /**
     * This method use for get DB version
     *
     * @return return current DB Version
     */
    private static String getDBVersion() {
        // Used in backup file names made by copyDBToLocal.
        return "36";
    }

    public static void displayListAlertDialog(Context context, String title, String[] array, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        // Clicking an item calls onClickListener with that item's index and closes the dialog.
        builder.setItems(array, onClickListener);
        builder.create().show();
    }

    /**
     * Alert dialog with positive button, dismisses itself if no listener is given
     */
    public static void displayAlertDialog(Context context, boolean cancelable, String title, String msg,
                                          String positiveButtonText, DialogInterface.OnClickListener onPositiveButtonClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton(positiveButtonText, (dialog, which) -> {
            // When a listener is given it is called instead of the dismiss call. The button still
            // closes the dialog either way.
            if (onPositiveButtonClickListener != null) {
                onPositiveButtonClickListener.onClick(dialog, which);
            } else {
                dialog.dismiss();
            }
        });
        builder.setCancelable(cancelable);
        builder.create().show();
    }

    /**
     * Alert dialog with positive and negative button
     */
    public static void displayAlertDialog(Context context, boolean cancelable, String title, String msg,
                                          String positiveButtonText, DialogInterface.OnClickListener onPositiveButtonClickListener,
                                          String negativeButtonText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton(positiveButtonText, onPositiveButtonClickListener);
        // With a null listener, the negative button still closes the dialog.
        builder.setNegativeButton(negativeButtonText, null);
        builder.setCancelable(cancelable);
        builder.create().show();
    }

    /**
     * Alert dialog with positive and negative button listeners
     */
    public static void displayAlertDialog(Context context, boolean cancelable, String title, String msg,
                                          String positiveButtonText, DialogInterface.OnClickListener onPositiveButtonClickListener,
                                          String negativeButtonText, DialogInterface.OnClickListener onNegativeButtonClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton(positiveButtonText, onPositiveButtonClickListener);
        builder.setNegativeButton(negativeButtonText, onNegativeButtonClickListener);
        builder.setCancelable(cancelable);
        builder.create().show();
    }

    /**
     * Alert dialog without buttons
     */
    public static void displayAlertDialog(Context context, boolean cancelable, String title, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setCancelable(cancelable);
        builder.create().show();
    }

    /**
     * Show alert dialog on ui thread, optionally finishing the activity on button click
     *
     * @param activity       - pass activity
     * @param message        - dialog message
     * @param buttontext     - button text, "OK" if null
     * @param finishActivity - true to finish activity on button click
     */
    public static synchronized void showAlertDialog(final Activity activity, final String message,
                                                    final String buttontext, final boolean finishActivity) {
        try {
            if (activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(() -> {
                    // Checked again because the activity can start finishing between the post and
                    // this runnable, and showing a dialog on a finishing activity can fail.
                    if (!activity.isFinishing()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        // The "" prefix makes a null message show as the text "null".
                        builder.setMessage("" + message);
                        builder.setCancelable(finishActivity);
                        builder.setPositiveButton(buttontext == null ? "OK" : buttontext, (dialog, which) -> {
                            try {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                if (finishActivity && !activity.isFinishing()) {
                                    activity.finish();
                                }
                            } catch (Exception e) {
                                MyBugfender.Log.e("showAlertDialog", e);
                            }
                        });
                        AlertDialog alertDialog = builder.create();
                        // These settings override builder.setCancelable, and touching outside
                        // never cancels. With finishActivity the button is the only way out and it
                        // finishes the activity. Otherwise back cancels the dialog without
                        // finishing.
                        if (finishActivity) {
                            alertDialog.setCanceledOnTouchOutside(false);
                            alertDialog.setCancelable(false);
                        } else {
                            alertDialog.setCanceledOnTouchOutside(false);
                            alertDialog.setCancelable(true);
                        }
                        alertDialog.show();
                    }
                });
            }
        } catch (Exception e) {
            MyBugfender.Log.e("showAlertDialog", e);
        }
    }

    /**
     * This method use for parse fde parameter data of key=value pairs separated by $
     *
     * @param data                      - pass fde parameter data
     * @param talrilorKeyValueModelList - list where parsed parameters are added
     * @return - return the passed list with parsed parameters
     */
    public static List<TalrilorKeyValueModel> parseFDEParameterData(String data,
                                                                    List<TalrilorKeyValueModel> talrilorKeyValueModelList) {
        List<String> itemList = new ArrayList<>();
        // '$' is a regex metacharacter, so it must be escaped for split.
        String[] dataIterator = data.split("\\$");
        if (dataIterator.length > 0) {
            Collections.addAll(itemList, dataIterator);
            if (!itemList.isEmpty()) {
                // Repeated keys keep the position of their first occurrence and the value of their
                // last.
                Map<String, Integer> parameterMap = new LinkedHashMap<>();
                for (String item : itemList) {
                    String[] values = item.split("=");
                    // Unlike getData, items without exactly one '=' are dropped here.
                    if (values.length == 2) {
                        // Values must be decimal integers, otherwise NumberFormatException reaches
                        // the caller. Turning them back into strings normalises "07" to "7".
                        // Example: "tc1=5$tc4=3$hw1=07" adds tc1=5 and hw1=7, because tc4 is
                        // filtered out.
                        parameterMap.put(values[0], Integer.valueOf(values[1]));
                    }
                }
                if (parameterMap.size() > 0) {
                    for (Map.Entry<String, Integer> entry : parameterMap.entrySet()) {
                        String key = entry.getKey();
                        String value = entry.getValue().toString();
                        if (!isTCNotSupported(key)) {
                            TalrilorKeyValueModel talrilorKeyValueModel = new TalrilorKeyValueModel();
                            talrilorKeyValueModel.setKey(key);
                            talrilorKeyValueModel.setValue(value);
                            talrilorKeyValueModelList.add(talrilorKeyValueModel);
                        }
                    }
                }
            }
        }
        // The passed list is changed and returned, with entries appended after any it already
        // held. A null list throws only once an entry is added.
        return talrilorKeyValueModelList;
    }

    /**
     * FDE parameter keys which are not supported
     */
    private static boolean isTCNotSupported(String keyValue) {
        // Keys tc4–tc26 and td4–td11 are matched case-insensitively.
        return keyValue.equalsIgnoreCase("tc4") || keyValue.equalsIgnoreCase("tc5") || keyValue.equalsIgnoreCase("tc6")
                || keyValue.equalsIgnoreCase("tc7") || keyValue.equalsIgnoreCase("tc8")
                || keyValue.equalsIgnoreCase("tc9") || keyValue.equalsIgnoreCase("tc10")
                || keyValue.equalsIgnoreCase("tc11") || keyValue.equalsIgnoreCase("tc12")
                || keyValue.equalsIgnoreCase("tc13") || keyValue.equalsIgnoreCase("tc14")
                || keyValue.equalsIgnoreCase("tc15") || keyValue.equalsIgnoreCase("tc16")
                || keyValue.equalsIgnoreCase("tc17") || keyValue.equalsIgnoreCase("tc18")
                || keyValue.equalsIgnoreCase("tc19") || keyValue.equalsIgnoreCase("tc20")
                || keyValue.equalsIgnoreCase("tc21") || keyValue.equalsIgnoreCase("tc22")
                || keyValue.equalsIgnoreCase("tc23") || keyValue.equalsIgnoreCase("tc24")
                || keyValue.equalsIgnoreCase("tc25") || keyValue.equalsIgnoreCase("tc26")
                || keyValue.equalsIgnoreCase("td4") || keyValue.equalsIgnoreCase("td5")
                || keyValue.equalsIgnoreCase("td6") || keyValue.equalsIgnoreCase("td7")
                || keyValue.equalsIgnoreCase("td8") || keyValue.equalsIgnoreCase("td9")
                || keyValue.equalsIgnoreCase("td10") || keyValue.equalsIgnoreCase("td11")
                || keyValue.equalsIgnoreCase("hw3  ");
    }

    /**
     * This method use for get voltage text from voltage value
     *
     * @param voltage - voltage value, offset by 50V
     * @return - voltage text
     */
    public static String getVoltage(int voltage) {
        // The numeric addition runs before the string concatenation because evaluation goes left
        // to right, so 170 gives "220V". Putting a string in front of voltage would instead give
        // "17050V". Codes 253 and 254 are range markers checked before the 50 V offset is applied,
        // and 0 is shown as "0V" without the offset.
        return voltage == 253 ? "< 50V" : voltage == 0 ? "0V" : voltage == 254 ? "> 300V" : voltage + 50 + "V";
    }

    /**
     * This method use for calculate CRC16 (polynomial 0xA001) of data
     *
     * @param data - pass data
     * @return - crc value
     */
    public static int getCRC(byte[] data) {
        // This is CRC-16 with the reflected polynomial 0xA001, start value 0xFFFF and no final
        // XOR, which is the MODBUS variant. The ASCII bytes of "123456789" give 0x4B37. An empty
        // array returns 0xFFFF. The result always fits in 16 bits, and which byte goes first on
        // the wire is left to the caller.
        int crc = 0xFFFF;
        for (int index = 0; index < data.length; index++) {
            // Masking with 0xff stops a negative byte from being sign-extended into the upper bits
            // of crc, which would corrupt every later step.
            crc ^= data[index] & 0xff;
            for (int bit = 8; bit != 0; bit--) {
                if ((crc & 1) != 0) {
                    // Shift binds tighter than XOR, so this is (crc >> 1) ^ 0xA001.
                    crc = crc >> 1 ^ 0xA001;
                } else {
                    crc >>= 1;
                }
            }
        }
        return crc;
    }

    /**
     * This method use for count occurrences of character in string
     *
     * @param str - pass string
     * @param c   - character to count
     * @return - count of character
     */
    public static int countChar(String str, char c) {
        // A null str throws NullPointerException.
        int count = 0;
        for (int index = 0; index < str.length(); index++) {
            if (str.charAt(index) == c) {
                count++;
            }
        }
        return count;
    }

    /**
     * This method use for get GPRS Status string from the value
     *
     * @param value - pass value which we want to know status of GPRS
     * @return - return GPRS status string
     */
    public static String getGPRSStatus(int value) {
        // Codes outside 0–8 give "".
        String mStatus = "";
        switch (value) {
            case 0:
                mStatus = "Successful GPRS Connection";
                break;
            case 1:
                mStatus = "No Response from GPRS module";
                break;
            case 2:
                mStatus = "SIM not detected or Not working";
                break;
            case 3:
                mStatus = "Fail in Network registration";
                break;
            case 4:
                mStatus = "Fail in GPRS communication";
                break;
            case 5:
                mStatus = "Fail in getting Local IP";
                break;
            case 6:
                mStatus = "Fail in URL connection";
                break;
            case 7:
                mStatus = "Fail in Data GPRS data send";
                break;
            case 8:
                mStatus = "Bad cloud response";
                break;
        }
        return mStatus;
    }

    /**
     * This method use for get operation status value
     *
     * @param opStatus1 - pass OPStatus value 01
     * @return opStatus text
     */
    public static String getOpStatusOne(int opStatus1) {
        String opStatus = "";
        // The text is returned with a leading "- " for appending to another label. Other codes
        // give "".
        switch (opStatus1) {
            case 0x01:
                opStatus = "- Normal";
                break;
            case 0x02:
                opStatus = "- ECO";
                break;
            case 0x03:
                opStatus = "- SuperFrost";
                break;
            default:
                break;
        }
        return opStatus;
    }

    /**
     * This method use for get device serial number prefix
     *
     * @param deviceType - pass device type
     * @return string device serial
     */
    public static String getSerialNumberPrefix(int deviceType) {
        // Unknown types give "".
        return deviceType == 5 ? "FFA-CD0211" : deviceType == 11 ? "JEA-CD0211" :
                deviceType == 9 ? "FBU-UG0211" : deviceType == 89 ? "FFX-CD0213" :
                        deviceType == 80 ? "FFX-CD0212" :
                                deviceType == 90 ? "FFX-CD0214" :
                                        deviceType == 8 ? "FFG-CD0221" :
                                                deviceType == 7 ? "EMD-CD0213" :
                                                        deviceType == 6 ? "EMD-CD0214" :
                                                                deviceType == 2 ? "EMD-CD0211" :
                                                                        deviceType == 73 ? "EMD-CD0215" :
                                                                                deviceType == 61 ? "FDE-CD0211" :
                                                                                        deviceType == 69 ? "GMC-CD0214" :
                                                                                                deviceType == 75 ? "FDE-CD0212" : "";
    }

    /**
     * This method use for get formatted operation mode string
     *
     * @param context   - pass context object
     * @param opStatus2 - pass OPStatus value 01
     * @return opStatus text
     */
    public static String getOperationModeValue(Context context, int opStatus2) {
        String currentOperationStatus;
        // Codes 4–7, 10–12 and anything above 13 fall through to the not-defined text.
        switch (opStatus2) {
            case 0:
                currentOperationStatus = context.getResources().getString(R.string.gbr_adv_off_mode);
                break;
            case 1:
                currentOperationStatus = context.getResources().getString(R.string.gbr_adv_on_mode);
                break;
            case 2:
                currentOperationStatus = context.getResources().getString(R.string.gbr_adv_wait_mode);
                break;
            case 3:
                currentOperationStatus = context.getResources().getString(R.string.gbr_adv_defrost_mode);
                break;
            case 8:
                currentOperationStatus = context.getResources().getString(R.string.gbr_adv_probe_one_faulty_mode);
                break;
            case 9:
                currentOperationStatus = context.getResources().getString(R.string.gbr_adv_probe_two_faulty_mode);
                break;
            case 13:
                currentOperationStatus = context.getResources().getString(R.string.gbr_adv_door_open_mode);
                break;
            default:
                currentOperationStatus = context.getResources().getString(R.string.gbr_adv_not_defined_mode);
                break;
        }
        return currentOperationStatus;
    }

    /**
     * This method use for get operation status text for device type
     *
     * @param context       - pass context object
     * @param dataPacketId  - pass data packet id
     * @param opStatusLabel - pass op status2 value
     * @return operation status text
     */
    public static String getOperationStatusValue(Context context, int dataPacketId, int opStatusLabel) {
        String currentOperationStatus = "";
        // There are three groups. The listed types use the operation_* table (codes 0–22), types
        // 61, 75 and 7 use the gbr_one table (codes 0–13), and every other type returns ""
        // whatever the code. The same code means different things in each table: 8 is condenser
        // here but probe one faulty in gbr_one.
        if (dataPacketId != 5 && dataPacketId != 11
                && dataPacketId != 6 && dataPacketId != 8
                && dataPacketId != 69 && dataPacketId != 9
                && dataPacketId != 89 && dataPacketId != 90
                && dataPacketId != 80) {
            if (dataPacketId == 61 || dataPacketId == 75
                    || dataPacketId == 7) {
                switch (opStatusLabel) {
                    case 0:
                        currentOperationStatus = context.getResources().getString(R.string.gbr_one_adv_off_mode);
                        break;
                    case 1:
                        currentOperationStatus = context.getResources().getString(R.string.gbr_one_adv_on_mode);
                        break;
                    case 2:
                        currentOperationStatus = context.getResources().getString(R.string.gbr_one_adv_wait_mode);
                        break;
                    case 3:
                        currentOperationStatus = context.getResources().getString(R.string.gbr_one_adv_defrost_mode);
                        break;
                    case 4:
                        currentOperationStatus = context.getResources().getString(R.string.gbr_one_adv_test_mode);
                        break;
                    case 5:
                        currentOperationStatus = context.getResources().getString(R.string.gbr_one_adv_pre_defrost_mode);
                        break;
                    case 6:
                        currentOperationStatus = context.getResources().getString(R.string.gbr_one_adv_post_defrost_mode);
                        break;
                    case 7:
                        currentOperationStatus = context.getResources().getString(R.string.gbr_one_adv_post_defrost_recovery_mode);
                        break;
                    case 8:
                        currentOperationStatus = context.getResources().getString(R.string.gbr_one_adv_probe_one_faulty_mode);
                        break;
                    case 9:
                        currentOperationStatus = context.getResources().getString(R.string.gbr_one_adv_probe_two_faulty_mode);
                        break;
                    case 10:
                        currentOperationStatus = context.getResources().getString(R.string.gbr_one_adv_wait_mode_low_temp_mode);
                        break;
                    case 11:
                        currentOperationStatus = context.getResources().getString(R.string.gbr_one_adv_wait_mode_high_temp_mode);
                        break;
                    case 12:
                        currentOperationStatus = context.getResources().getString(R.string.gbr_one_adv_off_position_mode);
                        break;
                    case 13:
                        currentOperationStatus = context.getResources().getString(R.string.gbr_one_adv_door_open_mode);
                        break;
                    default:
                        currentOperationStatus = context.getResources().getString(R.string.gbr_adv_not_defined_mode);
                        break;
                }
            }
        } else {
            switch (opStatusLabel) {
                case 0:
                    currentOperationStatus = context.getResources().getString(R.string.operation_off_mode);
                    break;
                case 1:
                    currentOperationStatus = context.getResources().getString(R.string.operation_on_mode);
                    break;
                case 2:
                    currentOperationStatus = context.getResources().getString(R.string.operation_wait_mode);
                    break;
                case 3:
                    currentOperationStatus = context.getResources().getString(R.string.operation_defrost_mode);
                    break;
                case 4:
                    currentOperationStatus = context.getResources().getString(R.string.operation_test_mode);
                    break;
                case 5:
                    currentOperationStatus = context.getResources().getString(R.string.operation_pre_defrost_mode);
                    break;
                case 6:
                    currentOperationStatus = context.getResources().getString(R.string.operation_post_defrost_mode);
                    break;
                case 7:
                    currentOperationStatus = context.getResources().getString(R.string.operation_post_defrost_recover_mode);
                    break;
                case 8:
                    currentOperationStatus = context.getResources().getString(R.string.operation_condenser_mode);
                    break;
                case 9:
                    currentOperationStatus = context.getResources().getString(R.string.operation_probe_one_faulty_mode);
                    break;
                case 10:
                    currentOperationStatus = context.getResources().getString(R.string.operation_probe_two_faulty_mode);
                    break;
                case 11:
                    currentOperationStatus = context.getResources().getString(R.string.operation_probe_three_faulty_mode);
                    break;
                case 12:
                    currentOperationStatus = context.getResources().getString(R.string.operation_probe_four_faulty_mode);
                    break;
                case 13:
                    currentOperationStatus = context.getResources().getString(R.string.operation_wait_low_temp_mode);
                    break;
                case 14:
                    currentOperationStatus = context.getResources().getString(R.string.operation_wait_high_temp_mode);
                    break;
                case 15:
                    currentOperationStatus = context.getResources().getString(R.string.operation_off_position_mode);
                    break;
                case 16:
                    currentOperationStatus = context.getResources().getString(R.string.operation_door_open_mode);
                    break;
                case 17:
                    currentOperationStatus = context.getResources().getString(R.string.operation_refrigeration_faulty_mode);
                    break;
                case 18:
                    currentOperationStatus = context.getResources().getString(R.string.operation_door_malfunction_mode);
                    break;
                case 19:
                    currentOperationStatus = context.getResources().getString(R.string.operation_shut_down_mode);
                    break;
                case 20:
                    currentOperationStatus = context.getResources().getString(R.string.operation_ambient_extreme_mode);
                    break;
                case 21:
                    currentOperationStatus = context.getResources().getString(R.string.operation_heather_control_mode);
                    break;
                case 22:
                    // Code 22 has text only for type 11. Other types in this group get "", not the
                    // not-defined text.
                    if (dataPacketId == 11) {
                        currentOperationStatus = context.getResources().getString(R.string.operation_look_out_mode);
                    }
                    break;
                default:
                    currentOperationStatus = context.getResources().getString(R.string.gbr_adv_not_defined_mode);
                    break;
            }
        }
        return currentOperationStatus;
    }


    /**
     * This method use for get device is alarm detail is support or nor
     *
     * @param deviceType - pass device type
     * @return - true if alarm detail is supported for device type otherwise false
     */
    public static boolean isAlarmDetailsSupported(int deviceType) {
        // The device types are the numeric codes also mapped by getSerialNumberPrefix. Each
        // support predicate keeps its own list, so a new type must be added to every list that
        // should cover it.
        return deviceType == 7 || deviceType == 2 || deviceType == 73 || deviceType == 61 || deviceType == 11;
    }

    /**
     * This method use for get battery mode timeout is support or not
     *
     * @param deviceType - pass device type
     * @return - true if battery mode timeout is supported for device type otherwise false
     */
    public static boolean isBatteryModeTimeOutSupported(int deviceType) {
        return deviceType == 2 || deviceType == 73 || deviceType == 7 || deviceType == 6 || deviceType == 11;
    }

    /**
     * This method use for change serial number command is support or not for device type
     *
     * @param deviceType - pass device type
     * @return - true if change serial number command is supported for device type otherwise false
     */
    public static boolean isChangeSNCommandSupported(int deviceType) {
        return deviceType == 5 || deviceType == 7 || deviceType == 6 || deviceType == 2 || deviceType == 73 || deviceType == 11;
    }

    /**
     * This method use for cooler lock days only supported for JEA and FFX
     *
     * @param deviceType  pass device type
     * @param fwVersion version for device
     * @return true if success otherwise false
     */
    public static boolean isCoolerLockDaysSupported(int deviceType, float fwVersion) {
        // Type 11 needs 2.08 or later and type 9 needs 6.08 or later. Types 80, 90 and 89 are
        // supported at any version, and all other types never.
        if (deviceType == 11) {
            return fwVersion >= COOLER_LOCK_DAYS_SUPPORT_JEA_FW_VERSION;
        } else if (deviceType == 9) {
            return fwVersion >= COOLER_LOCK_DAYS_SUPPORT_FFX_FW_VERSION;
        } else return deviceType == 80 || deviceType == 90 || deviceType == 89;
    }

    /**
     * This method use for get device is support multiple password or not
     *
     * @param deviceType - pass device type
     * @return - true if device is supported multiple password otherwise false
     */
    public static boolean isDeviceMultiplePasswordSupported(int deviceType, float fwVersion) {
        // Types 5 and 2 need firmware strictly greater than their constant, so 2.08 on type 5 and
        // 2.06 on type 2 are not enough. Types 7, 6, 8 and 9 accept an equal version. Types 61,
        // 69, 73, 11, 89, 90 and 80 are supported at any version. Boundary equality holds only
        // when the caller parses the version to a float the same way these literals are written.
        if (deviceType == 5) {
            return fwVersion > TALRILOR_FFA_FIRMWARE_VERSION;
        } else if (deviceType == 2) {
            return fwVersion > TALRILOR_GBR4_FIRMWARE_VERSION;
        } else if (deviceType == 7) {
            return fwVersion >= TALRILOR_GBR3_FIRMWARE_VERSION;
        } else if (deviceType == 6) {
            return fwVersion >= TALRILOR_GBR1_FIRMWARE_VERSION;
        } else if (deviceType == 8) {
            return fwVersion >= TALRILOR_FFX_FIRMWARE_VERSION;
        } else if (deviceType == 9) {
            return fwVersion >= TALRILOR_FFM2BB_FIRMWARE_VERSION;
        } else return deviceType == 61 || deviceType == 69 || deviceType == 73 || deviceType == 11
                || deviceType == 89 || deviceType == 90 || deviceType == 80;
    }

    /**
     * This method use for diagnostic event interval for env is support or not for device type
     *
     * @param deviceType - pass device type
     * @return - true if diagnostic event interval for env command is supported for device type otherwise false
     */
    public static boolean isDiagnosticEventIntervalSupported(int deviceType, float firmwareVersion) {
        // Type 5 needs 2.24 or later, and type 8 is supported at any version.
        if (deviceType == 5) {
            return firmwareVersion >= DIAGNOSTIC_EVENT_INTERVAL_SUPPORT_FIRMWARE_VERSION;
        } else return deviceType == 8;
    }

    /**
     * This method use for get eddystone ibeacon power saving param for ffg device only
     *
     * @param deviceType - pass device type
     * @return - true if device is supported eddystone ibeacon power saving param for ffg otherwise false
     */
    public static boolean isEddystoneIbeaconPowerSavingParamSupported(int deviceType, float fwVersion) {
        // True only for type 8 at 7.07 or later.
        return deviceType == 8 && fwVersion >= EDDYSTONE_IBEACON_POWER_SAVING_PARAM_SUPPORTED_FW_VERSION;
    }

    /**
     * This method use for environment event interval for env is support or not for device type
     *
     * @param deviceType - pass device type
     * @return - true if environment event interval for env command is supported for device type otherwise false
     */
    public static boolean isEnvironmentEventIntervalSupported(int deviceType) {
        return deviceType == 5 || deviceType == 8 || deviceType == 11 || deviceType == 9 || deviceType == 89 || deviceType == 80 || deviceType == 90 || deviceType == 69 || deviceType == 6;
    }

    /**
     * This method use for get gprs activities is support or not
     *
     * @param deviceType - pass device type
     * @return - true if gprs activity is supported otherwise false
     */
    public static boolean isGPRSActivitySupported(int deviceType) {
        return deviceType == 8 || deviceType == 9 || deviceType == 89 || deviceType == 80 || deviceType == 90 || deviceType == 61 || deviceType == 75 || deviceType == 69;
    }

    /**
     * This method use for get hub command is support or not
     *
     * @param deviceType - pass device type
     * @return - true if hub command is supported otherwise false
     */
    public static boolean isHubCommandSupported(int deviceType) {
        return deviceType == 8 || deviceType == 9 || deviceType == 89 || deviceType == 80 || deviceType == 90 || deviceType == 69 || deviceType == 61 || deviceType == 75;
    }

    /**
     * This method use for get data packet size is support or not
     *
     * @param deviceType - pass device type
     * @return - true if data packet size is supported otherwise false
     */
    public static boolean isIsDataPacketSizeSupported(int deviceType) {
        return deviceType == 73;
    }

    /**
     * This method use for get cooling icon image is support for device type or not
     * If supported then show live status image otherwise do not show live status image
     *
     * @param deviceType - pass device type
     * @return - true if live cooling image is supported for device type
     */
    public static boolean isLiveCoolerImageSupported(int deviceType) {
        return deviceType == 7 || deviceType == 5 || deviceType == 11 || deviceType == 9 || deviceType == 89 || deviceType == 80 || deviceType == 90 || deviceType == 8 || deviceType == 6 || deviceType == 69 || deviceType == 61 || deviceType == 75;
    }

    /**
     * This method use for operation change log and relay change log command support or not
     *
     * @param fwVersion  pass firmware version
     * @param deviceType - pass device type
     * @return - true if operation change log and relay operation command is supported for device type otherwise false
     */
    public static boolean isOperationAndRelayChangeLogSupported(float fwVersion, int deviceType) {
        // Type 5 must be strictly above 2.25. Type 6 needs 2.03 or later, type 11 needs 2.01 or
        // later, and type 8 needs 6.07 or later. Types 9, 89, 80, 90, 69 and 75 are supported at
        // any version.
        if (deviceType == 5) {
            return fwVersion > OPERATION_RELAY_CHANGE_LOG_FIRMWARE_VERSION_FFMB;
        } else if (deviceType == 6) {
            return fwVersion >= OPERATION_RELAY_CHANGE_LOG_FIRMWARE_VERSION_GBR3;
        } else if (deviceType == 11) {
            return fwVersion >= OPERATION_RELAY_CHANGE_LOG_FIRMWARE_VERSION_JEA;
        } else if (deviceType == 8) {
            return fwVersion >= OPERATION_RELAY_CHANGE_LOG_FIRMWARE_VERSION_FFM2BB;
        } else return deviceType == 9 || deviceType == 89 || deviceType == 80 || deviceType == 90 || deviceType == 69 || deviceType == 75;
    }

    /**
     * This method use for get pir event count interval mode support for device type or not
     *
     * @param fwVersion  - pass firmware version
     * @param deviceType - pass device type
     * @return - always false, not supported for any device
     */
    public static boolean isPIREventCountIntervalSupported(float fwVersion, int deviceType) {
        // Both arguments are ignored.
        return false;
    }

    /**
     * This method use for get power saving mode supported for perticuler device or not
     *
     * @param firmware   - pass firmware version
     * @param deviceType - pass device type
     * @return - true if power saving mode is supported for particuler device otherwise false
     */
    public static boolean isPowerSavingModeSupported(float firmware, int deviceType) {
        boolean val = false;
        // Thresholds are: type 11 from 2.06, type 7 from 2.03, type 6 from 2.06, type 2 from 3.01,
        // type 5 from 3.02, and type 73 always. All other types give false.
        switch (deviceType) {
            case 11:
                val = firmware >= POWER_SAVING_MODE_JEA_FW_VERSION;
                break;
            case 7:
                val = firmware >= POWER_SAVING_MODE_GBR1_FW_VERSION;
                break;
            case 6:
                val = firmware >= POWER_SAVING_MODE_GBR3_FW_VERSION;
                break;
            case 2:
                val = firmware >= POWER_SAVING_MODE_GBR4_FW_VERSION;
                break;
            case 5:
                val = firmware >= POWER_SAVING_MODE_FFMB_FW_VERSION;
                break;
            case 73:
                val = true;
                break;
            default:
                break;
        }
        return val;
    }

    /**
     * This method use for read all event command is support or not for device type
     *
     * @param deviceType - pass device type
     * @return - true if read all event command is supported for device type otherwise false
     */
    public static boolean isReadAllEventCommandSupported(int deviceType) {
        return deviceType == 5 || deviceType == 7 || deviceType == 6 || deviceType == 2 || deviceType == 73 || deviceType == 11;
    }

    /**
     * This method use for get relative humidty supported for device type or not
     *
     * @param deviceType - pass device type
     * @return - true if relative humidity is supported otherwise false
     */
    public static boolean isRelativeHumiditySupported(int deviceType) {
        return deviceType == 11;
    }

    /**
     * This method use for get stm dfu is support or not
     *
     * @param deviceType - pass device type
     * @return - true if device type is or supported otherwise false
     */
    public static boolean isSTMDfuSupported(int deviceType) {
        return deviceType == 9 || deviceType == 89 || deviceType == 11 || deviceType == 90 || deviceType == 69 || deviceType == 80;
    }

    /**
     * This method use for get standby mode is support for BLE device or not
     *
     * @param deviceType - pass device type
     * @return - true if standby mode is supported otherwise false
     */
    public static boolean isStandbyModeSupported(int deviceType) {
        return deviceType == 7 || deviceType == 6 || deviceType == 2 || deviceType == 73 || deviceType == 5 || deviceType == 69 || deviceType == 80 || deviceType == 11;
    }

    /**
     * This method use for get temp unit command is support or not for device type
     *
     * @param deviceType - pass device type
     * @return - true if temp unit command is supported otherwise false
     */
    public static boolean isTempUnitCommandSupported(int deviceType, float fwVersion) {
        // True only for type 2 at 3.02 or later.
        return deviceType == 2 && fwVersion >= TEMP_UNIT_SUPPORTED_FIRMWARE_VERSION;
    }

    /**
     * This method use for skip and count the bit by leaving bit 2
     *
     * @param flag - byte value contain 1 byte data which we want to calcualte count character
     * @return - return total bits
     */
    public static int skipAndCountBits(byte flag) {
        int result = 0;
        for (int bitPosition = 0; bitPosition < 8; bitPosition++) {
            // Bit 2 is never counted, so 0xFF gives 7 and 0x04 gives 0. Only bits 0–7 are tested,
            // so the sign extension from the shift has no effect.
            if (((flag >> bitPosition) & 1) != 0 && bitPosition != 2) {
                result++;
                // The count never goes above 8, so this cast never changes it.
                result = (byte) result;
            }
        }
        return result;
    }

    /**
     * This method use for check IsBitset or not
     *
     * @param b   - pass alarm byte
     * @param pos - position of bit
     * @return true if bit is set otherwise false
     */
    public static boolean IsBitSet(byte b, int pos) {
        // Position 0 is the least significant bit. Because b is sign-extended to int, a negative
        // byte also tests true for positions 8 to 31, so pos should stay within 0–7.
        return (b & (1 << pos)) != 0;
    }


    /**
     * This method use for counting the bits
     *
     * @param b - byte value
     * @return total set bits
     */
    public static int bitsCount(byte b) {
        int result = 0;
        for (int bitPosition = 0; bitPosition < 8; bitPosition++) {
            // Only the low 8 bits are tested, so (byte) 0xFF counts as 8 even though its value is
            // -1.
            if (((1 << bitPosition) & b) != 0) {
                result++;
            }
        }
        return result;
    }

    /**
     * Combine two bytes into one int value
     *
     * @param high - MSB for int value
     * @param low  LSB for int value
     * @return combined value
     */
    public static int combineToBytes(byte high, byte low) {
        // Same layout as readShort, but returned as an int. high is sign-extended, so (0xFF, 0xFE)
        // gives -2 and (0x01, 0x02) gives 258, and the result stays in the signed 16-bit range.
        int result = (int) high;
        result = result << 8;
        result = result | (low & 0xFF);
        return result;
    }

    /**
     * This method use for get cout bit value for byte bvalue
     *
     * @param number byte value
     * @return total result for bits
     */
    public static int countBits(byte number) {
        int result = 0;
        for (int bitPosition = 0; bitPosition < 8; bitPosition++) {
            // Gives the same result as bitsCount. The byte cast below has no effect because the
            // count stays at 8 or less.
            if (((1 << bitPosition) & number) != 0) {
                result++;
                result = (byte) result;
            }
        }
        return result;
    }

    /**
     * Version check status values
     */
    public static class VersionCheck {
        /**
         * The status codes are strings, so compare them with equals, not ==.
         */
        public static final String BY_PASS = "0";
        public static final String OPTIONAL_UPDATE = "1";
        public static final String FORCE_UPDATE = "2";
    }
}
