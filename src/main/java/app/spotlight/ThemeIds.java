/*
 * Exposes one style resource id from the R class as a constant.
 */
package app.spotlight;

import com.calvoria.ess.R;

public final class ThemeIds {

    public static final int themeId = R.style.Spotlight_Theme_Base;

}
