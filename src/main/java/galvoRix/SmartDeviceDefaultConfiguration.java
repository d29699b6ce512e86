package galvoRix;

import org.json.JSONObject;

/**
 * Advertising and beacon settings for a smart device, filled either from built-in defaults or from
 * a JSON object whose values are all read as strings.
 */
public class SmartDeviceDefaultConfiguration {

    //An integer indicating the interval in which health events are to be published.
    public byte HealthInterval;

    //The frequency of advertisement in milliseconds.
    public short AdvertisementFrequency;

    //0 or 1. Value is 1 for iBeacon frames in advertisements, 0 otherwise
    public int iBeaconframe;

    //0 or 1. Value is 1 when UID frames are to be sent in advertisements, 0 otherwise
    public int UIDFrame;

    //0 or 1. Value is 1 when URL frames are to be sent in advertisements, 0 otherwise
    public int URLframe;

    //0 or 1. Value is 1 when TLM frames are to be sent in advertisements, 0 otherwise
    public int TLMFrame;

    //Identifier to be used in iBeacon, sent as hex string
    public String iBeaconUUID;

    //iBeacon major value
    public int MajorVersion;

    //iBeacon minor value
    public int MinorVersion;

    //RSSI value at 1 meter. Calibration feature
    public int RSSIat1meter;

    //An integer indicating the interval in milliseconds between two advertisements of beacon packets.
    public short IBeaconAdvertisementInterval;

    //An integer indicating the interval between succeeding advertisements in energy saving mode.
    public short IBeaconEnergySavingAdvertiseInterval;

    //An integer indicating the TX power for advertisement.
    public int IBeaconTXPower;

    //An integer indicating the TX power for advertisement in energy saving mode.
    public int IBeaconEnergySavingTXPower;

    //URL string
    public String URLstring;

    //An integer indicating the interval in milliseconds between two advertisements of beacon packets.
    public short EddyStoneURLAdvertisementInterval;

    //An integer indicating the interval between succeeding advertisements in energy saving mode.
    public short EddyStoneURLEnergySavingAdvertiseInterval;

    //An integer indicating the TX power for advertisement.
    public int EddyStoneURLTXPower;

    //An integer indicating the TX power for advertisement in energy saving mode.
    public int EddyStoneURLEnergySavingTXPower;

    //Eddystone UID namespace, sent as hex string
    public String UIDNameSpace;

    //12 hex string of length 6 bytes
    public String UIDInstanceId;

    //An integer indicating the interval in milliseconds between two advertisements of beacon packets.
    public short EddyStoneUIDAdvertisementInterval;

    //An integer indicating the interval between succeeding advertisements in energy saving mode.
    public short EddyStoneUIDEnergySavingAdvertiseInterval;

    //An integer indicating the TX power for advertisement.
    public int EddyStoneUIDTXPower;

    //An integer indicating the TX power for advertisement in energy saving mode.
    public int EddyStoneUIDEnergySavingTXPower;

    //An integer indicating the interval in milliseconds between two advertisements of beacon packets.
    public short EddyStoneTLMAdvertisementInterval;

    //An integer indicating the interval between succeeding advertisements in energy saving mode.
    public short EddyStoneTLMEnergySavingAdvertiseInterval;

    //An integer indicating the TX power for advertisement.
    public int EddyStoneTLMTXPower;

    //An integer indicating the TX power for advertisement in energy saving mode.
    public int EddyStoneTLMEnergySavingTXPower;

