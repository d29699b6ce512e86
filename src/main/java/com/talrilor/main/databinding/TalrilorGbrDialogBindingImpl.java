/*
 * Finds the dialog's eight views and performs no data binding, since the layout has no expressions
 * or variables. mapBindings fills a nine-slot array from the root and sViewsWithIds, and the
 * private constructor reorders those slots into the base constructor's alphabetical parameter
 * list. A single dirty bit tracks the empty binding pass scheduled by invalidateAll and cleared by
 * executeBindings.
 */
package com.talrilor.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talrilor.main.R;

/**
 * Concrete binding for talrilor_gbr_dialog. Slot 0 is the root LinearLayout.
 */
public class TalrilorGbrDialogBindingImpl extends TalrilorGbrDialogBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers differ from the base constructor's parameter order: banIncrement is slot 6
        // yet the first argument.
        sViewsWithIds.put(R.id.txtParameterName, 1);
        sViewsWithIds.put(R.id.txtMinParameterValue, 2);
        sViewsWithIds.put(R.id.txtMaxParameterValue, 3);
        sViewsWithIds.put(R.id.btnDecrement, 4);
        sViewsWithIds.put(R.id.txtParameterValue, 5);
        sViewsWithIds.put(R.id.banIncrement, 6);
        sViewsWithIds.put(R.id.btnCancelParameterValue, 7);
        sViewsWithIds.put(R.id.btnSetParameterValue, 8);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public TalrilorGbrDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is slot 0 for the root plus the eight ids numbered 1 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private TalrilorGbrDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each index must equal the number given to that view's id above: bindings[6] is
        // banIncrement, bindings[7] btnCancelParameterValue, and so on.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the marker tag mapBindings used on the root; setRootTag then stores this binding
        // on the root.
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
            // Only clears the flag, because there are no expressions to evaluate.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xFFFFFFFFFFFFFFFFL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
