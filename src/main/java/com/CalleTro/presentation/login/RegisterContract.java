/*
 * Pairs the registration view, which is also a RequestSmsCodeView for the countdown, with a
 * presenter that registers users and requests codes.
 */
package com.CalleTro.presentation.login;

import com.CalleTro.base.BaseLceView;
import com.CalleTro.mvp.MvpPresenter;

/**
 * 注册契约类
 */
public class RegisterContract {

    interface View extends BaseLceView , RequestSmsCodeView {
    }

    interface Presenter extends MvpPresenter<View> {
        void register(String username, String password);

        void getVerificationCode(String phone);
    }
}
