/*
 * Shows the screen for a consignment call that was cancelled after assignment, drawn with Compose,
 * and hands every user action to RetryCallViewModel. onCreate seeds the view model with the
 * current call, subscribes to its LiveData events (toasts, dialogs, navigation, finishing) and
 * then sets the content. Each onResume asks the view model for the estimated route. The composable
 * watches retryCurrentFareText: while it is empty, the bottom bar holds only a confirm button that
 * closes the screen. Once it has text, a bottom sheet offers a retry at that fare and the top bar
 * adds a close action; the report action is always shown.
 */
package com.kakao.consignment.presentation.view.activity

import analytics2.ScreenTrackable
import analytics2.ScreenType
import analytics2.AnalyticsEvent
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
import androidx.compose.runtime.Composable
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
import com.kakao.taxi.R
import com.kakao.consignment.domain.model.api.ConsignCall
import com.kakao.consignment.presentation.viewmodel.RetryCallViewModel
import app.ext.bold
import app.ext.clickableWithNoEffect
import app.ext.showErrorDialog
import app.ext.showLimitedUserDialog
import app.ext.dismissSafely
import app.ui.util.dismissSafely
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.theme2.TextAppearance
import app.consignment.analytics.addNewTiaraEvent
import app.ui.util.toast

/**
 * 어드민 취소 안내 화면: 현재 요금으로 다시 호출, 신고, 닫기
 */
class CanceledByAdminActivity : BaseCallFlowActivity(), ScreenTrackable {

    companion object {
        /**
         * The call goes into a nested Bundle under "call", and that Bundle goes into the intent
         * under "bundle". A null call is allowed and is stored as null.
         */
        fun newIntent(context: Context, call: ConsignCall?) = Intent(context, CanceledByAdminActivity::class.java).apply {
            val bundle = Bundle()
            bundle.putParcelable("call", call)
            putExtra("bundle", bundle)
        }
    }

    /**
     * This name is reported for screen tracking. supportingScreenTypes limits that tracking to
     * TIARA.
     */
    override val screenName: String = "탁송_배정후취소_어드민취소"

    /**
     * The getter builds a new single-element set on every read.
     */
    override val supportingScreenTypes: Set<ScreenType>
        get() = setOf(ScreenType.TIARA)

    /**
     * Koin resolves the view model lazily on first access, which here is in onCreate.
     */
    private val viewModel by viewModel<RetryCallViewModel>()

    private var dialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // init runs only when the base class holds a call. With no call, the observers and UI are
        // still set up, but the view model is never seeded.
        currentCall?.let { viewModel.init(it) }

        // The activity is the lifecycle owner, so each observer receives the latest value once the
        // activity is started and is removed on destroy. Values set during init therefore still
        // reach the UI.
        viewModel.observeViewModel()

