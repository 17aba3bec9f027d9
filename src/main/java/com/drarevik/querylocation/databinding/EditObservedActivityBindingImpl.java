package com.drarevik.querylocation.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.spirit.querylocation.R;

@SuppressWarnings("unchecked")
public class EditObservedActivityBindingImpl extends EditObservedActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Only titleBar is found by id, at slot 5; slots 0 to 4 hold the bound views, found by binding
     * tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 5);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView1;
    @NonNull
    private final androidx.appcompat.widget.AppCompatEditText mboundView2;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView3;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView4;
    @Nullable
    private RemoveClickListener mViewModelShowDeleteDialogAndroidViewViewOnClickListener;
    @Nullable
    private SaveClickListener mViewModelSaveRemarkAndroidViewViewOnClickListener;

    public EditObservedActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots, indexes 0 through 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private EditObservedActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 LiveData fields: slot 0 is getRemark, slot 1 is getUsername.
        super(bindingComponent, root, 2
            , (com.drarevik.querylocation.widget.TitleBar) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatEditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (androidx.appcompat.widget.AppCompatTextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Replaces the all-set initial flags with 0x8, so the first pass writes every view and
        // attaches the text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only variable id 6 is handled, the id setViewModel notifies; other ids return false.
        if (6 == variableId) {
            setViewModel((com.drarevik.querylocation.ui.main.EditObservedViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.drarevik.querylocation.ui.main.EditObservedViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 forces both click listeners and both LiveData fields to be read again from the
            // new model.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot; only fieldId 0 (value changed) marks the view
        // dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelRemark((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelUsername((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelRemark(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelRemark, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUsername(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelUsername, int fieldId) {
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
        long dirtyFlags = 0;
        // Copy and clear under the lock, so changes arriving during this pass schedule another
        // one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.String> viewModelRemark = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelUsername = null;
        java.lang.String viewModelRemarkGetValue = null;
        java.lang.String viewModelUsernameGetValue = null;
        RemoveClickListener viewModelShowDeleteDialog = null;
        SaveClickListener viewModelSaveRemark = null;
        com.drarevik.querylocation.ui.main.EditObservedViewModel viewModel = mViewModel;

        // 0xc = model (0x4) | initial (0x8); 0xd adds remark (0x1); 0xe adds username (0x2).
        if ((dirtyFlags & 0xcL) != 0) {

                // With a null model, neither listener is created and both click handlers are
                // removed below.
                if (viewModel != null) {
                    // read (ViewModel::showDeleteDialog)
                    viewModelShowDeleteDialog = (((mViewModelShowDeleteDialogAndroidViewViewOnClickListener == null) ? (mViewModelShowDeleteDialogAndroidViewViewOnClickListener = new RemoveClickListener()) : mViewModelShowDeleteDialogAndroidViewViewOnClickListener).setValue(viewModel));
                    // read (ViewModel::saveRemark)
                    viewModelSaveRemark = (((mViewModelSaveRemarkAndroidViewViewOnClickListener == null) ? (mViewModelSaveRemarkAndroidViewViewOnClickListener = new SaveClickListener()) : mViewModelSaveRemarkAndroidViewViewOnClickListener).setValue(viewModel));
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.getRemark()
                    viewModelRemark = viewModel.getRemark();
                }
                // Passing null unregisters the previous remark LiveData.
                updateLiveDataRegistration(0, viewModelRemark);


                if (viewModelRemark != null) {
                    // read viewModel.getRemark().getValue()
                    viewModelRemarkGetValue = viewModelRemark.getValue();
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {



                if (viewModel != null) {
                    // read viewModel.getUsername()
                    viewModelUsername = viewModel.getUsername();
                }
                updateLiveDataRegistration(1, viewModelUsername);


                if (viewModelUsername != null) {
                    // read viewModel.getUsername().getValue()
                    viewModelUsernameGetValue = viewModelUsername.getValue();
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // mboundView3 triggers showDeleteDialog and mboundView4 triggers saveRemark.
            this.mboundView3.setOnClickListener(viewModelShowDeleteDialog);
            this.mboundView4.setOnClickListener(viewModelSaveRemark);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelUsernameGetValue);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // setText skips text that already matches, so the write-back from the inverse listener
            // does not loop.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelRemarkGetValue);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Attached only on the initial pass; mboundView2 edits flow back into getRemark
            // through this listener.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
        }
    }
    // Listener Stub Implementations
    public static class RemoveClickListener implements android.view.View. OnClickListener{
        private com.drarevik.querylocation.ui.main.EditObservedViewModel value;
        public RemoveClickListener setValue(com.drarevik.querylocation.ui.main.EditObservedViewModel value) {
            this.value = value;
            // Returns null for a null model, so the view gets no listener and onClick never sees a
            // null value.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.showDeleteDialog(arg0); 
        }
    }
    public static class SaveClickListener implements android.view.View. OnClickListener{
        private com.drarevik.querylocation.ui.main.EditObservedViewModel value;
        public SaveClickListener setValue(com.drarevik.querylocation.ui.main.EditObservedViewModel value) {
            this.value = value;
            // Returns null for a null model, so the view gets no listener and onClick never sees a
            // null value.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.saveRemark(arg0); 
        }
    }
    // Inverse binding: writes the edited text back into viewModel.getRemark()
    private androidx.databinding.InverseBindingListener mboundView2androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Text is stored only when the model and getRemark are both non-null; otherwise the
            // edit is dropped.
            java.lang.String callbackArg0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView2);
            // localize variables for thread safety
            boolean viewModelJavaLangObjectNull = false;
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelRemark = null;
            java.lang.String viewModelRemarkJavaLangObjectNullViewModelRemarkSetValueCallbackArg0 = null;
            com.drarevik.querylocation.ui.main.EditObservedViewModel viewModel = mViewModel;
            viewModelRemarkJavaLangObjectNullViewModelRemarkSetValueCallbackArg0 = callbackArg0;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModelRemark = viewModel.getRemark();

                if ((viewModelRemark) != (null)) {
                    viewModelRemark.setValue(((java.lang.String) (viewModelRemarkJavaLangObjectNullViewModelRemarkSetValueCallbackArg0)));
                }
            }
        }
    };
    // dirty flags: 0x1 remark, 0x2 username, 0x4 view model, 0x8 initial binding
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
