/*
 * Handles call status pushes: it records tracking events and then either notifies the user or
 * tells the active call screen. handleInCommon sends AppsFlyer events for completed and failed
 * dispatches. The background path posts a CallEvent when the push is for the active call and
 * always attempts a notification. The foreground path either plays a sound and posts the event, or
 * notifies, but never both. Both paths do nothing when call is null. notifyByType picks the
 * notification text from the push type and fields of the call.
 */
package push

import app.util.getString

import app.call.session.LocalActiveCallPrefs
import app.resources3.StringResourceIds
import app.taxi.tiara.addAppsflyerEvent
import app.taxi.tiara.EventBus
import com.kakao.taxi.TaxiPlugin
import com.kakao.taxi.model.RemoteMessageModel
import com.kakao.taxi.model.TaxiCall

class CallPushHandler(model: RemoteMessageModel): RemoteMessageHandler() {

    /**
     * The cast throws ClassCastException unless the model is a CallModel.
     */
    private val callModel = model as RemoteMessageModel.CallModel
    override val callId: String get() = callModel.callId

    override fun handleInCommon() {
        trackAppsFlyerEvent()
    }

    override fun handleInBG() {

        // With no call, the background path neither posts nor notifies.
        call?.let { call ->

            if (callModel.callId == LocalActiveCallPrefs.get()) {
                EventBus.post(
                    CallEvent(
                        call,
                        callModel.type
                    )
                )
            }

            // Runs whether or not the push is for the active call. A type with no branch in
            // notifyByType shows nothing.
            notifyByType(callModel.type, callModel.message, call)
        }
    }

    override fun handleInFG() {
        call?.let { call ->

            if (callModel.callId == LocalActiveCallPrefs.get()) {
                // The active call screen is in front, so a sound and an event replace the system
                // notification.
                playSound(getNotificationType(callModel.type))
                EventBus.post(
                    CallEvent(
                        call,
                        callModel.type
                    )
                )
            } else {
                // For a call other than the active one, the user is told through a notification
                // instead.
                notifyByType(callModel.type, callModel.message, call)
            }
        }
    }

    /**
     * Returns true. Both handle paths read call and skip all work when it is null.
     */
    override fun needCall(): Boolean {
        return true
    }

    /**
     * Maps a push type to notification text. DISPATCH_FAIL, DRIVE_COMPLETE, REJECTED and
     * DISPATCH_REPORTED use fixed resource strings in some cases. DISPATCH and DRIVE show the
     * server message unchanged. Every other type shows nothing.
     */
    private fun notifyByType(type: PushType2, message: String, call: TaxiCall?) {
        when (type) {

            // 배차 실패
            PushType2.DISPATCH_FAIL -> {

                // The status is matched in both spellings. For example, "pre_pay_failed" gives the
                // prepay-failure text. A null call or null status gives false, so the generic
                // failure text is shown.
                if (call?.dispatchResult?.status.equals("pre_pay_failed") ||
                    call?.dispatchResult?.status.equals("PRE_PAY_FAILED")) {
                    showNotification(
                        getString(StringResourceIds.taxi_push_prepay_failed),
                        callModel.callId,
                        false,
                        type
                    )
                } else {
                    showNotification( getString(StringResourceIds.taxi_push_call_fail), callModel.callId, false, type)
                }
            }

            // 배차/배정
            PushType2.DISPATCH,
            PushType2.DRIVE -> {
                showNotification(message, callModel.callId, false, type)
            }

            PushType2.DRIVE_COMPLETE -> {

                // The prepay check comes first, so a call that is both prepay and biz shows the
                // server message, not the biz text. The pet and non-pet branches pass the same
                // arguments.
                if (call != null && call.isPrePayCall()) {
                    if (call.isPetCall()) {
                        showNotification(
                            message,
                            callModel.callId,
                            false,
                            type
                        )
                    } else {
                        showNotification(
                            message,
                            callModel.callId,
                            false,
                            type
                        )
                    }

                } else if (call != null && call.isBizCall()) {
                    // Reached only for a non-prepay biz call. It replaces the server message with
                    // a fixed completion string.
                    showNotification(getString(StringResourceIds.taxi_push_biz_riding_completed), callModel.callId, false, type)
                } else {
                    showNotification(message, callModel.callId, false, type)
                }

                return
            }

            // 신고 완료 or 탑승 거부
            PushType2.REJECTED,
            PushType2.DISPATCH_REPORTED -> {
                // Rejection and reported dispatch share one fixed "reported" text and ignore the
                // server message.
                showNotification(getString(StringResourceIds.taxi_push_reported), callModel.callId, false, type)
            }
            // 기타
            else -> {}
        }
    }


    /**
     * 푸시 타입에 따라 앱스플라이어 이벤트를 보낸다.
     */
    private fun trackAppsFlyerEvent()  {

        // Reading call once into a local val keeps the null check and every later read on the same
        // value.
        val call = call

        if (call != null) {
            when (callModel.type) {
                PushType2.DRIVE_COMPLETE -> {
                    // Completion always sends the completion event. The purchase event follows
                    // only when the order has a fare.
                    val context = TaxiPlugin.applicationContext

                    // 탑승 완료 이벤트
                    addAppsflyerEvent(
                        context.getString(StringResourceIds.taxi_apps_flyer_complete_event),
                        context.getString(StringResourceIds.taxi_apps_flyer_complete_attr),
                        context.getString(StringResourceIds.taxi_apps_flyer_normal_value)
                    )

                    // 구매 이벤트
                    if (call.order?.detail?.fare != null) {
                        // Revenue is fare plus toll. For example, a fare of 12000 and a toll of
                        // 3000 report 15000. A null order, detail or fare skips this event.
                        addAppsflyerEvent(
                            context.getString(StringResourceIds.taxi_apps_flyer_normal_value),
                            mapOf<String, Any>(
                                Pair(
                                    context.getString(StringResourceIds.taxi_apps_flyer_purchased_attr),
                                    context.getString(StringResourceIds.taxi_apps_flyer_purchased_value)
                                ),
                                Pair(
                                    context.getString(StringResourceIds.taxi_apps_flyer_purchased_revenue_attr),
                                    (call.order!!.detail!!.fare!! + call.order!!.detail!!.toll)
                                )
                            )
                        )
                    }
                }

                PushType2.DISPATCH_FAIL -> {
                    // Only DISPATCH_FAIL and DRIVE_COMPLETE are tracked. No event is sent for
                    // other types or when the call is null.
                    val context = TaxiPlugin.applicationContext

                    // 배차실패 이벤트
                    addAppsflyerEvent(
                        context.getString(StringResourceIds.taxi_apps_flyer_failed_event),
                        context.getString(StringResourceIds.taxi_apps_flyer_failed_attr),
                        context.getString(StringResourceIds.taxi_apps_flyer_normal_value)
                    )
                }

                else -> {}
            }
        }
    }
}
