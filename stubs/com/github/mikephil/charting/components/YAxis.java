// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry serves:
// only the members this app calls.
package com.github.mikephil.charting.components;

/** An axis of values (left or right). */
public class YAxis extends AxisBase {
}
