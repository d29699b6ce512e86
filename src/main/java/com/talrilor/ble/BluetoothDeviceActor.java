package com.talrilor.ble;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.content.Context;
import android.os.Handler;
import com.zendeto.androidlelibrary.model.SqLiteFDEParameterModel;
import com.talrilor.dbhelper.DBHelper;
import com.talrilor.listener.STMDfuUpdateListener;
import com.talrilor.model.EddystoneModel;
import com.talrilor.model.EmdModel;
import com.talrilor.model.GBRParameterModel;
import com.talrilor.model.OperationModel;
import com.talrilor.model.SavedEventModel;
import com.talrilor.model.TalrilorKeyValueModel;
import com.talrilor.model.WriteParamaterValueModel;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

/**
 * Holds the connection and per-command state for one Bluetooth LE device. It implements Runnable,
 * so its work can run on a worker thread or be posted to a Handler.
 */
public class BluetoothDeviceActor implements Runnable
{
    /**
     * Log tag for this class.
     */
    public static final String TAG = "BluetoothDeviceActor";

    /**
     * Command names follow from here down. Each value is a text label, and two constants holding
     * the same string cannot be told apart by equals().
     */
    public static final String DFU = "DFU";

    public static final String READ_ALL_EMD_PARAMETERS = "ReadAllEMDParameters";
    public static final String LIVE_INSTANTANEOUS_DATA = "Live Instantaneous data";

    public static final String SET_POINT_ECO_MODE = "Write Set Point Eco Mode";
    public static final String SET_POINT_NORMAL_MODE = "Write Set Point Normal Mode";
    public static final String DIFFERENTIAL_NORMAL_MODE = "Write Differential normal mode";
    public static final String DIFFERENTIAL_ECO_MODE = "Write Differential Eco Mode";
    public static final String DOOR_CLOSURE_DURATION_TO_ENABLE_ECO_MODE = "Write Door closure duration to enable Eco mode";
    public static final String OFFSET_VALUE = "Write Offset value";
    public static final String SET_OPERATION_CHANGE_LOG = "Set Operation change Log";
    public static final String GET_OPERATION_CHANGE_LOG = "Get Operation change Log";
    public static final String SET_RELAY_CHANGE_LOG = "Set Relay change Log";
    public static final String GET_RELAY_CHANGE_LOG = "Get Relay change Log";
    public static final String GET_BATTERY_POWER_TASK_INTERVAL = "Get Battery Power Task Interval";
    public static final String SET_POWER_TASK_INTERVAL = "Set Mains Power Task Interval";
    public static final String GET_MAINS_POWER_TASK_INTERVAL = "Get Mains Power Task Interval";
    public static final String READ_GLOBAL_TX_POWER = "Global Power Tx";
    public static final String SET_GLOBAL_POWER_TX= "Set Global Tx power of device";
    public static final String DISABLE_SERVICE_MODE = "Disable Service Mode";
    public static final String ENABLE_SERVICE_MODE = "Enable Service Mode";
    public static final String GET_POWER_SAVING_ADT_INTERVAL = "Get Power Saving Adt Interval";
    public static final String SET_POWER_SAVING_ADT_INTERVAL = "Set Power Saving Adt Interval";
    public static final String SAVE_GRB_PARAMETER_VALUE = "Save GBR Parameter Value";
    public static final String CANCEL_GRB_PARAMETER_VALUE = "Cancel GBR Parameter Value";
    public static final String SET_PIR_EVENT_INTERVAL_MODE = "Set PIR Event Interval Mode";
    public static final String GET_PIR_EVENT_INTERVAL_MODE = "Get PIR Event Interval Mode";
    private static final String SET_SH_APN = "Set SH APN";
    public static final String GET_SH_APN = "Get SH APN";
    private static final String SET_SH_USERNAME = "Set SH Username";
    public static final String GET_SH_USERNAME = "Get SH Username";
    public static final String SET_DATA_PACKET_SIZE = "Set Data Packet Size";
    private static final String SET_SH_PASSWORD = "Set SH Password";
    public static final String GET_SH_PASSWORD = "Get SH Password";
    private static final String SET_SH_URL = "Set SH URL";
    public static final String GET_SH_URL = "Get SH URL";
    private static final String SET_iBEACON_CONFIGURATION = "Set Ibeacon Configuration";
    public static final String READ_EDDYSTONE_CONF = "read_eddystone_conf";
    public static final String SET_STANDBY_ON_OFF = "Set Stanby ON/OFF";
    public static final String FDE_PARAMETERS = "FdeGeneralParameters";
    public static final String FDE_STATIC_PARAMETERS = "FdeStaticParameters";
    public static final String SET_FDE_PARAMS = "Set FDE Params";
    private static final String PROVIDE_PASSWORD = "Provide Password";
    private static final String PROVIDE_MULTIPLE_PASSWORD = "Provide Multiple Password";
    public static final String SET_FDE_REMOTE_SHUTDOWN = "FDE Remote Shutdown";
    public static final String RESET_DOOR_OPENING = "FDE Reset Door Opening";
    private static final String RESET_DEVICE = "Reset Device";
    private static final String ENABLE_MULTIPASSWORD = "Enable Multipassword";
    private static final String DISABLE_MULTIPASSWORD = "Disable Multipassword";

