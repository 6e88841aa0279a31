/*
 * Shows the screen for a call whose dispatch failed, offering either retry choices or a single
 * button that closes the screen. The call arrives through newIntent's nested bundle, and the base
 * class supplies it as currentCall. onActivityCreate sets the Compose content, then hands that
 * call to both view models before binding. The composable reads estimate state from
 * CallEstimateViewModel and addresses from CallSummaryViewModel, and every button click goes back
 * to CallEstimateViewModel. onResume refreshes the estimated route, and onRetryCall forwards retry
 * requests to the view model.
 */
package com.kakao.wheel.presentation.activity

import analytics2.ScreenTrackable
import analytics2.ScreenType
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Dimension
import app.wheel.call.CallEstimateViewModel
import app.wheel.call.CallSummaryViewModel
import com.kakao.taxi.R
import com.kakao.wheel.domain.model.api.WheelCall
import com.kakao.wheel.presentation.activity.base.WheelBaseActivity
import renbeza.button.RenbezaButtons
import dispatch.FailRetryButton
import dispatch.FailRetryContent
import dispatch.FailRetryToolBar
import app.extension.getEventNameByCallType
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.wheel.WheelColorIds

class DispatchingFailActivity: RetryCallActivity(), ScreenTrackable {

    companion object {
        /**
         * The call is put into its own Bundle under KEY_CALL, and that bundle goes into the intent
         * under KEY_BUNDLE, so readers must unwrap two levels; a null call is stored as null.
         */
        fun newIntent(context: Context, call: WheelCall?) =
            Intent(context, DispatchingFailActivity::class.java).apply {
                val bundle = Bundle()
                bundle.putParcelable(WheelBaseActivity.KEY_CALL, call)
                putExtra(WheelBaseActivity.KEY_BUNDLE, bundle)
            }
    }

    /**
     * Screen name reported through ScreenTrackable for page tracking.
     */
    override val screenName: String = "대리_호출실패"

    private val viewModel: CallEstimateViewModel by viewModel()

    private val callSummaryViewModel: CallSummaryViewModel by viewModel()

    @Composable
    fun DispatchingFailContent(modifier: Modifier = Modifier) {
        // Both reads recompose the screen on change; callSummary.value is null until the summary
        // arrives, so the three addresses stay null until then.
        val viewState by viewModel.viewState.collectAsState()
        val callSummary = callSummaryViewModel.callSummary.observeAsState()
        // Constraints apply only to children whose layoutId matches these names; in this function
        // only the fallback close button sets one, "retryButton".
        val constraints = ConstraintSet {
            val toolbarRef = createRefFor("toolbar")
            val contentRef = createRefFor("content")
            val retryButtonRef = createRefFor("retryButton")

            constrain(toolbarRef) {
                top.linkTo(parent.top, margin = 16.dp)
                end.linkTo(parent.end)
            }

            constrain(contentRef) {
                start.linkTo(parent.start)
                top.linkTo(toolbarRef.bottom, margin = 40.dp)
                bottom.linkTo(retryButtonRef.top)
                // Gives the content the full height between 40dp below the toolbar and the top of
                // the retry button.
                height = Dimension.fillToConstraints
            }

            constrain(retryButtonRef) {
                bottom.linkTo(parent.bottom, margin = 16.dp)
                start.linkTo(parent.start, margin = 20.dp)
                end.linkTo(parent.end, margin = 20.dp)
            }
        }

        ConstraintLayout(
            constraints,
            modifier = Modifier
                .statusBarsPadding()
                .fillMaxSize()
                .background(colorResource(id = WheelColorIds.white))
                .padding(start = 20.dp, end = 20.dp),
        ) {
            FailRetryToolBar(close = viewModel::close)
            FailRetryContent(
                isPremium = viewState.isPremiumCall,
                startAddress = callSummary.value?.origin,
                stopAddress = callSummary.value?.wayPoint,
                endAddress = callSummary.value?.destination,
            )
            // When retry is not offered, a single primary button closes the screen through
            // viewModel.close instead.
            if (viewState.showRetryButton) {
                FailRetryButton(
                    viewState = viewState,
                    onClickRetryWithRecommendFare = viewModel::onClickRetryWithRecommendFare,
                    onClickRetryCallWithCurrentFare = viewModel::retryCallWithCurrentFare,
                    onClickRetryWithOtherFare = viewModel::onClickRetryWithOtherFare,
                    onClickPremiumRetry = viewModel::onClickPremiumRetry,
                    onClickStandardRetry = viewModel::onClickStandardRetry
                )
            } else {
                RenbezaButtons.PrimaryH52(
                    modifier = Modifier
                        .layoutId("retryButton")
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp, vertical = 20.dp),
                    onClick = { viewModel.close() }
                ) {
                    Text(text = stringResource(R.string.dispatch_fail_to_landing_dispatch_btn))
                }
            }
        }
    }

    override val pageViewMeta: Map<String, String>
        get() {
            // With no current call, the default ScreenTrackable meta is sent unchanged.
            if (currentCall == null) {
                return super<ScreenTrackable>.pageViewMeta
            }
            // Falls back to "standard" when no event name is known for the call type
            return mapOf("name" to (currentCall?.getEventNameByCallType() ?: "standard"))
        }

    /**
     * Page views from this screen go only to the TIARA screen type.
     */
    override val supportingScreenTypes: Set<ScreenType>
        get() = setOf(ScreenType.TIARA)

    override fun onActivityCreate(savedInstanceState: Bundle?) {
        super.onActivityCreate(savedInstanceState)

        // Content is set before the view models are initialised; the flow and LiveData it reads
        // update the UI once init and updateCallSummary run.
        setContent {
            DispatchingFailContent()
        }

        // Both view models are initialised only when a call exists; bind below runs either way.
        currentCall?.also {
            viewModel.init(it)
            callSummaryViewModel.updateCallSummary(it)
        }

        viewModel.bind()
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so the estimate is requested again each time the screen returns to
        // the foreground.
        viewModel.getEstimatedRoute()
    }

    override fun onRetryCall(type: WheelCall.FareType?, fare: Int, uuid: String?, retryType: WheelCall.RetryType) {
        viewModel.retryCanceledCall(
            fare.takeIf { type == WheelCall.FareType.FIXED },
            uuid,
            retryType
        )

        // The event always records the given fare and retry type, whether or not the fare was
        // passed above.
        viewModel.sendRetryWithOtherFareEvent(fare, retryType)
    }
}
