package com.sytelor.app.soorin.activity;

import android.view.View;

import ir.jozveban.market.R;

/** Sends the typed phone to the SMS login; an empty field only shows a message. */
class SmsLoginClickListener implements View.OnClickListener {

    final LoginActivity activity;

    SmsLoginClickListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public void onClick(View view) {
        if (activity.mobileField.length() == 0)
            LoginActivity.displayMessage(activity, activity.getString(R.string.login_enter_mobile));
        else
            activity.loginWithSmsRequest();
    }
}
