/*
 * Base presenter that holds its view between attach and detach and collects Rx subscriptions so
 * they can be dropped on detach. It also forwards attach and detach to child presenters made by
 * onCreateSubPresenter. Subclasses register each request with addSubscription2Destroy, so a reply
 * arriving after detach is not delivered to a gone view. handleException turns an error into a
 * message for that view.
 */
package com.CalleTro.base;

import com.CalleTro.R;
import com.CalleTro.data.DataManager;
import com.CalleTro.mvp.MvpPresenter;
import com.CalleTro.mvp.MvpView;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 管理订阅与子Presenter；View解绑时一并释放
 */
public abstract class BaseRxPresenter<V extends MvpView> implements MvpPresenter<V> {

    private V view;
    private MvpPresenter[] subPresenters;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void attachView(V view) {
        this.view = view;
        // Children are created anew on every attach, so each attach gets fresh sub-presenters
        // bound to the same view.
        subPresenters = onCreateSubPresenter(view);
        for (MvpPresenter presenter : subPresenters) presenter.attachView(view);
    }

    @Override
    public void detachView() {
        view = null;
        // clear() unsubscribes everything added so far but keeps the composite usable, so the
        // presenter can be attached again; unsubscribe() would instead make every later add
        // unsubscribe at once.
        subscriptions.clear();
        // detachView must follow an attachView, because subPresenters is only set there.
        for (MvpPresenter presenter : subPresenters) presenter.detachView();
    }

    public V getView() {
        return view;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    protected void addSubscription2Destroy(Subscription subscription) {
        subscriptions.add(subscription);
    }

    /**
     * Default is no children; override to return presenters that should share this view and its
     * lifecycle.
     */
    protected MvpPresenter[] onCreateSubPresenter(V view) {
        return new MvpPresenter[0];
    }

    protected String handleException(Throwable e) {
        return handleException(e, null);
    }

    /**
     * 服务器拒绝时给出其消息，否则msg，再否则通用消息
     */
    protected String handleException(Throwable e, String msg) {
        if (e instanceof DataManager.ApiException) return e.getMessage();
        // The fallback string needs an attached view; only a supplied msg or an ApiException
        // avoids touching view.
        return msg != null ? msg : view.provideContext().getString(R.string.error_msg_general);
    }
}
