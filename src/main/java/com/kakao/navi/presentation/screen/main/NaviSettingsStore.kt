/*
 * Holds the navigation home's trip settings and drives the MainView attached between onAttach and
 * onDetach. Each change to the destination, waypoint, guide option, class or hi-pass calls
 * requestRoute. That call drops any earlier search, fetches the current coordinate, then asks
 * NaviPlugin's engine for a guide. onRouteFound reads the result back from KakaoNaviSdk and
 * enables the start button. All Rx work sits in one CompositeDisposable that is cleared on detach.
 * Every view call goes through the nullable view, so callbacks that arrive late do nothing. Class
 * and hi-pass are stored in NaviPreference, so they outlive this presenter.
 */
package com.kakao.navi.presentation.screen.main

import app.api6.LocationPicker
import app.biz.convert.BizService
import app.biz2.BizGroup2
import app.biz2.ZenriRa
import app.home.promotion.Promotion
import com.kakao.KakaoNaviSDK.KakaoNaviSdk
import com.kakao.navi.NaviPlugin
import com.kakao.navi.RouteIncludesFerryException
import com.kakao.navi.data.remote.ApiService
import com.kakao.navi.data.remote.model.Route
import com.kakao.navi.model.LocationItem
import com.kakao.navi.model.Transaction
import com.kakao.navi.preference.NaviPreference
import com.kakao.navi.util.NaviOptionUtil
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.core.model.SearchResultItem
import com.kakao.t.library.locationsearch.model.Coordinate
import com.kakao.t.library.locationsearch.model.Pointable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import jalveza.ChallengeProvider
import jalveza.RecentPointableStore
import kotlinx.coroutines.rx2.rxSingle

/**
 * The navigation home's presenter: keeps the destination, the waypoint, the guide option, the vehicle class and the
 * hi-pass setting, asks the navigation engine for the route whenever one of them changes and starts guidance on it.
 * In business mode it also keeps the chosen business group.
 */
