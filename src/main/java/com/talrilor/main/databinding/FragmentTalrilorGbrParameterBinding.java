/*
 * Gives callers typed access to the views of the fragment_talrilor_gbr_parameter layout, plus
 * static ways to get an instance. The inflate overloads without a component fill in
 * DataBindingUtil's default component and forward to the overloads that take one. Those call
 * inflateInternal with this layout's id, which picks the concrete binding to build. The fields are
 * set once, in the protected constructor, which a concrete subclass calls with views it has
 * already found.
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

import com.talrilor.main.R;

/**
 * Holds a final, non-null reference for each view with an id in
 * R.layout.fragment_talrilor_gbr_parameter.
 */
public abstract class FragmentTalrilorGbrParameterBinding extends ViewDataBinding {
  @NonNull
  public final Button btnForceManualDefrost;

  @NonNull
  public final Button btnResetDoorCount;

  @NonNull
  public final Button btnResetFTB;

  @NonNull
  public final Button btnRestoreFTBParameter;

  @NonNull
  public final Button btnToggleEcoMode;

  @NonNull
  public final LinearLayout configParameterGBR;

  @NonNull
  public final RelativeLayout configParameterLayout;

  @NonNull
  public final LinearLayout fragmentEmdLnrcooler;

  @NonNull
  public final LinearLayout fragmentEmdLnrmodel;

  @NonNull
  public final RelativeLayout fragmentEmdTop;

  @NonNull
  public final TextView fragmentEmdTxtParam;

  @NonNull
  public final LinearLayout readyOnlyParameterGBR;

  @NonNull
  public final TextView txtControllerFirmware;

  @NonNull
  public final TextView txtControllerModel;

  @NonNull
  public final TextView txtCoolerId;

  /**
   * The subclass must supply views in this parameter order. Swapping two views of the same type,
   * such as two Buttons, would still compile but leave the fields pointing at the wrong widgets.
   * _localFieldCount goes to the base class for its observable-field tracking.
   */
  protected FragmentTalrilorGbrParameterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnForceManualDefrost, Button btnResetDoorCount,
      Button btnResetFTB, Button btnRestoreFTBParameter, Button btnToggleEcoMode,
      LinearLayout configParameterGBR, RelativeLayout configParameterLayout,
      LinearLayout fragmentEmdLnrcooler, LinearLayout fragmentEmdLnrmodel,
      RelativeLayout fragmentEmdTop, TextView fragmentEmdTxtParam,
      LinearLayout readyOnlyParameterGBR, TextView txtControllerFirmware,
      TextView txtControllerModel, TextView txtCoolerId) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnForceManualDefrost = btnForceManualDefrost;
    this.btnResetDoorCount = btnResetDoorCount;
    this.btnResetFTB = btnResetFTB;
    this.btnRestoreFTBParameter = btnRestoreFTBParameter;
    this.btnToggleEcoMode = btnToggleEcoMode;
    this.configParameterGBR = configParameterGBR;
    this.configParameterLayout = configParameterLayout;
    this.fragmentEmdLnrcooler = fragmentEmdLnrcooler;
    this.fragmentEmdLnrmodel = fragmentEmdLnrmodel;
    this.fragmentEmdTop = fragmentEmdTop;
    this.fragmentEmdTxtParam = fragmentEmdTxtParam;
    this.readyOnlyParameterGBR = readyOnlyParameterGBR;
    this.txtControllerFirmware = txtControllerFirmware;
    this.txtControllerModel = txtControllerModel;
    this.txtCoolerId = txtCoolerId;
  }

  @NonNull
  public static FragmentTalrilorGbrParameterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates with the default component; attachToRoot decides whether the view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTalrilorGbrParameterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which binding class inflateInternal returns. The type argument types
    // the result, so no cast is needed here.
    return ViewDataBinding.<FragmentTalrilorGbrParameterBinding>inflateInternal(inflater, R.layout.fragment_talrilor_gbr_parameter, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTalrilorGbrParameterBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a root, the inflated layout has no parent and no layout params derived from one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTalrilorGbrParameterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attach set to false, the caller must add the returned root view to a
    // container itself.
    return ViewDataBinding.<FragmentTalrilorGbrParameterBinding>inflateInternal(inflater, R.layout.fragment_talrilor_gbr_parameter, null, false, component);
  }

  /**
   * The view must be the root of an inflated fragment_talrilor_gbr_parameter layout. The result is
   * cast to this type.
   */
  public static FragmentTalrilorGbrParameterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTalrilorGbrParameterBinding bind(@NonNull View view,
      @Nullable Object component) {
    // bind returns the base ViewDataBinding type, so this cast depends on the layout id selecting
    // this layout's binding.
    return (FragmentTalrilorGbrParameterBinding)bind(component, view, R.layout.fragment_talrilor_gbr_parameter);
  }
}
