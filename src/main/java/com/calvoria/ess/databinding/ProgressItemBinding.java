/*
 * Holds final public references to a ProgressBar, a RippleView and five TextViews for a
 * ViewDataBinding. ProgressDetailBinding resolves them by id from its mapped array and hands them
 * to the protected constructor.
 */
package com.calvoria.ess.databinding;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.andexert.library.RippleView;

public abstract class ProgressItemBinding extends ViewDataBinding {
    public final ProgressBar progressBar;

    public final RippleView rpl;

    public final TextView tvClosing;

    public final TextView tvDivider;

    public final TextView tvOpening;

    public final TextView tvProgress;

    public final TextView tvType;

    /**
     * Each argument is stored unchanged; parameters are ordered alphabetically by field name, and
     * callers must follow that order.
     */
    protected ProgressItemBinding(Object _bindingComponent, android.view.View _root,
            int _localFieldCount, ProgressBar progressBar, RippleView rpl, TextView tvClosing,
            TextView tvDivider, TextView tvOpening, TextView tvProgress, TextView tvType) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.rpl = rpl;
        this.tvClosing = tvClosing;
        this.tvDivider = tvDivider;
        this.tvOpening = tvOpening;
        this.tvProgress = tvProgress;
        this.tvType = tvType;
    }

}
