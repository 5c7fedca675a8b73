package com.sytelor.app.soorin.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/** The keyboard's search action does what the search button does. */
class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final ListingActivity activity;

    SearchEditorActionListener(ListingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_SEARCH)
            return false;
        activity.searchButton.callOnClick();
        return true;
    }
}
