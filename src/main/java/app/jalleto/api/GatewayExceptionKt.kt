package app.jalleto.api

import com.kakao.t.library.core.util.exception.GatewayException

// True when this is a GatewayException whose code matches one of the given error codes.
fun Throwable.isGatewayException(vararg errorCode: ErrorCode): Boolean {
    // An empty errorCode list, or any Throwable that isn't a GatewayException, gives false.
    return this is GatewayException && errorCode.map { it.code }.contains(this.code)
}
