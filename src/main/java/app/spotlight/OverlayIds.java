/*
 * Exposes two integer resource ids; SpotlightView reads the secondary one as overlay alpha.
 */
package app.spotlight;

import com.calvoria.ess.R;

public final class OverlayIds {

    public static final int primaryId = R.integer.spotlight_overlay_primary;
    public static final int secondaryId = R.integer.spotlight_overlay_secondary;

}
