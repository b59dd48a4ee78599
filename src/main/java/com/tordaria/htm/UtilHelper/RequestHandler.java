/*
 * Shares one Volley queue across the app. getInstance creates it on the first call, and every
 * screen adds its requests through addToRequestQueue.
 */
package com.tordaria.htm.UtilHelper;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the app's one Volley RequestQueue, made on first use from the application context.
 */
public class RequestHandler {
    private static RequestHandler mInstance;
    private final RequestQueue mRequestQueue;

    private RequestHandler(Context context) {
        // The application context lets the long-lived queue avoid holding the first caller's
        // activity.
        mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * Synchronized so two threads calling at once cannot each build a queue.
     */
    public static synchronized RequestHandler getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new RequestHandler(context);
        }
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        mRequestQueue.add(request);
    }
}
