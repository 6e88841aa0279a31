/*
 * Keeps per-call chat state in memory: a cached message list, user messages still waiting to be
 * sent, the driver's avatar and the system messages shown at the top of a chat. Each call id maps
 * to one WheelCallSession created by setCall. Until that call, every lookup returns null or an
 * empty list. A later setCall for the same id replaces the session and drops its cache and pending
 * messages. The quick-reply presets are read from resources once, on first use, and shared by all
 * calls.
 */
package app.cache

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.core.text.buildSpannedString
import app.resources8.ColorResources
import app.resources8.StringIds
import app.ui.util.applyBold
import app.ui.util.colorize
import app.ui.util.format
import app.wheel.WheelArrayIds
import com.kakao.wheel.data.dto.connection.MessageDto
import com.kakao.wheel.domain.model.api.WheelCall
import com.kakao.wheel.domain.model.api.isAutoRetry
import com.kakao.wheel.domain.model.api.isPremiumCall
import com.kakao.wheel.domain.model.api.isReservation
import com.kakao.wheel.domain.model.api.isSharedDriver
import java.util.concurrent.atomic.AtomicInteger
import wheel.call.cache.CallPrefs

class MessageCache(private val context: Context) {
    /**
     * Keyed by WheelCall.id. This is a plain map with no locking, so all access needs to happen on
     * one thread.
     */
    private val sessions = mutableMapOf<String, WheelCallSession>()
    /**
     * Loaded on the first getMessagePreset call and then kept for the life of this cache.
     */
    private val messagePresets = lazy {
        context.resources.getStringArray(WheelArrayIds.wheel_frequent_msg).toList()
    }

    /**
     * Returns null and records nothing when setCall has not been made for callId.
     */
    fun addPending(callId: String, message: String): MessageDto.User? =
        sessions[callId]?.addPending(message)

    fun getCache(callId: String): List<MessageDto> =
        sessions[callId]?.cache ?: emptyList()

    fun getDefault(callId: String): List<MessageDto> =
        sessions[callId]?.generateDefaultMessages(context) ?: emptyList()

    fun getDriverAvatar(callId: String): String? =
        sessions[callId]?.driverAvatar

    fun getMessagePreset(): List<String> = messagePresets.value

    fun getPending(callId: String): List<MessageDto.User> =
        sessions[callId]?.pendingMessages ?: emptyList()

    /**
     * Null means there is no session for callId; false means the session held no equal message.
     */
    fun removePending(callId: String, message: MessageDto.User): Boolean? =
        sessions[callId]?.removePending(message)

    fun setCache(callId: String, result: List<MessageDto>) {
        // Ignored without error when no session exists for callId.
        sessions[callId]?.cache = result
    }

    fun setCall(call: WheelCall) {
        sessions[call.id] = WheelCallSession(context, call)
    }

    /** 콜 하나에 대한 메시지 세션 */
    private class WheelCallSession(context: Context, val call: WheelCall) {
        /**
         * Replaced as a whole through setCache, and empty for each new session.
         */
        var cache = emptyList<MessageDto>()
        val pendingMessages = mutableListOf<MessageDto.User>()
        /**
         * Read once from the call given to setCall, so a changed driver needs a new setCall.
         */
        val driverAvatar = call.driver?.profileImage
        /**
         * Makes pending ids unique within one session: PENDING_0, then PENDING_1, and so on. The
         * count restarts whenever setCall builds a new session.
         */
        private val pendingCounter = AtomicInteger(0)

        private fun getDispatchedWithDriverMessage(context: Context): MessageDto.System {
            // Premium calls get their own wording, and a missing driver name is substituted as an
            // empty string.
            val resId = if (call.isPremiumCall()) {
                StringIds.wheel_postdispatch_dispatch_done_with_premium_driver
            } else {
                StringIds.wheel_postdispatch_dispatch_done_with_driver
            }
            return MessageDto.System(
                id = DISPATCH_GUIDE,
                content = resId.format(
                    context,
                    "driver_name" to (call.driver?.name ?: "")
                )
            )
        }

