/*
 * Callback interface that receives the type code of the app type cell the user tapped.
 */
package com.calvoria.ess.custom.appinfo;

public interface AppTypeClickListener {
    void onAppTypeClick(String appType);
}
