/*
 * Utility.getWebRequest routes Volley's success listener to onResponse and its error listener to
 * onError.
 */
package com.belrirel.fifalive.Utils;

import com.android.volley.VolleyError;

/**
 * Receives the outcome of Utility.getWebRequest on the main thread: the response body, or the
 * error that stopped the request.
 */
public interface APIResponseCallback {

    void onResponse(String response);

    void onError(VolleyError error);
}
