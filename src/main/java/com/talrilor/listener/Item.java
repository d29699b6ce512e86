package com.talrilor.listener;

/**
 * Lets a list mix section headers with ordinary rows.
 */
public interface Item {

    /**
     * Returns true if this item is a section header.
     */
    public boolean isSection();

}
