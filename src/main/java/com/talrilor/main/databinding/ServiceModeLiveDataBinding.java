/*
 * Declares the abstract binding for service_mode_live_data: twenty-four public final view
 * references, plus static factories that inflate that layout or wrap a view already inflated from
 * it. Each plain overload fills in DataBindingUtil.getDefaultComponent() and defers to a
 * deprecated overload. That overload reaches ViewDataBinding.inflateInternal or bind with the
 * layout id, and the concrete subclass built there hands its views to the protected constructor.
 * No field is reassigned after construction, so callers can keep the references for the binding's
 * lifetime.
 */
package com.talrilor.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talrilor.main.R;

public abstract class ServiceModeLiveDataBinding extends ViewDataBinding {
  /**
   * The three Guideline fields are ConstraintLayout helpers that draw nothing; they serve only as
   * anchors that other views are constrained to.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineTop;

  /**
   * serviceModeLayout is the only ConstraintLayout field; the other twenty-three references are
   * guidelines and text views.
   */
  @NonNull
  public final ConstraintLayout serviceModeLayout;

  @NonNull
  public final AppCompatTextView txtAmbientTempLabel;

  @NonNull
  public final AppCompatTextView txtAmbientTempValue;

  @NonNull
  public final AppCompatTextView txtCondenserTempLabel;

  @NonNull
  public final AppCompatTextView txtCondenserTempValue;

  @NonNull
  public final AppCompatTextView txtDefrostTempLabel;

  @NonNull
  public final AppCompatTextView txtDefrostTempValue;

  @NonNull
  public final AppCompatTextView txtDoorStatusLabel;

  @NonNull
  public final AppCompatTextView txtDoorStatusValue;

  @NonNull
  public final AppCompatTextView txtInputVoltageLabel;

  @NonNull
  public final AppCompatTextView txtInputVoltageValue;

  /**
   * txtLastUpdatedLabel and txtTimer are the only text fields without a matching Label or Value
   * partner among the twenty text views.
   */
  @NonNull
  public final AppCompatTextView txtLastUpdatedLabel;

  @NonNull
  public final AppCompatTextView txtPIRCountLabel;

  @NonNull
  public final AppCompatTextView txtPIRCountValue;

  @NonNull
  public final AppCompatTextView txtRegulationTempLabel;

  @NonNull
  public final AppCompatTextView txtRegulationTempValue;

  @NonNull
  public final AppCompatTextView txtRelativeHumidityLabel;

  @NonNull
  public final AppCompatTextView txtRelativeHumidityValue;

  @NonNull
  public final AppCompatTextView txtTempUnitLabel;

  @NonNull
  public final AppCompatTextView txtTempUnitValue;

  @NonNull
  public final AppCompatTextView txtTimer;

  /**
   * Twenty parameters share the AppCompatTextView type, so a caller that swaps two of them
   * compiles without error and fills the wrong fields. The order must match the field assignments
   * below exactly.
   */
  protected ServiceModeLiveDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guidelineEnd, Guideline guidelineStart, Guideline guidelineTop,
      ConstraintLayout serviceModeLayout, AppCompatTextView txtAmbientTempLabel,
      AppCompatTextView txtAmbientTempValue, AppCompatTextView txtCondenserTempLabel,
      AppCompatTextView txtCondenserTempValue, AppCompatTextView txtDefrostTempLabel,
      AppCompatTextView txtDefrostTempValue, AppCompatTextView txtDoorStatusLabel,
      AppCompatTextView txtDoorStatusValue, AppCompatTextView txtInputVoltageLabel,
      AppCompatTextView txtInputVoltageValue, AppCompatTextView txtLastUpdatedLabel,
      AppCompatTextView txtPIRCountLabel, AppCompatTextView txtPIRCountValue,
      AppCompatTextView txtRegulationTempLabel, AppCompatTextView txtRegulationTempValue,
      AppCompatTextView txtRelativeHumidityLabel, AppCompatTextView txtRelativeHumidityValue,
      AppCompatTextView txtTempUnitLabel, AppCompatTextView txtTempUnitValue,
      AppCompatTextView txtTimer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.serviceModeLayout = serviceModeLayout;
    this.txtAmbientTempLabel = txtAmbientTempLabel;
    this.txtAmbientTempValue = txtAmbientTempValue;
    this.txtCondenserTempLabel = txtCondenserTempLabel;
    this.txtCondenserTempValue = txtCondenserTempValue;
    this.txtDefrostTempLabel = txtDefrostTempLabel;
    this.txtDefrostTempValue = txtDefrostTempValue;
    this.txtDoorStatusLabel = txtDoorStatusLabel;
    this.txtDoorStatusValue = txtDoorStatusValue;
    this.txtInputVoltageLabel = txtInputVoltageLabel;
    this.txtInputVoltageValue = txtInputVoltageValue;
    this.txtLastUpdatedLabel = txtLastUpdatedLabel;
    this.txtPIRCountLabel = txtPIRCountLabel;
    this.txtPIRCountValue = txtPIRCountValue;
    this.txtRegulationTempLabel = txtRegulationTempLabel;
    this.txtRegulationTempValue = txtRegulationTempValue;
    this.txtRelativeHumidityLabel = txtRelativeHumidityLabel;
    this.txtRelativeHumidityValue = txtRelativeHumidityValue;
    this.txtTempUnitLabel = txtTempUnitLabel;
    this.txtTempUnitValue = txtTempUnitValue;
    this.txtTimer = txtTimer;
  }

  /**
   * If root is given, it supplies layout parameters; the view is added to it only when
   * attachToRoot is true.
   */
  @NonNull
  public static ServiceModeLiveDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ServiceModeLiveDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The type argument fixes the return type, and the layout id tells ViewDataBinding which
    // layout to inflate and bind.
    return ViewDataBinding.<ServiceModeLiveDataBinding>inflateInternal(inflater, R.layout.service_mode_live_data, root, attachToRoot, component);
  }

  /**
   * Inflates a detached view with no parent to take layout parameters from.
   */
  @NonNull
  public static ServiceModeLiveDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ServiceModeLiveDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null parent and attachToRoot false.
    return ViewDataBinding.<ServiceModeLiveDataBinding>inflateInternal(inflater, R.layout.service_mode_live_data, null, false, component);
  }

  /**
   * Wraps an existing view tree inflated from service_mode_live_data instead of inflating a new
   * one.
   */
  public static ServiceModeLiveDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ServiceModeLiveDataBinding bind(@NonNull View view, @Nullable Object component) {
    return (ServiceModeLiveDataBinding)bind(component, view, R.layout.service_mode_live_data);
  }
}
