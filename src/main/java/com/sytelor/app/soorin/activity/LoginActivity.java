/*
 * Login screen that offers SMS login or email-and-password login, chosen by the session's login
 * type. Click listeners in separate classes call back into the package-level request and
 * validation methods. Each request method shows the loading view and queues a Volley POST to the
 * shared API URL with its own success and error listeners. The static helpers let those classes
 * reach the private verification and message methods.
 */
package com.sytelor.app.soorin.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.sytelor.app.soorin.utils.General;
import com.sytelor.app.soorin.utils.TextUtil;

import ir.jozveban.market.R;

public class LoginActivity extends BaseActivity {

    CardView smsLoginCard;
    CardView emailLoginCard;
    EditText mobileField;
    View smsLoginLayout;
    View emailLoginLayout;
    EditText emailOrPhoneField;
    EditText passwordField;
    TextView rulesText;

    @Override
    public void onBackPressed() {
        androidx.fragment.app.FragmentManager manager = getSupportFragmentManager();
        androidx.fragment.app.Fragment registerFragment = manager.findFragmentByTag("REGISTER_FRAG");
        // While the register fragment is visible, back hides its container and removes every
        // fragment, each in its own transaction, and the login screen stays open; otherwise back
        // finishes the activity.
        if (registerFragment != null && registerFragment.isVisible()) {
            findViewById(R.id.fragmant_container).setVisibility(View.GONE);
            try {
                for (final androidx.fragment.app.Fragment fragment : getSupportFragmentManager().getFragments()) {
                    if (fragment != null) {
                        androidx.fragment.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                        ft.remove(fragment);
                        ft.commit();
                    }
                }
            } catch (Exception e) {}
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainLayout(R.layout.login_activity);
        setToolbarTitle(this, getString(R.string.login));
        setupBaseViews();

        smsLoginCard = findViewById(R.id.login_sms_card);
        mobileField = findViewById(R.id.mobile_number_et);
        emailLoginCard = findViewById(R.id.go_login_email);
        rulesText = findViewById(R.id.rules_tv);
        // The primary color is stored without "#", so it is prefixed before parsing.
        smsLoginCard.setCardBackgroundColor(Color.parseColor("#" + session.getPrimaryColor()));
        emailLoginCard.setCardBackgroundColor(Color.parseColor("#" + session.getPrimaryColor()));
        emailLoginLayout = findViewById(R.id.login_email_number);
        smsLoginLayout = findViewById(R.id.login_with_sms);
        emailOrPhoneField = findViewById(R.id.email_phone_et);
        passwordField = findViewById(R.id.email_pass_et);

        // A login type of "email" in any letter case shows the email form; every other value shows
        // the SMS form.
        if (session.getLoginType().equalsIgnoreCase("email")) {
            emailLoginLayout.setVisibility(View.VISIBLE);
            smsLoginLayout.setVisibility(View.GONE);
        } else {
            emailLoginLayout.setVisibility(View.GONE);
            smsLoginLayout.setVisibility(View.VISIBLE);
        }

        smsLoginCard.setOnClickListener(new SmsLoginClickListener(this));

        emailLoginCard.setOnClickListener(new EmailLoginClickListener(this));

        TextView registerTextView = findViewById(R.id.go_register);
        String registerString = registerTextView.getText().toString();
        // Colors the fixed keyword in the register label with the primary color through an HTML
        // font tag; a label without that word is left as it is.
        if (registerString.contains("عضویت")) {
            registerString = registerString.replace("عضویت", "<font color='#" + session.getPrimaryColor() + "'>عضویت</font>");
            registerTextView.setText(Html.fromHtml(registerString));
        }

        findViewById(R.id.go_register_ll).setOnClickListener(new RegisterClickListener(this));

        findViewById(R.id.lost_pass_ll).setOnClickListener(new LostPasswordClickListener(this));

        rulesText.setOnClickListener(new RulesClickListener(this));
    }

    static void requestVerificationCode(LoginActivity activity, boolean isReSend) {
        activity.sendVerificationCode(isReSend);
    }

    static void displayMessage(LoginActivity activity, String message) {
        activity.showMessage(message);
    }

    private void sendVerificationCode(final boolean isReSend) {
        showLoading();
        // isReSend is passed unchanged to VerificationRequest.
        VerificationRequest verificationRequest = new VerificationRequest(this, Request.Method.POST, General.getInstance().getApiUrl(), new VerificationSuccessListener(this), new VerificationErrorListener(this), isReSend);
        verificationRequest.setShouldCache(false);
        General.getInstance().addToRequestQueue(verificationRequest);
    }

    final void loginWithSmsRequest(){
        showLoading();
        // Digits are normalized by TextUtil first. With trimming on, the first character is
        // dropped, e.g. "0123" becomes "123", so the field must not be empty in that case.
        final String extractedPhoneNumber = TextUtil.normalizeDigits(mobileField.getText().toString());
        final String phoneNumberString = session.getTrimPhonePrefix().equalsIgnoreCase("yes")? extractedPhoneNumber.substring(1) : extractedPhoneNumber;
        // The same processed number goes to both the request and its success listener.
        LoginSmsRequest loginSmsRequest = new LoginSmsRequest(this, Request.Method.POST, General.getInstance().getApiUrl(), new LoginSmsSuccessListener(this, phoneNumberString), new LoginSmsErrorListener(this), phoneNumberString);
        loginSmsRequest.setShouldCache(false);
        // The retry limit of -1 means Volley does not resend this request after a timeout or
        // failure.
        loginSmsRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        General.getInstance().addToRequestQueue(loginSmsRequest);
    }

    final void loginWithEmailRequest(){
        showLoading();
        LoginEmailRequest loginEmailRequest = new LoginEmailRequest(this, Request.Method.POST, General.getInstance().getApiUrl(), new LoginResponseListener(this), new LoginErrorListener(this));
        loginEmailRequest.setShouldCache(false);
        General.getInstance().addToRequestQueue(loginEmailRequest);
    }

    /**
     * Requires a non-empty identifier and a password of at least six characters, so "12345" fails
     * with the short-password message. The first check that fails shows its message and returns
     * false.
     */
    final boolean validateEmailLogin() {
        if (emailOrPhoneField.getText().toString().length() > 0) {
            if (passwordField.getText().toString().length() > 5) {
                return true;
            } else {
                showMessage(getString(R.string.short_pw));
                return false;
            }
        } else {
            showMessage(getString(R.string.incorrect_username_email));
            return false;
        }
    }

    /**
     * True only for non-empty text that matches Android's EMAIL_ADDRESS pattern.
     */
    public static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    private void showMessage(String message) {
        try {
            // Hides the soft keyboard before the toast. When nothing has focus, a newly created
            // View supplies the window token, and any failure here is ignored so the toast still
            // shows.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            View view = this.getCurrentFocus();
            if (view == null) {
                view = new View(this);
            }
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

        } catch (Exception e) {
        }
        Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT).show();
    }

}
