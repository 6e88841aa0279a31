/*
 * Renders the detail screen for a convenience-store order. It reads order, collapse, tooltip and
 * cancel-scene state from the view model, then builds a scaffold whose top bar and scrolling list
 * share one LazyListState, and composes a cancel screen after it that slides in from the right.
 * The content list picks its step sections by order status, then adds a collapsible info block, a
 * collapse toggle and extra info; an optional add-order section sits below the list with a tooltip
 * anchored to its measured window bounds. Tooltip and click events travel back only through the
 * IxdaDorCallbacks lambdas, and the sample data at the end is held in lazy values, so each object
 * is built once on first access.
 */
package ixdador.content

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideIn
import androidx.compose.animation.slideOut
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import app.ixdador.section.IxdaDorInfoSection
import app.ixdador.section.ConvOrderPaymentInfoSection
import app.address.OrderDetailServiceCenterSection
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.compose.collectAsState
import com.kakao.logistics.domain.model.conv.ConvOrder
import app.visibility.ViewVisibility
import app.keyboard.dpToPx
import zalvovik.IxdaDorCancelScreen
import order.detail.IxdaDorCancelEventHandler
import app.ixdador.ui.IxdaDorCallbacks
import ixdador.content.section.convOrderStepProgressLazySection
import app.ixdador.section.convOrderStepWaitingLazySection
import app.suspension.visibility.VisibilityState
import com.kakao.logistics.feature.ixdador.IxdaDorState
import ixdador.IxdaDorViewModel
import ui.appbar.RenbezaAppBars
import ui.appbar.RenbezaAppbarNavigation
import app.compose.scaffold.RenbezaScaffold
import unnamed.RenbezaTheme
import ui.tooltip.RenbezaTooltipDefaults
import com.kakao.logistics.domain.model.conv.ConvServiceType
import com.kakao.logistics.domain.model.conv.ConvStoreCompany
import com.kakao.logistics.domain.model.payment.UserBill
import ui.tooltip.RenbezaTooltips
import app.address.OrderDetailAddMultiCallSection
import app.logistics.strings.LogisticsStringIds

/**
 * Top-level entry. It returns before composing anything when the order Async yields no value. The
 * cancel-scene and new-order-tooltip states are kept as State objects rather than read values, so
 * the derived tooltip flag below can read them lazily. The other states are read once per
 * recomposition.
 */
