/*
 * Pairs the login view, which adds nothing to the loading, content and error states, with a
 * presenter offering password, Facebook and Google login. Both interfaces are package-private, so
 * only this package can implement them.
 */
package com.CalleTro.presentation.login;

import com.CalleTro.base.BaseLceView;
import com.CalleTro.mvp.MvpPresenter;

/**
 * 登录契约类
 */
public class LoginContract {

    interface View extends BaseLceView {
    }

    interface Presenter extends MvpPresenter<View> {
        void login(String username, String password);

        void loginByFacebook(String openid, String nickname, String email, String avatar);

        void loginByGoogle(String idToken);
    }
}
