package app.network

import app.offerwall.OfferwallSdk2
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import java.util.Locale

interface UrlParams {
    /**
     * Url 관련 매개변수 처리
     */
    companion object {
        /**
         * 기본 파라미터 맵
         */
        private fun getDefaultParams(): HashMap<String, String> {
            return OfferwallSdk2.params.toHash()
        }

        /**
         * HTTP 요청시 추가적으로
         * 시스템 기본 정보를 query param 에 붙인다.
         */
        fun appendDefaultParams(url: String): String {
            // Any failure, including an unparseable url, returns the input unchanged.
            var newUrl = url
            try {
                val parsedUrl =
                    url.toHttpUrlOrNull()
                        ?: return url

                // 전달할 파라미터
                val newUrlBuilder: HttpUrl.Builder = parsedUrl.newBuilder()

                // 시스템 기본 저장소의 값을 모두 붙인다. 키의 중괄호는 제거하고 소문자로 바꾼다.
                for ((key, value) in getDefaultParams()) {
                    // For example a key {ADID} becomes adid.
                    val queryKey = key.replace("{", "").replace("}", "").lowercase(Locale.ROOT)
                    newUrlBuilder.addQueryParameter(queryKey, value)
                }

                // 서버에서 세션을 위해 내려준 값들도 null 이 아니면 붙임
                for ((key, value) in OfferwallSdk2.session.toHash()) {
                    // Null session values are skipped rather than sent empty.
                    if (value != null) {
                        newUrlBuilder.addQueryParameter(key, value)
                    }
                }

                newUrl = newUrlBuilder.build().toString()
            } catch (e: Exception) {
            }
            return newUrl
        }

        /**
         * url 안의 파라미터 키를 실제 값으로 치환한다. (대소문자 무시)
         * 실패하면 원래 url 을 돌려준다.
         */
        fun replaceParams(
            url: String,
            extras: Map<String, String>? = null,
        ): String {
            // On any exception the original url is returned. Matching ignores case, so {adid} in
            // the url takes the value of a {ADID} key.
            var endpoint = url
            try {
                // 기존 값에다가 추가 값 넣음
                val params = getDefaultParams()
                if (extras != null) {
                    params.putAll(extras)
                }

                // endpoint OPTION 치환
                var replaced = url
                for ((key, value) in params) {
                    // Replacements run in map iteration order, which a HashMap does not define.
                    replaced = replaced.replace(key, value, true)
                }
                endpoint = replaced
            } catch (e: Exception) {
            }
            return endpoint
        }
    }
}
