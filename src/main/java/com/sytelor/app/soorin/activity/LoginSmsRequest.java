package com.sytelor.app.soorin.activity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/** Posts the phone for SMS login. */
class LoginSmsRequest extends StringRequest {

    final LoginActivity activity;
    final String phone;

    LoginSmsRequest(LoginActivity loginActivity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String phone) {
        super(method, url, listener, errorListener);
        activity = loginActivity;
        this.phone = phone;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("action", "login_sms");
        params.put("phone", phone);
        return params;
    }
}
