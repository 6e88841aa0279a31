package app.network.interceptor

import java.util.concurrent.TimeUnit

/**
 * [TimeoutInterceptor]를 통해 사용자가 직접 API별 외부 네트워크 타임아웃 설정이 가능
 */
public data class NetworkTimeout(
    val connection: Int,
    val read: Int,
    val write: Int,
    val timeUnit: TimeUnit,
) {
    /**
     * Replaces the generated toString so logs show a fixed label, not the class name.
     */
    override fun toString(): String =
        "KakaoTNetworkTimeout(connection=$connection, read=$read, write=$write, timeUnit=$timeUnit)"
}
