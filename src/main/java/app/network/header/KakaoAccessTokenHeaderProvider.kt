/*
 * Supplies the X-KAKAOT-ACCESS-TOKEN header from getKakaoAccessToken for every request.
 */
package app.network.header

import app.auth.kakao.getKakaoAccessToken
import app.network.interceptor.HeaderProvider
import okhttp3.Request

internal class KakaoAccessTokenHeaderProvider :
    HeaderProvider {
    private val headerName = "X-KAKAOT-ACCESS-TOKEN"

    override val name: String
        get() = headerName

    override suspend fun getValue(request: Request): String? = getKakaoAccessToken()
}
