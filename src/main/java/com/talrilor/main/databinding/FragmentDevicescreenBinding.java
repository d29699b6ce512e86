/*
 * Abstract data-binding class for the layout fragment_devicescreen that exposes its views as
 * public final fields. A concrete subclass finds the views and passes them all to the protected
 * constructor in a single call. Callers get an instance in one of two ways: through inflate, which
 * builds a new tree from R.layout.fragment_devicescreen, or through bind, which wraps a tree
 * already inflated from it. Several field names repeat those of FragmentDevicescreen1Binding, but
 * the only supertype the two classes share is ViewDataBinding, so code must target one class or
 * the other.
 */
package com.talrilor.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talrilor.main.R;

public abstract class FragmentDevicescreenBinding extends ViewDataBinding {
  /**
   * Declared LinearLayout here, while the same-named field in FragmentDevicescreen1Binding is a
   * RelativeLayout, so a cast or helper written for one layout fails for the other.
   */
  @NonNull
  public final LinearLayout apnPasswordLayout;

  @NonNull
  public final LinearLayout apnUsernameLayout;

  @NonNull
  public final Button btnSaveAdvertisementInterval;

  @NonNull
  public final Button btnSaveBatteryTimeout;

  @NonNull
  public final Button btnSaveCoolerLockDays;

  @NonNull
  public final Button btnSaveDiagnosticEventInterval;

  @NonNull
  public final Button btnSaveEnvironment;

  @NonNull
  public final Button btnSaveGlobalPowerTx;

  @NonNull
  public final Button btnSaveHealthInterval;

  @NonNull
  public final Button btnSaveOperationChangeLog;

  @NonNull
  public final Button btnSavePIREventIntervalMode;

  @NonNull
  public final Button btnSavePowerSavingAdvtInterval;

  @NonNull
  public final Button btnSaveRelayChangeLog;

  /**
   * Fields are ordered alphabetically by name, not by position in the layout, and the constructor
   * parameters follow the same order.
   */
  @NonNull
  public final TextView deviceFirmware;

  /**
   * Nothing in this class limits what is typed into the EditText fields. Code that reads one gets
   * a CharSequence from getText and must parse it and check its range itself.
   */
  @NonNull
  public final EditText edtAdvertiseInterval;

  @NonNull
  public final EditText edtCoolerLockDays;

  @NonNull
  public final EditText edtDiagnosticEventInterval;

  @NonNull
  public final EditText edtEnvironmentInterval;

  @NonNull
  public final EditText edtHealthInterval;

  @NonNull
  public final EditText edtMotionPinTime;

  @NonNull
  public final EditText edtMotionThreshold;

  @NonNull
  public final EditText edtPowerSavingAdtInterval;

  @NonNull
  public final EditText edtSetBatteryTimeout;

  @NonNull
  public final LinearLayout fragmentDeviceLnrMain;

  @NonNull
  public final LinearLayout fragmentDeviceLnrTop;

  @NonNull
  public final TextView fragmentDeviceTxtCurrenttime;

  @NonNull
  public final TextView fragmentDeviceTxtDevice;

  @NonNull
  public final TextView fragmentDeviceTxtPhone;

  @NonNull
  public final TextView fragmentDeviceTxtSavehealth;

  @NonNull
  public final TextView fragmentDeviceTxtSeteventinterval;

  @NonNull
  public final ImageView imgUpdateDeviceTime;

  @NonNull
  public final LinearLayout llAdvertiseInterval;

  @NonNull
  public final LinearLayout llBatteryTimeOut;

  @NonNull
  public final LinearLayout llCoolerLockDays;

  @NonNull
  public final LinearLayout llDiagnosticEventInterval;

  @NonNull
  public final LinearLayout llEnvironmentEventInterval;

  @NonNull
  public final LinearLayout llEventIndex;

  @NonNull
  public final LinearLayout llGetBatteryPowerTaskInterval;

  @NonNull
  public final LinearLayout llGetMainPowerTaskInterval;

  /**
   * llGetShApn, rlapn and the txtGetSh and txtApn value fields share names with
   * FragmentDevicescreen1Binding. Each binding instance still refers only to views in its own
   * inflated tree.
   */
  @NonNull
  public final LinearLayout llGetShApn;

  @NonNull
  public final LinearLayout llGlobalPower;

  @NonNull
  public final LinearLayout llHealthEventInterval;

  @NonNull
  public final LinearLayout llOperationChangeLog;

  @NonNull
  public final LinearLayout llPIREventIntervalMode;

  @NonNull
  public final LinearLayout llPowerSavingAdvertiseInterval;

  @NonNull
  public final LinearLayout llRelayChangeLog;

  @NonNull
  public final LinearLayout llSetStandBy;

