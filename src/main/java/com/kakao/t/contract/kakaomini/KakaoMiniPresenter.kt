package com.kakao.t.contract.kakaomini

import com.kakao.t.library.core.util.Either
import com.kakao.t.library.data.location.model.FavoriteLocation
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

/**
 * Keeps the home location the speaker uses. Until one is set the state is [Either.Loading]
 * (only the set button shows); "set" takes the user's saved home place from [homeLocation] and
 * "delete" forgets it again. A failed or empty look-up goes to [errorReceived] and leaves the
 * state as it was.
 */
class KakaoMiniPresenter(
    private val homeLocation: suspend () -> FavoriteLocation?
) {
    private val disposables = CompositeDisposable()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val state = BehaviorSubject.createDefault<Either<Unit, FavoriteLocation>>(Either.Loading).toSerialized()
    private val errors = PublishSubject.create<Throwable>().toSerialized()

    fun onAttach(view: MiniActivityView) {
        disposables.add(view.set().subscribe {
            scope.launch {
                try {
                    val location = homeLocation()
                        ?: throw IllegalStateException("no home place saved")
                    state.onNext(Either.ResourceSuccess(location))
                } catch (e: Exception) {
                    errors.onNext(e)
                }
            }
        })
        disposables.add(view.delete().subscribe { state.onNext(Either.Loading) })
    }

    fun stateChanged(): Observable<Either<Unit, FavoriteLocation>> = state.hide()

    fun errorReceived(): Observable<Throwable> = errors.hide()

    fun onDetach() {
        disposables.clear()
        scope.coroutineContext.cancelChildren()
    }
}
