package com.talrilor.virtualhub;

/**
 * The values one Common.updateVirtualHubStatus call puts on a device's row; which fields are read
 * depends on the VirtualHubUpdateType.
 */
public class VirtualHubUpdateData {
    public int DataCount;
    public int DataIndex;
    public String ImageStatus;
    public String DeviceStatus;
    // colour of the status text, e.g. "#FF0000"
    public String Color;
}
