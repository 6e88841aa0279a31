/*
 * Implements LocationPicker by turning device location, saved home and work presets, place ids and
 * raw coordinates into Pointable values that are handed back through callbacks. Location checks
 * and updates subscribe directly to Rx streams from LocationFlowSource. Place lookups run as
 * coroutines in ApplicationScope, where each search is wrapped in a Result: cancellation is
 * rethrown, and any other error goes to the failure callbacks, sometimes with a toast. bind stores
 * the activity weakly, and a favorite-place lookup can open the favorites screen only while that
 * activity is still alive.
 */
package app.activecall.impl

import android.app.Activity
import android.content.Context
import app.api6.LocationPicker
import app.error.getDefaultMessage
import app.koin.KoinHost
import app.location5.LocationFlowSource
import app.navigation.Navigation
import app.place.search.PlaceSearchService
import app.favorite2.PlaceType
import app.resources8.StringIds
import app.screen.ScreenNavigator
import app.searchhistory.SearchHistoryManager
import app.ui.util.toast
import app.util.ApplicationScope
import analytics2.AnalyticsAdapter
import favorite.place.FavoritePlaceService
import org.koin.core.parameter.parametersOf
import location.util.toCoordinate
import location.util.toPointable
import location.util.toPointableWith
import permission.PermissionChecker
import place.toLocation
import place.toSearchHistory
import place.RoutePoint
import io.reactivex.Scheduler
import kotlinx.coroutines.rx2.await
import com.kakao.t.library.core.model.SearchCategory
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.locationsearch.model.Coordinate
import com.kakao.t.library.locationsearch.model.Pointable
import com.kakao.t.library.locationsearch.model.toTarget
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import java.util.Random
import java.util.concurrent.CancellationException

