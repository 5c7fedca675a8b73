/*
 * Handles a reply carrying a "url" from LoginActivity's request and launches that address. It
 * finds the activity that handles a plain https view intent, then pins the url intent to that
 * component so no chooser appears; a parsing or launch failure shows the connection-failed
 * message.
 */
package com.sytelor.app.soorin.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.android.volley.Response;

import ir.jozveban.market.R;

import org.json.JSONObject;

class OpenUrlResponseListener implements Response.Listener<String> {

    final LoginActivity activity;

    OpenUrlResponseListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public void onResponse(String response) {
        try {
            activity.hideLoading();
            // hideLoading comes first, so the loading view closes even when parsing fails.
            String url = (new JSONObject(response)).get("url").toString();
            // Opens the returned url in the default browser
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://"));
            // If nothing resolves, resolveInfo is null, the next lines throw, and the user sees
            // the connection-failed message.
            ResolveInfo resolveInfo = activity.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            // The url from the reply is used as given; if the pinned activity cannot open it,
            // startActivity throws and the catch shows the message.
            Intent urlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            ComponentName componentName = new ComponentName(resolveInfo.activityInfo.applicationInfo.packageName, resolveInfo.activityInfo.name);
            urlIntent.setComponent(componentName);
            activity.startActivity(urlIntent);
        } catch (Exception exception) {
            LoginActivity.displayMessage(activity, activity.getString(R.string.connection_failed));
        }
    }
}
