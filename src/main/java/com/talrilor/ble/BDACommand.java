package com.talrilor.ble;

import android.content.Context;

import com.talrilor.dbhelper.DBHelper;
import com.talrilor.main.TalrilorApplication;
import com.talrilor.model.EddystoneRequestModel;
import com.talrilor.model.GBRParameterModel;
import com.talrilor.model.OperationModel;

import java.util.List;

/**
 * One queued BluetoothDeviceActor command and the steps still to send for it, read from the asset
 * database when it is made. The actor takes steps from the head of the lists and removes them.
 */
public class BDACommand {

    public String commandName;
    public List<OperationModel> operationSequenceList;
    public List<EddystoneRequestModel> eddystoneOperationList;
    /**
     * Name of the Eddystone step last taken, so its reply can be parsed by that name.
     */
    public String eddystoneCommand;
    public List<GBRParameterModel> gbrParameterModelList;

    public BDACommand(Context context, String commandName, byte deviceType, String version) {
        this.commandName = commandName;
        DBHelper dbhelper = ((TalrilorApplication) context.getApplicationContext()).getDbhelper();
        if (commandName.equalsIgnoreCase("read_eddystone_conf")) {
            eddystoneOperationList = dbhelper.performEddystoneCommand();
        } else if (commandName.equalsIgnoreCase("ReadAllEMDParametersForTalrilor")) {
            gbrParameterModelList = dbhelper.getTalrilorGBRParameters();
        } else if (commandName.equalsIgnoreCase("ReadAllGBR1ParametersForSollatek")) {
            gbrParameterModelList = dbhelper.getTalrilorGBR1Parameters();
        }
        operationSequenceList = dbhelper.performOperation(commandName, version);
    }
}
