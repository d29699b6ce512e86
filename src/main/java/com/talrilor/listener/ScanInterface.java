/*
 * Callbacks to add a scanned device model with a count, or to update one at a position.
 */
package com.talrilor.listener;

import com.talrilor.model.TalrilorDeviceModel;

public interface ScanInterface {
    void addScanDevice(TalrilorDeviceModel device, int deviceCount);

    void updateScanDevice(TalrilorDeviceModel device, int position);
}
