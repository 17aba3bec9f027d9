/*
 * Keeps the main screen's views in step with a MainViewModel. Each of the six LiveData fields, the
 * view model itself and an invalidate-all request owns one bit of mDirtyFlags. Change callbacks
 * set those bits and request a rebind, and executeBindings later reads and clears them in one
 * pass. In that pass each value is re-read only when its own bit, the view model bit or the
 * invalidate-all bit is set, and each view is written only under the same mask. Three small
 * listener classes carry the current view model so clicks on the refresh, switch and share views
 * reach it. With no model, texts and the list get null and every visibility falls to its hidden
 * case.
 */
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

public class MainActivityBindingImpl extends MainActivityBinding  {

    /**
     * Null because this layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that carry no binding tag to their slots in the bindings array, slots 10 to
     * 13, after the tagged views in slots 0 to 9.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mapView, 10);
        sViewsWithIds.put(R.id.ivMenu, 11);
        sViewsWithIds.put(R.id.layoutObserved, 12);
        sViewsWithIds.put(R.id.slideMenu, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * Shows the location status string.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView2;
    /**
     * Shows the location text; its parent row mboundView1 is hidden when that text is null or
     * empty.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView3;
    /**
     * Receives the share click listener.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    /**
     * The unread dot, whose visibility executeBindings derives from both the unread and the
     * authorized values.
     */
    @NonNull
    private final android.view.View mboundView7;
    /**
     * Visible only while the loading value is true.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView8;
    // listeners
    private MainActivityBindingImpl.SwitchClickListener mviewModelOnCheckedClickAndroidViewViewOnClickListener;
    /**
     * The three listener fields are created on the first pass that has a view model and then
     * reused, with setValue swapping in the current model.
     */
    private MainActivityBindingImpl.ShareClickListener mviewModelOnShareClickAndroidViewViewOnClickListener;
    private MainActivityBindingImpl.RefreshClickListener mviewModelOnRefreshClickAndroidViewViewOnClickListener;

