/*
 * Holds typed references to the views of the fragment_bluetooth layout, so callers can read and
 * set them without lookups. By name prefix, the fields form four sections: iBeaconConfiguration,
 * uidConfiguration, urlConfiguration and tlmConfiguration. Most rows in these sections are a
 * RelativeLayout paired with a TextView ending in Value. The layout also has enable/disable
 * switches, save buttons, and a nested binding for the power-saving part. Instances come only from
 * the static inflate and bind methods, which hand R.layout.fragment_bluetooth to ViewDataBinding.
 */
package com.talrilor.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talrilor.main.R;

public abstract class FragmentBluetoothBinding extends ViewDataBinding {
  /**
   * This class attaches no click listener to any save button, so a button does nothing until a
   * caller registers one. The button names use their own spelling: TML rather than Tlm, and
   * EddyStone with a capital S.
   */
  @NonNull
  public final Button btnEddyStoneTMLConfSave;

  @NonNull
  public final Button btnEddyStoneUIDConfSave;

  @NonNull
  public final Button btnEddyStoneURLConfSave;

  @NonNull
  public final Button btnIBeaconConfSave;

  /**
   * The only button here with no matching ConfSave partner. Its name pairs it with the URL fields.
   */
  @NonNull
  public final Button btnUrlDefaultsButton;

  /**
   * The three LinearLayout fields are named for whole sections. The plain iBeacon one has no Tlm
   * or Url infix, and no UID-named container exists.
   */
  @NonNull
  public final LinearLayout eddyStoneIbeaconConfigurationLayout;

  @NonNull
  public final LinearLayout eddyStoneIbeaconTlmConfigurationLayout;

  @NonNull
  public final LinearLayout eddyStoneIbeaconUrlConfigurationLayout;

  /**
   * eddystoneURL, a TextView, and eddystoneUrl, a RelativeLayout, differ only in letter case. Java
   * treats them as separate fields. Where only View methods such as setVisibility are used,
   * swapping them still compiles and silently acts on the wrong view.
   */
  @NonNull
  public final TextView eddystoneURL;

  @NonNull
  public final RelativeLayout eddystoneUrl;

  @NonNull
  public final RelativeLayout enableDisableBeacon;

  /**
   * Calling setChecked fires any OnCheckedChangeListener already registered on the Switch. Filling
   * a switch from stored state after attaching a listener therefore runs that listener too.
   */
  @NonNull
  public final Switch enableDisableBeaconSwitch;

  /**
   * The TLM row is spelled in capitals here, but its switch below uses Tlm. The URL row and switch
   * also differ, as Url and URL. Copy each name exactly when editing.
   */
  @NonNull
  public final RelativeLayout enableDisableEddystoneBeaconTLM;

  @NonNull
  public final Switch enableDisableEddystoneBeaconTlmSwitch;

  @NonNull
  public final RelativeLayout enableDisableEddystoneBeaconUID;

  @NonNull
  public final Switch enableDisableEddystoneBeaconUIDSwitch;

  @NonNull
  public final Switch enableDisableEddystoneBeaconURLSwitch;

  @NonNull
  public final RelativeLayout enableDisableEddystoneBeaconUrl;

  /**
   * Text view for the UUID. Its row is iBeaconConfigurationUUIDLayout, not a row named
   * iBeaconConfigurationUUID, so this pair breaks the usual row-plus-Value naming.
   */
  @NonNull
  public final TextView iBeaconConfigrationUUID;

  /**
   * Each RelativeLayout row has no setText. Text updates must go to the field of the same name
   * with a Value suffix, for example iBeaconConfigurationAdvertisingIntervalValue.
   */
  @NonNull
  public final RelativeLayout iBeaconConfigurationAdvertisingInterval;

  @NonNull
  public final TextView iBeaconConfigurationAdvertisingIntervalValue;

  @NonNull
  public final RelativeLayout iBeaconConfigurationBroadcastTx;

  @NonNull
  public final TextView iBeaconConfigurationBroadcastTxValue;

  @NonNull
  public final RelativeLayout iBeaconConfigurationEnergySavingAdvertising;

