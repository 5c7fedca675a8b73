package com.sytelor.app.soorin.activity;

import android.view.View;
import android.widget.EditText;

/** Empties the price range and reloads the whole list. */
class ClearPriceFilterListener implements View.OnClickListener {

    final ArchiveActivity activity;
    final EditText fromPrice, toPrice;

    ClearPriceFilterListener(ArchiveActivity archiveActivity, EditText from, EditText to) {
        activity = archiveActivity;
        fromPrice = from;
        toPrice = to;
    }

    @Override
    public void onClick(View view) {
        fromPrice.setText("");
        toPrice.setText("");
        activity.minPrice = "";
        activity.maxPrice = "";
        activity.priceFilterDot.setVisibility(View.GONE);
        activity.resetPagination();
    }
}
