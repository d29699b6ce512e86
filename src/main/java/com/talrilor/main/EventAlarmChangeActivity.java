/*
 * Shows the alarm and status fields of one device event as a sectioned list. onCreate reads a
 * device type byte and a string map from the launching intent, then uses the type to choose one of
 * two builder methods. Each builder appends header rows and label/value rows to the shared
 * eventList and then binds an EvenAlarmChangeAdapter over that list to the ListView. initScreen
 * must run before the builders and setListener, because they use the views it looks up. Tapping
 * the back text closes the screen.
 */
package com.talrilor.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.talrilor.adapter.EvenAlarmChangeAdapter;
import com.talrilor.listener.Item;
import com.talrilor.model.EventAlarmChangeModel;
import com.talrilor.model.HeaderSection;

import java.util.ArrayList;
import java.util.HashMap;

public class EventAlarmChangeActivity extends Activity implements View.OnClickListener {

    private TextView txtBack;
    private ListView lstEventData;
    EvenAlarmChangeAdapter eventAdapter;
    /**
     * Holds HeaderSection and EventAlarmChangeModel rows in display order. It is appended to and
     * never cleared, so running a builder twice would list every row twice.
     */
    ArrayList<Item> eventList = new ArrayList<Item>();
    /**
     * Stays 0 when the intent carries no "deviceType" extra. 0 matches no branch in onCreate, so
     * no rows are added and no adapter is set.
     */
    byte deviceType = 0x00;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, because Android throws once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.eventalarm_changescreen);

        // Views are looked up right after the layout is inflated, since findViewById returns null
        // before setContentView.
        initScreen();
        setListener();

        if (getIntent() != null && getIntent().hasExtra("deviceType")) {
            deviceType = getIntent().getExtras().getByte("deviceType");
        }
        // The cast is unchecked. A missing extra gives null, which the builders treat as nothing
        // to show, while an extra of another serializable type makes the cast throw
        // ClassCastException.
        HashMap<String, String> eventData = (HashMap<String, String>) getIntent().getSerializableExtra("EventData");

        // Device type codes decide which set of event fields is shown
        if (deviceType == 5 || deviceType == 11 || deviceType == 9 || deviceType == 89 || deviceType == 80
                || deviceType == 90 || deviceType == 8 || deviceType == 69 || deviceType == 6){
            // Types 5, 6, 8, 9, 11, 69, 80, 89 and 90 use the four-section alarm, operation and
            // relay layout.
            setEventAlarmDataForTalrilorFFMB(eventData);
        }else if (deviceType == 7 || deviceType == 2 || deviceType == 73 || deviceType == 61 || deviceType == 75) {
            // Types 2, 7, 61, 73 and 75 use the two-section change-bit layout. Any other type
            // leaves the list without an adapter.
            setEventAlarmDataForTalrilorGBR1(eventData);
        }
    }

    /**
     * Builds the change-bit rows for the given map and binds them to the list. With a null map
     * nothing is added and the ListView keeps no adapter. HashMap.get returns null for any absent
     * key, so each model can receive a null value. The order of the add calls is the order of
     * items in the list handed to the adapter.
     */
    private void setEventAlarmDataForTalrilorGBR1(HashMap<String, String> eventKeyValue) {
        if (eventKeyValue != null) {
            // Types 7, 61 and 75 get a short layout of two headers and seven rows, which is nine
            // items in all.
            if(deviceType == 7 || deviceType == 61 || deviceType == 75) {
                eventList.add(new HeaderSection("Alarm Change Bit"));
                eventList.add(new EventAlarmChangeModel("Probe1 Status", eventKeyValue.get("probe1Status")));
                eventList.add(new EventAlarmChangeModel("Probe2 Status", eventKeyValue.get("probe2Status")));
                eventList.add(new EventAlarmChangeModel("Door Status", eventKeyValue.get("doorStatus")));
                eventList.add(new HeaderSection("Status Change Bit"));
                eventList.add(new EventAlarmChangeModel("Compressor Status", eventKeyValue.get("compressorStatus")));
                eventList.add(new EventAlarmChangeModel("Heater Status", eventKeyValue.get("heaterStatus")));
                eventList.add(new EventAlarmChangeModel("Fan Status", eventKeyValue.get("fanStatus")));
                eventList.add(new EventAlarmChangeModel("Operation Mode", eventKeyValue.get("operationMode")));
            }else if (deviceType == 2 || deviceType == 73){
                eventList.add(new HeaderSection("Alarm Change Bit"));
                eventList.add(new EventAlarmChangeModel("Probe1 Status", eventKeyValue.get("probe1Status")));
                eventList.add(new EventAlarmChangeModel("Probe2 Status", eventKeyValue.get("probe2Status")));
                eventList.add(new EventAlarmChangeModel("Door Status", eventKeyValue.get("doorStatus")));
                eventList.add(new EventAlarmChangeModel("Low Voltage", eventKeyValue.get("lowVoltage")));
                eventList.add(new EventAlarmChangeModel("High Voltage", eventKeyValue.get("highVoltage")));
                eventList.add(new EventAlarmChangeModel("Compressor running continuously for more than 24 hours",eventKeyValue.get("compressorRunning")));
                eventList.add(new EventAlarmChangeModel("Temperature is below 0 Deg C", eventKeyValue.get("tempBelowZero")));
                eventList.add(new EventAlarmChangeModel("Temperature is above 10 Deg C", eventKeyValue.get("tempAboveTen")));
                eventList.add(new EventAlarmChangeModel("Eco mode", eventKeyValue.get("ecoMode")));
                eventList.add(new HeaderSection("Status Change Bit"));
                eventList.add(new EventAlarmChangeModel("Compressor Status", eventKeyValue.get("compressorStatus")));
                eventList.add(new EventAlarmChangeModel("Heater Status", eventKeyValue.get("heaterStatus")));
                eventList.add(new EventAlarmChangeModel("Fan Status", eventKeyValue.get("fanStatus")));
                eventList.add(new EventAlarmChangeModel("Light Status", eventKeyValue.get("lightStatus")));
                eventList.add(new EventAlarmChangeModel("Operation Mode", eventKeyValue.get("operationMode")));
            }
            // The adapter is created only after all rows are added, so it starts from the complete
            // list.
            eventAdapter = new EvenAlarmChangeAdapter(this, eventList);
            lstEventData.setAdapter(eventAdapter);
        }
    }

    /**
     * Builds the alarm, operation and relay rows for the given map and binds them to the list. A
     * null map adds nothing and sets no adapter. The branches for types 7, 61, 75, 2 and 73 add
     * the same rows as the matching branches in setEventAlarmDataForTalrilorGBR1.
     */
    private void setEventAlarmDataForTalrilorFFMB(HashMap<String, String> eventData) {
        if (eventData != null) {
            if (deviceType == 5 || deviceType == 11 || deviceType == 9 || deviceType == 89 || deviceType == 80
                    || deviceType == 90 || deviceType == 8 || deviceType == 69 || deviceType == 6){
                // For a type such as 5 this branch adds four headers and 24 rows, giving 28 items.
                // Type 11 adds one more header and five more rows, giving 34 items.
                eventList.add(new HeaderSection("Alarm Status 1"));
                eventList.add(new EventAlarmChangeModel("Regulation Probe Faulty", eventData.get("isRegulationFaulty")));
                eventList.add(new EventAlarmChangeModel("Defrost Probe Faulty", eventData.get("isDefrostFaulty")));
                eventList.add(new EventAlarmChangeModel("Condenser Probe Faulty", eventData.get("isCondenserFaulty")));
                eventList.add(new EventAlarmChangeModel("Ambient Probe Faulty", eventData.get("isAmbientFaulty")));
                eventList.add(new EventAlarmChangeModel("Door Status", eventData.get("isDoorOpen")));
                eventList.add(new EventAlarmChangeModel("Door Alarm", eventData.get("isDoorAlarm")));
                eventList.add(new EventAlarmChangeModel("Door Malfunction", eventData.get("isDoorMalfunction")));
                eventList.add(new EventAlarmChangeModel("Refrigeration Faulty", eventData.get("isRefrigerationFaulty")));
                eventList.add(new HeaderSection("Alarm Status 2"));
                eventList.add(new EventAlarmChangeModel("High Voltage", eventData.get("isVoltageHigh")));
                eventList.add(new EventAlarmChangeModel("Low Voltage", eventData.get("isVoltageLow")));
                eventList.add(new EventAlarmChangeModel("Defrost", eventData.get("isDefrost")));
                eventList.add(new EventAlarmChangeModel("Condenser High Temperature", eventData.get("isCondenserTempHigh")));
                eventList.add(new EventAlarmChangeModel("Condenser Low Temperature", eventData.get("isCondenserTempLow")));
                eventList.add(new EventAlarmChangeModel("Power Cut", eventData.get("isPowerCut")));
                eventList.add(new EventAlarmChangeModel("Moved/Tilted", eventData.get("isMovedOrTilted")));
                eventList.add(new EventAlarmChangeModel("Cooler Disable", eventData.get("isCoolerDisabled")));
                // Only type 11 inserts an extra section between Alarm Status 2 and Operation
                // Status. Its keys start with a capital letter, unlike the other keys, so the
                // sender's map must use exactly that spelling or the values come out null.
                if (deviceType == 11){
                    eventList.add(new HeaderSection("Alarm Status 3"));
                    eventList.add(new EventAlarmChangeModel("Cooler disabled (lock-out mode)", eventData.get("CoolerDisable")));
                    eventList.add(new EventAlarmChangeModel("Remote Shutdown Mode", eventData.get("RemoteShutdownMode")));
                    eventList.add(new EventAlarmChangeModel("High Humidity Alarm", eventData.get("HighHumidityAlarm")));
                    eventList.add(new EventAlarmChangeModel("Power Cut Alarm", eventData.get("PowerCutAlarm")));
                    eventList.add(new EventAlarmChangeModel("Initial Pull Down Over", eventData.get("InitialPullDownOver")));
                }
                // Three operation status values are read from the keys operationStatusOne through
                // operationStatusThree.
                eventList.add(new HeaderSection("Operation Status"));
                eventList.add(new EventAlarmChangeModel("Status 1", eventData.get("operationStatusOne")));
                eventList.add(new EventAlarmChangeModel("Status 2", eventData.get("operationStatusTwo")));
                eventList.add(new EventAlarmChangeModel("Status 3", eventData.get("operationStatusThree")));
                // Each relay row takes its value from an "is…IsOn" key for compressor, evaporator
                // fan, condenser fan, lights or heater.
                eventList.add(new HeaderSection("Relay Status"));
                eventList.add(new EventAlarmChangeModel("Compressor Relay", eventData.get("isCompressorIsOn")));
                eventList.add(new EventAlarmChangeModel("Evaporator Fan Relay", eventData.get("isEvaporatorIsOn")));
                eventList.add(new EventAlarmChangeModel("Condenser Fan Relay", eventData.get("isCondenserIsOn")));
                eventList.add(new EventAlarmChangeModel("Lights Relay", eventData.get("isLightsIsOn")));
                eventList.add(new EventAlarmChangeModel("Heater Relay", eventData.get("isHeaterIsOn")));
            }else if (deviceType == 7 || deviceType == 61 || deviceType == 75) {
                eventList.add(new HeaderSection("Alarm Change Bit"));
                eventList.add(new EventAlarmChangeModel("Probe1 Status", eventData.get("probe1Status")));
                eventList.add(new EventAlarmChangeModel("Probe2 Status", eventData.get("probe2Status")));
                eventList.add(new EventAlarmChangeModel("Door Status", eventData.get("doorStatus")));
                eventList.add(new HeaderSection("Status Change Bit"));
                eventList.add(new EventAlarmChangeModel("Compressor Status", eventData.get("compressorStatus")));
                eventList.add(new EventAlarmChangeModel("Heater Status", eventData.get("heaterStatus")));
                eventList.add(new EventAlarmChangeModel("Fan Status", eventData.get("fanStatus")));
                eventList.add(new EventAlarmChangeModel("Operation Mode", eventData.get("operationMode")));
            }else if (deviceType == 2 || deviceType == 73){
                eventList.add(new HeaderSection("Alarm Change Bit"));
                eventList.add(new EventAlarmChangeModel("Probe1 Status", eventData.get("probe1Status")));
                eventList.add(new EventAlarmChangeModel("Probe2 Status", eventData.get("probe2Status")));
                eventList.add(new EventAlarmChangeModel("Door Status", eventData.get("doorStatus")));
                eventList.add(new EventAlarmChangeModel("Low Voltage", eventData.get("lowVoltage")));
                eventList.add(new EventAlarmChangeModel("High Voltage", eventData.get("highVoltage")));
                eventList.add(new EventAlarmChangeModel("Compressor running continuously for more than 24 hours",eventData.get("compressorRunning")));
                eventList.add(new EventAlarmChangeModel("Temperature is below 0 Deg C", eventData.get("tempBelowZero")));
                eventList.add(new EventAlarmChangeModel("Temperature is above 10 Deg C", eventData.get("tempAboveTen")));
                eventList.add(new EventAlarmChangeModel("Eco mode", eventData.get("ecoMode")));
                eventList.add(new HeaderSection("Status Change Bit"));
                eventList.add(new EventAlarmChangeModel("Compressor Status", eventData.get("compressorStatus")));
                eventList.add(new EventAlarmChangeModel("Heater Status", eventData.get("heaterStatus")));
                eventList.add(new EventAlarmChangeModel("Fan Status", eventData.get("fanStatus")));
                eventList.add(new EventAlarmChangeModel("Light Status", eventData.get("lightStatus")));
                eventList.add(new EventAlarmChangeModel("Operation Mode", eventData.get("operationMode")));
            }

            // Binding happens after every branch, so an unmatched type still sets an adapter over
            // the rows already in eventList.
            eventAdapter = new EvenAlarmChangeAdapter(this, eventList);
            lstEventData.setAdapter(eventAdapter);
        }
    }

    /**
     * Looks up the back label and the list from the inflated layout. It must run before
     * setListener and before either builder calls setAdapter on lstEventData.
     */
    private void initScreen() {
        txtBack = (TextView) findViewById(R.id.eventalarm_change_txtback);
        lstEventData = (ListView) findViewById(R.id.eventalarm_change_lst_eventdata);
    }

    /**
     * The activity itself is the click handler, and onClick tells views apart by id.
     */
    private void setListener() {
        txtBack.setOnClickListener(this);
    }

    /**
     * Only the back label is handled. finish() closes this activity and returns to the one below
     * it on the back stack, while clicks from any other view fall through the switch and do
     * nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.eventalarm_change_txtback:
                finish();
                break;
        }
    }
}
