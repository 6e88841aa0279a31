/*
 * Either no cancel-reason dialog, or a dialog holding the offered reasons and an optional selected
 * one.
 */
package booking.cancellation

import app.model3.CancelPolicy

sealed class CancelReasonState {
  data object NoCancelReason : CancelReasonState()
  data class CancelReasonDialog(
    val selectedCancelReason: CancelPolicy.CancelReason? = null,
    val cancelReasons: List<CancelPolicy.CancelReason> = emptyList()
  ) : CancelReasonState()
}
