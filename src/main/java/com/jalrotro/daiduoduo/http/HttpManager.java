/*
 * Builds the shared Retrofit Api and the transformer that every call goes through. The transformer
 * unwraps HttpResult, turns a nonzero code into ServerException, and hands results to the main
 * thread only while the fragment is still added. HttpSubscriber then shows the ServerException's
 * message in a toast.
 */
package com.jalrotro.daiduoduo.http;

import android.support.v4.app.Fragment;

import com.jalrotro.daiduoduo.app.AppConfig;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HttpManager {

    private static Api api;

    public static Api getApi() {
        // Created lazily on first use, so the base URL is read once; a later change to server.url
        // does not reach the cached Api.
        if (api == null) {
            api = new Retrofit.Builder()
                    .baseUrl(AppConfig.getServerUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(Api.class);
        }
        return api;
    }

    /**
     * Runs the call on the io thread and hands its data to the main thread, a refusal as a
     * ServerException with the server's message; once the fragment is gone nothing is handed on.
     */
    public static <T> Observable.Transformer<HttpResult<T>, T> handleObservable(final Fragment fragment) {
        return observable -> observable.subscribeOn(Schedulers.io())
                .map(result -> {
                    // Runs on the io thread; any code other than 0 fails the stream, even when
                    // data is present.
                    if (result.getCode() != 0) {
                        throw new ServerException(result.getMsg());
                    }
                    // With code 0 a null data is passed on as null.
                    return result.getData();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(e -> fragment.isAdded() ? Observable.error(e) : Observable.empty())
                .filter(data -> fragment.isAdded());
    }

    public static class ServerException extends RuntimeException {

        public ServerException(String message) {
            super(message);
        }
    }
}
