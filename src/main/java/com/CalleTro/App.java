/*
 * Builds the app-wide API client and preferences singletons once, when the process starts, before
 * any activity can ask for them.
 */
package com.CalleTro;

import android.app.Application;

import com.CalleTro.data.DataManager;
import com.CalleTro.data.prefs.PreferencesHelper;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        DataManager.init(this);
        PreferencesHelper.init(this);
    }
}
