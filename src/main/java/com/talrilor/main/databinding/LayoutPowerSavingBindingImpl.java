/*
 * Builds the power-saving binding from an inflated layout_power_saving tree: the public
 * constructor maps the tree into a ten-slot array, the private one passes those slots to
 * LayoutPowerSavingBinding, and invalidateAll schedules a rebind. With no variables or observed
 * fields, executeBindings only clears the dirty flag that invalidateAll sets and
 * hasPendingBindings reads.
 */
package com.talrilor.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talrilor.main.R;

public class LayoutPowerSavingBindingImpl extends LayoutPowerSavingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 9 come from these ids; slot 0 is the LinearLayout root, which needs no entry
        // here, giving the array size of 10 below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btnSavePowerSavingValue, 1);
        sViewsWithIds.put(R.id.iBeaconPowerSavingLayout, 2);
        sViewsWithIds.put(R.id.iBeaconPowerSavingSwitch, 3);
        sViewsWithIds.put(R.id.uidPowerSavingLayout, 4);
        sViewsWithIds.put(R.id.uidPowerSavingSwitch, 5);
        sViewsWithIds.put(R.id.urlPowerSavingLayout, 6);
        sViewsWithIds.put(R.id.urlPowerSavingSwitch, 7);
        sViewsWithIds.put(R.id.tlmPowerSavingLayout, 8);
        sViewsWithIds.put(R.id.tlmPowerSavingSwitch, 9);
    }

    public LayoutPowerSavingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private LayoutPowerSavingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.Button) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.Switch) bindings[3]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.Switch) bindings[9]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.Switch) bindings[5]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.Switch) bindings[7]
    );
        // The root is reached through the inherited PowerSavingModeFramesLayout field, since that
        // named LinearLayout is itself slot 0; there is no separate root field as in other
        // bindings.
        this.PowerSavingModeFramesLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting the flag before requestRebind lets hasPendingBindings report true until
                // the scheduled executeBindings runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
