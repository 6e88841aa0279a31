/*
 * Fetches the pass banner list by delegating straight to the injected PassService.
 */
package app.usecase5

import com.brisavik.newbike.domain.model.PassBanner
import repository2.PassService

class PassBannerListUseCase(
    private val passRepository: PassService
) {
    suspend operator fun invoke(): List<PassBanner> {
        return passRepository.getPassBannerList()
    }
}
