/*
 * Holds final public references to a RippleView and the tvDetails and tvLabel TextViews for a
 * ViewDataBinding. CardDetailBinding resolves them by id and passes them to the protected
 * constructor.
 */
package com.calvoria.ess.databinding;

import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.andexert.library.RippleView;

public abstract class RippleTextBinding extends ViewDataBinding {
    public final RippleView rpl;

    public final TextView tvDetails;

    public final TextView tvLabel;

    protected RippleTextBinding(Object _bindingComponent, android.view.View _root,
            int _localFieldCount, RippleView rpl, TextView tvDetails, TextView tvLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rpl = rpl;
        this.tvDetails = tvDetails;
        this.tvLabel = tvLabel;
    }

}
