/*
 * Declares the binding for the vip_goods_item layout: four public view fields, a bindable Goods,
 * and static bind and inflate factories. The factories that take no component pass
 * DataBindingUtil's default component to the deprecated overloads, which do the actual bind or
 * inflate. Subclasses implement setGoods to store the item and schedule a rebind.
 */
package com.drarevik.querylocation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.drarevik.querylocation.data.entity.Goods;
import com.github.widget.textview.RoundTextView;
import com.spirit.querylocation.R;

public abstract class VipGoodsItemBinding extends ViewDataBinding {

	@NonNull
	public final LinearLayout layoutNow;
	@NonNull
	public final RoundTextView background;
	/**
	 * Written by the subclass's setGoods and read by getGoods. Null is allowed.
	 */
	@Bindable
	protected Goods goods;
	@NonNull
	public final RoundTextView nameView;
	@NonNull
	public final AppCompatTextView priceView;

	protected VipGoodsItemBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout layoutNow, RoundTextView background, RoundTextView nameView,
	                              AppCompatTextView priceView) {
		// localFieldCount is the number of observable fields the subclass tracks.
		super(bindingComponent, root, localFieldCount);
		this.layoutNow = layoutNow;
		this.background = background;
		this.nameView = nameView;
		this.priceView = priceView;
	}

	public static VipGoodsItemBinding bind(@NonNull View root) {
		return bind(root, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static VipGoodsItemBinding bind(@NonNull View root, @Nullable Object bindingComponent) {
		// Returns the binding for an already inflated view. The cast assumes the root came from
		// vip_goods_item.
		return (VipGoodsItemBinding) bind(bindingComponent, root, R.layout.vip_goods_item);
	}

	@NonNull
	public static VipGoodsItemBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static VipGoodsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	@NonNull
	public static VipGoodsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
		return (VipGoodsItemBinding) inflateInternal(inflater, R.layout.vip_goods_item, parent, attachToParent, bindingComponent);
	}

	@Deprecated
	@NonNull
	public static VipGoodsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
		// Inflates with no parent and does not attach, so the caller must add the root view
		// itself.
		return (VipGoodsItemBinding) inflateInternal(inflater, R.layout.vip_goods_item, (ViewGroup) null, false, bindingComponent);
	}

	@Nullable
	public Goods getGoods() {
		return this.goods;
	}

	public abstract void setGoods(@Nullable Goods goods);
}
