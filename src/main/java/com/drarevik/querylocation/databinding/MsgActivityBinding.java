/*
 * Declares the message screen's binding base, which keeps the message ListView and TitleBar given
 * by the subclass constructor plus a nullable MsgViewModel. Its static inflate and bind helpers
 * all resolve to the msg_activity layout.
 */
package com.drarevik.querylocation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class MsgActivityBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.ListView msgList;
    @NonNull
    public final com.drarevik.querylocation.widget.TitleBar titleBar;
    // variables
    @Bindable
    protected com.drarevik.querylocation.ui.msg.MsgViewModel mViewModel;

    /**
     * _localFieldCount is the number of observed fields the subclass will register; the views are
     * stored exactly as given.
     */
    protected MsgActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ListView msgList
        , com.drarevik.querylocation.widget.TitleBar titleBar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.msgList = msgList;
        this.titleBar = titleBar;
    }
    /**
     * In MsgActivityBindingImpl this stores the model, sets its dirty bit and requests a rebind.
     */
    public abstract void setViewModel(@Nullable com.drarevik.querylocation.ui.msg.MsgViewModel viewModel);
    @Nullable
    public com.drarevik.querylocation.ui.msg.MsgViewModel getViewModel() {
        return mViewModel;
    }
    /**
     * The short overloads pass DataBindingUtil's default component to the deprecated overloads
     * below.
     */
    @NonNull
    public static MsgActivityBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MsgActivityBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MsgActivityBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static MsgActivityBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates msg_activity and returns its binding, which is cast here to
        // this type.
        return (MsgActivityBinding) ViewDataBinding.inflateInternal(inflater, com.spirit.querylocation.R.layout.msg_activity, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static MsgActivityBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return (MsgActivityBinding) ViewDataBinding.inflateInternal(inflater, com.spirit.querylocation.R.layout.msg_activity, null, false, component);
    }
    @Deprecated
    public static MsgActivityBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Binds a view already inflated from msg_activity; the cast depends on the view coming
        // from that layout.
        return (MsgActivityBinding)bind(component, view, com.spirit.querylocation.R.layout.msg_activity);
    }
}
