/*
 * Declares the binding for the slide menu layout: four view references and a bindable
 * SlideMenuViewModel. The static inflate and bind factories all end in ViewDataBinding's
 * inflateInternal or bind with R.layout.slide_menu_fragment. The overloads without a component
 * argument pass DataBindingUtil's default component. Subclasses implement setViewModel and supply
 * the view references through the constructor.
 */
package com.drarevik.querylocation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drarevik.querylocation.ui.main.SlideMenuViewModel;
import com.spirit.querylocation.R;

public abstract class SlideMenuFragmentBinding extends ViewDataBinding {

  @NonNull
  public final AppCompatImageView ivHead;
  @NonNull
  public final AppCompatImageView ivVip;
  @NonNull
  public final View topView;

  @NonNull
  public final AppCompatTextView tvUserName;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks, passed on to
   * ViewDataBinding.
   */
  protected SlideMenuFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivHead, AppCompatImageView ivVip, View topView,
      AppCompatTextView tvUserName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivHead = ivHead;
    this.ivVip = ivVip;
    this.topView = topView;
    this.tvUserName = tvUserName;
  }

  /**
   * Written by the subclass's setViewModel. Stays null until a view model is set.
   */
  @Bindable
  protected SlideMenuViewModel viewModel;

  public abstract void setViewModel(
      @Nullable SlideMenuViewModel viewModel);

  @Nullable
  public SlideMenuViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static SlideMenuFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SlideMenuFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SlideMenuFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SlideMenuFragmentBinding>inflateInternal(inflater, R.layout.slide_menu_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SlideMenuFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SlideMenuFragmentBinding>inflateInternal(inflater, R.layout.slide_menu_fragment, null, false, component);
  }

  /**
   * The view must be the root of an inflated slide_menu_fragment layout, because the base bind
   * call is tied to that layout id and its result is cast to this type.
   */
  public static SlideMenuFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SlideMenuFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (SlideMenuFragmentBinding)bind(component, view, R.layout.slide_menu_fragment);
  }
}
