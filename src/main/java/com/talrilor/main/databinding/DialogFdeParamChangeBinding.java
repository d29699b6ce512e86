/*
 * Declares the parameter-change dialog's typed view fields and the static factories that create
 * the concrete binding for R.layout.dialog_fde_param_change. The inflate overloads end in
 * ViewDataBinding.inflateInternal and the bind overloads in bind(component, view, layout). The
 * non-deprecated overloads pass DataBindingUtil's default component. The protected constructor
 * assigns each final field once, from views the subclass casts out of its slot array.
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
 * Views of R.layout.dialog_fde_param_change: the parameter name, its bounds, the step buttons
 * and the cancel button.
 */
public abstract class DialogFdeParamChangeBinding extends ViewDataBinding {
  @NonNull
  public final Button banIncrement;

  @NonNull
  public final Button btnCancelParameterValue;

  @NonNull
  public final Button btnDecrement;

  @NonNull
  public final TextView txtMaxParameterValue;

  @NonNull
  public final TextView txtMinParameterValue;

  @NonNull
  public final TextView txtParameterName;

  /**
   * Parameters follow field-name order, so banIncrement comes first; the subclass passes slots 5,
   * 6, 4, 3, 2, 1 to match. Adding a view means changing this signature and that call together.
   */
  protected DialogFdeParamChangeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button banIncrement, Button btnCancelParameterValue, Button btnDecrement,
      TextView txtMaxParameterValue, TextView txtMinParameterValue, TextView txtParameterName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banIncrement = banIncrement;
    this.btnCancelParameterValue = btnCancelParameterValue;
    this.btnDecrement = btnDecrement;
    this.txtMaxParameterValue = txtMaxParameterValue;
    this.txtMinParameterValue = txtMinParameterValue;
    this.txtParameterName = txtParameterName;
  }

  @NonNull
  public static DialogFdeParamChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static DialogFdeParamChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is false, root only supplies layout parameters for the inflated root view.
    return ViewDataBinding.<DialogFdeParamChangeBinding>inflateInternal(inflater, R.layout.dialog_fde_param_change, root, attachToRoot, component);
  }

  @NonNull
  public static DialogFdeParamChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static DialogFdeParamChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, layout parameters on the root element are not resolved against any
    // container; a dialog usually attaches the view itself.
    return ViewDataBinding.<DialogFdeParamChangeBinding>inflateInternal(inflater, R.layout.dialog_fde_param_change, null, false, component);
  }

  @NonNull
  public static DialogFdeParamChangeBinding bind(@NonNull View view) {
    // Delegates with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  @NonNull
  public static DialogFdeParamChangeBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a dialog_fde_param_change inflation.
    return (DialogFdeParamChangeBinding)bind(component, view, R.layout.dialog_fde_param_change);
  }
}
