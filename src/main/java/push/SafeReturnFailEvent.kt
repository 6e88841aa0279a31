/*
 * Has no fields; SafeReturnFailPushHandler posts it as a bare signal.
 */
package push

class SafeReturnFailEvent
