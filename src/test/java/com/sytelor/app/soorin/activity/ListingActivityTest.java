/*
 * Exercises ListingActivity in shop mode against the local server. Before each test, the stored
 * settings get the id and key the server's products action checks. The screen then opens with
 * isWoo "true", and the first load is awaited. Each step waits for loading to end and compares the
 * joined product ids.
 */
package com.sytelor.app.soorin.activity;

import static java.util.stream.Collectors.joining;
import static org.junit.Assert.assertEquals;
import static org.robolectric.shadows.ShadowDialog.getLatestDialog;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import androidx.appcompat.app.AlertDialog;
import com.sytelor.app.soorin.StubTest;
import com.sytelor.app.soorin.utils.UserPreferences;
import ir.jozveban.market.R;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class ListingActivityTest extends StubTest {

  /**
   * The server serves five items per page, so this is the first five matching products in data
   * order.
   */
  static final String FIRST_PAGE = "101 102 103 104 105";
  ListingActivity shop;

  @Before
  public void openShop() throws Exception {
    // These must equal the server's shop_id and shop_key, or its products action answers with a
    // failure.
    UserPreferences.getInstance(RuntimeEnvironment.getApplication())
        .setSettings(new JSONObject().put("shop_id", "1").put("shop_key", "shopkey1"));
    shop = Robolectric.buildActivity(ListingActivity.class, new Intent().putExtra("isWoo", "true")).setup().get();
    idleUntil(() -> !shop.loading);
  }

  void click(int id) { shop.findViewById(id).performClick(); }

  void reloadsTo(String expected) {
    idleUntil(() -> !shop.loading);
    assertEquals(expected, shop.products.stream().map(item -> item.id).collect(joining(" ")));
  }

  @Test
  public void firstPageShowsThenScrollingAddsTheNext() {
    reloadsTo(FIRST_PAGE);
    // Bringing the fifth row into view leads the screen to request page 2, which the server fills
    // with 106 and 107.
    shop.archiveList.scrollToPosition(4);
    idleUntil(() -> shop.products.size() > 5);
    reloadsTo(FIRST_PAGE + " 106 107");
  }

  @Test
  public void searchAndChosenCategoriesFilterUntilDropped() {
    shop.searchField.setText("کتاب");
    shop.searchField.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    reloadsTo("101 102 107");
    // Emptying the field reloads without a search, even with no editor action.
    shop.searchField.setText("");
    reloadsTo(FIRST_PAGE);
    click(R.id.cat_btn);
    idleUntil(() -> getLatestDialog() != null);
    var dialog = (AlertDialog) getLatestDialog();
    // Ticks list positions 1 and 2. The server keeps a product whose product_cat list holds any
    // chosen slug.
    dialog.getListView().performItemClick(null, 1, 1);
    dialog.getListView().performItemClick(null, 2, 2);
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    reloadsTo("103 104 105 106");
    click(R.id.remove_filter_iv);
    reloadsTo(FIRST_PAGE);
  }

  @Test
  public void sortStockAndPriceFilterReachTheServer() {
    click(R.id.sort_ll);
    ((AlertDialog) getLatestDialog()).getListView().performItemClick(null, 3, 3);
    reloadsTo("103 104 106 102 107");
    // in_stock true drops items marked "false": 104 leaves, and 101 moves onto the five-item page.
    shop.inStockCheck.setChecked(true);
    reloadsTo("103 106 102 107 101");
    click(R.id.tv_price_filter);
    // The server filters inclusively, min <= price <= max. Once a max is set, an item without a
    // price is dropped.
    shop.<EditText>findViewById(R.id.from_price_et).setText("50000");
    shop.<EditText>findViewById(R.id.to_price_et).setText("115000");
    click(R.id.filter_card);
    reloadsTo("106 102 107");
    click(R.id.clear_card);
    reloadsTo("103 106 102 107 101");
  }
}
