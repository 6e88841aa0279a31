/*
 * Shows a screen for a consignment call cancelled by its driver, from which the user can report
 * the driver, close it, or call again at the current fare. onCreate hands the current call to
 * ConsignCallCancelViewModel, subscribes to its LiveData events and then sets the Compose content.
 * Taps in the composables go into the view model, which answers either through those events
 * (toasts, dialogs, navigation, finish) or through the state the composables observe. The two
 * report dialogs and onDestroy share one dialog field, so a new report dialog first dismisses the
 * one being tracked. newIntent builds the launching Intent.
 */
package com.kakao.consignment.presentation.view.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.kakao.consignment.domain.model.api.ConsignCall
import com.kakao.consignment.presentation.viewmodel.ConsignCallCancelViewModel
import com.kakao.t.library.core.util.exception.GatewayException
import app.ui.common.CanceledContentView
import app.ui.common.VerticalSpace
import app.ui.util.dismissSafely
import app.ui.util.showSafely
import app.ui.util.toast
import analytics2.AnalyticsEvent
import analytics2.ScreenTrackable
import analytics2.ScreenType
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.dialog.ImageSource
import app.dialog.standardDialog
import com.kakao.taxi.R
import app.ui.style.applyWarning
import app.ui.theme2.TextAppearance
import app.consignment.analytics.addNewTiaraEvent
import app.ext.bold
import app.ext.clickableWithNoEffect
import app.ext.showErrorDialog
import app.ext.showLimitedUserDialog

class CanceledByDriverActivity : BaseCallFlowActivity(), ScreenTrackable {

    /**
     * Name used for screen tracking, and only under the TIARA type that supportingScreenTypes
     * returns.
     */
    override val screenName: String = "탁송_배정후취소_기사님취소"

    /**
     * Resolved lazily through Koin's viewModel delegate, so the same instance survives
     * configuration changes.
     */
    private val viewModel: ConsignCallCancelViewModel by viewModel()

