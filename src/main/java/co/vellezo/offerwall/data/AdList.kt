/*
 * Bundles ads with their tab and tag lists in one immutable holder.
 */
package co.vellezo.offerwall.data

data class AdList(
    val ads: List<Ad>,
    val tabs: List<Tab>,
    val tags: List<Tag>
)
