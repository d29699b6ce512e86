/*
 * Shows a dialog where the user ticks which devices to filter by, then hands the result to an
 * OnDeviceFilterListener. newInstance stores the caller's selection array and "select all" flag as
 * fragment arguments, and onCreateDialog gives a copy of that array to a DevicesRVAdapter as the
 * working state. Per-row clicks arrive through onItemClicked and keep the "select all" checkbox in
 * step with the rows. Apply passes a fresh copy of the adapter's array and the checkbox state to
 * the listener, while Cancel discards the edits.
 */
package com.talrilor.main;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrilor.listener.OnDeviceFilterListener;
import com.talrilor.listener.OnItemClickListener;

import java.util.Objects;

public class FilterDeviceDialogFragment extends DialogFragment implements View.OnClickListener, OnItemClickListener<DevicesRVAdapter.DeviceHolder> {

    private RecyclerView rvDevices = null;
    private DevicesRVAdapter adapter = null;
    private OnDeviceFilterListener onDeviceFilterListener = null;
    private AppCompatCheckBox cbSelectAll = null;

    /**
     * Passes the inputs as arguments so they are still there when the system recreates the
     * fragment; onCreateDialog reads them back under the same keys.
     */
    public static FilterDeviceDialogFragment newInstance(boolean[] deviceSelection, boolean isAll) {
        FilterDeviceDialogFragment filterDeviceDialogFragment = new FilterDeviceDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putBooleanArray("SELECTION", deviceSelection);
        bundle.putBoolean("IS_ALL", isAll);
        filterDeviceDialogFragment.setArguments(bundle);
        return filterDeviceDialogFragment;
    }

    /**
     * Apply calls this listener without a null check, so it must be set before the user can press
     * Apply.
     */
    public void setOnDeviceFilterListener(OnDeviceFilterListener onDeviceFilterListener) {
        this.onDeviceFilterListener = onDeviceFilterListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(Objects.requireNonNull(getContext()));

        // Inflates with a null parent because the AlertDialog supplies the container once setView
        // is applied.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_filter_devices, null);

        builder.setView(view);

        Dialog dialog = builder.create();

        rvDevices = (RecyclerView) view.findViewById(R.id.rvDevices);
        rvDevices.setLayoutManager(new LinearLayoutManager(getContext()));
        AppCompatButton btnApply = (AppCompatButton) view.findViewById(R.id.btnApply);
        AppCompatButton btnCancel = (AppCompatButton) view.findViewById(R.id.btnCancel);
        cbSelectAll = (AppCompatCheckBox) view.findViewById(R.id.cbSelectAll);

        Objects.requireNonNull(btnApply).setOnClickListener(this);
        Objects.requireNonNull(btnCancel).setOnClickListener(this);

        boolean[] deviceSelection = Objects.requireNonNull(getArguments()).getBooleanArray("SELECTION");
        adapter = new DevicesRVAdapter(getContext(), this);
        // Cloning keeps the caller's array unchanged while the user edits, so Cancel needs no
        // rollback.
        adapter.setDeviceSelection((boolean[]) Objects.requireNonNull(deviceSelection).clone());
        rvDevices.setAdapter(adapter);

        Objects.requireNonNull(cbSelectAll).setOnClickListener(this);
        boolean isAll = getArguments().getBoolean("IS_ALL");
        // The checkbox state comes from IS_ALL as passed in, not from scanning the array.
        cbSelectAll.setChecked(isAll);

        return dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnApply:
                // Sends a clone so the listener's array is not the adapter's working copy, which
                // later row clicks would change.
                onDeviceFilterListener.onFilter((boolean[]) adapter.getDeviceSelection().clone(), cbSelectAll.isChecked());
                getDialog().dismiss();
                break;
            case R.id.btnCancel:
                getDialog().dismiss();
                break;
            case R.id.cbSelectAll:
                // By the time onClick runs, the click has already toggled the checkbox, so its new
                // state is pushed to every row.
                adapter.selectAll(cbSelectAll.isChecked());
                break;
        }
    }

    @Override
    public void onItemClicked(View v, DevicesRVAdapter.DeviceHolder holder) {
        // Only acts when the dialog is hosted by ScanActivity, and assumes the clicked view is the
        // row's checkbox.
        if (v.getContext() instanceof ScanActivity) {
            boolean checked = ((AppCompatCheckBox) v).isChecked();
            adapter.setDeviceSelection(holder.getLayoutPosition(), checked);

            // Example with three devices: unticking any row clears "select all", and ticking the
            // last unticked row makes isAllSelected true, which sets it. setChecked does not fire
            // the click listener, so selectAll is not re-run here.
            if (!checked && cbSelectAll.isChecked()) {
                cbSelectAll.setChecked(false);
            } else if (!cbSelectAll.isChecked() && isAllSelected()) {
                cbSelectAll.setChecked(true);
            }
        }
    }

    /**
     * Returns true for an empty array. For [true,false,true] the loop stops at index 1 and returns
     * false.
     */
    public boolean isAllSelected() {
        boolean selected = true;
        for (boolean val : adapter.getDeviceSelection()) {
            if (!val) {
                selected = false;
                break;
            }
        }
        return selected;
    }
}
