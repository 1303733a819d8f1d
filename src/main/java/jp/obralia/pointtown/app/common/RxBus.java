package jp.obralia.pointtown.app.common;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * App-wide event bus. Events posted here reach every current subscriber of getEvents(); nothing is
 * replayed to later subscribers.
 */
public final class RxBus {

    private static final RxBus INSTANCE = new RxBus();

    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    private RxBus() {
    }

    public static RxBus instanceOf() {
        return INSTANCE;
    }

    public void postEvent(Object event) {
        bus.onNext(event);
    }

    public Observable<Object> getEvents() {
        return bus;
    }
}