        setContent {
            Surface(
                color = colorResource(id = R.color.primary2),
            ) {
                CanceledByAdminView(viewModel = viewModel)
            }
        }
    }

    /**
     * This is an extension on the view model, so its LiveData members are named directly while the
     * activity is passed explicitly as the owner.
     */
    private fun RetryCallViewModel.observeViewModel() {
        showToastString.observe(this@CanceledByAdminActivity) { toast(it) }
        // This writes the emitted call back into the base class's currentCall, so later flow steps
        // see the updated call.
        updateCurrentCall.observe(this@CanceledByAdminActivity) { currentCall = it}
        // The error dialog gets the event's message and its needGoToHome flag.
        showRetryErrorDialog.observe(this@CanceledByAdminActivity) { showErrorDialog(it.message, it.needGoToHome) }
        showLimitedUserDialog.observe(this@CanceledByAdminActivity) { (this@CanceledByAdminActivity).showLimitedUserDialog({ }) {  goToConsignHome() } }
        removeAndGoConsignHome.observe(this@CanceledByAdminActivity) { goToConsignHome(it) }
        // Any emission on finishView closes the activity, whatever its value.
        finishView.observe(this@CanceledByAdminActivity) { finish() }
    }

    override fun onDestroy() {
        dialog?.dismissSafely()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        // This runs on every resume, including the first one right after onCreate, so the request
        // repeats whenever the screen returns to the foreground.
        viewModel.getEstimatedRoute()
    }

    @Composable
    fun CanceledByAdminView(
        viewModel: RetryCallViewModel,
        modifier: Modifier = Modifier,
    ) {
        // One remembered interaction source is shared by both top-bar texts. With indication set
        // to null, neither shows a press ripple.
        val interactionSource = remember { MutableInteractionSource() }
        // "" is used until the LiveData emits, so the first frame always takes the confirm-button
        // branch. An emitted empty string behaves the same as having no value.
        val retryCurrentFare by viewModel.retryCurrentFareText.observeAsState("")
        Scaffold(
            bottomBar = {
                when {
                    // Any non-empty fare text swaps the confirm button for the retry sheet. In
                    // that state, closing moves to the top bar.
                    retryCurrentFare.isNotEmpty() -> {
                        BottomSheetView(retryCurrentFare, viewModel)
                    }

                    else -> {
                        // This is the fallback confirm button, at least 52dp tall. Tapping it
                        // calls viewModel.close, the same call as the top-bar close.
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 20.dp, end = 20.dp, bottom = 20.dp)
                                .wrapContentHeight()
                                .defaultMinSize(minHeight = 52.dp)
                                .background(
                                    color = colorResource(id = R.color.primary1),
                                    shape = RoundedCornerShape(4.dp)
                                )
                                .clickableWithNoEffect {
                                    viewModel.close()
                                },
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            Text(
                                text = stringResource(id = R.string.base_confirm),
                                style = TextAppearance.headline,
                                color = colorResource(id = R.color.primary2),
                            )
                        }
                    }
                }
            },
            topBar = {
                androidx.compose.material.TopAppBar(
                    title = { },
                    actions = {
                        Text(
                            text = stringResource(id = R.string.consign_report),
                            color = colorResource(id = R.color.neutral1),
                            modifier = Modifier
                                .padding(end = 16.dp)
                                .clickable(
                                    interactionSource = interactionSource,
                                    indication = null
                                ) {
                                    // Report is offered in both states, regardless of the fare
                                    // text.
                                    viewModel.reportDriver()
                                }
                        )
                        if (retryCurrentFare.isNotEmpty()) {
                            Text(
                                text = stringResource(id = R.string.base_close),
                                color = colorResource(id = R.color.neutral1),
                                modifier = Modifier
                                    .padding(end = 16.dp)
                                    .clickable(
                                        interactionSource = interactionSource,
                                        indication = null
                                    ) {
                                        viewModel.close()
                                    }
                            )
                        }
                    },
                    backgroundColor = colorResource(id = R.color.primary2),
                    elevation = 0.dp
                )
            },
            content = { },
        )
    }

    /**
     * This draws a rounded-top sheet holding the retry prompt and a button labelled with the
     * current fare. It receives the fare as a plain string, so it recomposes whenever the observed
     * text changes.
     */
    @Composable
    fun BottomSheetView(
        retryCurrentFare: String,
        viewModel: RetryCallViewModel,
        modifier: Modifier = Modifier,
    ) {
        Surface(
            color = colorResource(id = R.color.primary2),
            shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
            elevation = 24.dp
        ) {
            Column(
                modifier = Modifier.padding(bottom = 20.dp, start = 20.dp, end = 20.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                Text(
                    text = stringResource(id = R.string.consign_canceled_by_driver_retry_call),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 28.dp, bottom = 20.dp),
                    color = colorResource(id = R.color.neutral1),
                    textAlign = TextAlign.Center,
                    lineHeight = 30.sp,
                    style = TextAppearance.title2.bold(),
                )
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .clickableWithNoEffect {
                            // Each tap first requests the retry and then logs the analytics event.
                            // Repeated taps repeat both, because this modifier does no
                            // de-duplication.
                            viewModel.retryCallWithCurrentFare()
                            // The event is logged on every tap, whether or not the retry succeeds.
                            addNewTiaraEvent(AnalyticsEvent.TiaraEvent(name = "탁송_배정후취소_어드민취소_다시호출"))
                        }
                        .background(
                            color = colorResource(id = R.color.primary1),
                            shape = RoundedCornerShape(4.dp)
                        )
                        .defaultMinSize(minHeight = 68.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = stringResource(id = R.string.consign_retry_call_current_fare),
                        color = colorResource(id = R.color.primary2),
                        style = TextAppearance.body1,
                    )
                    // The fare string is shown exactly as the view model supplied it, under the
                    // retry label, with a 4dp gap.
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
}
