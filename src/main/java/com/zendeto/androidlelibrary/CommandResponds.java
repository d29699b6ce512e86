/*
 * Turns a device's raw response bytes for a given command into a list of titled rows
 * (CommandDataModel) for display. getCommandResponds wraps the bytes in a BinaryReader, reads a
 * leading status value and adds a Status row. It then tests the command against one block after
 * another; the matching block reads the remaining fields in strict wire order, adding one row per
 * field through Utils.addCommandDataModel. Two blocks use static state in Utils: calibration reads
 * and clears Utils.calibrationStatusResponse, and the SmartHub APN/URL case reports and resets
 * Utils.shApnResponseString, so those values must be in place before such a response is parsed.
 * The Eddystone UUID, UID and URL parts read the raw array at fixed offsets instead of going
 * through the reader.
 */
package com.zendeto.androidlelibrary;

import com.zendeto.androidlelibrary.model.CommandDataModel;
import com.zendeto.configuration.Commands;

import galvoRix.SmartDevice;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;

import org.joda.time.DateTimeZone;

/**
 * Stateless parser: everything goes through the static getCommandResponds, which builds a fresh
 * list per call; the only state it touches lives in Utils.
 */
public class CommandResponds {
    public static int shApnCount = 0;
    /**
     * Thin wrapper so every row in this class is built the same way; the status value is passed
     * unchanged to every row of a response.
     */
    private static void addCommandDataModel(ArrayList<CommandDataModel> lst, String Title, String Data, int Status, Commands commands) {
        Utils.addCommandDataModel(lst,Title,Data,Status,commands);
    }

    /**
     * Bounds-checked array lookup for mapping a device code to a label. A negative or too-large
     * index returns the fallback instead of throwing, e.g. DefrostingMode with index 1 gives
     * "Thermal-air", but index 5 gives the fallback "5".
     */
    private static String valueAt(String[] values, int index, String fallback) {
        return (index >= 0 && index < values.length) ? values[index] : fallback;
    }

