// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry serves:
// only the members this app calls.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

/**
 * Ready-made colour lists. The palettes hold this stand-in's own colours (five distinct shades each); the app
 * uses them only after its own six graph colours.
 */
public class ColorTemplate {
    public static final int[] VORDIPLOM_COLORS = {
            Color.rgb(150, 210, 140), Color.rgb(250, 220, 130), Color.rgb(245, 170, 120),
            Color.rgb(140, 200, 230), Color.rgb(240, 150, 150)
    };
    public static final int[] JOYFUL_COLORS = {
            Color.rgb(220, 60, 110), Color.rgb(250, 150, 40), Color.rgb(250, 210, 50),
            Color.rgb(100, 180, 90), Color.rgb(50, 170, 200)
    };
    public static final int[] COLORFUL_COLORS = {
            Color.rgb(200, 40, 60), Color.rgb(240, 170, 0), Color.rgb(110, 160, 30),
            Color.rgb(30, 110, 180), Color.rgb(120, 60, 160)
    };
    public static final int[] LIBERTY_COLORS = {
            Color.rgb(200, 230, 230), Color.rgb(150, 200, 200), Color.rgb(100, 160, 170),
            Color.rgb(60, 120, 130), Color.rgb(30, 80, 90)
    };

    public static int getHoloBlue() {
        return Color.rgb(50, 180, 230);
    }
}
