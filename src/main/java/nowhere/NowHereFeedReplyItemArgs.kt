/*
 * Parcelable argument bundle identifying a reply; scrollToReply is false when omitted.
 */
package nowhere

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class NowHereFeedReplyItemArgs(
    val replyId: String,
    val parentFeedUserId: String,
    val scrollToReply: Boolean = false
) : Parcelable
