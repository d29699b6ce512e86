package com.talrilor.ble;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import com.zendeto.androidlelibrary.BinaryReader;
import com.zendeto.bugfender.MyBugfender;
import com.talrilor.common.Utils;
import com.talrilor.model.OperationModel;
import com.talrilor.model.TalrilorKeyValueModel;

import galvoRix.BluetoothUtils;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Connects to mDevice on its own thread through run(). It keeps at most one BluetoothGatt and
 * reports state changes through broadcasts.
 */
public class BluetoothDeviceActor implements Runnable {
    private BluetoothAdapter mBluetoothAdapter;
    private Activity mContext;

    private byte deviceType;
    private OperationModel model;

    private BluetoothDevice mDevice;
    public BluetoothGatt mBluetoothGatt;
    private String deviceMacAddress;
    private boolean isBLE5Supported;

    private boolean isConnected;
    private Handler mHandler;
    private long disconnectTimeOutValue;
    private Runnable disconnectTimeout;

    private Thread thread;

    private int ReconnectAttempts;
    private int ReconnectAttemptsCount;

    private int mConnectionState;

    private Handler ffaParameterTimeOutHandler;
    Runnable ffaParameterTimeOutRunnable;
    private String talrilorInitialParameter;
    private int currentFFAParameterPacketCount;
    private int talrilorFFAParameterCount;
    private boolean isTalrilorParameterAvailable;

    public boolean isEventDataAvailable;
    public int savedEventCount;
    public ArrayList<byte[]> arrListOfEventData;

    private String fdeKey;
    private List<TalrilorKeyValueModel> fdeParameterList;
    private ByteArrayOutputStream fdeParameterOutputStream;
    private boolean isFDEParameterAvailable;
    private int fdeTotalCount;

    private final BluetoothGattCallback mGattCallback;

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
     * Returns false when no adapter is available or the lookup throws. Callers go on regardless,
     * because connect() checks the adapter again itself.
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

    private void connectedDevice(BluetoothDevice device) {
        mDevice = device;
        setDeviceMacAddress(mDevice.getAddress());
        startThread();
    }

    public void setContext(Activity context) {
        this.mContext = context;
    }

    public void startThread() {
        thread = new Thread(this);
        thread.start();
    }

    /**
     * Clears the field before interrupting, so a later startThread() always creates a new thread.
     * interrupt() only sets the flag; a connect already running continues.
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
        connectDevice(mDevice);
    }

    /**
     * Runs only when the state is not 2 (connected), and does the retry work on mHandler's thread.
     * ReconnectAttempts below 2 allows at most two retries per connectDevice call.
     * disconnectCallback sets it to 2, so a Reconnect after that always goes to close() instead of
     * retrying.
     */
    private synchronized void Reconnect(BluetoothGatt gatt) {
        Log.e("BluetoothDeviceActor", "Reconnect => " + ReconnectAttempts + " MAX_ATTEMPTS => " + 2 + " mConnectionState => " + mConnectionState);

        // States: 0 = disconnected, 1 = connecting, 2 = connected
        if (mConnectionState != 2) {
            mConnectionState = 0;
            isConnected = false;
            // A missing mac address or exhausted attempts both end in close(), which broadcasts
            // ACTION_DEVICE_DISCONNECTED.
            mHandler.post(() -> {
                if (ReconnectAttempts < 2) {
                    ReconnectAttemptsCount++;
                    ReconnectAttempts++;

                    if (deviceMacAddress != null) {
                        Log.d("BluetoothDeviceActor", "Connection Retry " + ReconnectAttempts + " Time");
                        mConnectionState = 1;
                        Log.d("BluetoothDeviceActor", "Connect ReconnectAttempts => " + ReconnectAttempts);

                        connect(deviceMacAddress);

                    } else {
                        close();
                    }
                } else {
                    if (ReconnectAttemptsCount >= 2) {
                        Log.d("BluetoothDeviceActor", "Reconnect Connection Failed");
                    }
                    close();
                }
            });
        }
    }

    /**
     * A null device returns without broadcasting anything. The attempt counters are reset here, so
     * each fresh connect gets both retries again.
     */
    private void connectDevice(final BluetoothDevice device) {
        if (device == null) {
            return;
        }
        // Initialize bluetooth adapter
        if (!initialize()) {
            Log.e("BluetoothDeviceActor", "Unable to initialize Bluetooth");
        }

        mDevice = device;
        setDeviceMacAddress(mDevice.getAddress());

        ReconnectAttemptsCount = 0;
        ReconnectAttempts = 0;


        connect(device.getAddress());
    }


