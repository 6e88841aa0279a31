/*
 * Builds the fare-type selection dialog: dismissable, titled, a list bound to the selection state,
 * and select and cancel buttons. The list binder and the select button receive the same
 * FareTypeSelectionState instance, so both work on one shared selection object.
 */
package app.dialog4

import app.dialog.StandardDialogScope
import app.resources8.StringIds
import app.wheel.call.CallViewModel3
import app.wheel.message.FareTypeListItem
import app.wheel.message.FareTypeSelectionState
import app.dialog4.CallDialogs.FareTypeCancelButton
import app.dialog4.CallDialogs.FareTypeListBinder
import app.dialog4.CallDialogs.FareTypeSelectButton

class FareTypeDialogAction(
    private val result: FareTypeSelectionState,
    private val fareTypes: List<FareTypeListItem>,
    private val viewModel: CallViewModel3
) : (StandardDialogScope) -> Unit {
    override fun invoke(dialog: StandardDialogScope) {
        // Cancelable lets the user dismiss the dialog without picking a fare type.
        dialog.cancelable(true)
        dialog.title(StringIds.wheel_call_select_fare_type)
        dialog.list(FareTypeListBinder(result))
        dialog.positiveButton(FareTypeSelectButton(fareTypes, result, viewModel))
        dialog.negativeButton(FareTypeCancelButton)
    }
}
