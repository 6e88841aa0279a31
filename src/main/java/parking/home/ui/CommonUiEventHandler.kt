/*
 * Turns parking view-model UI events into popups, toasts, navigation or the unpaid-payment screen
 * on the given activity. The instance is itself the event callback, so it can be passed wherever a
 * (UiEvent) -> Unit is expected. Error popups get their button behaviour from small action objects
 * such as FinishOnErrorAction, FinishOnCloseAction, GoBackAction and NoOpAction, and these decide
 * whether the screen closes when the user taps.
 */
package parking.home.ui

import androidx.appcompat.app.AppCompatActivity
import app.runtime.AppRuntime
import com.brisavik.navi.vertical.parking.presentation.base.ParkingBaseViewModel
import parking.launcher.ParkingNavigator
import parking.pick.ParkingLogger
import ui.dialog.showToast
import app.resources7.NaviVerticalStringIds

/**
 * 공통 UI Event 처리를 위한 핸들러
 * onEvent가 지정되어 있으면 모든 Event를 그쪽으로 위임하고, 없으면 아래 로직으로 처리함
 */
private class CommonUiEventHandler(
    private val onEvent: ((ParkingBaseViewModel.UiEvent) -> Unit)?,
    private val activity: AppCompatActivity
) : (ParkingBaseViewModel.UiEvent) -> Unit {

    override fun invoke(event: ParkingBaseViewModel.UiEvent) {
        // onEvent 가 지정되어 있는 경우 그곳으로 위임하고 종료.
        if (onEvent != null) {
            // Delegation replaces every branch below, including navigation, so a custom handler
            // must cover Cancel, Finish and the unpaid screen itself.
            onEvent.invoke(event)
            return
        }

        when (event) {
            is ParkingBaseViewModel.UiEvent.ShowDefaultPopup -> {
                showDefaultPopup(
                    activity,
                    event.title,
                    action = event.onConfirmAction
                )
            }
            is ParkingBaseViewModel.UiEvent.ShowDefaultErrorPopup -> {
                // A null title falls back to the unknown-error string, and the confirm button
                // closes the screen only when the event's isNeedFinish is true.
                showDefaultError(
                    activity,
                    title = event.title ?: activity.getString(NaviVerticalStringIds.navi_vertical_unknown_error),
                    message = event.message,
                    positiveAction = FinishOnErrorAction(event)
                )
            }
            is ParkingBaseViewModel.UiEvent.ShowApiErrorByErrorCode -> {
                // The error code is matched as a string, and any code other than the three listed
                // falls through to the generic popup.
                when (event.errorCode) {
                    // 이미 등록된 경우
                    "10605", "10600" -> {
                        // The close button always goes back here, whatever isNeedFinish says, and
                        // the server message is not shown.
                        showDefaultError(
                            activity,
                            title = activity.getString(NaviVerticalStringIds.navi_vertical_parking_pass_register_fail_already_registered),
                            negativeText = activity.getString(NaviVerticalStringIds.navi_vertical_close),
                            negativeAction = GoBackAction
                        )
                    }
                    // 결제 수단이 유효하지 않은 경우
                    "10602"-> {
                        // Closing runs NoOpAction, so the user stays on the current screen and can
                        // retry.
                        showDefaultError(
                            activity,
                            title = activity.getString(NaviVerticalStringIds.navi_vertical_parking_pass_register_fail_invalid_payment),
                            negativeText = activity.getString(NaviVerticalStringIds.navi_vertical_close),
                            negativeAction = NoOpAction
                        )
                    }
                    else -> {
                        // The generic case shows the server title and message, and it goes back on
                        // close only when isNeedFinish is true.
                        showDefaultError(
                            activity,
                            title = event.title ?: activity.getString(NaviVerticalStringIds.navi_vertical_unknown_error),
                            message = event.message,
                            negativeText = activity.getString(NaviVerticalStringIds.navi_vertical_close),
                            negativeAction = FinishOnCloseAction(event)
                        )
                    }
                }
            }
            is ParkingBaseViewModel.UiEvent.Cancel -> {
                // Cancel goes to the main page, while Finish below only pops the current screen.
                ParkingNavigator.goToMainPage(activity)
            }
            is ParkingBaseViewModel.UiEvent.Finish -> {
                ParkingNavigator.goToBack()
            }
            is ParkingBaseViewModel.UiEvent.ShowToast -> {
                when (event.any) {
                    is Int -> {
                        // An Int is used as a string resource id, and a null or empty args selects
                        // the plain getString overload.
                        val message = if(event.args.isNullOrEmpty()) {
                            activity.getString(event.any)
                        } else {
                            activity.getString(event.any, event.args)
                        }

                        activity.showToast(message, event.duration)
                    }

                    is String -> {
                        // A String is shown as it is, without event.duration, so showToast's
                        // default duration applies; a value that is neither Int nor String shows
                        // no toast.
                        activity.showToast(event.any)
                    }
                }
            }
            is ParkingBaseViewModel.UiEvent.ShowUnpaidScreen -> {
                ParkingLogger.w("ParkingBaseViewModel.CommonUIEvent.RedirectUnpaidScreen")

                // The payment delegate builds the unpaid screen's intent from the fixed "PARKING"
                // category and the event's unpaid and booking ids.
                val intent = AppRuntime.delegate
                    .payment
                    .getUnPaidIntent(
                        activity,
                        "PARKING",
                        event.unpaidId,
                        event.bookingId,
                    )

                activity.startActivity(intent)
                // After the unpaid screen starts, the current parking screen is popped so that
                // back navigation does not return to it.
                ParkingNavigator.goToBack()
            }
            // 처리할 동작 없음
            is ParkingBaseViewModel.UiEvent.Dismiss -> {
            }
        }
    }
}
