package com.drarevik.querylocation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drarevik.querylocation.ui.main.EditObservedViewModel;
import com.drarevik.querylocation.widget.TitleBar;
import com.spirit.querylocation.R;

/**
 * Typed access to R.layout.edit_observed_activity. Only titleBar is exposed; the subclass holds
 * the other views privately.
 */
public abstract class EditObservedActivityBinding extends ViewDataBinding {
  @NonNull
  public final TitleBar titleBar;

  @Bindable
  protected EditObservedViewModel mViewModel;

  protected EditObservedActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
  }

  public abstract void setViewModel(@Nullable EditObservedViewModel viewModel);

  /**
   * Null until setViewModel is called.
   */
  @Nullable
  public EditObservedViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates without a parent, so the root is unattached and has no container layout params.
   */
  @NonNull
  public static EditObservedActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditObservedActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EditObservedActivityBinding>inflateInternal(inflater, R.layout.edit_observed_activity, null, false, component);
  }

  @NonNull
  public static EditObservedActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditObservedActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EditObservedActivityBinding>inflateInternal(inflater, R.layout.edit_observed_activity, root, attachToRoot, component);
  }

  /**
   * The view must be the root inflated from edit_observed_activity.
   */
  public static EditObservedActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditObservedActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (EditObservedActivityBinding)bind(component, view, R.layout.edit_observed_activity);
  }
}
