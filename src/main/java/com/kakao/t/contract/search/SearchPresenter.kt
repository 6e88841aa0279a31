/*
 * Runs the place search screen. onAttach connects each user stream of the view to a handler.
 * Network and storage work runs as coroutines on an IO scope, and the answers go out through
 * subjects that the view reads through the hidden Observables below. Because of that, those
 * subjects emit on background threads. Every pick goes through check and then done, which records
 * it and closes the screen. The jobs, the last keyword, the two result pages and the loadingMore
 * flag are shared between these handlers. onAttach must come before any other call, and onDetach
 * undoes it.
 */
package com.kakao.t.contract.search

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.extension.toPointable
import app.favorite2.FavoritePlaceDetail
import app.favorite2.PlaceType
import app.location5.LocationFlowSource
import app.navigation.Navigation
import app.navigation.ReportLocationExtra
import app.platform.search.presentation.viewmodel.SearchViewModel
import app.place.search.PlaceSearchService
import app.searchhistory.SearchHistoryManager
import app.util.ApplicationScope
import com.kakao.platform.presentation.view.activity.MapSearchActivity
import com.kakao.t.common.util.search.permission.model.PermissionState
import com.kakao.t.core.domain.favorite.model.FavoriteLocation.PlaceCode
import com.kakao.t.data.model.search.TypedItem
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.ReportLocationReferrer
import com.kakao.t.library.core.model.SearchCategory
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.locationsearch.model.Coordinate
import com.kakao.t.library.locationsearch.model.LocationTarget
import com.kakao.t.library.locationsearch.model.Pointable
import com.kakao.t.model.search.SearchPoint
import com.kakao.t.plugin.place.model.HistoryItem
import com.kakao.t.presentation.view.activity.SearchCategoryActivity
import favorite.place.FavoritePlaceService
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitSingleOrNull
import location.util.toPointable
import place.SearchRequest
import place.search.Paged
import place.search.SearchItem
import place.toSearchHistory
import timber.log.Timber
import java.util.concurrent.CancellationException

/**
 * Backs the older place search screen: the request's search history, suggestions for the typed
 * text, the results of a search (places, then addresses, each section paged by its "more" row),
 * the home/work favourites and the voice search permission. A picked place is checked first: an
 * origin far from the device and a destination with no exact address are confirmed by the user.
 * The place is then kept in the history and closes the screen as a search history entry
 * ("data"). The map and nearby buttons hand the search over to their screens, which answer the
 * caller of this screen directly.
 */
