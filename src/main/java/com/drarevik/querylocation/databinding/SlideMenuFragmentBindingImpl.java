/*
 * Binds a SlideMenuViewModel to a side-menu layout of fourteen mapped views. Six LiveData values
 * from the model set text and visibility, and seven rows forward their clicks to model methods.
 * All pending work lives in one dirtyFlags bit mask, guarded by the instance lock. Bits 1 to 32
 * each mark one LiveData (expireText, vipActive, hasContactEmail, account, userName, loggedIn), 64
 * marks a new view model and 128 a full refresh. setViewModel, invalidateAll and the onChange
 * handlers set bits, and executeBindings takes and clears the mask, then refreshes only the views
 * whose bits are set. LiveData observers are registered inside executeBindings, so value changes
 * are only seen after a first binding pass.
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

import com.drarevik.querylocation.ui.main.SlideMenuViewModel;
import com.spirit.querylocation.R;

public class SlideMenuFragmentBindingImpl extends SlideMenuFragmentBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;
	/**
	 * Cached click adapters. Each is created on the first binding pass that has a view model and
	 * is then reused, with withViewModel swapping in the current model on every rebind.
	 */
	private AgreementClickListener agreementListener;
	private LoginRequiredClickListener loginRequiredListener;
	private DeleteAccountClickListener deleteAccountListener;
	private PrivacyClickListener privacyListener;
	private LogoutClickListener logoutListener;
	private ServiceEmailClickListener serviceEmailListener;
	private AccountClickListener accountListener;
	/**
	 * Starts with every bit set. The constructor's invalidateAll replaces it with 128 before any
	 * binding runs.
	 */
	private long dirtyFlags = -1L;
	@NonNull
	private final ConstraintLayout rootLayout;
	@NonNull
	private final AppCompatTextView accountView;
	@NonNull
	private final LinearLayout logoutLayout;
	@NonNull
	private final View headerView;
	@NonNull
	private final AppCompatTextView expireTextView;
	@NonNull
	private final LinearLayout accountLayout;
	@NonNull
	private final LinearLayout agreementLayout;
	@NonNull
	private final LinearLayout privacyLayout;
	@NonNull
	private final LinearLayout deleteAccountLayout;
	@NonNull
	private final LinearLayout serviceEmailLayout;

	static {
		sIncludes = null;
		// Maps views that have ids but no binding expressions to fixed slots: topView goes to 12
		// and ivHead to 13, the last two of the 14 slots.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.topView, 12);
		sViewsWithIds.put(R.id.ivHead, 13);
	}

	public SlideMenuFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// mapBindings walks the inflated tree and returns 14 view slots, filled from the layout's
		// binding tags and from sViewsWithIds.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
	}

	private SlideMenuFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The 6 is the number of observed local fields and matches ids 0 to 5 in onFieldChange.
		// The superclass receives slots 13, 3, 12 and 1.
		super(bindingComponent, root, 6, (AppCompatImageView) bindings[13], (AppCompatImageView) bindings[3], (View) bindings[12], (AppCompatTextView) bindings[1]);
		// mapBindings has already read the binding tags, so each bound view's tag is cleared here.
		this.ivVip.setTag((Object) null);
		this.rootLayout = (ConstraintLayout) bindings[0];
		this.rootLayout.setTag((Object) null);
		this.accountView = (AppCompatTextView) bindings[10];
		this.accountView.setTag((Object) null);
		this.logoutLayout = (LinearLayout) bindings[11];
		this.logoutLayout.setTag((Object) null);
		this.headerView = (View) bindings[2];
		this.headerView.setTag((Object) null);
		this.expireTextView = (AppCompatTextView) bindings[4];
		this.expireTextView.setTag((Object) null);
		this.accountLayout = (LinearLayout) bindings[5];
		this.accountLayout.setTag((Object) null);
		this.agreementLayout = (LinearLayout) bindings[6];
		this.agreementLayout.setTag((Object) null);
		this.privacyLayout = (LinearLayout) bindings[7];
		this.privacyLayout.setTag((Object) null);
		this.deleteAccountLayout = (LinearLayout) bindings[8];
		this.deleteAccountLayout.setTag((Object) null);
		this.serviceEmailLayout = (LinearLayout) bindings[9];
		this.serviceEmailLayout.setTag((Object) null);
		this.tvUserName.setTag((Object) null);
		// Stores this binding on the root view so it can later be found from that view.
		this.setRootTag(root);
		// Marks everything dirty and schedules the first executeBindings, which also registers the
		// LiveData observers.
		this.invalidateAll();
	}

	/**
	 * Reached through onFieldChange for local id 5. fieldId 0 means the LiveData value changed: it
	 * sets bit 32 and returns true so a rebind runs. Any other id marks nothing and returns false.
	 */
	private boolean onChangeViewModelLoggedIn(MutableLiveData<Boolean> sender, int fieldId) {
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
	 * Local id 2. Bit 4 makes the next pass recompute the visibility of the service email row.
	 */
	private boolean onChangeViewModelHasContactEmail(MutableLiveData<Boolean> sender, int fieldId) {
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
	 * Local id 4. Bit 16 makes the next pass rewrite tvUserName.
	 */
	private boolean onChangeViewModelUserName(MutableLiveData<String> sender, int fieldId) {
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
	 * Local id 3. Bit 8 makes the next pass rewrite the account text.
	 */
	private boolean onChangeViewModelAccount(MutableLiveData<String> sender, int fieldId) {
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
	 * Local id 1. Bit 2 makes the next pass recompute the visibility of both the VIP icon and the
	 * expire text.
	 */
	private boolean onChangeViewModelVipActive(MutableLiveData<Boolean> sender, int fieldId) {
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
	 * Local id 0. Bit 1 makes the next pass rewrite the expire text.
	 */
	private boolean onChangeViewModelExpireText(MutableLiveData<String> sender, int fieldId) {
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
	 * Copies and clears the mask under the lock, so a change that arrives during the pass sets
	 * fresh bits for the next pass instead of being lost.
	 */
	protected void executeBindings() {
		long dirtyFlags = 0L;
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}

		SlideMenuViewModel viewModel = this.viewModel;
		AgreementClickListener viewModelOnAgreementClickAndroidViewViewOnClickListener = null;
		String viewModelExpireTextGetValue = null;
		int viewModelVipActiveViewVISIBLEViewGONE = 0;
		LoginRequiredClickListener viewModelOnLoginRequiredAndroidViewViewOnClickListener = null;
		int viewModelHasContactEmailViewVISIBLEViewGONE = 0;
		DeleteAccountClickListener viewModelDeleteAccountAndroidViewViewOnClickListener = null;
		PrivacyClickListener viewModelOnPrivacyClickAndroidViewViewOnClickListener = null;
		LogoutClickListener viewModelOnLogoutClickAndroidViewViewOnClickListener = null;
		String viewModelAccountGetValue = null;
		AccountClickListener viewModelOnAccountClickAndroidViewViewOnClickListener = null;
		ServiceEmailClickListener viewModelOnServiceEmailClickAndroidViewViewOnClickListener = null;
		String viewModelUserNameGetValue = null;
		int viewModelLoggedInViewVISIBLEViewGONE = 0;
		// 255 covers bits 1 to 128. If none is set, nothing is read, registered or written.
		if ((dirtyFlags & 255L) != 0L) {
			LiveData liveData;
			// 193 is expireText (1) plus view model (64) plus full refresh (128). After
			// setViewModel the mask is 64, and 64 & 193 is nonzero, so the text is reread. An
			// expireText change alone (1) passes only this block's checks.
			if ((dirtyFlags & 193L) != 0L) {
				liveData = null;
				if (viewModel != null) {
					liveData = viewModel.getExpireText();
				}

				// Registering under id 0 routes later changes to onChangeViewModelExpireText.
				// Passing null when there is no view model drops the previous observation.
				this.updateLiveDataRegistration(0, liveData);
				if (liveData != null) {
					viewModelExpireTextGetValue = (String) liveData.getValue();
				}
			}

			// Listeners change only when the view model or a full refresh is pending (mask 192).
			// With a null model the locals stay null, so the later setOnClickListener calls clear
			// all seven click handlers.
			if ((dirtyFlags & 192L) != 0L && viewModel != null) {
				AgreementClickListener agreementListener = this.agreementListener;
				if (this.agreementListener == null) {
					agreementListener = new AgreementClickListener();
					this.agreementListener = agreementListener;
				}

				// withViewModel stores the model in the cached adapter and returns that same
				// instance, so no new listener object is built per rebind.
				viewModelOnAgreementClickAndroidViewViewOnClickListener = agreementListener.withViewModel(viewModel);
				LoginRequiredClickListener loginRequiredListener = this.loginRequiredListener;
				if (this.loginRequiredListener == null) {
					loginRequiredListener = new LoginRequiredClickListener();
					this.loginRequiredListener = loginRequiredListener;
				}

				viewModelOnLoginRequiredAndroidViewViewOnClickListener = loginRequiredListener.withViewModel(viewModel);
				DeleteAccountClickListener deleteAccountListener = this.deleteAccountListener;
				if (this.deleteAccountListener == null) {
					deleteAccountListener = new DeleteAccountClickListener();
					this.deleteAccountListener = deleteAccountListener;
				}

				viewModelDeleteAccountAndroidViewViewOnClickListener = deleteAccountListener.withViewModel(viewModel);
				PrivacyClickListener privacyListener = this.privacyListener;
				if (this.privacyListener == null) {
					privacyListener = new PrivacyClickListener();
					this.privacyListener = privacyListener;
				}

				viewModelOnPrivacyClickAndroidViewViewOnClickListener = privacyListener.withViewModel(viewModel);
				LogoutClickListener logoutListener = this.logoutListener;
				if (this.logoutListener == null) {
					logoutListener = new LogoutClickListener();
					this.logoutListener = logoutListener;
				}

				viewModelOnLogoutClickAndroidViewViewOnClickListener = logoutListener.withViewModel(viewModel);
				ServiceEmailClickListener serviceEmailListener = this.serviceEmailListener;
				if (this.serviceEmailListener == null) {
					serviceEmailListener = new ServiceEmailClickListener();
					this.serviceEmailListener = serviceEmailListener;
				}

				viewModelOnServiceEmailClickAndroidViewViewOnClickListener = serviceEmailListener.withViewModel(viewModel);
				AccountClickListener accountListener = this.accountListener;
				if (this.accountListener == null) {
					accountListener = new AccountClickListener();
					this.accountListener = accountListener;
				}

				viewModelOnAccountClickAndroidViewViewOnClickListener = accountListener.withViewModel(viewModel);
			}

			// 194 adds the vipActive bit 2. Registering under id 1 routes later changes to
			// onChangeViewModelVipActive.
			if ((dirtyFlags & 194L) != 0L) {
				liveData = null;
				if (viewModel != null) {
					liveData = viewModel.getVipActive();
				}

				this.updateLiveDataRegistration(1, liveData);
				// safeUnbox turns a null LiveData or null value into false, so the VIP icon and
				// expire text stay GONE until vipActive holds true.
				boolean isViewModelVipActive = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
				if ((dirtyFlags & 194L) != 0L) {
					if (isViewModelVipActive) {
						dirtyFlags |= 2048L;
					} else {
						dirtyFlags |= 1024L;
					}
				}

				viewModelVipActiveViewVISIBLEViewGONE = isViewModelVipActive ? View.VISIBLE : View.GONE;
			}

			// Same pattern with bit 4 and id 2. A missing or null hasContactEmail value hides the
			// service email row.
			if ((dirtyFlags & 196L) != 0L) {
				liveData = null;
				if (viewModel != null) {
					liveData = viewModel.getHasContactEmail();
				}

				this.updateLiveDataRegistration(2, liveData);
				boolean isViewModelHasContactEmail = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
				if ((dirtyFlags & 196L) != 0L) {
					if (isViewModelHasContactEmail) {
						dirtyFlags |= 8192L;
					} else {
						dirtyFlags |= 4096L;
					}
				}

				viewModelHasContactEmailViewVISIBLEViewGONE = isViewModelHasContactEmail ? View.VISIBLE : View.GONE;
			}

			// Bit 8 and id 3 for account. A null LiveData leaves the text value null, and that
			// null is still passed to setText below.
			if ((dirtyFlags & 200L) != 0L) {
				liveData = null;
				if (viewModel != null) {
					liveData = viewModel.getAccount();
				}

				this.updateLiveDataRegistration(3, liveData);
				if (liveData != null) {
					viewModelAccountGetValue = (String) liveData.getValue();
				}
			}

			// Bit 16 and id 4 for userName, which is shown in tvUserName.
			if ((dirtyFlags & 208L) != 0L) {
				liveData = null;
				if (viewModel != null) {
					liveData = viewModel.getUserName();
				}

				this.updateLiveDataRegistration(4, liveData);
				if (liveData != null) {
					viewModelUserNameGetValue = (String) liveData.getValue();
				}
			}

			// Bit 32 and id 5 for loggedIn. A missing model or a null value counts as false.
			if ((dirtyFlags & 224L) != 0L) {
				liveData = null;
				if (viewModel != null) {
					liveData = viewModel.getLoggedIn();
				}

				this.updateLiveDataRegistration(5, liveData);
				boolean isViewModelLoggedIn = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
				if ((dirtyFlags & 224L) != 0L) {
					if (isViewModelLoggedIn) {
						dirtyFlags |= 512L;
					} else {
						dirtyFlags |= 256L;
					}
				}

				viewModelLoggedInViewVISIBLEViewGONE = isViewModelLoggedIn ? View.VISIBLE : View.GONE;
			}
		}

		if ((dirtyFlags & 194L) != 0L) {
			// vipActive controls both the VIP icon and the expire text view.
			this.ivVip.setVisibility(viewModelVipActiveViewVISIBLEViewGONE);
			this.expireTextView.setVisibility(viewModelVipActiveViewVISIBLEViewGONE);
		}

		if ((dirtyFlags & 200L) != 0L) {
			TextViewBindingAdapter.setText(this.accountView, viewModelAccountGetValue);
		}

		if ((dirtyFlags & 224L) != 0L) {
			// The logout row stays hidden unless loggedIn is true.
			this.logoutLayout.setVisibility(viewModelLoggedInViewVISIBLEViewGONE);
		}

		// Clicks map by model method: logoutLayout onLogoutClick, headerView onLoginRequired,
		// accountLayout onAccountClick, agreementLayout onAgreementClick, privacyLayout
		// onPrivacyClick, deleteAccountLayout deleteAccount, serviceEmailLayout onServiceEmailClick.
		if ((dirtyFlags & 192L) != 0L) {
			this.logoutLayout.setOnClickListener(viewModelOnLogoutClickAndroidViewViewOnClickListener);
			this.headerView.setOnClickListener(viewModelOnLoginRequiredAndroidViewViewOnClickListener);
			this.accountLayout.setOnClickListener(viewModelOnAccountClickAndroidViewViewOnClickListener);
			this.agreementLayout.setOnClickListener(viewModelOnAgreementClickAndroidViewViewOnClickListener);
			this.privacyLayout.setOnClickListener(viewModelOnPrivacyClickAndroidViewViewOnClickListener);
			this.deleteAccountLayout.setOnClickListener(viewModelDeleteAccountAndroidViewViewOnClickListener);
			this.serviceEmailLayout.setOnClickListener(viewModelOnServiceEmailClickAndroidViewViewOnClickListener);
		}

		// Checked separately from the vipActive mask 194, so the text is written even while the
		// view is GONE.
		if ((dirtyFlags & 193L) != 0L) {
			TextViewBindingAdapter.setText(this.expireTextView, viewModelExpireTextGetValue);
		}

		if ((dirtyFlags & 196L) != 0L) {
			this.serviceEmailLayout.setVisibility(viewModelHasContactEmailViewVISIBLEViewGONE);
		}

		if ((dirtyFlags & 208L) != 0L) {
			TextViewBindingAdapter.setText(this.tvUserName, viewModelUserNameGetValue);
		}

	}

	/**
	 * Stores the model, then sets bit 64 so the next pass rebuilds every view value and listener
	 * and replaces each LiveData registration. Id 6 is the same id setVariable accepts.
	 */
	public void setViewModel(@Nullable SlideMenuViewModel viewModel) {
		this.viewModel = viewModel;
		synchronized (this) {
			this.dirtyFlags |= 64L;
		}

		this.notifyPropertyChanged(6);
		super.requestRebind();
	}

	/**
	 * True while any bit is set, including the starting -1 before invalidateAll runs.
	 */
	public boolean hasPendingBindings() {
		synchronized (this) {
			return this.dirtyFlags != 0L;
		}
	}

	/**
	 * Assigns instead of ORing. 128 alone is enough, because every mask in executeBindings
	 * includes it.
	 */
	public void invalidateAll() {
		synchronized (this) {
			this.dirtyFlags = 128L;
		}

		this.requestRebind();
	}

	/**
	 * Dispatches an observed change by the local id it was registered under in executeBindings: 0
	 * expireText, 1 vipActive, 2 hasContactEmail, 3 account, 4 userName, 5 loggedIn. Returning
	 * true requests a rebind, and unknown ids give false.
	 */
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0:
				return this.onChangeViewModelExpireText((MutableLiveData<String>) object, fieldId);
			case 1:
				return this.onChangeViewModelVipActive((MutableLiveData<Boolean>) object, fieldId);
			case 2:
				return this.onChangeViewModelHasContactEmail((MutableLiveData<Boolean>) object, fieldId);
			case 3:
				return this.onChangeViewModelAccount((MutableLiveData<String>) object, fieldId);
			case 4:
				return this.onChangeViewModelUserName((MutableLiveData<String>) object, fieldId);
			case 5:
				return this.onChangeViewModelLoggedIn((MutableLiveData<Boolean>) object, fieldId);
			default:
				return false;
		}
	}

	/**
	 * Only id 6 is accepted, and it sets the view model. Any other id returns false and changes
	 * nothing. An object of another type passed under id 6 fails the cast with ClassCastException.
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
	 * Click adapter that holds one view model. All seven nested adapters follow this pattern and
	 * differ only in the model method they call.
	 */
	public static class AccountClickListener implements View.OnClickListener {
		private SlideMenuViewModel viewModel;

		public AccountClickListener withViewModel(SlideMenuViewModel viewModel) {
			this.viewModel = viewModel;
			// Returning null for a null model lets the caller clear the view's click listener
			// instead of attaching one with no model.
			return this.viewModel == null ? null : this;
		}

		/**
		 * Needs a non-null model. executeBindings attaches the adapter only after withViewModel
		 * got one.
		 */
		public void onClick(View arg0) {
			this.viewModel.onAccountClick(arg0);
		}
	}

	/**
	 * Attached to serviceEmailLayout, which is visible only when hasContactEmail is true.
	 */
	public static class ServiceEmailClickListener implements View.OnClickListener {
		private SlideMenuViewModel viewModel;

		public ServiceEmailClickListener withViewModel(SlideMenuViewModel viewModel) {
			this.viewModel = viewModel;
			return this.viewModel == null ? null : this;
		}

		public void onClick(View arg0) {
			this.viewModel.onServiceEmailClick(arg0);
		}
	}

	/**
	 * Attached to logoutLayout, which is visible only when loggedIn is true.
	 */
	public static class LogoutClickListener implements View.OnClickListener {
		private SlideMenuViewModel viewModel;

		public LogoutClickListener withViewModel(SlideMenuViewModel viewModel) {
			this.viewModel = viewModel;
			return this.viewModel == null ? null : this;
		}

		public void onClick(View arg0) {
			this.viewModel.onLogoutClick(arg0);
		}
	}

	public static class PrivacyClickListener implements View.OnClickListener {
		private SlideMenuViewModel viewModel;

		public PrivacyClickListener withViewModel(SlideMenuViewModel viewModel) {
			this.viewModel = viewModel;
			return this.viewModel == null ? null : this;
		}

		public void onClick(View arg0) {
			this.viewModel.onPrivacyClick(arg0);
		}
	}

	/**
	 * Attached to deleteAccountLayout. It calls deleteAccount, not an on-prefixed method.
	 */
	public static class DeleteAccountClickListener implements View.OnClickListener {
		private SlideMenuViewModel viewModel;

		public DeleteAccountClickListener withViewModel(SlideMenuViewModel viewModel) {
			this.viewModel = viewModel;
			return this.viewModel == null ? null : this;
		}

		public void onClick(View arg0) {
			this.viewModel.deleteAccount(arg0);
		}
	}

	/**
	 * Attached to headerView rather than to a menu row.
	 */
	public static class LoginRequiredClickListener implements View.OnClickListener {
		private SlideMenuViewModel viewModel;

		public LoginRequiredClickListener withViewModel(SlideMenuViewModel viewModel) {
			this.viewModel = viewModel;
			return this.viewModel == null ? null : this;
		}

		public void onClick(View arg0) {
			this.viewModel.onLoginRequired(arg0);
		}
	}

	public static class AgreementClickListener implements View.OnClickListener {
		private SlideMenuViewModel viewModel;

		public AgreementClickListener withViewModel(SlideMenuViewModel viewModel) {
			this.viewModel = viewModel;
			return this.viewModel == null ? null : this;
		}

		public void onClick(View arg0) {
			this.viewModel.onAgreementClick(arg0);
		}
	}
}