    override val supportingScreenTypes: Set<ScreenType>
        get() = setOf(ScreenType.TIARA)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is initialised only when currentCall is non-null. Observers and content
        // are still set up when it is null.
        currentCall?.let {
            viewModel.init(it)
        }
        // Observers are registered before setContent so that events the view model posts are
        // handled from the first frame.
        observeViewModel(viewModel)
        setContent {
            Surface(color = colorResource(id = R.color.primary2)) {
                CanceledByDriverView(viewModel)
            }
        }
    }

    override fun onDestroy() {
        // Dismissed before super.onDestroy so no report dialog stays attached to the window of a
        // destroyed activity.
        dialog?.dismissSafely()

        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not just after onCreate, so returning from another screen triggers
        // it again.
        viewModel.getEstimatedRoute()
    }

    /**
     * Every observer uses the activity as LifecycleOwner, so LiveData stops delivering once the
     * activity is destroyed.
     */
    private fun observeViewModel(viewModel: ConsignCallCancelViewModel) {
        viewModel.showToastString.observe(this) {
            toast(it)
        }
        // Keeps the activity's currentCall in step with the call held by the view model, for
        // example after a retry creates a new call.
        viewModel.updateCurrentCall.observe(this) {
            currentCall = it
        }

        viewModel.removeAndGoConsignHome.observe(this) {
            goToConsignHome(it)
        }

        viewModel.showReportDialog.observe(this) {
            showReportSuccessDialog()
        }

        viewModel.showFakeReportDialog.observe(this) {
            showReportError(it)
        }

        viewModel.showRetryErrorDialog.observe(this) {
           // needGoToHome is passed straight to the shared error dialog helper, which decides
           // whether dismissing it also navigates home.
           this.showErrorDialog(it.message,
               it.needGoToHome,
           )
        }
        viewModel.showLimitedUserDialog.observe(this) {
            // The first callback is a no-op; only the second one navigates to the consignment
            // home.
            this.showLimitedUserDialog({},
                {
                    goToConsignHome()
                },
            )
        }

        viewModel.finishView.observe(this) {
            finish()
        }
    }

    /**
     * Holds the report dialog currently on screen, or null. It is shared by showReportError,
     * showReportSuccessDialog and onDestroy.
     */
    private var dialog: Dialog? = null

    /**
     * Despite the error, this dialog shows the success icon and, by default, the report-success
     * text. Only HTTP 409 changes the text, to the already-reported message. For example, httpCode
     * 409 gives the already-reported message, while 500 still shows the report-success message.
     */
    private fun showReportError(e: GatewayException) {
        // Any earlier report dialog is dismissed first, so two of them never stack.
        dialog?.apply {
            dismissSafely()
        }
        var message = getString(R.string.consign_report_success)

        // 409: the driver has already been reported
        if (e.httpCode == 409) {
            message =  getString(R.string.consign_canceled_by_driver_reported_already)
        }

        // standardDialog may return null, in which case nothing is shown and dialog stays null.
        dialog = standardDialog {
            icon(ImageSource.IconStyle.SuccessIcon)
            message(message)
            positiveButton {
                text(R.string.base_confirm)
                this@CanceledByDriverActivity.dialog = null
            }
        }?.apply {
            showSafely()
        }
    }

    /**
     * Same structure as showReportError, but always with the fixed report-success message.
     */
    private fun showReportSuccessDialog() {
        dialog?.apply {
            dismissSafely()
        }
        dialog = standardDialog {
            icon(ImageSource.IconStyle.SuccessIcon)
            message(R.string.consign_report_success)
            positiveButton {
                text(R.string.base_confirm)
                this@CanceledByDriverActivity.dialog = null
            }
        }?.apply {
            showSafely()
        }
    }

    @Composable
    fun CanceledByDriverView(
        viewModel: ConsignCallCancelViewModel,
        modifier: Modifier = Modifier,
    ) {
        // One interaction source is shared by the Report and Close texts. Together with indication
        // = null, neither text shows a ripple when pressed.
        val interactionSource = remember { MutableInteractionSource() }
        val retryCurrentFare by viewModel.retryCurrentFareText.observeAsState("")
        val viewState by viewModel.viewState.collectAsState()
        Scaffold(
            topBar = {
                TopAppBar(
                    title = {},
                    actions = {
                        Text(
                            text = stringResource(id = R.string.consign_report),
                            modifier = Modifier
                                .padding(end = 16.dp)
                                .clickable(
                                    interactionSource = interactionSource,
                                    indication = null,
                                ) {
                                    viewModel.reportDriver()
                                },
                            color = colorResource(id = R.color.neutral1),
                        )
                        if (retryCurrentFare.isNotEmpty()) {
                            Text(
                                text = stringResource(id = R.string.base_close),
                                modifier = Modifier
                                    .padding(end = 16.dp)
                                    .clickable(
                                        interactionSource = interactionSource,
                                        indication = null,
                                    ) {
                                        viewModel.close()
                                    },
                                color = colorResource(id = R.color.neutral1),
                            )
                        }
                    },
                    backgroundColor = colorResource(id = R.color.primary2),
                    elevation = 0.dp,
                )
            },
            bottomBar = {
                if (retryCurrentFare.isNotEmpty()) {
                    // viewModel::retryCallWithCurrentFare is passed as a function reference, so
                    // BottomSheetView never needs the view model itself.
                    BottomSheetView(
                        retryCurrentFare,
                        viewModel::retryCallWithCurrentFare,
                    )
                } else {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 20.dp, end = 20.dp, bottom = 20.dp)
                            .wrapContentHeight()
                            .defaultMinSize(minHeight = 52.dp)
                            .background(
                                colorResource(id = R.color.primary1),
                                RoundedCornerShape(4.dp),
                            )
                            .clickableWithNoEffect {
                                viewModel.close()
                            },
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text(
                            text = stringResource(id = R.string.base_confirm),
                            color = colorResource(id = R.color.primary2),
                            style = TextAppearance.body1,
                        )
                    }
                }
            },
        ) { paddingValues ->
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(paddingValues),
            ) {
                VerticalSpace(20.dp)
                // A reason that is non-null and non-empty selects the has-reason title. Both null
                // and "" fall back to the generic title.
                val title = (stringResource(
                        id = if (!viewState.canceledReason.isNullOrEmpty()) {
                            R.string.consign_canceled_by_driver_title_has_reason
                        } else {
                            R.string.consign_canceled_by_driver_title
                        }
                    )).applyWarning()
                // With a reason such as "X", the first line becomes the reason label followed by "
                // : X", and a second explanatory line is added. Without a reason there is one
                // generic message.
                val messages = if (!viewState.canceledReason.isNullOrEmpty()) {
                    listOf(
                        stringResource(id = R.string.consign_canceled_by_driver_cancel_reason) + " : " + viewState.canceledReason,
                        stringResource(id = R.string.consign_canceled_by_driver_has_reason),
                    )
                } else {
                    listOf(stringResource(id = R.string.consign_canceled_by_driver_msg))
                }
                CanceledContentView(title, messages)
            }
        }
    }

    @Composable
    fun BottomSheetView(
        retryCurrentFare: String,
        retryCallWithCurrentFare: () -> Unit,
        modifier: Modifier = Modifier,
        ) {
        // Only the top corners are rounded, so the sheet reads as attached to the bottom edge.
        Surface(
            color = colorResource(id = R.color.primary2),
            shape = RoundedCornerShape(
                topStart = 16.dp,
                topEnd = 16.dp,
            ),
            elevation = 24.dp,

            ) {
            Column(
                modifier = Modifier.padding(start = 20.dp, end = 20.dp, bottom = 20.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = stringResource(id = R.string.consign_canceled_by_driver_retry_call),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 28.dp, bottom = 20.dp),
                    color = colorResource(R.color.neutral1),
                    textAlign = TextAlign.Center,
                    lineHeight = 30.sp,
                    style = TextAppearance.title2.bold(),
                )
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .background(
                            colorResource(id = R.color.primary1),
                            RoundedCornerShape(4.dp),
                        )
                        .defaultMinSize(minHeight = 68.dp)
                        .clickable {
                            // The retry is requested first and the analytics event is logged
                            // afterwards, on every tap, whether or not the retry succeeds.
                            retryCallWithCurrentFare()
                            addNewTiaraEvent(AnalyticsEvent.TiaraEvent(name = "탁송_배정후취소_기사님취소_다시호출"))
                        },
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = stringResource(id = R.string.consign_retry_call_current_fare),
                        color = colorResource(id = R.color.primary2),
                        style = TextAppearance.headline,
                    )
                    Text(
                        text = retryCurrentFare,
                        modifier = Modifier.padding(top = 4.dp),
                        color = colorResource(id = R.color.white3),
                        style = TextAppearance.body2,
                    )
                }

            }
        }
    }

    companion object {
        /**
         * call may be null. It is stored under the key "call" inside a nested Bundle that is
         * itself put under the extra "bundle", so a reader has to unwrap both levels.
         */
        fun newIntent(context: Context, call: ConsignCall?): Intent {
            return Intent(context, CanceledByDriverActivity::class.java).apply {
                val bundle = Bundle().apply {
                    putParcelable("call", call)
                }
                putExtra("bundle", bundle)
            }
        }
    }
}
