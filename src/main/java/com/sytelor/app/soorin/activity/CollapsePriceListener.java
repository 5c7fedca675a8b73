package com.sytelor.app.soorin.activity;

import android.view.View;

/** Set while the panel is closed: opens it. */
class CollapsePriceListener implements View.OnClickListener {

    final ListingActivity activity;

    CollapsePriceListener(ListingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.expandPriceFilter();
    }
}
