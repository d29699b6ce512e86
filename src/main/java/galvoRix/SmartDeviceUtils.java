/*
 * Builds time-sync payloads and classifies BLE scan results. getCurrentTimeUtc writes a 4-byte
 * little-endian Unix time and appends a 2-byte local offset in minutes only for the types that
 * isTimeZoneOffsetSupported accepts. isValid parses the raw scan record and matches the
 * manufacturer company id and a device type id byte against the constants here. It then records
 * the alarm and advertisement bytes and applies the MAC address check before marking the result
 * valid. A static device type list is held for other code, and all callers share it through the
 * setter and getter.
 */
package galvoRix;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zendeto.androidlelibrary.Utils;
import com.zendeto.androidlelibrary.model.SqLiteSmartDeviceTypeModel;
import com.zendeto.bugfender.MyBugfender;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.UUID;

public final class SmartDeviceUtils {

    private static final String TAG ="SmartDeviceUtils";

    final static UUID CommandService = UUID
            .fromString("81469e83-ef6f-42af-b1c6-f339dbdce2ea");
    final static UUID NotifyCharacteristic = UUID
            .fromString("8146c201-ef6f-42af-b1c6-f339dbdce2ea");
    final static UUID CommandCharacteristic = UUID
            .fromString("8146c203-ef6f-42af-b1c6-f339dbdce2ea");

    /**
     * Each id is compared with byte 6 of the manufacturer data after masking to 0..255. A new id
     * must therefore fit in that range and differ from the others, because the first matching
     * branch wins.
     */
    static final int TalrilorDeviceTypeIdGBR4 = 2;
    static final int TalrilorFFADeviceTypeId = 5;
    static final int TalrilorGBR3DeviceTypeId = 6;
    static final int TalrilorGBR1DeviceTypeId = 7;
    static final int TalrilorFFM2BBDeviceTypeId = 8;
    static final int TalrilorFFXDeviceTypeId = 9;
    static final int TalrilorJEADeviceTypeId = 11;
    static final int TalrilorFDEDeviceTypeId = 61;
    static final int TalrilorGMC4DeviceTypeId = 69;
    static final int TalrilorFCAx3BBDeviceTypeId = 73;
    static final int TalrilorFDEx3DeviceTypeId = 75;
    static final int TalrilorFFXYDeviceTypeId = 80;
    static final int TalrilorFFXV2DeviceTypeId = 89;
    static final int TalrilorFFXYV2DeviceTypeId = 90;

    /**
     * Private, with no setter here. When true, isValid accepts only the two prefixes and the one
     * full address below; when false, any compatible device with a non-empty address is valid.
     */
    private static Boolean enableMacAddressPrefixCheck = true;

    /**
     * Starts as an empty list, not null. It is replaced by reference, never copied.
     */
    private static ArrayList<SqLiteSmartDeviceTypeModel> smartDeviceTypeList = new ArrayList<>();

    /**
     * Shift binds tighter than |, so this is 0x78 | 0x5600 = 0x5678; isValid compares it with the
     * parsed manufacturer id as an int.
     */
    private static final int ImberaDeviceCompanyIdentifier=0x78 | 0x56 << 8;

    /**
     * By the same precedence this is 0x37 | 0x0400 = 0x0437.
     */
    private static final int NewImberaDeviceCompanyIdentifier = 0x37 | 0x04 << 8;

    /**
     * isValid's address check uses only MAC_1C_CA_E3_PREFIX, MAC_48_E6_95_PREFIX and
     * MAC_6C_19_8F_0D_59_2A. The prefix tests are case-sensitive, while the full-address test
     * ignores case.
     */
    public static final String MAC_48_E6_95_PREFIX = "48:E6:95";
    public static final String MAC_1C_CA_E3_PREFIX = "1C:CA:E3";
    public static final String MAC_6C_19_8F_0D_59_2A = "6C:19:8F:0D:59:2A";
    public static final String MAC_48_E6_95_PREFIX_WITHOUT_COLON = "48E695";
    /**
     * The address check does not consult the begin/end range or the serial and decimal constants,
     * so a 1C:CA:E3 address outside this range still passes the prefix test.
     */
    public static final String MAC_1C_CA_E3_BEGIN = "1C:CA:E3:20:00:00";
    public static final String MAC_1C_CA_E3_END = "1C:CA:E3:2F:FF:FF";
    public static final String MAC_1C_CA_E3_20_00_01 ="1C:CA:E3:20:00:01";
    public static final long MAC_1C_CA_E3_DECIMAL = 31657719406704L;
    public static final long MAC_48_E6_95_SERIAL = 1138575L;
    public static final long MAC_48_E6_95_SERIAL_INTO_DECIMAL = 80155179483136L;