@Composable
fun IxdaDorContentNormalScreen(
    ixdaDorViewModel: IxdaDorViewModel,
    ixdaDorContentEventHandler: IxdaDorCallbacks,
    ixdaDorCancelEventHandler: IxdaDorCancelEventHandler,
    modifier: Modifier = Modifier,
) {
    val order = ixdaDorViewModel.collectAsState(IxdaDorState::convOrder).value() ?: return
    val convCancelSceneState: State<VisibilityState> = ixdaDorViewModel.collectAsState(IxdaDorState::convCancelScene)
    val isCollapsed: Boolean = ixdaDorViewModel.collectAsState(IxdaDorState::isCollapsed).value
    val isEnableAdditionalOrder: Async<Boolean> = ixdaDorViewModel.collectAsState(IxdaDorState::additionalOrderEnable).value
    val deliveryTooltipVisibility: ViewVisibility = ixdaDorViewModel.collectAsState(IxdaDorState::deliveryTooltipState).value
    val returnAddressTooltipVisibility: ViewVisibility = ixdaDorViewModel.collectAsState(IxdaDorState::returnAddressTooltipState).value
    val newOrderTooltipState: State<Async<Boolean>> = ixdaDorViewModel.collectAsState(IxdaDorState::needToShowNewOrderTooltip)
    // Cancel is offered only when the order reports isCancellable(). The false fallback applies
    // whenever the order has no value.
    val isEnableCancelButton = ixdaDorViewModel.collectAsState(IxdaDorState::convOrder).value()?.isCancellable() ?: false

    // Three-way mapping of the additional-order Async. A yielded null, for example before a result
    // arrives, keeps the button visible but disabled. Exactly false hides it. Exactly true shows
    // it and enables it.
    val isVisibilityCallMoreButton = isEnableAdditionalOrder() != false
    val isEnableMoreAddCall = isEnableAdditionalOrder() == true
    // The same list state goes to the top bar as its scroll state and to the content list. This
    // lets the bar react to scrolling of the list below it.
    val lazyListState = rememberLazyListState()

    RenbezaScaffold(
        modifier = modifier,
        topBar = {
            ConvContentTopAppBar(
                showCancel = isEnableCancelButton,
                onHomeButtonClick = ixdaDorContentEventHandler.onHomeButtonClick,
                onOrderCancelClick = ixdaDorContentEventHandler.onOrderCancelClick,
                scrollableState = lazyListState,
            )
        },
    ) { paddingValues: PaddingValues ->

        val showNewOrderTooltip = remember {
            // The lambda reads both State objects inside derivedStateOf, so the flag updates
            // whenever either changes, even though remember has no keys. The new-order tooltip
            // shows only when its Async yields true and the cancel scene is not in the Show state.
            derivedStateOf {
                newOrderTooltipState.value() == true && convCancelSceneState.value !is VisibilityState.Show
            }
        }.value

        IxdaDorContent(
            listState = lazyListState,
            order = order,
            isCollapsed = isCollapsed,
            showAddOrder = isVisibilityCallMoreButton,
            isAdditionalOrderEnabled = isEnableMoreAddCall,
            deliveryTooltipState = deliveryTooltipVisibility,
            returnAddressTooltipState = returnAddressTooltipVisibility,
            showNewOrderTooltip = showNewOrderTooltip,
            callbacks = ixdaDorContentEventHandler,
            modifier = Modifier.fillMaxSize()
        )
    }

    // Composed after the scaffold. The enter and exit offsets equal the full content width, so the
    // cancel screen slides in from beyond the right edge and back out over 200 ms. Visibility
    // follows only whether the cancel scene state is VisibilityState.Show.
    AnimatedVisibility(
        convCancelSceneState.value is VisibilityState.Show,
        enter = slideIn(animationSpec = tween(200)) { IntOffset(it.width, 0) },
        exit = slideOut(animationSpec = tween(200)) { IntOffset(it.width, 0) },
    ) {
        IxdaDorCancelScreen(
            ixdaDorViewModel = ixdaDorViewModel,
            ixdaDorCancelEventHandler = ixdaDorCancelEventHandler,
            modifier = Modifier.fillMaxSize(),
        )
    }
}

/**
 * Flat app bar with a Home navigation icon and an optional text action that triggers order
 * cancellation. Every parameter has a default, so the preview can call it with no arguments, and
 * the cancel action is shown by default.
 */
@Composable
private fun ConvContentTopAppBar(
    modifier: Modifier = Modifier,
    showCancel: Boolean = true,
    onHomeButtonClick: () -> Unit = {},
    onOrderCancelClick: () -> Unit = {},
    scrollableState: ScrollableState? = null,
) {
    RenbezaAppBars.Flat(
        modifier = modifier,
        navigationIcon = {
            RenbezaAppbarNavigation.Home(
                modifier = Modifier.semantics(mergeDescendants = false) {
                    // The Button role is set without merging descendants, so accessibility
                    // services announce the icon as a button.
                    role = Role.Button
                },
                onClick = onHomeButtonClick,
            )
        },
        content = {
            if (showCancel) {
                // The row fills the bar height and is clickable as a whole, so the tap area covers
                // the full bar height. The two 8 dp spacers widen it on both sides of the label.
                Row(
                    modifier = Modifier
                        .fillMaxHeight()
                        .clickable { onOrderCancelClick() }
                        .semantics(mergeDescendants = false) {
                            role = Role.Button
                        },
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    Spacer(Modifier.width(8.dp))
                    Text(
                        text = stringResource(
                            LogisticsStringIds.logistics_order_detail_quick_cancel_order
                        ),
                        color = RenbezaTheme.colors.neutral1,
                        style = RenbezaTheme.typography.body2,
                    )
                    Spacer(Modifier.width(8.dp))
                }
            }
        },
        scrollState = scrollableState,
    )
}

@Preview(showBackground = false)
@Composable
private fun ConvContentTopAppBarPreview() {
    // Relies on the defaults: cancel shown, no-op clicks, no scroll state.
    ConvContentTopAppBar()
}

