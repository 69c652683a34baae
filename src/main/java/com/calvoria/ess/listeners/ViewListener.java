/*
 * Callbacks for a clicked view at a position and for a view's updated type, message and value.
 */
package com.calvoria.ess.listeners;

import android.view.View;

public interface ViewListener {
    void onViewClicked(View view, int position);
    void onViewUpdated(View view, int type, String message, int value);
}
