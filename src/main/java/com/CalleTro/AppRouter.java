/*
 * Starts the main or register screen from a Context with an explicit Intent. The caller is not
 * finished, so pressing back returns to it.
 */
package com.CalleTro;

import android.content.Context;
import android.content.Intent;

import com.CalleTro.presentation.login.RegisterActivity;

public class AppRouter {

    public static void showMainActivity(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    public static void showRegisterActivity(Context context) {
        context.startActivity(new Intent(context, RegisterActivity.class));
    }
}
