package com.sytelor.app.soorin.activity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.sytelor.app.soorin.utils.UserPreferences;

import java.util.HashMap;
import java.util.Map;

/** Sends a new comment (text and rate) on the activity's post as the logged-in user. */
class CommentPostRequest extends StringRequest {

    final CommentsActivity activity;
    final String text;
    final int rate;

    CommentPostRequest(CommentsActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String text, int rate) {
        super(method, url, listener, errorListener);
        this.activity = activity;
        this.text = text;
        this.rate = rate;
    }

    @Override
    protected Map<String, String> getParams() {
        UserPreferences user = UserPreferences.getInstance(activity);
        Map<String, String> params = new HashMap<>();
        params.put("action", "add_comment");
        params.put("post_id", activity.postId);
        params.put("text", text);
        params.put("rate", String.valueOf(rate));
        params.put("user_id", user.getUserId());
        params.put("username", user.getUsername());
        return params;
    }
}
