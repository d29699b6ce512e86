package com.talrilor.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import com.zendeto.bugfender.MyBugfender;
import com.talrilor.common.Utils;
import com.talrilor.model.EddystoneRequestModel;
import com.talrilor.model.OperationModel;
import com.talrilor.model.WriteParamaterValueModel;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.UUID;

/**
 * Drives one BLE device's command queue over a single GATT connection. Every command step ends in
 * a characteristic read or write, and any write the stack refuses drops the head command and
 * broadcasts ACTION_FAILED.
 */
public class BluetoothDeviceActor implements Runnable {

    public BluetoothGatt mBluetoothGatt;
    private boolean isConnected;
    private ArrayList<BDACommand> bdaCommandQueue;
    private String commandName;
    private Handler ffaParameterTimeOutHandler;
    private OperationModel model;
    private WriteParamaterValueModel writeParamModel;
    Runnable ffaParameterTimeOutRunnable;
    private BluetoothGattCharacteristic writeCharacteristic;

    /**
     * Each call uses up one step from the head of the command's list. The Eddystone list is
     * checked first, so operation steps run only once it is empty. A null command clears the whole
     * queue.
     */
    private void processCommand(BDACommand bdc) {

        if (bdc != null) {
            if (bdc.eddystoneOperationList != null
                    && bdc.eddystoneOperationList.size() > 0) {

                //Read Eddystone Configuration
                if (commandName.equalsIgnoreCase("read_eddystone_conf")) {
                    EddystoneRequestModel erm = bdc.eddystoneOperationList.get(0);
                    bdc.eddystoneCommand = erm.getOperationName();
                    // The step is removed as soon as it is taken, so the next call moves on to the
                    // next step.
                    bdc.eddystoneOperationList.remove(0);
                    processEddystoneModel(erm);
                }
            } else if (bdc.operationSequenceList != null && bdc.operationSequenceList.size() > 0) {
                model = bdc.operationSequenceList.get(0);
                bdc.operationSequenceList.remove(0);

                MyBugfender.Log.d("BluetoothDeviceActor", "processCommand => " + bdc.commandName);
                // The write is not issued here. It runs on the main thread 100 ms later.
                new Handler(Looper.getMainLooper()).postDelayed(() -> processCurrentModel(model), 100);

            }
        } else {
            if (bdaCommandQueue != null && bdaCommandQueue.size() > 0) {
                bdaCommandQueue.clear();
            }

        }

    }

    /**
     * The service and characteristic UUIDs come from the field model, not from the Eddystone
     * request, so model must already be set by an earlier operation step.
     */
    private void processEddystoneModel(EddystoneRequestModel eddystoneRequestModel) {
        UUID sUUID = UUID.fromString(model.getServiceUUID());
        if (getBluetoothGatt() != null) {
            BluetoothGattService service = getBluetoothGatt().getService(sUUID);
            UUID charUUID = UUID.fromString(model.getCharUUID());
            BluetoothGattCharacteristic c = null;
            if (service != null)
                c = service.getCharacteristic(charUUID);

            if (c != null && eddystoneRequestModel != null) {
                // Yields three bytes, or an empty array when the request is null.
                byte[] cmd = makeEddystoneRequestByte(commandName, eddystoneRequestModel);
                c.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                if (cmd != null)
                    Log.d("BluetoothDeviceActor", "processEddystoneModel request hex => " + Utils.byteArrayToHex(cmd));
                c.setValue(cmd);
                boolean value = false;
                if (mBluetoothGatt != null) {
                    value = mBluetoothGatt.writeCharacteristic(c);
                    Log.d("BluetoothDeviceActor", "processEddystoneModel write => " + value);
                    // A refused write drops the head command so the queue can advance, then
                    // reports failure with an empty payload.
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

    /**
     * "Read" only starts the read; its value arrives through the GATT callback. Operations other
     * than Read and Write do nothing. Exceptions, such as a malformed UUID string, are caught and
     * logged.
     */
    private void processCurrentModel(OperationModel oModel) {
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
                        // ReadAllEMDParameters keys the request by EMD id. Every other command
                        // uses the operation reference id.
                        if (commandName != null && commandName.equalsIgnoreCase("ReadAllEMDParameters")) {
                            cmd = makeRequestByte(oModel.getEmdID(), oModel);
                        } else if (commandName != null && commandName.equalsIgnoreCase("ReadAllEMDParametersForTalrilorFFA")) {

                            // Each FFA write arms a 20 s timeout on a new handler. The field keeps
                            // only the latest handler.
                            ffaParameterTimeOutHandler = new Handler(Looper.getMainLooper());
                            ffaParameterTimeOutHandler.postDelayed(ffaParameterTimeOutRunnable, 20000);

                            cmd = makeRequestByte(oModel.getOperationRefId(), oModel);
                        } else if ("ReadSerialNumber".equalsIgnoreCase(commandName)) {
                            cmd = makeRequestByte(oModel.getOperationRefId(), oModel);
                        } else if (commandName.equalsIgnoreCase("WriteSerialNumber")) {
                            // The payload comes from writeParamModel, not from the step, so that
                            // model must be set before this command runs.
                            cmd = makeRequestByte(oModel.getOperationRefId(), writeParamModel);
                        } else if (commandName.equalsIgnoreCase("WriteMacAddress")) {
                            cmd = makeRequestByte(oModel.getOperationRefId(), oModel);
                        } else {

                            cmd = makeRequestByte(oModel.getOperationRefId(), oModel);
                        }

                        MyBugfender.Log.d("BluetoothDeviceActor", "Request Command Name => " + commandName + " Hex =>: " + Utils.byteArrayToHex(cmd));
                        // The default write type expects a response, so completion is reported
                        // through the GATT callback.
                        c.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                        c.setValue(cmd);
                        boolean value = false;
                        if (mBluetoothGatt != null) {
                            value = mBluetoothGatt.writeCharacteristic(c);
                            Log.d("BluetoothDeviceActor", "processCurrentModel write => " + value);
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

        if (command != null) {
            Log.d("BluetoothDeviceActor", "processEddystoneSetCommand: request command hex => " + Utils.byteArrayToHex(command));
            // The name is set before the connection check, so it changes even when nothing gets
            // written.
            commandName = "Set Ibeacon Configuration";
            if (mBluetoothGatt != null && isConnected) {
                // Fixed service and characteristic, independent of the current operation model.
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
        Log.d("BluetoothDeviceActor", "makeEddystoneRequestByte");
        ByteArrayOutputStream bOutputStream = new ByteArrayOutputStream();

        if (erm != null) {
            // Request layout: command byte, then sub-command byte, then parameter byte.
            bOutputStream.write(Utils.getCommandByte(erm.getCommandId()));
            bOutputStream.write(Utils.getSubCommandByte(erm.getSubCommandId()));
            bOutputStream.write(Utils.getParameterByte(erm.getParameterId()));
        }

        return bOutputStream.toByteArray();
    }

}
