/*
 * Holds one titled section of display categories, with optional subtitle and landing URL.
 */
package app.displaycategory

data class SectionCategory(
    val id: Int,
    val code: String,
    val title: String,
    val subtitle: String?,
    val landingUrl: String?,
    val categories: List<DisplayCategory> // 카테고리 리스트
)
