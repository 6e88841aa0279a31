/*
 * Routes incoming parking push payloads (JSON strings) to user feedback and in-app navigation.
 * processPushMessage runs when a push arrives: it parses the payload into a ParkingPushResponse,
 * picks a toast, a system notification or nothing, posts the push to EventBus and refreshes
 * booking state through ParkingManager.delegate. actionClickNotification runs when that
 * notification is tapped: it parses the same payload and opens a screen based on push type, pick
 * id and lot or token fields. Parsing never throws, since failures become null and the handlers
 * return early.
 */
package parking.push

import android.content.Context
import app.events.EventBus
import app.events.ViewState
import app.parking3.ParkingManager
import app.runtime.AppRuntime
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import parking.launcher.ParkingNavigator
import parking.notification.ParkingNotifications
import parking.pick.ParkingLogger
import parking5.ParkingIndoorPushResponse
import parking5.ParkingPush
import parking5.ParkingPushResponse
import parkingpush.ParkingPushType
import ui.dialog.showToast

object PushMessageHandler {
    /**
     * Subclassing TypeToken keeps the generic type argument at runtime, so Gson can build the full
     * ParkingPushResponse type from this token's type.
     */
    class ParkingPushTypeToken : TypeToken<ParkingPushResponse>()

    /**
     * Same approach as the token above, for the indoor parking response shape.
     */
    class BookingPushTypeToken : TypeToken<ParkingIndoorPushResponse>()

    /**
     * Because the function is reified, the anonymous TypeToken subclass captures the call site's
     * concrete T, so gson.fromJson<Foo>(json) needs no explicit Type argument.
     */
    inline fun <reified T : Any> Gson.fromJson(json: String): T =
        fromJson(json, object : TypeToken<T>() {}.type)

    /**
     * Reads the payload as the indoor variant. The caller has already confirmed the push type is
     * INDOOR_PARKED by parsing it once as a ParkingPushResponse.
     */
    private fun parseIndoorPush(payload: String): ParkingIndoorPushResponse? {
        return try {
            val gson: Gson = GsonBuilder().create()
            gson.fromJson<ParkingIndoorPushResponse>(
                payload,
                BookingPushTypeToken().type
            )
        } catch (e: Throwable) {
            // Catching Throwable, not just parse exceptions, means malformed JSON or any other
            // failure becomes null, and callers treat null as "ignore this push".
            null
        }
    }

