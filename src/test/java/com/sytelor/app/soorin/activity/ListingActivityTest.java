package com.sytelor.app.soorin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.sytelor.app.soorin.StubTest;
import com.sytelor.app.soorin.utils.UserPreferences;

import ir.jozveban.market.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import shared.store.app.common.model.ArchiveItem;

@RunWith(RobolectricTestRunner.class)
public class ListingActivityTest extends StubTest {

    ListingActivity shop;

    @Before
    public void openShop() throws Exception {
        UserPreferences.getInstance(RuntimeEnvironment.getApplication()).setSettings(new JSONObject()
                .put("shop_id", "1").put("shop_key", "shopkey1").put("shop_title", "فروشگاه"));
        shop = Robolectric.buildActivity(ListingActivity.class, new Intent().putExtra("isWoo", "true")).setup().get();
        idleUntil(() -> !shop.loading);
    }

    /** Runs the action and waits for the reply to page 1. */
    void reload(Runnable action) {
        action.run();
        idleUntil(() -> !shop.loading);
    }

    String ids() {
        StringBuilder ids = new StringBuilder();
        for (ArchiveItem item : shop.products)
            ids.append(item.id).append(' ');
        return ids.toString().trim();
    }

    @Test
    public void firstPageShowsThenScrollingAddsTheNext() {
        assertEquals(5, shop.products.size());
        assertEquals(View.VISIBLE, shop.archiveList.getVisibility());
        shop.archiveList.scrollToPosition(4);
        idleUntil(() -> shop.reachedEnd);
        assertEquals("101 102 103 104 105 106 107", ids());
    }

    @Test
    public void priceFilterSendsDigitsAndClearDropsThem() {
        shop.findViewById(R.id.tv_price_filter).performClick();
        ((EditText) shop.findViewById(R.id.from_price_et)).setText("50000");
        ((EditText) shop.findViewById(R.id.to_price_et)).setText("115000");
        assertEquals("115,000", ((EditText) shop.findViewById(R.id.to_price_et)).getText().toString());
        reload(() -> shop.findViewById(R.id.filter_card).performClick());
        assertEquals("115000", shop.maxPriceText);
        assertEquals("102 106 107", ids());
        assertEquals(View.VISIBLE, shop.priceDot.getVisibility());

        reload(() -> shop.findViewById(R.id.clear_card).performClick());
        assertEquals("", shop.minPriceText);
        assertEquals(View.GONE, shop.priceDot.getVisibility());
        assertEquals("101 102 103 104 105", ids().substring(0, 19));
    }

    @Test
    public void chosenCategoriesFilterUntilRemoved() {
        shop.findViewById(R.id.cat_btn).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView options = dialog.getListView();
        options.performItemClick(null, 1, 1);
        options.performItemClick(null, 2, 2);
        reload(() -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        assertEquals("pen,bag", shop.termSlug);
        assertEquals("نوشت‌افزار، کیف", ((TextView) shop.findViewById(R.id.cat_filter_tv)).getText().toString());
        assertEquals("103 104 105 106", ids());

        reload(() -> shop.findViewById(R.id.remove_filter_iv).performClick());
        assertNull(shop.termSlug);
        assertEquals(View.GONE, shop.catFilterCard.getVisibility());
    }

    @Test
    public void searchRunsFromKeyboardAndClearingDropsIt() {
        shop.searchField.setText("کتاب");
        reload(() -> shop.searchField.onEditorAction(EditorInfo.IME_ACTION_SEARCH));
        assertEquals("101 102 107", ids());

        reload(() -> shop.searchField.setText(""));
        assertNull(shop.searchText);
        assertEquals(5, shop.products.size());
    }

    @Test
    public void cheapestFirstThenOnlyInStock() {
        shop.findViewById(R.id.sort_ll).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(5, dialog.getListView().getCount());
        reload(() -> dialog.getListView().performItemClick(null, 3, 3));
        assertEquals("103 104 106 102 107", ids());
        reload(() -> shop.inStockCheck.setChecked(true));
        assertEquals("103 106 102 107 101", ids());
    }
}
