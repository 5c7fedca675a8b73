/*
 * Opens the rules and regulations page in ActivitySimplePage, passing its translated title and the
 * page id stored in the user preferences.
 */
package com.sytelor.app.soorin.activity;

import android.content.Intent;
import android.view.View;

import ir.jozveban.market.R;

class RulesClickListener implements android.view.View.OnClickListener {

    final LoginActivity activity;

    RulesClickListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, ActivitySimplePage.class);
        intent.putExtra("title", activity.getString(R.string.rules_and_reg));
        intent.putExtra("pageId", activity.prefs.getRulesPageId());
        activity.startActivity(intent);
    }
}
