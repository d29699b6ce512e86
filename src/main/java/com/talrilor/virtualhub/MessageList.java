package com.talrilor.virtualhub;

import java.util.ArrayList;

/**
 * The virtual hub log, newest first. It keeps at most maxSize entries: adding one more drops the
 * oldest, at the end.
 */
public class MessageList extends ArrayList<Message> {
    private final int maxSize;

    public MessageList(int maxSize) {
        super(maxSize);
        this.maxSize = maxSize;
    }

    @Override
    public void add(int index, Message message) {
        super.add(index, message);
        while (size() > maxSize) {
            remove(size() - 1);
        }
    }
}
