/*
 * Base binding for the main screen: it keeps typed references to eight views of
 * R.layout.main_activity and the current MainViewModel. Among those views are a drawer layout, a
 * map view and a recycler view. Every static inflate and bind factory goes through
 * ViewDataBinding, which builds the concrete binding registered for that layout. The deprecated
 * overloads take an explicit binding component, and the others use DataBindingUtil's default.
 * Assigning the view model is abstract, so the concrete class can flag the change and rebind.
 */
package com.drarevik.querylocation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.MapView;
import com.drarevik.querylocation.ui.main.MainViewModel;
import com.spirit.querylocation.R;

/**
 * Hand-kept in the form the data binding compiler generates: typed views of R.layout.main_activity
 * and the bindable MainViewModel, filled by MainActivityBindingImpl.
 */
public abstract class MainActivityBinding extends ViewDataBinding {
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final AppCompatImageView ivMenu;

  @NonNull
  public final AppCompatImageView ivRefresh;

  @NonNull
  public final AppCompatImageView ivSwitch;

  @NonNull
  public final LinearLayout layoutObserved;

  /**
   * The binding only holds this map view reference and does nothing with it.
   */
  @NonNull
  public final MapView mapView;

  /**
   * The binding only exposes this list and sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvObserved;

  @NonNull
  public final FrameLayout slideMenu;

  @Bindable
  protected MainViewModel mViewModel;

  /**
   * _localFieldCount goes straight to ViewDataBinding as the number of observable fields the
   * subclass tracks. Each view argument is taken as already found in the inflated layout.
   */
  protected MainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DrawerLayout drawerLayout, AppCompatImageView ivMenu, AppCompatImageView ivRefresh,
      AppCompatImageView ivSwitch, LinearLayout layoutObserved, MapView mapView,
      RecyclerView rvObserved, FrameLayout slideMenu) {
    super(_bindingComponent, _root, _localFieldCount);
    this.drawerLayout = drawerLayout;
    this.ivMenu = ivMenu;
    this.ivRefresh = ivRefresh;
    this.ivSwitch = ivSwitch;
    this.layoutObserved = layoutObserved;
    this.mapView = mapView;
    this.rvObserved = rvObserved;
    this.slideMenu = slideMenu;
  }

  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters. With true, the inflated view
    // is added to root.
    return ViewDataBinding.<MainActivityBinding>inflateInternal(inflater, R.layout.main_activity, root, attachToRoot, component);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout's root view is inflated without layout parameters from a
    // container.
    return ViewDataBinding.<MainActivityBinding>inflateInternal(inflater, R.layout.main_activity, null, false, component);
  }

  public static MainActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MainActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated main_activity layout. The binding looked up for it
    // is cast to this type.
    return (MainActivityBinding)bind(component, view, R.layout.main_activity);
  }
}