/**
 * Lays out the scrolling list, which takes the leftover height, and below it the optional
 * add-order section with its new-order tooltip. It also hides the delivery and return-address
 * tooltips whenever scrolling starts or stops while one is showing.
 */
@Composable
private fun IxdaDorContent(
    listState: LazyListState,
    order: ConvOrder,
    isCollapsed: Boolean,
    showAddOrder: Boolean,
    isAdditionalOrderEnabled: Boolean,
    deliveryTooltipState: ViewVisibility,
    returnAddressTooltipState: ViewVisibility,
    showNewOrderTooltip: Boolean,
    callbacks: IxdaDorCallbacks,
    modifier: Modifier = Modifier,
) {
    val context: Context = LocalContext.current
    // Window bounds of the add-order section, shifted down by 14 dp. It stays Rect.Zero until that
    // section is first laid out, and the tooltip reads it through a provider lambda.
    val callMoreBoundPx: MutableState<Rect> = remember { mutableStateOf(Rect.Zero) }
    // True only while at least one of the two tooltips is shown and the list is actively
    // scrolling. It is keyed on both tooltip states, so a tooltip change rebuilds the derivation,
    // while scroll progress is tracked inside it.
    val isScrolling: Boolean by remember(deliveryTooltipState, returnAddressTooltipState) {
        derivedStateOf {
            (deliveryTooltipState is ViewVisibility.Show || returnAddressTooltipState is ViewVisibility.Show) && listState.isScrollInProgress
        }
    }

    // Runs on first composition and again on every flip of isScrolling, in either direction, each
    // time asking both tooltips to hide. Trace: a tooltip is shown and the user drags, so
    // isScrolling becomes true and both are hidden. The hidden states then rebuild the derivation
    // to false, which runs the effect once more.
    LaunchedEffect(isScrolling) {
        callbacks.updateDeliveryTooltipState(false)
        callbacks.updateReturnAddressTooltipState(false)
    }

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(RenbezaTheme.colors.bg),
        verticalArrangement = Arrangement.Top,
    ) {
        // weight(1f) inside the Column gives the list all height not taken by the add-order
        // section. This keeps that section pinned at the bottom.
        IxdaDorContentLazyColumn(
            callbacks = callbacks,
            listState = listState,
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    start = 20.dp,
                    end = 20.dp,
                )
                .weight(1f),
            order = order,
            deliveryTooltipState = deliveryTooltipState,
            returnAddressTooltipState = returnAddressTooltipState,
            isCollapsed = isCollapsed,
        )

        if (showAddOrder) {
            val addOrderText = stringResource(LogisticsStringIds.logistics_conv_order_detail_add_order)
            // Records the section bounds in window coordinates after each layout pass, with the
            // top moved down by 14 dp converted through dpToPx. Example: if dpToPx(14) returns 42
            // and the section top is 1000 px, the stored rect top is 1042 px.
            val addOrderModifier = Modifier.onGloballyPositioned {
                val rectInWindow = it.boundsInWindow()
                callMoreBoundPx.setOffset(rectInWindow.copy(top = rectInWindow.top + context.dpToPx(14).toFloat()))
            }

            // A click requests an additional call and then dismisses the new-order tooltip, in
            // that order.
            OrderDetailAddMultiCallSection(
                title = addOrderText,
                modifier = addOrderModifier,
                enabled = isAdditionalOrderEnabled,
                onClick = {
                    callbacks.onAddMultiCallClick()
                    callbacks.hideNewOrderTooltip()
                },
            )

            // 새로운 오더 추가 툴팁 표시
            if (showNewOrderTooltip) {
                // Keyed on Unit, so the shown event fires once each time the tooltip enters
                // composition. It fires again only after the tooltip leaves composition and comes
                // back.
                LaunchedEffect(Unit) {
                    IxdaDorTracker.onNewCallTooltipShown()
                }
                // visible is fixed to true because the surrounding if already gates it. The rect
                // provider reads the latest recorded bounds at popup time. A tap on the tooltip
                // hides it, and clearAndSetSemantics with an empty block removes it from the
                // accessibility tree.
                RenbezaTooltips.Popup.Blue(
                    visible = true,
                    rectProvider = { callMoreBoundPx.getOffset() },
                    alignment = Alignment.TopCenter,
                    tooltipAnchorPosition = RenbezaTooltipDefaults.TooltipAnchorPosition.BOTTOM_CENTER,
                    modifier = Modifier
                        .clickable { callbacks.hideNewOrderTooltip() }
                        .clearAndSetSemantics {},
                    content = {},
                )
            }
        }
    }
}

