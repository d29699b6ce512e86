/*
 * Exposes the views of scan_child_view_talrilor to calling code and supplies static ways to obtain
 * a binding for an inflated or newly inflated tree of that layout. Both inflate paths end in
 * ViewDataBinding.inflateInternal and both bind paths in ViewDataBinding.bind, each passing
 * R.layout.scan_child_view_talrilor so the layout's concrete subclass is built and fills the
 * fields through the protected constructor. The overloads without a component argument fetch
 * DataBindingUtil's default component and forward to the deprecated Object-typed overloads, which
 * do the work.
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
 * Base type for scan_child_view_talrilor. It holds 22 views, four LinearLayouts and 18 TextViews,
 * as non-null final fields filled by a concrete subclass.
 */
public abstract class ScanChildViewTalrilorBinding extends ViewDataBinding {
  /**
   * Fields are final and set only by the constructor, so callers can hold them for the binding's
   * whole life; nothing here replaces a view after construction.
   */
  @NonNull
  public final LinearLayout ambientCondenserTempLayout;

  @NonNull
  public final LinearLayout layoutIS;

  @NonNull
  public final LinearLayout llFirst;

  @NonNull
  public final LinearLayout relativeHumidityLayout;

  @NonNull
  public final TextView txtAlarmByteDetails;

  @NonNull
  public final TextView txtAlarmCountValue;

  @NonNull
  public final TextView txtAmbientTempValue;

  @NonNull
  public final TextView txtCompressorValue;

  @NonNull
  public final TextView txtCondenserFanStatus;

  @NonNull
  public final TextView txtCondenserTempStatus;

  @NonNull
  public final TextView txtCondenserTempValue;

  @NonNull
  public final TextView txtDefrostTempValue;

  @NonNull
  public final TextView txtDoorStatus;

  @NonNull
  public final TextView txtEvaporatorFanStatus;

  @NonNull
  public final TextView txtHeaterStatus;

  @NonNull
  public final TextView txtLightStatus;

  /**
   * txtLightStatus and txtLightStatus1 are separate TextViews; nothing in this class ties one to
   * the other.
   */
  @NonNull
  public final TextView txtLightStatus1;

  @NonNull
  public final TextView txtOperationStatus;

  @NonNull
  public final TextView txtRegulationTempValue;

  @NonNull
  public final TextView txtRelativeHumidityStatus;

  @NonNull
  public final TextView txtVoltage;

  @NonNull
  public final TextView txtVoltageStatus;

  /**
   * Subclasses pass views positionally in this order, with all parameters sorted by field name;
   * since the eighteen TextView parameters share one type, a slip in order compiles but puts text
   * in the wrong view. _localFieldCount tells the base class how many observable fields to track.
   */
  protected ScanChildViewTalrilorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout ambientCondenserTempLayout, LinearLayout layoutIS, LinearLayout llFirst,
      LinearLayout relativeHumidityLayout, TextView txtAlarmByteDetails,
      TextView txtAlarmCountValue, TextView txtAmbientTempValue, TextView txtCompressorValue,
      TextView txtCondenserFanStatus, TextView txtCondenserTempStatus,
      TextView txtCondenserTempValue, TextView txtDefrostTempValue, TextView txtDoorStatus,
      TextView txtEvaporatorFanStatus, TextView txtHeaterStatus, TextView txtLightStatus,
      TextView txtLightStatus1, TextView txtOperationStatus, TextView txtRegulationTempValue,
      TextView txtRelativeHumidityStatus, TextView txtVoltage, TextView txtVoltageStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ambientCondenserTempLayout = ambientCondenserTempLayout;
    this.layoutIS = layoutIS;
    this.llFirst = llFirst;
    this.relativeHumidityLayout = relativeHumidityLayout;
    this.txtAlarmByteDetails = txtAlarmByteDetails;
    this.txtAlarmCountValue = txtAlarmCountValue;
    this.txtAmbientTempValue = txtAmbientTempValue;
    this.txtCompressorValue = txtCompressorValue;
    this.txtCondenserFanStatus = txtCondenserFanStatus;
    this.txtCondenserTempStatus = txtCondenserTempStatus;
    this.txtCondenserTempValue = txtCondenserTempValue;
    this.txtDefrostTempValue = txtDefrostTempValue;
    this.txtDoorStatus = txtDoorStatus;
    this.txtEvaporatorFanStatus = txtEvaporatorFanStatus;
    this.txtHeaterStatus = txtHeaterStatus;
    this.txtLightStatus = txtLightStatus;
    this.txtLightStatus1 = txtLightStatus1;
    this.txtOperationStatus = txtOperationStatus;
    this.txtRegulationTempValue = txtRegulationTempValue;
    this.txtRelativeHumidityStatus = txtRelativeHumidityStatus;
    this.txtVoltage = txtVoltage;
    this.txtVoltageStatus = txtVoltageStatus;
  }

  /**
   * attachToRoot true adds the new tree to root; false uses root only for layout parameters,
   * leaving the caller to add the returned binding's root view itself.
   */
  @NonNull
  public static ScanChildViewTalrilorBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ScanChildViewTalrilorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The generic type argument only fixes the return type; the instance's real class is chosen
    // from the layout id.
    return ViewDataBinding.<ScanChildViewTalrilorBinding>inflateInternal(inflater, R.layout.scan_child_view_talrilor, root, attachToRoot, component);
  }

  @NonNull
  public static ScanChildViewTalrilorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the root's layout size attributes are not
    // applied until it is placed in a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent as Object.
   *
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static ScanChildViewTalrilorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ScanChildViewTalrilorBinding>inflateInternal(inflater, R.layout.scan_child_view_talrilor, null, false, component);
  }

  /**
   * view must be the root of an inflated scan_child_view_talrilor; a view from another layout is
   * rejected rather than bound.
   */
  public static ScanChildViewTalrilorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent as Object.
   *
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ScanChildViewTalrilorBinding bind(@NonNull View view, @Nullable Object component) {
    // component is passed on unchanged and may be null; the cast is required because
    // ViewDataBinding.bind is not typed to this layout.
    return (ScanChildViewTalrilorBinding)bind(component, view, R.layout.scan_child_view_talrilor);
  }
}
