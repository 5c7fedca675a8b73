package com.sytelor.app.soorin.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import ir.jozveban.market.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the cart lines kept by UserPreferences: title, then price and variation.
 */
public class ActivityCart extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_cart);
        JSONArray cart = prefs.getCart();
        List<Map<String, String>> rows = new ArrayList<>();
        for (int i = 0; i < cart.length(); i++) {
            JSONObject line = cart.optJSONObject(i);
            Map<String, String> row = new HashMap<>();
            row.put("title", line.optString("title"));
            row.put("detail", getString(R.string.cart_line, line.optString("price"), line.optString("variation_id")));
            rows.add(row);
        }
        ListView list = findViewById(R.id.cart_list);
        list.setEmptyView(findViewById(R.id.cart_empty));
        list.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{"title", "detail"}, new int[]{android.R.id.text1, android.R.id.text2}));
        setToolbarTitle(this, getString(R.string.cart));
        setupToolbar();
    }
}
