/*
 * Each feed kind carries a string value; the bookmark kind's value is BOOKMARKED.
 */
package app.feed2

enum class FeedType(val value: String) {
    TYPE_FEED("FEED"),
    TYPE_REPLY("REPLY"),
    TYPE_BOOKMARK("BOOKMARKED")
}
