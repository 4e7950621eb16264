/*
 * Subscriber at the end of the HttpManager stream: it shows and hides the optional loading dialog
 * around the call and passes the data or an error text to the subclass.
 */
package com.jalrotro.daiduoduo.http;

import android.app.Activity;
import android.app.ProgressDialog;

import com.jalrotro.daiduoduo.util.ToastUtils;

import rx.Subscriber;

/**
 * Gets a call's data in onSuccess or its failure in onFailure; given an activity, it shows a
 * loading dialog while the call runs.
 */
public abstract class HttpSubscriber extends Subscriber<Object> {

    private ProgressDialog loading;

    public HttpSubscriber() {
    }

    public HttpSubscriber(Activity activity) {
        loading = new ProgressDialog(activity);
        loading.setMessage("加载中...");
    }

    @Override
    public void onStart() {
        // onStart runs on the subscribing thread before the call starts, so subscribe from the
        // main thread when a dialog is used.
        if (loading != null) {
            loading.show();
        }
    }

    @Override
    public void onCompleted() {
        // Also reached when the fragment is gone, since the stream then completes empty, so the
        // dialog is still dismissed.
        dismissLoading();
    }

    @Override
    public void onError(Throwable e) {
        dismissLoading();
        // A ServerException keeps the server's message; any other error, such as a network
        // failure, gets a fixed text.
        onFailure(e instanceof HttpManager.ServerException ? e.getMessage() : "网络异常，请稍后重试");
    }

    @Override
    public void onNext(Object o) {
        onSuccess(o);
    }

    private void dismissLoading() {
        if (loading != null) {
            loading.dismiss();
        }
    }

    protected abstract void onSuccess(Object o);

    /**
     * Toasts the message by default; a subclass overrides this to handle the failure in its page.
     */
    protected void onFailure(String errorMsg) {
        ToastUtils.showToast(errorMsg);
    }
}