  @NonNull
  public final TextView iBeaconConfigurationEnergySavingAdvertisingValue;

  @NonNull
  public final RelativeLayout iBeaconConfigurationEnergySavingTx;

  @NonNull
  public final TextView iBeaconConfigurationEnergySavingTxValue;

  /**
   * Major, minor and RSSI rows appear only in the iBeacon section. The UID, URL and TLM sections
   * have none of them.
   */
  @NonNull
  public final RelativeLayout iBeaconConfigurationMajor;

  @NonNull
  public final TextView iBeaconConfigurationMajorValue;

  @NonNull
  public final RelativeLayout iBeaconConfigurationMinor;

  @NonNull
  public final TextView iBeaconConfigurationMinorValue;

  @NonNull
  public final RelativeLayout iBeaconConfigurationRSSI;

  @NonNull
  public final TextView iBeaconConfigurationRSSIValue;

  @NonNull
  public final RelativeLayout iBeaconConfigurationUUIDLayout;

  /**
   * Holds the binding object for a nested layout rather than a single view. Its views are reached
   * through that binding's own fields, and its root lies inside this binding's view tree.
   */
  @NonNull
  public final LayoutPowerSavingBinding powerSavingModeLayout;

  /**
   * The TLM section repeats the same four rows as the other sections: advertising interval,
   * broadcast Tx, energy-saving advertising and energy-saving Tx. It has no extra rows.
   */
  @NonNull
  public final RelativeLayout tlmConfigurationAdvertisingInterval;

  @NonNull
  public final TextView tlmConfigurationAdvertisingIntervalValue;

  @NonNull
  public final RelativeLayout tlmConfigurationBroadcastTx;

  @NonNull
  public final TextView tlmConfigurationBroadcastTxValue;

  @NonNull
  public final RelativeLayout tlmConfigurationEnergySavingAdvertising;

  @NonNull
  public final TextView tlmConfigurationEnergySavingAdvertisingValue;

  @NonNull
  public final RelativeLayout tlmConfigurationEnergySavingTx;

  @NonNull
  public final TextView tlmConfigurationEnergySavingTxValue;

  /**
   * Besides the four shared rows, the UID section adds namespace and instance rows, each with a
   * value text view.
   */
  @NonNull
  public final RelativeLayout uidConfigurationAdvertisingInterval;

  @NonNull
  public final TextView uidConfigurationAdvertisingIntervalValue;

  @NonNull
  public final RelativeLayout uidConfigurationBroadcastTx;

  @NonNull
  public final TextView uidConfigurationBroadcastTxValue;

  @NonNull
  public final RelativeLayout uidConfigurationEnergySavingAdvertising;

  @NonNull
  public final TextView uidConfigurationEnergySavingAdvertisingValue;

  @NonNull
  public final RelativeLayout uidConfigurationEnergySavingTx;

  @NonNull
  public final TextView uidConfigurationEnergySavingTxValue;

  /**
   * Pairs with the row uidConfigurationUidInstance even though its name lacks the Uid part.
   * Likewise, uidConfigurationUIDNameSpaceValue pairs with uidConfigurationUidNamespace, with
   * different capitals.
   */
  @NonNull
  public final TextView uidConfigurationInstanceValue;

  @NonNull
  public final TextView uidConfigurationUIDNameSpaceValue;

  @NonNull
  public final RelativeLayout uidConfigurationUidInstance;

  @NonNull
  public final RelativeLayout uidConfigurationUidNamespace;

  /**
   * Besides the four shared rows, the URL section has only a URL text view. No urlConfiguration
   * row matches it.
   */
  @NonNull
  public final RelativeLayout urlConfigurationAdvertisingInterval;

  @NonNull
  public final TextView urlConfigurationAdvertisingIntervalValue;

  @NonNull
  public final RelativeLayout urlConfigurationBroadcastTx;

  @NonNull
  public final TextView urlConfigurationBroadcastTxValue;

  @NonNull
  public final RelativeLayout urlConfigurationEnergySavingAdvertising;

  @NonNull
  public final TextView urlConfigurationEnergySavingAdvertisingValue;

