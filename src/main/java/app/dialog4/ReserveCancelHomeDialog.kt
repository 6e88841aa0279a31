/*
 * Configures a warning dialog with a title, a message and two buttons for cancelling a
 * reservation. Both buttons report the user's choice to
 * HomeTracker.addShowReserveCancelDialogEvent: false for no and true for confirm. Only the confirm
 * button, which is marked destructive, then runs onConfirm.
 */
package app.dialog4

import android.content.DialogInterface
import app.telvelin.HomeTracker
import app.dialog.ImageSource
import app.dialog.StandardDialogScope
import app.resources8.StringIds

class ReserveCancelHomeDialog(
    private val onConfirm: () -> Unit,
) : (StandardDialogScope) -> Unit {
    override fun invoke(dialog: StandardDialogScope) {
        dialog.icon(ImageSource.IconStyle.WarningIcon)
        dialog.title(StringIds.wheel_reserve_cancel_home_dialog_title)
        dialog.message(StringIds.wheel_reserve_cancel_home_dialog_message)
        dialog.negativeButton(ReserveCancelNegativeButton)
        dialog.positiveButton(ReserveCancelPositiveButton(onConfirm))
    }

    private object ReserveCancelNegativeButton : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
        override fun invoke(button: StandardDialogScope.ButtonSpecBuilder) {
            button.text(StringIds.wheel_no)
            button.onClick(ReserveCancelDismissListener)
        }

        /**
         * This object holds no state, so one shared instance serves every dialog; it records only
         * the declined choice.
         */
        private object ReserveCancelDismissListener : (DialogInterface) -> Unit {
            override fun invoke(dialog: DialogInterface) {
                HomeTracker.addShowReserveCancelDialogEvent(false)
            }
        }
    }

    private class ReserveCancelPositiveButton(
        private val onConfirm: () -> Unit,
    ) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
        override fun invoke(button: StandardDialogScope.ButtonSpecBuilder) {
            // Only the confirm button calls destructive(true); the no button leaves it unset.
            button.destructive(true)
            button.text(StringIds.wheel_reserve_cancel_confirm)
            button.onClick(ReserveCancelConfirmListener(onConfirm))
        }

        private class ReserveCancelConfirmListener(
            private val onConfirm: () -> Unit,
        ) : (DialogInterface) -> Unit {
            /**
             * The tracker call comes before onConfirm, so the confirmation is recorded even if
             * onConfirm throws.
             */
            override fun invoke(dialog: DialogInterface) {
                HomeTracker.addShowReserveCancelDialogEvent(true)
                onConfirm()
            }
        }
    }
}
