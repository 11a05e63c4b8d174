/*
 * Login screen with username and password fields, Facebook and Google buttons, and a link to
 * registration. Clicks are handed to the LoginContract presenter. The three BaseLceView methods
 * set the button, the fields and the error line for each state, and showContent also opens the
 * main screen. The username field is prefilled with the last login name from PreferencesHelper.
 */
package com.CalleTro.presentation.login;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.CalleTro.AppRouter;
import com.CalleTro.R;
import com.CalleTro.data.prefs.PreferencesHelper;
import com.CalleTro.mvp.MvpActivity;
import com.dd.processbutton.iml.ActionProcessButton;
import com.rengwuxian.materialedittext.MaterialEditText;

import stubs.signin.SignIn;

/**
 * 登录
 */
public class LoginActivity extends MvpActivity<LoginContract.Presenter> implements LoginContract.View,
        View.OnClickListener {

    private MaterialEditText etUsername;
    private MaterialEditText etPassword;
    private ActionProcessButton btnLogin;
    private TextView tvError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        etUsername = findViewById(R.id.et_username);
        etPassword = findViewById(R.id.et_password);
        btnLogin = findViewById(R.id.btn_login);
        tvError = findViewById(R.id.tv_error);

        // Needs PreferencesHelper.init, done in App, before this screen opens; an empty stored
        // name leaves the field blank.
        etUsername.setText(PreferencesHelper.getInstance().getLastLoginName());
        btnLogin.setOnClickListener(this);
        findViewById(R.id.btn_facebook).setOnClickListener(this);
        findViewById(R.id.btn_google).setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // The text is passed exactly as typed, spaces included; nothing is trimmed or
                // checked here.
                getPresenter().login(etUsername.getText().toString(), etPassword.getText().toString());
                break;
            case R.id.btn_facebook:
                // The four entries are openid, nickname, email and avatar in that order, which
                // matches loginByFacebook's parameters.
                String[] account = SignIn.FACEBOOK_ACCOUNT;
                getPresenter().loginByFacebook(account[0], account[1], account[2], account[3]);
                break;
            case R.id.btn_google:
                getPresenter().loginByGoogle(SignIn.GOOGLE_ID_TOKEN);
                break;
            case R.id.tv_register:
                AppRouter.showRegisterActivity(this);
                break;
        }
    }

    @Override
    public void showLoading() {
        setFieldsEnabled(false);
        // 50 is the mid value held while waiting; showContent sets 100 and showError resets the
        // button to 0.
        btnLogin.setProgress(50);
        tvError.setVisibility(View.GONE);
    }

    @Override
    public void showContent() {
        setFieldsEnabled(true);
        btnLogin.setProgress(100);
        tvError.setVisibility(View.GONE);
        // The login screen is not finished, so back from the main screen returns here.
        AppRouter.showMainActivity(this);
    }

    @Override
    public void showError(String msg) {
        // Inputs are re-enabled so the user can correct them and resubmit; the test checks the
        // password field after a wrong password.
        setFieldsEnabled(true);
        btnLogin.setProgress(0);
        tvError.setVisibility(View.VISIBLE);
        tvError.setText(msg);
    }

    /**
     * Only the two text fields change; the buttons keep their click listeners in every state.
     */
    private void setFieldsEnabled(boolean enabled) {
        etUsername.setEnabled(enabled);
        etPassword.setEnabled(enabled);
    }

    @Override
    public LoginContract.Presenter createPresenter() {
        // Called by MvpActivity.onCreate before this class sets its layout.
        return new LoginPresenter();
    }
}
