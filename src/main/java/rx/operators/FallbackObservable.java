/*
 * Mirrors the source's items and errors, and when the source completes, subscribes to a single
 * fallback source and emits its value as one last item before completing. One observer serves both
 * stages, keeping whichever upstream is active in its own reference so that dispose reaches it.
 */
package rx.operators;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;

public final class FallbackObservable<T> extends AbstractObservable<T, T> {
    final SingleSource<? extends T> fallback;

    public FallbackObservable(Observable<T> source, SingleSource<? extends T> fallback) {
        super(source);
        this.fallback = fallback;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        this.source.subscribe(new FallbackObserver<>(observer, this.fallback));
    }

    static final class FallbackObserver<T> extends AtomicReference<Disposable> implements Observer<T>, SingleObserver<T>, Disposable {
        boolean done;
        final Observer<? super T> downstream;
        SingleSource<? extends T> fallback;

        FallbackObserver(Observer<? super T> downstream, SingleSource<? extends T> fallback) {
            this.downstream = downstream;
            this.fallback = fallback;
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public void onComplete() {
            this.done = true;
            // Replace clears the finished upstream without disposing it, so setOnce can accept the
            // fallback's disposable next.
            DisposableHelper.replace(this, null);
            SingleSource<? extends T> f = this.fallback;
            // Dropped before subscribing, so this observer no longer holds the fallback once it
            // has been used.
            this.fallback = null;
            f.subscribe(this);
        }

        @Override
        public void onError(Throwable t) {
            // Errors from either the source or the fallback end the stream here.
            this.downstream.onError(t);
        }

        @Override
        public void onNext(T value) {
            this.downstream.onNext(value);
        }

        @Override
        public void onSubscribe(Disposable d) {
            // When the fallback subscribes, done is already true, so downstream is not told
            // onSubscribe a second time.
            if (DisposableHelper.setOnce(this, d) && !this.done) {
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T value) {
            this.downstream.onNext(value);
            this.downstream.onComplete();
        }
    }
}
