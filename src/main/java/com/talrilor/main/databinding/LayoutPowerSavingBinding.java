/*
 * Declares the ten views of the power-saving layout as public final fields, plus the static entry
 * points that produce a binding for it. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.layout_power_saving, so
 * the concrete subclass for that layout builds the instance and fills the fields through the
 * protected constructor. The non-deprecated overloads only add the default DataBindingComponent
 * and forward to their deprecated twins, which do the work.
 */
package com.talrilor.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talrilor.main.R;

public abstract class LayoutPowerSavingBinding extends ViewDataBinding {
  /**
   * Unlike the other fields, this is the layout root; LayoutPowerSavingBindingImpl passes slot 0
   * of its mapped views here.
   */
  @NonNull
  public final LinearLayout PowerSavingModeFramesLayout;

  @NonNull
  public final Button btnSavePowerSavingValue;

  @NonNull
  public final RelativeLayout iBeaconPowerSavingLayout;

  @NonNull
  public final Switch iBeaconPowerSavingSwitch;

  @NonNull
  public final RelativeLayout tlmPowerSavingLayout;

  @NonNull
  public final Switch tlmPowerSavingSwitch;

  @NonNull
  public final RelativeLayout uidPowerSavingLayout;

  @NonNull
  public final Switch uidPowerSavingSwitch;

  @NonNull
  public final RelativeLayout urlPowerSavingLayout;

  @NonNull
  public final Switch urlPowerSavingSwitch;

  /**
   * Parameters must arrive in exactly this order, sorted by field name, since the subclass passes
   * views positionally; _localFieldCount sizes the base class's table of observed fields, and the
   * subclass passes 0.
   */
  protected LayoutPowerSavingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout PowerSavingModeFramesLayout, Button btnSavePowerSavingValue,
      RelativeLayout iBeaconPowerSavingLayout, Switch iBeaconPowerSavingSwitch,
      RelativeLayout tlmPowerSavingLayout, Switch tlmPowerSavingSwitch,
      RelativeLayout uidPowerSavingLayout, Switch uidPowerSavingSwitch,
      RelativeLayout urlPowerSavingLayout, Switch urlPowerSavingSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.PowerSavingModeFramesLayout = PowerSavingModeFramesLayout;
    this.btnSavePowerSavingValue = btnSavePowerSavingValue;
    this.iBeaconPowerSavingLayout = iBeaconPowerSavingLayout;
    this.iBeaconPowerSavingSwitch = iBeaconPowerSavingSwitch;
    this.tlmPowerSavingLayout = tlmPowerSavingLayout;
    this.tlmPowerSavingSwitch = tlmPowerSavingSwitch;
    this.uidPowerSavingLayout = uidPowerSavingLayout;
    this.uidPowerSavingSwitch = uidPowerSavingSwitch;
    this.urlPowerSavingLayout = urlPowerSavingLayout;
    this.urlPowerSavingSwitch = urlPowerSavingSwitch;
  }

  /**
   * With attachToRoot true the inflated tree is added to root; with false, root only supplies
   * layout parameters for the new root view and the caller must add it.
   */
  @NonNull
  public static LayoutPowerSavingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent as Object.
   *
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static LayoutPowerSavingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutPowerSavingBinding>inflateInternal(inflater, R.layout.layout_power_saving, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutPowerSavingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent as Object.
   *
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static LayoutPowerSavingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent means the root's layout size attributes are not applied until it is
    // placed in a container.
    return ViewDataBinding.<LayoutPowerSavingBinding>inflateInternal(inflater, R.layout.layout_power_saving, null, false, component);
  }

  /**
   * view is expected to be the root of an inflated layout_power_saving; the binding mapper checks
   * the view's tag against this layout id before building a binding.
   */
  public static LayoutPowerSavingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent as Object.
   *
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static LayoutPowerSavingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because ViewDataBinding.bind is not typed to this layout; component is
    // passed on unchanged.
    return (LayoutPowerSavingBinding)bind(component, view, R.layout.layout_power_saving);
  }
}
