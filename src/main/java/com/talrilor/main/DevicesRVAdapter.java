/*
 * Backs a list of checkboxes, one per TalrilorDevices constant, whose checked states live in a
 * boolean array the caller can read or replace. Binding copies each constant's name and its array
 * entry into a row, and clicks are only forwarded to the listener.
 */
package com.talrilor.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.talrilor.enums.TalrilorDevices;
import com.talrilor.listener.OnItemClickListener;

import java.util.Arrays;

/**
 * Shows one row per TalrilorDevices constant, in declaration order. A row's position indexes both
 * values() and deviceSelection.
 */
public class DevicesRVAdapter extends RecyclerView.Adapter<DevicesRVAdapter.DeviceHolder> {

    private LayoutInflater inflater= null;
    private OnItemClickListener<DeviceHolder> onItemClickListener = null;
    private boolean[] deviceSelection = new boolean[TalrilorDevices.values().length];

    public DevicesRVAdapter(Context context, OnItemClickListener<DeviceHolder> onItemClickListener){
        this.onItemClickListener = onItemClickListener;
        inflater = LayoutInflater.from(context);
        Arrays.fill(deviceSelection, false);
    }

    /**
     * Stores the caller's array itself, without copying and without notifying, so the caller must
     * refresh the list. The array needs at least values().length entries, or onBindViewHolder
     * throws ArrayIndexOutOfBoundsException.
     */
    public void setDeviceSelection(boolean[] selectedDevices){
        deviceSelection = selectedDevices;
    }

    public void setDeviceSelection(int position, boolean checked){
        deviceSelection[position] = checked;
    }

    public boolean[] getDeviceSelection(){
        return deviceSelection;
    }

    /**
     * Unlike the setters, this redraws every row, so all checkboxes match the new state at once.
     */
    public void selectAll(boolean checked){
        Arrays.fill(deviceSelection, checked);
        notifyDataSetChanged();
    }

    @Override
    public DeviceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DeviceHolder(inflater.inflate(R.layout.item_rv_filter_devices, parent, false));
    }

    @Override
    public void onBindViewHolder(DeviceHolder holder, int position) {
        holder.cbDevice.setText(TalrilorDevices.values()[position].name());
        holder.cbDevice.setChecked(deviceSelection[position]);
    }

    @Override
    public int getItemCount() {
        return TalrilorDevices.values().length;
    }

    public class DeviceHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        AppCompatCheckBox cbDevice = null;

        public DeviceHolder(View itemView) {
            super(itemView);
            cbDevice = itemView.findViewById(R.id.cbDevice);
            cbDevice.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The adapter never updates deviceSelection on a click; unless the listener calls
            // setDeviceSelection, a later rebind restores the row's old checked state.
            onItemClickListener.onItemClicked(view, this);
        }

    }
}
