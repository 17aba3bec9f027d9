/*
 * Binds the login layout to a LoginViewModel. Four MutableLiveData fields drive the phone and code
 * edit texts, the send-code text and the agreement box, and user edits in the two edit texts and
 * the box are written back into the same LiveData. setViewModel, invalidateAll and LiveData
 * callbacks routed through onFieldChange set bits in mDirtyFlags and request a rebind.
 * executeBindings then takes and clears those bits under the object lock and re-reads and applies
 * only the parts they name. Reused click-holder objects forward each clicked view to a view model
 * method.
 */
package com.drarevik.querylocation.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Hand-kept in the form the data binding compiler generates, for login_activity: phone and code
 * edit texts and the agreement box are two-way, the send-code text shows countdownText, and four
 * views call the view model's click handlers.
 */
public class LoginActivityBindingImpl extends LoginActivityBinding  {

    /**
     * Both stay null, so mapBindings gets no included layouts and no extra id-only views to
     * collect for this layout.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * A slot-5 text view with no public field. executeBindings gives it the listener that calls
     * openUserAgreement.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView5;
    /**
     * A slot-6 text view, used only as the target of the openPrivacyPolicy listener.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView6;
    // listeners
    private OnClickListenerImpl mViewModelOnSendCodeClickAndroidViewViewOnClickListener;
    /**
     * Each holder is created on the first rebind that has a view model and is reused afterwards.
     * Only its target view model is swapped.
     */
    private OnClickListenerImpl1 mViewModelLoginAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mViewModelOpenUserAgreementAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mViewModelOpenPrivacyPolicyAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener cbAgreementandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the box's checked state changes, through the listener installed in the 0x20
        // block of executeBindings. The new state goes into agreementChecked and is dropped when
        // there is no view model or that LiveData is null.
        @Override
        public void onChange() {
            // Inverse of viewModel.agreementChecked.getValue()
            //         is viewModel.agreementChecked.setValue((java.lang.Boolean) callbackArg_0)
            boolean callbackArg_0 = cbAgreement.isChecked();
            // mViewModel is read once into a local, so the null check and the write use the same
            // instance.
            com.drarevik.querylocation.ui.login.LoginViewModel viewModel = mViewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelAgreementChecked = viewModel.getAgreementChecked();
                if (viewModelAgreementChecked != null) {
                    viewModelAgreementChecked.setValue(((java.lang.Boolean) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener etCodeandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // The same pattern applies to the code field: the edit text's current text, read as a
        // String, is written into code.
        @Override
        public void onChange() {
            // Inverse of viewModel.code.getValue()
            //         is viewModel.code.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etCode);
            com.drarevik.querylocation.ui.login.LoginViewModel viewModel = mViewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCode = viewModel.getCode();
                if (viewModelCode != null) {
                    viewModelCode.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener etPhoneandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // This mirrors the code listener for etPhone and writes into phone.
        @Override
        public void onChange() {
            // Inverse of viewModel.phone.getValue()
            //         is viewModel.phone.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPhone);
            com.drarevik.querylocation.ui.login.LoginViewModel viewModel = mViewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPhone = viewModel.getPhone();
                if (viewModelPhone != null) {
                    viewModelPhone.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * mapBindings walks the inflated root and returns the eight bound views in an array indexed by
     * binding slot. The private constructor unpacks that array.
     */
    public LoginActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    /**
     * Slots used below: 0 is the root LinearLayout, 1 etPhone, 2 etCode, 3 tvSendCode, 4
     * cbAgreement, 5 and 6 the two link texts, and 7 btnLogin. The 4 passed to super is the count
     * of observed LiveData fields, matching ids 0 to 3 in onFieldChange and
     * updateLiveDataRegistration.
     */
    private LoginActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4
            , (androidx.appcompat.widget.AppCompatButton) bindings[7]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[4]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        // Each bound view's tag is cleared once the view has been located.
        this.btnLogin.setTag(null);
        this.cbAgreement.setTag(null);
        this.etCode.setTag(null);
        this.etPhone.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (androidx.appcompat.widget.AppCompatTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (androidx.appcompat.widget.AppCompatTextView) bindings[6];
        this.mboundView6.setTag(null);
        this.tvSendCode.setTag(null);
        // setRootTag stores this binding on the root view, which is how DataBindingUtil.getBinding
        // finds it again. The following invalidateAll makes the first pass bind everything.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x20 is set. It is part of every mask tested in executeBindings (0x31,
                // 0x32, 0x34, 0x38 and 0x30), so this one bit runs every block, including the
                // 0x20-only block that installs the change listeners. Overwriting other pending
                // bits therefore loses nothing.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // There are no child bindings, so pending work means only that some dirty bit is still
            // set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel belongs to this layout. Any other id returns false, so the caller
        // knows the variable was not applied. A value of the wrong type fails at the cast.
        if (com.drarevik.querylocation.BR.viewModel == variableId) {
            setViewModel((com.drarevik.querylocation.ui.login.LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.drarevik.querylocation.ui.login.LoginViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 is in every executeBindings mask, just like 0x20. A new view model
            // therefore re-reads all four LiveData fields and rebuilds every click listener.
            // notifyPropertyChanged then informs observers of the bindable getViewModel.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(com.drarevik.querylocation.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration: 0 phone, 1 code, 2
        // countdownText, 3 agreementChecked. Returning true asks for a rebind, and unknown ids
        // return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPhone((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelCode((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelCountdownText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelAgreementChecked((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPhone(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPhone, int fieldId) {
        // LiveData changes arrive as BR._all. Only then is bit 0x1 set, so the next pass re-reads
        // phone alone and only calls setText on etPhone.
        if (fieldId == com.drarevik.querylocation.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCode(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelCode, int fieldId) {
        if (fieldId == com.drarevik.querylocation.BR._all) {
            synchronized(this) {
                    // Bit 0x2 limits the next pass to re-reading code and updating etCode.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCountdownText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelCountdownText, int fieldId) {
        if (fieldId == com.drarevik.querylocation.BR._all) {
            synchronized(this) {
                    // Bit 0x4 limits the next pass to updating tvSendCode's text.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAgreementChecked(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelAgreementChecked, int fieldId) {
        if (fieldId == com.drarevik.querylocation.BR._all) {
            synchronized(this) {
                    // Bit 0x8 limits the next pass to re-reading agreementChecked and setting the
                    // box.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock. A change that arrives while this pass runs
        // sets new bits and requests its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPhone = null;
        java.lang.String viewModelPhoneGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCode = null;
        java.lang.String viewModelCodeGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCountdownText = null;
        java.lang.String viewModelCountdownTextGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelAgreementChecked = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelAgreementCheckedGetValue = false;
        android.view.View.OnClickListener viewModelOnSendCodeClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelLoginAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelOpenUserAgreementAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelOpenPrivacyPolicyAndroidViewViewOnClickListener = null;
        // With a null view model, every local keeps its null or false default. The edit texts and
        // tvSendCode get null text, the box is unchecked and all four click listeners are removed.
        com.drarevik.querylocation.ui.login.LoginViewModel viewModel = mViewModel;

        // 0x3f covers all six flags. Each inner block tests its own bit together with 0x10 for a
        // new view model and 0x20 for a full rebind.
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.phone
                        viewModelPhone = viewModel.getPhone();
                    }
                    // Slot 0 is re-registered to whichever LiveData is current. The observer
                    // follows a new view model's phone and is dropped when that LiveData is null.
                    updateLiveDataRegistration(0, viewModelPhone);


                    if (viewModelPhone != null) {
                        // read viewModel.phone.getValue()
                        viewModelPhoneGetValue = viewModelPhone.getValue();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.code
                        viewModelCode = viewModel.getCode();
                    }
                    // Slot 1 follows the current code LiveData in the same way.
                    updateLiveDataRegistration(1, viewModelCode);


                    if (viewModelCode != null) {
                        // read viewModel.code.getValue()
                        viewModelCodeGetValue = viewModelCode.getValue();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.countdownText
                        viewModelCountdownText = viewModel.getCountdownText();
                    }
                    // Slot 2 follows countdownText, the only field bound one way, with no inverse
                    // listener.
                    updateLiveDataRegistration(2, viewModelCountdownText);


                    if (viewModelCountdownText != null) {
                        // read viewModel.countdownText.getValue()
                        viewModelCountdownTextGetValue = viewModelCountdownText.getValue();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.agreementChecked
                        viewModelAgreementChecked = viewModel.getAgreementChecked();
                    }
                    // The unboxing helper turns a null Boolean, or a missing LiveData, into false,
                    // so the box shows unchecked.
                    updateLiveDataRegistration(3, viewModelAgreementChecked);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.agreementChecked.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelAgreementCheckedGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelAgreementChecked != null ? viewModelAgreementChecked.getValue() : null);
            }
            // Only bits 0x10 and 0x20 reach this block. For example, a phone edit sets 0x1 alone
            // and leaves the listeners untouched.
            if ((dirtyFlags & 0x30L) != 0) {

                    if (viewModel != null) {
                        // read viewModel::onSendCodeClick
                        viewModelOnSendCodeClickAndroidViewViewOnClickListener = (((mViewModelOnSendCodeClickAndroidViewViewOnClickListener == null) ? (mViewModelOnSendCodeClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnSendCodeClickAndroidViewViewOnClickListener).setValue(viewModel));
                        // read viewModel::login
                        viewModelLoginAndroidViewViewOnClickListener = (((mViewModelLoginAndroidViewViewOnClickListener == null) ? (mViewModelLoginAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelLoginAndroidViewViewOnClickListener).setValue(viewModel));
                        // read viewModel::openUserAgreement
                        viewModelOpenUserAgreementAndroidViewViewOnClickListener = (((mViewModelOpenUserAgreementAndroidViewViewOnClickListener == null) ? (mViewModelOpenUserAgreementAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mViewModelOpenUserAgreementAndroidViewViewOnClickListener).setValue(viewModel));
                        // read viewModel::openPrivacyPolicy
                        viewModelOpenPrivacyPolicyAndroidViewViewOnClickListener = (((mViewModelOpenPrivacyPolicyAndroidViewViewOnClickListener == null) ? (mViewModelOpenPrivacyPolicyAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mViewModelOpenPrivacyPolicyAndroidViewViewOnClickListener).setValue(viewModel));
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x31L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPhone, viewModelPhoneGetValue);
        }
        // Runs only for bit 0x20, meaning the first pass and later invalidateAll calls. The
        // watchers that feed the three inverse listeners are therefore installed then and not on
        // every data change.
        if ((dirtyFlags & 0x20L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPhone, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPhoneandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etCode, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etCodeandroidTextAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.cbAgreement, (android.widget.CompoundButton.OnCheckedChangeListener)null, cbAgreementandroidCheckedAttrChanged);
        }
        // etCode gets the value read under mask 0x32, which is null when code or the view model is
        // missing.
        if ((dirtyFlags & 0x32L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etCode, viewModelCodeGetValue);
        }
        // tvSendCode both shows countdownText and receives the send-code click, and the two are
        // set independently.
        if ((dirtyFlags & 0x34L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSendCode, viewModelCountdownTextGetValue);
        }
        // The box is set from the unboxed value, so a null agreementChecked shows unchecked.
        if ((dirtyFlags & 0x38L) != 0) {
            // api target 1

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbAgreement, androidxDatabindingViewDataBindingSafeUnboxViewModelAgreementCheckedGetValue);
        }
        // With no view model these listeners are null, which removes any listener set by an
        // earlier pass.
        if ((dirtyFlags & 0x30L) != 0) {
            // api target 1

            this.btnLogin.setOnClickListener(viewModelLoginAndroidViewViewOnClickListener);
            this.mboundView5.setOnClickListener(viewModelOpenUserAgreementAndroidViewViewOnClickListener);
            this.mboundView6.setOnClickListener(viewModelOpenPrivacyPolicyAndroidViewViewOnClickListener);
            this.tvSendCode.setOnClickListener(viewModelOnSendCodeClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The view model that clicks go to. setValue replaces it on each rebind that has a view
         * model.
         */
        private com.drarevik.querylocation.ui.login.LoginViewModel value;
        public OnClickListenerImpl setValue(com.drarevik.querylocation.ui.login.LoginViewModel value) {
            this.value = value;
            // A null view model yields null, which leaves the view with no listener instead of a
            // holder with no target.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is read without a check. executeBindings only hands out this holder after
            // setValue with a non-null view model.
            this.value.onSendCodeClick(arg0); 
        }
    }
    /**
     * Same holder shape, forwarding clicks to login.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.drarevik.querylocation.ui.login.LoginViewModel value;
        public OnClickListenerImpl1 setValue(com.drarevik.querylocation.ui.login.LoginViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.login(arg0); 
        }
    }
    /**
     * Same holder shape, forwarding clicks to openUserAgreement.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.drarevik.querylocation.ui.login.LoginViewModel value;
        public OnClickListenerImpl2 setValue(com.drarevik.querylocation.ui.login.LoginViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.openUserAgreement(arg0); 
        }
    }
    /**
     * Same holder shape, forwarding clicks to openPrivacyPolicy.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private com.drarevik.querylocation.ui.login.LoginViewModel value;
        public OnClickListenerImpl3 setValue(com.drarevik.querylocation.ui.login.LoginViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.openPrivacyPolicy(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.phone
        flag 1 (0x2L): viewModel.code
        flag 2 (0x4L): viewModel.countdownText
        flag 3 (0x8L): viewModel.agreementChecked
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
    //end
}
