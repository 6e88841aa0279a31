/*
 * Renders the appointed-reservation screen inside RenbezaTheme, taking its state from a Mavericks
 * view model created with AppointedReservationArgs built from the given home state. The collected
 * state is passed to AppointedReservation together with callback objects bound to the fragment.
 * Issues that the screen reports open dialogs that are created on first use, stored in the
 * fragment's fields and reused afterwards. The intro-link callback opens a webview whose URL
 * carries an isFirstEntry flag.
 */
package com.kakao.taxi.ui.home

import android.widget.EditText
import androidx.compose.runtime.Composable
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksViewModel
import com.kakao.taxi.presentation.viewmodel.AppointedReservationState
import app.ui.util.showSafely
import app.taxi.call.AppointedReservationArgs
import app.taxi.call.AppointedReservationViewModel
import app.location8.reservationCancelDialog
import app.location8.showExtraChargeDialog
import app.location8.showNoServiceDialog
import app.location8.showRequestInputDialog
import app.reservation.RideState.AppointedReservationHome
import ui.compose.AppointedReservation
import ui.compose.ReservationIssue
import app.resources3.ViewIds
import app.taxi.tiara.CallEventLogger
import unnamed.RenbezaTheme
import app.identity.DismissAction
import app.identity.IntentFactory

/**
 * Builds the reservation screen inside RenbezaTheme and connects each screen callback to the
 * fragment that hosts it.
 */
internal class ThemedContentBuilder(private val state: AppointedReservationHome, private val fragment: AppointedReservationHomeFragment) {
    @Composable
    operator fun invoke() {
        RenbezaTheme {
            // argsFactory builds the arguments from the AppointedReservationHome passed to this
            // builder.
            val state2 = mavericksViewModel<AppointedReservationViewModel, AppointedReservationState>(argsFactory = { AppointedReservationArgs(state) })
            // Only the inner state field is collected, and reading value subscribes this
            // composition to its changes.
            val value = state2.collectAsState { it.state }.value
            // This runs on every recomposition and sets a business call whenever the home state
            // has a bizGroup.
            state2.setBizCall(state.bizGroup != null)
            val screenName = fragment.screenName
            val lifecycle = fragment.reservationLifecycle()
            // The handler is built with the value from this composition, so it acts on the state
            // current at the time.
            val onBackNavigationRequest = BackNavigationHandler(fragment, value)
            AppointedReservation(screenName, value, lifecycle, onBackNavigationRequest, ReservationEditCallback(fragment), OrigEditCallback(fragment), DestEditCallback(fragment), WaypointEditCallback(fragment), ReservationItemCallback(fragment, value), ResetReservationAction(fragment), {
                // Each issue branch creates its dialog only while the fragment field is null and
                // shows it only when it exists and is not already showing, so repeated reports
                // reuse one dialog instead of stacking new ones.
                when (it) {
                    ReservationIssue.NO_SERVICE -> {
                        if (fragment.noServiceDialog == null) {
                            // The dialog's action gets the view model through ClearLocationAction.
                            fragment.noServiceDialog = fragment.showNoServiceDialog(ClearLocationAction(state2))
                        }
                        val dialog = fragment.noServiceDialog
                        if (dialog != null && !dialog.isShowing) {
                            // The event is logged only when the dialog is actually about to be
                            // shown, not on every report.
                            CallEventLogger.addNewTiaraEvent("택시", "택시_예약_검색_서비스지역")
                            fragment.noServiceDialog?.showSafely()
                        }
                    }
                    ReservationIssue.RESERVATION_CANCEL -> {
                        if (fragment.cancelReservationDialog == null) {
                            // This lambda captures value from the composition that first created
                            // the dialog, so its bizGroup check uses that state on every later
                            // reuse.
                            fragment.cancelReservationDialog = fragment.reservationCancelDialog("택시", fragment.screenName, {
                                // Without a bizGroup, continued search is updated first, and
                                // clearLocation then runs in both cases.
                                if (value.bizGroup == null) {
                                    state2.continuedSearchUpdate()
                                }
                                state2.clearLocation()
                            })
                        }
                        val dialog = fragment.cancelReservationDialog
                        if (dialog != null && !dialog.isShowing) {
                            CallEventLogger.addNewTiaraEvent("택시", fragment.screenName + "_예약그만하기")
                            fragment.cancelReservationDialog?.showSafely()
                        }
                    }
                    ReservationIssue.REQUEST_INPUT -> {
                        if (fragment.requestInputDialog == null) {
                            // The request input value is read only when the dialog is first
                            // created; edits reach the view model through the callback.
                            fragment.requestInputDialog = fragment.showRequestInputDialog(fragment.callViewModel().requestInputValues.value, { requestInputString ->
                                fragment.callViewModel().setRequestInputValues(requestInputString)
                            })
                        }
                        val dialog = fragment.requestInputDialog
                        if (dialog != null && !dialog.isShowing) {
                            // Focus is requested on the input field before the dialog is shown.
                            fragment.requestInputDialog?.findViewById<EditText>(ViewIds.taxi_appointed_reservation_request_input)?.requestFocus()
                            fragment.requestInputDialog?.showSafely()
                        }
                    }
                    ReservationIssue.HAS_ADDITIONAL_FARE -> {
                        if (fragment.extraChargeDialog == null) {
                            // The dialog is created once here and stored on the fragment for
                            // reuse.
                            fragment.extraChargeDialog = fragment.showExtraChargeDialog()
                        }
                        val dialog = fragment.extraChargeDialog
                        if (dialog != null && !dialog.isShowing) {
                            CallEventLogger.addNewTiaraEvent("택시", "택시_예약_일시_추가요금안내")
                            fragment.extraChargeDialog?.showSafely()
                        }
                    }
                    else -> {}
                }
            }, { introLink, flag, flag2 ->
                val intent = IntentFactory.userawareWebview(fragment.requireContext(), toolbarStatus = DismissAction.GONE, url = introLink + "/?isFirstEntry=" + if (flag || flag2) "true" else "false")
                // isFirstEntry is true when either flag is true, for example flag false and flag2
                // true gives introLink + "/?isFirstEntry=true"; both requireContext calls throw if
                // the fragment is not attached.
                fragment.requireContext().startActivity(intent)
            }, ResetToTaxiSearch(fragment), FragmentRefreshAction(fragment), GoToBizGroupTaxiHome(fragment, state), onNavigateToAppointedDriver = DriverSelectCallback(fragment))
        }
    }
}
