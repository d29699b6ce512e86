/*
 * Provides the concrete scan_groupview binding. It finds sixteen views in the inflated tree once,
 * passes fifteen of them to ScanGroupviewBinding's constructor and keeps the root LinearLayout
 * privately. No variables are declared, so executeBindings writes nothing to the views and only
 * clears the single dirty bit that invalidateAll sets.
 */
package com.talrilor.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talrilor.main.R;

public class ScanGroupviewBindingImpl extends ScanGroupviewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Indices run from 1 to 15 because slot 0 is the root. The 16 given to mapBindings is one
        // more than the highest index here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imgLiveData, 1);
        sViewsWithIds.put(R.id.txtMacAddress, 2);
        sViewsWithIds.put(R.id.imgConnect, 3);
        sViewsWithIds.put(R.id.txtCoolerId, 4);
        sViewsWithIds.put(R.id.txtDeviceSerialNumber, 5);
        sViewsWithIds.put(R.id.txtRSSIValue, 6);
        sViewsWithIds.put(R.id.accelerometerDataLayout, 7);
        sViewsWithIds.put(R.id.txtTitle, 8);
        sViewsWithIds.put(R.id.txtAccelerometerData, 9);
        sViewsWithIds.put(R.id.txtLastSeenValue, 10);
        sViewsWithIds.put(R.id.txtPowerStatus, 11);
        sViewsWithIds.put(R.id.lfGPRSActivity, 12);
        sViewsWithIds.put(R.id.txtScanGroupGprsStatus, 13);
        sViewsWithIds.put(R.id.txtScanGroupGprsLastActivity, 14);
        sViewsWithIds.put(R.id.bottomArrowLayout, 15);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ScanGroupviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ScanGroupviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, so slots are read out of sequence:
        // bindings[7] comes first for accelerometerDataLayout and bindings[8] comes last for
        // txtTitle. Each cast throws ClassCastException if its slot holds a view of another class.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[8]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // setRootTag stores this binding on the root so that bind(view) can find it again.
        // invalidateAll then queues one initial binding pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flag is read under the same lock that invalidateAll and executeBindings use when
            // they write it.
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields registered (the 0 passed to super), no change notification ever
        // marks this binding dirty.
        switch (localFieldId) {
            case 0 :
                return false;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
