package com.sytelor.app.soorin.activity;

import android.content.Intent;

import com.android.volley.Response;

import ir.jozveban.market.R;

import org.json.JSONObject;

/** Once the code is sent, opens VerifySms for the phone the server names. */
class VerificationSuccessListener implements Response.Listener<String> {

    final LoginActivity activity;

    VerificationSuccessListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public void onResponse(String response) {
        activity.hideLoading();
        try {
            JSONObject reply = new JSONObject(response);
            if (reply.getString("state").equalsIgnoreCase("true"))
                activity.startActivity(new Intent(activity, VerifySms.class).putExtra("phone", reply.getString("phone")));
            else
                LoginActivity.displayMessage(activity, reply.getString("msg"));
        } catch (Exception e) {
            LoginActivity.displayMessage(activity, activity.getString(R.string.connection_failed));
        }
    }
}
