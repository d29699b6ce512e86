/*
 * Builds the service-mode screen's binding from an inflated view tree and keeps it in step with
 * the live-data panel's binding. mapBindings fills a 9-slot array: slot 0 is the root
 * ConstraintLayout, slot 1 the child binding for the include, and slots 2 to 8 the seven ids. The
 * constructor casts the slots into the parent's fields, registers the child as local field 0, then
 * invalidates. Invalidation, pending checks, the lifecycle owner and binding passes are each
 * forwarded to the child. A change reported by the child sets bit 0x1 and schedules a rebind.
 */
package com.talrilor.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talrilor.main.R;

/**
 * Concrete binding for activity_service_mode. The live-data panel is included directly under
 * the root ConstraintLayout and observed as local field 0.
 */
public class ActivityServiceModeBindingImpl extends ActivityServiceModeBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 9 is the slot count: root, include and seven ids.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        // The include is a direct child of the view in slot 0; its binding lands in slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"service_mode_live_data"},
            new int[] {1},
            new int[] {R.layout.service_mode_live_data});
        sViewsWithIds = new android.util.SparseIntArray();
        // Each number is the slot the private constructor casts for that view; changing one
        // without the other swaps fields or throws ClassCastException.
        sViewsWithIds.put(R.id.txtBack, 2);
        sViewsWithIds.put(R.id.switchServiceMode, 3);
        sViewsWithIds.put(R.id.switchCompressor, 4);
        sViewsWithIds.put(R.id.switchFan, 5);
        sViewsWithIds.put(R.id.switchLight, 6);
        sViewsWithIds.put(R.id.switchHeater, 7);
        sViewsWithIds.put(R.id.group, 8);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityServiceModeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityServiceModeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 counts the single observed local field, which is the child registered below.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.Group) bindings[8]
            , (com.talrilor.main.databinding.ServiceModeLiveDataBinding) bindings[1]
            , (androidx.appcompat.widget.SwitchCompat) bindings[4]
            , (androidx.appcompat.widget.SwitchCompat) bindings[5]
            , (androidx.appcompat.widget.SwitchCompat) bindings[7]
            , (androidx.appcompat.widget.SwitchCompat) bindings[6]
            , (androidx.appcompat.widget.SwitchCompat) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Reads serviceModeLiveDataLayout, so it must follow super. It links the child so the
        // child's changes arrive here as local field 0.
        setContainedBinding(this.serviceModeLiveDataLayout);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the binding marker tag from the root, leaving its tag free for app code.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 requests a full pass; 0x1 stays free to record a change in the child.
                mDirtyFlags = 0x2L;
        }
        // Invalidating the child here makes one full invalidation rebind both layouts.
        serviceModeLiveDataLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending work here.
        if (serviceModeLiveDataLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the panel uses the same lifecycle owner as this screen.
        serviceModeLiveDataLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only local field 0 is registered, so any other id falls through to false.
                return onChangeServiceModeLiveDataLayout((com.talrilor.main.databinding.ServiceModeLiveDataBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeServiceModeLiveDataLayout(com.talrilor.main.databinding.ServiceModeLiveDataBinding ServiceModeLiveDataLayout, int fieldId) {
        switch (fieldId) {
            // Field id 0 stands for every property of the child. Any other id returns false and
            // leaves the flags unchanged.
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
        // Executes the contained child's bindings after this binding's flags are cleared.
        executeBindingsOn(serviceModeLiveDataLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xFFFFFFFFFFFFFFFFL;
    /* flag mapping
        flag 0 (0x1L): serviceModeLiveDataLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
