/*
 * Describes a source that hands out buffers asynchronously through acquireBuffer and reports
 * whether it is active or inactive to observers registered with an executor.
 */
package buffer;

import androidx.camera.core.impl.Observable;

import androidx.annotation.NonNull;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

public interface BufferSource<T2> extends Observable<BufferSource.State2> {
    public enum State2 {
        ACTIVE,
        INACTIVE
    }

    @NonNull
    ListenableFuture<T2> acquireBuffer();

    @Override
    void addObserver(@NonNull Executor executor, @NonNull Observable.Observer observer);

    @Override
    @NonNull
    ListenableFuture fetchData();

    @Override
    void removeObserver(@NonNull Observable.Observer observer);
}
