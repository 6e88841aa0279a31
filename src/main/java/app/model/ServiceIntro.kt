/*
 * Title, text and image URL for one service introduction entry.
 */
package app.model

data class ServiceIntro(
    val title: String,
    val contents: String,
    val imageUrl: String,
)
