/*
 * Subscriber whose callbacks do nothing except onError, which logs. Subclasses override only what
 * they need, and an error never surfaces as an unimplemented onError.
 */
package com.CalleTro.rx;

import android.util.Log;

import rx.Subscriber;

public class SimpleSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Log.e("SimpleSubscriber", "onError", e);
    }

    @Override
    public void onNext(T t) {
    }
}
