/*
 * Exposes the fourteen views with ids in the fragment_fde_params layout as public final fields,
 * and offers static factories that inflate that layout or bind an existing view to get an
 * instance. Each inflate overload without a component fills in DataBindingUtil's default component
 * and forwards to the overload that takes one. That overload calls inflateInternal with
 * R.layout.fragment_fde_params, which supplies the concrete instance, since this class is
 * abstract. The bind pair works the same way for a view that is already inflated.
 */
package com.talrilor.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talrilor.main.MyExpandableListView;
import com.talrilor.main.R;

public abstract class FragmentFdeParamsBinding extends ViewDataBinding {
  @NonNull
  public final Button btnForceManualDefrost;

  @NonNull
  public final Button btnShutDown;

  /**
   * This field uses the app's own list view type, so the layout entry must use that class or the
   * cast in the subclass fails.
   */
  @NonNull
  public final MyExpandableListView fdeParameterList;

  @NonNull
  public final LinearLayout fragmentEmdLnrcooler;

  @NonNull
  public final LinearLayout fragmentEmdLnrfirmware;

  @NonNull
  public final LinearLayout fragmentEmdLnrmodel;

  @NonNull
  public final LinearLayout fragmentEmdLstparameter;

  @NonNull
  public final RelativeLayout fragmentEmdTop;

  @NonNull
  public final TextView txtControllerId;

  @NonNull
  public final TextView txtControllerIdLabel;

  @NonNull
  public final TextView txtCoolerId;

  @NonNull
  public final TextView txtCoolerIdLabel;

  @NonNull
  public final TextView txtFirmwareLabel;

  @NonNull
  public final TextView txtFirmwareVersion;

  /**
   * Stores the references handed in by the subclass. _localFieldCount goes on to the base class,
   * which sizes its observable-field tracking by it.
   */
  protected FragmentFdeParamsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnForceManualDefrost, Button btnShutDown, MyExpandableListView fdeParameterList,
      LinearLayout fragmentEmdLnrcooler, LinearLayout fragmentEmdLnrfirmware,
      LinearLayout fragmentEmdLnrmodel, LinearLayout fragmentEmdLstparameter,
      RelativeLayout fragmentEmdTop, TextView txtControllerId, TextView txtControllerIdLabel,
      TextView txtCoolerId, TextView txtCoolerIdLabel, TextView txtFirmwareLabel,
      TextView txtFirmwareVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnForceManualDefrost = btnForceManualDefrost;
    this.btnShutDown = btnShutDown;
    this.fdeParameterList = fdeParameterList;
    this.fragmentEmdLnrcooler = fragmentEmdLnrcooler;
    this.fragmentEmdLnrfirmware = fragmentEmdLnrfirmware;
    this.fragmentEmdLnrmodel = fragmentEmdLnrmodel;
    this.fragmentEmdLstparameter = fragmentEmdLstparameter;
    this.fragmentEmdTop = fragmentEmdTop;
    this.txtControllerId = txtControllerId;
    this.txtControllerIdLabel = txtControllerIdLabel;
    this.txtCoolerId = txtCoolerId;
    this.txtCoolerIdLabel = txtCoolerIdLabel;
    this.txtFirmwareLabel = txtFirmwareLabel;
    this.txtFirmwareVersion = txtFirmwareVersion;
  }

  @NonNull
  public static FragmentFdeParamsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root and attachToRoot false, the inflater builds layout params from root but
    // does not add the view to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFdeParamsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // component may be null. The layout id passed here is what picks which binding class gets
    // built.
    return ViewDataBinding.<FragmentFdeParamsBinding>inflateInternal(inflater, R.layout.fragment_fde_params, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFdeParamsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFdeParamsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout's root gets no layout params from one and is not attached
    // anywhere.
    return ViewDataBinding.<FragmentFdeParamsBinding>inflateInternal(inflater, R.layout.fragment_fde_params, null, false, component);
  }

  /**
   * The view must come from fragment_fde_params, because the layout id passed along decides which
   * binding comes back and the result is cast to this type.
   */
  public static FragmentFdeParamsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFdeParamsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentFdeParamsBinding)bind(component, view, R.layout.fragment_fde_params);
  }
}
