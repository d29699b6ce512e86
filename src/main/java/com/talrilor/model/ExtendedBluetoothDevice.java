/*
 * Pairs a scanned BluetoothDevice with its TalrilorDeviceModel and signal strength, and treats two
 * entries as equal when their devices share an address.
 */
package com.talrilor.model;

import android.bluetooth.BluetoothDevice;

public class ExtendedBluetoothDevice {
    public int rssi;
    public BluetoothDevice device;
    public TalrilorDeviceModel model;

    /**
     * Takes the device from scanmodel, so a null scanmodel throws here.
     */
    public ExtendedBluetoothDevice(TalrilorDeviceModel scanmodel,  int rssi){

        this.device = scanmodel.getDevice();
        this.model = scanmodel;
        this.rssi = rssi;

    }

    /**
     * Lets a bare address string be matched against ExtendedBluetoothDevice entries through
     * equals; any other argument falls back to identity.
     */
    public static class AddressComparator{
        public String address;

        @Override
        public boolean equals(Object o){
            if (o instanceof ExtendedBluetoothDevice){
                ExtendedBluetoothDevice d = (ExtendedBluetoothDevice) o;
                return address.equals(d.device.getAddress());
            }
            return super.equals(o);
        }
    }

    @Override
    public boolean equals(Object o){
        if (o instanceof ExtendedBluetoothDevice) {
            ExtendedBluetoothDevice d = (ExtendedBluetoothDevice) o;
            return device.getAddress().equals(d.device.getAddress());
        }
        return super.equals(o);
    }

}
