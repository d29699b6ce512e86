package com.talrilor.ble;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import com.zendeto.androidlelibrary.BinaryReader;
import com.zendeto.bugfender.MyBugfender;
import com.talrilor.common.Utils;
import com.talrilor.listener.STMDfuUpdateListener;
import com.talrilor.model.OperationModel;
import com.talrilor.model.WriteParamaterValueModel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Calendar;

/**
 * Builds the request byte frames for BLE operations, picked by operation reference id.
 */
public class BluetoothDeviceActor implements Runnable  {

    private Activity mContext;
    private String deviceMacAddress;
    private WriteParamaterValueModel writeParamModel;
    /**
     * When set, case 160 sends a single command byte instead of the STM payload.
     */
    private boolean isTapOnView;
    private boolean isReadingTalrilorSerialNumber;
    /**
     * Sent as one byte in the group login frame, so only its low 8 bits are used.
     */
    private int groupPasswordIndex;
    private String multiPassword;


    private STMDfuUpdateListener stmDfuUpdateListener;

    /**
     * Returns the frame for one operation id. Most frames start with a command byte, and parse
     * failures on the address or model values throw unless the case catches them.
     */
    private byte [] makeRequestByte(int operationRefId,OperationModel model){
        Log.d("BluetoothDeviceActor",", operationRefId => "+operationRefId+" model.getAddress() => "+model.getAddress()+" Operation Name => "+model.getOperationName());
        switch (operationRefId){
            case 1:
                // Ten-byte frame with only the first byte set; the rest stay zero.
                byte [] healthInfoRequest = new byte[10];
                // The address is parsed as hex and only its low 8 bits are kept: "1FF" is sent as
                // 0xFF.
                healthInfoRequest[0] = (byte)(Integer.parseInt(model.getAddress(),16) & 0xFF);
                return healthInfoRequest;
            case 2:
                byte [] powerOnSetLot = new byte[8];
                powerOnSetLot[0] = (byte)(Integer.parseInt("1E",16) & 0xFF);
                powerOnSetLot[1] = 1;
                // Address is read as decimal here, unlike the cases that parse it as hex. A
                // non-numeric address throws NumberFormatException.
                powerOnSetLot[2] = (byte)(Integer.parseInt(decimal2hex(Integer.parseInt(model.getAddress())),16) & 0xFF);
                powerOnSetLot[3] = 2;
                powerOnSetLot[4] = 1;
                powerOnSetLot[5] = 1;
                byte [] temperatureBytes = writeParamModel.getTemperturebyte();
                // The model's temperature array needs at least two entries, and the model must not
                // be null.
                powerOnSetLot[6] = temperatureBytes[0];
                powerOnSetLot[7] = temperatureBytes[1];
                return powerOnSetLot;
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
                // Bytes 6 and 7 take index 1 and then index 0 of the returned pair.
                hourStickValueRequest[6] = getemabytes[1];
                hourStickValueRequest[7] = getemabytes[0];
                return hourStickValueRequest;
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
                // Unlike the hour-stick cases, the EM value is passed as is, with no scaling by
                // ten.
                byte [] emaydbytes = getEmdValue(writeParamModel.getEmdValue());
                EMAYDRequest[6] = emaydbytes[1];
                EMAYDRequest[7] = emaydbytes[0];
                return EMAYDRequest;
            case 70:
            case 71:
                byte [] emaySecondHourStickRequest = new byte[8];
                emaySecondHourStickRequest[0] = (byte) (Integer.parseInt("1E",16) & 0xFF);
                emaySecondHourStickRequest[1] = 0x01;
                emaySecondHourStickRequest[2] = (byte)(Integer.parseInt(decimal2hex(Integer.parseInt(model.getAddress())),16)  & 0xFF);
                emaySecondHourStickRequest[3] = 2;
                emaySecondHourStickRequest[4] = 0x01;
                emaySecondHourStickRequest[5] = 0x01;
                // Same tenfold scaling as the hour-stick cases, but with no empty check: null or
                // empty text throws here instead of sending 0.
                byte[] emaySecondValue = getEmdValue(String.valueOf((int) (Float.parseFloat(writeParamModel.getEmdValue()) * 10)));
                emaySecondHourStickRequest[6] = emaySecondValue[1];
                emaySecondHourStickRequest[7] = emaySecondValue[0];
                return emaySecondHourStickRequest;
            case 91:
                // The decimal address is turned into hex text and parsed back, which gives the
                // same number: "200" gives "c8", then 200, sent as byte 0xC8.
                String addressHex = Integer.toHexString(Integer.parseInt(model.getAddress()));
                byte [] readParameterRequest = new byte[4];
                readParameterRequest[0] = (byte) (Integer.parseInt("A3",16) & 0xFF);
                readParameterRequest[1] = 0x01;
                readParameterRequest[2] = (byte) (Integer.parseInt(addressHex,16) & 0xFF);
                // Byte 3 is the count from the model, cut to its low 8 bits.
                readParameterRequest[3] = (byte) model.getBytes();
                return readParameterRequest;
            case 92:
                try {
                    // Login frame: one command byte followed by the password in the platform
                    // default charset, so its length is 1 plus the password's byte count. The
                    // password itself is never logged.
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
                    // Any failure gives null, not an empty frame.
                    return null;
                }
            case 93:
                byte [] factoryResetRequest = new byte[20];
                factoryResetRequest[0] = (byte) (Integer.parseInt(model.getAddress(),16) & 0xFF);
                return factoryResetRequest;
            case 94:
            case 104:
            case 106:
            case 108:
            case 109:
                byte [] addressRequest = new byte[1];
                addressRequest[0] = (byte) (Integer.parseInt(model.getAddress(),16) & 0xFF);
                return addressRequest;
            case 95:
                return getCurrentTimeUtc();
            case 96:
                byte [] customTempRequest = new byte[3];
                // If the model is absent, three zero bytes are returned instead of throwing.
                if(writeParamModel != null){
                    customTempRequest[0] = (byte)(Integer.parseInt(model.getAddress(),16) & 0xFF);
                    // Intervals are cut to their low 8 bits: 300 is sent as 44.
                    customTempRequest[1] = (byte) writeParamModel.getHealthInterval();
                    customTempRequest[2] = (byte) writeParamModel.getEnvironmentInterval();
                }
                return customTempRequest;
            case 97:
                byte [] standByRequest = new byte[2];
                standByRequest[0] = (byte) (Integer.parseInt(model.getAddress(),16) & 0xFF);
                // Unlike cases 96, 107 and 110, this needs a non-null model.
                standByRequest[1] = (byte) writeParamModel.getStandByOnOff();
                return standByRequest;
            case 98:
                byte [] diagnosticRequest = new byte[3];
                diagnosticRequest[0] = (byte) (Integer.parseInt(model.getAddress(),16) & 0xFF);
                diagnosticRequest[1] = 0x02;
                // Sent as 1 when the flag is set, 0 otherwise.
                diagnosticRequest[2] = (byte) (writeParamModel.isDiagnostic() ? 1 : 0);
                return diagnosticRequest;
            case 99:
                byte [] diagnosticCompressorRequest = new byte[4];
                diagnosticCompressorRequest[0] = (byte) (Integer.parseInt(model.getAddress(),16) & 0xFF);
                // Byte 2 picks the component, from 1 for compressor to 5 for display. Byte 3 is 1
                // when that flag is set, 0 otherwise.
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
                byte [] customACMDRequest = new byte[3];
                if(writeParamModel != null){
                    customACMDRequest[0] = (byte)(Integer.parseInt(model.getAddress(),16) & 0xFF);
                    customACMDRequest[1] = (byte) writeParamModel.getMotionThresold();
                    customACMDRequest[2] = (byte) writeParamModel.getMotionPinTime();
                }
                return customACMDRequest;
            case 111:
                byte [] firstDCMDValue = new byte[8];
                firstDCMDValue[0] = (byte) (Integer.parseInt("A5",16) & 0xFF);
                // Leading-zero literals are octal in Java. 01 to 07 equal their decimal values,
                // but 08 or 09 would not compile.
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
                byte [] calibrateValueRequest = new byte[8];
                calibrateValueRequest[0] = (byte) (Integer.parseInt(model.getAddress(),16) & 0xFF);
                calibrateValueRequest[1] = 0x04;
                int temp[] = writeParamModel.getTestCycleRSSITempOffset();
                // Offsets go out in the order index 1, 0, 2, 3. The array needs at least four
                // elements.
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
                ByteArrayOutputStream writer = new ByteArrayOutputStream();
                // write(int) keeps only the low 8 bits, so values above 127 such as 168 go out as
                // the one unsigned byte 0xA8.
                writer.write(168);
                writer.write(0);
                return writer.toByteArray();
            }
            case 122:
                byte [] serialNumberRequest = new byte[1];
                // Building this frame sets the serial-number flag as a side effect. Nothing here
                // clears it.
                isReadingTalrilorSerialNumber = true;
                serialNumberRequest[0] = (byte) (Integer.parseInt(model.getAddress(),16) & 0xFF);
                return serialNumberRequest;
            case 124:
                byte [] sendMacValue = new byte[20];
                // The MAC is read as 12 bare hex digits. Separators such as ':' make parseInt
                // throw, and a shorter string throws StringIndexOutOfBoundsException.
                String macValue = Utils.getNewMacId();
                sendMacValue[0] = (byte) (Integer.parseInt("0F",16) & 0xFF);
                sendMacValue[1] = (byte) (Integer.parseInt(macValue.substring(0,2),16) & 0xFF);
                sendMacValue[2] = (byte) (Integer.parseInt(macValue.substring(2,4),16) & 0xFF);
                sendMacValue[3] = (byte) (Integer.parseInt(macValue.substring(4,6),16) & 0xFF);
                sendMacValue[4] = (byte) (Integer.parseInt(macValue.substring(6,8),16) & 0xFF);
                sendMacValue[5] = (byte) (Integer.parseInt(macValue.substring(8,10),16) & 0xFF);
                sendMacValue[6] = (byte) (Integer.parseInt(macValue.substring(10,12),16) & 0xFF);
                // Bytes 7 to 19 stay zero.
                return sendMacValue;
            case 125: {
                ByteArrayOutputStream writer = new ByteArrayOutputStream();
                MyBugfender.Log.d("BluetoothDeviceActor", "multiPassword set => "+!TextUtils.isEmpty(multiPassword));
                // With no group password set, this returns null. Otherwise the frame is 0xAA, the
                // low byte of the group index, then the password bytes.
                if(!TextUtils.isEmpty(multiPassword)) {
                    try {
                        writer.write((byte) (Integer.parseInt("AA", 16) & 0xFF));

                        writer.write((byte) (groupPasswordIndex));
                        writer.write(multiPassword.getBytes());
                        Log.e("BluetoothDeviceActor", "Multi Password Bytes length => " + writer.size());
                    } catch (Exception e) {
                        MyBugfender.Log.e("BluetoothDeviceActor", e);
                    }
                    // If writing throws partway, the bytes written so far are still returned.
                    return writer.toByteArray();
                }
                return null;
            }
            case 126:
                byte [] stopLogging = new byte[1];
                stopLogging[0] = (byte) (Integer.parseInt(model.getAddress(),16) & 0xFF);
                return stopLogging;
            case 127:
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
                writer.write(27);
                writer.write(1);
                writer.write(1);
                // The model value is cut to its low 8 bits by write(int).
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
                    // The EM text must be a whole decimal number here. "2.5" throws
                    // NumberFormatException, which this IOException catch does not handle.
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
                ByteArrayOutputStream stmUpdateWriter = new ByteArrayOutputStream();
                // The tap-on-view path sends a single-byte frame. Otherwise the STM payload from
                // the model is sent as is.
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
                    ByteArrayOutputStream writer = new ByteArrayOutputStream();
                    writer.write(40);
                    writer.write(1);
                    BinaryReader.writeUInt16(writer, writeParamModel.getPowerSavingAdtInterval());
                    writer.write(writeParamModel.getPowerSavingTxPowerValue());
                    return writer.toByteArray();
                } catch (IOException e) {
                    e.printStackTrace();
                    // From here on several cases return eight zero bytes on failure instead of
                    // null. Callers see a zeroed frame, not a missing one.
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
                byte [] resendGetValue = new byte[8];
                resendGetValue[0] = (byte) (Integer.parseInt("A5",16) & 0xFF);
                resendGetValue[1] = 0x03;
                return resendGetValue;
            case 900:
                byte [] firstHourStickRequest = new byte[8];
                firstHourStickRequest[0] = (byte) (Integer.parseInt("1F",16) & 0xFF);
                firstHourStickRequest[1] = 0x01;
                firstHourStickRequest[2] = 0x01;
                byte[] byteEmdVAlue = getEmdValue(writeParamModel.getEmdValue());
                // Bytes 3 and 4 take index 1 and then index 0 of the EM pair, as in the hour-stick
                // cases. Byte 2 runs from 1 to 6 across cases 900 to 905.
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
                // An all-zero eight-byte frame.
                return new byte[8];
            default:
                // Unknown operation ids give null.
                return null;
        }
    }


    /**
     * Seven-byte frame: a one-byte type, then seconds since the epoch as 4 little-endian bytes,
     * then the local UTC offset in minutes as 2 little-endian bytes.
     */
    public static byte[] getCurrentTimeUtc() {
        ByteArrayOutputStream writer = new ByteArrayOutputStream();
        try {
            writer.write(3);
            // The cast to int wraps once the seconds exceed Integer.MAX_VALUE.
            int currentTimeStamp = (int) (System.currentTimeMillis() / 1000L);
            byte[] result_32 = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(currentTimeStamp).array();
            writer.write(result_32);


            Calendar cal = Calendar.getInstance();
            // Adding DST_OFFSET means the offset includes daylight saving, taken from the device's
            // default time zone.
            int offsetInMillis =cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET);

            int min = offsetInMillis / (60 * 1000); // total minutes
            // Two's-complement low byte first: +330 minutes gives 0x4A, 0x01, and -300 gives 0xD4,
            // 0xFE.
            byte[] result15 = {(byte) (min & 0xff),
                    (byte) ((min >> 8) & 0xff)};

            writer.write(result15);
        }catch (Exception e){
            MyBugfender.Log.e("BluetoothDeviceActor",e);
        }

        // If writing fails, the bytes written so far are returned.
        return writer.toByteArray();

    }

    /**
     * Builds frames that depend only on the write model. Ids other than 1000 and 123 give null.
     */
    private byte[] makeRequestByte(int operationRefId, WriteParamaterValueModel paramaterModel) {
        switch (operationRefId){
            case 1000:
                byte [] mEMDRequest = new byte[20];
                mEMDRequest[0] = (byte) (0x20  & 0xFF);
                mEMDRequest[1] = (byte) (0x00  & 0xFF);
                // Byte 2 is the full byte length of the EM text in the platform charset.
                mEMDRequest[2] = (byte) (paramaterModel.getEmdValue().getBytes().length & 0xFF);
                mEMDRequest[3] = (byte) (0x01  & 0xFF);
                mEMDRequest[4] = (byte) (0x01  & 0xFF);
                // Copies at most 15 bytes (20 minus the 5 header bytes); byte 2 still holds the
                // full text length, so text longer than 15 bytes gives a length larger than what
                // was copied.
                System.arraycopy(paramaterModel.getEmdValue().getBytes(),0,mEMDRequest,5,Math.min(paramaterModel.getEmdValue().getBytes().length,mEMDRequest.length - 5));
                return mEMDRequest;
            case 123:
                byte [] dataPacketSize = new byte[20];
                dataPacketSize[0] = (byte) (Integer.parseInt("07",16) & 0xFF);
                byte [] dataByte = paramaterModel.getEmdValue().getBytes();
                // Data is copied in full from byte 1 on, so more than 19 bytes throws
                // IndexOutOfBoundsException instead of being cut.
                System.arraycopy(dataByte,0,dataPacketSize,1,dataByte.length);
                return dataPacketSize;
        }
        return null;
    }
}
