/*
 * Shows the devices a ScanDevice finds in an expandable list, kept sorted by
 * ExtendedBluetoothDeviceComparator and refreshed as advertisements arrive. Scanning runs only
 * while the screen is resumed: onResume starts it once location and Bluetooth are ready, and
 * onPause stops it and calls the adapter's clearDeviceList. Both device callbacks change
 * deviceList only inside runOnUiThread, and the adapter reads that same list. A filter change
 * rebuilds ScanDevice's type filter and clears both lists.
 */
package com.talrilor.main;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.talrilor.adapter.ExpandableListAdapter;
import com.talrilor.ble.ScanDevice;
import com.talrilor.common.ExtendedBluetoothDeviceComparator;
import com.talrilor.common.Utils;
import com.talrilor.enums.TalrilorDevices;
import com.talrilor.listener.OnDeviceFilterListener;
import com.talrilor.listener.ScanInterface;
import com.talrilor.main.databinding.ActivityScanBinding;
import com.talrilor.model.ExtendedBluetoothDevice;
import com.talrilor.model.TalrilorDeviceModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Scan screen: lists the controllers in range, filters them by type and opens the settings.
 */
public class ScanActivity extends AppCompatActivity implements ScanInterface, OnDeviceFilterListener {
    private ActivityScanBinding binding;
    private ScanDevice scanDevice;
    private ExpandableListAdapter adapter;
    /**
     * The adapter is given this same list, so every change here must be followed by
     * notifyDataSetChanged.
     */
    private final ArrayList<ExtendedBluetoothDevice> deviceList = new ArrayList<>();
    /**
     * One flag per TalrilorDevices entry, in enum order: index i stands for values()[i].
     */
    private boolean[] filterSelection = new boolean[TalrilorDevices.values().length];
    private boolean isAllFilter = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_scan);
        setSupportActionBar(binding.toolbar);
        // Every type starts selected, to agree with isAllFilter starting true.
        Arrays.fill(filterSelection, true);
        adapter = new ExpandableListAdapter(this, deviceList, binding.deviceList);
        binding.deviceList.setAdapter(adapter);
        scanDevice = new ScanDevice(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list may have been cleared in onPause, so the placeholder is checked again before
        // scanning resumes.
        showEmptyList();
        BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
        // No scan starts when initLocation returns false or the phone has no Bluetooth adapter;
        // with Bluetooth off only the dialog is shown.
        if (Utils.initLocation(this) && btAdapter != null) {
            if (btAdapter.isEnabled()) {
                scanDevice.startScan();
            } else {
                Utils.showBluetoothDialog("Alert", getString(R.string.turnonBluetooth), this);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        scanDevice.stopScan();
        adapter.clearDeviceList();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.scan_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_filter) {
            FilterDeviceDialogFragment dialog = FilterDeviceDialogFragment.newInstance(filterSelection, isAllFilter);
            dialog.setOnDeviceFilterListener(this);
            dialog.show(getSupportFragmentManager(), "filter");
            return true;
        } else if (item.getItemId() == R.id.action_setting) {
            startActivity(new Intent(this, SettingActivity.class));
            // Finishing removes the scan screen from the back stack, so leaving SettingActivity
            // does not come back here.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onFilter(boolean[] selection, boolean isAll) {
        filterSelection = selection;
        isAllFilter = isAll;
        scanDevice.clearDeviceTypeFilter();
        // With isAll true the loop body never runs and the type filter stays empty; otherwise,
        // e.g. selection {true, false, true} adds the device types of enum entries 0 and 2.
        for (int i = 0; !isAll && i < selection.length; i++) {
            if (selection[i]) {
                scanDevice.addDeviceTypeFilter(TalrilorDevices.values()[i].getDeviceType());
            }
        }
        // Devices already listed are dropped, and the next advertisements pass the new filter.
        scanDevice.clearDeviceList();
        adapter.clearDeviceList();
        showEmptyList();
    }

    @Override
    public void addScanDevice(TalrilorDeviceModel device, int rssi) {
        runOnUiThread(() -> {
            deviceList.add(new ExtendedBluetoothDevice(device, rssi));
            // The whole list is re-sorted on each add, so a new device lands at its comparator
            // position.
            Collections.sort(deviceList, new ExtendedBluetoothDeviceComparator());
            adapter.notifyDataSetChanged();
            showEmptyList();
        });
    }

    @Override
    public void updateScanDevice(TalrilorDeviceModel device, int rssi) {
        runOnUiThread(() -> {
            ExtendedBluetoothDevice.AddressComparator comparator = new ExtendedBluetoothDevice.AddressComparator();
            comparator.address = device.getDevice().getAddress();
            // ArrayList.indexOf calls comparator.equals on each element, so the AddressComparator
            // decides the match by address; an unlisted device gives -1 and its update is dropped.
            int index = deviceList.indexOf(comparator);
            if (index >= 0) {
                // Replaced in place without re-sorting, so a changed RSSI does not move the row.
                deviceList.set(index, new ExtendedBluetoothDevice(device, rssi));
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void showEmptyList() {
        // The placeholder shows only while deviceList is empty.
        binding.emptyListLayout.getRoot().setVisibility(deviceList.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
