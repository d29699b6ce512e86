/*
 * Decodes one binary event record from a device into a SavedEventModel that holds a type, an id, a
 * formatted timestamp, a serial number and a map of display strings. getEventModel reads a fixed
 * header first: a status byte, an event id word, a 4-byte little-endian seconds value and a 3-byte
 * serial. It then branches on the event type, reading more fields in order from the same
 * BinaryReader. Most branches also depend on the device type, which picks both which fields are
 * read and which map keys are written. The private parse helpers only write to the map they are
 * given, and the lookup helpers turn codes into labels.
 */
package com.talrilor.eventpaser;

import android.content.Context;
import android.util.Log;

import com.zendeto.androidlelibrary.BinaryReader;
import com.zendeto.bugfender.MyBugfender;
import com.talrilor.common.DateUtils;
import com.talrilor.common.Utils;
import com.talrilor.model.SavedEventModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Holds the Context only so temperature conversion can be passed to Utils. Apart from that, each
 * call to getEventModel uses its own reader and map, so no parsing state is kept between calls.
 */
public class EventDataParser {
    private static final String TAG = "EventDataParser";
    private Context context;

    public EventDataParser(Context context) {
        this.context = context;
    }

    /**
     * Combines four bytes as an unsigned little-endian 32-bit value, so buffer[0] is the lowest
     * byte. Each byte is masked with 0xffL before shifting, which stops sign extension from
     * setting high bits. For example, {0x01, 0x00, 0x00, 0x80} gives 0x80000001 = 2147483649. It
     * throws for null or for any length other than 4.
     */
    public static long toUInt(final byte[] buffer) {
        if (buffer == null || buffer.length != 4)
            throw new IllegalArgumentException("!= 4 bytes");
        return (0xffL & (long) buffer[3]) << 24 | (0xffL & (long) buffer[2]) << 16 | (0xffL & (long) buffer[1]) << 8
                | (0xffL & (long) buffer[0]);
    }

