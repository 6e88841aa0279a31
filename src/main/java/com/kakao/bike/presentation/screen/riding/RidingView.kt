/*
 * Lists the callbacks the riding screen implements so its presenter can drive it; the showLoading
 * and hideLoading calls come through LoadingView.
 */
package com.kakao.bike.presentation.screen.riding

import com.kakao.bike.model.api.Coord
import com.kakao.bike.model.api.Fare
import com.kakao.bike.model.api.Trip
import com.kakao.bike.presentation.base.LoadingView

/** What RidingDelegate asks of the riding screen. */
interface RidingView : LoadingView {
    fun addServiceRegion(exterior: List<Coord>, interior: List<List<Coord>>)
    fun confirmDefect(confirm: () -> Unit)
    /**
     * RidingDelegate passes the penalty amount from the service properties, or 0 while they are
     * not loaded.
     */
    fun confirmPenalty(cancelPenalty: Int, confirm: () -> Unit, cancel: () -> Unit)
    fun dismissPauseReadyDialog()
    fun gotoCanceled(tripId: Long)
    fun gotoReceipt(tripId: Long)
    fun requestSmartLockOpenToService()
    /**
     * RidingDelegate always passes true here.
     */
    fun setCurrentLocation(coord: Coord, zoomDefaultLevel: Boolean)
    fun setRidingPause()
    fun setRidingResume()
    fun setTrip(trip: Trip)
    fun showAlreadyPauseToast()
    fun showEssentialGuide(fare: Fare?, insuranceAmount: Int)
    fun showFirstHomeTooltip()
    fun showGuide(url: String, isFirst: Boolean)
    fun showInsuranceInfo(url: String)
    fun showPauseReadyDialog()
    fun showPenaltyGuide()
    fun showUnavailableBleDialog()
}
