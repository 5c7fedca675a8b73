package com.sytelor.app.soorin.activity;

import static java.util.stream.Collectors.joining;
import static org.junit.Assert.*;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import com.android.volley.VolleyError;
import com.sytelor.app.soorin.StubTest;
import ir.jozveban.market.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class ArchiveActivityTest extends StubTest {

  ArchiveActivity archive;

  void open(Intent intent, String expected) {
    archive = Robolectric.buildActivity(ArchiveActivity.class, intent).setup().get();
    reloadsTo(expected);
  }

  void reloadsTo(String expected) {
    // Both conditions are needed: matching ids alone could pass while another page request is
    // still in flight.
    idleUntil(() -> expected.equals(ids()) && !archive.isRequesting);
    assertEquals(expected, ids());
  }

  String ids() {
    // Ids joined by single spaces; a null list reads as "".
    return archive.archiveItems == null ? "" : archive.archiveItems.stream().map(item -> item.id).collect(joining(" "));
  }

  void click(int id) { archive.findViewById(id).performClick(); }

  @Test
  public void shopTermListsItsProductsUntilAnEmptyPage() {
    open(new Intent().putExtra("term_slug", "book").putExtra("post_type", "product").putExtra("taxonomy", "product_cat")
        .putExtra("isWoo", true).putExtra("term_name", "کتاب"), "101 102 107");
    // The server answers a page past the last match with an empty items array, since it slices
    // five items per page.
    idleUntil(() -> archive.reachedEnd);
    assertTrue(archive.reachedEnd);
  }

  @Test
  public void shortLinkListsAllPostsAndRetriesAFailedPage() {
    open(new Intent(Intent.ACTION_VIEW, Uri.parse("sr_archive://shop/post")), "201 202 203 204 205 206");
    // Reports a failed request through ArchiveErrorListener with 2. On retry, 206 is the only post
    // on the server's second five-item page, so the list ends with it twice.
    new ArchiveErrorListener(archive, 2).onErrorResponse(new VolleyError());
    click(R.id.retry_btn);
    reloadsTo("201 202 203 204 205 206 206");
  }

  @Test
  public void stockPriceAndSortReachTheServer() {
    open(new Intent(Intent.ACTION_VIEW, Uri.parse("sr_archive://shop/product/product_cat/shop/pen")), "103 104 106");
    archive.inStockCheckBox.setChecked(true);
    reloadsTo("103 106");
    click(R.id.tv_price_filter);
    // Typed with Persian digits and separator. The server keeps only ASCII digits of min_price, so
    // the expected 106 needs the bound converted before it is sent.
    archive.<EditText>findViewById(R.id.from_price_et).setText("۲۰٬۰۰۰");
    click(R.id.filter_card);
    reloadsTo("106");
    click(R.id.clear_card);
    reloadsTo("103 106");
    // The server keeps data order unless a sort is sent, so 106 coming before 103 shows that the
    // chosen sort reached it.
    archive.sortSpinner.setSelection(4);
    reloadsTo("106 103");
  }
}
