package com.sytelor.app.soorin.activity;

import com.android.volley.VolleyError;

import ir.jozveban.market.R;

/**
 * Any network error hides the loader and shows the same connection-failed message as an unreadable
 * login reply.
 */
class LoginErrorListener implements com.android.volley.Response.ErrorListener {

    final LoginActivity activity;

    LoginErrorListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.hideLoading();
        LoginActivity.displayMessage(activity, activity.getString(R.string.connection_failed));
    }
}
