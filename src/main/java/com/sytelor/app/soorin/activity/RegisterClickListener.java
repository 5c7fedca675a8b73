package com.sytelor.app.soorin.activity;

import android.view.View;

import app.register.RegisterFragment;

import ir.jozveban.market.R;

/** Shows the register form over the login screen. */
class RegisterClickListener implements View.OnClickListener {

    final LoginActivity activity;

    RegisterClickListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public void onClick(View view) {
        activity.findViewById(R.id.fragmant_container).setVisibility(View.VISIBLE);
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmant_container, new RegisterFragment(), "REGISTER_FRAG").commit();
    }
}
