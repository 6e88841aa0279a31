/*
 * Shows a screen where the user files a complaint about a commission on one taxi call and sees the
 * state of any earlier complaint. The call id and commission time come in as intent extras built
 * by newIntent. onCreate inflates the binding, wires the views and then fetches the existing
 * report for the call. That report's content and status decide whether the text box stays editable
 * and what the submit button says. Submitting sends the reason label plus the typed text and
 * closes the screen on success.
 */
package com.kakao.taxi.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.dialog.ImageSource
import app.dialog.standardDialog
import app.error.getDefaultMessage
import app.resources3.ViewIds
import app.resources8.StringIds
import app.rx.transitionPopDown
import app.rx.transitionPopUp
import app.taxi.TaxiClient
import app.taxi.binding.TaxiComplainActivityBinding
import app.ui.util.format
import app.ui.util.setThrottledOnClickListener
import app.ui.util.showSafely
import app.ui.util.toast
import com.kakao.taxi.model.CommissionReport
import com.kakao.taxi.model.TaxiCall
import com.kakao.taxi.ui.base.TaxiBaseActivity
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import com.jakewharton.rxbinding3.widget.afterTextChangeEvents

class ComplainActivity : TaxiBaseActivity() {

    lateinit var call: TaxiCall

    /**
     * Backing field for the view binding; the binding getter throws via requireNotNull if read
     * before onCreate inflates it.
     */
    private var _binding: TaxiComplainActivityBinding? = null
    private val binding: TaxiComplainActivityBinding
        get() = requireNotNull(_binding)

    /**
     * Plays the pop-down transition after finishing, matching the pop-up transition started in
     * onCreate.
     */
    override fun finish() {
        super.finish()
        transitionPopDown()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        transitionPopUp()
        _binding = TaxiComplainActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // callId may be null; then no report is loaded and submit sends nothing. A missing
        // commission time becomes an empty string so the warning text still formats.
        val callId = intent.getStringExtra(KEY_CALL_ID)
        val commissionTime = intent.getStringExtra(KEY_COMMISSION_TIME) ?: ""
        setupViews(callId, commissionTime)

        if (callId != null) {
            loadCommissionReport(callId)
        }
    }

    private fun setupViews(callId: String?, commissionTime: String) {
        // Fills the "minute" placeholder of the warning string with the commission time.
        binding.taxiHistoryPaidWarning2.text = format(StringIds.taxi_history_paid_warning_2, this, "minute" to commissionTime)
        binding.taxiHistoryPaidWarning3.text = getString(StringIds.taxi_history_paid_warning_3)

        // Re-checks on every edit: submit is enabled only when the trimmed text is non-empty, so "
        // " keeps it disabled.
        binding.contentEdittext.afterTextChangeEvents().subscribe {
            binding.buttonSumbit.isEnabled = binding.contentEdittext.text.toString().trim().isNotEmpty()
        }

        binding.contentEdittext.setOnTouchListener { v, event -> onContentTouch(v, event) }
        binding.buttonClose.setThrottledOnClickListener { finish() }

        binding.buttonSumbit.setThrottledOnClickListener {
            if (checkDoubleTab()) return@setThrottledOnClickListener

            // The limit is checked on the untrimmed typed text only, not the reason label: 200
            // characters submit, 201 show the warning dialog.
            if (binding.contentEdittext.text.toString().length <= MAX_TEXT_LENGTH) {
                var content = ""
                // When a reason label is shown it becomes the first line, giving "[reason]\n"
                // followed by the typed text.
                if (!binding.contentReason.text.isNullOrEmpty()) {
                    content = binding.contentReason.text.toString() + "\n" + binding.contentEdittext.text.toString()
                } else {
                    content = binding.contentEdittext.text.toString()
                }
                //TODO 신고하기 버튼 클릭하면서 로딩 돌아가도록 처리
                callId?.let {
                    // Runs in lifecycleScope, so the request is cancelled if the activity is
                    // destroyed.
                    lifecycleScope.launch {
                        // Cancellation is rethrown; any other error becomes a failed result.
                        val result = try {
                            TaxiClient.taxi.sendCommissionReport(callId, content)
                            Result.success(Unit)
                        } catch (e: CancellationException) {
                            throw e
                        } catch (e: Throwable) {
                            Result.failure(e)
                        }
                        result
                            .onSuccess {
                                // Skips the toast and finish when the activity is no longer at
                                // least STARTED, so the screen stays open in that case.
                                if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return@launch
                                toast(StringIds.taxi_history_paid_complain_complete)
                                finish()
                            }
                            .onFailure {
                                // On failure only a generic error toast is shown and the screen
                                // stays open, so the user can submit again.
                                toast(StringIds.base_error_common)
                            }
                    }
                }
            } else {
                standardDialog {
                    icon(ImageSource.IconStyle.WarningIcon)
                    message(StringIds.taxi_history_paid_complain_max_text)
                    positiveButton {
                        text(StringIds.base_confirm)
                    }
                }.showSafely()
                return@setThrottledOnClickListener
            }
        }

        binding.buttonClose.setThrottledOnClickListener {
            finish()
        }
    }

