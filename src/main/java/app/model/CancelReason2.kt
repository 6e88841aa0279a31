/*
 * Holds one cancel reason with its id, sort key, text and reason type, and is Serializable so it
 * can be passed whole.
 */
package app.model

import java.io.Serializable

data class CancelReason2(
    val reasonId: Long,
    val sortOrder: Long,
    val title: String, // 사유 메시지
    val reasonType: CancelReasonType
) : Serializable {

    override fun toString(): String =
        "CancelReason(reasonId=$reasonId, sortOrder=$sortOrder, title=$title, reasonType=$reasonType)"

    enum class CancelReasonType {
        SELECT, TYPING, UNKNOWN
    }
}
