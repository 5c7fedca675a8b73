package com.sytelor.app.soorin.activity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/** Asks the server for the comments of the activity's post. */
class CommentsRequest extends StringRequest {

    final CommentsActivity activity;

    CommentsRequest(CommentsActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("action", "comments");
        params.put("post_id", activity.postId);
        params.put("post_type", activity.postType);
        return params;
    }
}
