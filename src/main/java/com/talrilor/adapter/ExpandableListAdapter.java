/*
 * Binds a list of scanned Bluetooth cooler devices to an expandable list in which each device is
 * one group with exactly one child row. The group row shows identity, last-seen time, power and
 * communication flags, signal strength and optional GPRS data. It also carries buttons that open a
 * live-data screen or a connect screen and then finish the hosting scan screen. The child row
 * shows sensor, relay and alarm readings, and the device's type byte picks the layout, scaling and
 * fallback rules. Both rows read the same device object from the shared list, and each row caches
 * its data binding in its view tag so that recycled rows are refilled in place.
 */
package com.talrilor.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zendeto.configuration.SPreferences;
import com.talrilor.common.Utils;
import com.talrilor.main.AdvtEventAlarmChangeActivity;
import com.talrilor.main.HomeActivity;
import com.talrilor.main.LiveCoolerDataUpdateActivity;
import com.talrilor.main.R;
import com.talrilor.main.ScanActivity;
import com.talrilor.main.TalrilorApplication;
import com.talrilor.main.databinding.ScanChildviewBinding;
import com.talrilor.main.databinding.ScanGroupviewBinding;
import com.talrilor.model.ExtendedBluetoothDevice;
import com.talrilor.services.UploadDataService;

import java.util.ArrayList;

