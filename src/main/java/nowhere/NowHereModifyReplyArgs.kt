/*
 * Wraps one feed item as a Parcelable argument.
 */
package nowhere

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import app.nowhere.model.NowHereFeedItem

@Parcelize
data class NowHereModifyReplyArgs(
    val item: NowHereFeedItem
) : Parcelable
