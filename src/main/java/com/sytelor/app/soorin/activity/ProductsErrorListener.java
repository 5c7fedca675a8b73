package com.sytelor.app.soorin.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** Shows the error view; its retry asks for the same page again. */
class ProductsErrorListener implements Response.ErrorListener {

    final ListingActivity activity;
    final int pageIndex;
    final String searchTerm;

    ProductsErrorListener(ListingActivity activity, int pageIndex, String searchTerm) {
        this.activity = activity;
        this.pageIndex = pageIndex;
        this.searchTerm = searchTerm;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.hideLoading();
        activity.loading = false;
        activity.showError(v -> activity.loadProducts(pageIndex, searchTerm));
    }
}