    public static final String SET_COOLER_LOCK_DAYS = "Set Cooler Lock days";
    public static final String GET_COOLER_LOCK_DAYS = "Get Cooler Lock days";
    public static final String WRITE_MAC_ADDRESS_FOR_TALRILOR_FFA = "WriteMacAddress";
    public static final String WRITE_SERIAL_NUMBER_FOR_TALRILOR_FFA = "WriteSerialNumber";
    public static final String READ_ALL_EMD_PARAMETERS_FOR_TALRILOR_FFA = "ReadAllEMDParametersForTalrilorFFA";
    public static final String READ_ALL_GBR1_PARAMETERS_FOR_TALRILOR= "ReadAllGBR1ParametersForSollatek";
    public static final String READ_ALL_GBR_PARAMETERS_FOR_TALRILOR= "ReadAllEMDParametersForTalrilor";
    public static final String READ_SERIAL_NUMBER_FOR_TALRILOR_FFA = "ReadSerialNumber";


    public static final String HEATER_ON = "Heater On";
    public static final String HEATER_OFF = "Heater Off";
    public static final String FAN_ON = "Fan On";
    public static final String FAN_OFF = "Fan Off";
    public static final String COMPRESSOR_ON = "Compressor On";
    public static final String COMPRESSOR_OFF = "Compressor Off";
    public static final String LIGHT_ON = "Light On";
    public static final String LIGHT_OFF = "Light Off";

    private static final String SET_DATE_TIME = "Set Date Time";
    public static final String GET_DATE_TIME = "Get Date Time";
    public static final String GET_TEMP_UNIT_GBR4 = "Get Temp Unit";
    private static final String FACTORY_RESET_DEVICE = "Factory Reset Device";
    private static final String SET_ADVERTISEMENT_INTERVAL = "Set Advertisment Interval";
    private static final String GET_DOOR_STATUS = "GetDoorStatus";
    private static final String GET_SENSOR_SETTING = "Get Sensor Setting";
    private static final String SET_SENSOR_THRESHOLD = "Set Sensor Thresold";
    private static final String SET_SENSOR_INTERVAL = "Set Sensor Interval";
    private static final String READ_ALL_EVENT_DATA = "Read All Event Data";
    public static final String READ_EVENT_COUNT = "Read Event Count";
    public static final String READ_AVAILABLE_UNREAD_EVENT_DATA = "Read Available Unread Event Data";

    private static final String READ_BATTERY_TIMEOUT_MODE = "Read Battery Mode Timeout";
    public static final String SET_BATTERY_TIMEOUT_MODE = "Set Battery Mode Timeout";

    private static final String PUT_IN_DEEP_SLEEP = "Set Deep Sleep Enable/Disable";

    public static final String GBR_FORCE_MANUAL_DEFROST = "gbr_force_manual_defrost";
    public static final String GBR_RESET_DOOR_OPENING = "gbr_reset_door_opening";
    public static final String GBR_RESTORE_FACTORY = "gbr_restore_factory";
    public static final String GBR_TOGGLE_ECO_MODE = "gbr_toggle_eco_mode";
    public static final String GBR_RESET_FTB = "gbr_reset_ftb";
    private static final String STM_DFU = "STM DFU";

    private static final String READ_DIAGNOSTIC_EVENT_INTERVAL = "Diagnostic Event Interval";
    public static final String SET_DIAGNOSTIC_EVENT_INTERVAL = "Set Diagnostic Event Interval";

    private static final String GET_TEST_CYCLE = "Get Test Cycle";

    /**
     * This is a raw value from the device protocol, kept as it stands.
     */
    private static final int CONNECTED_AND_DISCONNECTED = 19;
    /**
     * Caps how many reconnection attempts are made for one request.
     */
    private static final int MAX_ATTEMPTS = 2;

    // Connection states
    private static final int STATE_DISCONNECTED = 0;
    /**
     * These values equal BluetoothProfile.STATE_DISCONNECTED, STATE_CONNECTING and
     * STATE_CONNECTED, the states that BluetoothGattCallback reports. If they are renumbered, they
     * stop matching the states the platform reports.
     */
    private static final int STATE_CONNECTING = 1;
    private static final int STATE_CONNECTED = 2;

