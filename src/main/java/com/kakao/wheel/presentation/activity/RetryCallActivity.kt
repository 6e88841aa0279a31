/*
 * Drives the retry-call part of a call flow: bind() turns each RetryViewModel view action into a
 * toast, dialog, navigation or the retry fragment, and RetryButton draws the composable that
 * starts a retry. When the user picks a fare in the fragment, it is dismissed and the choice goes
 * to onRetryCall, which subclasses implement. Info dialogs share currentDialog, so showing one
 * first dismisses the previous one, and onDestroy dismisses whatever is left.
 */
package com.kakao.wheel.presentation.activity

import android.app.Dialog
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.dialog.ImageSource
import app.dialog.standardDialog
import app.ui.util.dismissSafely
import app.ui.util.showSafely
import app.ui.util.dismissSafely
import app.feedback.PaymentDialogs
import app.extension.dismissSafely
import app.ui.util.toast
import app.resources8.ColorResources
import app.resources8.StringIds
import app.wheel.call.RetryViewModel
import compose.widget.text.StyleDecorator
import compose.widget.text.toStyledText
import com.kakao.t.library.core.util.exception.GatewayException
import com.kakao.wheel.domain.model.api.FareInfo
import com.kakao.wheel.domain.model.api.WheelCall
import com.kakao.wheel.domain.model.api.WheelCoupon
import com.kakao.wheel.presentation.fragment.RetryCallFragment
import payment4.TPointUser
import ui.theme2.TextAppearance

abstract class RetryCallActivity : BaseCallFlowActivity() {

    /**
     * The one info dialog tracked by this class, which both show methods replace and onDestroy
     * dismisses.
     */
    private var currentDialog: Dialog? = null

    private fun dismissRetryFragment() {
        // Uses the same "retry_call" tag that showRetryCallFragment adds under, and returns
        // quietly when no such fragment exists.
        val fragment = supportFragmentManager.findFragmentByTag("retry_call") as RetryCallFragment? ?: return
        fragment.dismissSafely()
    }

    /**
     * Called only after the retry fragment has been dismissed, with the fare type, fare, uuid and
     * retry type the user picked there.
     */
    abstract fun onRetryCall(type: WheelCall.FareType?, fare: Int, uuid: String?, retryType: WheelCall.RetryType)

    /**
     * The message depends only on the HTTP code: 409 gives the already-reported text, and any
     * other code, such as 500, keeps the report-success text.
     */
    private fun showReportResultDialog(e: GatewayException) {
        // Dismissing first keeps at most one tracked dialog on screen.
        currentDialog?.dismissSafely()
        var message = getString(StringIds.wheel_canceled_by_driver_report_success)
        if(e.httpCode == HTTP_CODE_CONFLICT) {
            // 이미 동일 건에 대해 신고한 이력이 있을때
            message = getString(StringIds.wheel_canceled_by_driver_reported_already)
        }

        // standardDialog can return null, and then nothing is shown and currentDialog becomes
        // null.
        currentDialog = standardDialog(this) {
            icon(icon = ImageSource.IconStyle.InfoIcon)
            message(message)
            positiveButton {
                text(StringIds.base_confirm)
                this@RetryCallActivity.currentDialog = null
            }
        }?.apply { showSafely() }
    }

    /**
     * Builds the same kind of info dialog as showReportResultDialog, but with the fixed no-show
     * report message.
     */
    private fun showNoShowReportDialog() {
        currentDialog?.dismissSafely()
        currentDialog = standardDialog(this) {
            icon(icon = ImageSource.IconStyle.InfoIcon)
            message(messageResId = StringIds.wheel_noshow_report_dialog)
            positiveButton {
                text(text = StringIds.base_confirm)
                this@RetryCallActivity.currentDialog = null
            }
        }?.apply { showSafely() }
    }

    private fun showRetryCallFragment(
        call: WheelCall,
        estimation: FareInfo,
        recommendFare: Int,
        uuid: String?,
        tPointUser: TPointUser?,
        couponList: List<WheelCoupon>,
    ) {
        // Removing an earlier retry fragment first keeps at most one fragment under the
        // "retry_call" tag.
        dismissRetryFragment()
        val retryCallFragment = RetryCallFragment.newInstance(call, estimation, recommendFare, uuid, tPointUser, couponList)
        // The listener dismisses the fragment before forwarding, so onRetryCall runs with the
        // fragment already gone.
        retryCallFragment.setOnCallListener(object : RetryCallFragment.OnCallListener {
            override fun onCall(type: WheelCall.FareType?, fare: Int, uuid: String?, retryType: WheelCall.RetryType) {
                retryCallFragment.dismissSafely()
                onRetryCall(type, fare, uuid, retryType)
            }
        })

        // The fragment is built before this check but is never added while the activity is
        // finishing.
        if (isFinishing) return
        // commitAllowingStateLoss lets the add go through even after the state has been saved, at
        // the risk of it being lost if the activity is recreated.
        supportFragmentManager.beginTransaction()
            .add(retryCallFragment, "retry_call")
            .commitAllowingStateLoss()
    }

