/*
 * Shows the membership purchase screen: a selectable list of goods from PayViewModel, a pay
 * button, and links to the user agreement and privacy policy. The activity only wires views to the
 * view model. It calls loadGoods once in onCreate. A pay click runs createOrder, orderLiveData
 * then triggers pay, and vipOpenedEvent or payFailedEvent ends the flow. The goods adapter reads
 * viewModel.goodsList directly rather than keeping its own copy, so item clicks change the checked
 * flags of the shared Goods objects and update priceText. The paid flag is set only when opening
 * succeeds, and it stops the back-confirmation dialog from posting the cancel-pay event.
 */
package com.drarevik.querylocation.ui.vip

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drarevik.querylocation.data.entity.Goods
import com.drarevik.querylocation.databinding.PayActivityBinding
import com.drarevik.querylocation.databinding.VipGoodsItemBinding
import com.drarevik.querylocation.device.AppSettings
import com.drarevik.querylocation.device.LoginNavigator
import com.drarevik.querylocation.entity.EventObserver
import com.drarevik.querylocation.ui.BaseBindingActivity
import com.drarevik.querylocation.ui.common.LoadingDialog
import com.drarevik.querylocation.widget.ConfirmDialog
import com.spirit.querylocation.R
import org.greenrobot.eventbus.EventBus

/**
 * 会员支付界面
 */
class PayActivity: BaseBindingActivity<PayViewModel, PayActivityBinding>() {
    /**
     * Becomes true once vipOpenedEvent fires; onBackPressed reads it to decide whether leaving
     * counts as a cancelled payment.
     */
    private var paid = false
    private val loadDialog: LoadingDialog by lazy {
        LoadingDialog(this)
    }

    override fun getLayoutId() = R.layout.pay_activity

    override fun getViewModelClass() = PayViewModel::class.java

    override fun shouldSkipSystemWindowFit() = true

    override fun isLightStatusBar() = false

    /**
     * Back never leaves directly: only the dialog's leave button calls super.onBackPressed, while
     * the stay button just closes the dialog.
     */
    override fun onBackPressed() {
        ConfirmDialog(this)
            .setTitle("名额仅剩下不足1%")
            .setMessage("当前限时特惠中，现在支付解锁全部会员专属黑科技功能")
            .setCancelable(false)
            .setNegativeButton("离开") {
                if (!paid) {
                    // Posted as a plain String on the default EventBus, so only subscribers to
                    // String events receive it.
                    EventBus.getDefault().post("cn.mkcx.loc.ACTION_ON_CANCEL_PAY")
                }
                super.onBackPressed()
            }.setPositiveButton("留下开通", null)
            .show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.viewModel = viewModel
        // One shared LoadingDialog follows the loading flag: shown on true, dismissed on false.
        viewModel.loading.observe(this) {
            if (it) {
                loadDialog.show()
            } else {
                loadDialog.dismiss()
            }
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.recyclerView.adapter = GoodsAdapter()
        // An empty goods list hides the whole pay layout, so the pay button cannot be reached
        // without goods.
        viewModel.goodsList.observe(this) {
            //商品列表为空时不显示支付视图
            binding.layoutPay.visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
        }
        viewModel.loadGoods()

        viewModel.orderLiveData.observe(this, EventObserver {
            //创建订单成功，立即支付
            viewModel.pay(this, it)
        })
        viewModel.vipOpenedEvent.observe(this, EventObserver {
            //开通成功，结束当前页面
            paid = true
            finish()
        })
        // The OK button calls onBackPressed, so the user still goes through the leave-confirmation
        // dialog before the page closes.
        viewModel.payFailedEvent.observe(this, EventObserver {
            ConfirmDialog(this)
                .setMessage("支付结果查询失败，如确认已支付，请重新登录后查看会员状态。如未成功开通会员，请通过意见反馈向我们的客服反映情况，客服会24小时内处理，请耐心等候。")
                .setPositiveButton(getString(R.string.ok)) {
                    onBackPressed()
                }.setCancelable(false)
                .show()
        })
        binding.tvPay.setOnClickListener {
            //创建订单并启动支付流程
            viewModel.createOrder(this)
        }
        binding.tvAgree.setOnClickListener {
            //用户协议
            LoginNavigator.openWebPage(this, AppSettings.getUserAgreementUrl(), "用户协议")
        }
        binding.tvPolicy.setOnClickListener {
            //隐私政策
            LoginNavigator.openWebPage(this, AppSettings.getPrivacyPolicyUrl(), "隐私政策")
        }
    }

    override fun onResume() {
        super.onResume()
        // Clears the loading state every time the activity comes back to the foreground, so the
        // loading dialog does not stay shown after returning.
        viewModel.loading.value = false
    }

    private inner class GoodsAdapter : RecyclerView.Adapter<GoodsViewHolder>() {
        override fun onBindViewHolder(holder: GoodsViewHolder, position: Int) {
            // Strikes through the priceView text; OR-ing the flag changes nothing if it is already
            // set, so rebinding a recycled holder is harmless.
            holder.goodsBinding.priceView.paint.flags = holder.goodsBinding.priceView.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
            // The non-null assertion holds because binding only happens when getItemCount is above
            // zero, which needs goodsList.value to be non-null.
            val goods = viewModel.goodsList.value!![position]
            holder.goodsBinding.goods = goods
            holder.goodsBinding.background.isSelected = goods.checked
            holder.goodsBinding.nameView.isSelected = goods.checked
            holder.goodsBinding.executePendingBindings()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoodsViewHolder {
            val binding = VipGoodsItemBinding.inflate(layoutInflater, parent, false)
            // Marks as checked only the goods whose id equals the tapped item's id and clears all
            // others, then sets priceText to the yuan sign plus that item's getNowPrice. For
            // example, tapping id 3 in ids [1, 3, 5] checks only the second entry. A full refresh
            // then redraws every row's selected state.
            binding.root.setOnClickListener {
                viewModel.goodsList.value?.apply {
                    for (i in indices) {
                        this[i].checked = this[i].id == binding.goods!!.id
                        if (this[i].checked) {
                            viewModel.priceText.value = "￥" + this[i].getNowPrice()
                        }
                    }
                }
                notifyDataSetChanged()
            }
            return GoodsViewHolder(binding)
        }

        override fun getItemCount(): Int {
            // Returns zero before goodsList has a value, so onBindViewHolder never runs on a null
            // list.
            return viewModel.goodsList.value?.size ?: 0
        }
    }

    private inner class GoodsViewHolder(val goodsBinding: VipGoodsItemBinding): RecyclerView.ViewHolder(goodsBinding.root)

    /**
     * bindGoods ignores data and only refreshes the adapter when the bound goods value changes;
     * the as? cast makes it do nothing if the RecyclerView holds a different adapter.
     */
    companion object {
        /**
         * 商品列表数据绑定器
         */
        @JvmStatic
        @BindingAdapter(value = ["goods"], requireAll = false)
        fun bindGoods(recyclerView: RecyclerView, data: List<Goods>?) {
            (recyclerView.adapter as? GoodsAdapter)?.notifyDataSetChanged()
        }
    }
}