    /**
     * While the text box is touched, the parent is asked not to intercept touches so the box can
     * scroll its own text, and this is released on ACTION_UP. Returning false lets the EditText
     * still handle the event normally.
     */
    private fun onContentTouch(view: View, event: MotionEvent): Boolean {
        if (view.id == ViewIds.content_edittext) {
            view.parent.requestDisallowInterceptTouchEvent(true)
            when (event.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_UP -> view.parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        return false
    }

    private fun loadCommissionReport(callId: String) {
        // Fetches the existing complaint for the call; its reason, content and status drive the
        // label, the text box and the submit button.
        lifecycleScope.launch {
            // Cancellation is rethrown; any other error becomes a failed result.
            val result = try {
                Result.success(TaxiClient.taxi.getCommissionReport(callId))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
            result
                .onSuccess {
                    // Shows the reason wrapped in brackets only when it is non-empty, e.g. "[late
                    // arrival]".
                    if (!it?.reason.isNullOrEmpty()) {
                        binding.contentReason.visibility = View.VISIBLE
                        binding.contentReason.text = "[" + it?.reason + "]"
                    }

                    // The hint joins the reason prompt with the length notice, filling "count"
                    // with 200.
                    binding.contentEdittext.hint = getString(StringIds.taxi_history_paid_complain_reason) + " " + format(StringIds.taix_complain_max_text_length, this@ComplainActivity, "count" to MAX_TEXT_LENGTH.toString())
                    binding.contentEdittext.setOnTouchListener { v, event -> onContentTouch(v, event) }

                    // An earlier complaint's text is shown read-only and the reason label is
                    // hidden again.
                    it?.commissionReportDetail?.content?.let { content ->
                        binding.contentEdittext.setText(content, TextView.BufferType.EDITABLE)
                        binding.contentEdittext.isEnabled = false
                        binding.contentReason.visibility = View.GONE
                    }

                    // Each of the four listed statuses disables submit; ACCEPTED and REJECTED
                    // share one label. A null report or status only sets the submit label and
                    // leaves enabling to the text watcher.
                    when (it?.commissionReportDetail?.status) {
                        CommissionReport.Status.UNASSIGNED -> {
                            binding.buttonSumbit.text = getString(StringIds.taxi_history_paid_complain_submit_done)
                            binding.buttonSumbit.isEnabled = false
                        }
                        CommissionReport.Status.ASSIGNED -> {
                            binding.buttonSumbit.text = getString(StringIds.taxi_history_paid_complain_in_review)
                            binding.buttonSumbit.isEnabled = false
                        }
                        CommissionReport.Status.ACCEPTED -> {
                            binding.buttonSumbit.text = getString(StringIds.taxi_history_paid_complain_review_done)
                            binding.buttonSumbit.isEnabled = false
                        }
                        CommissionReport.Status.REJECTED -> {
                            binding.buttonSumbit.text = getString(StringIds.taxi_history_paid_complain_review_done)
                            binding.buttonSumbit.isEnabled = false
                        }
                        else -> {
                            binding.buttonSumbit.text = getString(StringIds.taxi_history_paid_complain_submit)
                        }
                    }
                }
                .onFailure {
                    // A load failure only shows a toast; the views keep the state set up in
                    // setupViews.
                    toast(it.getDefaultMessage(this@ComplainActivity, false))
                }
        }
    }

    companion object {
        private const val KEY_CALL_ID = "call_id"
        private const val KEY_COMMISSION_TIME = "commission_time"
        private const val MAX_TEXT_LENGTH = 200

        /**
         * Builds the intent with both extras non-null, so onCreate finds a call id and loads its
         * report.
         */
        fun newIntent(context: Context, callId: String, commissionTime: String): Intent {
            return Intent(context, ComplainActivity::class.java)
                    .putExtra(KEY_CALL_ID, callId)
                    .putExtra(KEY_COMMISSION_TIME, commissionTime)
        }
    }
}
