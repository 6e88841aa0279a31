/*
 * Holds a user's bookmarked, feed and reply counts as Longs and prints them under a
 * NowHere-prefixed name.
 */
package app.nowhere.model

data class UserFeedCount(
    val bookmarkedCount: Long,
    val feedsCount: Long,
    val repliesCount: Long
) {
    override fun toString(): String {
        return "NowHereUserFeedCount(" +
                "bookmarkedCount=$bookmarkedCount, " +
                "feedsCount=$feedsCount, " +
                "repliesCount=$repliesCount" +
                ")"
    }
}
