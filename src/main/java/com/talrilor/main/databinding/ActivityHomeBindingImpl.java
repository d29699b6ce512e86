/*
 * Binds the home screen's views to typed fields and holds no data variables. The static table maps
 * each view id to an array slot. The public constructor has mapBindings fill a 14-slot array from
 * the inflated tree, and the private constructor casts those slots into the parent's fields. The
 * layout has no binding expressions, so the invalidateAll, requestRebind and executeBindings cycle
 * only sets and clears one dirty bit.
 */
package com.talrilor.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talrilor.main.R;

/**
 * Concrete binding for activity_home. The root is drawerLayout itself (slot 0, found by its tag),
 * and the other 13 ids take slots 1 to 13.
 */
public class ActivityHomeBindingImpl extends ActivityHomeBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each number here must match the index cast in the private constructor. If one changes
        // without the other, a view of the wrong type reaches the parent and the cast throws
        // ClassCastException.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imgMenu, 1);
        sViewsWithIds.put(R.id.txtDeviceName, 2);
        sViewsWithIds.put(R.id.bleDeviceLayout, 3);
        sViewsWithIds.put(R.id.imgDeviceSelected, 4);
        sViewsWithIds.put(R.id.iBeaconLayout, 5);
        sViewsWithIds.put(R.id.imgBluetoothSelected, 6);
        sViewsWithIds.put(R.id.emdParameterLayout, 7);
        sViewsWithIds.put(R.id.txtEmdTitle, 8);
        sViewsWithIds.put(R.id.imgEmdSelected, 9);
        sViewsWithIds.put(R.id.cloudInfoLayout, 10);
        sViewsWithIds.put(R.id.imgCloudSelected, 11);
        sViewsWithIds.put(R.id.fragmentContainer, 12);
        sViewsWithIds.put(R.id.navView, 13);
    }

    public ActivityHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the array length: slot 0 for the root plus the 13 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count, because nothing in this layout is observed;
        // onFieldChange returns false for any input.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[10]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[1]
            , (com.google.android.material.navigation.NavigationView) bindings[13]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            );
        // Clears the binding marker that mapBindings used to find the root, leaving the
        // DrawerLayout's tag free for app code.
        this.drawerLayout.setTag(null);
        // Stores this binding on the root view so the data binding library can later look it up
        // from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the catch-all bit; with no expressions it only marks that a pass is
                // pending.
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
            // Clearing the flags is all a pass does here, after which hasPendingBindings returns
            // false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xFFFFFFFFFFFFFFFFL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
