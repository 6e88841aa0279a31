/*
 * Stand-in for androidx.paging.RxPagedListBuilder of androidx.paging:paging-rxjava2, an artifact
 * the registry does not serve. Only the members the app calls are here; it builds real PagedLists
 * with the classpath's paging-common PagedList.Builder over the factory's DataSource, on an Rx
 * scheduler, and emits a new list each time the current DataSource is invalidated.
 */
package androidx.paging

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executor

@Suppress("DEPRECATION")
class RxPagedListBuilder<Key : Any, Value : Any>(
    private val dataSourceFactory: DataSource.Factory<Key, Value>,
    private val config: PagedList.Config
) {
    private val fetchScheduler: Scheduler = Schedulers.io()

    private val notifyScheduler: Scheduler = AndroidSchedulers.mainThread()

    /**
     * Emits a PagedList built from a new DataSource on subscription and again after every
     * invalidation of the current DataSource; lists are built on the fetch scheduler and delivered
     * on the main thread.
     */
    fun buildObservable(): Observable<PagedList<Value>> {
        val fetchExecutor = Executor { fetchScheduler.scheduleDirect(it) }
        val notifyExecutor = Executor { notifyScheduler.scheduleDirect(it) }
        return Observable.create<PagedList<Value>> { emitter ->
            var dataSource: DataSource<Key, Value>? = null
            lateinit var onInvalidated: DataSource.InvalidatedCallback

            fun build() {
                if (emitter.isDisposed) return
                dataSource?.removeInvalidatedCallback(onInvalidated)
                val source = dataSourceFactory.create()
                dataSource = source
                // An invalidation during the initial load schedules the next build through this callback.
                source.addInvalidatedCallback(onInvalidated)
                val list = PagedList.Builder(source, config)
                    .setFetchExecutor(fetchExecutor)
                    .setNotifyExecutor(notifyExecutor)
                    .build()
                emitter.onNext(list)
            }

            onInvalidated = DataSource.InvalidatedCallback {
                fetchScheduler.scheduleDirect { build() }
            }
            emitter.setDisposable(Disposables.fromAction {
                dataSource?.removeInvalidatedCallback(onInvalidated)
            })
            build()
        }
            .subscribeOn(fetchScheduler)
            .observeOn(notifyScheduler)
    }
}
