package com.sytelor.app.soorin.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.sytelor.app.soorin.utils.General;
import com.sytelor.app.soorin.utils.UserPreferences;

import ir.jozveban.market.R;

import java.util.Collections;
import java.util.Map;

/**
 * Every screen sits in one base layout: a toolbar (back, title, side image, cart), the screen's
 * own content, a loading view and an error view with a retry button.
 */
public class BaseActivity extends AppCompatActivity {

    UserPreferences session;
    UserPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = prefs = UserPreferences.getInstance(this);
    }

    void setMainLayout(int layout) {
        setContentView(R.layout.base_activity);
        getLayoutInflater().inflate(layout, findViewById(R.id.content_frame), true);
        findViewById(R.id.toolbar).setBackgroundColor(Color.parseColor("#" + prefs.getPrimaryColor()));
    }

    void setContentLayout(int layout) {
        setMainLayout(layout);
    }

    void setSimpleLayout(int layout) {
        setMainLayout(layout);
    }

    /** Cart button and the side image that the server names. */
    void setupBaseViews() {
        findViewById(R.id.cart_tv).setOnClickListener(new CartClickListener(this));
        StringRequest request = new StringRequest(Request.Method.POST, General.getInstance().getApiUrl(), new SideImageResponseListener(this), error -> { }) {
            @Override
            protected Map<String, String> getParams() {
                return Collections.singletonMap("action", "side_image");
            }
        };
        request.setShouldCache(false);
        General.getInstance().addToRequestQueue(request);
    }

    void setupToolbar() {
        View back = findViewById(R.id.back_tv);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(v -> onBackPressed());
    }

    void setToolbarTitle(Activity activity, String title) {
        ((TextView) activity.findViewById(R.id.toolbar_title)).setText(title);
    }

    public void showLoading() {
        findViewById(R.id.loading_view).setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        findViewById(R.id.loading_view).setVisibility(View.GONE);
    }

    /** Shows the error view; its retry hides it again and runs the given retry. */
    public void showError(View.OnClickListener retry) {
        hideLoading();
        View errorView = findViewById(R.id.error_view);
        errorView.setVisibility(View.VISIBLE);
        findViewById(R.id.retry_btn).setOnClickListener(v -> {
            errorView.setVisibility(View.GONE);
            retry.onClick(v);
        });
    }
}
