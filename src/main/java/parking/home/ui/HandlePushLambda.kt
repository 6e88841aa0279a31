/*
 * Handles a parking push. It first cancels any active load job, starts the one-minute progress
 * timeout and logs the push, then branches on the push type. Visit pushes refresh the pass status
 * at the current position. Memo and not-matched pushes record the pick and open its booking page.
 * Shout pushes show a registration-failed toast, and exit or other types end without further
 * action.
 */
package parking.home.ui

import parking.home.ui.ParkingDeepLinkViewModel.ParkingEvent
import kotlinx.coroutines.CoroutineScope
import parking.pick.ParkingLogRepository
import parking.pick.ParkingLogger
import parking5.ParkingPush
import app.resources7.NaviVerticalStringIds
import app.runtime.AppRuntime

class HandlePushLambda(
    private val viewModel: ParkingDeepLinkViewModel,
    private val push: ParkingPush
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Cancelling here keeps an earlier load from running on while this push is handled.
        viewModel.loadJob?.takeIf { it.isActive }?.cancel()
        viewModel.hideProgressOneMinuteWithTimeout()
        ParkingLogger.w("ParkingHomeViewModel handlePush data : $push")
        when (push.pushType) {
            ParkingPush.PushType.visit_on, ParkingPush.PushType.visit_off -> {
                // Convert the current GPS position to KATEC coordinates for the lookup
                val gps = AppRuntime.delegate.location.currentGpsPoint()
                val pos = AppRuntime.delegate.location.wgs84ToKatec(gps.latitude, gps.longitude)
                viewModel.fetchParkingPassStatus(pos.x, pos.y, true)
            }
            ParkingPush.PushType.uncollected_memo_on, ParkingPush.PushType.uncollected_memo_onetime,
            ParkingPush.PushType.not_matched -> {
                // Without a pickId the handler returns before recording the pick or navigating.
                val pickId = push.pickId ?: return
                ParkingLogRepository.createdPick(pickId)
                viewModel.updateUiEvent(ParkingEvent.MoveBookingPage(pickId))
            }
            ParkingPush.PushType.exitPush -> {
                return
            }
            ParkingPush.PushType.shoutPushDefaultType, ParkingPush.PushType.shoutPushInOutType -> {
                viewModel.showToast(NaviVerticalStringIds.navi_vertical_parking_home_pass_register_failed_msg)
            }
            else -> {
                ParkingLogger.w("handlePush do nothing")
            }
        }
    }
}
