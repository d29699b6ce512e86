/*
 * Holds the upgrade-firmware dialog's views and evaluates no binding expressions, because the
 * layout declares none. The public constructor has mapBindings walk the inflated tree and fill a
 * six-slot array keyed by sViewsWithIds, and the private constructor hands those slots to the base
 * class. One dirty bit records that the single empty binding pass is still due: invalidateAll sets
 * it and schedules the pass, and executeBindings clears it.
 */
package com.talrilor.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talrilor.main.R;

/**
 * Concrete binding for dialog_upgrade_firmware. Slot 0 is the root LinearLayout and the five
 * ids take slots 1 to 5.
 */
public class DialogUpgradeFirmwareBindingImpl extends DialogUpgradeFirmwareBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The number is the array slot mapBindings stores the view in; slot 0 is the root, so ids
        // start at 1.
        sViewsWithIds.put(R.id.txtCurrentFWVersion, 1);
        sViewsWithIds.put(R.id.txtAvailableFWVersion, 2);
        sViewsWithIds.put(R.id.txtConfirmMessage, 3);
        sViewsWithIds.put(R.id.btnCancel, 4);
        sViewsWithIds.put(R.id.btnYes, 5);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogUpgradeFirmwareBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DialogUpgradeFirmwareBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed out of numeric order, so renumbering an id in sViewsWithIds means
        // changing its index here as well.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the marker tag mapBindings read on the root, just before setRootTag stores this
        // binding there.
        this.mboundView0.setTag(null);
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