  /**
   * rlapn is a RelativeLayout in both binding classes, unlike apnPasswordLayout and
   * apnUsernameLayout.
   */
  @NonNull
  public final RelativeLayout rlapn;

  /**
   * There are three Spinner fields, and nothing in this class gives them an adapter. The owner
   * must attach one; without it, getSelectedItem returns null.
   */
  @NonNull
  public final Spinner spGlobalPowerTx;

  @NonNull
  public final Spinner spPIREventIntervalMode;

  @NonNull
  public final Spinner spPowerSavingGlobalPowerTx;

  /**
   * stmFirmwareLayout is a LinearLayout and stmFirmwareVersion is a TextView, though neither name
   * uses the ll or txt prefix that most other fields carry.
   */
  @NonNull
  public final LinearLayout stmFirmwareLayout;

  @NonNull
  public final TextView stmFirmwareVersion;

  /**
   * switchLayoutOperationChangeLog and switchLayoutRelayChangeLog are LinearLayouts, not switches.
   * The switches are switchOperationChangeLog and switchORelayChangeLog below.
   */
  @NonNull
  public final LinearLayout switchLayoutOperationChangeLog;

  @NonNull
  public final LinearLayout switchLayoutRelayChangeLog;

  /**
   * switchMultiPassword is a platform Switch, while the other three switch fields are
   * SwitchCompat. All of them extend CompoundButton, so isChecked and setOnCheckedChangeListener
   * work on each, but casting a view to the wrong class throws ClassCastException.
   */
  @NonNull
  public final Switch switchMultiPassword;

  @NonNull
  public final SwitchCompat switchORelayChangeLog;

  @NonNull
  public final SwitchCompat switchOperationChangeLog;

  @NonNull
  public final SwitchCompat switchStandBy;

  @NonNull
  public final TextView txtApnPasswordValue;

  @NonNull
  public final TextView txtApnUsernameValue;

  @NonNull
  public final TextView txtCurrentEventIndexValue;

  @NonNull
  public final TextView txtDeviceTime;

  @NonNull
  public final TextView txtFirmwareValue;

  @NonNull
  public final TextView txtGPRSInterval;

  @NonNull
  public final TextView txtGetShApnValue;

  @NonNull
  public final TextView txtGetShURLValue;

  @NonNull
  public final TextView txtLabelOperationChangeLog;

  @NonNull
  public final TextView txtLabelRelayChangeLog;

  @NonNull
  public final TextView txtLastEventIndexValue;

  @NonNull
  public final TextView txtMotionStopEventInterval;

  @NonNull
  public final TextView txtOperationChangeLog;

  @NonNull
  public final TextView txtPhoneTime;

  @NonNull
  public final TextView txtRelayChangeLog;

  @NonNull
  public final TextView txtSTMFirmwareValue;

  @NonNull
  public final TextView txtSaveSensorThresold;

  @NonNull
  public final TextView txtSetDiagnosticEvent;

  @NonNull
  public final TextView txtTapToUpdateFirmware;

  @NonNull
  public final TextView txtTapToUpdateSTMFirmware;

  @NonNull
  public final TextView txtWifiInterval;

  @NonNull
  public final TextView txtWifiWithMotion;

  @NonNull
  public final TextView txtWifiWithoutMotion;

