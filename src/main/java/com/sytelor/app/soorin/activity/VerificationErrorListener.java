package com.sytelor.app.soorin.activity;

/** Network failure of the code request: hides the loader, shows connection failed. */
class VerificationErrorListener extends LoginErrorListener {

    VerificationErrorListener(LoginActivity loginActivity) {
        super(loginActivity);
    }
}
