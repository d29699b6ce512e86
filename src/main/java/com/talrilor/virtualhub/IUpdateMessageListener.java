package com.talrilor.virtualhub;

/**
 * Told each new virtual hub status line (see Common.updateVirtualHubStatus).
 */
public interface IUpdateMessageListener {
    void update(String message);
}
