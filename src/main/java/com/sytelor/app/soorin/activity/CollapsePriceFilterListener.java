package com.sytelor.app.soorin.activity;

import android.view.View;

/** Hides the price filter settings. */
class CollapsePriceFilterListener implements View.OnClickListener {

    final ArchiveActivity activity;

    CollapsePriceFilterListener(ArchiveActivity archiveActivity) {
        activity = archiveActivity;
    }

    @Override
    public void onClick(View view) {
        activity.collapsePriceFilter();
    }
}
