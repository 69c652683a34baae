/*
 * Holds final public references to a LinearLayout, a RippleView, two TextViews and a plain View
 * for a ViewDataBinding. DetailRowBinding fills them from its mapped view array.
 */
package com.calvoria.ess.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.andexert.library.RippleView;

public abstract class OptionItemBinding extends ViewDataBinding {
    public final LinearLayout loText;

    public final RippleView rpl;

    public final TextView tvDetails;

    public final TextView tvLabel;

    public final View viewDummy;

    /**
     * Stores the arguments as given, with no null checks, and passes _localFieldCount on to
     * ViewDataBinding.
     */
    protected OptionItemBinding(Object _bindingComponent, android.view.View _root,
            int _localFieldCount, LinearLayout loText, RippleView rpl, TextView tvDetails,
            TextView tvLabel, View viewDummy) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loText = loText;
        this.rpl = rpl;
        this.tvDetails = tvDetails;
        this.tvLabel = tvLabel;
        this.viewDummy = viewDummy;
    }

}
