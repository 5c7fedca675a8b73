package com.sytelor.app.soorin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.sytelor.app.soorin.StubTest;

import ir.jozveban.market.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shared.store.app.common.model.ArchiveItem;

@RunWith(RobolectricTestRunner.class)
public class ArchiveActivityTest extends StubTest {

    static final List<String> POSTS = List.of("201", "202", "203", "204", "205", "206");

    static List<String> ids(ArchiveActivity activity) {
        List<String> ids = new ArrayList<>();
        if (activity.archiveItems != null)
            for (ArchiveItem item : activity.archiveItems) ids.add(item.id);
        return ids;
    }

    /** Starts the screen and waits until it shows the expected items with no page pending. */
    static ArchiveActivity open(Intent intent, List<String> expected) {
        ArchiveActivity activity = Robolectric.buildActivity(ArchiveActivity.class, intent).setup().get();
        reloadsTo(activity, expected);
        return activity;
    }

    static void reloadsTo(ArchiveActivity activity, List<String> expected) {
        idleUntil(() -> expected.equals(ids(activity)) && !activity.isRequesting);
        assertEquals(expected, ids(activity));
    }

    @Test
    public void shopTermListsItsProductsUntilAnEmptyPage() {
        Intent intent = new Intent().putExtra("term_slug", "book").putExtra("post_type", "product")
                .putExtra("taxonomy", "product_cat").putExtra("isWoo", true).putExtra("term_name", "کتاب");
        ArchiveActivity activity = open(intent, List.of("101", "102", "107"));
        idleUntil(() -> activity.reachedEnd);

        assertEquals(2, activity.page);
        assertTrue(activity.reachedEnd);
        assertEquals(View.VISIBLE, activity.archiveRecycler.getVisibility());
        assertEquals(5, activity.sortSpinner.getAdapter().getCount());
    }

    @Test
    public void shortLinkFallsBackToAllPostsAndAppendsPageTwo() {
        ArchiveActivity activity = open(new Intent(Intent.ACTION_VIEW, Uri.parse("sr_archive://shop/post")), POSTS);

        assertEquals(View.GONE, activity.findViewById(R.id.price_filter_ll).getVisibility());
        assertEquals(3, activity.sortSpinner.getAdapter().getCount());
    }

    @Test
    public void stockPriceAndSortReachTheServer() {
        ArchiveActivity activity = open(new Intent(Intent.ACTION_VIEW,
                Uri.parse("sr_archive://shop/product/product_cat/shop/pen")), List.of("103", "104", "106"));

        activity.inStockCheckBox.setChecked(true);
        reloadsTo(activity, List.of("103", "106"));

        activity.findViewById(R.id.tv_price_filter).performClick();
        activity.<EditText>findViewById(R.id.from_price_et).setText("۲۰٬۰۰۰");
        activity.findViewById(R.id.filter_card).performClick();
        assertEquals("20000", activity.minPrice);
        assertEquals(View.VISIBLE, activity.priceFilterDot.getVisibility());
        reloadsTo(activity, List.of("106"));

        activity.findViewById(R.id.clear_card).performClick();
        reloadsTo(activity, List.of("103", "106"));

        activity.sortSpinner.getOnItemSelectedListener().onItemSelected(activity.sortSpinner, null, 4, 4);
        reloadsTo(activity, List.of("106", "103"));
    }

    @Test
    public void retryAfterAFailedPageAsksForThatPageAgain() {
        ArchiveActivity activity = open(new Intent(Intent.ACTION_VIEW, Uri.parse("sr_archive://shop/post")), POSTS);

        new ArchiveErrorListener(activity, 2).onErrorResponse(new VolleyError());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.error_view).getVisibility());
        activity.findViewById(R.id.retry_btn).performClick();
        List<String> again = new ArrayList<>(POSTS);
        again.add("206");
        reloadsTo(activity, again);

        assertTrue(activity.findViewById(R.id.error_view).getVisibility() != View.VISIBLE);
    }
}
