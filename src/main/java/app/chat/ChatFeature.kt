/*
 * Holds parcelable chat flags and an unread count, deriving whether chat or template-only chat is
 * available and a badge string.
 */
package app.chat

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ChatFeature(
    val supportType: ChatSupportType,
    val isAttachment: Boolean,
    val isMessage: Boolean,
    val isTemplate: Boolean,
    val unreadCount: Int,
) : Parcelable {

    enum class ChatSupportType(val value: String) {
        All("ALL"),
        Rider("RIDER"),
        Driver("DRIVER"),
        None("NONE")
    }

    val isChatEnabled: Boolean get() = supportType != ChatSupportType.None

    val isTemplateOnlyAvailable: Boolean get() = isChatEnabled && !isMessage && !isAttachment && isTemplate

    /**
     * Null below 1, the plain number for 1..99, else "99+"; e.g. 100 gives "99+".
     */
    fun getUnreadCountString(): String? = when {
        unreadCount < 1 -> null
        unreadCount in 1 until 100 -> unreadCount.toString()
        else -> "99+"
    }
}
