/*
 * Shows the observed users as rows of names and turns taps into selection changes on
 * MainViewModel. refresh replaces the row data with the given entries. Each bound row keeps its
 * entry in the name view's tag, so listeners attached once per holder act on whichever entry is
 * currently bound. Tapping a different user either asks for location services to be enabled or
 * flags that entry, publishes it as checkedObserved and redraws. A long press on anyone but self
 * posts longClickEvent.
 */
package com.drarevik.querylocation.ui.main

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.drarevik.querylocation.data.entity.ObserverObserved
import com.drarevik.querylocation.device.AppSettings
import com.drarevik.querylocation.device.DeviceHelper
import com.drarevik.querylocation.entity.Event
import com.drarevik.querylocation.widget.ConfirmDialog
import com.github.commons.util.UiUtils
import com.spirit.querylocation.R

class ObservedAdapter(private val viewModel: MainViewModel) : RecyclerView.Adapter<ObservedAdapter.ObservedViewHolder>() {
    /**
     * Holds the same entry objects as the list passed to refresh, so checked flags set on tap are
     * also visible to whoever owns that list.
     */
    private val items = ArrayList<ObserverObserved>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ObservedViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.observed_item, parent, false)
        return ObservedViewHolder(viewModel, v)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The checked flag alone picks the colours: white text on the primary colour when checked,
     * otherwise the yahei text colour on a transparent background.
     */
    override fun onBindViewHolder(holder: ObservedViewHolder, position: Int) {
        val observed = items[position]
        holder.nameView.tag = observed
        if (observed.isChecked) {
            holder.nameView.setTextColor(Color.WHITE)
            holder.itemView.setBackgroundColor(ContextCompat.getColor(holder.nameView.context, R.color.colorPrimary))
        } else {
            holder.nameView.setTextColor(ContextCompat.getColor(holder.nameView.context, R.color.yahei))
            holder.itemView.setBackgroundColor(Color.TRANSPARENT)
        }
        // Label priority is a fixed label for self, then a non-empty remark, then the username
        // passed through maskPhone, with a fixed fallback when the username is empty.
        holder.nameView.text = when {
            observed.observedUsername == AppSettings.getUsername() -> "我自己"
            observed.remark != null && observed.remark.isNotEmpty() -> observed.remark
            else -> {
                if (TextUtils.isEmpty(observed.observedUsername)) "未知" else DeviceHelper.maskPhone(observed.observedUsername)
            }
        }
    }

    fun refresh(list: List<ObserverObserved>) {
        items.clear()
        items.addAll(list)
        // Every row is redrawn because the whole list is swapped.
        notifyDataSetChanged()
    }

    inner class ObservedViewHolder(viewModel: MainViewModel, v: View) : RecyclerView.ViewHolder(v) {
        val nameView: TextView = v.findViewById(R.id.tvName)

        /**
         * The holder is reused for other positions, so the listeners read the entry from the tag
         * at click time instead of capturing it.
         */
        init {
            v.setOnClickListener {
                val observed = nameView.tag as ObserverObserved
                // Tapping the already selected user does nothing.
                if (observed.observedUsername != viewModel.checkedObserved.value!!.observedUsername) {
                    val activity = UiUtils.getActivityByContext(nameView.context)
                    // Switching users requires location services; otherwise a dialog offers the
                    // system location settings and the selection is left unchanged.
                    if (!DeviceHelper.isLocationEnabled(activity)) {
                        ConfirmDialog(activity)
                            .setMessage("请先开启位置服务")
                            .setPositiveButton("前往开启", SettingsClickListener(activity))
                            .setNegativeButton("取消", null)
                            .show()
                    } else {
                        // All row flags are updated before the new selection is published, so
                        // observers of checkedObserved and the following redraw agree on which row
                        // is checked.
                        items.forEach { it.checked = it.observedUsername == observed.observedUsername }

                        viewModel.checkedObserved.value = observed
                        notifyDataSetChanged()
                    }
                }
            }
            v.setOnLongClickListener {
                val observed = nameView.tag as ObserverObserved
                // Self is excluded; returning false leaves that long press unconsumed.
                if (observed.observedUsername != AppSettings.getUsername()) {
                    viewModel.longClickEvent.value = Event(observed)
                    return@setOnLongClickListener true
                }
                return@setOnLongClickListener false
            }
        }

        private inner class SettingsClickListener(private val activity: Activity) : View.OnClickListener {
            override fun onClick(v: View?) {
                activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }
        }
    }
}
