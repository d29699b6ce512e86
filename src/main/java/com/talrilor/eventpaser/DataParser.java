/*
 * Decodes one binary event record read in sequence from a BinaryReader, choosing the layout from
 * the given SmartDeviceType. For non-hub devices, the first byte gives the record type in its low
 * nibble and status flags in its high bits. An event id, event time and a 24-bit serial number
 * follow, then a body that depends on the record type, and the decoded values go into this
 * instance's fields. Hub events use a separate layout that builds a SavedHubEventModel with
 * advertisement or GPS details plus location and time. parse returns null, and any exception
 * raised while reading is logged, not thrown.
 */
package com.talrilor.eventpaser;

import android.content.Context;

import com.zendeto.androidlelibrary.BinaryReader;
import com.zendeto.androidlelibrary.model.BLETagModel;
import com.zendeto.bugfender.MyBugfender;
import com.zendeto.configuration.RecordType;
import com.talrilor.common.AdvertisementEventModel;
import com.talrilor.common.Utils;
import com.talrilor.model.AlarmBitModel;
import com.talrilor.model.AlarmBitModelTalrilor;
import com.talrilor.model.AlarmBitModelTalrilorFFA;
import com.talrilor.model.BitFieldModel;
import com.talrilor.model.DoorCountModel;
import com.talrilor.model.ErrorModel;
import com.talrilor.model.EventAlarmModel;
import com.talrilor.model.EventBitModel;
import com.talrilor.model.GPSEventModel;
import com.talrilor.model.LatLngModel;
import com.talrilor.model.OperationStatusModelTalrilorFFA;
import com.talrilor.model.RelayStatusModelTalrilorFFA;
import com.talrilor.model.SavedHubEventModel;
import com.talrilor.model.StatusBitModelTalrilor;

import galvoRix.SmartDeviceType;

public class DataParser {
    private static final String TAG = "DataParser";

    /**
     * These fields hold the decoded state of the last parse call; a field is only overwritten on
     * the branch that reads it, so values from earlier records stay in place for record types that
     * do not touch them.
     */
    private byte basicInfo = 0x00;
    private long eventTime = 0;
    private long smartDeviceSerialNumber = 0;
    private byte powerStatusByte = 0x00;
    private byte subsequenceByte = 0x00;
    private int eventId = 0;

    private float coolerTemperature = 0;
    private float evaporatorTemperature = 0;
    private float condensorTemperature = 0;

    private float probOneTemperature = 0;
    private float probTwoTemperature = 0;

    private float environmentTemperature = 0;
    private float coolerVoltage = 0;

    private int powerStatus;
    private long lastDoorOpenTimeInSeconds = 0;
    private RecordType recordType;
    private boolean doorStatus, isDoorTimeout;
    private Context context = null;

