/*
 * Presenter lifecycle: attachView binds a view and detachView releases it; MvpActivity calls them
 * in onCreate and onDestroy.
 */
package com.CalleTro.mvp;

public interface MvpPresenter<V extends MvpView> {

    void attachView(V view);

    void detachView();
}
