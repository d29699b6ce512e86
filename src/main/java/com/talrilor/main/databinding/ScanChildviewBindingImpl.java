/*
 * Binds scan_childview: a root LinearLayout holding llTalrilorFFADevice, which contains an
 * included scan_child_view_talrilor layout whose own binding becomes childView. This binding
 * registers childView as its one observed field, so a change notification from the child sets a
 * dirty bit here. Invalidation, pending checks, execution and the lifecycle owner are all passed
 * on to the child. Two dirty bits exist: 0x1 for a child change and 0x2 for a full invalidation.
 */
package com.talrilor.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talrilor.main.R;

public class ScanChildviewBindingImpl extends ScanChildviewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are 3 slots: 0 is the root and 1 is llTalrilorFFADevice. The include placed inside
        // slot 1 gets its binding in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(1, 
            new String[] {"scan_child_view_talrilor"},
            new int[] {2},
            new int[] {R.layout.scan_child_view_talrilor});
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ScanChildviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ScanChildviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves observed field slot 0. setContainedBinding fills that slot with
        // childView, so the child's notifications reach onFieldChange with localFieldId 0.
        super(bindingComponent, root, 1
            , (com.talrilor.main.databinding.ScanChildViewTalrilorBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            );
        setContainedBinding(this.childView);
        this.llTalrilorFFADevice.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full invalidation. The child is invalidated too, because its
                // bindings run from this binding's executeBindings.
                mDirtyFlags = 0x2L;
        }
        childView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The child keeps its own flags, so work pending only in the child still counts as pending
        // here. That check runs outside this object's lock.
        if (childView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        childView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeChildView((com.talrilor.main.databinding.ScanChildViewTalrilorBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeChildView(com.talrilor.main.databinding.ScanChildViewTalrilorBinding ChildView, int fieldId) {
        switch (fieldId) {
            // fieldId 0 is treated as a change to the whole child. With 0x2 already set, this
            // gives 0x3. Any other fieldId returns false and marks nothing.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The child's bindings run after this binding's flags are cleared, so a rebind driven by
        // either side updates the included views.
        executeBindingsOn(childView);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): childView
        flag 1 (0x2L): null
    flag mapping end*/
}
