/*
 * Opens the cart when guest checkout is enabled or the user is logged in; otherwise shows a
 * login-first toast and opens the login screen.
 */
package com.sytelor.app.soorin.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import ir.jozveban.market.R;

class CartClickListener implements View.OnClickListener {

    final BaseActivity activity;

    CartClickListener(BaseActivity baseActivity) {
        activity = baseActivity;
    }

    @Override
    public void onClick(View view) {
        // Guest checkout is checked first, so a "yes" setting lets logged-out users reach the
        // cart; getGuestCheckout() must not return null here.
        if (activity.prefs.getGuestCheckout().equalsIgnoreCase("yes"))
            activity.startActivity(new Intent(activity, ActivityCart.class));
        else if (activity.prefs.isLoggedIn()) {
            activity.startActivity(new Intent(activity, ActivityCart.class));
        } else {
            Toast.makeText(activity, R.string.you_should_login_first, Toast.LENGTH_SHORT).show();
            activity.startActivity(new Intent(activity, LoginActivity.class));
        }
    }
}