/**
 * Thin accessors over the state value, used by the layout callback above to write the rect and by
 * the tooltip to read it.
 */
private fun MutableState<Rect>.getOffset() = value
private fun MutableState<Rect>.setOffset(value: Rect) {
    this.value = value
}

/**
 * Builds the list items in a fixed order: status-dependent step sections, the collapsible block,
 * the collapse toggle, then static extra info. The defaults let it stand alone with hidden
 * tooltips, an expanded block and its own list state.
 */
@Composable
private fun IxdaDorContentLazyColumn(
    callbacks: IxdaDorCallbacks,
    order: ConvOrder,
    modifier: Modifier = Modifier,
    listState: LazyListState = rememberLazyListState(),
    deliveryTooltipState: ViewVisibility = ViewVisibility.Hide,
    returnAddressTooltipState: ViewVisibility = ViewVisibility.Hide,
    isCollapsed: Boolean = false,
) {
    LazyColumn(modifier = modifier, state = listState) {
        addStepSections(
            deliveryTooltipState = deliveryTooltipState,
            returnAddressTooltipState = returnAddressTooltipState,
            convOrder = order,
            onConvMapShowClick = callbacks.onConvMapShowClick,
            onReservationNumberClick = callbacks.onReservationNumberClick,
            onDeliveryQuestionClick = callbacks.onDeliveryQuestionClick,
            onDeliveryInfoClick = callbacks.onDeliveryStatusCallClick,
            onBarcodeClick = callbacks.onBarcodeClick,
            onReturnAddressQuestionClick = callbacks.onReturnAddressQuestionClick,
        )

        // The fixed key keeps this item's identity stable as the step sections before it change,
        // so its animation state is not reset.
        item(key = "collapseAreas") {
            // Fades in while the height grows from 0 and back out while it shrinks; the width
            // stays unchanged.
            AnimatedVisibility(
                visible = !isCollapsed,
                enter = fadeIn() + expandVertically(),
                exit = fadeOut() + shrinkVertically(),
            ) {
                // The block stacks order info rows, then the payment section, then the
                // service-center entry.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // 순서: 주문 정보(orderInfoRows) -> 결제(userBill.paymentItems) -> 고객센터
                    IxdaDorInfoSection(
                        orderInfoRows = order.orderInfoRows,
                        modifier = Modifier.fillMaxWidth(),
                    )
                    // A null payment list is passed as an empty list. The payment section receives
                    // the bill's payAmount separately from the items.
                    ConvOrderPaymentInfoSection(
                        paymentItems = order.userBill.paymentItems ?: emptyList(),
                        modifier = Modifier.fillMaxWidth(),
                        amount = order.userBill.payAmount,
                    )
                    OrderDetailServiceCenterSection(onClick = callbacks.onServiceCenterCallClick)
                }
            }
        }

        item {
            // The collapse toggle item is built from the current flag and callbacks, and its
            // invoke() is called with the item as receiver.
            with(ConvOrderCollapseSectionItem(collapsed = isCollapsed, callbacks = callbacks)) { invoke() }
        }

        item {
            // Static extra info for the order, shown below the toggle and outside the collapsible
            // block.
            with(ConvStaticExtraInfoItem(order = order)) { invoke() }
        }
    }
}

/**
 * Preview with the block collapsed, the add-order section enabled and the new-order tooltip
 * visible. Both scroll-related tooltips are hidden.
 */
@Preview(showBackground = true)
@Composable
private fun IxdaDorContentPreview() {
    val listState = rememberLazyListState()
    val order = getSampleOrder()

    IxdaDorContent(
        listState = listState,
        order = order,
        isCollapsed = true,
        showAddOrder = true,
        isAdditionalOrderEnabled = true,
        deliveryTooltipState = ViewVisibility.Hide,
        returnAddressTooltipState = ViewVisibility.Hide,
        showNewOrderTooltip = true,
        callbacks = previewCallbacks,
        modifier = Modifier.fillMaxWidth(),
    )
}

