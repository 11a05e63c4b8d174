/*
 * Registers a user and delegates verification-code requests to a RequestSmsCodePresenter built for
 * the register type. Registration runs on the io scheduler. On success it saves the returned
 * UserBean through UserManager and shows content. On failure it shows the result of passing the
 * error and the register error string to handleException.
 */
package com.CalleTro.presentation.login;

import com.CalleTro.R;
import com.CalleTro.base.BaseRxPresenter;
import com.CalleTro.data.DataManager;
import com.CalleTro.data.bean.UserBean;
import com.CalleTro.domain.UserManager;
import com.CalleTro.mvp.MvpPresenter;
import com.CalleTro.rx.SimpleSubscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegisterPresenter extends BaseRxPresenter<RegisterContract.View> implements RegisterContract.Presenter {

    private RequestSmsCodePresenter smsCodePresenter;

    @Override
    public void getVerificationCode(String phone) {
        // smsCodePresenter is set only in onCreateSubPresenter, so this must not be called before
        // that method has run.
        smsCodePresenter.getVerificationCode(phone);
    }

    @Override
    public void register(String username, String password) {
        getView().showLoading();
        addSubscription2Destroy(DataManager.getInstance().register(username, password)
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
                        if (isViewAttached())
                            getView().showError(handleException(e, getView().provideContext().getString(R.string.error_msg_register)));
                    }
                })
        );
    }


    @Override
    protected MvpPresenter[] onCreateSubPresenter(RegisterContract.View view) {
        // The assignment inside the array both fills the field and hands the sub-presenter to the
        // base class; RegisterContract.View extends RequestSmsCodeView, so it fits the
        // sub-presenter's view type.
        return new MvpPresenter[]{
                smsCodePresenter = new RequestSmsCodePresenter(RequestSmsCodePresenter.TYPE_REGISTER)
        };
    }
}
