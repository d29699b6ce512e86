/*
 * Concrete binding for the fde parameter screen. It maps the fourteen views with ids into a
 * fifteen-slot array, with slot 0 for the root ScrollView, and passes the slots to the parent
 * constructor in that class's parameter order. It uses the same flag cycle as the device screen
 * binding: the constructor calls invalidateAll, which sets one bit and schedules a pass.
 * executeBindings only clears that bit, because the layout has no variables, expressions or
 * observable fields.
 */
package com.talrilor.main.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talrilor.main.R;

public class FragmentFdeParamsBindingImpl extends FragmentFdeParamsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fragment_emd_top, 1);
        sViewsWithIds.put(R.id.fragment_emd_lnrcooler, 2);
        sViewsWithIds.put(R.id.txtCoolerIdLabel, 3);
        sViewsWithIds.put(R.id.txtCoolerId, 4);
        sViewsWithIds.put(R.id.fragment_emd_lnrmodel, 5);
        sViewsWithIds.put(R.id.txtControllerIdLabel, 6);
        sViewsWithIds.put(R.id.txtControllerId, 7);
        sViewsWithIds.put(R.id.fragment_emd_lnrfirmware, 8);
        sViewsWithIds.put(R.id.txtFirmwareLabel, 9);
        sViewsWithIds.put(R.id.txtFirmwareVersion, 10);
        sViewsWithIds.put(R.id.fragment_emd_lstparameter, 11);
        sViewsWithIds.put(R.id.btnForceManualDefrost, 12);
        sViewsWithIds.put(R.id.btnShutDown, 13);
        sViewsWithIds.put(R.id.fdeParameterList, 14);
    }

    private final android.widget.ScrollView mboundView0;

    public FragmentFdeParamsBindingImpl(
        @Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // 15 is the highest slot in sViewsWithIds, 14, plus one for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentFdeParamsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, java.lang.Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order. bindings[12], which holds
        // R.id.btnForceManualDefrost, comes first, and bindings[14] must be the app's expandable
        // list type for its cast to succeed.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[13]
            , (com.talrilor.main.MyExpandableListView) bindings[14]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on root so later lookups from that view return it; the root's plain
        // tag was cleared just before this.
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
        // Returns true for any id without storing anything, since there are no variables to set.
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
