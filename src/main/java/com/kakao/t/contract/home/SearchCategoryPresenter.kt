/*
 * onAttach subscribes to the view's streams, then starts the first page. Each load runs in a
 * coroutine on the IO dispatcher. The first page goes to categoryResults and later pages go to
 * moreCategoryPlaces. The page and loading fields are written from those coroutines and read on
 * the view's callbacks. onDetach drops the subscriptions and cancels running loads.
 */
package com.kakao.t.contract.home

import android.app.Activity
import android.content.Intent
import app.location5.LocationFlowSource
import app.place.search.PlaceSearchService
import com.kakao.platform.presentation.view.activity.MapSearchActivity
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchCategory
import com.kakao.t.library.locationsearch.model.Pointable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.awaitSingleOrNull
import place.RoutePoint
import place.SearchRequest
import place.search.CategorizedPlace
import place.search.Paged
import timber.log.Timber
import java.util.concurrent.CancellationException

/**
 * Loads the places of one category around the search's reference point (the request's "from",
 * else the device), page by page. A picked place closes the screen with it as a search history
 * entry ("data"); the map button hands the search over to the map search screen.
 */
class SearchCategoryPresenter(
    private val activity: Activity,
    private val category: SearchCategory,
    private val request: SearchRequest,
    private val searchService: PlaceSearchService,
    private val locationProvider: LocationFlowSource
) {
    private val disposables = CompositeDisposable()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * A BehaviorSubject, so a subscriber that arrives after the first page still gets it.
     */
    private val results = BehaviorSubject.create<List<CategorizedPlace>>()
    /**
     * A PublishSubject: a page loaded while nothing is subscribed is lost.
     */
    private val more = PublishSubject.create<List<CategorizedPlace>>()

    /**
     * Stays null until a load succeeds, so loadMore does nothing before then.
     */
    @Volatile
    private var page: Paged<CategorizedPlace>? = null
    /**
     * Set before a coroutine starts and cleared in its finally block, so a load that fails or is
     * cancelled does not block later pages.
     */
    @Volatile
    private var loading = false

    fun onAttach(view: SearchCategoryView) {
        disposables.add(view.moreData().subscribe { loadMore() })
        disposables.add(view.returnCategoryResult().subscribe { point -> returnPoint(point.item.toPointable()) })
        // The place's point becomes the new reference point; the tap origin is ignored.
        disposables.add(view.clickMap().subscribe { (point, _) -> openMap(Location(point.lat, point.lng)) })
        loadFirst()
    }

    fun categoryResults(): Observable<List<CategorizedPlace>> = results.hide()

    fun moreCategoryPlaces(): Observable<List<CategorizedPlace>> = more.hide()

    fun onDetach() {
        disposables.clear()
        // Only the children are cancelled, so the scope can run loads again after a later attach.
        scope.coroutineContext.cancelChildren()
    }

    private fun loadFirst() {
        // The cast only fixes the element type of the shared empty page; PAGE_SIZE sets how many
        // places a page holds.
        @Suppress("UNCHECKED_CAST")
        val empty = (Paged.EMPTY as Paged<CategorizedPlace>).copy(size = PAGE_SIZE)
        load(empty) { results.onNext(it) }
    }

    private fun loadMore() {
        val current = page ?: return
        // For example, a page with last true ends the paging, and further scrolls load nothing.
        if (loading || current.last) return
        load(current) { more.onNext(it) }
    }

    private fun load(from: Paged<CategorizedPlace>, publish: (List<CategorizedPlace>) -> Unit) {
        loading = true
        scope.launch {
            try {
                // Each result replaces page, so the next loadMore continues from the newest page.
                val next = searchService.searchByCategory(request.productCode, from, category.name, referenceLocation())
                page = next
                publish(next.contents)
            } catch (e: CancellationException) {
                // Rethrown so that a cancel from onDetach is neither logged nor shown as an empty
                // list.
                throw e
            } catch (e: Throwable) {
                // A failed later page is only logged and leaves the list as it was.
                Timber.w(e)
                // The first page still answers, so the list shows its empty state.
                if (page == null) results.onNext(emptyList())
            } finally {
                loading = false
            }
        }
    }

    /**
     * For example, with no from in the request and no last device location, the search centres on
     * Location(0.0, 0.0).
     */
    private suspend fun referenceLocation(): Location =
        request.from ?: locationProvider.lastLocation.awaitSingleOrNull() ?: Location(0.0, 0.0)

    private fun returnPoint(pointable: Pointable) {
        // Pointables that are not places are ignored, and the screen stays open.
        val place = pointable as? Pointable.Place ?: return
        val coordinate = place.coordinate
        val routePoint = RoutePoint.Place(
            id = place.id,
            name = place.name,
            address = place.address,
            flag = place.flag,
            location = Location(coordinate.latitude, coordinate.longitude),
            metaData = RoutePoint.MetaData(request.productCode, request.target.value)
        )
        activity.setResult(Activity.RESULT_OK, Intent().putExtra("data", routePoint))
        activity.finish()
    }

    /** The map search answers the caller of this screen directly. */
    private fun openMap(location: Location) {
        activity.startActivity(
            Intent(activity, MapSearchActivity::class.java)
                .putExtra("request", request.copy(from = location, searchHistory = null))
                .addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
        )
        activity.finish()
    }

    companion object {
        private const val PAGE_SIZE = 10
    }
}
