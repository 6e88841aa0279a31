/*
 * Shows a Compose screen for cancelling a reserved call and reports the outcome back to the
 * caller. The activity reads the call and its reservation property, works out whether the penalty
 * applies, and passes both to CancelReasonViewModel. The composable draws the view model's
 * viewState as a title, a penalty caution, a reason picker and an optional free-text reason, and
 * sends taps back to the view model. The view model answers with viewAction events, observed in
 * initObserver, that open the reason dialog, return home with a result intent, or close the
 * screen. The reasons, the selected reason, the call and the property are written to the
 * saved-state bundle and passed back through onRestoreData.
 */
package com.kakao.wheel.presentation.activity

import androidx.compose.material.Surface
import app.dialog.standardDialog
import com.kakao.taxi.R.anim as AnimRes
import app.ui.util.dismissSafely
import app.ui.util.showSafely
import app.ui.util.getDispatchedTime
import app.extension.checkAfterPenalty
import app.extension.getWheelHomeIntent
import app.extension.removeWheelActiveCall
import app.callcancel.CancelButtonSpace
import app.callcancel.ReasonEtc
import app.callcancel.ReasonSelectBox
import app.callcancel.ReserveCancelAfterPenaltyCaution
import app.callcancel.ReserveCancelBeforePenaltyCaution
import app.callcancel.ReserveCancelTitle
import app.feedback.ToastHelper
import app.resources8.ColorResources
import app.resources8.StringIds
import app.wheel.call.CancelReasonViewModel
import app.telvelin.ReserveCancelTracker
import activity.composables.ReserveFollowUpType
import app.dialog.SelectionAdapter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.kakao.wheel.domain.model.api.Category
import com.kakao.wheel.domain.model.api.ReservationProperty
import com.kakao.wheel.domain.model.api.WheelCall
import com.kakao.wheel.domain.model.api.isBizCall
import com.kakao.wheel.presentation.activity.base.WheelBaseActivity
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.ArrayList
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle

