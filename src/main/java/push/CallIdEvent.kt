package push

/**
 * 콜 아이디 이벤트
 */
class CallIdEvent(val callId: String)
