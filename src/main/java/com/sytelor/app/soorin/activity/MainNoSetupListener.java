package com.sytelor.app.soorin.activity;

import android.content.Intent;
import android.view.View;

/**
 * Retry after an empty sections list: rebuilds the screen from what is stored now.
 */
class MainNoSetupListener implements View.OnClickListener {

    final MainActivity activity;

    MainNoSetupListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
