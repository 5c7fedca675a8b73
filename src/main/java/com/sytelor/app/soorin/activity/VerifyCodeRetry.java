package com.sytelor.app.soorin.activity;

import android.view.View;

/** Error view retry: checks the same code again. */
class VerifyCodeRetry implements View.OnClickListener {

    final VerifyCodeResponseListener listener;

    VerifyCodeRetry(VerifyCodeResponseListener verifycoderesponselistener) {
        listener = verifycoderesponselistener;
    }

    @Override
    public void onClick(View view) {
        listener.activity.checkCode(listener.code);
    }
}
