/*
 * Exposes the eight views of the parameter-value dialog and the static factories that inflate or
 * attach a binding for R.layout.talrilor_gbr_dialog. Inflation and binding go through
 * ViewDataBinding.inflateInternal and ViewDataBinding.bind, and the overloads without a component
 * use DataBindingUtil's default component. The constructor takes the views in alphabetical order
 * of field name, and the concrete subclass passes its array slots in that same order.
 */
package com.talrilor.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talrilor.main.R;

/**
 * Views of R.layout.talrilor_gbr_dialog: the parameter name, bounds and current value, the step
 * buttons, and the cancel and set buttons.
 */
public abstract class TalrilorGbrDialogBinding extends ViewDataBinding {
  @NonNull
  public final Button banIncrement;

  @NonNull
  public final Button btnCancelParameterValue;

  @NonNull
  public final Button btnDecrement;

  @NonNull
  public final Button btnSetParameterValue;

  /**
   * The min and max text views hold bounds for display only; nothing in this class checks
   * txtParameterValue against them.
   */
  @NonNull
  public final TextView txtMaxParameterValue;

  @NonNull
  public final TextView txtMinParameterValue;

  @NonNull
  public final TextView txtParameterName;

  @NonNull
  public final TextView txtParameterValue;

  /**
   * Fields are final and assigned once here; since several arguments share a type, passing them in
   * the wrong order would still compile but put the wrong view in a field.
   */
  protected TalrilorGbrDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button banIncrement, Button btnCancelParameterValue, Button btnDecrement,
      Button btnSetParameterValue, TextView txtMaxParameterValue, TextView txtMinParameterValue,
      TextView txtParameterName, TextView txtParameterValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banIncrement = banIncrement;
    this.btnCancelParameterValue = btnCancelParameterValue;
    this.btnDecrement = btnDecrement;
    this.btnSetParameterValue = btnSetParameterValue;
    this.txtMaxParameterValue = txtMaxParameterValue;
    this.txtMinParameterValue = txtMinParameterValue;
    this.txtParameterName = txtParameterName;
    this.txtParameterValue = txtParameterValue;
  }

  @NonNull
  public static TalrilorGbrDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true makes root the parent at once; false only borrows root's layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static TalrilorGbrDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TalrilorGbrDialogBinding>inflateInternal(inflater, R.layout.talrilor_gbr_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static TalrilorGbrDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root's layout size attributes are not applied until the view is
    // placed in a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static TalrilorGbrDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TalrilorGbrDialogBinding>inflateInternal(inflater, R.layout.talrilor_gbr_dialog, null, false, component);
  }

  @NonNull
  public static TalrilorGbrDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  @NonNull
  public static TalrilorGbrDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a talrilor_gbr_dialog inflation.
    return (TalrilorGbrDialogBinding)bind(component, view, R.layout.talrilor_gbr_dialog);
  }
}
