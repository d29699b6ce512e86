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
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import com.zendeto.androidlelibrary.BinaryReader;
import com.zendeto.androidlelibrary.model.SqLiteFDEParameterModel;
import com.zendeto.bugfender.MyBugfender;
import com.talrilor.common.Utils;
import com.talrilor.dbhelper.DBHelper;
import com.talrilor.enums.PasswordType;
import com.talrilor.listener.STMDfuUpdateListener;
import com.talrilor.main.EventDataActivity;
import com.talrilor.main.R;
import com.talrilor.main.TalrilorApplication;
import com.talrilor.model.EddystoneModel;
import com.talrilor.model.EmdModel;
import com.talrilor.model.GBRParameterModel;
import com.talrilor.model.OperationModel;
import com.talrilor.model.SavedEventModel;
import com.talrilor.model.TalrilorDeviceModel;
import com.talrilor.model.TalrilorKeyValueModel;
import com.talrilor.virtualhub.Common;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.UUID;

/**
 * Drives one BLE device: connects, discovers services, enables notifications through a descriptor
 * queue, then sends BDACommands and decodes the replies. Multi-packet replies are tracked by flags
 * and counters, which are reset when the last packet arrives. Timeouts and delayed steps go
 * through mHandler on the main looper.
 */
public class BluetoothDeviceActor implements Runnable {

    private Handler mHandler;
    public boolean isLiveInstantaneousData = false;
    private Queue<BluetoothGattDescriptor> descriptorWriteQueue = new LinkedList<>();
    private boolean isReadNext = false;
    
    private String talrilorInitialParameter = "";
    private int currentFFAParameterPacketCount = 0;
    private int talrilorFFAParameterCount = 0;
    private boolean isTalrilorParameterAvailable = false;
    private boolean isReadingTalrilorSerialNumber = false;
    private boolean isEnableMultiPasswordRequested = false;
    private boolean isDisableMultiPasswordRequested = false;
    private int totalEMDParameterCount = 0;
    private int totalGBRParameterCount = 0;
    private int totalGBR1ParameterCount = 0;
    private ArrayList<EmdModel> emdParameterList = new ArrayList<>();
    private ArrayList<GBRParameterModel> gbrParameterList = new ArrayList<>();
    private EddystoneModel eddystoneModel = null;


    private boolean isWritingForFFA = false;
    private boolean isSH_APN = false;
    private int shApnResponseCount = 0;
    private int totalSHApnResponseCount = 0;
    private int shApnPacketSequence = 0;
    private int shApnUsernamPasswordSequence = 0;

    private boolean isForSetSHUrl = false;
    private boolean isForSHUsername = false;
    public boolean isEventDataAvailable = false;
    public int savedEventCount = 0;
    public ArrayList<byte[]> arrListOfEventData = new ArrayList<>();

    private STMDfuUpdateListener stmDfuUpdateListener;
    private String stmDfuFilePath = "";
    private int stmDfuPacketSequence = 0;
    private int stmOffsetPosition = 0;
    private int STM_PACKET_SIZE = 20;

    private boolean isSTMProcessRunning;

    private boolean isTapOnView;

    private BluetoothGattCharacteristic writeCharacteristic = null;

    private String multiPassword;

    private ArrayList<SavedEventModel> savedEventModelList = new ArrayList<>();

    private int currentEventCount = 0;
    private int totalPacket = 0;
    private int divide = 0;
    private int eventMultiplier = 0;

    /**
     * Once posted, it broadcasts the timeout with an empty message unless it is removed from its
     * handler first.
     */
    Runnable ffaParameterTimeOutRunnable = () -> broadcastUpdateForString("com.talrilor.common.action_ffa_parameter_reading_timeout", "");

    private BluetoothDevice mDevice;

