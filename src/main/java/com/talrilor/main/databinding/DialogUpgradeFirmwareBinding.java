/*
 * Gives typed access to the five views of the firmware-upgrade confirmation dialog layout: two
 * buttons and three text views. The inflate overloads build the view tree from
 * R.layout.dialog_upgrade_firmware, and bind wraps a tree that is already inflated. Overloads
 * without a component argument fetch DataBindingUtil's default component and delegate to the
 * deprecated overloads.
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

public abstract class DialogUpgradeFirmwareBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnYes;

  @NonNull
  public final TextView txtAvailableFWVersion;

  @NonNull
  public final TextView txtConfirmMessage;

  @NonNull
  public final TextView txtCurrentFWVersion;

  /**
   * Stores views already found in the root. The super call passes the component, the root and the
   * number of observed local fields to ViewDataBinding.
   */
  protected DialogUpgradeFirmwareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCancel, Button btnYes, TextView txtAvailableFWVersion, TextView txtConfirmMessage,
      TextView txtCurrentFWVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnYes = btnYes;
    this.txtAvailableFWVersion = txtAvailableFWVersion;
    this.txtConfirmMessage = txtConfirmMessage;
    this.txtCurrentFWVersion = txtCurrentFWVersion;
  }

  /**
   * When attachToRoot is true, the inflated root is added to root. When it is false, root only
   * supplies layout parameters.
   */
  @NonNull
  public static DialogUpgradeFirmwareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogUpgradeFirmwareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogUpgradeFirmwareBinding>inflateInternal(inflater, R.layout.dialog_upgrade_firmware, root, attachToRoot, component);
  }

  /**
   * Passes a null parent and false, so the returned root gets no parent layout parameters until it
   * is added somewhere.
   */
  @NonNull
  public static DialogUpgradeFirmwareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogUpgradeFirmwareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogUpgradeFirmwareBinding>inflateInternal(inflater, R.layout.dialog_upgrade_firmware, null, false, component);
  }

  /**
   * The view must be the root of a tree inflated from this same layout.
   */
  public static DialogUpgradeFirmwareBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogUpgradeFirmwareBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogUpgradeFirmwareBinding)bind(component, view, R.layout.dialog_upgrade_firmware);
  }
}
