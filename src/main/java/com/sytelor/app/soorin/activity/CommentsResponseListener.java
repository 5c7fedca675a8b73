/*
 * Turns the server's JSON array of comments into CommentItem objects and shows them in the
 * comments screen's vertical list. It sets the heading to a no-comments or latest-comments
 * message. Only after that does it attach a CommentDialogOpener to the add-comment button, so this
 * listener wires the button only after a successful parse.
 */
package com.sytelor.app.soorin.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;

import ir.jozveban.market.R;

import shared.store.app.common.adapter.CommentsAdapter;
import shared.store.app.common.model.CommentItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class CommentsResponseListener implements Response.Listener<String> {

    final CommentsActivity commentsActivity;

    CommentsResponseListener(CommentsActivity activity){

        commentsActivity = activity;
    }

    @Override
    public void onResponse(final String response) {

        // Loading is hidden before parsing, so the spinner goes away even when the response cannot
        // be parsed.
        commentsActivity.hideLoading();
        try{

            JSONArray jsonArray = new JSONArray(response);

            List<CommentItem> commentsItemList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonObj = jsonArray.getJSONObject(i);
                // id, date and text are required; if one is missing, the call throws and the outer
                // catch abandons the whole response, leaving the list, heading and button as they
                // were.
                String id = jsonObj.get("id").toString();
                String username;
                // A missing username becomes an empty string instead of failing the item.
                try {
                    username = jsonObj.get("username").toString();
                } catch (Exception ex) {
                    username = "";
                }
                String date = jsonObj.get("date").toString();
                String text = jsonObj.get("text").toString();
                // Rating stays null for non-Woo stores and for Woo entries without a rating field.
                String rating = null;
                if (commentsActivity.isWoo){
                    try {
                        rating = jsonObj.get("rating").toString();
                    }catch (Exception e){}
                }
                CommentItem commentItem = new CommentItem(id, username, date, text, rating);
                commentsItemList.add(commentItem);
            }

            CommentsAdapter commentsAdapter = new CommentsAdapter(commentsActivity, commentsItemList);
            // The old adapter is detached first, so the layout manager can be replaced before the
            // new adapter is attached.
            commentsActivity.commentsRecycler.setAdapter(null);
            commentsActivity.commentsRecycler.setLayoutManager(new LinearLayoutManager(commentsActivity, RecyclerView.VERTICAL, false));
            commentsActivity.commentsRecycler.setAdapter(commentsAdapter);

            if (commentsItemList.size() == 0) {
                commentsActivity.noCommentsText.setText(commentsActivity.getString(R.string.no_comment_yet));
            } else {
                commentsActivity.noCommentsText.setText(commentsActivity.getString(R.string.latest_comments));
            }
            commentsActivity.addCommentFab.setOnClickListener(new CommentDialogOpener(this));
        }catch (Exception e){}
    }
}
