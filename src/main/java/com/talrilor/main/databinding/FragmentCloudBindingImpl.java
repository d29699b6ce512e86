/*
 * Concrete binding for the fragment_cloud layout. mapBindings places the root ScrollView in slot 0
 * and the 28 id-bearing views in slots 1 through 28, and the private constructor casts those slots
 * into the base class fields. The layout has no includes, variables or observed fields, so the
 * single dirty flag only records that a rebind was requested, and executeBindings just clears it.
 */
package com.talrilor.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talrilor.main.R;

public class FragmentCloudBindingImpl extends FragmentCloudBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null because this layout includes no other layouts.
        sIncludes = null;
        // Each view id maps to its slot, 1 through 28; the slot numbers must agree with the casts
        // in the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fragment_cloud_imgstorename, 1);
        sViewsWithIds.put(R.id.txtStoreName, 2);
        sViewsWithIds.put(R.id.txtStoreId, 3);
        sViewsWithIds.put(R.id.fragment_cloud_imgcooler, 4);
        sViewsWithIds.put(R.id.txtCoolerName, 5);
        sViewsWithIds.put(R.id.txtCoolerId, 6);
        sViewsWithIds.put(R.id.fragment_cloud_imgemd, 7);
        sViewsWithIds.put(R.id.txtEmdName, 8);
        sViewsWithIds.put(R.id.txtEmdId, 9);
        sViewsWithIds.put(R.id.fragment_cloud_imgemdfirmware, 10);
        sViewsWithIds.put(R.id.fragment_cloud_txtemdrname, 11);
        sViewsWithIds.put(R.id.txtEmdFirmwareVersion, 12);
        sViewsWithIds.put(R.id.fragment_cloud_imgdevicegps, 13);
        sViewsWithIds.put(R.id.fragment_cloud_txtgpsinstalled, 14);
        sViewsWithIds.put(R.id.fragment_cloud_lnrdevicelatitude, 15);
        sViewsWithIds.put(R.id.txtDeviceLatitude, 16);
        sViewsWithIds.put(R.id.fragment_cloud_txtdevicelatitdue, 17);
        sViewsWithIds.put(R.id.txtDeviceLongitude, 18);
        sViewsWithIds.put(R.id.fragment_cloud_txtdevicelongitude, 19);
        sViewsWithIds.put(R.id.fragment_cloud_imgmobilegps, 20);
        sViewsWithIds.put(R.id.fragment_cloud_txtmobilegps, 21);
        sViewsWithIds.put(R.id.fragment_cloud_lnrmobilegps, 22);
        sViewsWithIds.put(R.id.txtMobileLatitude, 23);
        sViewsWithIds.put(R.id.fragment_cloud_txtphonelatitdue, 24);
        sViewsWithIds.put(R.id.txtMobileLongitude, 25);
        sViewsWithIds.put(R.id.fragment_cloud_txtphonelongitude, 26);
        sViewsWithIds.put(R.id.relDistance, 27);
        sViewsWithIds.put(R.id.txtDistance, 28);
    }
    /**
     * The root ScrollView has no id, so it is held here from slot 0 rather than in a base field.
     */
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentCloudBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 29 is the slot count: slot 0 for the root plus the 28 mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private FragmentCloudBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, so onFieldChange is never given one to handle. Arguments
        // follow the base constructor's order, not slot order: the first is slot 4,
        // fragment_cloud_imgcooler, and the last is slot 2, txtStoreName.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[26]
            , (android.widget.RelativeLayout) bindings[27]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the root's layout tag now that it is held in a field.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can later be found from that view.
        setRootTag(root);
        // Sets the dirty flag and schedules the first, empty, bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0 is the only flag; any invalidation sets it and asks for a rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction or invalidateAll until the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No layout variables exist, so nothing is stored and every call reports true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole bind; the views keep whatever was set on them
            // elsewhere.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xFFFFFFFFFFFFFFFFL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
