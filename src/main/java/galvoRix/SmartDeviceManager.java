/*
 * Keeps one Bluetooth LE GATT link to a SmartDevice and drives it from connection to an
 * authenticated session, reporting each step through SmartDeviceCallback. connect(SmartDevice)
 * opens the link and arms a 20 s timeout. The GATT callback then discovers services after 600 ms
 * and enables notifications on the notify characteristic; once the descriptor write succeeds it
 * sends SET_VALIDATE_PASSWORD, optionally followed by group passwords and SET_DATA_PACKET_SIZE,
 * before onConnect. Each sendCommand stores a CommandData in mLastCommand, and onData parses every
 * later notification against it, first as a header and then as data packets collected into
 * rawData. Lost links go through Reconnect, which retries up to three times per round before close
 * tears the link down, and timers and delayed writes run on a Handler bound to the main looper.
 */
package galvoRix;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.zendeto.androidlelibrary.BinaryReader;
import com.zendeto.androidlelibrary.CommandResponds;
import com.zendeto.androidlelibrary.Utils;
import com.zendeto.androidlelibrary.model.BLETagModel;
import com.zendeto.androidlelibrary.model.SqLiteSmartDeviceFirmwareDetailsModel;
import com.zendeto.bugfender.MyBugfender;
import com.zendeto.configuration.Commands;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;
import java.util.UUID;

/**
 * One instance serves one device at a time: connect(SmartDevice) disconnects the current link and
 * replaces mDevice, mLastCommand and the retry counters before connecting again.
 */
public class SmartDeviceManager {
    public static final String TAG = "SmartDeviceManager";
    private static final int MAX_ATTEMPTS = 3;
    /**
     * Named value of the status that the connection callback handles in its 19 case, where the
     * session ends and no retry is scheduled.
     */
    public static final int CONNECTED_AND_DISCONNECTED = 19;
    private SmartDeviceCallback mSmartDeviceCallback;
    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;
    /**
     * Moves to CONNECTING when connect starts an attempt, to CONNECTED only in the success
     * callback, and back to DISCONNECTED in disconnect, close, disconnectCallback and the failure
     * paths; Reconnect and disconnectTimeout act only while it is not CONNECTED.
     */
    private int mConnectionState = STATE_DISCONNECTED;
    /**
     * Milliseconds allowed for onServicesDiscovered after discoverServices is called;
     * bleDiscoverServicesTimeout is posted with this delay and removed when discovery reports
     * back.
     */
    private long bleDiscoverServicesTimeOutValue = 20000;
    /**
     * Retries used in the current round: Reconnect retries only while this is below 3, and a
     * successful connection or close sets it to 3, so a later drop closes the link instead of
     * retrying.
     */
    private int ReconnectAttempts = 0;
    /**
     * Total retries since connect(SmartDevice) reset it; it only grows, and together with
     * IsOneTimeConnected decides whether running out of retries is reported as Connection Failed.
     */
    private int ReconnectAttemptsCount = 0;
    /**
     * Gate for sendCommand: true only after the connected callback, and cleared by disconnect,
     * Reconnect and disconnectCallback.
     */
    private boolean mConnected = false;
    /**
     * Firmware versions as decimal strings such as 2.15, parsed to float by the getters; filled
     * from the login reply or FIRMWARE_DETAIL and kept across connections.
     */
    String mFirmwareNumber = "0.0";
    String mSTMFirmwareNumber = "0.0";
    /**
     * Set as soon as onServicesDiscovered runs, whatever its status, and reset by
     * connect(SmartDevice); while true, timeouts and retry exhaustion do not report Connection
     * Failed.
     */
    private boolean IsOneTimeConnected = false;
    /**
     * Set when the SET_VALIDATE_PASSWORD reply is longer than 20 bytes; it adds the
     * SET_DATA_PACKET_SIZE step after login and, together with isDataPacketSize, selects the
     * 240-byte packet reassembly in onData.
     */
    private boolean isBLE5Supported = false;
    /**
     * Copied from the success flag of the SET_DATA_PACKET_SIZE reply and cleared by close1, close
     * and disconnect (when a GATT object exists), so large packets are only assumed for the
     * session that negotiated them.
     */
    private boolean isDataPacketSize = false;

