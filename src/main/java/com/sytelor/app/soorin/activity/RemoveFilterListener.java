package com.sytelor.app.soorin.activity;

import android.view.View;

import java.util.ArrayList;

/** Drops the category filter. */
class RemoveFilterListener implements View.OnClickListener {

    final ListingActivity activity;

    RemoveFilterListener(ListingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setCategories(new ArrayList<>(), null);
    }
}
