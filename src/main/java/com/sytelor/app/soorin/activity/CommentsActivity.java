/*
 * Lists the comments of one post or product and lets the user add one, showing the star rating
 * block only for products whose rating is open and that already have ratings. onCreate reads the
 * post id, type, title and rating data from the intent, then calls loadComments, which queues a
 * Volley POST handled by CommentsResponseListener and CommentsErrorListener. A new comment goes
 * through postComment into sendComment, which queues another POST whose listeners receive the text
 * and rate. Both requests show the loading view first.
 */
package com.sytelor.app.soorin.activity;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sytelor.app.soorin.utils.General;

import ir.jozveban.market.R;

public class CommentsActivity extends BaseActivity {

    LinearLayout ratingLayout;
    RatingBar ratingBar;
    RecyclerView commentsRecycler;
    TextView commentsTitle, noCommentsText;
    FloatingActionButton addCommentFab;
    String postType = "", postId, postTitle;
    /**
     * Rating values are kept as text from the intent; ratingCount defaults to "0", meaning no
     * ratings.
     */
    String ratingOpen = "", ratingRequired = "", ratingCount = "0", averageRating = "";
    boolean isWoo;
    View relatedLabel;

    /**
     * Static bridge so other classes in the package can reach the private sendComment.
     */
    static void postComment(CommentsActivity activity, String text, int rate) {
        activity.sendComment(text, rate);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.comments_activity);

        setToolbarTitle(CommentsActivity.this, getString(R.string.comments));
        ratingLayout = findViewById(R.id.rating_ll);
        ratingBar = findViewById(R.id.rating_overall);
        commentsRecycler = findViewById(R.id.latest_comments_recycler);
        commentsTitle = findViewById(R.id.comment_title_tv);
        noCommentsText = findViewById(R.id.no_comment_yet_tv);
        addCommentFab = findViewById(R.id.fab);

        relatedLabel = findViewById(R.id.view_side_related_text);
        // getThemeColor() must give a hex colour without the leading '#', such as "FF5722"; an
        // invalid value makes parseColor throw and ends onCreate.
        relatedLabel.setBackgroundColor(Color.parseColor("#" + prefs.getThemeColor()));
        addCommentFab.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#" + prefs.getThemeColor())));

        // Without extras nothing is read and loadComments is not called, so the list stays empty.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getString returns null for a missing key and toString() on it throws, ending
            // onCreate before loadComments, so these three keys must be present.
            postType = bundle.getString("post_type").toString();
            postId = bundle.getString("postId").toString();
            postTitle = bundle.getString("title").toString();
            isWoo = bundle.getBoolean("isWoo");
            commentsTitle.setText(getString(R.string.comments_about) + " " + postTitle);
            if (!isWoo) {
                ratingLayout.setVisibility(View.GONE);
            } else {
                // Any missing or malformed rating extra falls into the outer catch, which hides
                // the rating block instead of ending the screen.
                try {
                    ratingCount = bundle.getString("rating_count").toString();
                    averageRating = bundle.getString("average").toString();
                    ratingOpen = bundle.get("rating_open").toString();
                    ratingRequired = bundle.get("rating_required").toString();
                    if (ratingOpen.equalsIgnoreCase("yes")) {
                        ratingLayout.setVisibility(View.VISIBLE);
                        // Example: rating_count "3" and average "4.50" show 4.5 stars, while count
                        // "0" hides the block; a count such as "3.0" makes Integer.parseInt throw,
                        // and the outer catch hides the block.
                        if (Integer.parseInt(ratingCount) > 0) {
                            try {
                                ratingBar.setRating(Float.parseFloat(averageRating));
                            } catch (Exception e) {
                                // When the float parse fails an integer parse is tried, and if
                                // that fails too the block is hidden.
                                try {
                                    ratingBar.setRating(Integer.parseInt(averageRating));
                                } catch (Exception e1) {
                                    try {
                                        ratingLayout.setVisibility(View.GONE);
                                    } catch (Exception e2) {
                                        ratingLayout.setVisibility(View.GONE);
                                    }
                                }
                            }
                        } else {
                            ratingLayout.setVisibility(View.GONE);
                        }
                    } else {
                        ratingLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    ratingLayout.setVisibility(View.GONE);
                }
            }
            loadComments();
        }
    }

    /**
     * Caching is off, so each load asks the API again.
     */
    final void loadComments() {
        showLoading();
        CommentsRequest commentsRequest = new CommentsRequest(CommentsActivity.this, Request.Method.POST, General.getInstance().getApiUrl(), new CommentsResponseListener(CommentsActivity.this), new CommentsErrorListener(CommentsActivity.this));
        commentsRequest.setShouldCache(false);
        General.getInstance().addToRequestQueue(commentsRequest);
    }

    /**
     * Sends a new comment with its rate on this post. Both listeners are given text and rate.
     */
    private void sendComment(final String text, int rate) {
        showLoading();
        CommentPostRequest commentRequest = new CommentPostRequest(CommentsActivity.this, Request.Method.POST, General.getInstance().getApiUrl(), new CommentPostResponseListener(CommentsActivity.this, text, rate), new CommentPostErrorListener(CommentsActivity.this, text, rate), text, rate);
        commentRequest.setShouldCache(false);
        General.getInstance().addToRequestQueue(commentRequest);
    }
}
