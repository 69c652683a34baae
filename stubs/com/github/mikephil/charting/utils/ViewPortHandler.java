// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry serves:
// only the members this app calls.
package com.github.mikephil.charting.utils;

/** Handed to value formatters; the app's formatters do not read it, so it holds nothing here. */
public class ViewPortHandler {
}
