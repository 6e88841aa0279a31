package rx.operators;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

/**
 * Base of the operators here that wrap one upstream source: subclasses subscribe to source in
 * subscribeActual.
 */
public abstract class AbstractObservable<T, U> extends Observable<U> {
    protected final ObservableSource<T> source;

    protected AbstractObservable(ObservableSource<T> source) {
        this.source = source;
    }

    public final ObservableSource<T> source() {
        return source;
    }
}
