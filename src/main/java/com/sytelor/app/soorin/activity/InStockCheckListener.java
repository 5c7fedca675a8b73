package com.sytelor.app.soorin.activity;

import android.widget.CompoundButton;

/** Reloads the list with or without the out-of-stock products. */
class InStockCheckListener implements CompoundButton.OnCheckedChangeListener {

    final ArchiveActivity activity;

    InStockCheckListener(ArchiveActivity archiveActivity) {
        activity = archiveActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        activity.isFiltering = isChecked;
        activity.resetPagination();
    }
}
