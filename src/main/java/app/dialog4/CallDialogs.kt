package app.dialog4

import app.api6.UserInfoApi
import app.telvelin.HomeTracker
import app.dialog.ImageSource
import app.dialog.OptionDialog
import app.dialog.StandardDialogScope
import app.resources8.StringIds
import app.ui.util.dismissSafely
import app.wheel.databinding.PremiumInfoDialogBinding
import app.wheel.call.CallViewModel3
import app.wheel.message.AmlEddResult
import app.wheel.message.FareTypeListItem
import android.app.Dialog
import android.content.DialogInterface
import com.kakao.wheel.domain.model.api.CallRequest
import com.kakao.wheel.domain.model.api.WheelFareType
import com.kakao.wheel.vertical.plugin.WheelPlugin
import app.reactive.ClickObservable
import app.scheduling.RxSchedulers
import java.util.concurrent.TimeUnit

internal object CallDialogs {
    /**
     * Must be assigned before any payment retry timer fires, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var userApi: UserInfoApi
    /**
     * Kept in this shared object so the fare-type confirm click can close the list dialog it
     * belongs to.
     */
    var fareTypeDialog: Dialog? = null

    /**
     * Disconnected-payment error with a single confirm button, which reopens the payment screen
     * with coupons after the delay.
     */
    private object FareErrorDialog : (StandardDialogScope) -> Unit {
        override fun invoke(scope: StandardDialogScope) {
            scope.message(StringIds.wheel_error_disconnect_pay)
            scope.positiveButton(FareErrorPositiveButton)
        }
    }

