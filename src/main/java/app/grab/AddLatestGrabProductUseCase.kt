/*
 * Passes a product serial to the repository to store as the latest grabbed one.
 */
package app.grab

import app.popup.repository.GrabProductRepository

class AddLatestGrabProductUseCase(
    private val grabProductRepository: GrabProductRepository
) {
    suspend operator fun invoke(productSrl: Long) {
        grabProductRepository.addLatestGrabProductSrl(productSrl)
    }
}
