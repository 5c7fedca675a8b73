package com.sytelor.app.soorin.activity;

import android.view.View;

/** Opens the price filter settings. */
class PriceFilterToggleListener implements View.OnClickListener {

    final ArchiveActivity activity;

    PriceFilterToggleListener(ArchiveActivity archiveActivity) {
        activity = archiveActivity;
    }

    @Override
    public void onClick(View view) {
        activity.expandPriceFilter();
    }
}
