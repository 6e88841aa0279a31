/*
 * Maps each tab to its contents and keeps every category in one flat list.
 */
package app.displaycategory

data class TabCategoryInfo(
    val tabCategories: Map<TabInfo, TabContents>,
    val allCategories: List<DisplayCategory>
)
