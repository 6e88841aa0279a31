/*
 * Describes a popup tied to one category id. Being a plain class rather than a data class,
 * instances compare by reference.
 */
package app.displaycategory

class VerticalPopup(
    val categoryId: Int,
    val verticalPopupId: String,
    val popupImageUrl: String,
    val popupLandingUrl: String?,
    val kakaolinkText: String,
    val kakaolinkUrl: String?,
    val analyticsId: String,
    val popupExposeType: String?
)
