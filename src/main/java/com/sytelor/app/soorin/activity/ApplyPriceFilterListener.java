package com.sytelor.app.soorin.activity;

import android.view.View;
import android.widget.EditText;

import com.sytelor.app.soorin.utils.TextUtil;

/** Reloads the list within the typed price range (digits only, either end may be empty). */
class ApplyPriceFilterListener implements View.OnClickListener {

    final ArchiveActivity activity;
    final EditText fromPrice, toPrice;

    ApplyPriceFilterListener(ArchiveActivity archiveActivity, EditText from, EditText to) {
        activity = archiveActivity;
        fromPrice = from;
        toPrice = to;
    }

    @Override
    public void onClick(View view) {
        activity.minPrice = TextUtil.normalizeDigits(fromPrice.getText().toString()).replaceAll("[^0-9]", "");
        activity.maxPrice = TextUtil.normalizeDigits(toPrice.getText().toString()).replaceAll("[^0-9]", "");
        activity.priceFilterDot.setVisibility(View.VISIBLE);
        activity.resetPagination();
    }
}
