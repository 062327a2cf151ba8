/*
 * Base presenter that collects RxJava Disposables in a list for subclasses and disposes all of
 * them in unSubscribe. It gives empty defaults for the two special-purpose IP calls. It also
 * supplies a transformer that subscribes on the IO scheduler, delivers on the Android main thread
 * and binds the stream to a lifecycle.
 */
package com.za.rescue.dealer.base;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.Flowable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedList;

public abstract class BaseP implements IP {

    protected Context mContext;
    // 存储订阅基类
    protected LinkedList<Disposable> subscriptions = new LinkedList<>();


    @Override
    public void unSubscribe() {
        // Disposed entries stay in the list after this call, so the list keeps growing across
        // subscribe and unsubscribe cycles.
        Flowable.fromIterable(subscriptions).subscribe(Disposable::dispose);
    }

    // 特殊情况，子类主动调用
    @Override
    public void saveOil(Integer vehicleId, String oilFee, String oilMass, String oilMilage) {

    }

    // 特殊情况，子类主动调用
    @Override
    public void checkVerify() {

    }

    // 子线程切换主线程
    protected <S> ObservableTransformer<S, S> compose(LifecycleTransformer<S> lifecycle) {
        return observable -> observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycle);
    }
}
