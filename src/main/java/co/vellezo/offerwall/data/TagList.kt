package co.vellezo.offerwall.data

/**
 * Body of the tags call: the tags and when the server last changed them.
 */
data class TagList(
    val tags: List<Tag>,
    val lastUpdatedAt: String?
)
