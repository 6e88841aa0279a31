/*
 * Fetches the use reason for a business group id from the injected BizService and returns it
 * unchanged.
 */
package app.usecase2

import app.biz.convert.BizService
import app.biz2.BizGroupUseReason

class GetUseReasonUseCase(
    private val bizRepository: BizService
) {
    suspend operator fun invoke(groupId: String): BizGroupUseReason =
        bizRepository.getUseReason(groupId)
}
