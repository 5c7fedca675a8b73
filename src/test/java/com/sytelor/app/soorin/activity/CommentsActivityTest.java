package com.sytelor.app.soorin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sytelor.app.soorin.StubTest;
import com.sytelor.app.soorin.utils.UserPreferences;

import ir.jozveban.market.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommentsActivityTest extends StubTest {

    final Application app = RuntimeEnvironment.getApplication();

    CommentsActivity open(String postId, boolean isWoo) {
        Intent intent = new Intent(app, CommentsActivity.class).putExtra("post_type", isWoo ? "product" : "post")
                .putExtra("postId", postId).putExtra("title", "x").putExtra("isWoo", isWoo)
                .putExtra("rating_count", "1").putExtra("average", "5").putExtra("rating_open", "yes").putExtra("rating_required", "yes");
        CommentsActivity activity = Robolectric.buildActivity(CommentsActivity.class, intent).setup().get();
        idleUntil(() -> activity.commentsRecycler.getAdapter() != null);
        return activity;
    }

    Dialog submit(CommentsActivity activity, String text) {
        UserPreferences.getInstance(app).setUserId("1");
        UserPreferences.getInstance(app).setUsername("testuser");
        activity.addCommentFab.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etext_dialog)).setText(text);
        dialog.findViewById(R.id.card_submit).performClick();
        return dialog;
    }

    /** The second line of the row at pos, as the adapter binds it. */
    static String row(RecyclerView list, int pos) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, pos);
        return ((TextView) holder.itemView.findViewById(android.R.id.text2)).getText().toString();
    }

    @Test
    public void listsCommentsAndAddsOne() {
        CommentsActivity activity = open("201", false);
        RecyclerView list = activity.commentsRecycler;
        int before = list.getAdapter().getItemCount();
        assertTrue(before > 0);
        assertEquals("ممنون از خبر.", row(list, before - 1));

        Dialog dialog = submit(activity, "نوشته‌ای خوب بود");
        assertFalse(dialog.isShowing());
        idleUntil(() -> list.getAdapter().getItemCount() == before + 1);
        assertEquals("نوشته‌ای خوب بود", row(list, 0));
    }

    @Test
    public void tooShortCommentSendsNothing() {
        CommentsActivity activity = open("202", false);
        assertTrue(submit(activity, "abc").isShowing());
        assertEquals(app.getString(R.string.comment_lenght_short), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.loading_view).getVisibility());
    }

    @Test
    public void requiredRateIsAsked() {
        CommentsActivity activity = open("102", true);
        assertTrue(submit(activity, "کتاب خوبی است").isShowing());
        assertEquals(app.getString(R.string.please_submit_rate), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.loading_view).getVisibility());
    }

    @Test
    public void guestIsSentToLogin() {
        CommentsActivity activity = open("201", false);
        activity.addCommentFab.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
