/*
 * Single callback receiving an array of boolean filter flags plus a default flag.
 */
package com.talrilor.listener;

public interface OnDeviceFilterListener {
    public void onFilter(boolean[] mArrayFilterGroupItem, boolean isDefault);
}
