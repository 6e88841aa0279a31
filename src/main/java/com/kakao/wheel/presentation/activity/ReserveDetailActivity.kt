/*
 * Runs the detail screen for a reserved call: a Compose UI fed by a detail/retry view model, a
 * multi-call view model and the payment view model from the base class. onCreate registers the
 * LiveData observers, sets the biz group, starts a tracker and loads payment info, and each of
 * these steps depends on currentCall. The composable collects view state, copies every new call
 * from that state back into currentCall and the payment view model, and sends clicks to the view
 * models. Actions from the view models come back as dialogs, toasts, navigation or a launch of the
 * cancel screen, and that screen's result decides where the user goes next.
 */
package com.kakao.wheel.presentation.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.BottomAppBar
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Observer
import app.navigation.Navigation
import com.kakao.taxi.R
import app.dialog4.CallDialogs
import com.kakao.wheel.domain.model.api.ReservationPenaltyInfo
import com.kakao.wheel.domain.model.api.ReservationProperty
import com.kakao.wheel.domain.model.api.WheelCall
import com.kakao.wheel.extension.createChooseWheelCallTypeDialog
import app.extension.getWheelHomeIntent
import app.extension.goToPageWithCallStatus
import app.extension.gotoHome
import app.extension.throttleFirst
import app.ui.constraints.Divider
import app.ui.constraints.ReserveBottomNotice
import app.ui.constraints.ReserveCancelFeeInfo
import app.ui.constraints.ReserveCustomerCenter
import app.ui.constraints.ReserveDetailFareInfo
import app.ui.constraints.ReserveDetailTitle
import app.ui.constraints.ReserveInfo
import app.ui.constraints.ReserveState
import app.dialog.ImageSource
import app.dialog.standardDialog
import activity.composables.ReserveFollowUpType
import app.identity.IntentFactory
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.payment.composable.PaymentSection
import payment.tpoint.TPointCalculatorImpl
import app.feedback.PaymentDialogs
import app.telvelin.ReserveDetailTracker
import app.ui.util.showSafely
import app.ui.util.toast
import app.wheel.call.MultiCallViewModel
import app.wheel.call.ReserveRetryViewModel

class ReserveDetailActivity : BaseCallFlowActivity() {
    /**
     * Stays null until initReserveTracking finds a current call, so every use is null-safe and the
     * tracker calls are skipped for a screen that has no call.
     */
    private var reserveTracker: ReserveDetailTracker? = null

    private val callViewModel: MultiCallViewModel by viewModel()

    private val detailViewModel: ReserveRetryViewModel by viewModel()

