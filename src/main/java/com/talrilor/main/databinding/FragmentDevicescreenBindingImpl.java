/*
 * Binds the device screen layout, whose root is a ScrollView, to the view references held by its
 * parent binding class, and tracks whether a rebind is pending. The static table gives each view
 * id a slot in the array that mapBindings fills from the inflated tree, and the private
 * constructor casts those slots into the parent constructor's arguments. The layout declares no
 * variables or observable fields, so the rebind cycle only sets and clears a single flag.
 * invalidateAll marks it and calls requestRebind, which schedules executeBindings, and
 * executeBindings resets it to zero. hasPendingBindings reads that flag under the same lock.
 */
package com.talrilor.main.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talrilor.main.R;

public class FragmentDevicescreenBindingImpl extends FragmentDevicescreenBinding  {

    /**
     * There are no included layouts, so mapBindings gets null here and resolves only the views
     * listed in sViewsWithIds.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is kept for the root ScrollView,
     * so these slots run from 1 to 82 and the array built by mapBindings needs 83 entries. A new
     * view with an id needs a new slot here, a larger array size, and its slot passed to the
     * parent constructor in the matching position.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fragment_device_lnr_main, 1);
        sViewsWithIds.put(R.id.fragment_device_lnr_top, 2);
        sViewsWithIds.put(R.id.deviceFirmware, 3);
        sViewsWithIds.put(R.id.txtTapToUpdateFirmware, 4);
        sViewsWithIds.put(R.id.txtFirmwareValue, 5);
        sViewsWithIds.put(R.id.stmFirmwareLayout, 6);
        sViewsWithIds.put(R.id.stmFirmwareVersion, 7);
        sViewsWithIds.put(R.id.txtTapToUpdateSTMFirmware, 8);
        sViewsWithIds.put(R.id.txtSTMFirmwareValue, 9);
        sViewsWithIds.put(R.id.fragment_device_txt_currenttime, 10);
        sViewsWithIds.put(R.id.imgUpdateDeviceTime, 11);
        sViewsWithIds.put(R.id.fragment_device_txt_device, 12);
        sViewsWithIds.put(R.id.txtDeviceTime, 13);
        sViewsWithIds.put(R.id.fragment_device_txt_phone, 14);
        sViewsWithIds.put(R.id.txtPhoneTime, 15);
        sViewsWithIds.put(R.id.llEventIndex, 16);
        sViewsWithIds.put(R.id.txtCurrentEventIndexValue, 17);
        sViewsWithIds.put(R.id.txtLastEventIndexValue, 18);
        sViewsWithIds.put(R.id.switchMultiPassword, 19);
        sViewsWithIds.put(R.id.llHealthEventInterval, 20);
        sViewsWithIds.put(R.id.btnSaveHealthInterval, 21);
        sViewsWithIds.put(R.id.fragment_device_txt_savehealth, 22);
        sViewsWithIds.put(R.id.edtHealthInterval, 23);
        sViewsWithIds.put(R.id.fragment_device_txt_seteventinterval, 24);
        sViewsWithIds.put(R.id.llEnvironmentEventInterval, 25);
        sViewsWithIds.put(R.id.btnSaveEnvironment, 26);
        sViewsWithIds.put(R.id.edtEnvironmentInterval, 27);
        sViewsWithIds.put(R.id.llAdvertiseInterval, 28);
        sViewsWithIds.put(R.id.btnSaveAdvertisementInterval, 29);
        sViewsWithIds.put(R.id.edtAdvertiseInterval, 30);
        sViewsWithIds.put(R.id.llPowerSavingAdvertiseInterval, 31);
        sViewsWithIds.put(R.id.btnSavePowerSavingAdvtInterval, 32);
        sViewsWithIds.put(R.id.edtPowerSavingAdtInterval, 33);
        sViewsWithIds.put(R.id.spPowerSavingGlobalPowerTx, 34);
        sViewsWithIds.put(R.id.llDiagnosticEventInterval, 35);
        sViewsWithIds.put(R.id.btnSaveDiagnosticEventInterval, 36);
        sViewsWithIds.put(R.id.edtDiagnosticEventInterval, 37);
        sViewsWithIds.put(R.id.txtSetDiagnosticEvent, 38);
        sViewsWithIds.put(R.id.llOperationChangeLog, 39);
        sViewsWithIds.put(R.id.btnSaveOperationChangeLog, 40);
        sViewsWithIds.put(R.id.txtOperationChangeLog, 41);
        sViewsWithIds.put(R.id.switchLayoutOperationChangeLog, 42);
        sViewsWithIds.put(R.id.switchOperationChangeLog, 43);
        sViewsWithIds.put(R.id.txtLabelOperationChangeLog, 44);
        sViewsWithIds.put(R.id.llRelayChangeLog, 45);
        sViewsWithIds.put(R.id.btnSaveRelayChangeLog, 46);
        sViewsWithIds.put(R.id.txtRelayChangeLog, 47);
        sViewsWithIds.put(R.id.switchLayoutRelayChangeLog, 48);
        sViewsWithIds.put(R.id.switchORelayChangeLog, 49);
        sViewsWithIds.put(R.id.txtLabelRelayChangeLog, 50);
        sViewsWithIds.put(R.id.llCoolerLockDays, 51);
        sViewsWithIds.put(R.id.btnSaveCoolerLockDays, 52);
        sViewsWithIds.put(R.id.edtCoolerLockDays, 53);
        sViewsWithIds.put(R.id.txtSaveSensorThresold, 54);
        sViewsWithIds.put(R.id.edtMotionThreshold, 55);
        sViewsWithIds.put(R.id.edtMotionPinTime, 56);
        sViewsWithIds.put(R.id.llGlobalPower, 57);
        sViewsWithIds.put(R.id.btnSaveGlobalPowerTx, 58);
        sViewsWithIds.put(R.id.spGlobalPowerTx, 59);
        sViewsWithIds.put(R.id.llPIREventIntervalMode, 60);
        sViewsWithIds.put(R.id.btnSavePIREventIntervalMode, 61);
        sViewsWithIds.put(R.id.spPIREventIntervalMode, 62);
        sViewsWithIds.put(R.id.llBatteryTimeOut, 63);
        sViewsWithIds.put(R.id.btnSaveBatteryTimeout, 64);
        sViewsWithIds.put(R.id.edtSetBatteryTimeout, 65);
        sViewsWithIds.put(R.id.llSetStandBy, 66);
        sViewsWithIds.put(R.id.switchStandBy, 67);
        sViewsWithIds.put(R.id.llGetShApn, 68);
        sViewsWithIds.put(R.id.rlapn, 69);
        sViewsWithIds.put(R.id.txtGetShApnValue, 70);
        sViewsWithIds.put(R.id.txtGetShURLValue, 71);
        sViewsWithIds.put(R.id.apnUsernameLayout, 72);
        sViewsWithIds.put(R.id.txtApnUsernameValue, 73);
        sViewsWithIds.put(R.id.apnPasswordLayout, 74);
        sViewsWithIds.put(R.id.txtApnPasswordValue, 75);
        sViewsWithIds.put(R.id.llGetMainPowerTaskInterval, 76);
        sViewsWithIds.put(R.id.txtGPRSInterval, 77);
        sViewsWithIds.put(R.id.txtWifiInterval, 78);
        sViewsWithIds.put(R.id.llGetBatteryPowerTaskInterval, 79);
        sViewsWithIds.put(R.id.txtWifiWithoutMotion, 80);
        sViewsWithIds.put(R.id.txtWifiWithMotion, 81);
        // This is the highest slot, 82, which is why the public constructor asks for an array of
        // 83.
        sViewsWithIds.put(R.id.txtMotionStopEventInterval, 82);
    }

    /**
     * The root of the layout, taken from slot 0; it is the only view this class keeps itself
     * rather than in the parent class.
     */
    private final android.widget.ScrollView mboundView0;

