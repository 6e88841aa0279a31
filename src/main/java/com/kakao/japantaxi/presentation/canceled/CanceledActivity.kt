/*
 * Shows the screen for a booking that ended early and turns the outcome into title, body and
 * button texts on CanceledViewModel. observeData reads the result of canceledViewModel.suspend,
 * which carries either a cancellation cause or an unexpected-end reason; a rider no-show also
 * requests a fee, and that result fills the body later. observeEvents handles the confirm button,
 * toolbar items and the claim flow, and each path finishes the screen, retries the booking or
 * returns to the main screen. observeErrors turns booking notices into dialogs and toasts. Every
 * result observer shows the progress indicator while loading and hides it on success or error.
 */
package com.kakao.japantaxi.presentation.canceled

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.kakao.taxi.R
import com.kakao.japantaxi.base.BaseActivity
import com.kakao.japantaxi.databinding.CanceledBinding
import com.kakao.japantaxi.extension.observe
import com.kakao.japantaxi.extension.observeEvent
import com.kakao.japantaxi.extension.observeResult
import com.kakao.japantaxi.extension.startHome
import com.kakao.japantaxi.extension.startMain
import com.kakao.japantaxi.plugin.ActivityPlugin
import com.kakao.japantaxi.plugin.AnalyticsSender
import com.kakao.japantaxi.plugin.PluginEvent
import com.kakao.japantaxi.presentation.dispatching.DispatchingActivity
import com.kakao.japantaxi.presentation.model.CanceledByModel
import com.kakao.japantaxi.presentation.model.QuestionTypeModel
import com.kakao.japantaxi.presentation.model.UnexpectedReason
import com.kakao.japantaxi.viewmodel.BookingViewModel
import com.kakao.japantaxi.viewmodel.ToolbarViewModel
import com.kakao.japantaxi.viewmodel.claim.ClaimViewModel
import com.kakao.japantaxi.viewmodel.claim.showMultiClaimDialog
import com.kakao.japantaxi.viewmodel.claim.showNoneListClaimDialog
import com.kakao.japantaxi.viewmodel.claim.showSingleClaimDialog
import app.ui.util.applyWarning
import app.ui.util.format
import app.api6.AppNavigator
import app.rx.dialog
import app.ui.util.toast
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.inject

class CanceledActivity : BaseActivity(), ActivityPlugin {

    /**
     * Koin supplies the view models. initDataBinding hands the first three to the layout, while
     * claimViewModel is only observed from code.
     */
    private val bookingViewModel by viewModel<BookingViewModel>()
    private val toolbarViewModel by viewModel<ToolbarViewModel>()
    private val canceledViewModel by viewModel<CanceledViewModel>()
    private val claimViewModel by viewModel<ClaimViewModel>()

    private val pluginBus by inject<AnalyticsSender>()
    private val customerCenter by inject<AppNavigator>()

    /**
     * Created on first access, so initDataBinding and initView work on the same binding instance.
     */
    private val binding by lazy { CanceledBinding.inflate(layoutInflater, null, true) }

    /**
     * Only billing and the system's (the taxi side's) cancellations get a title. Every other cause
     * gets an empty string.
     */
    private fun canceledByTitle(canceledBy: CanceledByModel): String = when (canceledBy) {
        CanceledByModel.BILLING -> getString(R.string.japantaxi_payment_fail_title)
        CanceledByModel.ERROR -> getString(R.string.japantaxi_cancel_reason_default)
        else -> ""
    }

    /**
     * Only billing gets body text, so an ERROR cancellation shows its title above an empty body.
     */
    private fun canceledByContent(canceledBy: CanceledByModel): String = when (canceledBy) {
        CanceledByModel.BILLING -> getString(R.string.japantaxi_payment_fail_content)
        else -> ""
    }

    /**
     * Returns a CharSequence because applyWarning styles the result of every branch, including the
     * empty string from the else branch.
     */
    private fun unexpectedTitle(reason: UnexpectedReason): CharSequence = when (reason) {
        UnexpectedReason.DRIVER_NOSHOW -> getString(R.string.japantaxi_cancel_driver_noshow_title)
        UnexpectedReason.RIDER_NOSHOW -> getString(R.string.japantaxi_cancel_rider_noshow_title)
        UnexpectedReason.UNKNOWN -> getString(R.string.japantaxi_cancel_reason_default)
        else -> ""
    }.applyWarning(this)