/**
 * Adapter whose groups and children both resolve to the same device at the group index; only the
 * rendering differs between group and child.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {
    /**
     * Log tag, used only by the live-data click handler when the device is not in a state that
     * allows opening that screen.
     */
    private static final String TAG = "ExpandableListAdapter";
    /**
     * Cast to ScanActivity in two click handlers so they can finish it, so the adapter must be
     * created with a ScanActivity as its context.
     */
    private Context context;
    /**
     * Holds the caller's list reference itself, not a copy, so changes the caller makes show up
     * after notifyDataSetChanged, and clearDeviceList empties the caller's list too.
     */
    private ArrayList<ExtendedBluetoothDevice> mListValues;
    private LayoutInflater layoutInflater;
    /**
     * May be null; when set, getGroupView uses it to collapse the group of any device that is not
     * on mains power.
     */
    private ExpandableListView expListView;
    /**
     * Read only by the connect handler to get the current user's role name.
     */
    private SPreferences sPreferences;

    /**
     * Stores the references and resolves the inflater and preferences once, so row binding never
     * has to look them up again.
     */
    public ExpandableListAdapter(Context context, ArrayList<ExtendedBluetoothDevice> listDataHeader, ExpandableListView expListView) {
        this.context = context;
        this.mListValues = listDataHeader;
        this.expListView = expListView;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The application-wide secure preferences are cast to the SPreferences type so that
        // getRoleName can be called on them.
        sPreferences = (SPreferences) TalrilorApplication.get().getSecurePreferences();
    }

    /**
     * Every group has one child (see getChildrenCount), so childPosition is ignored and the
     * child's data is simply the group's device.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this.mListValues.get(groupPosition);
    }

    /**
     * With one child per group this is always 0 in practice; ids are not stable (see
     * hasStableIds).
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Fills the single detail row under a device; unknown device types skip every reading branch
     * and only get the alarm-details handling at the end.
     */
    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Reads the device through getGroup, so the child always reflects the same list entry as
        // its header.
        final ExtendedBluetoothDevice mExtendedBluetoothDevice = (ExtendedBluetoothDevice) getGroup(groupPosition);
        ScanChildviewBinding scanChildviewBinding;
        // First use inflates the layout and stores the binding in the view tag; recycled views
        // fetch it back, which avoids repeated findViewById lookups.
        if (convertView == null) {
            scanChildviewBinding = DataBindingUtil.inflate(layoutInflater, R.layout.scan_childview, parent, false);
            convertView = scanChildviewBinding.getRoot();
            convertView.setTag(scanChildviewBinding);
        } else {
            scanChildviewBinding = (ScanChildviewBinding) convertView.getTag();
        }
        // Because views are recycled, any field a branch leaves untouched keeps whatever text the
        // view last showed for another device.
        if (scanChildviewBinding != null) {
            if (mExtendedBluetoothDevice != null && mExtendedBluetoothDevice.model != null) {
                // Captured once as a final local so the alarm-details click lambda below can use
                // it after this call has returned.
                final byte mDeviceType = mExtendedBluetoothDevice.model.getDeviceType();
                // For this type the probe readings arrive in tenths of a degree, and any magnitude
                // of 600 or more (60.0 degrees) is shown as N/A.
                if (mExtendedBluetoothDevice.model.getDeviceType() == 7) {
                    //invisible the ambient & condenser temperature layout
                    scanChildviewBinding.childView.ambientCondenserTempLayout.setVisibility(View.GONE);
                    scanChildviewBinding.childView.relativeHumidityLayout.setVisibility(View.GONE);
                    // The fault flag is checked before the value, so a faulty probe shows Faulty
                    // even if its reading would be in range.
                    if (mExtendedBluetoothDevice.model.isProbe1Status()) {
                        scanChildviewBinding.childView.txtRegulationTempValue.setText("Faulty");
                    } else if (Math.abs(mExtendedBluetoothDevice.model.getProb1Temp()) >= 600) {
                        scanChildviewBinding.childView.txtRegulationTempValue.setText("N/A");
                    } else {
                        // The raw value is divided by 10 as a float before formatting, for example
                        // 45 becomes 4.5 and -183 becomes -18.3.
                        scanChildviewBinding.childView.txtRegulationTempValue.setText(Utils.getCelsiusAndFahrenheitTemp(context, (float) mExtendedBluetoothDevice.model.getProb1Temp() / 10, true));
                    }
                    if (mExtendedBluetoothDevice.model.isProbe2Status()) {
                        scanChildviewBinding.childView.txtDefrostTempValue.setText("Faulty");
                    } else if (Math.abs(mExtendedBluetoothDevice.model.getProb2Temp()) >= 600) {
                        scanChildviewBinding.childView.txtDefrostTempValue.setText("N/A");
                    } else {
                        scanChildviewBinding.childView.txtDefrostTempValue.setText(Utils.getCelsiusAndFahrenheitTemp(context, (float) mExtendedBluetoothDevice.model.getProb2Temp() / 10, true));
                    }
                    // This type reports no supply voltage, so the voltage text is fixed.
                    scanChildviewBinding.childView.txtVoltage.setText("N/A");
                    // Taken from the alarm bit model rather than the plain alarm count used by
                    // some other branches.
                    int alarmCount = mExtendedBluetoothDevice.model.getGbrAlarmBitModel().getAlarmCount();
                    // With the door open and a count of 3, the row shows 2; with a count of 0 it
                    // shows -1, since no lower bound is applied.
                    if (mExtendedBluetoothDevice.model.isDoorOpen()) {
                        //subtract 1 from total alarm count for only if door is in open state
                        alarmCount = alarmCount - 1;
                    }
                    scanChildviewBinding.childView.txtAlarmCountValue.setText(String.valueOf(alarmCount));
                    // Door, compressor, fan, light and heater are each rendered as plain two-state
                    // text from one boolean flag.
                    scanChildviewBinding.childView.txtDoorStatus.setText(mExtendedBluetoothDevice.model.isDoorOpen() ? "OPEN" : "CLOSE");
                    scanChildviewBinding.childView.txtCompressorValue.setText(mExtendedBluetoothDevice.model.isCompressorStatus() ? "ON" : "OFF");
                    scanChildviewBinding.childView.txtEvaporatorFanStatus.setText(mExtendedBluetoothDevice.model.isFanStatus() ? "ON" : "OFF");
                    scanChildviewBinding.childView.txtLightStatus.setText("N/A");
                    //Check Defrost Heater status
                    scanChildviewBinding.childView.txtHeaterStatus.setText(mExtendedBluetoothDevice.model.isHeaterStatus() ? "ON" : "OFF");
                    // The other-operation status string is shown as it stands, without the
                    // day/night mode lines that other branches add.
                    scanChildviewBinding.childView.txtOperationStatus.setText(mExtendedBluetoothDevice.model.getOtherOpStatus());
                } else if (mExtendedBluetoothDevice.model.getDeviceType() == 5 || mExtendedBluetoothDevice.model.getDeviceType() ==
                        9 || mExtendedBluetoothDevice.model.getDeviceType() == 89 ||
                        mExtendedBluetoothDevice.model.getDeviceType() == 80 || mExtendedBluetoothDevice.model.getDeviceType() ==
                        90 || mExtendedBluetoothDevice.model.getDeviceType() == 69 ||
                        mExtendedBluetoothDevice.model.getDeviceType() == 8
                ) {
                    //Show Ambient and Condenser Temperature
                    scanChildviewBinding.childView.ambientCondenserTempLayout.setVisibility(View.VISIBLE);
                    scanChildviewBinding.childView.relativeHumidityLayout.setVisibility(View.GONE);
                    // The plain alarm count is shown here with no door adjustment, unlike the
                    // probe-based branches.
                    scanChildviewBinding.childView.txtAlarmCountValue.setText(mExtendedBluetoothDevice.model.getAlarmCount() + "");
                    // Builds the operation text in steps: a base status label, then a line for the
                    // mode, then a line for any other status, each step appending to what the text
                    // view already holds.
                    scanChildviewBinding.childView.txtOperationStatus.setText(Utils.getOpStatusOne(mExtendedBluetoothDevice.model.getOperationStatus()));
                    // Mode 1 appends a Day Mode line and mode 2 a Night Mode line; any other mode
                    // adds nothing, for example base text X becomes X, a newline, then -Day Mode.
                    if (mExtendedBluetoothDevice.model.getOperationMode() == 1) {
                        String operationStatus = String.format("%s\n-%s", scanChildviewBinding.childView.txtOperationStatus.getText().toString(), "Day Mode");
                        scanChildviewBinding.childView.txtOperationStatus.setText(operationStatus);
                    } else if (mExtendedBluetoothDevice.model.getOperationMode() == 2) {
                        String operationStatus = String.format("%s\n-%s", scanChildviewBinding.childView.txtOperationStatus.getText().toString(), "Night Mode");
                        scanChildviewBinding.childView.txtOperationStatus.setText(operationStatus);
                    }
                    // Appended last, so with mode 1 and other status Y the final text is three
                    // lines: the base label, -Day Mode, then -Y.
                    if (!TextUtils.isEmpty(mExtendedBluetoothDevice.model.getOtherOpStatus())) {
                        String operationStatus = String.format("%s\n-%s", scanChildviewBinding.childView.txtOperationStatus.getText(), mExtendedBluetoothDevice.model.getOtherOpStatus());
                        scanChildviewBinding.childView.txtOperationStatus.setText(operationStatus);
                    }
                    // In this branch temperatures are whole degrees, passed to the formatter
                    // without scaling, and exactly -50 is the value shown as N/A.
                    if (mExtendedBluetoothDevice.model.isRegulationFaulty()) {
                        scanChildviewBinding.childView.txtRegulationTempValue.setText("Faulty");
                    } else if (mExtendedBluetoothDevice.model.getRegulationProbTemp() == -50) {
                        scanChildviewBinding.childView.txtRegulationTempValue.setText("N/A");
                    } else {
                        // No division by 10 here, unlike the probe-based branches, so a raw 4 is
                        // formatted as 4 degrees.
                        scanChildviewBinding.childView.txtRegulationTempValue.setText(Utils.getCelsiusAndFahrenheitTemp(context, (float) mExtendedBluetoothDevice.model.getRegulationProbTemp(), true));
                    }
                    if (mExtendedBluetoothDevice.model.isDefrostFaulty()) {
                        scanChildviewBinding.childView.txtDefrostTempValue.setText("Faulty");
                    } else if (mExtendedBluetoothDevice.model.getDefrostProbTemp() == -50) {
                        scanChildviewBinding.childView.txtDefrostTempValue.setText("N/A");
                    } else {
                        scanChildviewBinding.childView.txtDefrostTempValue.setText(Utils.getCelsiusAndFahrenheitTemp(context, (float) mExtendedBluetoothDevice.model.getDefrostProbTemp(), true));
                    }
                    if (mExtendedBluetoothDevice.model.isAmbientFaulty()) {
                        scanChildviewBinding.childView.txtAmbientTempValue.setText("Faulty");
                    } else if (mExtendedBluetoothDevice.model.getAmbientProbeTemp() == -50) {
                        scanChildviewBinding.childView.txtAmbientTempValue.setText("N/A");
                    } else {
                        scanChildviewBinding.childView.txtAmbientTempValue.setText(Utils.getCelsiusAndFahrenheitTemp(context, (float) mExtendedBluetoothDevice.model.getAmbientProbeTemp(), true));
                    }
                    // When the condenser probe is faulty its High/Low status text is cleared here,
                    // since the status block below is skipped for faulty probes.
                    if (mExtendedBluetoothDevice.model.isCondenserFaulty()) {
                        scanChildviewBinding.childView.txtCondenserTempValue.setText("Faulty");
                        scanChildviewBinding.childView.txtCondenserTempStatus.setText("");
                    } else if (mExtendedBluetoothDevice.model.getCondenserTemp() == -50) {
                        scanChildviewBinding.childView.txtCondenserTempValue.setText("N/A");
                    } else {
                        scanChildviewBinding.childView.txtCondenserTempValue.setText(Utils.getCelsiusAndFahrenheitTemp(context, (float) mExtendedBluetoothDevice.model.getCondenserTemp(), true));
                    }
                    // Runs for both the N/A and the normal reading, so the status text is always
                    // reset to High, Low or empty unless the probe is faulty; High wins when both
                    // flags are set.
                    if (!mExtendedBluetoothDevice.model.isCondenserFaulty()) {
                        //Check Condenser Temp status
                        if (mExtendedBluetoothDevice.model.isCondenserTempHigh()) {
                            scanChildviewBinding.childView.txtCondenserTempStatus.setText(String.format("(%s)", "High"));
                        } else if (mExtendedBluetoothDevice.model.isCondenserTempLow()) {
                            scanChildviewBinding.childView.txtCondenserTempStatus.setText(String.format("(%s)", "Low"));
                        } else if (!mExtendedBluetoothDevice.model.isCondenserTempHigh() && !mExtendedBluetoothDevice.model.isCondenserTempLow()) {
                            scanChildviewBinding.childView.txtCondenserTempStatus.setText("");
                        }
                    }
                    // The fan line is labelled Evaporator here, giving text such as Evaporator :
                    // ON.
                    scanChildviewBinding.childView.txtEvaporatorFanStatus.setText(String.format("%s : %s", "Evaporator", mExtendedBluetoothDevice.model.isEvaporatorStatus() ? "ON" : "OFF"));
                    scanChildviewBinding.childView.txtLightStatus.setText(mExtendedBluetoothDevice.model.isLightStatus() ? "ON" : "OFF");
                    //Check Defrost Heater status
                    scanChildviewBinding.childView.txtHeaterStatus.setText(mExtendedBluetoothDevice.model.isHeaterStatus() ? "ON" : "OFF");
                    scanChildviewBinding.childView.txtCompressorValue.setText(mExtendedBluetoothDevice.model.isCompressorStatus() ? "ON" : "OFF");
                    //pass input voltage to get the voltage in string format
                    scanChildviewBinding.childView.txtVoltage.setText(Utils.getVoltage(mExtendedBluetoothDevice.model.getInputVoltage()));
                    //Check Input Voltage status
                    if (mExtendedBluetoothDevice.model.isInputVoltageHigh()) {
                        scanChildviewBinding.childView.txtVoltageStatus.setText(String.format("(%s)", "High"));
                    } else if (mExtendedBluetoothDevice.model.isInputVoltageLow()) {
                        scanChildviewBinding.childView.txtVoltageStatus.setText(String.format("(%s)", "Low"));
                    } else if (!mExtendedBluetoothDevice.model.isInputVoltageLow() && !mExtendedBluetoothDevice.model.isInputVoltageHigh()) {
                        scanChildviewBinding.childView.txtVoltageStatus.setText("");
                    }

                    // The door text starts from a string resource and is then extended with
                    // comma-separated flags, for example the open text, then ,Alarm, then
                    // ,Malfunction when both flags are set.
                    if (mExtendedBluetoothDevice.model.isDoorOpen()) {
                        scanChildviewBinding.childView.txtDoorStatus.setText(R.string.strdooropen);
                    } else {
                        scanChildviewBinding.childView.txtDoorStatus.setText(R.string.strdoorclose);
                    }
                    // Each suffix reads the current text back from the view, so alarm and
                    // malfunction flags accumulate in this fixed order.
                    if (mExtendedBluetoothDevice.model.isDoorAlarm()) {
                        String doorStatusValue = String.format("%s,%s", scanChildviewBinding.childView.txtDoorStatus.getText().toString(), "Alarm");
                        scanChildviewBinding.childView.txtDoorStatus.setText(doorStatusValue);
                    }
                    if (mExtendedBluetoothDevice.model.isDoorMalfunction()) {
                        String doorStatusValue = String.format("%s,%s", scanChildviewBinding.childView.txtDoorStatus.getText().toString(), "Malfunction");
                        scanChildviewBinding.childView.txtDoorStatus.setText(doorStatusValue);
                    }
                } else if (mExtendedBluetoothDevice.model.getDeviceType() == 61 || mExtendedBluetoothDevice.model.getDeviceType() == 75) {

                    // Types 61 and 75 hide both the ambient/condenser and humidity sections and
                    // use tenths-of-a-degree readings with a 600 limit, like type 7.
                    scanChildviewBinding.childView.ambientCondenserTempLayout.setVisibility(View.GONE);
                    scanChildviewBinding.childView.relativeHumidityLayout.setVisibility(View.GONE);

                    //First Check Prob1 Status
                    if (mExtendedBluetoothDevice.model.isProbe1Status()) {
                        scanChildviewBinding.childView.txtRegulationTempValue.setText("Faulty");
                    } else if (Math.abs(mExtendedBluetoothDevice.model.getRegulationProbTemp()) >= 600) {
                        scanChildviewBinding.childView.txtRegulationTempValue.setText("N/A");
                    } else {
                        // Uses the regulation probe getter, not prob1, but scales it the same way:
                        // a raw 52 is shown as 5.2 degrees.
                        scanChildviewBinding.childView.txtRegulationTempValue.setText(Utils.getCelsiusAndFahrenheitTemp(context, (float) mExtendedBluetoothDevice.model.getRegulationProbTemp() / 10, true));
                    }
                    //First Check Prob2 Status
                    if (mExtendedBluetoothDevice.model.isProbe2Status()) {
                        scanChildviewBinding.childView.txtDefrostTempValue.setText("Faulty");
                    } else if (Math.abs(mExtendedBluetoothDevice.model.getDefrostProbTemp()) >= 600) {
                        scanChildviewBinding.childView.txtDefrostTempValue.setText("N/A");
                    } else {
                        scanChildviewBinding.childView.txtDefrostTempValue.setText(Utils.getCelsiusAndFahrenheitTemp(context, (float) mExtendedBluetoothDevice.model.getDefrostProbTemp() / 10, true));
                    }
                    scanChildviewBinding.childView.txtVoltage.setText("N/A");
                    // Same door-open adjustment of the alarm-bit count as type 7.
                    int alarmCount = mExtendedBluetoothDevice.model.getGbrAlarmBitModel().getAlarmCount();
                    if (mExtendedBluetoothDevice.model.isDoorOpen()) {
                        //subtract 1 from total alarm count for only if door is in open state
                        alarmCount = alarmCount - 1;
                    }
                    scanChildviewBinding.childView.txtAlarmCountValue.setText(String.valueOf(alarmCount));
                    // A disabled door sensor overrides the open/closed flag, so the door shows N/A
                    // regardless of its open state.
                    if (mExtendedBluetoothDevice.model.isDoorDisabled()) {
                        scanChildviewBinding.childView.txtDoorStatus.setText("N/A");
                    } else {
                        scanChildviewBinding.childView.txtDoorStatus.setText(mExtendedBluetoothDevice.model.isDoorOpen() ? "OPEN" : "CLOSE");
                    }
                    scanChildviewBinding.childView.txtCompressorValue.setText(mExtendedBluetoothDevice.model.isCompressorStatus() ? "ON" : "OFF");
                    scanChildviewBinding.childView.txtEvaporatorFanStatus.setText(mExtendedBluetoothDevice.model.isFanStatus() ? "ON" : "OFF");
                    scanChildviewBinding.childView.txtLightStatus.setText("N/A");
                    scanChildviewBinding.childView.txtHeaterStatus.setText(mExtendedBluetoothDevice.model.isHeaterStatus() ? "ON" : "OFF");
                    // Any other status is shown with a leading dash; otherwise the text is cleared
                    // so a recycled row does not show a previous device's status.
                    if (!TextUtils.isEmpty(mExtendedBluetoothDevice.model.getOtherOpStatus())) {
                        scanChildviewBinding.childView.txtOperationStatus.setText("- " + mExtendedBluetoothDevice.model.getOtherOpStatus());
                    } else {
                        scanChildviewBinding.childView.txtOperationStatus.setText("");
                    }
                } else if (mExtendedBluetoothDevice.model.getDeviceType() == 6 || mExtendedBluetoothDevice.model.getDeviceType() == 11) {
                    // Types 6 and 11 follow the same rules as the multi-type branch above:
                    // whole-degree temperatures with -50 as N/A, appended operation lines, and
                    // voltage and door status text.
                    scanChildviewBinding.childView.ambientCondenserTempLayout.setVisibility(View.VISIBLE);
                    scanChildviewBinding.childView.relativeHumidityLayout.setVisibility(View.GONE);
                    scanChildviewBinding.childView.txtAlarmCountValue.setText(mExtendedBluetoothDevice.model.getAlarmCount() + "");
                    // Same three-step operation text as the earlier branch: base label, mode line
                    // for modes 1 or 2, then other status.
                    scanChildviewBinding.childView.txtOperationStatus.setText(Utils.getOpStatusOne(mExtendedBluetoothDevice.model.getOperationStatus()));
                    if (mExtendedBluetoothDevice.model.getOperationMode() == 1) {
                        String operationStatus = String.format("%s\n-%s", scanChildviewBinding.childView.txtOperationStatus.getText().toString(), "Day Mode");
                        scanChildviewBinding.childView.txtOperationStatus.setText(operationStatus);
                    } else if (mExtendedBluetoothDevice.model.getOperationMode() == 2) {
                        String operationStatus = String.format("%s\n-%s", scanChildviewBinding.childView.txtOperationStatus.getText().toString(), "Night Mode");
                        scanChildviewBinding.childView.txtOperationStatus.setText(operationStatus);
                    }
                    if (!TextUtils.isEmpty(mExtendedBluetoothDevice.model.getOtherOpStatus())) {
                        String operationStatus = String.format("%s\n-%s", scanChildviewBinding.childView.txtOperationStatus.getText(), mExtendedBluetoothDevice.model.getOtherOpStatus());
                        scanChildviewBinding.childView.txtOperationStatus.setText(operationStatus);
                    }
                    // Regulation, defrost, ambient and condenser each check the fault flag first,
                    // then the -50 value, then format the reading unscaled.
                    if (mExtendedBluetoothDevice.model.isRegulationFaulty()) {
                        scanChildviewBinding.childView.txtRegulationTempValue.setText("Faulty");
                    } else if (mExtendedBluetoothDevice.model.getRegulationProbTemp() == -50) {
                        scanChildviewBinding.childView.txtRegulationTempValue.setText("N/A");
                    } else {
                        scanChildviewBinding.childView.txtRegulationTempValue.setText(Utils.getCelsiusAndFahrenheitTemp(context, (float) mExtendedBluetoothDevice.model.getRegulationProbTemp(), true));
                    }
                    if (mExtendedBluetoothDevice.model.isDefrostFaulty()) {
                        scanChildviewBinding.childView.txtDefrostTempValue.setText("Faulty");
                    } else if (mExtendedBluetoothDevice.model.getDefrostProbTemp() == -50) {
                        scanChildviewBinding.childView.txtDefrostTempValue.setText("N/A");
                    } else {
                        scanChildviewBinding.childView.txtDefrostTempValue.setText(Utils.getCelsiusAndFahrenheitTemp(context, (float) mExtendedBluetoothDevice.model.getDefrostProbTemp(), true));
                    }
                    if (mExtendedBluetoothDevice.model.isAmbientFaulty()) {
                        scanChildviewBinding.childView.txtAmbientTempValue.setText("Faulty");
                    } else if (mExtendedBluetoothDevice.model.getAmbientProbeTemp() == -50) {
                        scanChildviewBinding.childView.txtAmbientTempValue.setText("N/A");
                    } else {
                        scanChildviewBinding.childView.txtAmbientTempValue.setText(Utils.getCelsiusAndFahrenheitTemp(context, (float) mExtendedBluetoothDevice.model.getAmbientProbeTemp(), true));
                    }
                    // The faulty case clears the condenser status; the following block sets it
                    // only for a probe that is not faulty.
                    if (mExtendedBluetoothDevice.model.isCondenserFaulty()) {
                        scanChildviewBinding.childView.txtCondenserTempValue.setText("Faulty");
                        scanChildviewBinding.childView.txtCondenserTempStatus.setText("");
                    } else if (mExtendedBluetoothDevice.model.getCondenserTemp() == -50) {
                        scanChildviewBinding.childView.txtCondenserTempValue.setText("N/A");
                    } else {
                        scanChildviewBinding.childView.txtCondenserTempValue.setText(Utils.getCelsiusAndFahrenheitTemp(context, (float) mExtendedBluetoothDevice.model.getCondenserTemp(), true));
                    }
                    // High is checked before Low, and the final else-if covers the case where
                    // neither flag is set, clearing the text.
                    if (!mExtendedBluetoothDevice.model.isCondenserFaulty()) {
                        //Check Condenser Temp status
                        if (mExtendedBluetoothDevice.model.isCondenserTempHigh()) {
                            scanChildviewBinding.childView.txtCondenserTempStatus.setText(String.format("(%s)", "High"));
                        } else if (mExtendedBluetoothDevice.model.isCondenserTempLow()) {
                            scanChildviewBinding.childView.txtCondenserTempStatus.setText(String.format("(%s)", "Low"));
                        } else if (!mExtendedBluetoothDevice.model.isCondenserTempHigh() && !mExtendedBluetoothDevice.model.isCondenserTempLow()) {
                            scanChildviewBinding.childView.txtCondenserTempStatus.setText("");
                        }
                    }
                    scanChildviewBinding.childView.txtEvaporatorFanStatus.setText(String.format("%s : %s", "Evaporator", mExtendedBluetoothDevice.model.isEvaporatorStatus() ? "ON" : "OFF"));
                    scanChildviewBinding.childView.txtLightStatus.setText(mExtendedBluetoothDevice.model.isLightStatus() ? "ON" : "OFF");
                    //Check Defrost Heater status
                    scanChildviewBinding.childView.txtHeaterStatus.setText(mExtendedBluetoothDevice.model.isHeaterStatus() ? "ON" : "OFF");
                    scanChildviewBinding.childView.txtCompressorValue.setText(mExtendedBluetoothDevice.model.isCompressorStatus() ? "ON" : "OFF");
                    //pass input voltage to get the voltage in string format
                    scanChildviewBinding.childView.txtVoltage.setText(Utils.getVoltage(mExtendedBluetoothDevice.model.getInputVoltage()));
                    //Check Input Voltage status
                    if (mExtendedBluetoothDevice.model.isInputVoltageHigh()) {
                        scanChildviewBinding.childView.txtVoltageStatus.setText(String.format("(%s)", "High"));
                    } else if (mExtendedBluetoothDevice.model.isInputVoltageLow()) {
                        scanChildviewBinding.childView.txtVoltageStatus.setText(String.format("(%s)", "Low"));
                    } else if (!mExtendedBluetoothDevice.model.isInputVoltageLow() && !mExtendedBluetoothDevice.model.isInputVoltageHigh()) {
                        scanChildviewBinding.childView.txtVoltageStatus.setText("");
                    }

                    // Door text is resource-based with appended ,Alarm and ,Malfunction suffixes,
                    // as in the earlier branch.
                    if (mExtendedBluetoothDevice.model.isDoorOpen()) {
                        scanChildviewBinding.childView.txtDoorStatus.setText(R.string.strdooropen);
                    } else {
                        scanChildviewBinding.childView.txtDoorStatus.setText(R.string.strdoorclose);
                    }
                    if (mExtendedBluetoothDevice.model.isDoorAlarm()) {
                        String doorStatusValue = String.format("%s,%s", scanChildviewBinding.childView.txtDoorStatus.getText().toString(), "Alarm");
                        scanChildviewBinding.childView.txtDoorStatus.setText(doorStatusValue);
                    }
                    if (mExtendedBluetoothDevice.model.isDoorMalfunction()) {
                        String doorStatusValue = String.format("%s,%s", scanChildviewBinding.childView.txtDoorStatus.getText().toString(), "Malfunction");
                        scanChildviewBinding.childView.txtDoorStatus.setText(doorStatusValue);
                    }
                    //Relative humidity is only shown for device type 11
                    if (mExtendedBluetoothDevice.model.getDeviceType() == 11) {
                        // Reshown only for type 11, overriding the GONE set at the start of this
                        // branch for type 6.
                        scanChildviewBinding.childView.relativeHumidityLayout.setVisibility(View.VISIBLE);
                        String humidityValue;
                        // Only a positive humidity is shown as a number; 0 or a negative value
                        // shows N/A, so a reading of 0 cannot be told apart from no reading.
                        if (mExtendedBluetoothDevice.model.getRelativeHumidity() > 0) {
                            humidityValue = String.valueOf(mExtendedBluetoothDevice.model.getRelativeHumidity());
                        } else {
                            humidityValue = "N/A";
                        }
                        scanChildviewBinding.childView.txtRelativeHumidityStatus.setText(humidityValue);
                    }
                } else if (mExtendedBluetoothDevice.model.getDeviceType() == 2 || mExtendedBluetoothDevice.model.getDeviceType() == 73) {
                    // Types 2 and 73 use tenths-of-a-degree probe readings like type 7, but with a
                    // lower limit: a magnitude of 400 or more (40.0 degrees) shows N/A.
                    scanChildviewBinding.childView.ambientCondenserTempLayout.setVisibility(View.GONE);
                    scanChildviewBinding.childView.relativeHumidityLayout.setVisibility(View.GONE);

                    // For example a raw 399 is formatted as 39.9 degrees while a raw -400 shows
                    // N/A.
                    if (mExtendedBluetoothDevice.model.isProbe1Status()) {
                        scanChildviewBinding.childView.txtRegulationTempValue.setText("Faulty");
                    } else if (Math.abs(mExtendedBluetoothDevice.model.getProb1Temp()) >= 400) {
                        scanChildviewBinding.childView.txtRegulationTempValue.setText("N/A");
                    } else {
                        // The float cast makes the division keep its decimal, so a raw 25 becomes
                        // 2.5 and not 2.
                        scanChildviewBinding.childView.txtRegulationTempValue.setText(Utils.getCelsiusAndFahrenheitTemp(context, (float) mExtendedBluetoothDevice.model.getProb1Temp() / 10, true));
                    }
                    if (mExtendedBluetoothDevice.model.isProbe2Status()) {
                        scanChildviewBinding.childView.txtDefrostTempValue.setText("Faulty");
                    } else if (Math.abs(mExtendedBluetoothDevice.model.getProb2Temp()) >= 400) {
                        scanChildviewBinding.childView.txtDefrostTempValue.setText("N/A");
                    } else {
                        scanChildviewBinding.childView.txtDefrostTempValue.setText(Utils.getCelsiusAndFahrenheitTemp(context, (float) mExtendedBluetoothDevice.model.getProb2Temp() / 10, true));
                    }
                    scanChildviewBinding.childView.txtVoltage.setText("N/A");
                    // Uses the plain alarm count, unlike types 7, 61 and 75, but applies the same
                    // minus one when the door is open.
                    int alarmCount = mExtendedBluetoothDevice.model.getAlarmCount();
                    if (mExtendedBluetoothDevice.model.isDoorOpen()) {
                        //subtract 1 from total alarm count for only if door is in open state
                        alarmCount = alarmCount - 1;
                    }
                    scanChildviewBinding.childView.txtAlarmCountValue.setText(String.valueOf(alarmCount));
                    scanChildviewBinding.childView.txtDoorStatus.setText(mExtendedBluetoothDevice.model.isDoorOpen() ? "OPEN" : "CLOSE");
                    scanChildviewBinding.childView.txtCompressorValue.setText(mExtendedBluetoothDevice.model.isCompressorStatus() ? "ON" : "OFF");
                    scanChildviewBinding.childView.txtEvaporatorFanStatus.setText(mExtendedBluetoothDevice.model.isFanStatus() ? "ON" : "OFF");
                    scanChildviewBinding.childView.txtLightStatus.setText(mExtendedBluetoothDevice.model.isLightStatus() ? "ON" : "OFF");
                    //Check Defrost Heater status
                    scanChildviewBinding.childView.txtHeaterStatus.setText(mExtendedBluetoothDevice.model.isHeaterStatus() ? "ON" : "OFF");
                    // The operation text comes only from the mode value via a helper, with no base
                    // status label or other-status lines.
                    scanChildviewBinding.childView.txtOperationStatus.setText(Utils.getOperationModeValue(context, mExtendedBluetoothDevice.model.getOperationMode()));
                }
                // Runs for every device type, including those that matched no branch above, so the
                // alarm-details link visibility is always refreshed.
                if (Utils.isAlarmDetailsSupported(mExtendedBluetoothDevice.model.getDeviceType())) {
                    scanChildviewBinding.childView.txtAlarmByteDetails.setVisibility(View.VISIBLE);
                    // The underline flag is first cleared and then set, so the link ends up
                    // underlined whatever paint flags the recycled view had.
                    scanChildviewBinding.childView.txtAlarmByteDetails.setPaintFlags(scanChildviewBinding.childView.txtAlarmByteDetails.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                    scanChildviewBinding.childView.txtAlarmByteDetails.setPaintFlags(scanChildviewBinding.childView.txtAlarmByteDetails.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    // A new listener replaces any earlier one on a recycled view, so the click
                    // always opens details for the device bound in this call.
                    scanChildviewBinding.childView.txtAlarmByteDetails.setOnClickListener(v -> {
                        Intent intent = new Intent(context, AdvtEventAlarmChangeActivity.class);
                        // The byte type is widened to int before being stored, so the receiving
                        // screen must read it as an int extra.
                        intent.putExtra("extra_device_type", (int) mDeviceType);
                        intent.putExtra("extra_gbr_alarm_byte", mExtendedBluetoothDevice.model.getGbrAlarmBitModel());
                        // Only type 11 carries a second alarm bit model; other types send the
                        // first model alone.
                        if (mDeviceType == 11) {
                            intent.putExtra("extra_jea_alarm_byte", mExtendedBluetoothDevice.model.getJeaAlarmBitModel());
                        }
                        context.startActivity(intent);
                    });
                } else {
                    scanChildviewBinding.childView.txtAlarmByteDetails.setVisibility(View.GONE);
                }
            }
        }
        // Returned even when the device or its model is null, in which case the row keeps its
        // previous contents.
        return convertView;
    }

    /**
     * Each device has exactly one detail row.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    /**
     * No bounds check, so groupPosition must be below getGroupCount.
     */
    @Override
    public Object getGroup(int groupPosition) {
        return this.mListValues.get(groupPosition);
    }

    /**
     * A null list is reported as zero groups, so the list view asks for no rows.
     */
    @Override
    public int getGroupCount() {
        return this.mListValues == null ? 0 : this.mListValues.size();
    }

    /**
     * The id is just the position, which is why hasStableIds returns false.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Fills the header row for one device and wires its live-data and connect buttons; it also may
     * collapse the group, so it changes list state as well as drawing.
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The final local lets the click lambdas below refer to the device bound in this call.
        final ExtendedBluetoothDevice mExtendedBluetoothDevice = (ExtendedBluetoothDevice) getGroup(groupPosition);
        ScanGroupviewBinding scanGroupviewBinding;
        // Same tag-cached binding pattern as the child row, so recycled header views are refilled
        // rather than reinflated.
        if (convertView == null) {
            scanGroupviewBinding = DataBindingUtil.inflate(layoutInflater, R.layout.scan_groupview, parent, false);
            convertView = scanGroupviewBinding.getRoot();
            convertView.setTag(scanGroupviewBinding);
        } else {
            scanGroupviewBinding = (ScanGroupviewBinding) convertView.getTag();
        }
        // When the device or its model is null, nothing is updated and the recycled view keeps its
        // previous contents.
        if (scanGroupviewBinding != null) {
            if (mExtendedBluetoothDevice != null && mExtendedBluetoothDevice.model != null) {
                // The bottom arrow is shown only while the group is collapsed.
                if (isExpanded) {
                    scanGroupviewBinding.bottomArrowLayout.setVisibility(View.GONE);
                } else {
                    scanGroupviewBinding.bottomArrowLayout.setVisibility(View.VISIBLE);
                }
                // The cooler id uses the trimmed device name when a device is present and the name
                // is non-empty; otherwise it shows N/A, for example Cooler ID : N/A.
                if (mExtendedBluetoothDevice.model.getDevice() != null) {
                    if (!TextUtils.isEmpty(mExtendedBluetoothDevice.model.getDeviceName())) {
                        scanGroupviewBinding.txtCoolerId.setText(String.format("%s : %s", "Cooler ID", mExtendedBluetoothDevice.model.getDeviceName().trim()));
                    } else {
                        scanGroupviewBinding.txtCoolerId.setText(String.format("%s : %s", "Cooler ID", "N/A"));
                    }
                } else {
                    scanGroupviewBinding.txtCoolerId.setText(String.format("%s : %s", "Cooler ID", "N/A"));
                }
                // The serial number is derived from the MAC address by the shared library helper,
                // not read from the name.
                scanGroupviewBinding.txtDeviceSerialNumber.setText(String.format("%s : %s", "Sr#", com.zendeto.androidlelibrary.Utils.getDeviceSerial(mExtendedBluetoothDevice.model.getDeviceMac())));
                // Combines the library's display name for the device type with the address from
                // the scanned device object rather than from the model.
                scanGroupviewBinding.txtMacAddress.setText(com.zendeto.androidlelibrary.Utils.getDeviceName(mExtendedBluetoothDevice.model.getDeviceType()) + " - " + mExtendedBluetoothDevice.device.getAddress());


                // Given the current time and the last-seen time, the helper produces the
                // elapsed-time text, so the value changes each time the row is rebound.
                String lastSeenValue = Utils.getTime(System.currentTimeMillis(), mExtendedBluetoothDevice.model.getLastSeenTime());
                scanGroupviewBinding.txtLastSeenValue.setText(lastSeenValue);
                // Only the visibility depends on the device type; the click listener below is
                // attached in either case.
                if (Utils.isLiveCoolerImageSupported(mExtendedBluetoothDevice.model.getDeviceType())) {
                    scanGroupviewBinding.imgLiveData.setVisibility(View.VISIBLE);
                } else {
                    scanGroupviewBinding.imgLiveData.setVisibility(View.GONE);
                }
                // The live-data screen opens only on mains power with communication reported OK
                // and stand-by off; in any other state the click only logs.
                scanGroupviewBinding.imgLiveData.setOnClickListener(v -> {
                    // Here a false communication flag means OK, matching the COM text below where
                    // true shows NOT OK.
                    if (mExtendedBluetoothDevice.model.getBitFieldModel().isPowerStatus() && !mExtendedBluetoothDevice.model.getBitFieldModel().isCommunicationStatus() && !mExtendedBluetoothDevice.model.getBitFieldModel().isStandByControlStatus()) {
                        Intent liveCoolerDataIntent = new Intent(context, LiveCoolerDataUpdateActivity.class);
                        Bundle extras = new Bundle();
                        extras.putParcelable("extra_device_model", mExtendedBluetoothDevice.model);
                        liveCoolerDataIntent.putExtras(extras);
                        context.startActivity(liveCoolerDataIntent);
                        ((ScanActivity) context).finish();
                    } else {
                        Log.d(TAG, "onClick: ");
                    }
                });
                // The power line shows Mains when the power flag is true and Battery otherwise.
                String powerStatus = String.format("%s : %s", "Power", mExtendedBluetoothDevice.model.getBitFieldModel().isPowerStatus() ? "Mains" : "Battery");
                scanGroupviewBinding.txtPowerStatus.setText(powerStatus);
                // Text for the communication flag is inverted: true gives COM : NOT OK and false
                // gives COM : OK.
                String comStatus = String.format("%s : %s", "COM", mExtendedBluetoothDevice.model.getBitFieldModel().isCommunicationStatus() ? "NOT OK" : "OK");
                // Power, COM and stand-by share one text view, each appended on a new line, for
                // example Power : Mains, then COM : OK, then Stand By : OFF.
                scanGroupviewBinding.txtPowerStatus.setText(String.format("%s\n%s", scanGroupviewBinding.txtPowerStatus.getText().toString(), comStatus));

                // The stand-by line is added only for device types that support it; otherwise the
                // text has two lines.
                if (Utils.isStandbyModeSupported(mExtendedBluetoothDevice.model.getDeviceType())) {
                    String standByStatus = String.format("%s : %s", "Stand By", mExtendedBluetoothDevice.model.getBitFieldModel().isStandByControlStatus() ? "ON" : "OFF");
                    scanGroupviewBinding.txtPowerStatus.setText(String.format("%s\n%s", scanGroupviewBinding.txtPowerStatus.getText().toString(), standByStatus));
                }

                // A device not on mains power has its group collapsed every time its header is
                // drawn, so its detail row cannot stay open.
                if (expListView != null && !mExtendedBluetoothDevice.model.getBitFieldModel().isPowerStatus()) {
                    expListView.collapseGroup(groupPosition);
                }

                // Signal strength is grouped by RSSI: any value of -77 or above shows the near
                // text and anything below -77, such as -80, shows the far text.
                if (mExtendedBluetoothDevice.model.getRssi() >= -59) {
                    scanGroupviewBinding.txtRSSIValue.setText(context.getResources().getString(R.string.strnear));
                } else if (mExtendedBluetoothDevice.model.getRssi() >= -67) {
                    scanGroupviewBinding.txtRSSIValue.setText(context.getResources().getString(R.string.strnear));
                } else if (mExtendedBluetoothDevice.model.getRssi() >= -77) {
                    scanGroupviewBinding.txtRSSIValue.setText(context.getResources().getString(R.string.strnear));
                } else {
                    scanGroupviewBinding.txtRSSIValue.setText(context.getResources().getString(R.string.strfar));
                }

                // The GPRS section, and inside it the accelerometer data, appear only for device
                // types that support GPRS activity.
                if (Utils.isGPRSActivitySupported(mExtendedBluetoothDevice.model.getDeviceType())) {
                    scanGroupviewBinding.lfGPRSActivity.setVisibility(View.VISIBLE);
                    scanGroupviewBinding.txtScanGroupGprsStatus.setText(String.format("%s : %s", "GPRS Status", mExtendedBluetoothDevice.model.getGprsStatus()));
                    scanGroupviewBinding.txtScanGroupGprsLastActivity.setText(String.format("%s : %s", "Last GPRS Activity", mExtendedBluetoothDevice.model.getGprsLastActivity()));
                    //Set accelerometer data & show accelerometer data layout
                    if (mExtendedBluetoothDevice.model.isAccelerometerDataAvailable()) {
                        scanGroupviewBinding.accelerometerDataLayout.setVisibility(View.VISIBLE);
                        // Each axis is cast to int, dropping any fraction, giving text such as X :
                        // 3 Y : -1 Z : 9.
                        scanGroupviewBinding.txtAccelerometerData.setText("X : " + (int) mExtendedBluetoothDevice.model.getAccelerometerX() + " Y : " +
                                (int) mExtendedBluetoothDevice.model.getAccelerometerY() + " Z : " + (int) mExtendedBluetoothDevice.model.getAccelerometerZ());
                    } else {
                        scanGroupviewBinding.accelerometerDataLayout.setVisibility(View.GONE);
                    }
                } else {
                    scanGroupviewBinding.lfGPRSActivity.setVisibility(View.GONE);
                }

                // The connect button opens the device home screen for any role except SalesRep,
                // compared without case, and then finishes the scan screen.
                scanGroupviewBinding.imgConnect.setOnClickListener(v -> {
                    // Users with the SalesRep role get only a short message and stay on the scan
                    // screen.
                    if (!sPreferences.getRoleName(context).equalsIgnoreCase("SalesRep")) {
                        // Stores the model in a shared static holder before starting the next
                        // screen, which can then read it without it being passed through the
                        // intent.
                        Utils.setModel(mExtendedBluetoothDevice.model);
                        Intent intent = new Intent(context, HomeActivity.class);
                        // Here the type is stored as a byte extra, unlike the int stored for the
                        // alarm-details screen, so each receiver must use the matching getter.
                        intent.putExtra("extra_device_type", mExtendedBluetoothDevice.model.getDeviceType());
                        intent.putExtra("extra_multi_password_enabled", mExtendedBluetoothDevice.model.getBitFieldModel().isMultiPasswordEnabled());
                        // Records whether the upload service was running, so the next screen knows
                        // that it was asked to stop.
                        boolean isVhRunning = false;
                        // If the upload service is running, a local stop broadcast is sent before
                        // connecting, and the flag passed on becomes true.
                        if (com.zendeto.androidlelibrary.Utils.isServiceRunning(context, UploadDataService.class.getName())) {
                            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.talrilor.VH.Stop.Action"));
                            isVhRunning = true;
                        }
                        //Resolve the display name for the device type
                        String deviceName;
                        // Maps each supported type to a display-name string resource; any other
                        // type gets an empty name.
                        switch (mExtendedBluetoothDevice.model.getDeviceType()) {
                            case 5:
                                deviceName = context.getResources().getString(R.string.strsollatekffa);
                                break;
                            case 6:
                                deviceName = context.getResources().getString(R.string.strsollatekgbr3);
                                break;
                            case 9:
                                deviceName = context.getResources().getString(R.string.strsollatekffx);
                                break;
                            case 80:
                                deviceName = context.getResources().getString(R.string.strsollatekffxy);
                                break;
                            case 89:
                                deviceName = context.getResources().getString(R.string.strsollatekffxv2);
                                break;
                            case 90:
                                deviceName = context.getResources().getString(R.string.strsollatekffxyv2);
                                break;
                            case 75:
                                deviceName = context.getResources().getString(R.string.strsollatekfdex3);
                                break;
                            case 69:
                                deviceName = context.getResources().getString(R.string.strsollatekgmc4);
                                break;
                            case 61:
                                deviceName = context.getResources().getString(R.string.strsollatekfde);
                                break;
                            case 73:
                                deviceName = context.getResources().getString(R.string.strsollatekfcax3bb);
                                break;
                            case 8:
                                deviceName = context.getResources().getString(R.string.strsollatekffm2bb);
                                break;
                            case 7:
                                deviceName = context.getResources().getString(R.string.strsollatekgbr1b);
                                break;
                            case 2:
                                deviceName = context.getResources().getString(R.string.strsollatekdevice);
                                break;
                            case 11:
                                deviceName = context.getResources().getString(R.string.strsollatekjea);
                                break;
                            default:
                                deviceName = "";
                                break;
                        }
                        // The resolved name and the running-service flag are always sent, even
                        // when the name is empty.
                        intent.putExtra("extra_device_name", deviceName);
                        intent.putExtra("extra_vh_running_tag", isVhRunning);
                        // When the bit field model is present, its power, communication and
                        // stand-by flags are passed as three separate booleans.
                        if (mExtendedBluetoothDevice.model.getBitFieldModel() != null) {
                            intent.putExtra("battery_status_emd", mExtendedBluetoothDevice.model.getBitFieldModel().isPowerStatus());
                            intent.putExtra("extra_communication_status", mExtendedBluetoothDevice.model.getBitFieldModel().isCommunicationStatus());
                            intent.putExtra("extra_stand_by_status", mExtendedBluetoothDevice.model.getBitFieldModel().isStandByControlStatus());
                        }
                        // The tag model is added only when present, so the receiving screen must
                        // allow for it being absent.
                        if (mExtendedBluetoothDevice.model.getTaginfoModel() != null) {
                            intent.putExtra("extra_tag_model", mExtendedBluetoothDevice.model.getTaginfoModel());
                        }
                        // Both the MAC and the device name are passed; the name is sent under the
                        // serial-number key.
                        intent.putExtra("extra_ffa_device_mac_id", mExtendedBluetoothDevice.model.getDeviceMac());
                        intent.putExtra("extra_ffa_device_serial_number", mExtendedBluetoothDevice.model.getDeviceName());
                        // The new screen is started before the scan screen is finished, which
                        // requires the context to be a ScanActivity.
                        context.startActivity(intent);
                        ((ScanActivity) context).finish();
                    }
                    else {
                        // Shown in place of navigation; no state is changed for these users.
                        Toast.makeText(context,"You do not have permission to connect.",Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
        return convertView;
    }

    /**
     * False because ids are positions, so the list view cannot keep expansion state tied to a
     * device when the list order changes.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Detail rows accept selection and clicks.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Same lookup as getGroup, with no bounds check.
     */
    public Object getItem(int mPosition) {
        return mListValues.get(mPosition);
    }
    /**
     * Clears the caller's own list, since the adapter keeps that reference, and refreshes so the
     * list shows no groups.
     */
    public void clearDeviceList() {
        mListValues.clear();
        notifyDataSetChanged();
    }
}