        private fun getGuideMessage(context: Context): MessageDto {
            return MessageDto.Guide(DISPATCHED_GUIDE, buildSpannedString {
                // Picks one of four texts from two flags, auto-retry and premium; the example line
                // below depends only on premium.
                val startMessage = when {
                    !call.isAutoRetry() -> if (call.isPremiumCall()) StringIds.wheel_premium_chat_guide_driver else StringIds.wheel_postdispatch_chat_guide_driver
                    else -> if (call.isPremiumCall()) StringIds.wheel_premium_chat_guide_driver_redispatch else StringIds.wheel_postdispatch_re_dispatch_chat_guide_driver
                }
                append(context.getString(startMessage) + "\n")
                append(
                    (context.getString(if (call.isPremiumCall()) StringIds.wheel_premium_chat_guide_example else StringIds.wheel_postdispatch_chat_example)).colorize(ContextCompat.getColor(context, ColorResources.neutral3))
                )
            })
        }

        private fun getPartnerDriverMessage(context: Context): MessageDto.System {
            return MessageDto.System(DISPATCH_GUIDE, content = StringIds.wheel_postdispatch_dispatched_partner_driver.format(
                context,
                "driver_name" to (call.driver?.name ?: "")
            ))
        }

        private fun getReDispatchMessage(context: Context): MessageDto.System {
            // Used while the call is dispatching; the premium and normal texts both go through
            // applyBold.
            return if (call.isPremiumCall()) {
                MessageDto.System(
                    DISPATCH_GUIDE,
                    context.getString(StringIds.wheel_postdispatch_re_dispatch_premium_description).applyBold(context)
                )
            } else {
                MessageDto.System(
                    DISPATCH_GUIDE,
                    context.getString(StringIds.wheel_postdispatch_re_dispatch_description).applyBold(context)
                )
            }
        }

        private fun getReserveGuideMessage(context: Context): MessageDto {
            return MessageDto.ReserveGuide(
                RESERVE_GUIDE,
                buildSpannedString {
                    append(context.getString(StringIds.wheel_reserve_postdispatch_chat_guide_driver_title) + "\n")
                    append(
                        (context.getString(StringIds.wheel_reserve_postdispatch_chat_guide_driver_content)).colorize(ContextCompat.getColor(context, ColorResources.neutral3))
                    )
                }
            )
        }

        fun addPending(message: String): MessageDto.User {
            // The returned object is the same one held in pendingMessages, so passing it back to
            // removePending removes this entry.
            val id = "PENDING_" + pendingCounter.getAndIncrement()
            val dto = MessageDto.User(id, message, true)
            pendingMessages.add(dto)
            return dto
        }

        /**
         * Built fresh on every request from the status of the call captured by setCall. A
         * DISPATCHED reservation whose id has a driver-marker entry yields three messages: driver
         * assigned, reservation guide and chat guide. Without that entry it yields only the first
         * two. Any status other than the four listed gives an empty list.
         */
        fun generateDefaultMessages(context: Context): List<MessageDto> {
            return when (call.status) {
                WheelCall.Status.DISPATCHING -> listOf(getReDispatchMessage(context))
                WheelCall.Status.DISPATCHED, WheelCall.Status.USER_WAITING, WheelCall.Status.DRIVER_ARRIVED -> when {
                    // Shared-driver is checked first, so such a call gets only the partner message
                    // even if it is also a reservation.
                    call.isSharedDriver() -> listOf(getPartnerDriverMessage(context))
                    call.isReservation() -> {
                        mutableListOf(getDispatchedWithDriverMessage(context), getReserveGuideMessage(context)).apply {
                            // Only the presence of the key matters; its stored value is not read.
                            if (CallPrefs.showDriverMarkerOnReservation.containsKey(call.id)) {
                                add(getGuideMessage(context))
                            }
                        }
                    }
                    else -> listOf(getDispatchedWithDriverMessage(context), getGuideMessage(context))
                }
                else -> emptyList()
            }
        }

        /**
         * Matches by equals on MessageDto.User and removes only the first matching entry.
         */
        fun removePending(message: MessageDto.User): Boolean = pendingMessages.remove(message)
    }

    companion object {
        /**
         * DEFAULT_1 is shared by the dispatch, partner and re-dispatch messages, since at most one
         * of them appears in any default list.
         */
        const val DISPATCH_GUIDE = "DEFAULT_1"
        const val DISPATCHED_GUIDE = "DEFAULT_2"
        const val RESERVE_GUIDE = "DEFAULT_3"
    }
}
