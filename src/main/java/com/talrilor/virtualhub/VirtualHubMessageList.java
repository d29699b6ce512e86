package com.talrilor.virtualhub;

import java.util.ArrayList;

/**
 * The devices the virtual hub shows, one VirtualHubMessage per device.
 */
public class VirtualHubMessageList extends ArrayList<VirtualHubMessage> {

    public VirtualHubMessageList(int initialCapacity) {
        super(initialCapacity);
    }
}
