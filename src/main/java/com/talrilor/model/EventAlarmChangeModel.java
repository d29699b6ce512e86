/*
 * Immutable title/value pair; isSection returning false separates it from HeaderSection, whose
 * isSection returns true.
 */
package com.talrilor.model;

import com.talrilor.listener.Item;

/**
 * One title/value row under a HeaderSection.
 */
public class EventAlarmChangeModel implements Item {
    private final String title;
    private final String value;

    /**
     * Either argument may be null; nothing checks it.
     */
    public EventAlarmChangeModel(String title, String value) {
        this.title = title;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean isSection() {
        return false;
    }
}
