/*
 * Renders the screen shown after a driver cancels a call, and lets the user retry the call or
 * close the screen. On creation the activity passes the current call to CallRetryViewModel, binds
 * the view model, and then sets Compose content that collects the view model's viewState. Every
 * resume asks the view model for a fresh estimated route. Taps on report, close, retry and fare
 * choices, plus onRetryCall from the parent activity, all go back to the same view model, so the
 * UI only reflects state that the view model publishes.
 */
package com.kakao.wheel.presentation.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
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
import androidx.compose.ui.unit.sp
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
import com.kakao.taxi.R
import app.di5.WheelKoinAware
import dispatch.DispatchingChooseFare
import dispatch.DispatchingRetryButton
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.theme2.TextAppearance
import ui.theme2.applyWarning
import ui.theme2.bold
import analytics2.ScreenTrackable
import analytics2.ScreenType
import app.wheel.call.CallRetryViewModel
import app.wheel.call.RetryViewModel

class CanceledByDriverActivity :
    RetryCallActivity(),
    WheelKoinAware,
    ScreenTrackable {
    /**
     * ScreenTrackable uses this name for screen tracking, and supportingScreenTypes below limits
     * that tracking to ScreenType.TIARA.
     */
    override val screenName = "대리_배정후취소_기사"

    /**
     * Koin resolves this view model lazily, on first access, which here is inside
     * onActivityCreate.
     */
    private val viewModel: CallRetryViewModel by viewModel()

    companion object {

        // The call goes into a nested Bundle under KEY_CALL, and that Bundle goes into the Intent
        // under KEY_BUNDLE. A null call is still stored, as a null entry.
        fun newIntent(context: Context, call: WheelCall?): Intent {
            return Intent(context, CanceledByDriverActivity::class.java).apply {
                val bundle = Bundle().apply {
                    putParcelable(WheelBaseActivity.KEY_CALL, call)
                }
                putExtra(WheelBaseActivity.KEY_BUNDLE, bundle)
            }
        }
    }

    override val supportingScreenTypes = setOf(ScreenType.TIARA)

    /**
     * viewModel.init runs only when currentCall is non-null, but bind always runs. Both happen
     * before setContent, so the composable reads a view model that is already set up.
     */
    override fun onActivityCreate(savedInstanceState: Bundle?) {
        super<RetryCallActivity>.onActivityCreate(savedInstanceState)
        currentCall?.let { viewModel.init(it) }
        viewModel.bind()
        setContent {
            Surface(
                color = colorResource(id = R.color.primary2),
                content = { CanceledByDriverView() }
            )
        }
    }

    /**
     * This runs on every resume, including the first one right after onActivityCreate, so the
     * estimated route is requested again each time the screen returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        viewModel.getEstimatedRoute()
    }

    /**
     * Only a FIXED fare type forwards the fare as the retry price; any other type sends null. The
     * analytics event always gets the raw fare. For example, FIXED with 30000 retries at 30000,
     * while another type retries with null but still reports 30000.
     */
    override fun onRetryCall(
        type: WheelCall.FareType?,
        fare: Int,
        uuid: String?,
        retryType: WheelCall.RetryType
    ) {
        viewModel.retryCanceledCall(
            if (type == WheelCall.FareType.FIXED) fare else null,
            uuid,
            retryType
        )
        viewModel.sendRetryWithOtherFareEvent(fare, retryType)
    }

    @Composable
    fun CanceledByDriverView(
        modifier: Modifier = Modifier,
    ) {
        // collectAsState subscribes to the view model's state flow, so every new viewState
        // recomposes this whole column.
        val viewState by viewModel.viewState.collectAsState()
        Column(
            modifier = Modifier
                .fillMaxSize()
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            //상단 메뉴 바 (신고, 닫기)
            TopBar(
                listOf(
                    TopMenu(getString(R.string.wheel_report)) { viewModel.reportDriver() },
                    TopMenu(getString(R.string.wheel_close)) { viewModel.close() }
                )
            )

            VerticalSpace(20.dp)

            //상단 라벨
            CanceledContentView(
                stringResource(
                    id = if (viewState.canceledReason.isNullOrEmpty().not()) R.string.wheel_canceled_by_driver_title_old
                    else R.string.wheel_canceled_by_driver_title
                ).applyWarning(),
                if (viewState.canceledReason.isNullOrEmpty().not()) {
                    listOf(
                        stringResource(id = R.string.wheel_canceled_by_driver_cancel_reason) +
                                " : " + viewState.canceledReason,
                        stringResource(id = R.string.wheel_canceled_by_driver_has_reason)
                    )
                } else {
                    listOf(stringResource(id = R.string.wheel_canceled_by_driver_msg))
                }
            )

            // A weighted spacer takes all leftover height, which pins the retry sheet or close
            // button to the bottom of the screen.
            Spacer(modifier = Modifier.weight(1f))

            // Without the retry option, only a full-width close button is shown, and it calls the
            // same viewModel.close as the top bar's close menu.
            if (viewState.showRetryButton) {
                BottomSheetView(viewState = viewState)
            } else {
                RenbezaButtons.PrimaryH52(
                    { viewModel.close() },
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp, vertical = 20.dp)
                ) {
                    Text(text = stringResource(id = R.string.wheel_close))
                }
            }
        }
    }

    @Composable
    fun BottomSheetView(
        viewState: RetryViewModel.ViewState,
        modifier: Modifier = Modifier
    ) {
        Surface(
            elevation = 24.dp,
            color = colorResource(id = R.color.primary2),
            shape = RoundedCornerShape(
                topStart = 16.dp,
                topEnd = 16.dp
            ),
        ) {
            // The branch order matters: isMaxFare is checked before isPremiumCall, so a max-fare
            // state shows the admin retry text even on a premium call. A state that is not max
            // fare, not premium, and has an empty retryFareText gets an empty title.
            val text =
                when {
                    viewState.isMaxFare ->
                        stringResource(id = R.string.wheel_canceled_by_admin_retry_call)
                    viewState.isPremiumCall ->
                        stringResource(id = R.string.wheel_canceled_retry_premium_question)
                    viewState.retryFareText.isEmpty() -> ""
                    else ->
                        stringResource(id = R.string.wheel_canceled_by_driver_retry_call)
                }
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .animateContentSize()
                    .padding(start = 20.dp, end = 20.dp, bottom = 16.dp)
            ) {
                // All four constraint references are created on every composition. The tooltip
                // reference is attached only when the tooltip is actually shown.
                val (title, retryButton, chooseFare, tooltip) = createRefs()

                Text(
                    text = text,
                    style = TextAppearance.title2.bold(),
                    lineHeight = 30.sp,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 24.dp, bottom = 24.dp)
                        .constrainAs(title) {
                            top.linkTo(parent.top)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        },
                    color = colorResource(id = R.color.neutral1),
                    textAlign = TextAlign.Center
                )

                // A premium call shows a single retry button that always retries at the current
                // fare, with no fare chooser below it.
                if (viewState.isPremiumCall) {
                    RetryButton(
                        viewState,
                        Modifier
                            .padding(bottom = 4.dp)
                            .constrainAs(retryButton) {
                                top.linkTo(title.bottom)
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                            }
                    ) {
                        viewModel.retryCallWithCurrentFare()
                    }
                } else {
                    // A non-premium call passes the loading and max-fare flags plus four fare
                    // texts to the dispatching button. Its two callbacks retry at the recommended
                    // fare and at the current fare.
                    DispatchingRetryButton(
                        viewState.showLoadingEstimatedRoute,
                        viewState.isMaxFare,
                        viewState.retryCurrentFareText,
                        viewState.retryFareText,
                        viewState.retryFareDimmedText,
                        viewState.retryPlusFareText,
                        viewModel::onClickRetryWithRecommendFare,
                        viewModel::retryCallWithCurrentFare,
                        Modifier.constrainAs(retryButton) {
                            top.linkTo(title.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        }
                    )
                    // The fare chooser appears only when the fare is not at its maximum and the
                    // route is not loading, so in this branch both flags passed to it are false.
                    // Otherwise a 56dp spacer takes the same slot under the retry button.
                    if (!viewState.isMaxFare && !viewState.showLoadingEstimatedRoute) {
                        DispatchingChooseFare(
                            viewState.showLoadingEstimatedRoute,
                            viewState.isMaxFare,
                            viewModel::onClickRetryWithOtherFare,
                            Modifier.constrainAs(chooseFare) {
                                top.linkTo(retryButton.bottom)
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                            }
                        )
                    } else {
                        VerticalSpace(
                            56.dp,
                            Modifier.constrainAs(chooseFare) {
                                top.linkTo(retryButton.bottom)
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                            }
                        )
                    }
                }

                //할인 툴팁 (재시도 버튼 하단 기준)
                if (viewState.toolTip.isNotEmpty() && !viewState.showLoadingEstimatedRoute) {
                    // The tooltip shows only with non-empty text while the route is not loading.
                    // Its bottom is linked to the retry button's bottom, and its 47dp bottom
                    // padding lifts it above that edge. The factory inflates the layout once, and
                    // the update block rebinds tooltipText on each recomposition so the tooltip
                    // follows viewState.toolTip.
                    AndroidView(
                        factory = { context -> DiscountTooltipBinding.inflate(LayoutInflater.from(context)).root },
                        modifier = Modifier
                            .padding(start = 20.dp, end = 20.dp, bottom = 47.dp)
                            .wrapContentSize()
                            .constrainAs(tooltip) {
                                bottom.linkTo(retryButton.bottom)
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
}