    /**
     * This field is static, so one flag is shared by every actor instance and every device.
     * Setting it for one connection makes it visible to all of them.
     */
    public static boolean isDFUCommand;
    private String commandName;
    private String deviceMacAddress;
    private Context eventContext;
    private Handler ffaParameterTimeOutHandler;
    private GBRParameterModel gbrParameterModel;
    /**
     * This field is public, so code outside this class can reach the live GATT handle.
     */
    public BluetoothGatt mBluetoothGatt;
    private ByteArrayOutputStream outputStream;
    private STMDfuUpdateListener stmDfuUpdateListener;
    private Thread thread;
    private WriteParamaterValueModel writeParamModel;
    public boolean isLiveInstantaneousData;
    /**
     * These timeout values are in milliseconds for the Runnables posted to the Handler fields.
     */
    private long disconnectTimeOutValue;
    private long bleDiscoverServicesTimeOutValue;
    /**
     * Note the two capitalised counter names below. Keep them as they are, because other code
     * refers to them by these names.
     */
    private int ReconnectAttempts;
    private int ReconnectAttemptsCount;
    private int mConnectionState;
    private boolean isConnected;
    /**
     * BluetoothGatt runs only one read or write at a time. A descriptor write started before the
     * previous one completes is rejected, so the writes wait in this FIFO queue and go out one by
     * one.
     */
    private Queue<BluetoothGattDescriptor> descriptorWriteQueue;
    private boolean isReadNext;
    private ByteArrayOutputStream ffaParameterOutputStream;
    private ByteArrayOutputStream liveDataParameterOutputStream;
    private String talrilorInitialParameter;
    private int currentFFAParameterPacketCount;
    private int talrilorFFAParameterCount;
    private boolean isTalrilorParameterAvailable;
    private boolean isReadingTalrilorSerialNumber;
    /**
     * A float stores a decimal version only approximately. For example, 1.1f == 1.1 is false, so
     * an exact comparison against a double literal fails.
     */
    private float firmwareVersion;
    private boolean isEnableMultiPasswordRequested;
    private boolean isDisableMultiPasswordRequested;
    private OperationModel model;
    private int totalEMDParameterCount;
    private int totalGBRParameterCount;
    private int totalGBR1ParameterCount;
    private ArrayList<EmdModel> emdParameterList;
    private ArrayList<GBRParameterModel> gbrParameterList;
    private EddystoneModel eddystoneModel;
    private int totalNumbersOfBytes;
    private int totalNumberOfPackets;
    private int totalNumberOfPacketsTwo;
    private int remainingBytesFromCommand;
    private int requestCountForFFA;
    private boolean isWritingForFFA;
    /**
     * This array holds the complete outgoing command. It is sent in pieces, and the packet and
     * remaining-byte counters above track how far the send has got.
     */
    private byte[] totalBytesInCommand;
    private boolean isSH_APN;
    private int shApnResponseCount;
    private int totalSHApnResponseCount;
    private int shApnPacketSequence;
    private int shApnUsernamPasswordSequence;
    private boolean isForSetSHUrl;
    private boolean isForSHUsername;
    public boolean isEventDataAvailable;
    public int savedEventCount;
    public ArrayList<byte[]> arrListOfEventData;
    private int totalLiveDataCount;
    private String liveDataInitialParameter;
    private int totalLiveDataParameterCount;
    private int liveDataParameterPacketCount;
    private String fdeKey;
    /**
     * These Runnables are posted to a Handler and run on that Handler's Looper thread. GATT
     * callbacks arrive on a different thread, so state they share is touched from both threads.
     */
    private Runnable bleDiscoverServicesTimeout;
    private Runnable disconnectTimeout;
    /**
     * This field is final, so every constructor must assign it exactly once, before the
     * constructor returns.
     */
    private final BluetoothGattCallback mGattCallback;
    private List<TalrilorKeyValueModel> fdeParameterList;
    private ByteArrayOutputStream fdeParameterOutputStream;
    private boolean isFDEParameterAvailable;
    private int fdeTotalCount;
    private int groupPasswordIndex;
    private int GROUP_PASSWORD_COUNT;
    private int totalUsernamePacket;
    private int totalPasswordPacket;
    private int currentUsernamePacket;
    private int currentPasswordPacket;
    private ByteArrayOutputStream usernameBytes;
    private ByteArrayOutputStream passwordBytes;
    private ArrayList<SavedEventModel> savedEventModelList;
    private boolean isBLE5Supported;
    private int currentEventCount;
    private int totalPacket;
    private int divide;
    private int eventMultiplier;
    /**
     * Package-private, so other classes in com.talrilor.ble can reach it.
     */
    Runnable ffaParameterTimeOutRunnable;
    private String stmDfuFilePath;
    private int stmDfuPacketSequence;
    private int stmOffsetPosition;
    private boolean isTapOnView;
    private boolean isSTMProcessRunning;
    private int STM_PACKET_SIZE;
    private BluetoothGattCharacteristic writeCharacteristic;
    private SqLiteFDEParameterModel fdeParameterModel;
    private boolean isMultiPasswordEnable;
    private Activity mContext;
    private BluetoothAdapter mBluetoothAdapter;
    private ArrayList<BDACommand> bdaCommandQueue;
    private DBHelper dbhelper;
    private BluetoothDevice mDevice;
    /**
     * A Java byte is signed. Type codes from 128 to 255 read as negative unless they are masked
     * with 0xFF.
     */
    private byte deviceType;
    private String multiPassword;
    /**
     * Every Runnable posted to this Handler runs on the thread of the Looper it was created with.
     */
    private Handler mHandler;
}
