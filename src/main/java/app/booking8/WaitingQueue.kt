/*
 * Describes a waiting-queue state: an event code, whether joining is possible, a rank, and a title
 * and body text, all Parcelable.
 */
package app.booking8

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class WaitingQueue(
    val eventCode: WaitingQueueEventCode,
    val joinPossible: Boolean,
    val waitingRank: Int,
    val body: String,
    val title: String
) : Parcelable {
    /**
     * Each code's value string matches its constant name.
     */
    enum class WaitingQueueEventCode(val value: String) {
        WAITING_QUEUE_SLEEP_EVENT("WAITING_QUEUE_SLEEP_EVENT"),
        WAITING_QUEUE_EVENT("WAITING_QUEUE_EVENT"),
        NONE("NONE");
    }
}
