package app.gateway.error

import android.app.Activity
import com.kakao.t.library.core.util.exception.GatewayException

/**
 * 예외의 처리 결과
 */
sealed class HandlingResult {

    /**
     * The exception as the mapper returned it. The dispatcher tests this one, not the caught one,
     * with overrideException.
     */
    abstract val exception: GatewayException

    /**
     * [message]를 dialog로 보여줬을때 처리 결과
     */
    data class Dialog(
        override val exception: GatewayException,
        val message: String,
        val title: String? = null,
        val finishOnClose: Boolean = false
    ) : HandlingResult()

    /**
     * 예외를 핸들링할 [callback]이 정의되었을때의 결과
     */
    data class CustomHandler(
        override val exception: GatewayException,
        val callback: (Activity, (GatewayException) -> Unit) -> Unit
    ) : HandlingResult()

    /**
     * 예외가 [GatewayExceptionMapper]에서 처리되지 않았을때
     */
    data class NotHandled(
        override val exception: GatewayException
    ) : HandlingResult()
}
