/*
 * Fills a dialog with a caller-supplied custom view and two buttons for confirming a reservation
 * cancellation. Each button builder sets a label and a click listener. The confirm button is
 * marked destructive, reports an analytics event, and then runs the optional onConfirm. The no
 * button hands its clicks to TiaraCloseEventLogger.
 */
package app.dialog4

import analytics2.AnalyticsEvent.TiaraEvent
import android.content.DialogInterface
import app.dialog.StandardDialogScope
import app.feedback.addNewTiaraEvent
import app.resources8.StringIds
import app.wheel.databinding.CustomViewBinding

class CustomViewCancelDialog(
    private val binding: CustomViewBinding,
    private val onConfirm: (() -> Unit)?,
) : (StandardDialogScope) -> Unit {
    override fun invoke(dialog: StandardDialogScope) {
        dialog.customView(binding.root)
        dialog.negativeButton(NoOpNegativeButton)
        dialog.positiveButton(CancelPositiveButton(onConfirm))
    }

    private object NoOpNegativeButton : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
        override fun invoke(button: StandardDialogScope.ButtonSpecBuilder) {
            button.text(StringIds.wheel_no)
            button.onClick(TiaraCloseEventLogger)
        }
    }

    private class CancelPositiveButton(
        private val onConfirm: (() -> Unit)?,
    ) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
        override fun invoke(button: StandardDialogScope.ButtonSpecBuilder) {
            // Only the confirm button calls destructive(true); the no button leaves it unset.
            button.destructive(true)
            button.text(StringIds.wheel_reserve_cancel_confirm)
            button.onClick(CancelClickListener(onConfirm))
        }

        private class CancelClickListener(
            private val onConfirm: (() -> Unit)?,
        ) : (DialogInterface) -> Unit {
            override fun invoke(dialog: DialogInterface) {
                // The event is logged before onConfirm runs, so it is recorded even if the
                // callback throws.
                addNewTiaraEvent(
                    TiaraEvent(
                        name = "대리_예약상세_예약취소_팝업",
                        customProps = mapOf("type" to "cancel")
                    )
                )
                onConfirm?.invoke()
            }
        }
    }
}
