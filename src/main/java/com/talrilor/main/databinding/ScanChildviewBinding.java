package com.talrilor.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talrilor.main.R;

/**
 * Binding for R.layout.scan_childview. childView is the binding of the included
 * scan_child_view_talrilor layout, and it is not a plain view.
 */
public abstract class ScanChildviewBinding extends ViewDataBinding {
  @NonNull
  public final ScanChildViewTalrilorBinding childView;

  @NonNull
  public final LinearLayout llTalrilorFFADevice;

  protected ScanChildviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ScanChildViewTalrilorBinding childView, LinearLayout llTalrilorFFADevice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.childView = childView;
    this.llTalrilorFFADevice = llTalrilorFFADevice;
  }

  @NonNull
  public static ScanChildviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever default component DataBindingUtil holds, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ScanChildviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated view is added to root. With root null, the view comes
    // back detached.
    return ViewDataBinding.<ScanChildviewBinding>inflateInternal(inflater, R.layout.scan_childview, root, attachToRoot, component);
  }

  @NonNull
  public static ScanChildviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ScanChildviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and never attaches the view, so the caller must add the root view
    // itself.
    return ViewDataBinding.<ScanChildviewBinding>inflateInternal(inflater, R.layout.scan_childview, null, false, component);
  }

  public static ScanChildviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ScanChildviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a scan_childview layout for the cast to hold.
    return (ScanChildviewBinding)bind(component, view, R.layout.scan_childview);
  }
}
