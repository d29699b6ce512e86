package com.talrilor.ble;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;
import com.zendeto.bugfender.MyBugfender;
import com.talrilor.common.Utils;
import com.talrilor.dbhelper.DBHelper;
import com.talrilor.enums.PasswordError;
import com.talrilor.model.CharacteristicsModel;
import com.talrilor.model.EmdModel;
import com.talrilor.model.GBRParameterModel;
import com.talrilor.model.OperationModel;
import com.talrilor.model.SavedEventModel;
import com.talrilor.model.WriteParamaterValueModel;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Queue;
import java.util.UUID;

/**
 * Suppresses every lint warning for the whole class, so the IDE does not flag unchecked casts or
 * other issues here.
 */
@SuppressWarnings("ALL")
public class BluetoothDeviceActor implements Runnable {

    /**
     * Static, so it is shared by every actor instance. broadcastActionAndValue copies its current
     * value into each intent it sends.
     */
    public static boolean isDFUCommand = false;
    private byte deviceType;
    /**
     * This is an Activity rather than a plain Context because the connect-failure toast is posted
     * with runOnUiThread.
     */
    private Activity mContext;
    private BluetoothAdapter mBluetoothAdapter;
    public BluetoothGatt mBluetoothGatt;
    /**
     * Holds at most one pending command. Commands are only added when the list is empty, and the
     * head is removed when a command finishes or fails.
     */
    private ArrayList<BDACommand> bdaCommandQueue;
    private Queue<BluetoothGattDescriptor> descriptorWriteQueue;
    private ArrayList<SavedEventModel> savedEventModelList;
    private ArrayList<EmdModel> emdParameterList;
    private DBHelper dbhelper;
    private OperationModel model;
    private GBRParameterModel gbrParameterModel;
    private WriteParamaterValueModel writeParamModel;
    private BluetoothGattCharacteristic writeCharacteristic;
    private ByteArrayOutputStream outputStream;
    private int totalEMDParameterCount;
    private boolean isReadNext, isConnected;
    private String commandName;
    private BluetoothDevice mDevice;
    private String deviceMacAddress;

