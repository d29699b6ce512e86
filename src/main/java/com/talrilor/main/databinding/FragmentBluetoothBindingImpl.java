/*
 * Binds the Bluetooth configuration layout. Its ScrollView root holds a LinearLayout that includes
 * the power-saving layout, and 63 id-bearing views are handed to the base class. The static tables
 * tell mapBindings which slot of a 66-element array each view lands in, and the private
 * constructor casts those slots into the base fields in parameter order. No variables are bound,
 * so executeBindings only clears the dirty flags and runs any pending work of the included
 * binding. A change reported by the included binding sets flag 0, while invalidateAll sets flag 1
 * and forwards the invalidation to the included binding.
 */
package com.talrilor.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talrilor.main.R;

public class FragmentBluetoothBindingImpl extends FragmentBluetoothBinding {

    /**
     * Size 66 covers slots 0 through 65. setIncludes says the view at slot 1 (the LinearLayout)
     * includes layout_power_saving under the tag "layout_power_saving", with its binding placed in
     * slot 2.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(66);
        sIncludes.setIncludes(1, 
            new String[] {"layout_power_saving"},
            new int[] {2},
            new int[] {R.layout.layout_power_saving});
        // Maps each view id to its fixed slot, running 3 through 65 for 63 views. A slot changed
        // here must also be changed in the constructor's casts, or a view is cast to the wrong
        // type or passed as the wrong field.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.eddyStoneIbeaconConfigurationLayout, 3);
        sViewsWithIds.put(R.id.btnIBeaconConfSave, 4);
        sViewsWithIds.put(R.id.enableDisableBeacon, 5);
        sViewsWithIds.put(R.id.enableDisableBeaconSwitch, 6);
        sViewsWithIds.put(R.id.iBeaconConfigurationUUIDLayout, 7);
        sViewsWithIds.put(R.id.iBeaconConfigrationUUID, 8);
        sViewsWithIds.put(R.id.iBeaconConfigurationMajor, 9);
        sViewsWithIds.put(R.id.iBeaconConfigurationMajorValue, 10);
        sViewsWithIds.put(R.id.iBeaconConfigurationMinor, 11);
        sViewsWithIds.put(R.id.iBeaconConfigurationMinorValue, 12);
        sViewsWithIds.put(R.id.iBeaconConfigurationRSSI, 13);
        sViewsWithIds.put(R.id.iBeaconConfigurationRSSIValue, 14);
        sViewsWithIds.put(R.id.iBeaconConfigurationBroadcastTx, 15);
        sViewsWithIds.put(R.id.iBeaconConfigurationBroadcastTxValue, 16);
        sViewsWithIds.put(R.id.iBeaconConfigurationAdvertisingInterval, 17);
        sViewsWithIds.put(R.id.iBeaconConfigurationAdvertisingIntervalValue, 18);
        sViewsWithIds.put(R.id.iBeaconConfigurationEnergySavingTx, 19);
        sViewsWithIds.put(R.id.iBeaconConfigurationEnergySavingTxValue, 20);
        sViewsWithIds.put(R.id.iBeaconConfigurationEnergySavingAdvertising, 21);
        sViewsWithIds.put(R.id.iBeaconConfigurationEnergySavingAdvertisingValue, 22);
        sViewsWithIds.put(R.id.btnEddyStoneUIDConfSave, 23);
        sViewsWithIds.put(R.id.enableDisableEddystoneBeaconUID, 24);
        sViewsWithIds.put(R.id.enableDisableEddystoneBeaconUIDSwitch, 25);
        sViewsWithIds.put(R.id.uidConfigurationUidNamespace, 26);
        sViewsWithIds.put(R.id.uidConfigurationUIDNameSpaceValue, 27);
        sViewsWithIds.put(R.id.uidConfigurationUidInstance, 28);
        sViewsWithIds.put(R.id.uidConfigurationInstanceValue, 29);
        sViewsWithIds.put(R.id.uidConfigurationBroadcastTx, 30);
        sViewsWithIds.put(R.id.uidConfigurationBroadcastTxValue, 31);
        sViewsWithIds.put(R.id.uidConfigurationAdvertisingInterval, 32);
        sViewsWithIds.put(R.id.uidConfigurationAdvertisingIntervalValue, 33);
        sViewsWithIds.put(R.id.uidConfigurationEnergySavingTx, 34);
        sViewsWithIds.put(R.id.uidConfigurationEnergySavingTxValue, 35);
        sViewsWithIds.put(R.id.uidConfigurationEnergySavingAdvertising, 36);
        sViewsWithIds.put(R.id.uidConfigurationEnergySavingAdvertisingValue, 37);
        sViewsWithIds.put(R.id.eddyStoneIbeaconUrlConfigurationLayout, 38);
        sViewsWithIds.put(R.id.btnEddyStoneURLConfSave, 39);
        sViewsWithIds.put(R.id.enableDisableEddystoneBeaconUrl, 40);
        sViewsWithIds.put(R.id.enableDisableEddystoneBeaconURLSwitch, 41);
        sViewsWithIds.put(R.id.eddystoneUrl, 42);
        sViewsWithIds.put(R.id.eddystoneURL, 43);
        sViewsWithIds.put(R.id.urlConfigurationUrlValue, 44);
        sViewsWithIds.put(R.id.btnUrlDefaultsButton, 45);
        sViewsWithIds.put(R.id.urlConfigurationBroadcastTx, 46);
        sViewsWithIds.put(R.id.urlConfigurationBroadcastTxValue, 47);
        sViewsWithIds.put(R.id.urlConfigurationAdvertisingInterval, 48);
        sViewsWithIds.put(R.id.urlConfigurationAdvertisingIntervalValue, 49);
        sViewsWithIds.put(R.id.urlConfigurationEnergySavingTx, 50);
        sViewsWithIds.put(R.id.urlConfigurationEnergySavingTxValue, 51);
        sViewsWithIds.put(R.id.urlConfigurationEnergySavingAdvertising, 52);
        sViewsWithIds.put(R.id.urlConfigurationEnergySavingAdvertisingValue, 53);
        sViewsWithIds.put(R.id.eddyStoneIbeaconTlmConfigurationLayout, 54);
        sViewsWithIds.put(R.id.btnEddyStoneTMLConfSave, 55);
        sViewsWithIds.put(R.id.enableDisableEddystoneBeaconTLM, 56);
        sViewsWithIds.put(R.id.enableDisableEddystoneBeaconTlmSwitch, 57);
        sViewsWithIds.put(R.id.tlmConfigurationBroadcastTx, 58);
        sViewsWithIds.put(R.id.tlmConfigurationBroadcastTxValue, 59);
        sViewsWithIds.put(R.id.tlmConfigurationAdvertisingInterval, 60);
        sViewsWithIds.put(R.id.tlmConfigurationAdvertisingIntervalValue, 61);
        sViewsWithIds.put(R.id.tlmConfigurationEnergySavingTx, 62);
        sViewsWithIds.put(R.id.tlmConfigurationEnergySavingTxValue, 63);
        sViewsWithIds.put(R.id.tlmConfigurationEnergySavingAdvertising, 64);
        sViewsWithIds.put(R.id.tlmConfigurationEnergySavingAdvertisingValue, 65);
    }
    /**
     * Slots 0 and 1 have no id of their own, so the root ScrollView and the LinearLayout holding
     * the include are kept in these private fields rather than in the base class.
     */
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public FragmentBluetoothBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree from root and returns an array of 66 objects indexed
        // by the slots above, which the private constructor then unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 66, sIncludes, sViewsWithIds));
    }
    private FragmentBluetoothBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields: the included binding is tracked as local
        // field 0, which onFieldChange switches on. Arguments follow the base constructor's
        // parameter order, not slot order, so the first one is slot 55, btnEddyStoneTMLConfSave,
        // and slot 2 arrives as the included binding.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[55]
            , (android.widget.Button) bindings[23]
            , (android.widget.Button) bindings[39]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[45]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[54]
            , (android.widget.LinearLayout) bindings[38]
            , (android.widget.TextView) bindings[43]
            , (android.widget.RelativeLayout) bindings[42]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.Switch) bindings[6]
            , (android.widget.RelativeLayout) bindings[56]
            , (android.widget.Switch) bindings[57]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.Switch) bindings[25]
            , (android.widget.Switch) bindings[41]
            , (android.widget.RelativeLayout) bindings[40]
            , (android.widget.TextView) bindings[8]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.RelativeLayout) bindings[7]
            , (com.talrilor.main.databinding.LayoutPowerSavingBinding) bindings[2]
            , (android.widget.RelativeLayout) bindings[60]
            , (android.widget.TextView) bindings[61]
            , (android.widget.RelativeLayout) bindings[58]
            , (android.widget.TextView) bindings[59]
            , (android.widget.RelativeLayout) bindings[64]
            , (android.widget.TextView) bindings[65]
            , (android.widget.RelativeLayout) bindings[62]
            , (android.widget.TextView) bindings[63]
            , (android.widget.RelativeLayout) bindings[32]
            , (android.widget.TextView) bindings[33]
            , (android.widget.RelativeLayout) bindings[30]
            , (android.widget.TextView) bindings[31]
            , (android.widget.RelativeLayout) bindings[36]
            , (android.widget.TextView) bindings[37]
            , (android.widget.RelativeLayout) bindings[34]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[27]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.RelativeLayout) bindings[48]
            , (android.widget.TextView) bindings[49]
            , (android.widget.RelativeLayout) bindings[46]
            , (android.widget.TextView) bindings[47]
            , (android.widget.RelativeLayout) bindings[52]
            , (android.widget.TextView) bindings[53]
            , (android.widget.RelativeLayout) bindings[50]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[44]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the view's layout tag once the view is held in a field; the same is done for the
        // LinearLayout below.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Registers the included binding as contained so it is tied to this one. This must come
        // before invalidateAll, which calls powerSavingModeLayout.invalidateAll.
        setContainedBinding(this.powerSavingModeLayout);
        // Stores this binding on the root view so it can later be found from that view.
        setRootTag(root);
        // Marks everything dirty and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so flag 1 replaces any flag 0 already set. Nothing is
                // lost, because executeBindings treats every flag the same way.
                mDirtyFlags = 0x2L;
        }
        // Forwarded so the included layout is rebound too, not just this binding.
        powerSavingModeLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work here or in the included binding both count: for example, flags at 0 but
            // the included binding still dirty gives true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (powerSavingModeLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // With no layout variables, nothing is stored, and every call reports true whatever the
        // variableId.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is passed on so the included binding observes with the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        powerSavingModeLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included binding. Any other id is ignored and yields false,
        // requesting no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangePowerSavingModeLayout((com.talrilor.main.databinding.LayoutPowerSavingBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangePowerSavingModeLayout(com.talrilor.main.databinding.LayoutPowerSavingBinding PowerSavingModeLayout, int fieldId) {
        switch (fieldId) {
            // Field id 0 is the data binding library's all-properties id. Setting flag 0 and
            // returning true makes the caller schedule a rebind.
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
            // Flags are cleared under the lock before work starts, so a change arriving during the
            // bind sets them again and triggers another pass.
            mDirtyFlags = 0;
        }
        // This binding has no expressions of its own; its only work is running the included
        // binding's pending bindings.
        executeBindingsOn(powerSavingModeLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xFFFFFFFFFFFFFFFFL;
    /* flag mapping
        flag 0 (0x1L): powerSavingModeLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
