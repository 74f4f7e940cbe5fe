/*
 * Process-wide event bus built on RxJava 1 subjects. send pushes an Events object into one stream
 * that subscribers see filtered by type; debounceSend feeds a second stream that delivers only the
 * last event of a burst. Both deliver on the Android main thread, and every subscription made
 * through subscribe or debounceSubscribe is tracked in one CompositeSubscription so unsubscribeAll
 * can end them together.
 */
package com.tordezo.student.common.rxjava;

import com.orhanobut.logger.Logger;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;
import rx.subscriptions.CompositeSubscription;

public class RxBus {

    private Subject<Events<?>, Events<?>> bus;
    private Subject<Events<?>, Events<?>> debounceBus;

    private static volatile RxBus rxBus;
    private CompositeSubscription compositeSubscription;

    private RxBus() {
        // SerializedSubject lets onNext be called from several threads at once; PublishSubject
        // gives each subscriber only events sent after it subscribed.
        bus = new SerializedSubject<>(PublishSubject.create());
        debounceBus = new SerializedSubject<>(PublishSubject.create());
        compositeSubscription = new CompositeSubscription();
    }

    public static RxBus getInstance() {

        if (rxBus == null) {
            synchronized (RxBus.class) {
                if (rxBus == null) {
                    rxBus = new RxBus();
                }
            }
        }

        return rxBus;
    }

    public void send(@Events.EventType int type, @Events.EventCode int code, Object o) {
        Events events = new Events();
        events.type = type;
        events.code = code;
        events.content = o;
        bus.onNext(events);
    }

    public void debounceSend(@Events.EventCode int code, Object o) {
        if (null != debounceBus) {
            Events events = new Events();
            events.code = code;
            events.content = o;
            debounceBus.onNext(events);
        }
    }

    /**
     * CompositeSubscription.remove also unsubscribes the given subscription, not just forgets it.
     */
    public void unsubscribe(Subscription subscription) {
        compositeSubscription.remove(subscription);
    }

    public void unsubscribeAll() {
        Logger.d("unsubscribe all subscription");
        // clear unsubscribes every tracked subscription but keeps the container usable for later
        // subscribe calls.
        compositeSubscription.clear();
    }

    public Subscription subscribe(@Events.EventType int type, Action1<Events<?>> action) {
        Subscription subscription = toObserverable(type).subscribe(action);
        compositeSubscription.add(subscription);
        return subscription;
    }

    public Subscription debounceSubscribe(Action1<Events<?>> action) {
        Subscription subscription = debounceObserverable().subscribe(action);
        compositeSubscription.add(subscription);
        return subscription;
    }

    private Observable<Events<?>> toObserverable(@Events.EventType final int type) {
        return bus.filter(new Func1<Events<?>, Boolean>() {
            @Override
            public Boolean call(Events<?> event) {
                return event.type == type;
            }
        }).onBackpressureBuffer(30000).observeOn(AndroidSchedulers.mainThread()).doOnError(new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    public Observable<Events<?>> debounceObserverable() {
        // Example: sends at 0, 100 and 250 ms deliver only the third, about 300 ms after it; its
        // type is 0, so handlers must tell events apart by code.
        return debounceBus.debounce(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread());
    }

}
