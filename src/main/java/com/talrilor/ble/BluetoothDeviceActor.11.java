package com.talrilor.ble;

import android.app.Activity;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import com.zendeto.bugfender.MyBugfender;
import com.talrilor.common.Utils;
import com.talrilor.main.R;

import java.io.ByteArrayOutputStream;

/**
 * Builds three-byte command frames, writes them to the device over GATT via the handler, and turns
 * the device's replies into broadcasts for the rest of the app.
 */
public class BluetoothDeviceActor implements Runnable {
    private Activity mContext;

    private Handler mHandler;

    private ByteArrayOutputStream liveDataParameterOutputStream;
    private int totalLiveDataParameterCount, liveDataParameterPacketCount;
    private int totalLiveDataCount;
    private boolean isConnected;
    private String commandName;
    private String deviceMacAddress;
    private BluetoothGattCharacteristic writeCharacteristic;
    public boolean isLiveInstantaneousData;

    public BluetoothGatt mBluetoothGatt;

    /**
     * Frame is {31, 1, 19}, sent as 0x1F 0x01 0x13. Unlike the service-mode commands, it is built
     * and posted inline rather than through writeCharacteristic(byte[]), though the posting steps
     * are the same.
     */
    public void resetFDEParams() {
        try {
            int CMD_ID = 31;
            int SUB_ID = 01;
            int DATA_LENGTH = 19;
            // commandName is set before the write is posted, so a reply always finds the newest
            // name.
            commandName = "FDE Remote Shutdown";

            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            outputStream.write(CMD_ID);
            outputStream.write(SUB_ID);
            outputStream.write(DATA_LENGTH);

            // The lambda keeps outputStream and reads it when the task runs. Nothing writes to the
            // stream after posting, so the sent bytes stay {31, 1, 19}.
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
     * Frame is {31, 1, 7}, sent as 0x1F 0x01 0x07. It shares command and sub id with
     * resetFDEParams and differs only in the third byte.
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
     * liveDataParameterOutputStream must already exist before this is called, or reset() throws.
     * This clears both the buffered bytes and every counter that tracks them.
     */
    public void resetLiveDataVariables() {
        isLiveInstantaneousData = false;
        totalLiveDataCount = 0;
        liveDataParameterOutputStream.reset();
        liveDataParameterPacketCount = 0;
        totalLiveDataParameterCount = 0;
    }

    /**
     * All command-34 operations send {34, 1, n}, where the third byte chooses the action. 1/2 turn
     * service mode on/off, 3/4 the compressor, 5/6 the fan, 7/8 the light, 9/10 the heater, and 11
     * requests live data. For example, Fan On sends 0x22 0x01 0x05.
     */
    public void enableServiceMode() {
        try {
            int CMD_ID = 34;
            int SUB_ID = 01;
            // Literals with a leading zero are octal in Java. 01–07 equal their decimal values,
            // but 08 or 09 would not compile, so values from 8 up are written without the zero.
            int DATA_LENGTH = 01;
            commandName = "Enable Service Mode";

            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            // ByteArrayOutputStream.write(int) keeps only the low eight bits, so each value here
            // must fit in 0–255 to be sent unchanged.
            outputStream.write(CMD_ID);
            outputStream.write(SUB_ID);
            outputStream.write(DATA_LENGTH);
            writeCharacteristic(outputStream.toByteArray());
        } catch (Exception e) {
            MyBugfender.Log.e("BluetoothDeviceActor", e);
        }
    }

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
     * The reply to this request arrives as live data, not as a status byte.
     * broadcastServiceModeValues(byte[]) has no branch for this commandName.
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
     * The lock only covers posting the task. The GATT write runs later on the handler's thread,
     * outside this try. If mHandler is null the frame is dropped without any log.
     */
    private synchronized void writeCharacteristic(final byte[] data) {
        try {
            // The 1 ms delay pushes the write onto the handler's queue instead of running it on
            // the caller's stack.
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

    /**
     * status must hold at least one byte. Reading status[0] on an empty array throws, and this
     * method has no try.
     */
    private void broadcastServiceModeValues(byte[] status) {
        Intent intent;
        // Codes 0x00, 0x02 and 0x03 all go out on the same operation_fail action and differ only
        // in the extra_fail message. The early return means no per-command broadcast follows them.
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


        // The reply is matched to the last commandName set, ignoring case. If another command is
        // issued before the reply arrives, the reply is reported under the newer name. Names with
        // no branch here, such as the FDE ones and "Live Instantaneous data", produce no
        // broadcast.
        if (commandName.equalsIgnoreCase("Enable Service Mode")) {
            intent = new Intent("com.talrilor.common.ServiceMode.Action.service_mode_on");
            // Only Enable Service Mode also counts 0x04 as success. Every other command succeeds
            // on 0x01 alone.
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
     * On success the text travels under extra_live_instantaneous_data_key. The failure action
     * carries no extra at all.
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

    /**
     * The buffer is turned into a string first and cleared second. Reversing the order would
     * decode an already-empty buffer.
     */
    private void parseLiveData(ByteArrayOutputStream byteArrayOutputStream) {
        try {
            Log.d("BluetoothDeviceActor", "parseLiveData: ");
            // toString() decodes with the platform's default charset.
            String liveDataString = byteArrayOutputStream.toString();

            clearReadLiveDataParameterData();
            Log.d("BluetoothDeviceActor", "parseLiveData Live Data => " + liveDataString);
            // The test uses the untrimmed length. A reply made only of whitespace therefore counts
            // as parsed and broadcasts an empty string.
            broadcastServiceModeValues(liveDataString.trim(), liveDataString.length() > 0);
        } catch (Exception e) {
            MyBugfender.Log.e("BluetoothDeviceActor", e);
            // Any failure still clears the buffer and sends live_operation_fail, so the next
            // request starts from empty state.
            clearReadLiveDataParameterData();
            broadcastServiceModeValues("", false);
        }
    }

    /**
     * Clears the live-data state through resetLiveDataVariables, which also sets
     * isLiveInstantaneousData to false.
     */
    private void clearReadLiveDataParameterData() {
        totalLiveDataParameterCount = 0;
        resetLiveDataVariables();
    }

    // Maps a model code to its display symbol; unknown codes give an empty string.
    private String getModelDeployedVal(int modelDeployed) {
        // Codes 0–9 map to their own digit. Some higher codes map to more than one character, for
        // example 18 → "Indent" and 30 → "AND", so callers cannot assume a single symbol.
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