    public static byte[] getCurrentTimeUtc(SmartDevice smartDevice) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            // Seconds since the epoch, truncated to int. Little-endian order puts the lowest byte
            // first, so 0x12345678 is written as 78 56 34 12.
            int timeutc = (int) (System.currentTimeMillis() / 1000);
            ByteBuffer buf = ByteBuffer.allocate(4);
            buf.order(ByteOrder.LITTLE_ENDIAN);
            buf.putInt(timeutc);
            outputStream.write(buf.array());

            // The offset always follows the time, giving bytes 0-3 for the time and bytes 4-5 for
            // the offset.
            if(isTimeZoneOffsetSupported(smartDevice))
            {
                // time zone offset in minutes, little endian
                Calendar cal = Calendar.getInstance();
                // ZONE_OFFSET plus DST_OFFSET in milliseconds, divided down to whole minutes.
                // UTC+5:30 gives 330 = 0x014A, written as 4A 01; UTC-5 gives -300, whose low 16
                // bits 0xFED4 are written as D4 FE.
                int tzint = (cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET)) / (60 * 1000);
                byte[] byteArray = new byte[2];
                byteArray[0] = (byte) (tzint & 0xFF);
                byteArray[1] = (byte) ((tzint >> 8) & 0xFF);

                outputStream.write(byteArray );
            }
        } catch (Exception ex) {
            // An exception after the time bytes, such as a null smartDevice reaching
            // isTimeZoneOffsetSupported, is only logged. The 4 bytes already written are still
            // returned.
            MyBugfender.Log.e(TAG, ex);
        }

        return outputStream.toByteArray();
    }

    /**
     * Only these types take the 6-byte form. Any other type, including TalrilorFDEx3,
     * TalrilorFCAx3BB and ImberaHub, gets the 4 time bytes alone.
     */
    private static boolean isTimeZoneOffsetSupported(SmartDevice smartDevice)
    {
        return (smartDevice.getDeviceType() == SmartDeviceType.SecondGenerationSmartTag ||
                smartDevice.getDeviceType() == SmartDeviceType.SecondGenerationSmartVision ||
                smartDevice.getDeviceType() == SmartDeviceType.SecondGenerationSmartBeacon ||
                smartDevice.getDeviceType() == SmartDeviceType.EmberaDevices ||
                smartDevice.getDeviceType() == SmartDeviceType.TalrilorDevicesGBR1 ||
                smartDevice.getDeviceType() == SmartDeviceType.TalrilorDevicesGBR3 ||
                smartDevice.getDeviceType() == SmartDeviceType.TalrilorDevicesGBR4 ||
                smartDevice.getDeviceType() == SmartDeviceType.TalrilorJEA ||
                smartDevice.getDeviceType() == SmartDeviceType.TalrilorDevicesFFMB ||
                smartDevice.getDeviceType() == SmartDeviceType.TalrilorDevicesFFM2BB ||
                smartDevice.getDeviceType() == SmartDeviceType.TalrilorDevicesFFX ||
                smartDevice.getDeviceType() == SmartDeviceType.TalrilorFFXY ||
                smartDevice.getDeviceType() == SmartDeviceType.TalrilorFFXV2 ||
                smartDevice.getDeviceType() == SmartDeviceType.TalrilorFFXYV2 ||
                smartDevice.getDeviceType() == SmartDeviceType.TalrilorDevicesFDE ||
                smartDevice.getDeviceType() == SmartDeviceType.TalrilorGMC4
        );
    }

    /**
     * Stores the caller's list object itself, so later changes the caller makes to it show through
     * the getter. Passing null makes the getter return null.
     */
    public static void setSmartDeviceTypeList(ArrayList<SqLiteSmartDeviceTypeModel> smartDeviceTypeList) {
        SmartDeviceUtils.smartDeviceTypeList = smartDeviceTypeList;
    }

    public static ArrayList<SqLiteSmartDeviceTypeModel> getSmartDeviceTypeList() {
        return smartDeviceTypeList;
    }

    /**
     * Parses the scan record and marks the device as valid when its manufacturer data
     * contains a known device type id and its MAC address passes the prefix check.
     */
    SmartDeviceModel isValid(Context context, BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord)
    {
        // Created before the try, so the caller always gets a model back, and every failure path
        // leaves isValidDevice false.
        SmartDeviceModel smartDeviceModel = new SmartDeviceModel();
        try
        {
            // If parsing throws, the outer catch prints it and the model is returned with no
            // parsing result attached.
            ScanRecordParsing scanRecordParsing = ScanRecordParsing.parseFromBytes(scanRecord);
            smartDeviceModel.setScanRecordParsing(scanRecordParsing);
            //checking if embera ,talrilor or not
            String deviceMac = bluetoothDevice.getAddress();
            // Records shorter than 56 bytes skip all matching, so the result carries only the
            // parsed record.
            if (scanRecord.length >=56)
            {
                boolean isCompatible = false;
                int getManufacturerId=0;
                try
                {
                    // All three accepted company ids share the same byte layout below; any other
                    // id leaves isCompatible false.
                    getManufacturerId = scanRecordParsing.getManufacturerId();
                    if (getManufacturerId == SmartDeviceUtils.ImberaDeviceCompanyIdentifier
                            || getManufacturerId == SmartDeviceUtils.NewImberaDeviceCompanyIdentifier
                            || getManufacturerId == 0x46A) // third accepted company id


                    {
                        byte[] manufacturerSpecificData = scanRecordParsing.getManufacturerSpecificData(getManufacturerId);
                        int DeviceTypeId = 0;
                        // Null data, or data of 7 bytes or fewer, leaves DeviceTypeId at 0, which
                        // matches no constant, so the device is not compatible.
                        if (manufacturerSpecificData != null && manufacturerSpecificData.length > 7)
                        {
                            DeviceTypeId = ((int)manufacturerSpecificData[6] & 0xFF);
                            Log.e(TAG,"isValid: ManufacturerSpecificData => "+ Utils.byteArrayToHex(manufacturerSpecificData));
                        }
                        // Alarm status sits at byte 12 for GBR4, GBR1, FDE, FDEx3 and FCAx3BB and
                        // at byte 13 for the others. Data long enough for byte 6 but too short for
                        // that index throws; the inner catch logs it and the device stays invalid.
                        if (DeviceTypeId == TalrilorDeviceTypeIdGBR4)
                        {
                            smartDeviceModel.setTalrilorGBR4(true);
                            smartDeviceModel.setAlarmStatus(manufacturerSpecificData[12]);
                            isCompatible=true;
                        }
                        else if (DeviceTypeId == TalrilorFFADeviceTypeId)
                        {
                            smartDeviceModel.setTalrilorFFA(true);
                            smartDeviceModel.setAlarmStatus(manufacturerSpecificData[13]);
                            isCompatible=true;
                        }
                        else if (DeviceTypeId == TalrilorGBR3DeviceTypeId)
                        {
                            smartDeviceModel.setTalrilorGBR3(true);
                            smartDeviceModel.setAlarmStatus(manufacturerSpecificData[13]);
                            isCompatible=true;
                        }

                        else if (DeviceTypeId == TalrilorGBR1DeviceTypeId)
                        {
                            smartDeviceModel.setTalrilorGBR1(true);
                            smartDeviceModel.setAlarmStatus(manufacturerSpecificData[12]);
                            isCompatible=true;
                        }

                        else if (DeviceTypeId == TalrilorFFM2BBDeviceTypeId)
                        {
                            smartDeviceModel.setTalrilorFFM2BB(true);
                            smartDeviceModel.setAlarmStatus(manufacturerSpecificData[13]);
                            isCompatible=true;
                        }


                        else if (DeviceTypeId == TalrilorFFXDeviceTypeId)
                        {
                            smartDeviceModel.setTalrilorFFX(true);
                            smartDeviceModel.setAlarmStatus(manufacturerSpecificData[13]);
                            isCompatible=true;
                        }

                        else if (DeviceTypeId == TalrilorFFXYDeviceTypeId)
                        {
                            smartDeviceModel.setTalrilorFFXY(true);
                            smartDeviceModel.setAlarmStatus(manufacturerSpecificData[13]);
                            isCompatible=true;
                        }

                        else if (DeviceTypeId == TalrilorFFXV2DeviceTypeId)
                        {
                            smartDeviceModel.setTalrilorFFXV2(true);
                            smartDeviceModel.setAlarmStatus(manufacturerSpecificData[13]);
                            isCompatible=true;
                        }
                        else if (DeviceTypeId == TalrilorFFXYV2DeviceTypeId)
                        {
                            smartDeviceModel.setTalrilorFFXYV2(true);
                            smartDeviceModel.setAlarmStatus(manufacturerSpecificData[13]);
                            isCompatible=true;
                        }

                        else if (DeviceTypeId == TalrilorJEADeviceTypeId)
                        {
                            smartDeviceModel.setTalrilorJEA(true);
                            smartDeviceModel.setAlarmStatus(manufacturerSpecificData[13]);
                            isCompatible=true;
                        }

                        else if (DeviceTypeId == TalrilorFDEDeviceTypeId)
                        {
                            smartDeviceModel.setTalrilorFDE(true);
                            smartDeviceModel.setAlarmStatus(manufacturerSpecificData[12]);
                            isCompatible=true;
                        }

                        else if (DeviceTypeId == TalrilorFDEx3DeviceTypeId)
                        {
                            smartDeviceModel.setTalrilorFDEx3(true);
                            smartDeviceModel.setAlarmStatus(manufacturerSpecificData[12]);
                            isCompatible=true;
                        }


                        else if (DeviceTypeId == TalrilorGMC4DeviceTypeId)
                        {
                            smartDeviceModel.setTalrilorGMC4(true);
                            smartDeviceModel.setAlarmStatus(manufacturerSpecificData[13]);
                            isCompatible=true;
                        }
                        else if (DeviceTypeId == TalrilorFCAx3BBDeviceTypeId)
                        {
                            smartDeviceModel.setTalrilorFCAx3BB(true);
                            smartDeviceModel.setAlarmStatus(manufacturerSpecificData[12]);
                            isCompatible=true;
                        }
                        // Runs even when no type matched, so advertisementInfo can be set on a
                        // device that is not compatible.
                        if (manufacturerSpecificData != null && manufacturerSpecificData.length > 7)
                        {
                            smartDeviceModel.setAdvertisementInfo(manufacturerSpecificData[7]);
                        }
                    }
                    // TextUtils.isEmpty is true for both null and empty strings, so a device with
                    // no address is never marked valid.
                    if (!TextUtils.isEmpty(deviceMac) && isCompatible)
                    {
                        boolean validDevice = true;
                        if (enableMacAddressPrefixCheck == true)
                        {
                            String mac_address = deviceMac;
                            // Example: 1C:CA:E3:20:00:01 passes on the first prefix, but a
                            // lowercase 1c:ca:e3:20:00:01 fails because startsWith is
                            // case-sensitive.
                            if (!mac_address.startsWith(MAC_1C_CA_E3_PREFIX)
                                    && !mac_address.equalsIgnoreCase(MAC_6C_19_8F_0D_59_2A)
                                    && !mac_address.startsWith(MAC_48_E6_95_PREFIX))
                                validDevice = false;
                        }
                        if (validDevice == true)
                        {
                            smartDeviceModel.setValidDevice(true);
                        }
                    }
                }
                catch(Exception sadac)
                {
                    // Failures inside the matching are logged and printed but not rethrown. Flags
                    // and bytes set before the throw stay on the returned model.
                    MyBugfender.Log.e(TAG, sadac);
                    sadac.printStackTrace();
                }

            }

        }
        catch(Exception ennb)
        {
            // Only printed here; unlike the inner catch, nothing goes through the error logger.
            ennb.printStackTrace();
        }

        return smartDeviceModel;
    }

}
