/*
 * Loads a category's popup and its display name from the same repository and returns both as a
 * pair; each half can be null on its own, e.g. a popup whose category is not found gives (popup,
 * null).
 */
package app.usecase

import app.category.CategoryRepository
import app.displaycategory.VerticalPopup

class CategoryPopupUseCase(
    private val catalogRepository: CategoryRepository
) {
    suspend operator fun invoke(categoryId: Int): Pair<VerticalPopup?, String?> {
        val popup = catalogRepository.getPopup(categoryId)
        val displayCategoryName = catalogRepository.findCategoryById(categoryId)?.displayCategoryName
        return Pair(popup, displayCategoryName)
    }
}
