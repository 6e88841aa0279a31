/*
 * Stand-in for the offerwall SDK's tab model (co.vellezo.offerwall.data.Tab), not in the tree: outside code that no registry
 * serves; only the members the SDK sources in the tree call.
 */
package co.vellezo.offerwall.data

/**
 * A tab of the offerwall list, as the server sends it: the slug the list filters by, the name
 * shown on the tab bar, the tags offered under it, and whether the list opens on it.
 */
data class Tab(
    val id: Int = 0,
    val slug: String = "",
    val name: String = "",
    val tagList: List<Tag> = listOf(),
    val selected: Boolean = false
)
