/*
 * Single callback through which an implementer receives a string of data.
 */
package com.talrilor.listener;

public interface CommandExecution {

    public void onUpdate(String data);
}
