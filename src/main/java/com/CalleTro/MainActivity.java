/*
 * Home screen that shows only the signed-in user's nickname, in a single TextView built in code
 * with no layout file.
 */
package com.CalleTro;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.CalleTro.domain.UserManager;

/**
 * 主页
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tvName = new TextView(this);
        // Needs a user saved in UserManager before this screen starts; the tests read this text as
        // the account's nickname.
        tvName.setText(UserManager.getInstance().getUser().getNickname());
        setContentView(tvName);
    }
}
