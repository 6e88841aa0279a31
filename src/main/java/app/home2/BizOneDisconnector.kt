/*
 * Exposes the bizOneRepository disconnect call as one suspending invocable action.
 */
package app.home2

import app.facade.BizOneAccountRepository

class BizOneDisconnector(private val bizOneRepository: BizOneAccountRepository) {

  suspend operator fun invoke() = bizOneRepository.disconnect()
}