  /**
   * Each view argument is stored unchanged in the field of the same name. The order is fixed by
   * this signature, and long runs of parameters share a type (Button, EditText, LinearLayout,
   * TextView). Swapping two of them compiles but quietly wires one field to another view.
   */
  protected FragmentDevicescreenBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout apnPasswordLayout, LinearLayout apnUsernameLayout,
      Button btnSaveAdvertisementInterval, Button btnSaveBatteryTimeout,
      Button btnSaveCoolerLockDays, Button btnSaveDiagnosticEventInterval, Button btnSaveEnvironment,
      Button btnSaveGlobalPowerTx, Button btnSaveHealthInterval, Button btnSaveOperationChangeLog,
      Button btnSavePIREventIntervalMode, Button btnSavePowerSavingAdvtInterval,
      Button btnSaveRelayChangeLog, TextView deviceFirmware, EditText edtAdvertiseInterval,
      EditText edtCoolerLockDays, EditText edtDiagnosticEventInterval, EditText edtEnvironmentInterval,
      EditText edtHealthInterval, EditText edtMotionPinTime, EditText edtMotionThreshold,
      EditText edtPowerSavingAdtInterval, EditText edtSetBatteryTimeout,
      LinearLayout fragmentDeviceLnrMain, LinearLayout fragmentDeviceLnrTop,
      TextView fragmentDeviceTxtCurrenttime, TextView fragmentDeviceTxtDevice,
      TextView fragmentDeviceTxtPhone, TextView fragmentDeviceTxtSavehealth,
      TextView fragmentDeviceTxtSeteventinterval, ImageView imgUpdateDeviceTime,
      LinearLayout llAdvertiseInterval, LinearLayout llBatteryTimeOut, LinearLayout llCoolerLockDays,
      LinearLayout llDiagnosticEventInterval, LinearLayout llEnvironmentEventInterval,
      LinearLayout llEventIndex, LinearLayout llGetBatteryPowerTaskInterval,
      LinearLayout llGetMainPowerTaskInterval, LinearLayout llGetShApn, LinearLayout llGlobalPower,
      LinearLayout llHealthEventInterval, LinearLayout llOperationChangeLog,
      LinearLayout llPIREventIntervalMode, LinearLayout llPowerSavingAdvertiseInterval,
      LinearLayout llRelayChangeLog, LinearLayout llSetStandBy, RelativeLayout rlapn,
      Spinner spGlobalPowerTx, Spinner spPIREventIntervalMode, Spinner spPowerSavingGlobalPowerTx,
      LinearLayout stmFirmwareLayout, TextView stmFirmwareVersion,
      LinearLayout switchLayoutOperationChangeLog, LinearLayout switchLayoutRelayChangeLog,
      Switch switchMultiPassword, SwitchCompat switchORelayChangeLog,
      SwitchCompat switchOperationChangeLog, SwitchCompat switchStandBy,
      TextView txtApnPasswordValue, TextView txtApnUsernameValue, TextView txtCurrentEventIndexValue,
      TextView txtDeviceTime, TextView txtFirmwareValue, TextView txtGPRSInterval,
      TextView txtGetShApnValue, TextView txtGetShURLValue, TextView txtLabelOperationChangeLog,
      TextView txtLabelRelayChangeLog, TextView txtLastEventIndexValue,
      TextView txtMotionStopEventInterval, TextView txtOperationChangeLog, TextView txtPhoneTime,
      TextView txtRelayChangeLog, TextView txtSTMFirmwareValue, TextView txtSaveSensorThresold,
      TextView txtSetDiagnosticEvent, TextView txtTapToUpdateFirmware,
      TextView txtTapToUpdateSTMFirmware, TextView txtWifiInterval, TextView txtWifiWithMotion,
      TextView txtWifiWithoutMotion) {
    // _localFieldCount is supplied by the subclass and sizes ViewDataBinding's table of observed
    // local fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.apnPasswordLayout = apnPasswordLayout;
    this.apnUsernameLayout = apnUsernameLayout;
    this.btnSaveAdvertisementInterval = btnSaveAdvertisementInterval;
    this.btnSaveBatteryTimeout = btnSaveBatteryTimeout;
    this.btnSaveCoolerLockDays = btnSaveCoolerLockDays;
    this.btnSaveDiagnosticEventInterval = btnSaveDiagnosticEventInterval;
    this.btnSaveEnvironment = btnSaveEnvironment;
    this.btnSaveGlobalPowerTx = btnSaveGlobalPowerTx;
    this.btnSaveHealthInterval = btnSaveHealthInterval;
    this.btnSaveOperationChangeLog = btnSaveOperationChangeLog;
    this.btnSavePIREventIntervalMode = btnSavePIREventIntervalMode;
    this.btnSavePowerSavingAdvtInterval = btnSavePowerSavingAdvtInterval;
    this.btnSaveRelayChangeLog = btnSaveRelayChangeLog;
    this.deviceFirmware = deviceFirmware;
    this.edtAdvertiseInterval = edtAdvertiseInterval;
    this.edtCoolerLockDays = edtCoolerLockDays;
    this.edtDiagnosticEventInterval = edtDiagnosticEventInterval;
    this.edtEnvironmentInterval = edtEnvironmentInterval;
    this.edtHealthInterval = edtHealthInterval;
    this.edtMotionPinTime = edtMotionPinTime;
    this.edtMotionThreshold = edtMotionThreshold;
    this.edtPowerSavingAdtInterval = edtPowerSavingAdtInterval;
    this.edtSetBatteryTimeout = edtSetBatteryTimeout;
    this.fragmentDeviceLnrMain = fragmentDeviceLnrMain;
    this.fragmentDeviceLnrTop = fragmentDeviceLnrTop;
    this.fragmentDeviceTxtCurrenttime = fragmentDeviceTxtCurrenttime;
    this.fragmentDeviceTxtDevice = fragmentDeviceTxtDevice;
    this.fragmentDeviceTxtPhone = fragmentDeviceTxtPhone;
    this.fragmentDeviceTxtSavehealth = fragmentDeviceTxtSavehealth;
    this.fragmentDeviceTxtSeteventinterval = fragmentDeviceTxtSeteventinterval;
    this.imgUpdateDeviceTime = imgUpdateDeviceTime;
    this.llAdvertiseInterval = llAdvertiseInterval;
    this.llBatteryTimeOut = llBatteryTimeOut;
    this.llCoolerLockDays = llCoolerLockDays;
    this.llDiagnosticEventInterval = llDiagnosticEventInterval;
    this.llEnvironmentEventInterval = llEnvironmentEventInterval;
    this.llEventIndex = llEventIndex;
    this.llGetBatteryPowerTaskInterval = llGetBatteryPowerTaskInterval;
    this.llGetMainPowerTaskInterval = llGetMainPowerTaskInterval;
    this.llGetShApn = llGetShApn;
    this.llGlobalPower = llGlobalPower;
    this.llHealthEventInterval = llHealthEventInterval;
    this.llOperationChangeLog = llOperationChangeLog;
    this.llPIREventIntervalMode = llPIREventIntervalMode;
    this.llPowerSavingAdvertiseInterval = llPowerSavingAdvertiseInterval;
    this.llRelayChangeLog = llRelayChangeLog;
    this.llSetStandBy = llSetStandBy;
    this.rlapn = rlapn;
    this.spGlobalPowerTx = spGlobalPowerTx;
    this.spPIREventIntervalMode = spPIREventIntervalMode;
    this.spPowerSavingGlobalPowerTx = spPowerSavingGlobalPowerTx;
    this.stmFirmwareLayout = stmFirmwareLayout;
    this.stmFirmwareVersion = stmFirmwareVersion;
    this.switchLayoutOperationChangeLog = switchLayoutOperationChangeLog;
    this.switchLayoutRelayChangeLog = switchLayoutRelayChangeLog;
    this.switchMultiPassword = switchMultiPassword;
    this.switchORelayChangeLog = switchORelayChangeLog;
    this.switchOperationChangeLog = switchOperationChangeLog;
    this.switchStandBy = switchStandBy;
    this.txtApnPasswordValue = txtApnPasswordValue;
    this.txtApnUsernameValue = txtApnUsernameValue;
    this.txtCurrentEventIndexValue = txtCurrentEventIndexValue;
    this.txtDeviceTime = txtDeviceTime;
    this.txtFirmwareValue = txtFirmwareValue;
    this.txtGPRSInterval = txtGPRSInterval;
    this.txtGetShApnValue = txtGetShApnValue;
    this.txtGetShURLValue = txtGetShURLValue;
    this.txtLabelOperationChangeLog = txtLabelOperationChangeLog;
    this.txtLabelRelayChangeLog = txtLabelRelayChangeLog;
    this.txtLastEventIndexValue = txtLastEventIndexValue;
    this.txtMotionStopEventInterval = txtMotionStopEventInterval;
    this.txtOperationChangeLog = txtOperationChangeLog;
    this.txtPhoneTime = txtPhoneTime;
    this.txtRelayChangeLog = txtRelayChangeLog;
    this.txtSTMFirmwareValue = txtSTMFirmwareValue;
    this.txtSaveSensorThresold = txtSaveSensorThresold;
    this.txtSetDiagnosticEvent = txtSetDiagnosticEvent;
    this.txtTapToUpdateFirmware = txtTapToUpdateFirmware;
    this.txtTapToUpdateSTMFirmware = txtTapToUpdateSTMFirmware;
    this.txtWifiInterval = txtWifiInterval;
    this.txtWifiWithMotion = txtWifiWithMotion;
    this.txtWifiWithoutMotion = txtWifiWithoutMotion;
  }

  @NonNull
  public static FragmentDevicescreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root and attachToRoot false, root only supplies layout params for the new
    // tree; with attachToRoot true, the tree is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDevicescreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The deprecated overloads take the component as an Object and forward it unchanged to
    // inflateInternal, together with R.layout.fragment_devicescreen.
    return ViewDataBinding.<FragmentDevicescreenBinding>inflateInternal(inflater, R.layout.fragment_devicescreen, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDevicescreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDevicescreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the layout_ attributes on the layout's root are not resolved against
    // a container, and the tree stays detached.
    return ViewDataBinding.<FragmentDevicescreenBinding>inflateInternal(inflater, R.layout.fragment_devicescreen, null, false, component);
  }

  public static FragmentDevicescreenBinding bind(@NonNull View view) {
    // DataBindingUtil.getDefaultComponent returns whatever setDefaultComponent installed, which
    // may be null.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDevicescreenBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding class is created for view, and the returned
    // ViewDataBinding is cast back to this type.
    return (FragmentDevicescreenBinding)bind(component, view, R.layout.fragment_devicescreen);
  }
}