/**
 * No-op implementations for every callback, used only by the preview.
 */
private val previewCallbacks = object : IxdaDorCallbacks {
    override val onHomeButtonClick: () -> Unit = {}
    override val onDeliveryStatusCallClick: (String) -> Unit = {}
    override val onConvMapShowClick: () -> Unit = {}
    override val onBarcodeClick: (String, String) -> Unit = { _, _ -> }
    override val onOrderCancelClick: () -> Unit = {}
    override val onServiceCenterCallClick: () -> Unit = {}
    override val onReservationNumberClick: (String) -> Unit = {}
    override val onAddMultiCallClick: () -> Unit = {}
    override val onCollapseClick: () -> Unit = {}
    override val onDeliveryQuestionClick: () -> Unit = {}
    override val onReturnAddressQuestionClick: () -> Unit = {}
    override val updateDeliveryTooltipState: (Boolean) -> Unit = {}
    override val updateReturnAddressTooltipState: (Boolean) -> Unit = {}
    override val hideNewOrderTooltip: () -> Unit = {}
}

/**
 * Chooses the step sections by status after uppercasing, so "waiting" and "Waiting" also take the
 * first branch and every other status takes the progress branch. The waiting branch gets the
 * reservation, barcode, map and return-address handlers plus the POS instruction. The progress
 * branch gets the tracking info, delivery tooltip state and delivery handlers instead.
 */
private fun LazyListScope.addStepSections(
    deliveryTooltipState: ViewVisibility,
    returnAddressTooltipState: ViewVisibility,
    convOrder: ConvOrder,
    onConvMapShowClick: () -> Unit,
    onReservationNumberClick: (String) -> Unit,
    onDeliveryQuestionClick: () -> Unit,
    onDeliveryInfoClick: (String) -> Unit,
    onBarcodeClick: (String, String) -> Unit,
    onReturnAddressQuestionClick: () -> Unit,
) {

    when (convOrder.status.uppercase()) {
        "WAITING" -> {
            convOrderStepWaitingLazySection(
                returnAddressTooltipState = returnAddressTooltipState,
                orderProgress = convOrder.orderProgress,
                posInstruction = convOrder.posInstruction,
                senderAddress = convOrder.sender,
                receiverAddress = convOrder.receiver,
                returnAddress = convOrder.`return`,
                onConvMapShowClick = onConvMapShowClick,
                onReservationNumberClick = onReservationNumberClick,
                onBarcodeClick = onBarcodeClick,
                onReturnAddressQuestionClick = onReturnAddressQuestionClick,
            )
        }
        else -> {
            convOrderStepProgressLazySection(
                deliveryTooltipState = deliveryTooltipState,
                returnAddressTooltipState = returnAddressTooltipState,
                orderProgress = convOrder.orderProgress,
                sender = convOrder.sender,
                receiver = convOrder.receiver,
                returnInfo = convOrder.`return`,
                trackingNumber = convOrder.tracking,
                onDeliveryQuestionClick = onDeliveryQuestionClick,
                onDeliveryInfoClick = onDeliveryInfoClick,
                onReturnAddressQuestionClick = onReturnAddressQuestionClick,
            )
        }
    }
}

private fun getSampleOrder(): ConvOrder {
    // Forcing this value also forces the lazy progress, step, address and info-row samples it
    // calls into.
    return orderLazy.value
}

/**
 * The highlighted second step of the sample progress.
 */
internal fun getSampleProgressStep(): ConvOrder.OrderProgress.Step {
    return stepLazy.value
}

internal fun getSampleOrderInfoRows(): List<ConvOrder.OrderInfoRow> {
    return orderInfoRowsLazy.value
}

