/*
 * Declares the ten views of the pay_activity layout, among them a RecyclerView, a TitleBar and
 * several text views, plus a slot for a PayViewModel. It also offers static methods that inflate
 * the layout or bind a view that already holds it. Each static method passes the layout id to
 * ViewDataBinding and casts the result to this type. The overloads without a component supply
 * DataBindingUtil's default component and call the deprecated overloads that take one. A subclass
 * locates the views, passes them to the constructor and implements setViewModel.
 */
package com.drarevik.querylocation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.drarevik.querylocation.ui.vip.PayViewModel;
import com.drarevik.querylocation.widget.TitleBar;
import com.spirit.querylocation.R;

public abstract class PayActivityBinding extends ViewDataBinding {

    /**
     * Null until setViewModel stores a model; getViewModel returns whatever is held here.
     */
    @Bindable
    protected PayViewModel mViewModel;
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final ConstraintLayout layoutPay;
    @NonNull
    public final LinearLayout layoutRights;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TitleBar titleBar;
    @NonNull
    public final AppCompatTextView tvAgree;
    @NonNull
    public final AppCompatTextView tvPay;
    @NonNull
    public final AppCompatTextView tvPolicy;
    @NonNull
    public final AppCompatTextView tvPriceTip;
    @NonNull
    public final AppCompatTextView tvRightsTitle;

    /**
     * _localFieldCount goes straight to ViewDataBinding. The views arrive already located and are
     * kept in final fields, so they cannot be swapped later.
     */
    protected PayActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, Guideline guideline, ConstraintLayout layoutPay, LinearLayout layoutRights,
                                 RecyclerView recyclerView, TitleBar titleBar, AppCompatTextView tvAgree, AppCompatTextView tvPay, AppCompatTextView tvPolicy,
                                 AppCompatTextView tvPriceTip, AppCompatTextView tvRightsTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.guideline = guideline;
        this.layoutPay = layoutPay;
        this.layoutRights = layoutRights;
        this.recyclerView = recyclerView;
        this.titleBar = titleBar;
        this.tvAgree = tvAgree;
        this.tvPay = tvPay;
        this.tvPolicy = tvPolicy;
        this.tvPriceTip = tvPriceTip;
        this.tvRightsTitle = tvRightsTitle;
    }

    /**
     * Implementations store the model in mViewModel, which getViewModel returns, and schedule a
     * rebind.
     */
    public abstract void setViewModel(@Nullable PayViewModel viewModel);

    @Nullable
    public PayViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static PayActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the inflated root view comes back unattached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PayActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // All the inflate overloads here end up in this method or the four-argument one, which are
        // the only places that name the layout id.
        return (PayActivityBinding) ViewDataBinding.inflateInternal(inflater, R.layout.pay_activity, null, false, component);
    }

    @NonNull
    public static PayActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated layout is added to root; with false, root only
        // supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PayActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                             @Nullable Object component) {
        return (PayActivityBinding) ViewDataBinding.inflateInternal(inflater, R.layout.pay_activity, root, attachToRoot, component);
    }

    public static PayActivityBinding bind(@NonNull View rootView) {
        // Works on a view hierarchy already inflated from pay_activity; no new views are created.
        return bind(rootView, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PayActivityBinding bind(@NonNull View rootView, @Nullable Object component) {
        return (PayActivityBinding) ViewDataBinding.bind(component, rootView, R.layout.pay_activity);
    }
}
