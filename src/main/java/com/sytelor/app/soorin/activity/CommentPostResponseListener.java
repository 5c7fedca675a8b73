package com.sytelor.app.soorin.activity;

import android.widget.Toast;

import com.android.volley.Response;

import ir.jozveban.market.R;

import org.json.JSONObject;

/** Tells the outcome of a sent comment and, when stored, reloads the list. */
class CommentPostResponseListener implements Response.Listener<String> {

    final CommentsActivity activity;

    CommentPostResponseListener(CommentsActivity activity, String text, int rate) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.hideLoading();
        try {
            JSONObject reply = new JSONObject(response);
            Toast.makeText(activity, reply.getString("msg"), Toast.LENGTH_SHORT).show();
            if (reply.getString("state").equals("true")) {
                activity.loadComments();
            }
        } catch (Exception e) {
            Toast.makeText(activity, R.string.connection_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
