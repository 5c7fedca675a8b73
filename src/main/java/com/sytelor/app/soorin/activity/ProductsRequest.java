package com.sytelor.app.soorin.activity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/** The "products" call with what the listing screen holds when it is sent. */
class ProductsRequest extends StringRequest {

    final ListingActivity activity;
    final int pageIndex;
    final String searchTerm;

    ProductsRequest(ListingActivity activity, int method, String url, Response.Listener<String> listener,
                    Response.ErrorListener errorListener, int pageIndex, String searchTerm) {
        super(method, url, listener, errorListener);
        this.activity = activity;
        this.pageIndex = pageIndex;
        this.searchTerm = searchTerm;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("action", "products");
        params.put("id", activity.shopId);
        params.put("key", activity.shopKey);
        params.put("page", String.valueOf(pageIndex));
        params.put("search", searchTerm == null ? "" : searchTerm);
        params.put("slugs", activity.termSlug == null ? "" : activity.termSlug);
        params.put("sort", activity.sortOrder);
        params.put("in_stock", String.valueOf(activity.inStockCheck.isChecked()));
        params.put("min_price", activity.minPriceText);
        params.put("max_price", activity.maxPriceText);
        return params;
    }
}
