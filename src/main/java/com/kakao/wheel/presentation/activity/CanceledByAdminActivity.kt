/*
 * Shows the screen for a call whose assignment an admin canceled, built with Compose on top of the
 * retry-call activity base. On create, the view model is initialized with currentCall when there
 * is one, then bound, and only then is the content set. The composables read the view model's
 * viewState and send report, close and retry taps back to it. When viewState allows a retry, a
 * bottom sheet offers to retry at the current fare, sometimes with a discount tooltip. Otherwise a
 * single close button is shown, and each onResume requests the estimated route again.
 */
package com.kakao.wheel.presentation.activity

import analytics2.AnalyticsAdapter
import analytics2.ExperimentInform
import analytics2.ScreenTrackable
import analytics2.ScreenType
import analytics2.Usage
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import android.view.LayoutInflater
import androidx.constraintlayout.compose.ConstraintLayout
import renbeza.button.RenbezaButtons
import app.ui.common.CanceledContentView
import app.wheel.databinding.DiscountTooltipBinding
import com.kakao.wheel.domain.model.api.WheelCall
import com.kakao.wheel.presentation.activity.base.WheelBaseActivity
import compose.common.TopBar
import compose.common.TopMenu
import app.ui.common.VerticalSpace
import app.di5.WheelKoinAware
import kotlin.collections.listOf
import kotlin.collections.setOf
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.resources8.ColorResources
import app.resources8.StringIds
import ui.theme2.TextAppearance
import ui.theme2.applyWarning
import ui.theme2.bold
import app.wheel.call.CallStatusViewModel
import app.wheel.call.RetryViewModel

/****************************************** 콜이 배정 취소:어드민 ***********************************************/
class CanceledByAdminActivity : RetryCallActivity(), WheelKoinAware, ScreenTrackable {
    /**
     * Screen name that this activity reports through ScreenTrackable for page tracking.
     */
    override val screenName: String = "대리_배정후취소_어드민"

    companion object {
        /**
         * The call is placed under KEY_CALL inside a nested Bundle, and that Bundle is stored
         * under KEY_BUNDLE, so a reader must unwrap both keys; a null call is stored as a null
         * parcelable.
         */
        fun newIntent(context: Context, call: WheelCall?) =
            Intent(context, CanceledByAdminActivity::class.java).apply {
                val bundle = Bundle()
                bundle.putParcelable(KEY_CALL, call)

                putExtra(KEY_BUNDLE, bundle)
            }
    }

    /**
     * Retry requests routed through this base-class hook do nothing here; the retry button calls
     * retryCallWithCurrentFare on the view model instead.
     */
    override fun onRetryCall(
        type: WheelCall.FareType?,
        fare: Int,
        uuid: String?,
        retryType: WheelCall.RetryType
    ) {
    }

    /**
     * Resolved lazily through Koin, so the first access in onActivityCreate creates it.
     */
    private val viewModel: CallStatusViewModel by viewModel()

    override fun onActivityCreate(savedInstanceState: Bundle?) {
        super.onActivityCreate(savedInstanceState)

        // init is skipped when there is no current call, but bind below still runs, so the view
        // model is bound before the composables start collecting its viewState.
        currentCall?.let { viewModel.init(it) }

        viewModel.bind()

        setContent {
            Surface(color = colorResource(ColorResources.primary2)) {
                CanceledByAdminView()
            }
        }
    }

