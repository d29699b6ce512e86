/*
 * Finds the row's views and performs no data binding, as the layout has no expressions or
 * variables. mapBindings fills a five-slot array from the root and sViewsWithIds, and the private
 * constructor hands slots 1 to 4 to the base fields in order while keeping slot 0 as mboundView0.
 * A single dirty bit tracks the one empty binding pass that invalidateAll schedules and
 * executeBindings clears.
 */
package com.talrilor.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talrilor.main.R;

/**
 * Concrete binding for talrilor_emd_parameter_item_layout. Slot 0 is the root LinearLayout, which
 * is not talrilorEmdRootLayout: callers put the binding in the root's tag and a model in
 * talrilorEmdRootLayout's tag.
 */
public class TalrilorEmdParameterItemLayoutBindingImpl extends TalrilorEmdParameterItemLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.talrilorEmdRootLayout, 1);
        sViewsWithIds.put(R.id.txtTalrilorEmdCount, 2);
        sViewsWithIds.put(R.id.txtTalrilorEmdParameter, 3);
        sViewsWithIds.put(R.id.txtTalrilorEmdParameterValue, 4);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public TalrilorEmdParameterItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 covers the root in slot 0 and the four ids in slots 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private TalrilorEmdParameterItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout marker tag on the root; setRootTag then stores this binding there.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones initial value with bit 0 alone; hasPendingBindings stays
                // true until executeBindings resets it to 0.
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
        // The layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false as there are no observable fields whose change could matter.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xFFFFFFFFFFFFFFFFL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
