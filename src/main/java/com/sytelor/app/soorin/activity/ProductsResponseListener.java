package com.sytelor.app.soorin.activity;

import com.android.volley.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import shared.store.app.common.model.ArchiveItem;

/** Page 1 replaces the list, a later page is added, an empty later page ends paging. */
class ProductsResponseListener implements Response.Listener<String> {

    final ListingActivity activity;
    final int pageIndex;

    ProductsResponseListener(ListingActivity activity, int pageIndex) {
        this.activity = activity;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onResponse(String response) {
        activity.hideLoading();
        activity.loading = false;
        try {
            JSONObject reply = new JSONObject(response);
            JSONArray items = reply.getJSONArray("items");
            List<ArchiveItem> page = new ArrayList<>();
            for (int i = 0; i < items.length(); i++)
                page.add(new ArchiveItem(items.getJSONObject(i)));
            if (reply.has("categories"))
                activity.filterOptions = reply.getJSONArray("categories");
            if (pageIndex == 1) {
                activity.products = page;
                activity.refreshList();
            } else if (page.isEmpty()) {
                activity.reachedEnd = true;
                activity.paginator.setHasMoreDataToLoad(false);
            } else {
                int start = activity.products.size();
                activity.products.addAll(page);
                activity.listAdapter.notifyItemRangeInserted(start, page.size());
            }
        } catch (JSONException e) {
            activity.showError(v -> activity.loadProducts(pageIndex, activity.searchText));
        }
    }
}