    /**
     * The whole column is one click target with no visual indication and the Button role. Its
     * title depends on isPremiumCall, and below it a struck-through old fare can appear next to
     * the current fare.
     */
    @Composable
    fun RetryButton(
        viewState: RetryViewModel.ViewState,
        modifier: Modifier = Modifier,
        clickButton: () -> Unit) {
        // remember keeps the same interaction source across recompositions.
        val interactionSource = remember { MutableInteractionSource() }
        val backgroundColor = colorResource(id = ColorResources.primary1)

        // The background is applied before the padding, so the rounded 4dp colored area includes
        // the 12dp padding and is at least 76dp tall.
        Column(
            modifier = modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(backgroundColor, RoundedCornerShape(4.dp))
                .defaultMinSize(minHeight = 76.dp)
                .padding(12.dp)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    role = Role.Button,
                    onClick = { clickButton() }
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                textAlign = TextAlign.Center,
                text = stringResource(if (viewState.isPremiumCall) StringIds.wheel_canceled_retry_premium else StringIds.wheel_dispatching_retry_max_fare),
                color = colorResource(id = ColorResources.white1),
                style = TextAppearance.headline
            )
            Row(
                modifier = Modifier.padding(top = 2.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // The old fare is shown only when there is text for it. For example, "12,000"
                // becomes "**12,000**" before toStyledText applies LineThrough.
                if (viewState.retryFareDimmedText.isNotEmpty()) {
                    val fareText = "**${viewState.retryFareDimmedText}**".toStyledText(StyleDecorator.LineThrough)
                    Text(
                        modifier = Modifier
                            .padding(end = 4.dp)
                            .wrapContentSize()
                            .clearAndSetSemantics { contentDescription = "" },
                        text = fareText,
                        color = colorResource(id = ColorResources.white3),
                        style = TextAppearance.caption1
                    )
                }
                Text(
                    text = viewState.retryCurrentFareText,
                    color = colorResource(id = ColorResources.white3),
                    style = TextAppearance.body2
                )
            }
        }
    }

    /**
     * Each known action maps to exactly one UI response, and any other action falls into the empty
     * else branch.
     */
    fun RetryViewModel.bind() {
        viewAction.observe(this@RetryCallActivity) {
            when (it) {
                is RetryViewModel.ViewAction.ShowToastString -> {
                    this@RetryCallActivity.toast(it.text)
                }

                is RetryViewModel.ViewAction.UpdateCurrentCall -> {
                    // The call is updated in the base flow's view model, not in RetryViewModel.
                    baseCallFlowViewModel.updateCall(it.call)
                }
                is RetryViewModel.ViewAction.ShowRetryErrorDialog -> {
                    showErrorDialog(it.message, it.needGoToHome)
                }
                is RetryViewModel.ViewAction.ShowCallUnavailable -> {
                    // goToWheelHome runs through the dialog's callback, not right away.
                    PaymentDialogs.showLimitedUserDialog(this@RetryCallActivity) {
                        goToWheelHome()
                    }
                }
                is RetryViewModel.ViewAction.ShowTPointErrorDialog -> {
                    PaymentDialogs.showTPointErrorDialog(this@RetryCallActivity, it.errorCode)
                }
                is RetryViewModel.ViewAction.ShowRetryDialog -> {
                    showRetryCallFragment(
                        it.call,
                        it.estimation,
                        it.recommendFare,
                        it.uuid,
                        it.tPointUser,
                        it.couponList
                    )
                }
                is RetryViewModel.ViewAction.Idle -> {
                    // Idle sends the user straight to the wheel home screen.
                    goToWheelHome()
                }
                is RetryViewModel.ViewAction.ShowRetryDismissed -> {
                    // A dismissed retry leads to the no-show report dialog.
                    showNoShowReportDialog()
                }
                is RetryViewModel.ViewAction.ShowFareReportDialog -> {
                    // The exception's HTTP code decides which report result message is shown.
                    showReportResultDialog(it.exception)
                }
                is RetryViewModel.ViewAction.Close -> finish()
                else -> {}
            }
        }
    }

    override fun onDestroy() {
        // The tracked dialog is dismissed before super.onDestroy so it does not outlive the
        // activity.
        currentDialog?.dismissSafely()
        super.onDestroy()
    }

    companion object {
        /**
         * 409 is the standard HTTP Conflict status, and here it signals that the report was
         * already filed.
         */
        private const val HTTP_CODE_CONFLICT = 409
    }
}