private val orderLazy = lazy {
    // The sample status "IN_TRANSIT" is not "WAITING", so previews render the progress branch. The
    // bill has an empty payment item list and a pay amount equal to its total fare.
    ConvOrder(
        orderId = "C12345",
        userId = null,
        status = "IN_TRANSIT",
        isBiz = false,
        serviceType = ConvServiceType.TO_CONV_STORE,
        convStoreCompany = ConvStoreCompany(code = "CU", displayNameText = "CU", imageUrl = "", mapPinImageUrl = ""),
        tracking = ConvOrder.Tracking(trackingNo = "T345678", trackingUrl = null),
        orderProgress = getSampleOrderProgress(),
        posInstruction = ConvOrder.PosInstruction(
            reservationNo = "123-456-789",
            posInstructionText = null,
            posInstructionImageUrl = null
        ),
        sender = getSampleSenderAddress(),
        receiver = getSampleAddressInfo(),
        `return` = getSampleReturnAddress(),
        orderInfoRows = getSampleOrderInfoRows(),
        createdAt = "2025-06-30T10:30:00Z",
        currentServerTime = null,
        guideText = listOf(),
        cancelInfo = null,
        userBill = UserBill(
            billingStatus = null,
            totalFareAmount = 5000,
            cancellationFee = null,
            status = "PAID",
            discountAmount = 0,
            pointAmount = 0,
            payAmount = 5000,
            createdAt = "2025-06-30T10:30:00Z",
            canceledAt = null,
            paymentMethodName = null,
            bizGroupName = null,
            extraAmounts = null,
            paymentItems = listOf(),
        ),
    )
}

/**
 * Returns the shared sample progress; repeated calls return the same instance.
 */
internal fun getSampleOrderProgress(): ConvOrder.OrderProgress {
    return orderProgressLazy.value
}

private val orderProgressLazy = lazy {
    // The steps list holds the current step first and the highlighted step second.
    ConvOrder.OrderProgress(
        title = "**도착보장**",
        description = "다음 편의점 도착까지의 시간을 보장합니다",
        steps = listOf(getSampleCurrentStep(), getSampleProgressStep()),
    )
}

internal fun getSampleCurrentStep(): ConvOrder.OrderProgress.Step {
    return currentStepLazy.value
}

private val currentStepLazy = lazy {
    // Sample first step, not highlighted.
    ConvOrder.OrderProgress.Step(
        mainText = "결제완료",
        subText = "06.30(월) 10:00",
        isHighlighted = false,
    )
}

private val stepLazy = lazy {
    // Sample second step, the only highlighted one in the sample list.
    ConvOrder.OrderProgress.Step(
        mainText = "다음 편의점 도착을 위해 배달 준비완료",
        subText = "06.30(월) 10:30",
        isHighlighted = true,
    )
}

/**
 * Sample receiver address, shared by every caller.
 */
internal fun getSampleAddressInfo(): ConvOrder.AddressInfo {
    return addressInfoLazy.value
}

/**
 * Sample return address, passed to the order's return field.
 */
internal fun getSampleReturnAddress(): ConvOrder.AddressInfo {
    return returnAddressLazy.value
}

/**
 * Sample sender address.
 */
internal fun getSampleSenderAddress(): ConvOrder.AddressInfo {
    return senderAddressLazy.value
}

/**
 * Each address sample fills mainText, sub1Text and sub2Text and is built once.
 */
private val senderAddressLazy = lazy {
    ConvOrder.AddressInfo(
        mainText = "보내는분",
        sub1Text = "010-0000-0000",
        sub2Text = "서울특별시 예시구 예시로 1",
    )
}

private val addressInfoLazy = lazy {
    ConvOrder.AddressInfo(
        mainText = "받는분",
        sub1Text = "010-0000-0000",
        sub2Text = "서울특별시 예시구 예시로 2",
    )
}

private val returnAddressLazy = lazy {
    ConvOrder.AddressInfo(
        mainText = "반송지",
        sub1Text = "010-0000-0000",
        sub2Text = "서울특별시 예시구 예시로 3",
    )
}

/**
 * Four sample rows used as the order's info rows. They render inside the collapsible block.
 */
private val orderInfoRowsLazy = lazy {
    listOf(
        ConvOrder.OrderInfoRow(
            title = "주문번호",
            description = "12345678",
        ),
        ConvOrder.OrderInfoRow(
            title = "배송담당자",
            description = "홍길동 (010-0000-0000)",
        ),
        ConvOrder.OrderInfoRow(
            title = "결제상태",
            description = "결제완료",
        ),
        ConvOrder.OrderInfoRow(
            title = "결제금액",
            description = "5,000원",
        ),
    )
}
