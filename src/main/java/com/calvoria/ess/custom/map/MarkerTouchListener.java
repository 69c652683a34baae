/*
 * Touch listener for a view shown as a map marker's info window. A press inside the view switches
 * to the highlight background; 150 ms after release the normal background returns and onMarkerTap
 * reports the tap to the subclass. highlight, unhighlight, onTouch and the delayed release task
 * share the highlighted flag and the marker. setMarker should receive the marker whose window is
 * showing, because that marker is re-shown after each background change and passed to onMarkerTap.
 */
package com.calvoria.ess.custom.map;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.Marker;

public abstract class MarkerTouchListener implements View.OnTouchListener {

    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that creates
     * the listener; that thread must have one, as the main thread does.
     */
    private final Handler handler = new Handler();
    private final Drawable normalBackground;
    private final Drawable highlightBackground;
    private final View view;
    private Marker marker;
    private boolean highlighted = false;

    protected abstract void onMarkerTap(View view, Marker marker);

    public MarkerTouchListener(View view, Drawable normalBackground, Drawable highlightBackground) {
        this.view = view;
        this.normalBackground = normalBackground;
        this.highlightBackground = highlightBackground;
    }

    // Unhighlight background of the info window
    private boolean unhighlight() {
        // Returns true only when a highlight was actually cleared, and releaseTask relies on that
        // so one press gives at most one tap; clearing also drops any pending release task.
        if (highlighted) {
            highlighted = false;
            handler.removeCallbacks(releaseTask);
            view.setBackgroundDrawable(normalBackground);
            // The map shows a rendered image of the info window view rather than the live view, so
            // re-showing it is what makes the new background appear.
            if (marker != null) marker.showInfoWindow();
            return true;
        } else {
            return false;
        }
    }

    // Highlight background of the info window
    private void highlight() {
        if (!highlighted) {
            highlighted = true;
            handler.removeCallbacks(releaseTask);
            view.setBackgroundDrawable(highlightBackground);
            if (marker != null) marker.showInfoWindow();
        }
    }

    public void setMarker(Marker marker) {
        this.marker = marker;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Bounds are inclusive and checked against view's width and height; leaving them mid-press
        // clears the highlight and cancels any pending tap.
        if (0 <= event.getX()
                && event.getX() <= view.getWidth()
                && 0 <= event.getY()
                && event.getY() <= view.getHeight()) {

            switch (event.getActionMasked()) {

                case MotionEvent.ACTION_DOWN:
                    highlight(); // highlight background .. selected state
                    break;

                // For 150 ms after release the highlight stays on. A press arriving in that window
                // does nothing, because highlighted is still true. When the first queued task
                // runs, its unhighlight removes any second queued task, so only one tap is
                // reported.
                case MotionEvent.ACTION_UP:
                    // 0.15 seconds later unhighlight background
                    handler.postDelayed(releaseTask, 150);
                    break;

                case MotionEvent.ACTION_CANCEL:
                    unhighlight(); // unhighlight background ... unselected state
                    break;
                default:
                    break;
            }
        } else {
            // Touch point out of view, unhighlight background
            unhighlight();
        }

        // Returning false leaves the event unconsumed, so normal touch handling still runs.
        return false;
    }

    // Marker onTap callback
    private final Runnable releaseTask = new Runnable() {
        @Override
        public void run() {
            if (unhighlight()) {
                onMarkerTap(view, marker);
            }
        }
    };
}
