package com.drarevik.querylocation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.drarevik.querylocation.data.entity.ObserverObserved;
import com.drarevik.querylocation.ui.main.MainActivity;
import com.drarevik.querylocation.ui.main.MainViewModel;
import com.spirit.querylocation.R;

import java.util.List;

/**
 * Binds MainViewModel's six LiveData values onto the main layout. Pending work is kept as bits in
 * mDirtyFlags: bits 0-5 are one per LiveData, 0x40 is the view model and 0x80 is everything.
 * Higher bits exist only in the local copy inside executeBindings.
 */
public class MainActivityBindingImpl extends MainActivityBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views carry an id but no bound expression. The value is each view's slot in the
        // bindings array, so slots 10-13 must stay below the 14 passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mapView, 10);
        sViewsWithIds.put(R.id.ivMenu, 11);
        sViewsWithIds.put(R.id.layoutObserved, 12);
        sViewsWithIds.put(R.id.slideMenu, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView2;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView3;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    @NonNull
    private final android.view.View mboundView7;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView8;
    // listeners
    private MainActivityBindingImpl.SwitchClickListener mviewModelOnCheckedClickAndroidViewViewOnClickListener;
    private MainActivityBindingImpl.MenuClickListener mviewModelOnShareClickAndroidViewViewOnClickListener;
    private MainActivityBindingImpl.ToggleClickListener mviewModelOnRefreshClickAndroidViewViewOnClickListener;

    public MainActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the size of the bindings array. Every index cast in the private constructor must
        // be below it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private MainActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of LiveData slots. It matches localFieldId 0-5 in onFieldChange and the
        // ids passed to updateLiveDataRegistration.
        super(bindingComponent, root, 6
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[12]
            , (com.amap.api.maps.MapView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.FrameLayout) bindings[13]
            );
        this.drawerLayout.setTag(null);
        this.ivRefresh.setTag(null);
        this.ivSwitch.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView7 = (android.view.View) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (androidx.appcompat.widget.AppCompatTextView) bindings[8];
        this.mboundView8.setTag(null);
        this.rvObserved.setTag(null);
        setRootTag(root);
        // Marks every binding as pending, so the first pass fills all views before any LiveData
        // changes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR: 0x80 alone is enough because every mask tested
                // in executeBindings includes it.
                mDirtyFlags = 0x80L;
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
        // 6 is the id of the viewModel variable, the same id sent to notifyPropertyChanged. Any
        // other id returns false and leaves the binding unchanged.
        if (6 == variableId) {
            setViewModel((com.drarevik.querylocation.ui.main.MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.drarevik.querylocation.ui.main.MainViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x40 is in every mask, so a new view model re-reads all six LiveData values and
            // moves each registration to the new instance.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration. Each case casts to that
        // slot's LiveData type, so slots and cases must stay in step.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoadingData((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelFlagData((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelTitleData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelNameData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelObservedData((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelListData((androidx.lifecycle.MutableLiveData<java.util.List<com.drarevik.querylocation.data.entity.ObserverObserved>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoadingData(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLoadingData, int fieldId) {
        // Only fieldId 0, the whole value, marks the binding dirty. The bit is 1 shifted left by
        // the slot number, here 0x1; slot 5 gives 0x20.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFlagData(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelFlagData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitleData(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTitleData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNameData(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelNameData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelObservedData(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelObservedData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelListData(androidx.lifecycle.MutableLiveData<java.util.List<com.drarevik.querylocation.data.entity.ObserverObserved>> ViewModelListData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Flags are read and zeroed under the lock. A change arriving during this pass then sets
        // fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        MainViewModel viewModel = mViewModel;
        // 8 is View.GONE; the 0 used below is View.VISIBLE.
        int hiddenVisibility = 8;
        List<ObserverObserved> viewModelListDataGetValue = null;
        MutableLiveData<Boolean> viewModelFlagData = null;
        boolean viewModelLoadingDataGetValue;
        SwitchClickListener switchClickListener;
        MenuClickListener menuClickListener;
        ToggleClickListener toggleClickListener;
        Boolean viewModelFlagDataValue;
        boolean viewModelFlagDataGetValue;
        int flagVisibility;
        String viewModelTitleDataGetValue;
        boolean titleIsNull;
        String viewModelNameDataGetValue;
        int observedVisibility;
        // 0xff covers every stored bit. With none set, the defaults below are used and no view is
        // touched.
        if ((dirtyFlags & 0xffL) != 0L) {
            // 0xc3 = loading 0x1 + flag 0x2 + view model 0x40 + everything 0x80, because the
            // loading indicator depends on both values.
            long loadingFlags = dirtyFlags & 0xc3L;
            if (loadingFlags != 0L) {
                LiveData<Boolean> viewModelLoadingData;
                if (viewModel != null) {
                    viewModelLoadingData = viewModel.getUnread();
                } else {
                    viewModelLoadingData = null;
                }
                // Passing null when there is no view model drops this slot's previous observation.
                updateLiveDataRegistration(0, viewModelLoadingData);
                // safeUnbox turns a null value into false, so an unset LiveData reads as not
                // loading.
                viewModelLoadingDataGetValue = ViewDataBinding.safeUnbox(viewModelLoadingData != null ? viewModelLoadingData.getValue() : null);
                if (loadingFlags != 0L) {
                    if (viewModelLoadingDataGetValue) {
                        // 0x80000 (loading) and 0x40000 (not loading) record which branch was
                        // taken. Only 0x80000 is read later in this pass.
                        dirtyFlags |= 0x80000L;
                    } else {
                        dirtyFlags |= 0x40000L;
                    }
                }
            } else {
                viewModelLoadingDataGetValue = false;
            }
            if ((dirtyFlags & 0xc0L) != 0L && viewModel != null) {
                // Listener objects are created once and reused. setValue only changes the view
                // model they forward to.
                SwitchClickListener switchListener = mviewModelOnCheckedClickAndroidViewViewOnClickListener;
                if (switchListener == null) {
                    switchListener = new SwitchClickListener();
                    mviewModelOnCheckedClickAndroidViewViewOnClickListener = switchListener;
                }
                switchClickListener = switchListener.setValue(viewModel);
                MenuClickListener menuListener = mviewModelOnShareClickAndroidViewViewOnClickListener;
                if (menuListener == null) {
                    menuListener = new MenuClickListener();
                    mviewModelOnShareClickAndroidViewViewOnClickListener = menuListener;
                }
                menuClickListener = menuListener.setValue(viewModel);
                ToggleClickListener toggleListener = mviewModelOnRefreshClickAndroidViewViewOnClickListener;
                if (toggleListener == null) {
                    toggleListener = new ToggleClickListener();
                    mviewModelOnRefreshClickAndroidViewViewOnClickListener = toggleListener;
                }
                toggleClickListener = toggleListener.setValue(viewModel);
            } else {
                switchClickListener = null;
                menuClickListener = null;
                toggleClickListener = null;
            }
            // 0xc2 = flag 0x2 + view model 0x40 + everything 0x80.
            long flagFlags = dirtyFlags & 0xc2L;
            if (flagFlags != 0L) {
                if (viewModel != null) {
                    viewModelFlagData = viewModel.getAuthorized();
                } else {
                    viewModelFlagData = null;
                }
                updateLiveDataRegistration(1, viewModelFlagData);
                if (viewModelFlagData != null) {
                    viewModelFlagDataValue = viewModelFlagData.getValue();
                } else {
                    viewModelFlagDataValue = null;
                }
                viewModelFlagDataGetValue = ViewDataBinding.safeUnbox(viewModelFlagDataValue);
                if (flagFlags != 0L) {
                    if (viewModelFlagDataGetValue) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
                // flagVisibility is fixed here from the original flag value. The loading step
                // below may overwrite viewModelFlagDataGetValue later without affecting ivRefresh
                // or ivSwitch.
                if (viewModelFlagDataGetValue) {
                    flagVisibility = 0;
                } else {
                    flagVisibility = 8;
                }
            } else {
                viewModelFlagData = null;
                viewModelFlagDataValue = null;
                flagVisibility = 0;
                viewModelFlagDataGetValue = false;
            }
            long titleFlags = dirtyFlags & 0xc4L;
            if (titleFlags != 0L) {
                LiveData<String> viewModelTitleData;
                if (viewModel != null) {
                    viewModelTitleData = viewModel.getLocationText();
                } else {
                    viewModelTitleData = null;
                }
                updateLiveDataRegistration(2, viewModelTitleData);
                if (viewModelTitleData != null) {
                    viewModelTitleDataGetValue = viewModelTitleData.getValue();
                } else {
                    viewModelTitleDataGetValue = null;
                }
                // Null and empty titles are told apart: 0x8000 marks null, 0x4000 non-null, and
                // only a non-null title is tested for emptiness below.
                titleIsNull = viewModelTitleDataGetValue == null;
                if (titleFlags != 0L) {
                    if (titleIsNull) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }
            } else {
                viewModelTitleDataGetValue = null;
                titleIsNull = false;
            }
            if ((dirtyFlags & 0xc8L) != 0L) {
                LiveData<String> viewModelNameData;
                if (viewModel != null) {
                    viewModelNameData = viewModel.getLocationStatus();
                } else {
                    viewModelNameData = null;
                }
                updateLiveDataRegistration(3, viewModelNameData);
                if (viewModelNameData != null) {
                    viewModelNameDataGetValue = viewModelNameData.getValue();
                } else {
                    viewModelNameDataGetValue = null;
                }
            } else {
                viewModelNameDataGetValue = null;
            }
            // 0xd0 = observed 0x10 + 0x40 + 0x80. A null or false value hides mboundView8.
            long observedFlags = dirtyFlags & 0xd0L;
            if (observedFlags != 0L) {
                LiveData<Boolean> viewModelObservedData;
                if (viewModel != null) {
                    viewModelObservedData = viewModel.getLoading();
                } else {
                    viewModelObservedData = null;
                }
                updateLiveDataRegistration(4, viewModelObservedData);
                boolean viewModelObservedDataGetValue = ViewDataBinding.safeUnbox(viewModelObservedData != null ? viewModelObservedData.getValue() : null);
                if (observedFlags != 0L) {
                    dirtyFlags |= viewModelObservedDataGetValue ? 0x2000L : 0x1000L;
                }
                if (!viewModelObservedDataGetValue) {
                    observedVisibility = 8;
                } else {
                    observedVisibility = 0;
                }
            } else {
                observedVisibility = 0;
            }
            // 0xe0 = list 0x20 + 0x40 + 0x80. Without a view model or a list value, null is passed
            // on to bindObservedItems.
            if ((dirtyFlags & 0xe0L) != 0L) {
                LiveData<List<ObserverObserved>> viewModelListData;
                if (viewModel != null) {
                    viewModelListData = viewModel.getObservedList();
                } else {
                    viewModelListData = null;
                }
                updateLiveDataRegistration(5, viewModelListData);
                if (viewModelListData != null) {
                    viewModelListDataGetValue = viewModelListData.getValue();
                }
            }
        } else {
            // These defaults never reach a view. Each apply step below tests the same mask that
            // computes its value, and all of those masks are zero here.
            viewModelFlagDataValue = null;
            switchClickListener = null;
            viewModelListDataGetValue = null;
            menuClickListener = null;
            viewModelNameDataGetValue = null;
            viewModelTitleDataGetValue = null;
            toggleClickListener = null;
            observedVisibility = 0;
            viewModelLoadingDataGetValue = false;
            titleIsNull = false;
            flagVisibility = 0;
            viewModelFlagDataGetValue = false;
        }
        // Evaluates to false unless the title is non-null, so isEmpty is never called on null.
        boolean titleIsEmpty = (dirtyFlags & 0x4000L) != 0L && viewModelTitleDataGetValue != null ? viewModelTitleDataGetValue.isEmpty() : false;
        // the title row is hidden when the title is null or empty
        boolean hideTitle;
        if ((dirtyFlags & 0x80000L) != 0L) {
            LiveData<Boolean> flagData = viewModel != null ? viewModel.getAuthorized() : viewModelFlagData;
            hideTitle = true;
            updateLiveDataRegistration(1, flagData);
            viewModelFlagDataGetValue = ViewDataBinding.safeUnbox(flagData != null ? flagData.getValue() : viewModelFlagDataValue);
            if ((dirtyFlags & 0xc2L) != 0L) {
                dirtyFlags |= viewModelFlagDataGetValue ? 0x200L : 0x100L;
            }
        } else {
            hideTitle = true;
        }
        long titleVisibilityFlags = dirtyFlags & 0xc4L;
        int titleVisibility;
        if (titleVisibilityFlags != 0L) {
            // Example: a null title keeps hideTitle true, giving 8; "" also gives 8; "Home" gives
            // 0.
            if (!titleIsNull) {
                hideTitle = titleIsEmpty;
            }
            if (titleVisibilityFlags != 0L) {
                dirtyFlags |= hideTitle ? 0x20000L : 0x10000L;
            }
            if (hideTitle) {
                titleVisibility = 8;
            } else {
                titleVisibility = 0;
            }
        } else {
            titleVisibility = 0;
        }
        // shown only while loading and the flag is set
        long loadingVisibilityFlags = dirtyFlags & 0xc3L;
        int loadingFlagVisibility;
        if (loadingVisibilityFlags != 0L) {
            // Example: loading true and flag true gives 0; loading false gives 8 whatever the flag
            // is. This overwrites the local flag value, so it must stay after flagVisibility is
            // computed.
            if (!viewModelLoadingDataGetValue) {
                viewModelFlagDataGetValue = false;
            }
            if (loadingVisibilityFlags != 0L) {
                dirtyFlags |= viewModelFlagDataGetValue ? 0x800L : 0x400L;
            }
            loadingFlagVisibility = viewModelFlagDataGetValue ? 0 : hiddenVisibility;
        } else {
            loadingFlagVisibility = 0;
        }
        // Each apply step runs only when one of its inputs changed, using the same mask as the
        // computation above.
        if ((dirtyFlags & 0xc2L) != 0L) {
            this.ivRefresh.setVisibility(flagVisibility);
            this.ivSwitch.setVisibility(flagVisibility);
        }
        if ((dirtyFlags & 0xc0L) != 0L) {
            // With no view model these are null, which removes any earlier listener from the
            // views.
            this.ivRefresh.setOnClickListener(toggleClickListener);
            this.ivSwitch.setOnClickListener(switchClickListener);
            this.mboundView4.setOnClickListener(menuClickListener);
        }
        if ((dirtyFlags & 0xc4L) != 0L) {
            this.mboundView1.setVisibility(titleVisibility);
            TextViewBindingAdapter.setText(this.mboundView3, viewModelTitleDataGetValue);
        }
        if ((dirtyFlags & 0xc8L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView2, viewModelNameDataGetValue);
        }
        if ((dirtyFlags & 0xc3L) != 0L) {
            this.mboundView7.setVisibility(loadingFlagVisibility);
        }
        if ((dirtyFlags & 0xd0L) != 0L) {
            this.mboundView8.setVisibility(observedVisibility);
        }
        if ((dirtyFlags & 0xe0L) != 0L) {
            MainActivity.bindObservedItems(this.rvObserved, viewModelListDataGetValue);
        }
    }
    /**
     * Forwards clicks to onCheckedClick on the view model last passed to setValue.
     */
    public static class SwitchClickListener implements android.view.View.OnClickListener{
        private com.drarevik.querylocation.ui.main.MainViewModel value;
        /**
         * Returns null for a null view model, so the view gets no listener rather than one with
         * nothing to call.
         */
        public SwitchClickListener setValue(com.drarevik.querylocation.ui.main.MainViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onCheckedClick(arg0); 
        }
    }
    /**
     * Forwards clicks to onShareClick on the view model last passed to setValue.
     */
    public static class MenuClickListener implements android.view.View.OnClickListener{
        private com.drarevik.querylocation.ui.main.MainViewModel value;
        public MenuClickListener setValue(com.drarevik.querylocation.ui.main.MainViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onShareClick(arg0); 
        }
    }
    /**
     * Forwards clicks to onRefreshClick on the view model last passed to setValue.
     */
    public static class ToggleClickListener implements android.view.View.OnClickListener{
        private com.drarevik.querylocation.ui.main.MainViewModel value;
        public ToggleClickListener setValue(com.drarevik.querylocation.ui.main.MainViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onRefreshClick(arg0); 
        }
    }
    // dirty flag; bits 0-5: live data fields, bit 6: view model, bit 7: invalidate all
    private  long mDirtyFlags = -1L;
}
