/*
 * Carries a call id and push type from AlternativeCallPushHandler to subscribers.
 */
package push

class AlternativeCallEvent(
    val callId: String,
    val type: PushType2
)
