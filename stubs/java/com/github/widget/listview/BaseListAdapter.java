// Replacement doing the real work: an android.widget.BaseAdapter over a list, rows made and bound by BaseViewHolder.
package com.github.widget.listview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Each recycled row view gets its holder only once: getView creates a holder and view when
 * convertView is null, tags the view with it, and rebinds every time.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    private final List<T> items = new ArrayList<>();

    public BaseListAdapter(Context context) {
    }

    protected abstract BaseViewHolder<T> createViewHolder(int position);

    /** Replaces the items and redraws the list. */
    public void refresh(List<T> list) {
        items.clear();
        if (list != null) items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder<T> holder;
        if (convertView == null) {
            holder = createViewHolder(position);
            convertView = holder.createView();
            convertView.setTag(holder);
        } else {
            holder = (BaseViewHolder<T>) convertView.getTag();
        }
        holder.onBind(getItem(position), position);
        return convertView;
    }
}
