/*
 * Sends GET and POST calls through one shared Volley queue and recovers when the server rejects
 * the access token. A call that comes back with a JSON Message of "401", an AuthFailureError or
 * HTTP status 401 is stored in the static queuedRequests map under its path. startTokenRefresh
 * then lets a single instance, guarded by AppConfig.sessionFlag, either post the refresh token to
 * GetAccessToken (api version 3 and up) or re-authenticate with stored credentials. After a
 * successful refresh the stored calls are sent again, each by a new instance with a fresh Bearer
 * header; after a failed one their listeners get the error, or the session ends with logout and a
 * jump to LoginActivity. Each instance keeps the fields of its last call so its callbacks can
 * queue that call again.
 */
package com.calvoria.ess.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.calvoria.ess.AppConfig;
import com.calvoria.ess.SslConfigurator;
import com.calvoria.ess.activities.LoginActivity;
import com.calvoria.ess.util.AppUtils;
import com.calvoria.ess.model.HttpRequestData;
import com.calvoria.ess.model.request.GetAccessTokenRequest;
import com.calvoria.ess.model.response.AuthenticateUserResponse;
import com.calvoria.ess.model.response.GetAccessTokenResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Provides methods for api requests and responses
 */
public class ApiRequestManager implements ApiCallback {

    /**
     * Shared by every instance and keyed by the bare request path, so two failed calls to the same
     * path leave only the later one to be replayed. It is emptied when the refresh fails or the
     * user has logged out, and replaced by a new map after a replay or when the session expires.
     */
    static Map<String, HttpRequestData> queuedRequests = new HashMap<String, HttpRequestData>();
    /**
     * Counts the refreshes startTokenRefresh actually started; it is only written to the log.
     */
    public static int syncCallCount = 0;
    /**
     * Request and Response's listener
     */
    ApiCallback listener = null;

    /**
     * HTTP PARAMETERS
     */
    int apiCode = 0;
    /**
     * Holds the path before any query string is added, because sendRequest appends parameters only
     * to its local copy. The callbacks use this bare path as the queue key and for the
     * notification check, and a replay appends the stored params again exactly once.
     */
    String requestPath;
    /**
     * Must not be null for GET calls, since sendRequest reads its entry set. A null map throws
     * inside the outer try, so nothing is sent and no listener is told.
     */
    Map<String, String> params;
    /**
     * When not null, this map replaces Volley's default headers completely. A replay rewrites its
     * Authorization entry before resending.
     */
    Map<String, String> headers;
    /**
     * Only the POST path sets this. The GET callbacks still store it in the queued entry, so there
     * it holds whatever an earlier POST on the same instance left, or null.
     */
    String body;
    /**
     * Each send call draws a fresh UUID here, and that value travels with the call if it is
     * queued.
     */
    String requestTag = "";
    /**
     * Timeout in milliseconds. Every send overwrites it, so the 35000 start value is never used by
     * a request.
     */
    int timeout = 35000;
    /**
     * Used for logging, toasts and the shared queue, which takes its application context.
     * handleSessionExpired casts it to Activity to redirect to the login screen.
     */
    Context context;
    /**
     * Grows with every log call and is cleared only after a successful refresh. startTokenRefresh
     * hands the caller's buffer to the refreshing instance so the trail continues there.
     */
    String logBuffer = "";


    /**
     * Custom Constructor
     *
     * @param listener
     * @param context
     */
    public ApiRequestManager(ApiCallback listener, Context context) {
        this.listener = listener;
        this.context = context;

        // Runs on every construction, including the short-lived instances built for refreshing and
        // for each replayed call.
        AppUtils.removeOldRefreshToken(context);
    }


    /**
     * Replays a queued GET by running sendRequest again with the stored values. The resent call
     * therefore passes through the same 401 handling and can be queued once more.
     */
    private synchronized void retryRequest(final int apiCode, final String requestPath,
                                           final Map<String, String> params,
                                           final Map<String, String> headers,
                                           ApiCallback listener,
                                           int timeout) {

        log("CALLED FROM QUEUE");
        sendRequest(apiCode, requestPath, params, headers, listener, timeout);
    }

    /**
     * POST counterpart of retryRequest; it resends the stored JSON body through
     * sendPostRequestWithBody.
     */
    private synchronized void retryPostRequest(final int apiCode, final String requestPath,
                                               final Map<String, String> params,
                                               String body,
                                               final Map<String, String> headers,
                                               ApiCallback listener, int timeout) {

        log("CALLED FROM QUEUE");
        sendPostRequestWithBody(apiCode, requestPath, params, body, headers, listener, timeout);
    }