    /**
     * Reads fields strictly in wire order, so each branch must consume bytes in exactly the order
     * the device writes them. Reordering any read shifts every later field. Any exception escaping
     * the switch, including one from the header reads, is logged and turns into an empty
     * SavedEventModel rather than a partly filled one. A device type that matches no branch for
     * the event type still reads the header, but may leave the map empty.
     */
    public SavedEventModel getEventModel(byte[] eventData, byte deviceType) {
        try {
            // Collects every decoded field as a display string. It is attached to the model only
            // after the switch has finished.
            HashMap<String, String> eventKeyValue = new HashMap<>();
            SavedEventModel eventModel = new SavedEventModel();
            BinaryReader binaryReader = new BinaryReader(eventData);

            // The raw status byte is kept unchanged because the power, door and sub-sequence
            // branches read its flag bits after the type has been masked out.
            byte statusByte = (byte) binaryReader.read();
            byte eventType = statusByte;

            // the upper four bits are flags, the lower four bits are the event type
            eventType = (byte) (eventType & ~0x10);
            // Clearing bits 4 to 7 one at a time leaves only the low nibble. For example, a status
            // byte of 0x9D gives event type 0x0D = 13 while statusByte stays 0x9D.
            eventType = (byte) (eventType & ~0x20);
            eventType = (byte) (eventType & ~0x40);
            eventType = (byte) (eventType & ~0x80);

            eventModel.setSavedEventType(eventType);

            // The event id is the word right after the status byte. It is logged together with the
            // full hex of the record.
            int eventId = binaryReader.readWord();
            Log.e(TAG, "getEventModel: eventType Data => " + Utils.byteArrayToHex(eventData) + " eventId => " + eventId);
            eventModel.setEventId(eventId);

            // Seconds since the epoch, in little-endian order. The value is kept in timeStampLong
            // because the door branch reuses it as the current time.
            long timeStampLong = toUInt(binaryReader.readByteArray(4));
            // Formatted in the device's default time zone, so the same record shows different
            // clock times on phones in different zones.
            String time = Utils.getDateToString(DateUtils.getDateFromSeconds(timeStampLong, TimeZone.getDefault()));
            eventModel.setCurrentEpochTime(time);

            int word = binaryReader.readWord();
            int checkLsb = binaryReader.read();
            // Builds a 24-bit serial from a word and a third byte that becomes bits 16 to 23. For
            // example, word 4660 (0x1234) with third byte 5 gives 4660 + 5*65536 = 332340.
            int total = word + (checkLsb * 256 * 256);
            String serialNumber = getSerialOfDevice(total);
            eventModel.setSerialNumber(serialNumber);

            // Only types 0, 4, 10, 12, 13 and 15 have branches. Any other type keeps the header
            // fields and an empty map.
            switch (eventType) {
                case (byte) 0:
                    // Three signed readings are always consumed, even for device types that use
                    // only two of them or none. This keeps the read position consistent whatever
                    // the device type.
                    float tempOne = binaryReader.readTwoByteShort();
                    float tempTwo = binaryReader.readTwoByteShort();
                    float tempThree = binaryReader.readTwoByteShort();
                    if (deviceType == 7 || deviceType == 61 || deviceType == 75) {
                        // -600 is compared against the raw reading before scaling, and it maps to
                        // "N/A". Real readings are in tenths, so a raw 235 is passed on as 23.5.
                        if (tempOne != -600f) {
                            String temperature = Utils.getCelsiusAndFahrenheitTemp(context, tempOne / 10, false);
                            eventKeyValue.put("RegulationProbeTemp", temperature);
                        } else {
                            eventKeyValue.put("RegulationProbeTemp", "N/A");
                        }
                        if (tempTwo != -600f) {
                            String temperature = Utils.getCelsiusAndFahrenheitTemp(context, tempTwo / 10, false);
                            eventKeyValue.put("DefrostProbeTemp", temperature);
                        } else {
                            eventKeyValue.put("DefrostProbeTemp", "N/A");
                        }
                    } else if (deviceType == 5 || deviceType == 8
                            || deviceType == 11 || deviceType == 9 || deviceType == 89
                            || deviceType == 80 || deviceType == 90 || deviceType == 69
                            || deviceType == 6) {
                        // This device group uses -500 as the raw "N/A" marker and reports all
                        // three readings. The other groups report only the first two.
                        if (tempOne != -500f) {
                            String temperature = Utils.getCelsiusAndFahrenheitTemp(context, tempOne / 10, false);
                            eventKeyValue.put("coolerTemperature", temperature);
                        } else {
                            eventKeyValue.put("coolerTemperature", "N/A");
                        }
                        if (tempTwo != -500f) {
                            String temperature = Utils.getCelsiusAndFahrenheitTemp(context, tempTwo / 10, false);
                            eventKeyValue.put("evaporatorTemperature", temperature);
                        } else {
                            eventKeyValue.put("evaporatorTemperature", "N/A");
                        }
                        if (tempThree != -500f) {
                            String temperature = Utils.getCelsiusAndFahrenheitTemp(context, tempThree / 10, false);
                            eventKeyValue.put("condenserTemperature", temperature);
                        } else {
                            eventKeyValue.put("condenserTemperature", "N/A");
                        }
                    } else if (deviceType == 2 || deviceType == 73) {
                        // This group compares against -400 instead. Each device group has its own
                        // marker value, so a reading that means "N/A" for one group is treated as
                        // a real temperature for another.
                        if (tempOne != -400f) {
                            String temperature = Utils.getCelsiusAndFahrenheitTemp(context, tempOne / 10, false);
                            eventKeyValue.put("GBR4ProbeOneTemp", temperature);
                        } else {
                            eventKeyValue.put("GBR4ProbeOneTemp", "N/A");
                        }
                        if (tempTwo != -400f) {
                            String temperature = Utils.getCelsiusAndFahrenheitTemp(context, tempTwo / 10, false);
                            eventKeyValue.put("GBR4ProbeTwoTemp", temperature);
                        } else {
                            eventKeyValue.put("GBR4ProbeTwoTemp", "N/A");
                        }
                    }
                    break;
                case (byte) 15:   //diagnostic module event
                    // The inner try means a read failure in a diagnostic record keeps whatever
                    // keys were already put and still returns the model, instead of falling
                    // through to the outer empty result.
                    try {
                        // The module type decides how many data bytes follow and how wide they
                        // are: a long, a word or a single byte.
                        int diagnosticModuleType = binaryReader.read();
                        int diagnosticActivityCode = binaryReader.read();
                        // DiagnosticModuleType is written up front and may be overwritten below,
                        // for example by the 0x09 activity 0x01 path.
                        eventKeyValue.put("DiagnosticModuleType", String.valueOf(diagnosticModuleType));

                        // Groups the device types 7, 2, 73, 61 and 75. The 0x08 and 0x0A modules
                        // decode these differently from every other device type.
                        boolean isGit8 = deviceType == 7 || deviceType == 2 || deviceType == 73 || deviceType == 61 || deviceType == 75;
                        if (diagnosticModuleType == 0x04) {
                            long diagnosticModuleData = binaryReader.readLong();
                            eventKeyValue.put("DiagnosticModuleActivity", getModuleActivity(diagnosticActivityCode));
                            eventKeyValue.put("DiagnosticModuleData", String.valueOf(diagnosticModuleData));
                        } else if (diagnosticModuleType == 0x06) {
                            int diagnosticModuleData = binaryReader.readWord();
                            // Any activity code other than 0x01 is labelled "Reset Counts", and a
                            // word is read in both cases.
                            eventKeyValue.put("DiagnosticModuleActivity", diagnosticActivityCode == 0x01 ? "Battery Voltage" : "Reset Counts");
                            eventKeyValue.put("DiagnosticModuleData", String.valueOf(diagnosticModuleData));
                        } else if (diagnosticModuleType == 0x08) {
                            if (isGit8) {
                                int diagnosticModuleData = binaryReader.readWord();
                                eventKeyValue.put("DiagnosticModuleActivity", "Battery Voltage");
                                eventKeyValue.put("DiagnosticModuleData", String.valueOf(diagnosticModuleData));
                            } else {
                                // For devices outside that group, activity 0x01 carries a word and
                                // 0x02 a single byte. Any other code reads nothing more and puts
                                // no activity or data keys.
                                if (diagnosticActivityCode == 0x01) {
                                    int diagnosticModuleData = binaryReader.readWord();
                                    eventKeyValue.put("DiagnosticModuleActivity", "Battery Voltage");
                                    eventKeyValue.put("DiagnosticModuleData", String.valueOf(diagnosticModuleData));
                                } else if (diagnosticActivityCode == 0x02) {
                                    int diagnosticModuleData = binaryReader.read();
                                    eventKeyValue.put("DiagnosticModuleActivity", "Battery Percentage");
                                    eventKeyValue.put("DiagnosticModuleData", String.valueOf(diagnosticModuleData));
                                }
                            }
                        } else if (diagnosticModuleType == 0x09) {
                            // Activity codes 0x05 and 0x06 carry a one-byte flag where 1 maps to
                            // the first label. Activity 0x01 instead carries a word that replaces
                            // the module type variable and is shown under the data key, while the
                            // type key gets the "Battery Voltage" label.
                            if (diagnosticActivityCode == 0x05) {
                                eventKeyValue.put("DiagnosticModuleType", String.valueOf(diagnosticModuleType));
                                eventKeyValue.put("DiagnosticModuleActivity", "Battery Dead Condition");
                                eventKeyValue.put("DiagnosticModuleData", binaryReader.read() == 1 ? "Restore" : "Occur");
                            } else if (diagnosticActivityCode == 0x06) {
                                eventKeyValue.put("DiagnosticModuleType", String.valueOf(diagnosticModuleType));
                                eventKeyValue.put("DiagnosticModuleActivity", deviceType == 11 ? "Service Mode" : "Generic Debug Data");
                                eventKeyValue.put("DiagnosticModuleData", binaryReader.read() == 1 ? "Enabled" : "Disabled");
                            } else if (diagnosticActivityCode == 0x01) {
                                diagnosticModuleType = binaryReader.readWord();
                                eventKeyValue.put("DiagnosticModuleType", "Battery Voltage");
                                eventKeyValue.put("DiagnosticModuleActivity", "Generic Debug Data");
                                eventKeyValue.put("DiagnosticModuleData", String.valueOf(diagnosticModuleType));
                            }
                        } else if (diagnosticModuleType == 0x0A) {
                            if (isGit8) {
                                long diagnosticModuleData = binaryReader.readLong();
                                eventKeyValue.put("DiagnosticModuleActivity", "Power On Run Hour");
                                eventKeyValue.put("DiagnosticModuleData", String.valueOf(diagnosticModuleData));
                            } else {
                                long diagnosticModuleData = binaryReader.readLong();
                                // Run-hour values for these devices are shown in minutes, with the
                                // label looked up from the activity code. For the grouped devices
                                // the value is shown without a unit and with a fixed label.
                                eventKeyValue.put("DiagnosticModuleActivity", getModuleActivityRunHours(diagnosticActivityCode));
                                eventKeyValue.put("DiagnosticModuleData", diagnosticModuleData + " Minutes");
                            }
                        } else if (diagnosticModuleType == 13) {
                            // Module 13 carries a word, even though it is stored in a long, with a
                            // PIR label for activity 1 and an empty label otherwise.
                            long diagnosticModuleData = binaryReader.readWord();
                            eventKeyValue.put("DiagnosticModuleActivity", getModuleActivityPIR(diagnosticActivityCode));
                            eventKeyValue.put("DiagnosticModuleData", String.valueOf(diagnosticModuleData));
                        } else {
                            // Every unlisted module type is assumed to carry a long value. An
                            // unknown activity code gives an empty label string.
                            long diagnosticModuleData = binaryReader.readLong();
                            String data = getModuleActivity(diagnosticActivityCode);
                            eventKeyValue.put("DiagnosticModuleType", String.valueOf(diagnosticModuleType));
                            eventKeyValue.put("DiagnosticModuleActivity", String.valueOf(data));
                            eventKeyValue.put("DiagnosticModuleData", String.valueOf(diagnosticModuleData));
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                case (byte) 10:   //sensor event
                    // A sensor record is temperature (signed tenths), one skipped byte, voltage in
                    // tenths as a word, and humidity as a whole percentage. For example, a voltage
                    // word of 2305 becomes "230.5 V". Other device types read nothing here and put
                    // no keys.
                    if (deviceType == 5 || deviceType == 11
                            || deviceType == 9 || deviceType == 89
                            || deviceType == 80 || deviceType == 90
                            || deviceType == 6) {
                        float tempSensorData = binaryReader.readTwoByteShort();
                        binaryReader.read();
                        String voltSensorData = String.valueOf(((float) binaryReader.readWord()) / 10);
                        String humiditySensorData = binaryReader.read() + "%";
                        eventKeyValue.put("coolerVoltage", voltSensorData + " V");
                        eventKeyValue.put("RelativeHumidity", humiditySensorData);
                        // A raw ±500 marks an unavailable ambient reading. Anything else is scaled
                        // by ten, like the probe readings.
                        if (Math.abs(tempSensorData) == 500.00f) {
                            eventKeyValue.put("environmentTemperature", "N/A");
                        } else {
                            String temperature = Utils.getCelsiusAndFahrenheitTemp(context, tempSensorData / 10, false);
                            eventKeyValue.put("environmentTemperature", temperature);
                        }
                    }
                    break;
                case (byte) 12:
                    // Power source comes from flag bit 5 of the raw status byte, not from any data
                    // byte. This branch therefore reads nothing past the header.
                    String powerStatus = BinaryReader.isBitSet(statusByte, 5) ? "Mains" : "Battery";
                    eventKeyValue.put("PowerStatus", powerStatus);
                    break;
                case (byte) 13:
                    // The sub-sequence is bit 7 then bit 6 of the raw status byte. For example,
                    // status 0x8D gives bit7=1 and bit6=0, so subtype 2. Subtype 0 reads nothing
                    // further.
                    int getBit6 = getBit(statusByte, 6);
                    int getBit7 = getBit(statusByte, 7);
                    int eventSubType = getBit7 << 1 | getBit6;
                    eventKeyValue.put("SubSequence", String.valueOf(eventSubType));
                    if (eventSubType == 1) {
                        eventKeyValue.put("ErrorCode", String.valueOf(binaryReader.read()));
                        eventKeyValue.put("ErrorDetail", "No Communication");
                        // Stored as the raw unsigned number read from the record, with no date
                        // formatting.
                        eventKeyValue.put("LastErrorOccurTime", String.valueOf(binaryReader.readUInt()));
                    } else if (eventSubType == 2) {
                        byte alarmByteOne = (byte) binaryReader.read();
                        byte alarmByteTwo = (byte) binaryReader.read();
                        // Subtype 2 is two alarm bytes followed by two status bytes. The helpers
                        // decode them only for the device groups they recognise, but all four
                        // bytes are always consumed.
                        parseAlarmBytes(alarmByteOne, alarmByteTwo, deviceType, eventKeyValue);
                        byte statusByteOne = (byte) binaryReader.read();
                        byte statusByteTwo = (byte) binaryReader.read();
                        parseStatusBytes(statusByteOne, statusByteTwo, deviceType, eventKeyValue);
                    } else if (eventSubType == 3) {   //FFMB
                        // Subtype 3 reads two alarm bytes, one operation byte and one relay byte,
                        // plus a third alarm byte only for device type 11. Other device types stop
                        // after the relay byte.
                        byte alarmFFMBStatusOne = (byte) binaryReader.read();
                        byte alarmFFMBStatusTwo = (byte) binaryReader.read();
                        parseFFMBAlarmBytes(alarmFFMBStatusOne,alarmFFMBStatusTwo, eventKeyValue);
                        byte operationStatusByte = (byte) binaryReader.read();
                        parseOperationStatusByte(deviceType, operationStatusByte, eventKeyValue);
                        byte relayStatus = (byte) binaryReader.read();
                        parseRelayStatusByteByte(relayStatus, eventKeyValue);
                        if (deviceType == 11) { //FFMC
                            byte alarmStatus3Byte = (byte) binaryReader.read();
                            parseAlarmStatus3Bytes(alarmStatus3Byte, eventKeyValue);
                        }
                    }
                    break;
                case (byte) 4:     //door event
                    try {
                        // The door flags come from the raw status byte: bit 7 is the timeout and
                        // bit 4 is the door state.
                        eventKeyValue.put("DoorTimeout", BinaryReader.isBitSet(statusByte, 7) ? "YES" : "NO");
                        eventKeyValue.put("DoorStatus", BinaryReader.isBitSet(statusByte, 4) ? "OPEN" : "CLOSE");
                        //previous time
                        String nowTime = getCurrentTime(binaryReader.readByteArray(4));

                        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a", Locale.ENGLISH);
                        //current time
                        Date currentDateTime = new Date(timeStampLong * 1000L);
                        // The header timestamp is formatted and parsed back with the same pattern
                        // so both times pass through the same format before they are subtracted.
                        String strDate = format.format(currentDateTime);
                        Date currentDate = format.parse(strDate);
                        //last time
                        Date date2 = format.parse(nowTime);
                        eventKeyValue.put("lastDoorOpenTime", Utils.getDateToString(date2));
                        //difference
                        long diff = currentDate.getTime() - date2.getTime();
                        long differenceSeconds = TimeUnit.MILLISECONDS.toSeconds(diff);
                        eventKeyValue.put("lastDoorOpenTimeInSeconds", String.valueOf(differenceSeconds));
                    } catch (Exception ex) {
                        // A failed date parse keeps the door flags already put. lastDoorOpenTime
                        // is added only after its time has parsed, and the seconds key only after
                        // the whole calculation has finished.
                        MyBugfender.Log.e(TAG, ex);
                    }
                    break;
            }
            eventModel.setEventKeyValue(eventKeyValue);
            return eventModel;

        } catch (Exception ex) {
            MyBugfender.Log.e(TAG, ex);
            return new SavedEventModel();
        }
    }

    private String getCurrentTime(byte[] arrTime) {
        // Reverses the four bytes so the highest byte comes first in the hex string. Parsing that
        // string in base 16 then gives the same number as toUInt. For example, {0x10, 0, 0, 0}
        // gives "00000010", which is 16 seconds or 16000 ms.
        String hex = Utils.byteArrayToHex(new byte[]{arrTime[3], arrTime[2], arrTime[1], arrTime[0]});
        Long timestamp = Long.parseLong(hex, 16);
        timestamp = timestamp * 1000L;

        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a", Locale.ENGLISH);
        // The 12-hour pattern with an AM/PM marker must match the one used to parse this string
        // back in the door branch.
        String date = format.format(new Date(timestamp));
        return date;
    }

    /**
     * Maps each of the 16 bits of the two alarm bytes to its own key, bit 0 first. All keys are
     * always written, so a cleared bit shows as "NO" or "CLOSE" rather than being missing.
     */
    private void parseFFMBAlarmBytes(byte alarmStatusByte, byte alarmStatusByteTwo, HashMap<String, String> eventKeyValue) {
        eventKeyValue.put("isRegulationFaulty", BinaryReader.isBitSet(alarmStatusByte, 0) ? "YES" : "NO");
        eventKeyValue.put("isDefrostFaulty", BinaryReader.isBitSet(alarmStatusByte, 1) ? "YES" : "NO");
        eventKeyValue.put("isCondenserFaulty", BinaryReader.isBitSet(alarmStatusByte, 2) ? "YES" : "NO");
        eventKeyValue.put("isAmbientFaulty", BinaryReader.isBitSet(alarmStatusByte, 3) ? "YES" : "NO");
        eventKeyValue.put("isDoorOpen", BinaryReader.isBitSet(alarmStatusByte, 4) ? "OPEN" : "CLOSE");
        eventKeyValue.put("isDoorAlarm", BinaryReader.isBitSet(alarmStatusByte, 5) ? "YES" : "NO");
        eventKeyValue.put("isDoorMalfunction", BinaryReader.isBitSet(alarmStatusByte, 6) ? "YES" : "NO");
        eventKeyValue.put("isRefrigerationFaulty", BinaryReader.isBitSet(alarmStatusByte, 7) ? "YES" : "NO");

        eventKeyValue.put("isVoltageHigh", BinaryReader.isBitSet(alarmStatusByteTwo, 0) ? "YES" : "NO");
        eventKeyValue.put("isVoltageLow", BinaryReader.isBitSet(alarmStatusByteTwo, 1) ? "YES" : "NO");
        eventKeyValue.put("isDefrost", BinaryReader.isBitSet(alarmStatusByteTwo, 2) ? "YES" : "NO");
        eventKeyValue.put("isCondenserTempHigh", BinaryReader.isBitSet(alarmStatusByteTwo, 3) ? "YES" : "NO");
        eventKeyValue.put("isCondenserTempLow", BinaryReader.isBitSet(alarmStatusByteTwo, 4) ? "YES" : "NO");
        eventKeyValue.put("isPowerCut", BinaryReader.isBitSet(alarmStatusByteTwo, 5) ? "YES" : "NO");
        eventKeyValue.put("isMovedOrTilted", BinaryReader.isBitSet(alarmStatusByteTwo, 6) ? "YES" : "NO");
        eventKeyValue.put("isCoolerDisabled", BinaryReader.isBitSet(alarmStatusByteTwo, 7) ? "YES" : "NO");
    }

    /**
     * Decodes three fields from one byte: bits 0 and 1 give the cooling mode, bit 2 gives day or
     * night, and bits 3 to 7 give the operating mode.
     */
    private void parseOperationStatusByte(byte deviceType, byte operationStatusByte, HashMap<String, String> eventKeyValue) {
        String zero = "0";
        String one = "1";
        String orOne = zero;
        if (BinaryReader.isBitSet(operationStatusByte, 0)) {
            orOne = "1";
        }
        String andOne;
        // The string is bit 1 followed by bit 0, so "01" means only bit 0 is set. The value "11"
        // matches no branch and stores an empty string.
        andOne = (BinaryReader.isBitSet(operationStatusByte, 1) ? one : zero) + orOne;
        String getOperationTypeOne = "";
        if (andOne.equalsIgnoreCase("00")) {
            getOperationTypeOne = "Normal";
        } else if (andOne.equalsIgnoreCase("01")) {
            getOperationTypeOne = "ECO";
        } else if (andOne.equalsIgnoreCase("10")) {
            getOperationTypeOne = "SuperFrost";
        }
        eventKeyValue.put("operationStatusOne", getOperationTypeOne);
        String getOperationTypeTwo = BinaryReader.isBitSet(operationStatusByte, 2) ? "Night Mode" : "Day Mode";
        eventKeyValue.put("operationStatusTwo", getOperationTypeTwo);

        // Shifting a byte sign-extends it, and masking with 0x1F keeps only the five mode bits,
        // giving 0 to 31. For example, 0x1A gives bits 1..0 = "10" (SuperFrost), bit 2 clear (Day
        // Mode) and 26 >> 3 = 3 (Defrost Mode).
        int dateandshift = operationStatusByte >> 3 & 0x1F;
        String OperationModeType = "Not Defined";
        switch (dateandshift) {
            case 0:
                OperationModeType = "Off Mode";
                break;
            case 1:
                OperationModeType = "On Mode";
                break;
            case 2:
                OperationModeType = "Wait Mode";
                break;
            case 3:
                OperationModeType = "Defrost Mode";
                break;
            case 4:
                OperationModeType = "Test Mode";
                break;
            case 5:
                OperationModeType = "Pre Defrost Mode";
                break;
            case 6:
                OperationModeType = "Post Defrost Mode";
                break;
            case 7:
                OperationModeType = "Post Defrost Recover Mode";
                break;
            case 8:
                OperationModeType = "Condenser Mode";
                break;
            case 9:
                OperationModeType = "Probe#1 faulty Mode";
                break;
            case 10:
                OperationModeType = "Probe#2 faulty Mode";
                break;
            case 11:
                OperationModeType = "Probe#3 faulty Mode";
                break;
            case 12:
                OperationModeType = "Probe#4 faulty Mode";
                break;
            case 13:
                OperationModeType = "Wait Mode Low Temperature Mode";
                break;
            case 14:
                OperationModeType = "Wait Mode High Temperature Mode";
                break;
            case 15:
                OperationModeType = "Off Position Mode";
                break;
            case 16:
                OperationModeType = "Door Open Mode";
                break;
            case 17:
                OperationModeType = "Refrigeration Fault Mode";
                break;
            case 18:
                OperationModeType = "Door Switch Malfunction Mode";
                break;
            case 19:
                OperationModeType = "Shut Down Mode";
                break;
            case 20:
                OperationModeType = "Ambient Extreme Temperature Mode";
                break;
            case 21:
                OperationModeType = "Heater Control Mode";
                break;
            // Code 22 has a label only for device type 11. For other device types it stays "Not
            // Defined", as do codes 23 to 31.
            case 22: {
                if (deviceType == 11) {
                    OperationModeType = "Look Out Mode";
                }
            }
        }
        eventKeyValue.put("operationStatusThree", OperationModeType);
    }

    /**
     * Bits 0 to 4 map to five relay keys, and bits 5 to 7 are not decoded.
     */
    private void parseRelayStatusByteByte(byte relayStatus, HashMap<String, String> eventKeyValue) {
        eventKeyValue.put("isCompressorIsOn", BinaryReader.isBitSet(relayStatus, 0) ? "ON" : "OFF");
        eventKeyValue.put("isEvaporatorIsOn", BinaryReader.isBitSet(relayStatus, 1) ? "ON" : "OFF");
        eventKeyValue.put("isCondenserIsOn", BinaryReader.isBitSet(relayStatus, 2) ? "ON" : "OFF");
        eventKeyValue.put("isLightsIsOn", BinaryReader.isBitSet(relayStatus, 3) ? "ON" : "OFF");
        eventKeyValue.put("isHeaterIsOn", BinaryReader.isBitSet(relayStatus, 4) ? "ON" : "OFF");
    }

    /**
     * Only bits 0 to 4 of the third alarm byte are decoded. This byte is read only for device type
     * 11.
     */
    private void parseAlarmStatus3Bytes(byte alarmStatus3Byte, HashMap<String, String> eventKeyValue) {
        eventKeyValue.put("CoolerDisable", BinaryReader.isBitSet(alarmStatus3Byte, 0) ? "YES" : "NO");
        eventKeyValue.put("RemoteShutdownMode", BinaryReader.isBitSet(alarmStatus3Byte, 1) ? "YES" : "NO");
        eventKeyValue.put("HighHumidityAlarm", BinaryReader.isBitSet(alarmStatus3Byte, 2) ? "YES" : "NO");
        eventKeyValue.put("PowerCutAlarm", BinaryReader.isBitSet(alarmStatus3Byte, 3) ? "YES" : "NO");
        eventKeyValue.put("InitialPullDownOver", BinaryReader.isBitSet(alarmStatus3Byte, 4) ? "YES" : "NO");
    }

    /**
     * Device types 2 and 73 get all eight bits of the first byte plus bit 0 of the second. Types
     * 7, 61 and 75 get only bits 0 to 2. Any other type adds no keys.
     */
    private void parseAlarmBytes(byte alarmByteOne, byte alarmByteTwo, int deviceType, HashMap<String, String> eventKeyValue) {
        if (deviceType == 2 || deviceType == 73) {
            eventKeyValue.put("probe1Status", BinaryReader.isBitSet(alarmByteOne, 0) ? "Faulty" : "OK");
            eventKeyValue.put("probe2Status", BinaryReader.isBitSet(alarmByteOne, 1) ? "Faulty" : "OK");
            eventKeyValue.put("doorStatus", BinaryReader.isBitSet(alarmByteOne, 2) ? "OPEN" : "CLOSE");
            eventKeyValue.put("lowVoltage", BinaryReader.isBitSet(alarmByteOne, 3) ? "YES" : "NO");
            eventKeyValue.put("highVoltage", BinaryReader.isBitSet(alarmByteOne, 4) ? "YES" : "NO");
            eventKeyValue.put("compressorRunning", BinaryReader.isBitSet(alarmByteOne, 5) ? "YES" : "NO");
            eventKeyValue.put("tempBelowZero", BinaryReader.isBitSet(alarmByteOne, 6) ? "YES" : "NO");
            eventKeyValue.put("tempAboveTen", BinaryReader.isBitSet(alarmByteOne, 7) ? "YES" : "NO");
            eventKeyValue.put("ecoMode", BinaryReader.isBitSet(alarmByteTwo, 0) ? "ON" : "OFF");
        } else if (deviceType == 7 || deviceType == 61 || deviceType == 75) {
            eventKeyValue.put("probe1Status", BinaryReader.isBitSet(alarmByteOne, 0) ? "Faulty" : "OK");
            eventKeyValue.put("probe2Status", BinaryReader.isBitSet(alarmByteOne, 1) ? "Faulty" : "OK");
            eventKeyValue.put("doorStatus", BinaryReader.isBitSet(alarmByteOne, 2) ? "OPEN" : "CLOSE");
        }

    }

    /**
     * Bit 0 is the compressor for every device type. Bits 1 and 2 swap meaning between the two
     * device groups: heater then fan for 2/73, fan then heater for 7/61/75.
     */
    private void parseStatusBytes(byte statusByteOne, byte statusByteTwo, int deviceType, HashMap<String, String> eventKeyValue) {
        eventKeyValue.put("compressorStatus", BinaryReader.isBitSet(statusByteOne, 0) ? "ON" : "OFF");
        if (deviceType == 2 || deviceType == 73) {
            eventKeyValue.put("heaterStatus", BinaryReader.isBitSet(statusByteOne, 1) ? "ON" : "OFF");
            eventKeyValue.put("fanStatus", BinaryReader.isBitSet(statusByteOne, 2) ? "ON" : "OFF");
            eventKeyValue.put("lightStatus", BinaryReader.isBitSet(statusByteOne, 3) ? "ON" : "OFF");
        } else if (deviceType == 7 || deviceType == 61 || deviceType == 75) {
            eventKeyValue.put("fanStatus", BinaryReader.isBitSet(statusByteOne, 1) ? "ON" : "OFF");
            eventKeyValue.put("heaterStatus", BinaryReader.isBitSet(statusByteOne, 2) ? "ON" : "OFF");
        }
        // Masking with 0xF0 after the byte widens to int drops the sign bits, so the high nibble
        // is always 0 to 15. For example, 0x31 gives compressor ON and mode 3, which is Defrost
        // Mode in both tables.
        int dateandshift = (statusByteOne & 0xF0) >> 4;
        String OperationModeType = "Not Defined";
        // The two device groups use different mode tables. Code 1 is "On Mode" here but "Wait Mode
        // Low Temperature Mode" for other devices. Codes with no entry in either table stay "Not
        // Defined".
        if (deviceType == 7 || deviceType == 61 || deviceType == 75) {
            switch (dateandshift) {
                case 0:
                    OperationModeType = "Off Mode";
                    break;
                case 1:
                    OperationModeType = "On Mode";
                    break;
                case 2:
                    OperationModeType = "Wait Mode";
                    break;
                case 3:
                    OperationModeType = "Defrost Mode";
                    break;
                case 4:
                    OperationModeType = "Test Mode";
                    break;
                case 5:
                    OperationModeType = "Pre Defrost Mode";
                    break;
                case 6:
                    OperationModeType = "Post Defrost Mode";
                    break;
                case 7:
                    OperationModeType = "Post-Defrost Recovery Mode";
                    break;
                case 8:
                    OperationModeType = "Probe#1 faulty Mode";
                    break;
                case 9:
                    OperationModeType = "Probe#2 faulty Mode";
                    break;
                case 10:
                    OperationModeType = "Wait Mode Low Temperature Mode";
                    break;
                case 11:
                    OperationModeType = "Wait Mode High Temperature Mode";
                    break;
                case 12:
                    OperationModeType = "Off Position Mode";
                    break;
                case 13:
                    OperationModeType = "Door Open Mode";
                    break;
            }
        } else {
            if (dateandshift == 0) {
                OperationModeType = "Off Mode";
            } else if (dateandshift == 1) {
                OperationModeType = "Wait Mode Low Temperature Mode";
            } else if (dateandshift == 2) {
                OperationModeType = "Wait Mode";
            } else if (dateandshift == 3) {
                OperationModeType = "Defrost Mode";
            } else if (dateandshift == 8) {
                OperationModeType = "Probe1 Faulty";
            } else if (dateandshift == 9) {
                OperationModeType = "Probe2 Faulty";
            } else if (dateandshift == 13) {
                OperationModeType = "Door Open Mode";
            }
        }
        eventKeyValue.put("operationMode", OperationModeType);
    }

    /**
     * The byte is sign-extended before shifting, but masking with 1 keeps only the requested bit,
     * so position 7 still returns 0 or 1.
     */
    private int getBit(byte data, int pos) {
        return (data >> pos) & 0b1;
    }

    /**
     * Turns the combined 24-bit value into plain decimal text with no padding.
     */
    private String getSerialOfDevice(long serialNumber) {
        return String.valueOf(serialNumber);
    }

    /**
     * Codes 3 and 4 share one label, and any other code gives an empty string.
     */
    private String getModuleActivity(int moduleActivity) {
        switch (moduleActivity) {
            case 0x01:
                return "Diagnostic Data1";
            case 0x02:
                return "Diagnostic Data2";
            case 0x03:
            case 0x04:
                return "Diagnostic Data3";
            case 0x05:
                return "Diagnostic Data5";
            default:
                return "";
        }
    }

    private String getModuleActivityPIR(int moduleActivity) {
        switch (moduleActivity) {
            case 0x01:
                return "PIR Counts";
            default:
                return "";
        }
    }

    /**
     * Codes 1 to 6 have labels. Any other code returns an empty string, so the run-hour key is
     * still written, just with no label.
     */
    private String getModuleActivityRunHours(int moduleActivity) {
        String OperationModeType = "";
        switch (moduleActivity) {
            case 1:
                OperationModeType = "Power On Run Hours";
                break;
            case 2:
                OperationModeType = "Compressor ON Run Hours";
                break;
            case 3:
                OperationModeType = "Evaporator Fan ON Run Hours";
                break;
            case 4:
                OperationModeType = "Condenser Fan ON Run Hours";
                break;
            case 5:
                OperationModeType = "Light ON Run Hours";
                break;
            case 6:
                OperationModeType = "Heater ON Run Hours";
                break;
        }
        return OperationModeType;
    }
}
