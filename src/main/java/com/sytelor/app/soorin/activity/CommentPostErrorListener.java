package com.sytelor.app.soorin.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** Shows the error view; its retry sends the same comment again. */
class CommentPostErrorListener implements Response.ErrorListener {

    final CommentsActivity activity;
    final String text;
    final int rate;

    CommentPostErrorListener(CommentsActivity activity, String text, int rate) {
        this.activity = activity;
        this.text = text;
        this.rate = rate;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.hideLoading();
        activity.showError(v -> CommentsActivity.postComment(activity, text, rate));
    }
}
