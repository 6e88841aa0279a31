/*
 * Fills a non-cancelable success dialog shown after a pass switch: a success icon, a title naming
 * the pass, a message, a check button wired to DialogDismissAction, and a close button that
 * finishes the activity.
 */
package com.brisavik.newbike.presentation.pass.purchase

import analytics3.EventTracker
import app.bike.res.BikeStringIds
import app.dialog.ImageSource
import app.dialog.StandardDialogScope
import app.resources8.StringIds
import app.ui.util.format
import com.brisavik.newbike.domain.model.PassProductDetail

internal class SwitchSuccessDialog(
    private val pass: PassProductDetail?,
    private val fragment: PurchasePassDetailFragment,
) : (StandardDialogScope) -> Unit {
    override fun invoke(dialog: StandardDialogScope) {
        dialog.icon(ImageSource.IconStyle.SuccessIcon)
        // The title is set only when both the pass and its name are non-null, so the dialog can
        // appear untitled; the name fills the pass_name placeholder.
        pass?.name?.let { passName ->
            dialog.title(BikeStringIds.bike_pass_reservataion_switch_success_dialog_title.format(fragment.requireContext(),
                ("pass_name" to passName))
            )
        }
        dialog.message(BikeStringIds.bike_pass_reservation_switch_success_message)
        dialog.cancelable(false)

        dialog.positiveButton {
            text(BikeStringIds.bike_pass_reservation_switch_success_dialog_check)
            onClick(DialogDismissAction(fragment))
        }
        dialog.negativeButton {
            text(StringIds.base_close)
            onClick {
                fragment.finishActivity()
            }
        }
        // The show event is sent when the dialog appears, and only if the pass has an id.
        dialog.dialog.setOnShowListener {
            pass?.id?.let {
                EventTracker.passPurchaseChangeSuccessDialogShow(it)
            }
        }
    }
}
