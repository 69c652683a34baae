/*
 * Switch preference that restyles its switch widget each time its view is bound. onBindView
 * searches the bound view tree depth first. Each Switch it finds is sized from dimension resources
 * and given a custom background with a transparent thumb and track. After a Switch is styled, the
 * rest of that group is skipped.
 */
package com.calvoria.ess.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.preference.SwitchPreference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import com.calvoria.ess.R;

public class MySwitchPreference extends SwitchPreference {
    public MySwitchPreference(Context context) {
        super(context);
    }

    public MySwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySwitchPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("NewApi")
    private void styleSwitches(ViewGroup rootView) {
        int numberOfChildren = rootView.getChildCount();
        for (int i = 0; i < numberOfChildren; i++) {
            View currentElement = rootView.getChildAt(i);
            if (currentElement instanceof Switch) {
                // getDimension returns pixels as a float, and the cast drops the fraction to give
                // whole pixels.
                int swidth = (int) getContext().getResources().getDimension(R.dimen._37sdp);
                int sHeight = (int) getContext().getResources().getDimension(R.dimen._18sdp);
                ((Switch) currentElement).getLayoutParams().height = sHeight;
                ((Switch) currentElement).getLayoutParams().width = swidth;
                ((Switch) currentElement).setBackgroundResource(R.drawable.custom_switch);
                ((Switch) currentElement).setThumbResource(R.color.transperant);
                ((Switch) currentElement).setTrackResource(R.color.transperant);
                ((Switch) currentElement).requestLayout();
                return;
            } else if (currentElement instanceof ViewGroup) {
                styleSwitches((ViewGroup) currentElement);
            }
        }
    }

    @Override
    protected void onBindView(View view) {
        // The super call runs first, so the bound view is in place before the search.
        super.onBindView(view);
        if (view instanceof ViewGroup) {
            styleSwitches((ViewGroup) view);
        }
    }
}
