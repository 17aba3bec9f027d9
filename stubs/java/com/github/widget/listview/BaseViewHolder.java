// Replacement doing the real work: row holder of BaseListAdapter (creates the row view once, binds items into it).
package com.github.widget.listview;

import android.view.View;

public interface BaseViewHolder<T> {
    void onBind(T item, int position);

    View createView();
}
