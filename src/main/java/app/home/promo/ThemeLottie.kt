/*
 * Describes a theme animation with its background color and still image; media fields may be null.
 */
package app.home.promo

data class ThemeLottie(
    val id: Long,
    val code: String,
    val bgColor: String?,
    val lottieUrl: String?,
    val stillImageUrl: String?,
)
