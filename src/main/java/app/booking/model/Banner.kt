/*
 * Holds one banner's id, wide title and image, and optional link.
 */
package app.booking.model

data class Banner(
    val id: Int,
    val titleWide: String,
    val imageUrlWide: String,
    val imgLinkUrl: String?,
    val imgLinkUrlType: String?
)
