/*
 * Entry points for the abasd layout: each inflate and bind overload without a component passes
 * DataBindingUtil.getDefaultComponent() to its deprecated twin, which hands R.layout.abasd to
 * ViewDataBinding. No view fields are exposed, so callers reach only the root through getRoot.
 */
package com.talrilor.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talrilor.main.R;

/**
 * Binding for R.layout.abasd, a layout no screen uses. It has no views with ids.
 */
public abstract class AbasdBinding extends ViewDataBinding {
  /**
   * Protected, so instances come only through a subclass, reached here by inflate or bind.
   */
  protected AbasdBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static AbasdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root; root may be null, and then
    // nothing is attached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static AbasdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AbasdBinding>inflateInternal(inflater, R.layout.abasd, root, attachToRoot, component);
  }

  @NonNull
  public static AbasdBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static AbasdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AbasdBinding>inflateInternal(inflater, R.layout.abasd, null, false, component);
  }

  @NonNull
  public static AbasdBinding bind(@NonNull View view) {
    // Wraps a view inflated elsewhere instead of creating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  @NonNull
  public static AbasdBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a abasd inflation.
    return (AbasdBinding)bind(component, view, R.layout.abasd);
  }
}
