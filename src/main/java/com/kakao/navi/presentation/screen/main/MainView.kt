/*
 * Describes the navigation home as a passive screen that the presenter in NaviSettingsStore
 * drives. The presenter pushes texts, visibility and button state, opens dialogs, and hands back
 * choices through callbacks such as confirm and onDismiss. Each option dialog receives its list
 * and the index of the current value.
 */
package com.kakao.navi.presentation.screen.main

import android.content.DialogInterface
import app.home.promotion.Promotion
import com.kakao.navi.data.remote.model.Route
import com.kakao.navi.model.LocationItem
import com.kakao.navi.model.Transaction
import com.kakao.t.library.core.model.SearchCategory
import com.kakao.t.library.locationsearch.model.Pointable

/** The navigation home as its presenter ([NaviSettingsStore]) drives it. */
interface MainView {
    fun initView(useHipass: Boolean)
    fun refresh()
    fun fetchCurrentLocationIfNeeded()
    fun enableNaviStartBtn()
    fun disableNaviStartBtn()
    fun updateCallButtonMessage(hasDestination: Boolean)
    fun updateRecommandCategory(recommandCategory: SearchCategory)
    fun showLoadingDialog()
    fun dismissLoadingDialog()
    fun setRouteInfoText(route: Route)
    fun hideRouteInfo()
    fun setRoute(endLocation: LocationItem, useHipass: Boolean, guideOption: String)
    fun setHipassOptionVisible(isVisible: Boolean)
    fun setEndLocationText(locationName: String)
    fun setDestinationName(destinationName: String)
    fun setGuideOptionText(guideOptionValue: String)
    fun setGuideOptionButtonVisible(isVisible: Boolean)
    fun setClassOptionText(classOptionValue: String)
    fun showRecentPointables(pointables: List<Pointable>)
    fun hideRecentPointables()
    /**
     * A null onDismiss means nothing follows the dialog's dismissal; the presenter always passes
     * null.
     */
    fun showErrorDialog(t: Throwable, onDismiss: ((DialogInterface) -> Unit)?)
    fun showGeneralErrorToast()
    fun showUnavailableZenriRaErrorDialog()
    fun showDisableBizGroupErrorDialog()
    /**
     * The presenter passes the result of indexOf, so currentOptionIndex is -1 when the stored
     * class is not in the list.
     */
    fun showChangeClassDialog(callClassOptions: List<String>, currentOptionIndex: Int)
    fun showChangeGuideOptionDialog(options: List<String>, currentOptionIndex: Int)
    fun showResumableBizCall(transaction: Transaction)
    /**
     * The presenter calls this when the engine reports a ferry on the route; confirm accepts the
     * route that was already found.
     */
    fun showConfirmFerryIncluded(confirm: () -> Unit)
    fun startNavigationActivity(vehicle: String?, preserveExpressWay: String?)
    fun setPromotionBanner(promotion: Promotion)
    fun openPromotionTarget(promotion: Promotion, token: String?)
    /**
     * Receives the guide option the presenter kept, because a reset clears only the destination,
     * the waypoint and the route.
     */
    fun resetValues(guideOption: String)
    fun showWaypointView(locationItem: LocationItem)
    fun hideWaypointView()
}
