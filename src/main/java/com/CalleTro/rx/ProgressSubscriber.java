/*
 * Subscriber that shows a ProgressDialog from onStart until the stream completes or fails, with
 * errors still logged by SimpleSubscriber.
 */
package com.CalleTro.rx;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 请求期间显示进度对话框
 */
public class ProgressSubscriber<T> extends SimpleSubscriber<T> {

    private final ProgressDialog dialog;

    /**
     * Needs a Context that can host a dialog, such as an Activity.
     */
    public ProgressSubscriber(Context context) {
        dialog = new ProgressDialog(context);
    }

    @Override
    public void onStart() {
        // onStart runs synchronously inside subscribe, so the dialog is already up before the
        // request starts.
        dialog.show();
    }

    @Override
    public void onCompleted() {
        // Subclasses overriding onCompleted or onError must call super, or the dialog stays open.
        dialog.dismiss();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        dialog.dismiss();
    }
}
