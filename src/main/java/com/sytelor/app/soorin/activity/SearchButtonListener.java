package com.sytelor.app.soorin.activity;

import android.view.View;

/** Runs the typed text (none when empty) from page 1. */
class SearchButtonListener implements View.OnClickListener {

    final ListingActivity activity;

    SearchButtonListener(ListingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String text = activity.searchField.getText().toString().trim();
        activity.searchText = text.isEmpty() ? null : text;
        activity.page = 1;
        activity.loadProducts(activity.page, activity.searchText);
    }
}
