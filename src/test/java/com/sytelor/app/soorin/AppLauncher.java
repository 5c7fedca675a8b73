/*
 * Prints the visible text of each screen instead of asserting. The service intent that
 * MainActivity started is run by hand. The main looper is then pumped until preferences hold main
 * sections, and the retry result is printed: either a newly started MainActivity or the same one.
 */
package com.sytelor.app.soorin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytelor.app.soorin.activity.MainActivity;
import com.sytelor.app.soorin.services.ServerService;
import com.sytelor.app.soorin.utils.UserPreferences;

import ir.jozveban.market.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as its host would, with Robolectric, against the shop server replacement:
 * MainActivity, then the ServerService it asked for; then the retry, which shows the stored
 * sections. Prints what the screen shows. Run: mvn test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher extends StubTest {

    @Test
    public void launch() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        print("First start", main);
        // Clears the first screen's toast, so the second heading shows a toast only if a new one
        // appeared.
        ShadowToast.reset();
        // Robolectric records started services but does not run them, so the intent is taken and
        // the service is built and started here.
        Intent service = shadowOf(app).getNextStartedService();
        // startCommand with flags 0 and startId 1 runs onStartCommand once, as for a first start.
        Robolectric.buildService(ServerService.class, service).create().startCommand(0, 1);
        // Waits at most 15 s. If no sections arrive, the run still goes on and prints whatever is
        // shown.
        idleUntil(() -> UserPreferences.getInstance(app).getMainSections().length() > 0);
        main.findViewById(R.id.retry_btn).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // If the click started no activity, the old screen is printed again.
        Activity shown = next == null ? main : Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // A condition that never holds makes idleUntil pump the looper for its full 15 s, so
        // pending replies and images land before printing.
        idleUntil(() -> false);
        print("After the settings landed, retry", shown);
    }

    static void print(String heading, Activity activity) {
        System.out.println("== " + heading + (ShadowToast.getLatestToast() == null ? "" : " (toast: " + ShadowToast.getTextOfLatestToast() + ")"));
        print(activity.getWindow().getDecorView());
    }

    static void print(View view) {
        // A hidden view is skipped together with its whole subtree. Only non-empty TextView text
        // is printed, depth first, and buttons count as TextViews.
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
