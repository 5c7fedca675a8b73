package com.sytelor.app.soorin.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** Shows the error view; its retry asks for the same page again. */
class ArchiveErrorListener implements Response.ErrorListener {

    final ArchiveActivity activity;
    final int pageNo;

    ArchiveErrorListener(ArchiveActivity archiveActivity, int pageNo) {
        activity = archiveActivity;
        this.pageNo = pageNo;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.hideLoading();
        activity.isRequesting = false;
        activity.showError(view -> activity.fetchPage(pageNo));
    }
}
