package com.sytelor.app.soorin.activity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/** One page of a term's or author's archive; the filters are read from the activity when sent. */
class ArchiveRequest extends StringRequest {

    final ArchiveActivity activity;
    final int pageNo;

    ArchiveRequest(ArchiveActivity activity, int method, String url, Response.Listener<String> listener,
                   Response.ErrorListener errorListener, int pageNo) {
        super(method, url, listener, errorListener);
        this.activity = activity;
        this.pageNo = pageNo;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("action", "archive");
        params.put("term_slug", text(activity.termSlug));
        params.put("post_type", text(activity.postType));
        params.put("taxonomy", text(activity.taxonomy));
        params.put("isWoo", String.valueOf(activity.isWoo));
        params.put("author_id", text(activity.authorId));
        params.put("page", String.valueOf(pageNo));
        params.put("sort", activity.sortOrder);
        params.put("in_stock", String.valueOf(activity.isFiltering));
        params.put("min_price", activity.minPrice);
        params.put("max_price", activity.maxPrice);
        return params;
    }

    /** Volley refuses null values; an extra the screen was not given is sent empty. */
    static String text(String value) {
        return value == null ? "" : value;
    }
}
