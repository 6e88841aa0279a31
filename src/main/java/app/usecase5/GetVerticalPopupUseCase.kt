/*
 * Builds a vertical popup for a catalog by pairing the repository's popup with the catalog's
 * display name, both looked up by the same ID.
 */
package app.usecase5

import app.category.CategoryRepository
import com.brisavik.newbike.domain.model.BikeVerticalPopup

class GetVerticalPopupUseCase(
    private val catalogRepository: CategoryRepository,
) {
    suspend operator fun invoke(
        catalogId: Int
    ): BikeVerticalPopup? {
        // When there is no popup, the result is null and the category lookup never runs.
        val verticalPopup = catalogRepository.getPopup(catalogId)
            ?: return null
        // A missing category or a null name becomes an empty display name instead of failing.
        val displayCategoryName = catalogRepository.findCategoryById(catalogId)
            ?.displayCategoryName.orEmpty()
        return BikeVerticalPopup(
            popup = verticalPopup,
            displayCatalogName = displayCategoryName,
        )
    }
}
