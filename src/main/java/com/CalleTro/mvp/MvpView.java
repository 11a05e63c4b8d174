/*
 * What every view gives its presenter: a Context for resources and a way to show a short message.
 */
package com.CalleTro.mvp;

import android.content.Context;

public interface MvpView {

    Context provideContext();

    void showToast(String msg);
}
