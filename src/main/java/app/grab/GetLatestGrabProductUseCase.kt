/*
 * Returns the newest-created entry from the repository's three-month list of latest serials, or
 * null when that list is empty.
 */
package app.grab

import app.model.LatestGrabProductSrl
import app.popup.repository.GrabProductRepository

class GetLatestGrabProductUseCase(
    private val grabProductRepository: GrabProductRepository
) {
    suspend operator fun invoke(): LatestGrabProductSrl? =
        grabProductRepository.getLatestGrabProductSrlListIn3Month()
            .maxByOrNull { it.createdAt }
}
