/*
 * Declares the views and the path view model slot for the path_activity layout, and offers static
 * ways to inflate that layout or attach to a view already inflated from it. Each entry point
 * passes the layout id to ViewDataBinding and casts the returned binding to this type. The
 * overloads without a component supply DataBindingUtil's default component and delegate to the
 * deprecated overloads that accept one. A subclass locates the views, passes them to the
 * constructor and implements setViewModel.
 */
package com.drarevik.querylocation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.amap.api.maps.MapView;
import com.drarevik.querylocation.ui.path.PathViewModel;
import com.spirit.querylocation.R;

public abstract class PathActivityBinding extends ViewDataBinding {

    /**
     * Stays null until the subclass's setViewModel stores a model, and getViewModel returns it as
     * it is.
     */
    @Bindable
    protected PathViewModel viewModel;
    @NonNull
    public final AppCompatImageView ivBack;
    @NonNull
    public final AppCompatImageView ivCalendar;
    @NonNull
    public final ConstraintLayout layoutAction;
    @NonNull
    public final LinearLayout layoutCalendar;
    @NonNull
    public final MapView mapView;

    /**
     * The subclass hands in views it has already located. The fields are final, so they stay fixed
     * for the lifetime of the binding.
     */
    protected PathActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView ivBack, AppCompatImageView ivCalendar, ConstraintLayout layoutAction,
                                  LinearLayout layoutCalendar, MapView mapView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.ivCalendar = ivCalendar;
        this.layoutAction = layoutAction;
        this.layoutCalendar = layoutCalendar;
        this.mapView = mapView;
    }

    public abstract void setViewModel(@Nullable PathViewModel viewModel);

    @Nullable
    public PathViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public static PathActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and attachToRoot false, so the inflated root view comes back
        // unattached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PathActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Every inflate overload in this class ends up in one of the two deprecated ones, which
        // are the only places that name the layout id.
        return (PathActivityBinding) ViewDataBinding.inflateInternal(inflater, R.layout.path_activity, null, false, component);
    }

    @NonNull
    public static PathActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PathActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                              @Nullable Object component) {
        return (PathActivityBinding) ViewDataBinding.inflateInternal(inflater, R.layout.path_activity, root, attachToRoot, component);
    }

    /**
     * Works on a view hierarchy already inflated from path_activity and creates no new views.
     */
    public static PathActivityBinding bind(@NonNull View rootView) {
        return bind(rootView, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PathActivityBinding bind(@NonNull View rootView, @Nullable Object component) {
        return (PathActivityBinding) ViewDataBinding.bind(component, rootView, R.layout.path_activity);
    }
}