    /**
     * Only driver no-show gets body text here. The body for rider no-show is built later from the
     * fee result.
     */
    private fun unexpectedContent(reason: UnexpectedReason): String = when (reason) {
        UnexpectedReason.DRIVER_NOSHOW -> getString(R.string.japantaxi_cancel_driver_noshow_content)
        else -> ""
    }

    /**
     * Setting lifecycleOwner lets the layout follow the observable values that observeData writes,
     * such as title, content and button.
     */
    override fun initDataBinding() {
        binding.apply {
            lifecycleOwner = this@CanceledActivity
            bookingViewModel = this@CanceledActivity.bookingViewModel
            toolbarViewModel = this@CanceledActivity.toolbarViewModel
            canceledViewModel = this@CanceledActivity.canceledViewModel
        }
    }

    override fun initView() {
        setContentView(binding.root)
    }

    override fun observeData() {
        canceledViewModel.suspend.observeResult(this) {
            success {
                // canceled wins if both parts are present. If both are null, the booking is
                // finished and the main screen opens.
                val (canceled, unexpected) = it
                progress?.hide()
                if (canceled != null) {
                    canceledViewModel.title.value = this@CanceledActivity.canceledByTitle(canceled.canceledBy)
                    canceledViewModel.content.value = this@CanceledActivity.canceledByContent(canceled.canceledBy)
                    canceledViewModel.button.value = getString(R.string.base_confirm)
                } else if (unexpected != null) {
                    canceledViewModel.title.value = this@CanceledActivity.unexpectedTitle(unexpected.reason)
                    // The button label follows the reason: DRIVER_NOSHOW offers a new booking,
                    // RIDER_NOSHOW uses the next-use label, and UNKNOWN or any other reason gets
                    // the plain confirm label.
                    canceledViewModel.button.value = getString(
                        when (unexpected.reason) {
                            UnexpectedReason.DRIVER_NOSHOW -> R.string.japantaxi_retry_booking
                            UnexpectedReason.RIDER_NOSHOW -> R.string.japantaxi_next_use
                            else -> R.string.base_confirm
                        }
                    )
                    // The rider no-show body is left untouched here. The fee observer sets it once
                    // requestFee delivers a value.
                    if (unexpected.reason == UnexpectedReason.RIDER_NOSHOW) {
                        canceledViewModel.requestFee()
                    } else {
                        canceledViewModel.content.value = this@CanceledActivity.unexpectedContent(unexpected.reason)
                    }
                } else {
                    bookingViewModel.finishCurrentBooking()
                    startMain()
                }
            }
            error {
                progress?.hide()
                toast(R.string.base_error_common)
            }
            loading {
                progress?.show()
            }
        }

        // On success the returned fee replaces the roaming_fee placeholder in the rider no-show
        // body text.
        canceledViewModel.fee.observeResult(this) {
            success {
                progress?.hide()
                canceledViewModel.content.value =
                    getString(R.string.japantaxi_cancel_rider_noshow_content).format("roaming_fee" to it)
            }
            error {
                progress?.hide()
                toast(R.string.base_error_common)
            }
            loading {
                progress?.show()
            }
        }

        // Fed by retryBooking, which the confirm handler calls for a driver no-show. Success opens
        // DispatchingActivity and then finishes this screen.
        bookingViewModel.retriedBooking.observeResult(this) {
            success {
                progress?.hide()
                val context: Context = this@CanceledActivity
                // A new task is only needed when starting from a non-activity context
                val flags = if (context is Application) Intent.FLAG_ACTIVITY_NEW_TASK else 0
                val intent = Intent(context, DispatchingActivity::class.java)
                if (flags != 0) {
                    intent.flags = flags
                }
                context.startActivity(intent)
                finish()
            }
            error {
                progress?.hide()
                toast(R.string.base_error_common)
            }
            loading {
                progress?.show()
            }
        }
    }

