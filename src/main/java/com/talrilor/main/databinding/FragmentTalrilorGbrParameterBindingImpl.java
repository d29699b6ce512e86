/*
 * Holds direct references to the views of its fragment layout, a ScrollView root plus fifteen
 * id-tagged children, and runs an empty rebind cycle. The public constructor has mapBindings walk
 * the inflated tree once into a sixteen-slot array, and the private constructor casts each slot
 * and hands it to the base class. It then calls invalidateAll, which marks the binding dirty and
 * requests a rebind; executeBindings later only clears that flag. No variables or observed fields
 * are tracked, so the dirty flag is the only state these methods share, always read and written
 * under the instance lock.
 */
package com.talrilor.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talrilor.main.R;

public class FragmentTalrilorGbrParameterBindingImpl extends FragmentTalrilorGbrParameterBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each value is the array slot mapBindings fills for that id; slot 0 is kept for the root,
        // so the highest slot here, 15, sets the array size of 16 passed below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fragment_emd_top, 1);
        sViewsWithIds.put(R.id.fragment_emd_lnrcooler, 2);
        sViewsWithIds.put(R.id.txtCoolerId, 3);
        sViewsWithIds.put(R.id.fragment_emd_lnrmodel, 4);
        sViewsWithIds.put(R.id.txtControllerModel, 5);
        sViewsWithIds.put(R.id.txtControllerFirmware, 6);
        sViewsWithIds.put(R.id.fragment_emd_txt_param, 7);
        sViewsWithIds.put(R.id.readyOnlyParameterGBR, 8);
        sViewsWithIds.put(R.id.configParameterLayout, 9);
        sViewsWithIds.put(R.id.configParameterGBR, 10);
        sViewsWithIds.put(R.id.btnResetDoorCount, 11);
        sViewsWithIds.put(R.id.btnToggleEcoMode, 12);
        sViewsWithIds.put(R.id.btnResetFTB, 13);
        sViewsWithIds.put(R.id.btnRestoreFTBParameter, 14);
        sViewsWithIds.put(R.id.btnForceManualDefrost, 15);
    }
    // views
    @NonNull
    private final android.widget.ScrollView rootScrollView;

    public FragmentTalrilorGbrParameterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentTalrilorGbrParameterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base class's parameter order, not slot order, so
        // btnForceManualDefrost in slot 15 goes first; the 0 says no observable fields are
        // watched.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[15]
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[13]
            , (android.widget.Button) bindings[14]
            , (android.widget.Button) bindings[12]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
    );
        // The root ScrollView has no entry in sViewsWithIds; it always sits in slot 0, and its
        // layout tag is cleared once mapping has read it.
        this.rootScrollView = (android.widget.ScrollView) bindings[0];
        this.rootScrollView.setTag(null);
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
        // Stores nothing and reports true for every variable id.
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
