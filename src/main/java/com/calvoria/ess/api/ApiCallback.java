/*
 * Receives a request's outcome by request code: response text or VolleyError.
 */
package com.calvoria.ess.api;

import com.android.volley.VolleyError;

public interface ApiCallback {
    public abstract void onSuccess(int requestCode, String response);

    public abstract void onError(int requestCode, VolleyError error);
}
