/*
 * View callback that receives each remaining-seconds value of the code countdown.
 */
package com.CalleTro.presentation.login;

import com.CalleTro.mvp.MvpView;

public interface RequestSmsCodeView extends MvpView {

    void showVerificationCodeCountdown(int countdown);
}
