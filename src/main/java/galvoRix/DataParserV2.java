/*
 * Decodes one binary event record read from a BLE tag into a BLETagModel. parse reads a fixed
 * header first: a status byte, an event id, an event time and a 24-bit device id. It then uses the
 * low four bits of the status byte to pick a record type and reads that type's payload from the
 * same reader. The reader is closed before parse returns, so each reader carries one record, and a
 * status byte of 0xFF marks the end of data and yields null. Header fields and power readings live
 * in instance fields, so one parser instance keeps state between calls.
 */
package galvoRix;

import android.text.TextUtils;

import com.zendeto.androidlelibrary.BinaryReader;
import com.zendeto.androidlelibrary.Utils;
import com.zendeto.androidlelibrary.model.BLETagModel;
import com.zendeto.configuration.RecordType;

import java.io.IOException;
import java.util.ArrayList;

import org.joda.time.DateTimeZone;

public class DataParserV2 implements IDataParser {
    //region private variables
    private int eventId = 0;
    /**
     * Status byte of the current record; after parse masks it, only bits 0 to 3 remain, and they
     * index RecordType.
     */
    private byte basicInfo = 0;
    private long eventTime = 0;
    private long deviceId = 0;
    /**
     * Copy of the status byte with bits 4 and 5 cleared, so bits 6 and 7 still hold the power
     * monitor payload type.
     */
    private byte firstByte = 0;
    /**
     * Taken from bit 4 of the status byte before that bit is cleared.
     */
    private Boolean doorStatus = false;
    //endregion

    public DataParserV2() {
    }

    int repponseCount = 0;
    /**
     * Power readings are fields rather than locals. A POWER_MONITOR record of one payload type
     * leaves the values set by earlier records of the other types in place, so every returned
     * model carries the latest value of each.
     */
    float voltage = 0;
    float instantCurrent=0;
    float frequency=0;
    float powerFactor=0;
    float activePower=0;
    float reactivePower=0;
    float apparentPower=0;
    long activeEnergy=0;
    long reactivEnergy=0;
    long apparentEnergy=0;


