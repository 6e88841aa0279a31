/*
 * Holds one event banner's display data: background colour, image and link URLs, sort order, and
 * product name, subtitle and title, each paired with its own colour string.
 */
package app.electro5

/**
 * Every property except id and order may be null. Equals, hashCode and copy still come from all
 * eleven constructor properties; only toString is replaced.
 */
data class EventBanner2(
    val id: Int,
    val bgColor: String?,
    val imageUrl: String?,
    val imgLinkUrl: String?,
    val order: Int,
    val productName: String?,
    val productNameColor: String?,
    val subTitle: String?,
    val subTitleColor: String?,
    val title: String?,
    val titleColor: String?
) {
    // Keeps the "EventBanner" label in the string form
    override fun toString(): String =
        "EventBanner(id=$id, bgColor=$bgColor, imageUrl=$imageUrl, imgLinkUrl=$imgLinkUrl, order=$order" +
            ", productName=$productName, productNameColor=$productNameColor, subTitle=$subTitle" +
            ", subTitleColor=$subTitleColor, title=$title, titleColor=$titleColor)"
}
