/*
 * Declares the binding type for the fragment_cloud layout. It holds public final references to the
 * layout's 28 views (6 ImageViews, 2 LinearLayouts, 1 RelativeLayout and 19 TextViews) and offers
 * static factories that inflate or attach that layout and return a concrete binding. The protected
 * constructor receives every view already cast, in a fixed parameter order, and stores each in its
 * field once. The overloads without a component argument pass DataBindingUtil's default component
 * and delegate to the deprecated overloads that take one.
 */
package com.talrilor.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talrilor.main.R;

/**
 * Abstract, so callers obtain instances through the static inflate and bind methods.
 */
public abstract class FragmentCloudBinding extends ViewDataBinding {
  /**
   * Every view field is final and marked NonNull; it is set once by the constructor and never
   * reassigned.
   */
  @NonNull
  public final ImageView fragmentCloudImgcooler;

  @NonNull
  public final ImageView fragmentCloudImgdevicegps;

  @NonNull
  public final ImageView fragmentCloudImgemd;

  @NonNull
  public final ImageView fragmentCloudImgemdfirmware;

  @NonNull
  public final ImageView fragmentCloudImgmobilegps;

  @NonNull
  public final ImageView fragmentCloudImgstorename;

  @NonNull
  public final LinearLayout fragmentCloudLnrdevicelatitude;

  @NonNull
  public final LinearLayout fragmentCloudLnrmobilegps;

  @NonNull
  public final TextView fragmentCloudTxtdevicelatitdue;

  @NonNull
  public final TextView fragmentCloudTxtdevicelongitude;

  @NonNull
  public final TextView fragmentCloudTxtemdrname;

  @NonNull
  public final TextView fragmentCloudTxtgpsinstalled;

  @NonNull
  public final TextView fragmentCloudTxtmobilegps;

  @NonNull
  public final TextView fragmentCloudTxtphonelatitdue;

  @NonNull
  public final TextView fragmentCloudTxtphonelongitude;

  @NonNull
  public final RelativeLayout relDistance;

  @NonNull
  public final TextView txtCoolerId;

  @NonNull
  public final TextView txtCoolerName;

  @NonNull
  public final TextView txtDeviceLatitude;

  @NonNull
  public final TextView txtDeviceLongitude;

  @NonNull
  public final TextView txtDistance;

  @NonNull
  public final TextView txtEmdFirmwareVersion;

  @NonNull
  public final TextView txtEmdId;

  @NonNull
  public final TextView txtEmdName;

  @NonNull
  public final TextView txtMobileLatitude;

  @NonNull
  public final TextView txtMobileLongitude;

  @NonNull
  public final TextView txtStoreId;

  @NonNull
  public final TextView txtStoreName;

  /**
   * _localFieldCount goes straight to the base class, which sizes its observed-field tracking by
   * it. The view parameters must arrive in exactly this order, because a caller passing them in
   * another order puts a view in the wrong field.
   */
  protected FragmentCloudBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView fragmentCloudImgcooler, ImageView fragmentCloudImgdevicegps,
      ImageView fragmentCloudImgemd, ImageView fragmentCloudImgemdfirmware,
      ImageView fragmentCloudImgmobilegps, ImageView fragmentCloudImgstorename,
      LinearLayout fragmentCloudLnrdevicelatitude, LinearLayout fragmentCloudLnrmobilegps,
      TextView fragmentCloudTxtdevicelatitdue, TextView fragmentCloudTxtdevicelongitude,
      TextView fragmentCloudTxtemdrname, TextView fragmentCloudTxtgpsinstalled,
      TextView fragmentCloudTxtmobilegps, TextView fragmentCloudTxtphonelatitdue,
      TextView fragmentCloudTxtphonelongitude, RelativeLayout relDistance,
      TextView txtCoolerId, TextView txtCoolerName, TextView txtDeviceLatitude,
      TextView txtDeviceLongitude, TextView txtDistance, TextView txtEmdFirmwareVersion,
      TextView txtEmdId, TextView txtEmdName, TextView txtMobileLatitude,
      TextView txtMobileLongitude, TextView txtStoreId, TextView txtStoreName) {
    // The base constructor runs first, so the view fields are assigned only after the base binding
    // is set up with the component and root.
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentCloudImgcooler = fragmentCloudImgcooler;
    this.fragmentCloudImgdevicegps = fragmentCloudImgdevicegps;
    this.fragmentCloudImgemd = fragmentCloudImgemd;
    this.fragmentCloudImgemdfirmware = fragmentCloudImgemdfirmware;
    this.fragmentCloudImgmobilegps = fragmentCloudImgmobilegps;
    this.fragmentCloudImgstorename = fragmentCloudImgstorename;
    this.fragmentCloudLnrdevicelatitude = fragmentCloudLnrdevicelatitude;
    this.fragmentCloudLnrmobilegps = fragmentCloudLnrmobilegps;
    this.fragmentCloudTxtdevicelatitdue = fragmentCloudTxtdevicelatitdue;
    this.fragmentCloudTxtdevicelongitude = fragmentCloudTxtdevicelongitude;
    this.fragmentCloudTxtemdrname = fragmentCloudTxtemdrname;
    this.fragmentCloudTxtgpsinstalled = fragmentCloudTxtgpsinstalled;
    this.fragmentCloudTxtmobilegps = fragmentCloudTxtmobilegps;
    this.fragmentCloudTxtphonelatitdue = fragmentCloudTxtphonelatitdue;
    this.fragmentCloudTxtphonelongitude = fragmentCloudTxtphonelongitude;
    this.relDistance = relDistance;
    this.txtCoolerId = txtCoolerId;
    this.txtCoolerName = txtCoolerName;
    this.txtDeviceLatitude = txtDeviceLatitude;
    this.txtDeviceLongitude = txtDeviceLongitude;
    this.txtDistance = txtDistance;
    this.txtEmdFirmwareVersion = txtEmdFirmwareVersion;
    this.txtEmdId = txtEmdId;
    this.txtEmdName = txtEmdName;
    this.txtMobileLatitude = txtMobileLatitude;
    this.txtMobileLongitude = txtMobileLongitude;
    this.txtStoreId = txtStoreId;
    this.txtStoreName = txtStoreName;
  }

  /**
   * attachToRoot decides whether the inflated view is added to root; root may be null.
   */
  @NonNull
  public static FragmentCloudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component held by DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static FragmentCloudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_cloud and returns the binding built for the new
    // view tree, typed as this class.
    return ViewDataBinding.<FragmentCloudBinding>inflateInternal(inflater, R.layout.fragment_cloud, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root view
   * to a hierarchy itself.
   */
  @NonNull
  public static FragmentCloudBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static FragmentCloudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same path as the parented overload, with root fixed to null and attachToRoot fixed to false.
    return ViewDataBinding.<FragmentCloudBinding>inflateInternal(inflater, R.layout.fragment_cloud, null, false, component);
  }

  /**
   * Binds a view already inflated from fragment_cloud rather than inflating a new one.
   */
  @NonNull
  public static FragmentCloudBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  @NonNull
  public static FragmentCloudBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up the binding for view under R.layout.fragment_cloud. The cast assumes
    // the view really came from that layout.
    return (FragmentCloudBinding)bind(component, view, R.layout.fragment_cloud);
  }
}