class NaviSettingsStore(
    private val locationApi: LocationPicker,
    private val recentPointableApi: RecentPointableStore,
    private val apiService: ApiService,
    private val bizService: BizService,
    private val bizApi: ChallengeProvider,
    private val preference: NaviPreference,
) {
    /**
     * Null outside onAttach/onDetach, which turns every view?.call into a no-op.
     */
    private var view: MainView? = null
    /**
     * clear() on detach disposes the running work but keeps the container usable, so a later
     * onAttach can add to it again.
     */
    private val disposables = CompositeDisposable()

    private var endLocation: LocationItem? = null
    private var waypoint: LocationItem? = null
    private var guideOption = NaviPlugin.DEFAULT_GUIDE_OPTION
    /**
     * Non-null only once onRouteFound has built it. requestRoute sets it back to null, and
     * onNaviStartBtnClicked refuses to start while it is null.
     */
    private var route: Route? = null
    /**
     * Cached so fetchCurrentLocationIfNeeded asks only once; every route search overwrites it with
     * a fresh coordinate.
     */
    private var currentLocation: Coordinate? = null
    private var zenriRa: ZenriRa? = null
    private var bizGroup: BizGroup2? = null
    private var useReason: String? = null
    /**
     * Set by resumeBizTransaction and cleared when closeTransaction succeeds. While set, it goes
     * with every route request and into the built Route.
     */
    private var transId: String? = null
    /**
     * Subscription of the engine call now running, kept so cancelRouteRequest can dispose it.
     */
    private var routeRequest: Disposable? = null
    /**
     * Generation counter for route searches. Example: search A captures 3; a new option bumps the
     * counter to 4 and search B captures 4; A's late location callback sees 3 != 4 and returns.
     */
    private var routeRequestId = 0

    /**
     * Lookup option shared by fetchPlace and fetchPointableFromLocation.
     */
    private val option = LocationPicker.Option(NaviPlugin.PRODUCT_CODE, Pointable.Target.Destination)

    fun onAttach(view: MainView) {
        this.view = view
        view.initView(preference.isUseHipass)
        view.setClassOptionText(preference.carClass)
        view.setGuideOptionText(guideOption)
        // Starts with the no-destination message whatever endLocation holds.
        view.updateCallButtonMessage(false)
    }

    fun onDetach() {
        disposables.clear()
        view = null
    }

    fun refresh() {
        fetchCurrentLocationIfNeeded()
        // A route is searched again only when a destination exists; otherwise only the location is
        // refreshed.
        if (endLocation != null) requestRoute()
    }

    fun fetchCurrentLocationIfNeeded() {
        // Only a success callback is given, so after a failure currentLocation stays null and the
        // next call tries again.
        if (currentLocation == null) locationApi.getCurrentCoordinate({ currentLocation = it })
    }

    /** Shows the recent destinations while no destination is set. */
    fun fetchRecentPointablesIfNeeded() {
        // Recents are shown only while the destination is empty; an empty result or an error hides
        // the list.
        if (endLocation != null) return
        disposables.add(
            Single.fromCallable { recentPointableApi.getRecentPointables(NaviPlugin.PRODUCT_CODE, Pointable.Target.Destination) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ pointables ->
                    if (pointables.isEmpty()) view?.hideRecentPointables() else view?.showRecentPointables(pointables)
                }, { view?.hideRecentPointables() })
        )
    }

    /** Runs [block] with the device's location, or with null when it cannot be found. */
    fun executeWithCurrentLocation(block: (Location?) -> Unit) {
        // The coordinate is converted to Location, and a lookup failure reaches block as null.
        locationApi.getCurrentCoordinate({ block(Location(it.latitude, it.longitude)) }, { block(null) })
    }

    fun setDestination(result: SearchResultItem) {
        setEndLocation(result.toLocationItem())
    }

    fun setDestination(result: SearchResult) {
        // The cast requires the result to also be a SearchResultItem; otherwise it throws
        // ClassCastException.
        setEndLocation((result as SearchResultItem).toLocationItem())
    }

    fun setWayPoint(result: SearchResultItem) {
        val item = result.toLocationItem()
        waypoint = item
        view?.showWaypointView(item)
        // Safe without a destination: requestRoute returns early while endLocation is null.
        requestRoute()
    }

    fun setEndLocationFromRecentPointable(pointable: Pointable) {
        setEndLocation(LocationItem(pointable))
    }

    /** A route handed to the screen (a deep link or a resumed business trip): its destination and options. */
    fun setRoute(location: LocationItem, useHipass: Boolean, guideOption: String) {
        // Written to the preference, so the hi-pass choice persists beyond this route.
        preference.isUseHipass = useHipass
        this.guideOption = guideOption
        view?.setGuideOptionText(guideOption)
        endLocation = location
        view?.updateCallButtonMessage(true)
        requestRoute()
    }

    /**
     * Bridges the callback lookup into a Single; a failure becomes an IllegalStateException naming
     * the place id.
     */
    fun fetchPlace(placeId: String): Single<Pointable> = Single.create { emitter ->
        locationApi.getPointableFromPlaceId(placeId, option, { emitter.onSuccess(it) }, { emitter.onError(IllegalStateException("no place $placeId")) })
    }

    /**
     * Missing latitude or longitude falls back to 0.0.
     */
    fun fetchPointableFromLocation(location: LocationItem): Single<Pointable> = Single.create { emitter ->
        locationApi.getPointableFromCoordinate(
            Coordinate(location.latitude ?: 0.0, location.longitude ?: 0.0), null, false,
            { emitter.onSuccess(it) }, { emitter.onError(IllegalStateException("no place at ${location.latLng()}")) }, option,
        )
    }

    fun resetValues() {
        // Cancelling first stops a running search from restoring a route after the clear.
        cancelRouteRequest()
        // A search still waiting for its location has no subscription to dispose, so its loading
        // dialog is closed here.
        view?.dismissLoadingDialog()
        endLocation = null
        waypoint = null
        route = null
        view?.resetValues(guideOption)
        view?.updateCallButtonMessage(false)
        // endLocation is now null, so the recent list comes back.
        fetchRecentPointablesIfNeeded()
    }

    fun onDelWaypointBtnClicked() {
        waypoint = null
        view?.hideWaypointView()
        requestRoute()
    }

    fun onChangeGuideOptionClicked() {
        // indexOf gives -1 when guideOption came from setRoute and is not one of GUIDE_OPTIONS.
        view?.showChangeGuideOptionDialog(GUIDE_OPTIONS, GUIDE_OPTIONS.indexOf(guideOption))
    }

    fun onGuideOptionSelected(option: String) {
        guideOption = option
        view?.setGuideOptionText(option)
        requestRoute()
    }

    fun onChangeClassClicked() {
        val options = NaviOptionUtil.getCallClassOptions()
        // Same -1 case as the guide option when the stored class is not in the list.
        view?.showChangeClassDialog(options, options.indexOf(preference.carClass))
    }

    fun onClassOptionSelected(option: String) {
        preference.carClass = option
        view?.setClassOptionText(option)
        requestRoute()
    }

    fun onHipassChanged(checked: Boolean) {
        preference.isUseHipass = checked
        requestRoute()
    }

    /** Starts guidance on the searched route (the engine holds it). */
    fun onNaviStartBtnClicked() {
        // Both a destination and a found route are required; the name and transId are forwarded as
        // they stand.
        val location = endLocation ?: return
        if (route == null) return
        view?.startNavigationActivity(location.name, transId)
    }

    /** In business mode: a profile that is not connected cannot take business trips. */
    fun checkBizAgreement() {
        disposables.add(
            rxSingle { bizService.getProfile(NaviPlugin.PRODUCT_CODE) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ profile ->
                    zenriRa = profile
                    // The profile is stored even when it is not connected; only the dialog signals
                    // that business trips are unavailable.
                    if (profile.status != ZenriRa.ProfileStatus.CONNECTED) view?.showUnavailableZenriRaErrorDialog()
                }, { view?.showGeneralErrorToast() })
        )
    }

    /** No call to look up an unfinished business trip stands in this version; a trip is resumed when handed over. */
    fun checkResumableTransaction() {}

    fun setZenriRa(zenriRa: ZenriRa) {
        this.zenriRa = zenriRa
    }

    fun setBizGroup(group: BizGroup2, reason: String) {
        bizGroup = group
        useReason = reason
        // The call button message follows whether a destination is already set.
        view?.updateCallButtonMessage(endLocation != null)
    }

    fun resumeBizTransaction(transaction: Transaction) {
        // transId is kept even when the trip has no destination and nothing else happens.
        transId = transaction.trans_id
        val destination = transaction.destination ?: return
        // Hi-pass falls back to the stored preference, and the guide option stays as it is.
        setRoute(destination, transaction.hi_pass ?: preference.isUseHipass, guideOption)
    }

    fun closeBizTransaction(transaction: Transaction) {
        // A transaction without an id is not sent; success clears transId, so later searches carry
        // none.
        val id = transaction.trans_id ?: return
        disposables.add(
            apiService.closeTransaction(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ transId = null }, { view?.showErrorDialog(it, null) })
        )
    }

    /** A promotion that opens outside the app gets a token first. */
    fun fetchPromotionTokenAndOpenLink(promotion: Promotion) {
        // Only external-web promotions wait for a challenge token; the others open at once with a
        // null token.
        if (promotion.needExternalWeb) bizApi.challenge { token -> view?.openPromotionTarget(promotion, token) }
        else view?.openPromotionTarget(promotion, null)
    }

    private fun setEndLocation(location: LocationItem) {
        endLocation = location
        view?.setEndLocationText(location.name.orEmpty())
        view?.updateCallButtonMessage(true)
        requestRoute()
    }

    private fun cancelRouteRequest() {
        // Bumping the id invalidates a pending location callback, which has no subscription to
        // dispose.
        routeRequestId++
        routeRequest?.let { disposables.remove(it) }
        routeRequest = null
    }

    /** Searches the route from the device's location to the destination (through the waypoint). */
    private fun requestRoute() {
        // Cancellation runs before the destination check, so clearing the destination also drops
        // the old search.
        cancelRouteRequest()
        val request = routeRequestId
        val end = endLocation ?: return
        // The start button stays disabled from here until onRouteFound succeeds.
        route = null
        view?.disableNaviStartBtn()
        view?.showLoadingDialog()
        locationApi.getCurrentCoordinate({ start ->
            if (request != routeRequestId) return@getCurrentCoordinate
            currentLocation = start
            // Each setting is read now, not when the search began, so a change made while waiting
            // for the location is included anyway.
            disposables.add(
                NaviPlugin.instance.requestGuide(start, end, waypoint, guideOption, preference.isUseHipass, preference.carClass, null, transId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally { view?.dismissLoadingDialog() }
                    .subscribe({ onRouteFound() }, { error ->
                        if (error is RouteIncludesFerryException) view?.showConfirmFerryIncluded { onRouteFound() }
                        else {
                            // Any other error clears the shown route info and shows the error's
                            // dialog.
                            view?.hideRouteInfo()
                            view?.showErrorDialog(error, null)
                        }
                    }).also { routeRequest = it }
            )
        }, {
            // On a location failure the loading dialog closes and a toast shows; route stays null
            // and the button stays disabled.
            if (request != routeRequestId) return@getCurrentCoordinate
            view?.dismissLoadingDialog()
            view?.showGeneralErrorToast()
        })
    }

    private fun onRouteFound() {
        // The engine keeps the found route in the SDK singleton; if it is missing, the button
        // stays disabled.
        val found = KakaoNaviSdk.getInstance().route ?: return
        // Only time, distance and option come from the engine; the id falls back to an empty
        // string when no transId is set.
        route = Route(transId.orEmpty(), found.time, found.distance, 0, "", found.option, true).also { view?.setRouteInfoText(it) }
        view?.enableNaviStartBtn()
    }

    /**
     * GUIDE_OPTIONS gives the dialog its order, and the index a user picks maps back to one of
     * these names.
     */
    companion object {
        /** The guide options the home offers, in the dialog's order. */
        val GUIDE_OPTIONS = listOf("FAST", "FREE", "SHORT", "EXPRESSWAY", "EASY", "GENERAL")
    }
}

/** A picked search result as the navigation's location (place id and route flag for places). */
internal fun SearchResultItem.toLocationItem(): LocationItem = LocationItem(
    location.lat, location.lng, (this as? SearchResult.Place)?.id,
    if (this is SearchResult.Place) LocationItem.Type.PLACE else LocationItem.Type.ROAD,
    title, (this as? SearchResult.Place)?.flag ?: "",
)

/** The place a place id names, as the navigation's location. */
fun mapPlaceToLocation(pointable: Pointable): LocationItem = LocationItemMapper(pointable)

/** A location without a name, named after the place found there. */
fun mapPointableToLocation(location: LocationItem, pointable: Pointable): LocationItem = location.copy(name = pointable.displayName)
