/*
 * Shows a vertical list of one product's variations, built from a JSON array passed in the
 * launching intent under "variation". Each array element becomes one VariationItem holding its id,
 * regular price, sale price, on-sale flag and raw attribute array. The list, together with the
 * product id, image and title from the same intent, goes to a VariationAdapter that draws the
 * rows, and the toolbar is set up afterwards whether or not parsing succeeded.
 */
package com.sytelor.app.soorin.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.shop.ui.list.adapter.VariationAdapter;
import app.shop.ui.list.model.VariationItem;

import ir.jozveban.market.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityVariation extends BaseActivity {

    RecyclerView variationList;
    List<VariationItem> variations;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_variation);
        variationList = findViewById(R.id.recyclerView);
        variations = new ArrayList<>();

        // getExtras() is used without a null check, so the activity must be started with extras.
        String data = getIntent().getExtras().getString("variation");

        String image = getIntent().getExtras().getString("image");
        String itemId = getIntent().getExtras().getString("itemId");
        String title = getIntent().getExtras().getString("title");

        try {
            JSONArray jsonArray = new JSONArray(data);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                // get(...).toString() turns numbers and booleans into text, so a price sent as
                // 1200 becomes "1200"; a missing key throws JSONException and drops the rest of
                // the list.
                String variationId = jsonObject.get("variation_id").toString();
                String regularPrice = jsonObject.get("regular_price").toString();
                String salePrice = jsonObject.get("sale_price").toString();
                String isOnSale = jsonObject.get("isOnSale").toString();
                JSONArray attributes = jsonObject.getJSONArray("attr");

                VariationItem variation = new VariationItem(variationId, regularPrice, salePrice, attributes, isOnSale);
                variations.add(variation);
            }

            // The layout manager and adapter are attached only after every element parsed; any
            // JSONException leaves the list without an adapter and only prints the trace.
            variationList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            VariationAdapter variationAdapter = new VariationAdapter(this, variations, itemId, image, title);
            variationList.setAdapter(variationAdapter);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        setToolbarTitle(ActivityVariation.this, getString(R.string.variation_select));
        setupToolbar();
    }
}