    /**
     * Always clears the collected EMD values and drops the current command. Only codes 0, 2 and 3
     * send a broadcast. Any other code, such as 1, fails without telling listeners.
     */
    private void failToReadEmdParameters(int parameter) {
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

    private int totalGBRParameterCount;
    private int totalGBR1ParameterCount;

    private void parseDataForEddystone(boolean success) {
        broadcastSetEddystoneUpdate(success);
    }

    /**
     * Maps device codes 0x01 to 0x05 to messages. Any other code still sends the failure
     * broadcast, but with an empty message.
     */
    private void showPasswordFailedAction(byte failed_actionId) {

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

    /**
     * Services and characteristics are matched against the database by UUID. Notifications are
     * enabled only for characteristics whose isObservable() is 1.
     */
    private void discoverServices(List<BluetoothGattService> servicesList) {
        Log.d("BluetoothDeviceActor", "discoverServices: " + servicesList.size());
        for (int i = 0; i < servicesList.size(); i++) {

            int serviceId = dbhelper.getServiceIdFromUUIDAndDeviceId(servicesList.get(i).getUuid());

            if (serviceId != -1) {

                Hashtable<String, CharacteristicsModel> characteristicsModelHashTable = dbhelper.getCharacteristicsOfService(serviceId);
                ArrayList<BluetoothGattCharacteristic> characteristicsList = (ArrayList<BluetoothGattCharacteristic>) servicesList.get(i).getCharacteristics();

                for (int j = 0; j < characteristicsList.size(); j++) {
                    String UUIDCharKey = characteristicsList.get(j).getUuid().toString().trim();

                    if (characteristicsModelHashTable != null && characteristicsModelHashTable.containsKey(UUIDCharKey)) {
                        // The key is the trimmed UUID string, so it must match the format used by
                        // the database keys.
                        CharacteristicsModel characteristicsModel = characteristicsModelHashTable.get(characteristicsList.get(j).getUuid().toString().trim());
                        boolean isNotifiable = characteristicsModel.isObservable() == 1;

                        if (isNotifiable) {
                            boolean isObservable = getBluetoothGatt().setCharacteristicNotification(characteristicsList.get(j), true);
                            MyBugfender.Log.d("BluetoothDeviceActor", "discoverServices Notification enabled " + isObservable);
                            ArrayList<BluetoothGattDescriptor> descriptorList = (ArrayList<BluetoothGattDescriptor>) characteristicsList.get(j).getDescriptors();
                            // Every descriptor of the characteristic is queued, not only the
                            // notification-config descriptor.
                            descriptorWriteQueue.addAll(descriptorList);
                        }
                    }
                }
            }
        }
        // element() leaves the head in the queue, so only the first descriptor write starts here.
        // If nothing needs notifications, the device counts as connected right away and the
        // password command is sent.
        if (descriptorWriteQueue.size() > 0) {
            writeGattDescriptor(descriptorWriteQueue.element());
        } else {
            broadcastActionAndValue("com.talrilor.common.ACTION_DEVICE_CONNECTED", 0);
            checkAndPerformCommand("Provide Password", null);
        }
    }

    /**
     * For "Set Ibeacon Configuration", the model and isReadNext arguments are ignored. The bytes
     * already buffered in outputStream are sent instead.
     */
    public void applyPassword(WriteParamaterValueModel model, boolean isReadNext, String commandName) {
        // Event reads start from an empty list so results from earlier reads are not mixed in.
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
        // Writes the standard BLE "enable notifications" value into the descriptor before sending
        // it.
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
     * The listed device types report progress through ffa extras, and type 2 through gbr extras.
     * Any other type gets a broadcast with no progress extras.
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
        // An empty or null version string becomes 0. Any other text that is not numeric makes
        // Float.parseFloat throw NumberFormatException.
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
     * Drops the finished command from the head of the queue, then fires the next one. An empty
     * command name only drops the head.
     */
    public void deviceIsReadyForCommunication(String commandName, WriteParamaterValueModel writeParamaterValueModel, boolean isReadNext, final String deviceVersion) {

        this.commandName = commandName;
        if (commandName.equalsIgnoreCase("ReadAllEMDParameters")) {
            // Parameter totals are fetched only while they are still 0. If the database returns 0,
            // the lookup runs again on the next call.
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

        if (bdaCommandQueue != null && bdaCommandQueue.size() > 0) {
            bdaCommandQueue.remove(0);
        }

        if (!commandName.equalsIgnoreCase("")) {
            // These three commands are sent 100 ms later on the main looper.
            if (this.commandName.equalsIgnoreCase("Get Date Time") || this.commandName.equalsIgnoreCase("Get Sensor Setting") || this.commandName.equalsIgnoreCase("Get Test Cycle")) {
                Handler mHandler = new Handler(Looper.getMainLooper());
                // The lambda reads the commandName field when it runs. If another command replaces
                // it within the 100 ms, the newer name is the one sent.
                mHandler.postDelayed(() -> checkAndPerformCommand(BluetoothDeviceActor.this.commandName, deviceVersion), 100);
            } else {
                checkAndPerformCommand(this.commandName, deviceVersion);
            }
        }
    }

    /**
     * If there is no live GATT connection, this starts a connection instead of sending the
     * command. mDevice is looked up from the stored MAC address only once.
     */
    private void checkAndPerformCommand(String commandName, String deviceVersion) {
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

    /**
     * Queues the command only when nothing is pending. Otherwise the request is dropped without
     * any notice.
     */
    private void performGBRCommand(String commandName) {
        if (bdaCommandQueue == null || bdaCommandQueue.size() == 0) {
            BDACommand bdaCommand = new BDACommand(mContext, commandName, deviceType, "");
            bdaCommandQueue.add(bdaCommand);
            if (bdaCommandQueue.size() == 1) {
                Handler mHandler = new Handler(Looper.getMainLooper());
                // The first parameter read starts 100 ms later on the main looper.
                mHandler.postDelayed(() -> processGBRCommand(bdaCommand), 100);
            }
        }
    }

    /**
     * Sends one parameter read per call, taking the head of the list and removing it. An empty
     * list sends nothing.
     */
    private void processGBRCommand(BDACommand bdaCommand) {
        Log.d("BluetoothDeviceActor", "processGBRCommand: ");
        if (bdaCommand.gbrParameterModelList != null && bdaCommand.gbrParameterModelList.size() > 0) {
            gbrParameterModel = bdaCommand.gbrParameterModelList.get(0);
            bdaCommand.gbrParameterModelList.remove(0);

            if (gbrParameterModel != null) {

                // GBR requests use the service and characteristic UUIDs from model, not from the
                // command.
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

                            // A rejected write drops the current command and broadcasts
                            // ACTION_FAILED. The remaining parameters are not sent.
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
     * Sends the caller's bytes unchanged. commandName is updated before the write, even if the
     * write is never issued.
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

    /**
     * The request is three bytes: command id, sub-command id, parameter id.
     * ByteArrayOutputStream.write(int) keeps only the low 8 bits of each. For example, ids 0x05,
     * 0x01, 0x12 give {05 01 12}, and a parameter id of 0x1A3 would be sent as 0xA3. A null model
     * returns null.
     */
    private byte[] makeRequestByteForGBR(GBRParameterModel gbrParameterModel) {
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

        try {

            // A multiple-password command first drops whatever is pending, so it can be queued and
            // sent even while another command is waiting.
            if (commandName.equalsIgnoreCase("Provide Multiple Password")) {

                if (bdaCommandQueue != null && bdaCommandQueue.size() > 0) {
                    bdaCommandQueue.remove(0);
                }

            }

            if (bdaCommandQueue == null || bdaCommandQueue.size() == 0) {
                BDACommand bdaCommand = new BDACommand(mContext, commandName, deviceType, version);
                bdaCommandQueue.add(bdaCommand);
                // Only a command that is alone in the queue is processed immediately.
                if (bdaCommandQueue.size() == 1) {
                    processCommand(bdaCommand);
                }
            }
        } catch (Exception ex) {
            MyBugfender.Log.e("BluetoothDeviceActor", ex);
        }
    }

}
