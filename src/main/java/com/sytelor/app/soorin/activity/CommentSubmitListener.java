/*
 * Checks the dialog's comment and rating when the submit button is pressed, then posts through
 * CommentsActivity.postComment and dismisses the dialog. When a check fails it shows a toast and
 * leaves the dialog open, so the user can correct the input and press submit again.
 */
package com.sytelor.app.soorin.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

import ir.jozveban.market.R;

class CommentSubmitListener implements View.OnClickListener {

    final CommentDialogOpener owner;
    final EditText commentField;
    final RatingBar ratingField;
    final Dialog dialogRef;

    CommentSubmitListener(CommentDialogOpener opener, EditText commentInput, RatingBar ratingInput, Dialog dialog) {

        owner = opener;
        commentField = commentInput;
        ratingField = ratingInput;
        dialogRef = dialog;
    }

    @Override
    public void onClick(View v) {

        String comment = commentField.getText().toString();
        // Only comments of four or more characters pass; "abc" is rejected with the too-short
        // message.
        if (comment.length() > 3) {

            if (owner.owner.commentsActivity.isWoo) {

                if (owner.owner.commentsActivity.ratingOpen.equalsIgnoreCase("yes")) {
                    // Zero progress means no star was chosen; it is rejected only when
                    // ratingRequired is also "yes", otherwise 0 is posted as the rating.
                    int rate = ratingField.getProgress();
                    if (owner.owner.commentsActivity.ratingRequired.equalsIgnoreCase("yes") && rate == 0) {
                        Toast.makeText(owner.owner.commentsActivity , owner.owner.commentsActivity.getString(R.string.please_submit_rate), Toast.LENGTH_SHORT).show();
                    } else {
                        CommentsActivity.postComment(owner.owner.commentsActivity, comment, rate);
                        dialogRef.dismiss();
                    }
                } else {
                    // With rating hidden, or for a non-Woo store, the rating is always sent as 5.
                    CommentsActivity.postComment(owner.owner.commentsActivity, comment, 5);
                    dialogRef.dismiss();
                }
            } else {
                CommentsActivity.postComment(owner.owner.commentsActivity, comment, 5);
                dialogRef.dismiss();
            }
        } else {
            Toast.makeText(owner.owner.commentsActivity , owner.owner.commentsActivity.getString(R.string.comment_lenght_short), Toast.LENGTH_SHORT).show();
        }
    }
}
