package com.sytelor.app.soorin.activity;

import com.android.volley.Response;

import ir.jozveban.market.R;

import org.json.JSONObject;

/** An accepted phone gets a code sent to it; a refusal shows the server's msg. */
class LoginSmsSuccessListener implements Response.Listener<String> {

    final LoginActivity activity;
    final String phone;

    LoginSmsSuccessListener(LoginActivity loginActivity, String phone) {
        activity = loginActivity;
        this.phone = phone;
    }

    @Override
    public void onResponse(String response) {
        activity.hideLoading();
        try {
            JSONObject reply = new JSONObject(response);
            if (reply.getString("state").equalsIgnoreCase("true"))
                LoginActivity.requestVerificationCode(activity, false);
            else
                LoginActivity.displayMessage(activity, reply.getString("msg"));
        } catch (Exception e) {
            LoginActivity.displayMessage(activity, activity.getString(R.string.connection_failed));
        }
    }
}
