package com.sytelor.app.soorin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sytelor.app.soorin.StubTest;
import com.sytelor.app.soorin.utils.UserPreferences;

import ir.jozveban.market.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest extends StubTest {

    final Application app = RuntimeEnvironment.getApplication();
    final UserPreferences prefs = UserPreferences.getInstance(app);

    LoginActivity login(String loginType) throws Exception {
        prefs.setSettings(new JSONObject().put("login_type", loginType).put("trim_phone_prefix", "yes").put("rules_page_id", "7"));
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    static void type(Object root, int id, String text) {
        View v = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
        ((EditText) v).setText(text);
    }

    static Intent next(Activity activity) {
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    static void emailLogin(LoginActivity activity, String user, String password) {
        type(activity, R.id.email_phone_et, user);
        type(activity, R.id.email_pass_et, password);
        activity.findViewById(R.id.go_login_email).performClick();
    }

    @Test
    public void emailLoginStoresUserAndOpensMain() throws Exception {
        LoginActivity activity = login("email");
        emailLogin(activity, "testuser", "secret12");
        assertEquals(MainActivity.class.getName(), next(activity).getComponent().getClassName());
        assertEquals("1", prefs.getUserId());
        assertEquals("test@example.com", prefs.getEmail());
    }

    @Test
    public void emailLoginRulesSendNothing() throws Exception {
        LoginActivity activity = login("email");
        emailLogin(activity, "", "secret12");
        assertEquals(app.getString(R.string.incorrect_username_email), ShadowToast.getTextOfLatestToast());
        emailLogin(activity, "testuser", "12345");
        assertEquals(app.getString(R.string.short_pw), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.loading_view).getVisibility());
        type(activity, R.id.email_pass_et, "123456");
        assertTrue(activity.validateEmailLogin());
    }

    @Test
    public void smsRoundWithResentCodeLogsIn() throws Exception {
        LoginActivity activity = login("sms");
        type(activity, R.id.mobile_number_et, "۰۹۱۲۳۴۵۶۷۸۹");
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            activity.findViewById(R.id.login_sms_card).performClick();
            Intent verify = next(activity);
            assertEquals("9123456789", verify.getStringExtra("phone"));
            VerifySms screen = Robolectric.buildActivity(VerifySms.class, verify).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
            screen.resendCodeText.performClick();
            Pattern sms = Pattern.compile("SMS to 9123456789: (\\d{5})");
            idleUntil(() -> sms.matcher(log.toString()).results().count() == 2);
            type(screen, R.id.code_et, sms.matcher(log.toString()).results().reduce((a, b) -> b).map(m -> m.group(1)).get());
            screen.findViewById(R.id.check_code_card).performClick();
            assertEquals(MainActivity.class.getName(), next(screen).getComponent().getClassName());
            assertTrue(prefs.isLoggedIn());
        } finally {
            System.setOut(out);
        }
    }

    @Test
    public void smsLoginRefusalShowsServerMessage() throws Exception {
        LoginActivity activity = login("sms");
        activity.findViewById(R.id.login_sms_card).performClick();
        assertEquals(app.getString(R.string.login_enter_mobile), ShadowToast.getTextOfLatestToast());
        type(activity, R.id.mobile_number_et, "0912");
        activity.findViewById(R.id.login_sms_card).performClick();
        idleUntil(() -> activity.findViewById(R.id.loading_view).getVisibility() == View.GONE);
        assertEquals("شماره تلفن نامعتبر است", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    View registerForm(LoginActivity activity) {
        activity.findViewById(R.id.go_register_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentByTag("REGISTER_FRAG").getView();
    }

    static void register(View form, String user, String email, String password) {
        type(form, R.id.phone_et, user);
        type(form, R.id.email_et, email);
        type(form, R.id.pass_et, password);
        form.findViewById(R.id.sendRegisterToServer).performClick();
    }

    @Test
    public void registerThenLogIn() throws Exception {
        LoginActivity activity = login("email");
        register(registerForm(activity), "newbuyer", "newbuyer@example.com", "buyer123");
        idleUntil(() -> activity.findViewById(R.id.fragmant_container).getVisibility() == View.GONE);
        assertEquals("ثبت نام با موفقیت انجام شد", ShadowToast.getTextOfLatestToast());
        emailLogin(activity, "newbuyer@example.com", "buyer123");
        assertEquals(MainActivity.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void registerRulesSendNothing() throws Exception {
        LoginActivity activity = login("email");
        View form = registerForm(activity);
        register(form, "abcde", "abcdef@example.com", "123456");
        assertEquals(app.getString(R.string.short_username), ShadowToast.getTextOfLatestToast());
        register(form, "abcdef", "abcdef.example.com", "123456");
        assertEquals(app.getString(R.string.incorrect_email), ShadowToast.getTextOfLatestToast());
        register(form, "abcdef", "abcdef@example.com", "12345");
        assertEquals(app.getString(R.string.password_hint), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.loading_view).getVisibility());
    }

    @Test
    public void lostPasswordOpensResetAddressInBrowser() throws Exception {
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.name = "org.example.Browser";
        browser.activityInfo.applicationInfo = new ApplicationInfo();
        browser.activityInfo.applicationInfo.packageName = "org.example";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://")), browser);
        LoginActivity activity = login("email");
        activity.findViewById(R.id.lost_pass_ll).performClick();
        Intent open = next(activity);
        assertEquals("http://127.0.0.1:8321/lost-password", open.getDataString());
        assertEquals("org.example", open.getComponent().getPackageName());
    }

    @Test
    public void rulesPageShowsServerText() throws Exception {
        LoginActivity activity = login("email");
        activity.findViewById(R.id.rules_tv).performClick();
        ActivitySimplePage page = Robolectric.buildActivity(ActivitySimplePage.class, next(activity)).setup().get();
        idleUntil(() -> page.contentText.length() > 0);
        assertEquals("قوانین و مقررات", ((TextView) page.findViewById(R.id.page_title_tv)).getText().toString());
        assertEquals("خرید از این فروشگاه به معنی پذیرش قوانین آن است.", page.contentText.getText().toString());
    }
}
