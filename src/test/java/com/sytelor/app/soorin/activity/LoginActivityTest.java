/*
 * Drives LoginActivity and the screens it opens against the local server. Each test first stores
 * settings that choose the login type, phone prefix trimming and the rules page id, then builds
 * the screen. Helpers type, click, and wait for the next started activity or toast. A refused
 * attempt must also hide the loading view again.
 */
package com.sytelor.app.soorin.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowResolveInfo.newResolveInfo;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import com.sytelor.app.soorin.StubTest;
import com.sytelor.app.soorin.utils.UserPreferences;
import ir.jozveban.market.R;
import java.io.*;
import java.time.Duration;
import java.util.Map;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends StubTest {

  /**
   * The same preferences instance the app uses; it seeds settings and reads back the stored user.
   */
  final UserPreferences prefs = UserPreferences.getInstance(RuntimeEnvironment.getApplication());
  Activity screen;

  void login(String loginType) throws Exception {
    // Stored before the screen is built, so they are in place when it is created.
    prefs.setSettings(new JSONObject(Map.of("login_type", loginType, "trim_phone_prefix", "yes", "rules_page_id", "7")));
    screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
  }

  void type(int id, String text) { ((EditText) screen.findViewById(id)).setText(text); }

  void click(int id) { screen.findViewById(id).performClick(); }

  Intent next() {
    // peek waits without consuming the intent. get then removes it, so the next call sees a later
    // one.
    idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
    return shadowOf(screen).getNextStartedActivity();
  }

  void assertOpensMain() {
    assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
  }

  void assertToast(String text) {
    idleUntil(() -> text.equals(getTextOfLatestToast()));
    assertEquals(text, getTextOfLatestToast());
  }

  void assertRefused(int message) {
    assertToast(screen.getString(message));
    // A refusal must leave the loading view gone, not only show a message.
    assertEquals(View.GONE, screen.findViewById(R.id.loading_view).getVisibility());
  }

  void emailLogin(String user, String password) {
    type(R.id.email_phone_et, user);
    type(R.id.email_pass_et, password);
    click(R.id.go_login_email);
  }

  void register(String user, String email, String password) {
    type(R.id.phone_et, user);
    type(R.id.email_et, email);
    type(R.id.pass_et, password);
    click(R.id.sendRegisterToServer);
  }

  @Test
  public void emailLoginChecksFieldsThenStoresUserAndOpensMain() throws Exception {
    login("email");
    // An empty user is refused first, then a five-character password; eight characters pass.
    emailLogin("", "secret12");
    assertRefused(R.string.incorrect_username_email);
    emailLogin("testuser", "12345");
    assertRefused(R.string.short_pw);
    // The server matches the name against the username, or the email ignoring case, and replies
    // with the stored email checked below.
    emailLogin("testuser", "secret12");
    assertOpensMain();
    assertEquals("test@example.com", prefs.getEmail());
  }

  @Test
  public void smsLoginRefusesBadPhoneThenResentCodeLogsIn() throws Exception {
    login("sms");
    click(R.id.login_sms_card);
    assertRefused(R.string.login_enter_mobile);
    // A four-digit number gets past the screen's own check, and the server refuses it because it
    // accepts only 10 or 11 digits.
    type(R.id.mobile_number_et, "0912");
    click(R.id.login_sms_card);
    assertToast("شماره تلفن نامعتبر است");
    // Persian digits with a leading zero. The expected SMS line shows 9123456789, so the screen
    // must send ASCII digits without the leading 0.
    type(R.id.mobile_number_et, "۰۹۱۲۳۴۵۶۷۸۹");
    // System.out is swapped for a buffer because the server prints each code it sends. finally
    // restores it even when an assertion fails.
    var out = System.out;
    var log = new ByteArrayOutputStream();
    System.setOut(new PrintStream(log, true));
    try {
      click(R.id.login_sms_card);
      screen = Robolectric.buildActivity(VerifySms.class, next()).setup().get();
      // Moves the looper clock 61 s ahead so the resend link can be used.
      shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61));
      click(R.id.resend_code_tv);
      // Splitting on the marker gives three parts once two codes have been printed: the first send
      // and the resend.
      idleUntil(() -> log.toString().split("SMS to 9123456789: ").length == 3);
      // Takes the five characters after the second marker, which is the latest code. The server's
      // codes run from 10000 to 99999, so they always have five digits, and a resend replaces the
      // earlier code.
      type(R.id.code_et, log.toString().split("SMS to 9123456789: ")[2].substring(0, 5));
      click(R.id.check_code_card);
      assertOpensMain();
      // On verify, the server creates a user for an unknown phone, so a new number still logs in.
      assertTrue(prefs.isLoggedIn());
    } finally {
      System.setOut(out);
    }
  }

  @Test
  public void registerChecksFieldsThenNewUserLogsIn() throws Exception {
    login("email");
    click(R.id.go_register_ll);
    // Lets the switch to the register form settle before typing.
    shadowOf(getMainLooper()).idle();
    // Each refused call breaks one field of an otherwise valid set: a five-letter username, an
    // email without @, then a five-character password.
    register("abcde", "abcdef@example.com", "123456");
    assertRefused(R.string.short_username);
    register("abcdef", "abcdef.example.com", "123456");
    assertRefused(R.string.incorrect_email);
    register("abcdef", "abcdef@example.com", "12345");
    assertRefused(R.string.password_hint);
    // Valid data reaches /register, and the server's success message becomes the toast. The new
    // account then logs in by email.
    register("newbuyer", "newbuyer@example.com", "buyer1");
    assertToast("ثبت نام با موفقیت انجام شد");
    emailLogin("newbuyer@example.com", "buyer1");
    assertOpensMain();
  }

  @Test
  public void lostPasswordOpensResetAddressInBrowser() throws Exception {
    login("email");
    // Registers a browser for https view intents so the link can resolve to a component.
    shadowOf(screen.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://")),
        newResolveInfo("Browser", "org.example", "org.example.Browser"));
    click(R.id.lost_pass_ll);
    var open = next();
    // The server's lost_password action answers with its own base address plus /lost-password.
    assertEquals("http://127.0.0.1:8321/lost-password", open.getDataString());
    assertEquals("org.example", open.getComponent().getPackageName());
  }

  @Test
  public void rulesPageShowsServerText() throws Exception {
    login("email");
    click(R.id.rules_tv);
    // The page screen is built from the intent LoginActivity started. It loads page 7, set in the
    // stored settings.
    var page = Robolectric.buildActivity(ActivitySimplePage.class, next()).setup().get();
    idleUntil(() -> page.contentText.length() > 0);
    assertEquals("خرید از این فروشگاه به معنی پذیرش قوانین آن است.", page.contentText.getText().toString());
  }
}
