/*
 * Turns activity resumes and memory-trim signals into foreground and background events, logging
 * each through AppUtils. A static flag links the two paths: onTrimMemory sets it on UI_HIDDEN or
 * COMPLETE, and the next onActivityResumed logs a foreground event and clears it.
 */
package com.calvoria.ess;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

import com.calvoria.ess.util.AppUtils;

public class AppLifecycleObserver implements Application.ActivityLifecycleCallbacks
        ,
        ComponentCallbacks2 {

    private static final String TAG = AppLifecycleObserver.class.getSimpleName();
    /**
     * Starts true so the first resume after process start counts as going to the foreground.
     * Because it is static, every instance shares it.
     */
    private static boolean wasInBackground = true;
    public static boolean enabled = false;

    @Override
    public void onActivityCreated(Activity activity, android.os.Bundle savedInstanceState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Example: launch resumes the first activity and logs foreground. Moving between
        // activities resumes with the flag false and logs nothing. Pressing Home delivers
        // UI_HIDDEN, which logs background and sets the flag, so the next resume logs foreground
        // again.
        if (wasInBackground) {
            AppUtils.logIfSideloaded(TAG, "app went to foreground");
            AppUtils.writeApiLog("AppWentToForeground", AppConfig.getAppContext(), false);
        }
        wasInBackground = false;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, android.os.Bundle outState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public void onTrimMemory(int level) {
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            AppUtils.logIfSideloaded(TAG, "app went to background");
            AppUtils.writeApiLog("AppWentToBackground", AppConfig.getAppContext(), false);
            wasInBackground = true;
        }
        // Checked separately from UI_HIDDEN. A single call matches at most one level, but if both
        // levels arrive one after the other, background is logged twice with no resume in between.
        if (level == ComponentCallbacks2.TRIM_MEMORY_COMPLETE) {
            AppUtils.logIfSideloaded(TAG, "app went to background");
            AppUtils.writeApiLog("AppWentToBackground", AppConfig.getAppContext(), false);
            wasInBackground = true;
        }
    }


}
