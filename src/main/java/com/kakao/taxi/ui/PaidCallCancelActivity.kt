/*
 * Lets a passenger cancel a taxi call, showing either a no-show notice for free calls or the
 * cancellation fee, dispatch time and prepay notices for paid calls. onCreate reads the call and
 * flags from the intent, then wires the listeners, binds the call details and starts watching call
 * events and the call-log result. The user picks a reason from a dialog, which records both the
 * shown index and a locale-independent code at that same index, and the submit button stays
 * disabled until a usable reason is present. Submitting either cancels at once or, for the
 * by-driver reason outside back-to-back mode, first asks the view model for the call log and
 * confirms through a dialog. cancelCall sends the reason to TaxiCallRepository, then finishes or
 * goes to the taxi home depending on the reason and the elapsed time.
 */
package com.kakao.taxi.ui

import renbeza.icon.Icon

import analytics2.AnalyticsEvent
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import calllog.CallLogViewModel
import com.jakewharton.rxbinding4.widget.afterTextChangeEvents
import com.kakao.taxi.TaxiPlugin
import com.kakao.taxi.model.NoShow
import com.kakao.taxi.model.RideItem
import com.kakao.taxi.model.TaxiCall
import com.kakao.taxi.ui.base.TaxiBaseActivity
import app.taxi.binding.PaidCallCancelActivityBinding
import app.resources8.ColorResources
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.di24.KoinProvider
import app.dialog.ImageSource
import app.dialog.SelectionAdapter
import app.dialog.standardDialog
import app.ui.util.applyNone
import app.ui.util.applyWarning
import app.ui.util.dismissSafely
import app.ui.util.format
import app.ui.util.setThrottledOnClickListener
import app.ui.util.showSafely
import app.ui.util.toMoneyFormatString
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.viewModel
import push.CallEvent
import app.retry.TaxiCallFlags
import app.retry.TaxiCallRepository
import app.resources3.ArrayRes
import app.resources3.DrawableRes
import app.resources3.LayoutRes
import app.resources3.StringResourceIds
import app.resources3.ViewIds
import timber.log.Timber
import app.rx.transitionPopDown
import app.rx.transitionPopUp
import app.keyboard.dpToPx
import app.taxi.tiara.accessibilityServiceIsEnabled
import app.taxi.tiara.viewAccessibilityDelegate
import app.taxi.tiara.addNewTiaraEvent
import app.taxi.tiara.EventBus
import app.taxi.tiara.TimeFormatter

