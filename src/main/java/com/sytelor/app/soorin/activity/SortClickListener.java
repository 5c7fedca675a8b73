package com.sytelor.app.soorin.activity;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import ir.jozveban.market.R;

/** Offers the sort orders (prices in shop mode only) and reloads page 1 with the chosen one. */
class SortClickListener implements View.OnClickListener {

    final ListingActivity activity;

    SortClickListener(ListingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String[] orders = {"default", "date_desc", "date_asc", "cheap", "expensive"};
        int[] labels = {R.string.sort_options, R.string.sort_by_date_desc, R.string.sort_by_date,
                R.string.sort_by_low_price, R.string.sort_by_high_price};
        String[] names = new String[activity.isShop ? 5 : 3];
        for (int i = 0; i < names.length; i++)
            names[i] = activity.getString(labels[i]);
        new AlertDialog.Builder(activity).setItems(names, (d, which) -> {
            activity.sortOrder = orders[which];
            activity.page = 1;
            activity.loadProducts(activity.page, activity.searchText);
        }).show();
    }
}
