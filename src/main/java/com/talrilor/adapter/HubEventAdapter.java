/*
 * Turns a list of saved hub events into rows for an ExpandableListView, with one group row per
 * event and exactly one child row under it. The group row shows the event id, MAC address and
 * time, and then fills name, position, power/communication/standby status and speed according to
 * the event type (1 or 2). The child row fills temperatures, unit states, alarm count, door
 * status, voltage and door counts, but only for type 1 events. Both row kinds are inflated once
 * and then reused, with their TextViews cached in holder objects stored as the view tag.
 */
package com.talrilor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrilor.common.AdvertisementEventModel;
import com.talrilor.common.Utils;
import com.talrilor.main.R;
import com.talrilor.model.AlarmBitModel;
import com.talrilor.model.BitFieldModel;
import com.talrilor.model.DoorCountModel;
import com.talrilor.model.EventBitModel;
import com.talrilor.model.GPSEventModel;
import com.talrilor.model.LatLngModel;
import com.talrilor.model.SavedHubEventModel;

import java.util.ArrayList;

/**
 * Group positions index straight into mListValues, and each group's single child is drawn from
 * that same element.
 */
public class HubEventAdapter extends BaseExpandableListAdapter{

    private static final String TAG = HubEventAdapter.class.getSimpleName();
    /**
     * Needed for inflating layouts and for reading every label and unit string from resources.
     */
    private Context context = null;
    /**
     * The constructor replaces this initial empty list with the caller's list reference itself, so
     * the adapter and the caller share one list object.
     */
    public ArrayList<SavedHubEventModel> mListValues = new ArrayList<SavedHubEventModel>();
    private ExpandableListView expListView;
    /**
     * Fetched once in the constructor so that each new row inflates through the same inflater.
     */
    private LayoutInflater infalInflater;

