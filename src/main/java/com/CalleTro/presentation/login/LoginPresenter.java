/*
 * Drives the login screen through three sign-in routes: username and password, Facebook profile
 * data, and a Google ID token. Each route shows loading and runs its DataManager request on the io
 * scheduler. The result is delivered on the Android main thread. On success it saves the returned
 * UserBean through UserManager and shows content; on failure it shows the message that
 * handleException builds from the error. Only the password route also records the username as the
 * last login name, and each subscription is handed to addSubscription2Destroy on the base
 * presenter.
 */
package com.CalleTro.presentation.login;

import com.CalleTro.base.BaseRxPresenter;
import com.CalleTro.data.DataManager;
import com.CalleTro.data.bean.UserBean;
import com.CalleTro.data.prefs.PreferencesHelper;
import com.CalleTro.domain.UserManager;
import com.CalleTro.mvp.MvpPresenter;
import com.CalleTro.rx.SimpleSubscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginPresenter extends BaseRxPresenter<LoginContract.View> implements LoginContract.Presenter {
    @Override
    public void login(final String username, final String password) {
        // The view is checked before each view call because the request can finish after the
        // screen has gone; every callback below is guarded the same way.
        if (isViewAttached()) getView().showLoading();
        addSubscription2Destroy(DataManager.getInstance().login(username, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<UserBean>() {
                    @Override
                    public void onNext(UserBean userBean) {
                        // The username is stored only after the server returned a user, so a
                        // failed attempt leaves the previous last login name in place.
                        PreferencesHelper.getInstance().setLastLoginName(username);
                        
                        UserManager.getInstance().saveUser(userBean);
                        if (isViewAttached()) getView().showContent();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs first so SimpleSubscriber's own error handling still
                        // happens before the view shows the message.
                        super.onError(e);
                        if (isViewAttached()) getView().showError(handleException(e));
                    }
                })
        );
    }

    @Override
    public void loginByFacebook(String openid, String nickname, String email, String avatar) {
        if (isViewAttached()) getView().showLoading();
        addSubscription2Destroy(DataManager.getInstance().loginByFacebook(openid, nickname, email, avatar)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<UserBean>() {
                    @Override
                    public void onNext(UserBean userBean) {
                        UserManager.getInstance().saveUser(userBean);
                        if (isViewAttached()) getView().showContent();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isViewAttached()) getView().showError(handleException(e));
                    }
                })
        );
    }

    @Override
    public void loginByGoogle(String idToken) {
        if (isViewAttached()) getView().showLoading();
        addSubscription2Destroy(DataManager.getInstance().loginByGoogle(idToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<UserBean>() {
                    @Override
                    public void onNext(UserBean userBean) {
                        UserManager.getInstance().saveUser(userBean);
                        if (isViewAttached()) getView().showContent();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isViewAttached()) getView().showError(handleException(e));
                    }
                })
        );
    }

    @Override
    protected MvpPresenter[] onCreateSubPresenter(LoginContract.View view) {
        // An empty array means this presenter has no sub-presenters, unlike RegisterPresenter.
        return new MvpPresenter[0];
    }
}