    /**
     * Fills the bindings array from root and passes it to the private constructor; 83 is the
     * highest slot in sViewsWithIds plus one for the root.
     */
    public FragmentDevicescreenBindingImpl(
        @Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 83, sIncludes, sViewsWithIds));
    }
    private FragmentDevicescreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, java.lang.Object[] bindings) {
        // Each slot is cast to the widget type its layout entry declares; for example,
        // R.id.txtPhoneTime was put at 15 above, so bindings[15] goes in as a TextView. Arguments
        // follow the parent constructor's parameter order, not slot order, so a mismatch shows up
        // as a wrong view or a ClassCastException while inflating. The leading 0 is the count of
        // local observable fields, which leaves onFieldChange with nothing to handle.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[74]
            , (android.widget.LinearLayout) bindings[72]
            , (android.widget.Button) bindings[29]
            , (android.widget.Button) bindings[64]
            , (android.widget.Button) bindings[52]
            , (android.widget.Button) bindings[36]
            , (android.widget.Button) bindings[26]
            , (android.widget.Button) bindings[58]
            , (android.widget.Button) bindings[21]
            , (android.widget.Button) bindings[40]
            , (android.widget.Button) bindings[61]
            , (android.widget.Button) bindings[32]
            , (android.widget.Button) bindings[46]
            , (android.widget.TextView) bindings[3]
            , (android.widget.EditText) bindings[30]
            , (android.widget.EditText) bindings[53]
            , (android.widget.EditText) bindings[37]
            , (android.widget.EditText) bindings[27]
            , (android.widget.EditText) bindings[23]
            , (android.widget.EditText) bindings[56]
            , (android.widget.EditText) bindings[55]
            , (android.widget.EditText) bindings[33]
            , (android.widget.EditText) bindings[65]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[24]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[63]
            , (android.widget.LinearLayout) bindings[51]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[79]
            , (android.widget.LinearLayout) bindings[76]
            , (android.widget.LinearLayout) bindings[68]
            , (android.widget.LinearLayout) bindings[57]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[39]
            , (android.widget.LinearLayout) bindings[60]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[45]
            , (android.widget.LinearLayout) bindings[66]
            , (android.widget.RelativeLayout) bindings[69]
            , (android.widget.Spinner) bindings[59]
            , (android.widget.Spinner) bindings[62]
            , (android.widget.Spinner) bindings[34]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[42]
            , (android.widget.LinearLayout) bindings[48]
            , (android.widget.Switch) bindings[19]
            , (androidx.appcompat.widget.SwitchCompat) bindings[49]
            , (androidx.appcompat.widget.SwitchCompat) bindings[43]
            , (androidx.appcompat.widget.SwitchCompat) bindings[67]
            , (android.widget.TextView) bindings[75]
            , (android.widget.TextView) bindings[73]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[77]
            , (android.widget.TextView) bindings[70]
            , (android.widget.TextView) bindings[71]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[82]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[54]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[78]
            , (android.widget.TextView) bindings[81]
            , (android.widget.TextView) bindings[80]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the root's plain tag once mapping is done; setRootTag then attaches this binding
        // to root so the view can be traced back to this object.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones value from the field initializer with the single flag and
        // schedules the first pass, so hasPendingBindings stays true until that pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, which may be touched from a thread other than the one that
        // runs executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock. It only schedules executeBindings, which takes the same lock to
        // clear the flag.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts, so both the initial all-ones value and the 0x1 set by
            // invalidateAll report pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout has no variables, so this reports every id as set without storing the value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no local fields are registered, so no observable change can mark
        // this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only the flag is reset: the layout has no binding expressions, so no view setters
            // run.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
