package com.sytelor.app.soorin.activity;

import android.view.View;

/** Checks the email login fields, then posts them. */
class EmailLoginClickListener implements View.OnClickListener {

    final LoginActivity activity;

    EmailLoginClickListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public void onClick(View view) {
        if (activity.validateEmailLogin())
            activity.loginWithEmailRequest();
    }
}
