/*
 * Binds the scan_child_view_talrilor layout by finding 23 views once and passing them to the
 * ScanChildViewTalrilorBinding superclass as fields. No variables or expressions are declared, so
 * nothing is ever written into those views. The static table maps each view id to a slot index.
 * mapBindings fills an Object array of that size from the inflated root, and the private
 * constructor casts each slot to its field type. A single dirty bit records whether a rebind is
 * pending: invalidateAll sets it and executeBindings clears it.
 */
package com.talrilor.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talrilor.main.R;

public class ScanChildViewTalrilorBindingImpl extends ScanChildViewTalrilorBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 belongs to the root, so ids are numbered 1 to 22. The size 23 given to
        // mapBindings must stay one above the highest index, and any new id needs a matching cast
        // in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutIS, 1);
        sViewsWithIds.put(R.id.llFirst, 2);
        sViewsWithIds.put(R.id.txtAlarmCountValue, 3);
        sViewsWithIds.put(R.id.txtAlarmByteDetails, 4);
        sViewsWithIds.put(R.id.txtOperationStatus, 5);
        sViewsWithIds.put(R.id.txtRegulationTempValue, 6);
        sViewsWithIds.put(R.id.txtDefrostTempValue, 7);
        sViewsWithIds.put(R.id.ambientCondenserTempLayout, 8);
        sViewsWithIds.put(R.id.txtAmbientTempValue, 9);
        sViewsWithIds.put(R.id.txtCondenserTempValue, 10);
        sViewsWithIds.put(R.id.txtCondenserTempStatus, 11);
        sViewsWithIds.put(R.id.txtDoorStatus, 12);
        sViewsWithIds.put(R.id.txtVoltage, 13);
        sViewsWithIds.put(R.id.txtVoltageStatus, 14);
        sViewsWithIds.put(R.id.relativeHumidityLayout, 15);
        sViewsWithIds.put(R.id.txtRelativeHumidityStatus, 16);
        sViewsWithIds.put(R.id.txtLightStatus1, 17);
        sViewsWithIds.put(R.id.txtCompressorValue, 18);
        sViewsWithIds.put(R.id.txtCondenserFanStatus, 19);
        sViewsWithIds.put(R.id.txtEvaporatorFanStatus, 20);
        sViewsWithIds.put(R.id.txtHeaterStatus, 21);
        sViewsWithIds.put(R.id.txtLightStatus, 22);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ScanChildViewTalrilorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings builds the slot array before this object exists, which is why a second
        // constructor receives it. The 0 passed to super below registers no observed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ScanChildViewTalrilorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read in the order the superclass constructor takes its arguments, not in slot
        // order; for example, bindings[8] is the first view argument. A slot holding a view of
        // another class makes its cast throw ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves only bit 0x1 set, replacing the all-ones initial value, so one binding pass is
        // queued after construction.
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
        switch (localFieldId) {
            case 0 :
                return false;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
    // Only resets the flag. That reset is what makes hasPendingBindings return false afterwards.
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