    @Override
    public BLETagModel parse(BinaryReader binaryReader) {
        basicInfo = (byte) binaryReader.read();
        // The end marker is tested only after the whole header is read, so every record consumes
        // the same header bytes.
        boolean endOfData = basicInfo == (byte) 0xFF;
        eventId = binaryReader.readWord();
        eventTime = binaryReader.readUInt();
        // The device id is the word plus the next byte times 65536; for example, word 4660 and
        // byte 2 give 131072 + 4660 = 135732.
        deviceId = binaryReader.readWord() + (256 * 256) * binaryReader.read();

        //region basic information
        firstByte = basicInfo;
        doorStatus = BinaryReader.isBitSet(basicInfo, 4);

        // the lower four bits hold the record type
        basicInfo = (byte) (basicInfo & ~(1 << 4));
        basicInfo = (byte) (basicInfo & ~(1 << 5));

        basicInfo = (byte) (basicInfo & ~(1 << 6));

        basicInfo = (byte) (basicInfo & ~(1 << 7));
        //endregion

        //region first byte
        // bits 6 and 7 are kept for the power monitor payload type
        firstByte = (byte) (firstByte & ~(1 << 4));
        firstByte = (byte) (firstByte & ~(1 << 5));
        //endregion

        if (endOfData) {
            try {
                binaryReader.close();
            } catch (Exception e) {
            }
            return null;
        }
        //region Declaration
        short temperature = 0;
        int humidity = 0;
        int soundLevel = 0;
        int ambientLight = 0;
        int sensorX = 0;
        int sensorY = 0;
        int sensorZ = 0;
        int batteryLevel =0 ;
        long flashAddress = 0;
        long startTime = 0;
        long imageSequence=0;
        String visionErrorCodes = "";
        float latitude = 0;
        float longitude = 0;
        float angle=0;
        float angle2=0;
        float magnetX = 0;
        float magnetY = 0;
        float magnetZ = 0;
        //endregion
        //region parse data
        RecordType p = RecordType.values()[basicInfo];
        switch (p) {
            case GPS_EVENT:
                try {
                    // Each coordinate is three characters read from the stream and parsed as a
                    // decimal integer.
                    latitude = Long.parseLong(binaryReader.readString(3));
                    longitude= Long.parseLong(binaryReader.readString(3));
                } catch (IOException e) {
                    e.printStackTrace();
                }

                break;
            case MOTION_TIME:
                startTime=binaryReader.readUInt();
                break;

            case ENVIRONMENT:
            // Both types share one six-byte payload: a signed two-byte temperature, a humidity
            // byte, a light word and a battery byte.
            case HELTHY_EVENT:
                temperature = binaryReader.readTwoByteShort();
                humidity = binaryReader.read();
                ambientLight = binaryReader.readWord();
                batteryLevel=binaryReader.read();
                break;
            case IMAGE_EVENT:
                imageSequence=binaryReader.readUInt();
                angle= binaryReader.read();
                angle2= binaryReader.read();
                break;
            case DOOR_EVENT:
                // Array order follows bit numbering, bit 0 first, so reordering these strings
                // changes which error each bit reports.
                String[] messages = new String[] {

                        "Camera 1 I2C configuration Fail",
                        "Camera 2 I2C configuration Fail",
                        "Camera 1 image capture timeout",
                        "Camera 2 image capture timeout",
                        "Camera 1 image over size",
                        "Camera 2 image over size",
                        "STM Flash Configuration error",
                        "Door angle1 is not crossed",
                        "Door angle2 is not crossed",
                        "Camera 1 did not complete image capture and Camera 2 triggered",
                        "Take picture disable",
                        "Door open time out",
                        "STM32 tunrned on but no response from it",
                        "STM Hard Fault",
                        "Door is opened while device is connected",
                        "Image capture time is not due"
                };
                startTime=binaryReader.readUInt();
                int fieldLoc = binaryReader.readWord();
                ArrayList<String> list = new ArrayList<String>();
                // each set bit of the error field selects one message
                for (int i = 0; i < 16; i++) {
                    if (BinaryReader.errorInfoBitSet(fieldLoc, i))
                        list.add(messages[i]);
                }
               // An empty list joins to an empty string, so a door event with no error bits
               // carries no codes.
               visionErrorCodes = TextUtils.join(", ", list);
                break;
            case POWER_MONITOR:
                int bit6 = BinaryReader.isBitSet(firstByte, 6) ? 1 : 0;
                int bit7P = BinaryReader.isBitSet(firstByte, 7) ? 2 : 0;

                // Bit 6 adds 1 and bit 7 adds 2; for example, both bits set give 3, the apparent
                // energy and power payload.
                int payloadType = bit6 + bit7P;
                if(payloadType==0) {
                    voltage = (float) binaryReader.readWord();
                    instantCurrent = (float) binaryReader.read();
                    frequency = (float) binaryReader.read();
                    powerFactor = (float) binaryReader.read();
                }else if(payloadType==1) {
                    activeEnergy = binaryReader.readUInt();
                    activePower = (float) binaryReader.readWord();
                }else if(payloadType==2) {
                    reactivEnergy = binaryReader.readUInt();
                    reactivePower = (float) binaryReader.readWord();
                }else if(payloadType==3) {
                    apparentEnergy = binaryReader.readUInt();
                    apparentPower = (float) binaryReader.readWord();
                }
                break;
            default:
                break;
        }
        //endregion
        try {
            binaryReader.close();
        } catch (Exception ex) {
        }

        BLETagModel blemodel = new BLETagModel();
        blemodel.setDeviceId(deviceId);
        blemodel.setId(eventId);
        blemodel.setRecordType(basicInfo);
        blemodel.setDoorStatus(doorStatus);

        // Temperature arrives in tenths of a degree, so a raw value of 235 gives 23.5.
        blemodel.setTemperatureValue(temperature==0?temperature:temperature / 10f);
        blemodel.setHumidityValue(humidity);

        blemodel.setAmbientlightValue(ambientLight);


        int sensorVersion= 0;
        int distanceSync= 0;
        int distanceStatus= 0;
        int peakAmplitude= 0;

        // The distance parts are locals fixed at zero, so both distance values are set to 0.
        int distanceLsb=distanceSync + distanceStatus;
        blemodel.setDistanceLsb(distanceLsb);

        int distanceMsb=sensorVersion+peakAmplitude;

        blemodel.setDistanceMsb(distanceMsb);

        blemodel.setAngle(angle);
        blemodel.setAngle2(angle2);

        blemodel.setMagnetX(magnetX);
        blemodel.setMagnetY(magnetY);
        blemodel.setMagnetZ(magnetZ);
        blemodel.setLatitude(latitude);
        blemodel.setLongitude(longitude);
        blemodel.setSoundLevel(soundLevel);
        blemodel.setBatteryLevel(batteryLevel);


        // Positive and negative axes get the same values, which stay zero because no record type
        // reads them.
        blemodel.setPosX(sensorX);
        blemodel.setPosY(sensorY);
        blemodel.setPosZ(sensorZ);
        blemodel.setNegX(sensorX);
        blemodel.setNegY(sensorY);
        blemodel.setNegZ(sensorZ);



        blemodel.setEventTime(Utils.getDateFromSeconds(eventTime
                  , DateTimeZone.getDefault()));
        // Records without a start time pass 0, which becomes the epoch instant in the default
        // zone.
        blemodel.setStartTime(Utils.getDateFromSeconds(startTime
                  , DateTimeZone.getDefault()));
        blemodel.setImageSequence(imageSequence);
        blemodel.setImageAddress(flashAddress);
        blemodel.setVisionErrorCodes(visionErrorCodes);

        blemodel.setVoltage(voltage);
        // Current is sent in tenths and power factor in hundredths, so a raw power factor of 95
        // gives 0.95.
        blemodel.setInstantCurrent(instantCurrent/10);
        blemodel.setFrequency(frequency);
        blemodel.setPowerFactor(powerFactor/100);
        blemodel.setActiveEnergy(activeEnergy);
        blemodel.setActivePower(activePower);
        blemodel.setReactivEnergy(reactivEnergy);
        blemodel.setReactivePower(reactivePower);
        blemodel.setApparentEnergy(apparentEnergy);
        blemodel.setApparentPower(apparentPower);
        return blemodel;

    }

}
