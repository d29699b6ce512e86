package com.talrilor.ble;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;
import com.zendeto.androidlelibrary.model.SqLiteFDEParameterModel;
import com.zendeto.bugfender.MyBugfender;
import com.talrilor.common.Utils;
import com.talrilor.model.OperationModel;
import com.talrilor.model.TalrilorFFAModel;
import com.talrilor.model.TalrilorKeyValueModel;
import com.talrilor.model.WriteParamaterValueModel;
import com.talrilor.virtualhub.Common;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Holds one device's GATT connection together with the packet and sequence state for multi-packet
 * writes. One instance can run only one write sequence of each kind at a time.
 */
public class BluetoothDeviceActor implements Runnable {
    private Activity mContext;
    private Handler mHandler;
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothDevice mDevice;
    public BluetoothGatt mBluetoothGatt;
    private boolean isConnected;
    private String deviceMacAddress;
    private OperationModel model;
    private byte[] totalBytesInCommand;
    /**
     * totalNumberOfPackets counts full 15-byte packets. totalNumberOfPacketsTwo adds one for a
     * trailing partial packet and is the count sent in packet headers.
     */
    private int totalNumbersOfBytes, totalNumberOfPackets, totalNumberOfPacketsTwo, remainingBytesFromCommand;
    private int talrilorFFAParameterCount;
    private boolean isTalrilorParameterAvailable;
    private int requestCountForFFA;
    private Handler ffaParameterTimeOutHandler;
    Runnable ffaParameterTimeOutRunnable;
    private boolean isWritingForFFA;
    private String commandName;
    private int shApnPacketSequence;
    private int shApnUsernamPasswordSequence;
    private boolean isForSetSHUrl;
    private boolean isForSHUsername;
    private String fdeKey;
    private List<TalrilorKeyValueModel> fdeParameterList;
    private boolean isFDEParameterAvailable;
    private int fdeTotalCount;
    private SqLiteFDEParameterModel fdeParameterModel;
    private boolean isBLE5Supported;
    private BluetoothGattCharacteristic writeCharacteristic;

