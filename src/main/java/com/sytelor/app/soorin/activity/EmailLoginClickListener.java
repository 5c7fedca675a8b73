package com.sytelor.app.soorin.activity;

import android.view.View;

/** Checks the email login fields, then posts them. */
class EmailLoginClickListener implements View.OnClickListener {

    final LoginActivity activity;

    EmailLoginClickListener(LoginActivity loginactivity) {
        activity = loginactivity;
    }

    @Override
    public void onClick(View view) {
        if (activity.validateEmailLogin())
            activity.loginWithEmailRequest();
    }
}
