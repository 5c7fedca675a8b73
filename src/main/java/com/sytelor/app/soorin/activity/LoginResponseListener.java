/*
 * Handles the login server's JSON reply: a "state" of "false" shows the server's "msg", and any
 * other state saves the username, user id and email in UserPreferences and replaces the login
 * screen with MainActivity.
 */
package com.sytelor.app.soorin.activity;

import android.content.Intent;

import com.android.volley.Response;
import com.sytelor.app.soorin.utils.UserPreferences;

import ir.jozveban.market.R;

import org.json.JSONObject;

class LoginResponseListener implements Response.Listener<String> {

    final LoginActivity activity;

    LoginResponseListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public void onResponse(String response) {
        activity.hideLoading();
        try {
            JSONObject jsonObject = new JSONObject(response);
            // The state is compared as text, so both the boolean false and the string "false"
            // count as failure.
            if (jsonObject.get("state").toString().equalsIgnoreCase("false")) {
                LoginActivity.displayMessage(activity, jsonObject.get("msg").toString());
            } else {
                LoginActivity.displayMessage(activity, activity.getString(R.string.successfully_logged));
                UserPreferences userPreferences = UserPreferences.getInstance(activity);
                // The saved username is what the user typed, read from the field when the reply
                // arrives, not a value from the reply.
                userPreferences.setUsername(activity.emailOrPhoneField.getText().toString());
                userPreferences.setUserId(jsonObject.get("userId").toString());
                userPreferences.setEmail(jsonObject.get("email").toString());
                activity.startActivity(new Intent(activity, MainActivity.class));
                activity.finish();
            }
        } catch (Exception exception) {
            // Unparseable JSON or a missing key, including userId or email after the success
            // toast, ends here with the connection-failed message.
            LoginActivity.displayMessage(activity, activity.getString(R.string.connection_failed));
        }
    }
}
