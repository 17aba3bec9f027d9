/*
 * Binds the message screen to a MsgViewModel. The message list LiveData, the has-unread LiveData,
 * the model itself and an invalidate-all request each own one bit of mDirtyFlags. Change callbacks
 * set bits and request a rebind. executeBindings snapshots and clears the bits, passes the list to
 * msgList through MsgActivity.bindMessages, and sets the visibility of the image in mboundView2.
 * The image decision reads the list first and consults the unread flag only when the list is not
 * empty.
 */
package com.drarevik.querylocation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.drarevik.querylocation.data.entity.Msg;
import com.drarevik.querylocation.ui.msg.MsgActivity;
import com.drarevik.querylocation.ui.msg.MsgViewModel;
import com.spirit.querylocation.R;

import java.util.List;

public class MsgActivityBindingImpl extends MsgActivityBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * titleBar has no binding tag, so its id is mapped to slot 3, after the tagged slots 0 to 2.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView2;

    public MsgActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private MsgActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed fields: slot 0 holds the has-unread flag and slot 1 the messages.
        super(bindingComponent, root, 2
            , (android.widget.ListView) bindings[1]
            , (com.drarevik.querylocation.widget.TitleBar) bindings[3]
            );
        this.msgList.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatImageView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 falls in both 0xf and 0xe, so it triggers both the list rebind and the image
                // visibility update.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 6 is the view model id, shared with notifyPropertyChanged; any other id returns false
        // and changes nothing.
        if (6 == variableId) {
            setViewModel((com.drarevik.querylocation.ui.msg.MsgViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.drarevik.querylocation.ui.msg.MsgViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot ids match the updateLiveDataRegistration calls, 0 for has-unread and 1 for
        // messages; only fieldId 0 marks a bit.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelHasUnreadData((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelMessagesData((androidx.lifecycle.MutableLiveData<java.util.List<com.drarevik.querylocation.data.entity.Msg>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelHasUnreadData(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelHasUnreadData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMessagesData(androidx.lifecycle.MutableLiveData<java.util.List<com.drarevik.querylocation.data.entity.Msg>> ViewModelMessagesData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        MsgViewModel viewModel = mViewModel;
        // the image is shown when the list is empty or there is no unread data
        boolean imageVisible = true;
        int imageVisibility = 0;
        // 0xf matches any bit, so the messages LiveData is re-read even when only the unread flag
        // changed, because the image depends on both.
        long messagesFlags = dirtyFlags & 0xfL;
        List<Msg> viewModelMessagesDataGetValue;
        boolean messagesEmpty;
        if (messagesFlags != 0L) {
            LiveData<List<Msg>> viewModelMessagesData;
            if (viewModel != null) {
                viewModelMessagesData = viewModel.getMessagesData();
            } else {
                viewModelMessagesData = null;
            }
            updateLiveDataRegistration(1, viewModelMessagesData);
            if (viewModelMessagesData != null) {
                viewModelMessagesDataGetValue = viewModelMessagesData.getValue();
            } else {
                viewModelMessagesDataGetValue = null;
            }
            // A null list counts as not empty, so in that case the unread flag decides the image.
            if (viewModelMessagesDataGetValue != null) {
                messagesEmpty = viewModelMessagesDataGetValue.isEmpty();
            } else {
                messagesEmpty = false;
            }
            if (messagesFlags != 0L) {
                if (messagesEmpty) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
        } else {
            viewModelMessagesDataGetValue = null;
            messagesEmpty = false;
        }
        boolean noUnreadData;
        // 0x40 was set just above only for a non-empty or null list, so the unread LiveData is
        // fetched and registered only in those passes.
        if ((0x40L & dirtyFlags) != 0L) {
            LiveData<Boolean> viewModelHasUnreadData;
            if (viewModel != null) {
                viewModelHasUnreadData = viewModel.getHasUnreadData();
            } else {
                viewModelHasUnreadData = null;
            }
            updateLiveDataRegistration(0, viewModelHasUnreadData);
            // A null LiveData or null value unboxes to false, which makes noUnreadData true.
            noUnreadData = !ViewDataBinding.safeUnbox(viewModelHasUnreadData != null ? viewModelHasUnreadData.getValue() : null);
        } else {
            noUnreadData = false;
        }
        long visibilityFlags = dirtyFlags & 0xfL;
        if (visibilityFlags != 0L) {
            // Example: three messages with unread true give noUnreadData false, so imageVisibility
            // becomes 8; an empty list keeps imageVisible true and imageVisibility 0.
            if (!messagesEmpty) {
                imageVisible = noUnreadData;
            }
            if (visibilityFlags != 0L) {
                dirtyFlags |= imageVisible ? 0x20L : 0x10L;
            }
            if (!imageVisible) {
                imageVisibility = 8;
            }
        }
        // 0xe leaves out the unread bit 0x1, so the list is rebound only for a list change, a
        // model change or invalidate-all.
        if ((0xeL & dirtyFlags) != 0L) {
            MsgActivity.bindMessages(this.msgList, viewModelMessagesDataGetValue);
        }
        if ((dirtyFlags & 0xfL) != 0L) {
            this.mboundView2.setVisibility(imageVisibility);
        }
    }
    // dirty flag; bits 0-1: live data fields, bit 2: view model, bit 3: invalidate all
    private  long mDirtyFlags = -1L;
}
