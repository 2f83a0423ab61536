// Replacement for RxLife's ObservableLife (not served): an Observable that is disposed when its owner is destroyed.
package com.rxjava.rxlife;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public class ObservableLife<T> {
    private final Observable<T> upstream;
    private final LifecycleOwner owner;

    ObservableLife(Observable<T> upstream, LifecycleOwner owner) {
        this.upstream = upstream;
        this.owner = owner;
    }

    /**
     * Events reach the observer only while the owner lives.
     */
    public void subscribe(Observer<? super T> observer) {
        upstream.subscribe(new Observer<T>() {
            private Disposable disposable;
            private final LifecycleEventObserver watcher = (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    disposable.dispose();
                    source.getLifecycle().removeObserver(this.watcher);
                }
            };

            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
                onMain(() -> {
                    if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                        d.dispose();
                    } else if (!d.isDisposed()) {
                        owner.getLifecycle().addObserver(watcher);
                    }
                });
                observer.onSubscribe(d);
            }

            @Override
            public void onNext(T t) {
                if (!disposable.isDisposed()) {
                    observer.onNext(t);
                }
            }

            @Override
            public void onError(Throwable e) {
                onMain(() -> owner.getLifecycle().removeObserver(watcher));
                // observeOn marks itself disposed before it hands on a terminal event, so the
                // owner's state decides here.
                if (owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                    observer.onError(e);
                }
            }

            @Override
            public void onComplete() {
                onMain(() -> owner.getLifecycle().removeObserver(watcher));
                if (owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                    observer.onComplete();
                }
            }
        });
    }

    private static void onMain(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            new Handler(Looper.getMainLooper()).post(action);
        }
    }
}
