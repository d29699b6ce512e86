package com.talrilor.ble;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.zendeto.androidlelibrary.BinaryReader;
import com.zendeto.bugfender.MyBugfender;
import com.talrilor.common.Utils;
import com.talrilor.eventpaser.EventDataParser;
import com.talrilor.main.EventDataActivity;
import com.talrilor.model.EddystoneModel;
import com.talrilor.model.EddystoneTLMModel;
import com.talrilor.model.EddystoneUIDModel;
import com.talrilor.model.EddystoneURLModel;
import com.talrilor.model.IBeaconModel;
import com.talrilor.model.OperationModel;
import com.talrilor.model.SavedEventModel;
import galvoRix.SmartDevice;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;

public class BluetoothDeviceActor implements Runnable {
    private Activity mContext;
    /**
     * Used only to push parsed saved events to the display screen.
     */
    private Context eventContext;//for display saved event
    private String commandName;
    private byte deviceType;
    private EddystoneModel eddystoneModel;
    private float firmwareVersion;
    private String talrilorInitialParameter;
    private OperationModel model;
    private ArrayList<SavedEventModel> savedEventModelList;
    private boolean isBLE5Supported;
    /**
     * Upper limit on the number of 16-byte event records read from one BLE 5 response.
     */
    private int totalPacket;
    private int shApnResponseCount,totalSHApnResponseCount;
    private ByteArrayOutputStream usernameBytes,passwordBytes;
    private int totalUsernamePacket, totalPasswordPacket;
    /**
     * Set while a SH APN exchange is in progress. Cleared on failure or when zero packets are
     * announced.
     */
    private boolean isSH_APN;

