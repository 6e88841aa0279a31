/*
 * Configures a warning dialog that offers to connect the user to customer support by phone. The
 * close button only calls onClose. The positive button places a phone call through the activity,
 * choosing the number from the call's premium status, and then calls onClose. The activity, call
 * and onClose passed in are carried unchanged through each button builder into its listener.
 */
package app.dialog4

import android.app.Activity
import android.content.DialogInterface
import app.constants.AppConstants
import app.dialog.ImageSource
import app.dialog.StandardDialogScope
import app.resources8.StringIds
import app.ui.util.makePhoneCall
import com.kakao.wheel.domain.model.api.WheelCall
import com.kakao.wheel.domain.model.api.isPremiumCall

class CustomerCenterDialog(
    private val onClose: () -> Unit,
    private val activity: Activity,
    private val call: WheelCall?,
) : (StandardDialogScope) -> Unit {
    override fun invoke(dialog: StandardDialogScope) {
        dialog.icon(ImageSource.IconStyle.WarningIcon)
        dialog.title(StringIds.wheel_connect_customer_center_dialog_title)
        dialog.message(StringIds.wheel_connect_customer_center_dialog_message)
        dialog.negativeButton(CustomerCenterNegativeButton(onClose))
        dialog.positiveButton(CustomerCenterPositiveButton(activity, call, onClose))
    }

    private class CustomerCenterNegativeButton(
        private val onClose: () -> Unit,
    ) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
        override fun invoke(button: StandardDialogScope.ButtonSpecBuilder) {
            button.text(StringIds.wheel_close)
            button.onClick(CustomerCenterDismissListener(onClose))
        }

        private class CustomerCenterDismissListener(
            private val onClose: () -> Unit,
        ) : (DialogInterface) -> Unit {
            override fun invoke(dialog: DialogInterface) {
                onClose()
            }
        }
    }

    private class CustomerCenterPositiveButton(
        private val activity: Activity,
        private val call: WheelCall?,
        private val onClose: () -> Unit,
    ) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
        override fun invoke(button: StandardDialogScope.ButtonSpecBuilder) {
            button.text(StringIds.wheel_connect_customer_center)
            button.onClick(CallCenterClickListener(activity, call, onClose))
        }

        private class CallCenterClickListener(
            private val activity: Activity,
            private val call: WheelCall?,
            private val onClose: () -> Unit,
        ) : (DialogInterface) -> Unit {
            /**
             * A null call and a call whose isPremiumCall() is false both fall back to
             * AppConstants.CALL_CENTER. The null check comes first, so isPremiumCall is never
             * invoked on null.
             */
            override fun invoke(dialog: DialogInterface) {
                // Premium calls are routed to a separate support line
                activity.makePhoneCall(
                    if (call != null && call.isPremiumCall()) "0000-0000" else AppConstants.CALL_CENTER
                )
                // onClose runs after makePhoneCall returns, so the caller is notified on both the
                // close path and the call path.
                onClose()
            }
        }
    }
}
