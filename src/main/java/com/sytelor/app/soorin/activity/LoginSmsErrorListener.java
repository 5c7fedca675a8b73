package com.sytelor.app.soorin.activity;

/** Network failure of the SMS login: hides the loader, shows connection failed. */
class LoginSmsErrorListener extends LoginErrorListener {

    LoginSmsErrorListener(LoginActivity loginActivity) {
        super(loginActivity);
    }
}
