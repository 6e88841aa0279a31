/*
 * Renders the call-request screen: a scrolling list of origin, destination, vehicle and
 * driver-notice inputs sits above a bottom card with the fare estimate, the payment section and
 * the request button. All data arrives through the two view states and payment info, and every
 * edit goes back out through the callback parameters. The only local state is UI state: keyboard
 * visibility, the list scroll state, an interaction source and a point calculator. A global layout
 * listener on the host view decides whether the keyboard is open; while it is, the card is dropped
 * and the list stretches to the bottom of the parent.
 */
package app.consign.home

import android.graphics.Rect
import android.view.ViewTreeObserver
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.kakao.consignment.domain.model.api.RecommendedPlace
import com.kakao.consignment.presentation.viewmodel.ConsignHomeViewModel
import com.kakao.consignment.presentation.viewmodel.ConsignPaymentViewModel
import app.consignment.analytics.ConsignHomeTiaraLogger
import com.kakao.taxi.R
import app.ui.common.HomeDivider
import app.consign.navigation.VehicleNumberValidator
import app.ui.theme2.TextAppearance
import screen.RoutePointType
import payment4.PaymentInfo
import payment.tpoint.TPointCalculatorImpl
import app.payment.composable.PaymentSection

@Composable
fun CallRequestView(
    viewState: ConsignHomeViewModel.ViewState,
    paymentViewState: ConsignPaymentViewModel.ViewState,
    paymentInfo: PaymentInfo?,
    updateRequiredComebackCallRequest: (isRequiredComebackCallRequest: Boolean) -> Unit,
    onClickShortCut: (
        isFirstClick: Boolean,
        isLastDriveHistory: Boolean,
        location: RecommendedPlace
    ) -> Unit,
    goToSetOriginDestView: (type: RoutePointType) -> Unit,
    updateVehicleNumber: (vehicleNumber: String) -> Unit,
    updateVehicleTransmissionType: (transmission: ConsignHomeViewModel.TransmissionType) -> Unit,
    updateNoticeDriverMessage: (noticeMessage: String) -> Unit,
    showCallRequestInfoDialog: () -> Unit,
    showInputFixedFareDialog: () -> Unit,
    getEstimatedRoute: () -> Unit,
    createCallRequest: () -> Unit,
    modifier: Modifier = Modifier,
    onCardButtonClicked: () -> Unit,
) {
    // 키보드 상태값을 뷰로부터 직접 감지하기 위해 필요한 값들
    val view = LocalView.current
    // Screen height in pixels (dp height times density), used as the reference the visible window
    // frame is measured against; for example, 800 dp at density 2.75 gives 2200 px.
    val screenHeightPixel = with(LocalDensity.current) { LocalConfiguration.current.screenHeightDp.dp.toPx() }
    // Passed to the vehicle and notice components together with their item index, so they work
    // against the same scroll state the list uses.
    val listState = rememberLazyListState()

    // Written only by the layout listener at the end of this function; it drives both the list's
    // bottom anchor and whether the card is composed at all.
    var isKeyboardShowing by remember { mutableStateOf(false) }
    val isBiz = viewState.isBiz
    val interactionSource = remember { MutableInteractionSource() }
    // Remembered so one calculator instance survives recompositions instead of being rebuilt on
    // every fare change.
    val tPointCalculator = remember { TPointCalculatorImpl() }
    // Falls back to 0 when no fare view is selected, so the refill amount below is computed
    // against a zero fare.
    val finalFare = viewState.selectedFareView?.finalFare ?: 0
    // Lets the one-shot effect below call the latest callback without restarting when the caller
    // passes a new lambda.
    val currentUpdateRequiredComebackCallRequest by rememberUpdatedState(updateRequiredComebackCallRequest)

    // 화면 진입 시 한 번만 실행
    LaunchedEffect(Unit) {
        // Runs once per entry into the composition, because the effect key is Unit; it marks that
        // a comeback call request is required and records the screen status.
        currentUpdateRequiredComebackCallRequest(true)
        ConsignHomeTiaraLogger.updateHomeStatusChanged(RoutePointType.CALL_REQUEST)
    }

    // Navigation-bar and IME padding keep both the list and the card above the system bar and
    // keyboard insets.
    ConstraintLayout(
        modifier = modifier
            .navigationBarsPadding()
            .imePadding()
            .fillMaxSize()
    ) {
        // The list's bottom is tied to the card's top, so the list gets whatever height the card
        // leaves free.
        val (listRef, cardRef) = createRefs()

        LazyColumn(
            modifier = Modifier.constrainAs(listRef) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                // 키보드가 열려 있으면 하단 카드가 숨겨지므로 부모 하단까지 채운다.
                if (isKeyboardShowing) {
                    bottom.linkTo(parent.bottom)
                } else {
                    bottom.linkTo(cardRef.top)
                }
                end.linkTo(parent.end)
                // With fillToConstraints, the height is exactly the span between the parent top
                // and whichever bottom anchor was chosen above.
                height = Dimension.fillToConstraints
                width = Dimension.fillToConstraints
            },
            state = listState,
        ) {
            // Item order fixes the indices: title 0, origin 1, destination 2, vehicle 3, notice 4;
            // the literals 3 and 4 passed below must change if items are added or reordered.
            item {
                CallRequestTitle()
            }
            item {
                // When there is no origin the item stays but renders nothing, so the later indices
                // do not shift.
                viewState.origin?.let { origin ->
                    OriginDestInfoComponent(
                        true,
                        origin.locationRequest,
                        origin.detail.ifEmpty { stringResource(R.string.consign_call_request_origin_detail_hint) },
                        origin.phone.number,
                        viewState.originRecommendedPlaceList,
                        onClickShortCut,
                        goToSetOriginDestView,
                    )
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(1.dp)
                            .background(colorResource(R.color.neutral6))
                    )
                }
            }
            item {
                viewState.destination?.let { destination ->
                    OriginDestInfoComponent(
                        false,
                        destination.locationRequest,
                        destination.detail.ifEmpty { stringResource(R.string.consign_call_request_dest_detail_hint) },
                        destination.phone.number,
                        viewState.destinationRecommendedPlaceList,
                        onClickShortCut,
                        goToSetOriginDestView,
                    )
                    HomeDivider(8.dp)
                }
            }
            item {
                SetVehicleComponent(
                    viewState.vehicleNumber,
                    viewState.transmissionType,
                    listState,
                    3,
                    updateVehicleNumber,
                    updateVehicleTransmissionType,
                )
            }
            item {
                NoticeToDriverComponent(
                    viewState.noticeDriverMessage,
                    listState,
                    4,
                    updateNoticeDriverMessage,
                )
            }
        }

        // The card leaves the composition while the keyboard is open; this is why the list
        // switches its bottom anchor to the parent instead of the card.
        if (!isKeyboardShowing) {
            Card(
                modifier = Modifier
                    .constrainAs(cardRef) {
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                    }
                    .background(colorResource(R.color.w1))
                    .fillMaxWidth()
                    .wrapContentHeight(),
                shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
                border = BorderStroke(1.dp, colorResource(R.color.neutral6)),
                elevation = 8.dp,
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                ) {
                    Column(
                        modifier = Modifier
                            .animateContentSize()
                            .fillMaxWidth()
                            .wrapContentHeight()
                    ) {
                        // Loading shows a loader; Valid and Idle both show fare, banner and
                        // payment; any other state shows the failure view, whose retry calls
                        // getEstimatedRoute.
                        when (viewState.estimationState) {
                            is ConsignHomeViewModel.EstimationState.Loading -> {
                                LoadingGetEstimatedComponent()
                            }
                            is ConsignHomeViewModel.EstimationState.Valid, ConsignHomeViewModel.EstimationState.Idle -> {
                                FareInfoComponent(viewState, showCallRequestInfoDialog, showInputFixedFareDialog)
                                // The == true test passes only when the fare view is non-null and
                                // its flag is set, which lets the next line read the banner
                                // without a null-safe call.
                                if (viewState.selectedFareView?.showBanner == true) {
                                    HomeBanner(viewState.selectedFareView.banner)
                                } else {
                                    HomeDivider(1.dp)
                                }
                                // The amount is 0 when there is no payment info; otherwise it is
                                // derived from the final fare through the remembered calculator.
                                PaymentSection(
                                    paymentInfo,
                                    onCardButtonClicked,
                                    Modifier
                                        .fillMaxWidth()
                                        .wrapContentHeight(),
                                    amount = paymentInfo?.getTPointRefillAmt(finalFare.toLong(), tPointCalculator) ?: 0L,
                                    interactionSource = interactionSource,
                                )
                            }
                            else -> {
                                FailGetEstimatedComponent(viewState.estimationState, getEstimatedRoute)
                            }
                        }
                    }

                    Button(
                        onClick = { createCallRequest() },
                        modifier = Modifier
                            .padding(start = 20.dp, end = 20.dp, bottom = 20.dp)
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .defaultMinSize(minHeight = 52.dp),
                        enabled = VehicleNumberValidator.checkVehicleNumValidation(viewState.vehicleNumber) &&
                            !paymentViewState.showSelectPaymentButton &&
                            !paymentViewState.showLoadingPaymentInfo &&
                            viewState.estimationState is ConsignHomeViewModel.EstimationState.Valid &&
                            !viewState.isCalling,
                        elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
                        shape = RoundedCornerShape(4.dp),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = if (isBiz) {
                                colorResource(R.color.primary4)
                            } else {
                                colorResource(R.color.primary1)
                            },
                            contentColor = if (isBiz) {
                                colorResource(R.color.neutral1)
                            } else {
                                colorResource(R.color.white1)
                            },
                            disabledBackgroundColor = colorResource(R.color.neutral6),
                            disabledContentColor = colorResource(R.color.neutral5),
                        ),
                        contentPadding = PaddingValues(),
                    ) {
                        Text(
                            text = if (isBiz) {
                                // Business label, picked by the same isBiz flag as the colors.
                                stringResource(R.string.consign_biz_call_request)
                            } else {
                                stringResource(R.string.consign_call_request)
                            },
                            letterSpacing = 0.sp,
                            style = TextAppearance.body1,
                        )
                    }
                }
            }
        }
    }

    // Keyed on the view so the listener is re-registered if the host view changes, and removed on
    // dispose so it does not outlive this screen.
    DisposableEffect(view) {
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            val rect = Rect()
            // The visible frame's bottom edge moves up when the keyboard covers part of the
            // window.
            view.getWindowVisibleDisplayFrame(rect)
            // 보이는 영역이 화면 높이의 15% 넘게 줄어들면 키보드가 열린 것으로 본다.
            isKeyboardShowing = screenHeightPixel - rect.bottom > screenHeightPixel * 0.15
            // Example: screen 2200 px, rect.bottom 1300 gives 900 > 330, so the keyboard is open;
            // rect.bottom 2100 gives 100 < 330, so it is closed. This listener fires on every
            // layout pass, so focus is cleared again on each pass while the keyboard is closed,
            // and fields lose focus when the keyboard is dismissed.
            if (!isKeyboardShowing) {
                view.clearFocus()
            }
        }
        view.viewTreeObserver.addOnGlobalLayoutListener(listener)
        onDispose {
            view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }
}
