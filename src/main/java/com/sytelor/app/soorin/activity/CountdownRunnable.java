/*
 * Ticks the resend-code countdown of VerifySms once a second by reposting itself on the given
 * handler, decrementing the activity's secondsLeft and updating its label. At zero it stops
 * reposting and turns the label into a black clickable link whose ResendCodeClickListener starts
 * the next round.
 */
package com.sytelor.app.soorin.activity;

import android.graphics.Color;
import android.os.Handler;

import ir.jozveban.market.R;

class CountdownRunnable implements Runnable {

    final VerifySms activity;
    final Handler handler;


    @Override
    public void run() {
        activity.secondsLeft--;
        if (activity.secondsLeft == 0) {
            activity.resendCodeText.setText(activity.getString(R.string.click_to_resend));
            activity.resendCodeText.setTextColor(Color.BLACK);
            activity.resendCodeText.setClickable(true);
            activity.resendCodeText.setEnabled(true);
            activity.resendCodeText.setOnClickListener(new ResendCodeClickListener(this, this));
        } else {
            // The "xx" placeholder in the string is replaced by the seconds left.
            activity.resendCodeText.setText(activity.getString(R.string.resend_code_in).replace("xx", "" + activity.secondsLeft));
            handler.postDelayed(this, 1000L);
        }
    }

    CountdownRunnable(VerifySms verifySms, Handler handler) {
        activity = verifySms;
        this.handler = handler;
    }
}
