/*
 * Event carrying manual-call message text for the call currently active.
 */
package push

class CallMessageEvent(val message: String)
