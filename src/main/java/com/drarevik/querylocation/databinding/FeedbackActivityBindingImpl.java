/*
 * Links the feedback layout's views to a FeedbackViewModel. Changes are recorded as dirty bits:
 * 0x1 when contentLiveData changes, 0x2 when a view model is set, and 0x4 from invalidateAll.
 * requestRebind schedules executeBindings, which takes and clears the bits, then puts the LiveData
 * text into the edit text and the view model's submit onto the button. Typing flows back the other
 * way, through the inverse listener into contentLiveData. That makes a two-way loop, which the
 * library's setText adapter ends by not resetting equal text.
 */
package com.drarevik.querylocation.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.spirit.querylocation.R;

/**
 * Hand-kept in the form the data binding compiler generates, for feedback_activity: the edit text
 * is two-way bound to contentLiveData and submitButton calls submit.
 */
public class FeedbackActivityBindingImpl extends FeedbackActivityBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // titleBar has no binding expression. It is located by id only and placed at index 3 of
        // the bindings array.
        sViewsWithIds.put(R.id.titleBar, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatEditText mboundView1;
    // listeners
    private OnClickListenerImpl mViewModelSubmitAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mboundView1androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.contentLiveData.getValue()
            //         is viewModel.contentLiveData.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            // Reads the current view model field at each keystroke, so the watcher never has to be
            // installed again. If the view model or its LiveData is null, the edit is dropped.
            com.drarevik.querylocation.ui.feedback.FeedbackViewModel viewModel = mViewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelContentLiveData = viewModel.getContentLiveData();
                if (viewModelContentLiveData != null) {
                    viewModelContentLiveData.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    public FeedbackActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the size of the bindings array: the root at 0, the edit text at 1, submitButton at
        // 2 and titleBar at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FeedbackActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observed fields; only contentLiveData, at local id 0, is observed.
        // Views 2 and 3 become the base class's public fields.
        super(bindingComponent, root, 1
            , (com.github.widget.textview.RoundButton) bindings[2]
            , (com.drarevik.querylocation.widget.TitleBar) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the marker tags that mapBindings used to find the views. setRootTag then stores
        // this binding on the root view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatEditText) bindings[1];
        this.mboundView1.setTag(null);
        this.submitButton.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x4 enters every branch of executeBindings. It is also the only flag that
                // installs the text watcher.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Bindings are pending while any dirty bit is set, meaning executeBindings has not yet
            // consumed them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted. Any other id returns false, which tells the caller this
        // layout has no such variable.
        if (com.drarevik.querylocation.BR.viewModel == variableId) {
            setViewModel((com.drarevik.querylocation.ui.feedback.FeedbackViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.drarevik.querylocation.ui.feedback.FeedbackViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next pass read the LiveData again and rebuild the click listener.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.drarevik.querylocation.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local id 0 is the registration made by updateLiveDataRegistration(0, ...) in
                // executeBindings.
                return onChangeViewModelContentLiveData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelContentLiveData(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelContentLiveData, int fieldId) {
        // LiveData changes are reported with BR._all. Only bit 0x1 is set, so the next pass
        // refreshes the text and leaves the click listener alone.
        if (fieldId == com.drarevik.querylocation.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared under the lock. A change made during this pass sets
            // new bits for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelContentLiveData = null;
        java.lang.String viewModelContentLiveDataGetValue = null;
        android.view.View.OnClickListener viewModelSubmitAndroidViewViewOnClickListener = null;
        com.drarevik.querylocation.ui.feedback.FeedbackViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {


            if (viewModel != null) {
                // read viewModel.contentLiveData
                viewModelContentLiveData = viewModel.getContentLiveData();
            }
            // Registers again on every pass, so setting a new view model moves observation to its
            // LiveData. Passing null drops the old registration.
            updateLiveDataRegistration(0, viewModelContentLiveData);


            if (viewModelContentLiveData != null) {
                // read viewModel.contentLiveData.getValue()
                viewModelContentLiveDataGetValue = viewModelContentLiveData.getValue();
            }
            // Example: if only 0x1 is set, 0x1 & 0x6 is 0, so this block is skipped and the button
            // keeps its listener.
            if ((dirtyFlags & 0x6L) != 0) {

                    // One OnClickListenerImpl is reused. A null view model skips this step, so the
                    // button is given a null listener.
                    if (viewModel != null) {
                        // read viewModel::submit
                        viewModelSubmitAndroidViewViewOnClickListener = (((mViewModelSubmitAndroidViewViewOnClickListener == null) ? (mViewModelSubmitAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelSubmitAndroidViewViewOnClickListener).setValue(viewModel));
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelContentLiveDataGetValue);
        }
        // Installed only on the 0x4 pass. The inverse listener reads mViewModel when a change
        // happens, so setting a new view model needs no new watcher.
        if ((dirtyFlags & 0x4L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // api target 1

            this.submitButton.setOnClickListener(viewModelSubmitAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.drarevik.querylocation.ui.feedback.FeedbackViewModel value;
        public OnClickListenerImpl setValue(com.drarevik.querylocation.ui.feedback.FeedbackViewModel value) {
            this.value = value;
            // Returns null for a null view model, so a listener is only installed while it has a
            // target.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is never null here, because this object is only set on the button after
            // setValue was given a non-null view model.
            this.value.submit(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.contentLiveData
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
