/*
 * Confirms cancellation of the current taxi booking. The screen shows the penalty time, the fee
 * and the dispatched time, lets the user pick a cancel reason from a list dialog, and may take
 * free text before it submits. The dialog stores the chosen reason id in a field that the submit
 * button later reads together with the text field. Results from CancelConfirmViewModel drive
 * navigation. An ended or cancelled booking is cleared through BookingViewModel and the main
 * screen is started. A riding, stopped or paying booking only closes this screen.
 */
package com.kakao.japantaxi.presentation.cancel

import android.view.View
import app.listdialog.ListDialog
import app.listdialog.DefaultListAdapter
import com.kakao.taxi.R
import com.kakao.japantaxi.base.BaseActivity
import com.kakao.japantaxi.databinding.ActivityCancelConfirmBinding
import com.kakao.japantaxi.extension.observe
import com.kakao.japantaxi.extension.observeEvent
import com.kakao.japantaxi.extension.observeResult
import com.kakao.japantaxi.extension.startMain
import com.kakao.japantaxi.extension.toString
import com.kakao.japantaxi.presentation.model.CancelReasonModel
import com.kakao.japantaxi.presentation.model.StatusModel
import com.kakao.japantaxi.viewmodel.BookingViewModel
import com.kakao.japantaxi.viewmodel.ToolbarViewModel
import app.ui.util.applyWarning
import app.ui.util.format
import app.ui.util.formatDurationWithUnit
import app.ui.util.getDispatchedTime
import app.api6.AppNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.util.toast

class CancelConfirmActivity : BaseActivity() {

    private val account : AppNavigator by inject()

    private val bookingViewModel : BookingViewModel by viewModel()
    private val toolbarViewModel : ToolbarViewModel by viewModel()
    private val cancelConfirmViewModel : CancelConfirmViewModel by viewModel()
    private val cancelReasonViewModel : CancelReasonViewModel by viewModel()

    /**
     * Created lazily on first access, so initDataBinding and initView share one instance, which
     * setContentView then displays.
     */
    private val binding : ActivityCancelConfirmBinding by lazy { ActivityCancelConfirmBinding.inflate(layoutInflater, null, true) }

    // -1 until a reason has been picked from the selector
    private var reasonId = -1L

    /**
     * Setting lifecycleOwner lets LiveData read by layout expressions update the views while this
     * screen is active.
     */
    override fun initDataBinding() {
        with (binding) {
            lifecycleOwner = this@CancelConfirmActivity
            toolbarViewModel = this@CancelConfirmActivity.toolbarViewModel
            cancelConfirmViewModel = this@CancelConfirmActivity.cancelConfirmViewModel
            cancelReasonViewModel = this@CancelConfirmActivity.cancelReasonViewModel
        }
    }

    override fun initView() {
        setContentView(binding.root)

        with (binding) {
            btnCancelConfirmSubmit.setOnClickListener {
                // Empty free text is sent as null, but whitespace is sent as typed. If no reason
                // was picked, reasonId is still -1, so an empty field with no selection submits
                // (-1, null).
                val reason = etCancelConfirmReason.text.toString().let { if (it.isEmpty()) null else it }
                cancelConfirmViewModel.cancelBooking(reasonId to reason)
            }
        }
    }

