/*
 * Exposes three color resource ids from the R class as public int constants.
 */
package app.spotlight;

import com.calvoria.ess.R;

public final class ColorIds {

    public static final int colorFirst = R.color.spotlight_color_first;
    public static final int colorSecond = R.color.spotlight_color_second;
    public static final int colorThird = R.color.spotlight_color_third;

}
