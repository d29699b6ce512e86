/*
 * Decodes a hub event packet into a SavedHubEventModel. getEventModel drops three leading bytes,
 * turns the rest into an upper-case hex string and cuts each field out of that string by character
 * offset, two characters per byte. The helper methods rebuild multi-byte values from those pieces
 * with their byte order reversed: a two-byte event id, a two-byte speed and a four-byte epoch
 * time. The time is turned into readable text. Packets shorter than 47 bytes give a model with no
 * fields set.
 */
package com.talrilor.eventpaser;

import android.content.Context;

import com.zendeto.bugfender.MyBugfender;
import com.talrilor.common.AdvertisementEventModel;
import com.talrilor.common.Utils;
import com.talrilor.model.AlarmBitModel;
import com.talrilor.model.DoorCountModel;
import com.talrilor.model.EventBitModel;
import com.talrilor.model.GPSEventModel;
import com.talrilor.model.LatLngModel;
import com.talrilor.model.SavedHubEventModel;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public class HubEventParser {
    private static final String TAG = "HubEventParser";
    private Context context;

    public HubEventParser(Context context){
        this.context = context;
    }

    /**
     * Offsets below are in hex characters of the trimmed data, so character offset n is byte n/2
     * of the data and byte n/2 + 3 of the packet; for example, characters 78 to 86 are data bytes
     * 39 to 42.
     */
    public SavedHubEventModel getEventModel(byte[] bytes){
        SavedHubEventModel savedHubEventModel = new SavedHubEventModel();

        // 47 bytes leave 44 data bytes, which is 88 hex characters, exactly enough for the last
        // field cut at characters 86 to 88.
        if(bytes.length >= 47){
            byte[] data = Arrays.copyOfRange(bytes, 3, bytes.length);
            StringBuilder sb = new StringBuilder();
            for (byte b : data) {
                sb.append(String.format("%02X", b));
            }

            MyBugfender.Log.d(TAG, "getEventModel: HubEvent Data => " + sb.toString());

            // The & 0xFF has no effect on a two-character hex value, which is already in the range
            // 0..255.
            int eventType = Integer.parseInt(sb.toString().substring(0,2), 16) & 0xFF;
            savedHubEventModel.setEventType(eventType);

            // The id is data bytes 1 to 2; getbyteArrToInt swaps them before conversion.
            int eventId = getbyteArrToInt(sb.toString().substring(2, 6));
            savedHubEventModel.setEventId(eventId);

            // Six bytes of hex are reformatted by Utils.getMacFormat before being stored.
            String macId = sb.toString().substring(6, 18);
            macId = Utils.getMacFormat(macId);
            savedHubEventModel.setMacAddress(macId);

            // The four epoch bytes are turned back into bytes and formatted as a date string by
            // getCurrentTime, for both event types.
            String epochTime = sb.toString().substring(78, 86);
            savedHubEventModel.setEpochTime(getCurrentTime(Utils.hexToBytes(epochTime)));

            // Dispatch here is on the event type byte; other types keep only the common fields set
            // above.
            if(eventType == 1){
                AdvertisementEventModel advertisementEventModel = new AdvertisementEventModel();

                String powerHex = sb.toString().substring(18, 20);
                String reserveHex = sb.toString().substring(20, 22);

                byte data0 = (byte) (Integer.parseInt(sb.toString().substring(22, 24), 16) & 0xFF);
                byte data1 = (byte) (Integer.parseInt(sb.toString().substring(24, 26), 16) & 0xFF);

               // The two event bytes are passed second byte first.
               EventBitModel eventBitModel =new EventBitModel(data1, data0);
                advertisementEventModel.setEventBitModel(eventBitModel);

                // Each reading is one unsigned byte, 0 to 255, stored without scaling or a sign.
                int coolerTemp = Integer.parseInt(sb.toString().substring(26, 28), 16) & 0xFF;
                int evaporatorTemp = Integer.parseInt(sb.toString().substring(28, 30), 16) & 0xFF;
                int condensorTemp = Integer.parseInt(sb.toString().substring(30, 32), 16) & 0xFF;
                int environmentTemp = Integer.parseInt(sb.toString().substring(32, 34), 16) & 0xFF;
                int coolerVoltage = Integer.parseInt(sb.toString().substring(34, 36), 16) & 0xFF;

                advertisementEventModel.setCoolerTemp(coolerTemp);
                advertisementEventModel.setEvaporatorTemp(evaporatorTemp);
                advertisementEventModel.setCondensorTemp(condensorTemp);
                advertisementEventModel.setEnvironmentTemp(environmentTemp);

                advertisementEventModel.setCoolerVoltage(coolerVoltage);

                byte data3 = (byte) (Integer.parseInt(sb.toString().substring(36, 38), 16) & 0xFF);
                byte data4 = (byte) (Integer.parseInt(sb.toString().substring(38, 40), 16) & 0xFF);
                byte data5 = (byte) (Integer.parseInt(sb.toString().substring(40, 42), 16) & 0xFF);
                // The three alarm bytes are passed in reverse order of position, last byte first.
                AlarmBitModel alarmBitModel = new AlarmBitModel(data5, data4, data3);
                advertisementEventModel.setAlarmBitModel(alarmBitModel);

                // Six bytes of door count are passed on as a 12-character hex string.
                String doorCountHex = sb.toString().substring(42, 54);
                advertisementEventModel.setDoorCountModel(new DoorCountModel(doorCountHex));

                // Latitude and longitude are six bytes each, joined into one 12-byte array for
                // LatLngModel.
                String latHex = sb.toString().substring(54, 66);
                String lngHex = sb.toString().substring(66, 78);
                byte[] latLngByte = Utils.hexToBytes(latHex+lngHex);
                advertisementEventModel.setLatLngModel(new LatLngModel(latLngByte));

                int alarmBitIndex = Integer.parseInt(sb.toString().substring(86, 88), 16);

                savedHubEventModel.setAdvertisementEventModel(advertisementEventModel);
            }else if(eventType == 2){
                GPSEventModel gpsEventModel = new GPSEventModel();

                // The speed is data bytes 25 to 26, and the second byte is passed as the high
                // byte; the result is scaled by 100 in getSpeed.
                byte[] speedByte = Utils.hexToBytes(sb.toString().substring(50, 54));
                int speed = getSpeed(speedByte[1], speedByte[0]);
                gpsEventModel.setSpeed(speed);
                String latHex = sb.toString().substring(54, 66);
                String lngHex = sb.toString().substring(66, 78);
                byte[] latLngByte = Utils.hexToBytes(latHex+lngHex);
                gpsEventModel.setLatLngModel(new LatLngModel(latLngByte));

                int alarmBitIndex = Integer.parseInt(sb.toString().substring(86, 88), 16);

                savedHubEventModel.setGpsEventModel(gpsEventModel);
            }
        }
        return savedHubEventModel;
    }

    /**
     * Places the two bytes as the low half of a four-byte array with two zero bytes in front,
     * converts it with Utils.byteArrayToInt and multiplies by 100.
     */
    private int getSpeed(byte high, byte low){
        byte[] speed = {0x00, 0x00, high, low};
        return Utils.byteArrayToInt(speed) * 100;
    }

    /**
     * Needs at least four bytes; it reverses them, reads the hex as seconds and multiplies by 1000
     * for milliseconds. For example, bytes 10 20 30 40 become 0x40302010 = 1076895760 seconds. The
     * text uses a 12-hour clock with an AM/PM marker, in the formatter's default time zone.
     */
    private String getCurrentTime(byte[] arrTime){
        byte[] newArr = {arrTime[3], arrTime[2], arrTime[1], arrTime[0]};
        String hexTime = Utils.byteArrayToHex(newArr);
        Long longDate = Long.parseLong(hexTime, 16) * 1000;
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a", Locale.ENGLISH);
        Date current_date = new Date(longDate);
        return formatter.format(current_date);
    }

    /**
     * Takes four hex characters, puts the second byte ahead of the first and adds two leading zero
     * bytes, so "3412" gives the array 00 00 12 34 for Utils.byteArrayToInt.
     */
    private int getbyteArrToInt(String hex){
        byte[] temp = {
                (byte) 0x00,
                (byte) 0x00,
                (byte) (Integer.parseInt(hex.substring(2,4), 16) & 0xFF),
                (byte) (Integer.parseInt(hex.substring(0,2), 16) & 0xFF)
        };
        return Utils.byteArrayToInt(temp);
    }
}
