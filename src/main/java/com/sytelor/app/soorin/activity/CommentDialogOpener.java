/*
 * Opens the comment-writing dialog when the add-comment button is clicked, or sends a logged-out
 * user to LoginActivity. It reads the login state, store type and rating settings from the
 * comments screen, which it reaches through the CommentsResponseListener that created it. It
 * colors the dialog with the session's primary color and gives the dialog's views to
 * CommentCancelListener and CommentSubmitListener, which both hold a reference back to this
 * opener.
 */
package com.sytelor.app.soorin.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import ir.jozveban.market.R;

class CommentDialogOpener implements View.OnClickListener {

    /**
     * Path back to the comments screen; the submit listener reaches that screen's settings through
     * owner.owner.
     */
    final CommentsResponseListener owner;

    CommentDialogOpener(CommentsResponseListener owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View view){
        if (owner.commentsActivity.session.isLoggedIn()) {
            final Dialog dialog = new Dialog(owner.commentsActivity);
            dialog.setContentView(R.layout.dialog_send_comment);
            LinearLayout ratingLayout = dialog.findViewById(R.id.rating_ll);
            CardView submitBtn = dialog.findViewById(R.id.card_submit);
            EditText commentsField = dialog.findViewById(R.id.etext_dialog);
            RatingBar ratingBar = dialog.findViewById(R.id.ratingBar);
            CardView cancelButton = dialog.findViewById(R.id.card_cancel);
            TextView header = dialog.findViewById(R.id.header_comment_tv);

            // The rating row shows only for a Woo store whose ratingOpen is "yes" in any letter
            // case; every other combination hides it.
            if (!owner.commentsActivity.isWoo) {
                ratingLayout.setVisibility(View.GONE);
            } else if (owner.commentsActivity.ratingOpen.equalsIgnoreCase("yes")) {
                ratingLayout.setVisibility(View.VISIBLE);
            } else {
                ratingLayout.setVisibility(View.GONE);
            }
            // The session stores the color as bare hex digits, so "#" is prefixed before parsing.
            header.setBackgroundColor(Color.parseColor("#" + owner.commentsActivity.session.getPrimaryColor()));
            cancelButton.setCardBackgroundColor(Color.parseColor("#" + owner.commentsActivity.session.getPrimaryColor()));
            submitBtn.setCardBackgroundColor(Color.parseColor("#" + owner.commentsActivity.session.getPrimaryColor()));
            cancelButton.setOnClickListener(new CommentCancelListener(this, dialog));
            submitBtn.setOnClickListener(new CommentSubmitListener(this, commentsField, ratingBar, dialog));
            // Replaces the default dialog window background with a transparent one, so only the
            // layout's own views are drawn.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
        } else {
            // Logged-out users get a short toast and the login screen, and no dialog is created.
            Toast.makeText(owner.commentsActivity, R.string.for_comment_should_login, Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(owner.commentsActivity, LoginActivity.class);
            owner.commentsActivity.startActivity(intent);
        }
    }
}
