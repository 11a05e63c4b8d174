/*
 * Base activity that creates its presenter in onCreate and attaches itself as the view, then
 * detaches it in onDestroy before the activity is torn down. It also supplies the Context and the
 * toast that presenters reach through MvpView.
 */
package com.CalleTro.mvp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

public abstract class MvpActivity<P extends MvpPresenter> extends Activity implements MvpView {

    private P presenter;

    public abstract P createPresenter();

    public P getPresenter() {
        return presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs inside super.onCreate, before a subclass calls setContentView and findViewById, so
        // a presenter must not touch widgets during attachView.
        presenter = createPresenter();
        presenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        // Detaching before super.onDestroy lets a BaseRxPresenter drop pending subscriptions, so
        // no reply reaches a destroyed screen.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public Context provideContext() {
        return this;
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
