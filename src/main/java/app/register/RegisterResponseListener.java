package app.register;

import android.widget.Toast;

import com.android.volley.Response;

import ir.jozveban.market.R;

import org.json.JSONObject;

/** Shows the server's message; a registration that went through closes the form. */
class RegisterResponseListener implements Response.Listener<String> {

    final RegisterFragment fragment;

    RegisterResponseListener(RegisterFragment registerfragment) {
        fragment = registerfragment;
    }

    @Override
    public void onResponse(String response) {
        fragment.loginActivity.hideLoading();
        try {
            JSONObject reply = new JSONObject(response);
            Toast.makeText(fragment.loginActivity, reply.getString("msg"), Toast.LENGTH_SHORT).show();
            if (reply.getString("state").equalsIgnoreCase("true"))
                fragment.loginActivity.onBackPressed();
        } catch (Exception e) {
            Toast.makeText(fragment.loginActivity, R.string.connection_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
