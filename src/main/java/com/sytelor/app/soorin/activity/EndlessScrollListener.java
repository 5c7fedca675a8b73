package com.sytelor.app.soorin.activity;

import com.paginate.Paginate;

/** Asks for the next page when the list nears its end. */
class EndlessScrollListener implements Paginate.Callbacks {

    final ArchiveActivity activity;

    EndlessScrollListener(ArchiveActivity archiveActivity) {
        activity = archiveActivity;
    }

    @Override
    public void onLoadMore() {
        activity.page++;
        activity.fetchPage(activity.page);
    }

    @Override
    public boolean isLoading() {
        return activity.isRequesting;
    }

    @Override
    public boolean hasLoadedAllItems() {
        return activity.reachedEnd;
    }
}