    override fun observeErrors() {
        bookingViewModel.normalNotice.observe(this) {
            // The message and button are added only when the notice carries a non-null message.
            dialog {
                it.message?.let { text ->
                    message(text)
                    positive(R.string.base_confirm)
                }
            }
        }

        // The positive button opens the service inquiry through customerCenter, and the negative
        // button only closes the dialog.
        bookingViewModel.inquiryNotice.observe(this) {
            dialog {
                message(R.string.base_pay_error_pin_failure_banned)
                positive(R.string.base_pay_error_customer_center) { customerCenter.serviceInquiry() }
                negative(R.string.base_confirm)
            }
        }

        // Confirming finishes the current booking before startHome, so the limited booking is not
        // left open.
        bookingViewModel.bookingLimited.observe(this) {
            dialog {
                message(R.string.base_service_unavailable_long)
                positive(R.string.base_confirm) {
                    bookingViewModel.finishCurrentBooking()
                    startHome(customerCenter)
                }
            }
        }

        bookingViewModel.bookingError.observe(this) {
            toast(R.string.base_error_common)
        }
    }

    override fun observeEvents() {
        // Close sends the HOME click event, then finishes the booking and opens main. Report
        // requests no-show claims, and the claims observer below handles the answer.
        toolbarViewModel.item.observeEvent(this) {
            when (it.itemId) {
                R.id.btn_toolbar_close -> {
                    pluginBus.send(PluginEvent.CanceledClick(PluginEvent.CanceledClick.Button.HOME))
                    bookingViewModel.finishCurrentBooking()
                    startMain()
                }
                R.id.btn_toolbar_report -> {
                    claimViewModel.requestNoshowClaim()
                }
            }
        }

        canceledViewModel.confirm.observeEvent(this) {
            // Billing is checked first, then driver no-show. For example, a canceled ERROR cause
            // or an unexpected UNKNOWN reason falls through to the else branch. Billing clears the
            // active state and only closes this screen without opening main, while driver no-show
            // leaves the screen open until retriedBooking succeeds.
            val isBilling = this@CanceledActivity.canceledViewModel.canceled.value?.canceledBy == CanceledByModel.BILLING
            val isDriverNoshow = this@CanceledActivity.canceledViewModel.unexpected.value?.reason == UnexpectedReason.DRIVER_NOSHOW
            when {
                isBilling -> {
                    pluginBus.send(PluginEvent.CanceledClick(PluginEvent.CanceledClick.Button.CONFIRM))
                    canceledViewModel.clearActive()
                    finish()
                }
                isDriverNoshow -> {
                    bookingViewModel.retryBooking()
                }
                else -> {
                    bookingViewModel.finishCurrentBooking()
                    startMain()
                }
            }
        }

        canceledViewModel.inquiry.observeEvent(this) {
            // Opens the support chat page with ACTION_VIEW in whatever app handles it.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://support.example/chat")))
        }

        claimViewModel.claims.observeResult(this) {
            success {
                // The first claim's questionType picks the dialog. An empty list gives null and
                // ends in the error toast. Each dialog submits through sendClaims, whose outcome
                // arrives in claimViewModel.result.
                when(it.firstOrNull()?.questionType) {
                    QuestionTypeModel.SINGLE -> showSingleClaimDialog(it.firstOrNull(), claimViewModel::sendClaims)
                    QuestionTypeModel.MULTI -> showMultiClaimDialog(it.firstOrNull(), claimViewModel::sendClaims)
                    QuestionTypeModel.NONE -> showNoneListClaimDialog(it.firstOrNull(), claimViewModel::sendClaims)
                    else -> toast(R.string.base_error_common)
                }
            }
            error {
                toast(R.string.base_error_common)
            }
        }

        // Once the claim is sent, the booking is finished and the user returns to the main screen.
        // A failure keeps the screen open with a toast.
        claimViewModel.result.observeResult(this) {
            success {
                progress?.hide()
                bookingViewModel.finishCurrentBooking()
                startMain()
            }
            error {
                progress?.hide()
                toast(R.string.base_error_common)
            }
            loading {
                progress?.show()
            }
        }
    }


}
