/*
 * Sort options, each pairing a request value with a user-facing label.
 */
package post.model

enum class SortOrder(val value: String, val displayText: String) {
    RECOMMENDED("RECOMMENDED", "인기순"),
    LATEST("LATEST", "최신순");
}
