/*
 * Plain data for a promotion: image, optional URL and colors, and an external-web flag.
 */
package app.home.promotion

data class Promotion(
    val id: String,
    val imageUrl: String,
    val url: String?,
    val needExternalWeb: Boolean,
    val bgColor: String?,
    val closeButtonColor: String?,
)
