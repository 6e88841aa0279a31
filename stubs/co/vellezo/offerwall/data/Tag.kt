/*
 * Stand-in for the offerwall SDK's tag model (co.vellezo.offerwall.data.Tag), not in the tree: outside code that no registry
 * serves; only the members the SDK sources in the tree call.
 */
package co.vellezo.offerwall.data

/**
 * A tag of the offerwall list, as the server sends it: the id ads carry in Ad.tagIds, the slug
 * the list filters by and the name shown in the tag list.
 */
data class Tag(
    val id: Int = 0,
    val slug: String = "",
    val name: String = ""
)
