/*
 * Orders devices so that those whose model reports an open door come first.
 */
package com.talrilor.common;

import com.talrilor.model.ExtendedBluetoothDevice;

import java.util.Comparator;

public class ExtendedBluetoothDeviceComparator implements Comparator<ExtendedBluetoothDevice> {

    @Override
    public int compare(ExtendedBluetoothDevice leftDevice, ExtendedBluetoothDevice rightDevice) {
        if (leftDevice == null || rightDevice == null || leftDevice.model == null || rightDevice.model == null) {
            return 0;
        }
        // Arguments are swapped, so true sorts before false: an open left device gives -1.
        return Boolean.compare(rightDevice.model.isDoorOpen(), leftDevice.model.isDoorOpen());
    }
}
