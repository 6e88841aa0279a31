/*
 * Detects which badge marker a text carries and removes every marker from it, leaving the trimmed
 * display text.
 */
package app.search.card

enum class BadgeType(val symbol: String) {
    SHORTEST_DISTANCE("{{SHORTEST_DISTANCE}}"),
    LOWEST_PRICE("{{LOWEST_PRICE}}");

    companion object {
        fun getBadgeType(content: String): BadgeType? {
            // Returns the first entry in declaration order whose marker occurs, so text with both
            // markers gives SHORTEST_DISTANCE; text with neither gives null.
            return entries.firstOrNull { it ->
                content.contains(it.symbol)
            }
        }

        fun removeBadgeSymbol(content: String): String {
            var plainContent = content
            entries.forEach { badge ->
                plainContent = plainContent.replace(badge.symbol, "")
            }
            return plainContent.trim()
        }
    }
}
