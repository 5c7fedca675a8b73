/*
 * Covers MainActivity against the local server. The first test runs a start with no sections: a
 * warning and the error view show, the ServerService the screen started is run by hand, and once
 * sections are stored the retry restarts the activity. The new activity lists three sections and
 * routes clicks through MainShopAdapter. The second test checks cart routing by login state and
 * the side image load.
 */
package com.sytelor.app.soorin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sytelor.app.soorin.StubTest;
import com.sytelor.app.soorin.services.ServerService;
import com.sytelor.app.soorin.utils.UserPreferences;

import ir.jozveban.market.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends StubTest {

    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void firstRunFetchesSettingsAndRetryListsSections() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Checked before the service runs; the toast and the error view come from the missing
        // setup.
        assertEquals(app.getString(R.string.admin_doesnt_setup), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, main.findViewById(R.id.error_view).getVisibility());

        Intent service = shadowOf(app).getNextStartedService();
        // Robolectric only records started services, so the test builds and starts this one
        // itself.
        Robolectric.buildService(ServerService.class, service).create().startCommand(0, 1);
        idleUntil(() -> UserPreferences.getInstance(app).getMainSections().length() > 0);
        main.findViewById(R.id.retry_btn).performClick();

        // Retry starts a new MainActivity instead of refreshing in place, so the rest checks that
        // new instance.
        MainActivity again = Robolectric.buildActivity(MainActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(UserPreferences.getInstance(app).getAppTitle(), ((TextView) again.findViewById(R.id.toolbar_title)).getText().toString());
        RecyclerView list = again.findViewById(R.id.recycler_main);
        assertEquals(3, list.getAdapter().getItemCount());
        // Row 0 is a non-term section, routed to ListingActivity. Row 2 is a term section, routed
        // to ArchiveActivity.
        list.getChildAt(0).performClick();
        assertEquals(ListingActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        list.getChildAt(2).performClick();
        Intent term = shadowOf(again).getNextStartedActivity();
        assertEquals(ArchiveActivity.class.getName(), term.getComponent().getClassName());
        // The term branch puts isWoo as a boolean, so getBooleanExtra reads it. A String extra
        // would give the default false.
        assertTrue(term.getBooleanExtra("isWoo", false));
    }

    @Test
    public void cartNeedsLoginUnlessGuestCheckoutAndSideImageLoads() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no stored user id, the cart tap opens login. After setUserId, the same tap opens
        // the cart.
        main.findViewById(R.id.cart_tv).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        UserPreferences.getInstance(app).setUserId("1");
        main.findViewById(R.id.cart_tv).performClick();
        assertEquals(ActivityCart.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        ImageView side = main.findViewById(R.id.side_image_iv);
        // The side image comes from the server's /img/ route as a PNG and shows as a
        // BitmapDrawable once decoded.
        idleUntil(() -> side.getDrawable() instanceof BitmapDrawable);
        assertTrue(side.getDrawable() instanceof BitmapDrawable);
    }
}
