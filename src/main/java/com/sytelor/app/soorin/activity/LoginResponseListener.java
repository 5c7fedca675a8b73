package com.sytelor.app.soorin.activity;

import android.content.Intent;

import com.android.volley.Response;
import com.sytelor.app.soorin.utils.UserPreferences;

import ir.jozveban.market.R;

import org.json.JSONObject;

/**
 * A "state" of "false" (any case) shows the server's msg. Any other value counts as a successful
 * login.
 */
class LoginResponseListener implements Response.Listener<String> {

    final LoginActivity activity;

    LoginResponseListener(LoginActivity loginactivity) {
        activity = loginactivity;
    }

    @Override
    public void onResponse(String s) {
        activity.hideLoading();
        try {
            JSONObject jsonobject = new JSONObject(s);
            if (jsonobject.get("state").toString().equalsIgnoreCase("false")) {
                LoginActivity.displayMessage(activity, jsonobject.get("msg").toString());
            } else {
                LoginActivity.displayMessage(activity, activity.getString(R.string.successfully_logged));
                UserPreferences userpreferences = UserPreferences.getInstance(activity);
                // The stored username is the text the user typed. userId and email come from the
                // reply.
                userpreferences.setUsername(activity.emailOrPhoneField.getText().toString());
                userpreferences.setUserId(jsonobject.get("userId").toString());
                userpreferences.setEmail(jsonobject.get("email").toString());
                activity.startActivity(new Intent(activity, MainActivity.class));
                // Finishing removes the login screen, so going back from MainActivity does not
                // return here.
                activity.finish();
            }
        } catch (Exception exception) {
            // Any parse failure, including a success reply that lacks userId or email, is shown as
            // a connection failure. Preferences written before the failing key stay written.
            LoginActivity.displayMessage(activity, activity.getString(R.string.connection_failed));
        }
    }
}
