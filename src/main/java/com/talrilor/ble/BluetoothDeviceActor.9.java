package com.talrilor.ble;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import com.zendeto.androidlelibrary.BinaryReader;
import com.zendeto.bugfender.MyBugfender;
import com.talrilor.common.Utils;
import com.talrilor.listener.STMDfuUpdateListener;
import com.talrilor.main.R;
import com.talrilor.model.EmdModel;
import com.talrilor.model.GBRParameterModel;
import com.talrilor.model.TalrilorKeyValueModel;
import com.talrilor.model.WriteParamaterValueModel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BluetoothDeviceActor implements Runnable {

    public int savedEventCount = 0;
    public boolean isEventDataAvailable;


    private Activity mContext;
    private BluetoothDevice mDevice;
    private byte deviceType;
    private Context eventContext;

    //Eddy Stone Data
    private ByteArrayOutputStream outputStream;

    private float firmwareVersion;
    private boolean isEnableMultiPasswordRequested, isDisableMultiPasswordRequested;

    private String multiPassword, deviceMacAddress;

    //For Storing FDE Data
    private List<TalrilorKeyValueModel> fdeParameterList;

    private int groupPasswordIndex;
    private boolean isBLE5Supported;

    //Packet Structure
    private int totalPacket;
    private int divide;

    //STM DFU Code
    private String stmDfuFilePath;
    private STMDfuUpdateListener stmDfuUpdateListener;
    private boolean isTapOnView;
    private boolean isSTMProcessRunning;
    private int stmDfuPacketSequence;
    private int STM_PACKET_SIZE;
    private int stmOffsetPosition;

    public void setEventDataContext(Context eventContext) {
        this.eventContext = eventContext;
    }

    /**
     * Device types 61 and 73 use the FDE action and carry fdeParameterList. All other types use
     * the EMD action with no list.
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

        // Status byte 1 means success. Any other status broadcasts nothing. A successful response
        // must be at least 12 bytes, because byte 11 is read.
        if ((value[0] & 0xFF) == 1) {
            int temperatureInterval = value[1] & 0xff;
            int hbssGpsInterval = value[2] & 0xff;
            int machineActiveInterval = value[3] & 0xff;
            // Bytes 4 and 5 are passed to readShort in reverse order.
            short offline = Utils.readShort(new byte[]{value[5], value[4]}, 0);
            int gpsActiveInterval = value[11] & 0xff;

            StringBuffer stringBuffer = new StringBuffer();
            // The fields are sent in this order, which differs from their order in the packet:
            // temperature, GPS active, offline, HBSS GPS, machine active. Receivers split on
            // commas by position.
            stringBuffer.append(temperatureInterval);
            stringBuffer.append(",");
            stringBuffer.append(gpsActiveInterval);
            stringBuffer.append(",");
            stringBuffer.append(offline);
            stringBuffer.append(",");
            stringBuffer.append(hbssGpsInterval);
            stringBuffer.append(",");
            stringBuffer.append(machineActiveInterval);

            // The address is empty when no device is set.
            broadcastInterval(stringBuffer.toString(), mDevice != null ? mDevice.getAddress() : "");
        }
    }

    /**
     * Parses the Nordic and STM firmware versions and broadcasts them.
     */
    private void parseFirmwareVersion(byte[] value) {
        if (value == null)
            return;

        // A response longer than 20 bytes marks the device as BLE 5 capable. This flag later picks
        // the STM packet size and the event paging, so this parse must run before either of them.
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
            // The minor number is padded to two digits so it parses as a decimal fraction. Major 1
            // with minor 5 gives "1.05", minor 50 gives "1.50", and minor 0 gives "1.0".
            if (nordicFirmwareMinorNumber < 10) {
                minorNumber = nordicFirmwareMinorNumber == 0 ? "0" : "0" + nordicFirmwareMinorNumber;
            } else {
                minorNumber = String.valueOf(nordicFirmwareMinorNumber);
            }
            nordicFirmwareVersionBuffer.append(minorNumber);

            // The stored firmwareVersion comes from the Nordic number only.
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
            // Bytes 1 to 4 hold seconds in little-endian order. They are reversed into big-endian
            // hex and parsed as a long, so values with the top bit set stay positive. For example,
            // bytes 10 27 00 00 give "00002710", which is 10000 s.
            short highByte = value[4];
            short secondByte = value[3];
            short thirdByte = value[2];
            short lowByte = value[1];
            String format = Utils.byteArrayToHex(new byte[]{(byte) highByte, (byte) secondByte, (byte) thirdByte, (byte) lowByte});
            long time = Long.parseLong(format, 16);
            time *= 1000;
            // No time zone is set, so the text is in the device's default zone, with a 12-hour
            // clock and AM/PM.
            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a", Locale.ENGLISH);
            Date readCharacteristicDate = new Date(time);
            String s = simpleDateFormat1.format(readCharacteristicDate);
            Log.d("BluetoothDeviceActor", "parseDateTime: Current Date In Device => " + s);
            broadcastUpdateForString("com.talrilor.common.ACTION_DATE", s);
        }
    }


    private void parseSavedEventResponse(byte[] value) {
        if (value == null)
            return;

        if ((value[0] & 0xFF) == 1) {
            // The count comes from byte 1 (low) and byte 2 (high), placed as the last two bytes of
            // a four-byte array.
            savedEventCount = Utils.byteArrayToInt(new byte[]{0x00, 0x00, (byte) value[2], (byte) value[1]});
            Log.d("parseSavedEventResponse", "savedEventCount : " + savedEventCount);
            if (savedEventCount > 0) {
                isEventDataAvailable = true;
                if (Utils.isDataPacketSize && isBLE5Supported) {

                    //Default Packet Size
                    totalPacket = 15;
                    // This is a ceiling division of the events into 15-per-packet pages. For
                    // example, 31 events gives 2 with remainder 1, so 3. It is only computed under
                    // both conditions; otherwise totalPacket and divide keep their earlier values.
                    divide = savedEventCount / totalPacket;
                    if (savedEventCount % totalPacket != 0) {
                        divide += 1;
                    }
                }
            } else broadcastUpdateForString("com.talrilor.common.ACTION_NO_EVENT_FOUND", "");
        }
    }

    /**
     * Parses a decimal string into a short and returns the low byte and then the high byte. For
     * example, "300" becomes 0x012C, which is {0x2C, 0x01}. Text outside -32768..32767, or
     * non-numeric text, throws NumberFormatException.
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

    private String parseGBR4Data(byte[] responseValue, GBRParameterModel model) {
        if (responseValue == null)
            return "";
        Log.d("BluetoothDeviceActor", "parseGBR4Data CommandName => " + model.getCommandName() + " responseValue => " + Utils.byteArrayToHex(responseValue));
        // Statuses 0, 2, 3 and 4 show as "N/A". Any other status except 1 gives "".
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
                // Two hex digits for byte 2, then two for byte 1. For example, byte 1 = 0x34 and
                // byte 2 = 0x12 give "1234".
                String accelVal = String.format("%02X", responseValue[2]) + String.format("%02X", (responseValue[1]));
                model.setMsb(accelVal);
                return accelVal;
            } else if (opCode == 11) {
                String accelVal = String.format("%02X", responseValue[2]) + String.format("%02X", (responseValue[1]));
                model.setLsb(accelVal);
                return accelVal;
            } else if (opCode == 12 || opCode == 13) {
                String hexString = Utils.byteArrayToHex(new byte[]{responseValue[2], responseValue[1]});
                // The cast to short makes the value signed. For example, byte 1 = 0x38 and byte 2
                // = 0xFF give "FF38", which is -200, shown as -20.0.
                short s = (short) Integer.parseInt(hexString, 16);
                float v = s / 10.0f;
                return "" + v;
            }
        }
        return "";
    }

    /**
     * Same statuses as parseGBR4Data, but here op codes 1 to 6 are text, 7 and 8 are MSB/LSB, and
     * 9 and 10 are tenths.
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
     * Byte 2 is sign-extended as the high byte and byte 1 is added unsigned, giving a signed
     * 16-bit number in tenths. For example, 0x9C, 0xFF gives -100, shown as -10.0.
     */
    private String getGBRValue(byte[] respValue) {
        int i = respValue[2];
        int finalVal = 0;
        i = i << 8;
        finalVal = i | (respValue[1] & 0xff);
        float final_val1 = finalVal / 10.0f;
        return String.valueOf(final_val1);
    }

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
        Log.d("BluetoothDeviceActor", "parseEmdData: operationRefId = " + opCode + "responseValue => " + Utils.byteArrayToHex(responseValue));

        // Byte 1 is a length or type field. Most values below are read from bytes 2 and 3.
        byte lengthData = responseValue[1];

        //Length prefixed text
        if (opCode == 1) {
            // The length is clamped to the bytes actually present after index 1. A negative length
            // byte gives an empty string. For example, length 10 in an 8-byte response copies 6
            // bytes.
            int textLength = Math.max(0, Math.min(lengthData, responseValue.length - 2));
            byte[] strData = new byte[textLength];
            System.arraycopy(responseValue, 2, strData, 0, textLength);
            String value = new String(strData);
            return value.trim();
        }

        //Temperature Unit
        if (opCode == 2) {
            byte[] value = {responseValue[2], responseValue[3]};
            // As a side effect, the raw unit bytes are copied into the shared
            // Utils.temperatyreData. Bit 7 of byte 2 set means Celsius.
            System.arraycopy(value, 0, Utils.temperatyreData, 0, 2);
            Utils.readShort(value, 0);
            boolean is_bit_set_v = BinaryReader.isBitSet(responseValue[2], 7);
            return is_bit_set_v ? mContext.getResources().getString(R.string.celsius) : mContext.getResources()
                    .getString(R.string.fernhit);

        }

        //Firmware Version
        if (opCode == 3) {
            int major = responseValue[2] & 0xff;
            int minor = responseValue[3] & 0xff;
            // Each part is shown in hex without padding. For example, major 1 and minor 0x12 give
            // "v 1.12", and minor 10 gives "a".
            return "v " + decimal2hex(major) + "." + decimal2hex(minor);
        }

        //Product Code
        if (opCode == 4) {
            String val = Utils.byteArrayToHex(new byte[]{responseValue[2], responseValue[3]});

            return val.equalsIgnoreCase("006E") ? "CIR EVO" : val.equalsIgnoreCase("006F") ? "CIR CARD4" : val.equalsIgnoreCase("00AB") ? "Other" : "";
        }

        //Device Model
        if (opCode == 5) {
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
            String val2 = Integer.toHexString(responseValue[3] & 0xff);
            String val3 = Integer.toHexString(responseValue[2] & 0xff);

            // Byte 3 is compared as unpadded hex, so "11" means 0x11 (17). Unknown codes give "".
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
            model.setTemprature(true);
            // The value is in tenths of a degree. The label is always Celsius, whatever unit op
            // code 2 reports.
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
            int i = Utils.readShort(new byte[]{0, 0, responseValue[2], responseValue[3]}, 0);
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
            // Unlike the other op codes, this reads bytes 1 and 2 as little endian. For example,
            // 0x2C, 0x01 give 300, shown as 30.0.
            short finalValue = (short) ((responseValue[1] & 0xff) | responseValue[2] << 8);
            float finalData = finalValue / 10.0f;
            return String.valueOf(finalData);
        }
        if (opCode == 121) {
            StringBuilder builder = new StringBuilder();
            for (int i = 1; i < responseValue.length; i++) {
                builder.append((char) responseValue[i]);
            }
            return "";
        }
        // Text runs from byte 1 up to the first zero byte.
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

        // Unknown op codes give an empty string.
        return "";
    }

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

    public void setEddystoneData(ByteArrayOutputStream outputStream) {
        // The stream is stored first, because the password step leads into "Set Ibeacon
        // Configuration".
        this.outputStream = outputStream;
        applyPassword(null, false,
                "Set Ibeacon Configuration");
    }

    public void disableMultiPassword() {
        isDisableMultiPasswordRequested = true;
        // Index 3 selects the disable-group password. The flag is set before the password request
        // goes out.
        groupPasswordIndex = 3;
        multiPassword = Utils.getMultiBLEPassword(mContext, deviceMacAddress, 3);
        MyBugfender.Log.e("BluetoothDeviceActor", "disableMultiPassword: requested");
        deviceIsReadyForCommunication("Provide Multiple Password", null,
                false, null);
    }

    public void enableMultiPassword() {
        isEnableMultiPasswordRequested = true;
        // Index 4 selects the enable-group password. The flag is set before the password request
        // goes out.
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
        // Resetting the sequence to 0 makes the first StartSTMDfuProcess call send the header.
        this.stmDfuFilePath = dfuFilePath;
        this.stmDfuUpdateListener = stmDfuUpdateListener;
        this.stmDfuPacketSequence = 0;
        this.isTapOnView = isTapOnView;
        isSTMProcessRunning = true;
        applyPassword(null, false, "STM DFU");
    }

    /**
     * Each call sends exactly one write. At sequence 0 it sends the 20-byte header, and after that
     * the next chunk at stmOffsetPosition. Once no bytes remain, it reports success and resets to
     * sequence 0. The file is reopened and skipped to the offset on every call.
     */
    private void StartSTMDfuProcess() {
        File file = new File(stmDfuFilePath);
        int fileSize = (int) (file.length());

        try {
            File file1 = new File(file.getAbsolutePath());
            FileInputStream fis = new FileInputStream(file1);

            if (stmDfuPacketSequence == 0) {
                /**
                 * First Write Details Like Size, Packet Count, CRC Result, Major And Minor Number Of STM
                 */
                STM_PACKET_SIZE = isBLE5Supported ? 204 : 20;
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
                // This is a ceiling division. For 1000 bytes at 204 per packet, 4.90 becomes 4 + 1
                // = 5. For 1020 bytes it is exactly 5, with no extra packet.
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
                // The latest STM firmware must read as "major.minor". A missing dot or a
                // non-numeric part throws and ends in the failure path. Only the low 8 bits of
                // each number are written.
                String[] version = String.valueOf(com.zendeto.androidlelibrary.Utils.getHardwareRevisionInfo(mContext, serialNumberPrefix).getLatestSTMFirmware()).split("\\.");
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

                // Sends the bytes left in the file, capped at the packet size. For example, a
                // 1000-byte file in 204-byte packets sends 204, 204, 204, 204 and then 184 bytes.
                int packetLength = Math.min(fileSize - stmOffsetPosition, STM_PACKET_SIZE);

                if (packetLength > 0) {
                    byte[] writeBytes = new byte[packetLength];
                    fis.skip(stmOffsetPosition);
                    fis.read(writeBytes, 0, packetLength);
                    fis.close();
                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

                    // The last packet is zero-padded up to STM_PACKET_SIZE, so every packet has
                    // the same length. In the 1000-byte example, 184 data bytes get 20 zeros.
                    if (packetLength < STM_PACKET_SIZE) {
                        byte[] padding = new byte[STM_PACKET_SIZE - writeBytes.length];
                        outputStream.write(writeBytes);
                        outputStream.write(padding);
                    } else {
                        outputStream.write(writeBytes);
                    }
                    // The offset advances by the file bytes only, not the padding, so progress and
                    // the end check count real firmware bytes.
                    stmOffsetPosition += packetLength;

                    if (stmDfuUpdateListener != null) {
                        stmDfuUpdateListener.onStmDFUProgress(stmOffsetPosition, fileSize);
                    }


                    new WriteParamaterValueModel().setStmBytes(outputStream.toByteArray());
                    sendSTMBytes(outputStream.toByteArray());
                } else {
                    // isSTMProcessRunning is cleared only when a listener exists. The sequence is
                    // reset either way, so the next start sends a fresh header.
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
        }
    }


}
