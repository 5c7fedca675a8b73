package com.sytelor.app.soorin.activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.sytelor.app.soorin.utils.General;

import ir.jozveban.market.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** Shows the title and text of the server page named by the extras "title" and "pageId". */
public class ActivitySimplePage extends BaseActivity {

    String pageId;
    TextView titleText;
    TextView contentText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainLayout(R.layout.simple_page_activity);
        setupToolbar();
        setToolbarTitle(this, getIntent().getStringExtra("title"));
        pageId = getIntent().getStringExtra("pageId");
        titleText = findViewById(R.id.page_title_tv);
        contentText = findViewById(R.id.page_content_tv);
        loadPage();
    }

    void loadPage() {
        showLoading();
        StringRequest request = new StringRequest(Request.Method.POST, General.getInstance().getApiUrl(), s -> {
            hideLoading();
            try {
                JSONObject page = new JSONObject(s);
                titleText.setText(page.getString("title"));
                contentText.setText(Html.fromHtml(page.getString("content")));
            } catch (JSONException e) {
                showError(v -> loadPage());
            }
        }, e -> {
            Toast.makeText(this, R.string.connection_failed, Toast.LENGTH_SHORT).show();
            showError(v -> loadPage());
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("action", "page");
                params.put("page_id", pageId);
                return params;
            }
        };
        request.setShouldCache(false);
        General.getInstance().addToRequestQueue(request);
    }
}
