/*
 * Drives the path screen from a PathViewModel. setViewModel stores the model and sets a dirty bit.
 * executeBindings then reads five LiveData values from the model and registers each under a local
 * field id, so later changes come back through onFieldChange. Those handlers set one bit per
 * LiveData, and executeBindings uses bit masks to recompute only the affected views: the date
 * text, the visibility and click listeners of the previous-day and next-day buttons, and the
 * label's visibility. Clicks go through two cached stub objects that forward to the model's
 * onPreviousDay and onNextDay. Dirty bits are read and written only under the instance lock.
 */
package com.drarevik.querylocation.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.amap.api.maps.MapView;
import com.drarevik.querylocation.data.entity.LatlngPoint;
import com.drarevik.querylocation.ui.path.PathViewModel;
import com.spirit.querylocation.R;

import java.util.List;

public class PathActivityBindingImpl extends PathActivityBinding {

    /**
     * No included layouts; only sViewsWithIds adds views found by resource id.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views found by resource id go to slots 5 to 9, matching the casts in the constructor.
        // Slots 0 to 4 hold the root and the four views whose values are bound.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mapView, 5);
        sViewsWithIds.put(R.id.ivBack, 6);
        sViewsWithIds.put(R.id.layoutAction, 7);
        sViewsWithIds.put(R.id.layoutCalendar, 8);
        sViewsWithIds.put(R.id.ivCalendar, 9);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final AppCompatTextView btnPreviousDay;
    @NonNull
    private final AppCompatTextView btnNextDay;
    @NonNull
    private final AppCompatTextView tvDate;
    @NonNull
    private final AppCompatTextView tvLabel;

    /**
     * Bits: 0x1 loading, 0x2 dateText, 0x4 atEarliest, 0x8 points, 0x10 atLatest, 0x20 viewModel,
     * 0x40 full rebind. Higher bits are set only on the local copy inside executeBindings.
     */
    private long mDirtyFlags = -1;
    /**
     * Both stubs are created on the first bind that has a model and are reused afterwards; each
     * rebind only swaps the model they forward to.
     */
    private NextDayClickListener nextDayListener;
    private PreviousDayClickListener previousDayListener;

    public PathActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots, indices 0 to 9; the static block lists the ones filled by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private PathActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 5 reserves local ids 0 to 4 for the LiveData registrations made in
        // executeBindings.
        super(bindingComponent, root, 5, (AppCompatImageView) bindings[6], (AppCompatImageView) bindings[9],
                (ConstraintLayout) bindings[7], (LinearLayout) bindings[8], (MapView) bindings[5]);
        // bind root view
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // bind views
        this.btnPreviousDay = (AppCompatTextView) bindings[1];
        this.btnPreviousDay.setTag(null);
        this.btnNextDay = (AppCompatTextView) bindings[2];
        this.btnNextDay.setTag(null);
        this.tvDate = (AppCompatTextView) bindings[3];
        this.tvDate.setTag(null);
        this.tvLabel = (AppCompatTextView) bindings[4];
        this.tvLabel.setTag(null);

