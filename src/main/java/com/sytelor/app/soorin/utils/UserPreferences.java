package com.sytelor.app.soorin.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * The shop settings that ServerService stores, the logged-in user and the cart, in one
 * SharedPreferences file. Colours are hex without '#'.
 */
public class UserPreferences {

    private static UserPreferences instance;
    private final Context app;
    private final SharedPreferences prefs;

    private UserPreferences(Context app) {
        this.app = app;
        prefs = app.getSharedPreferences("shop_prefs", Context.MODE_PRIVATE);
    }

    /** One instance for the running application. */
    public static synchronized UserPreferences getInstance(Context context) {
        if (instance == null || instance.app != context.getApplicationContext())
            instance = new UserPreferences(context.getApplicationContext());
        return instance;
    }

    private String get(String key, String def) {
        return prefs.getString(key, def);
    }

    private void set(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /** Stores every key of the settings reply as a string. */
    public void setSettings(JSONObject settings) throws JSONException {
        SharedPreferences.Editor editor = prefs.edit();
        for (Iterator<String> keys = settings.keys(); keys.hasNext(); ) {
            String key = keys.next();
            editor.putString(key, settings.get(key).toString());
        }
        editor.apply();
    }

    public String getAppTitle() { return get("app_title", ""); }
    public String getPrimaryColor() { return get("primary_color", "3f51b5"); }
    public String getThemeColor() { return get("theme_color", "3f51b5"); }
    public String getMainBackgroundColor() { return get("main_bg_color", "ffffff"); }
    public String getMainSections() { return get("main_sections", ""); }
    public String getLoginType() { return get("login_type", "email"); }
    public String getTrimPhonePrefix() { return get("trim_phone_prefix", "no"); }
    public String getGuestCheckout() { return get("guest_checkout", "no"); }
    public String getRulesPageId() { return get("rules_page_id", ""); }
    public String getShopId() { return get("shop_id", ""); }
    public String getShopKey() { return get("shop_key", ""); }
    public String getShopTitle() { return get("shop_title", ""); }
    public String getPostId() { return get("post_id", ""); }
    public String getPostKey() { return get("post_key", ""); }
    public String getPostTitle() { return get("post_title", ""); }

    public String getUsername() { return get("username", ""); }
    public void setUsername(String username) { set("username", username); }
    public String getUserId() { return get("userId", ""); }
    public void setUserId(String userId) { set("userId", userId); }
    public String getEmail() { return get("email", ""); }
    public void setEmail(String email) { set("email", email); }

    public boolean isLoggedIn() {
        return getUserId().length() > 0;
    }

    public JSONArray getCart() {
        try {
            return new JSONArray(get("cart", "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    public void addToCart(JSONObject line) {
        set("cart", getCart().put(line).toString());
    }
}
