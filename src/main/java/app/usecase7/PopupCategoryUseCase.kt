/*
 * Loads a category's vertical popup and its display name and returns them as a pair. A null from
 * either lookup fails with IllegalArgumentException, and the popup is checked first.
 */
package app.usecase7

import app.category.CategoryRepository
import app.displaycategory.VerticalPopup

class PopupCategoryUseCase(private val catalogRepository: CategoryRepository) {
    suspend operator fun invoke(categoryId: Int): Pair<VerticalPopup, String> {
        val verticalPopup = requireNotNull(catalogRepository.getPopup(categoryId))
        val displayCategory = requireNotNull(catalogRepository.findCategoryById(categoryId))
        return verticalPopup to displayCategory.displayCategoryName
    }
}
