/*
 * Declares the settings screen's typed view fields and the static factories that create the
 * concrete binding for R.layout.activity_settings. The inflate overloads end in
 * ViewDataBinding.inflateInternal and the bind overloads in bind(component, view, layout). The
 * non-deprecated overloads pass DataBindingUtil's default component. The protected constructor
 * stores each view once in a final field, taking views the subclass has cast out of its slot
 * array.
 */
package com.talrilor.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talrilor.main.R;

/**
 * Views of R.layout.activity_settings: the toolbar, four switches and the service frequency
 * field.
 */
public abstract class ActivitySettingsBinding extends ViewDataBinding {
  @NonNull
  public final SwitchCompat runAsService;

  /**
   * An EditText whose content is text; a caller needing a number must parse it and handle empty or
   * non-numeric input.
   */
  @NonNull
  public final EditText serviceFrequency;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final SwitchCompat useGPSService;

  @NonNull
  public final SwitchCompat useNotificationSound;

  @NonNull
  public final SwitchCompat useNotificationVibration;

  /**
   * Parameters follow field-name order, not slot order: the subclass passes slots 2, 6, 1, 3, 5,
   * 4. So useNotificationVibration (slot 4) comes last even though its id is mapped before
   * useNotificationSound (slot 5).
   */
  protected ActivitySettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwitchCompat runAsService, EditText serviceFrequency, Toolbar toolbar,
      SwitchCompat useGPSService, SwitchCompat useNotificationSound,
      SwitchCompat useNotificationVibration) {
    super(_bindingComponent, _root, _localFieldCount);
    this.runAsService = runAsService;
    this.serviceFrequency = serviceFrequency;
    this.toolbar = toolbar;
    this.useGPSService = useGPSService;
    this.useNotificationSound = useNotificationSound;
    this.useNotificationVibration = useNotificationVibration;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is false, root only supplies layout parameters for the inflated root view.
    return ViewDataBinding.<ActivitySettingsBinding>inflateInternal(inflater, R.layout.activity_settings, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, layout parameters on the root element are not resolved against any
    // container.
    return ViewDataBinding.<ActivitySettingsBinding>inflateInternal(inflater, R.layout.activity_settings, null, false, component);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View view) {
    // Delegates with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a activity_settings inflation.
    return (ActivitySettingsBinding)bind(component, view, R.layout.activity_settings);
  }
}