    /**
     * mapBindings walks root and fills a 14-slot array, placing tagged views by their tag index
     * and the ids in sViewsWithIds by their mapped slot, then hands the array to the private
     * constructor.
     */
    public MainActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private MainActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observed local fields, the ids 0 to 5 used by onFieldChange and
        // updateLiveDataRegistration. Slots 10 to 13 hold untagged views that are passed up but
        // not written in executeBindings.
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
        // The tags were needed only for mapBindings to find each view, so they are cleared once
        // the array is built.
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
        // Records this binding on the root view so a later lookup of the binding from that root
        // can find it.
        setRootTag(root);
        // Comes last, after every view field is assigned, because it schedules the first full pass
        // that writes to those views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces the flags rather than ORing into them: every mask in executeBindings includes
        // 0x80, so any other bit would add nothing.
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, including the initial -1; executeBindings resets the
        // flags to 0.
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
        // 6 is the id this binding uses for its view model, the same id passed to
        // notifyPropertyChanged. Any other id leaves the binding unchanged and returns false.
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
        // Bit 0x40 falls in every mask in executeBindings, so a new model makes the next pass
        // fetch and re-register all six LiveData from it.
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 unread, 1 authorized, 2
        // location text, 3 location status, 4 loading, 5 observed list. An unknown slot returns
        // false, which requests no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUnread((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelAuthorized((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelLocationText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelLocationStatus((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelObservedList((androidx.lifecycle.MutableLiveData<java.util.List<com.drarevik.querylocation.data.entity.ObserverObserved>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUnread(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelUnread, int fieldId) {
        // Only fieldId 0, the whole-value change a LiveData reports, marks the bit and returns
        // true so a rebind is requested. Each handler below follows this pattern with its own bit,
        // from 0x1 to 0x20.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 feeds both the authorized icons and the unread dot.
     */
    private boolean onChangeViewModelAuthorized(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelAuthorized, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 drives both the location row visibility and its text.
     */
    private boolean onChangeViewModelLocationText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelLocationText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 only updates the status text.
     */
    private boolean onChangeViewModelLocationStatus(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelLocationStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 only drives mboundView8 visibility.
     */
    private boolean onChangeViewModelLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 only rebinds rvObserved.
     */
    private boolean onChangeViewModelObservedList(androidx.lifecycle.MutableLiveData<java.util.List<com.drarevik.querylocation.data.entity.ObserverObserved>> ViewModelObservedList, int fieldId) {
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
        // The flags are copied and cleared under the lock, so a change that arrives mid-pass sets
        // a fresh bit and triggers the next pass instead of being lost. Bits above 0x80 that are
        // set below exist only in this local copy.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        MainViewModel viewModel = mViewModel;
        // 8 is View.GONE; the 0 used for visibilities below is View.VISIBLE.
        int hiddenVisibility = 8;
        // Stays null, so rvObserved receives null, when there is no model or no LiveData.
        List<ObserverObserved> viewModelObservedListGetValue = null;
        MutableLiveData<Boolean> viewModelAuthorized = null;
        boolean viewModelUnreadGetValue;
        SwitchClickListener switchClickListener;
        ShareClickListener shareClickListener;
        RefreshClickListener refreshClickListener;
        Boolean viewModelAuthorizedValue;
        boolean viewModelAuthorizedGetValue;
        int authorizedVisibility;
        String viewModelLocationTextGetValue;
        boolean locationTextIsNull;
        String viewModelLocationStatusGetValue;
        int loadingVisibility;
        // Any bit in 0xff means a value may have changed. With none, the defaults in the else
        // branch stand and none of the mask checks at the end write anything.
        if ((dirtyFlags & 0xffL) != 0L) {
            // 0xc3 = unread 0x1 + authorized 0x2 + view model 0x40 + everything 0x80, because the
            // unread dot depends on both values.
            long unreadFlags = dirtyFlags & 0xc3L;
            if (unreadFlags != 0L) {
                LiveData<Boolean> viewModelUnread;
                if (viewModel != null) {
                    viewModelUnread = viewModel.getUnread();
                } else {
                    viewModelUnread = null;
                }
                // Swaps the LiveData observed in slot 0: the previous one stops notifying, and a
                // non-null new one will call onFieldChange with id 0.
                updateLiveDataRegistration(0, viewModelUnread);
                // safeUnbox turns a null value into false, so an unset LiveData reads as not
                // unread.
                viewModelUnreadGetValue = ViewDataBinding.safeUnbox(viewModelUnread != null ? viewModelUnread.getValue() : null);
                if (unreadFlags != 0L) {
                    if (viewModelUnreadGetValue) {
                        // 0x80000 (unread) and 0x40000 (not unread) record which branch was
                        // taken. Only 0x80000 is read later in this pass.
                        dirtyFlags |= 0x80000L;
                    } else {
                        dirtyFlags |= 0x40000L;
                    }
                }
            } else {
                viewModelUnreadGetValue = false;
            }
            // The listeners depend only on the model reference, so they are rebuilt for 0x40 or
            // 0x80 and not when a LiveData value changes. With no model all three stay null, which
            // clears the click handlers.
            if ((dirtyFlags & 0xc0L) != 0L && viewModel != null) {
                SwitchClickListener switchListener = mviewModelOnCheckedClickAndroidViewViewOnClickListener;
                if (switchListener == null) {
                    switchListener = new SwitchClickListener();
                    mviewModelOnCheckedClickAndroidViewViewOnClickListener = switchListener;
                }
                // setValue returns the listener itself here, because this branch runs only with a
                // non-null model.
                switchClickListener = switchListener.setValue(viewModel);
                ShareClickListener shareListener = mviewModelOnShareClickAndroidViewViewOnClickListener;
                if (shareListener == null) {
                    shareListener = new ShareClickListener();
                    mviewModelOnShareClickAndroidViewViewOnClickListener = shareListener;
                }
                shareClickListener = shareListener.setValue(viewModel);
                RefreshClickListener refreshListener = mviewModelOnRefreshClickAndroidViewViewOnClickListener;
                if (refreshListener == null) {
                    refreshListener = new RefreshClickListener();
                    mviewModelOnRefreshClickAndroidViewViewOnClickListener = refreshListener;
                }
                refreshClickListener = refreshListener.setValue(viewModel);
            } else {
                switchClickListener = null;
                shareClickListener = null;
                refreshClickListener = null;
            }
            // 0xc2 = authorized 0x2 + view model 0x40 + everything 0x80.
            long authorizedFlags = dirtyFlags & 0xc2L;
            if (authorizedFlags != 0L) {
                if (viewModel != null) {
                    viewModelAuthorized = viewModel.getAuthorized();
                } else {
                    viewModelAuthorized = null;
                }
                // Slot 1 may be registered again later in the unread step, with the same LiveData
                // when a model is present.
                updateLiveDataRegistration(1, viewModelAuthorized);
                if (viewModelAuthorized != null) {
                    viewModelAuthorizedValue = viewModelAuthorized.getValue();
                } else {
                    viewModelAuthorizedValue = null;
                }
                viewModelAuthorizedGetValue = ViewDataBinding.safeUnbox(viewModelAuthorizedValue);
                if (authorizedFlags != 0L) {
                    if (viewModelAuthorizedGetValue) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
                // authorizedVisibility is fixed here from the original authorized value. The unread
                // step below may overwrite viewModelAuthorizedGetValue later without affecting
                // ivRefresh or ivSwitch.
                if (viewModelAuthorizedGetValue) {
                    authorizedVisibility = 0;
                } else {
                    authorizedVisibility = 8;
                }
            } else {
                // These defaults never reach a view: the icon visibility write at the end needs a
                // bit in 0xc2, and none is set on this path.
                viewModelAuthorized = null;
                viewModelAuthorizedValue = null;
                authorizedVisibility = 0;
                viewModelAuthorizedGetValue = false;
            }
            long locationTextFlags = dirtyFlags & 0xc4L;
            if (locationTextFlags != 0L) {
                LiveData<String> viewModelLocationText;
                if (viewModel != null) {
                    viewModelLocationText = viewModel.getLocationText();
                } else {
                    viewModelLocationText = null;
                }
                updateLiveDataRegistration(2, viewModelLocationText);
                if (viewModelLocationText != null) {
                    viewModelLocationTextGetValue = viewModelLocationText.getValue();
                } else {
                    viewModelLocationTextGetValue = null;
                }
                // Null and empty location texts are told apart: 0x8000 marks null, 0x4000
                // non-null, and only a non-null text is tested for emptiness below.
                locationTextIsNull = viewModelLocationTextGetValue == null;
                if (locationTextFlags != 0L) {
                    if (locationTextIsNull) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }
            } else {
                viewModelLocationTextGetValue = null;
                locationTextIsNull = false;
            }
            // 0xc8 = status 0x8 + 0x40 + 0x80. A null LiveData or null value gives mboundView2 a
            // null text.
            if ((dirtyFlags & 0xc8L) != 0L) {
                LiveData<String> viewModelLocationStatus;
                if (viewModel != null) {
                    viewModelLocationStatus = viewModel.getLocationStatus();
                } else {
                    viewModelLocationStatus = null;
                }
                updateLiveDataRegistration(3, viewModelLocationStatus);
                if (viewModelLocationStatus != null) {
                    viewModelLocationStatusGetValue = viewModelLocationStatus.getValue();
                } else {
                    viewModelLocationStatusGetValue = null;
                }
            } else {
                viewModelLocationStatusGetValue = null;
            }
            // 0xd0 = loading 0x10 + 0x40 + 0x80. A null or false value hides mboundView8.
            long loadingFlags = dirtyFlags & 0xd0L;
            if (loadingFlags != 0L) {
                LiveData<Boolean> viewModelLoading;
                if (viewModel != null) {
                    viewModelLoading = viewModel.getLoading();
                } else {
                    viewModelLoading = null;
                }
                updateLiveDataRegistration(4, viewModelLoading);
                boolean viewModelLoadingGetValue = ViewDataBinding.safeUnbox(viewModelLoading != null ? viewModelLoading.getValue() : null);
                if (loadingFlags != 0L) {
                    dirtyFlags |= viewModelLoadingGetValue ? 0x2000L : 0x1000L;
                }
                if (!viewModelLoadingGetValue) {
                    loadingVisibility = 8;
                } else {
                    loadingVisibility = 0;
                }
            } else {
                loadingVisibility = 0;
            }
            // 0xe0 = observed list 0x20 + 0x40 + 0x80. The list is passed on as it is, null
            // included.
            if ((dirtyFlags & 0xe0L) != 0L) {
                LiveData<List<ObserverObserved>> viewModelObservedList;
                if (viewModel != null) {
                    viewModelObservedList = viewModel.getObservedList();
                } else {
                    viewModelObservedList = null;
                }
                updateLiveDataRegistration(5, viewModelObservedList);
                if (viewModelObservedList != null) {
                    viewModelObservedListGetValue = viewModelObservedList.getValue();
                }
            }
        } else {
            viewModelAuthorizedValue = null;
            switchClickListener = null;
            viewModelObservedListGetValue = null;
            shareClickListener = null;
            viewModelLocationStatusGetValue = null;
            viewModelLocationTextGetValue = null;
            refreshClickListener = null;
            loadingVisibility = 0;
            viewModelUnreadGetValue = false;
            locationTextIsNull = false;
            authorizedVisibility = 0;
            viewModelAuthorizedGetValue = false;
        }
        // Evaluates to false unless the location text is non-null, so isEmpty is never called on
        // null.
        boolean locationTextIsEmpty = (dirtyFlags & 0x4000L) != 0L && viewModelLocationTextGetValue != null ? viewModelLocationTextGetValue.isEmpty() : false;
        // the location text row is hidden when the text is null or empty
        boolean hideLocationText;
        // Authorized is read again when unread is true, because its own section may not have run.
        // A change to unread alone sets only 0x1, which is outside 0xc2, leaving
        // viewModelAuthorizedGetValue at its false default. Example: unread flips to true while
        // authorized stays true; this re-read gives true, so the dot shows.
        if ((dirtyFlags & 0x80000L) != 0L) {
            LiveData<Boolean> authorizedData = viewModel != null ? viewModel.getAuthorized() : viewModelAuthorized;
            hideLocationText = true;
            updateLiveDataRegistration(1, authorizedData);
            viewModelAuthorizedGetValue = ViewDataBinding.safeUnbox(authorizedData != null ? authorizedData.getValue() : viewModelAuthorizedValue);
            if ((dirtyFlags & 0xc2L) != 0L) {
                dirtyFlags |= viewModelAuthorizedGetValue ? 0x200L : 0x100L;
            }
        } else {
            hideLocationText = true;
        }
        long locationTextVisibilityFlags = dirtyFlags & 0xc4L;
        int locationTextVisibility;
        if (locationTextVisibilityFlags != 0L) {
            // Example: a null text keeps hideLocationText true, giving 8; "" also gives 8; "Home"
            // gives 0.
            if (!locationTextIsNull) {
                hideLocationText = locationTextIsEmpty;
            }
            if (locationTextVisibilityFlags != 0L) {
                dirtyFlags |= hideLocationText ? 0x20000L : 0x10000L;
            }
            if (hideLocationText) {
                locationTextVisibility = 8;
            } else {
                locationTextVisibility = 0;
            }
        } else {
            locationTextVisibility = 0;
        }
        // shown only while unread and authorized
        long unreadVisibilityFlags = dirtyFlags & 0xc3L;
        int unreadDotVisibility;
        if (unreadVisibilityFlags != 0L) {
            // Example: unread true and authorized true gives 0; unread false gives 8 whatever
            // authorized is. This overwrites the local authorized value, so it must stay after
            // authorizedVisibility is computed.
            if (!viewModelUnreadGetValue) {
                viewModelAuthorizedGetValue = false;
            }
            if (unreadVisibilityFlags != 0L) {
                dirtyFlags |= viewModelAuthorizedGetValue ? 0x800L : 0x400L;
            }
            unreadDotVisibility = viewModelAuthorizedGetValue ? 0 : hiddenVisibility;
        } else {
            unreadDotVisibility = 0;
        }
        // Each write at the end uses the same mask as the read above it, so a view is touched only
        // when one of its inputs, the model or invalidate-all has changed.
        if ((dirtyFlags & 0xc2L) != 0L) {
            this.ivRefresh.setVisibility(authorizedVisibility);
            this.ivSwitch.setVisibility(authorizedVisibility);
        }
        if ((dirtyFlags & 0xc0L) != 0L) {
            // The refresh and switch listeners go on the icons whose visibility follows
            // authorized; the share listener goes on mboundView4.
            this.ivRefresh.setOnClickListener(refreshClickListener);
            this.ivSwitch.setOnClickListener(switchClickListener);
            this.mboundView4.setOnClickListener(shareClickListener);
        }
        if ((dirtyFlags & 0xc4L) != 0L) {
            this.mboundView1.setVisibility(locationTextVisibility);
            // The row visibility and its text share mask 0xc4, so they always update together.
            TextViewBindingAdapter.setText(this.mboundView3, viewModelLocationTextGetValue);
        }
        if ((dirtyFlags & 0xc8L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView2, viewModelLocationStatusGetValue);
        }
        if ((dirtyFlags & 0xc3L) != 0L) {
            this.mboundView7.setVisibility(unreadDotVisibility);
        }
        if ((dirtyFlags & 0xd0L) != 0L) {
            this.mboundView8.setVisibility(loadingVisibility);
        }
        if ((dirtyFlags & 0xe0L) != 0L) {
            // rvObserved is filled through the static MainActivity.bindObservedItems, with a null
            // list when there is no model or no value.
            MainActivity.bindObservedItems(this.rvObserved, viewModelObservedListGetValue);
        }
    }
    /**
     * Forwards clicks to the view model's onCheckedClick. setValue returns null for a null model,
     * so a caller never gets back a listener that holds no model.
     */
    public static class SwitchClickListener implements android.view.View.OnClickListener{
        private com.drarevik.querylocation.ui.main.MainViewModel value;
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
     * Same pattern, forwarding to onShareClick; executeBindings installs it on mboundView4.
     */
    public static class ShareClickListener implements android.view.View.OnClickListener{
        private com.drarevik.querylocation.ui.main.MainViewModel value;
        public ShareClickListener setValue(com.drarevik.querylocation.ui.main.MainViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onShareClick(arg0); 
        }
    }
    /**
     * Same pattern, forwarding to onRefreshClick; executeBindings installs it on ivRefresh.
     */
    public static class RefreshClickListener implements android.view.View.OnClickListener{
        private com.drarevik.querylocation.ui.main.MainViewModel value;
        public RefreshClickListener setValue(com.drarevik.querylocation.ui.main.MainViewModel value) {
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
