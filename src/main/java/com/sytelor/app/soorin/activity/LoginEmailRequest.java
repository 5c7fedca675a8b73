package com.sytelor.app.soorin.activity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/** Posts the typed username (or email) and password. */
class LoginEmailRequest extends StringRequest {

    final LoginActivity activity;

    LoginEmailRequest(LoginActivity loginActivity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        activity = loginActivity;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("action", "login_email");
        params.put("username", activity.emailOrPhoneField.getText().toString());
        params.put("password", activity.passwordField.getText().toString());
        return params;
    }
}