    /**
     * Reads strictly in layout order, so every branch must consume exactly the bytes its record
     * type defines, or later fields are read from the wrong position; a null reader makes the
     * method do nothing.
     */
    public BLETagModel parse(BinaryReader binaryReader, SmartDeviceType deviceType) {
        try {
            SavedHubEventModel savedHubEventModel = new SavedHubEventModel();

            if (binaryReader != null) {

                if (deviceType != SmartDeviceType.ImberaHub) {

                    // The same first byte is copied into three fields because each is masked
                    // differently: basicInfo for the record type, powerStatusByte kept unmasked
                    // for flag tests, subsequenceByte for the alarm sub-layout.
                    byte data = (byte) binaryReader.read();

                    basicInfo = data;
                    powerStatusByte = data;
                    subsequenceByte = data;

                    // the upper four bits carry status flags, the rest is the record type
                    basicInfo &= (~0x10);
                    basicInfo &= (~0x20);
                    basicInfo &= (~0x40);
                    basicInfo &= (~0x80);

                    // Once masked to 0..15, the low nibble is used directly as an index into
                    // RecordType.values(); for example, first byte 0xA3 gives index 3. An index
                    // past the last constant throws ArrayIndexOutOfBoundsException, which the
                    // outer catch logs.
                    recordType = RecordType.values()[basicInfo];
                    eventId = binaryReader.readWord();
                    eventTime = binaryReader.readUInt();
                    // The single byte is weighted by 65536 and added to the word, giving a 24-bit
                    // number; for example, word 0x1234 and byte 0x05 give 0x051234 = 332340.
                    smartDeviceSerialNumber = binaryReader.readWord() + ((binaryReader.read()) * 256 * 256);

                    // Record types without a case, and device types not listed inside a case, read
                    // no body bytes and leave the fields unchanged.
                    switch (recordType) {
                        case HELTHY_EVENT:
                            // Cooler, evaporator and condenser values arrive as raw two-byte
                            // shorts in tenths and are scaled below per device type.
                            if (deviceType == SmartDeviceType.EmberaDevices || deviceType == SmartDeviceType.TalrilorDevicesFFMB) {
                                coolerTemperature = binaryReader.readTwoByteShort();
                                evaporatorTemperature = binaryReader.readTwoByteShort();
                                condensorTemperature = binaryReader.readTwoByteShort();
                                if (deviceType == SmartDeviceType.EmberaDevices) {
                                    // The raw value -460 is kept unscaled; every other value is
                                    // divided by 10, so 235 becomes 23.5.
                                    if (coolerTemperature != -460)
                                        coolerTemperature = coolerTemperature / 10;

                                    if (evaporatorTemperature != -460)
                                        evaporatorTemperature = evaporatorTemperature / 10;

                                    if (condensorTemperature != -460)
                                        condensorTemperature = condensorTemperature / 10;

                                } else if (deviceType == SmartDeviceType.TalrilorDevicesFFMB) {
                                    // Same scaling as above, but here the value kept unscaled is
                                    // -500.
                                    if (coolerTemperature != -500)
                                        coolerTemperature = coolerTemperature / 10;

                                    if (evaporatorTemperature != -500)
                                        evaporatorTemperature = evaporatorTemperature / 10;

                                    if (condensorTemperature != -500)
                                        condensorTemperature = condensorTemperature / 10;
                                }

                            } else if (deviceType == SmartDeviceType.TalrilorDevicesGBR4) {
                                // This device type sends two probe readings instead of the three
                                // temperatures; -400 stays raw, anything else is divided by 10.
                                probOneTemperature = binaryReader.readTwoByteShort();
                                probTwoTemperature = binaryReader.readTwoByteShort();
                                if (probOneTemperature != -400)
                                    probOneTemperature = probOneTemperature / 10;

                                if (probTwoTemperature != -400)
                                    probTwoTemperature = probTwoTemperature / 10;

                            }
                            break;
                        case ENVIRONMENT:
                            if (deviceType == SmartDeviceType.TalrilorDevicesFFMB || deviceType == SmartDeviceType.EmberaDevices) {
                                // The body layout is a two-byte temperature, one skipped byte,
                                // then a voltage word.
                                environmentTemperature = binaryReader.readTwoByteShort();
                                // This byte is read only to advance past it; its value is
                                // discarded.
                                binaryReader.read();
                                // The voltage is sent in tenths; a word of 2305 becomes 230.5.
                                coolerVoltage = binaryReader.readWord() / 10.0F;
                                if (deviceType == SmartDeviceType.EmberaDevices) {
                                    // In this case the value left unscaled is +460 (and +500
                                    // below), positive, unlike the negative values checked in the
                                    // health case.
                                    if (environmentTemperature != 460)
                                        environmentTemperature = environmentTemperature / 10;

                                } else if (deviceType == SmartDeviceType.TalrilorDevicesFFMB) {
                                    if (environmentTemperature != 500)
                                        environmentTemperature = environmentTemperature / 10;

                                }
                            }
                            break;
                        case DOOR_EVENT:
                            if (deviceType == SmartDeviceType.TalrilorDevicesGBR4 || deviceType == SmartDeviceType.TalrilorDevicesFFMB || deviceType == SmartDeviceType.EmberaDevices) {
                                // Both flags come from the unmasked first byte, bits 7 and 4 as
                                // tested by BinaryReader.isBitSet, not from the body.
                                isDoorTimeout = BinaryReader.isBitSet(powerStatusByte, 7);
                                doorStatus = BinaryReader.isBitSet(powerStatusByte, 4);
                                // The only body field here is a four-byte unsigned count of
                                // seconds.
                                lastDoorOpenTimeInSeconds = binaryReader.readUInt();
                            }
                            break;
                        case POWER_EVENT:
                            // No body bytes are read for a power event; the status is bit 5 of the
                            // first byte, stored as 1 or 0.
                            if (deviceType == SmartDeviceType.EmberaDevices || deviceType == SmartDeviceType.TalrilorDevicesGBR4 || deviceType == SmartDeviceType.TalrilorDevicesFFMB)
                                powerStatus = BinaryReader.isBitSet(powerStatusByte, 5) ? 1 : 0;
                            break;
                        case ALARM_EVENT:
                            if (deviceType == SmartDeviceType.EmberaDevices || deviceType == SmartDeviceType.TalrilorDevicesGBR4 || deviceType == SmartDeviceType.TalrilorDevicesFFMB) {
                                EventAlarmModel eventAlarmModel = new EventAlarmModel();
                                // Clearing bits 0 to 5 leaves only the top two bits, which select
                                // one of four alarm body layouts.
                                subsequenceByte &= (~0x01);
                                subsequenceByte &= (~0x02);
                                subsequenceByte &= (~0x04);
                                subsequenceByte &= (~0x08);
                                subsequenceByte &= (~0x10);
                                subsequenceByte &= (~0x20);
                                // The byte is signed, so the shift sign-extends and the 0x03 mask
                                // restores the two-bit value; for example, 0xC2 becomes 0xC0, then
                                // -64 >> 6 = -1, and -1 & 0x03 = 3.
                                subsequenceByte = (byte) ((subsequenceByte >> 6) & 0x03);

                                // Layout 0: two status bytes, passed to EventBitModel in reading
                                // order.
                                if (subsequenceByte == 0) {
                                    byte statusBit1 = (byte) binaryReader.read();
                                    byte statusBit2 = (byte) binaryReader.read();

                                    EventBitModel eventBitModel = new EventBitModel(statusBit1, statusBit2);
                                    eventAlarmModel.setEvenBitModel(eventBitModel);
                                } else if (subsequenceByte == 1) {
                                    // Layout 1: one error code byte followed by a four-byte time;
                                    // both are read to keep the position right, and the ErrorModel
                                    // is built without them.
                                    int errorCode = binaryReader.read();
                                    long dataTime = binaryReader.readUInt();
                                    ErrorModel errorModel = new ErrorModel();
                                    eventAlarmModel.setErrorModel(errorModel);
                                } else if (subsequenceByte == 2) {
                                    // Layout 2: two alarm bytes, then two status bytes; the status
                                    // model also gets the constant 1 and the context field.
                                    byte data1 = (byte) binaryReader.read();
                                    byte data2 = (byte) binaryReader.read();
                                    AlarmBitModelTalrilor alarmBitModelTalrilor = new AlarmBitModelTalrilor(data1, data2);

                                    byte data3 = (byte) binaryReader.read();
                                    byte data4 = (byte) binaryReader.read();
                                    StatusBitModelTalrilor statusBitModelTalrilor = new StatusBitModelTalrilor(data3, data4, 1, context);

                                    eventAlarmModel.setAlarmBitModelTalrilor(alarmBitModelTalrilor);
                                    eventAlarmModel.setStatusBitModelTalrilor(statusBitModelTalrilor);
                                } else if (subsequenceByte == 3) {
                                    // Layout 3: two alarm bytes, then one operation status byte
                                    // and one relay status byte, each given to its own model.
                                    byte data1 = (byte) binaryReader.read();
                                    byte data2 = (byte) binaryReader.read();
                                    AlarmBitModelTalrilorFFA alarmBitModelTalrilorFFA = new AlarmBitModelTalrilorFFA(data1, data2);

                                    byte data3 = (byte) binaryReader.read();
                                    OperationStatusModelTalrilorFFA operationStatusModelTalrilorFFA = new OperationStatusModelTalrilorFFA(data3);

                                    byte data4 = (byte) binaryReader.read();
                                    RelayStatusModelTalrilorFFA relayStatusModelTalrilorFFA = new RelayStatusModelTalrilorFFA(data4);

                                    eventAlarmModel.setAlarmBitModelTalrilorFFA(alarmBitModelTalrilorFFA);
                                    eventAlarmModel.setOperationStatusModelTalrilorFFA(operationStatusModelTalrilorFFA);
                                    eventAlarmModel.setRelayStatusModelTalrilorFFA(relayStatusModelTalrilorFFA);
                                }
                            }
                            break;
                    }

                } else {
                    //hub event
                    savedHubEventModel.setEventType(binaryReader.read());
                    // This local shadows the eventId field, so a hub event leaves the field's
                    // earlier value in place.
                    int eventId = binaryReader.readWord();
                    savedHubEventModel.setEventId(eventId);

                    // An advertisement event: a 6-byte MAC as hex, one skipped byte, a battery
                    // byte, two event bytes, five shorts, three alarm bytes and six door count
                    // bytes, in that order.
                    if (eventId == 1) {
                        AdvertisementEventModel advertisementEventModel = new AdvertisementEventModel();
                        String macId = binaryReader.readHex(6);
                        advertisementEventModel.setMacAddress(macId);
                        binaryReader.read();
                        byte battery = (byte) binaryReader.read();
                        BitFieldModel bitFieldModel = new BitFieldModel(battery,1);
                        advertisementEventModel.setBitFieldModel(bitFieldModel);

                        byte data1 = (byte) binaryReader.read();
                        byte data2 = (byte) binaryReader.read();
                        // The two event bytes are passed in reverse reading order, second byte
                        // first.
                        EventBitModel eventBitModel = new EventBitModel(data2, data1);
                        advertisementEventModel.setEventBitModel(eventBitModel);

                        // These readings are stored as raw shorts, without the division by 10
                        // applied in the device branch.
                        int coolerTemp = binaryReader.readShort();
                        int evaporatorTemp = binaryReader.readShort();
                        int condensorTemp = binaryReader.readShort();
                        int environmentTemp = binaryReader.readShort();
                        int coolerVoltage = binaryReader.readShort();
                        advertisementEventModel.setCoolerTemp(coolerTemp);
                        advertisementEventModel.setEvaporatorTemp(evaporatorTemp);
                        advertisementEventModel.setCondensorTemp(condensorTemp);
                        advertisementEventModel.setEnvironmentTemp(environmentTemp);
                        advertisementEventModel.setCoolerVoltage(coolerVoltage);

                        byte alarmData1 = (byte) binaryReader.read();
                        byte alarmData2 = (byte) binaryReader.read();
                        byte alarmData3 = (byte) binaryReader.read();
                        AlarmBitModel alarmBitModel = new AlarmBitModel(alarmData1, alarmData2, alarmData3);
                        advertisementEventModel.setAlarmBitModel(alarmBitModel);

                        // The six door count bytes go to DoorCountModel as a hex string, not as
                        // bytes.
                        byte[] doorCountData = binaryReader.readByteArray(6);
                        String doorCountHex = Utils.byteArrayToHex(doorCountData);
                        DoorCountModel doorCountModel = new DoorCountModel(doorCountHex);
                        advertisementEventModel.setDoorCountModel(doorCountModel);

                        savedHubEventModel.setAdvertisementEventModel(advertisementEventModel);
                    } else if (eventId == 2) {
                        GPSEventModel gpsEventModel = new GPSEventModel();
                        // For a GPS event, 19 bytes are skipped before the speed word.
                        binaryReader.readByteArray(19);
                        // The speed word is multiplied by 100, so a word of 12 stores 1200.
                        int speed = 100 * binaryReader.readWord();
                        gpsEventModel.setSpeed(speed);
                        savedHubEventModel.setGpsEventModel(gpsEventModel);
                    }
                    // Every hub event, whatever its id, ends with 12 location bytes, a four-byte
                    // time and three trailing bytes, read even when the id matched neither branch.
                    byte[] latLngData = binaryReader.readByteArray(12);
                    LatLngModel latLngModel = new LatLngModel(latLngData);
                    savedHubEventModel.setLatLngModel(latLngModel);

                    // The epoch is stored as the decimal text of the unsigned value, not formatted
                    // as a date.
                    String epochTime = String.valueOf(binaryReader.readUInt());
                    // A word and a byte are read only to consume the end of the record.
                    binaryReader.readWord();
                    binaryReader.read();
                    savedHubEventModel.setEpochTime(epochTime);
                }

            }
        } catch (Exception ex) {
            // Any failure, including a short buffer or an unknown record type index, ends parsing
            // here and is only logged.
            MyBugfender.Log.e(TAG, ex);
        }
        // Every path reaches this return, including a successful parse.
        return null;
    }
}
