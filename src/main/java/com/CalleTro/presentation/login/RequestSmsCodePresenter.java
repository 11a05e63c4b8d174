/*
 * Requests an SMS verification code for either registration or password reset, chosen by the type
 * fixed in the constructor, and then drives a 60-second countdown on the view. On success it
 * starts the countdown and shows a toast. On error it shows the handled message as a toast.
 */
package com.CalleTro.presentation.login;

import com.CalleTro.R;
import com.CalleTro.base.BaseRxPresenter;
import com.CalleTro.data.DataManager;
import com.CalleTro.data.bean.HttpResult;
import com.CalleTro.rx.ProgressSubscriber;
import com.CalleTro.rx.SimpleSubscriber;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RequestSmsCodePresenter extends BaseRxPresenter<RequestSmsCodeView> {

    private int type;

    public static final int TYPE_REGISTER = 1; // 注册
    public static final int TYPE_FORGOT_PASSWORD = 2; // 忘记密码

    public RequestSmsCodePresenter(int type) {
        this.type = type;
    }

    public void getVerificationCode(String phone) {
        // Any type other than the two constants leaves observable null, and the method returns
        // without making a request.
        Observable<HttpResult> observable = null;
        if (type == TYPE_REGISTER) {
            observable = DataManager.getInstance().getVerificationCodeByRegister(phone);
        } else if (type == TYPE_FORGOT_PASSWORD) {
            observable = DataManager.getInstance().getVerificationCodeByForgotPassword(phone);
        }

        if (observable == null) {
            return;
        }

        // The view's context is read while subscribing, so a view must be attached when this
        // method is called.
        addSubscription2Destroy(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<HttpResult>(getView().provideContext()) {
                    @Override
                    public void onNext(HttpResult httpResult) {
                        if (isViewAttached()) {
                            startCountdown();
                            getView().showToast("短信验证码已发送");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isViewAttached())
                            getView().showToast(handleException(e, getView().provideContext().getString(R.string.error_msg_get_v_code)));
                    }
                })
        );
    }

    private void startCountdown() {
        // Interval ticks arrive off the main thread, so observeOn moves them to it before the view
        // is touched.
        addSubscription2Destroy(Observable.interval(0, 1, TimeUnit.SECONDS)
                .map(new Func1<Long, Integer>() {
                    @Override
                    public Integer call(Long increaseTime) {
                        // Ticks start at once and come every second. Mapping 60 minus the tick
                        // count and taking 61 items yields 60, 59 and so on down to 0, which lets
                        // the view re-enable code requests.
                        return 60 - increaseTime.intValue();
                    }
                })
                .take(61)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<Integer>() {
                    @Override
                    public void onNext(Integer countdown) {
                        if (isViewAttached())
                            getView().showVerificationCodeCountdown(countdown);
                    }
                })
        );
    }
}
