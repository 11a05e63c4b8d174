/*
 * Keeps the last login name in a private SharedPreferences file so the login screen can prefill
 * it. init, which App runs at startup, must come before getInstance.
 */
package com.CalleTro.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesHelper {

    private static PreferencesHelper instance;
    private final SharedPreferences prefs;

    private PreferencesHelper(Context context) {
        prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        instance = new PreferencesHelper(context);
    }

    public static PreferencesHelper getInstance() {
        return instance;
    }

    public String getLastLoginName() {
        // Returns an empty string, not null, when the name was never set, so it can go straight
        // into setText.
        return prefs.getString("last_login_name", "");
    }

    public void setLastLoginName(String name) {
        // apply() writes to disk asynchronously but updates the in-memory value at once, so a
        // later read in this process already sees the new name.
        prefs.edit().putString("last_login_name", name).apply();
    }
}
