/*
 * Keeps the pay screen's views and a PayViewModel in step through LiveData, in both directions. A
 * change to any of five LiveData fields, or a new view model, sets a bit in mDirtyFlags and asks
 * for a rebind. executeBindings then takes and clears those bits, reads only the values whose bits
 * are set, and moves its observers to the current LiveData objects. It then pushes those values
 * into two checkboxes, a price text, the visibility of a RelativeLayout and the RecyclerView. Two
 * InverseBindingListener fields carry checkbox taps back into the agree and policy LiveData.
 */
package com.drarevik.querylocation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.spirit.querylocation.R;

/**
 * The constructor must finish with invalidateAll, because the views show nothing and the checkbox
 * listeners are not attached until the first executeBindings pass runs with bit 0x40 set.
 */
public class PayActivityBindingImpl extends PayActivityBinding  {

    /**
     * Stays null because the layout includes no other binding layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array. Slots 6 to 14 are views found only by id,
     * while slots 0 to 5 hold the views that carry binding expressions.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each index here must match the cast applied to bindings[index] in the private
        // constructor, or that cast fails at inflation.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 6);
        sViewsWithIds.put(R.id.tvRightsTitle, 7);
        sViewsWithIds.put(R.id.layoutRights, 8);
        sViewsWithIds.put(R.id.guideline, 9);
        sViewsWithIds.put(R.id.tvAgree, 10);
        sViewsWithIds.put(R.id.tvPolicy, 11);
        sViewsWithIds.put(R.id.layoutPay, 12);
        sViewsWithIds.put(R.id.tvPriceTip, 13);
        sViewsWithIds.put(R.id.tvPay, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView2;
    @NonNull
    private final androidx.appcompat.widget.AppCompatCheckBox mboundView3;
    @NonNull
    private final androidx.appcompat.widget.AppCompatCheckBox mboundView4;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView5;
    // listeners
    private InverseBindingListener agreeCheckBoxandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.agree.getValue()
            //         is viewModel.agree.setValue((java.lang.Boolean) checked)
            boolean checked = mboundView3.isChecked();
            // viewModel.agree
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelAgree = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.agree != null
            boolean viewModelAgreeJavaLangObjectNull = false;
            // viewModel
            com.drarevik.querylocation.ui.vip.PayViewModel viewModel = mViewModel;



            // mViewModel is read at tap time rather than captured earlier, so a view model swapped
            // in later through setViewModel still receives taps.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelAgree = viewModel.getAgree();

                viewModelAgreeJavaLangObjectNull = (viewModelAgree) != (null);
                if (viewModelAgreeJavaLangObjectNull) {




                    viewModelAgree.setValue(((java.lang.Boolean) (checked)));
                }
            }
        }
    };
    /**
     * Does the same work as the agree listener, for the policy checkbox and viewModel.policy. Its
     * write-back sets bit 0x1.
     */
    private InverseBindingListener policyCheckBoxandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.policy.getValue()
            //         is viewModel.policy.setValue((java.lang.Boolean) checked)
            boolean checked = mboundView4.isChecked();
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.policy
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelPolicy = null;
            // viewModel.policy != null
            boolean viewModelPolicyJavaLangObjectNull = false;
            // viewModel
            com.drarevik.querylocation.ui.vip.PayViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPolicy = viewModel.getPolicy();

