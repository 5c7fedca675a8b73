package com.sytelor.app.soorin.activity;

import android.view.View;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.sytelor.app.soorin.utils.General;

import java.util.HashMap;
import java.util.Map;

/** Asks the server for the password reset address; OpenUrlResponseListener opens it. */
class LostPasswordClickListener implements View.OnClickListener {

    final LoginActivity activity;

    LostPasswordClickListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public void onClick(View view) {
        activity.showLoading();
        StringRequest request = new StringRequest(Request.Method.POST, General.getInstance().getApiUrl(),
                new OpenUrlResponseListener(activity), new LoginErrorListener(activity)) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("action", "lost_password");
                return params;
            }
        };
        request.setShouldCache(false);
        General.getInstance().addToRequestQueue(request);
    }
}