    /**
     * Drops any earlier GATT before opening a new one, so the actor holds at most one
     * BluetoothGatt. Returns true once connectGatt has been issued, not when the link is up. A
     * null adapter, a null address, a null device or any exception ends in close() and returns
     * false.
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
            deviceMacAddress = address;
            mConnectionState = 1;

            if (mHandler != null) {
                // Removing and re-posting inside one handler task leaves exactly one pending
                // disconnectTimeout. Each connect restarts the full disconnectTimeOutValue delay.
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
                mBluetoothGatt.disconnect();
            }
        } catch (Exception exception) {
            MyBugfender.Log.e("BluetoothDeviceActor", exception);
        }
        try {
            if (mHandler != null) {

                // Posted instead of run directly, so it lands after any re-arm task that connect()
                // already queued on the same handler.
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
        broadcastActionAndValue("com.talrilor.common.ACTION_DEVICE_DISCONNECTED", 0);
    }

    /**
     * Marks the link down and uses up the retries, so no Reconnect retries after this. Unlike
     * close(), it leaves mBluetoothGatt and the thread in place.
     */
    private synchronized void disconnectCallback() {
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

    /**
     * Handles one reply in the FDE general parameter sequence, then asks for the next key. Types
     * 0, 2, 3 and 4 store "N/A" for the current key and advance with getNextKey(). Type 1 decodes
     * the value according to fdeKey and sets the next key itself. The two chains must keep the
     * same order.
     */
    private void parseGeneralFDEParam(byte[] value) {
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

                nextKey = getNextKey();
            }

            if (parameterType == 1 && !TextUtils.isEmpty(fdeKey)) {
                if (fdeKey.equalsIgnoreCase("FW")) {
                    // FW, GV, DT, CID, FWD and FWT are each a fixed 19-byte field decoded as
                    // UTF-8. Any padding bytes stay in the resulting string.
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
                } else if (fdeKey.equalsIgnoreCase("CCIV")) {
                    // Scaled by one decimal place, e.g. a raw 2305 is stored as "230.5". CCIV and
                    // CCOV are scaled; the other short and word values are stored raw.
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
                    // Re carries no payload to read; only the fixed text "Reset" is stored.
                    String parameterValue = "Reset";

                    TalrilorKeyValueModel pojofdeParam = new TalrilorKeyValueModel();
                    pojofdeParam.setKey("Re");
                    pojofdeParam.setValue(parameterValue);

                    fdeParameterList.add(pojofdeParam);

                    nextKey = "StaticParam";
                }
            }

            // After Re the sequence leaves the general group, and the static parameters are
            // requested from the FdeStaticParameters group.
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

    /**
     * Acts only when the first byte is 1; any other value leaves the stream and the flags
     * untouched. The first data chunk is appended to fdeParameterOutputStream, so the stream keeps
     * whatever it already held.
     */
    private void parseStaticParams(byte[] value) {
        try {
            BinaryReader reader = new BinaryReader(value);
            int param = reader.read();

            if (param == 1) {
                fdeTotalCount = reader.readWord();
                // Large packets need both BLE 5 support and Utils.isDataPacketSize. In each size
                // the data chunk is 3 bytes shorter than the string chunk: 240/237 or 20/17.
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

    /**
     * Handles the first reply of a parameter read. Byte 0 must be 1, bytes 1 and 2 give the count,
     * and bytes from index 3 on are the first chunk of text. A null value, a first byte other than
     * 1, or a zero count clears the read state and broadcasts a failure.
     */
    private void parseTalrilorEmdParameters(byte[] value) {
        Log.d("BluetoothDeviceActor", "parseTalrilorEmdParameters: ");
        String actionBroadcastError;
        // Device types 61 and 73 report failures as an FDE read; all others report them as an FFA
        // read.
        if (deviceType == 61 || deviceType == 73) {
            actionBroadcastError = "com.talrilor.common.ACTION_READ_FDE_PARAMETER_FAILED";
        } else {
            actionBroadcastError = "com.talrilor.common.ACTION_READ_FFA_PARAMETER_FAILED";
        }
        try {
            if (value != null) {
                if (value[0] == 1) {
                    // Uses isBLE5Supported alone, unlike parseStaticParams, which also checks
                    // Utils.isDataPacketSize.
                    int MAX_STRING_CHUNK_PACKET = isBLE5Supported ? 240 : 20;

                    talrilorFFAParameterCount = Utils.combineToBytes(value[2], value[1]);
                    byte[] firstParam = Arrays.copyOfRange(value, 3, value.length);
                    // Decoded with the platform default charset, not an explicit one.
                    talrilorInitialParameter = new String(firstParam);

                    int packetCount = talrilorFFAParameterCount / MAX_STRING_CHUNK_PACKET;
                    talrilorFFAParameterCount = packetCount;
                    currentFFAParameterPacketCount = 1;
                    if (talrilorFFAParameterCount % MAX_STRING_CHUNK_PACKET > 0) {
                        packetCount = packetCount + 1;
                    }
                    talrilorFFAParameterCount = packetCount;

                    if (talrilorFFAParameterCount > 0) {
                        // A valid count stops the pending parameter-read timeout.
                        // removeCallbacksAndMessages(null) also drops every other task and message
                        // queued on that handler.
                        if (ffaParameterTimeOutHandler != null) {
                            ffaParameterTimeOutHandler.removeCallbacks(ffaParameterTimeOutRunnable);
                            ffaParameterTimeOutHandler.removeCallbacksAndMessages(null);
                        }
                        isTalrilorParameterAvailable = true;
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
            // An empty array fails at value[0] and arrives here. This path always broadcasts the
            // FFA failure, even for device types 61 and 73.
            MyBugfender.Log.e("BluetoothDeviceActor", ex);
            clearReadFFAParameterData();
            broadcastUpdateForString("com.talrilor.common.ACTION_READ_FFA_PARAMETER_FAILED", "");
        }
    }

    /**
     * Always cancels everything pending on ffaParameterTimeOutHandler. Only types 0, 2 and 3
     * broadcast the timeout action; any other type only cancels.
     */
    private void failToReadControlParams(int type) {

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
}