    /**
     * A null jObj gives the fixed defaults below. Otherwise each field is parsed in order. The
     * first missing key or unparsable value is printed and rethrown as an
     * IllegalArgumentException, so no caller gets a partly filled object.
     */
    public SmartDeviceDefaultConfiguration(JSONObject jObj) {
        try {
            if (jObj == null) {
                // HealthInterval is a byte, so only -128 to 127 fit; 60 is well inside.
                HealthInterval = 60;
                AdvertisementFrequency = 2000;
                iBeaconframe = 1;
                UIDFrame = 1;
                URLframe = 1;
                TLMFrame = 0;
                // The hex strings below are kept as text; nothing here checks their length or
                // digits.
                iBeaconUUID = "636f6b65000000000000636368406575";
                MajorVersion = 2;
                MinorVersion = 1;
                RSSIat1meter = -59;
                IBeaconAdvertisementInterval = 2000;
                IBeaconEnergySavingAdvertiseInterval = 4000;
                IBeaconTXPower = 4;
                IBeaconEnergySavingTXPower = -20;
                URLstring = "https://beacon.example";
                EddyStoneURLAdvertisementInterval = 1000;
                EddyStoneURLEnergySavingAdvertiseInterval = 4000;
                EddyStoneURLTXPower = 0;
                EddyStoneURLEnergySavingTXPower = -20;
                UIDNameSpace = "636f6b65634063656575";
                UIDInstanceId = "000000000000";
                EddyStoneUIDAdvertisementInterval = 2000;
                EddyStoneUIDEnergySavingAdvertiseInterval = 4000;
                EddyStoneUIDTXPower = 0;
                EddyStoneUIDEnergySavingTXPower = -20;
                EddyStoneTLMAdvertisementInterval = 2000;
                EddyStoneTLMEnergySavingAdvertiseInterval = 4000;
                EddyStoneTLMTXPower = 0;
                EddyStoneTLMEnergySavingTXPower = -20;
            } else {
                // Byte.parseByte rejects anything outside -128..127, so "200" throws and stops
                // parsing at this key.
                HealthInterval = Byte.parseByte(jObj.getString("HealthEventInterval"));
                // Short fields take -32768..32767; an interval of "40000" throws here.
                AdvertisementFrequency = Short.parseShort(jObj.getString("AdvertisementInterval"));
                // Only the string "true" gives 1. A JSON boolean true is a Boolean, which never
                // equals a String, so it gives 0, as does any other text.
                iBeaconframe = jObj.get("iBeaconframe").equals("true") ? 1 : 0;
                UIDFrame = jObj.get("UIDFrame").equals("true") ? 1 : 0;
                URLframe = jObj.get("URLframe").equals("true") ? 1 : 0;
                TLMFrame = jObj.get("TLMFrame").equals("true") ? 1 : 0;
                // Taken as given, with no format or length check.
                iBeaconUUID = jObj.getString("iBeaconUUID");
                MajorVersion = Integer.parseInt(jObj.getString("MajorVersion"));
                MinorVersion = Integer.parseInt(jObj.getString("MinorVersion"));
                RSSIat1meter = Integer.parseInt(jObj.getString("RSSIat1meter"));
                // Same short range as AdvertisementFrequency: intervals above 32767 ms cannot be
                // represented.
                IBeaconAdvertisementInterval = Short.parseShort(jObj.getString("IBeaconAdvertisementInterval"));
                IBeaconEnergySavingAdvertiseInterval = Short.parseShort(jObj.getString("IBeaconEnergySavingAdvertiseInterval"));
                // TX power and RSSI fields are ints, so negative values such as "-20" parse
                // directly.
                IBeaconTXPower = Integer.parseInt(jObj.getString("IBeaconTXPower"));
                IBeaconEnergySavingTXPower = Integer.parseInt(jObj.getString("IBeaconEnergySavingTXPower"));
                URLstring = jObj.getString("URLstring");
                EddyStoneURLAdvertisementInterval = Short.parseShort(jObj.getString("EddyStoneURLAdvertisementInterval"));
                EddyStoneURLEnergySavingAdvertiseInterval = Short.parseShort(jObj.getString("EddyStoneURLEnergySavingAdvertiseInterval"));
                EddyStoneURLTXPower = Integer.parseInt(jObj.getString("EddyStoneURLTXPower"));
                EddyStoneURLEnergySavingTXPower = Integer.parseInt(jObj.getString("EddyStoneURLEnergySavingTXPower"));
                UIDNameSpace = jObj.getString("UIDNameSpace");
                UIDInstanceId = jObj.getString("UIDInstanceId");
                EddyStoneUIDAdvertisementInterval = Short.parseShort(jObj.getString("EddyStoneUIDAdvertisementInterval"));
                EddyStoneUIDEnergySavingAdvertiseInterval = Short.parseShort(jObj.getString("EddyStoneUIDEnergySavingAdvertiseInterval"));
                EddyStoneUIDTXPower = Integer.parseInt(jObj.getString("EddyStoneUIDTXPower"));
                EddyStoneUIDEnergySavingTXPower = Integer.parseInt(jObj.getString("EddyStoneUIDEnergySavingTXPower"));
                EddyStoneTLMAdvertisementInterval = Short.parseShort(jObj.getString("EddyStoneTLMAdvertisementInterval"));
                EddyStoneTLMEnergySavingAdvertiseInterval = Short.parseShort(jObj.getString("EddyStoneTLMEnergySavingAdvertiseInterval"));
                EddyStoneTLMTXPower = Integer.parseInt(jObj.getString("EddyStoneTLMTXPower"));
                EddyStoneTLMEnergySavingTXPower = Integer.parseInt(jObj.getString("EddyStoneTLMEnergySavingTXPower"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new IllegalArgumentException(ex);
        }
    }


}
