package app.register;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import ir.jozveban.market.R;

/** Network failure of the registration: hides the loader, shows connection failed. */
class RegisterErrorListener implements Response.ErrorListener {

    final RegisterFragment fragment;

    RegisterErrorListener(RegisterFragment registerfragment) {
        fragment = registerfragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.loginActivity.hideLoading();
        Toast.makeText(fragment.loginActivity, R.string.connection_failed, Toast.LENGTH_SHORT).show();
    }
}
