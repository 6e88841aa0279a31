/*
 * Shows the screen for a call whose cancellation the driver did not accept, and lets the user
 * close it, retry the call, or open a complaint about the cancel fee. onCreate inflates the
 * binding and restores the call into currentCall. It then wires the buttons, fills the texts and
 * subscribes to view model events, and each of these steps reads the binding or currentCall.
 * Retries go through CallFailViewModel.retryCall, whose statusChanged, passwordCancel and
 * callErrorOccurred streams drive navigation, the needskip flag and error dialogs.
 * TaxiCallRepository holds the shared call state. Most exits to home first store the call for
 * retry and remove the current call.
 */
package com.kakao.taxi.ui

import app.retry.TaxiCallFlags
import app.design.typography.message

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.retry.TaxiCallRepository
import app.location8.handleCallApiErrorWithDialog
import app.location8.showStatusActivity
import app.location8.toCallOption
import com.kakao.t.library.core.util.exception.GatewayException
import com.kakao.taxi.TaxiPlugin
import com.kakao.taxi.model.RideItem
import com.kakao.taxi.model.TaxiCall
import com.kakao.taxi.presentation.callfail.CallFailViewModel
import app.taxi.binding.TaxiCancelCallDriverDisagreeBinding
import app.dialog.ImageSource
import app.dialog.standardDialog
import app.rx.throttleSec
import app.rx.toast
import app.resources3.ViewIds
import app.bike.res.LayoutResources
import com.jakewharton.rxbinding3.view.clicks
import app.util.PhoneNumberFormatter
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.util.applyWarning
import app.ui.util.format
import app.ui.util.showSafely
import app.ui.util.toMoneyFormatString

/**
 * 기사님이 호출 취소에 동의하지 않았을 때 보여주는 화면입니다.
 */
