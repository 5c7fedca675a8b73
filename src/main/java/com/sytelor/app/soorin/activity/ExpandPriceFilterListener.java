package com.sytelor.app.soorin.activity;

import android.view.View;

/** Opens the price filter settings again after a collapse. */
class ExpandPriceFilterListener implements View.OnClickListener {

    final ArchiveActivity activity;

    ExpandPriceFilterListener(ArchiveActivity archiveActivity) {
        activity = archiveActivity;
    }

    @Override
    public void onClick(View view) {
        activity.expandPriceFilter();
    }
}
