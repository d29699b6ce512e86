/*
 * Exposes the two views of the scanning empty-list screen and the static factories that create or
 * attach a binding for it. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.show_scanning_empty_list_screen, and bind goes through ViewDataBinding.bind; the
 * concrete subclass then fills the fields. The deprecated overloads differ only by taking the
 * component explicitly, while the others pass DataBindingUtil's default component.
 */
package com.talrilor.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talrilor.main.R;

/**
 * Views of R.layout.show_scanning_empty_list_screen: a progress indicator and a message shown
 * while the device list is empty.
 */
public abstract class ShowScanningEmptyListScreenBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView txtEmptyList;

  /**
   * Stores the views the concrete subclass found; _localFieldCount tells the base class how many
   * observable fields it tracks.
   */
  protected ShowScanningEmptyListScreenBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ProgressBar progressBar, TextView txtEmptyList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.txtEmptyList = txtEmptyList;
  }

  @NonNull
  public static ShowScanningEmptyListScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters for the inflated view and does
    // not receive it as a child.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static ShowScanningEmptyListScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ShowScanningEmptyListScreenBinding>inflateInternal(inflater, R.layout.show_scanning_empty_list_screen, root, attachToRoot, component);
  }

  @NonNull
  public static ShowScanningEmptyListScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout size attributes are not applied until the
    // caller adds it to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static ShowScanningEmptyListScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ShowScanningEmptyListScreenBinding>inflateInternal(inflater, R.layout.show_scanning_empty_list_screen, null, false, component);
  }

  @NonNull
  public static ShowScanningEmptyListScreenBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated instead of creating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  @NonNull
  public static ShowScanningEmptyListScreenBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a show_scanning_empty_list_screen inflation.
    return (ShowScanningEmptyListScreenBinding)bind(component, view, R.layout.show_scanning_empty_list_screen);
  }
}
