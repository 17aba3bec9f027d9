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

import com.drarevik.querylocation.ui.main.SlideMenuViewModel;
import com.spirit.querylocation.R;

/**
 * Binds the slide menu layout to a SlideMenuViewModel. Each bit of dirtyFlags marks one source:
 * bit 0 expireText, 1 vipActive, 2 hasContactEmail, 3 account, 4 userName, 5 loggedIn, 6 the
 * viewModel variable, 7 invalidateAll. The LiveData bits match local field ids 0 to 5.
 */
public class SlideMenuFragmentBindingImpl extends SlideMenuFragmentBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;
	private TeamClickListener teamListener;
	private RedirectClickListener redirectListener;
	private HelpClickListener helpListener;
	private SettingsClickListener settingsListener;
	private UpdateClickListener updateListener;
	private VersionClickListener versionListener;
	private ExitClickListener exitListener;
	/**
	 * Starts with every bit set; the constructor's invalidateAll then replaces it with 128.
	 */
	private long dirtyFlags = -1L;
	@NonNull
	private final ConstraintLayout rootLayout;
	@NonNull
	private final AppCompatTextView titleView;
	@NonNull
	private final LinearLayout menuLayout;
	@NonNull
	private final View headerView;
	@NonNull
	private final AppCompatTextView usernameView;
	@NonNull
	private final LinearLayout exitLayout;
	@NonNull
	private final LinearLayout teamLayout;
	@NonNull
	private final LinearLayout settingsLayout;
	@NonNull
	private final LinearLayout helpLayout;
	@NonNull
	private final LinearLayout versionLayout;

	static {
		sIncludes = null;
		// Views with no binding expression take slots after the tagged ones, topView at 12 and
		// ivHead at 13, so mapBindings needs an array of 14.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.topView, 12);
		sViewsWithIds.put(R.id.ivHead, 13);
	}

	public SlideMenuFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
	}

	private SlideMenuFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// 6 is the number of observed LiveData local fields, ids 0 to 5. Adding one needs a
		// matching onFieldChange case and dirty bit.
		super(bindingComponent, root, 6, (AppCompatImageView) bindings[13], (AppCompatImageView) bindings[3], (View) bindings[12], (AppCompatTextView) bindings[1]);
		// Each bound view's layout tag, used by mapBindings to find it, is cleared once the view
		// is held in a field.
		this.arrowImageView.setTag((Object) null);
		this.rootLayout = (ConstraintLayout) bindings[0];
		this.rootLayout.setTag((Object) null);
		this.titleView = (AppCompatTextView) bindings[10];
		this.titleView.setTag((Object) null);
		this.menuLayout = (LinearLayout) bindings[11];
		this.menuLayout.setTag((Object) null);
		this.headerView = (View) bindings[2];
		this.headerView.setTag((Object) null);
		this.usernameView = (AppCompatTextView) bindings[4];
		this.usernameView.setTag((Object) null);
		this.exitLayout = (LinearLayout) bindings[5];
		this.exitLayout.setTag((Object) null);
		this.teamLayout = (LinearLayout) bindings[6];
		this.teamLayout.setTag((Object) null);
		this.settingsLayout = (LinearLayout) bindings[7];
		this.settingsLayout.setTag((Object) null);
		this.helpLayout = (LinearLayout) bindings[8];
		this.helpLayout.setTag((Object) null);
		this.versionLayout = (LinearLayout) bindings[9];
		this.versionLayout.setTag((Object) null);
		this.titleTextView.setTag((Object) null);
		this.setRootTag(root);
		this.invalidateAll();
	}

	/**
	 * Called when loggedIn changes. fieldId 0 means the whole value changed: set bit 32 and return
	 * true so a rebind is requested. Any other fieldId is ignored.
	 */
	private boolean onChangeLiveData5(MutableLiveData<Boolean> sender, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.dirtyFlags |= 32L;
			}

			return true;
		} else {
			return false;
		}
	}

	/**
	 * hasContactEmail changed: bit 4.
	 */
	private boolean onChangeLiveData2(MutableLiveData<Boolean> sender, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.dirtyFlags |= 4L;
			}

			return true;
		} else {
			return false;
		}
	}

	/**
	 * userName changed: bit 16.
	 */
	private boolean onChangeLiveData4(MutableLiveData<String> sender, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.dirtyFlags |= 16L;
			}

			return true;
		} else {
			return false;
		}
	}

	/**
	 * account changed: bit 8.
	 */
	private boolean onChangeLiveData3(MutableLiveData<String> sender, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.dirtyFlags |= 8L;
			}

			return true;
		} else {
			return false;
		}
	}

	/**
	 * vipActive changed: bit 2.
	 */
	private boolean onChangeLiveData1(MutableLiveData<Boolean> sender, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.dirtyFlags |= 2L;
			}

			return true;
		} else {
			return false;
		}
	}

	/**
	 * expireText changed: bit 1.
	 */
	private boolean onChangeLiveData0(MutableLiveData<String> sender, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.dirtyFlags |= 1L;
			}

			return true;
		} else {
			return false;
		}
	}

	/**
	 * Copies and clears the flags under the lock. A change that arrives during this pass sets
	 * fresh bits and triggers another pass instead of being lost.
	 */
	protected void executeBindings() {
		long dirtyFlags = 0L;
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}

		SlideMenuViewModel viewModel = this.viewModel;
		TeamClickListener viewModelGoTeamAndroidViewViewOnClickListener = null;
		String livedata = null;
		int viewModelVipActiveArrowImageViewAndroidViewVisible = 0;
		RedirectClickListener viewModelOpenDetailAndroidViewViewOnClickListener = null;
		int viewModelHasContactEmailVersionLayoutAndroidViewVisible = 0;
		HelpClickListener viewModelDeleteAccountAndroidViewViewOnClickListener = null;
		SettingsClickListener viewModelOpenSettingsAndroidViewViewOnClickListener = null;
		UpdateClickListener viewModelLogoutAndroidViewViewOnClickListener = null;
		String livedata2 = null;
		ExitClickListener viewModelLogoutUserAndroidViewViewOnClickListener = null;
		VersionClickListener viewModelOpenUsMailAndroidViewViewOnClickListener = null;
		String livedata3 = null;
		int viewModelLoggedInMenuLayoutAndroidViewVisible = 0;
		// 255 covers bits 0 to 7. Every mask below includes 192, so a new view model or
		// invalidateAll refreshes every view.
		if ((dirtyFlags & 255L) != 0L) {
			LiveData liveData3;
			if ((dirtyFlags & 193L) != 0L) {
				liveData3 = null;
				if (viewModel != null) {
					liveData3 = viewModel.getExpireText();
				}

				// Registering under id 0 routes later changes to onChangeLiveData0. Passing null
				// when there is no view model drops the previous observation.
				this.updateLiveDataRegistration(0, liveData3);
				if (liveData3 != null) {
					livedata = (String) liveData3.getValue();
				}
			}

			// Listeners are built only when a view model is present; otherwise the locals stay
			// null and the views get null listeners. Each listener object is created once and then
			// pointed at the current model.
			if ((dirtyFlags & 192L) != 0L && viewModel != null) {
				TeamClickListener teamListener = this.teamListener;
				if (this.teamListener == null) {
					teamListener = new TeamClickListener();
					this.teamListener = teamListener;
				}

				viewModelGoTeamAndroidViewViewOnClickListener = teamListener.withViewModel(viewModel);
				RedirectClickListener redirectListener = this.redirectListener;
				if (this.redirectListener == null) {
					redirectListener = new RedirectClickListener();
					this.redirectListener = redirectListener;
				}

				viewModelOpenDetailAndroidViewViewOnClickListener = redirectListener.withViewModel(viewModel);
				HelpClickListener helpListener = this.helpListener;
				if (this.helpListener == null) {
					helpListener = new HelpClickListener();
					this.helpListener = helpListener;
				}

				viewModelDeleteAccountAndroidViewViewOnClickListener = helpListener.withViewModel(viewModel);
				SettingsClickListener settingsListener = this.settingsListener;
				if (this.settingsListener == null) {
					settingsListener = new SettingsClickListener();
					this.settingsListener = settingsListener;
				}

				viewModelOpenSettingsAndroidViewViewOnClickListener = settingsListener.withViewModel(viewModel);
				UpdateClickListener updateListener = this.updateListener;
				if (this.updateListener == null) {
					updateListener = new UpdateClickListener();
					this.updateListener = updateListener;
				}

				viewModelLogoutAndroidViewViewOnClickListener = updateListener.withViewModel(viewModel);
				VersionClickListener versionListener = this.versionListener;
				if (this.versionListener == null) {
					versionListener = new VersionClickListener();
					this.versionListener = versionListener;
				}

				viewModelOpenUsMailAndroidViewViewOnClickListener = versionListener.withViewModel(viewModel);
				ExitClickListener exitListener = this.exitListener;
				if (this.exitListener == null) {
					exitListener = new ExitClickListener();
					this.exitListener = exitListener;
				}

				viewModelLogoutUserAndroidViewViewOnClickListener = exitListener.withViewModel(viewModel);
			}

			if ((dirtyFlags & 194L) != 0L) {
				liveData3 = null;
				if (viewModel != null) {
					liveData3 = viewModel.getVipActive();
				}

				this.updateLiveDataRegistration(1, liveData3);
				// safeUnbox turns a null LiveData or null value into false, so the arrow and
				// username stay GONE until vipActive holds true.
				boolean isViewModelVipActive = ViewDataBinding.safeUnbox(liveData3 != null ? (Boolean) liveData3.getValue() : null);
				if ((dirtyFlags & 194L) != 0L) {
					if (isViewModelVipActive) {
						dirtyFlags |= 2048L;
					} else {
						dirtyFlags |= 1024L;
					}
				}

				viewModelVipActiveArrowImageViewAndroidViewVisible = isViewModelVipActive ? View.VISIBLE : View.GONE;
			}

			if ((dirtyFlags & 196L) != 0L) {
				liveData3 = null;
				if (viewModel != null) {
					liveData3 = viewModel.getHasContactEmail();
				}

				this.updateLiveDataRegistration(2, liveData3);
				boolean isViewModelHasContactEmail = ViewDataBinding.safeUnbox(liveData3 != null ? (Boolean) liveData3.getValue() : null);
				if ((dirtyFlags & 196L) != 0L) {
					if (isViewModelHasContactEmail) {
						dirtyFlags |= 8192L;
					} else {
						dirtyFlags |= 4096L;
					}
				}

				viewModelHasContactEmailVersionLayoutAndroidViewVisible = isViewModelHasContactEmail ? View.VISIBLE : View.GONE;
			}

			if ((dirtyFlags & 200L) != 0L) {
				liveData3 = null;
				if (viewModel != null) {
					liveData3 = viewModel.getAccount();
				}

				this.updateLiveDataRegistration(3, liveData3);
				if (liveData3 != null) {
					livedata2 = (String) liveData3.getValue();
				}
			}

			if ((dirtyFlags & 208L) != 0L) {
				liveData3 = null;
				if (viewModel != null) {
					liveData3 = viewModel.getUserName();
				}

				this.updateLiveDataRegistration(4, liveData3);
				if (liveData3 != null) {
					livedata3 = (String) liveData3.getValue();
				}
			}

			if ((dirtyFlags & 224L) != 0L) {
				liveData3 = null;
				if (viewModel != null) {
					liveData3 = viewModel.getLoggedIn();
				}

				this.updateLiveDataRegistration(5, liveData3);
				boolean isViewModelLoggedIn = ViewDataBinding.safeUnbox(liveData3 != null ? (Boolean) liveData3.getValue() : null);
				if ((dirtyFlags & 224L) != 0L) {
					if (isViewModelLoggedIn) {
						dirtyFlags |= 512L;
					} else {
						dirtyFlags |= 256L;
					}
				}

				viewModelLoggedInMenuLayoutAndroidViewVisible = isViewModelLoggedIn ? View.VISIBLE : View.GONE;
			}
		}

		if ((dirtyFlags & 194L) != 0L) {
			// vipActive controls both the arrow and the username view.
			this.arrowImageView.setVisibility(viewModelVipActiveArrowImageViewAndroidViewVisible);
			this.usernameView.setVisibility(viewModelVipActiveArrowImageViewAndroidViewVisible);
		}

		if ((dirtyFlags & 200L) != 0L) {
			// titleView shows account, titleTextView shows userName, and usernameView shows
			// expireText.
			TextViewBindingAdapter.setText(this.titleView, livedata2);
		}

		if ((dirtyFlags & 224L) != 0L) {
			// The menu stays hidden unless loggedIn is true.
			this.menuLayout.setVisibility(viewModelLoggedInMenuLayoutAndroidViewVisible);
		}

		// Clicks map by model method: menuLayout onLogoutClick, headerView onLoginRequired,
		// exitLayout onAccountClick, teamLayout onAgreementClick, settingsLayout onPrivacyClick,
		// helpLayout deleteAccount, versionLayout onServiceEmailClick.
		if ((dirtyFlags & 192L) != 0L) {
			this.menuLayout.setOnClickListener(viewModelLogoutAndroidViewViewOnClickListener);
			this.headerView.setOnClickListener(viewModelOpenDetailAndroidViewViewOnClickListener);
			this.exitLayout.setOnClickListener(viewModelLogoutUserAndroidViewViewOnClickListener);
			this.teamLayout.setOnClickListener(viewModelGoTeamAndroidViewViewOnClickListener);
			this.settingsLayout.setOnClickListener(viewModelOpenSettingsAndroidViewViewOnClickListener);
			this.helpLayout.setOnClickListener(viewModelDeleteAccountAndroidViewViewOnClickListener);
			this.versionLayout.setOnClickListener(viewModelOpenUsMailAndroidViewViewOnClickListener);
		}

		if ((dirtyFlags & 193L) != 0L) {
			TextViewBindingAdapter.setText(this.usernameView, livedata);
		}

		if ((dirtyFlags & 196L) != 0L) {
			// Shown only while hasContactEmail is true.
			this.versionLayout.setVisibility(viewModelHasContactEmailVersionLayoutAndroidViewVisible);
		}

		if ((dirtyFlags & 208L) != 0L) {
			TextViewBindingAdapter.setText(this.titleTextView, livedata3);
		}

	}

	/**
	 * Bit 64 is in every mask, so a new model refreshes every view and re-registers all six
	 * LiveData sources.
	 */
	public void setViewModel(@Nullable SlideMenuViewModel viewModel) {
		this.viewModel = viewModel;
		synchronized (this) {
			this.dirtyFlags |= 64L;
		}

		// 6 must stay equal to the id checked in setVariable.
		this.notifyPropertyChanged(6);
		super.requestRebind();
	}

	/**
	 * True until executeBindings has consumed every pending bit.
	 */
	public boolean hasPendingBindings() {
		synchronized (this) {
			return this.dirtyFlags != 0L;
		}
	}

	/**
	 * Assigns rather than ORs. Bit 128 alone is in every mask, so keeping other pending bits would
	 * add nothing.
	 */
	public void invalidateAll() {
		synchronized (this) {
			this.dirtyFlags = 128L;
		}

		this.requestRebind();
	}

	/**
	 * Routes an observed change by the local id given to updateLiveDataRegistration. Each cast
	 * must match the getter registered under that id.
	 */
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0:
				return this.onChangeLiveData0((MutableLiveData<String>) object, fieldId);
			case 1:
				return this.onChangeLiveData1((MutableLiveData<Boolean>) object, fieldId);
			case 2:
				return this.onChangeLiveData2((MutableLiveData<Boolean>) object, fieldId);
			case 3:
				return this.onChangeLiveData3((MutableLiveData<String>) object, fieldId);
			case 4:
				return this.onChangeLiveData4((MutableLiveData<String>) object, fieldId);
			case 5:
				return this.onChangeLiveData5((MutableLiveData<Boolean>) object, fieldId);
			default:
				return false;
		}
	}

	/**
	 * Only variable id 6, the view model, is accepted. Other ids return false and leave the
	 * binding unchanged.
	 */
	public boolean setVariable(int variableId, @Nullable Object variable) {
		boolean variableSet = true;
		if (6 != variableId) {
			variableSet = false;
		} else {
			this.setViewModel((SlideMenuViewModel) variable);
		}

		return variableSet;
	}

	/**
	 * Holds the current model and forwards clicks to onAccountClick. withViewModel returns null
	 * for a null model, so the view gets no listener; onClick therefore only runs with a non-null
	 * model.
	 */
	public static class ExitClickListener implements View.OnClickListener {
		private SlideMenuViewModel viewModel;

		public ExitClickListener withViewModel(SlideMenuViewModel viewModel) {
			this.viewModel = viewModel;
			return this.viewModel == null ? null : this;
		}

		public void onClick(View arg0) {
			this.viewModel.onAccountClick(arg0);
		}
	}

	/**
	 * Forwards to onServiceEmailClick, with the same null rule.
	 */
	public static class VersionClickListener implements View.OnClickListener {
		private SlideMenuViewModel viewModel;

		public VersionClickListener withViewModel(SlideMenuViewModel viewModel) {
			this.viewModel = viewModel;
			return this.viewModel == null ? null : this;
		}

		public void onClick(View arg0) {
			this.viewModel.onServiceEmailClick(arg0);
		}
	}

	/**
	 * Forwards to onLogoutClick, with the same null rule.
	 */
	public static class UpdateClickListener implements View.OnClickListener {
		private SlideMenuViewModel viewModel;

		public UpdateClickListener withViewModel(SlideMenuViewModel viewModel) {
			this.viewModel = viewModel;
			return this.viewModel == null ? null : this;
		}

		public void onClick(View arg0) {
			this.viewModel.onLogoutClick(arg0);
		}
	}

	/**
	 * Forwards to onPrivacyClick, with the same null rule.
	 */
	public static class SettingsClickListener implements View.OnClickListener {
		private SlideMenuViewModel viewModel;

		public SettingsClickListener withViewModel(SlideMenuViewModel viewModel) {
			this.viewModel = viewModel;
			return this.viewModel == null ? null : this;
		}

		public void onClick(View arg0) {
			this.viewModel.onPrivacyClick(arg0);
		}
	}

	/**
	 * Forwards to deleteAccount, with the same null rule.
	 */
	public static class HelpClickListener implements View.OnClickListener {
		private SlideMenuViewModel viewModel;

		public HelpClickListener withViewModel(SlideMenuViewModel viewModel) {
			this.viewModel = viewModel;
			return this.viewModel == null ? null : this;
		}

		public void onClick(View arg0) {
			this.viewModel.deleteAccount(arg0);
		}
	}

	/**
	 * Forwards to onLoginRequired, with the same null rule.
	 */
	public static class RedirectClickListener implements View.OnClickListener {
		private SlideMenuViewModel viewModel;

		public RedirectClickListener withViewModel(SlideMenuViewModel viewModel) {
			this.viewModel = viewModel;
			return this.viewModel == null ? null : this;
		}

		public void onClick(View arg0) {
			this.viewModel.onLoginRequired(arg0);
		}
	}

	/**
	 * Forwards to onAgreementClick, with the same null rule.
	 */
	public static class TeamClickListener implements View.OnClickListener {
		private SlideMenuViewModel viewModel;

		public TeamClickListener withViewModel(SlideMenuViewModel viewModel) {
			this.viewModel = viewModel;
			return this.viewModel == null ? null : this;
		}

		public void onClick(View arg0) {
			this.viewModel.onAgreementClick(arg0);
		}
	}
}
