/*
 * Puts a count badge on a LayerDrawable icon by filling its ic_badge layer, reusing the
 * BadgeDrawable already there so repeated calls update one badge; any exception is caught and
 * printed.
 */
package com.calvoria.ess.custom.badge;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import com.calvoria.ess.R;

public class BadgeUtils {
    public static void setBadgeCount(Context context, LayerDrawable icon, int count) {

        try {
            // Reuse the existing badge layer if there is one
            BadgeDrawable badge;
            Drawable reuse = icon.findDrawableByLayerId(R.id.ic_badge);
            if (reuse != null && reuse instanceof BadgeDrawable) {
                badge = (BadgeDrawable) reuse;
            } else {
                badge = new BadgeDrawable(context);
            }

            badge.setCount(count);
            // mutate keeps this change from reaching other drawables that share the icon's loaded
            // state.
            icon.mutate();
            icon.setDrawableByLayerId(R.id.ic_badge, badge);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
