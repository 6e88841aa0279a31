/*
 * Builds a dialog that asks the user to check the origin and destination, with a caller-supplied
 * view placed in it. The constructor's view model and request are passed down through the
 * yes-button builder into its click listener, which hands the request to checkCarAndCallDriver.
 * The no button only sets its label.
 */
package app.dialog4

import android.content.DialogInterface
import app.dialog.StandardDialogScope
import app.resources8.StringIds
import app.wheel.databinding.CheckOriginDestinationBinding
import app.wheel.call.CallViewModel3
import com.kakao.wheel.domain.model.api.CallRequest

class CheckOriginDestinationDialog(
    private val binding: CheckOriginDestinationBinding,
    private val viewModel: CallViewModel3,
    private val request: CallRequest,
) : (StandardDialogScope) -> Unit {
    override fun invoke(dialog: StandardDialogScope) {
        dialog.title(StringIds.wheel_check_origin_destination_dialog_title)
        dialog.message(StringIds.wheel_check_origin_destination_dialog_message)
        dialog.customView(binding.root)
        dialog.positiveButton(CheckOriginPositiveButton(viewModel, request))
        dialog.negativeButton(CheckOriginNegativeButton)
    }

    private class CheckOriginPositiveButton(
        private val viewModel: CallViewModel3,
        private val request: CallRequest,
    ) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
        override fun invoke(button: StandardDialogScope.ButtonSpecBuilder) {
            button.text(StringIds.wheel_yes)
            // The listener keeps the view model and request captured when the dialog was built, so
            // the click acts on that request and not on any later one.
            button.onClick(CallDriverClickListener(viewModel, request))
        }

        private class CallDriverClickListener(
            private val viewModel: CallViewModel3,
            private val request: CallRequest,
        ) : (DialogInterface) -> Unit {
            override fun invoke(dialog: DialogInterface) {
                viewModel.checkCarAndCallDriver(request)
            }
        }
    }

    /**
     * No onClick is set here, so pressing no triggers nothing beyond whatever the scope does for a
     * button by default.
     */
    private object CheckOriginNegativeButton : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
        override fun invoke(button: StandardDialogScope.ButtonSpecBuilder) {
            button.text(StringIds.wheel_no)
        }
    }
}
