/*
 * Static helpers whose only shared state is one Volley queue, made on the first web request and
 * reused by every later one. Failures are not thrown: an unreadable asset gives null, an
 * unparsable date gives empty text, and a failed request reaches the callback's onError.
 */
package com.belrirel.fifalive.Utils;

import android.content.Context;
import android.widget.ImageView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Scanner;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * Helpers shared by the screens: asset files, web requests, dates and images.
 */
public class Utility {

    /**
     * Built from the application context, so it doesn't keep alive the Activity that made the
     * first request.
     */
    private static RequestQueue sRequestQueue;

    /**
     * Reads an asset file holding one JSON object. Returns null when it can't be read or parsed.
     */
    public static JSONObject readAssetFile(Context context, String fileName) {
        try (Scanner scanner = new Scanner(context.getAssets().open(fileName), "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // file as one token. An empty file makes next() throw, which also ends in null.
            return new JSONObject(scanner.useDelimiter("\\A").next());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sends a GET request for url with Volley and hands the body to callback.onResponse, or the
     * error to callback.onError, on the main thread.
     *
     * @param maxRetries  - how often a timed-out request is sent again
     * @param shouldCache - whether Volley may keep the response in its cache
     */
    public static void getWebRequest(Context context, String url, int maxRetries,
                                     final APIResponseCallback callback, boolean shouldCache) {
        if (sRequestQueue == null) {
            sRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        callback.onResponse(response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.onError(error);
                    }
                });
        // Keeps Volley's default timeout and backoff and sets only the retry count; for example,
        // maxRetries 0 sends the request once and reports the first timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS,
                maxRetries, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setShouldCache(shouldCache);
        sRequestQueue.add(request);
    }

    /**
     * Turns the API's UTC date, e.g. "2018-06-14T15:00:00Z", into local "date-time" text such as
     * "14 Jun 2018-15:00", whose only "-" separates the date from the time. Returns "" for a date
     * it can't parse.
     */
    public static String formattedDate(String date) {
        // Locale.US makes parsing independent of the device locale. The Z is quoted, so it is
        // matched as text, and UTC comes from the zone set below.
        SimpleDateFormat apiFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        apiFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            // The output format has no zone or locale set, so it uses the device's. At UTC+5:30
            // with a US locale, 15:00Z on 14 June gives "14 Jun 2018-20:30".
            return new SimpleDateFormat("dd MMM yyyy-HH:mm").format(apiFormat.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Loads the image at url into imageView.
     */
    public static void loadImage(ImageView imageView, String url, Context context) {
        // Picasso loads in the background, so the image appears after this returns.
        Picasso.with(context).load(url).into(imageView);
    }
}
