/*
 * Holds a bar color and a text label that chart entries carry as their attached data.
 */
package com.calvoria.ess.custom;

public class ChartEntry {
    int color;
    String label = "";

    public ChartEntry(int color, String label) {
        this.color = color;
        this.label = label;
    }

    public int getColor() {
        return color;
    }

    public String getLabel() {
        return label;
    }
}
