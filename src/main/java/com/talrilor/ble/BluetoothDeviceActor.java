/*
 * Runs one BLE GATT session with a field device: it connects, enables notifications, logs in,
 * exchanges commands and turns each reply into a broadcast Intent. A connection thread calls
 * connect, and mGattCallback handles the rest. The callback discovers services, enables the
 * notifications listed in the local database one descriptor at a time, then starts the password
 * chain. Commands go through deviceIsReadyForCommunication into a BDACommand queue that holds at
 * most one entry, and their operations are written one at a time. onCharacteristicChanged sends
 * each notification to a multi-packet handler or to the per-device-type parseData, depending on
 * commandName and the transfer flags that are set.
 */
package com.talrilor.ble;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;
import com.google.gson.Gson;
import com.talrilor.common.Utils;
import com.talrilor.dbhelper.DBHelper;
import com.talrilor.enums.PasswordError;
import com.talrilor.enums.PasswordType;
import com.talrilor.eventpaser.EventDataParser;
import com.talrilor.listener.STMDfuUpdateListener;
import com.talrilor.main.EventDataActivity;
import com.talrilor.main.R;
import com.talrilor.main.TalrilorApplication;
import com.talrilor.model.CharacteristicsModel;
import com.talrilor.model.EddystoneModel;
import com.talrilor.model.EddystoneRequestModel;
import com.talrilor.model.EddystoneTLMModel;
import com.talrilor.model.EddystoneUIDModel;
import com.talrilor.model.EddystoneURLModel;
import com.talrilor.model.EmdModel;
import com.talrilor.model.GBRParameterModel;
import com.talrilor.model.IBeaconModel;
import com.talrilor.model.OperationModel;
import com.talrilor.model.SavedEventModel;
import com.talrilor.model.TalrilorDeviceModel;
import com.talrilor.model.TalrilorFFAModel;
import com.talrilor.model.TalrilorKeyValueModel;
import com.talrilor.model.WriteParamaterValueModel;
import com.talrilor.virtualhub.Common;
import com.zendeto.androidlelibrary.BinaryReader;
import com.zendeto.androidlelibrary.model.SqLiteFDEParameterModel;
import com.zendeto.bugfender.MyBugfender;
import galvoRix.BluetoothUtils;
import galvoRix.SmartDevice;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Queue;
import java.util.UUID;

/**
 * Holds one device's GATT client, its command queue and the partial state of every multi-packet
 * transfer, such as event reads, FFA parameter reads and writes, SH text, live data and firmware
 * packets. It is Runnable so the first connection can run on its own thread through startThread.
 * Every GATT result comes back through mGattCallback, and callers learn the outcome only from
 * broadcasts sent through mContext.
 */
@SuppressWarnings("ALL")
public class BluetoothDeviceActor implements Runnable
{
    public static final String TAG = "BluetoothDeviceActor";

    /**
     * The command names below are compared case-insensitively with commandName and
     * BDACommand.commandName. Those two fields, and the local database that BDACommand reads, work
     * with the string values, not the constant names. Changing a value therefore changes which
     * branch of onCharacteristicChanged or parseData handles the reply.
     */
    public static final String DFU = "DFU";

    /**
     * READ_ALL_EMD_PARAMETERS reads one parameter per operation of the queued command. parseData
     * collects an EmdModel for each reply and broadcasts the whole list once the operation
     * sequence is empty. LIVE_INSTANTANEOUS_DATA is written directly by getLiveInstantaneousData
     * and is gathered packet by packet in onCharacteristicChanged.
     */
    public static final String READ_ALL_EMD_PARAMETERS = "ReadAllEMDParameters";
    public static final String LIVE_INSTANTANEOUS_DATA = "Live Instantaneous data";

    /**
     * The six Write names share one reply path. onCharacteristicChanged passes the raw
     * notification bytes to broadGBRBytes unparsed and returns, so a receiver must decode the
     * status itself.
     */
    public static final String SET_POINT_ECO_MODE = "Write Set Point Eco Mode";
    public static final String SET_POINT_NORMAL_MODE = "Write Set Point Normal Mode";
    public static final String DIFFERENTIAL_NORMAL_MODE = "Write Differential normal mode";
    public static final String DIFFERENTIAL_ECO_MODE = "Write Differential Eco Mode";
    public static final String DOOR_CLOSURE_DURATION_TO_ENABLE_ECO_MODE = "Write Door closure duration to enable Eco mode";
    public static final String OFFSET_VALUE = "Write Offset value";
    /**
     * The change-log and power-task names are handled only in the parseData branches that list
     * them. Get replies are decoded by parseOperationChangeLog, parseRelayLog or
     * parsePowerIntervalData. Set replies produce broadcasts with no extras, except Set Mains
     * Power Task Interval, which broadcasts only when the status byte is 1.
     */
    public static final String SET_OPERATION_CHANGE_LOG = "Set Operation change Log";
    public static final String GET_OPERATION_CHANGE_LOG = "Get Operation change Log";
    public static final String SET_RELAY_CHANGE_LOG = "Set Relay change Log";
    public static final String GET_RELAY_CHANGE_LOG = "Get Relay change Log";
    /**
     * The Get Battery and Get Mains replies both go to parsePowerIntervalData. That method tells
     * them apart by the second reply byte (3 for mains, 4 for battery), not by the command name.
     */
    public static final String GET_BATTERY_POWER_TASK_INTERVAL = "Get Battery Power Task Interval";
    public static final String SET_POWER_TASK_INTERVAL = "Set Mains Power Task Interval";
    public static final String GET_MAINS_POWER_TASK_INTERVAL = "Get Mains Power Task Interval";
    public static final String READ_GLOBAL_TX_POWER = "Global Power Tx";
    public static final String SET_GLOBAL_POWER_TX= "Set Global Tx power of device";
    /**
     * The service-mode names are never queued. enableServiceMode and disableServiceMode set
     * commandName and write three bytes directly, and the reply is handled by
     * broadcastServiceModeValues.
     */
    public static final String DISABLE_SERVICE_MODE = "Disable Service Mode";
    public static final String ENABLE_SERVICE_MODE = "Enable Service Mode";
    public static final String GET_POWER_SAVING_ADT_INTERVAL = "Get Power Saving Adt Interval";
    public static final String SET_POWER_SAVING_ADT_INTERVAL = "Set Power Saving Adt Interval";
    public static final String SAVE_GRB_PARAMETER_VALUE = "Save GBR Parameter Value";
    public static final String CANCEL_GRB_PARAMETER_VALUE = "Cancel GBR Parameter Value";
    public static final String SET_PIR_EVENT_INTERVAL_MODE = "Set PIR Event Interval Mode";
    public static final String GET_PIR_EVENT_INTERVAL_MODE = "Get PIR Event Interval Mode";
    /**
     * The SH set names are private because only SetSHApn and setSHUsernameAndPassword issue them.
     * An SH URL write is also sent under the SET_SH_APN name, and isForSetSHUrl chooses the action
     * byte and the final broadcast. The Get names start a multi-packet read whose header is parsed
     * in parseData.
     */
    private static final String SET_SH_APN = "Set SH APN";
    public static final String GET_SH_APN = "Get SH APN";
    private static final String SET_SH_USERNAME = "Set SH Username";
    public static final String GET_SH_USERNAME = "Get SH Username";
    public static final String SET_DATA_PACKET_SIZE = "Set Data Packet Size";
    private static final String SET_SH_PASSWORD = "Set SH Password";
    public static final String GET_SH_PASSWORD = "Get SH Password";
    private static final String SET_SH_URL = "Set SH URL";
    public static final String GET_SH_URL = "Get SH URL";
    /**
     * Sent only by processEddystoneSetCommand, which writes the bytes that setEddystoneData
     * stored. The status byte of the reply goes straight to parseDataForEddystone.
     * READ_EDDYSTONE_CONF instead walks the command's eddystoneOperationList, one frame query per
     * write.
     */
    private static final String SET_iBEACON_CONFIGURATION = "Set Ibeacon Configuration";
    public static final String READ_EDDYSTONE_CONF = "read_eddystone_conf";
    public static final String SET_STANDBY_ON_OFF = "Set Stanby ON/OFF";
    /**
     * FdeGeneralParameters is issued by readFDEParams once for each key of the chain that
     * getNextKey defines. FdeStaticParameters is issued once that chain ends. Its replies are not
     * queued, so onCharacteristicChanged builds a BDACommand for them on the spot.
     */
    public static final String FDE_PARAMETERS = "FdeGeneralParameters";
    public static final String FDE_STATIC_PARAMETERS = "FdeStaticParameters";
    public static final String SET_FDE_PARAMS = "Set FDE Params";
    /**
     * Provide Password is the first command once notifications are on, and its reply carries the
     * firmware versions. Provide Multiple Password is sent once for each group password index
     * while parseData moves the index forward.
     */
    private static final String PROVIDE_PASSWORD = "Provide Password";
    private static final String PROVIDE_MULTIPLE_PASSWORD = "Provide Multiple Password";
    /**
     * These two share a status-to-text mapping in onCharacteristicChanged: 1 success, 0 failed, 2
     * timeout, 3 not supported, 4 not available. Both broadcast it under the GBR
     * reset-door-opening action.
     */
    public static final String SET_FDE_REMOTE_SHUTDOWN = "FDE Remote Shutdown";
    public static final String RESET_DOOR_OPENING = "FDE Reset Door Opening";
    private static final String RESET_DEVICE = "Reset Device";
    private static final String ENABLE_MULTIPASSWORD = "Enable Multipassword";
    private static final String DISABLE_MULTIPASSWORD = "Disable Multipassword";

    /**
     * Cooler lock days are written as a 16-bit value by operation ref 166 and read back by
     * parseCoolerLockDays, which needs status 1 followed by a word.
     */
    public static final String SET_COOLER_LOCK_DAYS = "Set Cooler Lock days";
    public static final String GET_COOLER_LOCK_DAYS = "Get Cooler Lock days";
    /**
     * WriteMacAddress and WriteSerialNumber replies are caught in onCharacteristicChanged before
     * parseData. Only status 1 produces a broadcast, and every other status is dropped without
     * notice.
     */
    public static final String WRITE_MAC_ADDRESS_FOR_TALRILOR_FFA = "WriteMacAddress";
    public static final String WRITE_SERIAL_NUMBER_FOR_TALRILOR_FFA = "WriteSerialNumber";
    public static final String READ_ALL_EMD_PARAMETERS_FOR_TALRILOR_FFA = "ReadAllEMDParametersForTalrilorFFA";
    /**
     * The two GBR read names bypass processCommand. performGBRCommand and processGBRCommand write
     * one three-byte parameter query per entry of gbrParameterModelList, and parseData stores each
     * answer until the list is empty.
     */
    public static final String READ_ALL_GBR1_PARAMETERS_FOR_TALRILOR= "ReadAllGBR1ParametersForSollatek";
    public static final String READ_ALL_GBR_PARAMETERS_FOR_TALRILOR= "ReadAllEMDParametersForTalrilor";
    public static final String READ_SERIAL_NUMBER_FOR_TALRILOR_FFA = "ReadSerialNumber";


    /**
     * Service-mode toggles. Each one is written directly as the bytes 34, 1, n by its enable or
     * disable method, with n from 3 to 10, and its reply goes to broadcastServiceModeValues.
     */
    public static final String HEATER_ON = "Heater On";
    public static final String HEATER_OFF = "Heater Off";
    public static final String FAN_ON = "Fan On";
    public static final String FAN_OFF = "Fan Off";
    public static final String COMPRESSOR_ON = "Compressor On";
    public static final String COMPRESSOR_OFF = "Compressor Off";
    public static final String LIGHT_ON = "Light On";
    public static final String LIGHT_OFF = "Light Off";

    /**
     * Set Date Time is followed by Get Date Time in parseData, so the device clock is read back
     * after every set. The write itself is built by getCurrentTimeUtc through operation ref 95.
     */
    private static final String SET_DATE_TIME = "Set Date Time";
    public static final String GET_DATE_TIME = "Get Date Time";
    public static final String GET_TEMP_UNIT_GBR4 = "Get Temp Unit";
    private static final String FACTORY_RESET_DEVICE = "Factory Reset Device";
    private static final String SET_ADVERTISEMENT_INTERVAL = "Set Advertisment Interval";
    private static final String GET_DOOR_STATUS = "GetDoorStatus";
    private static final String GET_SENSOR_SETTING = "Get Sensor Setting";
    private static final String SET_SENSOR_THRESHOLD = "Set Sensor Thresold";
    private static final String SET_SENSOR_INTERVAL = "Set Sensor Interval";
    /**
     * Both event-read names clear savedEventModelList in applyPassword before the read starts.
     * Their first reply gives the event count, and every later notification is event records.
     */
    private static final String READ_ALL_EVENT_DATA = "Read All Event Data";
    public static final String READ_EVENT_COUNT = "Read Event Count";
    public static final String READ_AVAILABLE_UNREAD_EVENT_DATA = "Read Available Unread Event Data";

    /**
     * Battery mode timeout is read as a word after a status byte. In the 0x02 and 0x49 parseData
     * branch the read also continues to Get Sensor Setting when isReadNext is true.
     */
    private static final String READ_BATTERY_TIMEOUT_MODE = "Read Battery Mode Timeout";
    public static final String SET_BATTERY_TIMEOUT_MODE = "Set Battery Mode Timeout";

    /**
     * After its reply parseData disconnects the GATT link and then broadcasts the deep-sleep
     * action.
     */
    private static final String PUT_IN_DEEP_SLEEP = "Set Deep Sleep Enable/Disable";

    /**
     * The gbr_ commands are answered with a single status byte. onCharacteristicChanged broadcasts
     * a fixed action for each, with no extras except for gbr_reset_door_opening, which maps the
     * status to text.
     */
    public static final String GBR_FORCE_MANUAL_DEFROST = "gbr_force_manual_defrost";
    public static final String GBR_RESET_DOOR_OPENING = "gbr_reset_door_opening";
    public static final String GBR_RESTORE_FACTORY = "gbr_restore_factory";
    public static final String GBR_TOGGLE_ECO_MODE = "gbr_toggle_eco_mode";
    public static final String GBR_RESET_FTB = "gbr_reset_ftb";
    /**
     * Queued by doSTMDfu. Its acknowledgement, and every later one, is handled by the firmware
     * branch of onCharacteristicChanged while isSTMProcessRunning is true.
     */
    private static final String STM_DFU = "STM DFU";

    /**
     * The read reply is a status byte followed by a word. The set reply in the 0x05 group and the
     * 0x3D/0x4B branch becomes a text result on the set-diagnostic broadcast.
     */
    private static final String READ_DIAGNOSTIC_EVENT_INTERVAL = "Diagnostic Event Interval";
    public static final String SET_DIAGNOSTIC_EVENT_INTERVAL = "Set Diagnostic Event Interval";

    private static final String GET_TEST_CYCLE = "Get Test Cycle";

    /**
     * Equal to the connection status that onConnectionStateChange handles through
     * disconnectCallback, with no retry. The switch uses the literal 19, not this constant.
     */
    private static final int CONNECTED_AND_DISCONNECTED = 19;
    /**
     * Reconnect compares ReconnectAttempts with the literal 2, the same value. A change to the
     * retry count has to be made there.
     */
    private static final int MAX_ATTEMPTS = 2;

    // Connection states
    private static final int STATE_DISCONNECTED = 0;
    /**
     * These are the same numbers as BluetoothProfile STATE_DISCONNECTED, STATE_CONNECTING and
     * STATE_CONNECTED, the values mConnectionState holds. Reconnect and connect write the literals
     * 0, 1 and 2 directly.
     */
    private static final int STATE_CONNECTING = 1;
    private static final int STATE_CONNECTED = 2;

    /**
     * Name of the command the next notification belongs to. It is set by
     * deviceIsReadyForCommunication, readFDEParams, setFDEParameters and the direct-write methods,
     * and read by nearly every branch of onCharacteristicChanged. parseData reads it as well for
     * the FdeStaticParameters check.
     */
    private String commandName;
    private String deviceMacAddress;
    /**
     * Created by processCurrentModel for each FFA parameter read, with a 20-second callback that
     * broadcasts a reading timeout. parseTalrilorEmdParameters cancels it when the header packet
     * arrives, and failToReadControlParams and clearReadFFAParameterData cancel it on failure or
     * completion.
     */
    private Handler ffaParameterTimeOutHandler;
    /**
     * The GBR parameter whose query was last written. parseData copies its ids into the result
     * model, so it must not change until the reply to that query has been parsed.
     */
    private GBRParameterModel gbrParameterModel;
    /**
     * Public so other classes can reach the client. It is null before connect and after close, and
     * connect replaces it on each attempt.
     */
    public BluetoothGatt mBluetoothGatt;
    //Eddy Stone Data
    private ByteArrayOutputStream outputStream;
    /**
     * Receives progress, success and failure of the firmware update. Several failure paths reset
     * isSTMProcessRunning only when this is not null.
     */
    private STMDfuUpdateListener stmDfuUpdateListener;
    private Thread thread;
    private WriteParamaterValueModel writeParamModel;
    /**
     * When true, operation ref 160 builds a single 0x99 byte instead of writeParamModel's bytes.
     * doSTMDfu sets it, and it is cleared when the device acknowledges with status 1, just before
     * the first file packet is prepared.
     */
    private boolean isTapOnView;
    /**
     * While true, every notification that gets past the FDE checks is treated as the
     * acknowledgement of the last firmware packet and never reaches parseData.
     */
    private boolean isSTMProcessRunning;
    /**
     * Decides, after Get Sensor Setting, whether the login goes on with Provide Multiple Password.
     * It is read once from the device model's bit field and is false when that field is absent.
     */
    private boolean isMultiPasswordEnable;
    /**
     * An Activity rather than a plain Context, because toasts are shown through runOnUiThread. It
     * also sends every broadcast and resolves string resources.
     */
    private Activity mContext;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Only performCommand and performGBRCommand add to it, and both add only when it is empty, so
     * it never holds more than one BDACommand. The head is the command whose replies are in
     * flight, and deviceIsReadyForCommunication drops it before starting a new one.
     */
    private ArrayList<BDACommand> bdaCommandQueue;
    private DBHelper dbhelper;
    private BluetoothDevice mDevice;
    /**
     * Password sent by operation ref 125. It starts as the default group password and is replaced
     * from Utils.getMultiBLEPassword for each group index. A failed multi-password reply empties
     * it, and ref 125 then returns null.
     */
    private String multiPassword;
    /**
     * Main-looper handler. It owns the connect and discovery timeouts, the retry step of Reconnect
     * and the delayed direct writes, so those steps run one after another on the main thread.
     */
    private Handler mHandler;

    /**
     * True between the first and the last packet of a live-data reply. It is public so callers can
     * check it, and resetLiveDataVariables clears it.
     */
    public boolean isLiveInstantaneousData = false;
    /**
     * Descriptors that still need the enable-notification write. The head is the write in flight,
     * and onDescriptorWrite removes it and starts the next.
     */
    private Queue<BluetoothGattDescriptor> descriptorWriteQueue = new LinkedList<>();
    /**
     * Copied from each deviceIsReadyForCommunication call. parseData reads it after Get Date Time
     * to decide whether Get Sensor Setting follows, which chains the login steps.
     */
    private boolean isReadNext = false;
    
    /**
     * Text of the first FFA parameter packet after its three header bytes.
     * parseTalrilorEmdDataList puts it in front of the bytes of the later packets.
     */
    private String talrilorInitialParameter = "";
    /**
     * Packets of the current FFA parameter read received so far, counting the header packet as 1.
     * talrilorFFAParameterCount holds the packet total once the header has been parsed.
     */
    private int currentFFAParameterPacketCount = 0;
    private int talrilorFFAParameterCount = 0;
    /**
     * True while later FFA parameter packets are expected. onCharacteristicChanged then appends
     * every notification to ffaParameterOutputStream until the count is reached.
     */
    private boolean isTalrilorParameterAvailable = false;
    /**
     * Set when operation ref 122 builds its request. The next notification that gets past the
     * earlier checks is then read as the serial number, and the flag clears only on a status-1
     * reply.
     */
    private boolean isReadingTalrilorSerialNumber = false;
    /**
     * Set by enableMultiPassword or disableMultiPassword. When the multi-password reply succeeds,
     * parseData sends the matching Enable or Disable Multipassword command instead of moving to
     * the next group password. Both flags are cleared when that command answers.
     */
    private boolean isEnableMultiPasswordRequested = false;
    private boolean isDisableMultiPasswordRequested = false;
    /**
     * Parameter totals used only for progress broadcasts. deviceIsReadyForCommunication loads each
     * one from the database while it is 0, and parseData sets the GBR totals back to 0 once the
     * last parameter is in.
     */
    private int totalEMDParameterCount = 0;
    private int totalGBRParameterCount = 0;
    private int totalGBR1ParameterCount = 0;
    /**
     * EMD parameters collected one reply at a time. The whole list is broadcast when the command
     * has no operations left, and failToReadEmdParameters clears it.
     */
    private ArrayList<EmdModel> emdParameterList = new ArrayList<>();
    private ArrayList<GBRParameterModel> gbrParameterList = new ArrayList<>();
    /**
     * Created lazily and kept for the life of the actor, so every beacon reply adds to the same
     * model and each broadcast carries everything read so far.
     */
    private EddystoneModel eddystoneModel = null;


    /**
     * True while a FFA key=value write is in progress. onCharacteristicChanged then treats every
     * later notification as an acknowledgement and returns early.
     */
    private boolean isWritingForFFA = false;
    /**
     * True while later SH text packets (APN, URL, username or password) are expected. It is set by
     * the header parsers and cleared when the last packet has been joined or the header reports
     * failure.
     */
    private boolean isSH_APN = false;
    /**
     * APN or URL packets received, against the total announced in the header. The text is gathered
     * in the static Utils.shApnResponseString.
     */
    private int shApnResponseCount = 0;
    private int totalSHApnResponseCount = 0;
    /**
     * Steps of the SH APN or URL write done so far: 1 after the header, then one more for each
     * 17-character chunk. The write ends when it reaches Common.apnPacket + 1.
     */
    private int shApnPacketSequence = 0;
    /**
     * The same step counter for the SH username or password write, compared with
     * Common.apnUsernamePasswordPacket + 1.
     */
    private int shApnUsernamPasswordSequence = 0;

    /**
     * Chooses between the APN action byte 1 and the URL action byte 2, and between the set-APN and
     * set-URL broadcasts. It is cleared once the write completes.
     */
    private boolean isForSetSHUrl = false;
    /**
     * Chooses username (0x17) or password (0x18) as the action byte of the SH credential write,
     * and which broadcast ends it.
     */
    private boolean isForSHUsername = false;
    /**
     * True from the event-count reply until the last event notification. While it is set, every
     * notification that gets past the earlier checks is read as event records.
     */
    public boolean isEventDataAvailable = false;
    /**
     * Number of events announced by the event-count reply. It sets the progress maximum and the
     * packet arithmetic, and it is zeroed after the last packet.
     */
    public int savedEventCount = 0;
    /**
     * Public event byte arrays. close clears them, and the event branch uses only their presence
     * as the condition for a progress update.
     */
    public ArrayList<byte[]> arrListOfEventData = new ArrayList<>();

    //STM DFU Code
    private String stmDfuFilePath = "";
    /**
     * 0 means the 20-byte header packet comes next, and any other value means a file data packet
     * does. It is set to 0 again on success or failure.
     */
    private int stmDfuPacketSequence = 0;
    /**
     * Bytes of the firmware file already sent. Each data packet reads from this offset and moves
     * it forward by the packet length.
     */
    private int stmOffsetPosition = 0;
    /**
     * Size of each firmware data packet: 204 on BLE 5 links, otherwise 20. It is chosen when the
     * header packet is built, and the header's packet count uses the same value.
     */
    private int STM_PACKET_SIZE = 20;

    /**
     * Characteristic found once all descriptors are written. Every direct write (FDE, service
     * mode, firmware, live data) goes to it, and it stays null when discovery queued no
     * descriptors.
     */
    private BluetoothGattCharacteristic writeCharacteristic = null;

    /**
     * Decoded events gathered across notifications and handed to EventDataActivity after the last
     * packet. applyPassword clears it when a new event read starts.
     */
    private ArrayList<SavedEventModel> savedEventModelList = new ArrayList<>();

    /**
     * Events received so far, reported as progress. In large-packet mode it is the number of
     * packets times 15.
     */
    private int currentEventCount = 0;
    /**
     * Upper limit on the number of 16-byte event records read from one BLE 5 response.
     */
    //Packet Structure
    private int totalPacket = 0;
    /**
     * Number of event notifications expected. In large-packet mode it is savedEventCount / 15
     * rounded up, and otherwise each notification sets it to savedEventCount.
     */
    private int divide = 0;
    /**
     * Event notifications received so far. The last packet is recognised when this equals divide.
     */
    private int eventMultiplier = 0;

    /**
     * Package-private, so other classes in com.talrilor.ble can reach it.
     */
    Runnable ffaParameterTimeOutRunnable = () -> broadcastUpdateForString("com.talrilor.common.action_ffa_parameter_reading_timeout", "");

    /**
     * Only stores collaborators and defaults. No connection is made until startThread,
     * checkAndPerformCommand or writeCharacteristicForFFA calls for one. The multi-password flag
     * comes from the model's bit field and is false when the field is absent.
     */
    public BluetoothDeviceActor( Activity context, BluetoothDevice bluetoothDevice, byte dt, TalrilorDeviceModel model) {
        isMultiPasswordEnable = model.getBitFieldModel() != null && model.getBitFieldModel().isMultiPasswordEnabled();

        Log.e("BluetoothDeviceActor", "BluetoothDeviceActor: isMultiPasswordEnable => " + isMultiPasswordEnable);

        mContext = context;
        BluetoothManager mBluetoothManager =
                (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = mBluetoothManager.getAdapter();
        // The database helper comes from the application object. discoverServices reads the
        // notification list from it, and deviceIsReadyForCommunication reads parameter totals.
        TalrilorApplication application = TalrilorApplication.get();
        bdaCommandQueue = new ArrayList<>();
        dbhelper = application.getDbhelper();

        mDevice = bluetoothDevice;
        // The device type byte chooses the parseData branch, the FDE or FFA failure action, the
        // packet trimming of parameter reads and the extras of broadcastControllerParameter.
        deviceType = dt;

        // The default group password is the first value sent by operation ref 125. Later values
        // come from Utils.getMultiBLEPassword for the current group index.
        multiPassword = PasswordType.PWD_GROUP_DEFAULT.getPassword();
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Runs when onServicesDiscovered has not arrived within bleDiscoverServicesTimeOutValue. It
     * sets the group password index to -1 and closes, and close broadcasts the disconnect.
     */
    private Runnable bleDiscoverServicesTimeout = new Runnable() {
        @Override
        public void run() {
            groupPasswordIndex = -1;
            Log.e("BluetoothDeviceActor", "bleDiscoverServicesTimeout: Connection Failed");
            close();
        }
    };

    // BluetoothDeviceActor variable
    private long disconnectTimeOutValue = 20000L;
    /**
     * 20 seconds for the discovery answer. The connect timeout above uses the same 20 seconds.
     */
    private long bleDiscoverServicesTimeOutValue = 20000L;
    /**
     * Retries made for the current connectDevice call, limited to 2. A successful connection sets
     * it to 2, so a later drop closes the actor instead of retrying.
     */
    private int ReconnectAttempts = 0;
    /**
     * Also counts retries, but it is read only to choose a log line when the retries run out.
     */
    private int ReconnectAttemptsCount = 0;
    /**
     * Written by the callback and by Reconnect, and read by disconnectTimeout and Reconnect to
     * decide whether a retry is due.
     */
    private int mConnectionState = BluetoothProfile.STATE_DISCONNECTED;
    /**
     * Gate for checkAndPerformCommand, readFDEParams and processEddystoneSetCommand. Only a
     * GATT_SUCCESS connect sets it true.
     */
    private boolean isConnected = false;
    /**
     * Posted by connect for disconnectTimeOutValue. If the link is still not connected by then it
     * resets the group index and retries through Reconnect, and otherwise it pins
     * ReconnectAttempts at 2.
     */
    private Runnable disconnectTimeout = new Runnable() {
        @Override
        public void run() {
            Log.d("BluetoothDeviceActor", "BLE Disconnect Timeout.");
            if (mConnectionState != BluetoothProfile.STATE_CONNECTED) {
                groupPasswordIndex = -1;
                Reconnect(mBluetoothGatt);
            } else {
                ReconnectAttempts = 2;
            }
        }
    };
    /**
     * All GATT events for this device arrive here on a Bluetooth binder thread, not the main
     * thread. Retries and timeouts are therefore posted to mHandler instead of running inline.
     */
    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            MyBugfender.Log.e("BluetoothDeviceActor", "onConnectionStateChange: time => " + System.currentTimeMillis() + " status => " + status + " newState => " + newState);
            // The switch is on the status code first and the new state second. Only status 19 ends
            // the link without a retry.
            switch (status) {
                case BluetoothGatt.GATT_SUCCESS:
                    if (newState == BluetoothProfile.STATE_CONNECTED) {
                        try {
                            Log.d("BluetoothDeviceActor", "Connect from GATT server => " + status);
                            // The connect thread has done its job once the link is up, so it is
                            // interrupted. The disconnect timeout is removed so it cannot start a
                            // retry on a live link.
                            setConnected(true);
                            stopThread();
                            if (mHandler != null) {
                                // The removal is posted rather than called directly, so it runs on
                                // the same queue after the postDelayed that connect placed there.
                                mHandler.post(() -> mHandler.removeCallbacks(disconnectTimeout));
                            }
                            // Setting the counter to the limit here means any later disconnect
                            // closes the actor in Reconnect instead of trying to connect again.
                            ReconnectAttempts = 2;
                            mConnectionState = BluetoothProfile.STATE_CONNECTED;
                            MyBugfender.Log.e("BluetoothDeviceActor", "Attempting to start service discovery");
                            // Discover GATT services for the newly connected device.
                            mHandler.postDelayed(() -> {
                                if (mBluetoothGatt != null) {
                                    if (mHandler != null) {
                                        mHandler.removeCallbacks(bleDiscoverServicesTimeout);
                                        mHandler.postDelayed(bleDiscoverServicesTimeout, bleDiscoverServicesTimeOutValue);
                                    }
                                    MyBugfender.Log.d("BluetoothDeviceActor", "DiscoverServices Status => " + mBluetoothGatt.discoverServices());
                                }
                            }, 600L);

                        } catch (Exception e) {
                            MyBugfender.Log.e("BluetoothDeviceActor", e);
                        }
                    } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                        mConnectionState = BluetoothProfile.STATE_DISCONNECTED;
                        Log.e("BluetoothDeviceActor", "onConnectionStateChange: newState => " + newState + " ReconnectAttempts => " + ReconnectAttempts);
                        if (mHandler != null) {
                            mHandler.post(() -> mHandler.removeCallbacks(disconnectTimeout));
                        }
                        Reconnect(gatt);
                    }
                    break;
                // Status 19 ends the link without any retry. disconnectCallback pins the counter
                // and broadcasts the disconnect, but the GATT object is left open.
                case 19:
                    mConnectionState = BluetoothProfile.STATE_DISCONNECTED;
                    if (mHandler != null) {
                        mHandler.post(() -> mHandler.removeCallbacks(disconnectTimeout));
                    }
                    MyBugfender.Log.d("BluetoothDeviceActor", "Status => " + 19 + " Disconnected Automatically");
                    disconnectCallback();
                    break;
                // Any other status retries through Reconnect, but only when the new state is
                // disconnected. Any other combination is only logged.
                default:
                    Log.e("BluetoothDeviceActor", "onConnectionStateChange case default: STATE_DISCONNECTED status => " + status + " newState => " + newState);
                    if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                        mConnectionState = BluetoothProfile.STATE_DISCONNECTED;
                        if (mHandler != null) {
                            mHandler.post(() -> mHandler.removeCallbacks(disconnectTimeout));
                        }
                        Reconnect(gatt);
                    }
                    break;
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // The discovery status is only logged. The timeout is cancelled and the service list
            // goes to discoverServices whatever the status.
            super.onServicesDiscovered(gatt, status);
            MyBugfender.Log.d("BluetoothDeviceActor", "onServicesDiscovered => " + status);

            try {
                mHandler.removeCallbacks(bleDiscoverServicesTimeout);
            } catch (Exception e) {
                MyBugfender.Log.e("BluetoothDeviceActor", e);
            }

            discoverServices(gatt.getServices());
        }


        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // Read results are not parsed. A finished read only moves to the next operation of the
            // head command, or drops the head when no operations are left, so any result that
            // matters has to come back as a notification.
            super.onCharacteristicRead(gatt, characteristic, status);
            Log.d("BluetoothDeviceActor", "onCharacteristicRead called");

            BDACommand bdaCommand = null;

            if (bdaCommandQueue != null && bdaCommandQueue.size() > 0) {
                bdaCommand = bdaCommandQueue.get(0);
            }

