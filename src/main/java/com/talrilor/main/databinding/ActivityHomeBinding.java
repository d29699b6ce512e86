/*
 * Gives the home screen typed access to its fourteen views, each a final field set once in the
 * constructor, and offers static inflate and bind methods. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to their deprecated twins, and those call ViewDataBinding
 * with R.layout.activity_home, so every path ends at the same layout id.
 */
package com.talrilor.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import com.talrilor.main.R;

/**
 * Views of R.layout.activity_home: the drawer and its navigation view, the header, the four
 * tabs with their selection markers, and the container the tab fragments are added to.
 */
public abstract class ActivityHomeBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bleDeviceLayout;

  @NonNull
  public final LinearLayout cloudInfoLayout;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LinearLayout emdParameterLayout;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final LinearLayout iBeaconLayout;

  @NonNull
  public final ImageView imgBluetoothSelected;

  @NonNull
  public final ImageView imgCloudSelected;

  @NonNull
  public final ImageView imgDeviceSelected;

  @NonNull
  public final ImageView imgEmdSelected;

  @NonNull
  public final ImageView imgMenu;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final TextView txtDeviceName;

  @NonNull
  public final TextView txtEmdTitle;

  /**
   * Parameters follow alphabetical field order, not layout order; four share LinearLayout and five
   * share ImageView, so two swapped arguments of one type still compile but point fields at the
   * wrong views.
   */
  protected ActivityHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bleDeviceLayout, LinearLayout cloudInfoLayout, DrawerLayout drawerLayout,
      LinearLayout emdParameterLayout, FrameLayout fragmentContainer, LinearLayout iBeaconLayout,
      ImageView imgBluetoothSelected, ImageView imgCloudSelected, ImageView imgDeviceSelected,
      ImageView imgEmdSelected, ImageView imgMenu, NavigationView navView, TextView txtDeviceName,
      TextView txtEmdTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    // Each field is assigned exactly once here and, being final, cannot be pointed at another view
    // later.
    this.bleDeviceLayout = bleDeviceLayout;
    this.cloudInfoLayout = cloudInfoLayout;
    this.drawerLayout = drawerLayout;
    this.emdParameterLayout = emdParameterLayout;
    this.fragmentContainer = fragmentContainer;
    this.iBeaconLayout = iBeaconLayout;
    this.imgBluetoothSelected = imgBluetoothSelected;
    this.imgCloudSelected = imgCloudSelected;
    this.imgDeviceSelected = imgDeviceSelected;
    this.imgEmdSelected = imgEmdSelected;
    this.imgMenu = imgMenu;
    this.navView = navView;
    this.txtDeviceName = txtDeviceName;
    this.txtEmdTitle = txtEmdTitle;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated tree to root; root may be null, and then nothing is
    // attached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both three-argument inflate routes end in this single call with the layout id.
    return ViewDataBinding.<ActivityHomeBinding>inflateInternal(inflater, R.layout.activity_home, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the result stays detached until the caller adds it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same call as the other deprecated inflate, but with no parent and attachToRoot false.
    return ViewDataBinding.<ActivityHomeBinding>inflateInternal(inflater, R.layout.activity_home, null, false, component);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View view) {
    // Wraps a view tree already inflated from activity_home instead of creating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  @NonNull
  public static ActivityHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a activity_home inflation.
    return (ActivityHomeBinding)bind(component, view, R.layout.activity_home);
  }
}
