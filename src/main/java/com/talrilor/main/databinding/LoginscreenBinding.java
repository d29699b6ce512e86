/*
 * Declares the seventeen views of the login screen layout as public final fields, plus static
 * factories for it. The inflate overloads route to ViewDataBinding.inflateInternal with
 * R.layout.loginscreen and the bind overloads to ViewDataBinding.bind with the same id, so
 * instances come from the layout's concrete subclass, which fills every field through the
 * protected constructor. Calling code reads the fields directly after inflation; nothing here
 * keeps state beyond them.
 */
package com.talrilor.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talrilor.main.R;

public abstract class LoginscreenBinding extends ViewDataBinding {
  @NonNull
  public final Button btnLogin;

  @NonNull
  public final CheckBox chkSavedPassword;

  /**
   * The three Group fields and two Guideline fields are ConstraintLayout helpers rather than drawn
   * content; a Group applies its visibility to every view it references.
   */
  @NonNull
  public final Group endGroup;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etUsername;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final TextView mSelectServerTextView;

  @NonNull
  public final Group middleGroup;

  @NonNull
  public final Group startGroup;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final TextView txtForgotPassword;

  @NonNull
  public final TextView txtGatewayMac;

  @NonNull
  public final TextView txtPrivacyPolicy;

  @NonNull
  public final TextView txtVersionNumber;

  /**
   * view1 and view2 are typed only as View, so callers get no widget-specific methods without a
   * cast.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  /**
   * Argument order is alphabetical by field name and must match the subclass's positional call
   * exactly; swapping two same-typed views, such as etPassword and etUsername, would still compile
   * yet bind the wrong widgets.
   */
  protected LoginscreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnLogin, CheckBox chkSavedPassword, Group endGroup, Guideline endGuideline,
      EditText etPassword, EditText etUsername, ImageView imgLogo,
      TextView mSelectServerTextView, Group middleGroup, Group startGroup,
      Guideline startGuideline, TextView txtForgotPassword, TextView txtGatewayMac,
      TextView txtPrivacyPolicy, TextView txtVersionNumber, View view1, View view2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogin = btnLogin;
    this.chkSavedPassword = chkSavedPassword;
    this.endGroup = endGroup;
    this.endGuideline = endGuideline;
    this.etPassword = etPassword;
    this.etUsername = etUsername;
    this.imgLogo = imgLogo;
    this.mSelectServerTextView = mSelectServerTextView;
    this.middleGroup = middleGroup;
    this.startGroup = startGroup;
    this.startGuideline = startGuideline;
    this.txtForgotPassword = txtForgotPassword;
    this.txtGatewayMac = txtGatewayMac;
    this.txtPrivacyPolicy = txtPrivacyPolicy;
    this.txtVersionNumber = txtVersionNumber;
    this.view1 = view1;
    this.view2 = view2;
  }

  /**
   * With attachToRoot false, root still supplies layout parameters for the inflated
   * ConstraintLayout but the tree is not added to it.
   */
  @NonNull
  public static LoginscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent as Object.
   *
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static LoginscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LoginscreenBinding>inflateInternal(inflater, R.layout.loginscreen, root, attachToRoot, component);
  }

  @NonNull
  public static LoginscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent as Object.
   *
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static LoginscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the root's layout size attributes are not applied until it is placed in
    // a container.
    return ViewDataBinding.<LoginscreenBinding>inflateInternal(inflater, R.layout.loginscreen, null, false, component);
  }

  /**
   * Expects the root view of an already inflated loginscreen; the default component is looked up
   * on each call.
   */
  public static LoginscreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent as Object.
   *
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static LoginscreenBinding bind(@NonNull View view, @Nullable Object component) {
    return (LoginscreenBinding)bind(component, view, R.layout.loginscreen);
  }
}