    private object FareErrorPositiveButton : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
        override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
            builder.text(StringIds.wheel_confirm)
            builder.onClick(FareErrorOkClick)
        }
    }

    private object FareErrorOkClick : (DialogInterface) -> Unit {
        override fun invoke(dialog: DialogInterface) {
            // The payment screen opens 500 ms after the click, on the main thread, rather than
            // inside the click handler itself.
            ClickObservable.timer(500L, TimeUnit.MILLISECONDS)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(FareErrorKakaoPayRetry)
        }
    }

    private object FareErrorKakaoPayRetry : (Long) -> Unit {
        override fun invoke(value: Long) {
            // The result of the payment screen is ignored.
            userApi.showKakaoPay(withCoupon = true, onResult = BooleanNoOpAction)
        }
    }

    private object BooleanNoOpAction : (Boolean) -> Unit {
        override fun invoke(value: Boolean) = Unit
    }

    private object NoOpDismiss : () -> Unit {
        override fun invoke() = Unit
    }

    private object NoOpAction : () -> Unit {
        override fun invoke() = Unit
    }

    private object ServiceInquiryAction : () -> Unit {
        override fun invoke() {
            WheelPlugin.navigationApi.serviceInquiry()
        }
    }

    private object SearchFarOriginNeutralButton : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
        override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
            builder.text(StringIds.base_no)
        }
    }

    private object CustomViewPositiveButton : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
        override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
            builder.text(StringIds.base_confirm)
        }
    }

    private object FareTypeCancelButton : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
        override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
            builder.text(StringIds.base_cancel)
        }
    }

    private object DelayedKakaoPayCheck : () -> Unit {
        override fun invoke() {
            // Same 500 ms delay and main-thread hop as the fare error retry, but it opens the
            // payment sheet variant.
            ClickObservable.timer(500L, TimeUnit.MILLISECONDS)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(DelayedKakaoPayCallback)
        }
    }

    private object DelayedKakaoPayCallback : (Long) -> Unit {
        override fun invoke(value: Long) {
            userApi.showKakaoPay(withPaymentSheet = true, onResult = DelayedKakaoPayIgnore)
        }
    }

    private object DelayedKakaoPayIgnore : (Boolean) -> Unit {
        override fun invoke(value: Boolean) = Unit
    }

    /**
     * Confirming runs the car check and driver call with the same request the dialog was built
     * for; the "no" button only sets its label.
     */
    private class SearchFarOriginDialog(
        private val viewModel: CallViewModel3,
        private val request: CallRequest,
    ) : (StandardDialogScope) -> Unit {
        override fun invoke(scope: StandardDialogScope) {
            scope.message(StringIds.base_search_far_origin)
            scope.positiveButton(SearchFarOriginPositiveButton(viewModel, request))
            scope.neutralButton(SearchFarOriginNeutralButton)
        }
    }

    /**
     * Shows the given binding's root view with a lone confirm button that has no click action of
     * its own.
     */
    private class CustomViewDialog(
        private val binding: PremiumInfoDialogBinding,
    ) : (StandardDialogScope) -> Unit {
        override fun invoke(scope: StandardDialogScope) {
            scope.customView(binding.root)
            scope.positiveButton(CustomViewPositiveButton)
        }
    }

    /**
     * Each button runs the matching callback on click; closing the dialog is left to the dialog
     * itself.
     */
    private class ConfirmChangeDialog(
        private val onNegative: () -> Unit,
        private val onPositive: () -> Unit,
    ) : (StandardDialogScope) -> Unit {
        override fun invoke(scope: StandardDialogScope) {
            scope.icon(ImageSource.IconStyle.WarningIcon)
            scope.title(StringIds.wheel_reserve_change_dialog_title)
            scope.message(StringIds.wheel_reserve_change_dialog_message)
            scope.negativeButton(ConfirmChangeNegativeButton(onNegative))
            scope.positiveButton(ConfirmChangePositiveButton(onPositive))
        }
    }

    private class ConfirmChangeNegativeButton(
        private val onNegative: () -> Unit,
    ) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
        override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
            builder.text(StringIds.wheel_no)
            builder.onClick(ConfirmChangeNegativeClick(onNegative))
        }
    }

    private class ConfirmChangeNegativeClick(
        private val onNegative: () -> Unit,
    ) : (DialogInterface) -> Unit {
        override fun invoke(dialog: DialogInterface) {
            onNegative()
        }
    }

    private class ConfirmChangePositiveButton(
        private val onPositive: () -> Unit,
    ) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
        override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
            builder.text(StringIds.wheel_reserve_change_dialog_confirm_btn_text)
            builder.onClick(ConfirmChangePositiveClick(onPositive))
        }
    }

    private class ConfirmChangePositiveClick(
        private val onPositive: () -> Unit,
    ) : (DialogInterface) -> Unit {
        override fun invoke(dialog: DialogInterface) {
            onPositive()
        }
    }

    private class SearchFarOriginPositiveButton(
        private val viewModel: CallViewModel3,
        private val request: CallRequest,
    ) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
        override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
            builder.text(StringIds.base_yes)
            builder.onClick(SearchFarOriginConfirmClick(viewModel, request))
        }
    }

    private class SearchFarOriginConfirmClick(
        private val viewModel: CallViewModel3,
        private val request: CallRequest,
    ) : (DialogInterface) -> Unit {
        override fun invoke(dialog: DialogInterface) {
            viewModel.checkCarAndCallDriver(request)
        }
    }

    /**
     * Hands the same adapter instance to the list that FareTypeSelectClick later reads, so the
     * selection it sees is the one made in the dialog.
     */
    private class FareTypeListBinder(
        private val adapter: AmlEddResult,
    ) : (OptionDialog.ListBuilder) -> Unit {
        override fun invoke(builder: OptionDialog.ListBuilder) {
            builder.adapter(adapter)
        }
    }

    private class FareTypeSelectButton(
        private val items: List<FareTypeListItem>,
        private val adapter: AmlEddResult,
        private val viewModel: CallViewModel3,
    ) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
        override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
            builder.text(StringIds.base_confirm)
            builder.onClick(FareTypeSelectClick(items, adapter, viewModel))
        }
    }

    private class FareTypeSelectClick(
        private val items: List<FareTypeListItem>,
        private val adapter: AmlEddResult,
        private val viewModel: CallViewModel3,
    ) : (DialogInterface) -> Unit {
        override fun invoke(dialog: DialogInterface) {
            // The selected position indexes straight into items, so the adapter must list fare
            // types in the same order as items; a position outside items throws here.
            val fareType = items[adapter.selectedPosition].fareType
            // The typed-in fare is pushed only for the custom fare type, and before the fare type
            // changes, so the view model already has that fare when the switch to custom lands.
            if (fareType == WheelFareType.Custom) {
                viewModel.updateFixedFare(adapter.directInputFare)
            }
            viewModel.updateFareType(fareType, true)
            HomeTracker.addSelectFareTypeEvent(fareType)
            // Closes whatever dialog was last stored in fareTypeDialog; if none is stored, nothing
            // is closed.
            fareTypeDialog?.dismissSafely()
        }
    }

}
