package com.sytelor.app.soorin.activity;

import android.view.View;
import android.widget.EditText;

/** Empties the price fields and min/max, hides the dot and reloads page 1. */
class ClearFilterListener implements View.OnClickListener {

    final ListingActivity activity;
    final EditText from, to;

    ClearFilterListener(ListingActivity activity, EditText from, EditText to) {
        this.activity = activity;
        this.from = from;
        this.to = to;
    }

    @Override
    public void onClick(View view) {
        from.setText("");
        to.setText("");
        activity.minPriceText = "";
        activity.maxPriceText = "";
        activity.priceDot.setVisibility(View.GONE);
        activity.page = 1;
        activity.loadProducts(activity.page, activity.searchText);
    }
}