class SearchPresenter(
    private val activity: Activity,
    private val request: SearchRequest,
    private val keyword: String?,
    private val searchService: PlaceSearchService,
    private val historyManager: SearchHistoryManager,
    private val favoritePlaceService: FavoritePlaceService,
    private val locationProvider: LocationFlowSource
) {
    /**
     * Holds every view subscription made in onAttach. onDetach clears it rather than disposing it,
     * so the presenter can be attached again later.
     */
    private val disposables = CompositeDisposable()
    /**
     * SupervisorJob keeps one failing child from cancelling the others. onDetach cancels only the
     * children, so the scope itself stays usable.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * A BehaviorSubject, so a view that subscribes after loadHistory has finished still gets the
     * latest list.
     */
    private val histories = BehaviorSubject.create<List<HistoryItem>>()
    /**
     * Carries the text the suggestions were asked for together with the items.
     */
    private val suggestions = PublishSubject.create<Pair<String, List<SearchItem>>>()
    /**
     * The list mixes SearchResult entries with TypedItem "more" rows.
     */
    private val results = PublishSubject.create<Pair<String, List<Any>>>()
    /**
     * The next address page, emitted by loadMore.
     */
    private val moreAddresses = PublishSubject.create<Paged<SearchResult.Address>>()
    private val morePlaces = PublishSubject.create<Paged<SearchResult.Place>>()
    /**
     * A picked origin held back for confirmation; done is not called for it here.
     */
    private val farOrigin = PublishSubject.create<SearchPoint>()
    /**
     * A picked destination that is only a region, held back like farOrigin.
     */
    private val unknownDestination = PublishSubject.create<SearchPoint>()
    /**
     * Emitted only for search, loadMore and currentLocation failures. Failures of suggestions,
     * history and favourites are only logged.
     */
    private val networkError = PublishSubject.create<Unit>()
    /**
     * Emitted when home or work is tapped and that slot has no registered favourite.
     */
    private val setupFavorites = PublishSubject.create<Unit>()
    /**
     * favorite reads the current value of this subject synchronously. Before the first load the
     * value is null, so every tap asks for setup.
     */
    private val favorites = BehaviorSubject.create<Map<PlaceCode, FavoritePlaceDetail>>()

    /**
     * Set in onAttach and nulled in onDetach; it is only used to send permission answers.
     */
    private var view: SearchContract? = null
    private var permissionLauncher: ActivityResultLauncher<String>? = null

    /**
     * Each job is kept so that a newer request can cancel the one still running.
     */
    private var suggestJob: Job? = null
    private var searchJob: Job? = null
    private var moreJob: Job? = null
    /**
     * Starts from the keyword handed in (empty when it is null) and is replaced by each search. It
     * is not updated by typing alone.
     */
    private var lastKeyword: String = keyword.orEmpty()
    /**
     * The newest page of each section. loadMore asks for the page after it, and a new search
     * replaces both.
     */
    private var addressPage: Paged<SearchResult.Address>? = null
    private var placePage: Paged<SearchResult.Place>? = null
    /**
     * Allows one page load at a time across both sections. A "more" tap made while a load is
     * running is dropped, not queued.
     */
    private var loadingMore = false

    /**
     * The activity must be a ComponentActivity, or the cast throws. The launcher is registered on
     * the registry directly, with no lifecycle owner, so it stays registered until onDetach
     * unregisters it.
     */
    fun onAttach(view: SearchContract) {
        this.view = view
        permissionLauncher = (activity as ComponentActivity).activityResultRegistry
            .register(PERMISSION_KEY, ActivityResultContracts.RequestPermission()) { granted ->
                this.view?.withPermissionState(
                    when {
                        granted -> PermissionState.GRANTED
                        // This branch is reached only after a denial. The rationale flag is true
                        // when the prompt may be shown again, so false here is taken as a
                        // permanent denial.
                        ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.RECORD_AUDIO) -> PermissionState.DENIED
                        else -> PermissionState.PERMANENTLY_DENIED
                    }
                )
            }

        // Every change restarts the suggestion job for the new text.
        disposables.add(view.searchTextChanged().subscribe { suggest(it) })
        disposables.add(view.search().subscribe { search(it) })
        // A text suggestion runs the same full search as submitting that text.
        disposables.add(view.suggestionSelected().subscribe { search(it) })
        // A place suggestion skips the search and goes straight to check, tagged with the SUGGEST
        // source.
        disposables.add(view.suggestionPlaceSet().subscribe { place ->
            check(SearchPoint(HistoryItem(place.toPointable(Pointable.Source.SUGGEST)), Pointable.Source.SUGGEST))
        })
        disposables.add(view.returnResult().subscribe { check(it) })
        disposables.add(view.returnResultWithoutCheck().subscribe { done(it) })
        // Only "address" and "place" load anything. Any other string just sets and resets
        // loadingMore.
        disposables.add(view.moreData().subscribe { loadMore(it) })
        // The screen finishes with no result set, so the caller receives the default canceled
        // result.
        disposables.add(view.up().subscribe { activity.finish() })
        disposables.add(view.suggestNewPlace().subscribe {
            // Passes lastKeyword, which is the last searched text, not whatever is in the field at
            // the moment.
            activity.startActivity(Navigation.reportLocationEdit(activity, ReportLocationExtra(ReportLocationReferrer.SEARCH, lastKeyword)))
        })
        disposables.add(view.home().subscribe { favorite(PlaceCode.HOME) })
        disposables.add(view.work().subscribe { favorite(PlaceCode.WORK) })
        // Opens the map with no starting place.
        disposables.add(view.mapLocation().subscribe { openMap(null) })
        // The list source in the pair is ignored; only the row's place, turned into a route point,
        // is passed on.
        disposables.add(view.clickMap().subscribe { (item, _) ->
            openMap(item.toPointable().toSearchHistory(request.productCode, request.target.value))
        })
        disposables.add(view.nearby().subscribe { openNearby() })
        disposables.add(view.currentLocation().subscribe { currentLocation() })
        disposables.add(view.deleteHistories().subscribe { deleteHistories(it) })
        // The favourites are read again on each return, as they may have been set up meanwhile.
        disposables.add(view.resume().subscribe { loadFavorites() })
        // Opens this package's system details page, where a permanently denied permission can
        // still be granted.
        disposables.add(view.showAppPermission().subscribe {
            activity.startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
            )
        })

        // The history is read once per attach and read again only after a deletion.
        loadHistory()

        // A keyword handed to the screen is searched at once.
        if (!keyword.isNullOrBlank()) search(keyword)
    }

    /**
     * Removes the subscriptions, cancels the running jobs and releases the launcher. The history
     * write started by done runs in the application scope and is not cancelled here.
     */
    fun onDetach() {
        disposables.clear()
        scope.coroutineContext.cancelChildren()
        permissionLauncher?.unregister()
        permissionLauncher = null
        view = null
    }

    /**
     * hide() exposes only the Observable side, so callers can't push values into the subject.
     */
    fun history(): Observable<List<HistoryItem>> = histories.hide()

    fun suggestions(): Observable<Pair<String, List<SearchItem>>> = suggestions.hide()

    fun searchResults(): Observable<Pair<String, List<Any>>> = results.hide()

    fun moreAddress(): Observable<Paged<SearchResult.Address>> = moreAddresses.hide()

    fun morePlace(): Observable<Paged<SearchResult.Place>> = morePlaces.hide()

    fun checkFarOrigin(): Observable<SearchPoint> = farOrigin.hide()

    fun checkUnknownDestination(): Observable<SearchPoint> = unknownDestination.hide()

    fun networkErrorOccurred(): Observable<Unit> = networkError.hide()

    fun setupFavoritePlaces(): Observable<Unit> = setupFavorites.hide()

    fun favoritePlacesChanged(): Observable<Map<PlaceCode, FavoritePlaceDetail>> = favorites.hide()

    /** Answers at once when record-audio is granted, else after the system prompt. */
    fun recordAudioPermission() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            view?.withPermissionState(PermissionState.GRANTED)
        } else {
            // When not attached the launcher is null, and no permission state is sent at all.
            permissionLauncher?.launch(Manifest.permission.RECORD_AUDIO)
        }
    }

    fun withVoiceResult(text: String) {
        search(text)
    }

    /**
     * Blank text cancels the pending request and emits nothing, so the list keeps what it showed.
     * For example, typing "ab" and then clearing the field cancels the request for "ab".
     */
    private fun suggest(text: String) {
        suggestJob?.cancel()
        if (text.isBlank()) return
        suggestJob = scope.launch {
            try {
                // A null answer from the service becomes an empty list.
                val items = searchService.getSuggestions(request.productCode, text, referenceLocation())
                suggestions.onNext(text to items.orEmpty())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                // Suggestions only help typing; the list keeps what it showed.
                Timber.w(e)
            }
        }
    }

    /**
     * All three jobs are cancelled first, so a late answer to an older search or page can't
     * replace the new results.
     */
    private fun search(text: String) {
        suggestJob?.cancel()
        searchJob?.cancel()
        moreJob?.cancel()
        lastKeyword = text
        searchJob = scope.launch {
            try {
                // A null answer emits nothing; the old results and pages stay as they were.
                val (places, addresses) = searchService.searchAll(request.productCode, text, referenceLocation()) ?: return@launch
                placePage = places
                addressPage = addresses
                // Places come first, followed by their "more" row. Example: 15 places that are not
                // the last page and 3 addresses that are give 15 places, TypedItem("place") and 3
                // addresses, 19 items in all.
                val items = mutableListOf<Any>()
                items.addAll(places.contents)
                if (!places.last) items.add(TypedItem(TYPE_PLACE))
                items.addAll(addresses.contents)
                if (!addresses.last) items.add(TypedItem(TYPE_ADDRESS))
                results.onNext(text to items)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Timber.w(e)
                networkError.onNext(Unit)
            }
        }
    }

    /**
     * The flag is set on the caller's thread and reset in the job's finally block.
     */
    private fun loadMore(type: String) {
        if (loadingMore) return
        loadingMore = true
        moreJob = scope.launch {
            try {
                when (type) {
                    // Nothing happens when there is no page or the page is already the last one. A
                    // null answer keeps the stored page.
                    TYPE_ADDRESS -> addressPage?.takeIf { !it.last }?.let { page ->
                        searchService.searchAddress(request.productCode, page)?.let {
                            // The stored page is replaced, so the next "more" tap continues from
                            // it.
                            addressPage = it
                            moreAddresses.onNext(it)
                        }
                    }
                    TYPE_PLACE -> placePage?.takeIf { !it.last }?.let { page ->
                        searchService.searchPlace(request.productCode, page)?.let {
                            placePage = it
                            morePlaces.onNext(it)
                        }
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Timber.w(e)
                networkError.onNext(Unit)
            } finally {
                // Reset on success, failure and cancellation alike, so one failed load does not
                // block later ones.
                loadingMore = false
            }
        }
    }

    /**
     * Reads the history for this product and target and wraps each entry as a HistoryItem.
     */
    private fun loadHistory() {
        scope.launch {
            try {
                histories.onNext(
                    historyManager.get(request.productCode, request.target.value).map { HistoryItem(it.toPointable()) }
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Timber.w(e)
            }
        }
    }

    /**
     * An empty selection does nothing. Otherwise the items are turned back into route points so
     * the manager can match and remove them.
     */
    private fun deleteHistories(items: List<HistoryItem>) {
        if (items.isEmpty()) return
        scope.launch {
            try {
                historyManager.remove(items.map { it.toPointable().toSearchHistory(request.productCode, request.target.value) })
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Timber.w(e)
            }
            // Runs after the removal finishes, and also when it failed, so the list shows what is
            // actually stored.
            loadHistory()
        }
    }

    private fun loadFavorites() {
        // When favourites can't be used, the subject never emits, so every home or work tap asks
        // for setup.
        if (!request.canUseFavoritePlaces) return
        scope.launch {
            try {
                val registered = mutableMapOf<PlaceCode, FavoritePlaceDetail>()
                // A missing preset leaves its key out of the map. The OFFICE preset is stored
                // under WORK.
                favoritePlaceService.getPreset(PlaceType.HOME)?.let { registered[PlaceCode.HOME] = it }
                favoritePlaceService.getPreset(PlaceType.OFFICE)?.let { registered[PlaceCode.WORK] = it }
                favorites.onNext(registered)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Timber.w(e)
            }
        }
    }

    /** A registered favourite is picked as the place; an empty slot asks to set it up. */
    private fun favorite(code: PlaceCode) {
        val place = favorites.value?.get(code)
        if (place == null) {
            setupFavorites.onNext(Unit)
            return
        }
        // Uses the numeric id as text when there is no poiId. A null address becomes an empty
        // string.
        val pointable = Pointable.Place(
            id = place.poiId ?: place.id.toString(),
            name = place.name,
            address = place.address.orEmpty(),
            coordinate = Coordinate(place.location.lat, place.location.lng),
            source = Pointable.Source.FAVORITE
        )
        // A favourite goes through the same check as any other pick.
        check(SearchPoint(HistoryItem(pointable), Pointable.Source.FAVORITE))
    }

    /**
     * Tries the last known location first, then waits for a fresh fix. With neither, it returns
     * silently. The place found is returned without the check.
     */
    private fun currentLocation() {
        scope.launch {
            try {
                val location = locationProvider.lastLocation.awaitSingleOrNull()
                    ?: locationProvider.location.await()
                    ?: return@launch
                val result = searchService.getByLocation(request.productCode, location, request.snapToGate)
                val point = SearchPoint(HistoryItem(result.toPointable(Pointable.Source.CURRENT)), Pointable.Source.CURRENT)
                // done touches the activity, so it is moved off the IO thread.
                activity.runOnUiThread { done(point) }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Timber.w(e)
                networkError.onNext(Unit)
            }
        }
    }

    /**
     * An origin over [SearchViewModel.FAR_ORIGIN_METERS] from the device and a destination or stop
     * that is only a region are confirmed first; anything else is returned at once.
     */
    private fun check(point: SearchPoint) {
        // With validation skipped, every pick is returned at once.
        if (request.skipValidation) {
            done(point)
            return
        }
        val pointable = point.item.toPointable()
        when (request.targetGroup) {
            // A device location that can't be read counts as none. With no device location or no
            // coordinate, the origin is returned without confirmation.
            LocationTarget.ORIGIN -> scope.launch {
                val device = try {
                    locationProvider.lastLocation.awaitSingleOrNull()
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    null
                }
                val coordinate = pointable.coordinate
                if (device != null && coordinate != null &&
                    distanceMeters(device, Location(coordinate.latitude, coordinate.longitude)) > SearchViewModel.FAR_ORIGIN_METERS
                ) {
                    // Emitted from the IO thread; the point is not returned here.
                    farOrigin.onNext(point)
                } else {
                    activity.runOnUiThread { done(point) }
                }
            }
            // Any target group other than origin and destination is returned without a check.
            LocationTarget.DESTINATION ->
                if (pointable is Pointable.Region) unknownDestination.onNext(point) else done(point)
            else -> done(point)
        }
    }

    /**
     * Keeps the place in the history and closes the screen with it. The history is written in the
     * application scope, so closing the screen does not cancel it.
     */
    private fun done(point: SearchPoint) {
        // The same route point is both stored in the history and returned to the caller.
        val routePoint = point.item.toPointable().toSearchHistory(request.productCode, request.target.value)
        ApplicationScope.launch(Dispatchers.IO) {
            try {
                historyManager.add(routePoint)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Timber.w(e)
            }
        }
        // The result is set before finish so the caller receives it under "data". A failed history
        // write does not stop the result.
        activity.setResult(Activity.RESULT_OK, Intent().putExtra("data", routePoint))
        activity.finish()
    }

    /** The map search answers the caller of this screen directly. */
    private fun openMap(searchHistory: place.RoutePoint?) {
        // The request is copied with the chosen place, which is null for the plain map button.
        // FORWARD_RESULT hands the caller's pending result over to the map screen, and this screen
        // then closes.
        activity.startActivity(
            Intent(activity, MapSearchActivity::class.java)
                .putExtra("request", request.copy(searchHistory = searchHistory))
                .addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
        )
        activity.finish()
    }

    /** The nearby places open on the first category; the category screen answers the caller. */
    private fun openNearby() {
        activity.startActivity(
            Intent(activity, SearchCategoryActivity::class.java)
                .putExtra("category", SearchCategory.values().first())
                .putExtra("request", request)
                .addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
        )
        activity.finish()
    }

    /**
     * The request's own starting point wins. Otherwise the last known location is used, or null
     * when it is unknown or can't be read.
     */
    private suspend fun referenceLocation(): Location? = request.from ?: try {
        locationProvider.lastLocation.awaitSingleOrNull()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        null
    }

    /**
     * distanceBetween writes the distance in metres into the first slot, so a one-element array is
     * enough.
     */
    private fun distanceMeters(a: Location, b: Location): Float {
        val out = FloatArray(1)
        android.location.Location.distanceBetween(a.lat, a.lng, b.lat, b.lng, out)
        return out[0]
    }

    companion object {
        /**
         * The same strings name the "more" rows and the sections that moreData asks for.
         */
        private const val TYPE_ADDRESS = "address"
        private const val TYPE_PLACE = "place"
        /**
         * The registry key of the permission launcher; it must be unique within the activity's
         * registry.
         */
        private const val PERMISSION_KEY = "search_record_audio"
    }
}
