/*
 * Event carrying the id of a call whose cancellation was confirmed.
 */
package push

class CallCancelEvent(val callId: String)
