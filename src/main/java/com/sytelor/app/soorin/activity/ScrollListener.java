package com.sytelor.app.soorin.activity;

import com.paginate.Paginate;

/** Asks for the next page when the list nears its end. */
class ScrollListener implements Paginate.Callbacks {

    final ListingActivity activity;

    ScrollListener(ListingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.page++;
        activity.loadProducts(activity.page, activity.searchText);
    }

    @Override
    public boolean isLoading() {
        return activity.loading;
    }

    @Override
    public boolean hasLoadedAllItems() {
        return activity.reachedEnd;
    }
}
