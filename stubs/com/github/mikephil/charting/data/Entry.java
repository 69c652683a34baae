// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry serves:
// only the members this app calls.
package com.github.mikephil.charting.data;

/** One point: an x position, a y value and an optional object the app attaches to it. */
public class Entry {
    private float x;
    private float y;
    private Object data;

    public Entry(float x, float y, Object data) {
        this.x = x;
        this.y = y;
        this.data = data;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public Object getData() {
        return data;
    }
}
