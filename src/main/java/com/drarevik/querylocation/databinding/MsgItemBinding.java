/*
 * Backs one msg_item row. The subclass constructor supplies the two bubble views, the title and
 * the content view. The read state, self flag, text and Msg variables are read back through
 * getters and written through abstract setters. The static inflate and bind helpers resolve the
 * msg_item layout, using DataBindingUtil's default component unless one is given.
 */
package com.drarevik.querylocation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the msg_item layout, with left and right bubble views, title and content
 * views and four nullable variables. isRead and isSelf are boxed Booleans, so they can hold null
 * as well as true and false.
 */
public abstract class MsgItemBinding extends ViewDataBinding {

    // views
    @NonNull
    public final com.github.widget.textview.RoundTextView tvLeftBubble;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvContent;
    @NonNull
    public final com.github.widget.textview.RoundTextView tvRightBubble;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvTitle;
    // variables
    @Bindable
    protected Boolean mIsRead;
    @Bindable
    protected Boolean mIsSelf;
    @Bindable
    protected String mText;
    /**
     * Holds the message entity; getMsg returns it unchanged, or null when it was never set.
     */
    @Bindable
    protected com.drarevik.querylocation.data.entity.Msg mMsg;

    /**
     * Stores the four views in parameter order and passes _localFieldCount to the base as the
     * number of observed fields.
     */
    protected MsgItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.github.widget.textview.RoundTextView tvLeftBubble
        , androidx.appcompat.widget.AppCompatTextView tvContent
        , com.github.widget.textview.RoundTextView tvRightBubble
        , androidx.appcompat.widget.AppCompatTextView tvTitle
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvLeftBubble = tvLeftBubble;
        this.tvContent = tvContent;
        this.tvRightBubble = tvRightBubble;
        this.tvTitle = tvTitle;
    }
    /**
     * The setters are abstract, leaving the subclass to store the value and schedule a rebind;
     * each getter only returns its stored field.
     */
    public abstract void setIsRead(@Nullable Boolean isRead);
    @Nullable
    public Boolean getIsRead() {
        return mIsRead;
    }
    public abstract void setIsSelf(@Nullable Boolean isSelf);
    @Nullable
    public Boolean getIsSelf() {
        return mIsSelf;
    }
    public abstract void setText(@Nullable String text);
    @Nullable
    public String getText() {
        return mText;
    }
    public abstract void setMsg(@Nullable com.drarevik.querylocation.data.entity.Msg msg);
    @Nullable
    public com.drarevik.querylocation.data.entity.Msg getMsg() {
        return mMsg;
    }
    @NonNull
    public static MsgItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Supplies DataBindingUtil's default component to the four-argument overload.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MsgItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MsgItemBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static MsgItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates msg_item and casts the result; root and attachToRoot behave as in
        // LayoutInflater.inflate.
        return (MsgItemBinding) ViewDataBinding.inflateInternal(inflater, com.spirit.querylocation.R.layout.msg_item, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static MsgItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching the view.
        return (MsgItemBinding) ViewDataBinding.inflateInternal(inflater, com.spirit.querylocation.R.layout.msg_item, null, false, component);
    }
    @Deprecated
    public static MsgItemBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Binds a view already inflated from msg_item; the cast depends on the view coming from
        // that layout.
        return (MsgItemBinding)bind(component, view, com.spirit.querylocation.R.layout.msg_item);
    }
}
