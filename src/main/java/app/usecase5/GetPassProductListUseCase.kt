/*
 * Returns the pass product thumbnail list straight from PassService, so its exceptions reach the
 * caller unmapped.
 */
package app.usecase5

import com.brisavik.newbike.domain.model.PassProductThumbnail
import repository2.PassService

class GetPassProductListUseCase(
    private val passRepository: PassService
) {
    suspend operator fun invoke(): List<PassProductThumbnail> {
        return passRepository.getPassProductList()
    }
}