    /**
     * Passed to getTPointRefillAmt in the payment section to work out the T point refill amount
     * from the current fare.
     */
    private val tPointHelper = TPointCalculatorImpl()

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity reaches STARTED. Results are handled by onCancelReserveResult.
     */
    private val cancelResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onCancelReserveResult(result)
    }

    // 콜 플로우 이벤트 관찰
    private fun observeCallFlowEvents(callVm: MultiCallViewModel) {
        // 홈으로 이동
        callVm.goToMain.observe(this, Observer {
            // Passing true for moveAdditionalCall opens home in additional-call mode and leaves
            // this screen running under it.
            goToHome(false, true)
        })

        // 콜 추가 다이얼로그 표시
        callVm.showAddCallDialog.observe(this, Observer {
            // The first callback opens home on the normal call tab and the second on the biz tab.
            // Both pass moveAdditionalCall = true, so this activity is not finished.
            createChooseWheelCallTypeDialog(
                { goToHome(false, true) },
                { goToHome(true, true) }
            ).showSafely()
        })

        // 최대 콜 초과 경고
        callVm.showMaxActiveCallWarnEvent.observe(this, Observer {
            PaymentDialogs.showMaxActiveCallWarn(this)
        })
    }

    // UI 액션 관찰
    private fun observeViewActions(detailVm: ReserveRetryViewModel) {
        detailVm.viewAction.observe(this, Observer { action ->
            when (action) {
                // Every action ends in a UI step here, so the view model never touches the
                // activity itself.
                ReserveRetryViewModel.ViewAction.NotificationDisabled -> showNotificationDialog()

                is ReserveRetryViewModel.ViewAction.ShowTPointErrorDialog -> {
                    PaymentDialogs.showTPointErrorDialog(this, action.errorCode)
                }

                is ReserveRetryViewModel.ViewAction.ShowReserveCancelAfterPenalty -> {
                    // After the penalty starts, a confirmation dialog comes first and the cancel
                    // screen opens only from its confirm callback. The reservation property is
                    // read at click time, so it is the latest value in the state.
                    CallDialogs.showCancelReserve(
                        this,
                        action.call
                    ) {
                        val property = detailVm.viewState.value.reservationProperty
                        cancelResultLauncher.launch(ReserveCancelActivity.newIntent(this, action.call, property))
                    }
                }

                is ReserveRetryViewModel.ViewAction.ShowReserveCancelBeforePenalty -> {
                    // Before the penalty starts there is no confirmation, and the cancel screen
                    // opens at once with the current reservation property.
                    val property = detailVm.viewState.value.reservationProperty
                    cancelResultLauncher.launch(ReserveCancelActivity.newIntent(this, action.call, property))
                }

                is ReserveRetryViewModel.ViewAction.ShowToast -> toast(action.message)
                // The home click is logged to the tracker before the screen closes with the
                // vertical transition.
                ReserveRetryViewModel.ViewAction.NavigationClick -> {
                    reserveTracker?.addClickHomeEvent()
                    Navigation.finishVertical(this)
                }
                is ReserveRetryViewModel.ViewAction.FinishView -> finish()
            }
        })
    }

    // 취소 결과로 넘어온 화면이 없으면 홈으로 이동
    private fun onCancelReserveResult(result: ActivityResult) {
        // Any result code other than RESULT_OK is ignored and the user stays on this screen. An OK
        // result with an intent opens that intent and closes this screen, and an OK result without
        // data goes home.
        if (result.resultCode == Activity.RESULT_OK) {
            val intent = result.data
            if (intent != null) {
                startActivity(intent)
                finish()
            } else {
                gotoHome()
            }
        }
    }

    private fun setBizGroupFromCall() {
        // Only the call's bizGroupId is passed, and it is null when there is no current call.
        bizViewModel.setBizGroup(null, false, null, currentCall?.bizGroupId)
    }

    private fun bindObservers() {
        // With no current call, no observers are registered, so view actions and call-flow events
        // from either view model never reach the UI.
        if (currentCall != null) {
            observeViewActions(detailViewModel)
            observeCallFlowEvents(callViewModel)
        }
    }

    private fun initReserveTracking() {
        val call = currentCall ?: return
        // The create event is recorded as soon as the tracker is built. The same instance then
        // goes to the detail view model and to the lifecycle callbacks.
        reserveTracker = ReserveDetailTracker(call).also { it.updateReserveCreate() }
        detailViewModel.init(reserveTracker, call)
    }

    override fun onActivityCreate(savedInstanceState: Bundle?) {
        super.onActivityCreate(savedInstanceState)
        setContent {
            Surface(
                color = colorResource(R.color.primary2)
            ) {
                ReserveDetailContent()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The last three steps read currentCall. Observers are bound before the view model is
        // initialised with the call.
        bindObservers()
        setBizGroupFromCall()
        initReserveTracking()
        initRetry()
    }

    private fun showNotificationDialog() {
        // "Later" only shows a toast. The confirm button opens the app's system notification
        // settings.
        standardDialog(this) {
            title(R.string.wheel_reserve_noti_on_title)
            message(R.string.wheel_reserve_noti_on_message)
            negativeButton {
                text(R.string.wheel_reserve_noti_later)
                onClick {
                    toast(R.string.wheel_reserve_noti_toast_message)
                }
            }
            positiveButton {
                text(R.string.wheel_reserve_noti_confirm)
                onClick {
                    startActivity(IntentFactory.appNotificationSettings(this@ReserveDetailActivity))
                }
            }
            icon(ImageSource.IconStyle.InfoIcon)
        }.showSafely()
    }

    /**
     * 메인화면으로 이동
     * @param isBizCallTab 콜타입을 비즈콜 탭으로 선택된 상태로 이동
     * @param moveAdditionalCall 부가콜버튼으로 이동했을때
     */
    fun goToHome(isBizCallTab: Boolean, moveAdditionalCall: Boolean) {
        // For example, goToHome(true, false) opens home on the biz tab with no follow-up type and
        // then finishes this screen. goToHome(false, true) opens it with ADDITIONAL and keeps this
        // screen.
        this.startActivity(
            getWheelHomeIntent(
                isBiz = isBizCallTab,
                transitionBy = if (moveAdditionalCall) ReserveFollowUpType.ADDITIONAL else null
            )
        )

        if (!moveAdditionalCall) {
            //부가콜이 아닌 경우에만 종료
            finish()
        }
    }

    private fun initRetry() {
        // Returns without loading payment info when there is no current call.
        paymentViewModel.initPaymentInfo(currentCall ?: return)
    }

    override fun onDestroy() {
        // The view model is told first, then the tracker records the finish, and super runs last.
        detailViewModel.onDestroy()
        reserveTracker?.updateReserveFinish()
        super.onDestroy()
    }

    override fun onPause() {
        detailViewModel.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        reserveTracker?.updateReserveOnResume()
    }

    companion object {
        const val DIRECT_FARE_GAP = 1000

        /**
         * Both extras go inside a nested Bundle stored under "bundle", not directly on the intent.
         * A null call is stored as a null parcelable.
         */
        fun newIntent(context: Context, call: WheelCall?, isJustCalled: Boolean): Intent {
            val intent = Intent(context, ReserveDetailActivity::class.java)
            val bundle = Bundle().apply {
                putParcelable("call", call)
                putBoolean("key_is_just_called", isJustCalled)
            }
            intent.putExtra("bundle", bundle)
            return intent
        }
    }

    /**
     * The page decision compares the old currentCall with newCall before the view model sees the
     * change. currentCall itself is updated later by the composable's call effect.
     */
    override fun receiveCallChangeEvent(newCall: WheelCall, oldCall: WheelCall?) {
        // 콜 상태 변경에 따른 페이지 이동
        goToPageWithCallStatus(currentCall, newCall)

        detailViewModel.updateCall(newCall)
        detailViewModel.syncCall(newCall)
    }

    @Composable
    fun ReserveDetailContent(
        modifier: Modifier = Modifier,
    ) {
        val scrollState = rememberScrollState()
        // This source is shared by the home icon and the cancel text. Both click handlers use
        // indication = null, so neither shows a ripple.
        val interactionSource = remember { MutableInteractionSource() }
        val coroutineScope = rememberCoroutineScope()
        // The throttled wrapper is remembered per coroutine scope, so the same instance, with its
        // throttle state, survives recomposition. Taps go to checkMultiCallEnableAndStartMain, and
        // the outcome returns through the LiveData observed in observeCallFlowEvents.
        val callFinishAction = remember(coroutineScope) { throttleFirst(500L, coroutineScope) { _: Unit ->
            callViewModel.checkMultiCallEnableAndStartMain(MultiCallViewModel.EntryPoint.Reservation)
        } }

        val viewState by detailViewModel.viewState.collectAsState()

        // Shows 0 until the payment view model emits a final fare.
        val finalFare = paymentViewModel.finalFare.observeAsState().value ?: 0

        val paymentInfo = paymentViewModel.paymentInfo.observeAsState().value

        val paymentInteractionSource = remember { MutableInteractionSource() }

        val showPaymentArrow by paymentViewModel.showPaymentArrow.observeAsState()

        // Runs on first composition and again whenever isUpCallTime changes, to refresh the state
        // title.
        LaunchedEffect(viewState.isUpCallTime) {
            detailViewModel.setReserveStateTitle()
        }

        // Runs each time the call in the view state changes. It keeps currentCall and the payment
        // view model's fare and call in step with the detail view model.
        LaunchedEffect(viewState.call) {
            viewState.call?.let { call ->
                currentCall = call
                paymentViewModel.updateCurrentFare(call.retryFare.currentFare)
                paymentViewModel.updateCall(call)
            }
        }

        // The bottom bar has no content of its own. It is a full-width clickable strip at least 52
        // dp tall that fires callFinishAction.
        Scaffold(
            topBar = {
                TopAppBar(
                    title = {},
                    navigationIcon = {
                        Image(
                            painter = painterResource(R.drawable.ic_24_home),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(start = 16.dp)
                                .clickable(
                                    interactionSource = interactionSource,
                                    indication = null
                                ) { detailViewModel.onNavigationClick() }
                                .clearAndSetSemantics {
                                    // The icon's semantics are replaced with a single button
                                    // description, so screen readers announce one button with this
                                    // text.
                                    contentDescription = "홈, 홈으로 이동 후에도 호출이 유지됩니다."
                                    role = Role.Button
                                }
                        )
                    },
                    actions = {
                        Text(
                            text = stringResource(R.string.wheel_menu_reserve_cancel),
                            modifier = Modifier
                                .padding(end = 16.dp)
                                .clickable(
                                    interactionSource = interactionSource,
                                    indication = null
                                ) { detailViewModel.onToolbarMenuItemClick(R.id.cancel_reserve) }
                                .clearAndSetSemantics {
                                    // The text's own semantics are cleared and replaced with this
                                    // description and the button role.
                                    contentDescription = "예약 취소"
                                    role = Role.Button
                                },
                            color = colorResource(R.color.neutral1)
                        )
                    },
                    backgroundColor = colorResource(R.color.primary2),
                    // 스크롤된 경우에만 툴바 그림자 표시
                    elevation = (if (scrollState.value > 0) 2 else 0).dp
                )
            },
            bottomBar = {
                BottomAppBar(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .defaultMinSize(minHeight = 52.dp)
                        .clickable(role = Role.Button) { callFinishAction(Unit) },
                    backgroundColor = colorResource(R.color.primary2)
                ) {
                }
            }
        ) { innerPadding ->
            Column(
                modifier = Modifier
                    .verticalScroll(scrollState)
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(innerPadding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                ReserveDetailTitle(viewState)
                // The first callback flips showUpCall based on the value in the current state. The
                // second forwards both values it receives to updateReservation.
                ReserveState(
                    viewState,
                    { detailViewModel.updateShowUpCall(!viewState.showUpCall) },
                    { first, second -> detailViewModel.updateReservation(first, second) }
                )
                ReserveInfo(viewState.call)
                Divider()
                ReserveDetailFareInfo(viewState.call, finalFare)

                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .padding(start = 20.dp, end = 20.dp)
                        .background(colorResource(R.color.neutral6))
                )

                // The arrow shows by default until the LiveData emits. The refill amount uses the
                // current retry fare, with 0 when the call or fare is missing and 0L when there is
                // no payment info.
                PaymentSection(
                    paymentInfo,
                    paymentViewModel::onCardButtonClicked,
                    Modifier.fillMaxWidth().wrapContentHeight(),
                    showPaymentArrow ?: true,
                    paymentInfo?.getTPointRefillAmt((viewState.call?.retryFare?.currentFare ?: 0).toLong(), tPointHelper) ?: 0L,
                    paymentInteractionSource
                )
                Divider()

                // Falls back to the default penalty table when the reservation property or its
                // penalty info is null, so the cancel fee section is always drawn.
                val properties: List<ReservationPenaltyInfo> = viewState.reservationProperty?.penaltyInfo ?: ReservationProperty.DEFAULT_PENALTY_INFO

                ReserveCancelFeeInfo(properties)
                ReserveCustomerCenter()
                ReserveBottomNotice()
            }
        }
    }
}