            if (bdaCommand != null && bdaCommand.operationSequenceList != null && bdaCommand.operationSequenceList.size() > 0) {
                processCommand(bdaCommand);
            } else {
                if (bdaCommandQueue != null && bdaCommandQueue.size() > 0) {
                    bdaCommandQueue.remove(0);
                }
            }
        }


        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // Write completion is ignored. The protocol answers every write with a notification,
            // which onCharacteristicChanged handles.
            super.onCharacteristicWrite(gatt, characteristic, status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Checks run in a fixed order: service mode and live data, FDE reset and parameters,
            // firmware acknowledgements, SH text packets, SH set steps, GBR and beacon writes,
            // password and FFA status, serial number, FFA write acknowledgements, event data, FFA
            // parameter packets, then parseData. Most checks end with return, so a flag left set
            // keeps catching notifications meant for later commands.
            super.onCharacteristicChanged(gatt, characteristic);
            BDACommand bdaCommand = null;
            if (bdaCommandQueue != null && bdaCommandQueue.size() > 0) {
                bdaCommand = bdaCommandQueue.get(0);
            } else {
                // FDE static parameter reads are written by readFDEParams without queueing. A
                // BDACommand is built here for them so the reply can still reach parseData.
                if (commandName.equalsIgnoreCase("FdeStaticParameters")) {
                    bdaCommand = new BDACommand(mContext, commandName, deviceType, "");
                }
            }

            if (characteristic != null) {

                byte[] bytes = characteristic.getValue();
                if (bytes == null)
                    return;

                // Event packets arrive in large numbers and are logged only to logcat. Every other
                // notification also goes to the remote logger with its hex dump.
                if (commandName.equalsIgnoreCase("Read Available Unread Event Data") || commandName.equalsIgnoreCase("Read All Event Data")) {
                    Log.e("BluetoothDeviceActor", "Command Name => " + commandName + " Hex => " + Utils.byteArrayToHex(bytes));
                } else {
                    MyBugfender.Log.e("BluetoothDeviceActor", "Command Name => " + commandName + " Hex => " + Utils.byteArrayToHex(bytes));
                }

                try {
                    // Service-mode toggles are decoded by status byte. There is no return after
                    // this, so the later checks still see the same notification.
                    if (commandName.equalsIgnoreCase("Enable Service Mode") || commandName.equalsIgnoreCase("Disable Service Mode")
                            || commandName.equalsIgnoreCase("Compressor On") || commandName.equalsIgnoreCase("Compressor Off")
                            || commandName.equalsIgnoreCase("Fan On") || commandName.equalsIgnoreCase("Fan Off")
                            || commandName.equalsIgnoreCase("Light On") || commandName.equalsIgnoreCase("Light Off")
                            || commandName.equalsIgnoreCase("Heater On") || commandName.equalsIgnoreCase("Heater Off")) {
                        broadcastServiceModeValues(bytes);

                    } else if (commandName.equalsIgnoreCase("Live Instantaneous data")) {
                        Log.d("BluetoothDeviceActor", "onCharacteristicChanged: isLiveInstantaneousData => " + isLiveInstantaneousData + " totalLiveDataCount => " + totalLiveDataCount + " liveDataParameterCount => " + totalLiveDataParameterCount + " liveDataParameterPacketCount => " + liveDataParameterPacketCount);
                        // The first packet is the one that arrives while isLiveInstantaneousData
                        // is false. It carries status 1 and a 16-bit length built from bytes 2 and
                        // 1, and its data starts at byte 3.
                        boolean isFirstPacket = !isLiveInstantaneousData;
                        if (isFirstPacket) {
                            if (bytes[0] == 1) {
                                totalLiveDataCount = Utils.combineToBytes(bytes[2], bytes[1]);
                                byte[] data = Arrays.copyOfRange(bytes, 3, bytes.length);
                                liveDataParameterOutputStream.write(data);
                                // The packet count is the announced length divided by the packet
                                // size, rounded up. For example 500 bytes on BLE 5 is 500 / 240 =
                                // 2 with 20 left over, so 3 packets, and on a 20-byte link 45
                                // bytes gives 3 packets.
                                int maxSize = isBLE5Supported ? 240 : 20;
                                totalLiveDataParameterCount = totalLiveDataCount / maxSize;
                                liveDataParameterPacketCount = 1;
                                if (totalLiveDataCount % maxSize > 0) {
                                    totalLiveDataParameterCount += 1;
                                }

                                isLiveInstantaneousData = true;
                                // A reply that fits in one packet is parsed straight away, after
                                // the counters are set back to 0.
                                if (liveDataParameterPacketCount == totalLiveDataParameterCount) {
                                    isLiveInstantaneousData = false;
                                    totalLiveDataCount = 0;
                                    liveDataParameterPacketCount = 0;
                                    totalLiveDataParameterCount = 0;
                                    parseLiveData(liveDataParameterOutputStream);
                                }
                            } else {
                                // A first packet whose status is not 1 ends the operation with the
                                // live-data failure broadcast.
                                broadcastServiceModeValues("", false);
                            }
                        } else {

                            // A later packet with no read in progress, after a reset or
                            // completion, is reported as a failure and not stored.
                            if (totalLiveDataParameterCount == 0 && liveDataParameterPacketCount == 0) {
                                broadcastServiceModeValues("", false);
                                return;
                            }
                            liveDataParameterPacketCount += 1;
                            // Later packets are appended; the whole text is parsed once the last
                            // packet has arrived.
                            liveDataParameterOutputStream.write(characteristic.getValue());
                            if (liveDataParameterPacketCount == totalLiveDataParameterCount) {
                                parseLiveData(liveDataParameterOutputStream);
                            }
                        }
                    }
                } catch (Exception e) {
                    MyBugfender.Log.e("BluetoothDeviceActor", e);
                }

                // Both FDE actions share one mapping. Status 1 is reported as a successful reset
                // even for the remote shutdown, and a status above 4 leaves the message empty.
                if (commandName.equalsIgnoreCase("FDE Reset Door Opening") || commandName.equalsIgnoreCase("FDE Remote Shutdown")) {
                    String message = "";
                    if (bytes[0] == 1) {
                        message = "Reset Successful";
                    } else if (bytes[0] == 0) {
                        message = "Command Failed";
                    } else if (bytes[0] == 2) {
                        message = "Communication Timeout";
                    } else if (bytes[0] == 3) {
                        message = "Not Supported Command";
                    } else if (bytes[0] == 4) {
                        message = "Not Available in device";
                    }
                    broadcastUpdateDefaultKey("com.talrilor.common.ACTION_GBR_RESET_DOOR_OPENING", message);
                }
                // A Set FDE Params reply is status 1 followed by the new value as a two-byte
                // short. Any other status is reported as -1.
                if (commandName.equalsIgnoreCase("Set FDE Params")) {
                    BinaryReader br = new BinaryReader(bytes);
                    if (br.read() == (byte) 0x01) {
                        int value = br.readTwoByteShort();
                        broadcastFDEParameterValue(value);
                    } else {
                        broadcastFDEParameterValue(-1);
                    }

                } else if (commandName.equalsIgnoreCase("FdeGeneralParameters")) {
                    parseGeneralFDEParam(bytes);
                } else {

                    // While a firmware update runs, status 1 acknowledges the last packet and
                    // StartSTMDfuProcess sends the next one. Any other status sets the sequence
                    // back to 0 and reports failure.
                    if (isSTMProcessRunning) {
                        if (bytes[0] == (byte) 0x01) {
                            isTapOnView = false;
                            StartSTMDfuProcess();
                        } else {
                            stmDfuPacketSequence = 0;
                            if (stmDfuUpdateListener != null) {
                                isSTMProcessRunning = false;
                                stmDfuUpdateListener.onStmDFUFailed();
                            }
                        }
                        return;
                    }

                    // Byte 0 is the status of nearly every reply. isSuccess is true only for 1,
                    // while several branches below also tell apart 0, 2, 3 and 4.
                    byte value = bytes[0];
                    boolean isSuccess = value == 1;
                    BinaryReader binaryReader;
                    // Later SH text packets are recognised by isSH_APN together with a Get SH
                    // name. The first, header packet goes through parseData instead, which sets
                    // the flag.
                    if (isSH_APN && (commandName.equalsIgnoreCase("Get SH APN")
                            || commandName.equalsIgnoreCase("Get SH URL")
                            || commandName.equalsIgnoreCase("Get SH Username")
                            || commandName.equalsIgnoreCase("Get SH Password"))) {
                        binaryReader = new BinaryReader(bytes);
                        int status = binaryReader.read();
                        if (status == 0x01) {
                            // Second byte tells which setting the packet belongs to
                            int responseType = binaryReader.read();
                            try {
                                String message = "";
                                // Each text packet has status, type and one more byte before 17
                                // text bytes. That matches the 17-character chunks SetSHApn and
                                // setSHUsernameAndPassword send.
                                int length = 17;
                                switch (responseType) {
                                    // Types 1 (APN) and 2 (URL) add their text to the static
                                    // Utils.shApnResponseString. When the announced packet count
                                    // is reached the joined text is broadcast under the APN or URL
                                    // action and the static string is emptied.
                                    case 1:
                                    case 2: {
                                        binaryReader.read();
                                        shApnResponseCount++;
                                        message = binaryReader.readString(length);
                                        Utils.shApnResponseString += message;

                                        if (shApnResponseCount == totalSHApnResponseCount) {
                                            isSH_APN = false;
                                            totalSHApnResponseCount = 0;
                                            shApnResponseCount = 0;
                                            String action = "com.talrilor.common.ACTION_GET_SH_APN";
                                            if (responseType == 2) {
                                                action = "com.talrilor.common.ACTION_GET_SH_URL";
                                            }
                                            broadcastUpdateDefaultKey(action, Utils.shApnResponseString);
                                            Utils.shApnResponseString = "";
                                            return;
                                        }
                                    }
                                    break;
                                    // Type 23 (0x17) is the username and type 24 (0x18) the
                                    // password. Their bytes are gathered in separate streams,
                                    // which parseUsernameAndPassword renews when a header arrives,
                                    // and decoded as UTF-8 when complete.
                                    case 23: {
                                        currentUsernamePacket += 1;
                                        binaryReader.read();
                                        byte[] byteArray = binaryReader.readByteArray(length);
                                        usernameBytes.write(byteArray);
                                        if (currentUsernamePacket == totalUsernamePacket) {
                                            currentUsernamePacket = 0;
                                            totalUsernamePacket = 0;
                                            isSH_APN = false;
                                            message = new String(usernameBytes.toByteArray(), StandardCharsets.UTF_8).trim();
                                            broadcastUpdateDefaultKey("com.talrilor.common.ACTION_GET_SH_USERNAME", message);
                                        }
                                    }
                                    return;
                                    case 24: {
                                        currentPasswordPacket += 1;
                                        binaryReader.read();
                                        byte[] byteArray = binaryReader.readByteArray(length);

                                        passwordBytes.write(byteArray);
                                        if (currentPasswordPacket == totalPasswordPacket) {
                                            currentPasswordPacket = 0;
                                            totalPasswordPacket = 0;
                                            isSH_APN = false;
                                            message = new String(passwordBytes.toByteArray(), StandardCharsets.UTF_8).trim();
                                            Log.d("BluetoothDeviceActor", "GET_SH_PASSWORD => " + message);
                                            broadcastUpdateDefaultKey("com.talrilor.common.ACTION_GET_SH_PASSWORD", message);
                                        }
                                    }
                                    return;
                                }
                            } catch (IOException e) {
                                MyBugfender.Log.e("BluetoothDeviceActor", e);
                            }
                        }
                    }

                    // Each Set SH APN acknowledgement sends the next chunk until
                    // shApnPacketSequence reaches Common.apnPacket + 1. With 3 chunks, the header
                    // makes the sequence 1, three acknowledgements send chunks 1 to 3 and raise it
                    // to 4, and the fourth acknowledgement broadcasts completion and resets the
                    // shared Common state.
                    if (commandName.equalsIgnoreCase("Set SH APN") || commandName.equalsIgnoreCase("Set SH URL")) {
                        int packetSequence = Common.apnPacket + 1;
                        if (packetSequence != shApnPacketSequence) {
                            SetSHApn(null, isForSetSHUrl);
                            return;
                        }
                        shApnPacketSequence = 0;
                        Common.apnPacket = 0;
                        Common.apnList = new ArrayList<>();
                        broadcastUpdateDefaultKey(isForSetSHUrl ? "com.talrilor.common.ACTION_SET_SH_URL" : "com.talrilor.common.ACTION_SET_SH_APN", "");
                        isForSetSHUrl = false;
                    } else if (commandName.equalsIgnoreCase("Set SH Username") || commandName.equalsIgnoreCase("Set SH Password")) {
                        int packetSequence = Common.apnUsernamePasswordPacket + 1;
                        if (packetSequence != shApnUsernamPasswordSequence) {
                            setSHUsernameAndPassword(null, isForSHUsername);
                            return;
                        }
                        shApnUsernamPasswordSequence = 0;
                        Common.apnUsernamePasswordPacket = 0;
                        Common.apnUsernamePasswordList = new ArrayList<>();
                        String action = isForSHUsername ? "com.talrilor.common.ACTION_SET_SH_USERNAME" : "com.talrilor.common.ACTION_SET_SH_PASSWORD";
                        String message = isSuccess ? "Success" : "Failure";
                        broadcastUpdateDefaultKey(action, message);
                        isForSHUsername = false;
                    } else if (commandName.equalsIgnoreCase("Set Ibeacon Configuration")) {
                        parseDataForEddystone(isSuccess);
                        return;
                    } else if (commandName.equalsIgnoreCase("Write Set Point Normal Mode") || commandName.equalsIgnoreCase("Write Differential normal mode") ||
                            commandName.equalsIgnoreCase("Write Set Point Eco Mode") || commandName.equalsIgnoreCase("Write Differential Eco Mode") ||
                            commandName.equalsIgnoreCase("Write Door closure duration to enable Eco mode") || commandName.equalsIgnoreCase("Write Offset value")) {
                        broadGBRBytes(bytes);
                        return;
                    } else if (commandName.equalsIgnoreCase("Save GBR Parameter Value")) {
                        if (isSuccess) {
                            broadcastUpdateNoMessage("com.talrilor.common.ACTION_SAVE_GBR_PARAMETER");
                        } else {
                            broadcastUpdateNoMessage("com.talrilor.common.ACTION_FAILED_GBR_PARAMETER");
                        }
                        return;
                    } else if (commandName.equalsIgnoreCase("Cancel GBR Parameter Value")) {
                        if (isSuccess) {
                            broadcastUpdateNoMessage("com.talrilor.common.ACTION_CANCEL_GBR_PARAMETER");
                        } else {
                            broadcastUpdateNoMessage("com.talrilor.common.ACTION_FAILED_GBR_PARAMETER");
                        }
                        return;
                    } else if (commandName.equalsIgnoreCase("gbr_reset_door_opening")) {
                        String message = "";
                        if (value == 1) {
                            message = mContext.getResources().getString(R.string.gbr_reset_door_opening_success);
                        } else if (value == 0) {
                            message = "Command Failed";
                        } else if (value == 2) {
                            message = "Communication Timeout";
                        } else if (value == 3) {
                            message = "Not Supported Command";
                        } else if (value == 4) {
                            message = "Not Available in device";
                        }
                        broadcastUpdateDefaultKey("com.talrilor.common.ACTION_GBR_RESET_DOOR_OPENING", message);
                        return;
                    } else if (commandName.equalsIgnoreCase("gbr_toggle_eco_mode")) {
                        broadcastUpdateNoMessage("com.talrilor.common.ACTION_GBR_TOGGLE_ECO_MODE");
                        return;
                    } else if (commandName.equalsIgnoreCase("gbr_reset_ftb")) {
                        broadcastUpdateNoMessage("com.talrilor.common.ACTION_GBR_RESET_FTB");
                        return;
                    } else if (commandName.equalsIgnoreCase("gbr_restore_factory")) {
                        broadcastUpdateNoMessage("com.talrilor.common.ACTION_GBR_RESTORE_FACTORY");
                        return;
                    } else if (commandName.equalsIgnoreCase("gbr_force_manual_defrost")) {
                        broadcastUpdateNoMessage("com.talrilor.common.ACTION_GBR_FORCE_MANUAL_DEFROST");
                        return;
                    }

                    if (bdaCommand != null) {
                        // On a failed multi-password reply byte 1 holds the error code.
                        // multiPassword is emptied, so a later ref 125 request returns null until
                        // a new password is set.
                        if (bdaCommand.commandName.equalsIgnoreCase("Provide Multiple Password")) {
                            if (value == 0) {
                                byte errCode = bytes[1];
                                showPasswordFailedAction(errCode);
                                isEventDataAvailable = false;
                                multiPassword = "";
                                return;
                            }
                        } else if (bdaCommand.commandName.equalsIgnoreCase("Provide Password")) {
                            if (value == 0) {
                                broadcastMultiPasswordUpdate("com.talrilor.common.ACTION_PASSWORD_FAILED", "Default Password is wrong.");
                                return;
                            }
                        } else if (bdaCommand.commandName.equalsIgnoreCase("ReadAllEMDParametersForTalrilorFFA")) {
                            if (value == 0 || value == 2 || value == 3) {
                                failToReadControlParams(value);
                            }
                        } else if (bdaCommand.commandName.equalsIgnoreCase("ReadAllEMDParameters")) {
                            if (value == 0 || value == 2 || value == 3) {
                                failToReadEmdParameters(value);
                            }
                        } else if (bdaCommand.commandName.equalsIgnoreCase("WriteSerialNumber")) {
                            if (value == 1) {
                                broadcastActionAndValue("com.talrilor.common.action_write_serial_number", 1);
                            }
                            return;
                        } else if (bdaCommand.commandName.equalsIgnoreCase("WriteMacAddress")) {
                            if (value == 1) {
                                broadcastActionAndValue("com.talrilor.common.action_write_mac_address", 1);
                            }
                            return;
                        }
                    }

                    // The serial number is the 18 bytes after the status, copied into a 20-byte
                    // array whose last two bytes stay zero. A failed reply returns but leaves the
                    // flag set.
                    if (isReadingTalrilorSerialNumber) {
                        if (isSuccess) {
                            isReadingTalrilorSerialNumber = false;
                            byte[] serialNumber = new byte[20];
                            System.arraycopy(bytes, 1, serialNumber, 0, 18);
                            broadcastSerialNumberUpdate(serialNumber);
                        }

                        return;
                    }

                    // For each FFA write acknowledgement, status 1 counts the packet and sends the
                    // next one, or finishes once every full packet and the tail are sent. Status 2
                    // or 0 reports the value and clears the write. makeRequestBytesForTalrilorFFA
                    // traces a 40-byte example.
                    if (isWritingForFFA) {
                        if (value == 1) {
                            requestCountForFFA += 1;
                            if (requestCountForFFA >= totalNumberOfPackets && remainingBytesFromCommand <= 0) {
                                clearFFAParameterData();
                                broadcastActionAndValue("com.talrilor.common.action_ffa_parameter_update", value);
                                return;
                            } else {
                                makeRequestBytesForTalrilorFFA(requestCountForFFA);
                            }
                        } else if (value == 2) {
                            broadcastActionAndValue("com.talrilor.common.action_ffa_parameter_update", value);
                            isWritingForFFA = false;
                            clearFFAParameterData();
                        } else if (value == 0) {
                            broadcastActionAndValue("com.talrilor.common.action_ffa_parameter_update", value);
                            clearFFAParameterData();
                        }

                        return;
                    }


                    try {
                        if (isEventDataAvailable) {
                            // With large packets every notification holds up to 15 events, so
                            // progress jumps by 15. For 40 events the counts are 15 and 30, and
                            // the last packet holds the remaining 10. Otherwise every notification
                            // is one event.
                            if (Utils.isDataPacketSize && isBLE5Supported) {
                                eventMultiplier += 1;
                                currentEventCount = eventMultiplier * totalPacket;
                            } else {
                                eventMultiplier += 1;
                                currentEventCount += 1;
                                divide = savedEventCount;
                            }

                            // When the expected number of packets is reached, the counters are
                            // reset and the last packet is parsed with display on. savedEventCount
                            // is zeroed afterwards, so no progress update is sent for that packet.
                            if (divide == eventMultiplier) {
                                isEventDataAvailable = false;
                                currentEventCount = 0;
                                divide = 0;
                                eventMultiplier = 0;
                                // totalPacket becomes savedEventCount modulo 15, except a multiple
                                // of 15 stays 15. For example, 40 gives 10 and 30 gives 15.
                                totalPacket = savedEventCount % 15 != 0 ? savedEventCount % 15 : 15;
                                parseSavedEventDataList(characteristic.getValue(), true);
                                savedEventCount = 0;
                            } else {
                                parseSavedEventDataList(characteristic.getValue(), false);
                            }

                            if (eventContext != null && savedEventCount > 0) {
                                // The progress maximum is a static field of EventDataActivity.
                                // eventContext is cast to that class without a check, so it must
                                // be that activity while an event read runs.
                                EventDataActivity.MAX = savedEventCount;

                                if (arrListOfEventData != null) {
                                    EventDataActivity eventDataActivity = (EventDataActivity) eventContext;
                                    Log.d("BluetoothDeviceActor", "currentEventCount => " + currentEventCount + " savedEventCount => " + savedEventCount);
                                    eventDataActivity.updateProgress(currentEventCount, savedEventCount);
                                }
                            }
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        // When reading FFA parameters for device types 61 and 73, each packet is
                        // cut at the first carriage return; other types are appended whole. After
                        // talrilorFFAParameterCount packets the collected stream is parsed. Any
                        // exception clears the read state and broadcasts a failure.
                        if (isTalrilorParameterAvailable) {
                            currentFFAParameterPacketCount += 1;
                            if (deviceType == 61 || deviceType == 73) {
                                // Keep only the bytes before the carriage return
                                ByteArrayOutputStream dp = new ByteArrayOutputStream();
                                for (byte b : characteristic.getValue()) {
                                    if (b != 0x0D) {
                                        dp.write(b);
                                    } else {
                                        break;
                                    }
                                }
                                ffaParameterOutputStream.write(dp.toByteArray());
                            } else {
                                ffaParameterOutputStream.write(characteristic.getValue());
                            }

                            // Device types 61 and 73 get no per-packet progress broadcast. For the
                            // other types every packet reports current against total.
                            if ((deviceType != 61 && deviceType != 73) && talrilorFFAParameterCount > 0) {
                                broadcastControllerParameter(currentFFAParameterPacketCount, talrilorFFAParameterCount);
                            }

                            if (currentFFAParameterPacketCount == talrilorFFAParameterCount) {
                                isTalrilorParameterAvailable = false;
                                talrilorFFAParameterCount = 0;
                                currentFFAParameterPacketCount = 0;
                                parseTalrilorEmdDataList(ffaParameterOutputStream);
                            }

                            return;
                        }
                    } catch (Exception e) {
                        MyBugfender.Log.e("BluetoothDeviceActor", e);
                        clearReadFFAParameterData();
                        broadcastUpdateForString("com.talrilor.common.ACTION_READ_FFA_PARAMETER_FAILED", "");
                    }


                    // GBR reads run one parameter per write. The answer is parsed and, when more
                    // parameters remain, the next query is written 100 ms later from the main
                    // looper.
                    if (commandName.equalsIgnoreCase("ReadAllEMDParametersForTalrilor") || commandName.equalsIgnoreCase("ReadAllGBR1ParametersForSollatek")) {
                        if (bdaCommand == null || bdaCommand.gbrParameterModelList == null) {
                            return;
                        }

                        if (bdaCommand.gbrParameterModelList.size() > 0) {
                            parseData(bdaCommand, characteristic.getValue());
                            BDACommand finalBdaCommand = bdaCommand;
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(() -> processGBRCommand(finalBdaCommand), 100);
                        } else {

                            parseData(bdaCommand, characteristic.getValue());
                        }
                    } else if (bdaCommand != null && !TextUtils.isEmpty(bdaCommand.commandName) && bdaCommand.commandName.equalsIgnoreCase("read_eddystone_conf")) {
                        if (bdaCommand.eddystoneOperationList != null && bdaCommand.eddystoneOperationList.size() > 0) {
                            parseData(bdaCommand, characteristic.getValue());
                            BDACommand finalBdaCommand = bdaCommand;
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(() -> processCommand(finalBdaCommand), 100);
                        } else {
                            if (bdaCommandQueue != null && bdaCommandQueue.size() > 0) {
                                bdaCommandQueue.remove(0);
                            }

                            parseData(bdaCommand, characteristic.getValue());
                        }
                    } else {

                        // The head command is dropped before parseData when it has no operations
                        // left. parseData often starts a follow-up command, and a new command can
                        // only be queued into an empty queue.
                        if (bdaCommand != null && bdaCommand.operationSequenceList != null && bdaCommand.operationSequenceList.size() > 0) {

                            parseData(bdaCommand, characteristic.getValue());
                            // Process next once data parse is finished
                            processCommand(bdaCommand);

                        } else {
                            if (bdaCommandQueue != null && bdaCommandQueue.size() > 0) {
                                if (bdaCommandQueue != null && bdaCommandQueue.size() > 0) {
                                    bdaCommandQueue.remove(0);
                                }
                            }

                            parseData(bdaCommand, characteristic.getValue());

                        }
                    }
                }
            }
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorRead(gatt, descriptor, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);

            descriptorWriteQueue.remove();

            //if there is more to write, do it!
            if (descriptorWriteQueue.size() > 0) {
                writeGattDescriptor(descriptorWriteQueue.element());
            } else {
                // All descriptors written: look up the write characteristic and report the connection
                UUID bleServiceSnApp = UUID.fromString("81469e83-ef6f-42af-b1c6-f339dbdce2ea");
                if (mBluetoothGatt != null) {
                    BluetoothGattService lesnService = getBluetoothGatt().getService(bleServiceSnApp);
                    UUID bleServiceSnDevice = UUID.fromString("8146c203-ef6f-42af-b1c6-f339dbdce2ea");
                    if (lesnService != null) {
                        writeCharacteristic = lesnService.getCharacteristic(bleServiceSnDevice);
                    }
                }
                Log.d("BluetoothDeviceActor", "onDescriptorWrite: writeCharacteristic is null => " + (writeCharacteristic == null ? "YES" : "NO"));
                // Registers this actor in Utils. readFDEParams does nothing while Utils.BDA is
                // null.
                Utils.setBDA(BluetoothDeviceActor.this);
                broadcastActionAndValue("com.talrilor.common.ACTION_DEVICE_CONNECTED", 0);
                // The login starts 100 ms after the connected broadcast, with Provide Password.
                // Its reply then drives the chain in parseData.
                new Handler(Looper.getMainLooper()).postDelayed(() -> checkAndPerformCommand("Provide Password", null), 100);
            }

        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {

        }
    };

    // BLE5 Supported Variable
    private boolean isBLE5Supported = false;
    // FDE
    //For Storing FDE Data
    private List<TalrilorKeyValueModel> fdeParameterList = new ArrayList<>();
    private ByteArrayOutputStream fdeParameterOutputStream = new ByteArrayOutputStream();
    private boolean isFDEParameterAvailable = false;
    private int fdeTotalCount = 0;
    /**
     * Index sent in byte 1 of a multi-password request and passed to Utils.getMultiBLEPassword.
     * parseData moves it up after each accepted password and stops at GROUP_PASSWORD_COUNT,
     * timeouts set it to -1, and enable and disable set it to 4 and 3.
     */
    private int groupPasswordIndex = 0;
    /**
     * Number of group passwords tried in order. With the index starting at 0, indices 0 to 4 are
     * sent before the login moves on.
     */
    private int GROUP_PASSWORD_COUNT = 5;
    /**
     * The FDE parameter last written by setFDEParameters. It is only kept here.
     */
    private SqLiteFDEParameterModel fdeParameterModel = null;
    /**
     * Username and password packet totals come from the header of a Get SH Username or Get SH
     * Password reply. The current counters rise with each text packet and are reset when the text
     * is complete.
     */
    private int totalUsernamePacket = 0;
    private int totalPasswordPacket = 0;
    private int currentUsernamePacket = 0;
    private int currentPasswordPacket = 0;
    private ByteArrayOutputStream usernameBytes = new ByteArrayOutputStream();
    private ByteArrayOutputStream passwordBytes = new ByteArrayOutputStream();

    // These are data to read TalrilorFFA Controller Parameters
    private ByteArrayOutputStream ffaParameterOutputStream = new ByteArrayOutputStream();

    private String liveDataInitialParameter = "";
    /**
     * Live data packet total, packets received and announced byte length. All are reset by
     * resetLiveDataVariables and after a parse.
     */
    private int totalLiveDataParameterCount = 0;
    private int liveDataParameterPacketCount = 0;
    private int totalLiveDataCount = 0;

    /**
     * Key of the FDE read in flight. parseGeneralFDEParam uses it to decode the reply and to
     * choose the next key.
     */
    private String fdeKey = "";
    /**
     * Main firmware version as a float, such as 2.05, set by parseFirmwareVersion.
     * parseEddystoneData passes it to Utils.isPowerSavingModeSupported.
     */
    private float firmwareVersion = 0f;
    private ByteArrayOutputStream liveDataParameterOutputStream = new ByteArrayOutputStream();

    // These are data to write talrilorEMDparameters through Service Mode
    private OperationModel model = null;
    /**
     * State of a FFA key=value write: byte length, number of full packets, total packets including
     * any tail, bytes left for the tail, and acknowledged packets. clearFFAParameterData resets
     * them all.
     */
    private int totalNumbersOfBytes = 0;
    private int totalNumberOfPackets = 0;
    private int totalNumberOfPacketsTwo = 0;
    private int remainingBytesFromCommand = 0;
    private int requestCountForFFA = 0;
    /**
     * Device type byte given to the constructor. It selects the parseData branch and the reply
     * handling throughout.
     */
    private byte deviceType = 0x00;

    /**
     * Bytes of the FFA key=value text being written. Each packet copies its slice from here.
     */
    private byte[] totalBytesInCommand = null;

    private BluetoothGatt getBluetoothGatt() {
        return mBluetoothGatt;
    }

    public BluetoothDevice getDevice() {
        return mDevice;
    }

    public void setDeviceMacAddress(String deviceMacAddress) {
        this.deviceMacAddress = deviceMacAddress;
    }

    public boolean isConnected() {
        return this.isConnected;
    }

    public void setConnected(boolean connected) {
        isConnected = connected;
    }

    /**
     * Refreshes mBluetoothAdapter through BluetoothUtils and returns false when none is available.
     * connect calls it again and checks the adapter itself, so connectDevice only logs a false
     * result.
     */
    private boolean initialize() {
        try {
            mBluetoothAdapter = BluetoothUtils.getBluetoothAdapter(mContext, true);
            if (mBluetoothAdapter == null) {
                Log.e("BluetoothDeviceActor", "Unable to obtain a BluetoothAdapter.");
                mBluetoothAdapter = BluetoothUtils.getBluetoothAdapter(mContext, true);
                return false;
            }

            return true;
        } catch (Exception e) {
            MyBugfender.Log.e("BluetoothDeviceActor", e);
        }

        return false;
    }

    /**
     * Stores the device and its address, then starts a connection thread. checkAndPerformCommand
     * and writeCharacteristicForFFA use it when they find no live link.
     */
    private void connectedDevice(BluetoothDevice device) {
        mDevice = device;
        setDeviceMacAddress(mDevice.getAddress());
        startThread();
    }

    public void setContext(Activity context) {
        this.mContext = context;
    }

    /**
     * Every call starts a new thread that runs connectDevice. The field keeps only the latest
     * thread, so stopThread can interrupt only that one.
     */
    public void startThread() {
        thread = new Thread(this);
        thread.start();
    }

    /**
     * The field is cleared before interrupt, so after this call thread is null whatever the old
     * thread does. The connect callback calls this once the link is up.
     */
    private void stopThread() {
        if (thread != null) {
            Thread moribund = thread;
            thread = null;
            moribund.interrupt();
        }
    }

    @Override
    public void run() {
        // The thread does one thing, connectDevice for the stored device, and ends once
        // connectGatt has been called.
        connectDevice(mDevice);
    }

    /**
     * Retries while the link is not connected. Counting the first try from connectDevice there are
     * at most three tries: the first try, then retries 1 and 2, and the next call closes the
     * actor. Synchronized with close and disconnect, and the retry itself runs on the main looper.
     */
    private synchronized void Reconnect(BluetoothGatt gatt) {
        Log.e("BluetoothDeviceActor", "Reconnect => " + ReconnectAttempts + " MAX_ATTEMPTS => " + 2 + " mConnectionState => " + mConnectionState);

        // States: 0 = disconnected, 1 = connecting, 2 = connected
        if (mConnectionState != 2) {
            mConnectionState = 0;
            isConnected = false;
            // The attempt limit is checked inside the posted task, so it sees the counter as it
            // stands when the task runs, after any earlier posted change.
            mHandler.post(() -> {
                if (ReconnectAttempts < 2) {
                    ReconnectAttemptsCount++;
                    ReconnectAttempts++;

                    if (deviceMacAddress != null) {
                        Log.d("BluetoothDeviceActor", "Connection Retry " + ReconnectAttempts + " Time");
                        mConnectionState = 1;
                        Log.d("BluetoothDeviceActor", "Connect ReconnectAttempts => " + ReconnectAttempts);

                        // connect arms a new disconnect timeout, so a retry that never answers
                        // comes back here through that timeout.
                        connect(deviceMacAddress);

                    } else {
                        close();
                    }
                } else {
                    // The retry count only chooses the log line. close runs either way and
                    // broadcasts the disconnect.
                    if (ReconnectAttemptsCount >= 2) {
                        Log.d("BluetoothDeviceActor", "Reconnect Connection Failed");
                    }
                    close();
                }
            });
        }
    }

    private void connectDevice(final BluetoothDevice device) {
        // With no device nothing happens, not even a disconnect broadcast.
        if (device == null) {
            return;
        }
        // Initialize bluetooth adapter
        if (!initialize()) {
            Log.e("BluetoothDeviceActor", "Unable to initialize Bluetooth");
        }

        mDevice = device;
        setDeviceMacAddress(mDevice.getAddress());

        // Both counters start again at 0 for each new connection request, so every request gets
        // its own two retries.
        ReconnectAttemptsCount = 0;
        ReconnectAttempts = 0;


        connect(device.getAddress());
    }


    /**
     * Returns true once connectGatt has been called, and the result of the connection arrives
     * later in onConnectionStateChange. Any failure before that point closes the actor, which
     * broadcasts ACTION_DEVICE_DISCONNECTED.
     */
    private boolean connect(final String address) {

        try {
            initialize();

            Log.e("BluetoothDeviceActor", "connect:bool address => " + address);
            Log.d("BluetoothDeviceActor", "connect: mBluetoothAdapter => " + (mBluetoothAdapter == null));

            if (mBluetoothAdapter == null || address == null) {
                Log.d("BluetoothDeviceActor", "BluetoothAdapter not initialized or unspecified address. Connection Failed");

                close();

                return false;
            }

            // Release any previous GATT connection before connecting again.
            if (mBluetoothGatt != null) {
                mBluetoothGatt.close();
                mBluetoothGatt = null;
            }

            // getRemoteDevice builds a device object from the address, so the null check below
            // guards a case that cannot occur for a valid address.
            BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);

            if (device == null) {
                Log.e("BluetoothDeviceActor", "Device not found.  Unable to connect Connection Failed.");

                close();

                return false;
            }

            // We want to directly connect to the device, so we are setting the autoConnect
            // parameter to false.
            mBluetoothGatt = device.connectGatt(mContext, false, mGattCallback);


            Log.e("BluetoothDeviceActor", "Trying to create a new connection.");
            // The address is kept for Reconnect, which can connect again using only the address.
            deviceMacAddress = address;
            mConnectionState = 1;

            // The timeout is rearmed through a post so that it replaces any earlier one on the
            // main queue. If no connected state arrives within 20 seconds, disconnectTimeout
            // starts a retry.
            if (mHandler != null) {
                mHandler.post(() -> {
                    mHandler.removeCallbacks(disconnectTimeout);
                    mHandler.postDelayed(disconnectTimeout, disconnectTimeOutValue);
                });

            }

            return true;
        } catch (Exception exception) {
            mConnectionState = 0;
            MyBugfender.Log.e("BluetoothDeviceActor", exception);
            close();
            return false;
        }
    }

    /**
     * Disconnects an existing connection or cancel a pending connection. The disconnection result
     * is reported asynchronously through the
     * {@code BluetoothGattCallback#onConnectionStateChange(android.bluetooth.BluetoothGatt, int, int)}
     * callback.
     */
    public synchronized void disconnect(boolean disconnect_callback_enable) {
        Log.d("BluetoothDeviceActor", "disconnect()");
        try {
            if (mBluetoothGatt != null) {
                // The disconnect result comes back through onConnectionStateChange. That callback
                // may call Reconnect, which closes the actor once the attempt counter has been
                // pinned by a successful connection.
                mBluetoothGatt.disconnect();
            }
        } catch (Exception exception) {
            MyBugfender.Log.e("BluetoothDeviceActor", exception);
        }
        try {
            if (mHandler != null) {

                mHandler.post(() -> {
                    mHandler.removeCallbacks(disconnectTimeout);
                });
            }
        } catch (Exception e) {
            MyBugfender.Log.e("BluetoothDeviceActor", e);
        }
    }

    /**
     * After using a given BLE device, the app must call this method to ensure resources are
     * released properly.
     */
    public synchronized void close() {
        // Clearing isConnected first makes checkAndPerformCommand start a new connection instead
        // of writing to a closed client.
        isConnected = false;
        Log.d("BluetoothDeviceActor", "close()");
        try {
            if (mBluetoothGatt != null) {
                mBluetoothGatt.close();
                mBluetoothGatt = null;
            }
        } catch (Exception e) {
            MyBugfender.Log.e("BluetoothDeviceActor", e);
        }
        try {
            if (mHandler != null) {
                mHandler.removeCallbacks(disconnectTimeout);
            }
        } catch (Exception e) {
            Log.e("BluetoothDeviceActor", "close mHandler " + e);
        }
        try {
            // Event-read state is reset so a later connection does not read its first
            // notifications as event records.
            stopThread();

            setConnected(false);

            isEventDataAvailable = false;
            savedEventCount = 0;

            if (arrListOfEventData != null && arrListOfEventData.size() > 0) {
                arrListOfEventData.clear();
            }

        } catch (Exception e) {
            MyBugfender.Log.e("BluetoothDeviceActor", e);
        }

        Log.d("BluetoothDeviceActor", "Before Action Disconnected !");
        // The disconnect is broadcast on every close, even when no client was open. Receivers may
        // therefore see it more than once per session.
        broadcastActionAndValue("com.talrilor.common.ACTION_DEVICE_DISCONNECTED", 0);
    }

    private synchronized void disconnectCallback() {
        // Used for status 19. It pins ReconnectAttempts at 2 so no retry follows and broadcasts
        // the disconnect, but unlike close it keeps the GATT object and the event state.
        isConnected = false;
        ReconnectAttempts = 2;
        mConnectionState = 0;
        try {
            if (mHandler != null) {
                mHandler.removeCallbacks(disconnectTimeout);
            }
        } catch (Exception e) {
            MyBugfender.Log.e("BluetoothDeviceActor", e);
        }
        try {
            broadcastActionAndValue("com.talrilor.common.ACTION_DEVICE_DISCONNECTED", 0);
        } catch (Exception e) {
            MyBugfender.Log.e("BluetoothDeviceActor", e);
        }
    }

    private void parseGeneralFDEParam(byte[] value) {
        // Handles one FDE general-parameter reply and then requests the next key. The chain runs
        // FW, GV, DT, CID, FWD, FWT, ADOM, ADOL, CCIV, CCOV, Ov, DE, Dst, Det, Civ, Cov, Cive,
        // Cove, Re and ends with the static parameters. Each reply adds one key-value entry to
        // fdeParameterList, and statuses 0, 2, 3 and 4 add "N/A".
        try {
            Log.d("BluetoothDeviceActor", "fdeKey => " + fdeKey);
            String nextKey = "";
            BinaryReader reader = new BinaryReader(value);
            // 1 means a value follows; 0, 2, 3 and 4 mean the parameter is not available
            int parameterType = reader.read();
            if (parameterType == 0 || parameterType == 2 || parameterType == 3 || parameterType == 4) {

                TalrilorKeyValueModel pojofdeParam = new TalrilorKeyValueModel();
                pojofdeParam.setKey(fdeKey);
                pojofdeParam.setValue("N/A");

                fdeParameterList.add(pojofdeParam);

                // An unavailable key still moves the chain on through getNextKey, so one missing
                // parameter does not stop the reading of the rest.
                nextKey = getNextKey();
            }

            // A status other than 0 to 4 leaves nextKey empty, so the next request carries only
            // the 0xA5 byte.
            if (parameterType == 1 && !TextUtils.isEmpty(fdeKey)) {
                if (fdeKey.equalsIgnoreCase("FW")) {
                    // The text keys FW to FWT read 19 bytes after the status and decode them as
                    // UTF-8. Trailing bytes are kept as they are.
                    String parameterValue = new String(reader.readByteArray(19), StandardCharsets.UTF_8);

                    TalrilorKeyValueModel pojofdeParam = new TalrilorKeyValueModel();
                    pojofdeParam.setKey("FW");
                    pojofdeParam.setValue(parameterValue);

                    fdeParameterList.add(pojofdeParam);

                    nextKey = "GV";
                } else if (fdeKey.equalsIgnoreCase("GV")) {
                    String parameterValue = new String(reader.readByteArray(19), StandardCharsets.UTF_8);

                    TalrilorKeyValueModel pojofdeParam = new TalrilorKeyValueModel();
                    pojofdeParam.setKey("GV");
                    pojofdeParam.setValue(parameterValue);

                    fdeParameterList.add(pojofdeParam);

                    nextKey = "DT";
                } else if (fdeKey.equalsIgnoreCase("DT")) {
                    String parameterValue = new String(reader.readByteArray(19), StandardCharsets.UTF_8);

                    TalrilorKeyValueModel pojofdeParam = new TalrilorKeyValueModel();
                    pojofdeParam.setKey("DT");
                    pojofdeParam.setValue(parameterValue);

                    fdeParameterList.add(pojofdeParam);

                    nextKey = "CID";
                } else if (fdeKey.equalsIgnoreCase("CID")) {
                    String parameterValue = new String(reader.readByteArray(19), StandardCharsets.UTF_8);

                    TalrilorKeyValueModel pojofdeParam = new TalrilorKeyValueModel();
                    pojofdeParam.setKey("CID");
                    pojofdeParam.setValue(parameterValue);

                    fdeParameterList.add(pojofdeParam);

                    nextKey = "FWD";
                } else if (fdeKey.equalsIgnoreCase("FWD")) {
                    String parameterValue = new String(reader.readByteArray(19), StandardCharsets.UTF_8);

                    TalrilorKeyValueModel pojofdeParam = new TalrilorKeyValueModel();
                    pojofdeParam.setKey("FWD");
                    pojofdeParam.setValue(parameterValue);

                    fdeParameterList.add(pojofdeParam);

                    nextKey = "FWT";
                } else if (fdeKey.equalsIgnoreCase("FWT")) {
                    String parameterValue = new String(reader.readByteArray(19), StandardCharsets.UTF_8);

                    TalrilorKeyValueModel pojofdeParam = new TalrilorKeyValueModel();
                    pojofdeParam.setKey("FWT");
                    pojofdeParam.setValue(parameterValue);

                    fdeParameterList.add(pojofdeParam);

                    nextKey = "ADOM";
                } else if (fdeKey.equalsIgnoreCase("ADOM") || fdeKey.equalsIgnoreCase("ADOL")) {
                    TalrilorKeyValueModel pojofdeParam = new TalrilorKeyValueModel();
                    pojofdeParam.setKey(fdeKey);
                    pojofdeParam.setValue(String.valueOf(reader.readWord()));

                    fdeParameterList.add(pojofdeParam);

                    nextKey = getNextKey();
                } else if (fdeKey.equalsIgnoreCase("CCIV")) {
                    // The value is a two-byte short scaled by ten, so 2305 becomes "230.5". CCOV
                    // uses the same scaling.
                    String parameterValue = String.valueOf(reader.readTwoByteShort() / 10.0f);

                    TalrilorKeyValueModel pojofdeParam = new TalrilorKeyValueModel();
                    pojofdeParam.setKey("CCIV");
                    pojofdeParam.setValue(parameterValue);

                    fdeParameterList.add(pojofdeParam);

                    nextKey = "CCOV";
                } else if (fdeKey.equalsIgnoreCase("CCOV")) {
                    String parameterValue = String.valueOf(reader.readTwoByteShort() / 10.0f);

                    TalrilorKeyValueModel pojofdeParam = new TalrilorKeyValueModel();
                    pojofdeParam.setKey("CCOV");
                    pojofdeParam.setValue(parameterValue);

                    fdeParameterList.add(pojofdeParam);

                    nextKey = "Ov";
                } else if (fdeKey.equalsIgnoreCase("Ov")) {
                    // Ov, Civ, Cov, Cive and Cove are plain shorts with no scaling. DE, Dst and
                    // Det are words.
                    String parameterValue = String.valueOf(reader.readTwoByteShort());

                    TalrilorKeyValueModel pojofdeParam = new TalrilorKeyValueModel();
                    pojofdeParam.setKey("Ov");
                    pojofdeParam.setValue(parameterValue);

                    fdeParameterList.add(pojofdeParam);

                    nextKey = "DE";
                } else if (fdeKey.equalsIgnoreCase("DE")) {
                    String parameterValue = String.valueOf(reader.readWord());

                    TalrilorKeyValueModel pojofdeParam = new TalrilorKeyValueModel();
                    pojofdeParam.setKey("DE");
                    pojofdeParam.setValue(parameterValue);

                    fdeParameterList.add(pojofdeParam);

                    nextKey = "Dst";
                } else if (fdeKey.equalsIgnoreCase("Dst")) {
                    String parameterValue = String.valueOf(reader.readWord());

                    TalrilorKeyValueModel pojofdeParam = new TalrilorKeyValueModel();
                    pojofdeParam.setKey("Dst");
                    pojofdeParam.setValue(parameterValue);

                    fdeParameterList.add(pojofdeParam);

                    nextKey = "Det";
                } else if (fdeKey.equalsIgnoreCase("Det")) {
                    String parameterValue = String.valueOf(reader.readWord());

                    TalrilorKeyValueModel pojofdeParam = new TalrilorKeyValueModel();
                    pojofdeParam.setKey("Det");
                    pojofdeParam.setValue(parameterValue);

                    fdeParameterList.add(pojofdeParam);

                    nextKey = "Civ";
                } else if (fdeKey.equalsIgnoreCase("Civ")) {
                    String parameterValue = String.valueOf(reader.readTwoByteShort());

                    TalrilorKeyValueModel pojofdeParam = new TalrilorKeyValueModel();
                    pojofdeParam.setKey("Civ");
                    pojofdeParam.setValue(parameterValue);

                    fdeParameterList.add(pojofdeParam);

                    nextKey = "Cov";
                } else if (fdeKey.equalsIgnoreCase("Cov")) {
                    String parameterValue = String.valueOf(reader.readTwoByteShort());

                    TalrilorKeyValueModel pojofdeParam = new TalrilorKeyValueModel();
                    pojofdeParam.setKey("Cov");
                    pojofdeParam.setValue(parameterValue);

                    fdeParameterList.add(pojofdeParam);

                    nextKey = "Cive";
                } else if (fdeKey.equalsIgnoreCase("Cive")) {
                    String parameterValue = String.valueOf(reader.readTwoByteShort());

                    TalrilorKeyValueModel pojofdeParam = new TalrilorKeyValueModel();
                    pojofdeParam.setKey("Cive");
                    pojofdeParam.setValue(parameterValue);

                    fdeParameterList.add(pojofdeParam);

                    nextKey = "Cove";
                } else if (fdeKey.equalsIgnoreCase("Cove")) {
                    String parameterValue = String.valueOf(reader.readTwoByteShort());

                    TalrilorKeyValueModel pojofdeParam = new TalrilorKeyValueModel();
                    pojofdeParam.setKey("Cove");
                    pojofdeParam.setValue(parameterValue);

                    fdeParameterList.add(pojofdeParam);

                    nextKey = "Re";
                } else if (fdeKey.equalsIgnoreCase("Re")) {
                    // Re reads nothing from the reply and always stores the text "Reset".
                    String parameterValue = "Reset";

                    TalrilorKeyValueModel pojofdeParam = new TalrilorKeyValueModel();
                    pojofdeParam.setKey("Re");
                    pojofdeParam.setValue(parameterValue);

                    fdeParameterList.add(pojofdeParam);

                    nextKey = "StaticParam";
                }
            }

            // Once the general chain reaches StaticParam, the request switches to the
            // FdeStaticParameters command, whose reply is parsed by parseTalrilorEmdParameters.
            if (nextKey.equalsIgnoreCase("StaticParam")) {
                readFDEParams(nextKey, "FdeStaticParameters");
            } else {
                readFDEParams(nextKey, "FdeGeneralParameters");
            }
        } catch (Exception exception) {
            MyBugfender.Log.e("BluetoothDeviceActor", exception);
        }
    }

    // Returns the key that follows fdeKey in the FDE parameter read sequence.
    private String getNextKey() {
        // Any key not in the chain, StaticParam included, gives an empty string.
        String nextKey = "";

        if (fdeKey.equalsIgnoreCase("FW")) {
            nextKey = "GV";
        } else if (fdeKey.equalsIgnoreCase("GV")) {
            nextKey = "DT";
        } else if (fdeKey.equalsIgnoreCase("DT")) {
            nextKey = "CID";
        } else if (fdeKey.equalsIgnoreCase("CID")) {
            nextKey = "FWD";
        } else if (fdeKey.equalsIgnoreCase("FWD")) {
            nextKey = "FWT";
        } else if (fdeKey.equalsIgnoreCase("FWT")) {
            nextKey = "ADOM";
        } else if (fdeKey.equalsIgnoreCase("ADOM")) {
            nextKey = "ADOL";
        } else if (fdeKey.equalsIgnoreCase("ADOL")) {
            nextKey = "CCIV";
        } else if (fdeKey.equalsIgnoreCase("CCIV")) {
            nextKey = "CCOV";
        } else if (fdeKey.equalsIgnoreCase("CCOV")) {
            nextKey = "Ov";
        } else if (fdeKey.equalsIgnoreCase("Ov")) {
            nextKey = "DE";
        } else if (fdeKey.equalsIgnoreCase("DE")) {
            nextKey = "Dst";
        } else if (fdeKey.equalsIgnoreCase("Dst")) {
            nextKey = "Det";
        } else if (fdeKey.equalsIgnoreCase("Det")) {
            nextKey = "Civ";
        } else if (fdeKey.equalsIgnoreCase("Civ")) {
            nextKey = "Cov";
        } else if (fdeKey.equalsIgnoreCase("Cov")) {
            nextKey = "Cive";
        } else if (fdeKey.equalsIgnoreCase("Cive")) {
            nextKey = "Cove";
        } else if (fdeKey.equalsIgnoreCase("Cove")) {
            nextKey = "Re";
        } else if (fdeKey.equalsIgnoreCase("Re")) {
            nextKey = "StaticParam";
        }
        return nextKey;
    }

    private void parseStaticParams(byte[] value) {
        try {
            BinaryReader reader = new BinaryReader(value);
            int param = reader.read();

            if (param == 1) {
                fdeTotalCount = reader.readWord();
                boolean isLargePacket = isBLE5Supported && Utils.isDataPacketSize;

                int MAX_STRING_CHUNK_PACKET = isLargePacket ? 240 : 20;
                int MAX_DATA_CHUNK_PACKET = isLargePacket ? 237 : 17;

                byte[] staticParams = reader.readByteArray(MAX_DATA_CHUNK_PACKET);

                fdeParameterOutputStream.write(staticParams);

                int packetCount = fdeTotalCount / MAX_STRING_CHUNK_PACKET;
                if (fdeTotalCount % MAX_STRING_CHUNK_PACKET > 0) {
                    fdeTotalCount = fdeTotalCount + 1;
                }

                if (fdeTotalCount > 0) {
                    isFDEParameterAvailable = true;
                } else {
                    isFDEParameterAvailable = false;
                }
            }
        } catch (Exception exception) {
            MyBugfender.Log.e("BluetoothDeviceActor", exception);
        }
    }

    private void parseTalrilorEmdParameters(byte[] value) {
        // Parses the header packet of a parameter text read (FFA parameters, or FDE static
        // parameters for types 61 and 73). Byte 0 is the status, bytes 1 and 2 give the total byte
        // length, and text starts at byte 3. Later packets are appended in
        // onCharacteristicChanged.
        Log.d("BluetoothDeviceActor", "parseTalrilorEmdParameters: ");
        String actionBroadcastError;
        // Device types 61 and 73 report failure under the FDE action and all others under the FFA
        // action. An exception always reports under the FFA action.
        if (deviceType == 61 || deviceType == 73) {
            actionBroadcastError = "com.talrilor.common.ACTION_READ_FDE_PARAMETER_FAILED";
        } else {
            actionBroadcastError = "com.talrilor.common.ACTION_READ_FFA_PARAMETER_FAILED";
        }
        try {
            if (value != null) {
                if (value[0] == 1) {
                    int MAX_STRING_CHUNK_PACKET = isBLE5Supported ? 240 : 20;

                    // The byte length becomes a packet count rounded up. For example 500 bytes at
                    // 240 per packet gives 3, and 20 bytes at 20 per packet gives 1. The header
                    // counts as packet 1.
                    talrilorFFAParameterCount = Utils.combineToBytes(value[2], value[1]);
                    byte[] firstParam = Arrays.copyOfRange(value, 3, value.length);
                    talrilorInitialParameter = new String(firstParam);

                    int packetCount = talrilorFFAParameterCount / MAX_STRING_CHUNK_PACKET;
                    currentFFAParameterPacketCount = 1;
                    if (talrilorFFAParameterCount % MAX_STRING_CHUNK_PACKET > 0) {
                        packetCount = packetCount + 1;
                    }
                    talrilorFFAParameterCount = packetCount;

                    // A count of 0 means an empty reply and is reported as failure. Otherwise the
                    // timeout is cancelled because the device has answered.
                    if (talrilorFFAParameterCount > 0) {
                        if (ffaParameterTimeOutHandler != null) {
                            ffaParameterTimeOutHandler.removeCallbacks(ffaParameterTimeOutRunnable);
                            ffaParameterTimeOutHandler.removeCallbacksAndMessages(null);
                        }
                        isTalrilorParameterAvailable = true;
                        // A reply that fits in one packet is parsed at once.
                        if (currentFFAParameterPacketCount == talrilorFFAParameterCount) {
                            parseTalrilorEmdDataList(ffaParameterOutputStream);
                        }
                    } else {
                        clearReadFFAParameterData();
                        broadcastUpdateForString(actionBroadcastError, "");
                    }
                } else {
                    clearReadFFAParameterData();
                    broadcastUpdateForString(actionBroadcastError, "");
                }
            } else {
                clearReadFFAParameterData();
                broadcastUpdateForString(actionBroadcastError, "");
            }
        } catch (Exception ex) {
            MyBugfender.Log.e("BluetoothDeviceActor", ex);
            clearReadFFAParameterData();
            broadcastUpdateForString("com.talrilor.common.ACTION_READ_FFA_PARAMETER_FAILED", "");
        }
    }

    private void failToReadControlParams(int type) {

        // Cancels the read timeout and sends the same timeout broadcast for statuses 0, 2 and 3.
        // Any other status only cancels the timer.
        if (ffaParameterTimeOutHandler != null) {
            ffaParameterTimeOutHandler.removeCallbacks(ffaParameterTimeOutRunnable);
            ffaParameterTimeOutHandler.removeCallbacksAndMessages(null);
        }
        if (type == 0) {
            broadcastUpdateForString("com.talrilor.common.action_ffa_parameter_reading_timeout", "");
        } else if (type == 2 || type == 3) {
            broadcastUpdateForString("com.talrilor.common.action_ffa_parameter_reading_timeout", "");
        }
    }

    /**
     * Static, so it is shared by every actor. Once a DFU reply sets it, every later
     * broadcastActionAndValue from any instance carries true.
     */
    public static boolean isDFUCommand = false;

    private void failToReadEmdParameters(int parameter) {
        // Ends an EMD read after a failure status. It drops the partial list and the head command,
        // then reports 0 as read failed, 2 as EMD not attached and 3 as diagnostic mode.
        if (emdParameterList != null && emdParameterList.size() > 0) {
            emdParameterList.clear();
        }

        if (bdaCommandQueue != null && bdaCommandQueue.size() > 0) {
            bdaCommandQueue.remove(0);
        }

        if (parameter == 0)
            broadcastUpdateForString("com.talrilor.common.ACTION_PARAMETER_READ_FAILED", "");
        else if (parameter == 2)
            broadcastUpdateForString("com.talrilor.common.ACTION_EMD_NOT_ATTACHED", "");
        else if (parameter == 3)
            broadcastUpdateForString("com.talrilor.common.ACTION_EMD_IN_DIAGNOSTICMODE", "");

    }

    private void parseDataForEddystone(boolean success) {
        broadcastSetEddystoneUpdate(success);
    }

    private void showPasswordFailedAction(byte failed_actionId) {

        // Maps error codes 1 to 5 to PasswordError messages. Any other code is broadcast with an
        // empty message.
        String errorMessage = "";

        switch (failed_actionId) {

            case 0x01:
                errorMessage = PasswordError.INVALID_PASSWORD.getErrorMessage();
                break;
            case 0x02:
                errorMessage = PasswordError.INVALID_LEVEL.getErrorMessage();
                break;
            case 0x03:
                errorMessage = PasswordError.AUTHORIZATION_FAIL.getErrorMessage();
                break;
            case 0x04:
                errorMessage = PasswordError.INVALID_COMMAND.getErrorMessage();
                break;
            case 0x05:
                errorMessage = PasswordError.INVALID_COMMAND_SQN_NUM.getErrorMessage();
                break;

        }

        broadcastMultiPasswordUpdate("com.talrilor.common.ACTION_MULTIPLE_PASSWORD_FAILED", errorMessage);

    }

    private void discoverServices(List<BluetoothGattService> servicesList) {
        // For each discovered service known to the database, it enables notifications on the
        // characteristics marked observable and queues all their descriptors. It then writes the
        // first descriptor, or reports the connection at once when none were queued.
        Log.d("BluetoothDeviceActor", "discoverServices: " + servicesList.size());
        for (int i = 0; i < servicesList.size(); i++) {

            // -1 means the service UUID is not in the database, and its characteristics are
            // skipped.
            int serviceId = dbhelper.getServiceIdFromUUIDAndDeviceId(servicesList.get(i).getUuid());

            if (serviceId != -1) {

                Hashtable<String, CharacteristicsModel> characteristicsModelHashTable = dbhelper.getCharacteristicsOfService(serviceId);
                ArrayList<BluetoothGattCharacteristic> characteristicsList = (ArrayList<BluetoothGattCharacteristic>) servicesList.get(i).getCharacteristics();

                for (int j = 0; j < characteristicsList.size(); j++) {
                    String UUIDCharKey = characteristicsList.get(j).getUuid().toString().trim();

                    if (characteristicsModelHashTable != null && characteristicsModelHashTable.containsKey(UUIDCharKey)) {
                        CharacteristicsModel characteristicsModel = characteristicsModelHashTable.get(characteristicsList.get(j).getUuid().toString().trim());
                        boolean isNotifiable = characteristicsModel.isObservable() == 1;

                        if (isNotifiable) {
                            // setCharacteristicNotification only turns on local delivery. The
                            // device starts sending only after the descriptor write queued below.
                            boolean isObservable = getBluetoothGatt().setCharacteristicNotification(characteristicsList.get(j), true);
                            MyBugfender.Log.d("BluetoothDeviceActor", "discoverServices Notification enabled " + isObservable);
                            ArrayList<BluetoothGattDescriptor> descriptorList = (ArrayList<BluetoothGattDescriptor>) characteristicsList.get(j).getDescriptors();
                            descriptorWriteQueue.addAll(descriptorList);
                        }
                    }
                }
            }
        }
        if (descriptorWriteQueue.size() > 0) {
            writeGattDescriptor(descriptorWriteQueue.element());
        } else {
            broadcastActionAndValue("com.talrilor.common.ACTION_DEVICE_CONNECTED", 0);
            checkAndPerformCommand("Provide Password", null);
        }
    }

    /**
     * Entry point for callers and for SetSHApn, setSHUsernameAndPassword, setEddystoneData and
     * doSTMDfu. It sends no password itself. It clears the saved events for an event read and
     * sends the iBeacon configuration directly. Every other name goes to
     * deviceIsReadyForCommunication.
     */
    public void applyPassword(WriteParamaterValueModel model, boolean isReadNext, String commandName) {
        if (commandName.equalsIgnoreCase("Read Available Unread Event Data") || commandName.equalsIgnoreCase("Read All Event Data")) {
            savedEventModelList.clear();
        }
        if (commandName.equalsIgnoreCase("Set Ibeacon Configuration")) {
            processEddystoneSetCommand(outputStream.toByteArray());
        } else {
            deviceIsReadyForCommunication(commandName, model, isReadNext, null);
        }
    }

    private void writeGattDescriptor(BluetoothGattDescriptor d) {
        // ENABLE_NOTIFICATION_VALUE is the standard Client Characteristic Configuration value, and
        // it is written to every queued descriptor whatever its UUID.
        d.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        getBluetoothGatt().writeDescriptor(d);
    }

    private void broadcastEddystoneUpdate(final String message) {
        final Intent intent = new Intent("com.talrilor.common.ACTION_READ_EDDYSTONE_PARAMETER");
        intent.putExtra("extra_eddystone_parameter", message);
        mContext.sendBroadcast(intent);
    }

    private void broadcastMultiPasswordUpdate(final String action, String errorMessage) {
        final Intent intent = new Intent(action);
        intent.putExtra("extra_multiple_password_error_message", errorMessage);
        mContext.sendBroadcast(intent);
    }

    private void broadcastUpdateDefaultKey(final String action, String defaultKey) {
        final Intent intent = new Intent(action);
        intent.putExtra("extra_key_message", defaultKey);
        mContext.sendBroadcast(intent);
    }

    private void broadcastUpdateMainsPowerTaskInterval(int intGPRS, int intWifi) {
        final Intent intent = new Intent("com.talrilor.common.ACTION_GET_MAINS_POWER_TASK_INTERVAL");
        intent.putExtra("extra_key_gprs_interval", intGPRS);
        intent.putExtra("extra_key_wifi_interval", intWifi);
        mContext.sendBroadcast(intent);
    }

    private void broadcastUpdateBatteryPowerTaskInterval(int intBeforeMotion, int intAfterMotion, int intAfterStop) {
        final Intent intent = new Intent("com.talrilor.common.GET_BATTERY_POWER_TASK_INTERVAL");
        intent.putExtra("extra_key_wifi_without_motion", intBeforeMotion);
        intent.putExtra("extra_key_wifi_with_motion", intAfterMotion);
        intent.putExtra("extra_key_motion_stop_event_interval", intAfterStop);
        mContext.sendBroadcast(intent);
    }

    private void broadcastSetEddystoneUpdate(boolean isSuccess) {
        final Intent intent = new Intent("com.talrilor.common.ACTION_BEACON_FRAME_TYPE");
        intent.putExtra("extra_set_eddystone_message", isSuccess);
        mContext.sendBroadcast(intent);
    }

    private void broadcastBatteryModeValue(int response) {
        final Intent intent = new Intent("com.talrilor.common.ACTION_READ_BATTERY_MODE_TIMEOUT");
        intent.putExtra("extra_battery_mode_timeout", response);
        mContext.sendBroadcast(intent);
    }

    private void broadcastPIRModeValue(boolean success, int response) {
        final Intent intent = new Intent("com.talrilor.common.ACTION_GET_PIR_EVENT_INTERVAL_MODE");
        intent.putExtra("extra_pir_event_mode_value_success", success);
        intent.putExtra("extra_pir_event_mode_value", response);
        mContext.sendBroadcast(intent);
    }

    private void broadcastPasswordUpdate(final String action, int parameterValue) {
        final Intent intent = new Intent(action);
        intent.putExtra("extra_key_message", parameterValue);
        mContext.sendBroadcast(intent);
    }

    /**
     * Every broadcast through this helper carries the static isDFUCommand flag next to the integer
     * value.
     */
    private void broadcastActionAndValue(final String action, int parameterValue) {
        final Intent intent = new Intent(action);
        intent.putExtra("extra_key_message", parameterValue);
        intent.putExtra("isDFUCommand", isDFUCommand);
        mContext.sendBroadcast(intent);
    }

    private void broadcastUpdateNoMessage(final String action) {
        final Intent intent = new Intent(action);
        mContext.sendBroadcast(intent);
    }

    private void broadcastUpdateGBR(int currentParamterValue, int totalParameterValue) {
        final Intent intent = new Intent("com.talrilor.common.ACTION_GBR_PARAMETER_PROGRESS_UPDATE");
        intent.putExtra("extra_gbr_current_parameter_value", currentParamterValue);
        intent.putExtra("extra_gbr_total_parameter_value", totalParameterValue);
        mContext.sendBroadcast(intent);
    }

    /**
     * Device types 5, 11, 9, 89, 80, 90, 8, 69 and 6 get the FFA progress extras and type 2 gets
     * the GBR keys. Any other type sends the action with no extras.
     */
    private void broadcastControllerParameter(int currentParamterValue, int totalParameterValue) {
        final Intent intent = new Intent("com.talrilor.common.action_ffa_parameter_progress_update");

        if (deviceType == 5 || deviceType == 11 || deviceType == 9 || deviceType == 89 || deviceType == 80 || deviceType == 90 || deviceType == 8 || deviceType == 69 || deviceType == 6) {
            intent.putExtra("extra_ffa_current_parameter_value", currentParamterValue);
            intent.putExtra("extra_ffa_total_parameter_value", totalParameterValue);
        } else if (deviceType == 2) {
            intent.putExtra("extra_gbr_current_parameter_value", currentParamterValue);
            intent.putExtra("extra_gbr_total_parameter_value", totalParameterValue);
        }

        mContext.sendBroadcast(intent);
    }

    /**
     * The serial number travels as a byte array in a Bundle, 18 data bytes followed by two zero
     * bytes.
     */
    private void broadcastSerialNumberUpdate(byte[] res) {
        final Intent intent = new Intent("com.talrilor.common.action_read_serial_number");
        Bundle bundle = new Bundle();
        bundle.putByteArray("extra_serial_number_byte_array", res);
        intent.putExtras(bundle);
        mContext.sendBroadcast(intent);
    }

    private void broadGBRBytes(byte[] val) {
        final Intent intent = new Intent("com.talrilor.common.ACTION_WRITE_GBR_PARAMETER");
        Bundle bundle = new Bundle();
        bundle.putByteArray("extra_gbr_parameter_value", val);
        intent.putExtras(bundle);
        mContext.sendBroadcast(intent);
    }

    /**
     * The interval text is the comma-separated list built by parseDeviceSettings, sent with the
     * device address.
     */
    private void broadcastInterval(String action, String macAddress) {
        final Intent intent = new Intent("com.talrilor.common.ACTION_INTERVAL");
        intent.putExtra("extra_key_action_interval", action);
        intent.putExtra("extra_mac_address", macAddress);
        mContext.sendBroadcast(intent);
    }

    private void broadcastUpdateForString(final String action, String parameterValue) {
        final Intent intent = new Intent(action);
        intent.putExtra("StringValue", parameterValue);
        mContext.sendBroadcast(intent);
    }

    private void broadcastFirmwareVersionUpdate(String nordicFirmware, String stmFirmware) {
        final Intent intent = new Intent("com.talrilor.common.ACTION_FIRMWARE_VERSION");
        intent.putExtra("extra_nordic_firmware", nordicFirmware);
        // The main firmware text such as "2.05" is also sent as a float. An empty text gives 0.
        float nordicFirmwareFloat = TextUtils.isEmpty(nordicFirmware) ? 0 : Float.parseFloat(nordicFirmware);
        intent.putExtra("extra_nordic_firmware_float", nordicFirmwareFloat);
        intent.putExtra("extra_stm_firmware", stmFirmware);
        mContext.sendBroadcast(intent);
    }

    private void broadcastUpdateTx(String txvalue) {
        final Intent intent = new Intent("com.talrilor.common.ACTION_READ_GLOBAL_POWER_TX");
        intent.putExtra("extra_read_global_power_tx", txvalue);
        mContext.sendBroadcast(intent);
    }

    private void broadcastUpdateEventCount(int currentCount, int lastCount) {
        final Intent intent = new Intent("com.talrilor.common.ACTION_READ_EVENT_COUNT");
        intent.putExtra("extra_current_index_count", currentCount);
        intent.putExtra("extra_last_index_count", lastCount);
        mContext.sendBroadcast(intent);
    }

    private void broadcastFDEParameterValue(int response) {
        final Intent intent = new Intent("com.talrilor.common.ACTION_SET_FDE_PARAMS");
        intent.putExtra("extra_fde_value", response);

        mContext.sendBroadcast(intent);
    }

    private void broadcastUpdate(String message) {
        final Intent intent = new Intent("com.talrilor.common.ACTION_REMOTE_SHUTDOWN");
        intent.putExtra("extra_key_message", message);
        mContext.sendBroadcast(intent);
    }

    /**
     * Starts a named command. It sets commandName, writeParamModel and isReadNext, loads the GBR
     * and EMD totals once, and drops the current head so the queue can accept the new command.
     * parseData calls it to chain login steps, so the fields it sets are the ones the next reply
     * is parsed with.
     */
    public void deviceIsReadyForCommunication(String commandName, WriteParamaterValueModel writeParamaterValueModel, boolean isReadNext, final String deviceVersion) {

        this.commandName = commandName;
        if (commandName.equalsIgnoreCase("ReadAllEMDParameters")) {
            // Totals load only while they are 0, so a read that is repeated keeps the first value
            // until parseData sets it back to 0.
            if (totalEMDParameterCount == 0) {
                totalEMDParameterCount = dbhelper.getEMDParameterCount("ReadAllEMDParameters");
            }
        } else if (this.commandName.equalsIgnoreCase("ReadAllEMDParametersForTalrilor")) {
            if (totalGBRParameterCount == 0) {
                totalGBRParameterCount = dbhelper.getEMDParameterCount("ReadAllEMDParametersForTalrilor");
            }
        } else if (this.commandName.equalsIgnoreCase("ReadAllGBR1ParametersForSollatek")) {
            if (totalGBR1ParameterCount == 0) {
                totalGBR1ParameterCount = dbhelper.getEMDParameterCount("ReadAllGBR1ParametersForSollatek");
            }
        }

        this.writeParamModel = writeParamaterValueModel;
        this.isReadNext = isReadNext;

        // Removing the head here lets performCommand queue the new command, because both queueing
        // paths add only to an empty queue.
        if (bdaCommandQueue != null && bdaCommandQueue.size() > 0) {
            bdaCommandQueue.remove(0);
        }

        if (!commandName.equalsIgnoreCase("")) {
            // These three commands are delayed by 100 ms. The rest start at once.
            if (this.commandName.equalsIgnoreCase("Get Date Time") || this.commandName.equalsIgnoreCase("Get Sensor Setting") || this.commandName.equalsIgnoreCase("Get Test Cycle")) {
                Handler mHandler = new Handler(Looper.getMainLooper());
                mHandler.postDelayed(() -> checkAndPerformCommand(BluetoothDeviceActor.this.commandName, deviceVersion), 100);
            } else {
                checkAndPerformCommand(this.commandName, deviceVersion);
            }
        }
    }

    private void checkAndPerformCommand(String commandName, String deviceVersion) {
        // Runs the command when a live client exists. Otherwise it starts a new connection, or
        // shows a toast when no device is known. No command is queued on the reconnect path, and
        // the new connection runs the login chain from the start.
        Log.d("BluetoothDeviceActor", "checkAndPerformCommand Command Fire => " + commandName + " deviceMacAddress => " + deviceMacAddress);
        if (mDevice == null && deviceMacAddress != null) {
            mDevice = mBluetoothAdapter.getRemoteDevice(deviceMacAddress);
        }
        if (mBluetoothGatt != null && isConnected) {

            if (commandName.equalsIgnoreCase("ReadAllEMDParametersForTalrilor") || commandName.equalsIgnoreCase("ReadAllGBR1ParametersForSollatek")) {
                performGBRCommand(commandName);
            } else {
                performCommand(commandName, deviceVersion);
            }
        } else {
            if (mDevice != null) {
                connectedDevice(mDevice);
            } else {

                mContext.runOnUiThread(() -> Toast.makeText(mContext, "Unable to connect, Please try again", Toast.LENGTH_SHORT).show());
            }

        }
    }

    private void performGBRCommand(String commandName) {
        // Queues a GBR read only when the queue is empty and writes its first query 100 ms later.
        // The GBR path writes its queries itself and does not go through processCommand.
        if (bdaCommandQueue == null || bdaCommandQueue.size() == 0) {
            BDACommand bdaCommand = new BDACommand(mContext, commandName, deviceType, "");
            bdaCommandQueue.add(bdaCommand);
            if (bdaCommandQueue.size() == 1) {
                Handler mHandler = new Handler(Looper.getMainLooper());
                mHandler.postDelayed(() -> processGBRCommand(bdaCommand), 100);
            }
        }
    }

    private void processGBRCommand(BDACommand bdaCommand) {
        // Takes the next GBR parameter, builds its three-byte query and writes it. The service and
        // characteristic come from the model field, so an earlier processCommand must have set it.
        Log.d("BluetoothDeviceActor", "processGBRCommand: ");
        if (bdaCommand.gbrParameterModelList != null && bdaCommand.gbrParameterModelList.size() > 0) {
            gbrParameterModel = bdaCommand.gbrParameterModelList.get(0);
            bdaCommand.gbrParameterModelList.remove(0);

            if (gbrParameterModel != null) {

                UUID serviceUUID = UUID.fromString(model.getServiceUUID());

                if (getBluetoothGatt() != null) {
                    BluetoothGattService service = getBluetoothGatt().getService(serviceUUID);
                    UUID charUUID = UUID.fromString(model.getCharUUID());
                    BluetoothGattCharacteristic characteristic = null;
                    if (service != null) {
                        characteristic = service.getCharacteristic(charUUID);
                    }
                    if (characteristic != null) {
                        byte[] request = makeRequestByteForGBR(gbrParameterModel);
                        Log.d("BluetoothDeviceActor", "processGBRCommand request hex => " + Utils.byteArrayToHex(request));
                        characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                        characteristic.setValue(request);
                        if (mBluetoothGatt != null) {
                            boolean write_flag = mBluetoothGatt.writeCharacteristic(characteristic);
                            Log.d("BluetoothDeviceActor", "processGBRCommand write => " + write_flag);

                            // A refused write ends the GBR read. The head is dropped and
                            // ACTION_FAILED is broadcast without any parameter detail.
                            if (!write_flag) {
                                if (bdaCommandQueue != null && bdaCommandQueue.size() > 0) {
                                    bdaCommandQueue.remove(0);
                                }
                                Log.d("BluetoothDeviceActor", "processGBRCommand: write failed");
                                broadcastUpdateForString("com.talrilor.common.ACTION_FAILED", "");
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes caller-supplied bytes under the given command name, such as one of the six GBR Write
     * names. It uses the service and characteristic of the last OperationModel, and the reply
     * comes back as raw bytes through broadGBRBytes.
     */
    public void setGBRParameters(String command, byte[] bytes) {
        Log.d("BluetoothDeviceActor", "setGBRParameters ");
        commandName = command;
        UUID serviceUUID = UUID.fromString(model.getServiceUUID());

        if (getBluetoothGatt() != null) {
            BluetoothGattService service = getBluetoothGatt().getService(serviceUUID);
            UUID charUUID = UUID.fromString(model.getCharUUID());
            BluetoothGattCharacteristic characteristic = null;
            if (service != null) {
                characteristic = service.getCharacteristic(charUUID);
            }
            if (characteristic != null) {
                byte[] request = bytes;
                Log.d("BluetoothDeviceActor", "setGBRParameters request hex => " + Utils.byteArrayToHex(request));
                characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                characteristic.setValue(request);
                if (mBluetoothGatt != null) {
                    boolean write_flag = mBluetoothGatt.writeCharacteristic(characteristic);
                    Log.d("BluetoothDeviceActor", "setGBRParameters write => " + write_flag);

                    if (!write_flag) {
                        if (bdaCommandQueue != null && bdaCommandQueue.size() > 0) {
                            bdaCommandQueue.remove(0);
                        }
                        Log.d("BluetoothDeviceActor", "setGBRParameters: write failed");
                        broadcastUpdateForString("com.talrilor.common.ACTION_FAILED", "");
                    }
                }
            }
        }
    }

    private byte[] makeRequestByteForGBR(GBRParameterModel gbrParameterModel) {
        // The query is three bytes: command id, sub-command id and parameter id.
        // ByteArrayOutputStream.write keeps only the low 8 bits of each.
        Log.d("BluetoothDeviceActor", "makeRequestByteForGBR");
        byte[] request = null;

        if (gbrParameterModel != null) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

            byteArrayOutputStream.write(gbrParameterModel.getCommandId());
            byteArrayOutputStream.write(gbrParameterModel.getSubCommandId());
            byteArrayOutputStream.write(gbrParameterModel.getParameterId());

            request = byteArrayOutputStream.toByteArray();

            Log.d("BluetoothDeviceActor", "makeRequestByteForGBR => " + Utils.byteArrayToHex(request));
        }
        return request;
    }

    private void performCommand(String commandName, String version) {

        // Queues a new BDACommand only when the queue is empty and starts its first operation.
        // Provide Multiple Password clears the queue first so it can be sent again while an
        // earlier password command is still the head.
        try {

            if (commandName.equalsIgnoreCase("Provide Multiple Password")) {

                if (bdaCommandQueue != null && bdaCommandQueue.size() > 0) {
                    bdaCommandQueue.remove(0);
                }

            }

            if (bdaCommandQueue == null || bdaCommandQueue.size() == 0) {
                BDACommand bdaCommand = new BDACommand(mContext, commandName, deviceType, version);
                bdaCommandQueue.add(bdaCommand);
                if (bdaCommandQueue.size() == 1) {
                    processCommand(bdaCommand);
                }
            }
        } catch (Exception ex) {
            MyBugfender.Log.e("BluetoothDeviceActor", ex);
        }
    }

    private void processCommand(BDACommand bdc) {

        // Takes the next operation of a command. Beacon queries go to processEddystoneModel, and
        // all other operations are stored in the model field and run 100 ms later by
        // processCurrentModel. A null command clears the queue.
        if (bdc != null) {
            if (bdc.eddystoneOperationList != null
                    && bdc.eddystoneOperationList.size() > 0) {

                //Read Eddystone Configuration
                if (commandName.equalsIgnoreCase("read_eddystone_conf")) {
                    EddystoneRequestModel erm = bdc.eddystoneOperationList.get(0);
                    bdc.eddystoneCommand = erm.getOperationName();
                    bdc.eddystoneOperationList.remove(0);
                    processEddystoneModel(erm);
                }
            } else if (bdc.operationSequenceList != null && bdc.operationSequenceList.size() > 0) {
                // The model field keeps this operation after it runs. parseData, processGBRCommand
                // and the FFA write path read their UUIDs and parameter details from it.
                model = bdc.operationSequenceList.get(0);
                bdc.operationSequenceList.remove(0);

                MyBugfender.Log.d("BluetoothDeviceActor", "processCommand => " + bdc.commandName);
                // The 100 ms delay spaces consecutive GATT operations. A call arriving from a
                // notification callback has the write start on the main looper instead.
                new Handler(Looper.getMainLooper()).postDelayed(() -> processCurrentModel(model), 100);

            }
        } else {
            if (bdaCommandQueue != null && bdaCommandQueue.size() > 0) {
                bdaCommandQueue.clear();
            }

        }

    }

    private void processEddystoneModel(EddystoneRequestModel eddystoneRequestModel) {
        // Writes one beacon frame query, using the service and characteristic of the model field.
        // A refused write drops the head and broadcasts ACTION_FAILED.
        UUID sUUID = UUID.fromString(model.getServiceUUID());
        if (getBluetoothGatt() != null) {
            BluetoothGattService service = getBluetoothGatt().getService(sUUID);
            UUID charUUID = UUID.fromString(model.getCharUUID());
            BluetoothGattCharacteristic c = null;
            if (service != null)
                c = service.getCharacteristic(charUUID);

            if (c != null && eddystoneRequestModel != null) {
                byte[] cmd = makeEddystoneRequestByte(commandName, eddystoneRequestModel);
                c.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                if (cmd != null)
                    Log.d("BluetoothDeviceActor", "processEddystoneModel request hex => " + Utils.byteArrayToHex(cmd));
                c.setValue(cmd);
                boolean value = false;
                if (mBluetoothGatt != null) {
                    value = mBluetoothGatt.writeCharacteristic(c);
                    Log.d("BluetoothDeviceActor", "processEddystoneModel write => " + value);
                    if (!value) {
                        if (bdaCommandQueue != null && bdaCommandQueue.size() > 0) {
                            bdaCommandQueue.remove(0);
                        }
                        Log.d("BluetoothDeviceActor", "processEddystoneModel: write failed");
                        broadcastUpdateForString("com.talrilor.common.ACTION_FAILED", "");
                        return;
                    }
                }
            }

        }
        Log.d("BluetoothDeviceActor", "processEddystoneModel: eddystoneRequestModel is null");
    }

    private void processCurrentModel(OperationModel oModel) {
        // Runs one operation. A "Read" operation reads the characteristic, and a "Write" operation
        // builds its bytes with makeRequestByte and writes them. Each reply then arrives through
        // the callbacks, which move to the next operation.
        try {
            UUID sUUID = UUID.fromString(oModel.getServiceUUID());
            if (getBluetoothGatt() != null) {
                BluetoothGattService service = getBluetoothGatt().getService(sUUID);
                UUID charUUID = UUID.fromString(oModel.getCharUUID());

                BluetoothGattCharacteristic c = null;
                if (service != null)
                    c = service.getCharacteristic(charUUID);

                if (c != null) {

                    if (oModel.getOperation().equalsIgnoreCase("Read")) {
                        getBluetoothGatt().readCharacteristic(c);
                    } else if (oModel.getOperation().equalsIgnoreCase("Write")) {
                        byte[] cmd;
                        // The EMD read builds its bytes from the operation's EMD id and all others
                        // from the operation ref id. WriteSerialNumber uses the overload that
                        // reads writeParamModel.
                        if (commandName != null && commandName.equalsIgnoreCase("ReadAllEMDParameters")) {
                            cmd = makeRequestByte(oModel.getEmdID(), oModel);
                        } else if (commandName != null && commandName.equalsIgnoreCase("ReadAllEMDParametersForTalrilorFFA")) {

                            // Each FFA parameter read arms a 20-second timeout. The header packet
                            // of the reply cancels it.
                            ffaParameterTimeOutHandler = new Handler(Looper.getMainLooper());
                            ffaParameterTimeOutHandler.postDelayed(ffaParameterTimeOutRunnable, 20000);

                            cmd = makeRequestByte(oModel.getOperationRefId(), oModel);
                        } else if ("ReadSerialNumber".equalsIgnoreCase(commandName)) {
                            cmd = makeRequestByte(oModel.getOperationRefId(), oModel);
                        } else if (commandName.equalsIgnoreCase("WriteSerialNumber")) {
                            cmd = makeRequestByte(oModel.getOperationRefId(), writeParamModel);
                        } else if (commandName.equalsIgnoreCase("WriteMacAddress")) {
                            cmd = makeRequestByte(oModel.getOperationRefId(), oModel);
                        } else {

                            cmd = makeRequestByte(oModel.getOperationRefId(), oModel);
                        }

                        MyBugfender.Log.d("BluetoothDeviceActor", "Request Command Name => " + commandName + " Hex =>: " + Utils.byteArrayToHex(cmd));
                        c.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                        c.setValue(cmd);
                        boolean value = false;
                        if (mBluetoothGatt != null) {
                            value = mBluetoothGatt.writeCharacteristic(c);
                            Log.d("BluetoothDeviceActor", "processCurrentModel write => " + value);
                            // A refused write drops the head and broadcasts ACTION_FAILED, so the
                            // next command can be queued.
                            if (!value) {

                                if (bdaCommandQueue != null && bdaCommandQueue.size() > 0) {
                                    bdaCommandQueue.remove(0);
                                }

                                Log.d("BluetoothDeviceActor", "processCurrentModel: write failed");
                                broadcastUpdateForString("com.talrilor.common.ACTION_FAILED", "");
                            }
                        }
                    }
                } else {
                    Log.d("BluetoothDeviceActor", "processCurrentModel characteristic is null");
                }
            } else {
                Log.d("BluetoothDeviceActor", "processCurrentModel getBluetoothGatt() is null");
            }

        } catch (Exception e) {
            MyBugfender.Log.e("BluetoothDeviceActor", e);
        }

    }

    private void processEddystoneSetCommand(byte[] command) {

        // Writes the stored iBeacon configuration bytes directly to the fixed characteristic. It
        // does nothing when the link is down and starts no reconnect.
        if (command != null) {
            Log.d("BluetoothDeviceActor", "processEddystoneSetCommand: request command hex => " + Utils.byteArrayToHex(command));
            commandName = "Set Ibeacon Configuration";
            if (mBluetoothGatt != null && isConnected) {
                UUID sUUID = UUID.fromString("81469e83-ef6f-42af-b1c6-f339dbdce2ea");
                if (getBluetoothGatt() != null) {
                    BluetoothGattService service = getBluetoothGatt().getService(sUUID);
                    UUID charUUID = UUID.fromString("8146c203-ef6f-42af-b1c6-f339dbdce2ea");

                    BluetoothGattCharacteristic c = null;
                    if (service != null)
                        c = service.getCharacteristic(charUUID);

                    if (c != null) {
                        c.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                        c.setValue(command);
                        boolean value = false;
                        if (mBluetoothGatt != null) {
                            value = mBluetoothGatt.writeCharacteristic(c);
                            Log.d("BluetoothDeviceActor", "processEddystoneSetCommand write => " + value);
                            if (!value) {

                                if (bdaCommandQueue != null && bdaCommandQueue.size() > 0) {
                                    bdaCommandQueue.remove(0);
                                }

                                Log.d("BluetoothDeviceActor", "processCurrentModel: write failed");
                                broadcastUpdateForString("com.talrilor.common.ACTION_FAILED", "");
                            }
                        }
                    } else {
                        Log.d("BluetoothDeviceActor", "processEddystoneSetCommand: characteristic");
                    }
                }
            }
        }

    }

    private byte[] makeEddystoneRequestByte(String commandName, EddystoneRequestModel erm) {
        // Builds the three bytes of a beacon query from the request model's ids through the Utils
        // byte helpers. A null model gives an empty array.
        Log.d("BluetoothDeviceActor", "makeEddystoneRequestByte");
        ByteArrayOutputStream bOutputStream = new ByteArrayOutputStream();

        if (erm != null) {
            bOutputStream.write(Utils.getCommandByte(erm.getCommandId()));
            bOutputStream.write(Utils.getSubCommandByte(erm.getSubCommandId()));
            bOutputStream.write(Utils.getParameterByte(erm.getParameterId()));
        }

        return bOutputStream.toByteArray();
    }

    /**
     * Builds the request bytes for an operation ref id. The model's address string is parsed as
     * hex for single-byte commands, or as decimal and converted for parameter writes. Several
     * cases read writeParamModel, so the caller must have set it, and unknown ids return null.
     */
    private byte [] makeRequestByte(int operationRefId,OperationModel model){
        Log.d("BluetoothDeviceActor",", operationRefId => "+operationRefId+" model.getAddress() => "+model.getAddress()+" Operation Name => "+model.getOperationName());
        switch (operationRefId){
            case 1:
                byte [] healthInfoRequest = new byte[10];
                // Only byte 0 is set, from the address parsed as hex; the other nine bytes stay
                // zero.
                healthInfoRequest[0] = (byte)(Integer.parseInt(model.getAddress(),16) & 0xFF);
                return healthInfoRequest;
            case 2:
                // Parameter write frame: 0x1E, 1, address, 2, 1, 1, then the two value bytes. Byte
                // 2 is the decimal address turned into hex text and parsed back, so "200" becomes
                // "c8" and then 0xC8, the same value.
                byte [] powerOnSetLot = new byte[8];
                powerOnSetLot[0] = (byte)(Integer.parseInt("1E",16) & 0xFF);
                powerOnSetLot[1] = 1;
                powerOnSetLot[2] = (byte)(Integer.parseInt(decimal2hex(Integer.parseInt(model.getAddress())),16) & 0xFF);
                powerOnSetLot[3] = 2;
                powerOnSetLot[4] = 1;
                powerOnSetLot[5] = 1;
                byte [] temperatureBytes = writeParamModel.getTemperturebyte();
                powerOnSetLot[6] = temperatureBytes[0];
                powerOnSetLot[7] = temperatureBytes[1];
                return powerOnSetLot;
            // Cases 11 to 30 use the same 8-byte write frame as case 2, with the value taken from
            // writeParamModel's EM value.
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 23:
            case 29:
            case 30:
                byte [] hourStickValueRequest = new byte[8];
                hourStickValueRequest[0] = (byte) (Integer.parseInt("1E",16) & 0xFF);
                hourStickValueRequest[1] = 0x01;
                hourStickValueRequest[2] = (byte)(Integer.parseInt(decimal2hex(Integer.parseInt(model.getAddress())),16)  & 0xFF);
                hourStickValueRequest[3] = 2;
                hourStickValueRequest[4] = 0x01;
                hourStickValueRequest[5] = 0x01;
                // EM value is sent scaled by ten, zero when not set
                byte[] getemabytes = getEmdValue(!TextUtils.isEmpty(writeParamModel.getEmdValue()) ? String.valueOf((int) (Float.parseFloat(writeParamModel.getEmdValue()) * 10)) : String.valueOf(0));
                // getEmdValue returns the low byte first, so taking index 1 and then 0 sends the
                // high byte first. For example "4.5" scales to 45 and is sent as 00 2D.
                hourStickValueRequest[6] = getemabytes[1];
                hourStickValueRequest[7] = getemabytes[0];
                return hourStickValueRequest;
            // These refs send the EM value unscaled. "-25" is sent as FF E7, and a value with a
            // decimal point makes Short.parseShort throw.
            case 38:
            case 39:
            case 40:
            case 41:
            case 46:
            case 47:
            case 48:
            case 49:
            case 50:
            case 65:
            case 66:
            case 67:
            case 68:
            case 69:
            case 76:
            case 77:
            case 78:
            case 79:
            case 80:
            case 81:
                byte [] EMAYDRequest = new byte[8];
                EMAYDRequest[0] = (byte) (Integer.parseInt("1E",16) & 0xFF);
                EMAYDRequest[1] = 0x01;
                EMAYDRequest[2] = (byte) (Integer.parseInt(decimal2hex(Integer.parseInt(model.getAddress())),16)  & 0xFF);
                EMAYDRequest[3] = 2;
                EMAYDRequest[4] = 0x01;
                EMAYDRequest[5] = 0x01;
                byte [] emaydbytes = getEmdValue(writeParamModel.getEmdValue());
                EMAYDRequest[6] = emaydbytes[1];
                EMAYDRequest[7] = emaydbytes[0];
                return EMAYDRequest;
            // Refs 70 and 71 scale by ten like 11 to 30 but do not check for an empty value, so an
            // empty text fails in Float.parseFloat.
            case 70:
            case 71:
                byte [] emaySecondHourStickRequest = new byte[8];
                emaySecondHourStickRequest[0] = (byte) (Integer.parseInt("1E",16) & 0xFF);
                emaySecondHourStickRequest[1] = 0x01;
                emaySecondHourStickRequest[2] = (byte)(Integer.parseInt(decimal2hex(Integer.parseInt(model.getAddress())),16)  & 0xFF);
                emaySecondHourStickRequest[3] = 2;
                emaySecondHourStickRequest[4] = 0x01;
                emaySecondHourStickRequest[5] = 0x01;
                byte[] emaySecondValue = getEmdValue(String.valueOf((int) (Float.parseFloat(writeParamModel.getEmdValue()) * 10)));
                emaySecondHourStickRequest[6] = emaySecondValue[1];
                emaySecondHourStickRequest[7] = emaySecondValue[0];
                return emaySecondHourStickRequest;
            case 91:
                // Read request: 0xA3, 1, address, then the number of bytes to read. The address is
                // decimal text, so "200" is sent as 0xC8.
                String addressHex = Integer.toHexString(Integer.parseInt(model.getAddress()));
                byte [] readParameterRequest = new byte[4];
                readParameterRequest[0] = (byte) (Integer.parseInt("A3",16) & 0xFF);
                readParameterRequest[1] = 0x01;
                readParameterRequest[2] = (byte) (Integer.parseInt(addressHex,16) & 0xFF);
                readParameterRequest[3] = (byte) model.getBytes();
                return readParameterRequest;
            case 92:
                // Login request: 0x8A followed by the stored BLE password bytes for this address,
                // in the platform default charset. Any exception returns null.
                try {
                    String passwordValue = Utils.getBLEPassword(mContext,deviceMacAddress,"");
                    MyBugfender.Log.e("BluetoothDeviceActor", "makeRequestByte: Default Password => ****");
                    ByteArrayOutputStream writer = new ByteArrayOutputStream();

                    //Write Login Command
                    writer.write((byte)(Integer.parseInt("8A",16) & 0xFF));


                    //Write Password Bytes Array
                    writer.write(passwordValue.getBytes());
                    return writer.toByteArray();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            case 93:
                // A 20-byte request with only byte 0 set, from the hex address.
                byte [] factoryResetRequest = new byte[20];
                factoryResetRequest[0] = (byte) (Integer.parseInt(model.getAddress(),16) & 0xFF);
                return factoryResetRequest;
            case 94:
            // These refs send a single byte, the address parsed as hex.
            case 104:
            case 106:
            case 108:
            case 109:
                byte [] addressRequest = new byte[1];
                addressRequest[0] = (byte) (Integer.parseInt(model.getAddress(),16) & 0xFF);
                return addressRequest;
            case 95:
                // Clock write built by getCurrentTimeUtc: tag 3, seconds and time-zone offset.
                return getCurrentTimeUtc();
            case 96:
                // Two interval bytes follow the address. When writeParamModel is null all three
                // bytes stay zero.
                byte [] customTempRequest = new byte[3];
                if(writeParamModel != null){
                    customTempRequest[0] = (byte)(Integer.parseInt(model.getAddress(),16) & 0xFF);
                    customTempRequest[1] = (byte) writeParamModel.getHealthInterval();
                    customTempRequest[2] = (byte) writeParamModel.getEnvironmentInterval();
                }
                return customTempRequest;
            case 97:
                // Standby request: address, then the on/off value, cast to a byte.
                byte [] standByRequest = new byte[2];
                standByRequest[0] = (byte) (Integer.parseInt(model.getAddress(),16) & 0xFF);
                standByRequest[1] = (byte) writeParamModel.getStandByOnOff();
                return standByRequest;
            case 98:
                byte [] diagnosticRequest = new byte[3];
                diagnosticRequest[0] = (byte) (Integer.parseInt(model.getAddress(),16) & 0xFF);
                diagnosticRequest[1] = 0x02;
                diagnosticRequest[2] = (byte) (writeParamModel.isDiagnostic() ? 1 : 0);
                return diagnosticRequest;
            case 99:
                // Refs 99 to 103 share sub-command 0x03 and differ only in the component id, 1 to
                // 5. The last byte is 1 to enable and 0 to disable.
                byte [] diagnosticCompressorRequest = new byte[4];
                diagnosticCompressorRequest[0] = (byte) (Integer.parseInt(model.getAddress(),16) & 0xFF);
                diagnosticCompressorRequest[1] = 0x03;
                diagnosticCompressorRequest[2] = 0x01;
                diagnosticCompressorRequest[3] = (byte) (writeParamModel.isDiagnosticCompressor() ? 1 : 0);
                return diagnosticCompressorRequest;
            case 100:
                byte [] diagnosticEvaporatorRequest = new byte[4];
                diagnosticEvaporatorRequest[0] = (byte) (Integer.parseInt(model.getAddress(),16) & 0xFF);
                diagnosticEvaporatorRequest[1] = 0x03;
                diagnosticEvaporatorRequest[2] = 0x02;
                diagnosticEvaporatorRequest[3] = (byte) (writeParamModel.isDiagnosticEvaporter() ? 1 : 0);
                return diagnosticEvaporatorRequest;
            case 101:
                byte [] diagnosticHeaterRequest = new byte[4];
                diagnosticHeaterRequest[0] = (byte) (Integer.parseInt(model.getAddress(),16) & 0xFF);
                diagnosticHeaterRequest[1] = 0x03;
                diagnosticHeaterRequest[2] = 0x03;
                diagnosticHeaterRequest[3] = (byte) (writeParamModel.isDiagnosticHeater() ? 1 : 0);
                return diagnosticHeaterRequest;
            case 102:
                byte [] diagnosticLightRequest = new byte[4];
                diagnosticLightRequest[0] = (byte) (Integer.parseInt(model.getAddress(),16) & 0xFF);
                diagnosticLightRequest[1] = 0x03;
                diagnosticLightRequest[2] = 0x04;
                diagnosticLightRequest[3] = (byte) (writeParamModel.isDiagnosticLight() ? 1 : 0);
                return diagnosticLightRequest;
            case 103:
                byte [] diagnosticDisplayRequest = new byte[4];
                diagnosticDisplayRequest[0] = (byte) (Integer.parseInt(model.getAddress(),16) & 0xFF);
                diagnosticDisplayRequest[1] = 0x03;
                diagnosticDisplayRequest[2] = 0x05;
                diagnosticDisplayRequest[3] = (byte) (writeParamModel.isDiagnosticDisplay() ? 1 : 0);
                return diagnosticDisplayRequest;
            case 105:
                byte [] setDefaultAddress = new byte[2];
                setDefaultAddress[0] = (byte) (Integer.parseInt(model.getAddress(),16) & 0xFF);
                setDefaultAddress[1] = 0x02;

                return setDefaultAddress;
            case 107:
                // The advertisement interval is sent low byte first, so 1000 becomes E8 03. When
                // writeParamModel is null all three bytes stay zero.
                byte [] getCustomValueRequest = new byte[3];
                if(writeParamModel != null){
                    getCustomValueRequest[0] = (byte)(Integer.parseInt(model.getAddress(),16) & 0xFF);
                    int advertisementInterval = writeParamModel.getAdvertismentInterval();
                    // interval as two bytes, low byte first
                    byte[] result15 = {(byte) (advertisementInterval & 0xff),
                            (byte) ((advertisementInterval >> 8) & 0xff)};
                    getCustomValueRequest[1] = result15[0];
                    getCustomValueRequest[2] = result15[1];
                }
                return getCustomValueRequest;
            case 110:
                // Motion threshold and pin time follow the address, each cast to a byte.
                byte [] customACMDRequest = new byte[3];
                if(writeParamModel != null){
                    customACMDRequest[0] = (byte)(Integer.parseInt(model.getAddress(),16) & 0xFF);
                    customACMDRequest[1] = (byte) writeParamModel.getMotionThresold();
                    customACMDRequest[2] = (byte) writeParamModel.getMotionPinTime();
                }
                return customACMDRequest;
            case 111:
                // Refs 111 to 116 send 0xA5, 1 and a step number from 1 to 6 in an 8-byte request.
                byte [] firstDCMDValue = new byte[8];
                firstDCMDValue[0] = (byte) (Integer.parseInt("A5",16) & 0xFF);
                firstDCMDValue[1] = 01;
                firstDCMDValue[2] = 01;
                return firstDCMDValue;
            case 112:
                byte [] secondDCMDValue = new byte[8];
                secondDCMDValue[0] = (byte) (Integer.parseInt("A5",16) & 0xFF);
                secondDCMDValue[1] = 01;
                secondDCMDValue[2] = 02;
                return secondDCMDValue;
            case 113:
                byte [] thirdDCMDValue = new byte[8];
                thirdDCMDValue[0] = (byte) (Integer.parseInt("A5",16) & 0xFF);
                thirdDCMDValue[1] = 01;
                thirdDCMDValue[2] = 03;
                return thirdDCMDValue;
            case 114:
                byte [] fourthDCMDValue = new byte[8];
                fourthDCMDValue[0] = (byte) (Integer.parseInt("A5",16) & 0xFF);
                fourthDCMDValue[1] = 01;
                fourthDCMDValue[2] = 04;
                return fourthDCMDValue;
            case 115:
                byte [] fifthDCMDValue = new byte[8];
                fifthDCMDValue[0] = (byte) (Integer.parseInt("A5",16) & 0xFF);
                fifthDCMDValue[1] = 01;
                fifthDCMDValue[2] = 05;
                return fifthDCMDValue;
            case 116:
                byte [] sixthDCMDValue = new byte[8];
                sixthDCMDValue[0] = (byte) (Integer.parseInt("A5",16) & 0xFF);
                sixthDCMDValue[1] = 01;
                sixthDCMDValue[2] = 06;
                return sixthDCMDValue;
            case 118:
                byte [] dataLoggerStopRequest = new byte[8];
                dataLoggerStopRequest[0] = (byte) (Integer.parseInt(model.getAddress(),16) & 0xFF);
                dataLoggerStopRequest[1] = 0x03;
                return dataLoggerStopRequest;
            case 119:
                // Calibration values go out in the order temp[1], temp[0], temp[2], temp[3], each
                // as its low 8 bits.
                byte [] calibrateValueRequest = new byte[8];
                calibrateValueRequest[0] = (byte) (Integer.parseInt(model.getAddress(),16) & 0xFF);
                calibrateValueRequest[1] = 0x04;
                int temp[] = writeParamModel.getTestCycleRSSITempOffset();
                calibrateValueRequest[2] = (byte) (temp[1]  & 0xFF);
                calibrateValueRequest[3] = (byte)(temp[0] & 0xFF);
                calibrateValueRequest[4] = (byte) (temp[2]  & 0xFF);
                calibrateValueRequest[5] = (byte)(temp[3] & 0xFF);
                return calibrateValueRequest;
            case 120:
                byte [] haltTheSystem = new byte[2];
                haltTheSystem[0] = (byte) (Integer.parseInt(model.getAddress(),16) & 0xFF);
                haltTheSystem[1] = 0x00;
                return haltTheSystem;
            case 121: {
                // Fixed two-byte requests 168, 0. Refs 139 to 157 are fixed frames in the same
                // style.
                ByteArrayOutputStream writer = new ByteArrayOutputStream();
                writer.write(168);
                writer.write(0);
                return writer.toByteArray();
            }
            case 122:
                byte [] serialNumberRequest = new byte[1];
                // Building this request sets the serial-number flag, so the next notification is
                // read as the serial number even when the write then fails.
                isReadingTalrilorSerialNumber = true;
                serialNumberRequest[0] = (byte) (Integer.parseInt(model.getAddress(),16) & 0xFF);
                return serialNumberRequest;
            case 124:
                byte [] sendMacValue = new byte[20];
                // Utils.getNewMacId must return at least 12 hex characters. Each pair is one of
                // the six MAC bytes after the 0x0F command byte.
                String macValue = Utils.getNewMacId();
                sendMacValue[0] = (byte) (Integer.parseInt("0F",16) & 0xFF);
                sendMacValue[1] = (byte) (Integer.parseInt(macValue.substring(0,2),16) & 0xFF);
                sendMacValue[2] = (byte) (Integer.parseInt(macValue.substring(2,4),16) & 0xFF);
                sendMacValue[3] = (byte) (Integer.parseInt(macValue.substring(4,6),16) & 0xFF);
                sendMacValue[4] = (byte) (Integer.parseInt(macValue.substring(6,8),16) & 0xFF);
                sendMacValue[5] = (byte) (Integer.parseInt(macValue.substring(8,10),16) & 0xFF);
                sendMacValue[6] = (byte) (Integer.parseInt(macValue.substring(10,12),16) & 0xFF);
                return sendMacValue;
            case 125: {
                ByteArrayOutputStream writer = new ByteArrayOutputStream();
                // Multi-password request: 0xAA, the group index as one byte, then the password
                // bytes. With no password the result is null.
                MyBugfender.Log.d("BluetoothDeviceActor", "multiPassword set => "+!TextUtils.isEmpty(multiPassword));
                if(!TextUtils.isEmpty(multiPassword)) {
                    try {
                        writer.write((byte) (Integer.parseInt("AA", 16) & 0xFF));

                        writer.write((byte) (groupPasswordIndex));
                        writer.write(multiPassword.getBytes());
                        Log.e("BluetoothDeviceActor", "Multi Password Bytes length => " + writer.size());
                    } catch (Exception e) {
                        MyBugfender.Log.e("BluetoothDeviceActor", e);
                    }
                    return writer.toByteArray();
                }
                return null;
            }
            case 126:
                byte [] stopLogging = new byte[1];
                stopLogging[0] = (byte) (Integer.parseInt(model.getAddress(),16) & 0xFF);
                return stopLogging;
            case 127:
                // Command, sub-command and parameter bytes from the Utils helpers, built from the
                // fixed ids 158, 1, 1.
                byte [] executeAcmdCommand = new byte[3];
                executeAcmdCommand[0] = Utils.getCommandByte("158");
                executeAcmdCommand[1] = Utils.getSubCommandByte("1");
                executeAcmdCommand[2] = Utils.getParameterByte("1");
                return executeAcmdCommand;
            case 128:
                byte [] startLogging = new byte[1];
                startLogging[0] = (byte) (Integer.parseInt(model.getAddress(),16) & 0xFF);
                return startLogging;
            case 129: {
                ByteArrayOutputStream writer = new ByteArrayOutputStream();
                // Global Tx power write: 27, 1, 1 and the power value's low 8 bits.
                writer.write(27);
                writer.write(1);
                writer.write(1);
                writer.write(writeParamModel.getGloblePowerTx());
                return writer.toByteArray();
            }
            case 139: {
                ByteArrayOutputStream writer = new ByteArrayOutputStream();
                writer.write(164);
                return writer.toByteArray();
            }
            case 140: {
                ByteArrayOutputStream writer = new ByteArrayOutputStream();
                writer.write(174);
                writer.write(0);
                return writer.toByteArray();
            }
            case 141:
                try {
                    ByteArrayOutputStream writer = new ByteArrayOutputStream();
                    writer.write(41);
                    writer.write(0);
                    // The EM value must be integer text and is written as an unsigned 16-bit value
                    // through BinaryReader.
                    BinaryReader.writeUInt16(writer, Integer.parseInt(writeParamModel.getEmdValue()));
                    return writer.toByteArray();
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            case 143: {
                ByteArrayOutputStream writer = new ByteArrayOutputStream();
                writer.write(174);
                writer.write(1);
                return writer.toByteArray();
            }
            case 144: {
                ByteArrayOutputStream writer = new ByteArrayOutputStream();
                writer.write(41);
                writer.write(1);
                writer.write(writeParamModel.getDiagnosticEventInterval());
                return writer.toByteArray();
            }
            case 145: {
                ByteArrayOutputStream writer = new ByteArrayOutputStream();
                writer.write(39);
                writer.write(1);
                writer.write(1);
                return writer.toByteArray();
            }
            case 146: {
                ByteArrayOutputStream writer = new ByteArrayOutputStream();
                writer.write(39);
                writer.write(1);
                writer.write(0);
                return writer.toByteArray();
            }
            case 147:
                try {
                    ByteArrayOutputStream writer = new ByteArrayOutputStream();
                    writer.write(156);
                    writer.write(1);
                    return writer.toByteArray();
                } catch (Exception e) {
                    MyBugfender.Log.e("BluetoothDeviceActor", e);
                    return null;
                }
            case 148:
                try {
                    ByteArrayOutputStream writer = new ByteArrayOutputStream();
                    writer.write(156);
                    writer.write(2);
                    return writer.toByteArray();
                } catch (Exception e) {
                    MyBugfender.Log.e("BluetoothDeviceActor", e);
                    return null;
                }
            case 150:
            case 151:
                try {
                    // Refs 150 and 151 send the bytes SetSHApn prepared, unchanged.
                    ByteArrayOutputStream writer = new ByteArrayOutputStream();
                    writer.write(writeParamModel.getShAPNData());
                    return writer.toByteArray();
                } catch (Exception e) {
                    MyBugfender.Log.e("BluetoothDeviceActor", e);
                    return null;
                }
            case 152:
                try {
                    ByteArrayOutputStream writer = new ByteArrayOutputStream();
                    writer.write(156);
                    writer.write(3);
                    return writer.toByteArray();
                } catch (Exception e) {
                    MyBugfender.Log.e("BluetoothDeviceActor", e);
                    return null;
                }
            case 153:
                try {
                    ByteArrayOutputStream writer = new ByteArrayOutputStream();
                    writer.write(156);
                    writer.write(4);
                    return writer.toByteArray();
                } catch (Exception e) {
                    MyBugfender.Log.e("BluetoothDeviceActor", e);
                    return null;
                }
            case 154:
                // The power-task interval bytes come ready-made from writeParamModel.
                try {
                    return writeParamModel.getPowerTaskIntervalData();
                } catch (Exception e) {
                    MyBugfender.Log.e("BluetoothDeviceActor", e);
                    return null;
                }
            case 156:
                try {
                    ByteArrayOutputStream writer = new ByteArrayOutputStream();
                    writer.write(174);
                    writer.write(2);
                    return writer.toByteArray();
                } catch (Exception e) {
                    MyBugfender.Log.e("BluetoothDeviceActor", e);
                    return null;
                }
            case 157:
                try {
                    ByteArrayOutputStream writer = new ByteArrayOutputStream();
                    writer.write(174);
                    writer.write(3);
                    return writer.toByteArray();
                } catch (Exception e) {
                    MyBugfender.Log.e("BluetoothDeviceActor", e);
                    return null;
                }
            case 158:
                try {
                    ByteArrayOutputStream writer = new ByteArrayOutputStream();
                    writer.write(41);
                    writer.write(2);
                    writer.write(writeParamModel.getOperationChangeLogValue());
                    return writer.toByteArray();
                } catch (Exception e) {
                    MyBugfender.Log.e("BluetoothDeviceActor", e);
                    return null;
                }
            case 159:
                try {
                    ByteArrayOutputStream writer = new ByteArrayOutputStream();
                    writer.write(41);
                    writer.write(3);
                    writer.write(writeParamModel.getRelayChangeLogValue());
                    return writer.toByteArray();
                } catch (Exception e) {
                    MyBugfender.Log.e("BluetoothDeviceActor", e);
                    return null;
                }
            case 160:
                // Firmware update request: a single 0x99 byte before the transfer is acknowledged,
                // otherwise writeParamModel's STM bytes.
                ByteArrayOutputStream stmUpdateWriter = new ByteArrayOutputStream();
                if(this.isTapOnView){
                    stmUpdateWriter.write((byte)(Integer.parseInt("99",16) & 0xFF));
                }else{
                    try {
                        byte [] stmUpdateByte = writeParamModel.getStmBytes();
                        stmUpdateWriter.write(stmUpdateByte);
                    } catch (IOException e) {
                        MyBugfender.Log.e("BluetoothDeviceActor",e);
                        if(stmDfuUpdateListener != null){
                            stmDfuUpdateListener.onStmDFUFailed();
                        }
                    }
                }
                return stmUpdateWriter.toByteArray();
            case 161: {
                ByteArrayOutputStream writer = new ByteArrayOutputStream();
                writer.write(173);
                writer.write(1);
                return writer.toByteArray();
            }
            case 162:
                try {
                    // Power-saving interval write: 40, 1, the interval as an unsigned 16-bit
                    // value, then the Tx power byte. An IOException returns eight zero bytes
                    // instead of null.
                    ByteArrayOutputStream writer = new ByteArrayOutputStream();
                    writer.write(40);
                    writer.write(1);
                    BinaryReader.writeUInt16(writer, writeParamModel.getPowerSavingAdtInterval());
                    writer.write(writeParamModel.getPowerSavingTxPowerValue());
                    return writer.toByteArray();
                } catch (IOException e) {
                    e.printStackTrace();
                    return new byte[8];
                }
            case 163:
                try {
                    ByteArrayOutputStream writer = new ByteArrayOutputStream();
                    writer.write(174);
                    writer.write(4);
                    return writer.toByteArray();
                } catch (Exception e) {
                    MyBugfender.Log.e("BluetoothDeviceActor", e);
                    return new byte[8];
                }
            case 164:
                try {
                    ByteArrayOutputStream writer = new ByteArrayOutputStream();
                    writer.write(41);
                    writer.write(4);
                    writer.write(writeParamModel.getPIREventIntervalMode());
                    return writer.toByteArray();
                } catch (Exception e) {
                    MyBugfender.Log.e("BluetoothDeviceActor", e);
                    return new byte[8];
                }
            case 165:
                try {
                    ByteArrayOutputStream writer = new ByteArrayOutputStream();
                    writer.write(174);
                    writer.write(5);
                    return writer.toByteArray();
                } catch (Exception e) {
                    MyBugfender.Log.e("BluetoothDeviceActor", e);
                    return new byte[8];
                }
            case 166:
                try {
                    ByteArrayOutputStream writer = new ByteArrayOutputStream();
                    writer.write(41);
                    writer.write(5);
                    BinaryReader.writeUInt16(writer, writeParamModel.getCoolerLockDayValue());
                    return writer.toByteArray();
                } catch (Exception e) {
                    MyBugfender.Log.e("BluetoothDeviceActor", e);
                    return new byte[8];
                }
            case 167:
                try {
                    ByteArrayOutputStream writer = new ByteArrayOutputStream();
                    writer.write(165);
                    writer.write(2);
                    writer.write(9);
                    return writer.toByteArray();
                } catch (Exception e) {
                    MyBugfender.Log.e("BluetoothDeviceActor", e);
                    return new byte[8];
                }
            case 168:
                // Data packet size write: 36, 5 and the size value. parseData sends it with value
                // 1 after login on BLE 5 links.
                try {
                    ByteArrayOutputStream writer = new ByteArrayOutputStream();
                    writer.write(36);
                    writer.write(5);
                    writer.write(writeParamModel.getDataPacketSize());
                    return writer.toByteArray();
                } catch (Exception e) {
                    MyBugfender.Log.e("BluetoothDeviceActor", e);
                    return new byte[8];
                }
            case 170:
                try {
                    ByteArrayOutputStream writer = new ByteArrayOutputStream();
                    writer.write(156);
                    writer.write(23);
                    return writer.toByteArray();
                } catch (Exception e) {
                    MyBugfender.Log.e("BluetoothDeviceActor", e);
                    return null;
                }
            case 171:
                try {
                    ByteArrayOutputStream writer = new ByteArrayOutputStream();
                    writer.write(156);
                    writer.write(24);
                    return writer.toByteArray();
                } catch (Exception e) {
                    MyBugfender.Log.e("BluetoothDeviceActor", e);
                    return null;
                }
            case 172:
            // Refs 172 and 173 send the prepared SH username or password bytes, unchanged.
            case 173:
                try {
                    ByteArrayOutputStream writer = new ByteArrayOutputStream();
                    writer.write(writeParamModel.getShAPNUsernameAndPassword());
                    return writer.toByteArray();
                } catch (Exception e) {
                    MyBugfender.Log.e("BluetoothDeviceActor", e);
                    return null;
                }
            case 806:
                // Resend request: 0xA5, 3 in an 8-byte array.
                byte [] resendGetValue = new byte[8];
                resendGetValue[0] = (byte) (Integer.parseInt("A5",16) & 0xFF);
                resendGetValue[1] = 0x03;
                return resendGetValue;
            case 900:
                // Refs 900 to 905 send 0x1F, 1, a step from 1 to 6, then the EM value high byte
                // and low byte.
                byte [] firstHourStickRequest = new byte[8];
                firstHourStickRequest[0] = (byte) (Integer.parseInt("1F",16) & 0xFF);
                firstHourStickRequest[1] = 0x01;
                firstHourStickRequest[2] = 0x01;
                byte[] byteEmdVAlue = getEmdValue(writeParamModel.getEmdValue());
                firstHourStickRequest[3] = byteEmdVAlue[1];
                firstHourStickRequest[4] = byteEmdVAlue[0];
                return firstHourStickRequest;
            case 901:
                byte [] secondHourStickRequest = new byte[8];
                secondHourStickRequest[0] = (byte) (Integer.parseInt("1F",16) & 0xFF);
                secondHourStickRequest[1] = 0x01;
                secondHourStickRequest[2] = 0x02;
                byte[] bSecondHour = getEmdValue(writeParamModel.getEmdValue());
                secondHourStickRequest[3] = bSecondHour[1];
                secondHourStickRequest[4] = bSecondHour[0];
                return secondHourStickRequest;
            case 902:
                byte [] thirdHourStickRequest = new byte[8];
                thirdHourStickRequest[0] = (byte) (Integer.parseInt("1F",16) & 0xFF);
                thirdHourStickRequest[1] = 0x01;
                thirdHourStickRequest[2] = 0x03;
                byte[] bThridHourValue = getEmdValue(writeParamModel.getEmdValue());
                thirdHourStickRequest[3] = bThridHourValue[1];
                thirdHourStickRequest[4] = bThridHourValue[0];
                return thirdHourStickRequest;
            case 903:
                byte [] forthHourStickRequest = new byte[8];
                forthHourStickRequest[0] = (byte) (Integer.parseInt("1F",16) & 0xFF);
                forthHourStickRequest[1] = 0x01;
                forthHourStickRequest[2] = 0x04;
                byte[] bForthHour = getEmdValue(writeParamModel.getEmdValue());
                forthHourStickRequest[3] =bForthHour[1];
                forthHourStickRequest[4] = bForthHour[0];
                return forthHourStickRequest;
            case 904:
                byte [] fifthHourStickRequest = new byte[8];
                fifthHourStickRequest[0] = (byte) (Integer.parseInt("1F",16) & 0xFF);
                fifthHourStickRequest[1] = 0x01;
                fifthHourStickRequest[2] = 0x05;
                byte[] bFifthHour = getEmdValue(writeParamModel.getEmdValue());
                fifthHourStickRequest[3] = bFifthHour[1];
                fifthHourStickRequest[4] = bFifthHour[0];
                return fifthHourStickRequest;
            case 905:
                byte [] sixthHourStickRequest = new byte[8];
                sixthHourStickRequest[0] = (byte) (Integer.parseInt("1F",16) & 0xFF);
                sixthHourStickRequest[1] = 0x01;
                sixthHourStickRequest[2] = 0x06;
                byte[] bSixthHour = getEmdValue(writeParamModel.getEmdValue());
                sixthHourStickRequest[3] = bSixthHour[1];
                sixthHourStickRequest[4] = bSixthHour[0];
                return sixthHourStickRequest;
            case 906:
                // Ref 906 sends eight zero bytes. Unknown refs return null, which becomes the
                // characteristic value.
                return new byte[8];
            default:
                return null;
        }
    }


    /**
     * Clock frame: byte 3, the current Unix seconds as 4 bytes low first, then the local zone plus
     * daylight offset in minutes as 2 bytes low first. UTC+5:30 gives 330 minutes, sent as 4A 01.
     */
    public static byte[] getCurrentTimeUtc() {
        ByteArrayOutputStream writer = new ByteArrayOutputStream();
        try {
            writer.write(3);
            int currentTimeStamp = (int) (System.currentTimeMillis() / 1000L);
            byte[] result_32 = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(currentTimeStamp).array();
            writer.write(result_32);


            Calendar cal = Calendar.getInstance();
            // The offset includes daylight saving, so the device gets local time as it is when the
            // frame is built.
            int offsetInMillis =cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET);

            int min = offsetInMillis / (60 * 1000); // total minutes
            byte[] result15 = {(byte) (min & 0xff),
                    (byte) ((min >> 8) & 0xff)};

            writer.write(result15);
        }catch (Exception e){
            MyBugfender.Log.e("BluetoothDeviceActor",e);
        }

        return writer.toByteArray();

    }

    /**
     * Overload for writes whose data comes from a WriteParamaterValueModel. Ref 1000 sends 0x20,
     * 0, the text length, 1, 1 and up to 15 text bytes in a 20-byte frame. Ref 123 sends 0x07 and
     * the text from byte 1, which must fit in 19 bytes.
     */
    private byte[] makeRequestByte(int operationRefId, WriteParamaterValueModel paramaterModel) {
        switch (operationRefId){
            case 1000:
                byte [] mEMDRequest = new byte[20];
                mEMDRequest[0] = (byte) (0x20  & 0xFF);
                mEMDRequest[1] = (byte) (0x00  & 0xFF);
                mEMDRequest[2] = (byte) (paramaterModel.getEmdValue().getBytes().length & 0xFF);
                mEMDRequest[3] = (byte) (0x01  & 0xFF);
                mEMDRequest[4] = (byte) (0x01  & 0xFF);
                System.arraycopy(paramaterModel.getEmdValue().getBytes(),0,mEMDRequest,5,Math.min(paramaterModel.getEmdValue().getBytes().length,mEMDRequest.length - 5));
                return mEMDRequest;
            case 123:
                byte [] dataPacketSize = new byte[20];
                dataPacketSize[0] = (byte) (Integer.parseInt("07",16) & 0xFF);
                byte [] dataByte = paramaterModel.getEmdValue().getBytes();
                System.arraycopy(dataByte,0,dataPacketSize,1,dataByte.length);
                return dataPacketSize;
        }
        return null;
    }

    private void parseData(BDACommand command, byte[] responseValue) {
        // Interprets the reply to the head command. The password commands are handled first, then
        // the reply goes to the branch for the device type. Many replies start the next command,
        // which chains the login: password, date and time, sensor settings, then group passwords
        // or the data packet size.
        if (command == null || command.commandName == null)
            return;

        // A failed multi-password reply is already caught in onCharacteristicChanged, so a non-1
        // status reaches here only through paths that skip that check.
        if (command.commandName.equalsIgnoreCase("Provide Multiple Password")) {
            if (responseValue != null) {
                if (responseValue[0] == 1) {

                    if (isDisableMultiPasswordRequested) {
                        deviceIsReadyForCommunication("Disable Multipassword", null, false, null);
                    } else if (isEnableMultiPasswordRequested) {
                        deviceIsReadyForCommunication("Enable Multipassword", null, false, null);
                    } else {

                        // After each accepted group password the index moves up and the next
                        // password is requested 100 ms later. Starting at 0, indices 0 to 4 are
                        // sent. Index 5 ends the loop with a data packet size request on BLE 5
                        // links, or with the multiple-password broadcast.
                        groupPasswordIndex++;

                        multiPassword = Utils.getMultiBLEPassword(mContext, deviceMacAddress, groupPasswordIndex);
                        // A missing password is replaced by a fixed wrong value, so the device
                        // rejects that index instead of the request being empty.
                        if (TextUtils.isEmpty(multiPassword))
                            multiPassword = "WrongPasswordValue";

                        if (groupPasswordIndex >= 0 && groupPasswordIndex < GROUP_PASSWORD_COUNT) {
                            new Handler(Looper.getMainLooper()).postDelayed(() -> checkAndPerformCommand("Provide Multiple Password", null), 100);
                        } else {
                            if (isBLE5Supported) {
                                WriteParamaterValueModel model = new WriteParamaterValueModel();
                                model.setDataPacketSize(0x01);
                                deviceIsReadyForCommunication("Set Data Packet Size", model, true, null);
                            } else {
                                broadcastUpdateNoMessage("com.talrilor.common.ACTION_PROVIDE_MULTIPLE_PASSWORD");
                            }
                        }
                    }
                } else {
                    showPasswordFailedAction(responseValue[1]);
                }
            }

            return;
        }

        // Both flags are cleared on the Enable or Disable reply, so the group-password walk
        // resumes on the next accepted password.
        if (command.commandName != null && command.commandName.equalsIgnoreCase("Enable Multipassword")) {
            isEnableMultiPasswordRequested = false;
            isDisableMultiPasswordRequested = false;

            if (responseValue != null) {
                if (responseValue[0] == 0x01) {
                    broadcastPasswordUpdate("com.talrilor.common.ACTION_ENABLE_MULTI_PASSWORD", 1);
                } else {
                    broadcastPasswordUpdate("com.talrilor.common.ACTION_ENABLE_MULTI_PASSWORD", 0);
                }
            }
        }

        if (command.commandName != null && command.commandName.equalsIgnoreCase("Disable Multipassword")) {
            isEnableMultiPasswordRequested = false;
            isDisableMultiPasswordRequested = false;

            if (responseValue != null) {
                if (responseValue[0] == 0x01) {
                    broadcastPasswordUpdate("com.talrilor.common.ACTION_DISABLE_MULTI_PASSWORD", 1);
                } else {
                    broadcastPasswordUpdate("com.talrilor.common.ACTION_DISABLE_MULTI_PASSWORD", 0);
                }
            }
        }

        // The set of handled commands and the follow-up steps depend on the connected device type
        if (deviceType == 0x07) {
            // Type 7 reads firmware versions from the Provide Password reply. Its Set Data Packet
            // Size reply is followed by Get Date Time, while the other branches follow it with
            // Global Power Tx.
            if ("Provide Password".equalsIgnoreCase(command.commandName)) {
                parseFirmwareVersion(responseValue);
                deviceIsReadyForCommunication("Get Date Time", writeParamModel, true, null);
            } else if ("Set Data Packet Size".equalsIgnoreCase(command.commandName)) {
                if (responseValue != null && responseValue.length > 0) {
                    // The data packet size reply sets the static Utils.isDataPacketSize. Event and
                    // FDE packet sizes depend on it together with isBLE5Supported.
                    Utils.isDataPacketSize = responseValue[0] == 0x01;
                }
                deviceIsReadyForCommunication("Get Date Time", writeParamModel, true, null);
            } else if ("Read All Event Data".equalsIgnoreCase(command.commandName) || "Read Available Unread Event Data".equalsIgnoreCase(command.commandName)) {
                parseSavedEventResponse(responseValue);
            } else if ("Get Date Time".equalsIgnoreCase(command.commandName)) {
                parseDateTime(responseValue);
                if (isReadNext) {
                    new Handler(Looper.getMainLooper()).postDelayed(() -> deviceIsReadyForCommunication("Get Sensor Setting", null, false, null), 100);
                }
            } else if ("Read Battery Mode Timeout".equalsIgnoreCase(command.commandName)) {
                parseBatteryTimeoutMode(responseValue);
            } else if ("Get Sensor Setting".equalsIgnoreCase(command.commandName)) {
                parseDeviceSettings(responseValue);

                // After the sensor settings, the login continues with group passwords when the
                // device model enables them, and otherwise with the data packet size or the final
                // broadcast.
                if (isMultiPasswordEnable) {
                    multiPassword = Utils.getMultiBLEPassword(mContext, deviceMacAddress, groupPasswordIndex);
                    if (TextUtils.isEmpty(multiPassword))
                        multiPassword = "WrongPasswordValue";

                    new Handler(Looper.getMainLooper()).postDelayed(() -> checkAndPerformCommand("Provide Multiple Password", null), 100);
                } else {
                    if (isBLE5Supported) {
                        WriteParamaterValueModel model = new WriteParamaterValueModel();
                        model.setDataPacketSize(0x01);
                        deviceIsReadyForCommunication("Set Data Packet Size", model, true, null);
                    } else {
                        broadcastUpdateNoMessage("com.talrilor.common.ACTION_PROVIDE_MULTIPLE_PASSWORD");
                    }
                }
            } else if ("DFU".equalsIgnoreCase(command.commandName)) {
                isDFUCommand = true;
                broadcastActionAndValue("com.talrilor.common.ACTION_DFU", 0);
            } else if ("GetDoorStatus".equalsIgnoreCase(command.commandName)) {
                parseResponseForDoorStatus(responseValue);
            } else if ("Set Date Time".equalsIgnoreCase(command.commandName)) {
                deviceIsReadyForCommunication("Get Date Time", null, false, null);
            } else if ("Set Deep Sleep Enable/Disable".equalsIgnoreCase(command.commandName)) {
                // Deep sleep ends the link from this side after the device confirms, then tells
                // receivers.
                if (getBluetoothGatt() != null) {
                    getBluetoothGatt().disconnect();
                }
                broadcastActionAndValue("com.talrilor.common.ACTION_PUT_IN_DEEP_SLEEP", 0);
            } else if ("Set Sensor Interval".equalsIgnoreCase(command.commandName)) {
                broadcastActionAndValue("com.talrilor.common.ACTION_SET_INTERVAL", 0);
            } else if ("Reset Device".equalsIgnoreCase(command.commandName)) {
                broadcastActionAndValue("com.talrilor.common.ACTION_RESET_DEVICE", 0);
            } else if ("Factory Reset Device".equalsIgnoreCase(command.commandName)) {
                broadcastActionAndValue("com.talrilor.common.ACTION_FACTORY_RESET_DEVICE", 0);
            } else if ("Set Sensor Thresold".equalsIgnoreCase(command.commandName)) {
                broadcastActionAndValue("com.talrilor.common.ACTION_SENSOR_THRESOLD", 0);
            } else if ("Set Advertisment Interval".equalsIgnoreCase(command.commandName)) {
                broadcastActionAndValue("com.talrilor.common.ACTION_SET_ADVERTISMENT_INTERVAL", 0);
            } else if ("Set Stanby ON/OFF".equalsIgnoreCase(command.commandName)) {
                broadcastActionAndValue("com.talrilor.common.ACTION_SET_STANDBY_ONOFF", 0);
            } else if ("read_eddystone_conf".equalsIgnoreCase(command.commandName)) {
                parseEddystoneData(responseValue, command.eddystoneCommand);
            } else if ("Read Event Count".equals(command.commandName)) {
                parseEventCount(responseValue);
            } else if ("Global Power Tx".equalsIgnoreCase(command.commandName)) {
                parseGlobalPowerTx(responseValue);
            } else if ("Set Global Tx power of device".equalsIgnoreCase(command.commandName)) {
                broadcastUpdateNoMessage("com.talrilor.common.ACTION_WRITE_GLOBAL_POWER_TX");
            } else if ("Set Ibeacon Configuration".equalsIgnoreCase(command.commandName)) {
                broadcastUpdateNoMessage("com.talrilor.common.ACTION_BEACON_FRAME_TYPE");
            } else if ("Set Battery Mode Timeout".equalsIgnoreCase(command.commandName)) {
                broadcastUpdateNoMessage("com.talrilor.common.ACTION_WRITE_BATTERY_MODE_TIMEOUT");
            } else if ("ReadAllGBR1ParametersForSollatek".equalsIgnoreCase(command.commandName)) {
                // A GBR1 result copies the parameter's ids into a new model together with the
                // decoded value. The complete list is broadcast and cleared when the command has
                // no parameters left.
                GBRParameterModel parameter = new GBRParameterModel();

                parameter.setCommandName(gbrParameterModel.getCommandName());
                parameter.setCommandId(gbrParameterModel.getCommandId());
                parameter.setSubCommandId(gbrParameterModel.getSubCommandId());
                parameter.setParameterId(gbrParameterModel.getParameterId());
                parameter.setCommandType(gbrParameterModel.getCommandType());
                parameter.setOperationType(gbrParameterModel.getOperationType());
                parameter.setOperationId(gbrParameterModel.getOperationId());

                String response;
                response = parseGBR1Data(responseValue, parameter);

                Log.d("BluetoothDeviceActor", "parseGBR4Data response => " + response);

                parameter.setValue(response);

                if (gbrParameterList != null) {
                    gbrParameterList.add(parameter);

                    if (totalGBR1ParameterCount > 0) {
                        broadcastUpdateGBR(gbrParameterList.size(), totalGBR1ParameterCount);
                    }
                }

                if (command.gbrParameterModelList == null || command.gbrParameterModelList.size() == 0) {
                    totalGBR1ParameterCount = 0;
                    broadcastUpdateForGBRArrayList(gbrParameterList);
                    gbrParameterList.clear();
                }
            } else if ("Get Power Saving Adt Interval".equalsIgnoreCase(command.commandName)) {
                parsePowerSavingIntervalValue(responseValue);
            } else if ("Set Power Saving Adt Interval".equalsIgnoreCase(command.commandName)) {
                if (responseValue != null) {
                    broadcastUpdateForString("com.talrilor.common.ACTION_SET_POWER_SAVING_ADT_INTERVAL", "");
                    broadcastSetPowerSavingValue(responseValue[0] == 0x01);
                } else {
                    broadcastSetPowerSavingValue(false);
                }
            } else if (responseValue != null && responseValue[0] == 0x01) {
                broadcastUpdateForString("com.talrilor.common.ACTION_SUCCESS", "");
            }

        } else if (deviceType == 0x3D || deviceType == 0x4B) {

            Log.d("BluetoothDeviceActor", "parseData: commandName => " + command.commandName);

            if (command.commandName.equalsIgnoreCase("Provide Password")) {
                parseFirmwareVersion(responseValue);
                deviceIsReadyForCommunication("Get Date Time", writeParamModel, true, null);
            } else if (command.commandName.equalsIgnoreCase("Set Data Packet Size")) {
                if (responseValue != null && responseValue.length > 0) {
                    Utils.isDataPacketSize = responseValue[0] == 0x01;
                }
                deviceIsReadyForCommunication("Global Power Tx", writeParamModel, true, null);
            } else if (command.commandName.equalsIgnoreCase("Read All Event Data")
                    || command.commandName.equalsIgnoreCase("Read Available Unread Event Data")) {
                parseSavedEventResponse(responseValue);
            } else if (command.commandName.equalsIgnoreCase("Get Date Time")) {
                parseDateTime(responseValue);

                if (isReadNext) {
                    deviceIsReadyForCommunication("Get Sensor Setting", null, false, null);
                }
            } else if (command.commandName.equalsIgnoreCase("Get Sensor Setting")) {
                // In this branch sensor settings count only with status 1. On a failure status the
                // login chain stops here.
                if (responseValue != null && responseValue[0] == 0x01) {
                    parseDeviceSettings(responseValue);

                    if (isMultiPasswordEnable) {
                        multiPassword = Utils.getMultiBLEPassword(mContext, deviceMacAddress, groupPasswordIndex);
                        if (TextUtils.isEmpty(multiPassword))
                            multiPassword = "WrongPasswordValue";

                        new Handler(Looper.getMainLooper()).postDelayed(() -> checkAndPerformCommand("Provide Multiple Password", null), 100);
                    } else {
                        if (isBLE5Supported) {
                            WriteParamaterValueModel model = new WriteParamaterValueModel();
                            model.setDataPacketSize(0x01);
                            deviceIsReadyForCommunication("Set Data Packet Size", model, true, null);
                        } else {
                            broadcastUpdateNoMessage("com.talrilor.common.ACTION_PROVIDE_MULTIPLE_PASSWORD");
                        }
                    }
                }
            } else if (command.commandName.equalsIgnoreCase("DFU")) {
                isDFUCommand = true;
                broadcastActionAndValue("com.talrilor.common.ACTION_DFU", 0);
            } else if (command.commandName.equalsIgnoreCase("GetDoorStatus")) {
                parseResponseForDoorStatus(responseValue);
            } else if (command.commandName.equalsIgnoreCase("Set Date Time")) {
                deviceIsReadyForCommunication("Get Date Time", null, false, null);
            } else if (command.commandName.equalsIgnoreCase("Set Deep Sleep Enable/Disable")) {
                if (getBluetoothGatt() != null) {
                    getBluetoothGatt().disconnect();
                }
                broadcastActionAndValue("com.talrilor.common.ACTION_PUT_IN_DEEP_SLEEP", 0);
            } else if (command.commandName.equalsIgnoreCase("Set Sensor Interval")) {
                broadcastActionAndValue("com.talrilor.common.ACTION_SET_INTERVAL", 0);
            } else if (command.commandName.equalsIgnoreCase("Reset Device")) {
                broadcastActionAndValue("com.talrilor.common.ACTION_RESET_DEVICE", 0);
            } else if (command.commandName.equalsIgnoreCase("Factory Reset Device")) {
                broadcastActionAndValue("com.talrilor.common.ACTION_FACTORY_RESET_DEVICE", 0);
            } else if (command.commandName.equalsIgnoreCase("Set Sensor Thresold")) {
                broadcastActionAndValue("com.talrilor.common.ACTION_SENSOR_THRESOLD", 0);
            } else if (command.commandName.equalsIgnoreCase("Set Advertisment Interval")) {
                broadcastActionAndValue("com.talrilor.common.ACTION_SET_ADVERTISMENT_INTERVAL", 0);
            } else if (command.commandName.equalsIgnoreCase("Set Stanby ON/OFF")) {
                broadcastActionAndValue("com.talrilor.common.ACTION_SET_STANDBY_ONOFF", 0);
            } else if (commandName.equalsIgnoreCase("FdeStaticParameters")) {
                parseTalrilorEmdParameters(responseValue);
            } else if (command.commandName.equalsIgnoreCase("ReadAllGBR1ParametersForSollatek")) {
                GBRParameterModel parameter = new GBRParameterModel();

                parameter.setCommandName(gbrParameterModel.getCommandName());
                parameter.setCommandId(gbrParameterModel.getCommandId());
                parameter.setSubCommandId(gbrParameterModel.getSubCommandId());
                parameter.setParameterId(gbrParameterModel.getParameterId());
                parameter.setCommandType(gbrParameterModel.getCommandType());
                parameter.setOperationType(gbrParameterModel.getOperationType());
                parameter.setOperationId(gbrParameterModel.getOperationId());

                String response;
                response = parseGBR1Data(responseValue, parameter);

                Log.d("BluetoothDeviceActor", "parseGBR4Data response => " + response);

                parameter.setValue(response);

                if (gbrParameterList != null) {
                    gbrParameterList.add(parameter);

                    if (totalGBR1ParameterCount > 0) {
                        broadcastUpdateGBR(gbrParameterList.size(), totalGBR1ParameterCount);
                    }
                }

                if (command.gbrParameterModelList == null || command.gbrParameterModelList.size() == 0) {
                    totalGBR1ParameterCount = 0;
                    broadcastUpdateForGBRArrayList(gbrParameterList);
                    gbrParameterList.clear();
                }
            } else if (command.commandName.equalsIgnoreCase("read_eddystone_conf")) {
                parseEddystoneData(responseValue, command.eddystoneCommand);
            } else if (command.commandName.equals("Read Event Count")) {
                parseEventCount(responseValue);
            } else if (command.commandName.equalsIgnoreCase("Set Global Tx power of device")) {
                broadcastUpdateNoMessage("com.talrilor.common.ACTION_WRITE_GLOBAL_POWER_TX");
            } else if (command.commandName.equalsIgnoreCase("Global Power Tx")) {
                parseGlobalPowerTx(responseValue);
            } else if (command.commandName.equalsIgnoreCase("Set Ibeacon Configuration")) {
                broadcastUpdateNoMessage("com.talrilor.common.ACTION_BEACON_FRAME_TYPE");
            } else if (command.commandName.equalsIgnoreCase("Set Diagnostic Event Interval")) {
                if (responseValue != null) {
                    broadcastUpdateDefaultKey("com.talrilor.common.ACTION_SET_DIAGNOSTIC_EVENT_PARAMTER",
                            responseValue[0] == 0x01 ? "Interval updated." : "Failed to update interval");
                } else {
                    broadcastUpdateDefaultKey("com.talrilor.common.ACTION_SET_DIAGNOSTIC_EVENT_PARAMTER",
                            "Failed to update interval");
                }
            } else if (command.commandName.equalsIgnoreCase("Diagnostic Event Interval")) {
                // The diagnostic interval reply skips the status byte and sends the following
                // word, whatever the status.
                BinaryReader reader = new BinaryReader(responseValue);
                reader.read();
                broadcastActionAndValue("com.talrilor.common.ACTION_GET_DIAGNOSTIC_EVENT_PARAMTER", reader.readWord());
            } else if (command.commandName.equalsIgnoreCase("Get SH APN")) {
                parseSHAPNData(responseValue);
            } else if (command.commandName.equalsIgnoreCase("Get SH Username")) {
                parseUsernameAndPassword(responseValue);
            } else if (command.commandName.equalsIgnoreCase("Get SH Password")) {
                parseUsernameAndPassword(responseValue);
            } else if (command.commandName.equalsIgnoreCase("Get SH URL")) {
                parseSHAPNData(responseValue);
            } else if (command.commandName.equalsIgnoreCase("Get Mains Power Task Interval")) {
                parsePowerIntervalData(responseValue);
            } else if (command.commandName.equalsIgnoreCase("Get Battery Power Task Interval")) {
                parsePowerIntervalData(responseValue);
            } else if (command.commandName.equalsIgnoreCase("Set Mains Power Task Interval")) {
                parseSetPowerIntervalData(responseValue);
            } else if (command.commandName.equalsIgnoreCase("Get Operation change Log")) {
                parseOperationChangeLog(responseValue);
            } else if (command.commandName.equalsIgnoreCase("Get Relay change Log")) {
                parseRelayLog(responseValue);
            } else if (command.commandName.equalsIgnoreCase("Set Relay change Log")) {
                broadcastUpdateNoMessage("com.talrilor.common.ACTION_SET_RELAY_CHANGE_LOG");
            } else if (command.commandName.equalsIgnoreCase("Set Operation change Log")) {
                broadcastUpdateNoMessage("com.talrilor.common.ACTION_SET_OPERATION_CHANGE_LOG");
            } else if (command.commandName.equalsIgnoreCase("Get Power Saving Adt Interval")) {
                parsePowerSavingIntervalValue(responseValue);
            } else if (command.commandName.equalsIgnoreCase("Set Power Saving Adt Interval")) {
                if (responseValue != null) {
                    broadcastUpdateForString("com.talrilor.common.ACTION_SET_POWER_SAVING_ADT_INTERVAL", "");
                    broadcastSetPowerSavingValue(responseValue[0] == 0x01);
                } else {
                    broadcastSetPowerSavingValue(false);
                }
            } else if (responseValue != null && responseValue[0] == 0x01) {
                broadcastUpdateForString("com.talrilor.common.ACTION_SUCCESS", "");
            }

        } else if (deviceType == 0x02 || deviceType == 0x49) {
            if ("Provide Password".equalsIgnoreCase(command.commandName)) {
                parseFirmwareVersion(responseValue);
                deviceIsReadyForCommunication("Get Date Time", writeParamModel, true, null);
            } else if (commandName.equalsIgnoreCase("FdeStaticParameters")) {
                parseTalrilorEmdParameters(responseValue);
            } else if ("Set Data Packet Size".equalsIgnoreCase(command.commandName)) {
                if (responseValue != null && responseValue.length > 0) {
                    Utils.isDataPacketSize = responseValue[0] == 0x01;
                }
                deviceIsReadyForCommunication("Global Power Tx", writeParamModel, true, null);
            } else if ("Read All Event Data".equalsIgnoreCase(command.commandName) || "Read Available Unread Event Data".equalsIgnoreCase(command.commandName)) {
                parseSavedEventResponse(responseValue);
            } else if ("Get Date Time".equalsIgnoreCase(command.commandName)) {
                parseDateTime(responseValue);
                if (isReadNext) {
                    new Handler(Looper.getMainLooper()).postDelayed(() -> deviceIsReadyForCommunication("Get Sensor Setting", null, false, null), 100);
                }
            } else if ("Read Battery Mode Timeout".equalsIgnoreCase(command.commandName)) {
                parseBatteryTimeoutMode(responseValue);
                if (isReadNext) {
                    deviceIsReadyForCommunication("Get Sensor Setting", null, false, null);
                }
            } else if ("Get Sensor Setting".equalsIgnoreCase(command.commandName)) {
                parseDeviceSettings(responseValue);

                if (isMultiPasswordEnable) {
                    multiPassword = Utils.getMultiBLEPassword(mContext, deviceMacAddress, groupPasswordIndex);
                    if (TextUtils.isEmpty(multiPassword))
                        multiPassword = "WrongPasswordValue";


                    new Handler(Looper.getMainLooper()).postDelayed(() -> checkAndPerformCommand("Provide Multiple Password", null), 100);
                } else {
                    if (isBLE5Supported) {
                        WriteParamaterValueModel model = new WriteParamaterValueModel();
                        model.setDataPacketSize(0x01);
                        deviceIsReadyForCommunication("Set Data Packet Size", model, true, null);
                    } else {
                        broadcastUpdateNoMessage("com.talrilor.common.ACTION_PROVIDE_MULTIPLE_PASSWORD");
                    }
                }
            } else if ("DFU".equalsIgnoreCase(command.commandName)) {
                isDFUCommand = true;
                broadcastActionAndValue("com.talrilor.common.ACTION_DFU", 0);
            } else if ("GetDoorStatus".equalsIgnoreCase(command.commandName)) {
                parseResponseForDoorStatus(responseValue);
            } else if ("Set Date Time".equalsIgnoreCase(command.commandName)) {
                deviceIsReadyForCommunication("Get Date Time", null, false, null);
            } else if ("Set Deep Sleep Enable/Disable".equalsIgnoreCase(command.commandName)) {
                if (getBluetoothGatt() != null) {
                    getBluetoothGatt().disconnect();
                }
                broadcastActionAndValue("com.talrilor.common.ACTION_PUT_IN_DEEP_SLEEP", 0);
            } else if ("Set Sensor Interval".equalsIgnoreCase(command.commandName)) {
                broadcastActionAndValue("com.talrilor.common.ACTION_SET_INTERVAL", 0);
            } else if ("Reset Device".equalsIgnoreCase(command.commandName)) {
                broadcastActionAndValue("com.talrilor.common.ACTION_RESET_DEVICE", 0);
            } else if ("Factory Reset Device".equalsIgnoreCase(command.commandName)) {
                broadcastActionAndValue("com.talrilor.common.ACTION_FACTORY_RESET_DEVICE", 0);
            } else if ("Set Sensor Thresold".equalsIgnoreCase(command.commandName)) {
                broadcastActionAndValue("com.talrilor.common.ACTION_SENSOR_THRESOLD", 0);
            } else if ("Set Advertisment Interval".equalsIgnoreCase(command.commandName)) {
                broadcastActionAndValue("com.talrilor.common.ACTION_SET_ADVERTISMENT_INTERVAL", 0);
            } else if ("Set Stanby ON/OFF".equalsIgnoreCase(command.commandName)) {
                broadcastActionAndValue("com.talrilor.common.ACTION_SET_STANDBY_ONOFF", 0);
            } else if ("read_eddystone_conf".equalsIgnoreCase(command.commandName)) {
                parseEddystoneData(responseValue, command.eddystoneCommand);
            } else if ("Read Event Count".equals(command.commandName)) {
                parseEventCount(responseValue);

            } else if ("Global Power Tx".equalsIgnoreCase(command.commandName)) {

                parseGlobalPowerTx(responseValue);
            } else if ("Set Global Tx power of device".equalsIgnoreCase(command.commandName)) {

                broadcastUpdateNoMessage("com.talrilor.common.ACTION_WRITE_GLOBAL_POWER_TX");
            } else if ("Set Ibeacon Configuration".equalsIgnoreCase(command.commandName)) {
                broadcastUpdateNoMessage("com.talrilor.common.ACTION_BEACON_FRAME_TYPE");
            } else if ("Set Battery Mode Timeout".equalsIgnoreCase(command.commandName)) {
                broadcastUpdateNoMessage("com.talrilor.common.ACTION_WRITE_BATTERY_MODE_TIMEOUT");
            } else if ("Get Power Saving Adt Interval".equalsIgnoreCase(command.commandName)) {
                parsePowerSavingIntervalValue(responseValue);
            } else if ("Get Temp Unit".equalsIgnoreCase(command.commandName)) {
                parseTempUnitGBR4(responseValue);
            } else if ("ReadAllEMDParametersForTalrilor".equalsIgnoreCase(command.commandName)) {
                // A GBR4 result copies the parameter's range, unit and ids, then takes the value
                // from parseGBR4Data.
                GBRParameterModel parameter = new GBRParameterModel();

                parameter.setCommandName(gbrParameterModel.getCommandName());
                parameter.setOperationId(gbrParameterModel.getOperationId());
                parameter.setMinValue(gbrParameterModel.getMinValue());
                parameter.setMaxValue(gbrParameterModel.getMaxValue());
                parameter.setUnit(gbrParameterModel.getUnit());
                parameter.setCommandId(gbrParameterModel.getCommandId());
                parameter.setSubCommandId(gbrParameterModel.getSubCommandId());
                parameter.setParameterId(gbrParameterModel.getParameterId());
                parameter.setOperationType(gbrParameterModel.getOperationType());

                String response;
                response = parseGBR4Data(responseValue, parameter);

                Log.d("BluetoothDeviceActor", "parseGBR4Data response => " + response);

                parameter.setValue(response);

                if (gbrParameterList != null) {
                    gbrParameterList.add(parameter);

                    if (totalGBRParameterCount > 0) {
                        broadcastUpdateGBR(gbrParameterList.size(), totalGBRParameterCount);
                    }
                }

                if (command.gbrParameterModelList == null || command.gbrParameterModelList.size() == 0) {
                    totalGBRParameterCount = 0;
                    broadcastUpdateForGBRArrayList(gbrParameterList);
                    gbrParameterList.clear();
                }
            } else if ("Set Power Saving Adt Interval".equalsIgnoreCase(command.commandName)) {
                if (responseValue != null) {
                    broadcastUpdateForString("com.talrilor.common.ACTION_SET_POWER_SAVING_ADT_INTERVAL", "");
                    broadcastSetPowerSavingValue(responseValue[0] == 0x01);
                } else {
                    broadcastSetPowerSavingValue(false);
                }
            }
            else if (responseValue != null && responseValue[0] == 0x01) {
                broadcastUpdateForString("com.talrilor.common.ACTION_SUCCESS", "");
            }

        } else if (deviceType == 0x06 || deviceType == 0x0B) {

            Log.d("BluetoothDeviceActor", "parseData: commandName => " + command.commandName);

            if (command.commandName.equalsIgnoreCase("Provide Password")) {
                parseFirmwareVersion(responseValue);
                deviceIsReadyForCommunication("Get Date Time", writeParamModel, true, null);
            } else if (command.commandName.equalsIgnoreCase("Set Data Packet Size")) {
                if (responseValue != null && responseValue.length > 0) {
                    Utils.isDataPacketSize = responseValue[0] == 0x01;
                }
                deviceIsReadyForCommunication("Global Power Tx", writeParamModel, true, null);
            } else if (command.commandName.equalsIgnoreCase("Set Battery Mode Timeout")) {
                broadcastUpdateNoMessage("com.talrilor.common.ACTION_WRITE_BATTERY_MODE_TIMEOUT");
            } else if (command.commandName.equalsIgnoreCase("Read All Event Data")
                    || command.commandName.equalsIgnoreCase("Read Available Unread Event Data")) {
                parseSavedEventResponse(responseValue);
            } else if (command.commandName.equalsIgnoreCase("Get Date Time")) {
                parseDateTime(responseValue);

                if (isReadNext) {
                    new Handler(Looper.getMainLooper()).postDelayed(() -> deviceIsReadyForCommunication("Get Sensor Setting", null, false, null), 100);
                }
            } else if (command.commandName.equalsIgnoreCase("Read Battery Mode Timeout")) {
                parseBatteryTimeoutMode(responseValue);
            } else if (command.commandName.equalsIgnoreCase("Get Sensor Setting")) {
                parseDeviceSettings(responseValue);

                if (isMultiPasswordEnable) {
                    multiPassword = Utils.getMultiBLEPassword(mContext, deviceMacAddress, groupPasswordIndex);
                    if (TextUtils.isEmpty(multiPassword))
                        multiPassword = "WrongPasswordValue";

                    new Handler(Looper.getMainLooper()).postDelayed(() -> checkAndPerformCommand("Provide Multiple Password", null), 100);
                } else {
                    if (isBLE5Supported) {
                        WriteParamaterValueModel model = new WriteParamaterValueModel();
                        model.setDataPacketSize(0x01);
                        deviceIsReadyForCommunication("Set Data Packet Size", model, true, null);
                    } else {
                        broadcastUpdateNoMessage("com.talrilor.common.ACTION_PROVIDE_MULTIPLE_PASSWORD");
                    }
                }
            } else if (command.commandName.equalsIgnoreCase("DFU")) {
                isDFUCommand = true;
                broadcastActionAndValue("com.talrilor.common.ACTION_DFU", 0);
            } else if (command.commandName.equalsIgnoreCase("GetDoorStatus")) {
                parseResponseForDoorStatus(responseValue);
            } else if (command.commandName.equalsIgnoreCase("Set Date Time")) {
                deviceIsReadyForCommunication("Get Date Time", null, false, null);
            } else if (command.commandName.equalsIgnoreCase("Set Deep Sleep Enable/Disable")) {
                if (getBluetoothGatt() != null) {
                    getBluetoothGatt().disconnect();
                }
                broadcastActionAndValue("com.talrilor.common.ACTION_PUT_IN_DEEP_SLEEP", 0);
            } else if (command.commandName.equalsIgnoreCase("Set Sensor Interval")) {
                broadcastActionAndValue("com.talrilor.common.ACTION_SET_INTERVAL", 0);
            } else if (command.commandName.equalsIgnoreCase("Reset Device")) {
                broadcastActionAndValue("com.talrilor.common.ACTION_RESET_DEVICE", 0);
            } else if (command.commandName.equalsIgnoreCase("Factory Reset Device")) {
                broadcastActionAndValue("com.talrilor.common.ACTION_FACTORY_RESET_DEVICE", 0);
            } else if (command.commandName.equalsIgnoreCase("Set Sensor Thresold")) {
                broadcastActionAndValue("com.talrilor.common.ACTION_SENSOR_THRESOLD", 0);
            } else if (command.commandName.equalsIgnoreCase("Set Advertisment Interval")) {
                broadcastActionAndValue("com.talrilor.common.ACTION_SET_ADVERTISMENT_INTERVAL", 0);
            } else if (command.commandName.equalsIgnoreCase("Set Stanby ON/OFF")) {
                broadcastActionAndValue("com.talrilor.common.ACTION_SET_STANDBY_ONOFF", 0);
            } else if (command.commandName.equalsIgnoreCase("ReadAllEMDParametersForTalrilorFFA")) {
                parseTalrilorEmdParameters(responseValue);
            } else if (command.commandName.equalsIgnoreCase("ReadAllEMDParameters")) {
                // Builds an EmdModel from the operation in the model field, the one this reply
                // answers, and adds it to the list. The list is broadcast once the command has no
                // operations left.
                EmdModel model = new EmdModel();
                model.setOperationName(this.model.getOperationName());
                model.setOperationId(this.model.getOperationRefId());
                model.setAddress(this.model.getAddress());
                model.setBytes(this.model.getBytes());
                model.setMinValue(this.model.getMinValue());
                model.setMaxValue(this.model.getMaxValue());
                model.setDefaultValue(this.model.getDefaultValue());
                model.setUnit(this.model.getUnit());
                String response;
                response = parseEmdData(this.model.getOperationRefId(), responseValue, model);

                model.setDisplayValue(response);
                if (emdParameterList != null) {
                    emdParameterList.add(model);
                }

                if (command.operationSequenceList == null || command.operationSequenceList.size() == 0) {
                    broadcastUpdateForArrayList(emdParameterList);
                }
            } else if (command.commandName.equalsIgnoreCase("read_eddystone_conf")) {
                parseEddystoneData(responseValue, command.eddystoneCommand);
            } else if (command.commandName.equals("Read Event Count")) {
                parseEventCount(responseValue);
            } else if (command.commandName.equalsIgnoreCase("Set Global Tx power of device")) {
                broadcastUpdateNoMessage("com.talrilor.common.ACTION_WRITE_GLOBAL_POWER_TX");
            } else if (command.commandName.equalsIgnoreCase("Global Power Tx")) {
                parseGlobalPowerTx(responseValue);
            } else if (command.commandName.equalsIgnoreCase("Set Ibeacon Configuration")) {
                broadcastUpdateNoMessage("com.talrilor.common.ACTION_BEACON_FRAME_TYPE");
            } else if (command.commandName.equalsIgnoreCase("Get Operation change Log")) {
                parseOperationChangeLog(responseValue);
            } else if (command.commandName.equalsIgnoreCase("Get Relay change Log")) {
                parseRelayLog(responseValue);
            } else if (command.commandName.equalsIgnoreCase("Set Relay change Log")) {
                broadcastUpdateNoMessage("com.talrilor.common.ACTION_SET_RELAY_CHANGE_LOG");
            } else if (command.commandName.equalsIgnoreCase("Set Operation change Log")) {
                broadcastUpdateNoMessage("com.talrilor.common.ACTION_SET_OPERATION_CHANGE_LOG");
            } else if (command.commandName.equalsIgnoreCase("Get Power Saving Adt Interval")) {
                parsePowerSavingIntervalValue(responseValue);
            } else if (command.commandName.equalsIgnoreCase("Get PIR Event Interval Mode")) {
                parsePIREventIntervalMode(responseValue);
            } else if (command.commandName.equalsIgnoreCase("Set Power Saving Adt Interval")) {
                if (responseValue != null) {
                    broadcastUpdateForString("com.talrilor.common.ACTION_SET_POWER_SAVING_ADT_INTERVAL", "");
                    broadcastSetPowerSavingValue(responseValue[0] == 0x01);
                } else {
                    broadcastSetPowerSavingValue(false);
                }
            } else if (command.commandName.equalsIgnoreCase("Get Cooler Lock days")) {
                parseCoolerLockDays(responseValue);
            } else if (command.commandName.equalsIgnoreCase("Set Cooler Lock days")) {
                broadcastUpdateNoMessage("com.talrilor.common.ACTION_SET_RELAY_CHANGE_LOG");
            } else if (responseValue != null && responseValue[0] == 0x01) {
                broadcastUpdateForString("com.talrilor.common.ACTION_SUCCESS", "");
            }

        } else if (deviceType == 0x05 || deviceType == 0x09 || deviceType == 0x59 ||
                deviceType == 0x50 || deviceType == 0x5A || deviceType == 0x08 || deviceType == 0x45) {

            Log.d("BluetoothDeviceActor", "parseData: commandName => " + command.commandName);

            if (command.commandName.equalsIgnoreCase("Provide Password")) {
                parseFirmwareVersion(responseValue);
                deviceIsReadyForCommunication("Get Date Time", writeParamModel, true, null);
            } else if (command.commandName.equalsIgnoreCase("Set Data Packet Size")) {
                if (responseValue != null && responseValue.length > 0) {
                    Utils.isDataPacketSize = responseValue[0] == 0x01;
                }
                deviceIsReadyForCommunication("Global Power Tx", writeParamModel, true, null);
            } else if (command.commandName.equalsIgnoreCase("Set Battery Mode Timeout")) {
                broadcastUpdateNoMessage("com.talrilor.common.ACTION_WRITE_BATTERY_MODE_TIMEOUT");
            } else if (command.commandName.equalsIgnoreCase("Read All Event Data")
                    || command.commandName.equalsIgnoreCase("Read Available Unread Event Data")) {
                parseSavedEventResponse(responseValue);
            } else if (command.commandName.equalsIgnoreCase("Get Date Time")) {
                parseDateTime(responseValue);

                if (isReadNext) {
                    deviceIsReadyForCommunication("Get Sensor Setting", null, false, null);
                }
            } else if (command.commandName.equalsIgnoreCase("Get Sensor Setting")) {
                if (responseValue != null && responseValue[0] == 0x01) {
                    parseDeviceSettings(responseValue);

                    if (isMultiPasswordEnable) {
                        multiPassword = Utils.getMultiBLEPassword(mContext, deviceMacAddress, groupPasswordIndex);
                        if (TextUtils.isEmpty(multiPassword))
                            multiPassword = "WrongPasswordValue";

                        new Handler(Looper.getMainLooper()).postDelayed(() -> checkAndPerformCommand("Provide Multiple Password", null), 100);
                    } else {
                        if (isBLE5Supported) {
                            WriteParamaterValueModel model = new WriteParamaterValueModel();
                            model.setDataPacketSize(0x01);
                            deviceIsReadyForCommunication("Set Data Packet Size", model, true, null);
                        } else {
                            broadcastUpdateNoMessage("com.talrilor.common.ACTION_PROVIDE_MULTIPLE_PASSWORD");
                        }
                    }
                }
            } else if (command.commandName.equalsIgnoreCase("DFU")) {
                isDFUCommand = true;
                broadcastActionAndValue("com.talrilor.common.ACTION_DFU", 0);
            } else if (command.commandName.equalsIgnoreCase("GetDoorStatus")) {
                parseResponseForDoorStatus(responseValue);
            } else if (command.commandName.equalsIgnoreCase("Set Date Time")) {
                deviceIsReadyForCommunication("Get Date Time", null, false, null);
            } else if (command.commandName.equalsIgnoreCase("Set Deep Sleep Enable/Disable")) {
                if (getBluetoothGatt() != null) {
                    getBluetoothGatt().disconnect();
                }
                broadcastActionAndValue("com.talrilor.common.ACTION_PUT_IN_DEEP_SLEEP", 0);
            } else if (command.commandName.equalsIgnoreCase("Set Sensor Interval")) {
                broadcastActionAndValue("com.talrilor.common.ACTION_SET_INTERVAL", 0);
            } else if (command.commandName.equalsIgnoreCase("Reset Device")) {
                broadcastActionAndValue("com.talrilor.common.ACTION_RESET_DEVICE", 0);
            } else if (command.commandName.equalsIgnoreCase("Factory Reset Device")) {
                broadcastActionAndValue("com.talrilor.common.ACTION_FACTORY_RESET_DEVICE", 0);
            } else if (command.commandName.equalsIgnoreCase("Set Sensor Thresold")) {
                broadcastActionAndValue("com.talrilor.common.ACTION_SENSOR_THRESOLD", 0);
            } else if (command.commandName.equalsIgnoreCase("Set Advertisment Interval")) {
                broadcastActionAndValue("com.talrilor.common.ACTION_SET_ADVERTISMENT_INTERVAL", 0);
            } else if (command.commandName.equalsIgnoreCase("Set Stanby ON/OFF")) {
                broadcastActionAndValue("com.talrilor.common.ACTION_SET_STANDBY_ONOFF", 0);
            } else if (command.commandName.equalsIgnoreCase("ReadAllEMDParametersForTalrilorFFA")) {
                parseTalrilorEmdParameters(responseValue);
            } else if (command.commandName.equalsIgnoreCase("ReadAllEMDParameters")) {
                EmdModel model = new EmdModel();
                model.setOperationName(this.model.getOperationName());
                model.setOperationId(this.model.getOperationRefId());
                model.setAddress(this.model.getAddress());
                model.setBytes(this.model.getBytes());
                model.setMinValue(this.model.getMinValue());
                model.setMaxValue(this.model.getMaxValue());
                model.setDefaultValue(this.model.getDefaultValue());
                model.setUnit(this.model.getUnit());
                String response;
                response = parseEmdData(this.model.getOperationRefId(), responseValue, model);

                model.setDisplayValue(response);
                if (emdParameterList != null) {
                    emdParameterList.add(model);
                }

                if (command.operationSequenceList == null || command.operationSequenceList.size() == 0) {
                    broadcastUpdateForArrayList(emdParameterList);
                }
            } else if (command.commandName.equalsIgnoreCase("read_eddystone_conf")) {
                parseEddystoneData(responseValue, command.eddystoneCommand);
            } else if (command.commandName.equals("Read Event Count")) {
                parseEventCount(responseValue);
            } else if (command.commandName.equalsIgnoreCase("Set Global Tx power of device")) {
                broadcastUpdateNoMessage("com.talrilor.common.ACTION_WRITE_GLOBAL_POWER_TX");
            } else if (command.commandName.equalsIgnoreCase("Global Power Tx")) {
                parseGlobalPowerTx(responseValue);
            } else if (command.commandName.equalsIgnoreCase("Set Ibeacon Configuration")) {
                broadcastUpdateNoMessage("com.talrilor.common.ACTION_BEACON_FRAME_TYPE");
            } else if (command.commandName.equalsIgnoreCase("Set Diagnostic Event Interval")) {
                broadcastUpdateDefaultKey("com.talrilor.common.ACTION_SET_DIAGNOSTIC_EVENT_PARAMTER",
                        responseValue != null
                                ? responseValue[0] == 0x01 ? "Interval updated." : "Failed to update interval"
                                : "Failed to update interval");
            } else if (command.commandName.equalsIgnoreCase("Diagnostic Event Interval")) {
                BinaryReader reader = new BinaryReader(responseValue);
                reader.read();
                broadcastActionAndValue("com.talrilor.common.ACTION_GET_DIAGNOSTIC_EVENT_PARAMTER", reader.readWord());
            } else if (command.commandName.equalsIgnoreCase("Get SH APN")) {
                parseSHAPNData(responseValue);
            } else if (command.commandName.equalsIgnoreCase("Get SH URL")) {
                parseSHAPNData(responseValue);
            } else if (command.commandName.equalsIgnoreCase("Get SH Username")) {
                parseUsernameAndPassword(responseValue);
            } else if (command.commandName.equalsIgnoreCase("Get SH Password")) {
                parseUsernameAndPassword(responseValue);
            } else if (command.commandName.equalsIgnoreCase("Get Mains Power Task Interval")) {
                parsePowerIntervalData(responseValue);
            } else if (command.commandName.equalsIgnoreCase("Get Battery Power Task Interval")) {
                parsePowerIntervalData(responseValue);
            } else if (command.commandName.equalsIgnoreCase("Set Mains Power Task Interval")) {
                parseSetPowerIntervalData(responseValue);
            } else if (command.commandName.equalsIgnoreCase("Get Operation change Log")) {
                parseOperationChangeLog(responseValue);
            } else if (command.commandName.equalsIgnoreCase("Get Relay change Log")) {
                parseRelayLog(responseValue);
            } else if (command.commandName.equalsIgnoreCase("Set Relay change Log")) {
                broadcastUpdateNoMessage("com.talrilor.common.ACTION_SET_RELAY_CHANGE_LOG");
            } else if (command.commandName.equalsIgnoreCase("Set Operation change Log")) {
                broadcastUpdateNoMessage("com.talrilor.common.ACTION_SET_OPERATION_CHANGE_LOG");
            } else if (command.commandName.equalsIgnoreCase("Get Power Saving Adt Interval")) {
                parsePowerSavingIntervalValue(responseValue);
            } else if (command.commandName.equalsIgnoreCase("Get Cooler Lock days")) {
                parseCoolerLockDays(responseValue);
            } else if (command.commandName.equalsIgnoreCase("Set Cooler Lock days")) {
                broadcastUpdateNoMessage("com.talrilor.common.ACTION_SET_RELAY_CHANGE_LOG");
            } else if (command.commandName.equalsIgnoreCase("Set Power Saving Adt Interval")) {
                if (responseValue != null) {
                    broadcastUpdateForString("com.talrilor.common.ACTION_SET_POWER_SAVING_ADT_INTERVAL", "");
                    broadcastSetPowerSavingValue(responseValue[0] == 0x01);
                } else {
                    broadcastSetPowerSavingValue(false);
                }
            } else if (responseValue != null && responseValue[0] == 0x01) {
                broadcastUpdateForString("com.talrilor.common.ACTION_SUCCESS", "");
            }
        }
    }

    /**
     * Screen shown during an event read. It receives progress and the final event list, and it
     * must be an EventDataActivity.
     */
    private Context eventContext;//for display saved event

    private void parseTempUnitGBR4(final byte[] response) {
        // The temperature unit is the byte after a status of 1. A failure status sends 0, and a
        // null reply sends nothing.
        if (response != null) {
            final BinaryReader reader = new BinaryReader(response);
            final boolean isSuccessful = reader.read() == 1;
            int tempUnit = 0;
            if (isSuccessful) {
                tempUnit = reader.read();
            }
            broadcastTempUnitValue(tempUnit);
        }
    }

    private void broadcastTempUnitValue(int tempUnit) {
        Intent intent = new Intent("com.talrilor.common.ACTION_GET_TEMP_UNIT_VALUE");
        intent.putExtra("extra_temp_unit_value", tempUnit);
        mContext.sendBroadcast(intent);
    }

    private void broadcastCoolerLockDaysValue(final boolean isSuccess, int days) {
        final Intent intent = new Intent("com.talrilor.common.ACTION_GET_COOLER_LOCK_DAYS");
        intent.putExtra("extra_cooler_lock_days_success", isSuccess);
        intent.putExtra("extra_cooler_lock_days_value", days);
        mContext.sendBroadcast(intent);
    }


    private void parseCoolerLockDays(final byte[] response) {
        // Cooler lock days are a word after a status of 1. Failure and null replies both report
        // false with -1 days.
        if (response != null) {
            final BinaryReader reader = new BinaryReader(response);
            final boolean isSuccessful = reader.read() == 1;
            if (isSuccessful) {
                final int days = reader.readWord();
                broadcastCoolerLockDaysValue(isSuccessful, days);
            } else {
                broadcastCoolerLockDaysValue(false, -1);
            }
        } else {
            broadcastCoolerLockDaysValue(false, -1);
        }
    }
    /**
     * The PIR interval mode is one byte after a status of 1. A null reply or a failure status
     * reports false with 0.
     */
    private void parsePIREventIntervalMode(final byte[] response) {
        boolean isSuccessful = false;
        int interval = 0;
        if (response != null) {
            final BinaryReader reader = new BinaryReader(response);
            isSuccessful = reader.read() == 1;
            if (isSuccessful) {
                interval = reader.read();
            }
        }
        broadcastPIRModeValue(isSuccessful, interval);
    }

    /**
     * The power-saving reply is status 1, a word interval and a Tx value from
     * BinaryReader.readShort. Failure reports false with both values 0.
     */
    private void parsePowerSavingIntervalValue(final byte[] response) {
        boolean isSuccess = false;
        int interval =0;
        int tx =0;
        if (response != null) {
            final BinaryReader reader = new BinaryReader(response);
            isSuccess = reader.read() == 1;
            if (isSuccess) {
                interval = reader.readWord();
                tx = reader.readShort();
            }
        }
        broadcastPowerSavingValue(isSuccess, interval,tx);
    }

    private void broadcastPowerSavingValue(final boolean isSuccess,int interval, int tx) {
        final Intent intent = new Intent("com.talrilor.common.ACTION_GET_POWER_SAVING_ADT_INTERVAL");
        intent.putExtra("extra_power_saving_success", isSuccess);
        intent.putExtra("extra_power_saving_interval", interval);
        intent.putExtra("extra_power_saving_tx", tx);
        mContext.sendBroadcast(intent);
    }

    private void broadcastSetPowerSavingValue(final boolean isSuccess) {
        final Intent intent = new Intent("com.talrilor.common.ACTION_SET_POWER_SAVING_ADT_INTERVAL");
        intent.putExtra("extra_power_saving_success", isSuccess);
        mContext.sendBroadcast(intent);
    }

    /**
     * Broadcasts the change-log byte after a status of 1. The byte is signed, so 0x80 is sent as
     * -128, and failures send nothing.
     */
    private void parseOperationChangeLog(final byte[] response) {
        if (response != null && response.length > 1 && response[0] == 0x01) {
            broadcastActionAndValue("com.talrilor.common.ACTION_GET_OPERATION_CHANGE_LOG", response[1]);
        }
    }

    private void parseRelayLog(final byte[] response) {
        if (response != null && response.length > 1 && response[0] == 0x01) {
            broadcastActionAndValue("com.talrilor.common.ACTION_GET_RELAY_CHANGE_LOG", response[1]);
        }
    }

    /**
     * Parses the header of an SH APN or URL read. Status 1 marks later packets as SH text, and the
     * third byte is the number of text packets that follow.
     */
    private void parseSHAPNData(byte[] response) {
        try {
            Log.e("BluetoothDeviceActor", "parseSHAPNData: => " + Utils.byteArrayToHex(response) + " shApnResponseCount => " + shApnResponseCount);
            if (response != null) {
                if (response[0] == 0x01) {
                    isSH_APN = true;
                    BinaryReader reader = new BinaryReader(response);
                    reader.read();
                    reader.read();
                    totalSHApnResponseCount = reader.read();
                } else {
                    isSH_APN = false;
                }
            }
        } catch (Exception e) {
            MyBugfender.Log.e("BluetoothDeviceActor", e);
        }
    }

    /**
     * Parses the header of an SH username or password read. Type 0x17 and 0x18 give the packet
     * totals and renew the byte buffers, and a total of 0 broadcasts an empty value at once.
     */
    private void parseUsernameAndPassword(byte[] response) {
        if (response != null) {
            try {
                final BinaryReader reader = new BinaryReader(response);
                final boolean isSuccess = reader.read() == 1;
                if (isSuccess) {
                    isSH_APN = true;
                    final int type = reader.read();
                    if (type == 0x17) {
                        totalUsernamePacket = reader.read();
                        usernameBytes = new ByteArrayOutputStream();
                        if (totalUsernamePacket == 0) {
                            isSH_APN = false;
                            broadcastUpdateDefaultKey("com.talrilor.common.ACTION_GET_SH_USERNAME", "");
                        }
                    } else if (type == 0x18) {
                        totalPasswordPacket = reader.read();
                        passwordBytes = new ByteArrayOutputStream();
                        if (totalPasswordPacket == 0) {
                            isSH_APN = false;
                            broadcastUpdateDefaultKey("com.talrilor.common.ACTION_GET_SH_PASSWORD", "");
                        }
                    }
                } else {
                    isSH_APN = false;
                    // The failure broadcast chooses between username and password by commandName,
                    // because the reply type byte may not be valid when the status is a failure.
                    if (commandName.equalsIgnoreCase("Get SH Username")) {
                        broadcastUpdateDefaultKey("com.talrilor.common.ACTION_GET_SH_USERNAME", "");
                    } else {
                        broadcastUpdateDefaultKey("com.talrilor.common.ACTION_GET_SH_PASSWORD", "");
                    }
                }
            } catch (Exception e) {
                MyBugfender.Log.e("BluetoothDeviceActor", e);
            }
        }
    }

    /**
     * Byte 1 chooses the layout. Type 3 carries two words (GPRS and Wi-Fi intervals), and type 4
     * carries three words (without motion, with motion, and after motion stops). Other types send
     * nothing.
     */
    private void parsePowerIntervalData(byte[] response) {
        if (response != null) {
            final BinaryReader reader = new BinaryReader(response);
            // skip the result byte
            reader.read();
            final int powerType = reader.read();
            if (powerType == 3) {
                final int GPRSInterval = reader.readWord();
                final int wifiInterval = reader.readWord();
                broadcastUpdateMainsPowerTaskInterval(GPRSInterval, wifiInterval);
            } else if (powerType == 4) {
                final int wifiInterval_WithoutMotion = reader.readWord();
                final int wifiInterval_WithMotion = reader.readWord();
                final int motionStopEvent = reader.readWord();
                broadcastUpdateBatteryPowerTaskInterval(wifiInterval_WithoutMotion, wifiInterval_WithMotion, motionStopEvent);
            }
        }
    }

    /**
     * A set reply with status 1 broadcasts the set action, and failures send nothing.
     */
    private void parseSetPowerIntervalData(byte[] response) {
        if (response != null) {
            final BinaryReader reader = new BinaryReader(response);
            final boolean result = reader.read() == 1;
            if (result) {
                broadcastUpdateNoMessage("com.talrilor.common.ACTION_SET_POWER_TASK_INTERVAL");
            }
        }
    }

    /**
     * The Tx value is byte 3 of a reply of more than 3 bytes whose status is not 0. It goes
     * through readUnsignedByte, so 0xF4 is reported as -12.
     */
    private void parseGlobalPowerTx(byte[] response) {
        if (response != null && response.length > 3 && response[0] != 0x00) {
            final String globalPowerTx = Integer.toString(readUnsignedByte(response[3]));
            Log.d("BluetoothDeviceActor", "parseGlobalPowerTx txValue => " + globalPowerTx);
            broadcastUpdateTx(globalPowerTx);
        }
    }

    /**
     * The event count reply is status 1, then the current and last event indices as words.
     */
    private void parseEventCount(byte[] response) {
        if (response != null) {
            try {
                final BinaryReader reader = new BinaryReader(response);
                final boolean isSuccess = reader.read() == 1;
                if (isSuccess) {
                    int currentEventIndex = reader.readWord();
                    int lastEventIndex = reader.readWord();
                    broadcastUpdateEventCount(currentEventIndex, lastEventIndex);
                }
            } catch (Exception e) {
                MyBugfender.Log.e("BluetoothDeviceActor", e);
            }
        }
    }

    /**
     * The battery mode timeout is a word after a status of 1.
     */
    private void parseBatteryTimeoutMode(byte[] response) {
        if (response != null) {
            Log.d("BluetoothDeviceActor", "parseBatteryTimeoutMode: response hex => " + Utils.byteArrayToHex(response));
            BinaryReader reader = new BinaryReader(response);
            final boolean isSuccess = reader.read() == 1;
            if (isSuccess) {
                final int timout = reader.readWord();
                broadcastBatteryModeValue(timout);
            }
        }
    }

    /**
     * ByteBuffer.get returns the byte as stored, so the int is sign-extended. 0xF4 gives -12 and
     * 0x04 gives 4.
     */
    public int readUnsignedByte(byte b) {
        ByteBuffer bb = ByteBuffer.allocate(1);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        bb.put(b);
        return bb.get(0);
    }

    /**
     * Adds one beacon reply to eddystoneModel and broadcasts the whole model as JSON. Byte 1 is
     * the frame type and byte 2 the action, and a status of 0 leaves the model unchanged but still
     * broadcasts it.
     */
    private void parseEddystoneData(byte[] response, String commType) {
        if (eddystoneModel == null) {
            eddystoneModel = new EddystoneModel();
        }
        if (response != null) {
            try {
                if (response[0] != 0x00) {
                    final byte frameType = response[1];
                    final byte action = response[2];
                    if (frameType == 0x01 && action == 0x01) {
                        // When the pending beacon query is Global Power Tx, byte 3 is the power
                        // and the method returns without broadcasting.
                        if (commType.equalsIgnoreCase("Global Power Tx")) {
                            final String globalPowerTx = Integer.toString(readUnsignedByte(response[3]));
                            eddystoneModel.setGlobalTx(globalPowerTx);
                            return;
                        }
                        // Bytes 3 to 6 are the enabled flags of the iBeacon, UID, URL and TLM
                        // frames. When the firmware supports power saving, bytes 7 to 10 give the
                        // same four frames' power-saving flags.
                        if (response.length >= 7) {
                            final boolean isIBeaconEnabled = response[3] == 0x01;
                            final boolean isEddystoneUIDEnabled = response[4] == 0x01;
                            final boolean isEddystoneURLEnabled = response[5] == 0x01;
                            final boolean isEddystoneTLMEnabled = response[6] == 0x01;

                            eddystoneModel.setIBeaconEnabled(isIBeaconEnabled);
                            eddystoneModel.setEddystoneUIDEnabled(isEddystoneUIDEnabled);
                            eddystoneModel.setEddystoneURLEnabled(isEddystoneURLEnabled);
                            eddystoneModel.setEddystoneTLMEnabled(isEddystoneTLMEnabled);

                            if (Utils.isPowerSavingModeSupported(firmwareVersion, deviceType) && response.length >= 11) {
                                final boolean isIBeaconPSAvailable = response[7] == 0x01;
                                final boolean isEddystoneUidPSAvailable = response[8] == 0x01;
                                final boolean isEddystoneUrlPSAvailable = response[9] == 0x01;
                                final boolean isEddystoneTlmPSAvailable = response[10] == 0x01;

                                eddystoneModel.setIBeaconPowerSavingFrameEnabled(isIBeaconPSAvailable);
                                eddystoneModel.setEddystoneUIDPowerSavingFrameEnabled(isEddystoneUidPSAvailable);
                                eddystoneModel.setEddystoneURLPowerSavingFrameEnabled(isEddystoneUrlPSAvailable);
                                eddystoneModel.setEddystoneTLMPowerSavingFrameEnabled(isEddystoneTlmPSAvailable);
                            }
                        }
                    } else if (frameType == 0x02) {
                        if (action == 0x01) {
                            // The iBeacon UUID is the 16 bytes from byte 3, formatted by
                            // SmartDevice.calculateUuidString.
                            byte[] array = new byte[16];
                            System.arraycopy(response, 3, array, 0, 16);
                            if (eddystoneModel.getIBeaconModel() == null) {
                                IBeaconModel model = new IBeaconModel();
                                eddystoneModel.setIBeaconModel(model);
                            }
                            final String data = SmartDevice.calculateUuidString(array);
                            eddystoneModel.getIBeaconModel().setBeaconUUID(data);
                            Log.d("BluetoothDeviceActor", "parseEddystoneData: getIBeaconModel => " + data);
                        } else if (action == 0x02) {
                            // major and minor are little-endian unsigned 16-bit values
                            int major = Utils.readUInt(new byte[]{0, 0, response[4], response[3]});
                            int minor = Utils.readUInt(new byte[]{0, 0, response[6], response[5]});
                            final byte rssi = response[7];
                            Log.d("BluetoothDeviceActor", "parseEddystoneData: getIBeaconModel major " + major + " minor " + minor + " RSSI " + rssi);
                            eddystoneModel.getIBeaconModel().setMajor(String.valueOf(major));
                            eddystoneModel.getIBeaconModel().setMinor(String.valueOf(minor));
                            eddystoneModel.getIBeaconModel().setRssi(rssi);
                        } else if (action == 0x03) {
                            if (eddystoneModel.getIBeaconModel() != null) {
                                final byte broadcastPowerTX = response[3];
                                eddystoneModel.getIBeaconModel().setBroadcastPowerTx(broadcastPowerTX);
                                final short adversityInterval = Utils.readShort(new byte[]{response[5], response[4]}, 0);
                                eddystoneModel.getIBeaconModel().setAdversitementInterval(adversityInterval);

                                final byte energySavingPowerTX = response[6];
                                eddystoneModel.getIBeaconModel().setEnergySavingPowerTx(energySavingPowerTX);
                                final short energySavingInterval = Utils.readShort(new byte[]{response[8], response[7]}, 0);
                                eddystoneModel.getIBeaconModel().setEnergySavingInterval(energySavingInterval);
                            } else {
                                Log.d("BluetoothDeviceActor", "parseEddystoneData: IBeaconModel model is null ");
                            }
                        }
                    } else if (frameType == 0x03) {
                        if (eddystoneModel.getEddystoneUIDModel() == null) {
                            EddystoneUIDModel model = new EddystoneUIDModel();
                            eddystoneModel.setEddystoneUIDModel(model);
                        }
                        if (action == 0x01) {
                            // The UID namespace is bytes 3 to 12 (10 bytes) and the instance bytes
                            // 13 to 18 (6 bytes), both turned into text by the UUID formatter.
                            final String nameSpace = SmartDevice.calculateUuidString(Arrays.copyOfRange(response, 3, 13));
                            final String uiInstance = SmartDevice.calculateUuidString(Arrays.copyOfRange(response, 13, 19));
                            eddystoneModel.getEddystoneUIDModel().setUidNamespace(nameSpace);
                            eddystoneModel.getEddystoneUIDModel().setUidInstance(uiInstance);
                        } else if (action == 0x03) {
                            final byte broadcastPowerTX = response[3];
                            eddystoneModel.getEddystoneUIDModel().setBroadcastPowerTx(broadcastPowerTX);
                            final short adversityInterval = Utils.readShort(new byte[]{response[5], response[4]}, 0);
                            eddystoneModel.getEddystoneUIDModel().setAdversitementInterval(adversityInterval);

                            final byte energySavingPowerTX = response[6];
                            eddystoneModel.getEddystoneUIDModel().setEnergySavingPowerTx(energySavingPowerTX);
                            final short energySavingInterval = Utils.readShort(new byte[]{response[8], response[7]}, 0);
                            eddystoneModel.getEddystoneUIDModel().setEnergySavingInterval(energySavingInterval);
                        }
                    } else if (frameType == 0x04) {
                        if (eddystoneModel.getEddystoneURLModel() == null) {
                            EddystoneURLModel model = new EddystoneURLModel();
                            eddystoneModel.setEddystoneURLModel(model);
                        }
                        if (action == 0x01) {
                            // The URL frame has the scheme code at byte 3 and up to 16 encoded
                            // bytes after it. The bytes are cut after the last non-zero one, split
                            // at the first byte whose value is an index into
                            // Utils.URL_DOMAIN_CODE, and rebuilt as scheme prefix, text, domain
                            // and remainder.
                            final byte schemeNameCode = response[3];
                            byte[] currentArray = Arrays.copyOfRange(response, 4, 20);
                            int lastZeroIndex = currentArray.length;
                            int iVal = 0;
                            for (byte val : currentArray) {
                                if (val != 0) {
                                    lastZeroIndex = iVal;
                                }
                                iVal++;
                            }
                            currentArray = Arrays.copyOfRange(currentArray, 0, lastZeroIndex + 1);
                            // position of the first byte that is a domain code, and that code
                            int urlDomainIndex = -1;
                            int urlDomainCode = -1;
                            int currentIndex = 0;
                            for (byte dataByte : currentArray) {
                                for (int domainCodeIndex = 0; domainCodeIndex < Utils.URL_DOMAIN_CODE.length; domainCodeIndex++) {
                                    if (domainCodeIndex == dataByte) {
                                        urlDomainIndex = currentIndex;
                                        urlDomainCode = domainCodeIndex;
                                        break;
                                    }
                                }
                                if (urlDomainIndex != -1) {
                                    break;
                                }
                                currentIndex++;
                            }
                            byte[] domainRemainByteArray = Arrays.copyOfRange(currentArray, (urlDomainIndex == -1 ? currentArray.length : urlDomainIndex), currentArray.length);
                            byte[] currentDomainByteArray = Arrays.copyOfRange(currentArray, 0, (urlDomainIndex == -1 ? currentArray.length : urlDomainIndex));
                            final String serialStr = new String(currentDomainByteArray);
                            final String domainRemainStr = new String(domainRemainByteArray).trim();
                            String domain = urlDomainCode == -1 ? "" : Utils.URL_DOMAIN_CODE[urlDomainCode];
                            // With no domain code, no slash, no fixed host marker and nothing
                            // after the split, ".com" is used as the domain.
                            if (urlDomainCode == -1 && serialStr.indexOf("/") == -1 && serialStr.indexOf("eiot.co") == -1 && (domainRemainStr.isEmpty() || domainRemainStr.equalsIgnoreCase(""))) {
                                domain = ".com";
                            }
                            String finalUrlStr;

                            // For the fixed host marker with a slash, the number after the slash
                            // is rewritten through Utils.decodeSerial. A text remainder after the
                            // marker is decoded the same way.
                            if (serialStr.indexOf("eiot.co") > -1 && serialStr.indexOf('/') > -1) {
                                String currentSerial = serialStr.substring(serialStr.indexOf('/') + 1);
                                if (!currentSerial.equalsIgnoreCase("")) {
                                    finalUrlStr = serialStr.replace(currentSerial, Utils.decodeSerial(Long.parseLong(serialStr.substring(serialStr.indexOf('/') + 1))));
                                } else {
                                    finalUrlStr = serialStr;
                                }
                            } else {
                                finalUrlStr = serialStr;
                            }
                            finalUrlStr = Utils.URL_SCHEME_PREFIX[schemeNameCode] + finalUrlStr + domain;
                            if (!domainRemainStr.isEmpty() || !domainRemainStr.equalsIgnoreCase("")) {
                                finalUrlStr += (finalUrlStr.indexOf("eiot.co") > -1 ? Utils.decodeSerial(Long.parseLong(domainRemainStr)) : domainRemainStr);
                            }
                            eddystoneModel.getEddystoneURLModel().setEddyStoneUrl(finalUrlStr);
                        } else if (action == 0x03) {
                            final byte broadcastPowerTX = response[3];
                            eddystoneModel.getEddystoneURLModel().setBroadcastPowerTx(broadcastPowerTX);
                            final short adversityInterval = Utils.readShort(new byte[]{response[5], response[4]}, 0);
                            eddystoneModel.getEddystoneURLModel().setAdversitementInterval(adversityInterval);

                            final byte energySavingPowerTX = response[6];
                            eddystoneModel.getEddystoneURLModel().setEnergySavingPowerTx(energySavingPowerTX);
                            final short energySavingInterval = Utils.readShort(new byte[]{response[8], response[7]}, 0);
                            eddystoneModel.getEddystoneURLModel().setEnergySavingInterval(energySavingInterval);
                        }
                    } else if (frameType == 0x05) {
                        // Only action 3 is read for TLM frames, with the same power and interval
                        // layout as the other frames.
                        if (action == 0x03) {
                            if (eddystoneModel.getEddystoneTLMModel() == null) {
                                EddystoneTLMModel model = new EddystoneTLMModel();
                                eddystoneModel.setEddystoneTLMModel(model);
                            }
                            final byte broadcastPowerTX = response[3];
                            eddystoneModel.getEddystoneTLMModel().setBroadcastPowerTx(broadcastPowerTX);
                            final short adversityInterval = Utils.readShort(new byte[]{response[5], response[4]}, 0);
                            eddystoneModel.getEddystoneTLMModel().setAdversitementInterval(adversityInterval);

                            final byte energySavingPowerTX = response[6];
                            eddystoneModel.getEddystoneTLMModel().setEnergySavingPowerTx(energySavingPowerTX);
                            final short energySavingInterval = Utils.readShort(new byte[]{response[8], response[7]}, 0);
                            eddystoneModel.getEddystoneTLMModel().setEnergySavingInterval(energySavingInterval);
                        }
                    }
                }
                // The whole model is broadcast after each reply, so receivers see it fill up frame
                // by frame.
                Gson gson = new Gson();
                String myJson = gson.toJson(eddystoneModel);
                Log.d("BluetoothDeviceActor", "parseBeaconFrameType: " + myJson);
                broadcastEddystoneUpdate(myJson);
            } catch (Exception e) {
                MyBugfender.Log.e("BluetoothDeviceActor", e);
            }
        }
    }

    /**
     * The door status is byte 1: 1 reports open (1), any other value reports 0, and a reply
     * shorter than two bytes sends nothing.
     */
    private void parseResponseForDoorStatus(byte[] response) {
        if (response != null && response.length > 1) {
            if (response[1] == 0x01) {
                broadcastActionAndValue("com.talrilor.common.ACTION_DOOR_STATUS", 0x1);
            } else {
                broadcastActionAndValue("com.talrilor.common.ACTION_DOOR_STATUS", 0x0);
            }
        }
    }

    /**
     * Decodes the 16-byte event records of one notification into savedEventModelList through
     * EventDataParser. In large-packet mode up to totalPacket records are read, and otherwise one
     * record is. When isDisplayEvent is true the full list goes to the event screen.
     */
    private void parseSavedEventDataList(byte[] response,boolean isDisplayEvent) {
        EventDataParser parser = new EventDataParser(mContext);
        if (response == null) {
            response = new byte[0];
        }
        if(Utils.isDataPacketSize && isBLE5Supported) {
            int startIndex = 0;
            // The loop stops at totalPacket records or at the end of the data, so a short final
            // notification cannot overrun the copy.
            for (int eventCount = 0; eventCount < totalPacket && startIndex + 16 <= response.length; eventCount++) {
                byte[] currentByteArray= new byte[16];
                System.arraycopy(response,startIndex,currentByteArray,0,16);
                startIndex = startIndex+16;
                SavedEventModel eventModel = parser.getEventModel(currentByteArray, deviceType);
                savedEventModelList.add(eventModel);
            }
        } else if (response.length >= 16) {
            byte[] currentByteArray= new byte[16];
            System.arraycopy(response,0,currentByteArray,0,16);
            SavedEventModel eventModel = parser.getEventModel(currentByteArray, deviceType);
            savedEventModelList.add(eventModel);
        }

        if(isDisplayEvent && eventContext != null) {
            removeDuplicate(savedEventModelList);
            if(eventContext instanceof EventDataActivity) {
                ((EventDataActivity) eventContext).updateEventUI(savedEventModelList);
            }
        }
    }

    private void removeDuplicate(ArrayList<SavedEventModel> savedEventModelList) {
        LinkedList<SavedEventModel> savedEventModelLinkedList = new LinkedList<SavedEventModel>(savedEventModelList);
        savedEventModelList.clear();
        savedEventModelList.addAll(savedEventModelLinkedList);
    }

    /**
     * Joins the header text and the later packet bytes, clears the read state and broadcasts the
     * trimmed text. An empty result sends nothing.
     */
    private void parseTalrilorEmdDataList(ByteArrayOutputStream ffaParameterOutputStream) {
        try {
            String jsonStr = talrilorInitialParameter;
            jsonStr = jsonStr + new String(ffaParameterOutputStream.toByteArray());
            clearReadFFAParameterData();
            if (jsonStr.length() > 0) {
                broadcastUpdateForArrayList(jsonStr.trim());
            }
        }catch (Exception e) {
            MyBugfender.Log.e("BluetoothDeviceActor",e);
            clearReadFFAParameterData();
            broadcastUpdateForString("com.talrilor.common.ACTION_READ_FFA_PARAMETER_FAILED", "");
        }
    }

    /**
     * Must be set before an event read if progress and the final list are to be shown.
     */
    public void setEventDataContext(Context eventContext) {
        this.eventContext = eventContext;
    }

    /**
     * Types 61 and 73 broadcast under the FDE action with the FDE key-value list attached, and
     * other types under the EMD action. The text itself is the extra.
     */
    private void broadcastUpdateForArrayList(String action) {
        Intent intent = new Intent(deviceType == 61
                || deviceType == 73 ? "com.talrilor.common.ACTION_FDE_PARAMS" : "com.talrilor.common.ACTION_TALRILOR_EMD");
        intent.putExtra(deviceType == 61 ||
                deviceType == 73 ? "key_fde_parameter" :
                "key_talrilor_emd_parameter", action);
        if (deviceType == 61
                || deviceType == 73)
            intent.putParcelableArrayListExtra("key_fde_list", (ArrayList) fdeParameterList);
        mContext.sendBroadcast(intent);
    }

    /**
     * The EMD list is passed as a parcelable list, so EmdModel must be Parcelable.
     */
    private void broadcastUpdateForArrayList(ArrayList<EmdModel> action) {
        final Intent intent = new Intent("com.talrilor.common.ACTION_EMD_LIST");
        intent.putParcelableArrayListExtra("arrayList", action);
        mContext.sendBroadcast(intent);
    }

    private void broadcastUpdateForGBRArrayList(ArrayList<GBRParameterModel> action) {
        final Intent intent = new Intent("com.talrilor.common.ACTION_GBRLIST");
        intent.putParcelableArrayListExtra("extra_gbr_parameter_list", action);
        mContext.sendBroadcast(intent);
    }

    /**
     * Parses the device settings response and broadcasts the intervals.
     */
    private void parseDeviceSettings(byte[] value) {
        if (value == null)
            return;

        // Layout after status 1: byte 1 temperature interval, byte 2 HBSS GPS interval, byte 3
        // machine active interval, bytes 4 and 5 the offline value through Utils.readShort, byte
        // 11 GPS active interval. The broadcast text orders them temperature, GPS active, offline,
        // HBSS, machine, for example "5,10,60,15,30".
        if ((value[0] & 0xFF) == 1) {
            int temperatureInterval = value[1] & 0xff;
            int hbssGpsInterval = value[2] & 0xff;
            int machineActiveInterval = value[3] & 0xff;
            short offline = Utils.readShort(new byte[]{value[5], value[4]}, 0);
            int gpsActiveInterval = value[11] & 0xff;

            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(temperatureInterval);
            stringBuffer.append(",");
            stringBuffer.append(gpsActiveInterval);
            stringBuffer.append(",");
            stringBuffer.append(offline);
            stringBuffer.append(",");
            stringBuffer.append(hbssGpsInterval);
            stringBuffer.append(",");
            stringBuffer.append(machineActiveInterval);

            broadcastInterval(stringBuffer.toString(), mDevice != null ? mDevice.getAddress() : "");
        }
    }

    /**
     * Parses the Nordic and STM firmware versions and broadcasts them.
     */
    private void parseFirmwareVersion(byte[] value) {
        if (value == null)
            return;

        // A reply of more than 20 bytes marks the link as BLE 5. That flag chooses 240-byte
        // packets for later reads and 204-byte firmware packets.
        isBLE5Supported = value.length > 20;

        Log.d("BluetoothDeviceActor", "parseFirmwareVersion: isBLE5Supported => " + isBLE5Supported);

        if ((value[0] & 0xFF) == 1) {
            //Nordic Firmware Version
            int nordicFirmwareMajorNumber = value[1] & 0xFF;
            int nordicFirmwareMinorNumber = value[2] & 0xFF;

            //STM Firmware Version
            int stmFirmwareMajorNumber = value[3] & 0xFF;
            int stmFirmwareMinorNumber = value[4] & 0xFF;

            StringBuffer nordicFirmwareVersionBuffer = new StringBuffer();
            nordicFirmwareVersionBuffer.append(nordicFirmwareMajorNumber);
            nordicFirmwareVersionBuffer.append(".");
            String minorNumber = "";
            // Minor numbers are padded to two digits, except 0: major 2 with minor 5 gives "2.05",
            // minor 12 gives "2.12", and minor 0 gives "2.0".
            if (nordicFirmwareMinorNumber < 10) {
                minorNumber = nordicFirmwareMinorNumber == 0 ? "0" : "0" + nordicFirmwareMinorNumber;
            } else {
                minorNumber = String.valueOf(nordicFirmwareMinorNumber);
            }
            nordicFirmwareVersionBuffer.append(minorNumber);

            firmwareVersion = Float.parseFloat(String.valueOf(nordicFirmwareVersionBuffer));


            StringBuffer stmFirmwareVersionBuffer = new StringBuffer();
            stmFirmwareVersionBuffer.append(stmFirmwareMajorNumber);
            stmFirmwareVersionBuffer.append(".");
            if (stmFirmwareMinorNumber < 10) {
                minorNumber = stmFirmwareMinorNumber == 0 ? "0" : "0" + stmFirmwareMinorNumber;
            } else {
                minorNumber = String.valueOf(stmFirmwareMinorNumber);
            }
            stmFirmwareVersionBuffer.append(minorNumber);

            broadcastFirmwareVersionUpdate(String.valueOf(nordicFirmwareVersionBuffer), String.valueOf(stmFirmwareVersionBuffer));
        }

    }

    /**
     * Parses the device date/time (seconds, little endian) and broadcasts it formatted.
     */
    private void parseDateTime(byte[] value) {
        if (value == null)
            return;

        if ((value[0] & 0xFF) == 1) {
            short highByte = value[4];
            short secondByte = value[3];
            short thirdByte = value[2];
            short lowByte = value[1];
            // Bytes 1 to 4 are Unix seconds, low first, reversed into one hex string. A device
            // sending 00 E1 F5 05 gives 05F5E100, which is 100000000 seconds, and the result is
            // shown in the phone's time zone.
            String format = Utils.byteArrayToHex(new byte[]{(byte) highByte, (byte) secondByte, (byte) thirdByte, (byte) lowByte});
            long time = Long.parseLong(format, 16);
            time *= 1000;
            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a", Locale.ENGLISH);
            Date readCharacteristicDate = new Date(time);
            String s = simpleDateFormat1.format(readCharacteristicDate);
            Log.d("BluetoothDeviceActor", "parseDateTime: Current Date In Device => " + s);
            broadcastUpdateForString("com.talrilor.common.ACTION_DATE", s);
        }
    }


    /**
     * The event count reply is status 1 and then the count from bytes 1 and 2. A count of 0
     * broadcasts no events, and a failure status sends nothing.
     */
    private void parseSavedEventResponse(byte[] value) {
        if (value == null)
            return;

        if ((value[0] & 0xFF) == 1) {
            savedEventCount = Utils.byteArrayToInt(new byte[]{0x00, 0x00, (byte) value[2], (byte) value[1]});
            Log.d("parseSavedEventResponse", "savedEventCount : " + savedEventCount);
            if (savedEventCount > 0) {
                isEventDataAvailable = true;
                if (Utils.isDataPacketSize && isBLE5Supported) {

                    //Default Packet Size
                    totalPacket = 15;
                    // For example 40 events gives 40 / 15 = 2 with 10 left over, so 3
                    // notifications are expected.
                    divide = savedEventCount / totalPacket;
                    if (savedEventCount % totalPacket != 0) {
                        divide += 1;
                    }
                }
            } else broadcastUpdateForString("com.talrilor.common.ACTION_NO_EVENT_FOUND", "");
        }
    }

    /**
     * Turns integer text into two bytes, low byte first. "-25" gives E7 FF and "300" gives 2C 01.
     * Text with a decimal point or outside the short range makes Short.parseShort throw.
     */
    private byte[] getEmdValue(String value) {
        Log.d("BluetoothDeviceActor", "getEmdValue: " + value);
        short value1 = Short.parseShort(value);
        int mask = (1 << 8) - 1;
        short i = (short) (value1 & mask);
        short i1 = (short) (value1 >> 8 & mask);
        byte[] bytes = new byte[]{
                (byte) i,
                (byte) i1,
        };

        return bytes;
    }

    /**
     * Decodes a GBR4 reply. Statuses 0, 2, 3 and 4 give "N/A". With status 1 the operation id
     * chooses a signed tenths value, text from byte 1, a four-digit hex word stored as MSB or LSB,
     * or a signed short in tenths.
     */
    private String parseGBR4Data(byte[] responseValue, GBRParameterModel model) {
        if (responseValue == null)
            return "";
        Log.d("BluetoothDeviceActor", "parseGBR4Data CommandName => " + model.getCommandName() + " responseValue => " + Utils.byteArrayToHex(responseValue));
        if ((responseValue[0] & 0xFF) == 0 || (responseValue[0] & 0xFF) == 2 ||
                (responseValue[0] & 0xFF) == 3 ||
                (responseValue[0] & 0xFF) == 4) {
            return "N/A";
        }
        if ((responseValue[0] & 0xFF) == 1) {
            int opCode = model.getOperationId();
            if (opCode == 1 || opCode == 2
                    || opCode == 3 || opCode == 4
                    || opCode == 5 || opCode == 6) {
                return getGBRValue(responseValue);
            } else if (opCode == 7 || opCode == 8
                    || opCode == 9) {
                byte[] value = Arrays.copyOfRange(responseValue, 1, responseValue.length);
                return new String(value);
            } else if (opCode == 10) {
                // The hex word is byte 2 then byte 1, so a reply 01 34 12 gives "1234".
                String accelVal = String.format("%02X", responseValue[2]) + String.format("%02X", (responseValue[1]));
                model.setMsb(accelVal);
                return accelVal;
            } else if (opCode == 11) {
                String accelVal = String.format("%02X", responseValue[2]) + String.format("%02X", (responseValue[1]));
                model.setLsb(accelVal);
                return accelVal;
            } else if (opCode == 12 || opCode == 13) {
                String hexString = Utils.byteArrayToHex(new byte[]{responseValue[2], responseValue[1]});
                short s = (short) Integer.parseInt(hexString, 16);
                float v = s / 10.0f;
                return "" + v;
            }
        }
        return "";
    }

    /**
     * Decodes a GBR1 reply. It uses the same status rule as GBR4, but ids 1 to 6 are text, 7 and 8
     * are hex words, and 9 and 10 are signed tenths.
     */
    private String parseGBR1Data(byte[] responseValue, GBRParameterModel model) {
        if (responseValue == null)
            return "";
        Log.d("BluetoothDeviceActor", "parseGBR1Data CommandName => " + model.getCommandName() + " responseValue => " + Utils.byteArrayToHex(responseValue));
        if ((responseValue[0] & 0xFF) == 0 || (responseValue[0] & 0xFF) == 2 ||
                (responseValue[0] & 0xFF) == 3 ||
                (responseValue[0] & 0xFF) == 4) {
            return "N/A";
        }
        if ((responseValue[0] & 0xFF) == 1) {
            int opCode = model.getOperationId();
            if (opCode == 1 || opCode == 2
                    || opCode == 3 || opCode == 4
                    || opCode == 5 || opCode == 6) {
                return getGBR1Value(responseValue);
            } else if (opCode == 7) {
                String accelVal = String.format("%02X", responseValue[2]) + String.format("%02X", (responseValue[1]));
                model.setMsb(accelVal);
                return accelVal;
            } else if (opCode == 8) {
                String accelVal = String.format("%02X", responseValue[2]) + String.format("%02X", (responseValue[1]));
                model.setLsb(accelVal);
                return accelVal;
            } else if (opCode == 9 || opCode == 10) {
                String hexString = Utils.byteArrayToHex(new byte[]{responseValue[2], responseValue[1]});
                short s = (short) Integer.parseInt(hexString, 16);
                float v = s / 10.0f;
                return "" + v;
            }
        }
        return "";
    }

    /**
     * Bytes 1 and 2 form a signed little-endian value in tenths: 01 E7 FF gives -25 and then
     * "-2.5".
     */
    private String getGBRValue(byte[] respValue) {
        int i = respValue[2];
        int finalVal = 0;
        i = i << 8;
        finalVal = i | (respValue[1] & 0xff);
        float final_val1 = finalVal / 10.0f;
        return String.valueOf(final_val1);
    }

    /**
     * Everything after the status byte, decoded as UTF-8 text.
     */
    private String getGBR1Value(byte[] respValue) {
        try {
            byte[] value = Arrays.copyOfRange(respValue, 1, respValue.length);
            return new String(value, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Reading Parsing EMD Values
     */

    private String parseEmdData(int opCode, byte[] responseValue, EmdModel model) {
        // Decodes one EMD reply by operation ref id. Byte 1 is a length, and the values start at
        // byte 2. The reply must have at least two bytes, and an unknown id returns an empty
        // string.
        Log.d("BluetoothDeviceActor", "parseEmdData: operationRefId = " + opCode + "responseValue => " + Utils.byteArrayToHex(responseValue));

        byte lengthData = responseValue[1];

        //Length prefixed text
        if (opCode == 1) {
            // The text length is clamped to what the reply holds: a length byte of 12 in a 10-byte
            // reply reads 8 bytes, and a negative length reads none.
            int textLength = Math.max(0, Math.min(lengthData, responseValue.length - 2));
            byte[] strData = new byte[textLength];
            System.arraycopy(responseValue, 2, strData, 0, textLength);
            String value = new String(strData);
            return value.trim();
        }

        //Temperature Unit
        if (opCode == 2) {
            // Bit 7 of byte 2 chooses the Celsius text when set and the other unit otherwise. The
            // two value bytes are also copied into Utils.temperatyreData.
            byte[] value = {responseValue[2], responseValue[3]};
            System.arraycopy(value, 0, Utils.temperatyreData, 0, 2);
            Utils.readShort(value, 0);
            boolean is_bit_set_v = BinaryReader.isBitSet(responseValue[2], 7);
            return is_bit_set_v ? mContext.getResources().getString(R.string.celsius) : mContext.getResources()
                    .getString(R.string.fernhit);

        }

        //Firmware Version
        if (opCode == 3) {
            // The version prints each number in hex, so major 1 with minor 16 gives "v 1.10".
            int major = responseValue[2] & 0xff;
            int minor = responseValue[3] & 0xff;
            return "v " + decimal2hex(major) + "." + decimal2hex(minor);
        }

        //Product Code
        if (opCode == 4) {
            String val = Utils.byteArrayToHex(new byte[]{responseValue[2], responseValue[3]});

            return val.equalsIgnoreCase("006E") ? "CIR EVO" : val.equalsIgnoreCase("006F") ? "CIR CARD4" : val.equalsIgnoreCase("00AB") ? "Other" : "";
        }

        //Device Model
        if (opCode == 5) {
            // Bytes 2 and 3 are two display codes, joined after mapping through
            // getModelDeployedVal. For example 10 and 1 give "P1".
            byte val = responseValue[2];
            byte val1 = responseValue[3];
            int val12 = responseValue[2] & 0xff;
            int val123 = responseValue[3] & 0xff;
            String s = getModelDeployedVal(val12);
            String s1 = getModelDeployedVal(val123);
            return s + s1;
        }

        //Power Source
        if (opCode == 6) {
            // The power source is read from byte 3: 0x05 Solar, 0x11 220V, 0x14 115V, and any
            // other value gives empty text.
            String val2 = Integer.toHexString(responseValue[3] & 0xff);
            String val3 = Integer.toHexString(responseValue[2] & 0xff);

            String result = val2.equalsIgnoreCase("5") ? "Solar" : val2.equalsIgnoreCase("11") ? "220V" : val2.equalsIgnoreCase("14") ? "115V" : "";
            String result2 = val3.equalsIgnoreCase("13") ? "Solar" : "";
            return result;
        }

        if (opCode == 7) {
            String hexString = Utils.byteArrayToHex(new byte[]{responseValue[2], responseValue[3]});
            return "0x" + hexString;
        }

        //Temperature
        if (opCode == 11 || opCode == 12 || opCode == 13 || opCode == 14 || opCode == 15 || opCode == 16
                || opCode == 17 || opCode == 23 || opCode == 29 || opCode == 30 || opCode == 70 || opCode == 71) {
            // Temperatures are a short from bytes 2 and 3 divided by ten, followed by the Celsius
            // text, and the model is marked as a temperature.
            model.setTemprature(true);
            float finalData = Utils.readShort(new byte[]{responseValue[2], responseValue[3]}, 0) / 10.0f;
            return finalData + " " + mContext.getResources().getString(R.string.celsius);
        }

        //Voltage
        if (opCode == 38 || opCode == 39 || opCode == 40 || opCode == 41) {
            model.setVoltage(true);
            String val = Utils.readShort(new byte[]{responseValue[2], responseValue[3]}, 0) + " V";
            return val;
        }

        if (opCode == 46 || opCode == 47 || opCode == 48) {
            return String.valueOf(Utils.readShort(new byte[]{responseValue[2], responseValue[3]}, 0));
        }

        if (opCode == 49) {
            // Codes 0, 1 and 2 give NORMAL, ES1 and ES2. Ref 50 accepts only 0 and 1, and other
            // codes give empty text.
            String value = "";
            short i = Utils.readShort(new byte[]{responseValue[2], responseValue[3]}, 0);
            switch (i) {
                case 0:
                    value = "NORMAL";
                    break;
                case 1:
                    value = "ES1";
                    break;
                case 2:
                    value = "ES2";
                    break;
            }
            return value;
        }

        if (opCode == 50) {
            String value = "";
            short i = Utils.readShort(new byte[]{responseValue[2], responseValue[3]}, 0);
            switch (i) {
                case 0:
                    value = "NORMAL";
                    break;
                case 1:
                    value = "ES1";
                    break;
            }
            return value;
        }

        if (opCode == 66) {
            return String.valueOf(Utils.readShort(new byte[]{responseValue[2], responseValue[3]}, 0));
        }

        if (opCode == 67) {
            return String.valueOf(Utils.readShort(new byte[]{responseValue[2], responseValue[3]}, 0));
        }

        if (opCode == 68) {
            int i = Utils.readUInt(new byte[]{0, 0, responseValue[2], responseValue[3]});
            return String.valueOf(i);
        }

        if (opCode == 69) {
            return String.valueOf(Utils.readShort(new byte[]{responseValue[2], responseValue[3]}, 0));
        }

        if (opCode == 65) {
            String value = "";
            short i = Utils.readShort(new byte[]{responseValue[2], responseValue[3]}, 0);
            switch (i) {
                case 0:
                    value = "melting of 1 phase";
                    break;
                case 1:
                    value = "melting of 3 phase";
                    break;
            }
            return value;
        }

        if (opCode == 76 || opCode == 77 || opCode == 78 || opCode == 79 || opCode == 80 || opCode == 81) {
            return String.valueOf(Utils.readShort(new byte[]{responseValue[2], responseValue[3]}, 0));
        }

        if (opCode == 117) {
            // Ref 117 reads bytes 1 and 2 as a signed little-endian value in tenths, unlike the
            // others, which start at byte 2.
            short finalValue = (short) ((responseValue[1] & 0xff) | responseValue[2] << 8);
            float finalData = finalValue / 10.0f;
            return String.valueOf(finalData);
        }
        if (opCode == 121) {
            // Ref 121 turns every byte after the status into a char, zeros included, while 806
            // stops at the first zero byte.
            StringBuilder builder = new StringBuilder();
            for (int i = 1; i < responseValue.length; i++) {
                builder.append((char) responseValue[i]);
            }
            return builder.toString();
        }
        if (opCode == 806) {
            StringBuilder builder = new StringBuilder();
            for (int i = 1; i < responseValue.length; i++) {
                if (responseValue[i] == 0) {
                    break;
                }
                builder.append((char) responseValue[i]);
            }
            return builder.toString();
        }

        return "";
    }

    /**
     * Lower-case hex without padding: 10 gives "a" and 255 gives "ff".
     */
    private String decimal2hex(int d) {
        return Integer.toHexString(d);
    }

    public void readBatteryModeTimeOut() {
        deviceIsReadyForCommunication("Read Battery Mode Timeout", null, false, null);
    }

    public void readDiagnosticEventValue() {
        deviceIsReadyForCommunication("Diagnostic Event Interval",
                null, false, null);
    }

    /**
     * Stores the prepared iBeacon configuration bytes and sends them at once through
     * applyPassword.
     */
    public void setEddystoneData(ByteArrayOutputStream outputStream) {
        this.outputStream = outputStream;
        applyPassword(null, false,
                "Set Ibeacon Configuration");
    }

    /**
     * Sends group password index 3 and, when it is accepted, the Disable Multipassword command.
     */
    public void disableMultiPassword() {
        isDisableMultiPasswordRequested = true;
        groupPasswordIndex = 3;
        multiPassword = Utils.getMultiBLEPassword(mContext, deviceMacAddress, 3);
        MyBugfender.Log.e("BluetoothDeviceActor", "disableMultiPassword: requested");
        deviceIsReadyForCommunication("Provide Multiple Password", null,
                false, null);
    }

    /**
     * Sends group password index 4 and, when it is accepted, the Enable Multipassword command.
     */
    public void enableMultiPassword() {
        isEnableMultiPasswordRequested = true;
        groupPasswordIndex = 4;
        multiPassword = Utils.getMultiBLEPassword(mContext, deviceMacAddress, 4);
        MyBugfender.Log.e("BluetoothDeviceActor", "enableMultiPassword: requested");
        deviceIsReadyForCommunication("Provide Multiple Password", null,
                false, null);
    }

    /**
     * Starts the STM firmware update from the binary file at the given path.
     */
    public void doSTMDfu(String dfuFilePath, STMDfuUpdateListener stmDfuUpdateListener, boolean isTapOnView) {
        // Only stores the request and queues the STM DFU command. The header packet is built when
        // the device first acknowledges with status 1.
        this.stmDfuFilePath = dfuFilePath;
        this.stmDfuUpdateListener = stmDfuUpdateListener;
        this.stmDfuPacketSequence = 0;
        this.isTapOnView = isTapOnView;
        isSTMProcessRunning = true;
        applyPassword(null, false, "STM DFU");
    }

    /**
     * Sends one step of the firmware transfer each time it is called from an acknowledgement.
     * Sequence 0 sends the 20-byte header and later calls send the next file chunk. When the whole
     * file has been sent it reports success and sets the sequence back to 0.
     */
    private void StartSTMDfuProcess() {
        File file = new File(stmDfuFilePath);
        int fileSize = (int) (file.length());
        FileInputStream fis = null;

        try {
            File file1 = new File(file.getAbsolutePath());
            fis = new FileInputStream(file1);

            if (stmDfuPacketSequence == 0) {
                /**
                 * First Write Details Like Size, Packet Count, CRC Result, Major And Minor Number Of STM
                 */
                STM_PACKET_SIZE = isBLE5Supported ? 204 : 20;
                // The packet size is fixed when the header is built, so the packet count in the
                // header and the later chunks agree.
                stmDfuPacketSequence = 1;
                stmOffsetPosition = 0;
                byte[] buffer = new byte[fileSize];
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

                //Reading Whole Firmware File
                fis.read(buffer);
                fis.close();
                //Bytes[0,1,2,3] Firmware Size
                ByteBuffer bf = ByteBuffer.allocate(4);
                bf.order(ByteOrder.BIG_ENDIAN);
                bf.putInt(fileSize);
                byteArrayOutputStream.write(bf.array());
                //Bytes[4,5] Firmware Packet Count
                float packetCount = (float) fileSize / STM_PACKET_SIZE;
                // The count is rounded up: 1000 bytes at 20 per packet is exactly 50, and 1010
                // bytes gives the integer division 50 plus one, 51.
                short packetCount1 = packetCount % 1 == 0 ? (short) packetCount : (short) (Math.round(fileSize / STM_PACKET_SIZE) + 1);

                ByteBuffer buffer1 = ByteBuffer.allocate(2);
                buffer1.order(ByteOrder.BIG_ENDIAN);
                buffer1.putShort(packetCount1);
                byteArrayOutputStream.write(buffer1.array());

                //Bytes[6,7] CRC Result Total Firmware Bytes
                short crcResult = (short) Utils.getCRC(buffer);
                ByteBuffer crcResultBuffer = ByteBuffer.allocate(2);
                crcResultBuffer.order(ByteOrder.BIG_ENDIAN);
                crcResultBuffer.putShort(crcResult);
                byteArrayOutputStream.write(crcResultBuffer.array());

                //Bytes[8,9] STM Firmware Version
                String serialNumberPrefix = Utils.getSerialNumberPrefix(deviceType);
                // The latest STM firmware is written as major and hundredths, so 2.5 gives 2 and
                // 50, as the firmware-version read turns them back into "2.50". Only the low 8
                // bits of each number are written.
                String[] version = String.format(Locale.ENGLISH, "%.2f", com.zendeto.androidlelibrary.Utils.getHardwareRevisionInfo(mContext, serialNumberPrefix).getLatestSTMFirmware()).split("\\.");
                int major = Integer.parseInt(version[0]);
                int minor = Integer.parseInt(version[1]);
                byteArrayOutputStream.write(major);
                byteArrayOutputStream.write(minor);

                //Pad The Header Up To 20 Bytes
                byte[] zeros = new byte[20 - byteArrayOutputStream.toByteArray().length];
                byteArrayOutputStream.write(zeros);


                new WriteParamaterValueModel().setStmBytes(byteArrayOutputStream.toByteArray());
                sendSTMBytes(byteArrayOutputStream.toByteArray());

            } else {

                // Each chunk is at most one packet size and reads from the current offset. A zero
                // length means every byte has been sent.
                int packetLength = Math.min(fileSize - stmOffsetPosition, STM_PACKET_SIZE);

                if (packetLength > 0) {
                    byte[] writeBytes = new byte[packetLength];
                    // The file is opened again on every call, so it is skipped forward to the
                    // offset first.
                    fis.skip(stmOffsetPosition);
                    fis.read(writeBytes, 0, packetLength);
                    fis.close();
                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

                    // The last chunk is padded with zeros to the full packet size, so every data
                    // packet has the same length.
                    if (packetLength < STM_PACKET_SIZE) {
                        byte[] padding = new byte[STM_PACKET_SIZE - writeBytes.length];
                        outputStream.write(writeBytes);
                        outputStream.write(padding);
                    } else {
                        outputStream.write(writeBytes);
                    }
                    stmOffsetPosition += packetLength;

                    if (stmDfuUpdateListener != null) {
                        stmDfuUpdateListener.onStmDFUProgress(stmOffsetPosition, fileSize);
                    }


                    new WriteParamaterValueModel().setStmBytes(outputStream.toByteArray());
                    sendSTMBytes(outputStream.toByteArray());
                } else {
                    if (stmDfuUpdateListener != null) {
                        isSTMProcessRunning = false;
                        stmDfuUpdateListener.onStmDFUSuccess();
                    }

                    stmDfuPacketSequence = 0;
                }

            }

        } catch (Exception e) {
            MyBugfender.Log.e("BluetoothDeviceActor", e);
            stmDfuPacketSequence = 0;
            if (stmDfuUpdateListener != null) {
                isSTMProcessRunning = false;
                stmDfuUpdateListener.onStmDFUFailed();
            }
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * The write goes out 10 ms later on the main looper, to the characteristic found at
     * connection. Nothing is sent when either the client or that characteristic is missing.
     */
    private void sendSTMBytes(final byte[] bytes) {
        try {
            Log.d("BluetoothDeviceActor", "sendSTMBytes: bytes => " + Utils.byteArrayToHex(bytes));
            if (mBluetoothGatt != null && writeCharacteristic != null) {
                mHandler.postDelayed(() -> writeCharacteristic(writeCharacteristic, bytes), 10);
            }
        } catch (Exception e) {
            MyBugfender.Log.e("BluetoothDeviceActor", e);

        }
    }

    /**
     * Writes data to the given characteristic. A refused write is broadcast as a disconnect with
     * an empty text extra, unlike the other write paths, which report ACTION_FAILED.
     */
    public void writeCharacteristic(final BluetoothGattCharacteristic characteristic, final byte[] data) {
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            MyBugfender.Log.w("BluetoothDeviceActor", "writeCharacteristic 2 BluetoothAdapter not initialized");
            return;
        }
        characteristic.setValue(data);
        final boolean isWrite = mBluetoothGatt.writeCharacteristic(characteristic);
        MyBugfender.Log.d("BluetoothDeviceActor", "writeCharacteristic: isWrite " + isWrite);
        if (!isWrite) broadcastUpdateForString("com.talrilor.common.ACTION_DEVICE_DISCONNECTED", "");
    }

    /**
     * Starts writing one "key=value" FFA parameter. The text is split into packets of 15 bytes
     * plus a shorter tail, or sent as one packet on BLE 5. Sending starts at requestCountForFFA,
     * so clearFFAParameterData must have set it back to 0.
     */
    public void writeTalrilorFFAParameters(TalrilorFFAModel talrilorFFAModel) {
        isWritingForFFA = true;
        String value = talrilorFFAModel.getOperationKey() + "=" + talrilorFFAModel.getOperationValue();
        totalBytesInCommand = value.trim().getBytes();
        totalNumbersOfBytes = totalBytesInCommand.length;
        if (isBLE5Supported) {
            totalNumberOfPackets = totalNumbersOfBytes / 240;
            totalNumberOfPackets = 1;
            remainingBytesFromCommand = 0;
        } else {
            // For 40 bytes this gives 2 full packets with 10 left over, 3 packets in all. Text
            // shorter than 15 bytes is one packet.
            if (totalNumbersOfBytes >= 15) {
                totalNumberOfPackets = totalNumbersOfBytes / 15;
                remainingBytesFromCommand = totalNumbersOfBytes % 15;
            } else {
                totalNumberOfPackets = 1;
                remainingBytesFromCommand = 0;
            }
        }
        if (remainingBytesFromCommand > 0) {
            totalNumberOfPacketsTwo = totalNumberOfPackets + 1;
        } else {
            totalNumberOfPacketsTwo = totalNumberOfPackets;
        }
        makeRequestBytesForTalrilorFFA(requestCountForFFA);
    }

    private void writeCharacteristicForFFA(final byte[] commandByte) {
        // Writes one FFA packet 100 ms later when the link is up. Otherwise it starts a new
        // connection and the packet is not sent.
        if (null == mDevice && null != deviceMacAddress) {
            mDevice = mBluetoothAdapter.getRemoteDevice(deviceMacAddress);
        }
        if (mBluetoothGatt == null || !isConnected) {
            if (mDevice != null) {
                connectedDevice(mDevice);
            } else {
                mContext.runOnUiThread(() -> {
                    Toast.makeText(mContext, "Unable to connect, Please try again", Toast.LENGTH_SHORT).show();
                });
            }
        } else {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                processCurrentModel(commandByte);
            }, 100);
        }
    }

    private void processCurrentModel(byte[] commandByte) {
        // Writes the given bytes to the characteristic of the model field, the last operation
        // processCommand took. The link must be up, since getBluetoothGatt() is used without a
        // check.
        BluetoothGattService service = getBluetoothGatt().getService(UUID.fromString(model.getServiceUUID()));
        BluetoothGattCharacteristic bluetoothGattCharacteristic = null;
        if (service != null) {
            bluetoothGattCharacteristic = service.getCharacteristic(UUID.fromString(model.getCharUUID()));
        }
        if (bluetoothGattCharacteristic != null) {
            bluetoothGattCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
            bluetoothGattCharacteristic.setValue(commandByte);
            if (mBluetoothGatt != null) {
                final boolean isWrite = mBluetoothGatt.writeCharacteristic(bluetoothGattCharacteristic);
                Log.d("BluetoothDeviceActor", "write writeCharacteristicForFFA = " + isWrite);
                if (!isWrite) {
                    Log.d("BluetoothDeviceActor", "processCurrentModel: write failed writeCharacteristicForFFA");
                    broadcastUpdateForString("com.talrilor.common.ACTION_FAILED", "");
                }
            }
        }
    }

    private void makeRequestBytesForTalrilorFFA(int packetSequence) {
        // Builds the FFA packet for a sequence number. A full packet has header 0x22, 0, total
        // length, packet count and packet number from 1, then its 15-byte slice. With 40 bytes,
        // sequence 0 sends bytes 0 to 14, sequence 1 sends 15 to 29, and sequence 2 sends the tail
        // 30 to 39 as packet 3.
        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            if (isWritingForFFA) {
                // Reaching the full-packet count with no tail left ends the write without sending
                // anything.
                if (packetSequence == totalNumberOfPackets && remainingBytesFromCommand == 0) {
                    isWritingForFFA = false;
                    return;
                } else if (totalBytesInCommand != null) {
                    // Packet header: command, 0, total length, packet count, packet number
                    if (packetSequence < totalNumberOfPackets) {
                        outputStream.write(0x22);
                        outputStream.write(0x00);
                        outputStream.write(totalNumbersOfBytes);
                        outputStream.write(totalNumberOfPacketsTwo);
                        outputStream.write(packetSequence + 1);
                        if (totalNumbersOfBytes >= 15) {
                            // On BLE 5 the single packet takes every byte from the start, because
                            // only one packet is counted.
                            outputStream.write(Arrays.copyOfRange(totalBytesInCommand, packetSequence * 15, isBLE5Supported ? totalNumbersOfBytes : packetSequence * 15 + 15));
                        } else {
                            remainingBytesFromCommand = 0;
                            outputStream.write(Arrays.copyOfRange(totalBytesInCommand, 0, totalNumbersOfBytes));
                        }

                    } else if (remainingBytesFromCommand > 0) {
                        // The tail packet is numbered after the full packets, and its send clears
                        // remainingBytesFromCommand so the next acknowledgement can finish the
                        // write.
                        outputStream.write(0x22);
                        outputStream.write(0x00);
                        outputStream.write(totalNumbersOfBytes);
                        outputStream.write(totalNumberOfPacketsTwo);
                        outputStream.write(totalNumberOfPackets + 1);
                        outputStream.write(Arrays.copyOfRange(totalBytesInCommand, totalNumberOfPackets * 15, totalNumbersOfBytes));
                        remainingBytesFromCommand = 0;
                    }
                }
            }
            MyBugfender.Log.d("BluetoothDeviceActor", "makeRequestBytesForTalrilorFFA: " + Utils.byteArrayToHex(outputStream.toByteArray()));
            writeCharacteristicForFFA(outputStream.toByteArray());
        } catch (Exception e) {
            MyBugfender.Log.e("BluetoothDeviceActor", e);
            isWritingForFFA = false;
        }
    }

    private void clearFFAParameterData() {
        // Resets every FFA write field, requestCountForFFA included, so the next write starts from
        // packet 0.
        totalNumbersOfBytes = 0;
        totalNumberOfPackets = 0;
        totalNumberOfPacketsTwo = 0;
        remainingBytesFromCommand = 0;
        requestCountForFFA = 0;
        isWritingForFFA = false;
        totalBytesInCommand = null;
    }

    private void clearReadFFAParameterData() {
        // Cancels the read timeout and empties the packet buffer, so a later read does not begin
        // with stale bytes.
        if (ffaParameterTimeOutHandler != null) {
            ffaParameterTimeOutHandler.removeCallbacks(ffaParameterTimeOutRunnable);
            ffaParameterTimeOutHandler.removeCallbacksAndMessages(null);
        }
        talrilorFFAParameterCount = 0;
        isTalrilorParameterAvailable = false;
        ffaParameterOutputStream.reset();
    }

    private void clearReadFDEParameterData() {
        fdeTotalCount = 0;
        isFDEParameterAvailable = false;
    }

    /**
     * Sends an SH APN or URL of up to 50 characters in up to 3 chunks of 17. The first call writes
     * a header with action, chunk count and length, and each acknowledgement calls again with null
     * to send the next chunk. The chunks live in the static Common fields until the
     * acknowledgement handler resets them.
     */
    public void SetSHApn(final String value, final boolean isForSetSHUrl) {
        this.isForSetSHUrl = isForSetSHUrl;
        Log.e("BluetoothDeviceActor", "SetSHApn: Common.apnPacket => " + Common.apnPacket + " shApnPacketSequence => " + shApnPacketSequence
                + " isForSetSHUrl => " + this.isForSetSHUrl);
        if (shApnPacketSequence == 0) {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            // Split the value into packets of 17 characters
            if (Common.apnPacket == 0) {
                // The chunk count is the length / 17 rounded up, written out for 17 and 34: 40
                // characters give 2 + 1 = 3, 34 give 2, and 17 give 1.
                Common.apnPacket = value.length() / 17;
                if (value.length() != 17 && value.length() != 34) {
                    Common.apnPacket = Common.apnPacket + 1;
                }
            }
            Log.d("BluetoothDeviceActor", "SetSHApn: apnPacket=> " + Common.apnPacket);
            switch (Common.apnPacket) {
                case 1:
                    Common.apnList.add(value);
                    break;
                case 2:
                    Common.apnList.add(value.substring(0, 17));
                    Common.apnList.add(value.substring(17));
                    break;
                case 3:
                    Common.apnList.add(value.substring(0, 17));
                    Common.apnList.add(value.substring(17, 34));
                    Common.apnList.add(value.substring(34, Math.min(50, value.length())));
                    break;
            }
            try {
                int action = 0x01;
                if (isForSetSHUrl) action = 0x02;
                outputStream.write(0x17);
                outputStream.write((byte) action);
                outputStream.write((byte) Common.apnPacket);
                outputStream.write(value.length());
                // The header write runs 1 s later, and the sequence moves to 1 inside that task,
                // before the write is queued.
                mHandler.postDelayed(() -> {
                    shApnPacketSequence++;
                    outputStream.write(0x17);
                    byte[] apnDataBytes = outputStream.toByteArray();
                    final WriteParamaterValueModel writeParamaterValueModel = new WriteParamaterValueModel();
                    writeParamaterValueModel.setShAPNData(apnDataBytes);
                    applyPassword(writeParamaterValueModel, false, "Set SH APN");
                }, 1000);
            } catch (Exception e) {
                MyBugfender.Log.e("BluetoothDeviceActor", e);
            }
        } else {
            // Later chunks are sent as 0x17, action, chunk number, then the chunk text. Chunk k
            // comes from list index k - 1.
            mHandler.postDelayed(() -> {
                ByteArrayOutputStream outputStream1 = new ByteArrayOutputStream();
                int action = 0x01;
                if (isForSetSHUrl) action = 0x02;
                try {
                    outputStream1.write(0x17);
                    outputStream1.write((byte) action);
                    outputStream1.write((byte) shApnPacketSequence);
                    outputStream1.write(Common.apnList.get(shApnPacketSequence - 1).getBytes());
                    shApnPacketSequence++;
                    byte[] apnDataBytes = outputStream1.toByteArray();
                    final WriteParamaterValueModel writeParamaterValueModel = new WriteParamaterValueModel();
                    writeParamaterValueModel.setShAPNData(apnDataBytes);
                    applyPassword(writeParamaterValueModel, false, "Set SH APN");

                } catch (Exception e) {
                    MyBugfender.Log.e("BluetoothDeviceActor", e);
                }
            }, 1000);
        }

    }

    /**
     * Same chunking as SetSHApn for the SH username (action 0x17) or password (0x18). Here the
     * sequence moves to 1 as soon as the header is built, and the write follows 1 s later.
     */
    public void setSHUsernameAndPassword(final String value, final boolean isForSHUsername) {
        this.isForSHUsername = isForSHUsername;
        Log.e("BluetoothDeviceActor", "setSHUsernameAndPassword: value: " + value + "Common.apnUsernamePasswordPacket => " + Common.apnUsernamePasswordPacket + " shApnUsernamePasswordSequence => " + shApnUsernamPasswordSequence
                + " isForSHUsername => " + this.isForSHUsername);
        if (shApnUsernamPasswordSequence == 0) {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            // Split the value into packets of 17 characters
            if (Common.apnUsernamePasswordPacket == 0) {
                Common.apnUsernamePasswordPacket = value.length() / 17;
                if (value.length() != 17 && value.length() != 34) {
                    Common.apnUsernamePasswordPacket = Common.apnUsernamePasswordPacket + 1;
                }
            }
            Log.d("BluetoothDeviceActor", "setSHUsernameAndPassword: apnPacket=> " + Common.apnUsernamePasswordPacket);
            switch (Common.apnUsernamePasswordPacket) {
                case 1:
                    Common.apnUsernamePasswordList.add(value);
                    break;
                case 2:
                    Common.apnUsernamePasswordList.add(value.substring(0, 17));
                    Common.apnUsernamePasswordList.add(value.substring(17));
                    break;
                case 3:
                    Common.apnUsernamePasswordList.add(value.substring(0, 17));
                    Common.apnUsernamePasswordList.add(value.substring(17, 34));
                    Common.apnUsernamePasswordList.add(value.substring(34, Math.min(50, value.length())));
                    break;
            }
            try {
                int action = 0x18;
                if (isForSHUsername) action = 0x17;
                outputStream.write(0x17);
                outputStream.write((byte) action);
                outputStream.write((byte) Common.apnUsernamePasswordPacket);
                outputStream.write(value.length());
                shApnUsernamPasswordSequence++;
                byte[] userDataBytes = outputStream.toByteArray();
                final WriteParamaterValueModel writeParamaterValueModel = new WriteParamaterValueModel();
                writeParamaterValueModel.setShAPNUsernameAndPassword(userDataBytes);
                mHandler.postDelayed(() -> applyPassword(writeParamaterValueModel, false, (isForSHUsername ? "Set SH Username" : "Set SH Password")), 1000);
            } catch (Exception e) {
                MyBugfender.Log.e("BluetoothDeviceActor", e);
            }
        } else {
            mHandler.postDelayed(() -> {
                ByteArrayOutputStream outputStream1 = new ByteArrayOutputStream();
                int action = 0x18;
                if (isForSHUsername) action = 0x17;
                try {
                    outputStream1.write(0x17);
                    outputStream1.write((byte) action);
                    outputStream1.write((byte) shApnUsernamPasswordSequence);
                    outputStream1.write(Common.apnUsernamePasswordList.get(shApnUsernamPasswordSequence - 1).getBytes());
                    shApnUsernamPasswordSequence++;
                    byte[] userPasswordDataBytes = outputStream1.toByteArray();
                    final WriteParamaterValueModel paramaterValueModel = new WriteParamaterValueModel();
                    paramaterValueModel.setShAPNUsernameAndPassword(userPasswordDataBytes);
                    applyPassword(paramaterValueModel, false, (isForSHUsername ? "Set SH Username" : "Set SH Password"));
                } catch (Exception e) {
                    MyBugfender.Log.e("BluetoothDeviceActor", e);
                }
            }, 1000);
        }
    }

    /**
     * Requests one FDE parameter by key with the bytes 0xA5, group and id, written 1 ms later to
     * the connection's write characteristic. It does nothing until Utils.BDA is set or while the
     * link is down. The reply is handled by parseGeneralFDEParam or, for StaticParam, by
     * parseData.
     */
    public void readFDEParams(String key, String commandName) {
        if (Utils.BDA != null) {
            this.fdeKey = key;
            this.commandName = commandName;
            Log.d("BluetoothDeviceActor", "readFDEParams Command Fire => " + this.commandName + " deviceMacAddress => " + this.deviceMacAddress);
            if (null == mDevice && null != this.deviceMacAddress) {
                mDevice = mBluetoothAdapter.getRemoteDevice(this.deviceMacAddress);
            }
            if (mBluetoothGatt != null && isConnected) {
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                // The group byte is 3 for the text keys, 2 for ADOM to CCOV, 1 for Ov to Re and 4
                // for StaticParam. An unknown key writes only 0xA5.
                outputStream.write(0xA5);
                if (key.equalsIgnoreCase("FW")) {
                    outputStream.write(0x03);
                    outputStream.write(0x01);
                } else if (key.equalsIgnoreCase("GV")) {
                    outputStream.write(0x03);
                    outputStream.write(0x02);
                } else if (key.equalsIgnoreCase("DT")) {
                    outputStream.write(0x03);
                    outputStream.write(0x03);
                } else if (key.equalsIgnoreCase("CID")) {
                    outputStream.write(0x03);
                    outputStream.write(0x04);
                } else if (key.equalsIgnoreCase("FWD")) {
                    outputStream.write(0x03);
                    outputStream.write(0x05);
                } else if (key.equalsIgnoreCase("FWT")) {
                    outputStream.write(0x03);
                    outputStream.write(0x06);
                } else if (key.equalsIgnoreCase("ADOM")) {
                    outputStream.write(0x02);
                    outputStream.write(0x05);
                } else if (key.equalsIgnoreCase("ADOL")) {
                    outputStream.write(0x02);
                    outputStream.write(0x06);
                } else if (key.equalsIgnoreCase("CCIV")) {
                    outputStream.write(0x02);
                    outputStream.write(0x07);
                } else if (key.equalsIgnoreCase("CCOV")) {
                    outputStream.write(0x02);
                    outputStream.write(0x08);
                } else if (key.equalsIgnoreCase("Ov")) {
                    outputStream.write(0x01);
                    outputStream.write(0x05);
                } else if (key.equalsIgnoreCase("DE")) {
                    outputStream.write(0x01);
                    outputStream.write(0x06);
                } else if (key.equalsIgnoreCase("Dst")) {
                    outputStream.write(0x01);
                    outputStream.write(0x0D);
                } else if (key.equalsIgnoreCase("Det")) {
                    outputStream.write(0x01);
                    outputStream.write(0x0E);
                } else if (key.equalsIgnoreCase("Civ")) {
                    outputStream.write(0x01);
                    outputStream.write(0x0F);
                } else if (key.equalsIgnoreCase("Cov")) {
                    outputStream.write(0x01);
                    outputStream.write(0x10);
                } else if (key.equalsIgnoreCase("Cive")) {
                    outputStream.write(0x01);
                    outputStream.write(0x11);
                } else if (key.equalsIgnoreCase("Cove")) {
                    outputStream.write(0x01);
                    outputStream.write(0x12);
                } else if (key.equalsIgnoreCase("Re")) {
                    outputStream.write(0x01);
                    outputStream.write(0x13);
                } else if (key.equalsIgnoreCase("StaticParam")) {
                    outputStream.write(0x04);
                    outputStream.write(0x01);
                }

                Log.d("BluetoothDeviceActor", "readFDEParams: Request Bytes => " + Utils.byteArrayToHex(outputStream.toByteArray()));


                if (mHandler != null) {
                    mHandler.postDelayed(() -> {
                        if (writeCharacteristic != null) {
                            writeCharacteristic.setValue(outputStream.toByteArray());
                        }
                        final boolean writeCharacteristic = mBluetoothGatt.writeCharacteristic(this.writeCharacteristic);
                        Log.w("BluetoothDeviceActor", deviceMacAddress + " | writeCharacteristic result : " + writeCharacteristic + " | isConnected : " + isConnected + " | DataHex : " + Utils.byteArrayToHex(outputStream.toByteArray()));
                    }, 1);
                }
            }
        }
    }

    /**
     * Empties the FDE key-value list, so a new read of the chain starts with an empty list.
     */
    public void clearFDEParamsList() {
        fdeParameterList.clear();
    }

    /**
     * Steps one FDE parameter up or down. The request is 0x1F, 1, the parameter id, then 0 to
     * increase or 1 to decrease. Both directions use the same id table, and an unknown key sends
     * id 0.
     */
    public void setFDEParameters(SqLiteFDEParameterModel fdeParameterModel, boolean increaseValue) {
        try {
            this.commandName = "Set FDE Params";
            this.fdeParameterModel = fdeParameterModel;
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            int val = 0;
            if (increaseValue) {
                if (fdeParameterModel.getKey().equalsIgnoreCase("Ov")) val = 0x05;
                else if (fdeParameterModel.getKey().equalsIgnoreCase("DE")) val = 0x06;
                else if (fdeParameterModel.getKey().equalsIgnoreCase("Dst")) val = 0x0D;
                else if (fdeParameterModel.getKey().equalsIgnoreCase("Det")) val = 0x0E;
                else if (fdeParameterModel.getKey().equalsIgnoreCase("Civ")) val = 0x0F;
                else if (fdeParameterModel.getKey().equalsIgnoreCase("Cov")) val = 0x10;
                else if (fdeParameterModel.getKey().equalsIgnoreCase("Cive")) val = 0x11;
                else if (fdeParameterModel.getKey().equalsIgnoreCase("Cove")) val = 0x12;

            } else {
                if (fdeParameterModel.getKey().equalsIgnoreCase("Ov")) val = 0x05;
                else if (fdeParameterModel.getKey().equalsIgnoreCase("DE")) val = 0x06;
                else if (fdeParameterModel.getKey().equalsIgnoreCase("Dst")) val = 0x0D;
                else if (fdeParameterModel.getKey().equalsIgnoreCase("Det")) val = 0x0E;
                else if (fdeParameterModel.getKey().equalsIgnoreCase("Civ")) val = 0x0F;
                else if (fdeParameterModel.getKey().equalsIgnoreCase("Cov")) val = 0x10;
                else if (fdeParameterModel.getKey().equalsIgnoreCase("Cive")) val = 0x11;
                else if (fdeParameterModel.getKey().equalsIgnoreCase("Cove")) val = 0x12;

            }

            outputStream.write(0x1f);
            outputStream.write(0x01);
            outputStream.write(val);
            outputStream.write(increaseValue ? 0 : 1);
            if (mHandler != null) {
                mHandler.postDelayed(() -> {
                    if (writeCharacteristic != null) {
                        writeCharacteristic.setValue(outputStream.toByteArray());
                    }
                    final boolean writeCharacteristic = mBluetoothGatt.writeCharacteristic(this.writeCharacteristic);
                    Log.w("BluetoothDeviceActor", deviceMacAddress + " | writeCharacteristic result : " + writeCharacteristic + " | isConnected : " + isConnected + " | DataHex : " + Utils.byteArrayToHex(outputStream.toByteArray()));
                }, 1);
            }
        } catch (Exception e) {
            MyBugfender.Log.e("BluetoothDeviceActor", e);
        }
    }

    /**
     * FDE remote shutdown is the bytes 31, 1, 19. Its reply is mapped to text in
     * onCharacteristicChanged.
     */
    public void resetFDEParams() {
        try {
            int CMD_ID = 31;
            int SUB_ID = 01;
            int DATA_LENGTH = 19;
            commandName = "FDE Remote Shutdown";

            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            outputStream.write(CMD_ID);
            outputStream.write(SUB_ID);
            outputStream.write(DATA_LENGTH);

            if (mHandler != null)
                mHandler.postDelayed(() -> {
                    if (writeCharacteristic != null) {
                        writeCharacteristic.setValue(outputStream.toByteArray());
                    }

                    boolean resetResult = mBluetoothGatt.writeCharacteristic(writeCharacteristic);
                    Log.w("BluetoothDeviceActor", deviceMacAddress + " | writeCharacteristic result : " + resetResult + " | isConnected : " + isConnected + " | DataHex : " + Utils.byteArrayToHex(outputStream.toByteArray()));
                }
                        , 1l);

        } catch (Exception e) {
            MyBugfender.Log.e("BluetoothDeviceActor", e);
        }

    }

    /**
     * FDE door-opening reset is the bytes 31, 1, 7, and it shares the reply mapping with remote
     * shutdown.
     */
    public void resetDoorOpening() {
        try {
            int CMD_ID = 31;
            int SUB_ID = 01;
            int DATA_LENGTH = 7;
            commandName = "FDE Reset Door Opening";

            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            outputStream.write(CMD_ID);
            outputStream.write(SUB_ID);
            outputStream.write(DATA_LENGTH);

            if (mHandler != null)
                mHandler.postDelayed(() -> {
                    if (writeCharacteristic != null) {
                        writeCharacteristic.setValue(outputStream.toByteArray());
                    }

                    boolean resetResult = mBluetoothGatt.writeCharacteristic(writeCharacteristic);
                    Log.w("BluetoothDeviceActor", deviceMacAddress + " | writeCharacteristic result : " + resetResult + " | isConnected : " + isConnected + " | DataHex : " + Utils.byteArrayToHex(outputStream.toByteArray()));
                }
                        , 1l);

        } catch (Exception e) {
            MyBugfender.Log.e("BluetoothDeviceActor", e);
        }
    }

    /**
     * Clears every live-data field and the byte buffer. Call it before a new live read if an
     * earlier one may not have finished.
     */
    public void resetLiveDataVariables() {
        isLiveInstantaneousData = false;
        totalLiveDataCount = 0;
        liveDataParameterOutputStream.reset();
        liveDataParameterPacketCount = 0;
        totalLiveDataParameterCount = 0;
    }

    /**
     * Service mode on is the bytes 34, 1, 1. A reply of 1 or 4 counts as on.
     */
    public void enableServiceMode() {
        try {
            int CMD_ID = 34;
            int SUB_ID = 01;
            int DATA_LENGTH = 01;
            commandName = "Enable Service Mode";

            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            outputStream.write(CMD_ID);
            outputStream.write(SUB_ID);
            outputStream.write(DATA_LENGTH);
            writeCharacteristic(outputStream.toByteArray());
        } catch (Exception e) {
            MyBugfender.Log.e("BluetoothDeviceActor", e);
        }
    }

    /**
     * Service mode off is 34, 1, 2. Compressor, fan, light and heater follow as 3 to 10, on before
     * off, and live data is 11.
     */
    public void disableServiceMode() {
        try {
            int CMD_ID = 34;
            int SUB_ID = 01;
            int DATA_LENGTH = 02;
            commandName = "Disable Service Mode";

            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            outputStream.write(CMD_ID);
            outputStream.write(SUB_ID);
            outputStream.write(DATA_LENGTH);
            writeCharacteristic(outputStream.toByteArray());
        } catch (Exception e) {
            MyBugfender.Log.e("BluetoothDeviceActor", e);
        }
    }

    public void enableCompressor() {
        try {
            int CMD_ID = 34;
            int SUB_ID = 01;
            int DATA_LENGTH = 03;
            commandName = "Compressor On";

            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            outputStream.write(CMD_ID);
            outputStream.write(SUB_ID);
            outputStream.write(DATA_LENGTH);
            writeCharacteristic(outputStream.toByteArray());
        } catch (Exception e) {
            MyBugfender.Log.e("BluetoothDeviceActor", e);
        }
    }

    public void disableCompressor() {
        try {
            int CMD_ID = 34;
            int SUB_ID = 01;
            int DATA_LENGTH = 04;
            commandName = "Compressor Off";

            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            outputStream.write(CMD_ID);
            outputStream.write(SUB_ID);
            outputStream.write(DATA_LENGTH);
            writeCharacteristic(outputStream.toByteArray());
        } catch (Exception e) {
            MyBugfender.Log.e("BluetoothDeviceActor", e);
        }
    }

    public void enableFan() {
        try {
            int CMD_ID = 34;
            int SUB_ID = 01;
            int DATA_LENGTH = 05;
            Log.d("BluetoothDeviceActor", "enableFan: ");
            commandName = "Fan On";

            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            outputStream.write(CMD_ID);
            outputStream.write(SUB_ID);
            outputStream.write(DATA_LENGTH);
            writeCharacteristic(outputStream.toByteArray());
        } catch (Exception e) {
            MyBugfender.Log.e("BluetoothDeviceActor", e);
        }
    }

    public void disableFan() {
        try {
            int CMD_ID = 34;
            int SUB_ID = 01;
            int DATA_LENGTH = 06;
            Log.d("BluetoothDeviceActor", "disableFan: ");
            commandName = "Fan Off";

            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            outputStream.write(CMD_ID);
            outputStream.write(SUB_ID);
            outputStream.write(DATA_LENGTH);
            writeCharacteristic(outputStream.toByteArray());
        } catch (Exception e) {
            MyBugfender.Log.e("BluetoothDeviceActor", e);
        }
    }

    public void enableLight() {
        try {
            int CMD_ID = 34;
            int SUB_ID = 01;
            int DATA_LENGTH = 07;
            commandName = "Light On";

            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            outputStream.write(CMD_ID);
            outputStream.write(SUB_ID);
            outputStream.write(DATA_LENGTH);
            writeCharacteristic(outputStream.toByteArray());
        } catch (Exception e) {
            MyBugfender.Log.e("BluetoothDeviceActor", e);
        }
    }

    public void disableLight() {
        try {
            int CMD_ID = 34;
            int SUB_ID = 01;
            int DATA_LENGTH = 8;
            commandName = "Light Off";

            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            outputStream.write(CMD_ID);
            outputStream.write(SUB_ID);
            outputStream.write(DATA_LENGTH);
            writeCharacteristic(outputStream.toByteArray());
        } catch (Exception e) {
            MyBugfender.Log.e("BluetoothDeviceActor", e);
        }
    }

    public void enableHeater() {
        try {
            int CMD_ID = 34;
            int SUB_ID = 01;
            int DATA_LENGTH = 9;
            commandName = "Heater On";

            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            outputStream.write(CMD_ID);
            outputStream.write(SUB_ID);
            outputStream.write(DATA_LENGTH);
            writeCharacteristic(outputStream.toByteArray());
        } catch (Exception e) {
            MyBugfender.Log.e("BluetoothDeviceActor", e);
        }
    }

    public void disableHeater() {
        try {
            int CMD_ID = 34;
            int SUB_ID = 01;
            int DATA_LENGTH = 10;
            commandName = "Heater Off";

            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            outputStream.write(CMD_ID);
            outputStream.write(SUB_ID);
            outputStream.write(DATA_LENGTH);
            writeCharacteristic(outputStream.toByteArray());
        } catch (Exception e) {
            MyBugfender.Log.e("BluetoothDeviceActor", e);
        }
    }

    /**
     * Requests live data as 34, 1, 11. State left from an unfinished read is not cleared here, and
     * resetLiveDataVariables does that.
     */
    public void getLiveInstantaneousData() {
        try {
            int CMD_ID = 34;
            int SUB_ID = 01;
            int DATA_LENGTH = 11;
            MyBugfender.Log.d("BluetoothDeviceActor", "cancelLiveDataOperation Configured");
            commandName = "Live Instantaneous data";

            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            outputStream.write(CMD_ID);
            outputStream.write(SUB_ID);
            outputStream.write(DATA_LENGTH);
            writeCharacteristic(outputStream.toByteArray());
        } catch (Exception e) {
            MyBugfender.Log.e("BluetoothDeviceActor", e);
        }
    }

    /**
     * Writes to the connection's write characteristic 1 ms later on the main looper, without
     * checking that the link is up or the write accepted.
     */
    private synchronized void writeCharacteristic(final byte[] data) {
        try {
            if (mHandler != null)
                mHandler.postDelayed(() -> {
                    if (writeCharacteristic != null) {
                        writeCharacteristic.setValue(data);
                    }

                    boolean resetResult = mBluetoothGatt.writeCharacteristic(writeCharacteristic);
                    Log.w("BluetoothDeviceActor", deviceMacAddress + " | writeCharacteristic result : " + resetResult + " | isConnected : " + isConnected + " | DataHex : " + Utils.byteArrayToHex(data));
                }
                        , 1l);
        } catch (Exception e) {
            MyBugfender.Log.e("BluetoothDeviceActor", e);
        }
    }

    private void broadcastServiceModeValues(byte[] status) {
        Intent intent;
        // Statuses 0, 2 and 3 are reported as a failure with a text reason for any toggle. Other
        // statuses go to the action of the command in commandName.
        if (status[0] == 0x00) {
            intent = new Intent("com.talrilor.common.ServiceMode.Action.operation_fail");
            intent.putExtra("extra_fail", mContext.getString(R.string.operation_failed));
            mContext.sendBroadcast(intent);
            return;
        } else if (status[0] == 0x02) {
            intent = new Intent("com.talrilor.common.ServiceMode.Action.operation_fail");
            intent.putExtra("extra_fail", mContext.getString(R.string.operation_timeout));
            mContext.sendBroadcast(intent);
            return;
        } else if (status[0] == 0x03) {
            intent = new Intent("com.talrilor.common.ServiceMode.Action.operation_fail");
            intent.putExtra("extra_fail", mContext.getString(R.string.invalid_ffa_command));
            mContext.sendBroadcast(intent);
            return;
        }


        if (commandName.equalsIgnoreCase("Enable Service Mode")) {
            intent = new Intent("com.talrilor.common.ServiceMode.Action.service_mode_on");
            // Service mode on also counts status 4 as success, and every other toggle counts only
            // 1.
            intent.putExtra("extra_service_mode_status_key", status[0] == 0x01 || status[0] == 0x04);

            mContext.sendBroadcast(intent);
        } else if (commandName.equalsIgnoreCase("Disable Service Mode")) {
            intent = new Intent("com.talrilor.common.ServiceMode.Action.service_mode_off");
            intent.putExtra("extra_service_mode_status_key", status[0] == 0x01);
            mContext.sendBroadcast(intent);
        } else if (commandName.equalsIgnoreCase("Compressor On")) {
            intent = new Intent("com.talrilor.common.ServiceMode.Action.compressor_on");
            intent.putExtra("extra_service_mode_status_key", status[0] == 0x01);
            mContext.sendBroadcast(intent);
        } else if (commandName.equalsIgnoreCase("Compressor Off")) {
            intent = new Intent("com.talrilor.common.ServiceMode.Action.compressor_off");
            intent.putExtra("extra_service_mode_status_key", status[0] == 0x01);
            mContext.sendBroadcast(intent);
        } else if (commandName.equalsIgnoreCase("Fan On")) {
            intent = new Intent("com.talrilor.common.ServiceMode.Action.fan_on");
            intent.putExtra("extra_service_mode_status_key", status[0] == 0x01);
            mContext.sendBroadcast(intent);
        } else if (commandName.equalsIgnoreCase("Fan Off")) {
            intent = new Intent("com.talrilor.common.ServiceMode.Action.fan_off");
            intent.putExtra("extra_service_mode_status_key", status[0] == 0x01);
            mContext.sendBroadcast(intent);
        } else if (commandName.equalsIgnoreCase("Light On")) {
            intent = new Intent("com.talrilor.common.ServiceMode.Action.light_on");
            intent.putExtra("extra_service_mode_status_key", status[0] == 0x01);
            mContext.sendBroadcast(intent);
        } else if (commandName.equalsIgnoreCase("Light Off")) {
            intent = new Intent("com.talrilor.common.ServiceMode.Action.light_off");
            intent.putExtra("extra_service_mode_status_key", status[0] == 0x01);
            mContext.sendBroadcast(intent);
        } else if (commandName.equalsIgnoreCase("Heater On")) {
            intent = new Intent("com.talrilor.common.ServiceMode.Action.heater_on");
            intent.putExtra("extra_service_mode_status_key", status[0] == 0x01);
            mContext.sendBroadcast(intent);
        } else if (commandName.equalsIgnoreCase("Heater Off")) {
            intent = new Intent("com.talrilor.common.ServiceMode.Action.heater_off");
            intent.putExtra("extra_service_mode_status_key", status[0] == 0x01);
            mContext.sendBroadcast(intent);
        }
    }

    /**
     * With isLiveDataParsed true the text goes out as live data. With it false the live failure
     * action is sent, carrying no text.
     */
    private void broadcastServiceModeValues(String liveData, boolean isLiveDataParsed) {
        try {
            Intent intent;
            if (isLiveDataParsed) {
                intent = new Intent("com.talrilor.common.ServiceMode.Action.live_instantaneous_data");
                intent.putExtra("extra_live_instantaneous_data_key", liveData);
            } else {
                intent = new Intent("com.talrilor.common.ServiceMode.Action.live_operation_fail");
            }
            mContext.sendBroadcast(intent);
        } catch (Exception e) {
            MyBugfender.Log.e("BluetoothDeviceActor", e);
        }
    }

    private void parseLiveData(ByteArrayOutputStream byteArrayOutputStream) {
        // Decodes the gathered bytes with the platform charset, clears the live-data state and
        // broadcasts the trimmed text. An empty result is reported as a failure.
        try {
            Log.d("BluetoothDeviceActor", "parseLiveData: ");
            String liveDataString = byteArrayOutputStream.toString();

            clearReadLiveDataParameterData();
            Log.d("BluetoothDeviceActor", "parseLiveData Live Data => " + liveDataString);
            broadcastServiceModeValues(liveDataString.trim(), liveDataString.length() > 0);
        } catch (Exception e) {
            MyBugfender.Log.e("BluetoothDeviceActor", e);
            clearReadLiveDataParameterData();
            broadcastServiceModeValues("", false);
        }
    }

    /**
     * Clears the live-data fields through resetLiveDataVariables.
     */
    private void clearReadLiveDataParameterData() {
        totalLiveDataParameterCount = 0;
        resetLiveDataVariables();
    }

    // Maps a model code to its display symbol; unknown codes give an empty string.
    private String getModelDeployedVal(int modelDeployed) {
        String modelDeployedVal = "";
        switch (modelDeployed) {
            case 0:
                modelDeployedVal = "0";
                break;
            case 1:
                modelDeployedVal = "1";
                break;
            case 2:
                modelDeployedVal = "2";
                break;
            case 3:
                modelDeployedVal = "3";
                break;
            case 4:
                modelDeployedVal = "4";
                break;
            case 5:
                modelDeployedVal = "5";
                break;
            case 6:
                modelDeployedVal = "6";
                break;
            case 7:
                modelDeployedVal = "7";
                break;
            case 8:
                modelDeployedVal = "8";
                break;
            case 9:
                modelDeployedVal = "9";
                break;
            case 10:
                modelDeployedVal = "P";
                break;
            case 11:
                modelDeployedVal = "U";
                break;
            case 12:
                modelDeployedVal = "C";
                break;
            case 13:
                modelDeployedVal = "H";
                break;
            case 14:
                modelDeployedVal = "F";
                break;
            case 15:
                modelDeployedVal = "d";
                break;
            case 16:
                modelDeployedVal = "n";
                break;
            case 17:
                modelDeployedVal = "A";
                break;
            case 18:
                modelDeployedVal = "Indent";
                break;
            case 19:
                modelDeployedVal = "OFF";
                break;
            case 20:
                modelDeployedVal = "b";
                break;
            case 21:
                modelDeployedVal = "c";
                break;
            case 22:
                modelDeployedVal = "t";
                break;
            case 23:
                modelDeployedVal = "r";
                break;
            case 24:
                modelDeployedVal = "E";
                break;
            case 25:
                modelDeployedVal = "L";
                break;
            case 26:
                modelDeployedVal = "or";
                break;
            case 27:
                modelDeployedVal = "G";
                break;
            case 28:
                modelDeployedVal = "J";
                break;
            case 29:
                modelDeployedVal = "q";
                break;
            case 30:
                modelDeployedVal = "AND";
                break;
        }
        return modelDeployedVal;
    }
}
