package com.sytelor.app.soorin.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.sytelor.app.soorin.utils.General;
import com.sytelor.app.soorin.utils.UserPreferences;

import org.json.JSONObject;

import java.util.Collections;
import java.util.Map;

/**
 * Fetches the shop settings from the server and stores them in UserPreferences, then stops.
 */
public class ServerService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        StringRequest request = new StringRequest(Request.Method.POST, General.getInstance().getApiUrl(), response -> {
            try {
                UserPreferences.getInstance(this).setSettings(new JSONObject(response));
            } catch (Exception e) {
                e.printStackTrace();
            }
            stopSelf(startId);
        }, error -> stopSelf(startId)) {
            @Override
            protected Map<String, String> getParams() {
                return Collections.singletonMap("action", "settings");
            }
        };
        request.setShouldCache(false);
        General.getInstance().addToRequestQueue(request);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
