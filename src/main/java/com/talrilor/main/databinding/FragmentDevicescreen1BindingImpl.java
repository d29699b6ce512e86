/*
 * Concrete binding for fragment_devicescreen_1 that finds the layout's views once, at
 * construction, and hands them to FragmentDevicescreen1Binding. A static table maps each view id
 * to a slot in an eight-entry array that mapBindings fills. The root, llGetShApn, takes slot 0.
 * The layout binds no variables or observables, so the cycle of invalidateAll, requestRebind and
 * executeBindings only sets and clears a dirty flag.
 */
package com.talrilor.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talrilor.main.R;

public class FragmentDevicescreen1BindingImpl extends FragmentDevicescreen1Binding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each number is a position in the bindings array. For example, R.id.apnPasswordLayout
        // maps to 6, so bindings[6] becomes the apnPasswordLayout argument in the constructor
        // below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rlapn, 1);
        sViewsWithIds.put(R.id.txtGetShApnValue, 2);
        sViewsWithIds.put(R.id.txtGetShURLValue, 3);
        sViewsWithIds.put(R.id.apnUsernameLayout, 4);
        sViewsWithIds.put(R.id.txtApnUsernameValue, 5);
        sViewsWithIds.put(R.id.apnPasswordLayout, 6);
        sViewsWithIds.put(R.id.txtApnPasswordValue, 7);
    }

    public FragmentDevicescreen1BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentDevicescreen1BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields, so no observable is registered and onFieldChange has nothing to
        // react to.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the root's tag, then setRootTag stores this binding on the root view, so a later
        // lookup of the binding for that view returns this instance.
        this.llGetShApn.setTag(null);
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
        boolean variableSet = true;
        return variableSet;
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
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