class CancelCallDriverDisAgreeActivity : CallStatusActivity() {
    companion object {
        const val KEY_CALL = "call"
        /**
         * Puts the call under KEY_CALL, which onCreate reads back. FLAG_ACTIVITY_NEW_TASK lets a
         * caller start this screen from a non-activity context.
         */
        fun newIntent(context: Context, call: TaxiCall): Intent {
            return Intent(context, CancelCallDriverDisAgreeActivity::class.java)
                .putExtra(KEY_CALL, call)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }

    // 액티비티 스코프에서 CallFailViewModel 을 가져옵니다.
    private val viewModel: CallFailViewModel by viewModel()
    /**
     * Stays null until onCreate inflates it, so views can only be touched from onCreate onward.
     */
    private var binding: TaxiCancelCallDriverDisagreeBinding? = null


    /**
     * requireNotNull throws IllegalArgumentException if this is called before onCreate has set the
     * binding.
     */
    private fun getBinding(): TaxiCancelCallDriverDisagreeBinding {
        return requireNotNull(binding)
    }


    private fun setupButtons() {
        // 닫기 버튼
        getBinding().buttonClose.clicks().throttleSec(500)
            .subscribe {
                // Without a call this only finishes. With a call, a non-reservation call is saved
                // for retry, and home opens with the biz group id and use reason (empty strings
                // when null) or without them. removeCall runs in both cases.
                currentCall?.let { call ->
                    if (call.reservation == null) {
                        TaxiCallRepository.setRetryCall(call)
                    }
                    call.bizGroup?.let {
                        goToTaxiHome(it.id ?: "", it.useReason ?: "")
                    } ?: goToTaxiHome()
                } ?: finish()
                TaxiCallRepository.removeCall()
            }

        // 재호출하기 버튼
        getBinding().buttonRetryCall.clicks().throttleSec(500)
            .subscribe {
                currentCall?.let { call ->
                    if (needskip) {
                        needskip = false
                    }
                    val callOption = call.toCallOption()
                    // Tags the retry request with where it came from. tPointUse falls back to
                    // false when there is no payment method.
                    callOption.referrer = "cancel_reject_retry"
                    callOption.tPointUse = call.paymentMethod?.tPointUseFlag ?: false

                    // When a direct retry is allowed, the call is retried at once. Otherwise a
                    // confirmation dialog lists the origin, destination, guest phone and group
                    // before retrying.
                    if (call.isRetryCallDirectAvailableDate()) {
                        viewModel.retryCall(callOption, call.bizGroup, call)
                    } else {
                        val dialog = this@CancelCallDriverDisAgreeActivity.standardDialog {
                            title(app.resources3.StringResourceIds.taxi_call_fail_retry_dialog_location_check)
                            message(app.resources3.StringResourceIds.taxi_call_fail_retry_dialog_normal_message)
                            icon(ImageSource.IconStyle.InfoIcon)
                            customView(app.resources3.LayoutRes.taxi_retry_call_dialog)
                            positiveButton {
                                text(app.resources8.StringIds.base_call_message)
                                onClick {
                                    viewModel.retryCall(callOption, call.bizGroup, call)
                                }
                            }
                            negativeButton {
                                text(app.resources8.StringIds.base_cancel)
                                onClick {
                                    dismiss()
                                    // Cancelling the dialog leaves the same way the close button
                                    // does: it saves a non-reservation call for retry, removes the
                                    // current call, then goes home.
                                    if (call.reservation == null) {
                                        TaxiCallRepository.setRetryCall(call)
                                    }
                                    TaxiCallRepository.removeCall()
                                    call.bizGroup?.let {
                                        goToTaxiHome(it.id ?: "", it.useReason ?: "")
                                    } ?: goToTaxiHome()
                                }
                            }
                        }
                        // The option views are required by the custom layout and asserted with !!.
                        // The group views may be absent, so they are handled as nullable.
                        val optionDialogLayout = dialog.findViewById<ConstraintLayout>(ViewIds.option_dialog_layout)!!
                        val optionDialogDesc = dialog.findViewById<TextView>(ViewIds.option_dialog_desc)!!
                        val groupDialogLayout = dialog.findViewById<ConstraintLayout>(ViewIds.group_dialog_layout)
                        val groupDialogDesc = dialog.findViewById<TextView>(ViewIds.group_dialog_desc)

                        // 출발지/도착지
                        dialog.findViewById<TextView>(ViewIds.origin_dialog_desc)!!
                            .setText(call.origin.name)
                        dialog.findViewById<TextView>(ViewIds.destination_dialog_desc)!!
                            .setText(call.destination.name)

                        // The guest row is made visible only when the call has a guest phone,
                        // which is shown formatted as a Korean number.
                        call.guest?.phone?.let {
                            optionDialogLayout.visibility = View.VISIBLE
                            optionDialogDesc.text = PhoneNumberFormatter.formatKoreanPhoneNumber(it)
                        }
                        // The group row is shown only when the biz group has a name.
                        call.bizGroup?.name?.let {
                            if (groupDialogDesc != null) {
                                groupDialogDesc.text = it
                            }
                            groupDialogLayout?.visibility = View.VISIBLE
                        }
                        showSafely(dialog)
                    }
                }
            }

        // 수수료 문구를 누르면 ComplainActivity 실행
        getBinding().cancelFee.clicks().throttleSec(500)
            .subscribe {
                currentCall?.let { call ->
                    val paychargeMinute = (call.paymentMethod?.cancelTime ?: 180) / 60
                    startActivity(ComplainActivity.newIntent(this, call.id, paychargeMinute.toString()))
                    // Marks that the user left for the complaint screen.
                    needskip = true
                }
            }
    }

    private fun setupViews() {
        // 수수료 문구에 밑줄 표시
        getBinding().cancelFee.paintFlags = getBinding().cancelFee.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        getBinding().titleTextview.text = getString(app.resources3.StringResourceIds.taxi_cancel_driver_disagree_cancel_title).applyWarning(this)
        currentCall?.let {
            // 취소 요금 안내 문구
            val callFee = it.paymentMethod?.cancelPrice ?: 0
            // Fills the cancel_fare placeholder with the formatted cancel price, which is 0 when
            // the payment method or price is missing.
            getBinding().descriptionTextview.setText(
                app.resources3.StringResourceIds.taxi_reported_commission_description.format(this,
                    "cancel_fare" to callFee.toMoneyFormatString())
            )

            // When isCheckCancelFee1Minute holds, both the fee description and the tappable fee
            // link are hidden.
            if (it.isCheckCancelFee1Minute()) {
                getBinding().descriptionLayout.visibility = View.GONE
                getBinding().cancelFee.visibility = View.GONE
            }

            // 현장 결제이거나 업무 호출이면 요금/포인트 안내를 숨깁니다.
            val paymentLocationType = currentCall?.rideItem?.paymentLocationType
            // Either condition alone is enough to hide both the fee and point notices.
            if (paymentLocationType == RideItem.PaymentLocationType.OFFLINE || currentCall?.bizGroup != null) {
                getBinding().feeDescriptionLayout.visibility = View.GONE
                getBinding().pointDescriptionLayout.visibility = View.GONE
            }
        }
    }


    private fun initObserver() {
        // Each status change from the view model opens the matching status screen.
        viewModel.statusChanged.observe(this) {
            this.showStatusActivity(it)
        }

        viewModel.passwordCancel.observe(this) {
            needskip = true
        }

        viewModel.callErrorOccurred.observe(this) {
            // Only GatewayException gets error-code handling. Any other error sends the user home
            // through navigationApi.
            if (it is GatewayException) {
                // 공통 처리되지 않은 서버 에러만 여기서 처리
                if (!it.handleCallApiErrorWithDialog(this)) {
                    // Code 30008 shows an error dialog. Its confirm saves the call for retry, even
                    // for reservations, sets flags for the call select screen, removes the current
                    // call and goes home.
                    if (it.code == 30008) {
                        showSafely(this.standardDialog {
                            icon(ImageSource.IconStyle.ErrorIcon)
                            message(it.message)
                            positiveButton {
                                text(app.resources8.StringIds.base_confirm)
                                onClick {
                                    currentCall?.let { currentCall ->
                                        TaxiCallRepository.setRetryCall(currentCall)
                                        TaxiCallFlags.goToCallSelectActivityAndSelected = true
                                        // The coupon flag is true whenever couponId is not 0. A
                                        // missing payment method also yields true, because null
                                        // differs from 0.
                                        TaxiCallFlags.goToCallSelectActivityAndSetCoupon = currentCall.paymentMethod?.couponId != 0
                                        TaxiCallFlags.goToCallSelectActivityAndSetTPoint = currentCall.paymentMethod?.tPointUseFlag == true

                                        TaxiCallRepository.removeCall()

                                        val bizGroup = currentCall.bizGroup
                                        if (bizGroup != null) {
                                            goToTaxiHome(bizGroup.id ?: "", bizGroup.useReason ?: "")
                                        } else {
                                            // Without a biz group, home opens in the pet category
                                            // when the ride item type is "PET".
                                            goToTaxiHome(isPetTaxiCategory = currentCall.rideItem?.rideItemType == "PET")
                                        }
                                    }
                                }
                            }

                        })
                    } else if (it.code == 4020) {
                        // Code 4020 asks userApi to collect debts. On success the call is retried
                        // with isFromDebt set, and on failure the error message is toasted.
                        TaxiPlugin.pluginContext.userApi
                            .collectDebts({
                                // Reads the view model's current call rather than the activity's
                                // currentCall, and does nothing if that is null.
                                viewModel.currentCall.value?.let { call ->
                                    val callOption = call.toCallOption()
                                    callOption.referrer = "cancel_reject_retry"
                                    callOption.tPointUse = call.paymentMethod?.tPointUseFlag ?: false
                                    callOption.isFromDebt = true
                                    viewModel.retryCall(callOption, call.bizGroup, call)
                                }
                            }, {
                                toast(it.message)
                            })
                    } else {
                        // Any other unhandled code only toasts the server message.
                        toast(it.message)
                    }
                }
            } else {
                // 서버 에러가 아니면 홈으로 이동
                TaxiPlugin.navigationApi.home()
            }
        }


    }


    override fun onBackPressed() {
        // Removes the current call without saving it for retry, unlike the close button, then
        // finishes before the default back handling.
        TaxiCallRepository.removeCall()
        finish()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TaxiCancelCallDriverDisagreeBinding.inflate(layoutInflater)
        setContentView(getBinding().root)
        // Saved state takes priority over the launching intent. If neither holds a call,
        // currentCall stays null and the click handlers mostly do nothing.
        currentCall = savedInstanceState?.getParcelable<TaxiCall>(KEY_CALL)
            ?: intent.getParcelableExtra<TaxiCall>(KEY_CALL)

        // These run after the binding and currentCall are set, because all three read them.
        setupButtons()
        setupViews()
        initObserver()
    }
}
