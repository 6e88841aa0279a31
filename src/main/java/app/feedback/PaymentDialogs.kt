/*
 * Builds and shows the app's payment-related dialogs: a blocked-user notice, an active-call limit
 * warning, a pay-password limit prompt, a T point charge error and a full payment detail sheet.
 * The detail sheet inflates a PaymentDetailBinding, builds the dialog around its root, then fills
 * it through bindRouteInfo and bindPaymentInfo before showing it. Those binders read the dialog's
 * context, so they run only after the dialog exists. The other dialogs are built from string
 * resources and hand button taps back to the caller's lambdas.
 */
package app.feedback

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import androidx.core.view.isVisible
import app.biz2.BizPayInitInfo
import app.dialog.ImageSource
import app.dialog.standardDialog
import app.extension.toCalendar
import app.extension.toMinuteDurationStringForHoursMin
import app.ui.util.toMoneyFormatString
import app.resources8.StringIds
import app.ui.util.toDistanceStringForKm
import app.ui.util.format
import app.ui.util.showSafely
import app.wheel.databinding.PaymentDetailBinding
import com.kakao.wheel.domain.model.api.WheelCall
import com.kakao.wheel.domain.model.api.hasWayPoint
import com.kakao.wheel.domain.model.api.isAIFareCall
import com.kakao.wheel.domain.model.api.isBizCall
import com.kakao.wheel.domain.model.api.isBizCorporatePay
import com.kakao.wheel.domain.model.api.isCashCall
import com.kakao.wheel.domain.model.api.isEconomyCall
import com.kakao.wheel.domain.model.api.isFamilyShareCall
import com.kakao.wheel.domain.model.api.isPayByPhoneCall
import com.kakao.wheel.domain.model.api.isPremiumCall
import com.kakao.wheel.domain.model.api.isSharedDriver
import com.kakao.wheel.domain.model.api.isTCardCall
import com.kakao.wheel.domain.model.api.isTPointCall
import com.kakao.wheel.vertical.plugin.WheelPlugin
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object PaymentDialogs {

    /**
     * Execute dismiss listener with dialog
     *
     * @param function invoked if not null
     */
    private fun runOnDismiss(function: (() -> Unit)?, di: DialogInterface) {
        // The DialogInterface argument is not used; only the optional callback is run, and a null
        // callback does nothing.
        function?.invoke()
    }

    private fun formatDrivingTime(call: WheelCall): String? {
        val dateFormat = SimpleDateFormat("MM/dd", Locale.getDefault())
        val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

        // Returns null when the call has no driving data or no start time, so the text view is
        // left empty.
        return call.driving?.let { driving ->
            driving.startAt?.let { startAt ->
                val endAt = driving.endAt
                val start = startAt.toCalendar()
                val end = endAt.toCalendar()
                // The date prefix appears only when the end falls on a different calendar day than
                // the start. For example, Mon 23:30 to Tue 00:20 gives "MM/dd 23:30 - 00:20",
                // while a same-day trip gives "23:30 - 23:50".
                if (start.get(Calendar.YEAR) != end.get(Calendar.YEAR) ||
                    start.get(Calendar.DAY_OF_YEAR) != end.get(Calendar.DAY_OF_YEAR)
                ) {
                    "${dateFormat.format(startAt)} ${timeFormat.format(startAt)} - ${timeFormat.format(endAt)}"
                } else {
                    "${timeFormat.format(startAt)} - ${timeFormat.format(endAt)}"
                }
            }
        }
    }

    /**
     * Branch order decides the label. A corporate biz payment wins over every other check, and it
     * prefers the server-supplied statement over the generic auto-payment string. A family-share
     * call with a null nickname does not stop at its branch. It falls through to the T card check
     * and then to the card display name, so the result can still be null. The caller turns null
     * into "-".
     */
    private fun getPaymentMethodLabel(
        bizPayInitInfo: BizPayInitInfo?,
        dialog: Dialog,
        activity: Activity,
        call: WheelCall
    ): CharSequence? = when {
        call.isBizCorporatePay() -> {
            bizPayInitInfo?.exposeStatement
                ?: dialog.context.getString(StringIds.wheel_biz_auto_payment)
        }
        call.isCashCall() -> activity.getString(StringIds.wheel_history_cash_direct)
        call.isTPointCall() -> activity.getString(StringIds.lib_pay_kakao_t_point)
        call.isPayByPhoneCall() -> {
            // A missing phone nickname becomes an empty name rather than null, so the formatted
            // phone label is always produced.
            val name = call.paymentMethod?.phone?.nickname ?: ""
            StringIds.wheel_receipt_phone.format(activity, "name" to name).toString()
        }
        call.isFamilyShareCall() && call.paymentMethod?.familyShare?.nickname != null -> {
            call.paymentMethod?.familyShare?.nickname
        }
        call.isTCardCall() -> {
            call.paymentMethod?.tCard?.displayName
        }
        else -> call.paymentMethod?.card?.display_name
    }

    private fun bindRouteInfo(
        binding: PaymentDetailBinding,
        dialog: Dialog,
        call: WheelCall
    ) = binding.run {
        tvOrigin.text = call.origin.name
        tvDestination.text = call.destination.name
        tvDrivingTime.text = formatDrivingTime(call)
        // A distance under 1000 uses the below-1km string, and so does a null distance or a null
        // km string. For example, 850 gives the below-1km text, while 1500 goes through
        // toDistanceStringForKm.
        tvDrivingDistance.text = call.driving?.distance?.let {
            if (it < 1000) dialog.context.getString(StringIds.wheel_below_1km)
            else it.toDistanceStringForKm()
                ?: dialog.context.getString(StringIds.wheel_below_1km)
        } ?: dialog.context.getString(StringIds.wheel_below_1km)
        // The waypoint row is only switched on here and never hidden. Each detail dialog inflates
        // a fresh binding, so no earlier call's state carries over.
        if (call.hasWayPoint()) {
            tvWaypointTitle.isVisible = true
            tvWaypoint.isVisible = true
            tvWaypoint.text = call.stopover?.displayName
        }
    }

    private fun bindPaymentInfo(
        binding: PaymentDetailBinding,
        dialog: Dialog,
        activity: Activity,
        bizPayInitInfo: BizPayInitInfo?,
        call: WheelCall
    ) = binding.run {
        val paymentAtFormat = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault())

        // The checks run in order. Premium comes first. Economy counts only together with AI fare,
        // and AI fare alone means standard. Otherwise the label follows the fare type, where METER
        // gives the meter string and anything else gives direct input.
        tvCallOption.text = dialog.context.getString(
            when {
                call.isPremiumCall() -> StringIds.wheel_call_premium
                call.isEconomyCall() && call.isAIFareCall() -> StringIds.wheel_call_economy
                call.isAIFareCall() -> StringIds.wheel_call_standard
                else -> {
                    if (call.fareType == WheelCall.FareType.METER) {
                        StringIds.wheel_fare_type_meter
                    } else {
                        StringIds.wheel_fare_type_direct_input
                    }
                }
            }
        )

        // 결제 금액
        call.payment?.let {
            // 운임 요금
            tvPaymentCharge.text =
                StringIds.wheel_fare_format.format(
                    activity,
                    "fare" to it.fare.toMoneyFormatString(),
                )

            // 최종 요금
            tvFinalCharge.text = if (call.isTPointCall()) {
                "${
                    it.fare.plus(it.waitingFare ?: 0)
                        .plus(it.vatFare ?: 0)
                        .minus(it.discount)
                        .toMoneyFormatString()
                }P"
            } else {
                // The non-point total also subtracts T point usage, while the point total above
                // does not. With fare 10000, waiting 2000, VAT 1200, discount 3000 and tpoint
                // 1000, this shows 9200. A T point call would show 10200 followed by "P".
                StringIds.wheel_fare_format.format(
                    activity,
                    "fare" to it.fare.plus(it.waitingFare ?: 0)
                        .plus(it.vatFare ?: 0)
                        .minus(it.discount)
                        .minus(it.tpoint ?: 0)
                        .toMoneyFormatString()
                )
            }
        }

        // 대기 시간 (프리미엄인 경우만)
        if (call.isPremiumCall()) {
            // The waiting time row is skipped for a shared driver even on a premium call. A
            // missing duration shows as a zero-minute string instead of blank.
            if (!call.isSharedDriver()) {
                tvWaitingTimeTitle.isVisible = true
                tvWaitingTime.isVisible = true
                tvWaitingTime.text = call.driving?.waitingDuration
                    ?.toMinuteDurationStringForHoursMin(dialog.context)
                    ?: StringIds.base_format_minute.format(dialog.context, "minute" to 0)
            }
            // The waiting fare row appears only for premium calls with a positive waiting fare. A
            // null or zero fare leaves the row untouched.
            call.payment?.waitingFare?.takeIf { it > 0 }?.let {
                tvFareWatingTitle.isVisible = true
                tvFareWating.isVisible = true
                tvFareWating.text = StringIds.wheel_fare_format.format(
                    activity,
                    "fare" to it.toMoneyFormatString(),
                )
            }
        }

        // 부가세
        call.payment?.vatFare?.takeIf { it > 0 }?.let {
            // VAT rows are shown only for a positive amount. A null or zero VAT leaves them as
            // laid out.
            tvVatTitle.isVisible = true
            tvVat.isVisible = true
            tvVat.text = StringIds.wheel_fare_format.format(
                activity,
                "fare" to it.toMoneyFormatString(),
            )
        }

        // 결제 쿠폰 문구

        (call.payment?.discount ?: 0).let { discount ->
            val value: String = if (discount > 0) {
                "-${discount.toMoneyFormatString()}"
            } else {
                // A zero discount still gets formatted text, though the rows below hide it.
                discount.toMoneyFormatString()
            }
            tvCouponCharge.text = StringIds.wheel_fare_format.format(
                activity,
                "fare" to value
            )

            // Coupon rows are hidden for biz calls and for a discount of zero, even though the
            // text was already set.
            val showCouponAmount = !call.isBizCall() && discount > 0
            tvCouponCharge.isVisible = showCouponAmount
            tvCouponLabel.isVisible = showCouponAmount
        }
        // T 포인트 문구
        val tPointAmount = call.payment?.tpoint ?: 0
        // This format string comes from app.wheel.StringIds, not the StringIds imported at the top
        // of the file.
        tvTPointCharge.text = app.wheel.StringIds.wheel_point_minus_format.format(
            activity,
            "point" to tPointAmount.toMoneyFormatString()
        )

        // Point rows follow the same rule as coupons: they are hidden for biz calls or when no
        // points were used.
        val showTpointAmount = !call.isBizCall() && tPointAmount > 0
        tvTPointCharge.isVisible = showTpointAmount
        tvTPointLabel.isVisible = showTpointAmount

        // 관리주 결제
        tvPaymentBizGroup.isVisible = call.isBizCall()
        tvPaymentBizGroupName.isVisible = call.isBizCall()
        // The group name text is set only for biz calls. For other calls both group views are
        // hidden anyway.
        if (call.isBizCall()) {
            tvPaymentBizGroupName.text = call.bizGroupInfo?.name
        }
        // 결제 수단
        tvPaymentMethod.text = getPaymentMethodLabel(bizPayInitInfo, dialog, activity, call) ?: "-"

        // 결제 시간
        tvPaymentTime.text = call.payment?.paidAt?.let { paymentAtFormat.format(it) } ?: "-"
    }

    fun showLimitedUserDialog(activity: Activity, okClicked: () -> Unit) {
        activity.standardDialog {
            message(StringIds.wheel_error_block_service)
            positiveButton {
                text(StringIds.wheel_customer_center)
                onClick {
                    WheelPlugin.navigationApi.serviceInquiry()
                }
            }
            negativeButton {
                text(StringIds.wheel_confirm)
                onClick {
                    okClicked()
                }
            }
        }.showSafely()
    }

    fun showMaxActiveCallWarn(
        activity: Activity
    ) {
        activity.standardDialog {
            message(StringIds.base_service_unavailable_long)
            positiveButton {
                text(StringIds.base_confirm)
            }
        }.showSafely()
    }

    fun showPayPasswordLimitDialog(
        activity: Activity,
        positiveCallBack: (() -> Unit)?,
        negativeCallBack: (() -> Unit)?,
        cancelListener: (() -> Unit)?
    ) {
        activity.standardDialog {
            message(StringIds.wheel_error_pay_pwd_error)
            positiveButton {
                text(StringIds.wheel_error_re_register)
                onClick {
                    positiveCallBack?.invoke()
                }
            }
            negativeButton {
                text(StringIds.wheel_cancel)

                onClick {
                    negativeCallBack?.invoke()
                }
            }
        }.apply {
            setOnDismissListener {
                // cancelListener is tied to dismissal rather than to a button, so it runs on
                // whatever path dismisses the dialog. A null listener leaves dismissal with no
                // callback.
                cancelListener?.run { runOnDismiss(this, it) }
            }
        }.showSafely()
    }

    fun showPaymentDetailDialog(
        activity: Activity,
        call: WheelCall,
        bizPayInitInfo: BizPayInitInfo?
    ) {
        // The binding is inflated before the dialog so its root can be passed as the custom view.
        val binding: PaymentDetailBinding = PaymentDetailBinding.inflate(activity.layoutInflater)

        activity.standardDialog {
            title(StringIds.wheel_rating_payment_title)
            customView(binding.root)
            positiveButton {
                text(StringIds.base_confirm)
                enabled(true)
            }
        }.apply {
            // Binding happens after the dialog is built because the binders read dialog.context.
            // It also happens before show(), so the sheet appears already filled.
            bindRouteInfo(binding, this, call)
            bindPaymentInfo(binding, this, activity, bizPayInitInfo, call)
            show()
        }
    }

    fun showTPointErrorDialog(activity: Activity, chargeFailReason: Int) {
        var title = StringBuilder()
        title.append(activity.getString(StringIds.wheel_call_fail_charge_tpoint))

        var message = ""

        // Each of the two handled codes sets its own message and adds a second title line after a
        // newline. Any other code keeps the single-line title and uses the common error message.
        when (chargeFailReason) {
            6020 -> {
                message = activity.getString(StringIds.wheel_call_tpoint_limit_exceed_message)
                title.append("\n" + activity.getString(StringIds.wheel_call_tpoint_limit_exceed))
            }
            6021 -> {
                message = activity.getString(StringIds.wheel_call_tpoint_not_enough_balance_message)
                title.append("\n" + activity.getString(StringIds.wheel_call_tpoint_not_enough_balance))
            }
            else -> {
                message = activity.getString(StringIds.wheel_error_common)
            }
        }

        activity.standardDialog {
            icon(ImageSource.IconStyle.WarningIcon)
            title(title.toString())
            message(message)
            positiveButton {
                text(StringIds.wheel_confirm)
            }
        }.showSafely()
    }
}
