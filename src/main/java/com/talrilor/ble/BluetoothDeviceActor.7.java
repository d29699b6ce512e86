package com.talrilor.ble;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import com.zendeto.androidlelibrary.BinaryReader;
import com.talrilor.common.Utils;
import com.talrilor.model.EmdModel;
import com.talrilor.model.GBRParameterModel;
import com.talrilor.model.OperationModel;
import com.talrilor.model.WriteParamaterValueModel;
import java.util.ArrayList;

/**
 * Handles device responses by command name. Which commands are recognised, and which command
 * follows, depends on deviceType. After connecting, the chain runs Provide Password, then Get Date
 * Time, then Get Sensor Setting when isReadNext is set. It then goes through the multi-password
 * stepping or the data packet size request.
 */
public class BluetoothDeviceActor implements Runnable {

    private Activity mContext;
    /**
     * GROUP_PASSWORD_COUNT is the exclusive upper bound for groupPasswordIndex in the
     * multi-password loop.
     */
    private int GROUP_PASSWORD_COUNT;
    /**
     * isDFUCommand is static, so setting it in one instance is seen by every instance.
     */
    public static boolean isDFUCommand;

    private boolean isReadNext;
    private GBRParameterModel gbrParameterModel;
    private OperationModel model;
    private ArrayList<EmdModel> emdParameterList;
    private ArrayList<GBRParameterModel> gbrParameterList;
    private int totalGBRParameterCount;
    private int totalGBR1ParameterCount;
    private byte deviceType;
    private String deviceMacAddress;
    private boolean isMultiPasswordEnable;
    private int groupPasswordIndex;
    private String multiPassword;
    private boolean isBLE5Supported;
    /**
     * isEnableMultiPasswordRequested and isDisableMultiPasswordRequested redirect the next
     * accepted Provide Multiple Password response. Both are cleared when the Enable or Disable
     * response arrives.
     */
    private boolean isEnableMultiPasswordRequested;
    private boolean isDisableMultiPasswordRequested;
    private WriteParamaterValueModel writeParamModel;
    private String commandName;

