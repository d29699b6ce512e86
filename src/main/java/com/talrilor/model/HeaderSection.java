package com.talrilor.model;

import com.talrilor.listener.Item;

/**
 * A section title in a list of EventAlarmChangeModel rows.
 */
public class HeaderSection implements Item {
    private final String title;

    public HeaderSection(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public boolean isSection() {
        return true;
    }
}
