package com.sytelor.app.soorin.activity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.sytelor.app.soorin.utils.TextUtil;

import java.util.HashMap;
import java.util.Map;

/** Asks the server to send a code to the typed phone (normalised and trimmed as for the login). */
class VerificationRequest extends StringRequest {

    final LoginActivity activity;
    final boolean isReSend;

    VerificationRequest(LoginActivity loginActivity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, boolean isReSend) {
        super(method, url, listener, errorListener);
        activity = loginActivity;
        this.isReSend = isReSend;
    }

    @Override
    protected Map<String, String> getParams() {
        String phone = TextUtil.normalizeDigits(activity.mobileField.getText().toString());
        Map<String, String> params = new HashMap<>();
        params.put("action", "send_code");
        params.put("phone", activity.session.getTrimPhonePrefix().equalsIgnoreCase("yes") ? phone.substring(1) : phone);
        params.put("resend", String.valueOf(isReSend));
        return params;
    }
}