    /**
     * Returns at once when the command or its name is null. All responses for commands not listed
     * in the matching chain reach only the final fallback. If deviceType matches no chain, nothing
     * happens beyond the multi-password handling above.
     */
    private void parseData(BDACommand command, byte[] responseValue) {
        if (command == null || command.commandName == null)
            return;

        // The first response byte decides the outcome: 1 means the password was accepted, and any
        // other value goes to the failure branch. A null response is ignored, and the method then
        // returns without sending any next step.
        if (command.commandName.equalsIgnoreCase("Provide Multiple Password")) {
            if (responseValue != null) {
                if (responseValue[0] == 1) {

                    // A pending disable takes priority over a pending enable. Either one replaces
                    // the password stepping, so groupPasswordIndex is not advanced on this
                    // response.
                    if (isDisableMultiPasswordRequested) {
                        deviceIsReadyForCommunication("Disable Multipassword", null, false, null);
                    } else if (isEnableMultiPasswordRequested) {
                        deviceIsReadyForCommunication("Enable Multipassword", null, false, null);
                    } else {

                        // On acceptance with no enable or disable pending, the next group password
                        // is sent until groupPasswordIndex reaches GROUP_PASSWORD_COUNT. For
                        // example, starting at 0 with a count of 3, the device is sent the
                        // passwords for index 0, 1 and 2. After the third acceptance the index is
                        // 3, and the handshake moves on.
                        groupPasswordIndex++;

                        multiPassword = Utils.getMultiBLEPassword(mContext, deviceMacAddress, groupPasswordIndex);
                        // An empty stored password is replaced by a fixed placeholder, so the next
                        // command never carries an empty password string.
                        if (TextUtils.isEmpty(multiPassword))
                            multiPassword = "WrongPasswordValue";

                        // This is the only place the password loop ends: once the index leaves
                        // 0..GROUP_PASSWORD_COUNT-1, no further Provide Multiple Password is
                        // scheduled.
                        if (groupPasswordIndex >= 0 && groupPasswordIndex < GROUP_PASSWORD_COUNT) {
                            // The next password is posted to the main looper after 100 ms rather
                            // than sent from inside this response handling. It therefore always
                            // runs on the main thread.
                            new Handler(Looper.getMainLooper()).postDelayed(() -> checkAndPerformCommand("Provide Multiple Password", null), 100);
                        } else {
                            // After the last group password, BLE 5 devices are asked for data
                            // packet size 0x01. Other devices end the handshake here with the
                            // multiple password broadcast.
                            if (isBLE5Supported) {
                                WriteParamaterValueModel model = new WriteParamaterValueModel();
                                model.setDataPacketSize(0x01);
                                deviceIsReadyForCommunication("Set Data Packet Size", model, true, null);
                            } else {
                                broadcastUpdateNoMessage("com.talrilor.common.ACTION_PROVIDE_MULTIPLE_PASSWORD");
                            }
                        }
                    }
                } else {
                    // On failure the second byte, not the first, is passed on as the reason. No
                    // further password is tried after a rejection.
                    showPasswordFailedAction(responseValue[1]);
                }
            }

            // This return keeps Provide Multiple Password responses out of the device type chains
            // below. Enable and Disable Multipassword have no return, so they fall through into
            // those chains.
            return;
        }

        // Both pending flags are cleared on any response, even a null one. This makes the next
        // Provide Multiple Password response go back to stepping through group passwords. Because
        // there is no return, a first byte of 1 also reaches the final fallback of the matching
        // device type chain and sends ACTION_SUCCESS.
        if (command.commandName != null && command.commandName.equalsIgnoreCase("Enable Multipassword")) {
            isEnableMultiPasswordRequested = false;
            isDisableMultiPasswordRequested = false;

            if (responseValue != null) {
                if (responseValue[0] == 0x01) {
                    // The result is broadcast as 1 for success and 0 otherwise. A null response
                    // broadcasts nothing for this action.
                    broadcastPasswordUpdate("com.talrilor.common.ACTION_ENABLE_MULTI_PASSWORD", 1);
                } else {
                    broadcastPasswordUpdate("com.talrilor.common.ACTION_ENABLE_MULTI_PASSWORD", 0);
                }
            }
        }

        if (command.commandName != null && command.commandName.equalsIgnoreCase("Disable Multipassword")) {
            isEnableMultiPasswordRequested = false;
            isDisableMultiPasswordRequested = false;

            if (responseValue != null) {
                if (responseValue[0] == 0x01) {
                    broadcastPasswordUpdate("com.talrilor.common.ACTION_DISABLE_MULTI_PASSWORD", 1);
                } else {
                    broadcastPasswordUpdate("com.talrilor.common.ACTION_DISABLE_MULTI_PASSWORD", 0);
                }
            }
        }

        // The set of handled commands and the follow-up steps depend on the connected device type
        if (deviceType == 0x07) {
            if ("Provide Password".equalsIgnoreCase(command.commandName)) {
                parseFirmwareVersion(responseValue);
                deviceIsReadyForCommunication("Get Date Time", writeParamModel, true, null);
            } else if ("Set Data Packet Size".equalsIgnoreCase(command.commandName)) {
                // Utils.isDataPacketSize is a static flag shared across the app. A null or empty
                // response leaves its previous value unchanged.
                if (responseValue != null && responseValue.length > 0) {
                    Utils.isDataPacketSize = responseValue[0] == 0x01;
                }
                // For deviceType 0x07 the next step after the packet size reply is Get Date Time.
                // The other device types continue with Global Power Tx instead.
                deviceIsReadyForCommunication("Get Date Time", writeParamModel, true, null);
            } else if ("Read All Event Data".equalsIgnoreCase(command.commandName) || "Read Available Unread Event Data".equalsIgnoreCase(command.commandName)) {
                parseSavedEventResponse(responseValue);
            } else if ("Get Date Time".equalsIgnoreCase(command.commandName)) {
                parseDateTime(responseValue);
                // For deviceType 0x07, 0x02/0x49 and 0x06/0x0B, Get Sensor Setting is posted to
                // the main thread with a 100 ms delay. For 0x3D/0x4B and the 0x05 group it is sent
                // directly.
                if (isReadNext) {
                    new Handler(Looper.getMainLooper()).postDelayed(() -> deviceIsReadyForCommunication("Get Sensor Setting", null, false, null), 100);
                }
            } else if ("Read Battery Mode Timeout".equalsIgnoreCase(command.commandName)) {
                parseBatteryTimeoutMode(responseValue);
            } else if ("Get Sensor Setting".equalsIgnoreCase(command.commandName)) {
                // For deviceType 0x07 the settings are parsed and the chain continues without
                // looking at the first byte. Compare 0x3D/0x4B and the 0x05 group, where a null or
                // non-1 response stops the sequence here.
                parseDeviceSettings(responseValue);

                // This uses groupPasswordIndex as it stands. Only an accepted Provide Multiple
                // Password response advances it.
                if (isMultiPasswordEnable) {
                    multiPassword = Utils.getMultiBLEPassword(mContext, deviceMacAddress, groupPasswordIndex);
                    if (TextUtils.isEmpty(multiPassword))
                        multiPassword = "WrongPasswordValue";

                    new Handler(Looper.getMainLooper()).postDelayed(() -> checkAndPerformCommand("Provide Multiple Password", null), 100);
                } else {
                    // Without multi-password, BLE 5 devices request data packet size 0x01. Other
                    // devices finish with the same broadcast the multi-password loop ends with, so
                    // listeners see one completion action either way.
                    if (isBLE5Supported) {
                        WriteParamaterValueModel model = new WriteParamaterValueModel();
                        model.setDataPacketSize(0x01);
                        deviceIsReadyForCommunication("Set Data Packet Size", model, true, null);
                    } else {
                        broadcastUpdateNoMessage("com.talrilor.common.ACTION_PROVIDE_MULTIPLE_PASSWORD");
                    }
                }
            } else if ("DFU".equalsIgnoreCase(command.commandName)) {
                // The static flag is set before the broadcast, so listeners reacting to ACTION_DFU
                // already see it true.
                isDFUCommand = true;
                broadcastActionAndValue("com.talrilor.common.ACTION_DFU", 0);
            } else if ("GetDoorStatus".equalsIgnoreCase(command.commandName)) {
                parseResponseForDoorStatus(responseValue);
            } else if ("Set Date Time".equalsIgnoreCase(command.commandName)) {
                deviceIsReadyForCommunication("Get Date Time", null, false, null);
            } else if ("Set Deep Sleep Enable/Disable".equalsIgnoreCase(command.commandName)) {
                // The GATT connection is dropped before the deep sleep broadcast is sent. When
                // there is no GATT object, only the broadcast happens.
                if (getBluetoothGatt() != null) {
                    getBluetoothGatt().disconnect();
                }
                broadcastActionAndValue("com.talrilor.common.ACTION_PUT_IN_DEEP_SLEEP", 0);
            } else if ("Set Sensor Interval".equalsIgnoreCase(command.commandName)) {
                broadcastActionAndValue("com.talrilor.common.ACTION_SET_INTERVAL", 0);
            } else if ("Reset Device".equalsIgnoreCase(command.commandName)) {
                broadcastActionAndValue("com.talrilor.common.ACTION_RESET_DEVICE", 0);
            } else if ("Factory Reset Device".equalsIgnoreCase(command.commandName)) {
                broadcastActionAndValue("com.talrilor.common.ACTION_FACTORY_RESET_DEVICE", 0);
            } else if ("Set Sensor Thresold".equalsIgnoreCase(command.commandName)) {
                broadcastActionAndValue("com.talrilor.common.ACTION_SENSOR_THRESOLD", 0);
            } else if ("Set Advertisment Interval".equalsIgnoreCase(command.commandName)) {
                broadcastActionAndValue("com.talrilor.common.ACTION_SET_ADVERTISMENT_INTERVAL", 0);
            } else if ("Set Stanby ON/OFF".equalsIgnoreCase(command.commandName)) {
                broadcastActionAndValue("com.talrilor.common.ACTION_SET_STANDBY_ONOFF", 0);
            } else if ("read_eddystone_conf".equalsIgnoreCase(command.commandName)) {
                parseEddystoneData(responseValue, command.eddystoneCommand);
            } else if ("Read Event Count".equals(command.commandName)) {
                parseEventCount(responseValue);
            } else if ("Global Power Tx".equalsIgnoreCase(command.commandName)) {
                parseGlobalPowerTx(responseValue);
            } else if ("Set Global Tx power of device".equalsIgnoreCase(command.commandName)) {
                broadcastUpdateNoMessage("com.talrilor.common.ACTION_WRITE_GLOBAL_POWER_TX");
            } else if ("Set Ibeacon Configuration".equalsIgnoreCase(command.commandName)) {
                broadcastUpdateNoMessage("com.talrilor.common.ACTION_BEACON_FRAME_TYPE");
            } else if ("Set Battery Mode Timeout".equalsIgnoreCase(command.commandName)) {
                broadcastUpdateNoMessage("com.talrilor.common.ACTION_WRITE_BATTERY_MODE_TIMEOUT");
            } else if ("ReadAllGBR1ParametersForSollatek".equalsIgnoreCase(command.commandName)) {
                // A new model is filled from the current gbrParameterModel for every response, so
                // list entries never share one instance. gbrParameterModel must be set before this
                // response arrives.
                GBRParameterModel parameter = new GBRParameterModel();

                parameter.setCommandName(gbrParameterModel.getCommandName());
                parameter.setCommandId(gbrParameterModel.getCommandId());
                parameter.setSubCommandId(gbrParameterModel.getSubCommandId());
                parameter.setParameterId(gbrParameterModel.getParameterId());
                parameter.setCommandType(gbrParameterModel.getCommandType());
                parameter.setOperationType(gbrParameterModel.getOperationType());
                parameter.setOperationId(gbrParameterModel.getOperationId());

                String response;
                response = parseGBR1Data(responseValue, parameter);

                Log.d("BluetoothDeviceActor", "parseGBR4Data response => " + response);

                parameter.setValue(response);

                if (gbrParameterList != null) {
                    gbrParameterList.add(parameter);

                    // Progress is reported as parameters read so far against the expected total,
                    // for example 4 of 12. It is only sent when a positive total is known.
                    if (totalGBR1ParameterCount > 0) {
                        broadcastUpdateGBR(gbrParameterList.size(), totalGBR1ParameterCount);
                    }
                }

                // A null or empty remaining list on the command marks the last parameter. The
                // total is reset and the full list is broadcast, then the list is cleared so the
                // next read-all run starts empty.
                if (command.gbrParameterModelList == null || command.gbrParameterModelList.size() == 0) {
                    totalGBR1ParameterCount = 0;
                    broadcastUpdateForGBRArrayList(gbrParameterList);
                    gbrParameterList.clear();
                }
            } else if ("Get Power Saving Adt Interval".equalsIgnoreCase(command.commandName)) {
                parsePowerSavingIntervalValue(responseValue);
            } else if ("Set Power Saving Adt Interval".equalsIgnoreCase(command.commandName)) {
                if (responseValue != null) {
                    // ACTION_SET_POWER_SAVING_ADT_INTERVAL is sent for any non-null response, even
                    // a failed one. The actual result goes out separately as a boolean. A null
                    // response only reports false.
                    broadcastUpdateForString("com.talrilor.common.ACTION_SET_POWER_SAVING_ADT_INTERVAL", "");
                    broadcastSetPowerSavingValue(responseValue[0] == 0x01);
                } else {
                    broadcastSetPowerSavingValue(false);
                }
            } else if (responseValue != null && responseValue[0] == 0x01) {
                broadcastUpdateForString("com.talrilor.common.ACTION_SUCCESS", "");
            }

        } else if (deviceType == 0x3D || deviceType == 0x4B) {

            Log.d("BluetoothDeviceActor", "parseData: commandName => " + command.commandName);

            if (command.commandName.equalsIgnoreCase("Provide Password")) {
                parseFirmwareVersion(responseValue);
                deviceIsReadyForCommunication("Get Date Time", writeParamModel, true, null);
            } else if (command.commandName.equalsIgnoreCase("Set Data Packet Size")) {
                if (responseValue != null && responseValue.length > 0) {
                    Utils.isDataPacketSize = responseValue[0] == 0x01;
                }
                deviceIsReadyForCommunication("Global Power Tx", writeParamModel, true, null);
            } else if (command.commandName.equalsIgnoreCase("Read All Event Data")
                    || command.commandName.equalsIgnoreCase("Read Available Unread Event Data")) {
                parseSavedEventResponse(responseValue);
            } else if (command.commandName.equalsIgnoreCase("Get Date Time")) {
                parseDateTime(responseValue);

                if (isReadNext) {
                    deviceIsReadyForCommunication("Get Sensor Setting", null, false, null);
                }
            } else if (command.commandName.equalsIgnoreCase("Get Sensor Setting")) {
                // For these device types the settings are only parsed, and the chain only
                // continues, when the response is non-null and starts with 1.
                if (responseValue != null && responseValue[0] == 0x01) {
                    parseDeviceSettings(responseValue);

                    if (isMultiPasswordEnable) {
                        multiPassword = Utils.getMultiBLEPassword(mContext, deviceMacAddress, groupPasswordIndex);
                        if (TextUtils.isEmpty(multiPassword))
                            multiPassword = "WrongPasswordValue";

                        new Handler(Looper.getMainLooper()).postDelayed(() -> checkAndPerformCommand("Provide Multiple Password", null), 100);
                    } else {
                        if (isBLE5Supported) {
                            WriteParamaterValueModel model = new WriteParamaterValueModel();
                            model.setDataPacketSize(0x01);
                            deviceIsReadyForCommunication("Set Data Packet Size", model, true, null);
                        } else {
                            broadcastUpdateNoMessage("com.talrilor.common.ACTION_PROVIDE_MULTIPLE_PASSWORD");
                        }
                    }
                }
            } else if (command.commandName.equalsIgnoreCase("DFU")) {
                isDFUCommand = true;
                broadcastActionAndValue("com.talrilor.common.ACTION_DFU", 0);
            } else if (command.commandName.equalsIgnoreCase("GetDoorStatus")) {
                parseResponseForDoorStatus(responseValue);
            } else if (command.commandName.equalsIgnoreCase("Set Date Time")) {
                deviceIsReadyForCommunication("Get Date Time", null, false, null);
            } else if (command.commandName.equalsIgnoreCase("Set Deep Sleep Enable/Disable")) {
                if (getBluetoothGatt() != null) {
                    getBluetoothGatt().disconnect();
                }
                broadcastActionAndValue("com.talrilor.common.ACTION_PUT_IN_DEEP_SLEEP", 0);
            } else if (command.commandName.equalsIgnoreCase("Set Sensor Interval")) {
                broadcastActionAndValue("com.talrilor.common.ACTION_SET_INTERVAL", 0);
            } else if (command.commandName.equalsIgnoreCase("Reset Device")) {
                broadcastActionAndValue("com.talrilor.common.ACTION_RESET_DEVICE", 0);
            } else if (command.commandName.equalsIgnoreCase("Factory Reset Device")) {
                broadcastActionAndValue("com.talrilor.common.ACTION_FACTORY_RESET_DEVICE", 0);
            } else if (command.commandName.equalsIgnoreCase("Set Sensor Thresold")) {
                broadcastActionAndValue("com.talrilor.common.ACTION_SENSOR_THRESOLD", 0);
            } else if (command.commandName.equalsIgnoreCase("Set Advertisment Interval")) {
                broadcastActionAndValue("com.talrilor.common.ACTION_SET_ADVERTISMENT_INTERVAL", 0);
            } else if (command.commandName.equalsIgnoreCase("Set Stanby ON/OFF")) {
                broadcastActionAndValue("com.talrilor.common.ACTION_SET_STANDBY_ONOFF", 0);
            } else if (commandName.equalsIgnoreCase("FdeStaticParameters")) {
                parseTalrilorEmdParameters(responseValue);
            } else if (command.commandName.equalsIgnoreCase("ReadAllGBR1ParametersForSollatek")) {
                GBRParameterModel parameter = new GBRParameterModel();

                parameter.setCommandName(gbrParameterModel.getCommandName());
                parameter.setCommandId(gbrParameterModel.getCommandId());
                parameter.setSubCommandId(gbrParameterModel.getSubCommandId());
                parameter.setParameterId(gbrParameterModel.getParameterId());
                parameter.setCommandType(gbrParameterModel.getCommandType());
                parameter.setOperationType(gbrParameterModel.getOperationType());
                parameter.setOperationId(gbrParameterModel.getOperationId());

                String response;
                response = parseGBR1Data(responseValue, parameter);

                Log.d("BluetoothDeviceActor", "parseGBR4Data response => " + response);

                parameter.setValue(response);

                if (gbrParameterList != null) {
                    gbrParameterList.add(parameter);

                    if (totalGBR1ParameterCount > 0) {
                        broadcastUpdateGBR(gbrParameterList.size(), totalGBR1ParameterCount);
                    }
                }

                if (command.gbrParameterModelList == null || command.gbrParameterModelList.size() == 0) {
                    totalGBR1ParameterCount = 0;
                    broadcastUpdateForGBRArrayList(gbrParameterList);
                    gbrParameterList.clear();
                }
            } else if (command.commandName.equalsIgnoreCase("read_eddystone_conf")) {
                parseEddystoneData(responseValue, command.eddystoneCommand);
            } else if (command.commandName.equals("Read Event Count")) {
                parseEventCount(responseValue);
            } else if (command.commandName.equalsIgnoreCase("Set Global Tx power of device")) {
                broadcastUpdateNoMessage("com.talrilor.common.ACTION_WRITE_GLOBAL_POWER_TX");
            } else if (command.commandName.equalsIgnoreCase("Global Power Tx")) {
                parseGlobalPowerTx(responseValue);
            } else if (command.commandName.equalsIgnoreCase("Set Ibeacon Configuration")) {
                broadcastUpdateNoMessage("com.talrilor.common.ACTION_BEACON_FRAME_TYPE");
            } else if (command.commandName.equalsIgnoreCase("Set Diagnostic Event Interval")) {
                // The outcome is sent as a text message, not a value. A null response reports the
                // failure text.
                if (responseValue != null) {
                    broadcastUpdateDefaultKey("com.talrilor.common.ACTION_SET_DIAGNOSTIC_EVENT_PARAMTER",
                            responseValue[0] == 0x01 ? "Interval updated." : "Failed to update interval");
                } else {
                    broadcastUpdateDefaultKey("com.talrilor.common.ACTION_SET_DIAGNOSTIC_EVENT_PARAMTER",
                            "Failed to update interval");
                }
            } else if (command.commandName.equalsIgnoreCase("Diagnostic Event Interval")) {
                // The first byte is skipped, and the broadcast value is the word read right after
                // it. For example, in a three-byte response only bytes two and three form the
                // interval.
                BinaryReader reader = new BinaryReader(responseValue);
                reader.read();
                broadcastActionAndValue("com.talrilor.common.ACTION_GET_DIAGNOSTIC_EVENT_PARAMTER", reader.readWord());
            } else if (command.commandName.equalsIgnoreCase("Get SH APN")) {
                // APN and URL responses share one parser, as do the username and password
                // responses below.
                parseSHAPNData(responseValue);
            } else if (command.commandName.equalsIgnoreCase("Get SH Username")) {
                parseUsernameAndPassword(responseValue);
            } else if (command.commandName.equalsIgnoreCase("Get SH Password")) {
                parseUsernameAndPassword(responseValue);
            } else if (command.commandName.equalsIgnoreCase("Get SH URL")) {
                parseSHAPNData(responseValue);
            } else if (command.commandName.equalsIgnoreCase("Get Mains Power Task Interval")) {
                parsePowerIntervalData(responseValue);
            } else if (command.commandName.equalsIgnoreCase("Get Battery Power Task Interval")) {
                parsePowerIntervalData(responseValue);
            } else if (command.commandName.equalsIgnoreCase("Set Mains Power Task Interval")) {
                parseSetPowerIntervalData(responseValue);
            } else if (command.commandName.equalsIgnoreCase("Get Operation change Log")) {
                parseOperationChangeLog(responseValue);
            } else if (command.commandName.equalsIgnoreCase("Get Relay change Log")) {
                parseRelayLog(responseValue);
            } else if (command.commandName.equalsIgnoreCase("Set Relay change Log")) {
                broadcastUpdateNoMessage("com.talrilor.common.ACTION_SET_RELAY_CHANGE_LOG");
            } else if (command.commandName.equalsIgnoreCase("Set Operation change Log")) {
                broadcastUpdateNoMessage("com.talrilor.common.ACTION_SET_OPERATION_CHANGE_LOG");
            } else if (command.commandName.equalsIgnoreCase("Get Power Saving Adt Interval")) {
                parsePowerSavingIntervalValue(responseValue);
            } else if (command.commandName.equalsIgnoreCase("Set Power Saving Adt Interval")) {
                if (responseValue != null) {
                    broadcastUpdateForString("com.talrilor.common.ACTION_SET_POWER_SAVING_ADT_INTERVAL", "");
                    broadcastSetPowerSavingValue(responseValue[0] == 0x01);
                } else {
                    broadcastSetPowerSavingValue(false);
                }
            } else if (responseValue != null && responseValue[0] == 0x01) {
                broadcastUpdateForString("com.talrilor.common.ACTION_SUCCESS", "");
            }

        } else if (deviceType == 0x02 || deviceType == 0x49) {
            if ("Provide Password".equalsIgnoreCase(command.commandName)) {
                parseFirmwareVersion(responseValue);
                deviceIsReadyForCommunication("Get Date Time", writeParamModel, true, null);
            } else if (commandName.equalsIgnoreCase("FdeStaticParameters")) {
                parseTalrilorEmdParameters(responseValue);
            } else if ("Set Data Packet Size".equalsIgnoreCase(command.commandName)) {
                if (responseValue != null && responseValue.length > 0) {
                    Utils.isDataPacketSize = responseValue[0] == 0x01;
                }
                deviceIsReadyForCommunication("Global Power Tx", writeParamModel, true, null);
            } else if ("Read All Event Data".equalsIgnoreCase(command.commandName) || "Read Available Unread Event Data".equalsIgnoreCase(command.commandName)) {
                parseSavedEventResponse(responseValue);
            } else if ("Get Date Time".equalsIgnoreCase(command.commandName)) {
                parseDateTime(responseValue);
                if (isReadNext) {
                    new Handler(Looper.getMainLooper()).postDelayed(() -> deviceIsReadyForCommunication("Get Sensor Setting", null, false, null), 100);
                }
            } else if ("Read Battery Mode Timeout".equalsIgnoreCase(command.commandName)) {
                // Only for deviceType 0x02/0x49 does the battery mode timeout reply also continue
                // to Get Sensor Setting when isReadNext is set. Here it is sent without the 100 ms
                // delay.
                parseBatteryTimeoutMode(responseValue);
                if (isReadNext) {
                    deviceIsReadyForCommunication("Get Sensor Setting", null, false, null);
                }
            } else if ("Get Sensor Setting".equalsIgnoreCase(command.commandName)) {
                parseDeviceSettings(responseValue);

                if (isMultiPasswordEnable) {
                    multiPassword = Utils.getMultiBLEPassword(mContext, deviceMacAddress, groupPasswordIndex);
                    if (TextUtils.isEmpty(multiPassword))
                        multiPassword = "WrongPasswordValue";


                    new Handler(Looper.getMainLooper()).postDelayed(() -> checkAndPerformCommand("Provide Multiple Password", null), 100);
                } else {
                    if (isBLE5Supported) {
                        WriteParamaterValueModel model = new WriteParamaterValueModel();
                        model.setDataPacketSize(0x01);
                        deviceIsReadyForCommunication("Set Data Packet Size", model, true, null);
                    } else {
                        broadcastUpdateNoMessage("com.talrilor.common.ACTION_PROVIDE_MULTIPLE_PASSWORD");
                    }
                }
            } else if ("DFU".equalsIgnoreCase(command.commandName)) {
                isDFUCommand = true;
                broadcastActionAndValue("com.talrilor.common.ACTION_DFU", 0);
            } else if ("GetDoorStatus".equalsIgnoreCase(command.commandName)) {
                parseResponseForDoorStatus(responseValue);
            } else if ("Set Date Time".equalsIgnoreCase(command.commandName)) {
                deviceIsReadyForCommunication("Get Date Time", null, false, null);
            } else if ("Set Deep Sleep Enable/Disable".equalsIgnoreCase(command.commandName)) {
                if (getBluetoothGatt() != null) {
                    getBluetoothGatt().disconnect();
                }
                broadcastActionAndValue("com.talrilor.common.ACTION_PUT_IN_DEEP_SLEEP", 0);
            } else if ("Set Sensor Interval".equalsIgnoreCase(command.commandName)) {
                broadcastActionAndValue("com.talrilor.common.ACTION_SET_INTERVAL", 0);
            } else if ("Reset Device".equalsIgnoreCase(command.commandName)) {
                broadcastActionAndValue("com.talrilor.common.ACTION_RESET_DEVICE", 0);
            } else if ("Factory Reset Device".equalsIgnoreCase(command.commandName)) {
                broadcastActionAndValue("com.talrilor.common.ACTION_FACTORY_RESET_DEVICE", 0);
            } else if ("Set Sensor Thresold".equalsIgnoreCase(command.commandName)) {
                broadcastActionAndValue("com.talrilor.common.ACTION_SENSOR_THRESOLD", 0);
            } else if ("Set Advertisment Interval".equalsIgnoreCase(command.commandName)) {
                broadcastActionAndValue("com.talrilor.common.ACTION_SET_ADVERTISMENT_INTERVAL", 0);
            } else if ("Set Stanby ON/OFF".equalsIgnoreCase(command.commandName)) {
                broadcastActionAndValue("com.talrilor.common.ACTION_SET_STANDBY_ONOFF", 0);
            } else if ("read_eddystone_conf".equalsIgnoreCase(command.commandName)) {
                parseEddystoneData(responseValue, command.eddystoneCommand);
            } else if ("Read Event Count".equals(command.commandName)) {
                parseEventCount(responseValue);

            } else if ("Global Power Tx".equalsIgnoreCase(command.commandName)) {

                parseGlobalPowerTx(responseValue);
            } else if ("Set Global Tx power of device".equalsIgnoreCase(command.commandName)) {

                broadcastUpdateNoMessage("com.talrilor.common.ACTION_WRITE_GLOBAL_POWER_TX");
            } else if ("Set Ibeacon Configuration".equalsIgnoreCase(command.commandName)) {
                broadcastUpdateNoMessage("com.talrilor.common.ACTION_BEACON_FRAME_TYPE");
            } else if ("Set Battery Mode Timeout".equalsIgnoreCase(command.commandName)) {
                broadcastUpdateNoMessage("com.talrilor.common.ACTION_WRITE_BATTERY_MODE_TIMEOUT");
            } else if ("Get Power Saving Adt Interval".equalsIgnoreCase(command.commandName)) {
                parsePowerSavingIntervalValue(responseValue);
            } else if ("Get Temp Unit".equalsIgnoreCase(command.commandName)) {
                // The temperature unit read is handled only for deviceType 0x02/0x49.
                parseTempUnitGBR4(responseValue);
            } else if ("ReadAllEMDParametersForTalrilor".equalsIgnoreCase(command.commandName)) {
                // For deviceType 0x02/0x49 the EMD read copies min, max and unit but no command
                // type. It is parsed with parseGBR4Data, and progress is counted against
                // totalGBRParameterCount rather than the GBR1 total.
                GBRParameterModel parameter = new GBRParameterModel();

                parameter.setCommandName(gbrParameterModel.getCommandName());
                parameter.setOperationId(gbrParameterModel.getOperationId());
                parameter.setMinValue(gbrParameterModel.getMinValue());
                parameter.setMaxValue(gbrParameterModel.getMaxValue());
                parameter.setUnit(gbrParameterModel.getUnit());
                parameter.setCommandId(gbrParameterModel.getCommandId());
                parameter.setSubCommandId(gbrParameterModel.getSubCommandId());
                parameter.setParameterId(gbrParameterModel.getParameterId());
                parameter.setOperationType(gbrParameterModel.getOperationType());

                String response;
                response = parseGBR4Data(responseValue, parameter);

                Log.d("BluetoothDeviceActor", "parseGBR4Data response => " + response);

                parameter.setValue(response);

                if (gbrParameterList != null) {
                    gbrParameterList.add(parameter);

                    if (totalGBRParameterCount > 0) {
                        broadcastUpdateGBR(gbrParameterList.size(), totalGBRParameterCount);
                    }
                }

                // The same end-of-run rule as the GBR1 read applies: an empty or null remaining
                // list resets the total, broadcasts the list and clears it.
                if (command.gbrParameterModelList == null || command.gbrParameterModelList.size() == 0) {
                    totalGBRParameterCount = 0;
                    broadcastUpdateForGBRArrayList(gbrParameterList);
                    gbrParameterList.clear();
                }
            } else if ("Set Power Saving Adt Interval".equalsIgnoreCase(command.commandName)) {
                if (responseValue != null) {
                    broadcastUpdateForString("com.talrilor.common.ACTION_SET_POWER_SAVING_ADT_INTERVAL", "");
                    broadcastSetPowerSavingValue(responseValue[0] == 0x01);
                } else {
                    broadcastSetPowerSavingValue(false);
                }
            }
            else if (responseValue != null && responseValue[0] == 0x01) {
                broadcastUpdateForString("com.talrilor.common.ACTION_SUCCESS", "");
            }

        } else if (deviceType == 0x06 || deviceType == 0x0B) {

            Log.d("BluetoothDeviceActor", "parseData: commandName => " + command.commandName);

            if (command.commandName.equalsIgnoreCase("Provide Password")) {
                parseFirmwareVersion(responseValue);
                deviceIsReadyForCommunication("Get Date Time", writeParamModel, true, null);
            } else if (command.commandName.equalsIgnoreCase("Set Data Packet Size")) {
                if (responseValue != null && responseValue.length > 0) {
                    Utils.isDataPacketSize = responseValue[0] == 0x01;
                }
                deviceIsReadyForCommunication("Global Power Tx", writeParamModel, true, null);
            } else if (command.commandName.equalsIgnoreCase("Set Battery Mode Timeout")) {
                broadcastUpdateNoMessage("com.talrilor.common.ACTION_WRITE_BATTERY_MODE_TIMEOUT");
            } else if (command.commandName.equalsIgnoreCase("Read All Event Data")
                    || command.commandName.equalsIgnoreCase("Read Available Unread Event Data")) {
                parseSavedEventResponse(responseValue);
            } else if (command.commandName.equalsIgnoreCase("Get Date Time")) {
                parseDateTime(responseValue);

                if (isReadNext) {
                    new Handler(Looper.getMainLooper()).postDelayed(() -> deviceIsReadyForCommunication("Get Sensor Setting", null, false, null), 100);
                }
            } else if (command.commandName.equalsIgnoreCase("Read Battery Mode Timeout")) {
                parseBatteryTimeoutMode(responseValue);
            } else if (command.commandName.equalsIgnoreCase("Get Sensor Setting")) {
                parseDeviceSettings(responseValue);

                if (isMultiPasswordEnable) {
                    multiPassword = Utils.getMultiBLEPassword(mContext, deviceMacAddress, groupPasswordIndex);
                    if (TextUtils.isEmpty(multiPassword))
                        multiPassword = "WrongPasswordValue";

                    new Handler(Looper.getMainLooper()).postDelayed(() -> checkAndPerformCommand("Provide Multiple Password", null), 100);
                } else {
                    if (isBLE5Supported) {
                        WriteParamaterValueModel model = new WriteParamaterValueModel();
                        model.setDataPacketSize(0x01);
                        deviceIsReadyForCommunication("Set Data Packet Size", model, true, null);
                    } else {
                        broadcastUpdateNoMessage("com.talrilor.common.ACTION_PROVIDE_MULTIPLE_PASSWORD");
                    }
                }
            } else if (command.commandName.equalsIgnoreCase("DFU")) {
                isDFUCommand = true;
                broadcastActionAndValue("com.talrilor.common.ACTION_DFU", 0);
            } else if (command.commandName.equalsIgnoreCase("GetDoorStatus")) {
                parseResponseForDoorStatus(responseValue);
            } else if (command.commandName.equalsIgnoreCase("Set Date Time")) {
                deviceIsReadyForCommunication("Get Date Time", null, false, null);
            } else if (command.commandName.equalsIgnoreCase("Set Deep Sleep Enable/Disable")) {
                if (getBluetoothGatt() != null) {
                    getBluetoothGatt().disconnect();
                }
                broadcastActionAndValue("com.talrilor.common.ACTION_PUT_IN_DEEP_SLEEP", 0);
            } else if (command.commandName.equalsIgnoreCase("Set Sensor Interval")) {
                broadcastActionAndValue("com.talrilor.common.ACTION_SET_INTERVAL", 0);
            } else if (command.commandName.equalsIgnoreCase("Reset Device")) {
                broadcastActionAndValue("com.talrilor.common.ACTION_RESET_DEVICE", 0);
            } else if (command.commandName.equalsIgnoreCase("Factory Reset Device")) {
                broadcastActionAndValue("com.talrilor.common.ACTION_FACTORY_RESET_DEVICE", 0);
            } else if (command.commandName.equalsIgnoreCase("Set Sensor Thresold")) {
                broadcastActionAndValue("com.talrilor.common.ACTION_SENSOR_THRESOLD", 0);
            } else if (command.commandName.equalsIgnoreCase("Set Advertisment Interval")) {
                broadcastActionAndValue("com.talrilor.common.ACTION_SET_ADVERTISMENT_INTERVAL", 0);
            } else if (command.commandName.equalsIgnoreCase("Set Stanby ON/OFF")) {
                broadcastActionAndValue("com.talrilor.common.ACTION_SET_STANDBY_ONOFF", 0);
            } else if (command.commandName.equalsIgnoreCase("ReadAllEMDParametersForTalrilorFFA")) {
                parseTalrilorEmdParameters(responseValue);
            } else if (command.commandName.equalsIgnoreCase("ReadAllEMDParameters")) {
                // The local variable shadows the OperationModel field, so the field is reached
                // through this.model. The operation id is taken from getOperationRefId.
                EmdModel model = new EmdModel();
                model.setOperationName(this.model.getOperationName());
                model.setOperationId(this.model.getOperationRefId());
                model.setAddress(this.model.getAddress());
                model.setBytes(this.model.getBytes());
                model.setMinValue(this.model.getMinValue());
                model.setMaxValue(this.model.getMaxValue());
                model.setDefaultValue(this.model.getDefaultValue());
                model.setUnit(this.model.getUnit());
                String response;
                response = parseEmdData(this.model.getOperationRefId(), responseValue, model);

                model.setDisplayValue(response);
                if (emdParameterList != null) {
                    emdParameterList.add(model);
                }

                // The list is broadcast once, when the command has no further operations queued.
                // An absent emdParameterList still leads to the broadcast call.
                if (command.operationSequenceList == null || command.operationSequenceList.size() == 0) {
                    broadcastUpdateForArrayList(emdParameterList);
                }
            } else if (command.commandName.equalsIgnoreCase("read_eddystone_conf")) {
                parseEddystoneData(responseValue, command.eddystoneCommand);
            } else if (command.commandName.equals("Read Event Count")) {
                parseEventCount(responseValue);
            } else if (command.commandName.equalsIgnoreCase("Set Global Tx power of device")) {
                broadcastUpdateNoMessage("com.talrilor.common.ACTION_WRITE_GLOBAL_POWER_TX");
            } else if (command.commandName.equalsIgnoreCase("Global Power Tx")) {
                parseGlobalPowerTx(responseValue);
            } else if (command.commandName.equalsIgnoreCase("Set Ibeacon Configuration")) {
                broadcastUpdateNoMessage("com.talrilor.common.ACTION_BEACON_FRAME_TYPE");
            } else if (command.commandName.equalsIgnoreCase("Get Operation change Log")) {
                parseOperationChangeLog(responseValue);
            } else if (command.commandName.equalsIgnoreCase("Get Relay change Log")) {
                parseRelayLog(responseValue);
            } else if (command.commandName.equalsIgnoreCase("Set Relay change Log")) {
                broadcastUpdateNoMessage("com.talrilor.common.ACTION_SET_RELAY_CHANGE_LOG");
            } else if (command.commandName.equalsIgnoreCase("Set Operation change Log")) {
                broadcastUpdateNoMessage("com.talrilor.common.ACTION_SET_OPERATION_CHANGE_LOG");
            } else if (command.commandName.equalsIgnoreCase("Get Power Saving Adt Interval")) {
                parsePowerSavingIntervalValue(responseValue);
            } else if (command.commandName.equalsIgnoreCase("Get PIR Event Interval Mode")) {
                parsePIREventIntervalMode(responseValue);
            } else if (command.commandName.equalsIgnoreCase("Set Power Saving Adt Interval")) {
                if (responseValue != null) {
                    broadcastUpdateForString("com.talrilor.common.ACTION_SET_POWER_SAVING_ADT_INTERVAL", "");
                    broadcastSetPowerSavingValue(responseValue[0] == 0x01);
                } else {
                    broadcastSetPowerSavingValue(false);
                }
            } else if (command.commandName.equalsIgnoreCase("Get Cooler Lock days")) {
                parseCoolerLockDays(responseValue);
            } else if (command.commandName.equalsIgnoreCase("Set Cooler Lock days")) {
                broadcastUpdateNoMessage("com.talrilor.common.ACTION_SET_RELAY_CHANGE_LOG");
            } else if (responseValue != null && responseValue[0] == 0x01) {
                broadcastUpdateForString("com.talrilor.common.ACTION_SUCCESS", "");
            }

        } else if (deviceType == 0x05 || deviceType == 0x09 || deviceType == 0x59 ||
                deviceType == 0x50 || deviceType == 0x5A || deviceType == 0x08 || deviceType == 0x45) {

            Log.d("BluetoothDeviceActor", "parseData: commandName => " + command.commandName);

            if (command.commandName.equalsIgnoreCase("Provide Password")) {
                parseFirmwareVersion(responseValue);
                deviceIsReadyForCommunication("Get Date Time", writeParamModel, true, null);
            } else if (command.commandName.equalsIgnoreCase("Set Data Packet Size")) {
                if (responseValue != null && responseValue.length > 0) {
                    Utils.isDataPacketSize = responseValue[0] == 0x01;
                }
                deviceIsReadyForCommunication("Global Power Tx", writeParamModel, true, null);
            } else if (command.commandName.equalsIgnoreCase("Set Battery Mode Timeout")) {
                broadcastUpdateNoMessage("com.talrilor.common.ACTION_WRITE_BATTERY_MODE_TIMEOUT");
            } else if (command.commandName.equalsIgnoreCase("Read All Event Data")
                    || command.commandName.equalsIgnoreCase("Read Available Unread Event Data")) {
                parseSavedEventResponse(responseValue);
            } else if (command.commandName.equalsIgnoreCase("Get Date Time")) {
                parseDateTime(responseValue);

                if (isReadNext) {
                    deviceIsReadyForCommunication("Get Sensor Setting", null, false, null);
                }
            } else if (command.commandName.equalsIgnoreCase("Get Sensor Setting")) {
                if (responseValue != null && responseValue[0] == 0x01) {
                    parseDeviceSettings(responseValue);

                    if (isMultiPasswordEnable) {
                        multiPassword = Utils.getMultiBLEPassword(mContext, deviceMacAddress, groupPasswordIndex);
                        if (TextUtils.isEmpty(multiPassword))
                            multiPassword = "WrongPasswordValue";

                        new Handler(Looper.getMainLooper()).postDelayed(() -> checkAndPerformCommand("Provide Multiple Password", null), 100);
                    } else {
                        if (isBLE5Supported) {
                            WriteParamaterValueModel model = new WriteParamaterValueModel();
                            model.setDataPacketSize(0x01);
                            deviceIsReadyForCommunication("Set Data Packet Size", model, true, null);
                        } else {
                            broadcastUpdateNoMessage("com.talrilor.common.ACTION_PROVIDE_MULTIPLE_PASSWORD");
                        }
                    }
                }
            } else if (command.commandName.equalsIgnoreCase("DFU")) {
                isDFUCommand = true;
                broadcastActionAndValue("com.talrilor.common.ACTION_DFU", 0);
            } else if (command.commandName.equalsIgnoreCase("GetDoorStatus")) {
                parseResponseForDoorStatus(responseValue);
            } else if (command.commandName.equalsIgnoreCase("Set Date Time")) {
                deviceIsReadyForCommunication("Get Date Time", null, false, null);
            } else if (command.commandName.equalsIgnoreCase("Set Deep Sleep Enable/Disable")) {
                if (getBluetoothGatt() != null) {
                    getBluetoothGatt().disconnect();
                }
                broadcastActionAndValue("com.talrilor.common.ACTION_PUT_IN_DEEP_SLEEP", 0);
            } else if (command.commandName.equalsIgnoreCase("Set Sensor Interval")) {
                broadcastActionAndValue("com.talrilor.common.ACTION_SET_INTERVAL", 0);
            } else if (command.commandName.equalsIgnoreCase("Reset Device")) {
                broadcastActionAndValue("com.talrilor.common.ACTION_RESET_DEVICE", 0);
            } else if (command.commandName.equalsIgnoreCase("Factory Reset Device")) {
                broadcastActionAndValue("com.talrilor.common.ACTION_FACTORY_RESET_DEVICE", 0);
            } else if (command.commandName.equalsIgnoreCase("Set Sensor Thresold")) {
                broadcastActionAndValue("com.talrilor.common.ACTION_SENSOR_THRESOLD", 0);
            } else if (command.commandName.equalsIgnoreCase("Set Advertisment Interval")) {
                broadcastActionAndValue("com.talrilor.common.ACTION_SET_ADVERTISMENT_INTERVAL", 0);
            } else if (command.commandName.equalsIgnoreCase("Set Stanby ON/OFF")) {
                broadcastActionAndValue("com.talrilor.common.ACTION_SET_STANDBY_ONOFF", 0);
            } else if (command.commandName.equalsIgnoreCase("ReadAllEMDParametersForTalrilorFFA")) {
                parseTalrilorEmdParameters(responseValue);
            } else if (command.commandName.equalsIgnoreCase("ReadAllEMDParameters")) {
                EmdModel model = new EmdModel();
                model.setOperationName(this.model.getOperationName());
                model.setOperationId(this.model.getOperationRefId());
                model.setAddress(this.model.getAddress());
                model.setBytes(this.model.getBytes());
                model.setMinValue(this.model.getMinValue());
                model.setMaxValue(this.model.getMaxValue());
                model.setDefaultValue(this.model.getDefaultValue());
                model.setUnit(this.model.getUnit());
                String response;
                response = parseEmdData(this.model.getOperationRefId(), responseValue, model);

                model.setDisplayValue(response);
                if (emdParameterList != null) {
                    emdParameterList.add(model);
                }

                if (command.operationSequenceList == null || command.operationSequenceList.size() == 0) {
                    broadcastUpdateForArrayList(emdParameterList);
                }
            } else if (command.commandName.equalsIgnoreCase("read_eddystone_conf")) {
                parseEddystoneData(responseValue, command.eddystoneCommand);
            } else if (command.commandName.equals("Read Event Count")) {
                parseEventCount(responseValue);
            } else if (command.commandName.equalsIgnoreCase("Set Global Tx power of device")) {
                broadcastUpdateNoMessage("com.talrilor.common.ACTION_WRITE_GLOBAL_POWER_TX");
            } else if (command.commandName.equalsIgnoreCase("Global Power Tx")) {
                parseGlobalPowerTx(responseValue);
            } else if (command.commandName.equalsIgnoreCase("Set Ibeacon Configuration")) {
                broadcastUpdateNoMessage("com.talrilor.common.ACTION_BEACON_FRAME_TYPE");
            } else if (command.commandName.equalsIgnoreCase("Set Diagnostic Event Interval")) {
                // A null response gives the failure text, and a first byte of 1 gives the success
                // text. Any other first byte is also reported as a failure.
                broadcastUpdateDefaultKey("com.talrilor.common.ACTION_SET_DIAGNOSTIC_EVENT_PARAMTER",
                        responseValue != null
                                ? responseValue[0] == 0x01 ? "Interval updated." : "Failed to update interval"
                                : "Failed to update interval");
            } else if (command.commandName.equalsIgnoreCase("Diagnostic Event Interval")) {
                // As for 0x3D/0x4B, the leading byte is skipped before the interval word is read.
                BinaryReader reader = new BinaryReader(responseValue);
                reader.read();
                broadcastActionAndValue("com.talrilor.common.ACTION_GET_DIAGNOSTIC_EVENT_PARAMTER", reader.readWord());
            } else if (command.commandName.equalsIgnoreCase("Get SH APN")) {
                parseSHAPNData(responseValue);
            } else if (command.commandName.equalsIgnoreCase("Get SH URL")) {
                parseSHAPNData(responseValue);
            } else if (command.commandName.equalsIgnoreCase("Get SH Username")) {
                parseUsernameAndPassword(responseValue);
            } else if (command.commandName.equalsIgnoreCase("Get SH Password")) {
                parseUsernameAndPassword(responseValue);
            } else if (command.commandName.equalsIgnoreCase("Get Mains Power Task Interval")) {
                parsePowerIntervalData(responseValue);
            } else if (command.commandName.equalsIgnoreCase("Get Battery Power Task Interval")) {
                parsePowerIntervalData(responseValue);
            } else if (command.commandName.equalsIgnoreCase("Set Mains Power Task Interval")) {
                parseSetPowerIntervalData(responseValue);
            } else if (command.commandName.equalsIgnoreCase("Get Operation change Log")) {
                parseOperationChangeLog(responseValue);
            } else if (command.commandName.equalsIgnoreCase("Get Relay change Log")) {
                parseRelayLog(responseValue);
            } else if (command.commandName.equalsIgnoreCase("Set Relay change Log")) {
                broadcastUpdateNoMessage("com.talrilor.common.ACTION_SET_RELAY_CHANGE_LOG");
            } else if (command.commandName.equalsIgnoreCase("Set Operation change Log")) {
                broadcastUpdateNoMessage("com.talrilor.common.ACTION_SET_OPERATION_CHANGE_LOG");
            } else if (command.commandName.equalsIgnoreCase("Get Power Saving Adt Interval")) {
                parsePowerSavingIntervalValue(responseValue);
            } else if (command.commandName.equalsIgnoreCase("Get Cooler Lock days")) {
                parseCoolerLockDays(responseValue);
            } else if (command.commandName.equalsIgnoreCase("Set Cooler Lock days")) {
                broadcastUpdateNoMessage("com.talrilor.common.ACTION_SET_RELAY_CHANGE_LOG");
            } else if (command.commandName.equalsIgnoreCase("Set Power Saving Adt Interval")) {
                if (responseValue != null) {
                    broadcastUpdateForString("com.talrilor.common.ACTION_SET_POWER_SAVING_ADT_INTERVAL", "");
                    broadcastSetPowerSavingValue(responseValue[0] == 0x01);
                } else {
                    broadcastSetPowerSavingValue(false);
                }
            } else if (responseValue != null && responseValue[0] == 0x01) {
                broadcastUpdateForString("com.talrilor.common.ACTION_SUCCESS", "");
            }
        }
    }


}
