/*
 * Handles the server's reply to a code check for VerifySms: a "status" of "true" passes the phone
 * number and the entered code to onCodeVerified, any other status shows an invalid-code toast, and
 * an unreadable reply opens the activity's error view with a VerifyCodeRetry bound to this
 * listener.
 */
package com.sytelor.app.soorin.activity;

import android.widget.Toast;

import com.android.volley.Response;

import ir.jozveban.market.R;

import org.json.JSONObject;

class VerifyCodeResponseListener implements Response.Listener<String> {

    final VerifySms activity;
    final String code;

    VerifyCodeResponseListener(VerifySms verifySms, String enteredCode) {
        activity = verifySms;
        code = enteredCode;
    }

    @Override
    public void onResponse(String response) {
        activity.hideLoading();
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.get("status").toString().equalsIgnoreCase("true")) {
                activity.onCodeVerified(activity.phoneNumber, code);
            } else {
                Toast.makeText(activity, activity.getString(R.string.invalid_code_entered), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception exception) {
            activity.showError(new VerifyCodeRetry(this));
        }
    }
}
