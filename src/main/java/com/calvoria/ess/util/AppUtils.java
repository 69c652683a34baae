/*
 * Static helpers for the app's screens and background work: dialogs and a single shared progress
 * dialog, reminder and tracking alarms, session and location state kept in AppConfig, a private
 * API log file, geocoding, distance and date/time formatting. Much of the state is shared through
 * AppConfig keys. The user JSON written by saveAuthenticatedUser is read back by
 * getAuthenticatedUser and the code that depends on it, and the stored API_VERSION drives every
 * supportsApiVersion check. Each alarm is identified by its receiver class and request code, so a
 * schedule method and its cancel method must keep the same pair. writeApiLog, readApiLog and
 * clearApiLog share one file and encode line breaks with a marker so that entries keep their
 * breaks.
 */
package com.calvoria.ess.util;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.andexert.library.RippleView;
import com.android.volley.VolleyError;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.calvoria.ess.AppConfig;
import com.calvoria.ess.R;
import com.calvoria.ess.api.ApiCallback;
import com.calvoria.ess.api.EssApi;
import com.calvoria.ess.custom.MonthYearPicker;
import com.calvoria.ess.gps.GeolocationService;
import com.calvoria.ess.listeners.DateSelectionListener;
import com.calvoria.ess.listeners.IndexListener;
import com.calvoria.ess.listeners.ListenerHelper;
import com.calvoria.ess.listeners.TextListener;
import com.calvoria.ess.model.DashBoardList;
import com.calvoria.ess.model.MyLocation;
import com.calvoria.ess.model.SpinnerData;
import com.calvoria.ess.model.response.AuthenticateUserResponse;
import com.calvoria.ess.model.response.GetBaseGeoPunch;
import com.calvoria.ess.model.response.GetRightsResponse;
import com.calvoria.ess.model.response.GetVersionResponse;
import com.calvoria.ess.model.response.RevGeoResponse;
import com.calvoria.ess.receiver.AlarmEndDayReceiver;
import com.calvoria.ess.receiver.AlarmMeetingReceiver;
import com.calvoria.ess.receiver.AlarmStartDayReceiver;
import com.calvoria.ess.receiver.BackgroundPunchReceiver;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class AppUtils {

    /**
     * Single slot for the progress dialog in view. The show methods dismiss whatever is in it
     * before storing a new dialog, so at most one progress dialog is tracked at a time.
     */
    static ProgressDialog progressDialog;
    /**
     * Holds the last dialog built by showActionDialog, so checkForceUpdate can dismiss a previous
     * update prompt before showing another.
     */
    static AlertDialog alertDialog;
    /**
     * Set true once the force-update dialog is shown, and false again when either of its listener
     * callbacks runs.
     */
    private static boolean forceUpdateShown;

    public static Bitmap toCircleBitmap(Bitmap bitmap) {
        // The output has the source's size and starts fully transparent, since ARGB_8888 bitmaps
        // keep alpha and drawARGB(0,...) clears to transparent.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        // The radius is the smaller side divided by 2.3, which is a little less than the inscribed
        // circle. A 230x230 bitmap gets radius 100, leaving a 15px transparent ring around the
        // circle.
        canvas.drawCircle(bitmap.getWidth() / 2f, bitmap.getHeight() / 2f, Math.min(bitmap.getHeight(), bitmap.getWidth()) / 2.3f, paint);
        // SRC_IN keeps the source bitmap's pixels only where the circle was painted, so everything
        // outside the circle stays transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    public static void logIfSideloaded(String tag, String message) {
        try {
            // Logs only when the installer is not an accepted store, so store builds stay silent.
            // Any failure, for example a missing app context, is swallowed.
            if (!isInstalledFromPlayStore(AppConfig.getAppContext()))
                Log.e(tag, message);
        } catch (Exception ignored) {
        }
    }

    public static String confirmationMessage(String leaveType, String action) {
        // The action is compared case-sensitively against "Submit", "Update" and "Delete", and any
        // other value gets the generic save prompt. A null action throws a NullPointerException.
        if (action.equals("Submit")) {
            return "Are you sure you want to apply " + leaveType.toLowerCase() + " application?";
        } else if (action.equals("Update")) {
            return "Are you sure you want to " + "update this application?";
        } else if (action.equals("Delete")) {
            return "Are you sure you want to " + "delete this application?";
        } else return "Are you sure you want to save changes?";
    }

    public static void logout(Context context) {
        try {
            // Clears the login flag first, then cancels all four alarm kinds so that no reminder
            // or tracking broadcast fires after logout.
            AppConfig.putBoolean("LOGGED_IN", false);
            cancelBackgroundPunchAlarm(context);
            cancelMeetingAlarm(context);
            cancelEndDayAlarm(context);
            cancelStartDayAlarm(context);

            // The Firebase calls run on a new thread so logout does not block the caller. The
            // stored token is blanked so that isFirebaseTokenMissing reports true until a new
            // token is saved.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        FirebaseMessaging.getInstance().deleteToken();
                        AppConfig.putString("FIREBASE_TOKEN", "");
                        FirebaseMessaging.getInstance().getToken();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static double getApiVersion() {
        // The version is compared as a decimal number, so "4.10" parses to 4.1, which is below
        // 4.4. A stored value that is not a number throws NumberFormatException to the caller.
        return Double.parseDouble(AppConfig.getString("API_VERSION", "1.0"));
    }

    public static void openPdf(Context context, String fileName) {
        // Only the last path segment is kept, because getFileUri resolves the name inside the
        // app's external files directory. The file must live there for the URI to point at it.
        String arr[] = fileName.split("/");
        fileName = arr[arr.length - 1];
        Uri uri = getFileUri(context, fileName);

        Intent target = new Intent(Intent.ACTION_VIEW);
        target.setDataAndType(uri, "application/pdf");
        // NO_HISTORY keeps the viewer out of the back stack. The read grant lets the viewer open
        // the FileProvider content URI.
        target.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_GRANT_READ_URI_PERMISSION);

        if (target.resolveActivity(context.getPackageManager()) == null) {
            Toast.makeText(context, "PDF Viewer not found", Toast.LENGTH_LONG).show();
        } else {
            context.startActivity(target);
        }
    }

    public static AuthenticateUserResponse getAuthenticatedUser() {
        // Gson returns null for an empty string, so this yields null before any user has been
        // saved. Callers that chain getters on the result need a logged-in session.
        return new Gson().fromJson(AppConfig.getString("AUTHENTICATED_UESR", ""), AuthenticateUserResponse.class);
    }

    public static void openUrl(Context context, String url) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception ignored) {
        }
    }

    @SuppressWarnings("StringBufferReplaceableByString")
    public static String getDeviceInfo(Context context) {
        StringBuilder sb = new StringBuilder();
        try {
            sb.append("---------------DEVICE INFO------------").append("\n");
            sb.append("Android Version: ").append(android.os.Build.VERSION.RELEASE).append("\n");
            sb.append("Android SDK Version: ").append(android.os.Build.VERSION.SDK_INT).append("\n");
            // The version name and code are fixed strings here, not read from the package.
            // checkForceUpdate compares against the same 105.
            sb.append("App Version: ").append("3.0").append("\n");
            sb.append("App Version Code: ").append(105).append("\n");
            sb.append("Manufacturer: ").append(Build.MANUFACTURER).append("\n");
            sb.append("Brand: ").append(Build.BRAND).append("\n");
            sb.append("Model: ").append(Build.MODEL).append("\n");
            sb.append("Board: ").append(Build.BOARD).append("\n");
            sb.append("Hardware: ").append(Build.HARDWARE).append("\n");
            sb.append("Installed From: ").append(isInstalledFromPlayStore(context) ? "Play Store" : "APK File");
            // This marker line ends the header. writeApiLog searches the saved log for it to
            // decide whether the header has already been written.
            sb.append("\n").append("EXAMPLECO_ANDROID_UY3G_105_4EQD_PLN1_ESSLOG");
        } catch (Exception ignored) {
        }
        // The closing rule is appended outside the try, so a partial header is still terminated if
        // a Build field or the installer lookup throws.
        sb.append("\n").append("-----------------------------------------").append("\n");
        return sb.toString();
    }

    public static void openAppStore(Context context) {
        openStoreForPackage(context, context.getPackageName());
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displaymetrics);
        return displaymetrics;
    }

    public static void openStoreForPackage(Context context, String appPackageName) {
        // Builds the store deep link, then looks for an activity from the Play Store package among
        // those that can handle it, so the link does not open in some other app that claims market
        // links.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
        PackageManager pm = context.getPackageManager();
        boolean isFound = false;
        List<ResolveInfo> otherApps = pm.queryIntentActivities(intent, 0);
        for (ResolveInfo otherApp : otherApps) {
            if (otherApp.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
                ActivityInfo otherAppActivity = otherApp.activityInfo;
                ComponentName componentName = new ComponentName(
                        otherAppActivity.applicationInfo.packageName, otherAppActivity.name);
                // NEW_TASK, RESET_TASK_IF_NEEDED and CLEAR_TOP open the store in its own task,
                // with any store screens above it cleared.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setComponent(componentName);
                context.startActivity(intent);
                isFound = true;
                break;
            }
        }
        // With no Play Store handler, it falls back to the web page. If nothing can open that
        // either, the ActivityNotFoundException reaches the caller.
        if (!isFound) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    public static String reformatDate(String date) {
        try {
            // Converts from DateFormats.dateFormat to DateFormats.shortDate. A null or unparseable
            // input logs the exception and returns "".
            Date mDate = DateFormats.dateFormat.parse(date);
            return DateFormats.shortDate.format(mDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String formatMinutesAsTime(int minutes) {
        // For example, 125 minutes gives "02:05". Values of 1440 and above show hours past 23,
        // such as 1500 giving "25:00".
        return String.format("%02d:%02d", getHours(minutes), getMinutePart(minutes));
    }

    public static String readApiLog(Context context) {
        String ret = "";
        try {
            InputStream inputStream = context.openFileInput("apilog.txt");
            if (inputStream != null) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString = "";
                StringBuilder stringBuilder = new StringBuilder();

                // readLine drops line terminators, so stored lines are joined. writeApiLog writes
                // the whole log as one line with breaks replaced by the marker, which is turned
                // back into newlines at the end.
                while ((receiveString = bufferedReader.readLine()) != null) {
                    stringBuilder.append(receiveString);
                }

                inputStream.close();
                ret = stringBuilder.toString();
            }
        } catch (FileNotFoundException e) {
            Log.e("API_LOG", "File not found: " + e.toString());
        } catch (Exception e) {
            Log.e("API_LOG", "Can not read file: " + e.toString());
        }
        return ret.replaceAll("ESSNEWLINE", "\n");
    }

    @SuppressWarnings("WeakerAccess")
    public static File getExternalFile(Context context, String refFile) {
        String state = Environment.getExternalStorageState();
        // Returns null when external storage is not mounted. Otherwise the File is only a path;
        // nothing is created on disk.
        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            return null;
        }

        File appFileDir = context.getExternalFilesDir("");
        return new File(appFileDir, refFile);
    }

    public static String readSavedInvitationCode(Context context) {
        String result = "";
        // The read is gated on the write-storage permission, matching writeInvitationCode. Without
        // it the result is "".
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            return result;
        }

        try {
            String path = Environment.getExternalStorageDirectory() + File.separator + AppConstants.companyName;
            File folder = new File(path);
            if (folder.isDirectory()) {
                File file = new File(folder, AppConstants.codeFileName);
                if (file.exists()) {
                    FileInputStream stream = new FileInputStream(file);

                    BufferedReader r = new BufferedReader(new InputStreamReader(stream));
                    // Only the first line is read. An empty file makes readLine return null, so
                    // the method can return null as well as "".
                    result = r.readLine();
                    r.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getExtension(String fileUrl) {
        // Takes the text after the last dot: "docs/a.b.pdf" gives "pdf". With no dot, lastIndexOf
        // is -1 and the whole string comes back.
        return fileUrl.substring(fileUrl.lastIndexOf(".") + 1);
    }

    @SuppressWarnings("ConstantConditions")
    public static void launchActivity(Activity activity, Context context, Class<?> clazz, boolean finishCurrent, boolean clearFlags, Bundle bundle) {
        Intent intent = new Intent(context, clazz);
        if (bundle != null)
            intent.putExtras(bundle);

        // setFlags replaces any earlier flags. CLEAR_TASK with NEW_TASK makes the new activity the
        // only one in a fresh task, as used after login or logout.
        if (clearFlags)
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                    Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);
        // The finish runs after startActivity, so the current screen goes only once the next one
        // has been requested. A null activity simply skips the finish.
        if (finishCurrent && activity != null) {
            activity.finish();
        }
    }

    public static Uri getFileUri(Context context, String fileName) {
        // The authority string must match the provider declared for the app. The name is resolved
        // against getExternalFile, so only files in the app's external files directory can be
        // shared this way.
        return FileProvider.getUriForFile(context, "com.calvoria.ess.provider", getExternalFile(context, fileName));
    }

    public static void startActivity(Activity activity, Class<?> clazz, boolean finishCurrent, boolean clearFlags, Bundle bundle) {
        launchActivityWithAnimation(activity, clazz, finishCurrent, clearFlags, bundle, false);
    }

    public static String getActionLabel(String actionCode) {
        // Maps the punch action codes to button labels. SM and EM switch to task wording once the
        // server API version is at least 4.4, and unknown codes give "".
        switch (actionCode) {
            case "SD":
                return "Start Day";
            case "ED":
                return "End Day";
            case "SM":
                return supportsApiVersion4() ? "ADD NEW TASK" : "Start Meeting";
            case "EM":
                return supportsApiVersion4() ? "END TASK" : "End Meeting";
            default:
                return "";
        }
    }

    public static void launchActivityWithAnimation(Activity activity, Class<?> clazz, boolean finishCurrent, boolean clearFlags, Bundle bundle, boolean anim) {
        Intent intent = new Intent(activity, clazz);
        if (bundle != null)
            intent.putExtras(bundle);

        if (clearFlags)
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                    Intent.FLAG_ACTIVITY_NEW_TASK);

        activity.startActivity(intent);

        // The transition override must follow startActivity to apply to that launch.
        if (anim)
            activity.overridePendingTransition(R.anim.enter, R.anim.exit);

        if (finishCurrent)
            activity.finish();
    }

    public static String buildServerUrl(String urlPart) {
        // Plain concatenation onto the stored SERVER_URL. The part must carry its own leading
        // separator if one is needed, and with no stored URL the result is just the part.
        return getServerUrl() + urlPart;
    }

    public static void redirectToStore(Context context) {
        AppUtils.openAppStore(context);
    }

    public static Gson getGson() {
        // Lenient mode lets Gson accept slightly malformed JSON, such as unquoted names, in API
        // responses parsed through this instance.
        return new GsonBuilder().setLenient().create();
    }

    public static void saveFirebaseToken(String token) {
        AppConfig.putString("FIREBASE_TOKEN", token);
    }

    public static int getHours(int minutes) {
        return minutes / 60;
    }

    public static void refreshPushToken(Context context) {
        // With no token stored, it only asks Firebase for one. When a token exists, it is sent to
        // the server with method tag 62 and no callback.
        if (AppUtils.isFirebaseTokenMissing()) {
            FirebaseMessaging.getInstance().getToken();
        } else {
            EssApi.setDeviceToken(context, 62, null);
        }
    }

    public static int parseTimeToMinutes(String time) {
        try {
            // Null and empty inputs give -1 without calling the parser. Parse failures inside also
            // end as -1.
            if (time != null && !time.isEmpty())
                return parseTimeWithFormat(time, DateFormats.timeFormat);
        } catch (Exception ignored) {
        }
        return -1;
    }

    public static void saveTokenRefreshTime(long millis) {
        AppConfig.putLong("TOKEN_REFRESH_TIMESTAMP", millis);
    }

    public static int toMinutesOfDay(Calendar cal) {
        int hours = cal.get(Calendar.HOUR_OF_DAY);
        int minutes = cal.get(Calendar.MINUTE);
        // Minutes since midnight from the 24-hour fields: 14:30 gives 870.
        return (hours * 60) + minutes;
    }

    public static void saveAuthenticatedUser(AuthenticateUserResponse user) {
        AppConfig.putString("AUTHENTICATED_UESR", new Gson().toJson(user));
    }

    public static int parseTimeWithFormat(String time, SimpleDateFormat timeFormat) {
        try {
            // A null time throws here and is caught, so it also returns -1.
            if (time.isEmpty()) return -1;

            SimpleDateFormat sdf = timeFormat;
            // The time-only string parses onto the epoch date in the format's time zone. The
            // Calendar then reads its hour and minute in the default zone, which makes "09:15"
            // come out as 555.
            Date date = sdf.parse(time);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return toMinutesOfDay(calendar);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static void saveLastLocation(Location loc) {
        try {
            String location = "";
            // A null location stores "", which clears the saved value so that getLastLocation
            // returns null.
            if (loc != null)
                location = new Gson().toJson(new MyLocation(loc.getLatitude(), loc.getLongitude()));

            AppConfig.putString("LAST_LOCATION_NEW", location);
        } catch (Exception ignored) {
        }
    }

    public static MyLocation getLastLocation() {
        MyLocation myLocation = null;
        try {
            String location = AppConfig.getString("LAST_LOCATION_NEW", "");
            // Returns null when nothing is saved or the stored JSON cannot be parsed.
            if (!location.isEmpty())
                myLocation = new Gson().fromJson(location, MyLocation.class);
        } catch (Exception ignored) {
        }
        return myLocation;
    }

    public static void setViewEnabledRecursive(View view, boolean isEnabled) {
        // The close control and its whole subtree are skipped before any change, so it stays
        // usable while the rest of the form is disabled.
        if (view.getId() == R.id.rplClose)
            return;

        view.setEnabled(isEnabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Recurses depth-first into every child, so nested layouts are enabled or disabled as
            // a whole.
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                setViewEnabledRecursive(child, isEnabled);
            }
        }
    }

    public static String getMimeType(String newExtension) {
        String mimeTypeToFill = MimeTypes.lookup(newExtension);
        // An unknown extension gives "" instead of null, so callers can pass the result straight
        // to Intent.setType.
        return mimeTypeToFill == null ? "" : mimeTypeToFill;
    }

    public static void shareFile(Context context, String fileName, String emailSubject) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        File file = new File(fileName);
        // The full path is checked for existence, but the shared URI is built from the last path
        // segment under the external files directory. A missing file does nothing and gives no
        // feedback.
        if (file.exists()) {
            String arr[] = fileName.split("/");
            fileName = arr[arr.length - 1];
            emailIntent.setType("application/pdf");

            emailIntent.putExtra(Intent.EXTRA_STREAM, AppUtils.getFileUri(context, fileName));
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
            emailIntent.putExtra(Intent.EXTRA_TEXT, "Please find attached pdf sheet.");
            context.startActivity(Intent.createChooser(emailIntent, "Share File "));
        }
    }

    public static int getMinutePart(int minutes) {
        return minutes % 60;
    }

    public static void showConfirmDialog(final Context context, String title, String msg, String ok, String cancel, final IndexListener listener, final int position, boolean outsideTouchable) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(msg);
        // The flag passed in controls back-button and outside-touch cancelling. A cancel leaves
        // the dialog without calling the listener.
        alertDialogBuilder.setCancelable(outsideTouchable);
        alertDialogBuilder.setPositiveButton(ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // With a listener, the positive button calls onPrevious and the negative one calls
                // onTop, both with the given position. The dialog is then not dismissed here. With
                // no listener, either button just closes it.
                if (listener == null)
                    dialog.dismiss();
                else
                    listener.onPrevious(position);
            }
        });
        // A null cancel label adds no negative button, which makes a single-button alert as used
        // by showAlert.
        if (cancel != null)
            alertDialogBuilder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    if (listener == null)
                        dialog.dismiss();
                    else
                        listener.onTop(position);
                }
            });

        AlertDialog alertDialog = alertDialogBuilder.create();
        // The context must be an Activity, or the cast throws ClassCastException. Showing is
        // skipped while it is finishing, because a window cannot be attached to a closing
        // activity.
        if (!((Activity) context).isFinishing()) {
            alertDialog.show();
        }
    }

    public static Dialog createMonthYearPicker(Calendar date, Activity context, final DateSelectionListener listener) {
        // Always passes true as the limit flag for the picker.
        return showMonthYearPicker(date, context, true, listener);
    }

    public static void showThreeButtonDialog(final Context context, String title, String msg, String ok, String cancel, String neutral, final IndexListener listener, int position, boolean b) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(msg);
        alertDialogBuilder.setCancelable(b);
        alertDialogBuilder.setPositiveButton(ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (listener == null)
                    dialog.dismiss();
                else
                    listener.onPrevious(position);
            }
        });
        // The neutral button maps to onNext, so the three buttons call onPrevious, onNext and
        // onTop respectively.
        if (neutral != null)
            alertDialogBuilder.setNeutralButton(neutral, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    if (listener == null)
                        dialog.dismiss();
                    else
                        listener.onNext(position);
                }
            });
        if (cancel != null)
            alertDialogBuilder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    if (listener == null)
                        dialog.dismiss();
                    else
                        listener.onTop(position);
                }
            });

        AlertDialog alertDialog = alertDialogBuilder.create();
        if (!((Activity) context).isFinishing()) {
            alertDialog.show();
        }
    }

    public static Dialog buildMonthYearPickerDialog(Calendar date, Activity context, final DateSelectionListener listener, boolean isAfter) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The picker cannot be dismissed by back or an outside touch. The listener and the
        // picker's own controls are the only way out.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_month_year_picker);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        // Clearing FLAG_DIM_BEHIND leaves the screen behind the centred picker undimmed.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);

        // date picker dialog
        MonthYearPicker picker = dialog.findViewById(R.id.picker);
        picker.setOnMonthYearSelectionListener(listener);
        // The isAfter flag goes to the picker's setSetLimit as given. showMonthYearPicker forwards
        // its showCurrent argument into this slot.
        picker.setSetLimit(isAfter);
        picker.setCurrent(date);

        return dialog;
    }

    private static void showActionDialog(final Context context, String title, String msg, String ok, String cancel, final IndexListener listener, int position, boolean b) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(msg);
        alertDialogBuilder.setCancelable(b);
        alertDialogBuilder.setPositiveButton(ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (listener == null)
                    dialog.dismiss();
                else
                    listener.onPrevious(position);
            }
        });
        if (cancel != null)
            alertDialogBuilder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    if (listener == null)
                        dialog.dismiss();
                    else
                        listener.onTop(position);
                }
            });

        // Unlike the other dialog helpers, this stores the dialog in the shared alertDialog field,
        // so checkForceUpdate can dismiss it later.
        alertDialog = alertDialogBuilder.create();
        if (!((Activity) context).isFinishing()) {
            alertDialog.show();
        }
    }

    public static Dialog showMonthYearPicker(Calendar date, Activity context, boolean showCurrent, final DateSelectionListener listener) {
        return buildMonthYearPickerDialog(date, context, listener, showCurrent);
    }

    public static void showProgressDialog(Context context) {
        // Any earlier progress dialog is dismissed first, so repeated calls never stack dialogs.
        // This progress dialog can be cancelled by the user.
        dismissProgressDialog();
        progressDialog = createProgressDialog(context, "Please wait...");
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public static String formatRelativeDate(String oldstringDate) {

        try {
            Calendar date = Calendar.getInstance();
            // The input must match DateFormats.isoDateTime. Otherwise the exception is logged and
            // "" is returned.
            date.setTime(DateFormats.isoDateTime.parse(oldstringDate));

            Calendar yesterday = (Calendar) date.clone();
            // The date plus one day. If today's yyyyMMdd equals that, the input was yesterday.
            yesterday.add(Calendar.DATE, 1);

            Calendar now = Calendar.getInstance();

            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

            // Same calendar day: the elapsed time picks the unit. 90 seconds gives "1 min ago" and
            // 2 h 10 min gives "2 hrs. ago". A later time on the same day has a negative
            // difference and so gives "Just Now".
            if ((now.get(Calendar.YEAR) == date.get(Calendar.YEAR)) && (now.get(Calendar.MONTH) == date.get(Calendar.MONTH)) &&
                    (now.get(Calendar.DATE) == date.get(Calendar.DATE))) {
                long diff = now.getTimeInMillis() - date.getTimeInMillis();

                if (diff < 60 * 1000) {
                    return "Just Now";
                } else if (diff < 60 * 60 * 1000) {
                    long mins = diff / (60 * 1000);
                    return mins + (mins > 1 ? " mins. ago" : " min ago");
                } else if (diff < 24 * 60 * 60 * 1000) {
                    long hrs = diff / (60 * 60 * 1000);
                    return hrs + (hrs > 1 ? " hrs. ago" : " hr ago");
                }
                return "";
            } else if (sdf.format(now.getTime()).equals(sdf.format(yesterday.getTime()))) {
                return "Yesterday";
            }
            // Any other day, past or future, is shown with DateFormats.shortDate.
            return DateFormats.shortDate.format(date.getTime());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Same as showProgressDialog but with a caller-supplied message, and any failure while showing
     * is caught.
     */
    public static void showProgressWithMessage(Context context, String msg) {
        try {
            dismissProgressDialog();
            progressDialog = createProgressDialog(context, msg);
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static final ProgressDialog createProgressDialog(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        // Dialogs from this factory can be cancelled by the user. Use
        // createCancelableProgressDialog to control that.
        dialog.setCancelable(true);
        dialog.setMessage(message);
        return dialog;
    }

    public static void showCancelableProgress(Context context, boolean isCancellable) {
        try {
            dismissProgressDialog();
            progressDialog = createCancelableProgressDialog(context, "Please wait...", isCancellable);
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static ProgressDialog createCancelableProgressDialog(Context context, String message, boolean isCancellable) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setCancelable(isCancellable);
        dialog.setMessage(message);
        return dialog;
    }

    public static void showTimedProgress(final Context context, final boolean isCancellable, int ticks) {
        try {
            dismissProgressDialog();
            progressDialog = createProgressDialog(context, "Please wait...");
            // The duration is in milliseconds and posted on the calling thread's Looper. When it
            // elapses, it dismisses whatever dialog then holds the shared slot, which may be a
            // later one shown by another call.
            progressDialog.setCancelable(isCancellable);
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }

            Runnable r = new Runnable() {
                public void run() {
                    dismissProgressDialog();
                }
            };
            // new Handler() binds to the current thread's Looper, so this must be called from a
            // thread that has one, such as the main thread.
            Handler h = new Handler();
            h.postDelayed(r, ticks);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static String generateUuid() {
        return UUID.randomUUID().toString();
    }

    public static void showToast(final Context context, final String text, final int duration) {
        try {
            // A null or empty text shows nothing, which lets callers pass server messages without
            // checking them.
            if (text == null || text.isEmpty()) return;
            Toast.makeText(context, text, duration).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static GetRightsResponse getUserRights() {
        String json = AppConfig.getString("USER_RIGHTS", "");
        // With no cached rights JSON, a rights object is built from the logged-in user. An empty
        // dashboard list falls back to a single attendance entry, so the dashboard always has at
        // least one module.
        if (json.isEmpty()) {
            GetRightsResponse response = new GetRightsResponse();
            List<DashBoardList> dashBoardList = getAuthenticatedUser().getDashBoardList();
            if (dashBoardList == null || dashBoardList.size() == 0) {
                dashBoardList = new ArrayList<>();
                dashBoardList.add(new DashBoardList(ModuleLabels.attendanceLabel, ModuleLabels.attendanceLabel));
            }
            response.setDashBoardList(dashBoardList);
            if (AppUtils.getAuthenticatedUser() != null) {
                response.setIsOutDoorPunch(AppUtils.getAuthenticatedUser().getIsOutDoorPunch());
                response.setIsOutDoorPunchTracking(AppUtils.getAuthenticatedUser().isOutDoorPunchTracking());
                response.setIsSanctionEssRights(AppUtils.getAuthenticatedUser().getIsSanctionEssRights());
            }
            return response;
        } else return new Gson().fromJson(json, GetRightsResponse.class);
    }

    public static void showAlert(Context context, String msg) {
        // A single OK button, not cancelable, with no listener, so OK just dismisses it.
        showConfirmDialog(context, "Alert", msg, "OK", null, null, 0, false);
    }

    private static boolean isPackageEnabled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // Throws NameNotFoundException for packages that are not installed, which ends as
            // false. Otherwise the result is the package's enabled flag.
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            ApplicationInfo appInfo = packageManager.getApplicationInfo(packageName, 0);
            return appInfo.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getServerUrl() {
        return AppConfig.getString("SERVER_URL", "");
    }

    public static void scheduleEndDayAlarm(Context context, int minutes) {
        if (AppUtils.isGeoNotifEnabled()) {
            try {
                // The alarm time is now plus the given minutes, so 30 fires half an hour after the
                // call. Nothing is scheduled when geo notifications are turned off.
                Calendar futureDate = Calendar.getInstance();
                futureDate.add(Calendar.MINUTE, minutes);

                Intent alarmIntent = new Intent(context, AlarmEndDayReceiver.class);
                Bundle bundle = new Bundle();
                bundle.putString("caller", "CALLER_NOTIF_END_DAY");
                alarmIntent.putExtras(bundle);
                // Request code 2 with AlarmEndDayReceiver identifies the end-day alarm. Scheduling
                // again replaces it, and cancelEndDayAlarm matches it because extras are ignored
                // when PendingIntents are compared.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 2, alarmIntent, PendingIntent.FLAG_IMMUTABLE);
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                // set() lets the system batch the alarm on API 19 and above, so it may fire
                // somewhat late.
                alarmManager.set(AlarmManager.RTC_WAKEUP, futureDate.getTimeInMillis(), pendingIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void checkForceUpdate(final Context context) {
        // Fetches the server's app version with method tag 39. Errors are ignored, so on failure
        // no prompt appears and API_VERSION stays as it was.
        EssApi.getVersion(context, 39, new ApiCallback() {
            @Override
            public void onSuccess(int methodTag, String apiResponse) {
                try {
                    GetVersionResponse response = new Gson().fromJson(apiResponse, GetVersionResponse.class);
                    // Newer app version on the server than this build (version code 105)
                    if (response.isIsSuccess() && Integer.parseInt(response.getAndroidVersion()) > 105) {
                        try {
                            // Dismisses an update prompt still showing from an earlier check. A
                            // null field throws here and is caught, so the first check goes on
                            // normally.
                            alertDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        writeApiLog("Show ForceUpdatePopup", context, false);
                        // No negative button is added since cancel is null, and the dialog is not
                        // cancelable, so Update is the only way out. It leads to the store
                        // listing.
                        showActionDialog(context, response.getTitle(), response.getUpdateMessage(), "Update", null, new IndexListener() {
                            @Override
                            public void onPrevious(int position) {
                                writeApiLog("ForceUpdatePopup: Clicked YES", context, false);
                                forceUpdateShown = false;
                                redirectToStore(context);
                            }

                            @Override
                            public void onTop(int position) {
                                writeApiLog("ForceUpdatePopup: Clicked NO", context, false);
                                forceUpdateShown = false;
                                System.exit(0);
                            }

                            @Override
                            public void onNext(int position) {
                                ListenerHelper.notifySecondary(this, position);
                            }
                        }, 0, false);
                        forceUpdateShown = true;
                    }
                    // The server API version is saved after every parsed response, even when no
                    // update is needed. Every supportsApiVersion check reads it.
                    AppConfig.putString("API_VERSION", response.getApiVersion());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int methodTag, VolleyError error) {
            }
        });
    }

    public static ArrayList<String> getSpinnerTexts(ArrayList<SpinnerData> items) {
        ArrayList<String> texts = new ArrayList<>();
        // Keeps the input order, so index i of the result matches index i of the items.
        for (int i = 0; i < items.size(); i++) {
            texts.add(items.get(i).getText());
        }
        return texts;
    }

    public static void scheduleStartDayAlarm(Context context, int minutes) {
        if (AppUtils.isGeoNotifEnabled()) {
            try {
                Calendar futureDate = Calendar.getInstance();
                futureDate.add(Calendar.MINUTE, minutes);

                Intent alarmIntent = new Intent(context, AlarmStartDayReceiver.class);
                Bundle bundle = new Bundle();
                bundle.putString("caller", "CALLER_NOTIF_START_DAY");
                alarmIntent.putExtras(bundle);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 4, alarmIntent, PendingIntent.FLAG_IMMUTABLE);
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                alarmManager.set(AlarmManager.RTC_WAKEUP, futureDate.getTimeInMillis(), pendingIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean checkMockLocationApps(Context context) {
        return detectMockLocationApps(context, true);
    }

    public static String formatTime(int minutes) {
        return formatMinutesWithFormat(minutes, DateFormats.timeFormat);
    }

    public static void startBackgroundTrackerIfEnabled(Context ctx) {
        // From server API 2.8 the user's background-tracker flag decides. Older servers always
        // start tracking. Either way the first alarm fires at once.
        if (AppUtils.getApiVersion() >= 2.8) {
            if (AppUtils.getAuthenticatedUser().isEnableBackgroundTracker())
                scheduleBackgroundPunch(ctx, true);
        } else scheduleBackgroundPunch(ctx, true);
    }

    public static boolean detectMockLocationApps(Context context, final boolean showMessage) {

        try {
            // Collects each non-system, third-party app that requests the mock-location permission
            // and whose label has none of the listed words. Those words exclude common clone,
            // dual-account, video and browser apps.
            ArrayList<String> locationmockerapps = new ArrayList<>();
            String messageBody = "";
            int i = 0;

            final PackageManager packageManager = context.getPackageManager();
            List<ApplicationInfo> packages = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);

            for (ApplicationInfo applicationInfo : packages) {
                try {
                    // Permissions are read per package. A package that cannot be queried is logged
                    // and skipped, so the scan goes on.
                    PackageInfo packageInfo = packageManager.getPackageInfo(applicationInfo.packageName, PackageManager.GET_PERMISSIONS);
                    String[] requestedPermissions = packageInfo.requestedPermissions;

                    if (requestedPermissions == null) continue;
                    for (int z = 0; z < requestedPermissions.length; z++) {
                        try {
                            if (requestedPermissions[z].equals("android.permission.ACCESS_MOCK_LOCATION")
                                    && !applicationInfo.loadLabel(packageManager).toString().toLowerCase().contains("multi")
                                    && !applicationInfo.loadLabel(packageManager).toString().toLowerCase().contains("para")
                                    && !applicationInfo.loadLabel(packageManager).toString().toLowerCase().contains("dual")
                                    && !applicationInfo.loadLabel(packageManager).toString().toLowerCase().contains("2acc")
                                    && !applicationInfo.loadLabel(packageManager).toString().toLowerCase().contains("space")
                                    && !applicationInfo.loadLabel(packageManager).toString().toLowerCase().contains("2face")
                                    && !applicationInfo.loadLabel(packageManager).toString().toLowerCase().contains("double")
                                    && !applicationInfo.loadLabel(packageManager).toString().toLowerCase().contains("clone")
                                    && !applicationInfo.loadLabel(packageManager).toString().toLowerCase().contains("duplic")
                                    && !applicationInfo.loadLabel(packageManager).toString().toLowerCase().contains("video")
                                    && !applicationInfo.loadLabel(packageManager).toString().toLowerCase().contains("brows")
                                    && !applicationInfo.packageName.equals(context.getPackageName())
                                    && ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0)) {
                                // Numbers each finding for the dialog, such as "1) Label", and
                                // keeps the package name for the uninstall step.
                                messageBody += (++i) + ") " + applicationInfo.loadLabel(packageManager) + "\n";
                                locationmockerapps.add(applicationInfo.packageName);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    logIfSideloaded("Got exception ", e.getMessage());
                }
            }

            // The result is true whenever an app was found, even with showMessage false. Callers
            // can check silently and show the dialog later.
            if (i > 0) {
                if (showMessage) {
                    showConfirmDialog(context, "Uninstall apps", "Can't verify location, below listed apps may be trying to mock device's current location, kindly uninstall them and try again.\n\n" + messageBody, "OK", "Cancel", new IndexListener() {
                        @Override
                        public void onPrevious(int position) {
                            // OK launches one uninstall screen per listed package. The user
                            // confirms or declines each one.
                            for (int j = 0; j < locationmockerapps.size(); j++) {
                                Uri packageUri = Uri.parse("package:" + locationmockerapps.get(j));
                                Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageUri);
                                context.startActivity(uninstallIntent);
                            }
                        }

                        @Override
                        public void onNext(int position) {
                            ListenerHelper.notifySecondary(this, position);
                        }

                        @Override
                        public void onTop(int position) {
                            ListenerHelper.notifyPrimary(this, position);
                        }
                    }, 0, false);
                }
                return true;
            } else {
                return false;
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure while listing packages ends here as false, the same as finding nothing.
        return false;
    }

    public static String formatMinutesWithFormat(int minutes, SimpleDateFormat format) {
        Calendar cal = Calendar.getInstance();
        // Sets the fields on today's lenient Calendar. 1500 minutes sets hour 25, which rolls to
        // 01:00 tomorrow before formatting. Seconds and milliseconds keep their current values.
        cal.set(Calendar.MINUTE, getMinutePart(minutes));
        cal.set(Calendar.HOUR_OF_DAY, getHours(minutes));
        return format.format(cal.getTime());
    }

    public static boolean supportsApiVersion8() {
        return AppUtils.getApiVersion() >= 8.0;
    }

    public static void scheduleBackgroundPunch(Context context, boolean isStartNow) {
        try {
            // The tracker interval is stored in minutes and converted to seconds. 15 minutes gives
            // 900 seconds.
            int ticks = AppUtils.getAuthenticatedUser().getBackgroundTrackerMinutes() * 60;
            Calendar futureDate = Calendar.getInstance();
            // With isStartNow the trigger time is the current time, so the alarm fires right away.
            // Otherwise it fires one interval from now.
            if (!isStartNow) futureDate.add(Calendar.SECOND, ticks);

            Intent intent = new Intent(context, BackgroundPunchReceiver.class);
            // Request code 3 with BackgroundPunchReceiver identifies the tracking alarm, and
            // cancelBackgroundPunchAlarm relies on the same pair.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 3, intent, PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            // On API 23+, setExactAndAllowWhileIdle fires even in Doze. API 19–22 uses setExact,
            // since plain set is inexact there. Older versions use set, which was exact before API
            // 19.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
                        futureDate.getTimeInMillis(), pendingIntent);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP,
                        futureDate.getTimeInMillis(), pendingIntent);
            } else {
                alarmManager.set(AlarmManager.RTC_WAKEUP, futureDate.getTimeInMillis(), pendingIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean canOpenFileType(Context context, String ext) {
        String mimeType = getMimeType(ext);

        PackageManager pm = context.getPackageManager();
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setType(mimeType);
        // MATCH_DEFAULT_ONLY keeps only activities that would answer an implicit ACTION_VIEW. An
        // unknown extension sets an empty type and usually finds none.
        List<ResolveInfo> list = pm.queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY);
        if (list.size() > 0)
            return true;

        // For PDFs, a specific installed and enabled package also counts as able to open the file
        // when no viewer resolves.
        return ext.equals("pdf") && isPackageEnabled(context, "com.google.android.apps.docs");
    }

    public static void hideKeyboardFromActivity(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm =
                    (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The soft keyboard is hidden using the token of the currently focused view. Without a
            // focused view nothing is done.
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    public static void toggleGeolocationService(Context context, boolean start) {
        Intent serviceIntent = new Intent(context, GeolocationService.class);
        if (start) {
            // From API 26, background starts must use startForegroundService. The service then has
            // to call startForeground within the platform's time limit.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                context.startForegroundService(serviceIntent);
            else context.startService(serviceIntent);
        } else context.stopService(serviceIntent);
    }

    public static void removeOldRefreshToken(Context context) {
        try {
            // Skipped for server API versions below 4.9.
            if (AppUtils.getApiVersion() < 4.9) return;

            String oldToken = AppConfig.getString("OLD_REFRESH_TOKEN", "");
            // Only after more than 3 minutes (180000 ms) since the last token refresh is the old
            // token dropped. This leaves a window in which requests signed with the previous token
            // still succeed.
            if (oldToken != null && !oldToken.isEmpty() && System.currentTimeMillis() - getTokenRefreshTimestamp() > 3 * 60 * 1000) {
                writeApiLog("More than 3 min. Now remove old token", context, false);
                // The stored value is cleared before the removal call with tag 64. If that request
                // fails, the token is not retried.
                AppConfig.putString("OLD_REFRESH_TOKEN", "");
                AppConfig.remove("OLD_REFRESH_TOKEN");
                EssApi.removeToken(context, 64, oldToken, null);
            }
        } catch (Exception ignored) {
        }
    }

    public static void hideKeyboardFromView(View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    public static void cancelBackgroundPunchAlarm(Context context) {
        try {
            // Clears the tracking flag even if cancelling the alarm then fails.
            AppConfig.putBoolean("TRACKING_STARTED", false);

            Intent intent = new Intent(context, BackgroundPunchReceiver.class);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 3, intent, PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pendingIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Truncates the log by writing an empty string in private mode. It is synchronized with
     * writeApiLog on the class lock, so a clear cannot interleave with a write.
     */
    public static synchronized void clearApiLog(Context context) {
        try {
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(context.openFileOutput("apilog.txt", Context.MODE_PRIVATE));
            outputStreamWriter.write("");
            outputStreamWriter.close();
            Log.e("API_LOG", "File write done: ");
        } catch (IOException e) {
            Log.e("API_LOG", "File write failed: " + e.toString());
        }
    }

    public static boolean isBirthdayOrJoinDay() {
        boolean isBirthday = false, isJoin = false;
        // Only day and month are compared, so the year is ignored. A 29 February date matches only
        // in leap years.
        SimpleDateFormat sdf = new SimpleDateFormat("ddMM");
        String todayDate = sdf.format(new Date());

        try {
            // A missing user or a date that DateFormats.dateFormat cannot parse counts as not a
            // birthday, and the join-date check still runs.
            Date birthday = DateFormats.dateFormat.parse(AppUtils.getAuthenticatedUser().getDateOfBirth());
            isBirthday = todayDate.equals(sdf.format(birthday));
        } catch (Exception ignored) {
        }
        try {
            Date dateOfJoin = DateFormats.dateFormat.parse(AppUtils.getAuthenticatedUser().getDateOfJoin());
            isJoin = todayDate.equals(sdf.format(dateOfJoin));
        } catch (Exception ignored) {
        }

        return isBirthday || isJoin;
    }

    public static void cancelEndDayAlarm(Context context) {
        try {
            Intent intent = new Intent(context, AlarmEndDayReceiver.class);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 2, intent, PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pendingIntent);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Notification 111 is the same id that cancelMeetingAlarm clears, so ending the day
            // also removes a meeting reminder.
            notificationManager.cancel(111);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteStorageFiles(Context context) {
        try {
            File appFileDir = context.getExternalFilesDir("");
            if (appFileDir.isDirectory()) {
                // Only the top level of the app's external files directory is visited. A non-empty
                // subdirectory is not deleted, and its delete result is logged as false.
                for (File file : appFileDir.listFiles()) {
                    String fileName = file.getName();
                    logIfSideloaded("StorageMgmt", "Deleted (" + file.delete() + "): " + fileName);
                }
            }
        } catch (Exception ignored) {
        }
    }

    public static boolean isNotRejected(String leaveStatus) {
        // Any status other than "R" counts as not rejected. A null status throws.
        return !leaveStatus.equals("R");
    }

    public static void cancelMeetingAlarm(Context context) {
        try {
            // The meeting-ending duration is reset to 30 before the alarm with request code 1 is
            // cancelled.
            AppConfig.putInt("MEETING_ENDING_DURATION", 30);
            cancelNotification(context, 111);

            Intent intent = new Intent(context, AlarmMeetingReceiver.class);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pendingIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops the end-of-meeting reminder left from an earlier day: the meeting alarm and its
     * notification are cancelled and the snooze time goes back to its default of 10 minutes.
     */
    public static void resetEndMeetingReminder(Context context) {
        cancelMeetingAlarm(context);
        AppConfig.putInt("END_MEETING_SNOOZE_TIME", 10);
    }

    public static double calculateLeaveDays(Calendar date1, Calendar date2, String fStatus, String sStatus) {
        // Whole days between the two dates, counted inclusively: 1 to 3 January is 2 days apart
        // and gives 3.
        long diff = Math.abs(date2.getTimeInMillis() - date1.getTimeInMillis());
        double numDays = (double) TimeUnit.MILLISECONDS.toDays(diff) + 1;

        // A half-day ("H") removes 0.5 and "S" removes 0.75 at each end. From 1 to 3 January with
        // "H" then "S", 3 − 0.5 − 0.75 gives 1.75. Other statuses change nothing.
        switch (fStatus) {
            case "H":
                numDays -= .5;
                break;
            case "S":
                numDays -= .75;
                break;
        }
        switch (sStatus) {
            case "H":
                numDays -= .5;
                break;
            case "S":
                numDays -= .75;
                break;
        }
        return numDays;
    }

    public static boolean isCancelled(String leaveStatus) {
        return leaveStatus.equals("C");
    }

    public static void cancelStartDayAlarm(Context context) {
        try {
            // Notification 113 belongs to the start-day reminder. The alarm with request code 4 is
            // cancelled after it.
            cancelNotification(context, 113);

            Intent alarmIntent = new Intent(context, AlarmStartDayReceiver.class);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 4, alarmIntent, PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pendingIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void rescheduleEndDayAlarm(Context context) {
        if (AppUtils.isGeoNotifEnabled()) {
            try {
                GetBaseGeoPunch punch = AppUtils.getBaseOutdoorPunch();
                // A missing punch, a day already ended, or a day not started means no end-day
                // reminder, so any pending one is cancelled.
                if (punch == null || punch.isIsDayEnd() || !punch.isIsDayStart()) {
                    cancelEndDayAlarm(context);
                    return;
                }

                Calendar now = Calendar.getInstance();
                Calendar futureDate = Calendar.getInstance();
                // The shift end must be in DateFormats.slashDateTime. A parse failure is caught
                // and leaves the alarms as they were.
                futureDate.setTime(DateFormats.slashDateTime.parse(AppUtils.getBaseOutdoorPunch().getShiftEndTime()));

                // Reschedules only while the shift end has not passed. A past end time leaves any
                // existing alarm in place.
                if (!now.after(futureDate)) {
                    cancelEndDayAlarm(context);

                    Intent alarmIntent = new Intent(context, AlarmEndDayReceiver.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("caller", "CALLER_NOTIF_END_DAY");
                    alarmIntent.putExtras(bundle);
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 2, alarmIntent, PendingIntent.FLAG_IMMUTABLE);
                    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    alarmManager.set(AlarmManager.RTC_WAKEUP, futureDate.getTimeInMillis(), pendingIntent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean supportsApiVersion9() {
        return AppUtils.getApiVersion() >= 9.0;
    }

    public static void disableRippleView(RippleView rippleView) {
        // Blocks repeat taps for 2000 ms.
        disableRippleForDuration(rippleView, 2000);
    }

    public static void scheduleMeetingAlarm(Context context, int minutes) {
        if (AppUtils.isGeoNotifEnabled()) {
            try {
                Calendar futureDate = Calendar.getInstance();
                futureDate.add(Calendar.MINUTE, minutes);

                Intent alarmIntent = new Intent(context, AlarmMeetingReceiver.class);
                Bundle bundle = new Bundle();
                bundle.putString("caller", "CALLER_NOTIF_END_MEETING");
                alarmIntent.putExtras(bundle);
                // Request code 1 with AlarmMeetingReceiver identifies the meeting alarm, and
                // cancelMeetingAlarm uses the same pair.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1, alarmIntent, PendingIntent.FLAG_IMMUTABLE);
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                alarmManager.set(AlarmManager.RTC_WAKEUP, futureDate.getTimeInMillis(), pendingIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void disableRippleForDuration(RippleView rippleView, int duration) {
        try {
            // The view is disabled at once and re-enabled after the duration in milliseconds,
            // posted on the calling thread's Looper.
            rippleView.setEnabled(false);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    rippleView.setEnabled(true);
                }
            }, duration);
        } catch (Exception ignored) {
        }
    }

    public static boolean isSameDay(Calendar date) {
        // Compares yyyyMMdd strings in the default time zone, so the time of day is ignored.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String formatted1 = sdf.format(date.getTime());
        String formatted2 = sdf.format(Calendar.getInstance().getTime());

        return formatted1.equals(formatted2);
    }

    public static void rescheduleStartDayAlarm(Context context) {
        if (AppUtils.isGeoNotifEnabled()) {
            try {
                Calendar now = Calendar.getInstance();
                Calendar futureDate = Calendar.getInstance();
                // Reads the next shift start in DateFormats.slashDateTime. With no stored punch
                // this throws inside the try, and the alarms stay untouched.
                futureDate.setTime(DateFormats.slashDateTime.parse(AppUtils.getBaseOutdoorPunch().getNextShiftStartTime()));

                // Only a start time still in the future replaces the pending start-day alarm.
                if (now.before(futureDate)) {
                    cancelStartDayAlarm(context);

                    Intent alarmIntent = new Intent(context, AlarmStartDayReceiver.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("caller", "CALLER_NOTIF_START_DAY");
                    alarmIntent.putExtras(bundle);
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 4, alarmIntent, PendingIntent.FLAG_IMMUTABLE);
                    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    alarmManager.set(AlarmManager.RTC_WAKEUP, futureDate.getTimeInMillis(), pendingIntent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void cancelNotification(Context context, int notifId) {
        try {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(notifId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isFirebaseTokenMissing() {
        String token = AppConfig.getString("FIREBASE_TOKEN", "");
        return token == null || token.isEmpty();
    }

    public static boolean isInstalledFromPlayStore(Context context) {
        String GOOGLE_PLAY = "com.android.vending";
        String TEST_STORE = "com.google.android.feedback";
        // The Play Store and the test-store package count as a store install. Sideloaded APKs
        // report null or another installer.
        List<String> validInstallerNames = new ArrayList<>(Arrays.asList(GOOGLE_PLAY, TEST_STORE));

        final String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return installer != null && validInstallerNames.contains(installer);
    }

    public static void dismissProgressDialog() {
        try {
            // The slot is set to null in finally, even when dismiss throws, for example after the
            // owning activity is gone.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception ignored) {
        } finally {
            progressDialog = null;
        }
    }

    public static boolean isGeoNotifEnabled() {
        // Geo notification reminders are on unless the preference was turned off.
        return AppConfig.getBoolean("pref_geo_notif", true);
    }

    public static synchronized void writeApiLog(String text, Context context, boolean isEmployerLog) {
        String originalText = "";
        try {
            // Normal entries keep the existing log and add the device header once, when the marker
            // is absent. Employer logs start from an empty string, so the file ends up holding
            // only that entry.
            if (!isEmployerLog) {
                String savedLog = readApiLog(context);

                if (savedLog.contains("EXAMPLECO_ANDROID_UY3G_105_4EQD_PLN1_ESSLOG")) {
                    originalText = savedLog;
                } else {
                    originalText = getDeviceInfo(context) + savedLog;
                }
                isInstalledFromPlayStore(context);
            }
            SimpleDateFormat format = new SimpleDateFormat("dd-MM-yy HH:mm:ss");
            // Each entry is a blank line, a "dd-MM-yy HH:mm:ss" stamp and the text. The whole file
            // is rewritten on every call, so it grows until clearApiLog runs.
            text = originalText + "\n\n" + format.format(new Date()) + ":\n" + text;
            // Newlines are encoded so that readApiLog, which joins lines, can restore them.
            text = text.replaceAll("\n", "ESSNEWLINE");
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(context.openFileOutput("apilog.txt", Context.MODE_PRIVATE));
            outputStreamWriter.write(text);
            outputStreamWriter.close();
        } catch (Exception e) {
            Log.e("API_LOG", "File write failed: " + e.toString());
        }
    }

    public static double distanceMeters(double lat1, double lon1,
                                        double lat2, double lon2) {
        double theta = lon1 - lon2;
        // Spherical law of cosines on latitude and longitude in degrees.
        double dist = Math.sin(degreesToRadians(lat1))
                * Math.sin(degreesToRadians(lat2)) + Math.cos(degreesToRadians(lat1))
                * Math.cos(degreesToRadians(lat2))
                * Math.cos(degreesToRadians(theta));
        // Rounding can push the cosine just past ±1 for nearly equal points, which would make acos
        // return NaN. Clamping keeps the result at 0 instead.
        dist = Math.acos(Math.max(-1.0, Math.min(1.0, dist)));
        dist = radiansToDegrees(dist);
        // Degrees of arc × 60 nautical miles × 1.1515 statute miles × 1.609344 km × 1000 m. One
        // degree of latitude comes to about 111,189 m.
        dist = dist * 60 * 1.1515 * 1000 * 1.609344;

        return dist;
    }

    private static double radiansToDegrees(double rad) {
        return (rad * 180.0) / Math.PI;
    }

    private static double degreesToRadians(double deg) {
        return (deg * Math.PI) / 180.0;
    }

    public static boolean isGpsEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Checks only the GPS provider. Network-based location does not count.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static void writeInvitationCode(Context context) {
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        try {
            String path = Environment.getExternalStorageDirectory() + File.separator + AppConstants.companyName;
            File folder = new File(path);
            // Creates only the last folder level. The invitation code then overwrites any existing
            // file content.
            if (!folder.isDirectory()) {
                folder.mkdir();
            }

            File file = new File(folder, AppConstants.codeFileName);
            file.createNewFile();

            FileOutputStream stream = new FileOutputStream(file);
            OutputStreamWriter writer = new OutputStreamWriter(stream);
            // Writes the stored invitation code, or nothing when none is stored.
            // readSavedInvitationCode reads it back from the same folder and file name.
            writer.append(AppConfig.getString("INVITATION_CODE", ""));
            writer.close();

            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String formatDouble(double value) {
        // Whole values print without decimals: 3.0 gives "3". Others get one decimal place, and a
        // trailing ".0" is removed, so 2.04 gives "2".
        if (value == (int) value) {
            return String.format("%d", (int) value);
        } else {
            String formatted = "" + String.format("%.1f", value);
            if (formatted.endsWith(".0")) {
                formatted = formatted.substring(0, formatted.length() - 2);
            }
            return formatted;
        }
    }

    public static boolean isLoggedIn() {
        return AppConfig.getBoolean("LOGGED_IN", false);
    }

    public static String formatFloat(float value) {
        // Same rules as formatDouble, applied to a float.
        if (value == (int) value) {
            return String.format("%d", (int) value);
        } else {
            String formatted = "" + String.format("%.1f", value);
            if (formatted.endsWith(".0")) {
                formatted = formatted.substring(0, formatted.length() - 2);
            }
            return formatted;
        }
    }

    public static boolean supportsRuntimePermissions() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static void writeDebugLog(Context context, String text) {
        try {
            // Debug logging happens only when the server URL contains one of two fixed hosts. For
            // every other server the method returns at once.
            if (!buildServerUrl("").contains("203.0.113.10") && !buildServerUrl("").contains("203.0.113.20"))
                return;

            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yy HH:mm");
            text = format.format(new Date()) + " >>>  " + text + "\n";

            if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }

            try {
                String path = Environment.getExternalStorageDirectory() + File.separator + AppConstants.companyName;
                File folder = new File(path);
                if (!folder.isDirectory()) {
                    folder.mkdir();
                }

                // One file per day, named with the log tag and yyyyMMdd, opened in append mode so
                // entries build up during the day.
                File file = new File(folder, AppConstants.logTag + "_" + (new SimpleDateFormat("yyyyMMdd").format(new Date())) + ".txt");
                if (!file.exists()) {
                    file.createNewFile();
                }

                FileOutputStream stream = new FileOutputStream(file, true);
                OutputStreamWriter writer = new OutputStreamWriter(stream);
                writer.append(text);
                writer.close();

                stream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reverseGeocodeAsync(final Context context, final double lat, final double lon, final TextListener listener) {
        // Runs on a new thread because Geocoder lookups block. The listener is called from this
        // worker thread when the geocoder succeeds.
        new Thread() {
            @Override
            public void run() {
                String address = getAddressFromGeocoder(context, lat, lon);

                int i = 0;
                // Up to ten retries, eleven tries in all, are made while the geocoder returns "",
                // which happens when its lookup throws.
                while (i < 10 && address.trim().isEmpty()) {
                    i++;
                    address = getAddressFromGeocoder(context, lat, lon);
                }

                if (address.trim().isEmpty()) {
                    // Falls back to the server's reverse-geocode call with tag 101. The first
                    // result's formatted address goes to the listener, "-" when it cannot be read,
                    // and "" on a network error.
                    EssApi.reverseGeocode(context, 101, lat, lon, new ApiCallback() {
                        @Override
                        public void onSuccess(int methodTag, String apiResponse) {
                            try {
                                RevGeoResponse response = AppUtils.getGson().fromJson(apiResponse, RevGeoResponse.class);
                                String address = response.getResults().get(0).getFormattedAddress();
                                listener.onTextChanged(address);
                            } catch (Exception e) {
                                e.printStackTrace();
                                listener.onTextChanged("-");
                            }
                        }

                        @Override
                        public void onError(int methodTag, VolleyError error) {
                            listener.onTextChanged("");
                        }
                    });
                } else {
                    listener.onTextChanged(address);
                }
            }
        }.start();
    }

    public static boolean checkInternetConnection(Context context, boolean showMessage) {
        ConnectivityManager connectivityMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityMgr.getActiveNetworkInfo();

        // Counts a network that is still connecting as connected. A missing active network means
        // offline, and a toast is shown only when asked.
        boolean connected = (info != null && info.isConnectedOrConnecting());
        if (!connected && showMessage) {
            showToast(context, "No Active internet connection", Toast.LENGTH_LONG);
        }
        return connected;
    }

    private static String getAddressFromGeocoder(Context context, double lat, double lon) {
        try {
            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            String address, city, state, country, postalCode, knownName;
            // Asks for at most one result. An empty list or a lookup failure throws and is caught,
            // so "" is returned.
            List<Address> addresses = geocoder.getFromLocation(lat, lon, 1);

            address = addresses.get(0).getAddressLine(0);
            city = addresses.get(0).getLocality();
            state = addresses.get(0).getAdminArea();
            country = addresses.get(0).getCountryName();
            postalCode = addresses.get(0).getPostalCode();
            knownName = addresses.get(0).getFeatureName();

            String formatted = "";
            if (address != null && !address.isEmpty())
                formatted += address;
            // A period is always appended after the address line, so a found address with no line
            // gives ".".
            formatted += ".";
            return formatted;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        List<ApplicationInfo> packages = context.getPackageManager().getInstalledApplications(0);
        for (ApplicationInfo packageInfo : packages) {
            // Linear scan over installed applications, so disabled packages also count as
            // installed.
            if (packageInfo.packageName.equals(packageName)) return true;
        }
        return false;
    }

    public static String getAddressPart(Context context, double lat, double lon, int partNo) {
        String addressPart = "";
        try {
            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            List<Address> addressList = geocoder.getFromLocation(lat, lon, 1);

            // Parts 1 to 7 are sub-locality, locality, admin area, country, postal code, full line
            // plus ".", and street. Parts 1 and 7 become "" when the field is missing, parts 2 to
            // 5 can return null, and any other number gives "".
            switch (partNo) {
                case 1:
                    if (addressList.get(0).getSubLocality() != null)
                        addressPart += addressList.get(0).getSubLocality();
                    break;
                case 2:
                    addressPart = addressList.get(0).getLocality();
                    break;
                case 3:
                    addressPart = addressList.get(0).getAdminArea();
                    break;
                case 4:
                    addressPart = addressList.get(0).getCountryName();
                    break;
                case 5:
                    addressPart = addressList.get(0).getPostalCode();
                    break;
                case 6:
                    addressPart = addressList.get(0).getAddressLine(0) + ".";
                    break;
                case 7:
                    if (addressList.get(0).getThoroughfare() != null)
                        addressPart += addressList.get(0).getThoroughfare();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return addressPart;
    }

    public static boolean isCpgOrCpu(String leaveStatus) {
        // Exact, case-sensitive match on either code. A null status throws.
        return leaveStatus.equals("CPG") || leaveStatus.equals("CPU");
    }

    public static long getTokenRefreshTimestamp() {
        return AppConfig.getLong("TOKEN_REFRESH_TIMESTAMP", 0L);
    }

    public static boolean supportsApiVersion4() {
        // The threshold is compared as a decimal, so server version 4.4 and above enables the task
        // wording in getActionLabel.
        return AppUtils.getApiVersion() >= 4.4;
    }

    public static String getStatusMessage(String leaveStatus) {
        // Codes P and U both read as pending. Any code not listed, including unknown ones, reads
        // as sanctioned.
        switch (leaveStatus) {
            case "R":
                return "*Application is rejected.";
            case "P":
            case "U":
                return "*Application is pending.";
            case "C":
                return "*Application is cancelled.";
            case "G":
                return "*Application is approved.";
            default:
                return "*Application is sanctioned.";
        }
    }

    public static boolean supportsApiVersion10() {
        return AppUtils.getApiVersion() >= 10.0;
    }

    public static GetBaseGeoPunch getBaseOutdoorPunch() {
        String json = AppConfig.getString("BASE_OUTDOOR_PUNCH", "");
        // Returns null when no punch is stored. Callers such as rescheduleEndDayAlarm check for
        // that.
        if (json != null && !json.isEmpty())
            return new Gson().fromJson(json, GetBaseGeoPunch.class);
        else return null;
    }

    public static void keepScreenOn(Activity activity) {
        // The flag applies to the activity's window only while it is shown. It is never cleared
        // here.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public static void noOp(Context context, String messageBody) {
    }
}
