package com.sytelor.app.soorin.activity;

import android.widget.CompoundButton;

/** Reloads page 1; the request carries the box's state. */
class StockCheckListener implements CompoundButton.OnCheckedChangeListener {

    final ListingActivity activity;

    StockCheckListener(ListingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        activity.page = 1;
        activity.loadProducts(activity.page, activity.searchText);
    }
}