class PaidCallCancelActivity :
    TaxiBaseActivity(),
    KoinProvider {


    /**
     * Positions of the by-driver, driver-not-moving and free-text reasons in the shown list. These
     * defaults hold until showCancelReasonDialog finds the matching labels and overwrites them. A
     * label that isn't in the current array leaves its previous value in place.
     */
    private var reasonByDriverIndex = 3
    private var reasonDriverNotMovingIndex = 4
    private var reasonEtcIndex = 5

    private val viewModel: CallLogViewModel by viewModel()

    private var call: TaxiCall? = null
    private var noShow: NoShow? = null
    private var freeCall: Boolean = false
    /**
     * -1 means no reason has been chosen yet, and updateSubmitButton keeps the button disabled in
     * that case. Any other value indexes both the label array and the code array.
     */
    var selectedReasonIndex = -1
    /**
     * Code from the Korean-locale array at selectedReasonIndex. It is sent as the reason unless
     * the free-text reason is chosen.
     */
    private var selectedReasonCode = ""
    /**
     * Read from the back_to_back extra. It switches the caution texts and the reason list, and it
     * skips both the call-log check and the early finish after a driver-related cancel.
     */
    var backToBack: Boolean = false

    companion object {
        const val KEY_CALL = "call"
        /**
         * The keys here must match the ones onCreate reads. noShow may be null, and then the
         * free-call branch of bindCallInfo shows no notice.
         */
        fun newIntent(
            context: Context,
            call: TaxiCall,
            isBackToBack: Boolean = false,
            noShow: NoShow? = null,
            isFreeCall: Boolean
        ) = Intent(context, PaidCallCancelActivity::class.java)
            .putExtra(
                KEY_CALL,
                call
            )
            .putExtra("back_to_back", isBackToBack)
            .putExtra("no_show", noShow)
            .putExtra("free_call", isFreeCall)
    }

    /**
     * Set in onCreate and read through binding, which throws while it is still null.
     */
    private var _binding: PaidCallCancelActivityBinding? = null

    /**
     * Pairs the pop-down transition with the pop-up in onCreate, so every finish path, including
     * the back button and call events, animates out.
     */
    override fun finish() {
        super.finish()
        transitionPopDown()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.transitionPopUp()
        _binding = PaidCallCancelActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A saved call takes priority over the intent extra. Only call is written in
        // onSaveInstanceState, so noShow normally comes from the intent, and the two booleans are
        // always re-read from the intent.
        call = savedInstanceState?.getParcelable("call") ?: intent.getParcelableExtra("call")
        backToBack = intent.getBooleanExtra("back_to_back", false)
        noShow = savedInstanceState?.getParcelable("no_show") ?: intent.getParcelableExtra("no_show")
        freeCall = intent.getBooleanExtra("free_call", false)
        // The binding must be set before these run, and observeCallEvents may finish the screen as
        // soon as an event arrives.
        setupListeners()
        bindCallInfo()
        observeCallEvents()
        observeCallLog()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("call", call)
    }

    /**
     * Closes the screen once a CallEvent arrives whose call is no longer PASSENGER_WAITING. The
     * event's call is not compared with this screen's call. finish runs inside
     * withContext(Dispatchers.Main) because the collector is not otherwise bound to the main
     * thread.
     */
    private inner class CallEventEmitter(private val activity: PaidCallCancelActivity) :
        FlowCollector<CallEvent> {
        override suspend fun emit(value: CallEvent) {
            withContext(Dispatchers.Main) {
                if (value.call.status != TaxiCall.Status.PASSENGER_WAITING) {
                    activity.finish()
                }
            }
        }
    }

    private fun observeCallEvents() {
        lifecycleScope.launch {
            // Collecting inside repeatOnLifecycle(CREATED) keeps the subscription from creation
            // until destroy. Events are therefore still handled while the screen is stopped, and
            // the collection is cancelled along with the lifecycle.
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                EventBus.listen(CallEvent::class.java).asFlow().collect(CallEventEmitter(this@PaidCallCancelActivity))
            }
        }
    }

    private fun setupListeners() {
        // Re-checks the submit button on every text change, because the free-text reason needs
        // non-blank text before the button is enabled.
        binding.contentEdittext.afterTextChangeEvents().subscribe {
            updateSubmitButton()
        }

        // When an accessibility service is on, the reason text view is announced as a button.
        if (this.accessibilityServiceIsEnabled()) {
            binding.cancelReasonTextview.viewAccessibilityDelegate(className = Button::class.java.name)
        }

        binding.cancelReasonTextview.setTextColor(ContextCompat.getColor(this, ColorResources.neutral2))
        binding.cancelReasonTextview.setThrottledOnClickListener { showCancelReasonDialog() }
        binding.submitButton.setThrottledOnClickListener {
            // When checkDoubleTab reports true, the tap is dropped before any analytics or network
            // work happens.
            if (checkDoubleTab()) return@setThrottledOnClickListener
            sendCancelTiaraEvent()

            // For the by-driver reason outside back-to-back mode, the cancel waits for the
            // call-log answer, which arrives in observeCallLog and goes through
            // showReconfirmDialog. Every other reason cancels at once. With a null call this
            // branch does nothing.
            if (selectedReasonIndex == reasonByDriverIndex && !backToBack) {
                call?.let {
                    viewModel.getCallLog(it.id)
                }
            } else {
                cancelCall()
            }
        }
        binding.paidCallBackButton.setThrottledOnClickListener { finish() }

        // Runs on every layout pass, so opening or closing the keyboard re-checks whether to
        // scroll.
        binding.rootBox.viewTreeObserver.addOnGlobalLayoutListener {
            scrollOnKeyboardOpen(this)
        }
    }

    /**
     * Treats the difference between the root view's height and rootBox's height as the keyboard
     * height. Example: a root of 2400 px and a rootBox of 1500 px give 900 px. If 200 dp is 550 px
     * on the device, then 900 > 550, and the scroll view jumps to its bottom so the edit text
     * stays in view.
     */
    private fun scrollOnKeyboardOpen(activity: PaidCallCancelActivity) {
        with(activity) {
            val rootViewHeight = binding.rootBox.rootView.height
            val keyboardHeight = rootViewHeight - binding.rootBox.height
            val EDITTEXT_HEIGHT_DP = 200
            val EDITTEXT_HEIGHT_DP_IN_PX = dpToPx(EDITTEXT_HEIGHT_DP)
            val isEditTextWindowVisible = keyboardHeight > EDITTEXT_HEIGHT_DP_IN_PX
            if (isEditTextWindowVisible) {
                with(binding) {
                    contentScrollview.fullScroll(View.FOCUS_DOWN)
                }
            }
        }
    }

    private fun observeCallLog() {
        // isCalled is forced non-null with !!, so a null value posted to callLogCommend throws
        // here.
        viewModel.callLogCommend.observe(this) { isCalled ->
            showReconfirmDialog(isCalled!!)
        }
    }

    /**
     * Does nothing without a call. The free-call branch only touches the layout when noShow is
     * present, while the paid branch fills in the fee and time texts.
     */
    private fun bindCallInfo() {
        call?.let { call ->
            if (freeCall) {
                if (noShow != null) {
                    binding.cancelCautionTextview.text = noShow!!.header.applyWarning(this)
                    binding.bodyLayout.visibility = View.VISIBLE
                    if (noShow!!.body.isNotEmpty()) {
                        // Each newline-separated line of the body gets its own inflated row, so a
                        // body of "a\nb" gives two rows.
                        noShow!!.body.split("\n").forEach { line ->
                            val itemView = layoutInflater.inflate(LayoutRes.taxi_cancel_massage_item, null)
                            val textView = itemView.findViewById<TextView>(ViewIds.cancel_description_textview)!!
                            textView.text = line
                            binding.bodyLayout.addView(itemView)
                        }
                    } else {
                        binding.bodyLayout.visibility = View.GONE
                    }
                }
            } else {
                // cancelTime is divided by 60 and falls back to 180, so with no payment method the
                // text shows 3. Integer division drops the remainder, so 150 shows 2.
                val minute = (call.paymentMethod?.cancelTime ?: 180) / 60
                val price = (call.paymentMethod?.cancelPrice ?: 0).toMoneyFormatString().toString()

                binding.paidBodyLayout.visibility = View.VISIBLE

                // Back-to-back calls use a fixed description. Other calls show the fee window and
                // the fee, styled as a warning.
                binding.cancelCautionTextview.text = if (backToBack) {
                    resources.getString(StringResourceIds.taxi_robot_taxi_cancel_description)
                } else {
                    format(
                        StringResourceIds.taxi_cancel_commission_description,
                        this,
                        "minute" to minute.toString(),
                        "cancel_fare" to price
                    ).applyWarning(this)
                }

                binding.dispathedTimeTextview.apply {
                    if (backToBack) {
                        text = format(
                            StringResourceIds.taxi_cancel_commission_back_to_back_description,
                            this@PaidCallCancelActivity,
                            "cancel_fare" to price
                        ).applyNone(this@PaidCallCancelActivity)
                        setTextColor(ContextCompat.getColor(this@PaidCallCancelActivity, ColorResources.primary5))
                    } else {
                        text = format(
                            StringResourceIds.taxi_dispatching_paid_call_dispatchtime,
                            this@PaidCallCancelActivity,
                            "time" to TimeFormatter.formatTimeWithoutUnit(call.statusUpdatedAt)
                        )
                    }
                }

                if (backToBack) {
                    binding.dispathedTimeDotImageview.setImageDrawable(ContextCompat.getDrawable(this, DrawableRes.ic_08_infodot_red))
                }
                // Both prepay layouts share one condition written in two forms: each is visible
                // only for a prepay call that isn't a biz call.
                binding.prepayWarningLayout.visibility =
                    if (call.isPrePayCall() && !call.isBizCall()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                binding.prepayTpointLayout.visibility =
                    if (!call.isPrePayCall() || call.isBizCall()) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
            }
        }
    }

    /**
     * True when more than 180000 ms have passed since statusUpdatedAt. A missing call or timestamp
     * counts as 0, so the result is then true. Example: an update 2 minutes ago gives 120000,
     * which is not past.
     */
    fun isPastThreeMinutes() = (System.currentTimeMillis() - (call?.statusUpdatedAt?.time ?: 0L)) > 3 * 60 * 1000

    /**
     * When isCalled is true, the dialog is a yes/no confirmation whose yes runs cancelCall. When
     * it is false, the dialog is a one-button notice that only dismisses, so no cancel is sent.
     */
    private fun showReconfirmDialog(isCalled: Boolean) {
        standardDialog {
            title(if (isCalled) StringResourceIds.taxi_call_cancel_reconfirm_title else StringResourceIds.taxi_call_cancel_unable_select_reason_title)
            val messageText = if (isCalled) getString(StringResourceIds.taxi_call_cancel_reconfirm_message) else getString(StringResourceIds.taxi_call_cancel_unable_select_reason_message)
            message(messageText)
            icon(ImageSource.IconStyle.WarningIcon)
            positiveButton { text(if (isCalled) StringIds.base_yes else StringIds.base_confirm); onClick { if (isCalled) cancelCall() else dismiss() } }
            if (isCalled) {
                negativeButton { text(StringIds.base_no); onClick { dismiss() } }
            }
        }.showSafely()
    }

    /**
     * The soft input is requested 100 ms later on TaxiPlugin.handler. The reason dialog makes the
     * edit text visible only after this returns, so the delay lets that change apply first.
     */
    fun showKeyboard(view: View) {
        binding.contentEdittext.requestFocus()
        TaxiPlugin.handler.postDelayed({ showSoftInput2(view) }, 100)
    }

    private fun showSoftInput2(view: View) {
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(
            view,
            InputMethodManager.SHOW_IMPLICIT
        )
    }

    private fun showCancelReasonDialog() {
        // The codes sent to the server come from Korean-locale resources, so they don't depend on
        // the UI language. The labels below use the current locale. The selected index is used in
        // both arrays, so the codes come from the same array as the shown reasons.
        val reasonCodes = getCancelReasons(if (backToBack) ArrayRes.taxi_back_to_back_call_cancel_reasons else if (isPastThreeMinutes()) ArrayRes.taxi_call_cancel_reasons else ArrayRes.taxi_call_cancel_reasons_before_three_min)
        standardDialog {
            title(StringResourceIds.taxi_call_cancel_reason_dialog_title)
            list {

                val reasons =
                    (if (isPastThreeMinutes()) {
                        if (backToBack) {
                            this@PaidCallCancelActivity.resources.getStringArray(ArrayRes.taxi_back_to_back_call_cancel_reasons)
                        } else {
                            this@PaidCallCancelActivity.resources.getStringArray(ArrayRes.taxi_call_cancel_reasons)
                        }
                    } else {
                        if (backToBack) {
                            this@PaidCallCancelActivity.resources.getStringArray(ArrayRes.taxi_back_to_back_call_cancel_reasons)
                        } else {
                            this@PaidCallCancelActivity.resources.getStringArray(ArrayRes.taxi_call_cancel_reasons_before_three_min)
                        }
                    }).asList()

                // Finds the special reasons by comparing each label with the current-locale
                // strings, so the stored indices follow whichever array is shown. Example: if the
                // free-text label sits at position 4, reasonEtcIndex becomes 4.
                reasons.forEachIndexed { index, cause ->
                    if (cause == getString(StringResourceIds.taxi_call_cancel_reason_by_driver)) {
                        reasonByDriverIndex = index
                    }
                    if (cause == getString(StringResourceIds.taxi_call_cancel_reason_driver_not_moving)) {
                        reasonDriverNotMovingIndex = index
                    }
                    if (cause == getString(StringResourceIds.taxi_call_cancel_reason_etc)) {
                        reasonEtcIndex = index
                    }
                }

                // Choosing a row stores its index and code and shows the label. For any reason
                // other than free text, it also hides and clears the edit text. The dialog is then
                // dismissed and the button state recomputed.
                adapter(SelectionAdapter(reasons, true, selectedReasonIndex) { index ->
                    selectedReasonIndex = index
                    binding.cancelReasonTextview.setTextColor(ContextCompat.getColor(this@PaidCallCancelActivity, ColorResources.neutral1))
                    binding.cancelReasonTextview.text = reasons[index]
                    selectedReasonCode = reasonCodes[selectedReasonIndex]

                    if (selectedReasonIndex == reasonEtcIndex) {
                        // 사유 "기타"를 선택한 경우에는 edittext를 포커스하고 키보드를 자동으로 올려준다.
                        showKeyboard(binding.contentEdittext)
                    } else {
                        hideKeyboard(binding.contentEdittext)
                        binding.contentEdittext.visibility = View.GONE
                        binding.contentEdittext.setText(null)
                    }
                    // Runs in both branches, so the final visibility is decided here, after
                    // showKeyboard has posted its delayed request.
                    binding.contentEdittext.visibility = if (selectedReasonIndex == reasonEtcIndex) View.VISIBLE else View.GONE

                    this@standardDialog.dialog.dismissSafely()

                    updateSubmitButton()
                })
            }
        }.showSafely()
    }

    /**
     * Enabled when the free-text reason has non-blank trimmed text, or when any other reason is
     * chosen. Example: at start selectedReasonIndex is -1, so both sides fail and the button stays
     * disabled, and text made only of spaces also keeps it disabled. The fold icon on the reason
     * view follows the enabled state.
     */
    fun updateSubmitButton() {
        binding.submitButton.isEnabled =
            (selectedReasonIndex == reasonEtcIndex &&
                binding.contentEdittext.text.toString().trim().isNotEmpty()) || (selectedReasonIndex != reasonEtcIndex && selectedReasonIndex != -1)
        binding.cancelReasonTextview.setCompoundDrawablesRelativeWithIntrinsicBounds(
            null,
            null,
            ContextCompat.getDrawable(this, if (binding.submitButton.isEnabled) DrawableResources.ic_16_fold else DrawableResources.ic_16_fold_gray),
            null
        )
    }

    /**
     * Logs a tiara event whose screen name is built from one of two section labels, one for PET
     * rides and one for all others, along with the ride item's event name and the call id. Nothing
     * is logged without a call.
     */
    private fun sendCancelTiaraEvent() {
        call?.let { call ->
            val page = if (call.rideItem.rideItemType == "PET") {
                "펫"
            } else {
                "택시"
            }
            val screenName = "${page}_배차완료_배차후취소"
            val properties = mapOf(
                "name" to call.rideItem.getEventNameTaxiSelect(),
                "id" to call.id
            )
            addNewTiaraEvent(
                AnalyticsEvent.NewTiaraEvent(
                    actionName = screenName,
                    customProps = properties,
                    sectionName = page
                )
            )
        }
    }

    /**
     * Maps the choice to a reasonType. After three minutes, the by-driver reason is CONTACT,
     * driver-not-moving is STUCK, and everything else is NONE. Within three minutes, only CONTACT
     * is told apart. Example: driver-not-moving picked 2 minutes after the status update gives
     * NONE.
     */
    fun cancelCall() {
        call?.let { call ->
            val reasonType = if (isPastThreeMinutes()) {
                when (selectedReasonIndex) {
                    reasonByDriverIndex -> "CONTACT"
                    reasonDriverNotMovingIndex -> "STUCK"
                    else -> "NONE"
                }
            } else {
                when (selectedReasonIndex) {
                    reasonByDriverIndex -> "CONTACT"
                    else -> "NONE"
                }
            }

            lifecycleScope.launch {
                // Cancellation of the coroutine is rethrown, any other failure is kept as a result
                val result = try {
                    // The free-text reason sends the trimmed typed text, and every other reason
                    // sends the Korean-locale code.
                    val reason = if (selectedReasonIndex == reasonEtcIndex) {
                        binding.contentEdittext.text.toString().trim()
                    } else {
                        selectedReasonCode
                    }
                    TaxiCallRepository.cancelCallV2(call.id, reason, reasonType)
                    Result.success(Unit)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    Result.failure(e)
                }
                result.onSuccess {
                    // If the activity is below CREATED by the time the request returns, the
                    // coroutine stops here and skips the repository updates and the navigation.
                    if (!lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) return@launch
                    // Driver-related reasons outside back-to-back mode end with RESULT_OK and
                    // finish, leaving the call in the repository. Driver-not-moving counts as one
                    // of these reasons only after three minutes.
                    if (isPastThreeMinutes()) {
                        if ((selectedReasonIndex == reasonDriverNotMovingIndex
                                || selectedReasonIndex == reasonByDriverIndex)
                            && !backToBack
                        ) {
                            setResult(Activity.RESULT_OK)
                            finish()
                            return@launch
                        }
                    } else {
                        if (selectedReasonIndex == reasonByDriverIndex && !backToBack) {
                            setResult(Activity.RESULT_OK)
                            finish()
                            return@launch
                        }
                    }
                    // A venti surprise call is reset to the default ride item, stored as the retry
                    // call, and flagged through goToCallSelectActivityAndSelected.
                    if (call.isVentiSurpriseCall()) {
                        Timber.d("isVentiSupriseCall -> goToCallSelectActivityFromDispatching")
                        call.rideItem = RideItem.createDefaultItem()
                        TaxiCallRepository.setRetryCall(call)
                        TaxiCallFlags.goToCallSelectActivityAndSelected = true
                    }
                    // A call without a reservation is stored as the retry call before the current
                    // call is removed.
                    if (call.reservation == null) {
                        TaxiCallRepository.setRetryCall(call)
                    }
                    TaxiCallRepository.removeCall()
                }

                // Reached after a failed cancel as well as after a success that didn't return
                // early. A missing biz group passes empty strings.
                val bizInfoId = if (call.bizGroup != null)
                    call.bizGroup?.id else ""
                val bizInfoUseReason = if (call.bizGroup != null)
                    call.bizGroup?.useReason else ""
                goToTaxiHome(
                    bizInfoId ?: "",
                    bizInfoUseReason ?: ""
                )
            }
        }
    }

    /**
     * Reads the array through a copy of the configuration set to Korean, so the codes are the same
     * whatever the UI language. The activity's own resources are left unchanged.
     */
    private fun getCancelReasons(resourceId: Int): Array<String> {
        return createConfigurationContext(Configuration(resources.configuration).apply {
            setLocale(Locale.KOREAN)
        }).resources.getStringArray(resourceId)
    }

    private val binding get() = _binding ?: throw IllegalArgumentException("Required value was null.")

    /**
     * Hides the soft input tied to the given view's window token, which is the edit text when the
     * dialog picks a non-free-text reason.
     */
    fun hideKeyboard(view: View) {
        val ime = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        ime.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
