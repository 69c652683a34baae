// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry serves:
// only the members this app calls.
package com.github.mikephil.charting.highlight;

/** A highlighted value. The app only clears highlights (passes null), so none carries anything here. */
public class Highlight {
}
