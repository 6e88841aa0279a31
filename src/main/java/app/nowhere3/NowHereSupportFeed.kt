/*
 * One feed entry: its text, a profile image URL and an optional background color.
 */
package app.nowhere3

data class NowHereSupportFeed(
    val text: String,
    val profileImageUrl: String,
    val profileBackgroundColor: String?,
)
