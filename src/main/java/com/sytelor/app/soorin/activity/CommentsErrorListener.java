package com.sytelor.app.soorin.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** Shows the error view; its retry loads the comments again. */
class CommentsErrorListener implements Response.ErrorListener {

    final CommentsActivity activity;

    CommentsErrorListener(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.hideLoading();
        activity.showError(v -> activity.loadComments());
    }
}
