package com.sytelor.app.soorin.utils;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import ir.jozveban.market.R;

/**
 * The application: holds the one Volley queue and the server addresses from the resources.
 */
public class General extends Application {

    private static General instance;
    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static General getInstance() {
        return instance;
    }

    public String getApiUrl() {
        return getString(R.string.api_url);
    }

    public String getServerUrl() {
        return getString(R.string.server_url);
    }

    public <T> void addToRequestQueue(Request<T> request) {
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(request);
    }
}