class PointableProvider(
    private val context: Context,
    private val searchRepository: PlaceSearchService,
    private val locationProvider: LocationFlowSource,
    private val searchHistoryStorage: SearchHistoryManager,
    private val favoritePlaceRepository: FavoritePlaceService,
    private val mainScheduler: Scheduler,
    private val permissionManager: permission.PermissionChecker,
    private val analytics: AnalyticsAdapter
) : LocationPicker, KoinHost {

    /**
     * Set by bind. Being weak, it does not keep a finished activity alive, so every use has to
     * handle a null get().
     */
    private var activityRef: WeakReference<Activity>? = null

    /**
     * Builds the label prefix shown before a point's name. CURRENT gives the localized
     * current-location text; FAVORITE gives the home or work text, chosen by the point's
     * favoritePlacePreset. For example, FAVORITE with HOME yields "<home label>: ", while any
     * other preset or source yields an empty string.
     */
    fun RoutePoint.sourcePrefix(source: Pointable.Source): String {
        return when (source) {
            Pointable.Source.CURRENT -> "${context.getString(StringIds.base_current_location_prefix)}: "
            Pointable.Source.FAVORITE -> when (favoritePlacePreset) {
                PlaceType.HOME -> "${context.getString(StringIds.home_favorite_place_home)}: "
                PlaceType.OFFICE -> "${context.getString(StringIds.home_favorite_place_work)}: "
                else -> ""
            }
            else -> ""
        }
    }

    /**
     * Resolved in bind from the Koin root scope, with the bound activity passed as a parameter.
     */
    private var scope: ScreenNavigator? = null

    /**
     * Returns this, so a caller can bind and then call a picker method in one chain.
     */
    override fun bind(activity: Activity): LocationPicker {
        scope = getKoin().scopeRegistry.rootScope.get<ScreenNavigator>(parameters = { parametersOf(activity) })
        activityRef = WeakReference(activity)
        return this
    }

    override fun checkLocationServiceAvailable(onSuccess: (Boolean) -> Unit, onFailure: (Throwable) -> Unit) {
        locationProvider.isAvailable()
            .subscribe({
                // Only an emitted true counts as available, so false or null both report false. No
                // observeOn is applied here, so the callback runs on whatever thread the source
                // emits on.
                onSuccess(it == true)
            }, {
                onFailure(it)
            })
    }

    override fun getCoordinatesContinuously(callback: (Coordinate) -> Unit) {
        // Converts every emitted update to a Coordinate and forwards it for as long as the stream
        // keeps emitting.
        locationProvider.locationUpdates
            .map { it!!.toCoordinate() }
            .subscribe {
                callback(it)
            }
    }

    override fun getCurrentCoordinate(success: (Coordinate) -> Unit, failed: () -> Unit) {
        // Uses the location stream's value. Any error, including one thrown during conversion,
        // ends in failed.
        locationProvider.location
            .map { it!!.toCoordinate() }
            .subscribe({
                success(it)
            }, {
                failed()
            })
    }

    override fun getLastCoordinate(success: (Coordinate) -> Unit, failed: () -> Unit) {
        // If the last location source completes without a value, success is never called. An
        // error calls failed.
        locationProvider.lastLocation
            .map { it!!.toCoordinate() }
            .subscribe({
                success(it)
            }, {
                failed()
            })
    }

    override val nextRecommandCategory: SearchCategory
        get() = SearchCategory.values()[Random().nextInt(SearchCategory.values().size)]

    override fun getPointableFromCoordinate(
        coordinate: Coordinate,
        name: String?,
        addHistory: Boolean,
        onSuccess: (Pointable) -> Unit,
        onFailure: () -> Unit,
        option: LocationPicker.Option
    ) {
        ApplicationScope.launch {
            // The try works as an expression that yields a Result. CancellationException is
            // rethrown so that a cancelled coroutine is not reported to the caller as a failed
            // lookup.
            try {
                // Looks up a place for the coordinate, using the option's product code and passing
                // snapToGate as preferRecommendation. The result is marked EXTERNAL and carries
                // the caller's name.
                Result.success(
                    searchRepository.getByLocation(
                        productCode = option.productCode,
                        location = coordinate.toLocation(),
                        preferRecommendation = option.snapToGate
                    ).toPointableWith(source = Pointable.Source.EXTERNAL, name = name)
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }.onSuccess { pointable ->
                if (addHistory) {
                    // History is written only on success and only when addHistory is set. It is
                    // written before the caller is notified.
                    searchHistoryStorage.add(pointable.toSearchHistory(option.productCode, option.target.toTarget().value))
                }
                onSuccess(pointable)
            }.onFailure { throwable ->
                onFailure()
                // The caller is notified before the toast, and the toast shows the default message
                // for the throwable.
                context.toast(throwable.getDefaultMessage(context, false))
            }
        }
    }

    override fun getPointableFromCurrentLocation(
        option: LocationPicker.Option,
        byUser: Boolean,
        onSuccess: (Pointable) -> Unit,
        onFailure: () -> Unit
    ) {
        ApplicationScope.launch {
            try {
                // Waits for a single location, looks up a place for it, and labels it with the
                // same current-location prefix that sourcePrefix gives for CURRENT. On this path
                // nothing is added to history and no toast is shown.
                Result.success(
                    locationProvider.location
                        .await()
                        .let {
                            searchRepository.getByLocation(
                                productCode = option.productCode,
                                location = it!!,
                                preferRecommendation = option.snapToGate
                            )
                        }
                        .toPointableWith(
                            source = Pointable.Source.CURRENT,
                            prefix = "${context.getString(StringIds.base_current_location_prefix)}: "
                        )
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }.onSuccess { pointable ->
                onSuccess(pointable)
            }.onFailure {
                onFailure()
            }
        }
    }

    override fun getPointableFromFavoritePlace(
        code: String,
        option: LocationPicker.Option,
        onSuccess: (Pointable) -> Unit,
        onFailure: (Throwable) -> Unit
    ) {
        // Only HOME and OFFICE codes are accepted. Any other code fails at once with
        // IllegalArgumentException, before a coroutine is launched.
        val presetType = listOf(PlaceType.HOME, PlaceType.OFFICE).find { code == it.code }
        if (presetType == null) {
            onFailure(IllegalArgumentException("Invalid code: $code"))
            return
        }

        ApplicationScope.launch {
            try {
                Result.success(
                    favoritePlaceRepository.getPreset(presetType)?.let { point ->
                        searchRepository.getByLocation(
                            productCode = option.productCode,
                            location = point.location,
                            preferRecommendation = option.snapToGate
                        ).toSearchHistory(
                            productCode = option.productCode,
                            target = option.target.toTarget().value,
                            favoritePlace = point.presetType
                        ).let { searchHistory ->
                            searchHistory.toPointable(
                                source = Pointable.Source.FAVORITE,
                                prefix = searchHistory.sourcePrefix(Pointable.Source.FAVORITE)
                            )
                        }
                    } ?: throw IllegalStateException("Favorite place is not set")
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }.onSuccess { pointable ->
                onSuccess(pointable)
            }.onFailure { throwable ->
                when (throwable) {
                    is IllegalStateException -> {
                        // Without a live activity the favorites screen can't be opened, so nothing more is reported
                        if (activityRef?.get() == null) return@launch
                        // Opens the favorites screen so a place can be set, and the caller is then
                        // still given the failure.
                        activityRef?.get()?.let {
                            it.startActivity(Navigation.favorites(it))
                        }
                    }
                }
                onFailure(throwable)
            }
        }
    }

    override fun getPointableFromPlaceId(
        placeId: String,
        option: LocationPicker.Option,
        onSuccess: (Pointable) -> Unit,
        onFailure: () -> Unit
    ) {
        ApplicationScope.launch {
            try {
                Result.success(
                    searchRepository.getPlace(placeId)
                        .let { it as SearchResult.Place }
                        .let {
                            Pointable.Place(
                                id = it.id,
                                name = it.name,
                                address = it.address,
                                flag = it.flag ?: "",
                                coordinate = it.location.toCoordinate(),
                                source = Pointable.Source.EXTERNAL
                            )
                        }
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }.onSuccess { pointable ->
                searchHistoryStorage.add(pointable.toSearchHistory(option.productCode, option.target.toTarget().value))
                onSuccess(pointable)
            }.onFailure { throwable ->
                onFailure()
                context.toast(throwable.getDefaultMessage(context, false))
            }
        }
    }

    override fun getRecommandCategoryTextId(category: SearchCategory): Int {
        // The when has no else branch, so it must cover every SearchCategory value, and a new
        // category will not compile until it gets a text id here. TRAVEL maps to the landmark text
        // and SUPERMARKET to the mart text.
        return when (category) {
            SearchCategory.GASSTATION -> StringIds.base_search_category_gas
            SearchCategory.LPG -> StringIds.base_search_category_lpg
            SearchCategory.RESTAURANT -> StringIds.base_search_category_restaurant
            SearchCategory.TRAVEL -> StringIds.base_search_category_landmark
            SearchCategory.CAFE -> StringIds.base_search_category_cafe
            SearchCategory.SUPERMARKET -> StringIds.base_search_category_mart
        }
    }

    override fun isUsingMockLocationProvider(callback: (Boolean) -> Unit, onFailure: (Throwable) -> Unit) {
        // Results are observed on mainScheduler, so both callbacks run there. A null value counts
        // as false.
        locationProvider.isMockLocationProvider
            .observeOn(mainScheduler)
            .subscribe({
                callback(it == true)
            }, {
                onFailure(it)
            })
    }
}
