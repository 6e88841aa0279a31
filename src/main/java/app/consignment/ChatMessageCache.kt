/*
 * Keeps per-call chat state in memory, keyed by call id: the messages last loaded for a call, the
 * user messages still being sent, and the guide messages shown by default for the call's status. A
 * session exists only after setCall, and every other method looks the session up by id, so before
 * that call the getters return an empty list or null and the setters do nothing. Pending messages
 * get local ids so they can show before the server confirms them and be removed afterwards.
 * Default guides are rebuilt as styled text from string resources on each request.
 */
package app.consignment

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.SpannedString
import androidx.core.content.ContextCompat
import app.consign.navigation.PhoneNumberHelper
import app.resources8.ColorResources
import app.resources8.StringIds
import app.ui.util.colorize
import app.ui.util.format
import com.kakao.consignment.data.dto.api.MessageDto
import com.kakao.consignment.domain.model.api.ConsignCall
import com.kakao.consignment.domain.model.api.isPartnerDriver
import java.util.concurrent.atomic.AtomicInteger

class ChatMessageCache(
    private val context: Context,
) {
    /**
     * Holds one session per call id; setCall replaces any earlier session for the same id.
     */
    private val sessions: MutableMap<String, CallSession> = mutableMapOf()

    fun addPending(callId: String, message: String) =
        sessions[callId]?.addPending(message)

    /**
     * Returns an empty list rather than null when the call is unknown, so callers can render
     * directly.
     */
    fun getCache(callId: String) = sessions[callId]?.cache ?: emptyList()

    /**
     * The guides are rebuilt on every call from the call's current status, so nothing here is
     * cached.
     */
    fun getDefault(callId: String) = sessions[callId]?.generateDefaultMessages(context) ?: emptyList()

    fun getDriverAvatar(callId: String) = sessions[callId]?.driverAvatar

    /**
     * Returns the session's own mutable list, so later adds and removes show through the returned
     * reference.
     */
    fun getPending(callId: String) =
        sessions[callId]?.pendingMessages ?: emptyList()

    fun removePending(callId: String, message: MessageDto.User) =
        sessions[callId]?.removePending(message)

    fun setCache(callId: String, result: List<MessageDto>) {
        sessions[callId]?.cache = result
    }

    /**
     * Replacing a session drops its cache and pending messages and restarts the pending id counter
     * at 0.
     */
    fun setCall(call: ConsignCall) {
        sessions[call.id] = CallSession(context, call)
    }

    private class CallSession(
        context: Context,
        val call: ConsignCall,
    ) {
        var cache: List<MessageDto> = listOf()

        /**
         * Numbers pending messages within one session only, giving ids PENDING_0, PENDING_1 and so
         * on.
         */
        private val pendingCounter = AtomicInteger(0)
        val pendingMessages = mutableListOf<MessageDto.User>()

        /**
         * Read once from the call passed to setCall and not refreshed afterwards.
         */
        val driverAvatar: String? = call.driver?.profileImage

        /**
         * Builds the pending message, adds it to the list and returns it so the caller can later
         * hand the same object to removePending.
         */
        fun addPending(message: String): MessageDto.User {
            val message = MessageDto.User(
                id = "PENDING_${pendingCounter.getAndIncrement()}",
                content = message,
                pending = true
            )
            pendingMessages.add(message)
            return message
        }

        /**
         * A dispatched or waiting call gets the dispatch guide, an arrived driver adds the arrival
         * guide after it, and any other status gets no guides.
         */
        fun generateDefaultMessages(context: Context): List<MessageDto> = when (call.status) {
            ConsignCall.Status.DISPATCHED, ConsignCall.Status.USER_WAITING -> listOf(buildDispatchGuide(context))
            ConsignCall.Status.DRIVER_ARRIVED -> listOf(
                buildDispatchGuide(context),
                buildDriverArrivedGuide(context),
            )

            else -> emptyList()
        }

        /**
         * Returns true only if the message was in the pending list.
         */
        fun removePending(message: MessageDto.User) = pendingMessages.remove(message)

        private fun buildDispatchGuide(context: Context) =
            SpannableStringBuilder().apply {
                // Partner drivers get a guide with the driver's name, using an empty name when
                // there is no driver, plus a second line in the neutral3 colour.
                if (call.isPartnerDriver) {
                    append(
                        StringIds.consign_postdispatch_chat_guide_partner_driver.format(context,
                            "name" to (call.driver?.name ?: "")
                        )
                    )
                    append("\n")
                    append(
                        context
                            .getString(StringIds.consign_postdispatch_not_allowed_chat_partner_driver)
                            .colorize(
                                ContextCompat.getColor(context, ColorResources.neutral3)
                            )
                    )
                } else {
                    append(context.getString(StringIds.consign_postdispatch_chat_guide_driver))
                }
            }.let {
                MessageDto.Guide(
                    id = DISPATCHED_GUIDE,
                    content = SpannedString(it),
                )
            }

        /**
         * The call-driver hint is added on a second line only when isPassengerAtOrigin holds.
         */
        private fun buildDriverArrivedGuide(context: Context): MessageDto =
            SpannableStringBuilder().apply {
                append(
                    context.getString(StringIds.consign_postdispatch_chat_guide_driver_arrived)
                )
                if (isPassengerAtOrigin()) {
                    append("\n")
                    append(
                        context
                            .getString(StringIds.consign_postdispatch_chat_guide_call_driver)
                            .colorize(ContextCompat.getColor(context, ColorResources.neutral3))
                    )
                }
            }.let {
                MessageDto.Guide(
                    id = DRIVER_ARRIVED_GUIDE,
                    content = SpannedString(it),
                )
            }

        // True when the origin's contact number is the passenger's own phone number.
        private fun isPassengerAtOrigin(): Boolean {
            // Only the origin number goes through makePlainNumber; the passenger number is
            // compared as stored.
            val originNumber =
                call.consignCallInfo?.property?.origin?.phoneNumber?.let {
                    PhoneNumberHelper.makePlainNumber(
                        it
                    )
                }
            val passengerNumber = call.passenger?.phone
            // If both numbers are null they compare equal, so the hint is added then too.
            return originNumber == passengerNumber
        }
    }

    companion object {
        const val DISPATCH_GUIDE = "DEFAULT_1"
        const val DISPATCHED_GUIDE = "DEFAULT_2"
        const val DRIVER_ARRIVED_GUIDE = "DEFAULT_3"
    }
}
