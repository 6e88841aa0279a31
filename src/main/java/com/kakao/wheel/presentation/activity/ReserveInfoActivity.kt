/*
 * Shows a reservation-details screen for an assigned call in Compose. It lists a status-dependent
 * title, the reservation info, cancellation fee info and a bottom notice. The activity reads
 * `viewState` from `ReserveRetryViewModel` for what to draw and watches its `viewAction` to know
 * when to close. On resume it asks the view model to load the current call. Call-change events for
 * `DRIVER_ARRIVED` or `USER_WAITING` update and sync the view model, while any other status hands
 * off to `showPageWithCallStatus`.
 */
package com.kakao.wheel.presentation.activity

import analytics2.ScreenTrackable
import analytics2.ScreenType
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.kakao.wheel.domain.model.api.ReservationProperty
import com.kakao.wheel.domain.model.api.WheelCall
import com.kakao.wheel.presentation.activity.base.WheelBaseActivity
import app.ui.constraints.Divider
import app.ui.constraints.ReserveBottomNotice
import app.ui.constraints.ReserveCancelFeeInfo
import app.ui.constraints.ReserveInfo
import app.extension.showPageWithCallStatus
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.resources8.ColorResources
import app.resources8.DrawableResources
import app.resources8.StringIds
import ui.theme2.TextAppearance
import ui.theme2.applyHighlight
import ui.theme2.bold
import app.wheel.call.ReserveRetryViewModel

class ReserveInfoActivity : BaseCallFlowActivity(), ScreenTrackable {
    companion object {
        /**
         * The call is wrapped in its own `Bundle` under `KEY_CALL`, and that bundle is stored
         * under `KEY_BUNDLE`. A null call is allowed and is stored as a null parcelable.
         */
        fun newIntent(context: Context, call: WheelCall?): Intent {
            return Intent(context, ReserveInfoActivity::class.java).apply {
                putExtra(
                    WheelBaseActivity.KEY_BUNDLE,
                    Bundle().apply { putParcelable(WheelBaseActivity.KEY_CALL, call) }
                )
            }
        }
    }

    /**
     * Reported as the tracking screen name; the text is kept exactly as written.
     */
    override val screenName: String = "대리_배정완료_예약정보보기"

    private val viewModel: ReserveRetryViewModel by viewModel()

    private fun observeViewAction() {
        // The observer is bound to this activity's lifecycle, so actions arrive only while it is
        // active. Only `FinishView` closes the screen; every other action is ignored here.
        viewModel.viewAction.observe(this) {
            when (it) {
                is ReserveRetryViewModel.ViewAction.FinishView -> {
                    finish()
                }
                else -> Unit
            }
        }
    }

    @Composable
    fun ReserveInfoContent(modifier: Modifier = Modifier) {
        val scrollState = rememberScrollState()
        val interactionSource = remember { MutableInteractionSource() }
        // Reading the flow through `collectAsState` recomposes the content whenever the view model
        // emits a new state.
        val viewState by viewModel.viewState.collectAsState()
        Scaffold(
            topBar = {
                TopAppBar(
                    title = {},
                    navigationIcon = {
                        Image(
                            painter = painterResource(id = DrawableResources.ic_24_close_black),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(start = 16.dp)
                                .clickable(
                                    indication = null,
                                    interactionSource = interactionSource,
                                    onClick = {
                                        viewModel.finishView()
                                    }
                                )
                        )
                    },
                    actions = {},
                    backgroundColor = colorResource(
                        id = ColorResources.primary2
                    ),
                    // The app bar is lifted only once the content has been scrolled
                    elevation = if (scrollState.value > 0) 2.dp else 0.dp
                )
            },
            content = {
                Column(
                    modifier = Modifier
                        .verticalScroll(scrollState)
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(it),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The title and info sections read `viewState.call`, so they show whatever
                    // call the view model last loaded or received.
                    ReserveInfoTitle(viewState.call)
                    Divider()
                    ReserveInfo(viewState.call)
                    Divider()
                    // Until `reservationProperty` is available it is null, and the fee section
                    // falls back to `DEFAULT_PENALTY_INFO` instead of being left empty.
                    ReserveCancelFeeInfo(viewState.reservationProperty?.penaltyInfo ?: ReservationProperty.DEFAULT_PENALTY_INFO)
                    ReserveBottomNotice()
                }
            }
        )
    }

    @Composable
    fun ReserveInfoTitle(call: WheelCall?, modifier: Modifier = Modifier) {
        // Only `DRIVER_ARRIVED` selects the arrived title. Any other status, and a null call,
        // shows the moving-driver title.
        val title = if (call?.status == WheelCall.Status.DRIVER_ARRIVED)
            stringResource(id = StringIds.wheel_reserve_driver_arrived).applyHighlight()
        else
            stringResource(id = StringIds.wheel_reserve_moving_driver).applyHighlight()
        Column(
            modifier = Modifier
                .padding(start = 20.dp, top = 24.dp)
                .wrapContentSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                title,
                modifier = Modifier.semantics { heading() },
                color = colorResource(ColorResources.neutral1),
                style = TextAppearance.title1.bold()
            )
            Text(
                stringResource(id = StringIds.wheel_reserve_moving_driver_subtitle),
                modifier = Modifier.padding(top = 12.dp, bottom = 24.dp),
                color = colorResource(ColorResources.neutral2),
                style = TextAppearance.body1
            )
        }
    }

    /**
     * The getter builds a new set on each access, always containing only `TIARA`.
     */
    override val supportingScreenTypes: Set<ScreenType> get() {
        return setOf(ScreenType.TIARA)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observer is registered before content is set, so the close icon's action is already
        // handled when the UI first appears.
        observeViewAction()
        setContent {
            Surface(
                color = colorResource(id = ColorResources.primary2)
            ) {
                ReserveInfoContent()
            }
        }

        // Back press bypasses the view model and finishes at once, unlike the close icon.
        onBackPressedDispatcher.addCallback(this) {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()

        // `currentCall` is taken from the base class. When it is null nothing is requested, and
        // the screen keeps its previous state.
        currentCall?.let(viewModel::getCall)
    }

    override fun receiveCallChangeEvent(newCall: WheelCall, oldCall: WheelCall?) {
        // For example, a call moving to `USER_WAITING` stays on this screen, with its state
        // updated and synced. A call moving to any status other than the two listed leaves the
        // decision of which page to show to `showPageWithCallStatus`.
        when (newCall.status) {
            WheelCall.Status.DRIVER_ARRIVED,
            WheelCall.Status.USER_WAITING -> {
                viewModel.updateCall(newCall)
                viewModel.syncCall(newCall)
            }
            else -> {
                showPageWithCallStatus(newCall)
            }
        }
    }
}