    /**
     * model must not be null. A null bit field means multi-password is off.
     */
    public BluetoothDeviceActor( Activity context, BluetoothDevice bluetoothDevice, byte dt, TalrilorDeviceModel model) {
        isMultiPasswordEnable = model.getBitFieldModel() != null && model.getBitFieldModel().isMultiPasswordEnabled();

        Log.e("BluetoothDeviceActor", "BluetoothDeviceActor: isMultiPasswordEnable => " + isMultiPasswordEnable);

        mContext = context;
        BluetoothManager mBluetoothManager =
                (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = mBluetoothManager.getAdapter();
        TalrilorApplication application = TalrilorApplication.get();
        bdaCommandQueue = new ArrayList<>();
        dbhelper = application.getDbhelper();

        mDevice = bluetoothDevice;
        deviceType = dt;

        // Starts with the default group password. It becomes empty when the device rejects a
        // multiple password.
        multiPassword = PasswordType.PWD_GROUP_DEFAULT.getPassword();
        mHandler = new Handler(Looper.getMainLooper());
    }

    private Activity mContext;
    private BluetoothAdapter mBluetoothAdapter;
    private ArrayList<BDACommand> bdaCommandQueue;
    private DBHelper dbhelper;
    /**
     * Fires when onServicesDiscovered does not arrive within bleDiscoverServicesTimeOutValue of
     * the request. It resets the group password index to -1 and closes.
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
     * Both timeouts are 20 000 ms, which is 20 s.
     */
    private long bleDiscoverServicesTimeOutValue = 20000L;
    private int ReconnectAttempts = 0;
    private int ReconnectAttemptsCount = 0;
    private int mConnectionState = BluetoothProfile.STATE_DISCONNECTED;
    public BluetoothGatt mBluetoothGatt;
    private boolean isConnected = false;
    /**
     * If the link is still down when this fires, it retries through Reconnect and resets the group
     * password index to -1.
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
    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            MyBugfender.Log.e("BluetoothDeviceActor", "onConnectionStateChange: time => " + System.currentTimeMillis() + " status => " + status + " newState => " + newState);
            // The callback checks the GATT status first, then newState. A success with a
            // connection starts discovery. A disconnect, on success or any unlisted status, goes
            // to Reconnect. Status 19 alone calls disconnectCallback without reconnecting. A
            // non-success status with a connected state is only logged.
            switch (status) {
                case BluetoothGatt.GATT_SUCCESS:
                    if (newState == BluetoothProfile.STATE_CONNECTED) {
                        try {
                            Log.d("BluetoothDeviceActor", "Connect from GATT server => " + status);
                            setConnected(true);
                            stopThread();
                            if (mHandler != null) {
                                // The removal is posted to the same main-looper handler that runs
                                // disconnectTimeout.
                                mHandler.post(() -> mHandler.removeCallbacks(disconnectTimeout));
                            }
                            // This is the same value disconnectTimeout sets when it finds the link
                            // already up.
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
                // Status 19 never reconnects, whatever newState is.
                case 19:
                    mConnectionState = BluetoothProfile.STATE_DISCONNECTED;
                    if (mHandler != null) {
                        mHandler.post(() -> mHandler.removeCallbacks(disconnectTimeout));
                    }
                    MyBugfender.Log.d("BluetoothDeviceActor", "Status => " + 19 + " Disconnected Automatically");
                    disconnectCallback();
                    break;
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
            super.onServicesDiscovered(gatt, status);
            MyBugfender.Log.d("BluetoothDeviceActor", "onServicesDiscovered => " + status);

            try {
                // Any discovery result, even a failed one, cancels the timeout, and the services
                // are still walked.
                mHandler.removeCallbacks(bleDiscoverServicesTimeout);
            } catch (Exception e) {
                MyBugfender.Log.e("BluetoothDeviceActor", e);
            }

            discoverServices(gatt.getServices());
        }


        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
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
            super.onCharacteristicWrite(gatt, characteristic, status);
        }

        // Notifications are routed by commandName, not by which characteristic sent them, so
        // commandName must be set before any notification arrives; it is dereferenced without a
        // null check. The order of the checks below matters: service mode and live data, FDE
        // results, STM DFU, SH reads, fixed-reply writes, the head command's password and failure
        // checks, then the serial number, FFA write, event data and FFA parameter flags, and
        // finally the generic parseData. A branch that returns hides the packet from every later
        // check.
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            BDACommand bdaCommand = null;
            if (bdaCommandQueue != null && bdaCommandQueue.size() > 0) {
                bdaCommand = bdaCommandQueue.get(0);
            } else {
                // With an empty queue, FdeStaticParameters notifications still get a temporary
                // command so parsing has one to work with.
                if (commandName.equalsIgnoreCase("FdeStaticParameters")) {
                    bdaCommand = new BDACommand(mContext, commandName, deviceType, "");
                }
            }

            if (characteristic != null) {

                byte[] bytes = characteristic.getValue();
                if (bytes == null)
                    return;

                // Event data packets go only to the local log; other traffic also goes to remote
                // logging.
                if (commandName.equalsIgnoreCase("Read Available Unread Event Data") || commandName.equalsIgnoreCase("Read All Event Data")) {
                    Log.e("BluetoothDeviceActor", "Command Name => " + commandName + " Hex => " + Utils.byteArrayToHex(bytes));
                } else {
                    MyBugfender.Log.e("BluetoothDeviceActor", "Command Name => " + commandName + " Hex => " + Utils.byteArrayToHex(bytes));
                }

                try {
                    if (commandName.equalsIgnoreCase("Enable Service Mode") || commandName.equalsIgnoreCase("Disable Service Mode")
                            || commandName.equalsIgnoreCase("Compressor On") || commandName.equalsIgnoreCase("Compressor Off")
                            || commandName.equalsIgnoreCase("Fan On") || commandName.equalsIgnoreCase("Fan Off")
                            || commandName.equalsIgnoreCase("Light On") || commandName.equalsIgnoreCase("Light Off")
                            || commandName.equalsIgnoreCase("Heater On") || commandName.equalsIgnoreCase("Heater Off")) {
                        broadcastServiceModeValues(bytes);

                    } else if (commandName.equalsIgnoreCase("Live Instantaneous data")) {
                        Log.d("BluetoothDeviceActor", "onCharacteristicChanged: isLiveInstantaneousData => " + isLiveInstantaneousData + " totalLiveDataCount => " + totalLiveDataCount + " liveDataParameterCount => " + totalLiveDataParameterCount + " liveDataParameterPacketCount => " + liveDataParameterPacketCount);
                        // A live data reply starts with a packet whose first byte is 1, a total
                        // byte count built from bytes 1 and 2, then data from byte 3. The packet
                        // count is the total divided by 240 with BLE5 or 20 without, rounded up.
                        // For example, 500 bytes with BLE5 is 2 full packets plus a 20-byte
                        // remainder, so 3 packets; without BLE5 it is exactly 25.
                        boolean isFirstPacket = !isLiveInstantaneousData;
                        if (isFirstPacket) {
                            if (bytes[0] == 1) {
                                totalLiveDataCount = Utils.combineToBytes(bytes[2], bytes[1]);
                                byte[] data = Arrays.copyOfRange(bytes, 3, bytes.length);
                                liveDataParameterOutputStream.write(data);
                                int maxSize = isBLE5Supported ? 240 : 20;
                                totalLiveDataParameterCount = totalLiveDataCount / maxSize;
                                liveDataParameterPacketCount = 1;
                                if (totalLiveDataCount % maxSize > 0) {
                                    totalLiveDataParameterCount += 1;
                                }

                                isLiveInstantaneousData = true;
                                // A reply that fits in one packet is parsed at once and the
                                // counters are reset.
                                if (liveDataParameterPacketCount == totalLiveDataParameterCount) {
                                    isLiveInstantaneousData = false;
                                    totalLiveDataCount = 0;
                                    liveDataParameterPacketCount = 0;
                                    totalLiveDataParameterCount = 0;
                                    parseLiveData(liveDataParameterOutputStream);
                                }
                            } else {
                                broadcastServiceModeValues("", false);
                            }
                        } else {

                            // A follow-on packet with no reply in progress is reported as a
                            // failure and dropped.
                            if (totalLiveDataParameterCount == 0 && liveDataParameterPacketCount == 0) {
                                broadcastServiceModeValues("", false);
                                return;
                            }
                            liveDataParameterPacketCount += 1;
                            // Each later packet is parsed on its own, because the stream is reset
                            // after every parse while the packet counter keeps running.
                            liveDataParameterOutputStream.write(characteristic.getValue());
                            parseLiveData(liveDataParameterOutputStream);
                            liveDataParameterOutputStream.reset();
                        }
                    }
                } catch (Exception e) {
                    MyBugfender.Log.e("BluetoothDeviceActor", e);
                }

                // This block does not return, so the same packet also goes on to the checks below.
                // Status codes other than 0 to 4 broadcast an empty message.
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
                if (commandName.equalsIgnoreCase("Set FDE Params")) {
                    BinaryReader br = new BinaryReader(bytes);
                    // Success is byte 1 followed by a two-byte value; anything else reports -1.
                    if (br.read() == (byte) 0x01) {
                        int value = br.readTwoByteShort();
                        broadcastFDEParameterValue(value);
                    } else {
                        broadcastFDEParameterValue(-1);
                    }

                } else if (commandName.equalsIgnoreCase("FdeGeneralParameters")) {
                    parseGeneralFDEParam(bytes);
                } else {

                    // While an STM DFU runs, any notification not handled above is the reply to a
                    // DFU packet. A 1 sends the next packet; anything else resets the sequence and
                    // reports failure. isSTMProcessRunning is cleared only when a listener is set.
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

                    byte value = bytes[0];
                    boolean isSuccess = value == 1;
                    BinaryReader binaryReader;
                    // An SH read reply is laid out as status, response type, one skipped byte,
                    // then 17 bytes of text. A status other than 1 or an unknown type falls
                    // through to the checks below.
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
                                int length = 17;
                                switch (responseType) {
                                    case 1:
                                    case 2: {
                                        // Reading and discarding this byte keeps the 17-byte text
                                        // aligned.
                                        binaryReader.read();
                                        shApnResponseCount++;
                                        message = binaryReader.readString(length);
                                        Utils.shApnResponseString += message;

                                        // Types 1 and 2 collect text in the shared
                                        // Utils.shApnResponseString until the expected packet
                                        // count is reached. Then the whole text is broadcast as
                                        // APN or URL, and the buffer is emptied for the next read.
                                        // Packets before the last one break out of the switch and
                                        // continue into the checks below.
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
                                    case 23: {
                                        currentUsernamePacket += 1;
                                        binaryReader.read();
                                        byte[] byteArray = binaryReader.readByteArray(length);
                                        usernameBytes.write(byteArray);
                                        if (currentUsernamePacket == totalUsernamePacket) {
                                            currentUsernamePacket = 0;
                                            totalUsernamePacket = 0;
                                            isSH_APN = false;
                                            // Username and password bytes are collected first and
                                            // decoded as UTF-8 only after the last packet, then
                                            // trimmed.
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

                    // Each notification acknowledges one APN or URL packet. Until
                    // shApnPacketSequence reaches Common.apnPacket plus 1, the next packet is sent
                    // with SetSHApn(null, ...). After the last one, the sequence and the shared
                    // list are reset and the result is broadcast.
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
                        // Same packet-by-packet scheme for username and password, but here the
                        // result message comes from the first byte.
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
                        // When a multiple password is rejected, byte 1 holds the error code.
                        // multiPassword is cleared and event reading stops.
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
                            // Status values 0, 2 and 3 are read failures. Other values continue to
                            // parseData below.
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
                    // buffer whose last two bytes stay zero. The packet needs at least 19 bytes or
                    // arraycopy throws. A failed status keeps the flag set and drops the packet.
                    if (isReadingTalrilorSerialNumber) {
                        if (isSuccess) {
                            isReadingTalrilorSerialNumber = false;
                            byte[] serialNumber = new byte[20];
                            System.arraycopy(bytes, 1, serialNumber, 0, 18);
                            broadcastSerialNumberUpdate(serialNumber);
                        }

                        return;
                    }

                    // During an FFA write, each reply of 1 acknowledges one packet. The write is
                    // complete once requestCountForFFA reaches totalNumberOfPackets and no bytes
                    // remain; until then the next packet is built. A reply of 2 clears
                    // isWritingForFFA here and a reply of 0 does not. Any other value is ignored,
                    // and every path returns.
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
                        // With BLE5 large packets, progress counts as eventMultiplier times
                        // totalPacket. Otherwise one packet is one event and divide follows
                        // savedEventCount. Reading ends when eventMultiplier reaches divide;
                        // without BLE5 and with 40 saved events, that is the 40th packet.
                        if (isEventDataAvailable) {
                            if (Utils.isDataPacketSize && isBLE5Supported) {
                                eventMultiplier += 1;
                                currentEventCount = eventMultiplier * totalPacket;
                            } else {
                                eventMultiplier += 1;
                                currentEventCount += 1;
                                divide = savedEventCount;
                            }

                            if (divide == eventMultiplier) {
                                isEventDataAvailable = false;
                                currentEventCount = 0;
                                divide = 0;
                                eventMultiplier = 0;
                                // totalPacket becomes savedEventCount modulo 15, except exactly 15
                                // stays 15. For example, 40 gives 10 and 15 gives 15.
                                totalPacket = savedEventCount != 15 ? savedEventCount % 15 : 15;
                                parseSavedEventDataList(characteristic.getValue(), true);
                                savedEventCount = 0;
                            } else {
                                parseSavedEventDataList(characteristic.getValue(), false);
                            }

                            // The last packet has already reset savedEventCount to 0, so no
                            // progress update follows it. eventContext must be an
                            // EventDataActivity, or the cast throws and the exception is caught
                            // below.
                            if (eventContext != null && savedEventCount > 0) {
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

                            if ((deviceType != 61 || deviceType != 73) && talrilorFFAParameterCount > 0) {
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


                    // A null command or a null GBR list drops the packet. While GBR steps remain,
                    // the next one runs 100 ms later on the main looper.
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

                        // The reply is parsed before the next operation is sent. When no
                        // operations remain, the head command is dropped first, so parseData may
                        // get a null command here.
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

            // The head of the queue is the descriptor just written. Descriptors are written one at
            // a time, each after the previous write completes. The queue must not be empty here,
            // or remove() throws. The write status is not checked.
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
                Utils.setBDA(BluetoothDeviceActor.this);
                broadcastActionAndValue("com.talrilor.common.ACTION_DEVICE_CONNECTED", 0);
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
    private List<TalrilorKeyValueModel> fdeParameterList = new ArrayList<>();
    private ByteArrayOutputStream fdeParameterOutputStream = new ByteArrayOutputStream();
    private boolean isFDEParameterAvailable = false;
    private int fdeTotalCount = 0;
    /**
     * Starts at 0; both timeouts set it to -1.
     */
    private int groupPasswordIndex = 0;
    private int GROUP_PASSWORD_COUNT = 5;
    private SqLiteFDEParameterModel fdeParameterModel = null;
    private int totalUsernamePacket = 0;
    private int totalPasswordPacket = 0;
    private int currentUsernamePacket = 0;
    private int currentPasswordPacket = 0;
    private ByteArrayOutputStream usernameBytes = new ByteArrayOutputStream();
    private ByteArrayOutputStream passwordBytes = new ByteArrayOutputStream();
    private boolean isMultiPasswordEnable;

    // These are data to read TalrilorFFA Controller Parameters
    private ByteArrayOutputStream ffaParameterOutputStream = new ByteArrayOutputStream();

    private String liveDataInitialParameter = "";
    private int totalLiveDataParameterCount = 0;
    private int liveDataParameterPacketCount = 0;
    private int totalLiveDataCount = 0;

    private String fdeKey = "";
    private float firmwareVersion = 0f;
    private ByteArrayOutputStream liveDataParameterOutputStream = new ByteArrayOutputStream();

    // These are data to write talrilorEMDparameters through Service Mode
    private OperationModel model = null;
    private String commandName;
    private int totalNumbersOfBytes = 0;
    private int totalNumberOfPackets = 0;
    private int totalNumberOfPacketsTwo = 0;
    private int remainingBytesFromCommand = 0;
    private int requestCountForFFA = 0;
    private byte deviceType = 0x00;

    private byte[] totalBytesInCommand = null;

    private Context eventContext;
}
