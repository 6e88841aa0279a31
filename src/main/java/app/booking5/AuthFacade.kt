/*
 * Turns a code into an Auth: QrAuthService.auth fetches the response, and toAuth maps it to the
 * domain type.
 */
package app.booking5

import app.booking8.Auth
import app.jalleto.api.QrAuthService
import com.kakao.mdrt.data.model.remote.toAuth

/**
 * 응용 계층에서 [QrAuthService] 호출.
 */
class AuthFacade(
  private val autoService: QrAuthService,
) {
  suspend fun auth(code: String): Auth = autoService.auth(code).toAuth()
}
