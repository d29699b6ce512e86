/*
 * Exposes the four views of one parameter row and the static factories that create a binding for
 * the row layout. Each inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.talrilor_emd_parameter_item_layout, and bind wraps an existing view; the non-deprecated
 * forms pass DataBindingUtil's default component. The fields are final and set once by the
 * constructor from the views the concrete subclass located.
 */
package com.talrilor.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talrilor.main.R;

/**
 * Views of R.layout.talrilor_emd_parameter_item_layout, one parameter row: the clickable row
 * layout with the row number, the parameter name and its value.
 */
public abstract class TalrilorEmdParameterItemLayoutBinding extends ViewDataBinding {
  /**
   * Not the inflated root that getRoot() returns; mapBindings finds it by id below that root.
   */
  @NonNull
  public final LinearLayout talrilorEmdRootLayout;

  @NonNull
  public final TextView txtTalrilorEmdCount;

  @NonNull
  public final TextView txtTalrilorEmdParameter;

  @NonNull
  public final TextView txtTalrilorEmdParameterValue;

  /**
   * Parameter order matches the field order, and the subclass passes its array slots 1 to 4 in
   * that order.
   */
  protected TalrilorEmdParameterItemLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout talrilorEmdRootLayout, TextView txtTalrilorEmdCount,
      TextView txtTalrilorEmdParameter, TextView txtTalrilorEmdParameterValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.talrilorEmdRootLayout = talrilorEmdRootLayout;
    this.txtTalrilorEmdCount = txtTalrilorEmdCount;
    this.txtTalrilorEmdParameter = txtTalrilorEmdParameter;
    this.txtTalrilorEmdParameterValue = txtTalrilorEmdParameterValue;
  }

  @NonNull
  public static TalrilorEmdParameterItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the row is added to root as a child at once; otherwise root only
    // lends layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static TalrilorEmdParameterItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TalrilorEmdParameterItemLayoutBinding>inflateInternal(inflater, R.layout.talrilor_emd_parameter_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static TalrilorEmdParameterItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row root's layout width and height attributes are not resolved
    // until it is added to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static TalrilorEmdParameterItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TalrilorEmdParameterItemLayoutBinding>inflateInternal(inflater, R.layout.talrilor_emd_parameter_item_layout, null, false, component);
  }

  @NonNull
  public static TalrilorEmdParameterItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  @NonNull
  public static TalrilorEmdParameterItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a talrilor_emd_parameter_item_layout inflation.
    return (TalrilorEmdParameterItemLayoutBinding)bind(component, view, R.layout.talrilor_emd_parameter_item_layout);
  }
}