        setRootTag(root);
        // Until a model is set, every LiveData read yields null. Both buttons stay visible with no
        // click listener, and the label shows, because zero points count as at most one and a
        // missing loading value counts as not loading.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 is in each of the masks 0x60, 0x62, 0x64, 0x69 and 0x70, so it refreshes every
            // view.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 绑定变量
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 6 is accepted; any other id returns false and changes nothing.
        if (6 == variableId) {
            setViewModel((PathViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PathViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x20 is also in each of those masks, because a new model means every LiveData has to
            // be read and registered again from it.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    private boolean onDateTextChanged(MutableLiveData<String> liveData, int variableId) {
        // Only a change reported with id 0 sets the date bit; any other id leaves the flags alone
        // and returns false. The other four handlers follow the same pattern with their own bit.
        if (variableId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onLoadingChanged(MutableLiveData<Boolean> liveData, int variableId) {
        if (variableId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onAtLatestChanged(MutableLiveData<Boolean> liveData, int variableId) {
        if (variableId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onAtEarliestChanged(MutableLiveData<Boolean> liveData, int variableId) {
        if (variableId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onPointsChanged(MutableLiveData<List<LatlngPoint>> liveData, int variableId) {
        if (variableId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int variableId) {
        // These local ids match the registration slots in executeBindings: 0 loading, 1 dateText,
        // 2 atEarliest, 3 points, 4 atLatest.
        switch (localFieldId) {
            case 0: {
                return onLoadingChanged((MutableLiveData<Boolean>) object, variableId);
            }
            case 1: {
                return onDateTextChanged((MutableLiveData<String>) object, variableId);
            }
            case 2: {
                return onAtEarliestChanged((MutableLiveData<Boolean>) object, variableId);
            }
            case 3: {
                return onPointsChanged((MutableLiveData<List<LatlngPoint>>) object, variableId);
            }
            case 4: {
                return onAtLatestChanged((MutableLiveData<Boolean>) object, variableId);
            }
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and clears under the lock, so a LiveData change that arrives during this pass
            // sets its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PathViewModel viewModel = this.viewModel;

        String dateText = null;
        NextDayClickListener viewModelOnNextDayAndroidViewViewAndroidViewView = null;
        Boolean loadingGetValue = null;
        int pointsSize = 0;
        Boolean atEarliestGetValue = null;
        boolean atEarliestUnboxed = false;
        int atEarliestVisibility = 0;
        boolean atMostOnePoint = false;
        Boolean atLatestGetValue = null;
        int atLatestVisibility = 0;
        boolean showLabel = false;
        PreviousDayClickListener viewModelOnPreviousDayAndroidViewViewAndroidViewView = null;
        List<LatlngPoint> pointsGetValue = null;
        int labelVisibility = 0;
        boolean atLatestUnboxed = false;
        if ((dirtyFlags & 0x7fL) != 0) {

            if ((dirtyFlags & 0x60L) != 0) {

                // With no model, both listeners stay null, and the click listeners are cleared
                // further down.
                if (viewModel != null) {
                    // read (viewModel != null) ? (viewModel::onNextDay) : (null)
                    viewModelOnNextDayAndroidViewViewAndroidViewView = (((nextDayListener == null) ? (nextDayListener = new NextDayClickListener()) : nextDayListener)).withViewModel(viewModel);
                    // read (viewModel != null) ? (viewModel::onPreviousDay) : (null)
                    viewModelOnPreviousDayAndroidViewViewAndroidViewView = (((previousDayListener == null) ? (previousDayListener = new PreviousDayClickListener()) : previousDayListener)).withViewModel(viewModel);
                }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                // read (viewModel != null) ? (viewModel.dateText) : (null)
                LiveData<String> ViewModelDateText = null;
                if (viewModel != null) {
                    ViewModelDateText = viewModel.getDateText();
                }
                // Observes this LiveData in slot 1 so its changes reach onDateTextChanged through
                // onFieldChange.
                updateLiveDataRegistration(1, ViewModelDateText);


                // Null when there is no model or no date LiveData.
                dateText = (ViewModelDateText != null) ? ((ViewModelDateText.getValue())) : (null);
            }
            if ((dirtyFlags & 0x64L) != 0) {

                // read (viewModel != null) ? (viewModel.atEarliest) : (null)
                LiveData<Boolean> ViewModelAtEarliest = null;
                if (viewModel != null) {
                    ViewModelAtEarliest = viewModel.getAtEarliest();
                }
                updateLiveDataRegistration(2, ViewModelAtEarliest);


                atEarliestGetValue = (ViewModelAtEarliest != null) ? ((ViewModelAtEarliest.getValue())) : (null);

                // A null value counts as false, so btnPreviousDay then stays visible.
                atEarliestUnboxed = ViewDataBinding.safeUnbox(atEarliestGetValue);
                if ((dirtyFlags & 0x64L) != 0) {
                    if (atEarliestUnboxed) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }


                // atEarliest ? View.GONE : View.VISIBLE
                atEarliestVisibility = ((atEarliestUnboxed)) != false ? View.GONE : View.VISIBLE;
            }
            // 0x69 groups points (0x8), loading (0x1), the model bit and the full-rebind bit,
            // because the label depends on both points and loading. A change to loading alone
            // therefore counts the points again.
            if ((dirtyFlags & 0x69L) != 0) {

                // read (viewModel != null) ? (viewModel.points) : (null)
                LiveData<List<LatlngPoint>> ViewModelPoints = null;
                if (viewModel != null) {
                    ViewModelPoints = viewModel.getPoints();
                }
                updateLiveDataRegistration(3, ViewModelPoints);


                pointsGetValue = (ViewModelPoints != null) ? ((ViewModelPoints.getValue())) : (null);

                // points != null ? points.size() : 0
                pointsSize = ((pointsGetValue) != (null)) ? ((pointsGetValue).size()) : (0);

                // at most one point
                atMostOnePoint = (pointsSize <= 1);

                // Bit 0x4000 marks the at-most-one-point case, which is the only case in which
                // loading is read below.
                if ((dirtyFlags & 0x69L) != 0) {
                    if (atMostOnePoint) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }
            }
            if ((dirtyFlags & 0x70L) != 0) {

                // read (viewModel != null) ? (viewModel.atLatest) : (null)
                LiveData<Boolean> ViewModelAtLatest = null;
                if (viewModel != null) {
                    ViewModelAtLatest = viewModel.getAtLatest();
                }
                updateLiveDataRegistration(4, ViewModelAtLatest);


                atLatestGetValue = (ViewModelAtLatest != null) ? ((ViewModelAtLatest.getValue())) : (null);

                atLatestUnboxed = ViewDataBinding.safeUnbox(atLatestGetValue);
                if ((dirtyFlags & 0x70L) != 0) {
                    if (atLatestUnboxed) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }


                // atLatest ? View.GONE : View.VISIBLE
                atLatestVisibility = ((atLatestUnboxed)) != false ? View.GONE : View.VISIBLE;
            }
        }
        // Loading is read, and its slot-0 registration refreshed, only here. With two or more
        // points the label is hidden whatever loading holds.
        if ((dirtyFlags & 0x4000L) != 0) {

            // read (viewModel != null) ? (viewModel.loading) : (null)
            LiveData<Boolean> ViewModelLoading = null;
            if (viewModel != null) {
                ViewModelLoading = viewModel.getLoading();
            }
            updateLiveDataRegistration(0, ViewModelLoading);


            loadingGetValue = (ViewModelLoading != null) ? ((ViewModelLoading.getValue())) : (null);

            // A null loading value unboxes to false, so the label then counts as not loading.
            showLabel = !ViewDataBinding.safeUnbox(loadingGetValue);
        }
        if ((dirtyFlags & 0x69L) != 0) {

            // the label is shown only with at most one point and while not loading
            if (!atMostOnePoint) {
                showLabel = false;
            }
            if ((dirtyFlags & 0x69L) != 0) {
                if (showLabel) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }


            // Example: zero points with loading false give VISIBLE. One point while loading, or
            // three points, give GONE.
            labelVisibility = ((showLabel)) != false ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // btnPreviousDay calls onPreviousDay and is hidden while atEarliest is true.
            this.btnPreviousDay.setVisibility(atEarliestVisibility);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // A null listener from withViewModel removes any earlier click handler from the
            // button.
            this.btnPreviousDay.setOnClickListener(viewModelOnPreviousDayAndroidViewViewAndroidViewView);
            this.btnNextDay.setOnClickListener(viewModelOnNextDayAndroidViewViewAndroidViewView);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // btnNextDay calls onNextDay and is hidden while atLatest is true.
            this.btnNextDay.setVisibility(atLatestVisibility);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // Runs only for the date, model or full-rebind bits.
            TextViewBindingAdapter.setText(this.tvDate, dateText);
        }
        if ((dirtyFlags & 0x69L) != 0) {

            this.tvLabel.setVisibility(labelVisibility);
        }
    }
    // Listener Stub Implementations

    public static class PreviousDayClickListener implements android.view.View.OnClickListener {
        /**
         * Replaced on each bind by withViewModel, so clicks go to the most recently bound model.
         */
        private PathViewModel viewModel;

        public PreviousDayClickListener withViewModel(PathViewModel viewModel) {
            this.viewModel = viewModel;
            // Returns null for a null model so that no listener is attached; the field is
            // overwritten either way.
            return (viewModel == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.viewModel.onPreviousDay(arg0);
        }
    }

    public static class NextDayClickListener implements android.view.View.OnClickListener {
        private PathViewModel viewModel;

        public NextDayClickListener withViewModel(PathViewModel viewModel) {
            this.viewModel = viewModel;
            // Same contract as PreviousDayClickListener.withViewModel: null for a null model,
            // otherwise this stub, now forwarding to the new model.
            return (viewModel == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.viewModel.onNextDay(arg0);
        }
    }
}
