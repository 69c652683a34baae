// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry serves:
// only the members this app calls.
package com.github.mikephil.charting.components;

/** The chart's description label; the app only switches it off, and it carries no text here. */
public class Description extends ComponentBase {
}
