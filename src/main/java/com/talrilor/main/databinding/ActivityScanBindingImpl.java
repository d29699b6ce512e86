/*
 * Builds the scan screen's binding and keeps it in step with the included empty-list screen's
 * binding. mapBindings fills a 4-slot array, with slot 1 receiving the child binding created for
 * the include. The constructor registers that child as local field 0, so the child's changes
 * arrive through onFieldChange. invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each pass the call on to the child, so the parent's state covers both layouts.
 */
package com.talrilor.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talrilor.main.R;

/**
 * Concrete binding for activity_scan. The empty-list screen is included directly under the
 * root and observed as local field 0.
 */
public class ActivityScanBindingImpl extends ActivityScanBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 4 is the slot count: root, include and two ids.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        // The include is a direct child of the view in slot 0; its binding lands in slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"show_scanning_empty_list_screen"},
            new int[] {1},
            new int[] {R.layout.show_scanning_empty_list_screen});
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids start at slot 2 because slot 1 is taken by the include.
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.deviceList, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityScanBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityScanBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 counts the single observed local field, which is the child registered below.
        super(bindingComponent, root, 1
            , (android.widget.ExpandableListView) bindings[3]
            , (com.talrilor.main.databinding.ShowScanningEmptyListScreenBinding) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        // Must follow super, which assigns emptyListLayout. It links the child to this binding;
        // without it, the child's invalidations would not mark this binding dirty.
        setContainedBinding(this.emptyListLayout);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the catch-all bit; 0x1 is kept for a change reported by the child.
                mDirtyFlags = 0x2L;
        }
        // Invalidating the child as well means the next pass rebinds it even when only the parent
        // was invalidated.
        emptyListLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A child with pending work makes the parent report pending too.
        if (emptyListLayout.hasPendingBindings()) {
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
        // Forwarded so both bindings share the same lifecycle owner.
        emptyListLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the only registered one; any other id returns false and asks
                // for no rebind.
                return onChangeEmptyListLayout((com.talrilor.main.databinding.ShowScanningEmptyListScreenBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEmptyListLayout(com.talrilor.main.databinding.ShowScanningEmptyListScreenBinding EmptyListLayout, int fieldId) {
        switch (fieldId) {
            // Field id 0 stands for all properties of the child. It sets bit 0x1 and returns true
            // so the base class schedules a rebind; other field ids are ignored.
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
        // Runs after this binding's flags are cleared, and executes the contained child's
        // bindings.
        executeBindingsOn(emptyListLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xFFFFFFFFFFFFFFFFL;
    /* flag mapping
        flag 0 (0x1L): emptyListLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