class ReserveCancelActivity :
    WheelBaseActivity() {

    /**
     * Holds the dialog being shown, so a new one can replace it and an item click can dismiss it.
     */
    private var cancelReasonDialog: Dialog? = null

    private val viewModel: CancelReasonViewModel by viewModel()
    private var analyticsTracker: ReserveCancelTracker? = null
    private var reservationProperty: ReservationProperty? = null

    /**
     * Set once in onActivityCreate and only passed to the tracker; it stays false when the call
     * has no scheduled_at.
     */
    private var isPenaltyApplicable = false
    companion object {

        /**
         * Saved-state keys; RESERVE_CALL stores the whole call parcelable, not just an id.
         */
        const val SELECTED_REASON = "selected_cancel_reason"
        const val RESERVE_CALL = "reserve_id"
        const val RESULT_CANCEL_REASONS = "result_cancel_reasons"

        /**
         * 예약 취소 페이지로 이동하는 intent 생성
         * @param context 화면 이동을 활력화할 class
         * @param call 예약 정보
         */
        fun newIntent(
            context: Context,
            call: WheelCall?,
            reservationProperty: ReservationProperty?
        ): Intent {
            // Call and property are nested in one bundle under KEY_BUNDLE; onActivityCreate reads
            // the property back from that bundle using the same "key_reserve_properties" literal,
            // and the saved state reuses it too.
            return Intent(context, ReserveCancelActivity::class.java).apply {
                putExtra(
                    WheelBaseActivity.KEY_BUNDLE,
                    Bundle().apply {
                        putParcelable(WheelBaseActivity.KEY_CALL, call)
                        putParcelable("key_reserve_properties", reservationProperty)
                    }
                )
            }
        }
    }

    /**
     * 취소 사유 선택 화면
     */
    private fun showCancelReasonDialog(reasons: ArrayList<Category>) {

        // Closes any earlier dialog so repeated ShowReasonSelector actions do not stack dialogs.
        cancelReasonDialog?.dismissSafely()

        cancelReasonDialog = standardDialog {
            cancelable(true)
            title(StringIds.wheel_reserve_cancel_select_reason_title)

            list {
                // The view model supplies the selected position, so the earlier choice is
                // highlighted; a click stores reasons[it], logs its name and closes the dialog.
                adapter(
                    SelectionAdapter(
                        data = reasons,
                        selectable = true,
                        selectedPosition = viewModel.getSelectedReasonPosition(),
                        onItemClick = {
                            viewModel.setCancelReason(reasons[it])
                            analyticsTracker?.addSelectReason(reasons[it].name)
                            cancelReasonDialog?.dismissSafely()
                        }
                    )
                )
            }
        }
        // The field is assigned before showing, so the click lambda, which reads the field when
        // clicked, dismisses this same instance.
        cancelReasonDialog?.showSafely()
    }

    @Composable
    fun ReserveCancelContent(modifier: Modifier = Modifier) {

        Column(
            modifier = Modifier
                .fillMaxSize()
                .systemBarsPadding()
                .imePadding(),

            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            val scrollState = rememberScrollState()

            // Keyed on maxValue, so it runs again each time the content grows taller (for example
            // when ReasonEtc appears) and keeps the bottom in view.
            LaunchedEffect(scrollState.maxValue) {
                scrollState.animateScrollTo(scrollState.maxValue)
            }

            val viewState by viewModel.viewState.collectAsState()

            val call = viewState.call
            val reservationProperty = viewState.reservationProperty
            var reasonText by remember { mutableStateOf("") }
            // Kotlin's Elvis operator binds tighter than ||, so this reads as (afterPenalty ?:
            // true || status != RESERVED) && status != DISPATCHING. With RESERVED and
            // checkAfterPenalty false, the result is false and the before-penalty caution is
            // shown. A DISPATCHING call is always false. A call with no scheduled_at counts as
            // after penalty here, unlike in onActivityCreate.
            val isAfterPenalty = (call?.scheduled_at?.let {
                it.checkAfterPenalty(reservationProperty)
            } ?: true || call?.status != WheelCall.Status.RESERVED) && call?.status != WheelCall.Status.DISPATCHING

            // Falls back to an empty string when there is no scheduled time.
            val dispatchedTime = call?.scheduled_at?.let {
                it.getDispatchedTime(LocalContext.current)
            } ?: ""

            val selectedReason = viewState.selectedReason

            // weight(1f) gives the scrolling part the leftover height, so CancelButtonSpace stays
            // fixed below it.
            Column(
                modifier = Modifier
                    .verticalScroll(scrollState)
                    .fillMaxWidth()
                    .padding(start = 20.dp, end = 20.dp)
                    .weight(1f),

                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                ReserveCancelTitle(
                    call = call,
                    property = reservationProperty
                )

                if (isAfterPenalty) {
                    ReserveCancelAfterPenaltyCaution(
                        reserveDepartTime = dispatchedTime,
                        reservation = reservationProperty
                    )
                } else {
                    ReserveCancelBeforePenaltyCaution(
                        call = call
                    )
                }

                // A tap makes the view model load the reasons; it answers with ShowReasonSelector,
                // which opens the dialog.
                ReasonSelectBox(
                    reason = selectedReason,
                    isReservation = true,
                    onClick = {
                        viewModel.loadCancelReason()
                    }
                )

                // reasonText lives only in remember: it is not saved to the instance state, and it
                // keeps its value while the detail box is hidden.
                if (selectedReason?.needShowReasonDetail == true) {
                    ReasonEtc(
                        initText = reasonText,
                        onValueChange = { reasonText = it }
                    )
                }
            }

            // showReasonDetail becomes true as soon as any text is typed; cancelReserve is called
            // without reasonText.
            CancelButtonSpace(
                confirmText = stringResource(id = StringIds.wheel_reserve_cancel_confirm),
                reason = selectedReason,
                showReasonDetail = reasonText.isNotEmpty(),
                onBackButtonClicked = { viewModel.onBackButtonClicked() },
                onCancelClicked = { viewModel.cancelReserve() }
            )
        }
    }

    /**
     * Builds the home intent from the flags: needRestoreData wins when both flags are set, then
     * needConnectCustomerCenter, and otherwise the plain home intent is used.
     */
    private fun navigateToHome(goToMain: CancelReasonViewModel.ViewAction.GoHomeMain) {
        ToastHelper.toast(StringIds.wheel_reserve_cancel_toast)
        analyticsTracker?.addCallCancelClickEvent()
        // Clears the stored active call for this id before leaving.
        removeWheelActiveCall(goToMain.call?.id)
        val homeIntent = when {
            goToMain.needRestoreData -> {
                getWheelHomeIntent(
                    isBiz = goToMain.call?.isBizCall() ?: false,
                    reserveInform = goToMain.call,
                    transitionBy = ReserveFollowUpType.RETRY_RESERVE
                )
            }
            goToMain.needConnectCustomerCenter -> {
                getWheelHomeIntent(
                    isBiz = goToMain.call?.isBizCall() ?: false,
                    reserveInform = goToMain.call,
                    transitionBy = ReserveFollowUpType.RESERVE_CANCEL_BY_NO_SHOW
                )
            }
            else -> {
                getWheelHomeIntent(
                    isBiz = goToMain.call?.isBizCall() ?: false
                )
            }
        }
        // The caller receives the chosen home intent as RESULT_OK data, then the screen closes.
        setResult(RESULT_OK, homeIntent)
        finish()
    }

    /**
     * Every close path, including back press and a missing call, uses this exit animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(AnimRes.slide_stop, AnimRes.pop_down)
    }

    /**
     * Bound to this activity's lifecycle; onActivityCreate calls it once, after viewModel.init.
     */
    fun initObserver() {
        viewModel.viewAction.observe(
            this,
            {
                when (it) {
                    is CancelReasonViewModel.ViewAction.ShowReasonSelector -> {
                        showCancelReasonDialog(it.reason)
                    }
                    is CancelReasonViewModel.ViewAction.GoHomeMain -> {
                        navigateToHome(it)
                    }
                    is CancelReasonViewModel.ViewAction.BackClick -> {
                        // The back-click event is logged only when the view model sends BackClick,
                        // not on a system back press.
                        analyticsTracker?.addBackClickEvent()
                        finish()
                    }
                }
            }
        )
    }

    override fun onActivityCreate(savedInstanceState: Bundle?) {

        // currentCall comes from the base activity; without it there is nothing to cancel, so the
        // screen closes at once.
        if (currentCall == null) {
            finish()
            return
        }

        // The !! cannot fail here because of the null check above.
        analyticsTracker = ReserveCancelTracker(currentCall!!)

        reservationProperty = intent.getBundleExtra(KEY_BUNDLE)
            ?.getParcelable("key_reserve_properties")

        // The result is true when the penalty time has passed or the status is not RESERVED,
        // unless the status is DISPATCHING. For example, a RESERVED call still before its penalty
        // time gives false.
        currentCall?.scheduled_at?.let { scheduledAt ->
            isPenaltyApplicable =
                if (
                    scheduledAt.checkAfterPenalty(reservationProperty) ||
                    currentCall?.status != WheelCall.Status.RESERVED
                ) {
                    currentCall?.status != WheelCall.Status.DISPATCHING
                } else {
                    false
                }
        }

        analyticsTracker?.updateReserveCancelCreate(isPenaltyApplicable)

        // Content draws behind the system bars; systemBarsPadding and imePadding in the composable
        // make up for this.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // Runs before the observer and setContent, so the first viewState already holds the call.
        viewModel.init(currentCall, reservationProperty)

        initObserver()

        setContent {

            Surface(
                color = colorResource(id = ColorResources.primary2)
            ) {
                ReserveCancelContent()
            }
        }

        // A system back press closes the screen directly and skips viewModel.onBackButtonClicked.
        onBackPressedDispatcher.addCallback(this) {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        analyticsTracker?.updateReserveCancelOnResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        analyticsTracker?.updateReserveCancelFinish()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        with(viewModel) {

            // The whole loaded reason list is saved, so the dialog can reopen after recreation
            // without reloading.
            outState.putParcelableArrayList(RESULT_CANCEL_REASONS, viewState.value.reasons)

            // Only the inner reason of the selection is saved, and only if one was chosen.
            viewState.value.selectedReason?.reason?.let {
                outState.putParcelable(
                    SELECTED_REASON,
                    it
                )
            }
        }

        currentCall?.let {
            outState.putParcelable(RESERVE_CALL, it)
        }

        reservationProperty?.let {
            outState.putParcelable("key_reserve_properties", it)
        }
    }

    /**
     * Android calls this after onStart, so onActivityCreate and viewModel.init have already run;
     * onRestoreData then overwrites that state.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        val restoredCall = savedInstanceState.getParcelable<WheelCall>(RESERVE_CALL)

        reservationProperty = savedInstanceState.getParcelable(
            "key_reserve_properties"
        )

        // Without a saved call the screen cannot rebuild its state, so it closes.
        if (restoredCall == null) {
            finish()
            return
        }

        // The reason list and the selection may be null when they were never saved.
        viewModel.onRestoreData(
            call = restoredCall,
            reason = savedInstanceState.getParcelableArrayList(
                RESULT_CANCEL_REASONS
            ),
            selectedReason = savedInstanceState.getParcelable(
                SELECTED_REASON
            )
        )
    }
}
