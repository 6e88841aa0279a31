package app.dispatch

import com.kakao.consignment.domain.model.api.CancelCategory

/**
 * The cancel reason picked on the cancel screen; needShowReasonDetail asks for the detail input.
 */
data class CancelReasonSelection(
    val reason: CancelCategory?,
    val needShowReasonDetail: Boolean,
)
