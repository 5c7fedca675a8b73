/*
 * A registration screen: onCreateView inflates the layout and binds three text fields plus a card
 * used as a button, then onActivityCreated tints that card with the stored theme color and wires
 * its click. A click runs validation, which stops at the first bad field with a toast, and only
 * when every check passes does it send a POST built from this fragment and its response and error
 * listener objects, queued through a shared singleton. onCreateView must run first so the fields
 * are bound before they are used.
 */
package app.register;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.sytelor.app.soorin.activity.LoginActivity;
import com.sytelor.app.soorin.utils.General;
import com.sytelor.app.soorin.utils.UserPreferences;

import ir.jozveban.market.R;

public class RegisterFragment extends Fragment {

    EditText usernameInput;
    EditText emailInput;
    EditText passwordInput;
    CardView sendButton;
    LoginActivity loginActivity;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Cast assumes the host is a LoginActivity, since sendRegisterRequest relies on its
        // showLoading.
        loginActivity = (LoginActivity) getActivity();
        // The preference holds hex digits without "#", so one is prepended; parseColor throws
        // IllegalArgumentException if the result is not a valid color.
        sendButton.setCardBackgroundColor(Color.parseColor("#" + UserPreferences.getInstance(getActivity()).getThemeColor()));
        sendButton.setOnClickListener(v -> {
            if(validateInputs())
                sendRegisterRequest();

        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.register_frag,container,false);

        usernameInput = view.findViewById(R.id.phone_et);
        emailInput = view.findViewById(R.id.email_et);
        passwordInput = view.findViewById(R.id.pass_et);
        sendButton = view.findViewById(R.id.sendRegisterToServer);

        return view;
    }

    // Hides the soft keyboard before showing the message
    private void showToast(String text) {
        // With no focused view a new unattached View is used only to get a window token; any
        // failure is swallowed so the toast still appears.
        try {
            ((InputMethodManager)getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow((getActivity().getCurrentFocus() == null ? new View(getActivity()) : getActivity().getCurrentFocus()).getWindowToken(), 0);
        } catch (Exception ignored) { }
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }

    boolean validateInputs() {
        // Requires at least six characters with no trimming: "abcde" (5) fails, "abcdef" (6)
        // passes, and spaces count.
        if(usernameInput.getText().toString().length() <= 5) {
            showToast(getString(R.string.short_username));
            return false;
        }

        if(!isValidEmail(emailInput.getText().toString())) {
            showToast(getString(R.string.incorrect_email));
            return false;
        }

        if(passwordInput.getText().toString().length() <= 5) {
            showToast(getString(R.string.password_hint));
            return false;
        }

        return true;
    }

    void sendRegisterRequest() {
        loginActivity.showLoading();

        Request<String> request = new RegisterRequest(this, Request.Method.POST, General.getInstance().getServerUrl(), new RegisterResponseListener(this), new RegisterErrorListener(this));
        // Caching is off so every tap reaches the server.
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(0, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        General.getInstance().addToRequestQueue(request);
    }

    public static boolean isValidEmail(CharSequence target) {
        // TextUtils.isEmpty treats null as empty, so null and "" fail before the pattern runs.
        return !TextUtils.isEmpty(target) && android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

}
