/*
 * Walks CommentsActivity for product 101 through the local server. Stored comments show with their
 * ratings, and a guest tapping add is sent to LoginActivity. Once a user id is stored, the add
 * dialog refuses short text and a zero rating, stays open, and closes on a valid comment, which is
 * then listed first.
 */
package com.sytelor.app.soorin.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowDialog.getLatestDialog;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.Dialog;
import android.content.Intent;
import android.widget.*;
import com.sytelor.app.soorin.StubTest;
import ir.jozveban.market.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class CommentsActivityTest extends StubTest {

  CommentsActivity activity;

  Dialog submit(String text, int rating) {
    // Opens the dialog, fills text and rating, and presses submit. The dialog is returned so the
    // caller can see whether it stayed open.
    activity.addCommentFab.performClick();
    var dialog = getLatestDialog();
    ((EditText) dialog.findViewById(R.id.etext_dialog)).setText(text);
    ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(rating);
    dialog.findViewById(R.id.card_submit).performClick();
    return dialog;
  }

  String firstRow() {
    var list = activity.commentsRecycler;
    // Creates and binds a fresh holder for row 0 instead of reading a laid-out child, so the
    // result does not depend on what has been drawn.
    var holder = list.getAdapter().createViewHolder(list, 0);
    list.getAdapter().bindViewHolder(holder, 0);
    return ((TextView) holder.itemView.findViewById(android.R.id.text2)).getText().toString();
  }

  @Test
  public void guestIsSentToLoginThenACheckedCommentIsListed() {
    activity = Robolectric.buildActivity(CommentsActivity.class, new Intent().putExtra("postId", "101")
        .putExtra("post_type", "product").putExtra("isWoo", true).putExtra("title", "x").putExtra("rating_count", "1")
        .putExtra("average", "5").putExtra("rating_open", "yes").putExtra("rating_required", "yes")).setup().get();
    idleUntil(() -> activity.commentsRecycler.getAdapter() != null);
    // The server returns a post's comments newest first, so row 0 is the latest stored one.
    assertEquals("کتاب خوبی است.\n★ 5", firstRow());
    assertEquals(android.view.View.VISIBLE, activity.ratingLayout.getVisibility());
    assertEquals(5f, activity.ratingBar.getRating(), 0);
    activity.addCommentFab.performClick();
    assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    // Storing a user id is enough for the next tap to open the dialog instead of the login screen.
    activity.prefs.setUserId("1");
    // "abc" is refused as too short. The next text is long enough but is refused for rating 0.
    assertTrue(submit("abc", 4).isShowing());
    assertEquals(activity.getString(R.string.comment_lenght_short), getTextOfLatestToast());
    var text = "جلد محکمی دارد";
    assertTrue(submit(text, 0).isShowing());
    assertEquals(activity.getString(R.string.please_submit_rate), getTextOfLatestToast());
    assertFalse(submit(text, 4).isShowing());
    // A count of two means the new comment came back. The server's newest-first order puts it in
    // row 0 with rating 4.
    idleUntil(() -> activity.commentsRecycler.getAdapter().getItemCount() == 2);
    assertEquals(text + "\n★ 4", firstRow());
  }
}
