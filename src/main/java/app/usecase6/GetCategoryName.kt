/*
 * Fetches a category's popup and display name by id and returns both as a pair; the name is null
 * when no category matches.
 */
package app.usecase6

import app.category.CategoryRepository
import app.displaycategory.VerticalPopup

class GetCategoryName(private val catalogRepository: CategoryRepository) {

  suspend operator fun invoke(categoryId: Int): Pair<VerticalPopup?, String?> {
    val popup = catalogRepository.getPopup(categoryId)
    val verticalCategory = catalogRepository.findCategoryById(categoryId)
    val title = verticalCategory?.displayCategoryName

    return popup to title
  }
}
