/*
 * Fetches one user pass's detail by id, delegating directly to the pass service.
 */
package app.usecase5

import com.brisavik.newbike.domain.model.MyPassDetail
import repository2.PassService

class GetMyPassDetailUseCase(
    private val passRepository: PassService
) {
    suspend operator fun invoke(userPassId: String): MyPassDetail {
        return passRepository.getMyPassDetail(userPassId)
    }
}
