/*
 * Builds and shows the call screen's dialogs from one singleton. These cover fare-type choice,
 * premium, economy and standard info, origin and destination checks, business reasons, reservation
 * change or cancel, and payment errors. Each public show method inflates any view binding it needs
 * and fills it from its arguments. It then passes a dialog-spec lambda to standardDialog or
 * UnicornDialog and calls showSafely. The spec lambdas are small objects or classes chained from
 * dialog scope to button builder to click handler, carrying the view model and request down to the
 * click. Three mutable fields hold shared dialog instances: the fare-type and premium dialogs
 * check or replace the stored one, and dismissAllDialogs closes two of them.
 */
package app.dialog4

import app.telvelin.HomeTracker
import app.dialog.ImageSource
import app.dialog.OptionDialog
import app.dialog.StandardDialogScope
import app.resources8.StringIds
import app.ui.util.dismissSafely
import app.wheel.databinding.PremiumInfoDialogBinding
import app.wheel.call.CallViewModel3
import app.wheel.message.FareTypeListItem
import android.app.Dialog
import android.content.DialogInterface
import com.kakao.wheel.domain.model.api.CallRequest
import com.kakao.wheel.domain.model.api.WheelFareType
import com.kakao.wheel.vertical.plugin.WheelPlugin
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import analytics2.AnalyticsEvent
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.api6.DebtCollector
import app.biz2.BizGroup2
import app.dialog.DialogSpec
import app.dialog.standardDialog
import app.extension.showKeyboardWithDelay
import app.extension.standardDialog
import app.extension.textChanging
import app.ui.util.toMoneyFormatString
import app.feedback.addNewTiaraEvent
import app.feedback.PaymentDialogs
import app.listdialog.UnicornDialog
import app.ui.util.format
import app.ui.util.showSafely
import app.wheel.call.BizViewModel
import app.wheel.call.ShowFixedFareInput
import app.wheel.databinding.CheckOriginDestinationBinding
import app.wheel.databinding.CustomViewBinding
import app.wheel.databinding.BizReasonWithGroupBinding
import app.wheel.databinding.EconomyInfoDialogBinding
import app.wheel.databinding.StandardInfoDialogBinding
import app.wheel.message.FareTypeSelectionState
import coil.load
import coil.transform.CircleCropTransformation
import com.kakao.wheel.domain.model.api.LocationRequest
import com.kakao.wheel.domain.model.api.PremiumProperty
import com.kakao.wheel.domain.model.api.WheelCall
import com.kakao.wheel.domain.model.api.WheelCoupon
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object CallDialogs : KoinComponent {

    /**
     * Holds the current fare-type dialog; showSelectFareTypeDialog dismisses and replaces it, and
     * both FareTypeSelectClick and dismissAllDialogs close it.
     */
    var fareTypeDialog: Dialog? = null //요금정보 대리요금정책 다이얼로그
    /**
     * Within this object it is only read, in dismissAllDialogs; nothing here assigns it.
     */
    var eventFareDialog: Dialog? = null //요금정보 다이얼로그
    /**
     * Set by showPremiumItemInfo and checked there, so a second premium dialog is not opened while
     * one is showing; dismissAllDialogs does not close it.
     */
    var premiumInfoDialog: Dialog? = null

    /**
     * Resolved lazily through Koin on first access, which in this object happens only inside the
     * delayed payment callbacks.
     */
    val userApi: DebtCollector by inject()

    /**
     * Payment error dialog spec: a single message plus a confirm button whose click starts the
     * delayed connect flow.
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
            // Waits 500 ms and delivers the timer's single tick on the main thread; the subscriber
            // ignores the tick value.
            Observable.timer(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(FareErrorKakaoPayRetry)
        }
    }

    private object FareErrorKakaoPayRetry : (Long) -> Unit {
        override fun invoke(value: Long) {
            // connect = true selects the connect path of the payment call, and BooleanNoOpAction
            // discards its completion result.
            userApi.showKakaoPay(connect = true, onComplete = BooleanNoOpAction)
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

    /**
     * Passed to DialogSpec.PinLocked; it opens the service inquiry screen through the plugin
     * navigation API.
     */
    private object ServiceInquiryAction : () -> Unit {
        override fun invoke() {
            WheelPlugin.navigationApi.serviceInquiry()
        }
    }

    /**
     * Sets only the label and no click handler.
     */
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

    internal object FareTypeCancelButton : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
        override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
            builder.text(StringIds.base_cancel)
        }
    }

    /**
     * Positive callback of the pay-password limit dialog. After 500 ms on the main thread, it
     * calls userApi with register = true and ignores the Boolean result.
     */
    private object DelayedKakaoPayCheck : () -> Unit {
        override fun invoke() {
            Observable.timer(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(DelayedKakaoPayCallback)
        }
    }

    private object DelayedKakaoPayCallback : (Long) -> Unit {
        override fun invoke(value: Long) {
            userApi.showKakaoPay(register = true, onComplete = DelayedKakaoPayIgnore)
        }
    }

    private object DelayedKakaoPayIgnore : (Boolean) -> Unit {
        override fun invoke(value: Boolean) = Unit
    }

    /**
     * Asks whether to continue although the origin is far. Yes runs checkCarAndCallDriver with the
     * same request, and the neutral button carries no handler.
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
     * Shows the inflated premium info view with a single confirm button; showPremiumItemInfo is
     * its caller here.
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
     * Reservation change confirmation with a warning icon. The negative and positive buttons each
     * forward to the caller's callback through their own click class.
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

    /**
     * Passes the original CallRequest unchanged to checkCarAndCallDriver, so the call proceeds
     * with exactly what was requested.
     */
    private class SearchFarOriginConfirmClick(
        private val viewModel: CallViewModel3,
        private val request: CallRequest,
    ) : (DialogInterface) -> Unit {
        override fun invoke(dialog: DialogInterface) {
            viewModel.checkCarAndCallDriver(request)
        }
    }

    /**
     * Sets the given FareTypeSelectionState as the option list's adapter.
     */
    internal class FareTypeListBinder(
        private val adapter: FareTypeSelectionState,
    ) : (OptionDialog.ListBuilder) -> Unit {
        override fun invoke(builder: OptionDialog.ListBuilder) {
            builder.adapter(adapter)
        }
    }

    /**
     * Confirm button for the fare-type list. items and adapter must describe the same list,
     * because the click indexes items with the adapter's selectedPosition.
     */
    internal class FareTypeSelectButton(
        private val items: List<FareTypeListItem>,
        private val adapter: FareTypeSelectionState,
        private val viewModel: CallViewModel3,
    ) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
        override fun invoke(builder: StandardDialogScope.ButtonSpecBuilder) {
            builder.text(StringIds.base_confirm)
            builder.onClick(FareTypeSelectClick(items, adapter, viewModel))
        }
    }

    private class FareTypeSelectClick(
        private val items: List<FareTypeListItem>,
        private val adapter: FareTypeSelectionState,
        private val viewModel: CallViewModel3,
    ) : (DialogInterface) -> Unit {
        override fun invoke(dialog: DialogInterface) {
            // selectedPosition is used directly as an index into items, so the two must line up;
            // for example, position 2 picks the third item's fareType.
            val fareType = items[adapter.selectedPosition].fareType
            // For Custom, the typed fare is stored with updateFixedFare before updateFareType
            // switches the type; for any other type, the fixed fare is left untouched.
            if (fareType == WheelFareType.Custom) {
                viewModel.updateFixedFare(adapter.directInputFare)
            }
            viewModel.updateFareType(fareType, true)
            HomeTracker.addSelectFareTypeEvent(fareType)
            // The button dismisses the stored fareTypeDialog explicitly after logging the choice.
            fareTypeDialog?.dismissSafely()
        }
    }


    /**
     * Shows the customer-center dialog. Cancelling it by back press or outside touch also runs
     * onClick, so the caller gets one outcome for both paths.
     */
    fun showConnectCustomerCenter(
        activity: Activity,
        call: WheelCall?,
        onClick: () -> Unit
    ) {
        val dialog = activity.standardDialog(
            CustomerCenterDialog(onClick, activity, call)
        )
        dialog.setOnCancelListener {
            onClick.invoke()
        }
        dialog.showSafely()
    }

    fun showErrorDialog(activity: Activity, errorMsg: String?) {
        // A null message shows nothing; an empty string still produces a dialog.
        errorMsg ?: return
        activity.standardDialog(
            MessageConfirmDialog(
                messageText = errorMsg,
            )
        ).showSafely()
    }

    /**
     * Only the positive button acts, by scheduling the delayed registration check; the negative
     * button and cancel are empty lambdas.
     */
    fun showPayPasswordLimitDialog(activity: Activity) {
        PaymentDialogs.showPayPasswordLimitDialog(
            activity = activity,
            positiveCallBack = DelayedKakaoPayCheck,
            negativeCallBack = {},
            cancelListener = {}
        )
    }

    /**
     * Shows the payment error dialog defined by FareErrorDialog, whose confirm leads to the
     * delayed connect call.
     */
    fun showKakaoPayConnect(activity: Activity) {
        activity.standardDialog(FareErrorDialog).showSafely()
    }

    fun showPinLock(activity: Activity) {
        activity.standardDialog(DialogSpec.PinLocked(ServiceInquiryAction)).showSafely()
    }

    fun showReserveChangeDialog(
        activity: Activity,
        onClickCancel: () -> Unit,
        onClick: () -> Unit
    ) {
        val dialog = activity.standardDialog(
            ConfirmChangeDialog(
                onClickCancel,
                onClick
            )
        )
        // Cancelling runs onClickCancel, the same callback as the negative button, so a dismissal
        // without a choice counts as declining.
        dialog.setOnCancelListener {
            onClickCancel()
        }
        dialog.showSafely()

    }

    /**
     * Asks for a business use reason. Confirm stores the group and the trimmed reason through
     * setBizGroup, while cancel or back runs cancelAction.
     */
    fun showBizReason(
        context: Context,
        bizViewModel: BizViewModel,
        bizGroup: BizGroup2,
        cancelAction: () -> Unit
    ) {
        val binding = BizReasonWithGroupBinding.inflate(LayoutInflater.from(context))

        // The label is the localized group-name string followed by " : ", and the group name goes
        // into its own view.
        val bizGroupTitle = "${context.getString(StringIds.wheel_call_biz_group_name)} : "
        binding.bizGroupLabel.setText(bizGroupTitle)
        binding.bizGroup.text = bizGroup.name

        // The group's description replaces the field hint only when it is non-null and non-empty;
        // otherwise the layout hint stays.
        bizGroup.useCodeDescription?.let {
            if (it.isNotEmpty()) {
                binding.bizReason.hint = bizGroup.useCodeDescription
            }
        }

        val dialog = UnicornDialog.Builder(context)
            .setView(binding.root)
            .setPositiveButton(StringIds.base_confirm) {
                // The reason is trimmed before saving, so "  late meeting " is stored as "late
                // meeting"; the second argument is passed as true.
                bizViewModel.setBizGroup(bizGroup, true, binding.bizReason.text.trim().toString())
                // Because setSelfDismiss(false) is set, each button closes the dialog itself with
                // it.dismiss().
                it.dismiss()
            }
            .setNegativeButton(StringIds.base_cancel) {
                cancelAction()
                it.dismiss()
            }.setSelfDismiss(false)
            .setOnCancelListener {
                // Cancelling runs cancelAction like the negative button but makes no dismiss call
                // here.
                cancelAction()
            }
            .show()

        if (bizGroup.isRequiredUseCode) {
            // 사유 입력 필수일 때만 EditText 감지하여 버튼 활성화
            binding.bizReason.textChanging {
                // Finds the right-hand button by view id on the shown dialog; if show() returned
                // null or the id is absent, the safe calls skip the update.
                val btnRight = dialog?.findViewById<View>(app.kin.ViewIds.btn_dialog_right)
                // Whitespace-only input counts as empty, so typing "   " disables the button.
                btnRight?.isEnabled =  it.trim().isNotEmpty()
            }
            // Opens the keyboard on the reason field after a 100 ms delay.
            binding.bizReason.showKeyboardWithDelay(100)
        }
    }

    fun showPremiumItemInfo(activity: Activity, premiumProperty: PremiumProperty, isCovidEventOn: Boolean, isBizCall: Boolean) {
        // Returns early only while a stored premium dialog is showing; a stored but dismissed
        // dialog does not block a new one.
        if (premiumInfoDialog != null && premiumInfoDialog!!.isShowing) return
        // Missing waiting, no-show and cancel penalty values each fall back to their
        // PremiumProperty defaults.
        val waitingInfo = premiumProperty.waitingInfo ?: PremiumProperty.DEFAULT_WAITING_INFO
        val noshowPenalty = premiumProperty.noshowPenalty ?: PremiumProperty.DEFAULT_NO_SHOW_PENALTY
        val cancelPenalty = premiumProperty.cancelPenalty ?: PremiumProperty.DEFAULT_CANCEL_PENALTY

        // The two cancel tiers fall back independently. With a one-entry list, the first tier
        // comes from that entry and the second from DEFAULT_CANCEL_PENALTY[1]. With an empty list,
        // both come from the defaults, so the defaults need at least two entries.
        val firstCancelPenalty = if (cancelPenalty.isNotEmpty()) cancelPenalty[0] else PremiumProperty.DEFAULT_CANCEL_PENALTY[0]
        val secondCancelPenalty = (if (cancelPenalty.size > 1) cancelPenalty else PremiumProperty.DEFAULT_CANCEL_PENALTY)[1]

        val premiumInfoDialogBinding = PremiumInfoDialogBinding.inflate(LayoutInflater.from(activity)).apply {
            title.text = activity.getString(StringIds.wheel_call_premium_new)
            // Each template is filled by named keys; fares go through toMoneyFormatString and
            // minutes through plain string conversion.
            waitingFare.text = StringIds.wheel_premium_fare_guide_message_1.format(activity,
                "free_min" to "${waitingInfo.free_min}",
                "additional_min" to "${waitingInfo.additional_min}",
                "additional_fare" to "${waitingInfo.additional_fare.toMoneyFormatString()}"
            )
            cancelFare.text = StringIds.wheel_premium_fare_guide_message_3.format(activity,
                "cancel_first_min" to firstCancelPenalty.min.toString(),
                "cancel_first_fare" to firstCancelPenalty.fare.toMoneyFormatString(),
                "cancel_second_min" to secondCancelPenalty.min.toString(),
                "cancel_second_fare" to secondCancelPenalty.fare.toMoneyFormatString()
            )
            noshowFare.text = StringIds.wheel_premium_fare_guide_message_4.format(activity,
                "min" to noshowPenalty.min.toString(),
                "fare" to noshowPenalty.fare.toMoneyFormatString())
            // 코로나 부스터 이벤트 중일때 부스터샷 안내문구 show
            covidMessage.isVisible = isCovidEventOn
            // The covid and normal messages are mutually exclusive, and the business message is
            // set independently of both.
            normalMessage.isVisible = !isCovidEventOn
            bizMessage.isVisible = isBizCall

        }

        // The new dialog replaces the stored reference before it is shown, so the guard above sees
        // it on the next call.
        premiumInfoDialog = activity.standardDialog(CustomViewDialog(premiumInfoDialogBinding))
        premiumInfoDialog?.showSafely()
    }

    /**
     * Economy info shows only a title and the optional business note; the dialog is neither stored
     * in a field nor guarded against a second copy.
     */
    fun showEconomyItemInfo(activity: Activity, isBizCall: Boolean) {
        val economyInfoDialogBinding = EconomyInfoDialogBinding.inflate(LayoutInflater.from(activity)).apply {
            title.text = activity.getString(StringIds.wheel_call_economy_title)
            bizMessage.isVisible = isBizCall
        }
        activity.standardDialog(CustomViewConfirmDialog(economyInfoDialogBinding)).showSafely()
    }

    /**
     * Follows the showEconomyItemInfo pattern with the standard layout and CustomViewDialog2.
     */
    fun showStandardItemInfo(activity: Activity, isBizCall: Boolean) {
        val standardInfoDialogBinding = StandardInfoDialogBinding.inflate(LayoutInflater.from(activity)).apply {
            title.text = activity.getString(StringIds.wheel_call_standard_title)
            bizMessage.isVisible = isBizCall
        }
        activity.standardDialog(CustomViewDialog2(standardInfoDialogBinding)).showSafely()
    }

    fun showCheckOriginDestination(
        context: Context,
        createCallViewModel: CallViewModel3,
        callRequest: CallRequest
    ) {
        val checkOriginDestinationBinding = CheckOriginDestinationBinding.inflate(LayoutInflater.from(context)).apply {
            // A current-location origin is shown as "<localized prefix> : <display name>"; any
            // other source shows the display name alone.
            val originText = if (callRequest.origin.source == LocationRequest.LocationSource.CURRENT) {
                "${context.getString(StringIds.base_current_location_prefix)} : ${callRequest.origin.displayName}"
            } else {
                callRequest.origin.displayName
            }
            origin.text = originText

            // Waypoint views are made visible only when there are waypoints; otherwise they keep
            // their layout visibility, and getWayPointText builds the text.
            if (!callRequest.wayPoints.isNullOrEmpty()) {
                wayPoint.isVisible = true
                wayPointLabel.isVisible = true
                wayPoint.text = createCallViewModel.getWayPointText(callRequest.wayPoints)
            }

            destination.text = callRequest.destination.displayName
        }

        // The Context overload of standardDialog returns a nullable dialog, and the safe call
        // shows nothing when it is null.
        context.standardDialog(CheckOriginDestinationDialog(checkOriginDestinationBinding, createCallViewModel, callRequest))?.showSafely()
    }

    fun showServiceTypeUnable(activity: Activity, titleText: String) {
        activity.standardDialog(PremiumUnavailableDialog(titleText)).showSafely()
    }

    fun showUnableByBiz(activity: Activity, titleText: String) {
        activity.standardDialog(PremiumByBizUnavailableDialog(titleText)).showSafely()
    }

    fun showSelectFareTypeDialog(
        activity: Activity,
        createCallViewModel: CallViewModel3,
        fareTypeList: List<FareTypeListItem>,
        showFixedFareInput: ShowFixedFareInput,
        selectedFareTypePosition: Int,
        isBusanEvent: Boolean,
        couponList: List<WheelCoupon>,
    ) {
        // Any earlier fare-type dialog is dismissed first, so the field never drops a dialog that
        // is still open.
        fareTypeDialog?.let {
            it.dismissSafely()
        }

        // The selection state starts at selectedFareTypePosition, carries the coupons and
        // fixed-fare input, and its isEnabled lambda returns true for every item.
        val selectState = FareTypeSelectionState(
            selectedList = fareTypeList,
            selectedPosition = selectedFareTypePosition,
            isSelectEventFair = isBusanEvent,
            showFixedFareInput = showFixedFareInput,
            couponList = couponList,
            isEnabled = { true }
        )

        fareTypeDialog = activity.standardDialog(FareTypeDialogAction(selectState, fareTypeList, createCallViewModel))
        fareTypeDialog?.showSafely()
    }

    /**
     * Shows the far-origin question from a Fragment; confirming continues with
     * checkCarAndCallDriver for callRequest.
     */
    fun showOrigin5kmFarDialog(
        fragment: Fragment,
        createCallViewModel: CallViewModel3,
        callRequest: CallRequest
    ) {
        fragment.standardDialog(SearchFarOriginDialog(createCallViewModel, callRequest)).showSafely()
    }

    fun showCancelReserve(
        activity: Activity,
        call: WheelCall? = null,
        onClick: (() -> Unit)? = null
    ) {
        // Nothing is shown without a call. The ?: return after the driver block also stops when
        // the call has no driver, because the let block itself yields Unit.
        val wheelCall = call ?: return

        val customViewBinding = CustomViewBinding.inflate(LayoutInflater.from(activity))

        wheelCall.driver?.let {
            val profileImgUrl: String? = it.profileImage
            // Loads the profile image cropped to a circle, with the default driver drawable shown
            // on error.
            customViewBinding.avatar.load(profileImgUrl) {
                error(app.wheel.WheelDrawableIds.img_56_driver_default)
                transformations(CircleCropTransformation())
            }

            // When there is no image URL at all, the default drawable is also set as the view
            // background.
            if (it.profileImage == null) {
                customViewBinding.avatar.background = ContextCompat.getDrawable(activity, app.wheel.WheelDrawableIds.img_56_driver_default)
            }

            customViewBinding.subtitle.text = StringIds.wheel_reserve_cancel_post_dispatch_dialog_message.format(
                activity,
                "name" to it.name
            )

        } ?: return

        activity.standardDialog(CustomViewCancelDialog(customViewBinding, onClick)).showSafely()

    }

    /**
     * Overload that needs no call data; onClickCancel is handed to ReserveCancelHomeDialog.
     */
    fun showCancelReserve(
        activity: Activity,
        onClickCancel: () -> Unit,
    ) {
        activity.standardDialog(ReserveCancelHomeDialog(onClickCancel)).showSafely()
    }

    /**
     * Closes only the fare-type and event fare dialogs; premiumInfoDialog and dialogs not kept in
     * fields stay open.
     */
    fun dismissAllDialogs() {
        fareTypeDialog?.dismissSafely()
        eventFareDialog?.dismissSafely()
    }
}

/**
 * Dialog callback that records an analytics event with a "type" property of "close" and ignores
 * the dialog argument.
 */
internal object TiaraCloseEventLogger : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        addNewTiaraEvent(
            AnalyticsEvent.TiaraEvent(
                name = "대리_예약상세_예약취소_팝업",
                customPropEntries = mapOf("type" to "close")
            )
        )
    }
}
