package com.sytelor.app.soorin.activity;

import android.content.Intent;
import android.view.View;

/**
 * Retry after unreadable sections: rebuilds the screen from what is stored now.
 */
class MainErrorListener implements View.OnClickListener {

    final MainActivity activity;

    MainErrorListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
