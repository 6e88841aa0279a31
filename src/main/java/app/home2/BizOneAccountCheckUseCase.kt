/*
 * Reports whether fetching the BizOne accounts succeeds and discards the fetched value, so any
 * failure gives false while cancellation still propagates.
 */
package app.home2

import app.facade.BizOneAccountRepository
import java.util.concurrent.CancellationException

/** BizOne 계정 조회가 성공하는지 여부를 반환한다. 취소는 그대로 전파한다. */
class BizOneAccountCheckUseCase(
    private val bizOneRepository: BizOneAccountRepository
) {
    suspend operator fun invoke(): Boolean {
        val result = try {
            Result.success(bizOneRepository.accounts())
        } catch (e: CancellationException) {
            // Rethrown ahead of the Throwable catch so that a cancelled coroutine stops instead of
            // being reported as a failed check.
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        return result.isSuccess
    }
}
