/*
 * Process-wide event bus built on a PublishSubject: post sends an object to current subscribers,
 * and toObservable lets each subscriber receive only one class of event.
 */
package cn.bravidor.handinfo.rxjava;

import android.util.Log;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * RxJava实现EventBus
 */

public class RxBus {
    private static RxBus defaultInstance;

    /**
     * Double-checked lazy creation so that only one bus exists.
     */
    public static RxBus getDefault() {
        if (defaultInstance == null) {
            synchronized (RxBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new RxBus();
                }
            }
        }
        return defaultInstance;
    }

    private RxBus() {
    }

    /**
     * SerializedSubject lets post be called from several threads; PublishSubject replays nothing,
     * so events posted while no one subscribes are lost.
     */
    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    /**
     * 传送事件
     *
     * @param o
     */
    public void post(Object o) {
        if (hasObserver()) {
            Log.e("RxBus", "有订阅者" + o.toString());
        } else {
            Log.e("RxBus", "订阅者取消了");
        }
        bus.onNext(o);
    }

    /**
     * 只接收指定类型的事件
     *
     * @param eventType
     * @param <T>
     * @return
     */
    public <T> Observable<T> toObservable(Class<T> eventType) {
        // ofType keeps instances of eventType, including its subclasses.
        return bus.ofType(eventType);
    }

    /**
     * 判断是否有订阅者
     *
     * @return
     */
    public boolean hasObserver() {
        return bus.hasObservers();
    }
}
