package com.zendeto.androidlelibrary.model;

import com.zendeto.configuration.Commands;

/**
 * One title/data row of a decoded device response, with the response status and its command.
 */
public class CommandDataModel {
    public String Title;
    public String Data;
    public int StatusId;
    public Commands Command;
}