    /**
     * The context must be non-null here because the inflater is looked up from it immediately.
     */
    public HubEventAdapter(Context context, ArrayList<SavedHubEventModel> mListValues, ExpandableListView elvItem) {
        this.context = context;
        this.mListValues = mListValues;
        this.expListView = elvItem;
        infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the whole event for the group and ignores childPosition, which is consistent
        // with getChildrenCount reporting one child per group.
        return mListValues.get(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are just positions; with hasStableIds false the list does not rely on them
        // staying tied to data.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, final ViewGroup parent) {
        SavedHubEventModel model = (SavedHubEventModel) getGroup(groupPosition);
        ChildViewHolder childViewHolder = null;
        // A fresh row is inflated and all seventeen TextViews are looked up once; the holder is
        // stored as the tag so later reuse skips findViewById.
        if (convertView == null) {
            childViewHolder = new ChildViewHolder();
            convertView = infalInflater.inflate(R.layout.hub_event_child_item, null);

            childViewHolder.txtHubEventAlarm = (TextView) convertView.findViewById(R.id.txtHubEventAlarm);
            childViewHolder.txtHubEventOperationStatus = (TextView) convertView.findViewById(R.id.txtHubEventOperationStatus);
            childViewHolder.txtHubEventCabinetTemp = (TextView) convertView.findViewById(R.id.txtHubEventCabinetTemp);
            childViewHolder.txtHubEventEvaporatorTemp = (TextView) convertView.findViewById(R.id.txtHubEventEvaporatorTemp);
            childViewHolder.txtHubEventEnvironmentTemp = (TextView) convertView.findViewById(R.id.txtHubEventEnvironmentTemp);
            childViewHolder.txtHubEventCondensorTemp = (TextView) convertView.findViewById(R.id.txtHubEventCondensorTemp);
            childViewHolder.txtHubEventDoorStatus = (TextView) convertView.findViewById(R.id.txtHubEventDoorStatus);
            childViewHolder.txtHubEventVoltage = (TextView) convertView.findViewById(R.id.txtHubEventVoltage);
            childViewHolder.txtHubEventCompressor = (TextView) convertView.findViewById(R.id.txtHubEventCompressor);
            childViewHolder.txtHubEventCDFan = (TextView) convertView.findViewById(R.id.txtHubEventCDFan);
            childViewHolder.txtHubEventFan = (TextView) convertView.findViewById(R.id.txtHubEventFan);
            childViewHolder.txtHubEventHeater = (TextView) convertView.findViewById(R.id.txtHubEventHeater);
            childViewHolder.txtHubEventLight = (TextView) convertView.findViewById(R.id.txtHubEventLight);
            childViewHolder.txtHubEventDoorCountToday = (TextView) convertView.findViewById(R.id.txtHubEventDoorCountToday);
            childViewHolder.txtHubEventDoorCountThisWeek = (TextView) convertView.findViewById(R.id.txtHubEventDoorCountThisWeek);
            childViewHolder.txtHubEventDoorCountLastWeek = (TextView) convertView.findViewById(R.id.txtHubEventDoorCountLastWeek);
            childViewHolder.txtHubEventDoorCountThisMonth = (TextView) convertView.findViewById(R.id.txtHubEventDoorCountThisMonth);
            convertView.setTag(childViewHolder);

        } else {
            // A recycled row brings its holder back from the tag, so its TextViews still hold
            // whatever the previous event wrote until they are set below.
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        if (model != null) {

            // Only event type 1 is rendered into the child row.
            if (model.getEventType() == 1) {

                AdvertisementEventModel advertisementEventModel = model.getAdvertisementEventModel();
                if (advertisementEventModel != null) {

                    BitFieldModel bitFieldModel = advertisementEventModel.getBitFieldModel();
                    // Defaults to false, so an event without a bit field is shown in Fahrenheit.
                    boolean isCelsiusType = false;
                    if (bitFieldModel != null) {
                        isCelsiusType = bitFieldModel.isCelsius();
                    }

                    if (isCelsiusType) {

                        // A raw reading of exactly -46 is shown as the NA string instead of a
                        // number; the same check is repeated for each of the four temperatures in
                        // both unit branches.
                        if (advertisementEventModel.getCoolerTemp() == -46) {
                            childViewHolder.txtHubEventCabinetTemp.setText(context.getResources().getString(R.string.str_na));
                        } else {
                            // In Celsius mode the raw value is printed as is, followed by a space
                            // and the celsius unit string.
                            childViewHolder.txtHubEventCabinetTemp.setText(String.valueOf(advertisementEventModel.getCoolerTemp()) + " " + context.getString(R.string.celsius));
                        }

                        if (advertisementEventModel.getEvaporatorTemp() == -46) {
                            childViewHolder.txtHubEventEvaporatorTemp.setText(context.getResources().getString(R.string.str_na));
                        } else {
                            childViewHolder.txtHubEventEvaporatorTemp.setText(String.valueOf(advertisementEventModel.getEvaporatorTemp()) + " " + context.getString(R.string.celsius));
                        }

                        if (advertisementEventModel.getEnvironmentTemp() == -46) {
                            childViewHolder.txtHubEventEnvironmentTemp.setText(context.getResources().getString(R.string.str_na));
                        } else {
                            childViewHolder.txtHubEventEnvironmentTemp.setText(String.valueOf(advertisementEventModel.getEnvironmentTemp()) + " " + context.getString(R.string.celsius));
                        }

                        if (advertisementEventModel.getCondensorTemp() == -46) {
                            childViewHolder.txtHubEventCondensorTemp.setText(context.getResources().getString(R.string.str_na));
                        } else {
                            childViewHolder.txtHubEventCondensorTemp.setText(String.valueOf(advertisementEventModel.getCondensorTemp()) + " " + context.getString(R.string.celsius));
                        }

                    } else {

                        // The Fahrenheit branch keeps the same -46 check on the raw value before
                        // any conversion, so the sentinel is tested in Celsius input terms.
                        if (advertisementEventModel.getCoolerTemp() == -46) {
                            childViewHolder.txtHubEventCabinetTemp.setText(context.getResources().getString(R.string.str_na));
                        } else {
                            // Utils.toFahrenheit returns a float, so String.valueOf prints it with
                            // a decimal part before the fernhit unit label.
                            float fTemp = Utils.toFahrenheit(advertisementEventModel.getCoolerTemp());
                            childViewHolder.txtHubEventCabinetTemp.setText(String.valueOf(fTemp) + " " + context.getString(R.string.fernhit));
                        }

                        if (advertisementEventModel.getEvaporatorTemp() == -46) {
                            childViewHolder.txtHubEventEvaporatorTemp.setText(context.getResources().getString(R.string.str_na));
                        } else {
                            float fTemp = Utils.toFahrenheit(advertisementEventModel.getEvaporatorTemp());
                            childViewHolder.txtHubEventEvaporatorTemp.setText(String.valueOf(fTemp) + " " + context.getString(R.string.fernhit));
                        }

                        if (advertisementEventModel.getEnvironmentTemp() == -46) {
                            childViewHolder.txtHubEventEnvironmentTemp.setText(context.getResources().getString(R.string.str_na));
                        } else {
                            float fTemp = Utils.toFahrenheit(advertisementEventModel.getEnvironmentTemp());
                            childViewHolder.txtHubEventEnvironmentTemp.setText(String.valueOf(fTemp) + " " + context.getString(R.string.fernhit));
                        }

                        if (advertisementEventModel.getCondensorTemp() == -46) {
                            childViewHolder.txtHubEventCondensorTemp.setText(context.getResources().getString(R.string.str_na));
                        } else {
                            float fTemp = Utils.toFahrenheit(advertisementEventModel.getCondensorTemp());
                            childViewHolder.txtHubEventCondensorTemp.setText(String.valueOf(fTemp) + " " + context.getString(R.string.fernhit));
                        }
                    }

                    EventBitModel eventBitModel = advertisementEventModel.getEventBitModel();
                    if (eventBitModel != null) {
                        // The operation state text comes straight from the event bit model without
                        // further formatting.
                        childViewHolder.txtHubEventOperationStatus.setText(eventBitModel.getStateOfOperation());

                        // Compressor and light show a bare ON or OFF string, while the two fan
                        // fields below carry their own label in front.
                        boolean isReadyCompressor = eventBitModel.isCompressor();
                        if (isReadyCompressor) {
                            childViewHolder.txtHubEventCompressor.setText(context.getResources().getString(R.string.str_on));
                        } else {
                            childViewHolder.txtHubEventCompressor.setText(context.getResources().getString(R.string.str_off));
                        }

                        boolean isReadyCDFan = eventBitModel.isCdFan();
                        // Builds text of the form label, space, colon, space, then ON or OFF, so
                        // the fan TextViews need no separate caption.
                        String strCDFanText = context.getResources().getString(R.string.strcdfan) + " : ";
                        if (isReadyCDFan) {
                            strCDFanText = strCDFanText + context.getResources().getString(R.string.str_on);
                        } else {
                            strCDFanText = strCDFanText + context.getResources().getString(R.string.str_off);
                        }
                        childViewHolder.txtHubEventCDFan.setText(strCDFanText);

                        boolean isReadyFan = eventBitModel.isFan();
                        String strFanText = context.getResources().getString(R.string.strfan) + " : ";
                        if (isReadyFan) {
                            strFanText = strFanText + context.getResources().getString(R.string.str_on);
                        } else {
                            strFanText = strFanText + context.getResources().getString(R.string.str_off);
                        }
                        childViewHolder.txtHubEventFan.setText(strFanText);

                        boolean isReadyLighting = eventBitModel.isLighting();
                        if (isReadyLighting) {
                            childViewHolder.txtHubEventLight.setText(context.getResources().getString(R.string.str_on));
                        } else {
                            childViewHolder.txtHubEventLight.setText(context.getResources().getString(R.string.str_off));
                        }

                        // The deicing flag drives the heater field.
                        boolean isReadyDeicing = eventBitModel.isDeicing();
                        if (isReadyDeicing) {
                            childViewHolder.txtHubEventHeater.setText(context.getResources().getString(R.string.str_on));
                        } else {
                            childViewHolder.txtHubEventHeater.setText(context.getResources().getString(R.string.str_off));
                        }
                    }

                    AlarmBitModel alarmBitModel = advertisementEventModel.getAlarmBitModel();
                    if (alarmBitModel != null) {
                        // The alarm count is shown as a plain decimal number.
                        childViewHolder.txtHubEventAlarm.setText(String.valueOf(alarmBitModel.getAlarmCount()));

                        boolean isDoorOpen = alarmBitModel.isDoorStatus();
                        // True means the door is shown as open, false as closed.
                        childViewHolder.txtHubEventDoorStatus.setText((isDoorOpen) ? context.getResources().getString(R.string.stropen) : context.getResources().getString(R.string.strclose));
                    }

                    // The raw voltage byte is read outside any null check, so the voltage field is
                    // written for every type 1 event that has an advertisement model.
                    int iVoltageCount = advertisementEventModel.getCoolerVoltage();
                    String strVoltage = "";
                    // Three raw values are special: 0xfd shows as below 50 V, 0x00 as 0 V and 0xfe
                    // as above 300 V, and they are tested before the offset is applied.
                    if (iVoltageCount == 0xfd) {
                        strVoltage = "< 50V";
                    } else if (iVoltageCount == 0x00) {
                        strVoltage = "0V";
                    } else if (iVoltageCount == 0xfe) {
                        strVoltage = "> 300V";
                    } else {
                        // Any other raw value is an offset from 50 V; for example a raw 170
                        // becomes 220 and is shown as 220V.
                        iVoltageCount = iVoltageCount + 50;
                        strVoltage = iVoltageCount + "V";
                    }
                    childViewHolder.txtHubEventVoltage.setText(strVoltage);

                    DoorCountModel doorCountModel = advertisementEventModel.getDoorCountModel();
                    if (doorCountModel != null) {
                        // The four counters are shown as plain numbers, and nothing is written to
                        // them when the event has no door count model.
                        childViewHolder.txtHubEventDoorCountToday.setText(String.valueOf(doorCountModel.getTodayCount()));
                        childViewHolder.txtHubEventDoorCountThisWeek.setText(String.valueOf(doorCountModel.getWeekCount()));
                        childViewHolder.txtHubEventDoorCountLastWeek.setText(String.valueOf(doorCountModel.getLastWeekCount()));
                        childViewHolder.txtHubEventDoorCountThisMonth.setText(String.valueOf(doorCountModel.getMonthCount()));
                    }
                }
            }
        }
        // The same view object goes back to the list, whether it was freshly inflated or recycled.
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every event has exactly one detail row, so each group expands to a single child.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Throws IndexOutOfBoundsException for a position outside the list, so callers must stay
        // below getGroupCount.
        return mListValues.get(groupPosition);
    }

    /**
     * Not part of the expandable adapter contract; it reads the list the same way as getGroup.
     */
    public Object getItem(int index) {
        return mListValues.get(index);
    }

    @Override
    public int getGroupCount() {
        // A null list is reported as zero groups rather than causing an exception here.
        return mListValues == null ? 0 : mListValues.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are positions, matching getChildId.
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
        SavedHubEventModel model = (SavedHubEventModel) getGroup(groupPosition);
        GroupViewHolder gViewHolder = null;
        // Same holder pattern as the child row: inflate and look up views once, then keep the
        // holder as the tag.
        if (convertView == null) {

            gViewHolder = new GroupViewHolder();
            convertView = infalInflater.inflate(R.layout.hub_event_group_item, null);
            gViewHolder.txtHubEventSrNumber = (TextView) convertView.findViewById(R.id.txtHubEventSrNumber);
            gViewHolder.txtHubEventDeviceMac = (TextView) convertView.findViewById(R.id.txtHubEventDeviceMac);
            gViewHolder.txtHubEventEpochTime = (TextView) convertView.findViewById(R.id.txtHubEventEpochTime);

            gViewHolder.txtHubEventSpeed = (TextView) convertView.findViewById(R.id.txtHubEventSpeed);
            gViewHolder.txtHubEventLatLng = (TextView) convertView.findViewById(R.id.txtHubEventLatLng);
            gViewHolder.txtHubEventDeviceStatus = (TextView) convertView.findViewById(R.id.txtHubEventDeviceStatus);

            gViewHolder.txtHubEventId = (TextView) convertView.findViewById(R.id.txtHubEventId);
            gViewHolder.txtHubEventName = (TextView) convertView.findViewById(R.id.txtHubEventName);

            gViewHolder.hubEventGPSSpeedDataLayout = (LinearLayout) convertView.findViewById(R.id.hubEventGPSSpeedDataLayout);
            gViewHolder.hubEventGroupArrowLayout = (RelativeLayout) convertView.findViewById(R.id.hubEventGroupArrowLayout);

            convertView.setTag(gViewHolder);

        } else {

            gViewHolder = (GroupViewHolder) convertView.getTag();
        }

        if (model != null) {

            // The arrow area is hidden while the group is expanded and shown while it is
            // collapsed.
            gViewHolder.hubEventGroupArrowLayout.setVisibility((isExpanded) ? View.GONE : View.VISIBLE);

            // The GPS speed block is hidden for type 1 events and shown for every other type.
            if (model.getEventType() == 1) {
                gViewHolder.hubEventGPSSpeedDataLayout.setVisibility(View.GONE);
            } else {
                gViewHolder.hubEventGPSSpeedDataLayout.setVisibility(View.VISIBLE);
            }

            gViewHolder.txtHubEventId.setText(String.valueOf(model.getEventId()));
            // These fields are cleared on every bind so that a recycled row never keeps the name,
            // position, status or speed of a previous event when the current one lacks that data.
            gViewHolder.txtHubEventSrNumber.setText("");
            // The MAC address is shown after a fixed prefix.
            gViewHolder.txtHubEventDeviceMac.setText("CMD MAC " + model.getMacAddress());
            gViewHolder.txtHubEventEpochTime.setText(model.getEpochTime());
            gViewHolder.txtHubEventName.setText("");
            gViewHolder.txtHubEventLatLng.setText("");
            gViewHolder.txtHubEventSpeed.setText("");
            gViewHolder.txtHubEventDeviceStatus.setText("");

            if (model.getEventType() == 1) {

                AdvertisementEventModel advertisementEventModel = model.getAdvertisementEventModel();
                if (advertisementEventModel != null) {

                    // The event name is set only when the advertisement model exists, otherwise it
                    // stays blank from the reset above.
                    gViewHolder.txtHubEventName.setText(context.getResources().getString(R.string.hub_event_advertisement));

                    LatLngModel latLngModel = advertisementEventModel.getLatLngModel();
                    if (latLngModel != null) {

                        // Latitude and longitude go on two lines, each after its own label string.
                        String strLatLng = context.getResources().getString(R.string.str_lat) + latLngModel.getLatitude() + "\n" + context.getResources().getString(R.string.str_lng) + latLngModel.getLongitude();
                        gViewHolder.txtHubEventLatLng.setText(strLatLng);
                    }

                    BitFieldModel bitFieldModel = advertisementEventModel.getBitFieldModel();
                    if (bitFieldModel != null) {

                        // The power text is set first and replaces the cleared value, which is why
                        // it must come before the two appends that follow.
                        boolean isPowerStatus = bitFieldModel.isPowerStatus();
                        if (isPowerStatus) {
                            gViewHolder.txtHubEventDeviceStatus.setText(context.getResources().getString(R.string.str_power_battery));
                        } else {
                            gViewHolder.txtHubEventDeviceStatus.setText(context.getResources().getString(R.string.str_power_mains));
                        }

                        boolean isCommunicationStatus = bitFieldModel.isCommunicationStatus();
                        if (isCommunicationStatus) {
                            // Appends by reading back the current TextView text, so the final
                            // string is power, then communication, then standby, in that order.
                            gViewHolder.txtHubEventDeviceStatus.setText(gViewHolder.txtHubEventDeviceStatus.getText().toString() + context.getResources().getString(R.string.str_com_not_ok));
                        } else {
                            gViewHolder.txtHubEventDeviceStatus.setText(gViewHolder.txtHubEventDeviceStatus.getText().toString() + context.getResources().getString(R.string.str_com_ok));
                        }

                        boolean isStandByControlStatus = bitFieldModel.isStandByControlStatus();
                        if (isStandByControlStatus) {
                            gViewHolder.txtHubEventDeviceStatus.setText(gViewHolder.txtHubEventDeviceStatus.getText().toString() + context.getResources().getString(R.string.str_stand_by_on));
                        } else {
                            gViewHolder.txtHubEventDeviceStatus.setText(gViewHolder.txtHubEventDeviceStatus.getText().toString() + context.getResources().getString(R.string.str_stand_by_off));
                        }
                    }
                }
            } else if (model.getEventType() == 2) {

                // Type 2 events take their name, position, status bits and speed from the GPS
                // model; any other type leaves those fields blank.
                GPSEventModel gpsEventModel = model.getGpsEventModel();
                if (gpsEventModel != null) {

                    gViewHolder.txtHubEventName.setText(context.getResources().getString(R.string.hub_event_gps_data_event));

                    LatLngModel latLngModel = gpsEventModel.getLatLngModel();
                    if (latLngModel != null) {

                        String strLatLng = context.getResources().getString(R.string.str_lat) + latLngModel.getLatitude() + "\n" + context.getResources().getString(R.string.str_lng) + latLngModel.getLongitude();
                        gViewHolder.txtHubEventLatLng.setText(strLatLng);
                    }

                    // The status string is assembled the same way as for type 1: power overwrites,
                    // then communication and standby are appended.
                    BitFieldModel bitFieldModel = gpsEventModel.getBitFieldModel();
                    if (bitFieldModel != null) {

                        boolean isPowerStatus = bitFieldModel.isPowerStatus();
                        if (isPowerStatus) {
                            gViewHolder.txtHubEventDeviceStatus.setText(context.getResources().getString(R.string.str_power_battery));
                        } else {
                            gViewHolder.txtHubEventDeviceStatus.setText(context.getResources().getString(R.string.str_power_mains));
                        }

                        boolean isCommunicationStatus = bitFieldModel.isCommunicationStatus();
                        if (isCommunicationStatus) {
                            gViewHolder.txtHubEventDeviceStatus.setText(gViewHolder.txtHubEventDeviceStatus.getText().toString() + context.getResources().getString(R.string.str_com_not_ok));
                        } else {
                            gViewHolder.txtHubEventDeviceStatus.setText(gViewHolder.txtHubEventDeviceStatus.getText().toString() + context.getResources().getString(R.string.str_com_ok));
                        }

                        boolean isStandByControlStatus = bitFieldModel.isStandByControlStatus();
                        if (isStandByControlStatus) {
                            gViewHolder.txtHubEventDeviceStatus.setText(gViewHolder.txtHubEventDeviceStatus.getText().toString() + context.getResources().getString(R.string.str_stand_by_on));
                        } else {
                            gViewHolder.txtHubEventDeviceStatus.setText(gViewHolder.txtHubEventDeviceStatus.getText().toString() + context.getResources().getString(R.string.str_stand_by_off));
                        }
                    }

                    // Speed is printed as its raw value followed by the speed unit string, with no
                    // space in between.
                    gViewHolder.txtHubEventSpeed.setText(String.valueOf(gpsEventModel.getSpeed()) + context.getResources().getString(R.string.str_speed_unit));
                }
            }
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, which change when the list changes, so they are not declared stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row can be selected.
        return true;
    }

    /**
     * Caches the header row's views so a recycled row can be rebound without lookups; its fields
     * are filled only in getGroupView.
     */
    public class GroupViewHolder {
        private TextView txtHubEventSrNumber, txtHubEventDeviceMac, txtHubEventEpochTime;
        private TextView txtHubEventSpeed, txtHubEventLatLng, txtHubEventDeviceStatus;
        private TextView txtHubEventId, txtHubEventName;

        /**
         * Only visibility is changed on these two layouts, driven by event type and expansion
         * state.
         */
        private LinearLayout hubEventGPSSpeedDataLayout;
        private RelativeLayout hubEventGroupArrowLayout;
    }

    /**
     * Caches the detail row's TextViews; one instance lives in the tag of each inflated child row.
     */
    public class ChildViewHolder {
        private TextView txtHubEventAlarm;
        private TextView txtHubEventOperationStatus;

        private TextView txtHubEventCabinetTemp;
        private TextView txtHubEventEvaporatorTemp;
        private TextView txtHubEventEnvironmentTemp;
        private TextView txtHubEventCondensorTemp;
        private TextView txtHubEventDoorStatus;
        private TextView txtHubEventVoltage;
        private TextView txtHubEventCompressor;
        private TextView txtHubEventCDFan;
        private TextView txtHubEventFan;
        private TextView txtHubEventHeater;
        private TextView txtHubEventLight;

        /**
         * Filled only when the advertisement model has a door count model.
         */
        private TextView txtHubEventDoorCountToday;
        private TextView txtHubEventDoorCountThisWeek;
        private TextView txtHubEventDoorCountLastWeek;
        private TextView txtHubEventDoorCountThisMonth;
    }
}
