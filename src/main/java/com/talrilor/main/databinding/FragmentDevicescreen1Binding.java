/*
 * Abstract data-binding class for the layout fragment_devicescreen_1 that exposes eight of its
 * views as public final fields. A concrete subclass finds the views and passes them to the
 * protected constructor. Callers get an instance in one of two ways: through an inflate overload,
 * which builds a new view tree from the layout, or through bind, which wraps a tree already
 * inflated from it. Every factory hands the same layout resource id to ViewDataBinding.
 */
package com.talrilor.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talrilor.main.R;

public abstract class FragmentDevicescreen1Binding extends ViewDataBinding {
  /**
   * apnPasswordLayout and apnUsernameLayout are RelativeLayout here. The same-named fields in
   * FragmentDevicescreenBinding are LinearLayout, so code that casts them cannot be shared between
   * the two bindings.
   */
  @NonNull
  public final RelativeLayout apnPasswordLayout;

  @NonNull
  public final RelativeLayout apnUsernameLayout;

  @NonNull
  public final LinearLayout llGetShApn;

  @NonNull
  public final RelativeLayout rlapn;

  @NonNull
  public final TextView txtApnPasswordValue;

  @NonNull
  public final TextView txtApnUsernameValue;

  @NonNull
  public final TextView txtGetShApnValue;

  @NonNull
  public final TextView txtGetShURLValue;

  /**
   * The view arguments must arrive in the declared order. The RelativeLayouts share a type, and so
   * do the TextViews, so swapping a pair still compiles but stores the wrong view in a field.
   */
  protected FragmentDevicescreen1Binding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout apnPasswordLayout, RelativeLayout apnUsernameLayout,
      LinearLayout llGetShApn, RelativeLayout rlapn, TextView txtApnPasswordValue,
      TextView txtApnUsernameValue, TextView txtGetShApnValue, TextView txtGetShURLValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.apnPasswordLayout = apnPasswordLayout;
    this.apnUsernameLayout = apnUsernameLayout;
    this.llGetShApn = llGetShApn;
    this.rlapn = rlapn;
    this.txtApnPasswordValue = txtApnPasswordValue;
    this.txtApnUsernameValue = txtApnUsernameValue;
    this.txtGetShApnValue = txtGetShApnValue;
    this.txtGetShURLValue = txtGetShURLValue;
  }

  @NonNull
  public static FragmentDevicescreen1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component installed through DataBindingUtil.setDefaultComponent, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDevicescreen1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDevicescreen1Binding>inflateInternal(inflater, R.layout.fragment_devicescreen_1, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDevicescreen1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDevicescreen1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the layout_ attributes on the layout's root are not resolved against
    // a container, and the new tree stays detached.
    return ViewDataBinding.<FragmentDevicescreen1Binding>inflateInternal(inflater, R.layout.fragment_devicescreen_1, null, false, component);
  }

  public static FragmentDevicescreen1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDevicescreen1Binding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding class is created for view, and the returned
    // ViewDataBinding is cast back to this type.
    return (FragmentDevicescreen1Binding)bind(component, view, R.layout.fragment_devicescreen_1);
  }
}
