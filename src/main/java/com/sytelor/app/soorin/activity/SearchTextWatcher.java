package com.sytelor.app.soorin.activity;

import android.text.Editable;
import android.text.TextWatcher;

/** Clearing the search field drops the search and reloads page 1. */
class SearchTextWatcher implements TextWatcher {

    final ListingActivity activity;

    SearchTextWatcher(ListingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() == 0 && activity.searchText != null) {
            activity.searchText = null;
            activity.page = 1;
            activity.loadProducts(activity.page, null);
        }
    }
}
