/*
 * Carries a call id and its timeRadius value from CallProgressPushHandler.
 */
package push

class CallProgressEvent(val callId: String, val radius: Int)