  @NonNull
  public final RelativeLayout urlConfigurationEnergySavingTx;

  @NonNull
  public final TextView urlConfigurationEnergySavingTxValue;

  /**
   * One of two URL text views, along with eddystoneURL. Code that shows a URL must choose the
   * right one.
   */
  @NonNull
  public final TextView urlConfigurationUrlValue;

  /**
   * Every argument is final once stored, so a field keeps pointing at the same view for this
   * object's lifetime. Many consecutive parameters share the types RelativeLayout or TextView.
   * Reordering them still compiles but wires views into the wrong fields.
   */
  protected FragmentBluetoothBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnEddyStoneTMLConfSave, Button btnEddyStoneUIDConfSave,
      Button btnEddyStoneURLConfSave, Button btnIBeaconConfSave, Button btnUrlDefaultsButton,
      LinearLayout eddyStoneIbeaconConfigurationLayout,
      LinearLayout eddyStoneIbeaconTlmConfigurationLayout,
      LinearLayout eddyStoneIbeaconUrlConfigurationLayout, TextView eddystoneURL,
      RelativeLayout eddystoneUrl, RelativeLayout enableDisableBeacon,
      Switch enableDisableBeaconSwitch, RelativeLayout enableDisableEddystoneBeaconTLM,
      Switch enableDisableEddystoneBeaconTlmSwitch, RelativeLayout enableDisableEddystoneBeaconUID,
      Switch enableDisableEddystoneBeaconUIDSwitch, Switch enableDisableEddystoneBeaconURLSwitch,
      RelativeLayout enableDisableEddystoneBeaconUrl, TextView iBeaconConfigrationUUID,
      RelativeLayout iBeaconConfigurationAdvertisingInterval,
      TextView iBeaconConfigurationAdvertisingIntervalValue,
      RelativeLayout iBeaconConfigurationBroadcastTx, TextView iBeaconConfigurationBroadcastTxValue,
      RelativeLayout iBeaconConfigurationEnergySavingAdvertising,
      TextView iBeaconConfigurationEnergySavingAdvertisingValue,
      RelativeLayout iBeaconConfigurationEnergySavingTx,
      TextView iBeaconConfigurationEnergySavingTxValue, RelativeLayout iBeaconConfigurationMajor,
      TextView iBeaconConfigurationMajorValue, RelativeLayout iBeaconConfigurationMinor,
      TextView iBeaconConfigurationMinorValue, RelativeLayout iBeaconConfigurationRSSI,
      TextView iBeaconConfigurationRSSIValue, RelativeLayout iBeaconConfigurationUUIDLayout,
      LayoutPowerSavingBinding powerSavingModeLayout,
      RelativeLayout tlmConfigurationAdvertisingInterval,
      TextView tlmConfigurationAdvertisingIntervalValue,
      RelativeLayout tlmConfigurationBroadcastTx, TextView tlmConfigurationBroadcastTxValue,
      RelativeLayout tlmConfigurationEnergySavingAdvertising,
      TextView tlmConfigurationEnergySavingAdvertisingValue,
      RelativeLayout tlmConfigurationEnergySavingTx,
      TextView tlmConfigurationEnergySavingTxValue,
      RelativeLayout uidConfigurationAdvertisingInterval,
      TextView uidConfigurationAdvertisingIntervalValue,
      RelativeLayout uidConfigurationBroadcastTx, TextView uidConfigurationBroadcastTxValue,
      RelativeLayout uidConfigurationEnergySavingAdvertising,
      TextView uidConfigurationEnergySavingAdvertisingValue,
      RelativeLayout uidConfigurationEnergySavingTx,
      TextView uidConfigurationEnergySavingTxValue, TextView uidConfigurationInstanceValue,
      TextView uidConfigurationUIDNameSpaceValue, RelativeLayout uidConfigurationUidInstance,
      RelativeLayout uidConfigurationUidNamespace,
      RelativeLayout urlConfigurationAdvertisingInterval,
      TextView urlConfigurationAdvertisingIntervalValue, RelativeLayout urlConfigurationBroadcastTx,
      TextView urlConfigurationBroadcastTxValue,
      RelativeLayout urlConfigurationEnergySavingAdvertising,
      TextView urlConfigurationEnergySavingAdvertisingValue,
      RelativeLayout urlConfigurationEnergySavingTx, TextView urlConfigurationEnergySavingTxValue,
      TextView urlConfigurationUrlValue) {
    // Java requires the super call first. ViewDataBinding keeps the root and prepares tracking for
    // _localFieldCount observed fields before any field here is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnEddyStoneTMLConfSave = btnEddyStoneTMLConfSave;
    this.btnEddyStoneUIDConfSave = btnEddyStoneUIDConfSave;
    this.btnEddyStoneURLConfSave = btnEddyStoneURLConfSave;
    this.btnIBeaconConfSave = btnIBeaconConfSave;
    this.btnUrlDefaultsButton = btnUrlDefaultsButton;
    this.eddyStoneIbeaconConfigurationLayout = eddyStoneIbeaconConfigurationLayout;
    this.eddyStoneIbeaconTlmConfigurationLayout = eddyStoneIbeaconTlmConfigurationLayout;
    this.eddyStoneIbeaconUrlConfigurationLayout = eddyStoneIbeaconUrlConfigurationLayout;
    this.eddystoneURL = eddystoneURL;
    this.eddystoneUrl = eddystoneUrl;
    this.enableDisableBeacon = enableDisableBeacon;
    this.enableDisableBeaconSwitch = enableDisableBeaconSwitch;
    this.enableDisableEddystoneBeaconTLM = enableDisableEddystoneBeaconTLM;
    this.enableDisableEddystoneBeaconTlmSwitch = enableDisableEddystoneBeaconTlmSwitch;
    this.enableDisableEddystoneBeaconUID = enableDisableEddystoneBeaconUID;
    this.enableDisableEddystoneBeaconUIDSwitch = enableDisableEddystoneBeaconUIDSwitch;
    this.enableDisableEddystoneBeaconURLSwitch = enableDisableEddystoneBeaconURLSwitch;
    this.enableDisableEddystoneBeaconUrl = enableDisableEddystoneBeaconUrl;
    this.iBeaconConfigrationUUID = iBeaconConfigrationUUID;
    this.iBeaconConfigurationAdvertisingInterval = iBeaconConfigurationAdvertisingInterval;
    this.iBeaconConfigurationAdvertisingIntervalValue = iBeaconConfigurationAdvertisingIntervalValue;
    this.iBeaconConfigurationBroadcastTx = iBeaconConfigurationBroadcastTx;
    this.iBeaconConfigurationBroadcastTxValue = iBeaconConfigurationBroadcastTxValue;
    this.iBeaconConfigurationEnergySavingAdvertising = iBeaconConfigurationEnergySavingAdvertising;
    this.iBeaconConfigurationEnergySavingAdvertisingValue = iBeaconConfigurationEnergySavingAdvertisingValue;
    this.iBeaconConfigurationEnergySavingTx = iBeaconConfigurationEnergySavingTx;
    this.iBeaconConfigurationEnergySavingTxValue = iBeaconConfigurationEnergySavingTxValue;
    this.iBeaconConfigurationMajor = iBeaconConfigurationMajor;
    this.iBeaconConfigurationMajorValue = iBeaconConfigurationMajorValue;
    this.iBeaconConfigurationMinor = iBeaconConfigurationMinor;
    this.iBeaconConfigurationMinorValue = iBeaconConfigurationMinorValue;
    this.iBeaconConfigurationRSSI = iBeaconConfigurationRSSI;
    this.iBeaconConfigurationRSSIValue = iBeaconConfigurationRSSIValue;
    this.iBeaconConfigurationUUIDLayout = iBeaconConfigurationUUIDLayout;
    // Holding this object after the fragment's view is destroyed keeps the whole view tree
    // reachable, because these fields point at views.
    this.powerSavingModeLayout = powerSavingModeLayout;
    this.tlmConfigurationAdvertisingInterval = tlmConfigurationAdvertisingInterval;
    this.tlmConfigurationAdvertisingIntervalValue = tlmConfigurationAdvertisingIntervalValue;
    this.tlmConfigurationBroadcastTx = tlmConfigurationBroadcastTx;
    this.tlmConfigurationBroadcastTxValue = tlmConfigurationBroadcastTxValue;
    this.tlmConfigurationEnergySavingAdvertising = tlmConfigurationEnergySavingAdvertising;
    this.tlmConfigurationEnergySavingAdvertisingValue = tlmConfigurationEnergySavingAdvertisingValue;
    this.tlmConfigurationEnergySavingTx = tlmConfigurationEnergySavingTx;
    this.tlmConfigurationEnergySavingTxValue = tlmConfigurationEnergySavingTxValue;
    this.uidConfigurationAdvertisingInterval = uidConfigurationAdvertisingInterval;
    this.uidConfigurationAdvertisingIntervalValue = uidConfigurationAdvertisingIntervalValue;
    this.uidConfigurationBroadcastTx = uidConfigurationBroadcastTx;
    this.uidConfigurationBroadcastTxValue = uidConfigurationBroadcastTxValue;
    this.uidConfigurationEnergySavingAdvertising = uidConfigurationEnergySavingAdvertising;
    this.uidConfigurationEnergySavingAdvertisingValue = uidConfigurationEnergySavingAdvertisingValue;
    this.uidConfigurationEnergySavingTx = uidConfigurationEnergySavingTx;
    this.uidConfigurationEnergySavingTxValue = uidConfigurationEnergySavingTxValue;
    this.uidConfigurationInstanceValue = uidConfigurationInstanceValue;
    this.uidConfigurationUIDNameSpaceValue = uidConfigurationUIDNameSpaceValue;
    this.uidConfigurationUidInstance = uidConfigurationUidInstance;
    this.uidConfigurationUidNamespace = uidConfigurationUidNamespace;
    this.urlConfigurationAdvertisingInterval = urlConfigurationAdvertisingInterval;
    this.urlConfigurationAdvertisingIntervalValue = urlConfigurationAdvertisingIntervalValue;
    this.urlConfigurationBroadcastTx = urlConfigurationBroadcastTx;
    this.urlConfigurationBroadcastTxValue = urlConfigurationBroadcastTxValue;
    this.urlConfigurationEnergySavingAdvertising = urlConfigurationEnergySavingAdvertising;
    this.urlConfigurationEnergySavingAdvertisingValue = urlConfigurationEnergySavingAdvertisingValue;
    this.urlConfigurationEnergySavingTx = urlConfigurationEnergySavingTx;
    this.urlConfigurationEnergySavingTxValue = urlConfigurationEnergySavingTxValue;
    this.urlConfigurationUrlValue = urlConfigurationUrlValue;
  }

  /**
   * Use this form from a fragment's view-creation step with the container as root and attachToRoot
   * false. The container then supplies layout parameters, and the fragment system adds the view
   * itself.
   */
  @NonNull
  public static FragmentBluetoothBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component may be null. ViewDataBinding then inflates with no custom binding adapters
   * component.
   */
  @Deprecated
  @NonNull
  public static FragmentBluetoothBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBluetoothBinding>inflateInternal(inflater, R.layout.fragment_bluetooth, root, attachToRoot, component);
  }

  /**
   * The inflated root has no parent, so layout attributes that depend on a parent are not applied
   * until it is attached.
   */
  @NonNull
  public static FragmentBluetoothBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBluetoothBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentBluetoothBinding>inflateInternal(inflater, R.layout.fragment_bluetooth, null, false, component);
  }

  /**
   * Use this when the view tree came from R.layout.fragment_bluetooth through another path. The
   * cast assumes the library returns this binding type for that layout.
   */
  public static FragmentBluetoothBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBluetoothBinding bind(@NonNull View view, @Nullable Object component) {
    // The deprecated overload does the work and is kept only as the delegate for the one-argument
    // form.
    return (FragmentBluetoothBinding)bind(component, view, R.layout.fragment_bluetooth);
  }
}
