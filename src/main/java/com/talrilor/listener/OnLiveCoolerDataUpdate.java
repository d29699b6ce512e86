/*
 * Single no-argument callback; the implementer is told only that the event happened.
 */
package com.talrilor.listener;

public interface OnLiveCoolerDataUpdate {
    public void onLiveCoolerDataUpdate();
}