    /**
     * Posts the stored refresh token to GetAccessToken. On success it saves the new token pair,
     * records the refresh time and the old refresh token, replays the queue after 2 seconds and
     * lowers sessionFlag after 30 seconds. On failure it either ends the session or leaves the
     * session alone, depending on timing and on whether the token has changed since.
     */
    private synchronized void refreshAccessToken() {

        log("In function: reffreshToken");

        AppUtils.noOp(context, "In RefreshToken");

        // Configure SSL first
        try {

            // A failure here is only logged. The refresh request is still built and sent
            // afterwards.
            SslConfigurator.configureSsl();
        } catch (Exception e) {
            log("Allow SSL Exception." + e.getMessage());
            AppUtils.noOp(context, "Allow SSL Exception." + e.getMessage());
            e.printStackTrace();
        }


        // Instantiate the RequestQueue.
        try {

            // Captured before sending. The failure branch compares it with the stored token to
            // tell whether another refresh has already replaced it.
            final String refreshingToken = AppUtils.getAuthenticatedUser().getRefreshToken();

            RequestQueue queue = getSharedQueue(this.context);

            Response.Listener<String> responseListener = new Response.Listener<String>() {


                @Override
                public synchronized void onResponse(String response) {

                    AppUtils.logIfSideloaded("Response:AccessToken", "38->" + maskSecret(response));
                    AppUtils.noOp(context, "Response:AccessToken" + ": 38->" + maskSecret(response));

                    log("Response:AccessToken" + ": (" + maskSecret(refreshingToken) + ")\n38->" + maskSecret(response));

                    // The user may have logged out while this call was in flight. In that case the
                    // waiting calls are dropped and the flag is lowered without a replay.
                    if (!AppUtils.isLoggedIn()) {
                        log("Already Logged out. Return");
                        queuedRequests.clear();
                        AppConfig.sessionFlag = false;
                        return;
                    }


                    GetAccessTokenResponse getAccessTokenResponse = new Gson().fromJson(response, GetAccessTokenResponse.class);

                    if (getAccessTokenResponse.isIsSuccess()) {


                        log("OLD Refresh: " + maskSecret(AppUtils.getAuthenticatedUser().getRefreshToken()));
                        log("OLD Access: " + maskSecret(AppUtils.getAuthenticatedUser().getAccessToken()));

                        // The token being replaced is kept so it can be stored under
                        // OLD_REFRESH_TOKEN once the new pair is saved.
                        String oldRefreshToken = AppUtils.getAuthenticatedUser().getRefreshToken();

                        // The authenticated user object gets both new tokens and is written back
                        // as JSON under AUTHENTICATED_UESR, the same key authenticateUser writes
                        // on login.
                        AuthenticateUserResponse authenticateUserResponse = AppUtils.getAuthenticatedUser();
                        authenticateUserResponse.setRefreshToken(getAccessTokenResponse.getRefresh_token());
                        authenticateUserResponse.setAccessToken(getAccessTokenResponse.getAccess_token());
                        AppConfig.putString("AUTHENTICATED_UESR",
                                new Gson().toJson(authenticateUserResponse));

                        log("NEW Access: " + maskSecret(AppUtils.getAuthenticatedUser().getAccessToken()));
                        log("NEW Refresh:" + maskSecret(AppUtils.getAuthenticatedUser().getRefreshToken()));


                        long currentTime = System.currentTimeMillis();
                        // This timestamp is what the failure branch measures its 120000 ms window
                        // against.
                        AppUtils.saveTokenRefreshTime(currentTime);
                        AppConfig.putString("OLD_REFRESH_TOKEN", oldRefreshToken);

                        log("Save TokenRefreshTime: " + AppUtils.getTokenRefreshTimestamp());

                        finishRequest();

                        logBuffer = "";

                        // Refresh flag is turned off 30 seconds after the response
                        new Timer().schedule(new TimerTask() {
                            @Override
                            public void run() {

                                AppUtils.writeApiLog("30 seconds complete after response. Turn off AppConfig.apiRefreshRunning", context, false);

                                // sessionFlag stays up for 30000 ms after a successful response,
                                // so startTokenRefresh returns false in that window. A 401
                                // arriving in that window only adds its call to the map, and calls
                                // added after the 2 second replay wait there until a later
                                // refresh, replay or logout.
                                AppConfig.sessionFlag = false;
                            }
                        }, 30000);

                        // Push Queued Requests
                        new Timer().schedule(new TimerTask() {
                            @Override
                            public void run() {


                                log("After 2 seconds... Let's print queued request...");

                                finishRequest();

                                logBuffer = "";

                                // Runs on a Timer thread 2000 ms after the new tokens are saved,
                                // so every replayed call reads the fresh access token.
                                replayQueuedRequests();

                            }
                        }, 2000);

                    } else {

                        // Failure branch. The session ends only if more than 120000 ms have passed
                        // since the last successful refresh and the stored refresh token still
                        // equals the one sent. For example, with the last refresh at 1,000,000 ms
                        // and this failure at 1,100,000 ms, the gap of 100,000 keeps the session.
                        long currentSystemTime = System.currentTimeMillis();

                        log("TokenRefreshTime retrieved = " + AppUtils.getTokenRefreshTimestamp());
                        log("Current system time is = " + currentSystemTime);
                        log("Time difference = " + (currentSystemTime - AppUtils.getTokenRefreshTimestamp()));
                        log("Response for token: " + maskSecret(refreshingToken));
                        log("Latest stored token: " + maskSecret(AppUtils.getAuthenticatedUser().getRefreshToken()));
                        log("refreshingToken.equals(Utility.getCurrentUser().getRefreshToken()): " + refreshingToken.equals(AppUtils.getAuthenticatedUser().getRefreshToken()));


                        if ((currentSystemTime - AppUtils.getTokenRefreshTimestamp()) > 120000 && refreshingToken.equals(AppUtils.getAuthenticatedUser().getRefreshToken())) {

                            AppUtils.noOp(context, "TokenRefreshTime>120000: SessionExpired");
                            log("TokenRefreshTime>120000 and same token. Means SessionExpired.");

                            // The short toast is shown here, and then handleSessionExpired logs
                            // out and shows its own longer toast.
                            AppUtils.showToast(context, "Session Expired, kindly login again", Toast.LENGTH_SHORT);
                            handleSessionExpired();


                        } else {

                            AppUtils.noOp(context, "Already Refreshed before last 120 seconds OR token is old. ");
                            log("Already Refreshed before last 120 seconds. DO_NOT_LOGOUT");
                        }
                    }


                }

            };

            Response.ErrorListener errorListener = new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {


                    if (!AppUtils.isLoggedIn()) {
                        log("In Error. But Already Logged out. Return");
                        queuedRequests.clear();
                        AppConfig.sessionFlag = false;
                        return;
                    }

                    log("GetAccessToken->Error (" + maskSecret(refreshingToken) + ")\n" + error.toString() + ". Return from here");

                    // Every waiting call's listener receives the refresh error under its own
                    // apiCode. The map is then emptied and the flag lowered, so the next 401 can
                    // start a new refresh.
                    for (Map.Entry<String, HttpRequestData> entry : queuedRequests.entrySet()) {
                        HttpRequestData httpRequestData = entry.getValue();

                        if (httpRequestData.getListener() != null) {
                            httpRequestData.getListener().onError(httpRequestData.getApiCode(), error);
                        }
                    }

                    queuedRequests.clear();
                    AppConfig.sessionFlag = false;
                }

            };


            StringRequest stringRequest = new StringRequest(
                    Request.Method.POST,
                    AppUtils.buildServerUrl("/api/Security/GetAccessToken"),
                    responseListener, errorListener) {


                @Override
                public byte[] getBody() {


                    // The JSON is rebuilt on every getBody call, including the calls made for
                    // logging below, from the captured token and the literal "android".
                    String json = new Gson().
                            toJson(new GetAccessTokenRequest(refreshingToken, "android"));

                    byte[] body = null;

                    try {
                        body = json == null ? null : json.getBytes("utf-8");
                    } catch (UnsupportedEncodingException uee) {
                        VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", json, "utf-8");
                    }

                    return body;
                }

                // Only Volley's default headers are sent, so the refresh call carries no
                // Authorization header.
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    return super.getHeaders();
                }

                // Because getBody is overridden, Volley does not encode this empty map into the
                // body.
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> p = new HashMap<String, String>();
                    return p;
                }

                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }

            };

            // 120000 ms timeout with zero retries, so the backoff multiplier of 1 never takes
            // effect.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000,
                    0, 1f));



            // Add the request to the RequestQueue.
            queue.add(stringRequest);


            // Print URL and body parameters

            AppUtils.logIfSideloaded("VOLLEY", "URL_REFRESHTOKEN=" + stringRequest.getUrl());
            // The body carries the refresh token, so it is masked before logging.
            AppUtils.logIfSideloaded("VOLLEY", "BODY=" + maskSecret(new String(stringRequest.getBody(), "UTF-8")));
            AppUtils.logIfSideloaded("VOLLEY", "Header=" + stringRequest.getHeaders());





            String logMessage = "";

            try {


                // apiCode is this instance's field. It is 0 for the instance startTokenRefresh
                // creates, because no send call ever sets it, so the line reads "URL(0)=...".
                logMessage = "URL(" + apiCode + ")=" + stringRequest.getUrl();
                logMessage += "\nBODY=" + maskSecret(new String(stringRequest.getBody(), "UTF-8"));
                logMessage += "\nHeader=" + stringRequest.getHeaders();

                AppUtils.noOp(context, logMessage);
            } catch (Exception ex) {
            }


            log(logMessage);


        } catch (Exception e) {
            // Any exception while building or queuing the request is only printed, and the refresh
            // request is then not sent.
            e.printStackTrace();
        }
    }

    /**
     * Check if app is already refreshing token, call tokenExpired otherwise
     */
    public static synchronized boolean startTokenRefresh(Context context, String logBuffer) {
        // The method is static and synchronized, so checking and setting sessionFlag is a single
        // step for every caller of this method. It returns true only when this call started a
        // refresh.
        if (!AppConfig.sessionFlag) {
            AppConfig.sessionFlag = true;

            AppUtils.writeApiLog("AppConfig.apiRefreshRunning = true TIMER started", context, false);

            // The refreshing instance has a null listener, so its own success or error callbacks
            // reach nobody. It carries on the caller's log trail.
            ApiRequestManager requestManager = new ApiRequestManager(null, context);
            requestManager.logBuffer = logBuffer;

            syncCallCount++;
            Log.e("IN_SYNC_FUNC", syncCallCount + "");
            // handleTokenExpired only enqueues the network call, so true is returned before any
            // refresh response arrives.
            requestManager.handleTokenExpired();

            return true;
        }

        return false;
    }

    public void log(String body) {

        try {

            // Each entry is an "HH:mm:ss" line followed by the text and a blank line. A new
            // formatter is made on every call, and any failure in logging is swallowed.
            logBuffer += (new SimpleDateFormat("HH:mm:ss").format(
                    new Date())) + "\n" +
                    body + "\n\n";

            AppUtils.writeApiLog(body + "\n\n", context, false);
        } catch (Exception ex) {
        }
    }

    /**
     * Hides a token or password in log output, keeping only its last 4 characters
     */
    private static String maskSecret(String secret) {
        // A null value or one of up to 4 characters becomes "****", which hides short secrets
        // entirely. Longer values keep their last 4 characters, so "abcdef123" becomes "****f123".
        if (secret == null || secret.length() <= 4) {
            return "****";
        }
        return "****" + secret.substring(secret.length() - 4);
    }

    /**
     * One Volley queue serves every instance in the process. It is built lazily from the
     * application context so it does not hold on to an Activity.
     */
    private static RequestQueue sharedQueue;

    /**
     * Synchronized on the class so that two first callers cannot build two queues.
     */
    private static synchronized RequestQueue getSharedQueue(Context context) {
        if (sharedQueue == null) {
            sharedQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sharedQueue;
    }

    private void replayQueuedRequests() {
        // The loop runs over a copy, so callbacks that add to queuedRequests during the replay do
        // not disturb the iteration.
        final Map<String, HttpRequestData> copy = new HashMap<>(queuedRequests);

        for (Map.Entry<String, HttpRequestData> entry : copy.entrySet()) {
            HttpRequestData httpRequestData = entry.getValue();

            // Each stored call's headers get an Authorization entry carrying the access token
            // saved by the refresh.
            httpRequestData.getGetPostHeader().remove("Authorization");
            httpRequestData.getGetPostHeader().put("Authorization",
                    "Bearer " + AppUtils.getAuthenticatedUser().getAccessToken());

            log(httpRequestData.getPrintableData());

            // The type was set when the call was queued: 1 in the POST callbacks and 0 in the GET
            // callbacks. Any other value is skipped.
            if (httpRequestData.getHttpRequestType() == 1) { // POST

                // Each call is resent by its own instance, so its stored fields and callbacks do
                // not collide with those of other replayed calls.
                new ApiRequestManager(httpRequestData.getListener(), context).retryPostRequest(
                        httpRequestData.getApiCode(),
                        httpRequestData.getUrl(),
                        httpRequestData.getGetPostParam(),
                        httpRequestData.getPostJsonRequest(),
                        httpRequestData.getGetPostHeader(),
                        httpRequestData.getListener(),
                        httpRequestData.getTimeout());


            } else if (httpRequestData.getHttpRequestType() == 0) { // GET


                new ApiRequestManager(httpRequestData.getListener(), context).retryRequest(
                        httpRequestData.getApiCode(),
                        httpRequestData.getUrl(),
                        httpRequestData.getGetPostParam(),
                        httpRequestData.getGetPostHeader(),
                        httpRequestData.getListener(),
                        httpRequestData.getTimeout());
            }
        }

        // The live map is replaced by an empty one rather than cleared.
        queuedRequests = new HashMap<>();
    }


    /**
     * GET with a 60000 ms timeout that reports to this instance's listener.
     */
    public synchronized void sendGetRequest(final int apiCode,
                                            final String requestPath,
                                            final Map<String, String> params,
                                            final Map<String, String> headers) {


        sendRequest(apiCode, requestPath, params, headers, listener, 60000);

    }

    /**
     * Send get request to a web service
     *
     * @param apiCode     (Request unique identifier)
     * @param requestPath (Server api call URL)
     * @param params      (Optional parameters e.g url params)
     */
    public synchronized void sendRequest(final int apiCode,
                                         String requestPath,
                                         final Map<String, String> params,
                                         final Map<String, String> headers,
                                         final ApiCallback listener,
                                         int timeout) {

        // These fields are stored before anything is sent, so the callbacks can rebuild the call
        // as a queued entry.
        this.apiCode = apiCode;
        this.requestTag = AppUtils.generateUuid();
        this.requestPath = requestPath;
        this.params = params;
        this.headers = headers;
        this.timeout = timeout;

        // Configure SSL first
        try {

            SslConfigurator.configureSsl();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Instantiate the RequestQueue.
        try {


            RequestQueue queue = getSharedQueue(this.context);


            Response.Listener<String> responseListener = new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    AppUtils.logIfSideloaded("RequestType->Response", apiCode + "->" + response);
                    AppUtils.noOp(context, "RequestType->Response" + ": " + apiCode + "->" + response);

                    log("RequestType->Response" + ": " + apiCode + "->" + response);


                    try {
                        // The body is read as a JSON object with a Message field, and "401" there
                        // counts as an expired token even on an HTTP success. A body that is not
                        // an object, or has no Message, throws and reaches the catch below. For
                        // example, "[]" is still delivered through onSuccess.
                        JSONObject json = new JSONObject(response);

                        String errorMessage = json.getString("Message");

                        if (errorMessage.equals("401")) {
                            AppUtils.noOp(context, apiCode + "->Message: 401" + ". TokenExpiredPost");

                            log(apiCode + "->Message: 401" + ". TokenExpiredPost");

                            // type 0: GET request
                            queuedRequests.put(ApiRequestManager.this.requestPath, new HttpRequestData(0,
                                    ApiRequestManager.this.apiCode, ApiRequestManager.this.requestPath,
                                    ApiRequestManager.this.params, ApiRequestManager.this.headers, body,
                                    ApiRequestManager.this.listener, ApiRequestManager.this.timeout,
                                    requestTag));

                            // True means this call started the refresh. False means a refresh is
                            // already running, and this call just waits in the queue for the
                            // replay.
                            if (startTokenRefresh(context, logBuffer)) {
                                log("APP_REFRESH_RUNNIG is TRUE");
                                finishRequest();
                            }
                        } else {

                            // Success goes to the listener argument while errors use the field.
                            // The two are the same object for sendGetRequest and for replays, but
                            // can differ when sendRequest is called directly.
                            if (listener != null) {
                                listener.onSuccess(apiCode, response);
                            }

                            finishRequest();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();

                        if (listener != null)
                            listener.onSuccess(apiCode, response);

                        finishRequest();
                    }
                }
            };

            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    AppUtils.logIfSideloaded("RequestType->Error", apiCode + "->" + error.toString());

                    AppUtils.noOp(context, "RequestType->Error" + ": " + apiCode + "->" + error.toString());

                    log("RequestType->Error" + ": " + apiCode + "->" + error.toString());

                    NetworkResponse response = error.networkResponse;

                    // A 401 from the notification endpoint skips the refresh and goes straight to
                    // onError. The check compares against the bare path field, so query parameters
                    // do not affect it.
                    if ((error instanceof AuthFailureError
                            || (response != null && response.statusCode == 401))
                            && !ApiRequestManager.this.requestPath.equals(AppUtils.buildServerUrl("/api/Notification/GetUnreadNotification"))) {

                        AppUtils.noOp(context, "Error: AuthFailure, call tokenExpired");

                        log("Error: AuthFailure, call tokenExpired");

                        // type 0: GET request
                        queuedRequests.put(ApiRequestManager.this.requestPath, new HttpRequestData(0,
                                ApiRequestManager.this.apiCode, ApiRequestManager.this.requestPath,
                                ApiRequestManager.this.params, ApiRequestManager.this.headers, body,
                                ApiRequestManager.this.listener, ApiRequestManager.this.timeout, requestTag));

                        if (startTokenRefresh(context, logBuffer)) {
                            log("APP_REFRESH_RUNNIG is TRUE");
                            finishRequest();
                        }
                    } else {
                        if (ApiRequestManager.this.listener != null)
                            ApiRequestManager.this.listener.onError(apiCode, error);

                        finishRequest();
                    }
                }
            };

            // Parameters are joined into the URL in the map's iteration order. For example, {a=1,
            // b=2} gives path?a=1&b=2&, and the trailing "&" is then removed.
            if (params.entrySet().size() > 0) {

                String tempUrl = requestPath + "?";

                for (Map.Entry<String, String> entry : params.entrySet()) {

                    tempUrl += entry.getKey() + "=" + entry.getValue();
                    tempUrl += "&";

                    AppUtils.logIfSideloaded("log", entry.getKey() + "/" + entry.getValue());
                }

                //To remove last &
                tempUrl = tempUrl.substring(0, tempUrl.length() - 1);

                // Only the local copy changes here, so the requestPath field keeps the bare path.
                requestPath = tempUrl;
            }


            // Request a string response from the provided URL.
            StringRequest stringRequest = new StringRequest(Request.Method.GET, requestPath,
                    responseListener,
                    errorListener) {

                // Volley's default getBody encodes this map, so the logging below prints the
                // params as a BODY line, but a GET connection sends no body.
                @Override
                protected Map<String, String> getParams() {

                    AppUtils.logIfSideloaded("parameter", "" + String.valueOf(params));

                    return params;
                }

                // Given headers replace the defaults completely, so the caller must include
                // Authorization itself.
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {


                    if (headers != null) {
                        return headers;
                    }


                    return super.getHeaders();
                }
            };


            // apiCode 46 always gets 60000 ms, whatever timeout was passed.
            if (apiCode == 46) {

                stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                        0, 1f));

            } else {

                // Zero retries, so a timeout ends in the error listener at once.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(timeout, 0, 1f));
            }

            // Add the request to the RequestQueue.
            queue.add(stringRequest);

            AppUtils.logIfSideloaded("VOLLEY", "URL(" + apiCode + ")=" + stringRequest.getUrl());

            if (stringRequest.getBody() != null) {
                AppUtils.logIfSideloaded("VOLLEY", "BODY=" + new String(stringRequest.getBody(), "UTF-8"));
            }

            AppUtils.logIfSideloaded("VOLLEY", "Header=" + stringRequest.getHeaders());


            String logMessage = "";

            try {

                logMessage = "URL(" + apiCode + ")=" + stringRequest.getUrl();

                if (stringRequest.getBody() != null) {
                    logMessage += "\nBODY=" + new String(stringRequest.getBody(), "UTF-8");
                }

                logMessage += "\nHeader=" + stringRequest.getHeaders();

                AppUtils.noOp(context, logMessage);
            } catch (Exception ex) {
            }


            log(logMessage);

        } catch (Exception e) {
            // Exceptions such as a null params map are only printed. The request is not sent and
            // the listener is not called.
            e.printStackTrace();
        }
    }

    /**
     * Logs in again with stored credentials. On success it saves the user, then either replays the
     * queue (when this instance has never sent a call) or resends this instance's last call with
     * the new token.
     */
    public void authenticateUser() {
        // Configure SSL first
        try {

            SslConfigurator.configureSsl();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Instantiate the RequestQueue.
        try {


            RequestQueue queue = getSharedQueue(this.context);

            Response.Listener<String> responseListener = new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {

                    // The progress dialog is dismissed first, on both the success and the error
                    // path.
                    AppUtils.dismissProgressDialog();

                    AppUtils.logIfSideloaded("RequestType->Response", "3->" + response);

                    AuthenticateUserResponse authenticateUserResponse = new Gson().fromJson(response, AuthenticateUserResponse.class);

                    if (authenticateUserResponse.getIsSuccess()) {
                        AppConfig.putString("AUTHENTICATED_UESR", new Gson().toJson(authenticateUserResponse));
                        // headers is null on an instance that never sent a call, such as the one
                        // startTokenRefresh creates. That instance lowers the flag and replays
                        // every waiting call.
                        if (headers == null) {
                            AppConfig.sessionFlag = false;
                            replayQueuedRequests();
                            return;
                        }
                        // Otherwise the Authorization entry of this instance's last headers is
                        // replaced before the call is resent.
                        headers.remove("Authorization");
                        headers.put("Authorization", "Bearer " + AppUtils.getAuthenticatedUser().getAccessToken());

                        // requestType is fixed at 1, so the resend always goes through
                        // sendPostRequest with the stored body.
                        int requestType = 1;
                        if (requestType == 1) {
                            sendPostRequest(apiCode, requestPath, params, body, headers);
                        } else if (requestType == 0) {
                            sendGetRequest(apiCode, requestPath, params, headers);
                        }

                    } else {
                        // Also reached when the server answers but reports no success, and it
                        // reports an AuthFailureError to the listener.
                        sendErrorResponse();
                    }
                }
            };

            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    AppUtils.dismissProgressDialog();

                    AppUtils.logIfSideloaded("RequestType->Error", "3->" + error.toString());

                    AppUtils.noOp(context, "3->" + error.toString());


                    sendErrorResponse();

                }
            };

            // Api version 2.4 and above sends the credentials as JSON in a POST to
            // AuthenticateUserByTenant. Older versions send them as a GET query.
            if (AppUtils.getApiVersion() >= 2.4) {


                // ----------------------- AUTHENTICATE BY TENANT -----------------

                JSONObject pWithType = new JSONObject();
                try {

                    // Each value falls back to "" when it has not been stored.
                    pWithType.put("tenantid", AppConfig.getString("TENANT_ID", ""));
                    pWithType.put("username", AppConfig.getString("USER_NAME", ""));
                    pWithType.put("password", AppConfig.getString("PASSWORD", ""));
                    pWithType.put("devicetoken", AppConfig.getString("FIREBASE_TOKEN", ""));

                } catch (JSONException e) {
                    e.printStackTrace();
                }


                String tempUrl = AppUtils.buildServerUrl("/api/Authenticate/AuthenticateUserByTenant");

                StringRequest stringRequestWithType = new StringRequest(
                        Request.Method.POST,
                        tempUrl,
                        responseListener, errorListener) {

                    @Override
                    public byte[] getBody() {
                        byte[] body = null;

                        try {
                            // Encoding failure returns a null body. The log line at 804 would then
                            // throw inside the outer try.
                            body = pWithType.toString() == null ? null : pWithType.toString().getBytes("utf-8");

                        } catch (UnsupportedEncodingException uee) {
                            VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", pWithType.toString(), "utf-8");
                            return null;
                        }

                        return body;
                    }

                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {

                        return super.getHeaders();
                    }

                    // With getBody overridden, Volley does not use this empty map.
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> par = new HashMap<String, String>();
                        return par;
                    }

                    @Override
                    public String getBodyContentType() {
                        return "application/json; charset=utf-8";
                    }

                };


                // 60000 ms timeout and no retries, the same as the older branch.
                stringRequestWithType.setRetryPolicy(new DefaultRetryPolicy(60000,
                        0, 1f));

                queue.add(stringRequestWithType);

                // Print URL and body parameters, the body holds the password so it is masked

                AppUtils.logIfSideloaded("VOLLEY", "URL(" + apiCode + ")=" + stringRequestWithType.getUrl());
                // The body holds the password, so only its last 4 characters appear in the log.
                AppUtils.logIfSideloaded("VOLLEY", "BODY=" + maskSecret(new String(stringRequestWithType.getBody(), "UTF-8")));
                AppUtils.logIfSideloaded("VOLLEY", "Header=" + stringRequestWithType.getHeaders());

            } else { //----------------- OLD AUTHENTICATE API -----------------


                // Stays "" only if params were empty, which never happens here because four
                // entries are always put.
                String tempUrl = "";

                Map<String, String> params = new HashMap<>();
                params.put("tenantid", AppConfig.getString("TENANT_ID", ""));
                // The older API takes the user's employee code as username, while the tenant
                // branch reads USER_NAME.
                params.put("username", AppUtils.getAuthenticatedUser().getEmployeeCode());
                params.put("password", AppConfig.getString("PASSWORD", ""));
                params.put("devicetoken", AppConfig.getString("FIREBASE_TOKEN", ""));


                //Code to append params to URL
                if (params.entrySet().size() > 0) {

                    tempUrl = AppUtils.buildServerUrl("/api/Authenticate/AuthenticateUser") + "?";

                    for (Map.Entry<String, String> entry : params.entrySet()) {

                        // Values are URL-encoded as UTF-8 in this branch.
                        tempUrl += entry.getKey() + "=" + URLEncoder.encode(entry.getValue(), "UTF-8");
                        tempUrl += "&";

                        // Only the password entry is masked. The other values are logged as they
                        // are.
                        AppUtils.logIfSideloaded("log", entry.getKey() + "/"
                                + ("password".equals(entry.getKey()) ? maskSecret(entry.getValue()) : entry.getValue()));
                    }

                    //To remove last &
                    tempUrl = tempUrl.substring(0, tempUrl.length() - 1);
                }

                StringRequest stringRequest = new StringRequest(Request.Method.GET, tempUrl,
                        responseListener,
                        errorListener) {

                    // Volley's default getBody encodes this credentials map, which is why the BODY
                    // log line at 868 is masked too.
                    @Override
                    protected Map<String, String> getParams() {

                        AppUtils.logIfSideloaded("parameter", "" + String.valueOf(params));

                        return params;
                    }

                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {


                        return super.getHeaders();
                    }
                };


                stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                        0, 1f));


                // Add the request to the RequestQueue.
                queue.add(stringRequest);

                // Print URL and body parameters, both hold the password so they are masked

                AppUtils.logIfSideloaded("VOLLEY", "URL(" + apiCode + ")=" + maskSecret(stringRequest.getUrl()));
                AppUtils.logIfSideloaded("VOLLEY", "BODY=" + maskSecret(new String(stringRequest.getBody(), "UTF-8")));
                AppUtils.logIfSideloaded("VOLLEY", "Header=" + stringRequest.getHeaders());
            }
        } catch (Exception e) {
            // Any exception while building the request is only printed, and the listener is not
            // told.
            e.printStackTrace();
        }
    }

    /**
     * POST with a 60000 ms timeout that reports to this instance's listener.
     */
    public synchronized void sendPostRequest(final int apiCode,
                                             final String requestPath,
                                             final Map<String, String> params,
                                             final String jsonBody,
                                             final Map<String, String> headers) {


        sendPostRequestWithBody(apiCode, requestPath, params, jsonBody, headers, listener, 60000);
    }

    /**
     * Same as sendPostRequest, but the caller chooses the timeout in milliseconds.
     */
    public synchronized void sendPostRequestWithTimeout(final int apiCode,
                                                        final String requestPath,
                                                        final Map<String, String> params,
                                                        final String jsonBody,
                                                        final Map<String, String> headers,
                                                        int timeout) {


        sendPostRequestWithBody(apiCode, requestPath, params, jsonBody, headers, listener, timeout);

    }

    /**
     * Stores the call's fields, then posts jsonBody as UTF-8 JSON. A 401 in the response Message
     * or in the error queues the call as type 1 for replay after a token refresh; any other result
     * reaches the listener.
     */
    public synchronized void sendPostRequestWithBody(final int apiCode,
                                                     final String requestPath,
                                                     final Map<String, String> params,
                                                     final String jsonBody,
                                                     final Map<String, String> headers,
                                                     final ApiCallback listener,
                                                     int timeout) {

        // The fields are set before sending so the callbacks can queue an exact copy of this call,
        // body included.
        this.apiCode = apiCode;
        this.requestTag = AppUtils.generateUuid();
        this.requestPath = requestPath;
        this.params = params;
        this.body = jsonBody;
        this.headers = headers;
        this.timeout = timeout;

        // Configure SSL first
        try {
            SslConfigurator.configureSsl();
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Instantiate the RequestQueue.
        try {


            RequestQueue queue = getSharedQueue(this.context);


            Response.Listener<String> responseListener = new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    AppUtils.logIfSideloaded("RequestType->Response", apiCode + "->" + response);
                    AppUtils.noOp(context, "RequestType->Response" + ": " + apiCode + "->" + response);
                    log("RequestType->Response" + ": " + apiCode + "->" + response);

                    try {
                        JSONObject json = new JSONObject(response);

                        // The same Message check as the GET path. Responses that do not parse, or
                        // lack the field, still go to onSuccess through the catch.
                        String errorMessage = json.getString("Message");

                        if (errorMessage.equals("401")) {

                            AppUtils.noOp(context, apiCode + "->Message: 401" + ". TokenExpiredPost");
                            log(apiCode + "->Message: 401" + ". TokenExpiredPost");

                            // type 1: POST request
                            queuedRequests.put(ApiRequestManager.this.requestPath, new HttpRequestData(1,
                                    ApiRequestManager.this.apiCode, ApiRequestManager.this.requestPath,
                                    ApiRequestManager.this.params, ApiRequestManager.this.headers, body,
                                    ApiRequestManager.this.listener, ApiRequestManager.this.timeout,
                                    requestTag));

                            if (!startTokenRefresh(context, logBuffer)) {
                                log("APP_REFRESH_RUNNIG is TRUE");
                                finishRequest();
                            }
                        } else {
                            if (listener != null)
                                listener.onSuccess(apiCode, response);

                            finishRequest();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();

                        if (listener != null)
                            listener.onSuccess(apiCode, response);

                        finishRequest();
                    }
                }
            };

            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    AppUtils.logIfSideloaded("RequestType->Error", apiCode + "->" + error.toString());
                    AppUtils.noOp(context, "RequestType->Error" + ": " + apiCode + "->" + error.toString());

                    log("RequestType->Error" + ": " + apiCode + "->" + error.toString());

                    NetworkResponse response = error.networkResponse;

                    // Unlike the GET path, no endpoint is excluded here: every auth failure is
                    // queued.
                    if ((error instanceof AuthFailureError || (response != null && response.statusCode == 401))) {

                        AppUtils.noOp(context, "Error: AuthFailure, call tokenExpired");

                        log("Error: AuthFailure, call tokenExpired");

                        // type 1: POST request
                        queuedRequests.put(ApiRequestManager.this.requestPath, new HttpRequestData(1,
                                ApiRequestManager.this.apiCode, ApiRequestManager.this.requestPath,
                                ApiRequestManager.this.params, ApiRequestManager.this.headers, body,
                                ApiRequestManager.this.listener, ApiRequestManager.this.timeout,
                                requestTag));

                        if (!startTokenRefresh(context, logBuffer)) {
                            log("APP_REFRESH_RUNNIG is TRUE");
                            finishRequest();
                        }
                    } else {
                        if (ApiRequestManager.this.listener != null)
                            ApiRequestManager.this.listener.onError(apiCode, error);

                        finishRequest();
                    }
                }
            };

            StringRequest stringRequest = new StringRequest(
                    Request.Method.POST,
                    requestPath,
                    responseListener, errorListener) {


                @Override
                public byte[] getBody() {


                    byte[] body = null;

                    try {
                        // A null jsonBody gives a null body, which Volley posts as an empty body.
                        body = jsonBody == null ? null : jsonBody.getBytes("utf-8");
                    } catch (UnsupportedEncodingException uee) {
                        VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", jsonBody, "utf-8");
                    }

                    return body;
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {

                    // As in the GET path, a non-null map replaces the default headers completely.
                    if (headers != null) {
                        return headers;
                    }

                    return super.getHeaders();
                }

                // getBody is overridden, so this map is only logged and never sent.
                @Override
                protected Map<String, String> getParams() {

                    AppUtils.logIfSideloaded("parameter", "" + String.valueOf(params));

                    return params;
                }

                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }

            };

            // All three policies allow zero retries, so the different backoff multipliers have no
            // effect. apiCode 46 and 24 always get 60000 ms, and every other call uses the timeout
            // it was given.
            if (apiCode == 46) {

                stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                        0, 1f));
            } else if (apiCode == 24) {

                stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                        0, 0f));
            } else {

                stringRequest.setRetryPolicy(new DefaultRetryPolicy(timeout,
                        0, 0f));
            }


            // Add the request to the RequestQueue.
            queue.add(stringRequest);


            // Print URL and body parameters

            AppUtils.logIfSideloaded("VOLLEY", "URL(" + apiCode + ")=" + stringRequest.getUrl());
            // With a null jsonBody, building a String from null throws here after the request is
            // already queued. The silent outer catch then skips the rest of the logging.
            AppUtils.logIfSideloaded("VOLLEY", "BODY=" + new String(stringRequest.getBody(), "UTF-8"));
            AppUtils.logIfSideloaded("VOLLEY", "Header=" + stringRequest.getHeaders());


            String logMessage = "";

            try {

                logMessage = "URL(" + apiCode + ")=" + stringRequest.getUrl();
                logMessage += "\nBODY=" + new String(stringRequest.getBody(), "UTF-8");
                logMessage += "\nHeader=" + stringRequest.getHeaders();

                AppUtils.noOp(context, logMessage);
            } catch (Exception ex) {
            }


            log(logMessage);

        } catch (Exception ex) {
        }
    }

    /**
     * Refreshes the expired token with the GetAccessToken API on api v3 and above,
     * authenticates the user again otherwise
     */
    public void handleTokenExpired() {
        AppUtils.noOp(context, "In TokenExpired");
        log("In function: tokenExpired");

        // Version 3 and up refreshes the token. Older versions log in again through
        // authenticateUser, which needs the stored password.
        if (AppUtils.getApiVersion() >= 3) {

            log("API_REFRESH_RUNNING IS FALSE.");

            AppUtils.noOp(context, "API_REFRESH_RUNNING IS FALSE");
            AppUtils.noOp(context, "API_REFRESH_RUNNING to True");

            log("API_REFRESH_RUNNING to True");

            log("Call: refreshToken");

            refreshAccessToken();

            // The stored password is removed as soon as the refresh request is enqueued, not after
            // its response arrives.
            AppConfig.remove("PASSWORD");
        } else {
            authenticateUser();
        }

        AppUtils.noOp(context, "Out function: tokenExpired");
        log("Out function: tokenExpired");
    }

    /**
     * Called when an api request is finished
     */
    public void finishRequest() {
    }

    /**
     * The ApiCallback methods have empty bodies, so callbacks that reach an instance of this class
     * do nothing.
     */
    @Override
    public void onSuccess(int apiCode, String response) {
    }

    @Override
    public void onError(int apiCode, VolleyError error) {
    }

    /**
     * Ends the session when a refresh fails. It drops every waiting call without telling its
     * listener, logs out, shows a toast and opens LoginActivity. Each step is wrapped on its own
     * so a failing redirect does not stop the rest.
     */
    public void handleSessionExpired() {

        try {

            AppUtils.noOp(context, "In refreshFailed");
            log("In refreshFailed");

            // A new map replaces the shared one, so calls queued before this point are never
            // replayed.
            queuedRequests = new HashMap<>();

            AppUtils.logout(context);

            log("LOGGING_OUT");


            AppUtils.showToast(context, "Session timed out, kindly login again", Toast.LENGTH_LONG);
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        try {

            // The cast needs the context to be an Activity. Any other context throws here, the
            // exception is caught, and the redirect is skipped.
            AppUtils.startActivity((Activity) context, LoginActivity.class,
                    true, true, null);

            AppUtils.noOp(context, "refreshFailed redirectException");
            log("refreshFailed redirectException");
        } catch (Exception e) {

            e.printStackTrace();
        }
        AppUtils.noOp(context, "Out refreshFailed");
        log("Out refreshFailed");

        finishRequest();


        // This runs after the redirect attempt whether or not that attempt succeeded.
        EssApi.writeLog(context, 63, null);


    }



    /**
     * Reports an AuthFailureError under this instance's apiCode to its listener. The instance
     * created by startTokenRefresh has no listener, so for that instance this only logs.
     */
    public void sendErrorResponse() {
        AppUtils.noOp(context, "In sendErrorResponseBack");

        log("In sendErrorResponseBack");

        if (listener != null) {
            AppUtils.noOp(context, "sendErrorResponseBack to listener");


            log("sendErrorResponseBack to listener");

            listener.onError(apiCode, new AuthFailureError());
        }

        AppUtils.noOp(context, "Out sendErrorResponseBack");
        log("Out sendErrorResponseBack");

        finishRequest();
    }

}
