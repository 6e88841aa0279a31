package app.network2

import okhttp3.HttpUrl
import timber.log.Timber

/**
 * URL에서 민감한 정보를 제거합니다.
 * - 사용자 정보(username:password@) 제거
 * - 쿼리 파라미터 값을 *** 로 마스킹
 */
fun HttpUrl.redactSensitiveInfo(): HttpUrl {
    // The query is cleared first, so if rebuilding it fails the URL is left with no query at all.
    val builder = this.newBuilder()
        .username("")
        .password("")
        .query(null)
    
    query?.let { q ->
        try {
            // Names are a set, so a repeated parameter appears once, masked.
            queryParameterNames.forEach { name ->
                builder.addEncodedQueryParameter(name, "***")
            }
        } catch (ex: Throwable) {
            Timber.w(ex)
        }
    }
    
    return builder.build()
}