                viewModelPolicyJavaLangObjectNull = (viewModelPolicy) != (null);
                if (viewModelPolicyJavaLangObjectNull) {




                    viewModelPolicy.setValue(((java.lang.Boolean) (checked)));
                }
            }
        }
    };

    /**
     * mapBindings walks the root view and fills a 15-slot array, indices 0 to 14, using the
     * binding tags and sViewsWithIds.
     */
    public PayActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private PayActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observed LiveData slots. It matches slots 0 to 4 in onFieldChange
        // and in the updateLiveDataRegistration calls.
        super(bindingComponent, root, 5
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (com.drarevik.querylocation.widget.TitleBar) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each tagged view's tag is cleared once mapBindings has used it to find the view.
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatCheckBox) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (androidx.appcompat.widget.AppCompatCheckBox) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (androidx.appcompat.widget.AppCompatTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.recyclerView.setTag(null);
        // Stores this binding on the root view, so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // Sets bit 0x40, which is part of every mask in executeBindings. For example, 0x40 & 0x61
        // = 0x40, which is non-zero, so every value is read and every view is set on the first
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x40 alone already selects every branch and
                // every mask.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true while any dirty bit is still waiting for executeBindings. No included
        // bindings need to be asked.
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
        // Id 6 is the only variable this layout accepts, the same id passed to
        // notifyPropertyChanged in setViewModel. Any other id returns false and leaves the binding
        // unchanged.
        if (6 == variableId) {
            setViewModel((com.drarevik.querylocation.ui.vip.PayViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.drarevik.querylocation.ui.vip.PayViewModel ViewModel) {
        // Bit 0x20 is part of the masks 0x61, 0x62, 0x64, 0x68 and 0x70, so all five LiveData
        // values are re-read from the new model and their observers are moved to it. The listener
        // bit 0x40 is not set, so the listeners stay as they are.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateLiveDataRegistration. Returning true
        // tells the base class that a bit was set and a rebind is needed; unknown slots return
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPolicy((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelPriceText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelAgree((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelGoodsList((androidx.lifecycle.MutableLiveData<java.util.List<com.drarevik.querylocation.data.entity.Goods>>) object, fieldId);
            case 4 :
                return onChangeViewModelVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPolicy(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelPolicy, int fieldId) {
        // Only fieldId 0, a change of the whole LiveData value, marks the field dirty. Any other
        // fieldId is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPriceText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPriceText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAgree(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelAgree, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGoodsList(androidx.lifecycle.MutableLiveData<java.util.List<com.drarevik.querylocation.data.entity.Goods>> ViewModelGoodsList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies the bits and clears them under the lock, so any change that arrives during this
        // pass sets fresh bits and is bound in a later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.drarevik.querylocation.ui.vip.PayViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelPolicyGetValue = null;
        java.util.List<com.drarevik.querylocation.data.entity.Goods> viewModelGoodsListGetValue = null;
        int viewModelVisibleGetValueInt0Visible = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelPolicy = null;
        java.lang.String viewModelPriceTextGetValue = null;
        java.lang.Boolean viewModelAgreeGetValue = null;
        boolean viewModelAgreeBooleanUnboxViewModelAgreeGetValue = false;
        boolean viewModelPolicyBooleanUnboxViewModelPolicyGetValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelVisible = null;
        java.lang.Boolean viewModelVisibleGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPriceText = null;
        androidx.lifecycle.MutableLiveData<java.util.List<com.drarevik.querylocation.data.entity.Goods>> viewModelGoodsList = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelAgree = null;
        boolean viewModelVisibleBooleanUnboxViewModelVisibleGetValue = false;

        // 0x7f covers bits 0 to 6, every input of this layout.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x61 is policy (0x1), the view model (0x20) and the full refresh (0x40). A tap on
            // the policy checkbox sets only 0x1; 0x1 & 0x61 is non-zero, but 0x1 & 0x62 is zero,
            // so only the policy block and the setChecked call on mboundView4 run.
            if ((dirtyFlags & 0x61L) != 0) {
                    // read viewModel.policy
                    viewModelPolicy = (viewModel != null) ? viewModel.getPolicy() : null;

                    // Moves observer slot 0 to the current policy LiveData, or drops it when that
                    // LiveData is null, so changes to a replaced LiveData no longer reach this
                    // binding.
                    updateLiveDataRegistration(0, viewModelPolicy);


                    // When the view model, the LiveData or its value is null, the value stays
                    // null, and safeUnbox turns it into false, which unchecks the checkbox.
                    if (viewModelPolicy != null) {
                        // read viewModel.policy.getValue()
                        viewModelPolicyGetValue = viewModelPolicy.getValue();
                    }


                    // read BooleanUnbox(viewModel.policy.getValue())
                    viewModelPolicyBooleanUnboxViewModelPolicyGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPolicyGetValue);
            }
            if ((dirtyFlags & 0x62L) != 0) {
                    // read viewModel.priceText
                    viewModelPriceText = (viewModel != null) ? viewModel.getPriceText() : null;

                    updateLiveDataRegistration(1, viewModelPriceText);


                    if (viewModelPriceText != null) {
                        // read viewModel.priceText.getValue()
                        viewModelPriceTextGetValue = viewModelPriceText.getValue();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {
                    // read viewModel.agree
                    viewModelAgree = (viewModel != null) ? viewModel.getAgree() : null;

                    updateLiveDataRegistration(2, viewModelAgree);


                    if (viewModelAgree != null) {
                        // read viewModel.agree.getValue()
                        viewModelAgreeGetValue = viewModelAgree.getValue();
                    }


                    // read BooleanUnbox(viewModel.agree.getValue())
                    viewModelAgreeBooleanUnboxViewModelAgreeGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelAgreeGetValue);
            }
            if ((dirtyFlags & 0x68L) != 0) {
                    // read viewModel.goodsList
                    viewModelGoodsList = (viewModel != null) ? viewModel.getGoodsList() : null;

                    updateLiveDataRegistration(3, viewModelGoodsList);


                    if (viewModelGoodsList != null) {
                        // read viewModel.goodsList.getValue()
                        viewModelGoodsListGetValue = viewModelGoodsList.getValue();
                    }
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    // Unlike the other blocks, this one reads visible with an if statement rather
                    // than a ternary, but it gives the same result: a null view model leaves
                    // visible null and unregisters slot 4.
                    if (viewModel != null) {
                        // read viewModel.visible
                        viewModelVisible = viewModel.getVisible();
                    }
                    updateLiveDataRegistration(4, viewModelVisible);


                    if (viewModelVisible != null) {
                        // read viewModel.visible.getValue()
                        viewModelVisibleGetValue = viewModelVisible.getValue();
                    }


                    // read BooleanUnbox(viewModel.visible.getValue())
                    viewModelVisibleBooleanUnboxViewModelVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelVisibleGetValue);
                if((dirtyFlags & 0x70L) != 0) {
                    if(viewModelVisibleBooleanUnboxViewModelVisibleGetValue) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }

                    // read VISIBLE or GONE
                    viewModelVisibleGetValueInt0Visible = ((viewModelVisibleBooleanUnboxViewModelVisibleGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x70L) != 0) {

            // A null or false visible value hides the RelativeLayout with GONE rather than
            // INVISIBLE, so it takes up no space in the layout.
            this.mboundView2.setVisibility(viewModelVisibleGetValueInt0Visible);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView3, viewModelAgreeBooleanUnboxViewModelAgreeGetValue);
        }
        // Bit 0x40 is set only by invalidateAll, so both listeners are attached once per full
        // refresh instead of on every value change.
        if ((dirtyFlags & 0x40L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView3, (null), (androidx.databinding.InverseBindingListener)agreeCheckBoxandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView4, (null), (androidx.databinding.InverseBindingListener)policyCheckBoxandroidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView4, viewModelPolicyBooleanUnboxViewModelPolicyGetValue);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // Sets the price text. It receives null when the view model, priceText or its value is
            // null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelPriceTextGetValue);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // Receives null when viewModel, goodsList or its value is null.
            com.drarevik.querylocation.ui.vip.PayActivity.bindGoods(this.recyclerView, viewModelGoodsListGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.policy
        flag 1 (0x2L): viewModel.priceText
        flag 2 (0x4L): viewModel.agree
        flag 3 (0x8L): viewModel.goodsList
        flag 4 (0x10L): viewModel.visible
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
        flag 7 (0x80L): viewModel.visible.getValue()!=null?viewModel.visible.getValue():false ? View.VISIBLE : View.GONE
        flag 8 (0x100L): viewModel.visible.getValue()!=null?viewModel.visible.getValue():false ? View.VISIBLE : View.GONE
    flag mapping end*/
}
