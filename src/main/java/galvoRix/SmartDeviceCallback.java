package galvoRix;

import com.zendeto.androidlelibrary.model.BLETagModel;
import com.zendeto.androidlelibrary.model.CommandDataModel;
import com.zendeto.configuration.Commands;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * Implemented by the caller to receive connection, data, progress and firmware events. Each method
 * passes the SmartDevice concerned, so one implementation can serve several devices. The stream
 * arguments are delivered alongside the parsed lists.
 */
public interface SmartDeviceCallback {

    // Rised on cooler connected....
    void onConnect(final SmartDevice device);

    // Raised on connection disconnected...
    void onDisconnect(final SmartDevice device);

    //Raised on connection state change...
    void onConnectStateChange(final SmartDevice device, final String errorMessage, final Boolean connectionState);

    //Raised on refresh smartcooler data...
    void onData(final SmartDevice device, final Commands command , final ArrayList<BLETagModel> data , ByteArrayOutputStream AnsweredDataPacketStream);

    //Raised on invoking command data OnCoolerSerialNotification event...
    void onCommandData(final SmartDevice device, final ArrayList<CommandDataModel> commandData,ByteArrayOutputStream AnsweredDataPacketStream);

    //Raised on firmware update verion info or not..
    void onUpdate(final SmartDevice device, final String firmwareStatus);

    //Raised on image download method invoke.
    void onImageDownload(final SmartDevice device, ByteArrayOutputStream imageStream,final Boolean isDeviceDataSynced, final int dataCollectingProgress, final int dataCountRequired);

    //Raised on Data downloading status...
    void onDataProgress(final SmartDevice device, final int dataCollectingProgress, final int dataCountRequired);

}
