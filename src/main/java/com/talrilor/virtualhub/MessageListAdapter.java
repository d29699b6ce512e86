package com.talrilor.virtualhub;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * Shows the virtual hub log, one line per Message. insert goes into the list itself, so the log
 * fills the same way whether or not this adapter is set.
 */
public class MessageListAdapter extends ArrayAdapter<Message> {

    public MessageListAdapter(MessageList messageList, Context context) {
        super(context, android.R.layout.simple_list_item_1, messageList);
    }
}
