package com.drarevik.querylocation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drarevik.querylocation.ui.feedback.FeedbackViewModel;
import com.drarevik.querylocation.widget.TitleBar;
import com.github.widget.textview.RoundButton;
import com.spirit.querylocation.R;

/**
 * Typed access to R.layout.feedback_activity: submitButton, titleBar and the bindable
 * FeedbackViewModel.
 */
public abstract class FeedbackActivityBinding extends ViewDataBinding {
  @NonNull
  public final RoundButton submitButton;

  @NonNull
  public final TitleBar titleBar;

  @Bindable
  protected FeedbackViewModel mViewModel;

  /**
   * Subclasses must pass submitButton before titleBar, matching this parameter order.
   */
  protected FeedbackActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundButton submitButton, TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.titleBar = titleBar;
  }

  public abstract void setViewModel(@Nullable FeedbackViewModel viewModel);

  /**
   * Null until setViewModel is called.
   */
  @Nullable
  public FeedbackViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates with no parent, so the root is unattached and gets no layout params from a container.
   */
  @NonNull
  public static FeedbackActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overloads take an explicit binding component; the others use DataBindingUtil's
   * default.
   */
  @NonNull
  @Deprecated
  public static FeedbackActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FeedbackActivityBinding>inflateInternal(inflater, R.layout.feedback_activity, null, false, component);
  }

  @NonNull
  public static FeedbackActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FeedbackActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FeedbackActivityBinding>inflateInternal(inflater, R.layout.feedback_activity, root, attachToRoot, component);
  }

  /**
   * The view must be the root inflated from feedback_activity.
   */
  public static FeedbackActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FeedbackActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (FeedbackActivityBinding)bind(component, view, R.layout.feedback_activity);
  }
}
