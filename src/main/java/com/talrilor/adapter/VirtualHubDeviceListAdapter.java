/*
 * Lists devices from the ArrayAdapter's messages, one row per message. Each row shows the name
 * with its MAC, tags, RSSI, a combined data/image status and a status string. The status colour
 * comes from the message's colour string, or else from the text colours captured from the first
 * inflated row. Rows whose message is updating get a fixed solid background colour, and the others
 * get the list row selector drawable.
 */
package com.talrilor.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TableLayout;
import android.widget.TextView;

import com.talrilor.main.R;
import com.talrilor.virtualhub.VirtualHubMessage;

import java.util.ArrayList;

public class VirtualHubDeviceListAdapter extends ArrayAdapter<VirtualHubMessage> {

    /**
     * Captured once from the first inflated row, so recycled rows whose status colour was
     * overridden can be reset when a message has no colour.
     */
    private ColorStateList defaultStatusColors;

    public VirtualHubDeviceListAdapter(ArrayList<VirtualHubMessage> virtualHubMessageArrayList, Context context) {
        // The layout resource is 0 because getView inflates its own row layout instead of using
        // ArrayAdapter's default.
        super(context, 0, virtualHubMessageArrayList);   //initialize array adapter and array list
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        if (rowView == null) {
            rowView = LayoutInflater.from(getContext()).inflate(R.layout.virtualhub_listitem_device, null);
            // Only the first inflation records the layout's default status colours; later rows
            // leave them unchanged.
            if (defaultStatusColors == null) {
                defaultStatusColors = ((TextView) rowView.findViewById(R.id.device_status)).getTextColors();
            }
        }


        // A fresh holder is built and tagged on every call, so each bind runs all six view
        // lookups.
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.deviceName = (TextView) rowView.findViewById(R.id.device_name);
        viewHolder.deviceRssi = (TextView) rowView.findViewById(R.id.device_rssi);
        viewHolder.deviceTags = (TextView) rowView.findViewById(R.id.device_tags);
        viewHolder.deviceDataImageStatus = (TextView) rowView.findViewById(R.id.device_data_image_status);
        viewHolder.deviceStatus = (TextView) rowView.findViewById(R.id.device_status);
        viewHolder.itemBackground = (TableLayout) rowView.findViewById(R.id.item_background);
        rowView.setTag(viewHolder);

        VirtualHubMessage virtualHubMessage = getItem(position);
        // The name and MAC are shown on two lines; a null name prints as "null".
        viewHolder.deviceName.setText(String.format("%s\n%s", virtualHubMessage.getDeviceName(), virtualHubMessage.getMacAddress()));

        // Tags are shown only for non-empty names not containing "SBB-SB". Otherwise they are
        // cleared, so a recycled row does not keep old tags.
        if (virtualHubMessage.getDeviceName() != null && virtualHubMessage.getDeviceName().length() > 0 && !virtualHubMessage.getDeviceName().contains("SBB-SB")) {
            viewHolder.deviceTags.setText(virtualHubMessage.getTags());
        } else {
            viewHolder.deviceTags.setText("");
        }

        viewHolder.deviceRssi.setText(virtualHubMessage.getRssi());

        // The parts are joined as status, "/" plus data, then a space plus image status, each
        // added only when non-empty. For example, "OK", "12" and "Done" give "OK/12 Done", while
        // an empty status with data "12" gives "/12".
        String deviceDataImageStatus = "";

        if (virtualHubMessage.getDeviceDataStatus() != null && virtualHubMessage.getDeviceDataStatus().length() > 0) {
            deviceDataImageStatus = deviceDataImageStatus + virtualHubMessage.getDeviceDataStatus();
        }

        if (virtualHubMessage.getDeviceData() != null && virtualHubMessage.getDeviceData().length() > 0) {
            deviceDataImageStatus = deviceDataImageStatus + "/" + virtualHubMessage.getDeviceData();
        }

        if (virtualHubMessage.getDeviceImageStatus() != null && virtualHubMessage.getDeviceImageStatus().length() > 0) {
            deviceDataImageStatus = deviceDataImageStatus + " " + virtualHubMessage.getDeviceImageStatus();
        }

        viewHolder.deviceDataImageStatus.setText(deviceDataImageStatus);

        viewHolder.deviceStatus.setText(virtualHubMessage.getDeviceStatus());

        if (virtualHubMessage.getColor() != null) {
            // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException
            // for strings it cannot parse.
            viewHolder.deviceStatus.setTextColor(Color.parseColor(virtualHubMessage.getColor()));
        } else if (defaultStatusColors != null) {
            viewHolder.deviceStatus.setTextColor(defaultStatusColors);
        }

        // The background is set on every bind, so a recycled row moves between the updating colour
        // and the selector as its message changes.
        if (virtualHubMessage.isUpdating()) {
            viewHolder.itemBackground.setBackgroundColor(Color.parseColor("#4CC417"));
        } else {
            viewHolder.itemBackground.setBackgroundResource(R.drawable.bluetooth_list_row_selector);
        }
        return rowView;
    }

    /**
     * Plain holder for the row's five TextViews and its background TableLayout.
     */
    static class ViewHolder {
        TextView deviceName;
        TextView deviceRssi;
        TextView deviceTags;
        TextView deviceDataImageStatus;
        TextView deviceStatus;
        TableLayout itemBackground;
    }
}
