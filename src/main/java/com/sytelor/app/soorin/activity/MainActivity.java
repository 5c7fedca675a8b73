/*
 * Home screen that starts ServerService and fills a vertical list with the sections configured in
 * the session. The session's background color and section JSON control the layout. A malformed
 * section string and an empty array both show the not-set-up toast and an error view. The two
 * cases give the error view MainErrorListener or MainNoSetupListener respectively.
 */
package com.sytelor.app.soorin.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sytelor.app.soorin.services.ServerService;

import ir.jozveban.market.R;

import shared.store.app.common.adapter.MainShopAdapter;

import org.json.JSONArray;
import org.json.JSONException;

public class MainActivity extends BaseActivity {

    LinearLayout fullLayout;
    RecyclerView recyclerMain;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setMainLayout(R.layout.activity_main);
        setupBaseViews();
        setToolbarTitle(this, session.getAppTitle());
        fullLayout = findViewById(R.id.full_LL);
        recyclerMain = findViewById(R.id.recycler_main);

        Intent intent = new Intent(this, ServerService.class);
        // A failure to start the service is ignored, so the screen is still built.
        try {
            startService(intent);
        } catch (Exception e) {}

        try {
            setupMainList();
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, getString(R.string.admin_doesnt_setup), Toast.LENGTH_SHORT).show();
            showError(new MainErrorListener(this));
        }
    }

    private void setupMainList() throws JSONException {
        String listBgColor = session.getMainBackgroundColor();
        // Colors shorter than six hex digits fall back to white, e.g. "fff" becomes "ffffff".
        if (listBgColor.length() < 6) {
            listBgColor = "ffffff";
        }
        fullLayout.setBackgroundColor(Color.parseColor("#" + listBgColor));
        JSONArray mainSections = new JSONArray(session.getMainSections());
        if (mainSections.length() == 0) {
            Toast.makeText(this, getString(R.string.admin_doesnt_setup), Toast.LENGTH_SHORT).show();
            showError(new MainNoSetupListener(this));
        } else {
            MainShopAdapter mainAdapter = new MainShopAdapter(this, mainSections);
            recyclerMain.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            recyclerMain.setAdapter(mainAdapter);
            // Up to 20 off-screen section views are kept, so scrolling back to them does not
            // rebind them.
            recyclerMain.setItemViewCacheSize(20);
            recyclerMain.setDrawingCacheEnabled(true);
            recyclerMain.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused activity that receives a new intent refreshes the base views but not the
        // section list.
        setupBaseViews();
    }
}
