package com.sytelor.app.soorin.activity;

import android.view.View;
import android.widget.EditText;

import com.sytelor.app.soorin.utils.TextUtil;

/** Takes the digits of both price fields as min/max, shows the dot and reloads page 1. */
class FilterClickListener implements View.OnClickListener {

    final ListingActivity activity;
    final EditText from, to;

    FilterClickListener(ListingActivity activity, EditText from, EditText to) {
        this.activity = activity;
        this.from = from;
        this.to = to;
    }

    @Override
    public void onClick(View view) {
        activity.minPriceText = TextUtil.normalizeDigits(from.getText().toString()).replaceAll("[^0-9]", "");
        activity.maxPriceText = TextUtil.normalizeDigits(to.getText().toString()).replaceAll("[^0-9]", "");
        activity.priceDot.setVisibility(View.VISIBLE);
        activity.page = 1;
        activity.loadProducts(activity.page, activity.searchText);
    }
}
