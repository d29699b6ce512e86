/*
 * Declares the scan screen's typed view fields and the static factories that produce a binding for
 * that layout; a concrete subclass fills the fields. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.activity_scan, and every bind overload ends in
 * bind(component, view, layout). The non-deprecated overloads pass DataBindingUtil's default
 * component.
 */
package com.talrilor.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talrilor.main.R;

/**
 * Views of R.layout.activity_scan: the toolbar, the device list and the included empty-list
 * screen.
 */
public abstract class ActivityScanBinding extends ViewDataBinding {
  @NonNull
  public final ExpandableListView deviceList;

  /**
   * Holds the included layout's binding object rather than a View; reach the empty-list views
   * through it.
   */
  @NonNull
  public final ShowScanningEmptyListScreenBinding emptyListLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The subclass calls this once with views cast from its slot array, so the final fields never
   * change afterwards. _localFieldCount tells the base class how many observed objects to track.
   */
  protected ActivityScanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ExpandableListView deviceList, ShowScanningEmptyListScreenBinding emptyListLayout,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceList = deviceList;
    this.emptyListLayout = emptyListLayout;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters for the inflated root view,
    // and the caller must add that view to a parent.
    return ViewDataBinding.<ActivityScanBinding>inflateInternal(inflater, R.layout.activity_scan, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, layout parameters declared on the root element are not resolved against
    // any container.
    return ViewDataBinding.<ActivityScanBinding>inflateInternal(inflater, R.layout.activity_scan, null, false, component);
  }

  @NonNull
  public static ActivityScanBinding bind(@NonNull View view) {
    // Delegates with the default component, so callers need not supply one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  @NonNull
  public static ActivityScanBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a activity_scan inflation.
    return (ActivityScanBinding)bind(component, view, R.layout.activity_scan);
  }
}
