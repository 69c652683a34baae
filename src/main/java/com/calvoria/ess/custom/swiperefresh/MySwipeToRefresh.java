/*
 * SwipeRefreshLayout that stops intercepting a gesture once the finger has moved sideways past the
 * touch slop, leaving horizontal drags to its children.
 */
package com.calvoria.ess.custom.swiperefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class MySwipeToRefresh extends SwipeRefreshLayout {

    private float downX;

    private int touchSlop;

    public MySwipeToRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The scaled distance in pixels a move must exceed before it counts as a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = MotionEvent.obtain(ev).getX();
                break;
            // Past the slop, returning false lets the child take the drag; smaller moves fall
            // through to the normal pull-to-refresh check.
            case MotionEvent.ACTION_MOVE:
                // scrolling content horizontally.
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    return false;
                }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