    private void parseTempUnitGBR4(final byte[] response) {
        if (response != null) {
            final BinaryReader reader = new BinaryReader(response);
            final boolean isSuccessful = reader.read() == 1;
            int tempUnit = 0;
            if (isSuccessful) {
                tempUnit = reader.read();
            }
            // A failed read is broadcast as unit 0, the same value a successful read of 0 would
            // give.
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


    /**
     * A null response and a failed read both broadcast false with days -1.
     */
    private void parseCoolerLockDays(final byte[] response) {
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
     * Always broadcasts. A null or failed response gives false with interval 0.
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

    private void parsePowerSavingIntervalValue(final byte[] response) {
        boolean isSuccess = false;
        int interval =0;
        int tx =0;
        if (response != null) {
            final BinaryReader reader = new BinaryReader(response);
            isSuccess = reader.read() == 1;
            if (isSuccess) {
                // The interval is read first, then the Tx value.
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

    private void parseOperationChangeLog(final byte[] response) {
        // Needs at least two bytes with a result of 0x01. The log value is byte 1, and anything
        // else broadcasts nothing.
        if (response != null && response.length > 1 && response[0] == 0x01) {
            broadcastActionAndValue("com.talrilor.common.ACTION_GET_OPERATION_CHANGE_LOG", response[1]);
        }
    }

    private void parseRelayLog(final byte[] response) {
        if (response != null && response.length > 1 && response[0] == 0x01) {
            broadcastActionAndValue("com.talrilor.common.ACTION_GET_RELAY_CHANGE_LOG", response[1]);
        }
    }

    private void parseSHAPNData(byte[] response) {
        try {
            Log.e("BluetoothDeviceActor", "parseSHAPNData: => " + Utils.byteArrayToHex(response) + " shApnResponseCount => " + shApnResponseCount);
            if (response != null) {
                // Byte 0 equal to 0x01 means success. Byte 1 is skipped and byte 2 holds the total
                // response count. A zero-length response throws and is caught below.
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

    private void parseUsernameAndPassword(byte[] response) {
        if (response != null) {
            try {
                final BinaryReader reader = new BinaryReader(response);
                final boolean isSuccess = reader.read() == 1;
                if (isSuccess) {
                    isSH_APN = true;
                    final int type = reader.read();
                    // 0x17 starts a username and 0x18 a password. Each header gives the packet
                    // count and starts a new, empty buffer.
                    if (type == 0x17) {
                        totalUsernamePacket = reader.read();
                        usernameBytes = new ByteArrayOutputStream();
                        // A count of zero means there is nothing to follow, so an empty value is
                        // broadcast straight away.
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
                    // On failure, any command other than "Get SH Username" is answered as a
                    // password request.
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

    private void parsePowerIntervalData(byte[] response) {
        if (response != null) {
            final BinaryReader reader = new BinaryReader(response);
            // skip the result byte
            reader.read();
            final int powerType = reader.read();
            // Type 3 gives the GPRS and Wi-Fi intervals. Type 4 gives the Wi-Fi intervals without
            // and with motion, then the motion-stop value. Any other type broadcasts nothing.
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

    private void parseSetPowerIntervalData(byte[] response) {
        if (response != null) {
            final BinaryReader reader = new BinaryReader(response);
            final boolean result = reader.read() == 1;
            // Only success is broadcast. A failed set sends nothing.
            if (result) {
                broadcastUpdateNoMessage("com.talrilor.common.ACTION_SET_POWER_TASK_INTERVAL");
            }
        }
    }

    private void parseGlobalPowerTx(byte[] response) {
        // Any non-zero result byte is accepted. The Tx value sits at byte 3, so at least 4 bytes
        // are needed.
        if (response != null && response.length > 3 && response[0] != 0x00) {
            final String globalPowerTx = Integer.toString(readUnsignedByte(response[3]));
            Log.d("BluetoothDeviceActor", "parseGlobalPowerTx txValue => " + globalPowerTx);
            broadcastUpdateTx(globalPowerTx);
        }
    }

    private void parseEventCount(byte[] response) {
        if (response != null) {
            try {
                final BinaryReader reader = new BinaryReader(response);
                final boolean isSuccess = reader.read() == 1;
                if (isSuccess) {
                    // The current event index comes before the last event index. A failed read
                    // broadcasts nothing.
                    int currentEventIndex = reader.readWord();
                    int lastEventIndex = reader.readWord();
                    broadcastUpdateEventCount(currentEventIndex, lastEventIndex);
                }
            } catch (Exception e) {
                MyBugfender.Log.e("BluetoothDeviceActor", e);
            }
        }
    }

    private void parseBatteryTimeoutMode(byte[] response) {
        if (response != null) {
            Log.d("BluetoothDeviceActor", "parseBatteryTimeoutMode: response hex => " + Utils.byteArrayToHex(response));
            BinaryReader reader = new BinaryReader(response);
            final boolean isSuccess = reader.read() == 1;
            // The timeout is broadcast only on success.
            if (isSuccess) {
                final int timout = reader.readWord();
                broadcastBatteryModeValue(timout);
            }
        }
    }

    public int readUnsignedByte(byte b) {
        ByteBuffer bb = ByteBuffer.allocate(1);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        bb.put(b);
        return bb.get(0);
    }

    /**
     * Fills one shared EddystoneModel across many responses. Each response updates only the part
     * its frame type and action describe.
     */
    private void parseEddystoneData(byte[] response, String commType) {
        if (eddystoneModel == null) {
            eddystoneModel = new EddystoneModel();
        }
        if (response != null) {
            try {
                // Byte 0 is the result, byte 1 the frame type and byte 2 the action. A zero result
                // leaves the model unchanged.
                if (response[0] != 0x00) {
                    final byte frameType = response[1];
                    final byte action = response[2];
                    // Frame 1, action 1 carries on/off flags at bytes 3 to 6, in the order
                    // iBeacon, UID, URL, TLM. A byte counts as enabled only when it equals 0x01.
                    if (frameType == 0x01 && action == 0x01) {
                        if (commType.equalsIgnoreCase("Global Power Tx")) {
                            final String globalPowerTx = Integer.toString(readUnsignedByte(response[3]));
                            eddystoneModel.setGlobalTx(globalPowerTx);
                            // Returning here skips the JSON broadcast at the end. The global Tx
                            // value is only stored and goes out with the next frame response that
                            // is broadcast.
                            return;
                        }
                        if (response.length >= 6) {
                            final boolean isIBeaconEnabled = response[3] == 0x01;
                            final boolean isEddystoneUIDEnabled = response[4] == 0x01;
                            final boolean isEddystoneURLEnabled = response[5] == 0x01;
                            final boolean isEddystoneTLMEnabled = response[6] == 0x01;

                            eddystoneModel.setIBeaconEnabled(isIBeaconEnabled);
                            eddystoneModel.setEddystoneUIDEnabled(isEddystoneUIDEnabled);
                            eddystoneModel.setEddystoneURLEnabled(isEddystoneURLEnabled);
                            eddystoneModel.setEddystoneTLMEnabled(isEddystoneTLMEnabled);

                            // Power-saving flags follow in bytes 7 to 10 only on firmware and
                            // device types that support power saving.
                            if (Utils.isPowerSavingModeSupported(firmwareVersion, deviceType)) {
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
                            byte[] array = new byte[16];
                            // Action 1 holds the 16-byte proximity UUID, starting at byte 3.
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
                            // Relies on an earlier action 1 response having created the iBeacon
                            // model. Without it this throws, the catch below takes over, and
                            // nothing is broadcast.
                            eddystoneModel.getIBeaconModel().setMajor(String.valueOf(major));
                            eddystoneModel.getIBeaconModel().setMinor(String.valueOf(minor));
                            eddystoneModel.getIBeaconModel().setRssi(rssi);
                        } else if (action == 0x03) {
                            if (eddystoneModel.getIBeaconModel() != null) {
                                // Action 3 layout, shared by the UID, URL and TLM frames: byte 3
                                // broadcast Tx, bytes 4 and 5 interval, byte 6 energy-saving Tx,
                                // bytes 7 and 8 energy-saving interval. Each interval's bytes are
                                // handed over with the higher index first.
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
                            // Eddystone-UID uses a 10-byte namespace (bytes 3 to 12) and a 6-byte
                            // instance (bytes 13 to 18).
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
                            final byte schemeNameCode = response[3];
                            // Byte 3 indexes the scheme prefix table and bytes 4 to 19 hold up to
                            // 16 bytes of encoded URL, padded with zeros.
                            byte[] currentArray = Arrays.copyOfRange(response, 4, 20);
                            // Despite its name, this ends up as the index of the last non-zero
                            // byte, so trailing zero padding is cut off. For "abc" followed by 13
                            // zeros it becomes 2, and three bytes are kept.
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
                            for (int domainCodeIndex = 0; domainCodeIndex < Utils.URL_DOMAIN_CODE.length; domainCodeIndex++) {
                                int currentIndex = 0;
                                for (byte dataByte : currentArray) {
                                    if (domainCodeIndex == dataByte) {
                                        urlDomainIndex = currentIndex;
                                        urlDomainCode = domainCodeIndex;
                                        break;
                                    }
                                    currentIndex++;
                                }
                                if (urlDomainIndex != -1) {
                                    break;
                                }
                            }
                            // The remainder starts at the code byte itself. trim() below drops
                            // leading characters at or below a space, so a code byte whose value
                            // is under 0x21 does not reach the remainder text.
                            byte[] domainRemainByteArray = Arrays.copyOfRange(currentArray, (urlDomainIndex == -1 ? currentArray.length : urlDomainIndex), currentArray.length);
                            byte[] currentDomainByteArray = Arrays.copyOfRange(currentArray, 0, (urlDomainIndex == -1 ? currentArray.length : urlDomainIndex));
                            final String serialStr = new String(currentDomainByteArray);
                            final String domainRemainStr = new String(domainRemainByteArray).trim();
                            String domain = urlDomainCode == -1 ? "" : Utils.URL_DOMAIN_CODE[urlDomainCode];
                            // ".com" is assumed only when no code byte was found, the text has no
                            // '/' or "eiot.co", and nothing follows it.
                            if (urlDomainCode == -1 && serialStr.indexOf("/") == -1 && serialStr.indexOf("eiot.co") == -1 && (domainRemainStr.isEmpty() || domainRemainStr.equalsIgnoreCase(""))) {
                                domain = ".com";
                            }
                            String finalUrlStr;

                            // For "eiot.co" URLs the text after '/' must be plain decimal digits
                            // for Long.parseLong. Anything else throws, and the catch below then
                            // skips the broadcast for this response.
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
                            // A scheme byte outside the prefix table throws here and is caught
                            // below, so no URL is stored.
                            finalUrlStr = Utils.URL_SCHEME_PREFIX[schemeNameCode] + finalUrlStr + domain;
                            if (!domainRemainStr.isEmpty() || !domainRemainStr.equalsIgnoreCase("")) {
                                // Remaining text on an "eiot.co" URL is also parsed as a decimal
                                // serial and decoded. Otherwise it is appended unchanged.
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
                // Every response that gets this far, including one with a zero result byte,
                // re-sends the whole accumulated model as JSON.
                Gson gson = new Gson();
                String myJson = gson.toJson(eddystoneModel);
                Log.d("BluetoothDeviceActor", "parseBeaconFrameType: " + myJson);
                broadcastEddystoneUpdate(myJson);
            } catch (Exception e) {
                MyBugfender.Log.e("BluetoothDeviceActor", e);
            }
        }
    }

    private void parseResponseForDoorStatus(byte[] response) {
        // Byte 0 is not checked. The door state comes from byte 1: 0x01 is sent as 1 and every
        // other value as 0.
        if (response != null && response.length > 1) {
            if (response[1] == 0x01) {
                broadcastActionAndValue("com.talrilor.common.ACTION_DOOR_STATUS", 0x1);
            } else {
                broadcastActionAndValue("com.talrilor.common.ACTION_DOOR_STATUS", 0x0);
            }
        }
    }

    /**
     * Events are fixed 16-byte records. Parsed events are appended to savedEventModelList, which
     * this method never clears, so results add up across calls.
     */
    private void parseSavedEventDataList(byte[] response,boolean isDisplayEvent) {
        EventDataParser parser = new EventDataParser(mContext);
        if (response == null) {
            response = new byte[0];
        }
        if(Utils.isDataPacketSize && isBLE5Supported) {
            int startIndex = 0;
            // Reads at most totalPacket records and stops at the last complete one. A 50-byte
            // response with totalPacket 4 gives 3 records, and the last 2 bytes are ignored.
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

        // The UI is updated only when display was requested and the event context is an
        // EventDataActivity.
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

    private void parseTalrilorEmdDataList(ByteArrayOutputStream ffaParameterOutputStream) {
        try {
            String jsonStr = talrilorInitialParameter;
            // The bytes are decoded with the platform default charset and appended to the initial
            // parameter text.
            jsonStr = jsonStr + new String(ffaParameterOutputStream.toByteArray());
            // Cleared before broadcasting, and also on failure below, so a later read never picks
            // up stale bytes.
            clearReadFFAParameterData();
            // Nothing is broadcast when the combined text is empty.
            if (jsonStr.length() > 0) {
                broadcastUpdateForArrayList(jsonStr.trim());
            }
        }catch (Exception e) {
            MyBugfender.Log.e("BluetoothDeviceActor",e);
            clearReadFFAParameterData();
            broadcastUpdateForString("com.talrilor.common.ACTION_READ_FFA_PARAMETER_FAILED", "");
        }
    }
}