    /**
     * Receives GATT events for the current link; timeout changes are posted to mHandler so they
     * run on the main looper, where the timeouts themselves were posted.
     */
    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, int status, int newState) {
            MyBugfender.Log.d(TAG, "onConnectionStateChange" + " => " + "Status : " + status + " newState : " + newState);
            try {
                // GATT_SUCCESS carries normal connect and disconnect events, status 19 ends the
                // session without a retry, and other statuses with a disconnected state go through
                // Reconnect.
                switch (status) {
                    case BluetoothGatt.GATT_SUCCESS:
                        if (newState == BluetoothProfile.STATE_CONNECTED) {
                            MyBugfender.Log.e(TAG, "onConnectionStateChange: Status " + newState);

                            // Cancels the 20 s connect timeout armed by connect(address), now that
                            // the link is up.
                            if (mHandler != null) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mHandler.removeCallbacks(disconnectTimeout);
                                    }
                                });
                            }

                            // Pins the retry counter at its limit, so if this link later drops,
                            // Reconnect closes it instead of retrying.
                            ReconnectAttempts = 3;
                            mConnectionState = STATE_CONNECTED;
                            mConnected = true;
                            if (mSmartDeviceCallback != null) {
                                mSmartDeviceCallback.onUpdate(getDevice(), "Connected");
                            }
                            updateConnectionState("Connected", false);
                            // Attempts to discover services after successful connection.
                            MyBugfender.Log.d(TAG, "Connected to GATT server.");

                            MyBugfender.Log.d(TAG, "Attempting to start service discovery mBluetoothGatt " + (mBluetoothGatt == null));

                            // Discovery starts 600 ms after the connect event; the discovery
                            // timeout is removed before it is re-posted so only one copy is
                            // pending, and nothing happens if close has cleared mBluetoothGatt in
                            // the meantime.
                            if (mHandler != null) {
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mBluetoothGatt != null) {
                                            mHandler.removeCallbacks(bleDiscoverServicesTimeout);
                                            mHandler.postDelayed(bleDiscoverServicesTimeout, bleDiscoverServicesTimeOutValue);
                                            boolean isDiscoverServices = mBluetoothGatt.discoverServices();
                                            MyBugfender.Log.d(TAG, "DiscoverServices" + " " + "Status : " + isDiscoverServices);
                                        }
                                    }
                                }, 600);
                            }
                        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                            // Clean disconnect: close1 drops the link and its connect timeout on
                            // mHandler, and 500 ms later Reconnect decides between retrying and
                            // closing; Reconnect acts only when mConnectionState is not CONNECTED,
                            // which disconnect() ensures for locally requested drops.
                            MyBugfender.Log.e(TAG, "onConnectionStateChange: Status " + newState + " ReconnectAttempts " + ReconnectAttempts);
                            if (mHandler != null) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        close1();
                                    }
                                });
                            }
                            new Handler(mContext.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Reconnect(gatt);
                                }
                            }, 500);
                        }
                        break;
                    // Status 19: marks the link down, cancels the connect timeout and reports
                    // onDisconnect through disconnectCallback, which also blocks retries; the GATT
                    // object is not closed here.
                    case 19:
                        mConnectionState = STATE_DISCONNECTED;
                        if (mHandler != null) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mHandler.removeCallbacks(disconnectTimeout);
                                }
                            });
                        }
                        MyBugfender.Log.d(TAG, "19 Disconnected Automatically");
                        updateConnectionState("Disconnected Automatically", false);
                        disconnectCallback();
                        break;
                    default:
                        MyBugfender.Log.e(TAG, "onConnectionStateChange:default STATE_DISCONNECTED status " + status + " newState " + newState);
                        // Other statuses: only a disconnected state is acted on, and the state is
                        // set to DISCONNECTED first so the Reconnect scheduled below passes its
                        // check and retries or closes.
                        if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                            mConnectionState = STATE_DISCONNECTED;
                            if (mHandler != null) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        close1();
                                    }
                                });
                            }
                            new Handler(mContext.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Reconnect(gatt);
                                }
                            }, 500);
                        }
                        break;
                }
            } catch (Exception e) {
                // Exceptions are logged and swallowed so a failure in one step does not escape the
                // GATT callback.
                MyBugfender.Log.e(TAG, " onConnectionStateChange " + e);
                e.printStackTrace();
            }
        }

        // Runs after discoverServices: it marks the session as having reached discovery even on a
        // failed status and cancels the discovery timeout. On success it starts the notification
        // setup, and a false result from enableNotification is reported as an error, which
        // disconnects.
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            Log.d(TAG, "onServicesDiscovered " + status);

            try {
                IsOneTimeConnected = true;
                mHandler.removeCallbacks(bleDiscoverServicesTimeout);
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    updateConnectionState("Services discovered", false);
                    if (!enableNotification()) {
                        updateConnectionState("Notification could not be enabled", true);
                    }
                }
            } catch (Exception e) {
                MyBugfender.Log.e(TAG, " onServicesDiscovered " + e);
                e.printStackTrace();
            }
        }

        // A successful read is parsed the same way as a notification; a failed read drops the
        // link.
        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                onData(characteristic.getUuid().toString(), characteristic.getValue());
            } else {
                disconnect("onCharacteristicRead");
            }
        }

        // Notifications from the device; onData ignores any characteristic other than the notify
        // characteristic.
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            onData(characteristic.getUuid().toString(), characteristic.getValue());
        }

        // Fires after the descriptor write scheduled by enableNotification. On success it looks up
        // the command characteristic that sendCommand writes to and starts login with the device
        // password, which sendCommand pads to 16 bytes. If that characteristic is missing, the
        // error report disconnects first, so the password send is refused because mConnected is
        // now false.
        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                updateConnectionState("Notification enabled", false);
                BluetoothGattService commandService = getGattService(SmartDeviceUtils.CommandService);
                if (commandService == null) {
                    updateConnectionState("Command service not found", true);
                } else {
                    mWriteCharacteristic = commandService.getCharacteristic(SmartDeviceUtils.CommandCharacteristic);
                    if (mWriteCharacteristic == null) {
                        updateConnectionState("Command service not found", true);
                    }
                }
                updateConnectionState("Validating password", false);
                sendCommand(Commands.SET_VALIDATE_PASSWORD, getDevice().getPassword().getBytes());
            } else {
                // A failed descriptor write is reported as an error, which disconnects.
                Log.d(TAG, "Descriptor write failure");
                updateConnectionState("Descriptor write failure", true);
            }
            Log.e(TAG, "onDescriptorWrite: " + descriptor.getUuid() + " Status: " + status);
        }
    };
    /**
     * Milliseconds between enabling notifications locally and writing the descriptor; zero or less
     * writes at once.
     */
    private int notificationEnableDelay = 50;
    /**
     * Main-looper handler for all timeouts and delayed writes; removeCallbacks works because the
     * same disconnectTimeout and bleDiscoverServicesTimeout instances are both posted and removed.
     */
    private final Handler mHandler;
    /**
     * The single in-flight command: replaced by every sendCommand, cleared by connect(SmartDevice)
     * and when a 16-byte-packet transfer completes; while null, notifications are ignored.
     */
    private CommandData mLastCommand = null;
    /**
     * Current GATT client: disconnect and close1 keep it so connect can reuse it for the same
     * address, while close releases and clears it.
     */
    private BluetoothGatt mBluetoothGatt;
    private IDataParser mDataParser = new DataParserV2();
    /**
     * Set from the command service in onDescriptorWrite; sendCommand refuses to send while it is
     * null.
     */
    private BluetoothGattCharacteristic mWriteCharacteristic;
    private final Context mContext;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Address of the last newly created GATT link; Reconnect retries this address, and connect
     * reuses mBluetoothGatt only when the address matches.
     */
    private String mBluetoothDeviceAddress;
    /**
     * In multi-password logins, holds the parsed SET_VALIDATE_PASSWORD reply until every group
     * password has been answered, then goes to onCommandData.
     */
    private ValidPasswordCommandData validPasswordCommandData = new ValidPasswordCommandData();
    private SmartDevice mDevice;
    /**
     * Index of the next group password slot; reset to 0 by each SET_VALIDATE_PASSWORD reply and
     * advanced after each accepted PROVIDE_MULTIPLE_PASSWORD reply.
     */
    private int GroupPasswordIndex = 0;

    /**
     * CONNECTING counts as not disconnected.
     */
    public boolean isDisconnected() {
        return (mConnectionState == STATE_DISCONNECTED);
    }

    /**
     * Drops the callback, so reports guarded by a null check are skipped from then on.
     */
    public void onDestroy() {
        mSmartDeviceCallback = null;
    }

    /**
     * Per-command state for one request: the request bytes, the success flag and expected amount
     * read from the header reply, how many data packets have arrived, rawData with the collected
     * payload, and one placeholder BLETagModel per packet.
     */
    public class CommandData {
        private Commands command;
        private Boolean isSuccess = false;
        private ArrayList<BLETagModel> dataList;
        /**
         * Expected amount announced by the header: in 16-byte mode the number of packets, in
         * 240-byte mode the number of 16-byte records, up to 15 of which fit in one packet.
         */
        private int totalCount = 0;
        private int count = 0;
        private int packetCount = 0;
        private ByteArrayOutputStream rawData = null;
        private byte[] requestData;
        /**
         * responseIndex stays 0 until a header reply is parsed; once it is above 0 and isSuccess
         * is set, onData treats further notifications as data packets.
         */
        private int responseIndex = 0, packetId = 0;

        public CommandData(Commands cmd, byte[] requestData) {

            command = cmd;
            dataList = new ArrayList<>();
            rawData = new ByteArrayOutputStream();
            this.requestData = requestData;
        }

        public Commands getCommand() {
            return command;
        }

        public void setCommand(Commands command) {
            this.command = command;
        }

        public Boolean getSuccess() {
            return isSuccess;
        }

        public void setSuccess(Boolean success) {
            isSuccess = success;
        }

        public ArrayList<BLETagModel> getDataList() {
            return dataList;
        }

        public ByteArrayOutputStream getRawData() {
            return rawData;
        }

        public byte[] getRequestData() {
            return requestData;
        }

        public int getTotalCount() {
            return totalCount;
        }
    }

    /**
     * Timer-task form of the delayed descriptor write: when run it reports progress and writes the
     * enable-notification value to the given descriptor.
     */
    class DelayedNotificationEnabler extends TimerTask {
        private BluetoothGattDescriptor descriptor;

        public DelayedNotificationEnabler(BluetoothGattDescriptor descriptor) {
            this.descriptor = descriptor;
        }

        @Override
        public void run() {
            if (mSmartDeviceCallback != null) {
                mSmartDeviceCallback.onUpdate(getDevice(), "Enabling notification - after delay");
            }
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            writeDescriptor(descriptor);
        }
    }

    public SmartDevice getDevice() {
        return mDevice;
    }

    /**
     * The handler is bound to the context's main looper, so every posted timeout and delayed write
     * runs there.
     */
    public SmartDeviceManager(Context context, SmartDeviceCallback smartDeviceCallback) {
        mSmartDeviceCallback = smartDeviceCallback;
        mContext = context;
        mHandler = new Handler(context.getMainLooper());
    }

    /**
     * Decides what follows a lost or failed link and acts only when not CONNECTED. On the main
     * looper it retries connect(address) while ReconnectAttempts is below 3, otherwise it closes.
     * Example after connect(SmartDevice): failures one to three each retry, raising both counters
     * to 3; the fourth call closes and reports Connection Failed, since three attempts were made
     * and discovery never ran. Without a callback or a stored address it closes at once.
     */
    private synchronized void Reconnect(final BluetoothGatt gatt) {
        if (mConnectionState != SmartDeviceManager.STATE_CONNECTED) {
            mConnectionState = STATE_DISCONNECTED;
            MyBugfender.Log.e(TAG, "Reconnect Disconnected from GATT server.");
            updateConnectionState("Disconnected", false);
            mConnected = false;

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (ReconnectAttempts < 3) {
                        ++ReconnectAttemptsCount;
                        ReconnectAttempts++;

                        if (mSmartDeviceCallback != null && mBluetoothDeviceAddress != null) {
                            if (mSmartDeviceCallback != null) {
                                mSmartDeviceCallback.onUpdate(getDevice(), "Connection Retry " + ReconnectAttempts + " Time");
                            }
                            mConnectionState = STATE_CONNECTING;
                            MyBugfender.Log.e(TAG, "Connect ReconnectAttempts => " + ReconnectAttempts);
                            connect(mBluetoothDeviceAddress);
                        } else {
                            close();
                        }
                    } else {
                        if (ReconnectAttemptsCount >= 3 && !IsOneTimeConnected) {
                            if (mSmartDeviceCallback != null) {
                                mSmartDeviceCallback.onUpdate(getDevice(), "Connection Failed");
                            }
                        }
                        close();
                    }
                }
            });
        }
    }

    /**
     * Public entry point: drops any current link, resets session state and both retry counters,
     * then starts the attempt; an initialize failure is only logged here because connect(address)
     * checks the adapter again and reports the failure.
     */
    public void connect(final SmartDevice device) {
        disconnect("void connect");
        mDevice = device;
        IsOneTimeConnected = false;
        mLastCommand = null;
        if (!initialize()) {
            MyBugfender.Log.e(TAG, "Unable to initialize Bluetooth");
        }
        ReconnectAttemptsCount = 0;
        ReconnectAttempts = 0;
        connect(device.getAddress());
    }

    /**
     * Returns true when an attempt is underway and arms the 20 s disconnectTimeout, which leads to
     * Reconnect if the link is not up by then. Each failure path reports Connection Failed and
     * closes, except that the exception path stays quiet once discovery has been reached.
     */
    private boolean connect(final String address) {
        try {
            initialize();
            MyBugfender.Log.e(TAG, "connect:bool" + " address " + address);
            MyBugfender.Log.e(TAG, "connect: mBluetoothAdapter " + (mBluetoothAdapter == null));

            if (mBluetoothAdapter == null || address == null) {
                MyBugfender.Log.e(TAG, "BluetoothAdapter not initialized or unspecified address.");
                if (mSmartDeviceCallback != null) {
                    MyBugfender.Log.e(TAG, "connect:bool" + " " + "Connection Failed ");
                    mSmartDeviceCallback.onUpdate(getDevice(), "Connection Failed");
                }
                close();
                return false;
            }

            // Previously connected device.  Try to reconnect.
            if (mBluetoothDeviceAddress != null && address.equals(mBluetoothDeviceAddress) && mBluetoothGatt != null) {
                MyBugfender.Log.e(TAG, "Trying to use an existing mBluetoothGatt for connection.");
                // Reuses the existing GATT object for the same address; if its connect call is
                // refused, a new link is created below instead.
                if (mBluetoothGatt.connect()) {
                    mConnectionState = STATE_CONNECTING;
                    mHandler.postDelayed(disconnectTimeout, 20000);
                    return true;
                }
            }

            // getRemoteDevice throws IllegalArgumentException for a malformed address, which the
            // catch below turns into a failed attempt.
            final BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
            if (device == null) {
                MyBugfender.Log.e(TAG, "Device not found.  Unable to connect.");
                if (mSmartDeviceCallback != null) {
                    mSmartDeviceCallback.onUpdate(getDevice(), "Connection Failed");
                }
                close();
                return false;
            }
            // A previous link is only disconnected at this point; it is closed before a new
            // one replaces it, so its GATT client is released.
            if (mBluetoothGatt != null) {
                mBluetoothGatt.close();
            }
            // We want to directly connect to the device, so we are setting the autoConnect
            // parameter to false.
            mBluetoothGatt = new BleConnectionCompat(mContext).connectGatt(device, false, mGattCallback);
            MyBugfender.Log.e(TAG, "Trying to create a new connection.");
            // Recorded only for a newly created link, so Reconnect and the reuse check target this
            // device.
            mBluetoothDeviceAddress = address;
            mConnectionState = STATE_CONNECTING;
            mHandler.postDelayed(disconnectTimeout, 20000);
            return true;
        } catch (Exception e) {
            // Any exception leaves the manager disconnected and closed.
            MyBugfender.Log.e(TAG, e);
            mConnectionState = STATE_DISCONNECTED;
            MyBugfender.Log.e(TAG, "connect: IsOneTimeConnected => " + IsOneTimeConnected);
            if (mSmartDeviceCallback != null && !IsOneTimeConnected) {
                mSmartDeviceCallback.onUpdate(getDevice(), "Connection Failed");
            }
            close();
        }
        return false;
    }

    /**
     * Forwards a status line to onConnectStateChange; an error also disconnects the link, which
     * clears mConnected so later sends are refused until a new connection is made.
     */
    private void updateConnectionState(String info, Boolean isError) {
        MyBugfender.Log.d(TAG, " updateConnectionState " + info + " error " + isError);
        if (mSmartDeviceCallback != null) {
            mSmartDeviceCallback.onConnectStateChange(mDevice, info, isError);
        }
        if (isError) {
            disconnect("updateConnectionState error");
        }
    }

    public String getDeviceAddress() {
        return mBluetoothDeviceAddress;
    }

    /**
     * Posted 20 s after each connect attempt and cancelled once connected; if it fires before the
     * link is up it goes to Reconnect, which retries or closes, otherwise it only pins the retry
     * counter at its limit.
     */
    private Runnable disconnectTimeout = new Runnable() {
        @Override
        public void run() {
            MyBugfender.Log.d(TAG, "BLE Disconnect Timeout.");
            if (mConnectionState != STATE_CONNECTED) {
                Reconnect(mBluetoothGatt);
            } else {
                ReconnectAttempts = 3;
            }
        }
    };

    /**
     * Fires if onServicesDiscovered has not arrived in time; it reports failure unless discovery
     * was already reached, then closes, which also blocks further retries.
     */
    private Runnable bleDiscoverServicesTimeout = new Runnable() {
        @Override
        public void run() {
            MyBugfender.Log.e(TAG, "bleDiscoverServicesTimeout: Connection Failed");
            if (mSmartDeviceCallback != null && !IsOneTimeConnected) {
                mSmartDeviceCallback.onUpdate(getDevice(), "Connection Failed");
            }
            close();
        }
    };

    // Enable command response notification
    private Boolean enableNotification() {
        // Returns false when the command service, the notify characteristic or any descriptor is
        // missing; true only means the descriptor write has been scheduled, and its result arrives
        // in onDescriptorWrite. The first descriptor listed for the characteristic receives
        // ENABLE_NOTIFICATION_VALUE.
        BluetoothGattService commandService = getGattService(SmartDeviceUtils.CommandService);
        if (commandService == null) {
            return false;
        }
        BluetoothGattCharacteristic writeCharacteristic = commandService.getCharacteristic(SmartDeviceUtils.NotifyCharacteristic);
        if (writeCharacteristic == null) {
            return false;
        }
        setCharacteristicNotification(writeCharacteristic, true);
        List<BluetoothGattDescriptor> descriptors = writeCharacteristic.getDescriptors();

        if (descriptors.size() > 0) {
            final BluetoothGattDescriptor descriptor = descriptors.get(0);

            if (notificationEnableDelay > 0) {
                if (mSmartDeviceCallback != null) {
                    mSmartDeviceCallback.onUpdate(getDevice(), "Delaying " + notificationEnableDelay + "");
                }

                // The delayed write is skipped if onDestroy has dropped the callback before the
                // delay ends.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {

                        if (mSmartDeviceCallback != null) {
                            mSmartDeviceCallback.onUpdate(getDevice(), "Enabling notification - after delay");
                            if (descriptor != null) {
                                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                                writeDescriptor(descriptor);
                            } else {
                                MyBugfender.Log.d(TAG, "run: descriptor not able to Enabling notification - after delay");
                            }
                        } else {
                            MyBugfender.Log.d(TAG, "run: mSmartDeviceCallback not able to Enabling notification - after delay");
                        }
                    }
                }, notificationEnableDelay);

            } else {
                mSmartDeviceCallback.onUpdate(getDevice(), "Enabling notification - No delay specified");
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                writeDescriptor(descriptor);
            }

            return true;
        }
        return false;
    }

    /**
     * Null before any command, after a new connect, and after a 16-byte-packet transfer completes.
     */
    public CommandData getLastCommandData() {
        return mLastCommand;
    }

    /**
     * Parses notifications against mLastCommand in two phases: the first reply to a command is a
     * header decoded per command type, and for headers that set responseIndex with success, later
     * notifications are data packets added to rawData until the expected amount arrives. Nothing
     * happens without a current command, for other characteristics or for empty packets.
     */
    private void onData(String characteristic, byte[] data) {
        // Only handle if we were inited with some data
        if (mLastCommand != null) {
            if (characteristic.equals(SmartDeviceUtils.NotifyCharacteristic.toString())) {
                if (data != null && data.length != 0) {
                    Log.d(TAG, "onData: data => " + Utils.byteArrayToHex(data));
                    // Data phase: count becomes the number of packets received for this command,
                    // including this one.
                    if (mLastCommand.responseIndex > 0 && mLastCommand.isSuccess) {
                        mLastCommand.count++;
                        // 240-byte mode: a packet carries up to 15 records of 16 bytes and
                        // totalCount is a record count, so remaining is the packet count rounded
                        // up. Example: totalCount 40 gives remaining 3 and remainingmodulo 10;
                        // packets one and two store up to 240 bytes with progress 15 and 30, and
                        // packet three stores up to 160 bytes with progress 40 before onData is
                        // delivered.
                        if (isBLE5Supported && isDataPacketSize) {
                            int remaining = (mLastCommand.getTotalCount() / 15);
                            int remainingmodulo = mLastCommand.getTotalCount() % 15;
                            if (remainingmodulo != 0) {
                                remaining++;
                            }

                            MyBugfender.Log.d(TAG, "Count :" + mLastCommand.count + " divide : " + remaining + " modulo : " + remainingmodulo);

                            if (remaining == mLastCommand.count) {
                                if (remainingmodulo != 0) {
                                    // Last partial packet: only remainingmodulo records of 16
                                    // bytes are kept, so progress ends exactly at totalCount.
                                    mLastCommand.getRawData().write(data, 0, Math.min(remainingmodulo * 16, data.length));
                                    if (mSmartDeviceCallback != null) {
                                        mSmartDeviceCallback.onDataProgress(getDevice(), (mLastCommand.count - 1) * 15 + remainingmodulo, mLastCommand.getTotalCount());
                                    }
                                } else {

                                    // totalCount is an exact multiple of 15, so the last packet is
                                    // full, e.g. 30 records end on packet two with progress 30.
                                    int intRemaining = 240;
                                    mLastCommand.getRawData().write(data, 0, Math.min(intRemaining, data.length));

                                    if (mSmartDeviceCallback != null) {
                                        mSmartDeviceCallback.onDataProgress(getDevice(), mLastCommand.count * 15, mLastCommand.getTotalCount());
                                    }
                                }
                            } else {
                                int intRemaining = 240;
                                mLastCommand.getRawData().write(data, 0, Math.min(intRemaining, data.length));
                                if (mSmartDeviceCallback != null) {
                                    mSmartDeviceCallback.onDataProgress(getDevice(), mLastCommand.count * 15, mLastCommand.getTotalCount());
                                }
                            }

                            // One placeholder model per packet, so the list size equals the number
                            // of packets received.
                            mLastCommand.getDataList().add(new BLETagModel());

                            // Delivery of the completed transfer in 240-byte mode; mLastCommand is
                            // left set here.
                            if (remaining == mLastCommand.count) {
                                if (mSmartDeviceCallback != null) {
                                    mSmartDeviceCallback.onData(getDevice(), mLastCommand.getCommand(), mLastCommand.getDataList(), mLastCommand.getRawData());
                                }
                            }

                        } else {
                            // 16-byte mode: each packet is one record of up to 16 bytes, and
                            // progress counts packets.
                            mLastCommand.getRawData().write(data, 0, Math.min(16, data.length));
                            mLastCommand.getDataList().add(new BLETagModel());
                            if (mSmartDeviceCallback != null) {
                                mSmartDeviceCallback.onDataProgress(getDevice(), mLastCommand.count, mLastCommand.totalCount);
                            }
                        }

                        // 16-byte mode completes when count reaches totalCount, e.g. on the third
                        // packet of three. mLastCommand is cleared before onData so a command sent
                        // from the callback is not overwritten and further packets are ignored.
                        if (!(isBLE5Supported && isDataPacketSize) && mLastCommand.totalCount == mLastCommand.count) {
                            CommandData lastCommand = mLastCommand;
                            mLastCommand = null;
                            if (mSmartDeviceCallback != null) {
                                mSmartDeviceCallback.onData(getDevice(), lastCommand.getCommand(), lastCommand.dataList, lastCommand.rawData);
                            }
                        }
                    } else {
                        // Group password reply: byte 0 equal to 1 accepts the slot and the next
                        // slot is sent; when sendCommand(int) has no slot left, the held login
                        // reply is delivered, firmware is saved and the session moves on to
                        // SET_DATA_PACKET_SIZE or onConnect. Example with 4 slots: slots 0 to 3
                        // are sent, and after slot 3 is accepted, index 4 ends the sequence.
                        if (mLastCommand.command == Commands.PROVIDE_MULTIPLE_PASSWORD) {
                            MyBugfender.Log.d(TAG, "onData PROVIDE_MULTIPLE_PASSWORD :"
                                    + " response[0] " + data[0] + " response[1] " + (data.length > 1 ? String.valueOf(data[1]) : "")
                                    + "\n" + getLastCommandData().getCommand().name());
                            BinaryReader reader = new BinaryReader(data);
                            mLastCommand.setSuccess(reader.read() == 1);
                            if (mLastCommand.getSuccess()) {
                                if (!sendCommand(++GroupPasswordIndex)) {
                                    if (mSmartDeviceCallback != null && validPasswordCommandData != null) {
                                        mSmartDeviceCallback.onCommandData(getDevice(), validPasswordCommandData.getListData(), validPasswordCommandData.getRawData());
                                    }
                                    if (mSmartDeviceCallback != null) {
                                        saveFirmware();
                                        if (isBLE5Supported) {
                                            sendCommand(Commands.SET_DATA_PACKET_SIZE, new byte[]{});
                                        } else {
                                            mSmartDeviceCallback.onConnect(getDevice());
                                        }
                                    }
                                }
                            } else {
                                // A rejected slot ends the session; the following byte is passed
                                // to Utils.ShowPasswordFailedAction for the log text.
                                disconnect("onData");
                                if (mSmartDeviceCallback != null) {
                                    mSmartDeviceCallback.onUpdate(getDevice(), "onLogUpdate " + Utils.ShowPasswordFailedAction(TAG, reader.read()));
                                }
                                if (mSmartDeviceCallback != null) {
                                    mSmartDeviceCallback.onUpdate(getDevice(), "Password Wrong");
                                }
                            }

                            try {
                                reader.close();
                            } catch (Exception e) {
                                MyBugfender.Log.e(TAG, e);
                            }
                        } else if (mLastCommand.command == Commands.SET_DATA_PACKET_SIZE) {
                            // Last login step for large-packet devices: the success flag decides
                            // whether onData uses 240-byte reassembly, and onConnect follows
                            // either way.
                            BinaryReader reader = new BinaryReader(data);
                            mLastCommand.setSuccess(reader.read() == 1);
                            isDataPacketSize = mLastCommand.isSuccess;
                            mSmartDeviceCallback.onConnect(getDevice());
                        } else if (mLastCommand.command == Commands.SET_VALIDATE_PASSWORD) {
                            // Login reply: byte 0 is the success flag, bytes 1 to 4 are firmware
                            // and STM firmware major and minor, and a reply longer than 20 bytes
                            // marks the device for the large-packet step. A failure is reported as
                            // Password Wrong, yet the firmware fields are still read.
                            MyBugfender.Log.e(TAG, "SET_VALIDATE_PASSWORD Response Hex : " + Utils.byteArrayToHex(data));
                            BinaryReader reader = new BinaryReader(data);
                            mLastCommand.setSuccess(reader.read() == 1);
                            isBLE5Supported = data.length > 20;
                            if (!mLastCommand.getSuccess()) {
                                if (mSmartDeviceCallback != null) {
                                    mSmartDeviceCallback.onUpdate(getDevice(), "onLogUpdate Password Invalid");
                                }
                                if (mSmartDeviceCallback != null) {
                                    mSmartDeviceCallback.onUpdate(getDevice(), "Password Wrong");
                                }
                            }
                            int firmwareMajor = reader.read();
                            int firmwareMinor = reader.read();
                            int stmFirmwareMajor = reader.read();
                            int stmFirmwareMinor = reader.read();

                            MyBugfender.Log.w(TAG, "Firmware Major : " + firmwareMajor + " Firmware Minor : " + firmwareMinor);
                            MyBugfender.Log.w(TAG, "STMFirmware Major : " + stmFirmwareMajor + " STMFirmware Minor : " + stmFirmwareMinor);

                            if (getDevice() != null) {
                                mFirmwareNumber = Utils.getDeviceFirmware(firmwareMajor, firmwareMinor);
                                // Only SmartVision types update the STM version; other types keep
                                // the previous value, which starts at 0.0.
                                if (getDevice().getDeviceType() == SmartDeviceType.SmartVision || getDevice().getDeviceType() == SmartDeviceType.SecondGenerationSmartVision) {
                                    mSTMFirmwareNumber = Utils.getDeviceFirmware(stmFirmwareMajor, stmFirmwareMinor);
                                }
                            }
                            MyBugfender.Log.w(TAG, "Firmware : " + mFirmwareNumber + " STMFirmware : " + mSTMFirmwareNumber);


                            try {
                                reader.close();
                            } catch (Exception e) {
                                MyBugfender.Log.e(TAG, e);
                            }

                            if (getDevice() != null) {
                                // With multiple passwords enabled, the group sequence starts at
                                // slot 0 and this reply is held in validPasswordCommandData until
                                // the sequence ends.
                                GroupPasswordIndex = 0;
                                if (getDevice().isMultiPasswordEnable()) {
                                    validPasswordCommandData = new ValidPasswordCommandData();
                                    validPasswordCommandData.setListData(CommandResponds.getCommandResponds(data, mLastCommand.getCommand(), 0));
                                    validPasswordCommandData.setRawData(mLastCommand.getRawData());

                                    sendCommand(GroupPasswordIndex);
                                    return;
                                }
                                if (mSmartDeviceCallback != null) {
                                    mSmartDeviceCallback.onCommandData(getDevice(), CommandResponds.getCommandResponds(data, mLastCommand.getCommand(), 0), mLastCommand.getRawData());
                                }

                                // Single-password success: devices marked by the long reply
                                // negotiate the packet size, whose reply triggers onConnect;
                                // others save firmware and connect at once. A failed login ends
                                // here without onConnect.
                                if (mLastCommand.getSuccess()) {
                                    if (isBLE5Supported) {
                                        sendCommand(Commands.SET_DATA_PACKET_SIZE, new byte[]{});
                                    } else {
                                        if (mSmartDeviceCallback != null) {
                                            saveFirmware();
                                            mSmartDeviceCallback.onConnect(getDevice());
                                        }
                                    }
                                }
                            }


                        } else if (mLastCommand.command == Commands.FIRMWARE_DETAIL) {
                            // Version from bytes 1 and 2 read as unsigned values, minor over 100:
                            // bytes 2 and 15 give 2.15, and 2 and 5 give 2.05; shorter replies
                            // keep the previous value.
                            if (data.length > 2) {
                                mFirmwareNumber = String.valueOf((data[1] & 0xFF) + (data[2] & 0xFF) / 100.0d);
                            }

                            if (mSmartDeviceCallback != null) {
                                mSmartDeviceCallback.onCommandData(getDevice(), CommandResponds.getCommandResponds(data, mLastCommand.command, 0), mLastCommand.rawData);
                            }
                        } else if (mLastCommand.command == Commands.READ_CONFIGURATION_PARAMETER) {

                            // Single-reply command: only the success flag is read and
                            // responseIndex stays 0, so the whole reply goes to onCommandData as
                            // it is.
                            BinaryReader reader = new BinaryReader(data);
                            mLastCommand.isSuccess = reader.read() == 1;

                            try {
                                reader.close();
                            } catch (Exception e) {
                                MyBugfender.Log.e(TAG, "onData " + e);
                                e.printStackTrace();
                            }

                            if (mSmartDeviceCallback != null) {
                                mSmartDeviceCallback.onCommandData(getDevice(), CommandResponds.getCommandResponds(data, mLastCommand.command, 0), mLastCommand.rawData);
                            }
                        } else if (mLastCommand.command == Commands.GET_SH_APN) {
                            // Byte 1 selects the header shape: 8 or 9 carry a one-byte count and
                            // are reported at once, 1 or 2 carry a one-byte count and wait without
                            // a report, and any other value carries its own success byte and a
                            // 16-bit count. Each shape raises responseIndex, so with success set
                            // the next notifications are collected as data.
                            BinaryReader reader = new BinaryReader(data);
                            mLastCommand.isSuccess = reader.read() == 1;
                            int cmdCommonBlock = reader.read();
                            if (cmdCommonBlock == 8 || cmdCommonBlock == 9) {
                                mLastCommand.responseIndex++;
                                mLastCommand.totalCount = reader.read();
                                if (mSmartDeviceCallback != null) {
                                    mSmartDeviceCallback.onCommandData(getDevice(), CommandResponds.getCommandResponds(data, mLastCommand.command, 0), mLastCommand.rawData);
                                }
                            } else if (cmdCommonBlock == 1 || cmdCommonBlock == 2) {
                                mLastCommand.responseIndex++;
                                mLastCommand.totalCount = reader.read();
                                return;
                            } else {
                                mLastCommand.responseIndex++;
                                mLastCommand.isSuccess = reader.read() == 1;
                                mLastCommand.totalCount = reader.readWord();
                                if (mSmartDeviceCallback != null) {
                                    mSmartDeviceCallback.onCommandData(getDevice(), CommandResponds.getCommandResponds(data, mLastCommand.command, 0), mLastCommand.rawData);
                                }
                            }
                            try {
                                reader.close();
                            } catch (Exception e) {
                                MyBugfender.Log.e(TAG, "onData reader" + e);
                                e.printStackTrace();
                            }
                        } else if (mLastCommand.command == Commands.READ_FFA_PARAMETER) {
                            // Header of an FFA read: a 16-bit total length whose first 17 bytes
                            // arrive in this reply and go to rawData; the remainder is counted in
                            // steps of 20 bytes, rounded up, so a length of 57 leaves 40 bytes and
                            // gives 2 packets.
                            BinaryReader reader = new BinaryReader(data);
                            mLastCommand.responseIndex++;
                            mLastCommand.isSuccess = reader.read() == 1;
                            int totalCount;
                            totalCount = reader.readWord() - 17;
                            mLastCommand.totalCount = totalCount % 20 > 0 ? totalCount / 20 + 1 : totalCount / 20;
                            try {
                                mLastCommand.rawData.write(reader.readByteArray(17));
                            } catch (IOException e) {
                                MyBugfender.Log.e(TAG, e);
                            }
                        } else {
                            // Default header: byte 0 is the success flag and a 16-bit word is the
                            // expected count; the data phase opens only for an accepted command.
                            BinaryReader reader = new BinaryReader(data);
                            mLastCommand.isSuccess = reader.read() == 1;
                            mLastCommand.totalCount = reader.readWord();
                            if (mLastCommand.isSuccess) {
                                mLastCommand.responseIndex++;
                            }
                            try {
                                reader.close();
                            } catch (Exception e) {
                                MyBugfender.Log.e(TAG, e);
                            }
                            if (mSmartDeviceCallback != null) {
                                mSmartDeviceCallback.onCommandData(getDevice(), CommandResponds.getCommandResponds(data, mLastCommand.command, 0), mLastCommand.rawData);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends the group password for one slot. Returns false when the slot is outside the device's
     * range (4 slots for second-generation types, 5 otherwise), when context or device is missing,
     * or on an exception; that false result is what ends the group sequence in onData.
     */
    private synchronized boolean sendCommand(int passwordIndex) {
        try {
            if (mContext != null && getDevice() != null) {
                int bluetoothMaxPasswords;

                if (getDevice().getDeviceType() == SmartDeviceType.SecondGenerationSmartTag
                        || getDevice().getDeviceType() == SmartDeviceType.SecondGenerationSmartBeacon
                        || getDevice().getDeviceType() == SmartDeviceType.SecondGenerationSmartVision)
                    bluetoothMaxPasswords = 4;
                else
                    bluetoothMaxPasswords = 5;

                if (passwordIndex >= 0 && bluetoothMaxPasswords > passwordIndex) {

                    // Send the stored password for this index, or a placeholder when none is stored
                    String localPassword = Utils.getMultiBLEPassword(mContext, getDevice().getAddress(), passwordIndex);
                    if (TextUtils.isEmpty(localPassword)) {
                        localPassword = "WrongPasswordValue";
                    }

                    byte[] password = localPassword.getBytes();
                    ByteArrayOutputStream data = new ByteArrayOutputStream();
                    // Payload is the slot index as one byte followed by the password bytes, e.g.
                    // slot 2 with a 4-character password gives 5 bytes, plus the opcode byte that
                    // sendCommand adds.
                    data.write(passwordIndex);
                    data.write(password);
                    sendCommand(Commands.PROVIDE_MULTIPLE_PASSWORD, data.toByteArray());
                    return true;
                }
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
        return false;
    }

    /**
     * Returns false unless connected with a command characteristic. Builds the request as the
     * opcode byte followed by the payload, stores it as mLastCommand at once and writes it 500 ms
     * later on the main looper. Example: a 3-byte payload gives a 4-byte request, and a 5-byte
     * password for SET_VALIDATE_PASSWORD is zero-padded to 16 bytes, giving 17.
     */
    public Boolean sendCommand(final Commands command, byte[] data) {
        MyBugfender.Log.d(TAG, "sendCommand: " + command.name() + " mConnected " + mConnected);
        if (mConnected && mWriteCharacteristic != null) {
            if (data == null) {
                data = new byte[0];
            }
            //Make sure length is 16 for password commands
            if (command == Commands.SET_VALIDATE_PASSWORD && data.length < 16) {
                byte[] newData = new byte[16]; //initializes all elements to 0
                System.arraycopy(data, 0, newData, 0, data.length);
                data = newData;
            }
            //Build
            final byte[] request = new byte[data.length + 1];
            request[0] = command.getByte();
            if (data.length > 0) {
                System.arraycopy(data, 0, request, 1, data.length);
            }
            // Password commands carry the password, so their payload is not logged
            boolean isPasswordCommand = command == Commands.SET_VALIDATE_PASSWORD || command == Commands.PROVIDE_MULTIPLE_PASSWORD;
            MyBugfender.Log.d(TAG, "Command Name => " + command.name() + " Command Request => " + (isPasswordCommand ? "<hidden>" : Utils.byteArrayToHex(request)));
            // Stored before the delayed write, so any notification arriving from now on is parsed
            // as a reply to this command.
            mLastCommand = new CommandData(command, request);
            final byte[] finalData = data;
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    // STM_DFU with more than one payload byte is written as the bare payload
                    // without the opcode byte; every other command uses the full request.
                    if (command == Commands.STM_DFU && finalData.length > 1) {
                        writeCharacteristic(mWriteCharacteristic, finalData);
                    } else {
                        writeCharacteristic(mWriteCharacteristic, request);
                    }
                }
            }, 500);
            return true;
        }
        return false;
    }


    /**
     * Looks up the adapter through BluetoothUtils and returns false when none is available,
     * storing the result of a second lookup for later callers.
     */
    public boolean initialize() {
        try {
            mBluetoothAdapter = BluetoothUtils.getBluetoothAdapter(mContext,true);
            if (mBluetoothAdapter == null) {
                MyBugfender.Log.e(TAG, "Unable to obtain a BluetoothAdapter.");
                mBluetoothAdapter = BluetoothUtils.getBluetoothAdapter(mContext,true);
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Marks the session down and asks the link to disconnect without closing the GATT object, so
     * connect can reuse it. The resulting callback schedules Reconnect, which closes the link when
     * the retry counter is at 3, as after a successful connection. With no GATT object it returns
     * early, leaving isDataPacketSize as it was.
     */
    public void disconnect(String callingMethod) {
        MyBugfender.Log.d(TAG, "callingMethod => " + callingMethod);
        mConnected = false;
        mConnectionState = STATE_DISCONNECTED;
        if (mBluetoothGatt == null) {
            MyBugfender.Log.d(TAG, "BluetoothGatt is not initialized (disconnect)");
            return;
        }

        try {
            if (mBluetoothGatt != null) {
                mBluetoothGatt.disconnect();
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, "disconnect" + " => " + e);
            e.printStackTrace();
        }

        isDataPacketSize = false;
    }

    /**
     * Lighter teardown used by the disconnect callbacks before Reconnect decides: drops the link
     * and cancels the connect timeout, but keeps the GATT object and sends no onDisconnect.
     */
    public void close1() {
        try {
            if (mBluetoothGatt != null) {
                mBluetoothGatt.disconnect();
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, "close mBluetoothGatt " + e);
            e.printStackTrace();
        }
        try {
            if (mHandler != null) {
                mHandler.removeCallbacks(disconnectTimeout);
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, "close mHandler " + e);
            e.printStackTrace();
        }

        isDataPacketSize = false;
    }

    /**
     * Final teardown: stops further retries, cancels the connect timeout, releases and clears the
     * GATT object so the next connect creates a new one, and reports onDisconnect.
     */
    public void close() {
        ReconnectAttempts = 3;
        mConnectionState = STATE_DISCONNECTED;

        try {
            if (mHandler != null) {
                mHandler.removeCallbacks(disconnectTimeout);
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, "close mHandler " + e);
            e.printStackTrace();
        }

        try {
            if (mBluetoothGatt != null) {
                mBluetoothGatt.close();
                mBluetoothGatt = null;
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, "close mBluetoothGatt " + e);
            e.printStackTrace();
        }

        try {
            if (mSmartDeviceCallback != null) {
                mSmartDeviceCallback.onDisconnect(mDevice);
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, "close mSmartDeviceCallback " + e);
            e.printStackTrace();
        }

        isDataPacketSize = false;
    }

    /**
     * These GATT wrappers log and do nothing when the adapter or the GATT object is missing.
     */
    public void readCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            MyBugfender.Log.w(TAG, "readCharacteristic BluetoothAdapter not initialized");
            return;
        }
        mBluetoothGatt.readCharacteristic(characteristic);
    }

    public void writeDescriptor(BluetoothGattDescriptor descriptor) {
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            MyBugfender.Log.w(TAG, "writeDescriptor BluetoothAdapter not initialized");
            return;
        }
        mBluetoothGatt.writeDescriptor(descriptor);
    }

    public void writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            MyBugfender.Log.w(TAG, "writeCharacteristic 1 BluetoothAdapter not initialized");
            return;
        }
        mBluetoothGatt.writeCharacteristic(characteristic);
    }

    /**
     * A refused write, for example while another GATT operation is still pending, drops the link.
     */
    public void writeCharacteristic(BluetoothGattCharacteristic characteristic, byte[] value) {
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            MyBugfender.Log.w(TAG, "writeCharacteristic 2 BluetoothAdapter not initialized");
            return;
        }
        characteristic.setValue(value);
        boolean isWrite = mBluetoothGatt.writeCharacteristic(characteristic);
        MyBugfender.Log.d(TAG, "writeCharacteristic: isWrite " + isWrite);
        if (!isWrite) {
            disconnect("writeCharacteristic ");
        }
    }

    public void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            MyBugfender.Log.w(TAG, "setCharacteristicNotification BluetoothAdapter not initialized");
            return;
        }
        mBluetoothGatt.setCharacteristicNotification(characteristic, enabled);
    }

    /**
     * Null before the first connection and after close; getGattService also returns null for a
     * service not yet discovered.
     */
    public List<BluetoothGattService> getSupportedGattServices() {
        if (mBluetoothGatt == null) {
            return null;
        }
        return mBluetoothGatt.getServices();
    }

    public BluetoothGattService getGattService(UUID uuid) {
        if (mBluetoothGatt == null) {
            return null;
        }
        return mBluetoothGatt.getService(uuid);
    }


    /**
     * Sends SET_VALIDATE_PASSWORD; sendCommand zero-pads shorter passwords to 16 bytes, and onData
     * parses the reply.
     */
    public void setPassword(byte[] currentPassword) {
        sendCommand(Commands.SET_VALIDATE_PASSWORD, currentPassword);
    }

    /**
     * Parses the decimal string, e.g. 2.15 gives 2.15f; it reads 0.0 until the device has reported
     * a version.
     */
    public float getFirmwareNumber() {
        return Float.parseFloat(mFirmwareNumber);
    }

    public float getSTMFirmwareNumber() {
        return Float.parseFloat(mSTMFirmwareNumber);
    }

    /**
     * Used for status 19: marks the session down, blocks retries, cancels the connect timeout and
     * reports onDisconnect, without touching the GATT object.
     */
    private synchronized void disconnectCallback() {
        mConnected = false;
        ReconnectAttempts = 3;
        mConnectionState = STATE_DISCONNECTED;
        try {
            if (mHandler != null) {
                mHandler.removeCallbacks(disconnectTimeout);
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
        try {
            if (mSmartDeviceCallback != null) {
                mSmartDeviceCallback.onDisconnect(mDevice);
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
    }

    /**
     * Upserts the firmware row keyed by device address: the first matching row is updated,
     * otherwise a new row is created, with both versions stored as float text such as 2.15 or 0.0.
     */
    private void saveFirmware() {

        if (mContext != null && getDevice() != null) {
            List<SqLiteSmartDeviceFirmwareDetailsModel> sqLiteSmartDeviceFirmwareDetailsModels = new SqLiteSmartDeviceFirmwareDetailsModel().load(mContext,
                    "DeviceMacAddress = ?",
                    new String[]{getDevice().getAddress()});
            if (sqLiteSmartDeviceFirmwareDetailsModels.size() > 0) {
                SqLiteSmartDeviceFirmwareDetailsModel sqLiteSmartDeviceFirmwareDetailsModel = sqLiteSmartDeviceFirmwareDetailsModels.get(0);
                sqLiteSmartDeviceFirmwareDetailsModel.setFirmwareVersion(String.valueOf(getFirmwareNumber()));
                sqLiteSmartDeviceFirmwareDetailsModel.setStmFirmwareVersion(String.valueOf(getSTMFirmwareNumber()));
                sqLiteSmartDeviceFirmwareDetailsModel.save(mContext);
            } else {
                SqLiteSmartDeviceFirmwareDetailsModel sqLiteSmartDeviceFirmwareDetailsModel = new SqLiteSmartDeviceFirmwareDetailsModel();
                sqLiteSmartDeviceFirmwareDetailsModel.setDeviceMacAddress(getDevice().getAddress());
                sqLiteSmartDeviceFirmwareDetailsModel.setFirmwareVersion(String.valueOf(getFirmwareNumber()));
                sqLiteSmartDeviceFirmwareDetailsModel.setStmFirmwareVersion(String.valueOf(getSTMFirmwareNumber()));
                sqLiteSmartDeviceFirmwareDetailsModel.save(mContext);
            }

        }
    }
}