    override fun observeData() {
        with (cancelConfirmViewModel) {
            // Progress is shown while loading and hidden on both success and error, so it never
            // stays visible after a result arrives.
            status.observeResult(this@CancelConfirmActivity) {
                success {
                    progress?.hide()
                    when (it) {
                        // A booking already ended clears the current booking and returns to the
                        // main screen. One on board only closes this screen and leaves the booking
                        // in place. Other statuses are ignored.
                        StatusModel.CANCELED, StatusModel.DISPATCH_FAILED, StatusModel.COMPLETED -> {
                            bookingViewModel.finishCurrentBooking()
                            startMain(account)
                        }
                        StatusModel.RIDING, StatusModel.STOPPED, StatusModel.PAYING -> finish()
                        else -> Unit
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

            cancellation.observeResult(this@CancelConfirmActivity) {
                success {
                    // Each missing value becomes an empty placeholder, except a missing
                    // penaltyFee, which passes -1 to the currency formatter. With no currency, the
                    // fee slot is empty whatever the fee.
                    binding.tvCancelConfirmCaution.text = R.string.japantaxi_cancel_booking_content.format(
                        this@CancelConfirmActivity,
                        "cancel_time" to (it.penaltySec?.formatDurationWithUnit(this@CancelConfirmActivity) ?: ""),
                        "cancel_fee" to ((it.currency?.toString(it.penaltyFee ?: -1) ?: ""))
                    ).applyWarning(this@CancelConfirmActivity)

                    binding.tvCancelConfirmDispatchedTime.text = R.string.japantaxi_cancel_booking_matched_at.format(
                        this@CancelConfirmActivity,
                        "time" to (it.bookingAt?.getDispatchedTime(this@CancelConfirmActivity) ?: "")
                    )
                }
                error {
                    toast(R.string.base_error_common)
                }
            }

            // Any successful cancel clears the current booking and goes to the main screen. An
            // error only hides progress and shows no toast here.
            cancel.observeResult(this@CancelConfirmActivity) {
                success {
                    progress?.hide()
                    bookingViewModel.finishCurrentBooking()
                    startMain(account)
                }
                error {
                    progress?.hide()
                }
                loading {
                    progress?.show()
                }
            }

            // Same status mapping as the status stream, but without any progress handling.
            changedStatus.observeResult(this@CancelConfirmActivity) {
                success {
                    when (it) {
                        StatusModel.RIDING, StatusModel.STOPPED, StatusModel.PAYING -> finish()
                        StatusModel.CANCELED, StatusModel.DISPATCH_FAILED, StatusModel.COMPLETED -> {
                            bookingViewModel.finishCurrentBooking()
                            startMain(account)
                        }
                        else -> Unit
                    }
                }

                error {
                    toast(R.string.base_error_common)
                }
            }
        }

        with (cancelReasonViewModel) {
            reasons.observeResult(this@CancelConfirmActivity) {
                success {
                    // Each successful load opens a new dialog, so a repeated result shows the
                    // selector again.
                    showReasonSelector(it)
                }

                error {
                    toast(R.string.base_error_common)
                }
            }
        }
    }

    override fun observeErrors() {
        with (cancelConfirmViewModel) {
            // Shows the common error toast whenever canceledError emits a value.
            canceledError.observe(this@CancelConfirmActivity) {
                toast(R.string.base_error_common)
            }
        }
    }

    override fun observeEvents() {
        with(toolbarViewModel) {
            item.observeEvent(this@CancelConfirmActivity) {
                with(it) {
                    when(itemId) {
                        // Only closes this screen and leaves the booking unchanged.
                        R.id.btn_toolbar_close -> this@CancelConfirmActivity.finish()
                    }
                }
            }
        }

        with (cancelReasonViewModel) {
            edit.observeEvent(this@CancelConfirmActivity) {
                // Scrolls to the bottom when the edit event fires.
                binding.scrollCancelConfirm.fullScroll(View.FOCUS_DOWN)
            }

            // The event value sets the submit state directly. In TYPING mode this is the only way
            // the button becomes enabled again after selectReason disables it.
            typing.observeEvent(this@CancelConfirmActivity) { force ->
                binding.btnCancelConfirmSubmit.isEnabled = force
            }
        }
    }

    private fun showReasonSelector(reasons : List<CancelReasonModel>) {
        // Only titles are shown. The selection is mapped back by title, so if two reasons share a
        // title, firstOrNull always picks the first one and its id.
        ListDialog.Builder<String>(this)
            .setTitle(R.string.japantaxi_cancel_reason_selector_title)
            .setData(reasons.map { it.title })
            .setListAdapter(DefaultListAdapter())
            .setOnItemSelectListener { _, item, _ ->
                reasons.firstOrNull { item == it.title }?.run {
                    // Stored before the UI changes, so the id updates even for a reason type that
                    // selectReason ignores.
                    this@CancelConfirmActivity.reasonId = this.reasonId
                    selectReason(this.reasonType, this.title)
                }
            }.create().show()
    }

    /**
     * TYPING reveals the text field and disables submit until a typing event enables it. SELECT
     * hides the field and enables submit at once. Any other type leaves the views as they were.
     */
    private fun selectReason(type : CancelReasonModel.Type, title : String) {
        with (binding) {
            when (type) {
                CancelReasonModel.Type.TYPING -> {
                    btnCancelConfirmSubmit.isEnabled = false
                    etCancelConfirmReason.visibility = View.VISIBLE
                    // Clicks the field programmatically right after showing it, which triggers any
                    // click listener attached to the field.
                    etCancelConfirmReason.callOnClick()
                    tvCancelConfirmSelector.text = title
                }
                CancelReasonModel.Type.SELECT -> {
                    etCancelConfirmReason.visibility = View.GONE
                    // Clearing is needed because the submit handler reads the field even when it
                    // is hidden. Without it, text typed for an earlier TYPING reason would be sent
                    // with a SELECT reason.
                    etCancelConfirmReason.text.clear()
                    tvCancelConfirmSelector.text = title
                    btnCancelConfirmSubmit.isEnabled = true
                }
                else -> Unit
            }
        }
    }
}
