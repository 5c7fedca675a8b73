/*
 * Runs when the user taps the resend link of VerifySms after its countdown has reached zero: it
 * asks the activity to send the code again, resets the label, disables the link and schedules the
 * given runnable to tick one second later.
 */
package com.sytelor.app.soorin.activity;

import android.graphics.Color;
import android.view.View;

import ir.jozveban.market.R;

class ResendCodeClickListener implements android.view.View.OnClickListener {

    final CountdownRunnable countdownRunnable;
    /**
     * CountdownRunnable passes itself for both arguments, so the same countdown object resumes
     * ticking.
     */
    final Runnable tick;

    ResendCodeClickListener(CountdownRunnable countdown, Runnable runnable) {
        countdownRunnable = countdown;
        tick = runnable;
    }

    @Override
    public void onClick(View view) {
        // Resends the code and restarts the 60 second countdown
        countdownRunnable.activity.sendCode();
        countdownRunnable.activity.secondsLeft = 60;
        countdownRunnable.activity.resendCodeText.setText(countdownRunnable.activity.getString(R.string.resend_code_in).replace("xx", "" + countdownRunnable.activity.secondsLeft));
        countdownRunnable.activity.resendCodeText.setTextColor(Color.DKGRAY);
        countdownRunnable.activity.resendCodeText.setClickable(false);
        countdownRunnable.activity.resendCodeText.setEnabled(false);
        countdownRunnable.handler.postDelayed(tick, 1000L);
    }
}
