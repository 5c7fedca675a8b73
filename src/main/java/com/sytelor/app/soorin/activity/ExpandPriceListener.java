package com.sytelor.app.soorin.activity;

import android.view.View;

/** Set while the panel is open: closes it. */
class ExpandPriceListener implements View.OnClickListener {

    final ListingActivity activity;

    ExpandPriceListener(ListingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.collapsePriceFilter();
    }
}
