package com.sytelor.app.soorin.activity;

import android.view.View;

/** Opens the price filter panel. */
class PriceFilterClickListener implements View.OnClickListener {

    final ListingActivity activity;

    PriceFilterClickListener(ListingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.expandPriceFilter();
    }
}
