package com.sytelor.app.soorin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.sytelor.app.soorin.utils.General;
import com.sytelor.app.soorin.utils.TextUtil;

import ir.jozveban.market.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** Checks the code sent to the extra "phone"; offers a resend after a 60 s countdown. */
public class VerifySms extends BaseActivity {

    String phoneNumber;
    int secondsLeft = 60;
    TextView resendCodeText;
    String checkReply;
    final Handler handler = new Handler(Looper.getMainLooper());
    CountdownRunnable countdown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainLayout(R.layout.verify_sms_activity);
        setupToolbar();
        setToolbarTitle(this, getString(R.string.login_verify_title));
        phoneNumber = getIntent().getStringExtra("phone");
        EditText codeField = findViewById(R.id.code_et);
        resendCodeText = findViewById(R.id.resend_code_tv);
        resendCodeText.setText(getString(R.string.resend_code_in).replace("xx", "" + secondsLeft));
        resendCodeText.setEnabled(false);
        findViewById(R.id.check_code_card).setOnClickListener(v -> checkCode(TextUtil.normalizeDigits(codeField.getText().toString())));
        countdown = new CountdownRunnable(this, handler);
        handler.postDelayed(countdown, 1000L);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(countdown);
        super.onDestroy();
    }

    void sendCode() {
        post(s -> {}, e -> Toast.makeText(this, R.string.connection_failed, Toast.LENGTH_SHORT).show(),
                "action", "send_code", "phone", phoneNumber, "resend", "true");
    }

    void checkCode(String code) {
        showLoading();
        VerifyCodeResponseListener listener = new VerifyCodeResponseListener(this, code);
        post(s -> {
            checkReply = s;
            listener.onResponse(s);
        }, e -> showError(new VerifyCodeRetry(listener)), "action", "verify_code", "phone", phoneNumber, "code", code);
    }

    /** Stores the user the check reply names and opens the main screen. */
    void onCodeVerified(String phone, String code) throws JSONException {
        JSONObject user = new JSONObject(checkReply);
        prefs.setUserId(user.getString("userId"));
        prefs.setUsername(user.optString("username", phone));
        Toast.makeText(this, R.string.successfully_logged, Toast.LENGTH_SHORT).show();
        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    private void post(Response.Listener<String> listener, Response.ErrorListener errorListener, String... keyValues) {
        StringRequest request = new StringRequest(Request.Method.POST, General.getInstance().getApiUrl(), listener, errorListener) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                for (int i = 0; i < keyValues.length; i += 2)
                    params.put(keyValues[i], keyValues[i + 1]);
                return params;
            }
        };
        request.setShouldCache(false);
        General.getInstance().addToRequestQueue(request);
    }
}
