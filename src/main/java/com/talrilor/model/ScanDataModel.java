/*
 * Mutable holder that pairs a BluetoothDevice with its name, MAC string, a single RSSI reading, a
 * list of RSSI readings and a running sum. Every field is reached only through plain getters and
 * setters, with no checks or derived values.
 */
package com.talrilor.model;

import android.bluetooth.BluetoothDevice;

import java.util.ArrayList;

public class ScanDataModel {
    private BluetoothDevice device;
    private ArrayList<Integer> rssilist;
    private String deviceName;
    private String deviceMacaddress;
    private int deviceRssi;
    /**
     * Starts at 0 while rssilist starts null, and no method keeps the sum in step with the list or
     * with deviceRssi, so callers must update them together.
     */
    private int sumOfRssi = 0;

    public int getSumOfRssi() {
        return sumOfRssi;
    }

    public void setSumOfRssi(int sumOfRssi) {
        this.sumOfRssi = sumOfRssi;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    public ArrayList<Integer> getRssilist() {
        return rssilist;
    }

    public void setRssilist(ArrayList<Integer> rssilist) {
        this.rssilist = rssilist;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceMacaddress() {
        return deviceMacaddress;
    }

    public void setDeviceMacaddress(String deviceMacaddress) {
        this.deviceMacaddress = deviceMacaddress;
    }

    public int getDeviceRssi() {
        return deviceRssi;
    }

    public void setDeviceRssi(int deviceRssi) {
        this.deviceRssi = deviceRssi;
    }
}
