/*
 * Registration screen that checks the username and password fields locally and passes them to
 * RegisterPresenter. The presenter reports back through showLoading, showContent, showError and
 * showVerificationCodeCountdown. Both clickable controls are routed into onClick. While a request
 * runs, the four inputs are disabled; success opens the main screen, and failure re-enables them
 * and shows the message. After a code request succeeds, the countdown removes the code link's
 * click handling until it reaches zero.
 */
package com.CalleTro.presentation.login;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.CalleTro.AppRouter;
import com.CalleTro.R;
import com.CalleTro.mvp.MvpActivity;
import com.CalleTro.ui.help.ToolbarHelper;
import com.dd.processbutton.iml.ActionProcessButton;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.zchu.reader.utils.StringUtils;

import java.text.MessageFormat;

/**
 * 注册
 */
public class RegisterActivity extends MvpActivity<RegisterContract.Presenter> implements RegisterContract.View,
        View.OnClickListener {

    private MaterialEditText etUsername;
    private MaterialEditText etPassword;
    private MaterialEditText etNickname; // 昵称
    private MaterialEditText etVerificationCode; // 验证码
    private TextView tvGetVerificationCode; // 获取验证码
    private ActionProcessButton btnRegister; // 注册按钮
    private TextView tvError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before the toolbar helper and initView look up views by id.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ToolbarHelper.initToolbar(this, R.id.toolbar, true, getString(R.string.toolbar_title_register));
        initView();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_verification_code: // 获取手机验证码
                getVerificationCode();
                break;
            case R.id.btn_register: // 注册
                register();
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getVerificationCode() {
        // The username field doubles as the phone number; an empty or blank value sets a field
        // error and sends no request.
        String phone = etUsername.getText().toString();
        if (phone.length() == 0 || StringUtils.isBlank(phone)) {
            etUsername.setError(getString(R.string.edit_error_username_empty));
            return;
        }
        getPresenter().getVerificationCode(phone);
    }

    /**
     * 注册
     */
    private void register() {
        String username = etUsername.getText().toString();
        if (username.length() == 0 || StringUtils.isBlank(username)) {
            etUsername.setError(getString(R.string.edit_error_username_empty));
            return;
        }

        String password = etPassword.getText().toString();
        if (password.length() == 0 || StringUtils.isBlank(password)) {
            etPassword.setError(getString(R.string.edit_error_password_empty));
            return;
        }
        // This counts characters only after the blank test has passed; a five-character password
        // such as abc12 gets the length error, while six characters pass.
        if (password.length() < 6) {
            etPassword.setError(getString(R.string.edit_error_password_length));
            return;
        }

        getPresenter().register(username, password);
    }

    @Override
    public void showContent() {
        etUsername.setEnabled(true);
        etPassword.setEnabled(true);
        etNickname.setEnabled(true);
        etVerificationCode.setEnabled(true);
        // Progress 100 marks the finished state before the main screen opens; the exit uses the
        // zoom_out animation and no enter animation.
        btnRegister.setProgress(100);
        tvError.setVisibility(View.GONE);

        AppRouter.showMainActivity(this);
        overridePendingTransition(0, R.anim.zoom_out);
    }

    @Override
    public void showLoading() {
        etUsername.setEnabled(false);
        etPassword.setEnabled(false);
        etNickname.setEnabled(false);
        etVerificationCode.setEnabled(false);
        // Inputs stay disabled until showContent or showError re-enables them, so values cannot
        // change mid-request.
        btnRegister.setProgress(50);
        tvError.setVisibility(View.GONE);
    }

    @Override
    public void showError(String msg) {
        etUsername.setEnabled(true);
        etPassword.setEnabled(true);
        etNickname.setEnabled(true);
        etVerificationCode.setEnabled(true);
        // Progress goes back to 0 and the message appears in tvError, which showLoading and
        // showContent hide again.
        btnRegister.setProgress(0);
        tvError.setVisibility(View.VISIBLE);
        tvError.setText(msg);
    }

    /**
     * 新建Presenter
     */
    @Override
    public RegisterContract.Presenter createPresenter() {
        return new RegisterPresenter();
    }


    private void initView() {
        etUsername = findViewById(R.id.et_username);
        etPassword = findViewById(R.id.et_password);
        etNickname = findViewById(R.id.et_nickname);
        etVerificationCode = findViewById(R.id.et_verification_code);
        tvGetVerificationCode = findViewById(R.id.tv_get_verification_code);
        btnRegister = findViewById(R.id.btn_register);
        tvError = findViewById(R.id.tv_error);

        // Only these two views get listeners, and onClick dispatches on their ids.
        tvGetVerificationCode.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
    }


    @Override
    public void showVerificationCodeCountdown(int countdown) {
        // The sms presenter calls this once a second. A positive value such as 60 shows 60s and
        // removes the listener so no second code can be requested; at 0 the label and listener
        // come back.
        if (countdown > 0) {
        tvGetVerificationCode.setText(MessageFormat.format("{0}s", countdown));
        tvGetVerificationCode.setOnClickListener(null);
    } else {
        tvGetVerificationCode.setText(R.string.text_get_verification_code);
        tvGetVerificationCode.setOnClickListener(this);
    }
    }
}
