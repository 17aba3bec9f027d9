package com.drarevik.querylocation.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.spirit.querylocation.R;

@SuppressWarnings("unchecked")
public class AddActivityBindingImpl extends AddActivityBinding {

    /**
     * This layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the 13-entry bindings array. Slots 0 to 3 are the views with bound
     * expressions, found by their binding tags instead.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topBg, 4);
        sViewsWithIds.put(R.id.titleBar, 5);
        sViewsWithIds.put(R.id.tvLookTa, 6);
        sViewsWithIds.put(R.id.layoutAdd, 7);
        sViewsWithIds.put(R.id.tvPhoneTip, 8);
        sViewsWithIds.put(R.id.etBg, 9);
        sViewsWithIds.put(R.id.tvContactImport, 10);
        sViewsWithIds.put(R.id.nativeAdContainer, 11);
        sViewsWithIds.put(R.id.tvAuthTip, 12);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ProgressBar mboundView3;
    @Nullable
    private AddClickListener mViewModelAndroidViewViewOnClickListener;

    public AddActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the slot count: indexes 0 through 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private AddActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed LiveData fields: slot 0 is loading, slot 1 is phone data.
        // Slot 9 (R.id.etBg) becomes etBg and slot 2 becomes addLocationButton.
        super(bindingComponent, root, 2
            , (com.github.widget.textview.RoundTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[11]
            , (com.drarevik.querylocation.widget.TitleBar) bindings[5]
            , (android.view.View) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (com.github.widget.textview.RoundTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            );
        // Clears the binding tags on bound views once mapping is done.
        this.addressInput.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.ProgressBar) bindings[3];
        this.mboundView3.setTag(null);
        this.addLocationButton.setTag(null);
        setRootTag(root);
        // The field initializer has already set every flag; this narrows them to 0x8, which every
        // mask in executeBindings includes, so the first pass writes all views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // 0x8 alone triggers a full rebind, because each mask below (0xc, 0xd, 0xe) contains it.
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
        // Only variable id 6 is accepted, the same id setViewModel notifies; any other id returns
        // false.
        if (6 == variableId) {
            setViewModel((com.drarevik.querylocation.ui.add.AddViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.drarevik.querylocation.ui.add.AddViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 forces listeners and both LiveData fields to be read again from the new model
            // and re-registered.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration. fieldId 0 means the
        // LiveData value changed; other ids are ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelPhoneData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPhoneData(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPhoneData, int fieldId) {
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
        // Copy and clear under the lock, so a change arriving mid-pass sets fresh flags and
        // schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLoadingGetValue = null;
        int viewModelViewGONEViewVISIBLE = 0;
        java.lang.String addLocationButtonText = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelPhoneData = null;
        java.lang.String viewModelPhoneDataGetValue = null;
        AddClickListener viewModelOnLocateClick = null;
        com.drarevik.querylocation.ui.add.AddViewModel viewModel = mViewModel;
        boolean viewModelLoadingGetValueBoolean = false;

        // Masks: 0xd = loading (0x1) | model (0x4) | initial (0x8); 0xe = phone data (0x2) | 0x4 |
        // 0x8; 0xc = 0x4 | 0x8.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.getLoadingData()
                    viewModelLoadingGetValue = viewModel.getLoadingData();
                }
                // Passing null drops the old observer, so a cleared or replaced model stops
                // driving this layout.
                updateLiveDataRegistration(0, viewModelLoadingGetValue);


                // safeUnbox turns a null model, null LiveData or unset value into false, so those
                // cases show the not-loading state.
                viewModelLoadingGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadingGetValue != null ? viewModelLoadingGetValue.getValue() : null);
                if ((dirtyFlags & 0xdL) != 0) {
                    if(viewModelLoadingGetValueBoolean) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                    }
                }

                // the button shows no text while loading
                addLocationButtonText = viewModelLoadingGetValueBoolean ? "" : "\u6dfb\u52a0\u5b9a\u4f4d";
                // the progress bar is only visible while loading
                viewModelViewGONEViewVISIBLE = ((viewModelLoadingGetValueBoolean) ? (View.VISIBLE) : (android.view.View.GONE));
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {

                // One listener instance is reused. setValue returns null for a null model, which
                // removes the click listener.
                if (viewModel != null) {
                    // read (ViewModel::onLocateClick)
                    viewModelOnLocateClick = (((mViewModelAndroidViewViewOnClickListener == null) ? (mViewModelAndroidViewViewOnClickListener = new AddClickListener()) : mViewModelAndroidViewViewOnClickListener).setValue(viewModel));
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.getPhoneData()
                    viewModelPhoneData = viewModel.getPhoneData();
                }
                // Slot 1 tracks getPhoneData, so changes to it rebind addressInput.
                updateLiveDataRegistration(1, viewModelPhoneData);


                if (viewModelPhoneData != null) {
                    // read viewModel.getPhoneData().getValue()
                    viewModelPhoneDataGetValue = viewModelPhoneData.getValue();
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // setText skips text that already matches, so the write-back from the inverse listener
            // does not loop or reset the cursor.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addressInput, viewModelPhoneDataGetValue);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The watcher is attached once, on the initial pass only; later passes leave it in
            // place.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.addressInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, addressInputandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.mboundView3.setVisibility(viewModelViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addLocationButton, addLocationButtonText);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.addLocationButton.setOnClickListener(viewModelOnLocateClick);
        }
    }
    // Listener Stub Implementations
    public static class AddClickListener implements android.view.View. OnClickListener{
        private com.drarevik.querylocation.ui.add.AddViewModel value;
        public AddClickListener setValue(com.drarevik.querylocation.ui.add.AddViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Only installed while value is non-null, because setValue returns null otherwise.
            this.value.onLocateClick(arg0); 
        }
    }
    // Inverse binding: writes the edited text back into viewModel.getPhoneData()
    private androidx.databinding.InverseBindingListener addressInputandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs on each text change. The new text reaches getPhoneData only when both the model
            // and its LiveData exist; otherwise it is dropped.
            java.lang.String callbackArg0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(addressInput);
            // localize variables for thread safety
            boolean viewModelJavaLangObjectNull = false;
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPhoneData = null;
            java.lang.String viewModelPhoneDataJavaLangObjectNullViewModelPhoneDataSetValueCallbackArg0 = null;
            viewModelPhoneDataJavaLangObjectNullViewModelPhoneDataSetValueCallbackArg0 = callbackArg0;
            com.drarevik.querylocation.ui.add.AddViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModelPhoneData = viewModel.getPhoneData();

                if ((viewModelPhoneData) != (null)) {
                    // This write fires onFieldChange for slot 1 and a rebind, which setText
                    // ignores because the text already matches.
                    viewModelPhoneData.setValue(((java.lang.String) (viewModelPhoneDataJavaLangObjectNullViewModelPhoneDataSetValueCallbackArg0)));
                }
            }
        }
    };
    // dirty flags: 0x1 loading data, 0x2 phone data, 0x4 view model, 0x8 initial binding
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
