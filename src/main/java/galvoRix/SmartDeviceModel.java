/*
 * Carries one scan's classification result as plain mutable flags and values, filled by
 * SmartDeviceUtils.isValid and read by callers through the getters. Every flag starts false and
 * each setter only overwrites its own field, so a fresh instance means an unrecognised device.
 * Nothing in this class checks the flags against each other.
 */
package galvoRix;

/**
 * Result of one SmartDeviceUtils.isValid call. At most one Talrilor type flag is set there,
 * together with the alarm status and advertisement info bytes from the manufacturer data.
 */
public class SmartDeviceModel {
    /**
     * No setter exists for bletype, so getBletype returns SMART_DEVICE for every instance.
     */
    private SmartDevice.BLETYPE bletype = SmartDevice.BLETYPE.SMART_DEVICE;
    /**
     * isValid sets this to true only after both the type id match and the MAC address check
     * succeed, and it never sets it back to false.
     */
    private boolean isValidDevice = false;
    /**
     * isValid never writes isEmberaDevice or isImberaHub, so both stay false unless some other
     * caller uses their setters.
     */
    private boolean isEmberaDevice = false;
    private boolean isTalrilorGBR4 = false;
    private boolean isTalrilorGBR1 = false;
    private boolean isTalrilorGBR3 = false;
    private boolean isTalrilorFFA = false;
    private boolean isTalrilorFFX = false;
    private boolean isTalrilorFFXV2 = false;
    private boolean isTalrilorFFM2BB = false;
    private boolean isTalrilorJEA = false;
    private boolean isTalrilorFDE = false;
    private boolean isTalrilorFDEx3 = false;
    private boolean isTalrilorGMC4 = false;
    /**
     * Holds byte 7 of the manufacturer data. isValid sets it whenever that array is longer than 7
     * bytes for an accepted company id, even if no type id matched; otherwise it stays 0.
     */
    private byte advertisementInfo;
    /**
     * Comes from byte 12 or byte 13 of the manufacturer data, depending on the matched type. It
     * stays 0 when no type matched.
     */
    private byte alarmstatus;
    private boolean isTalrilorFCAx3BB = false;
    private boolean isTalrilorFFXY = false;
    private boolean isTalrilorFFXYV2 = false;
    private boolean isImberaHub = false;
    /**
     * isValid sets this right after parsing, so null here means ScanRecordParsing.parseFromBytes
     * threw before anything was attached.
     */
    private ScanRecordParsing scanRecordParsing = null;

    public boolean isTalrilorFFXV2() {
        return isTalrilorFFXV2;
    }

    public void setTalrilorFFXV2(boolean talrilorFFXV2) {
        isTalrilorFFXV2 = talrilorFFXV2;
    }

    public boolean isTalrilorFFXYV2() {
        return isTalrilorFFXYV2;
    }

    public void setTalrilorFFXYV2(boolean talrilorFFXYV2) {
        isTalrilorFFXYV2 = talrilorFFXYV2;
    }

    public boolean isTalrilorFDEx3() {
        return isTalrilorFDEx3;
    }

    public void setTalrilorFDEx3(boolean talrilorFDEx3) {
        isTalrilorFDEx3 = talrilorFDEx3;
    }

    public boolean isTalrilorFCAx3BB() {
        return isTalrilorFCAx3BB;
    }

    public void setTalrilorFCAx3BB(boolean talrilorFCAx3BB) {
        isTalrilorFCAx3BB = talrilorFCAx3BB;
    }

    public boolean isTalrilorGMC4() {
        return isTalrilorGMC4;
    }

    public void setTalrilorGMC4(boolean talrilorGMC4) {
        isTalrilorGMC4 = talrilorGMC4;
    }

    public boolean isTalrilorFDE() {
        return isTalrilorFDE;
    }

    public void setTalrilorFDE(boolean talrilorFDE) {
        isTalrilorFDE = talrilorFDE;
    }

    public boolean isTalrilorFFX() {
        return isTalrilorFFX;
    }

    public void setTalrilorFFX(boolean talrilorFFX) {
        isTalrilorFFX = talrilorFFX;
    }

    public boolean isTalrilorFFXY() {
        return isTalrilorFFXY;
    }

    public void setTalrilorFFXY(boolean talrilorFFXY) {
        isTalrilorFFXY = talrilorFFXY;
    }

    public boolean isTalrilorFFM2BB() {
        return isTalrilorFFM2BB;
    }

    public void setTalrilorFFM2BB(boolean talrilorFFM2BB) {
        isTalrilorFFM2BB = talrilorFFM2BB;
    }

    public boolean isTalrilorGBR4() {
        return isTalrilorGBR4;
    }

    public void setTalrilorGBR4(boolean talrilorGBR4) {
        isTalrilorGBR4 = talrilorGBR4;
    }

    public boolean isTalrilorGBR3() {
        return isTalrilorGBR3;
    }

    public void setTalrilorGBR3(boolean talrilorGBR3) {
        isTalrilorGBR3 = talrilorGBR3;
    }

    public boolean isTalrilorJEA() {
        return isTalrilorJEA;
    }

    public void setTalrilorJEA(boolean talrilorJEA) {
        isTalrilorJEA = talrilorJEA;
    }

    public SmartDevice.BLETYPE getBletype() {
        return bletype;
    }

    public boolean isImberaHub() {
        return isImberaHub;
    }

    public void setImberaHub(boolean imberaHub) {
        isImberaHub = imberaHub;
    }

    public boolean isValidDevice() {
        return isValidDevice;
    }

    public void setValidDevice(boolean validDevice) {
        isValidDevice = validDevice;
    }

    public boolean isEmberaDevice() {
        return isEmberaDevice;
    }

    public void setEmberaDevice(boolean emberaDevice) {
        isEmberaDevice = emberaDevice;
    }

    public boolean isTalrilorFFA() {
        return isTalrilorFFA;
    }

    public void setTalrilorFFA(boolean talrilorFFA) {
        isTalrilorFFA = talrilorFFA;
    }

    public byte getAdvertisementInfo() {
        return advertisementInfo;
    }

    public void setAdvertisementInfo(byte advertisementInfo) {
        this.advertisementInfo = advertisementInfo;
    }

    /**
     * The byte is signed, so a raw 0x90 comes back as -112; mask it with 0xFF to get 144.
     */
    public byte getAlarmStatus() {
        return alarmstatus;
    }

    public void setAlarmStatus(byte alarmstatus) {
        this.alarmstatus = alarmstatus;
    }

    /**
     * Callers should expect null when parsing of the scan record failed.
     */
    public ScanRecordParsing getScanRecordParsing() {
        return scanRecordParsing;
    }

    public void setScanRecordParsing(ScanRecordParsing scanRecordParsing) {
        this.scanRecordParsing = scanRecordParsing;
    }

    public boolean isTalrilorGBR1() {
        return isTalrilorGBR1;
    }

    public void setTalrilorGBR1(boolean talrilorGBR1) {
        isTalrilorGBR1 = talrilorGBR1;
    }
}
