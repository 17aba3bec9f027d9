/*
 * Shows the unread messages in a list and lets the user answer location requests from them. The
 * view model is handed to the layout binding, a load is started, and the list adapter is
 * installed. When the messages LiveData changes, the "messages" binding adapter pushes the new
 * list into that adapter. Tapping a message's left or right bubble sends an agree or decline
 * answer through the view model.
 */
package com.drarevik.querylocation.ui.msg

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ListView
import androidx.databinding.BindingAdapter
import com.drarevik.querylocation.data.entity.Msg
import com.drarevik.querylocation.databinding.MsgActivityBinding
import com.drarevik.querylocation.databinding.MsgItemBinding
import com.drarevik.querylocation.ui.BaseBindingActivity
import com.github.widget.listview.BaseListAdapter
import com.github.widget.listview.BaseViewHolder
import com.spirit.querylocation.R
import java.text.SimpleDateFormat
import java.util.Locale

class MsgActivity : BaseBindingActivity<MsgViewModel, MsgActivityBinding>() {
    override fun getLayoutId(): Int {
        return R.layout.msg_activity
    }

    override fun getViewModelClass(): Class<MsgViewModel> {
        return MsgViewModel::class.java
    }

    override fun shouldSkipSystemWindowFit(): Boolean {
        return true
    }

    override fun isLightStatusBar(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        viewModel.loadUnreadMessages()
        // bindMessages only refreshes a ListView whose adapter is a MessageAdapter. Until this
        // line runs, any message list it receives is dropped.
        binding.msgList.adapter = MessageAdapter(this)
    }

    companion object {
        @BindingAdapter(value = ["messages"], requireAll = false)
        @JvmStatic
        fun bindMessages(listView: ListView, data: List<Msg>?) {
            // A null list leaves the current rows unchanged.
            if (data == null) {
                return
            }
            (listView.adapter as? MessageAdapter)?.refresh(data)
        }
    }

    private inner class MessageAdapter(context: Context) : BaseListAdapter<Msg>(context) {
        override fun createViewHolder(position: Int): BaseViewHolder<Msg> {
            return MessageViewHolder()
        }

        /**
         * Each holder keeps the item binding it inflated, so onBind and the click listeners work
         * on the same views.
         */
        inner class MessageViewHolder : BaseViewHolder<Msg> {
            private var binding: MsgItemBinding? = null

            override fun onBind(item: Msg, position: Int) {
                binding?.msg = item
                // The pattern gives year-month-day and a 24-hour time to the minute.
                binding?.text = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(item.time)
                // Type 1 is flagged as read. A non-zero handled value is flagged as self.
                binding?.isRead = item.type == 1
                binding?.isSelf = item.handled != 0
                binding?.executePendingBindings()
            }

            override fun createView(): View {
                val binding = MsgItemBinding.inflate(this@MsgActivity.layoutInflater, null, false)
                this.binding = binding
                // The listeners read the Msg at click time, so a reused row answers for the item
                // most recently bound to it. The left bubble sends agree = true and the right
                // bubble sends false.
                binding.tvLeftBubble.setOnClickListener {
                    viewModel.respondToLocationRequest(this.binding!!.msg!!, true)
                }
                binding.tvRightBubble.setOnClickListener {
                    viewModel.respondToLocationRequest(this.binding!!.msg!!, false)
                }
                return binding.root
            }

        }
    }
}
