/*
 * Wraps each source item in a Timed value holding the time since the previous item, or since
 * subscription for the first, read from the scheduler's clock in the given unit. Completion,
 * errors and disposal pass straight through between downstream and the upstream.
 */
package rx.operators;

import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Timed;

public final class TimeIntervalObservable<T> extends AbstractObservable<T, Timed<T>> {
    final Scheduler scheduler;
    final TimeUnit unit;

    public TimeIntervalObservable(ObservableSource<T> source, TimeUnit unit, Scheduler scheduler) {
        super(source);
        this.scheduler = scheduler;
        this.unit = unit;
    }

    @Override
    public void subscribeActual(Observer<? super Timed<T>> t) {
        this.source.subscribe(new TimeIntervalObserver<>(t, this.unit, this.scheduler));
    }

    static final class TimeIntervalObserver<T> implements Observer<T>, Disposable {
        /**
         * Clock reading taken at the last item, or at subscription before any item, in unit.
         */
        long lastTime;
        final Observer<? super Timed<T>> downstream;
        final Scheduler scheduler;
        final TimeUnit unit;
        Disposable upstream;

        TimeIntervalObserver(Observer<? super Timed<T>> downstream, TimeUnit unit, Scheduler scheduler) {
            this.downstream = downstream;
            this.scheduler = scheduler;
            this.unit = unit;
        }

        @Override
        public void dispose() {
            this.upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return this.upstream.isDisposed();
        }

        @Override
        public void onComplete() {
            this.downstream.onComplete();
        }

        @Override
        public void onError(Throwable t) {
            this.downstream.onError(t);
        }

        @Override
        public void onNext(T t) {
            // Example in milliseconds: subscribed at 100, items at 150 and 400 give intervals of
            // 50 and 250.
            long now = this.scheduler.now(this.unit);
            long last = this.lastTime;
            this.lastTime = now;
            this.downstream.onNext(new Timed<>(t, now - last, this.unit));
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate refuses a second upstream and leaves the first one in place.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                // The baseline is set before downstream.onSubscribe, so an item emitted during
                // that call still measures from subscription.
                this.lastTime = this.scheduler.now(this.unit);
                this.downstream.onSubscribe(this);
            }
        }
    }
}