    /**
     * Every push starts with this parse, because pushType, pickId, message and the lot and token
     * fields are read from this shape.
     */
    private fun parseParkingPush(payload: String): ParkingPushResponse? {
        return try {
            val gson: Gson = GsonBuilder().create()
            gson.fromJson<ParkingPushResponse>(
                payload,
                ParkingPushTypeToken().type
            )
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Builds and posts a system notification that embeds the raw payload, so a tap can send the
     * same string back into actionClickNotification.
     */
    private fun showNotification(
        context: Context,
        parkingPush: ParkingPush,
        payload: String
    ) {
        try {
            ParkingLogger.i("Parking processPushMessage showNotification $parkingPush")
            // With no message there is nothing to display, so no notification is posted at all.
            val message = parkingPush.message ?: return

            // Entry types use the brand channel, failures, cancellations, coupon and ticket
            // problems and warnings use the error channel, and any other type (including a null
            // pushType) uses the default channel.
            val channel = when (parkingPush.pushType) {
                ParkingPushType.LPR_ENTER -> ParkingNotifications.NOTIFICATION_CHANNEL_T_BRAND
                ParkingPushType.ONSITE_ENTER -> ParkingNotifications.NOTIFICATION_CHANNEL_T_BRAND
                ParkingPushType.AUTO_ENTER -> ParkingNotifications.NOTIFICATION_CHANNEL_T_BRAND
                ParkingPushType.PICK_TIME_OVER -> ParkingNotifications.NOTIFICATION_CHANNEL_ERROR
                ParkingPushType.CANCELLED -> ParkingNotifications.NOTIFICATION_CHANNEL_ERROR
                ParkingPushType.PERMANENT_FAILED -> ParkingNotifications.NOTIFICATION_CHANNEL_ERROR
                ParkingPushType.FAILED_DISCOUNT -> ParkingNotifications.NOTIFICATION_CHANNEL_ERROR
                ParkingPushType.TRANSIENT_FAILED -> ParkingNotifications.NOTIFICATION_CHANNEL_ERROR
                ParkingPushType.UNAVAILABLE_TICKET_ENTERED -> ParkingNotifications.NOTIFICATION_CHANNEL_ERROR
                ParkingPushType.COUPON_BLACKLIST -> ParkingNotifications.NOTIFICATION_CHANNEL_ERROR
                ParkingPushType.WARNING -> ParkingNotifications.NOTIFICATION_CHANNEL_ERROR
                else -> ParkingNotifications.NOTIFICATION_CHANNEL_DEFAULT
            }
            ParkingManager.delegate.showPushNotification(
                context,
                ParkingNotifications.createPushNotification(
                    "예시 파킹",
                    message,
                    payload,
                    channel
                )
            )
        } catch (e: Exception) {
            // Notification errors are logged and swallowed so they never stop the caller from
            // posting the event or refreshing screens.
            ParkingLogger.e("showNotification exception")
            e.printStackTrace()
            ParkingLogger.e("$e")
        }
    }

    /**
     * Payload here is the string stored in the notification. Any parse failure or missing required
     * field ends the method with no navigation.
     */
    fun actionClickNotification(context: Context, payload: String) {
        ParkingLogger.i("Parking actionClickNotification payload:$payload")
        try {
            val parkingPush = parseParkingPush(payload) ?: return
            // Indoor pushes carry a different body, so the payload is parsed a second time in the
            // indoor shape before moving to the indoor screen.
            if (parkingPush.push.pushType == ParkingPushType.INDOOR_PARKED) {
                val p = parseIndoorPush(payload) ?: return
                //실내 주차일 때
                ParkingManager.delegate.moveIndoorScreen(context, p.push)
            } else {
                // For non-indoor pushes, an empty view state is posted and the car owner screen is
                // opened first. A later branch may then open a more specific page on top of it.
                EventBus.post(ViewState.Empty)

                //주차 화면으로 이동
                ParkingManager.delegate.moveCarownerScreen()
                // With a pick id, failure pushes reopen the parking page with the push message as
                // the error text, and every other type opens the booking screen for that pick.
                if (parkingPush.push.pickId != null) {
                    when (parkingPush.push.pushType) {
                        ParkingPushType.PERMANENT_FAILED, ParkingPushType.TRANSIENT_FAILED -> {
                            // Dispatchers.Main.immediate runs the block inline when already on the
                            // main thread and posts it there otherwise, since page navigation
                            // needs the main thread.
                            ParkingManager.coroutineScope.launch(Dispatchers.Main.immediate) {
                                ParkingNavigator.startParkingPage(context, errorMessage = parkingPush.push.message)
                            }
                        }
                        else -> {
                            ParkingManager.delegate.navigateToCompositeBookingScreen(
                                context,
                                parkingPush.push.pickId!!
                            )
                        }
                    }
                } else {
                    // Without a pick id, the destination depends only on the type: failures show
                    // the parking page with an error, pre-ready types show it plainly, season
                    // ticket pushes open lot or ticket detail pages, and anything else falls back
                    // to the parking page.
                    when (parkingPush.push.pushType) {
                        ParkingPushType.PERMANENT_FAILED, ParkingPushType.TRANSIENT_FAILED -> {
                            ParkingManager.coroutineScope.launch(Dispatchers.Main.immediate) {
                                ParkingNavigator.startParkingPage(context, errorMessage = parkingPush.push.message)
                            }
                        }
                        ParkingPushType.BEFORE_READY, ParkingPushType.BEFORE_AUTO -> {
                            ParkingManager.coroutineScope.launch(Dispatchers.Main.immediate) {
                                ParkingNavigator.startParkingPage(context)
                            }
                        }
                        ParkingPushType.SEASON_TICKET_WILL_EXPIRE -> {
                            // The elvis return exits the whole method, so a missing parkingLotId
                            // opens nothing more after the car owner screen already shown above.
                            ParkingNavigator.goToPoiDetailPage(
                                context,
                                parkingPush.push.parkingLotId?.toString() ?: return,
                                null,
                                true,
                                null
                            )
                        }
                        ParkingPushType.SEASON_TICKET_SINGLE_COMPLETED, ParkingPushType.SEASON_TICKET_REGULAR_NOTICE, ParkingPushType.SEASON_TICKET_REGULAR_COMPLETED, ParkingPushType.SEASON_TICKET_REGULAR_FAIL -> {
                            // As with the lot id, a null token ends the method here without
                            // opening the detail page.
                            ParkingNavigator.goToGarriVexDetailPage(
                                context,
                                parkingPush.push.token ?: return
                            )
                        }
                        else -> {
                            ParkingManager.coroutineScope.launch(Dispatchers.Main.immediate) {
                                ParkingNavigator.startParkingPage(context)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Exceptions from delegate or navigator calls are logged and swallowed, so a bad tap
            // never crashes the caller.
            ParkingLogger.e("actionClickNotification exception")
            e.printStackTrace()
            ParkingLogger.e("$e")
        }
    }

    /**
     * isTConnection selects an in-app toast instead of a system notification for pushes that reach
     * the user. It is not consulted for INDOOR_PARKED or when the booking screen is already
     * visible.
     */
    fun processPushMessage(context: Context, payload: String, isTConnection: Boolean) {
        ParkingLogger.i("Parking processPushMessage payload:$payload")
        try {
            // The elvis returns use a Unit-returning log call as the return value, so a parse
            // failure or missing type logs and stops processing.
            val pushMessage = parseParkingPush(payload)
                ?: return ParkingLogger.i("Parking processPushMessage parse error :$payload")
            val pushType =
                pushMessage.push.pushType ?: return ParkingLogger.i("Parking processPushMessage pushType none :$payload")
            when {
                // Indoor pushes only produce a notification. They trigger no event, no toast and
                // no refresh.
                pushType == ParkingPushType.INDOOR_PARKED -> {
                    ParkingLogger.i("Parking processPushMessage ParkingPushType.INDOOR_PARKED")
                    showNotification(context, pushMessage.push, payload)
                }
                else -> {
                    if (pushMessage.push.pickId != null) {
                        ParkingLogger.i("Parking processPushMessage pickId != null")

                        // If the booking screen for this pick is visible, feedback is limited to a
                        // toast and EventBus is not posted, because the refresh calls below update
                        // that screen directly.
                        if (ParkingManager.delegate.isShowingBookingScreen(pushMessage.push.pickId!!)) {
                            ParkingLogger.i(
                                "Parking processPushMessage isShowingBookingScreen = true push=${pushMessage.push}"
                            )

                            // IN_USE_REFRESH is a silent refresh signal: users see nothing, and
                            // only the test server shows a fixed diagnostic toast.
                            if (pushMessage.push.pushType != ParkingPushType.IN_USE_REFRESH) {
                                ParkingManager.coroutineScope.launch(Dispatchers.Main.immediate) {
                                    pushMessage.push.message?.let {
                                        context.showToast(
                                            it,
                                            1
                                        )
                                    }
                                }
                            } else {
                                // The test server check guards a single statement, the launch
                                // below, because the if has no braces.
                                if (AppRuntime.delegate.app.isTestServer)
                                    ParkingManager.coroutineScope.launch(Dispatchers.Main.immediate) {
                                        context.showToast(
                                            "확인용 : in_use_refresh 푸쉬 받음, 리얼에는 안나옴",
                                            1
                                        )
                                    }
                            }
                        } else {
                            ParkingLogger.i(
                                "Parking processPushMessage isShowingBookingScreen = false push=${pushMessage.push}"
                            )
                            // When the screen is not visible, a refresh push still posts to
                            // EventBus and triggers the refreshes, but shows no toast or
                            // notification.
                            if (pushMessage.push.pushType != ParkingPushType.IN_USE_REFRESH) {
                                if (isTConnection) {
                                    ParkingManager.coroutineScope.launch(Dispatchers.Main.immediate) {
                                        pushMessage.push.message?.let {
                                            context.showToast(
                                                it,
                                                1
                                            )
                                        }
                                    }
                                } else {
                                    showNotification(context, pushMessage.push, payload)
                                }
                            }
                            EventBus.post(pushMessage.push)
                        }
                        // Both branches with a pick id end here, so active calls and the booking
                        // screen for that pick are refreshed whether or not the screen was
                        // visible.
                        ParkingManager.delegate.refreshActiveCalls()
                        ParkingManager.delegate.refreshBookingScreen(pushMessage.push.pickId!!)
                    } else {
                        ParkingLogger.i("Parking processPushMessage pickId == null")
                        // Without a pick id nothing is refreshed. The user gets a toast or a
                        // notification, and the push is posted so listeners can react.
                        if (isTConnection) {
                            ParkingManager.coroutineScope.launch(Dispatchers.Main.immediate) {
                                pushMessage.push.message?.let {
                                    context.showToast(
                                        it,
                                        1
                                    )
                                }
                            }
                        } else {
                            showNotification(context, pushMessage.push, payload)
                        }
                        EventBus.post(pushMessage.push)
                    }
                }
            }
        } catch (e: Exception) {
            // Errors are logged at warning level and swallowed, so a faulty push never propagates
            // to the push receiver.
            ParkingLogger.w("processPushMessage exception")
            e.printStackTrace()
        }
    }
}
