package com.sytelor.app.soorin.activity;

import com.android.volley.Response;

import shared.store.app.common.model.ArchiveItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** Page 1 rebinds the list; later pages are appended, and an empty one ends paging. */
class ArchiveResponseListener implements Response.Listener<String> {

    final ArchiveActivity activity;
    final int pageNo;

    ArchiveResponseListener(ArchiveActivity archiveActivity, int pageNo) {
        activity = archiveActivity;
        this.pageNo = pageNo;
    }

    @Override
    public void onResponse(String response) {
        activity.hideLoading();
        activity.isRequesting = false;
        try {
            JSONArray items = new JSONObject(response).getJSONArray("items");
            List<ArchiveItem> pageItems = new ArrayList<>();
            for (int i = 0; i < items.length(); i++) {
                pageItems.add(new ArchiveItem(items.getJSONObject(i)));
            }
            if (pageNo == 1) {
                activity.archiveItems = pageItems;
                activity.bindArchiveList();
            } else if (pageItems.isEmpty()) {
                activity.reachedEnd = true;
                activity.paginator.setHasMoreDataToLoad(false);
            } else {
                int start = activity.archiveItems.size();
                activity.archiveItems.addAll(pageItems);
                activity.archiveAdapter.notifyItemRangeInserted(start, pageItems.size());
            }
        } catch (Exception e) {
        }
    }
}
