package offerwall.api

import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

abstract class BaseApiRepository {

    // Runs the work on the IO scheduler and delivers results on the main thread.
    private fun <T> applySchedulers(observable: Observable<T>): Observable<T> {
        return observable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Shared by every repository call via compose, so threading is identical across all endpoints.
     */
    protected fun <T> schedulersTransformer(): ObservableTransformer<T, T> {
        return ObservableTransformer<T, T> { observable -> applySchedulers(observable) }
    }

}
