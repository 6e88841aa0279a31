/*
 * Feeds the home and work favourite place slots to a view through placesChanged. onAttach
 * subscribes to the view's retry, set and delete taps and loads at once; onDetach drops those
 * subscriptions and cancels running work. Each load or delete runs on the IO dispatcher and emits
 * its outcome on one shared BehaviorSubject, whose latest value delete reads.
 */
package app.home.favorite.places.contract

import android.app.Activity
import app.favorite2.FavoritePlaceDetail
import app.favorite2.PlaceType
import app.navigation.Navigation
import app.util.Either
import com.kakao.t.core.domain.favorite.model.FavoriteLocation.PlaceCode
import com.kakao.t.core.domain.favorite.model.FavoriteLocation.Registered
import favorite.place.FavoritePlaceService
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

/**
 * Loads the home and work preset places. An empty slot opens the favourite places manager to
 * register one; delete removes the registered place and reloads. A failed load is emitted as Left.
 */
class FavoritePlacesPresenter(
    private val activity: Activity,
    private val favoritePlaceService: FavoritePlaceService
) {
    private val disposables = CompositeDisposable()
    /**
     * Results are emitted from IO threads, so subscribers of placesChanged receive them there and
     * must move to the main thread themselves.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val places = BehaviorSubject.create<Either<Throwable, Map<PlaceCode, Registered>>>()

    fun onAttach(view: FavoritePlacesView) {
        disposables.add(view.retry().subscribe { load() })
        // The tapped code is not passed on, so every empty slot opens the same favourites screen.
        disposables.add(view.set().subscribe { activity.startActivity(Navigation.favorites(activity)) })
        disposables.add(view.delete().subscribe { code -> delete(code) })
        load()
    }

    fun placesChanged(): Observable<Either<Throwable, Map<PlaceCode, Registered>>> = places.hide()

    fun onDetach() {
        disposables.clear()
        // cancelChildren keeps the scope alive, so a later onAttach can launch again; clear
        // likewise leaves the disposable container reusable.
        scope.coroutineContext.cancelChildren()
    }

    private fun load() {
        scope.launch {
            try {
                val registered = mutableMapOf<PlaceCode, Registered>()
                // A null preset leaves its slot out of the map, and OFFICE is stored under WORK.
                // With only home set, the view gets a map with one entry.
                favoritePlaceService.getPreset(PlaceType.HOME)?.let { registered[PlaceCode.HOME] = it.toRegistered() }
                favoritePlaceService.getPreset(PlaceType.OFFICE)?.let { registered[PlaceCode.WORK] = it.toRegistered() }
                places.onNext(Either.Right(registered))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                places.onNext(Either.Left(e))
            }
        }
    }

    private fun delete(code: PlaceCode) {
        // Nothing happens before the first load, after a failed one, or for a slot with nothing
        // registered.
        val current = (places.value as? Either.Right)?.value ?: return
        val place = current[code] ?: return
        scope.launch {
            try {
                favoritePlaceService.delete(place.id, place.categoryId)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                places.onNext(Either.Left(e))
                return@launch
            }
            load()
        }
    }

    private fun FavoritePlaceDetail.toRegistered() = Registered(id, categoryId, name, address)
}
