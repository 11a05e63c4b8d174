/*
 * View contract for a screen that switches between loading, content and error states, with a
 * message for the error.
 */
package com.CalleTro.base;

import com.CalleTro.mvp.MvpView;

public interface BaseLceView extends MvpView {

    void showLoading();

    void showContent();

    void showError(String msg);
}
