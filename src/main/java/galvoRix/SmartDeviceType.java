/*
 * Enumerates the device families this package tells apart; isTimeZoneOffsetSupported picks the
 * time-sync format from these values. getValidDevice builds a new four-code array on each call, so
 * callers may change it freely.
 */
package galvoRix;

public enum SmartDeviceType 
{
	SmartTag,
	SmartVision,
	SmartTrack,
	SmartEnergyMeter,
	SmartController,
	SmartHub,
	SmartShelf,
	Eddystone,
	SmartBeacon,
	SecondGenerationSmartTag,
	SecondGenerationSmartVision,
	SecondGenerationSmartBeacon,
    ThirdPartyBeacon,
    SecondGenerationSmartHub,
    EmberaDevices,
	TalrilorDevicesFFMB,
	TalrilorDevicesGBR1,
	TalrilorDevicesGBR3,
	TalrilorDevicesGBR4,
	TalrilorDevicesFFX,
	TalrilorDevicesFFM2BB,
	TalrilorDevicesFDE,
	TalrilorJEA,
	TalrilorGMC4,
	TalrilorFCAx3BB,
	TalrilorFDEx3,
	TalrilorFFXY,
	TalrilorFFXV2,
	TalrilorFFXYV2,
    ImberaHub;

    public static String[] getValidDevice()
    {
        return new String[]{"SBB","SBC","MBA","SHH"};
    }
}
