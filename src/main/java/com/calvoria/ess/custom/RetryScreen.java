package com.calvoria.ess.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andexert.library.RippleView;
import com.calvoria.ess.R;
import com.calvoria.ess.listeners.RefreshListener;

public class RetryScreen extends LinearLayout {

    Context context;
    TextView copyrightText;
    RippleView retryRipple;
    RefreshListener retryListener;
    View rootView;

    public RetryScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.custom_retry_screen, this, true);
        retryRipple = rootView.findViewById(R.id.rplRetry);
        // The retry callback fires when the ripple animation completes, not at the moment of the
        // tap, and does nothing until a listener is set.
        retryRipple.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                if (retryListener != null) {
                    retryListener.onRetry();
                }
            }
        });
        copyrightText = rootView.findViewById(R.id.txtCopyright);
        // The version shown is a fixed literal, not read from the package.
        copyrightText.setText("Copyright@Example Software Ltd.\n" + "App Version " + "3.0");
    }

    /**
     * The listener can be set at any time after construction, because the ripple callback reads
     * the field each time it fires.
     */
    public void setOnRetryClickListener(RefreshListener retryClickListener) {
        retryListener = retryClickListener;
    }
}
