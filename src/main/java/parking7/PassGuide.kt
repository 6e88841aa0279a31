package parking7

/**
 * Every field is nullable, so callers must handle an absent title, body or icon.
 */
data class PassGuide(
    val title: String?,
    val body: String?,
    val iconUrl: String?,
)