    /**
     * Builds the rows by reading fields in the exact order the device sends them, so inserting,
     * removing or reordering a read in any block shifts every later field. Returns null, not an
     * empty list, when data is null or empty; otherwise the list always starts with the Status
     * row, and a command with no matching block yields only that row.
     */
    public static ArrayList<CommandDataModel> getCommandResponds(byte[] data, Commands commands, int availableEvent) {
        if (data == null || data.length == 0) return null;

        BinaryReader binaryReaderData = new BinaryReader(data);

        // The first value is the status for every command; it is read before anything else so that
        // every block starts at the first payload field.
        int status = binaryReaderData.read();


        ArrayList<CommandDataModel> lst = new ArrayList<>();

        // Only a status of exactly 1 counts as success; any other value, including 0 or 2, is
        // reported as a failure.
        String passwordVerifiedData = (status == 1)?"Success":"Invalid Password";
        String passwordFail = (status == 1)?"Success":"Fail";

        // Password validation gets its own failure wording; every other command reports plain
        // "Fail".
        if (commands == Commands.SET_VALIDATE_PASSWORD){
            addCommandDataModel(lst, "Status", passwordVerifiedData, status, commands);
        }else{
            addCommandDataModel(lst, "Status", passwordFail, status, commands);
        }


        if (commands == Commands.FETCH_DATA) {
            // For these three event commands the only payload field is the event count, read with
            // readWord.
            long val = binaryReaderData.readWord();
            addCommandDataModel(lst, "Total Event",Long.toString(val), status, commands);
        }
        if (commands == Commands.READ_AVAILABLE_UNREAD_EVENT) {
            long val = binaryReaderData.readWord();
            addCommandDataModel(lst, "Total Event",Long.toString(val), status, commands);
        }
        if (commands == Commands.READ_OLDEST_N_EVENT) {
            long val = binaryReaderData.readWord();
            addCommandDataModel(lst, "Total Event",Long.toString(val), status, commands);
        }

        // All eleven fields are read before any row is added, so the row order follows the labels
        // below, which happen to match the read order: three word-sized angles, one more word,
        // then seven single values.
        if (commands == Commands.READ_GYROSCOPE_DATA) {
            long val1 = binaryReaderData.readWord();
            long val2 = binaryReaderData.readWord();
            long val3 = binaryReaderData.readWord();
            int val4 = binaryReaderData.readWord();
            int val5 = binaryReaderData.read();
            int val6 = binaryReaderData.read();
            int val7 = binaryReaderData.read();
            int val8 = binaryReaderData.read();
            int val9 = binaryReaderData.read();
            int val10 = binaryReaderData.read();
            int val11 = binaryReaderData.read();
            addCommandDataModel(lst, "Angle 1(Door open, image trigger)",Long.toString(val1), status, commands);
            addCommandDataModel(lst, "Angle 2(Door close, image trigger)",Long.toString(val2), status, commands);
            addCommandDataModel(lst, "Door Open Angle 1",Long.toString(val3), status, commands);
            addCommandDataModel(lst, "Door Close Angle 2",Long.toString(val4), status, commands);
            addCommandDataModel(lst, "Trigger Delta",Integer.toString(val5), status, commands);
            addCommandDataModel(lst, "Image Capture Mode",Integer.toString(val6), status, commands);
            addCommandDataModel(lst, "Cam Sequence",Integer.toString(val7), status, commands);
            addCommandDataModel(lst, "Door Open Count",Integer.toString(val8), status, commands);
            addCommandDataModel(lst, "Current Door Open Count", Integer.toString(val9), status, commands);
            addCommandDataModel(lst, "Image Capture Enable Option", Integer.toString(val10), status, commands);
            addCommandDataModel(lst, "Image Capture Per Time Slot", Integer.toString(val11), status, commands);

        }

        // Four values are read; the third and fourth form the vision firmware version. Example:
        // values 2, 15, 1, 3 give "Firmware" 2.15 and "Vision Firmware" 1.3. The second pair is
        // dropped when the third value is 0.
        if (commands == Commands.FIRMWARE_DETAIL) {
            int val = binaryReaderData.read();
            int val2 = binaryReaderData.read();
            int val4 = binaryReaderData.read();
            int val5 = binaryReaderData.read();
            addCommandDataModel(lst, "Firmware", Integer.toString(val) + "." + Integer.toString(val2), status, commands);
            if (val4 > 0){
                addCommandDataModel(lst, "Vision Firmware", Integer.toString(val4) + "." + Integer.toString(val5), status, commands);
            }

        }

        // Both camera commands share one layout. Shutter Speed and Cdly use readWordReverse,
        // unlike the word fields read with readWord elsewhere, so those two fields must keep the
        // reversed reader.
        if (commands == Commands.READ_CAMERA_SETTING || commands == Commands.READ_CAMERA2_SETTING) {
            int val1 = binaryReaderData.read();
            int val2 = binaryReaderData.read();
            int val3 = binaryReaderData.read();
            int val4 = binaryReaderData.readWordReverse();
            int val5 = binaryReaderData.read();
            int val6 = binaryReaderData.read();
            int val7 = binaryReaderData.read();
            int val8 = binaryReaderData.read();
            int val9 = binaryReaderData.readWordReverse();
            int val10 = binaryReaderData.read();
            addCommandDataModel(lst, "Brightness", Integer.toString(val1), status, commands);
            addCommandDataModel(lst, "Contrast", Integer.toString(val2), status, commands);
            addCommandDataModel(lst, "Saturation", Integer.toString(val3), status, commands);
            addCommandDataModel(lst, "Shutter Speed", Integer.toString(val4), status, commands);
            addCommandDataModel(lst, "Camera Quality", Integer.toString(val5), status, commands);
            addCommandDataModel(lst, "Effect", Integer.toString(val6), status, commands);
            addCommandDataModel(lst, "Light Mode", Integer.toString(val7), status, commands);
            addCommandDataModel(lst, "Camera Clock", Integer.toString(val8), status, commands);
            addCommandDataModel(lst, "Cdly", Integer.toString(val9), status, commands);
            addCommandDataModel(lst, "Drive", Integer.toString(val10), status, commands);
        }

        if (commands == Commands.READ_IMAGE_FILE_TABLE){
            //Total Number of image in the card
            long val1 = binaryReaderData.readWordReverse();
            addCommandDataModel(lst, "Total Event", Long.toString(val1), status, commands);
            //Reserved block  (17 Bytes)
            try {
                // The reserved block and firmware strings are read only to move the reader
                // forward; nothing from this try block is shown. If an IOException stops it early,
                // the later reads continue from wherever the reader stopped.
                String val2 = binaryReaderData.readString(17);
                //Firmware Version (Main Firmware)
                val2 = binaryReaderData.readString(4);

                //Firmware Version (Additional Firmware)
                int val3 = binaryReaderData.readInt32BE();
            } catch (IOException e) {
                // Failure here is only printed; parsing goes on and the already added Total Event
                // row stays in the list.
                e.printStackTrace();
            }


            //Number of additional images.
            long val6 = binaryReaderData.readInt32BE();

            //Reserved
            int val7 = binaryReaderData.readInt32BE();
            // Each image entry takes at least 4 bytes after the 36 byte header
            long maxImages = Math.max(0, (data.length - 36) / 4);
            // Entries are numbered from 1 and the loop stops at whichever is smaller, the
            // advertised count or the limit derived from the array length. An advertised count of
            // 1000 with a 100-byte array stops at 16.
            for (int i = 1; i<=val6 && i<=maxImages;i++){
                //Image status
                int val8 = binaryReaderData.readInt32BE();
                // A zero status consumes only its own four bytes and adds no rows, while a
                // non-zero status also consumes the reserved, size and sequence fields. Entry
                // numbering still advances, so ImageNumber reflects the slot position, not the
                // count of rows shown.
                if (val8 != 0) {
                    addCommandDataModel(lst, "ImageNumber", Integer.toString(i), status, commands);
                    // The status is shown as a character from its numeric value, e.g. 0x41 is
                    // displayed as "A".
                    addCommandDataModel(lst, "Image Status", Character.toString((char)val8), status, commands);
                    //Reserved
                    int val9 = binaryReaderData.readInt32BE();

                    //size of image file
                    int val10 = binaryReaderData.readInt32BE();
                    addCommandDataModel(lst, "Image File Size", Integer.toString(val10), status, commands);

                    //Image sequence number
                    int val11 = binaryReaderData.readInt32BE();
                    addCommandDataModel(lst, "Image Sequence Number", Integer.toString(val11), status, commands);
                }
            }

        }

        // On and off times are minutes since midnight, each in one word; both equal to 65535 means
        // no schedule and shows "--:--".
        if (commands == Commands.READ_ENERGY_SAVING_VALUE) {
            long onTimeHoursAndMinute = binaryReaderData.readWord();
            long offTimeHoursAndMinute = binaryReaderData.readWord();
            String onOffTime;
            if (onTimeHoursAndMinute == 65535 && offTimeHoursAndMinute == 65535){
                onOffTime = "--:--";
            }else {
                // Example: on = 450 and off = 1290 give 7h 30m and 21h 30m, shown as
                // "07:30-21:30". Only the pair both at 65535 gets the placeholder; a single 65535
                // is formatted as 1092:15.
                int onHours = (int)(onTimeHoursAndMinute / 60);
                int onMinutes = (int)(onTimeHoursAndMinute % 60);
                int offHours = (int)(offTimeHoursAndMinute / 60);
                int offMinutes = (int)(offTimeHoursAndMinute % 60);

                String onHoursAndMinute =  String.format("%02d", onHours) + ":" + String.format("%02d",onMinutes);
                String offHoursAndMinute =  String.format("%02d", offHours) + ":" + String.format("%02d",offMinutes);
                onOffTime = onHoursAndMinute+ "-" + offHoursAndMinute;
            }
            addCommandDataModel(lst, "data", onOffTime, status, commands);
        }

        if(commands == Commands.CURRENT_TIME){
            // Four unsigned 32-bit timestamps in order: device clock, then image 1 to 3 enable
            // dates.
            long currentTime = binaryReaderData.readUInt();
            long currentTimeImage1 = binaryReaderData.readUInt();
            long currentTimeImage2 = binaryReaderData.readUInt();
            long currentTimeImage3 = binaryReaderData.readUInt();

            // The device clock is rendered in the phone's default time zone, while the three image
            // enable dates are rendered in UTC and upper-cased, so the two kinds of dates can
            // differ by the local offset.
            String dt = Utils.getDate(currentTime, DateTimeZone.getDefault());
            String dtImage1 = Utils.getDate(currentTimeImage1, DateTimeZone.UTC);
            String dtImage2 = Utils.getDate(currentTimeImage2, DateTimeZone.UTC);
            String dtImage3 = Utils.getDate(currentTimeImage3, DateTimeZone.UTC);

            addCommandDataModel(lst, "Time of device", dt.toString(), status, commands);
            addCommandDataModel(lst, "Image 1 Enable Date", dtImage1.toString().toUpperCase(), status, commands);
            addCommandDataModel(lst, "Image 2 Enable Date", dtImage2.toString().toUpperCase(), status, commands);
            addCommandDataModel(lst, "Image 3 Enable Date", dtImage3.toString().toUpperCase(), status, commands);

        }

        if (commands == Commands.CURRENT_SENSOR_DATA) {
            long val = binaryReaderData.readWord();
            addCommandDataModel(lst, "Number of stored events",Long.toString(val), status, commands);
        }

        if (commands == Commands.EVENT_COUNT) {
            // Index and range are read in this order before either row is added; swapping the
            // reads would swap the values.
            long currentEventIndex = binaryReaderData.readWord();

            long rangeOfEventId = binaryReaderData.readWord();

            addCommandDataModel(lst, "Current Event Index",Long.toString(currentEventIndex), status, commands);

            addCommandDataModel(lst, "RangeOf Event Id",Long.toString(rangeOfEventId), status, commands);
        }

        if (commands == Commands.LATEST_N_EVENTS) {
            long val = binaryReaderData.readWord();
            addCommandDataModel(lst, "Number of event that will be sent",Long.toString(val), status, commands);
        }

        if (commands == Commands.READ_CONFIGURATION_PARAMETER){

            // Byte-sized and word-sized fields alternate here, so the read widths must match the
            // device layout exactly or the latitude and longitude at the end come out shifted.
            int val0 = binaryReaderData.read();  //Periodic interval
            int val1 = binaryReaderData.read(); //Movement Threshold G value
            int val2 = binaryReaderData.read(); // Movement Threshold Time
            int val3 = binaryReaderData.readWord(); // Advertising period
            int val4 = binaryReaderData.readWord(); // Temperature out of threshold
            int val5 = binaryReaderData.readWord(); //Light out of threshold
            int val6 = binaryReaderData.read();//  Humidity out of threshold
            long v = binaryReaderData.readUInt();
            long v1 = binaryReaderData.readUInt();

            addCommandDataModel(lst, "Periodic Interval (In Minutes)",Integer.toString(val0), status, commands);
            addCommandDataModel(lst, "Movement threshold G Value",Integer.toString(val1), status, commands);
            addCommandDataModel(lst, "Movement threshold Time",Integer.toString(val2), status, commands);
            addCommandDataModel(lst, "Advertising Period (Milliseconds)",Integer.toString(val3), status, commands);
            addCommandDataModel(lst, "Temperature out of threshold",Integer.toString(val4), status, commands);
            addCommandDataModel(lst, "Light out of threshold",Integer.toString(val5), status, commands);
            addCommandDataModel(lst, "Humidity out of threshold",Integer.toString(val6), status, commands);
            // Latitude and longitude are shown as the raw unsigned integers read from the device,
            // with no scaling applied.
            addCommandDataModel(lst, "Latitude",Long.toString(v), status, commands);
            addCommandDataModel(lst, "Longitude",Long.toString(v1), status, commands);


        }

        if (commands == Commands.SET_ENERGY_METER_CALIBRATION){
            // The first payload value selects the calibration stage; any value other than 1 or 2
            // adds nothing beyond the Status row.
            int val1 = binaryReaderData.read();

            switch (val1){
                case 1:
                    String[] DefrostingMode = { "Electrical heating", "Thermal-air" };
                    String[] TempOnDisplayDefrost = { "Real-Time temp", "Temp before defrosting"};
                    String[] FanWorkMode = { "Working with compressor and fan stop temp", "Working fan stop temp"};
                    // Stage 1 reports completion and result flags, then the voltage and current as
                    // raw 32-bit values passed through Utils.LongToIEEE754 to get a double.
                    String CompletionStatus = Integer.toString(binaryReaderData.read());
                    String ResultStatus = Integer.toString(binaryReaderData.read());
                    addCommandDataModel(lst, "Completion status",CompletionStatus, status, commands);
                    addCommandDataModel(lst, "Result status",ResultStatus, status, commands);

                    long val4 = binaryReaderData.readUInt(); //current voltage
                    addCommandDataModel(lst, "Voltage", Double.toString(Utils.LongToIEEE754(val4)), status, commands);

                    long val5 = binaryReaderData.readUInt(); //current current
                    addCommandDataModel(lst, "Current",Double.toString(Utils.LongToIEEE754(val5)), status, commands);
                    break;
                case 2:
                    // Stage 2 first repeats voltage and current rows kept in
                    // Utils.calibrationStatusResponse, when it is not null, and then adds the
                    // calibrated power factor.
                    if (Utils.calibrationStatusResponse != null){
                        for (CommandDataModel commandDataModel: Utils.calibrationStatusResponse) {
                            if (commandDataModel.Title == "Voltage"){
                                addCommandDataModel(lst, "Calibrated voltage", commandDataModel.Data, status, commands);
                            }
                            if (commandDataModel.Title == "Current"){
                                addCommandDataModel(lst, "current", commandDataModel.Data, status, commands);
                            }
                        }
                    }
                    long val6 = binaryReaderData.readUInt(); //Calibrated PF
                    addCommandDataModel(lst, "Calibrated PF", Double.toString(Utils.LongToIEEE754(val6)), status, commands);
                    // Cleared after use so a later stage 2 response does not repeat the earlier
                    // voltage and current rows.
                    Utils.calibrationStatusResponse = null;
                    break;
            }




        }

        if(commands == Commands.READ_ALL_PROGRAMMING_PARAMETERS){
            // The first payload value chooses the frame: 0 is the settings frame and 1 is the live
            // state frame; other values add nothing.
            int val1 = binaryReaderData.read();
            switch (val1){
                case 0:

                    String[] DefrostingMode = { "Electrical heating", "Thermal-air" };
                    String[] TempOnDisplayDefrost = { "Real-Time temp", "Temp before defrosting"};
                    String[] FanWorkMode = { "Working with compressor and fan stop temp", "Working fan stop temp"};



                    // Temperatures come in tenths of a degree: a raw value of 45 shows as 4.5, and
                    // a negative raw value such as -35 shows as -3.5 because the division happens
                    // on a float.
                    int val2 = binaryReaderData.readTwoByteShort(); //start Up temp value
                    addCommandDataModel(lst, "Start Up Temp value(℃)",Float.toString((float)val2 /10),status,commands);

                    int val3 = binaryReaderData.readTwoByteShort(); // shut down temp value
                    addCommandDataModel(lst, "Shut Down Temp Value(℃)",Float.toString((float)val3 / 10),status,commands);

                    int val4 = binaryReaderData.read(); //compressor delay time
                    addCommandDataModel(lst, "Compressor Delay Time(Min)",Integer.toString(val4),status,commands);


                    int val5 = binaryReaderData.read(); // high temp alarm value
                    addCommandDataModel(lst, "High Temp Alarm Value(℃)",Integer.toString(val5),status,commands);

                    int val6 = binaryReaderData.read(); // low temp alarm value
                    addCommandDataModel(lst, "Low Temp Alarm Value(℃)",Integer.toString(val6),status,commands);

                    // Control differential is read unsigned and is also in tenths, so 20 shows as
                    // 2.0.
                    int val7 = binaryReaderData.readUnsignedByte(); // control differential
                     addCommandDataModel(lst, "Control Differential(℃)",Float.toString((float)val7 / 10),status,commands);

                     int val8 = binaryReaderData.read(); //defrosting Cycle Time
                     addCommandDataModel(lst, "Defrosting Cycle Time(Hour)",Integer.toString(val8),status,commands);

                     int val9 = binaryReaderData.read(); //defrost lasting time
                     addCommandDataModel(lst, "Defrost Lasting Time(Min)",Integer.toString(val9),status,commands);

                     int val10 = binaryReaderData.read(); // Dripping time before re-cooling
                    addCommandDataModel(lst, "Dripping Time Before Re-cooling(Min)",Integer.toString(val10),status,commands);

                    int val11 = binaryReaderData.read(); // Defrost Mode
                    // Mode codes go through valueAt, so an unknown code shows as its number
                    // instead of throwing; e.g. 0 gives "Electrical heating", 7 gives "7".
                    addCommandDataModel(lst, "Defrost Mode",valueAt(DefrostingMode, val11, Integer.toString(val11)),status,commands);

                    int val12 = binaryReaderData.read(); //Temp On Display When Defrosting
                    addCommandDataModel(lst, "Temp On Display When Defrosting",valueAt(TempOnDisplayDefrost, val12, Integer.toString(val12)),status,commands);

                    int val13 = binaryReaderData.readUnsignedByte(); // forcible refrigeration temp
                    addCommandDataModel(lst, "Forcible refrigeration Temp(℃)",Integer.toString(val13),status,commands);


                    int val14 = binaryReaderData.read(); // Temp Of Evap To Stop Defrosting
                    addCommandDataModel(lst, "Temp Of Evap To Stop Defrosting(℃)",Integer.toString(val14),status,commands);


                    int val15 = binaryReaderData.read(); // Fan Mode
                    addCommandDataModel(lst, "Fan Mode",valueAt(FanWorkMode, val15, Integer.toString(val15)),status,commands);


                    int val16 = binaryReaderData.readUnsignedByte(); // Fan stop temp value
                    addCommandDataModel(lst, "Fan Stop Temp Value(℃)",Integer.toString(val16),status,commands);


                    break;
                case 1:
                    // The word is cast to short so that values from 0x8000 up become negative
                    // temperatures: a raw 65516 becomes -20 and shows as -2.0.
                    int val17 = (short) binaryReaderData.readWord();
                    addCommandDataModel(lst, "Refrigeration Sensor Temp(℃)",Float.toString((float)val17 / 10),status,commands);

                    int val18 = (short) binaryReaderData.readWord();
                    addCommandDataModel(lst, "Evaporator Sensor Temp(℃)",Float.toString((float)val18 / 10),status,commands);

                    // Four flag bytes follow: two compressor state bytes and two system error
                    // bytes, each decoded bit by bit below.
                    byte val19 = (byte) binaryReaderData.read();
                    byte val20 = (byte) binaryReaderData.read();
                    byte val21 = (byte) binaryReaderData.read();
                    byte val22 = (byte) binaryReaderData.read();


                    /*********** Compressor State *********/
                    String val23 = "";
                    // Each set bit appends its label, separated by ", ". If isBitSet reports bits
                    // 0 and 4 of the first byte, the result is "Refrigeration, Defrost".
                    if (BinaryReader.isBitSet(val19,0)){
                        val23 = (val23.isEmpty())?"Refrigeration":val23+", Refrigeration";
                    }
                    if (BinaryReader.isBitSet(val19,2)){
                        val23 = (val23.isEmpty())?"Compressor Delay":val23+", Compressor Delay";
                    }
                    if (BinaryReader.isBitSet(val19,4)){
                        val23 = (val23.isEmpty())?"Defrost":val23+", Defrost";
                    }

                    String val24 = "";
                    if (BinaryReader.isBitSet(val20,0)){
                        val24 = (val24.isEmpty())?"Fan State":val24+", Fan State";
                    }
                    if (BinaryReader.isBitSet(val20,1)){
                        val24 = (val24.isEmpty())?"Defrost Droplet Time":val24+", Defrost Droplet Time";
                    }

                     /*********** Compressor State Ends *********/

                    /*********** System Error *********/
                    String val25 = "";
                    if (BinaryReader.isBitSet(val21,0)){
                        val25 = (val25.isEmpty())?"Sensor 1 Break Off":val25+", Sensor 1 Break Off";
                    }
                    if (BinaryReader.isBitSet(val21,1)){
                        val25 = (val25.isEmpty())?"Sensor 1 Short Circuit":val25+", Sensor 1 Short Circuit";
                    }
                    if (BinaryReader.isBitSet(val21,2)){
                        val25 = (val25.isEmpty())?"Sensor 1 Exceed Upper Limit":val25+", Sensor 1 Exceed Upper Limit";
                    }
                    if (BinaryReader.isBitSet(val21,3)){
                        val25 = (val25.isEmpty())?"Sensor 1 Exceed Lower Limit":val25+", Sensor 1 Exceed Lower Limit";
                    }

                    String val26 = "";
                    if (BinaryReader.isBitSet(val22,0)){
                        val26 = (val26.isEmpty())?"Proceed Forcible Refrigeration":val26+", Proceed Forcible Refrigeration";
                    }
                    if (BinaryReader.isBitSet(val22,1)){
                        val26 = (val26.isEmpty())?"Proceed":val26+", Proceed";
                    }
                    if (BinaryReader.isBitSet(val22,2)){
                        val26 = (val26.isEmpty())?"Sensor 1 Break Off":val26+", Sensor 1 Break Off";
                    }
                    if (BinaryReader.isBitSet(val22,3)){
                        val26 = (val26.isEmpty())?"Sensor 1 Short Circuit":val26+", Sensor 1 Short Circuit";
                    }

                    /*********** System Error Ends *********/

                    if (!val24.isEmpty()){
                        // The second byte's labels are joined with a bare comma, so bits 0 and 4
                        // of the first byte and bit 0 of the second give "Refrigeration,
                        // Defrost,Fan State".
                        val23 = (val23.isEmpty())?val24:val23+","+val24;
                    }

                    if (!val26.isEmpty()){
                        // Same merge for the error bytes; if no bits are set the row data stays an
                        // empty string.
                        val25 = (val25.isEmpty())?val26:val25+","+val26;
                    }

                    addCommandDataModel(lst, "Compressor State",val23,status,commands);
                    addCommandDataModel(lst, "System Error",val25,status,commands);

                    break;
            }
        }

        if(commands == Commands.GET_DISTANCE){
            // Distance and bottle rows are added only when this first value is 0; any other value
            // leaves only the Status row.
            int val = binaryReaderData.read();
            if (val == 0){
                int val1 = binaryReaderData.readWord(); // Distance
                int val2 = binaryReaderData.read();
                addCommandDataModel(lst, "Distance(mm)",Integer.toString(val1), status, commands);
                addCommandDataModel(lst, "Removed bottle",Integer.toString(val2), status, commands);
            }
        }

        if (commands == Commands.READ_WATER_METER_CONFIG){
            // The first value is read only to step past it, so the four coordinates start at the
            // right place.
            int val0 = binaryReaderData.read();
            int val1 = binaryReaderData.readWord();
            int val2 = binaryReaderData.readWord();

            int val3 = binaryReaderData.readWord();
            int val4 = binaryReaderData.readWord();

            addCommandDataModel(lst, "X Width Start",Integer.toString(val1), status, commands);
            addCommandDataModel(lst, "X Width End",Integer.toString(val2), status, commands);
            addCommandDataModel(lst, "Y Height Start",Integer.toString(val3), status, commands);
            addCommandDataModel(lst, "Y Height End",Integer.toString(val4), status, commands);

        }

        if (commands == Commands.GET_SH_APN){
            // The sub-id selects which SmartHub setting the response carries; unknown sub-ids add
            // nothing.
            int val1 = binaryReaderData.read();
            String AppName;
            switch (val1){
                case 1:
                case 2:
                    try {
                        // For APN and URL the text is not read from this array. Whatever
                        // Utils.shApnResponseString holds at this moment is reported, and it is
                        // then reset to empty so the next response does not show it again.
                        AppName = (val1 == 2)?"Smarthub URL":"Smarthub APN";
                        addCommandDataModel(lst, AppName,Utils.shApnResponseString, status, commands);
                        Utils.shApnResponseString = "";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    try {
                        // Each case has its own catch, so a failure is only printed, and rows
                        // already added before it stay in the list.
                        int t1 = binaryReaderData.readWord();
                        int t2 = binaryReaderData.readWord();
                        int t3 = binaryReaderData.readWord();
                        addCommandDataModel(lst, "GPRS Interval",Integer.toString(t1), status, commands);
                        addCommandDataModel(lst, "GPS Interval",Integer.toString(t2), status, commands);
                        addCommandDataModel(lst, "Health Interval",Integer.toString(t3), status, commands);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:
                    try {
                        int withotMotion = binaryReaderData.readWord();
                        int withMotion = binaryReaderData.readWord();
                        addCommandDataModel(lst, "GPS without motion Interval",Integer.toString(withotMotion), status, commands);
                        addCommandDataModel(lst, "GPS with motion Interval",Integer.toString(withMotion), status, commands);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 5:
                    try {
                        int onlyhub = binaryReaderData.readWord();
                        int total = binaryReaderData.readWord();
                        int upload = binaryReaderData.readWord();
                        addCommandDataModel(lst, "Only Hub Event",Integer.toString(onlyhub), status, commands);
                        addCommandDataModel(lst, "Total Hub Event",Integer.toString(total), status, commands);
                        addCommandDataModel(lst, "Upload Event",Integer.toString(upload), status, commands);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 6:
                    try {
                        int strImg = binaryReaderData.read();
                        int upldImg = binaryReaderData.read();
                        addCommandDataModel(lst, "Store Image",Integer.toString(strImg), status, commands);
                        addCommandDataModel(lst, "Upload Image",Integer.toString(upldImg), status, commands);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 7:
                    try {
                        int Power = binaryReaderData.read();
                        // Only 1 means battery; 0 and any other value are shown as mains.
                        String Mode = (Power == 1)?"Battery" : "Mains";
                        addCommandDataModel(lst, "SH Power Status",Mode, status, commands);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 8:
                    try {
                        long ping = binaryReaderData.read();
                        addCommandDataModel(lst, "Total ping data packet",Long.toString(ping), status, commands);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 9:
                    try {
                        long version = binaryReaderData.read();
                        addCommandDataModel(lst, "Total SD version data packet",Long.toString(version), status, commands);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }

        }

        if (commands == Commands.SET_SH_APN){
            // Only options 1 and 2 add a row; the row has an empty data string and just names
            // which value was set.
            int apnOption = binaryReaderData.read();
            if (apnOption == 1 || apnOption == 2)
            {
                addCommandDataModel(lst, (apnOption == 2)?"SET SH URL":"SET SH APN","", status, commands);
            }
        }

        if (commands == Commands.READ_EDDYSTONE){
            // Sub-command and parameter id are always read and shown, and together they choose the
            // layout of the rest of the frame.
            int subCommandId = binaryReaderData.read();
            int parameterId = binaryReaderData.read();

            addCommandDataModel(lst, "SubCommandId",Integer.toString(subCommandId), status, commands);
            addCommandDataModel(lst, "ParameterId",Integer.toString(parameterId), status, commands);

            if (subCommandId == 0x01){
                // Four enable flags, one per beacon type, in the order iBeacon, UID, URL, TLM.
                int iBeacon = binaryReaderData.read();
                int Eddy_UID = binaryReaderData.read();
                int Eddy_URL = binaryReaderData.read();
                int Eddy_TLM = binaryReaderData.read();

                addCommandDataModel(lst, "Enable I Beacon", Integer.toString(iBeacon),status,commands);
                addCommandDataModel(lst, "Enable Eddystone Beacon UID", Integer.toString(Eddy_UID),status,commands);
                addCommandDataModel(lst, "Enable Eddystone Beacon URL", Integer.toString(Eddy_URL),status,commands);
                addCommandDataModel(lst, "Enable Eddystone Beacon TLM", Integer.toString(Eddy_TLM),status,commands);
            }else if (subCommandId == 0x02){
                if (parameterId == 0x01){
                    // The UUID is copied straight from the raw array, starting at index 3, right
                    // after the status, sub-command and parameter id values, and taking 16
                    // entries.
                    String uuid = SmartDevice.calculateUuidString(Arrays.copyOfRange(data, 3, 19));
                    addCommandDataModel(lst, "UUID", uuid, status, commands);
                }else if (parameterId == 0x02){
                    int v1 = binaryReaderData.readWord();
                    int v2 = binaryReaderData.readWord();
                    int v3 = binaryReaderData.readUnsignedByte();
                    addCommandDataModel(lst, "Major",Integer.toString(v1),status,commands);
                    addCommandDataModel(lst, "Minor",Integer.toString(v2),status,commands);
                    addCommandDataModel(lst, "RSSI",Integer.toString(v3),status,commands);
                }
            }else if (subCommandId == 0x03){
                if (parameterId == 0x01){

                    // The UID frame splits the same region into a 10-entry namespace and a 6-entry
                    // instance, and the dashes added by calculateUuidString are removed from both.
                    String namespace = SmartDevice.calculateUuidString(Arrays.copyOfRange(data, 3, 13));
                    String instance = SmartDevice.calculateUuidString(Arrays.copyOfRange(data, 13, 19));
                    addCommandDataModel(lst, "UID NameSpace",namespace.replace("-",""),status,commands);
                    addCommandDataModel(lst, "UID Instance",instance.replace("-",""),status,commands);
                }
            }else if (subCommandId == 0x04){
                if (parameterId == 0x01 && data.length > 3){
                    // The scheme prefix code sits at index 3 and the encoded URL text in the next
                    // 16 entries; copyOfRange pads with zeros when the array is shorter.
                    byte urlschemeprefix = data[3];

                    byte[] urlbyte = Arrays.copyOfRange(data, 4, 20);

                    int end = urlbyte.length;
                    int len = urlbyte.length;
                    // Finds the last non-zero entry so that trailing zero padding is cut off; zero
                    // entries inside the text are kept.
                    for (int index = 0; index < len; index++){
                        if (urlbyte[index] != 0x0){
                            end = index;
                        }
                    }
                    urlbyte = Arrays.copyOfRange(urlbyte,0,end + 1);
                    // Find the first byte that encodes a domain suffix
                    int foundbytePos = -1;
                    int foundPostion = -1;
                    // Bytes are scanned in order, and each byte is checked against every code.
                    // So the earliest position wins, not the lowest-numbered code.
                    // Example: code 3 at position 2 and code 0 at position 6 split at 2. Bytes are
                    // signed, so values 0x80 and above never match.
                    int len1 = urlbyte.length;
                    for (int j = 0;j <len1;j++) {
                        for (int i = 0; i < Utils.urlDomainCode.length;i++){
                            if (i == urlbyte[j]){
                                foundbytePos = j;
                                foundPostion = i;
                                break;
                            }
                        }

                            if (foundbytePos != -1) break;


                    }
                    // The text is split at the first domain code: url1 is the host part before it,
                    // and url2 starts at the code byte and holds any path after it. With no code
                    // found, url1 holds everything and url2 is empty.
                    byte[] url2 = Arrays.copyOfRange(urlbyte,(foundbytePos == -1)?urlbyte.length:foundbytePos,urlbyte.length);
                    byte[] url1 = Arrays.copyOfRange(urlbyte,0,(foundbytePos == -1)?urlbyte.length:foundbytePos);


                    String uri = new String(url1);
                    String commandPostFix = new String(url2);
                    // trim() removes characters at or below space from both ends, which also drops
                    // the leading domain code byte when its value is 32 or less.
                    commandPostFix = commandPostFix.trim();

                    String urlString;
                    String domain = (foundPostion == -1)?"":Utils.urlDomainCode[foundPostion];
                    // ".com" is a default, used only when no domain code was found, the text has
                    // no slash, it is not a shortlink.example address and there is no path.
                    if (foundPostion == -1 && uri.indexOf("/") == -1 && uri.indexOf("shortlink.example") == -1 && (commandPostFix.isEmpty() || commandPostFix.equalsIgnoreCase(""))) domain = ".com";
                    // The scheme prefix code is a signed byte, so a code of 0x80 or above, or one
                    // past the table, gets an empty prefix instead of throwing.
                    urlString = valueAt(Utils.urlSchemePrefix, urlschemeprefix, "") + uri + domain;

                    // For shortlink.example addresses the number after the first slash is a serial
                    // that goes through Utils.decodeSerial before display. Long.parseLong throws
                    // NumberFormatException on non-numeric text, and nothing here catches it, so
                    // it propagates out of this method.
                    if (uri.indexOf("shortlink.example") > -1 && uri.indexOf('/') > -1){
                        String num = uri.substring(uri.indexOf('/') + 1);
                        if (!num.equalsIgnoreCase("")){
                            num = uri.substring(uri.indexOf('/') + 1);
                            uri = uri.replace(num, String.valueOf(Utils.decodeSerial(Long.parseLong(uri.substring(uri.indexOf('/') + 1)))));
                            urlString = valueAt(Utils.urlSchemePrefix, urlschemeprefix, "") + uri + domain;
                        }
                    }

                    String url;

                    if (!commandPostFix.isEmpty() || !commandPostFix.equalsIgnoreCase(""))
                    {
                        // A path after the domain code is appended as is, unless the address is a
                        // shortlink.example one, in which case it is parsed as a number and
                        // decoded through Utils.decodeSerial.
                        String v = (urlString.indexOf("shortlink.example") > -1)? String.valueOf(Utils.decodeSerial(Long.parseLong(commandPostFix))) : commandPostFix;
                        url = urlString + v;
                    }
                    else
                    {
                        url = urlString;
                    }

                    addCommandDataModel(lst, "URL", url,status,commands);

                }
            }

            // Parameter 3 carries transmit settings for any of these sub-commands. For
            // sub-commands 2 to 4 the blocks above do not handle parameter 3, so these reads start
            // right after the parameter id.
            if (subCommandId == 0x02 || subCommandId == 0x03 || subCommandId == 0x04 || subCommandId == 0x05) {
                if (parameterId == 0x03) {

                    int v1 = binaryReaderData.readUnsignedByte();
                    int v2 = binaryReaderData.readWord();

                    int v3 = binaryReaderData.readUnsignedByte();
                    int v4 = binaryReaderData.readWord();

                    addCommandDataModel(lst, "Broadcast Tx Power", Integer.toString(v1),status,commands);
                    addCommandDataModel(lst, "Advertising Interval", Integer.toString(v2),status,commands);
                    addCommandDataModel(lst, "Energy Saving Power Tx", Integer.toString(v3),status,commands);
                    addCommandDataModel(lst, "Energy Saving Advertising Interval", Integer.toString(v4),status,commands);
                }
            }
        }

        if(commands == Commands.READ_GLOBAL_TX_POWER){
            // The first two values are read only to reach the third one, which is the global
            // transmit power; it is read unsigned.
            int v1 = binaryReaderData.read();
            int v2 = binaryReaderData.read();
            int v3 = binaryReaderData.readUnsignedByte();
            addCommandDataModel(lst, "Global Tx Power", Integer.toString(v3),status,commands);
        }

        if (commands == Commands.READ_ENERGY_METER_ALL_PARAMETER){
            DecimalFormat df = Utils.decimalFormat;
            // Voltage, current, power factor and frequency come as raw 32-bit values, each
            // converted by Utils.LongToIEEE754 into a double.
            long vl = binaryReaderData.readUInt();
            addCommandDataModel(lst, "Voltage",Double.toString(Utils.LongToIEEE754(vl)), status, commands);

            long cl = binaryReaderData.readUInt();
            addCommandDataModel(lst, "Current",Double.toString(Utils.LongToIEEE754(cl)), status, commands);

            long pfl = binaryReaderData.readUInt();
            addCommandDataModel(lst, "PF",Double.toString(Utils.LongToIEEE754(pfl)), status, commands);

            long frl = binaryReaderData.readUInt();
            addCommandDataModel(lst, "Frequency",Double.toString(Utils.LongToIEEE754(frl)), status, commands);

            try {
                // These three characters and the single value after them are read only to skip
                // ahead to the power fields.
                String val = binaryReaderData.readString(3);
            } catch (IOException e) {
                e.printStackTrace();
            }

            int val = binaryReaderData.read();

            //kw
            long kw = binaryReaderData.readUInt();
            addCommandDataModel(lst, "KW(Active power)",Double.toString(Utils.LongToIEEE754(kw)), status, commands);

            //kva
            long kva = binaryReaderData.readUInt();
            addCommandDataModel(lst, "KVA(Apparent power)",Double.toString(Utils.LongToIEEE754(kva)), status, commands);

            //KVAR
            long kvar = binaryReaderData.readUInt();
            addCommandDataModel(lst, "KVAR(reactive power)",Double.toString(Utils.LongToIEEE754(kvar)), status, commands);

            // The energy totals start at 0, so if reading fails part way through, the missing ones
            // are reported as 0 instead of leaving rows out.
            double KWh = 0;
            double KVARh = 0;
            double KVAh = 0;
            try {
                //keyword KWh
                binaryReaderData.readString(7);


                //keyword data type
                int kWHDatatype = binaryReaderData.read();

                KWh = binaryReaderData.readDouble();

                KVARh = binaryReaderData.readDouble();

                binaryReaderData.readString(3);

                //KVAHdatatype
                int KVAhdatatype = binaryReaderData.read();

                KVAh = binaryReaderData.readDouble();

                binaryReaderData.readString(11);
            } catch (IOException e) {
                e.printStackTrace();
            }
                // Each total is formatted with Utils.decimalFormat and parsed back, so the shown
                // value keeps only the precision that format allows.
                addCommandDataModel(lst, "KWh", Double.toString(Double.valueOf(df.format(KWh)).doubleValue()), status, commands);
                addCommandDataModel(lst, "KVARh", Double.toString(Double.valueOf(df.format(KVARh)).doubleValue()), status, commands);
                addCommandDataModel(lst, "KVAh", Double.toString(Double.valueOf(df.format(KVAh)).doubleValue()), status, commands);

        }



        if(commands == Commands.READ_DIAGNOSTIC_PARAMETER){
            // Reset count is one word and up time one unsigned 32-bit value, read in that order.
            int val1 = binaryReaderData.readWord(); // Device reset count
            long val2 = binaryReaderData.readUInt(); //Total up time
            addCommandDataModel(lst, "Device reset count",Integer.toString(val1), status, commands);
            addCommandDataModel(lst, "Power On Time (Minutes)",Long.toString(val2), status, commands);
        }

        if (commands == Commands.GET_SERIAL_NUMBER_OF_DEVICE){
            try {
                // The serial is read as exactly 18 characters; if reading fails, only the Status
                // row is returned.
                String deviceSerial = binaryReaderData.readString(18);
                addCommandDataModel(lst, "Device Serial", deviceSerial, status, commands);
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        if (commands == Commands.SERVE_UNLOCK_AND_RESET){
            // The row data is null here, so anything that displays the rows must accept null data.
            addCommandDataModel(lst, "Device Serial", null, status, commands);
        }



        try {
            // The reader is closed once, after all parsing; a failure on close is only printed and
            // the list built so far is still returned.
            binaryReaderData.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return lst;

    }


}
