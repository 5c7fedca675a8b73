package app.register;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/** Posts the register form's username, email and password. */
class RegisterRequest extends StringRequest {

    final RegisterFragment fragment;

    RegisterRequest(RegisterFragment registerfragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        fragment = registerfragment;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("action", "register");
        params.put("username", fragment.usernameInput.getText().toString());
        params.put("email", fragment.emailInput.getText().toString());
        params.put("password", fragment.passwordInput.getText().toString());
        return params;
    }
}
