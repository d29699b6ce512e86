package com.talrilor.virtualhub;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One entry of the virtual hub log: who wrote it, when, and the text.
 */
public class Message {
    private final String origin;
    private final Date time;
    private final String message;

    public Message(String origin, Date time, String message) {
        this.origin = origin;
        this.time = time;
        this.message = message;
    }

    /**
     * The text a log row shows, e.g. "14:05:09 Scanning".
     */
    @Override
    public String toString() {
        return new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).format(time) + " " + message;
    }
}
