/*
 * Passes account lookup and disconnect calls straight to the injected API and returns its result
 * unchanged.
 */
package app.facade

import app.api.user.BizOneAccountApi
import com.kakao.t.data.model.remote.BizOneAccountDto

class BizOneAccountRepository(private val bizOneService: BizOneAccountApi) {

  suspend fun accounts(): BizOneAccountDto {
    return bizOneService.accounts()
  }

  suspend fun disconnect() {
    bizOneService.disconnect()
  }
}
