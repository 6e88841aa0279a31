/*
 * Runs the screen for cancelling a dispatched taxi call. The call, an optional no-show notice and
 * an estimated time come from intent extras or saved state. The user picks a reason from a list
 * dialog, and the submit button then either cancels the call or, for the report-driver reason,
 * asks for confirmation and reports the driver. Choosing the free-text reason reveals an edit
 * field whose trimmed text must be non-empty before submitting. A successful cancel or report logs
 * analytics, clears the current call in TaxiCallRepository, may stage it for a retry and goes
 * home. Call events with any status other than PASSENGER_WAITING close the screen.
 */
package com.kakao.taxi.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.dialog.SelectionAdapter
import app.dialog.standardDialog
import app.keyboard.dpToPx
import app.listdialog.UnicornDialog
import app.location8.getReportDriverDialogMessage
import app.resources3.ArrayRes
import app.resources3.LayoutRes
import app.resources3.StringResourceIds
import app.resources3.ViewIds
import app.retry.TaxiCallFlags
import app.retry.TaxiCallRepository
import app.rx.transitionPopDown
import app.rx.transitionPopUp
import app.taxi.binding.TaxiCancelActivityBinding
import app.taxi.tiara.addAppsflyerEvent
import app.taxi.tiara.addNewTiaraEvent
import app.taxi.tiara.EventBus
import app.taxi.tiara.accessibilityServiceIsEnabled
import app.taxi.tiara.viewAccessibilityDelegate
import com.jakewharton.rxbinding3.widget.afterTextChangeEvents
import app.ui.util.applyWarning
import app.ui.util.dismissSafely
import app.ui.util.setThrottledOnClickListener
import app.ui.util.showSafely
import analytics2.AnalyticsEvent
import com.kakao.taxi.TaxiPlugin
import com.kakao.taxi.model.NoShow
import com.kakao.taxi.model.RideItem
import com.kakao.taxi.model.TaxiCall
import com.kakao.taxi.ui.base.TaxiBaseActivity
import push.CallEvent
import kotlinx.coroutines.rx2.asFlow
import timber.log.Timber
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Selection state lives in plain fields shared by the listeners, the dialogs and the submit path,
 * so they all read the same selectedIdx and reason.
 */
class CancelActivity : TaxiBaseActivity() {