    @Composable
    fun CanceledByAdminView(modifier: Modifier = Modifier) {
        // collectAsState recomposes this view whenever the view model emits a new ViewState.
        val viewState by viewModel.viewState.collectAsState()

        Column(
            modifier = Modifier
                .fillMaxSize()
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TopBar(
                listOf(
                    TopMenu(getString(StringIds.wheel_report)) {
                        viewModel.reportDriver()
                    },
                    TopMenu(getString(StringIds.wheel_close)) {
                        viewModel.close()
                    }
                )
            )
            VerticalSpace(20.dp)

            CanceledContentView(
                stringResource(StringIds.wheel_canceled_by_admin_title).applyWarning(),
                listOf(
                    "${stringResource(StringIds.wheel_canceled_by_admin_msg_1)} ${stringResource(StringIds.wheel_canceled_by_admin_msg_2)}",
                ),
            )

            // The weighted spacer takes up all leftover height, pushing the bottom sheet or close
            // button to the bottom of the column.
            Spacer(modifier = Modifier.weight(1f))
            // showRetryButton decides between the retry sheet and a plain close button; the two
            // are never shown together.
            if (viewState.showRetryButton) {
                BottomSheetView(viewState)
            } else {
                RenbezaButtons.PrimaryH52(
                    onClick = { viewModel.close() },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp, vertical = 20.dp)
                ) {
                    Text(text = stringResource(StringIds.wheel_close))
                }
            }
        }
    }

    @Composable
    fun BottomSheetView(viewState: RetryViewModel.ViewState, modifier: Modifier = Modifier) {
        // Only the top corners are rounded, so the sheet looks attached to the bottom edge.
        val cornerRadius = 16.dp

        Surface(
            shape = RoundedCornerShape(topStart = cornerRadius, topEnd = cornerRadius),
            color = colorResource(ColorResources.primary2),
            elevation = 24.dp
        ) {
            ConstraintLayout(modifier = Modifier.padding(horizontal = 20.dp)) {
                // Four references let the title, button, spacer and tooltip be placed relative to
                // each other rather than stacked.
                val (titleRef, retryButtonRef, spaceRef, tooltipRef) = createRefs()

                Text(
                    text = stringResource(StringIds.wheel_canceled_by_admin_retry_call),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 24.dp, bottom = 24.dp)
                        .constrainAs(titleRef) {
                            top.linkTo(parent.top)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        },
                    color = colorResource(ColorResources.neutral1),
                    textAlign = TextAlign.Center,
                    style = TextAppearance.title2.bold()
                )

                RetryButton(
                    viewState,
                    Modifier.constrainAs(retryButtonRef) {
                        top.linkTo(titleRef.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                ) {
                    // The retry keeps the call's current fare; the view model carries it out.
                    viewModel.retryCallWithCurrentFare()
                }

                VerticalSpace(
                    20.dp,
                    Modifier.constrainAs(spaceRef) {
                        top.linkTo(retryButtonRef.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                )

                // The discount tooltip sits above the retry button once the estimated route has loaded
                if (viewState.toolTip.isNotEmpty() && !viewState.showLoadingEstimatedRoute) {
                    // The factory inflates the tooltip layout once, and the update lambda rebinds
                    // its text on each recomposition. Its bottom is linked to the button's bottom,
                    // and the 47dp bottom padding lifts it so that it sits above the button.
                    AndroidView(
                        factory = { context -> DiscountTooltipBinding.inflate(LayoutInflater.from(context)).root },
                        modifier = Modifier
                            .padding(start = 20.dp, end = 20.dp, bottom = 47.dp)
                            .wrapContentSize()
                            .constrainAs(tooltipRef) {
                                bottom.linkTo(retryButtonRef.bottom)
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                            }
                    ) { view ->
                        DiscountTooltipBinding.bind(view).tooltipText.text = viewState.toolTip
                    }
                }
            }
        }
    }

    /**
     * Only the TIARA screen type is tracked for this screen.
     */
    override val supportingScreenTypes: Set<ScreenType>
        get() = setOf(ScreenType.TIARA)

    /**
     * This override and the property getters below simply return the inherited behaviour
     * unchanged.
     */
    override fun registerLoggingObserver(observer: AnalyticsAdapter) {
        super.registerLoggingObserver(observer)
    }

    override val pageViewMeta: Map<String, String> get() {
        return super.pageViewMeta
    }

    override val usage: Usage? get() {
        return super.usage
    }

    override val pageViewCustomProperties: Map<String, String> get() {
        return super.pageViewCustomProperties
    }

    override val experiment: ExperimentInform? get() {
        return super.experiment
    }

    override val sectionName: String? get() {
        return super.sectionName
    }


    override fun onResume() {
        super.onResume()
        // The estimated route is requested each time the screen comes to the foreground, including
        // the first time after creation, so the retry sheet can show the route-dependent tooltip
        // once loading finishes.
        viewModel.getEstimatedRoute()
    }
}
