/*
 * Shows a Goods entry's name, current price and prefixed original price in three text views.
 * setGoods sets dirty bit 1 and invalidateAll sets bit 2. executeBindings checks both through mask
 * 3, so either one rewrites all three texts from the current goods. No observable fields are
 * tracked, so the texts change only when setGoods or invalidateAll runs again.
 */
package com.drarevik.querylocation.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.drarevik.querylocation.data.entity.Goods;
import com.github.widget.textview.RoundTextView;
import com.spirit.querylocation.R;

public class VipGoodsItemBindingImpl extends VipGoodsItemBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;
	private long dirtyFlags = -1L;
	@NonNull
	private final RelativeLayout rootView;
	@NonNull
	private final AppCompatTextView nowPriceView;

	static {
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		// tvBg and layoutNow have ids but no expressions. They fill slots 4 and 5 of the 6 mapped
		// views.
		sViewsWithIds.put(R.id.tvBg, 4);
		sViewsWithIds.put(R.id.layoutNow, 5);
	}

	public VipGoodsItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
	}

	private VipGoodsItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Zero local fields, so onFieldChange has nothing to handle. Slots 5, 4, 1 and 3 go to the
		// superclass view fields.
		super(bindingComponent, root, 0, (LinearLayout) bindings[5], (RoundTextView) bindings[4], (RoundTextView) bindings[1], (AppCompatTextView) bindings[3]);
		this.rootView = (RelativeLayout) bindings[0];
		this.rootView.setTag((Object) null);
		// Slot 2 is kept only here; the superclass declares no field for it.
		this.nowPriceView = (AppCompatTextView) bindings[2];
		this.nowPriceView.setTag((Object) null);
		this.nameView.setTag((Object) null);
		this.priceView.setTag((Object) null);
		this.setRootTag(root);
		this.invalidateAll();
	}

	protected void executeBindings() {
		// Copies and clears the mask under the lock, so a setGoods during the pass schedules
		// another pass.
		long dirtyFlags = 0L;
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}

		Goods goods = this.goods;
		String goodsName = null;
		String goodsNowPrice = null;
		String goodsOriginPriceText = null;
		// A null goods leaves the name and current price null. The original price is still prefixed,
		// so a null value reads "\uffe5null".
		if ((dirtyFlags & 3L) != 0L) {
			if (goods != null) {
				goodsName = goods.getName();
				goodsNowPrice = goods.getNowPrice();
				goodsOriginPriceText = goods.getOriginPrice();
			}

			goodsOriginPriceText = "\uffe5" + goodsOriginPriceText;
		}

		// The same mask is tested again, so all values are read before any view is written.
		if ((dirtyFlags & 3L) != 0L) {
			TextViewBindingAdapter.setText(this.nowPriceView, goodsNowPrice);
			TextViewBindingAdapter.setText(this.nameView, goodsName);
			TextViewBindingAdapter.setText(this.priceView, goodsOriginPriceText);
		}

	}

	@Override
	public void setGoods(@Nullable Goods goods) {
		this.goods = goods;
		synchronized (this) {
			this.dirtyFlags |= 1L;
		}

		this.notifyPropertyChanged(1);
		super.requestRebind();
	}

	/**
	 * True until the pending pass runs. The starting -1 is replaced by 2 in the constructor.
	 */
	public boolean hasPendingBindings() {
		synchronized (this) {
			return this.dirtyFlags != 0L;
		}
	}

	public void invalidateAll() {
		synchronized (this) {
			// Assigns 2 outright. Since mask 3 includes that bit, it alone refreshes all three
			// texts.
			this.dirtyFlags = 2L;
		}

		this.requestRebind();
	}

	/**
	 * No LiveData or observable fields are registered, so every change is ignored.
	 */
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	/**
	 * Only id 1 sets goods. Any other id returns false and changes nothing.
	 */
	public boolean setVariable(int variableId, @Nullable Object variable) {
		boolean variableSet = true;
		if (1 == variableId) {
			this.setGoods((Goods) variable);
		} else {
			variableSet = false;
		}

		return variableSet;
	}
}