    /**
     * Writes through the stored write characteristic after 10 ms. Nothing is sent, and nothing is
     * reported, when there is no GATT or no characteristic.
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
     * A false return from BluetoothGatt.writeCharacteristic, for example while another GATT
     * operation is pending, is broadcast as a disconnect.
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
     * Builds the trimmed "key=value" payload and sizes its packets. Without BLE 5 the payload is
     * cut into 15-byte packets: 40 bytes give 40 / 15 = 2 full packets and 40 % 15 = 10 left over.
     * Under 15 bytes it goes as one packet. With BLE 5 it always goes as one packet.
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
            if (totalNumbersOfBytes >= 15) {
                totalNumberOfPackets = totalNumbersOfBytes / 15;
                remainingBytesFromCommand = totalNumbersOfBytes % 15;
            } else {
                totalNumberOfPackets = 1;
                remainingBytesFromCommand = 0;
            }
        }
        // The count sent in each header includes the trailing partial packet: 2 full plus 10 left
        // over gives 3.
        if (remainingBytesFromCommand > 0) {
            totalNumberOfPacketsTwo = totalNumberOfPackets + 1;
        } else {
            totalNumberOfPacketsTwo = totalNumberOfPackets;
        }
        // Sends the packet at index requestCountForFFA, which is 0 after clearFFAParameterData.
        makeRequestBytesForTalrilorFFA(requestCountForFFA);
    }

    /**
     * Resolves the device from its MAC address if needed. When not connected, it starts a
     * connection and this packet is not written. When connected, the write runs after 100 ms on
     * the main looper.
     */
    private void writeCharacteristicForFFA(final byte[] commandByte) {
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

    /**
     * The service and characteristic come from the model's UUID strings, and UUID.fromString
     * throws on a malformed one. A missing service or characteristic skips the write with no
     * broadcast. WRITE_TYPE_DEFAULT asks for an acknowledged write.
     */
    private void processCurrentModel(byte[] commandByte) {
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
        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            if (isWritingForFFA) {
                // Once the sequence reaches the full-packet count with no remainder left, every
                // packet has been sent, so the flag is cleared and nothing is written.
                if (packetSequence == totalNumberOfPackets && remainingBytesFromCommand == 0) {
                    isWritingForFFA = false;
                    return;
                } else if (totalBytesInCommand != null) {
                    // Packet header: command, 0, total length, packet count, packet number
                    if (packetSequence < totalNumberOfPackets) {
                        outputStream.write(0x22);
                        outputStream.write(0x00);
                        // ByteArrayOutputStream.write(int) keeps only the low 8 bits, so the
                        // length, packet count and packet number fields each hold 0-255.
                        outputStream.write(totalNumbersOfBytes);
                        outputStream.write(totalNumberOfPacketsTwo);
                        outputStream.write(packetSequence + 1);
                        if (totalNumbersOfBytes >= 15) {
                            outputStream.write(Arrays.copyOfRange(totalBytesInCommand, 0, packetSequence * 15));
                        } else {
                            remainingBytesFromCommand = 0;
                            outputStream.write(Arrays.copyOfRange(totalBytesInCommand, 0, totalNumbersOfBytes));
                        }

                    } else if (remainingBytesFromCommand > 0) {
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
            // If no branch wrote a header, an empty array is passed on.
            MyBugfender.Log.d("BluetoothDeviceActor", "makeRequestBytesForTalrilorFFA: " + Utils.byteArrayToHex(outputStream.toByteArray()));
            writeCharacteristicForFFA(outputStream.toByteArray());
        } catch (Exception e) {
            MyBugfender.Log.e("BluetoothDeviceActor", e);
            // Any failure while building the packet ends the sequence.
            isWritingForFFA = false;
        }
    }

    /**
     * Resets all FFA write state. The counters carry over between writes otherwise, so this has to
     * run before a new payload.
     */
    private void clearFFAParameterData() {
        totalNumbersOfBytes = 0;
        totalNumberOfPackets = 0;
        totalNumberOfPacketsTwo = 0;
        remainingBytesFromCommand = 0;
        requestCountForFFA = 0;
        isWritingForFFA = false;
        totalBytesInCommand = null;
    }

    private void clearReadFFAParameterData() {
        if (ffaParameterTimeOutHandler != null) {
            ffaParameterTimeOutHandler.removeCallbacks(ffaParameterTimeOutRunnable);
            // This drops every pending callback on this handler, not only the timeout runnable.
            ffaParameterTimeOutHandler.removeCallbacksAndMessages(null);
        }
        talrilorFFAParameterCount = 0;
        isTalrilorParameterAvailable = false;
    }

    private void clearReadFDEParameterData() {
        fdeTotalCount = 0;
        isFDEParameterAvailable = false;
    }

    /**
     * Sends an SH APN or URL in steps. A call with sequence 0 splits the value into Common.apnList
     * and sends the header. Each later call sends the chunk at the current sequence. Chunks are
     * appended to the shared list, so the list and both counters have to be empty or zero before a
     * new value.
     */
    public void SetSHApn(final String value, final boolean isForSetSHUrl) {
        this.isForSetSHUrl = isForSetSHUrl;
        Log.e("BluetoothDeviceActor", "SetSHApn: Common.apnPacket => " + Common.apnPacket + " shApnPacketSequence => " + shApnPacketSequence
                + " isForSetSHUrl => " + this.isForSetSHUrl);
        if (shApnPacketSequence == 0) {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            // Split the value into packets of 17 characters
            if (Common.apnPacket == 0) {
                // The chunk count is length / 17 plus one, except for exactly 17 or 34 characters.
                // For example, 40 characters give 40 / 17 = 2, plus 1 = 3 chunks (0-16, 17-33,
                // 34-39), 17 gives 1, and 0 gives 1 empty chunk. It is computed only while
                // Common.apnPacket is 0, so any value left from an earlier run is reused.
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
                    // The third chunk stops at index 50, so characters past 50 are not sent, while
                    // the length byte still carries the full length. A count above 3 matches no
                    // case and adds no chunk.
                    Common.apnList.add(value.substring(34, Math.min(50, value.length())));
                    break;
            }
            try {
                int action = 0x01;
                // The action byte is 0x02 for the URL and 0x01 for the APN.
                if (isForSetSHUrl) action = 0x02;
                outputStream.write(0x17);
                outputStream.write((byte) action);
                outputStream.write((byte) Common.apnPacket);
                // Header: 0x17, action, chunk count, total length.
                outputStream.write(value.length());
                mHandler.postDelayed(() -> {
                    // The sequence advances only when this delayed write runs, one second after
                    // the call, not when SetSHApn returns.
                    shApnPacketSequence++;
                    // The header ends with a second 0x17 byte, appended only when the delayed
                    // write runs, so an APN header is 0x17, action, count, length, 0x17.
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
            mHandler.postDelayed(() -> {
                ByteArrayOutputStream outputStream1 = new ByteArrayOutputStream();
                int action = 0x01;
                if (isForSetSHUrl) action = 0x02;
                try {
                    outputStream1.write(0x17);
                    outputStream1.write((byte) action);
                    outputStream1.write((byte) shApnPacketSequence);
                    // Packet numbers are 1-based, so sequence 2 sends apnList.get(1), the second
                    // chunk. Reading past the list throws, and the exception is caught and logged
                    // below.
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
     * Sends an SH username or password in steps, using the same 17-character chunking as SetSHApn
     * but with Common.apnUsernamePasswordList and its own counters.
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
                // The action byte is 0x17 for the username and 0x18 for the password. The chunking
                // and state rules follow SetSHApn.
                if (isForSHUsername) action = 0x17;
                outputStream.write(0x17);
                outputStream.write((byte) action);
                outputStream.write((byte) Common.apnUsernamePasswordPacket);
                outputStream.write(value.length());
                // Unlike SetSHApn, the sequence advances before the one second delay, and this
                // header has no trailing 0x17.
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
                    // Sequence 2 sends the list entry at index 1. Reading past the list throws,
                    // and the exception is caught and logged.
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
     * Reads one FDE parameter only while Utils.BDA is set and the GATT is connected. The request
     * is 0xA5 followed by a group byte and an index byte. A key that matches none of the branches
     * sends 0xA5 alone.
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
                        // The local boolean shadows the field, so this.writeCharacteristic is
                        // needed here to reach the characteristic.
                        final boolean writeCharacteristic = mBluetoothGatt.writeCharacteristic(this.writeCharacteristic);
                        Log.w("BluetoothDeviceActor", deviceMacAddress + " | writeCharacteristic result : " + writeCharacteristic + " | isConnected : " + isConnected + " | DataHex : " + Utils.byteArrayToHex(outputStream.toByteArray()));
                    }, 1);
                }
            }
        }
    }

    public void clearFDEParamsList() {
        fdeParameterList.clear();
    }

    /**
     * The request is 0x1f, 0x01, parameter index, then direction (0 to increase, 1 to decrease).
     * The indices are the same as the group 0x01 read codes in readFDEParams. A key outside the
     * list sends index 0.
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
}
