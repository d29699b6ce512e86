/*
 * Declares the abstract binding for scan_groupview: fifteen public final view references, plus
 * static factories that either inflate R.layout.scan_groupview or wrap a view already inflated
 * from it. Each non-deprecated overload passes DataBindingUtil.getDefaultComponent() to its
 * deprecated twin. That twin calls ViewDataBinding with the layout id, so every factory path ends
 * in inflateInternal or bind. The fields are assigned once, in the constructor, and never change
 * afterwards.
 */
package com.talrilor.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talrilor.main.R;

public abstract class ScanGroupviewBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout accelerometerDataLayout;

  @NonNull
  public final RelativeLayout bottomArrowLayout;

  @NonNull
  public final ImageView imgConnect;

  @NonNull
  public final ImageView imgLiveData;

  @NonNull
  public final FrameLayout lfGPRSActivity;

  @NonNull
  public final TextView txtAccelerometerData;

  @NonNull
  public final TextView txtCoolerId;

  @NonNull
  public final TextView txtDeviceSerialNumber;

  @NonNull
  public final TextView txtLastSeenValue;

  @NonNull
  public final TextView txtMacAddress;

  @NonNull
  public final TextView txtPowerStatus;

  @NonNull
  public final TextView txtRSSIValue;

  @NonNull
  public final TextView txtScanGroupGprsLastActivity;

  @NonNull
  public final TextView txtScanGroupGprsStatus;

  @NonNull
  public final TextView txtTitle;

  /**
   * A subclass must pass arguments in exactly this order. Swapping two of the ten TextView
   * arguments would compile and silently fill the wrong fields. _localFieldCount goes straight to
   * ViewDataBinding.
   */
  protected ScanGroupviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout accelerometerDataLayout, RelativeLayout bottomArrowLayout, ImageView imgConnect,
      ImageView imgLiveData, FrameLayout lfGPRSActivity, TextView txtAccelerometerData,
      TextView txtCoolerId, TextView txtDeviceSerialNumber, TextView txtLastSeenValue,
      TextView txtMacAddress, TextView txtPowerStatus, TextView txtRSSIValue,
      TextView txtScanGroupGprsLastActivity, TextView txtScanGroupGprsStatus, TextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accelerometerDataLayout = accelerometerDataLayout;
    this.bottomArrowLayout = bottomArrowLayout;
    this.imgConnect = imgConnect;
    this.imgLiveData = imgLiveData;
    this.lfGPRSActivity = lfGPRSActivity;
    this.txtAccelerometerData = txtAccelerometerData;
    this.txtCoolerId = txtCoolerId;
    this.txtDeviceSerialNumber = txtDeviceSerialNumber;
    this.txtLastSeenValue = txtLastSeenValue;
    this.txtMacAddress = txtMacAddress;
    this.txtPowerStatus = txtPowerStatus;
    this.txtRSSIValue = txtRSSIValue;
    this.txtScanGroupGprsLastActivity = txtScanGroupGprsLastActivity;
    this.txtScanGroupGprsStatus = txtScanGroupGprsStatus;
    this.txtTitle = txtTitle;
  }

  /**
   * When attachToRoot is false, root only supplies layout parameters and the new view is not added
   * to it.
   */
  @NonNull
  public static ScanGroupviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ScanGroupviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ScanGroupviewBinding>inflateInternal(inflater, R.layout.scan_groupview, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view receives no layout parameters from a container.
   */
  @NonNull
  public static ScanGroupviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ScanGroupviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Behaves like the four-argument form with a null parent and attachToRoot false.
    return ViewDataBinding.<ScanGroupviewBinding>inflateInternal(inflater, R.layout.scan_groupview, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from scan_groupview instead of creating a new one.
   */
  public static ScanGroupviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ScanGroupviewBinding bind(@NonNull View view, @Nullable Object component) {
    return (ScanGroupviewBinding)bind(component, view, R.layout.scan_groupview);
  }
}
