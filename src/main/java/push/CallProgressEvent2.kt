/*
 * Event carrying a call's progress figures, the push count and time radius.
 */
package push

class CallProgressEvent2(val callId: String, val pushCount: Int, val timeRadius: Int)
