/*
 * Holds the live-data screen's views and evaluates no binding expressions, since the layout
 * declares none. The public constructor has mapBindings fill a 24-slot array, the root in slot 0
 * plus the 23 ids in sViewsWithIds, and the private constructor passes every slot to the base
 * class, which takes the root as serviceModeLayout. A single dirty bit marks the empty binding
 * pass as due; invalidateAll sets it and schedules the pass, and executeBindings clears it.
 */
package com.talrilor.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talrilor.main.R;

/**
 * Concrete binding for service_mode_live_data. The root is serviceModeLayout itself (slot 0, found
 * by its tag), so it keeps no separate root reference.
 */
public class ServiceModeLiveDataBindingImpl extends ServiceModeLiveDataBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each number is a slot in the array mapBindings returns: guidelines take 1 to 3, then the
        // timer and last-updated label, then label and value pairs in neighbouring slots, such as
        // ambient temperature label 14 and value 15.
        sViewsWithIds.put(R.id.guidelineStart, 1);
        sViewsWithIds.put(R.id.guidelineEnd, 2);
        sViewsWithIds.put(R.id.guidelineTop, 3);
        sViewsWithIds.put(R.id.txtTimer, 4);
        sViewsWithIds.put(R.id.txtLastUpdatedLabel, 5);
        sViewsWithIds.put(R.id.txtTempUnitLabel, 6);
        sViewsWithIds.put(R.id.txtTempUnitValue, 7);
        sViewsWithIds.put(R.id.txtDoorStatusLabel, 8);
        sViewsWithIds.put(R.id.txtDoorStatusValue, 9);
        sViewsWithIds.put(R.id.txtRegulationTempLabel, 10);
        sViewsWithIds.put(R.id.txtRegulationTempValue, 11);
        sViewsWithIds.put(R.id.txtDefrostTempLabel, 12);
        sViewsWithIds.put(R.id.txtDefrostTempValue, 13);
        sViewsWithIds.put(R.id.txtAmbientTempLabel, 14);
        sViewsWithIds.put(R.id.txtAmbientTempValue, 15);
        sViewsWithIds.put(R.id.txtCondenserTempLabel, 16);
        sViewsWithIds.put(R.id.txtCondenserTempValue, 17);
        sViewsWithIds.put(R.id.txtInputVoltageLabel, 18);
        sViewsWithIds.put(R.id.txtInputVoltageValue, 19);
        sViewsWithIds.put(R.id.txtPIRCountLabel, 20);
        sViewsWithIds.put(R.id.txtPIRCountValue, 21);
        sViewsWithIds.put(R.id.txtRelativeHumidityLabel, 22);
        sViewsWithIds.put(R.id.txtRelativeHumidityValue, 23);
    }

    public ServiceModeLiveDataBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array needs room for slot 0 plus every number in sViewsWithIds; with 23 ids numbered
        // 1 to 23 that is 24, and it must grow when an id is added.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private ServiceModeLiveDataBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are listed in alphabetical order of view name rather than slot order, e.g.
        // guidelineEnd (slot 2) comes before guidelineStart (slot 1), so the index written here,
        // not the list position, ties each argument to its view.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[23]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        // serviceModeLayout is bindings[0], the root itself; clearing its tag drops the layout
        // marker mapBindings used, and setRootTag then stores this binding on the root.
        this.serviceModeLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only bit 0 replaces the all-ones start value of the field initializer;
                // any nonzero value keeps hasPendingBindings true until executeBindings runs.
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
        // Resetting the flag under the same lock as invalidateAll is the whole pass, as there are
        // no expressions to evaluate.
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
