/*
 * Reads the device type and two parcelable alarm models from the launching intent, then fills one
 * list with a header row followed by YES/NO flag rows. The builder is picked by device type: the
 * JEA set for type 11 when that model arrived, otherwise the GBR model's eight flags, or only its
 * two probe flags for types 7 and 61. Each builder appends to eventList and then sets a new
 * adapter on the list view, and onCreate runs only one of them. When neither model arrived, the
 * list stays empty. The back text ends the screen.
 */
package com.talrilor.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zendeto.bugfender.MyBugfender;
import com.talrilor.adapter.EvenAlarmChangeAdapter;
import com.talrilor.listener.Item;
import com.talrilor.model.EventAlarmChangeModel;
import com.talrilor.model.GBRAlarmBitModel;
import com.talrilor.model.HeaderSection;
import com.talrilor.model.JEAAlarmBitModel;

import java.util.ArrayList;

/**
 * Read-only screen listing alarm flags from a GBRAlarmBitModel passed in the launching intent,
 * and for type 11 from its JEAAlarmBitModel.
 */
public class AdvtEventAlarmChangeActivity extends Activity implements View.OnClickListener {
	private ListView lstEventData;

	private static final String TAG = "GBREventAlarmChange";
	/**
	 * Backs the adapter and mixes HeaderSection titles with EventAlarmChangeModel rows through the
	 * shared Item type.
	 */
	ArrayList<Item> eventList = new ArrayList<>();
	EvenAlarmChangeAdapter eventAdapter;
	private GBRAlarmBitModel alarmBitModel;
	private JEAAlarmBitModel jeaAlarmBitModel;
	/**
	 * Stays 0 when the extra is absent or reading it fails, and 0 leads to the eight-flag GBR set
	 * whenever a GBR model is present.
	 */
	private int deviceType = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.eventalarm_changescreen);
		try {
			Intent intentExtra = getIntent();
			if (intentExtra != null) {
				// If the intent has no extras, getExtras() returns null and this call throws; the
				// catch below logs it, so both models stay null and no rows are added.
				this.deviceType = intentExtra.getExtras().getInt("extra_device_type");
				alarmBitModel = intentExtra.getParcelableExtra("extra_gbr_alarm_byte");
				jeaAlarmBitModel = intentExtra.getParcelableExtra("extra_jea_alarm_byte");
			}
		}catch(Exception ex){
			MyBugfender.Log.e(TAG,ex);
		}
		TextView txtBack = (TextView) findViewById(R.id.eventalarm_change_txtback);
		lstEventData = (ListView)findViewById(R.id.eventalarm_change_lst_eventdata);

		txtBack.setOnClickListener(this);

		// A type 11 device without a JEA model falls through to the GBR branch and, not being 7 or
		// 61, gets the eight-flag set.
		if (deviceType == 11 && jeaAlarmBitModel != null) {
			setJEAAlarmData();
		} else if (alarmBitModel != null) {
			// Device types 7 and 61 only report the probe fault bits
			if ((deviceType != 7) && (deviceType != 61)) {
				setAlarmByteData();
			} else {
				setGBR1AlarmData();
			}
		}
	}

	/**
	 * Gives three rows in all: the header and the two probe flags.
	 */
	private void setGBR1AlarmData(){
		eventList.add(new HeaderSection("Alarm Status"));
		eventList.add(new EventAlarmChangeModel("Probe 1 Faulty",alarmBitModel.isProb1Faulty()?"YES":"NO"));
		eventList.add(new EventAlarmChangeModel("Probe 2 Faulty",alarmBitModel.isProb2Faulty()?"YES":"NO"));
		eventAdapter = new EvenAlarmChangeAdapter(this,eventList );
		lstEventData.setAdapter(eventAdapter);
	}
	/**
	 * Gives nine rows: the header and eight flags, in the order they appear on screen.
	 */
	private void setAlarmByteData(){
		eventList.add(new HeaderSection("Alarm Status"));
		eventList.add(new EventAlarmChangeModel("Probe 1 Faulty",alarmBitModel.isProb1Faulty()?"YES":"NO"));
		eventList.add(new EventAlarmChangeModel("Probe 2 Faulty",alarmBitModel.isProb2Faulty()?"YES":"NO"));
		eventList.add(new EventAlarmChangeModel("Low Voltage",alarmBitModel.isLowVoltage()?"YES":"NO"));
		eventList.add(new EventAlarmChangeModel("High Voltage",alarmBitModel.isHighVoltage()?"YES":"NO"));
		eventList.add(new EventAlarmChangeModel("Compressor running continuously for more than 24 hours",alarmBitModel.isCompressorRunning()?"YES":"NO"));
		eventList.add(new EventAlarmChangeModel("Temperature is below 0 Deg C",alarmBitModel.isTempBelowZero()?"YES":"NO"));
		eventList.add(new EventAlarmChangeModel("Temperature is above 10 Deg C",alarmBitModel.isTempAboveTen()?"YES":"NO"));
		eventList.add(new EventAlarmChangeModel("Eco mode",alarmBitModel.isEcoModeOn()?"YES":"NO"));
		eventAdapter = new EvenAlarmChangeAdapter(this,eventList );
		lstEventData.setAdapter(eventAdapter);
	}
	/**
	 * Shows the 21 flags of the three JEA alarm bytes, each as YES or NO.
	 */
	private void setJEAAlarmData(){
		JEAAlarmBitModel m = jeaAlarmBitModel;
		eventList.add(new HeaderSection("Alarm Status"));
		addFlag("Regulation Temperature Faulty", m.isRegulationTempFaulty());
		addFlag("Defrost Temperature Faulty", m.isDefrostTempFaulty());
		addFlag("Condenser Temperature Faulty", m.isCondenserTempFaulty());
		addFlag("Ambient Temperature Faulty", m.isAmbientTempFaulty());
		addFlag("Door Open", m.isDoorOpen());
		addFlag("Door Alarm", m.isDoorAlarm());
		addFlag("Door Malfunction", m.isDoorMalfunction());
		addFlag("Refrigeration Faulty", m.isRefrigerationFaulty());
		addFlag("High Voltage", m.isHighVoltage());
		addFlag("Low Voltage", m.isLowVoltage());
		addFlag("Defrost", m.isDefrost());
		addFlag("Condenser High Temperature", m.isCondenserHighTemp());
		addFlag("Condenser Low Temperature", m.isCondenserLowTemp());
		addFlag("Power Cut", m.isPowerCut());
		addFlag("Moved or Tilted", m.isMovedOrTilted());
		addFlag("Cooler Disabled", m.isCoolerDisabled());
		addFlag("Cooler Disabled Lock Out Mode", m.isCoolerDisabledLockOutMode());
		addFlag("Remote Shutdown Mode", m.isRemoteShutdownMode());
		addFlag("High Humidity Alarm", m.isHighHumidityAlarm());
		addFlag("Power Cut Alarm", m.isPowerCutAlarm());
		addFlag("Initial Pull Down Over", m.isInitialPullDownOver());
		eventAdapter = new EvenAlarmChangeAdapter(this,eventList );
		lstEventData.setAdapter(eventAdapter);
	}

	/**
	 * Used only by the JEA builder; each flag becomes one row whose value text is "YES" or "NO".
	 */
	private void addFlag(String name, boolean value){
		eventList.add(new EventAlarmChangeModel(name, value?"YES":"NO"));
	}
	@Override
	public void onClick(View view) {
		// Only the back text registers this listener, so any other id is ignored.
		if (view.getId() == R.id.eventalarm_change_txtback) {
			finish();
		}
	}
}
