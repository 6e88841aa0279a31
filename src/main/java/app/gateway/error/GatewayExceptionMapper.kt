/*
 * Maps a GatewayException to a HandlingResult that tells the UI how to react: a Dialog with text
 * already resolved, a CustomHandler lambda that runs later with an activity and a callback, or
 * NotHandled. The mapper looks up the exception's error code first and its HTTP status second.
 * String resources are resolved through UiResources when the result is built. The dialog and user
 * API calls inside a CustomHandler run only when the caller invokes the lambda.
 */
package app.gateway.error

import androidx.annotation.StringRes
import app.api6.DebtCollector
import app.res.StringResourceIds
import app.listdialog.UnicornDialog
import app.resources8.StringIds
import app.result2.UiResources
import com.kakao.t.library.core.util.exception.GatewayException
import parking.dialog.ParkingDialogs

/**
 * contextProvider is used only to look up strings. userApi is used only inside the handlers built
 * for code 4231 and status 402.
 */
class GatewayExceptionMapper(
    private val contextProvider: UiResources,
    private val userApi: DebtCollector,
) {
    /**
     * Error-code mapping wins over HTTP status, so a known code is handled by its code whatever
     * the status. Anything matched by neither is passed on as NotHandled.
     */
    fun create(gatewayException: GatewayException): HandlingResult {
        return mapByErrorCode(gatewayException)
            ?: mapByHttpCode(gatewayException)
            ?: HandlingResult.NotHandled(gatewayException)
    }

    // Returns null when the error code has no dedicated handling.
    private fun mapByErrorCode(e: GatewayException): HandlingResult? {
        return when (e.code) {
            10005 -> e.withDialogMessage(StringResourceIds.parking_select_price_cannot_reserve_desc)

            // These entries show the server-supplied message. A null message reaches the dialog as
            // an empty string through orEmpty in the String overload.
            4013 -> e.withDialogMessage(e.message)

            4061 -> e.withDialogMessage(
                message = e.message,
                title = StringResourceIds.parking_select_price_cannot_reserve
            )

            4062 -> e.withDialogMessage(
                message = StringResourceIds.parking_error_invalid_coupon,
                title = StringResourceIds.parking_select_price_cannot_reserve
            )

            // This handler does not call the callback, so the caller gets no completion signal for
            // this result. The same holds for 10004, 4230, 4231 and 4015.
            4090 -> {
                HandlingResult.CustomHandler(e) { activity, _ ->
                    ParkingDialogs.showParkingUsedDialog(activity)
                }
            }

            // callback(e) is passed to the dialog as its listener, so when the caller is notified
            // depends on that dialog.
            10007 -> HandlingResult.CustomHandler(e) { activity, callback ->
                ParkingDialogs.showCannotReserveParkingLotAsParkingLotOffDialog(activity) { callback(e) }
            }

            10003 -> HandlingResult.CustomHandler(e) { activity, callback ->
                ParkingDialogs.showCannotReserveParkingLotAsStopOrFullDialog(activity) { callback(e) }
            }

            // If the activity is already finishing, no dialog is shown and the callback is never
            // called.
            10006 -> HandlingResult.CustomHandler(e) { activity, callback ->
                if (!activity.isFinishing) {
                    ParkingDialogs.showCannotReserveParkingLotAsMechanicalDialog(activity) { callback(e) }
                }
            }

            10004 -> HandlingResult.CustomHandler(e) { activity, _ ->
                ParkingDialogs.showCannotReserveParkingLot(activity)
            }

            10600 -> e.withDialogMessage(StringResourceIds.parking_pass_already_registered)
            
            4230 -> HandlingResult.CustomHandler(e) { activity, _ ->
                ParkingDialogs.showPinLockedDialog(activity)
            }
            
            // The positive button calls userApi with register = true and an empty completion. The
            // negative button has no listener.
            4231 -> HandlingResult.CustomHandler(e) { activity, _ ->
                UnicornDialog.Builder(activity).apply {
                    setMessage(StringIds.base_pay_error_pay_pin_failure_banned)
                    setPositiveButton(StringIds.base_pay_error_regist_again) { _ ->
                        userApi.showKakaoPay(register = true) { }
                    }
                    setNegativeButton(StringIds.base_cancel)
                    show()
                }
            }

            10011 -> e.withDialogMessage(StringResourceIds.parking_call_invalid_referral_datetime)

            4014 -> e.withDialogMessage(StringIds.base_pay_error_disconnected)

            4015 -> HandlingResult.CustomHandler(e) { activity, _ ->
                ParkingDialogs.showServiceBannedDialog(activity)
            }

            10000 -> e.withDialogMessage(StringResourceIds.pakring_home_not_ready_message)

            10001 -> e.withDialogMessage(StringResourceIds.pakring_home_not_available_message)

            10009 -> HandlingResult.CustomHandler(e) { activity, callback ->
                if (!activity.isFinishing) {
                    ParkingDialogs.showCannotReserveParkingLotAsStopOrFullDialog(activity) { callback(e) }
                }
            }

            10008 -> HandlingResult.CustomHandler(e) { activity, callback ->
                ParkingDialogs.showCannotReserveParkingLotAsKakaoOffDialog(activity) { callback(e) }
            }

            10013 -> e.withDialogMessage(e.message)

            // These five codes share one branch and all display the server message.
            10604,
            10605,
            10606,
            10607,
            10608 -> e.withDialogMessage(e.message)

            else -> null
        }
    }

    // Returns null when the HTTP status has no dedicated handling.
    private fun mapByHttpCode(e: GatewayException): HandlingResult? {
        return when (e.httpCode) {
            409 -> when (e.code) {
                10708 -> e.withDialogMessage(e.message)
                else -> e.withDialogMessage(StringIds.base_service_unavailable_long, finishOnClose = true)
            }

            // The activity is ignored. The callback runs only through the completion that
            // collectDebts receives.
            402 -> HandlingResult.CustomHandler(e) { _, callback ->
                userApi.collectDebts({ callback(e) })
            }

            // These arguments are positional: the message comes first and the title second.
            403 -> e.withDialogMessage(StringIds.parking_banned, StringResourceIds.parking_select_price_cannot_reserve)

            404 -> e.withDialogMessage(StringResourceIds.pakring_home_not_ready_message)

            else -> null
        }
    }

    /**
     * This overload resolves the resource right away and delegates to the String overload.
     * e.message is a String?, so calls that pass it resolve to the other overload.
     */
    private fun GatewayException.withDialogMessage(
        @StringRes message: Int,
        @StringRes title: Int? = null,
        finishOnClose: Boolean = false
    ): HandlingResult = withDialogMessage(getString(message), title, finishOnClose)

    private fun GatewayException.withDialogMessage(
        message: String?,
        @StringRes title: Int? = null,
        finishOnClose: Boolean = false
    ): HandlingResult =
        HandlingResult.Dialog(this, message.orEmpty(), title?.let { getString(it) }, finishOnClose)

    private fun getString(@StringRes message: Int): String = contextProvider.getString(message)
}
