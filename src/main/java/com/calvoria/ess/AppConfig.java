/*
 * Holds process-wide static state for the app. On creation it sets default fonts, loads the
 * default SharedPreferences and one editor into static fields, and requests portrait for each
 * activity as it is created. It also registers AppLifecycleObserver for foreground and background
 * events and starts a security provider update. The static get and put helpers read and write
 * those preferences from anywhere, so they need onCreate to have run first; before that, or if the
 * try block in onCreate failed early, prefs and prefsEditor are null and every helper throws
 * NullPointerException.
 */
package com.calvoria.ess;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;

import androidx.multidex.MultiDex;

import com.calvoria.ess.custom.FontHelper;
import com.google.android.gms.security.ProviderInstaller;

public class AppConfig extends Application {

    public static boolean sessionFlag;
    private static Context appContext;
    /**
     * Set once in onCreate from PreferenceManager's default file; every static getter reads
     * through it.
     */
    private static SharedPreferences prefs;
    /**
     * One editor shared by all put helpers. Each helper calls apply(), which updates the in-memory
     * values at once and writes to disk in the background, so a put followed by a get returns the
     * new value.
     */
    private static SharedPreferences.Editor prefsEditor;
    /**
     * Stays null on devices without Bluetooth, since getDefaultAdapter returns null there.
     */
    private static BluetoothAdapter bluetoothAdapter;
    public static boolean sessionActive = false;

    /**
     * Returns null until onCreate calls setAppContext.
     */
    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Assigned at the start of onCreate's try block and used there to reach the application
     * context for the preferences.
     */
    private static AppConfig instance;

    public static boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    /**
     * Writes and applies one key per call, so storing several values means several separate
     * asynchronous disk writes.
     */
    public static void putBoolean(String key, boolean value) {
        prefsEditor.putBoolean(key, value);
        prefsEditor.apply();
    }

    public static void putInt(String key, int value) {
        prefsEditor.putInt(key, value);
        prefsEditor.apply();
    }

    public static void putLong(String key, long value) {
        prefsEditor.putLong(key, value);
        prefsEditor.apply();
    }

    public static void putString(String key, String value) {
        prefsEditor.putString(key, value);
        prefsEditor.apply();
    }

    /**
     * Removing a key that is not present has no effect, and getters then return the caller's
     * default.
     */
    public static void remove(String key) {
        prefsEditor.remove(key);
        prefsEditor.apply();
    }

    public static void setAppContext(Context mAppContext) {
        appContext = mAppContext;
    }

    private void initLibrary() {
        try {
            // Asks Google Play services to update the platform security provider without blocking
            // the main thread. Both listener methods are empty, so success and failure are ignored
            // and startup continues either way.
            ProviderInstaller.installIfNeededAsync(getApplicationContext(), new ProviderInstaller.ProviderInstallListener() {
                @Override
                public void onProviderInstalled() {
                }

                @Override
                public void onProviderInstallFailed(int code, Intent intent) {
                }
            });

        } catch (Exception  e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so classes in secondary dex files can load
        // by the time any app code uses them.
        MultiDex.install(this);
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // The same application_font string is passed for all four typeface names.
        FontHelper.setDefaultFont(AppConfig.this, "DEFAULT", getResources().getString(com.calvoria.ess.R.string.application_font));
        FontHelper.setDefaultFont(AppConfig.this, "MONOSPACE", getResources().getString(com.calvoria.ess.R.string.application_font));
        FontHelper.setDefaultFont(AppConfig.this, "SERIF", getResources().getString(com.calvoria.ess.R.string.application_font));
        FontHelper.setDefaultFont(AppConfig.this, "SANS_SERIF", getResources().getString(com.calvoria.ess.R.string.application_font));
        // The assignments run in order, so an exception in one leaves every later field null.
        try {
            instance = this;
            prefs = PreferenceManager.getDefaultSharedPreferences(instance.getApplicationContext());
            prefsEditor = prefs.edit();
            setAppContext(getApplicationContext());
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A VmPolicy built with no detect calls checks nothing, and it replaces any VM policy set
        // earlier in the process.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                try {
                    // Runs for each activity created after this registration. Any exception from
                    // the call is swallowed so the activity still starts.
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } catch (Exception e) {
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
        // Registered for both callback kinds because it reacts to onActivityResumed as an activity
        // callback and to onTrimMemory as a component callback.
        AppLifecycleObserver appObserver = new AppLifecycleObserver();
        registerActivityLifecycleCallbacks(appObserver);
        registerComponentCallbacks(appObserver);
        // Called last, after the preferences and both observers are in place.
        initLibrary();
    }
}
