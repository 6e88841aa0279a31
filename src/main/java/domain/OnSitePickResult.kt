package domain

/**
 * The on-site picks found for the member at one poll; PushDelegate compares two polls to tell
 * whether a new pick appeared.
 */
data class OnSitePickResult(
    val pickIds: List<String>,
)
