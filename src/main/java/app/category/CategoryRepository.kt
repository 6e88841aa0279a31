/*
 * Declares the category data contract: suspend lookups of display categories by code or id,
 * observable flows of business, total and tab categories each paired with a refresh call, and
 * vertical popup queries with bookkeeping of which popups were shown.
 */
package app.category

import kotlinx.coroutines.flow.Flow
import app.displaycategory.DisplayCategory
import app.displaycategory.SectionCategory
import app.displaycategory.TabContents
import app.displaycategory.TabInfo
import app.displaycategory.VerticalPopup

interface CategoryRepository {
    /**
     * The nullable result is distinct from an empty list, and checkAgreeStatus defaults to false.
     */
    suspend fun filterCategoryByCode(code: String, checkAgreeStatus: Boolean = false): List<DisplayCategory>?

    suspend fun filterRefreshedCategoryByCode(code: String, checkAgreeStatus: Boolean = false): List<DisplayCategory>?

    fun tabCategories(): Flow<Map<TabInfo, TabContents>>

    val businessCategories: Flow<List<DisplayCategory>>

    suspend fun refreshBusinessCategories()

    val totalCategories: Flow<List<SectionCategory>>

    suspend fun refreshTotalCategories()

    suspend fun findCategoryById(id: Int): DisplayCategory?

    suspend fun refreshTabCategories()

    suspend fun getPopup(categoryId: Int): VerticalPopup?

    fun markShownPopup(popup: VerticalPopup)

    fun clearPopupShownRecord()

    suspend fun verticalPopups(forceRefresh: Boolean = false): List<VerticalPopup>

    fun setAgreed(productCode: String)
}
