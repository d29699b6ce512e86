package com.talrilor.virtualhub;

/**
 * What a Common.updateVirtualHubStatus call changes on a device's row.
 */
public enum VirtualHubUpdateType {
    ScanRecord, DataDownload, ImageDownload, Message
}