    companion object {
        const val KEY_CALL = "call"
        const val KEY_NO_SHOW = "no_show"
        const val KEY_ESTIMATED_TIME = "estimated_time"

        /**
         * A null noShow is stored as a null extra, and then bindNoShowInfo leaves the header, body
         * and footer views untouched.
         */
        fun newIntent(context: Context, call: TaxiCall, estimatedTime: Int, noShow: NoShow? = null): Intent {
            return Intent(context, CancelActivity::class.java)
                .putExtra(KEY_CALL, call)
                .putExtra(KEY_ESTIMATED_TIME, estimatedTime)
                .putExtra(KEY_NO_SHOW, noShow)
        }

        /**
         * Requests the soft keyboard with SHOW_IMPLICIT for the given view; it is only reached
         * through the delayed post in showKeyboardForEtc.
         */
        private fun showKeyboard(activity: CancelActivity, view: View) {
            val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }

        /**
         * Treats a gap of more than 200dp between the root view and rootBox as an open keyboard
         * and scrolls to the bottom so the edit field stays visible. For example, with a root of
         * 2000px, a box of 1200px and a density of 3 (200dp = 600px), the 800px gap triggers the
         * scroll.
         */
        private fun scrollOnKeyboardShown(activity: CancelActivity) {
            if ((activity.getBinding().rootBox.rootView.height - activity.getBinding().rootBox.height) >
                    activity.dpToPx(200)) {
                activity.getBinding().contentScrollview.fullScroll(View.FOCUS_DOWN)
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        private fun onContentTouch(view: View, event: MotionEvent): Boolean {
            // 터치 중에는 부모뷰가 touch event를 intercept하지 않도록 하여 EditText 내부 스크롤이 동작하게 한다
            view.parent.requestDisallowInterceptTouchEvent(true)
            // Masking drops the pointer-index bits, so ACTION_UP matches whatever pointer lifts,
            // and parents may intercept touches again after the gesture ends.
            when (event.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_UP -> view.parent.requestDisallowInterceptTouchEvent(false)
            }
            // Returning false lets the EditText still handle the touch itself, so typing and
            // cursor placement keep working.
            return false
        }
    }

    /**
     * Stays null until onCreate inflates it; getBinding throws if it is called earlier.
     */
    private var binding: TaxiCancelActivityBinding? = null
    internal var taxiCall: TaxiCall? = null
    var noShow: NoShow? = null

    /**
     * These positions must match the order of the taxi_call_cancel_reasons array: 4 routes submit
     * to the report dialog and 5 shows the free-text field.
     */
    val reportDriverIdx: Int = 4
    val etcIdx: Int = 5

    /**
     * -1 means no reason has been picked, which keeps the submit button disabled; reason holds the
     * Korean-locale entry at selectedIdx.
     */
    var selectedIdx: Int = -1
    var reason: String = ""
    /**
     * Defaults to -4 when no extra is present and is written back in onSaveInstanceState.
     */
    var estimatedTime: Int = -4

    /**
     * Runs the pop-down transition after finishing, so the back button and the call-event handler
     * both leave with the same animation.
     */
    override fun finish() {
        super.finish()
        transitionPopDown()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pairs with the transitionPopDown in finish.
        transitionPopUp()

        binding = TaxiCancelActivityBinding.inflate(layoutInflater)
        setContentView(getBinding().root)

        // Saved state takes precedence over the intent, so a recreated activity keeps the values
        // written in onSaveInstanceState.
        taxiCall = savedInstanceState?.getParcelable(KEY_CALL) ?: intent.getParcelableExtra(KEY_CALL)
        estimatedTime = savedInstanceState?.getInt(KEY_ESTIMATED_TIME) ?: intent.getIntExtra(KEY_ESTIMATED_TIME, -4)
        noShow = savedInstanceState?.getParcelable(KEY_NO_SHOW) ?: intent.getParcelableExtra(KEY_NO_SHOW)

        // Listeners are attached before the no-show views are filled and before call events are
        // observed.
        setupListeners()
        bindNoShowInfo()
        observeCallEvents()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(KEY_CALL, taxiCall)
        outState.putInt(KEY_ESTIMATED_TIME, estimatedTime)
        outState.putParcelable(KEY_NO_SHOW, noShow)
    }

    private fun observeCallEvents() {
        lifecycleScope.launch {
            // Collecting while at least CREATED keeps the screen reacting while it is stopped in
            // the background, until it is destroyed; each Rx event is bridged to a flow and
            // handled on the main thread.
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                EventBus.listen(CallEvent::class.java).asFlow().collect { event ->
                    withContext(Dispatchers.Main) {
                        // Only PASSENGER_WAITING keeps the screen open; every other status
                        // finishes it.
                        when (event.call.status) {
                            TaxiCall.Status.PASSENGER_WAITING -> {
                                // do nothing
                            }
                            else -> {
                                finish()
                            }
                        }
                    }
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupListeners() {
        // When an accessibility service is on, the reason text view is announced as a Button with
        // the reason title as guide text.
        if (accessibilityServiceIsEnabled()) {
            getBinding().reasonTextview.viewAccessibilityDelegate(
                    guideText = getString(StringResourceIds.taxi_reservation_cancel_reason_title),
                    className = Button::class.java.name
            )
        }

        getBinding().reasonTextview.setThrottledOnClickListener {
            // A tap is ignored when checkDoubleTab returns true.
            if (checkDoubleTab()) return@setThrottledOnClickListener
            showReasonDialog()
        }

        // Every text change re-evaluates the submit button, which matters only when the free-text
        // reason is selected.
        getBinding().contentEdittext.afterTextChangeEvents()
                .subscribe {
                    updateSubmitButton()
                }

        getBinding().contentEdittext.setOnTouchListener { view, motionEvent -> onContentTouch(view, motionEvent) }
        getBinding().submitButton.setThrottledOnClickListener {
            if (checkDoubleTab()) return@setThrottledOnClickListener
            // The report-driver reason needs a confirmation dialog instead of a direct cancel.
            if (selectedIdx == reportDriverIdx) {
                showReportDriverDialog()
            } else {
                submitCancel()
            }
        }
        getBinding().backButton.setThrottledOnClickListener { finish() }
        // Fires on every layout pass, including the resize caused by the keyboard opening or
        // closing.
        getBinding().rootBox.viewTreeObserver.addOnGlobalLayoutListener { scrollOnKeyboardShown(this) }
    }

    private fun bindNoShowInfo() {
        // Each newline-separated body line becomes its own inflated row; a body of "A\nB" yields
        // two rows, a trailing newline adds an empty row, and an empty body hides the layout.
        noShow?.let {
            this.getBinding().headerTextview.text = it.header.applyWarning(this@CancelActivity)
            if (it.body.isNotEmpty()) {
                for (str: String in it.body.split("\n")) {
                    val bodyItemView =
                            this.layoutInflater.inflate(LayoutRes.taxi_cancel_massage_item, null)
                    bodyItemView.findViewById<TextView>(ViewIds.cancel_description_textview)!!.text = str
                    this.getBinding().bodyLayout.addView(bodyItemView)
                }
                this.getBinding().bodyLayout.visibility = View.VISIBLE
            } else {
                this.getBinding().bodyLayout.visibility = View.GONE
            }
            this.getBinding().footerTextview.text = it.footer
        }
    }

    internal fun showKeyboardForEtc(view: View) {
        // Focus is taken first, and the keyboard is then requested on the passed view from the
        // shared handler.
        getBinding().contentEdittext.requestFocus()

        // 포커스를 준 뒤 약간의 딜레이 후 키보드를 띄운다
        TaxiPlugin.handler.postDelayed({ showKeyboard(this, view) }, 100)
    }

    private fun showReportDriverDialog() {
        // The generic message is used when the call-specific message is null; the dialog itself is
        // skipped when there is no call.
        val message =
                taxiCall?.getReportDriverDialogMessage(this) ?: getString(StringResourceIds.taxi_report_driver_dialog_message)
        if (taxiCall != null) {
            UnicornDialog.Builder(this)
                .setTitle(StringResourceIds.taxi_call_cancel_report_dialog_title)
                .setMessage(message)
                .setPositiveButton(StringResourceIds.taxi_yes) {
                    lifecycleScope.launch {
                        // The cancel event is tracked before the report request inside
                        // runCatching, so a tracking exception takes the failure path too.
                        runCatching {
                            trackCancelEvent()
                            TaxiCallRepository.reportDriver(taxiCall!!.id, reason)
                        }.onSuccess {
                            // The result dialog is only built while the activity has not been
                            // destroyed.
                            if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                                UnicornDialog.Builder(this@CancelActivity)
                                    .setMessage(StringResourceIds.taxi_report_driver_dialog_complete_message)
                                    .setPositiveButton(StringResourceIds.taxi_confirm)
                                    .setOnDismissListener {
                                        // On dismiss, by button or otherwise, a surprise call is
                                        // staged for retry with its ride item unchanged; then the
                                        // call is cleared and home opens with its biz group id and
                                        // use reason, or empty strings.
                                        if (taxiCall != null && taxiCall!!.isVentiSurpriseCall()) {
                                            Timber.d("isVentiSurpriseCall -> goToCallSelectActivityFromDispatching")
                                            TaxiCallRepository.setRetryCall(taxiCall!!)
                                            TaxiCallFlags.goToCallSelectActivityAndSelected = true
                                        }

                                        TaxiCallRepository.removeCall()
                                        val bizGroupId = taxiCall?.bizGroup?.id ?: ""
                                        val useReason = taxiCall?.bizGroup?.useReason ?: ""
                                        goToTaxiHome(bizGroupId, useReason)
                                    }
                                    .show()
                            }
                        }.onFailure {
                            // Rethrow cancellation so the coroutine still stops when the lifecycle
                            // scope is cancelled. Other report failures are shown to the user and
                            // leave the screen open.
                            if (it is CancellationException) throw it
                            // Other failures are logged and their message is shown; the call is
                            // not cleared and the screen stays.
                            Timber.e(it)
                            if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                                UnicornDialog.Builder(this@CancelActivity)
                                    .setMessage(it.localizedMessage ?: it.toString())
                                    .setPositiveButton(StringResourceIds.taxi_confirm)
                                    .show()
                            }
                        }
                    }
                }
                .setNegativeButton(StringResourceIds.taxi_no)
                .show()
        }
    }

    private fun showReasonDialog() {
        // reasonArray is forced to Korean for the value sent to the server, while reasonList
        // follows the device locale for display; both are read by the same index.
        val reasonArray = loadReasonArray(ArrayRes.taxi_call_cancel_reasons)

        showSafely(standardDialog {
            title(StringResourceIds.taxi_call_cancel_reason_dialog_title)
            list {
                val reasonList = resources.getStringArray(ArrayRes.taxi_call_cancel_reasons).asList()
                adapter(SelectionAdapter(reasonList, true, selectedIdx) { selected ->
                    selectedIdx = selected
                    getBinding().reasonTextview.text = reasonList[selectedIdx]
                    reason = reasonArray[selectedIdx]

                    // The free-text reason shows the field and keyboard; any other reason hides
                    // them and clears the text, which also re-runs updateSubmitButton through the
                    // text listener.
                    if (selectedIdx == this@CancelActivity.etcIdx) {
                        getBinding().contentEdittext.visibility = View.VISIBLE
                        showKeyboardForEtc(getBinding().contentEdittext)
                    } else {
                        hideKeyboard(getBinding().contentEdittext)
                        getBinding().contentEdittext.visibility = View.GONE
                        getBinding().contentEdittext.setText(null)
                    }

                    this@standardDialog.dialog.dismissSafely()
                    updateSubmitButton()
                })
            }
        })
    }

    internal fun updateSubmitButton() {
        this.getBinding().submitButton.isEnabled = when {
            // Indices 0 to 4 enable submit at once, 5 needs non-empty trimmed text, and -1
            // disables it; for example, selectedIdx 5 with the text "  " trims to empty and stays
            // disabled.
            this.selectedIdx in 0..4 -> true
            this.selectedIdx == this.etcIdx -> this.getBinding().contentEdittext.text.toString().trim().isNotEmpty()
            else -> false
        }
    }

    internal fun trackCancelEvent() {
        // Nothing is logged without a call; otherwise one event uses app-context strings and the
        // other carries the ride item's event name and the call id.
        taxiCall?.let {
            addAppsflyerEvent(
                    TaxiPlugin.applicationContext.getString(StringResourceIds.taxi_apps_flyer_canceled_event),
                    TaxiPlugin.applicationContext.getString(StringResourceIds.taxi_apps_flyer_canceled_attr),
                    TaxiPlugin.applicationContext.getString(StringResourceIds.taxi_apps_flyer_normal_value)
            )

            addNewTiaraEvent(AnalyticsEvent.NewTiaraEvent(
                actionName = "택시_배차완료_배차후취소",
                customProps = mapOf(
                    "name" to it.rideItem.getEventNameTaxiSelect(),
                    "id" to it.id
                ),
                sectionName = "택시"))
        }
    }

    /**
     * Logs the cancel and hides the keyboard before the request; no request is made when taxiCall
     * is null.
     */
    private fun submitCancel() {
        trackCancelEvent()

        hideKeyboard(getBinding().contentEdittext)
        taxiCall?.let { call ->
            lifecycleScope.launch {
                runCatching {
                    TaxiCallRepository.cancelCallV2(
                        id = call.id,
                        reason = if (selectedIdx == etcIdx) {
                            getBinding().contentEdittext.text.toString().trim()
                        } else {
                            reason
                        }
                    )
                }.onSuccess {
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                        // Unlike the report path, a surprise call has its ride item reset to the
                        // default before being staged for retry.
                        if (call.isVentiSurpriseCall()) {
                            call.rideItem = RideItem.createDefaultItem()
                            TaxiCallRepository.setRetryCall(call)
                            TaxiCallFlags.goToCallSelectActivityAndSelected = true
                        }
                        TaxiCallRepository.removeCall()
                        val bizGroupId = taxiCall?.bizGroup?.id ?: ""
                        val useReason = taxiCall?.bizGroup?.useReason ?: ""
                        goToTaxiHome(bizGroupId, useReason)
                    }
                }.onFailure {
                    // Cancellation is rethrown; any other failure still goes home, without
                    // removing the call.
                    if (it is CancellationException) throw it
                    val bizGroupId = taxiCall?.bizGroup?.id ?: ""
                    val useReason = taxiCall?.bizGroup?.useReason ?: ""
                    goToTaxiHome(bizGroupId, useReason)
                }
            }
        }

    }

    private fun loadReasonArray(id: Int): Array<String> {
        // Copying the configuration leaves the activity's own resources on the device locale while
        // this lookup reads the Korean array.
        val configuration = Configuration(resources.configuration)
        configuration.setLocale(Locale.KOREAN)
        return createConfigurationContext(configuration).resources.getStringArray(id)
    }

    /**
     * Throws IllegalArgumentException if the binding has not been inflated yet.
     */
    internal fun getBinding() = requireNotNull(binding)

    internal fun hideKeyboard(view: View) {
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the view's window token with flags 0, so it has no effect if the view is not
        // attached to a window.
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
