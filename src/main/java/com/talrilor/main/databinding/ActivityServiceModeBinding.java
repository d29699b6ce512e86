/*
 * Declares the service-mode screen's typed view fields, including the included live-data panel's
 * binding, plus static factories that create the concrete binding. The inflate overloads reach
 * ViewDataBinding.inflateInternal with R.layout.activity_service_mode, and the bind overloads
 * reach bind(component, view, layout). The non-deprecated overloads pass DataBindingUtil's default
 * component. The protected constructor assigns each final field once, from views the concrete
 * subclass casts out of its slot array.
 */
package com.talrilor.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talrilor.main.R;

/**
 * Views of R.layout.activity_service_mode: the back link, the service-mode switch, the four relay
 * switches with the group that shows or hides them, and the included live-data panel.
 */
public abstract class ActivityServiceModeBinding extends ViewDataBinding {
  /**
   * A ConstraintLayout Group sets the visibility of every view it references, which overrides
   * visibility set on those views one by one.
   */
  @NonNull
  public final Group group;

  /**
   * This is the included panel's binding, not its root View; reach its views through it.
   */
  @NonNull
  public final ServiceModeLiveDataBinding serviceModeLiveDataLayout;

  @NonNull
  public final SwitchCompat switchCompressor;

  @NonNull
  public final SwitchCompat switchFan;

  @NonNull
  public final SwitchCompat switchHeater;

  @NonNull
  public final SwitchCompat switchLight;

  @NonNull
  public final SwitchCompat switchServiceMode;

  @NonNull
  public final TextView txtBack;

  /**
   * Parameters follow field-name order, not slot order: the subclass passes slots 8, 1, 4, 5, 7,
   * 6, 3, 2 in this sequence. Adding a view means changing this signature and that call together.
   */
  protected ActivityServiceModeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Group group, ServiceModeLiveDataBinding serviceModeLiveDataLayout,
      SwitchCompat switchCompressor, SwitchCompat switchFan, SwitchCompat switchHeater,
      SwitchCompat switchLight, SwitchCompat switchServiceMode, TextView txtBack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.group = group;
    this.serviceModeLiveDataLayout = serviceModeLiveDataLayout;
    this.switchCompressor = switchCompressor;
    this.switchFan = switchFan;
    this.switchHeater = switchHeater;
    this.switchLight = switchLight;
    this.switchServiceMode = switchServiceMode;
    this.txtBack = txtBack;
  }

  @NonNull
  public static ActivityServiceModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static ActivityServiceModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is false, root only supplies layout parameters for the inflated root view.
    return ViewDataBinding.<ActivityServiceModeBinding>inflateInternal(inflater, R.layout.activity_service_mode, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityServiceModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static ActivityServiceModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, layout parameters on the root element are not resolved against any
    // container.
    return ViewDataBinding.<ActivityServiceModeBinding>inflateInternal(inflater, R.layout.activity_service_mode, null, false, component);
  }

  @NonNull
  public static ActivityServiceModeBinding bind(@NonNull View view) {
    // Delegates with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  @NonNull
  public static ActivityServiceModeBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a activity_service_mode inflation.
    return (ActivityServiceModeBinding)bind(component, view, R.layout.activity_service_mode);
  }
}
