package com.drarevik.querylocation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drarevik.querylocation.ui.add.AddViewModel;
import com.drarevik.querylocation.widget.TitleBar;
import com.github.widget.textview.RoundTextView;
import com.spirit.querylocation.R;

/**
 * Typed view references for R.layout.add_activity plus the bindable view model; the concrete
 * subclass fills every field through the constructor.
 */
public abstract class AddActivityBinding extends ViewDataBinding {
  @NonNull
  public final RoundTextView addLocationButton;

  @NonNull
  public final RoundTextView etBg;

  @NonNull
  public final AppCompatEditText addressInput;

  @NonNull
  public final ConstraintLayout layoutAdd;

  @NonNull
  public final FrameLayout nativeAdContainer;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final View topBg;

  @NonNull
  public final AppCompatTextView tvAuthTip;

  @NonNull
  public final AppCompatTextView tvContactImport;

  @NonNull
  public final AppCompatTextView tvLookTa;

  @NonNull
  public final AppCompatTextView tvPhoneTip;

  @Bindable
  protected AddViewModel mViewModel;

  /**
   * Parameter order differs from field order (etBg first, addLocationButton ninth), so a
   * subclass must pass views in exactly this order. Views of the same type passed in the wrong
   * order would be swapped without any error.
   */
  protected AddActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundTextView etBg, AppCompatEditText addressInput,
      ConstraintLayout layoutAdd, FrameLayout nativeAdContainer, TitleBar titleBar, View topBg,
      AppCompatTextView tvAuthTip, AppCompatTextView tvContactImport, RoundTextView addLocationButton,
      AppCompatTextView tvLookTa, AppCompatTextView tvPhoneTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addLocationButton = addLocationButton;
    this.etBg = etBg;
    this.addressInput = addressInput;
    this.layoutAdd = layoutAdd;
    this.nativeAdContainer = nativeAdContainer;
    this.titleBar = titleBar;
    this.topBg = topBg;
    this.tvAuthTip = tvAuthTip;
    this.tvContactImport = tvContactImport;
    this.tvLookTa = tvLookTa;
    this.tvPhoneTip = tvPhoneTip;
  }

  public abstract void setViewModel(@Nullable AddViewModel viewModel);

  /**
   * Null until setViewModel is called.
   */
  @Nullable
  public AddViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates without a parent, so the root is not attached and gets no layout params from a
   * container.
   */
  @NonNull
  public static AddActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overloads take an explicit binding component; the others use DataBindingUtil's
   * default.
   */
  @NonNull
  @Deprecated
  public static AddActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AddActivityBinding>inflateInternal(inflater, R.layout.add_activity, null, false, component);
  }

  @NonNull
  public static AddActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AddActivityBinding>inflateInternal(inflater, R.layout.add_activity, root, attachToRoot, component);
  }

  /**
   * The view must be the root inflated from add_activity.
   */
  public static AddActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (AddActivityBinding)bind(component, view, R.layout.add_activity);
  }
}
