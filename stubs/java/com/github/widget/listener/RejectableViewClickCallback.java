// Replacement doing the real work: callback of RejectFastViewClickListener for accepted and rejected clicks.
package com.github.widget.listener;

import android.view.View;

public interface RejectableViewClickCallback {
    void onAccept(View view);

    default void onReject(View view) {
    }
}
