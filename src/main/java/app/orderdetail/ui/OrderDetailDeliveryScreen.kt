/*
 * Renders the delivery order detail screen from an OrderDetailViewModel's state as a scaffold with
 * a flat top app bar over a scrolling body. OrderDetailDeliveryScreen reads the state, derives its
 * display flags and maps the order to a DeliveryDetailVo. It then passes these to DeliveryContent,
 * which stacks a weighted scrolling section above an optional add-multi-call section with its
 * tooltip. One ScrollState is created at the top and shared by the app bar and the scrolling
 * section. Progress visibility is local state in OrderDetailDeliverySection, while the collapse
 * flag comes from view model state and every click goes out through OrderDetailCallbacks.
 */
package app.orderdetail.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandIn
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkOut
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import app.ui.compose.AddressStepSection
import app.address.DeliveryOrderProgress
import app.address.DeliveryStatusSection
import app.address.OrderDetailAddMultiCallSection
import app.address.OrderDetailCollapseSection
import app.address.OrderDetailInfoSection
import app.address.OrderDetailOrderInfo
import app.address.OrderDetailPaymentInfoSection
import app.address.OrderDetailServiceCenterSection
import app.address.OrderDetailStaticExtraGuideTextView
import app.compose.scaffold.RenbezaScaffold
import app.compose2.throttledClickable
import app.keyboard.dpToPx
import com.kakao.taxi.R
import app.logistics.strings.LogisticsStringIds
import app.order.vo2.AddressInfoVo
import app.order.vo2.AddressInfoVo.AddressType
import app.orderdetail.SemanticsButtonRole
import app.order.vo2.DeliveryDetailVo
import app.ui.image.RenbezaImage
import app.visibility.ViewVisibility
import com.airbnb.mvrx.compose.collectAsState
import com.kakao.logistics.feature.orderdetail.OrderDetailViewModel
import compose.widget.text.RenbezaText
import coil.compose.AsyncImage
import kotlinx.collections.immutable.persistentListOf
import orderdetail.ui.OrderDetailCallbacks
import orderdetail.ui.OrderDetailCallbacksPreview
import ui.appbar.RenbezaAppBars
import ui.appbar.RenbezaAppbarNavigation
import ui.tooltip.RenbezaTooltipDefaults
import ui.tooltip.RenbezaTooltips
import unnamed.RenbezaTheme

@Composable
internal fun OrderDetailDeliveryScreen(
    orderDetailViewModel: OrderDetailViewModel,
    orderDetailDeliveryHandler: OrderDetailCallbacks,
    modifier: Modifier = Modifier,
) {
    // collectAsState subscribes this composable to the view model state, so every state change
    // recomposes the screen with the new value.
    val vo = orderDetailViewModel.collectAsState().value
    // With no order in the state the function returns before composing anything, so the screen
    // stays empty rather than showing partial content.
    val order = vo.order() ?: return
    // The add-multi-call section is hidden only when additionalOrderEnable() is exactly false. A
    // null result still shows the section, but isAcceptNewOrderEnabled below is then false, so the
    // section appears disabled.
    val discountEnabled = vo.additionalOrderEnable() != false
    val isAcceptNewOrderEnabled = vo.additionalOrderEnable() == true
    // The cancel button shows only when hideCancel is exactly false; a null value hides it.
    val showCancelButton = vo.hideCancel == false
    val readOnly = orderDetailViewModel.isReadOnly
    val isCollapsed = vo.isCollapsed
    // A null tooltip flag is treated as false, so the tooltip appears only when the state
    // explicitly asks for it.
    val needToShowNewOrderTooltip = vo.needToShowNewOrderTooltip() ?: false

    // If mapping the order fails and returns null, the screen again composes nothing.
    val orderDetail =
        orderDetailViewModel.mapDeliveryDetailVo(order, readOnly) ?: return
    // Created here rather than inside DeliveryContent so the same ScrollState drives both the top
    // app bar and the scrolling section.
    val scrollState = rememberScrollState()
    RenbezaScaffold(
        modifier = modifier,
        topBar = {
            DeliveryContentTopAppBar(
                scrollState = scrollState,
                showCancelButton = showCancelButton,
                onBackButtonClick = orderDetailDeliveryHandler.onBackButtonClick,
                onCancelButtonClick = orderDetailDeliveryHandler.onCancelButtonClick,
            )
        },
    ) {
        DeliveryContent(
            orderDetail = orderDetail,
            isCollapsed = isCollapsed,
            isAcceptNewOrderEnabled = isAcceptNewOrderEnabled,
            discountEnabled = discountEnabled,
            needToShowNewOrderTooltip = needToShowNewOrderTooltip,
            callbacks = orderDetailDeliveryHandler,
            scrollState = scrollState,
        )
    }
}

/**
 * Lays out the scrolling detail section and, below it, the optional add-multi-call section, whose
 * window bounds anchor the new-order tooltip.
 */
@Composable
private fun DeliveryContent(
    orderDetail: DeliveryDetailVo,
    isCollapsed: Boolean,
    discountEnabled: Boolean,
    isAcceptNewOrderEnabled: Boolean,
    needToShowNewOrderTooltip: Boolean,
    callbacks: OrderDetailCallbacks,
    modifier: Modifier = Modifier,
    scrollState: ScrollState = rememberScrollState(),
) {
    val context = LocalContext.current
    // Holds the add-multi-call section's window bounds, captured on layout. It starts at Rect.Zero
    // until the first positioning callback runs, and the tooltip reads it through its
    // rectProvider.
    var addMultiCallSectionVisibleLimitBox by remember { mutableStateOf(Rect.Zero) }
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(RenbezaTheme.colors.bg),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // weight(1f) gives the scrolling section all height left after the add-multi-call section,
        // which keeps that section fixed at the bottom while the content above scrolls.
        OrderDetailDeliverySection(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 20.dp, end = 20.dp)
                .weight(1f),
            scrollState = scrollState,
            orderDetail = orderDetail,
            isCollapsed = isCollapsed,
            onDeliveryInfoClick = callbacks.onDeliveryInfoClick,
            onServiceCenterClick = callbacks.onServiceCenterClick,
            onToggleCollapse = callbacks.onCollapseClick,
        )

        if (discountEnabled) {
            // Read-only orders get a different guide title than editable ones; the enabled flag
            // and the click handler do not depend on this choice.
            val orderDiscountGuideText = if (orderDetail.isReadOnly) {
                stringResource(id = LogisticsStringIds.logistics_order_detail_delivery_suggest_use_quick)
            } else {
                stringResource(id = LogisticsStringIds.logistics_conv_order_detail_add_order)
            }
            OrderDetailAddMultiCallSection(
                title = orderDiscountGuideText,
                modifier = Modifier.onGloballyPositioned { layoutCoordinates ->
                    val positionOnScreen = layoutCoordinates.boundsInWindow()
                    // The stored rectangle is the section's window bounds with its top pushed down
                    // by dpToPx(14). For example, a top of 600 px and a conversion result of 42 px
                    // store a top of 642 px. Writing this state on every layout keeps the tooltip
                    // anchor in step with the section.
                    addMultiCallSectionVisibleLimitBox =
                        positionOnScreen.copy(top = positionOnScreen.top + context.dpToPx(14))
                },
                enabled = isAcceptNewOrderEnabled,
                onClick = {
                    callbacks.onAddMultiCallClick()
                },
            )

            if (needToShowNewOrderTooltip) {
                // Keyed on Unit, so the tracker call runs once each time this branch enters
                // composition, not on every recomposition. If the flag turns off and then on
                // again, the call runs again.
                LaunchedEffect(Unit) {
                    NewCallTooltipTracker.onNewCallTooltipShown()
                }
                // The popup stays visible for as long as the tooltip flag holds; it is removed
                // only when the flag goes false.
                RenbezaTooltips.Popup.Blue(
                    visible = true,
                    rectProvider = { addMultiCallSectionVisibleLimitBox },
                    alignment = Alignment.TopCenter,
                    tooltipAnchorPosition = RenbezaTooltipDefaults.TooltipAnchorPosition.BOTTOM_CENTER,
                    modifier = Modifier
                        .clickable {
                            // Tapping the tooltip only reports to the callbacks; hiding it depends
                            // on the state later setting needToShowNewOrderTooltip to false.
                            callbacks.onNewOrderTooltipClick()
                        }
                        .clearAndSetSemantics {
                            // clearAndSetSemantics drops the semantics of the tooltip's content,
                            // so accessibility services read only this description instead of the
                            // visible text.
                            contentDescription = "새\n콜\n받기"
                            stateDescription = ""
                        },
                    content = {
                        Text("퀵이랑 일반콜 둘 다 받을 수 있습니다")
                    },
                )
            }
        }
    }
}

/**
 * Preview with every flag on, so the add-multi-call section and its tooltip both render, using the
 * lazily built sample order at the end of the file.
 */
@Preview
@Composable
private fun DeliveryContentPreview() {
    DeliveryContent(
        modifier = Modifier.fillMaxSize(),
        orderDetail = orderDetail,
        isCollapsed = true,
        discountEnabled = true,
        isAcceptNewOrderEnabled = true,
        needToShowNewOrderTooltip = true,
        callbacks = OrderDetailCallbacksPreview(),
    )
}

/**
 * Builds the flat app bar from the shared ScrollState, with a home-style back button and an
 * optional text cancel button.
 */
@Composable
private fun DeliveryContentTopAppBar(
    scrollState: ScrollState,
    showCancelButton: Boolean,
    onBackButtonClick: () -> Unit,
    onCancelButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    RenbezaAppBars.Flat(
        modifier = modifier,
        scrollState = scrollState,
        navigationIcon = {
            RenbezaAppbarNavigation.Home(
                // Replaces the default semantics of the home button with the button role.
                modifier = Modifier.clearAndSetSemantics(SemanticsButtonRole),
                onClick = onBackButtonClick,
            )
        },
        content = {
            if (showCancelButton) {
                // The whole row is clickable and marked with the button role, so the Spacers on
                // each side widen the touch target around the cancel text.
                Row(
                    modifier = Modifier
                        .fillMaxHeight()
                        .clickable { onCancelButtonClick() }
                        .semantics(properties = SemanticsButtonRole),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        text = stringResource(id = LogisticsStringIds.logistics_order_detail_quick_cancel_order),
                        color = RenbezaTheme.colors.neutral1,
                        style = RenbezaTheme.typography.body2,
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                }
            }
        },
    )
}

/**
 * Scrollable body of the detail card. It holds the progress status, an optional signature,
 * departure and destination addresses, collapsible order, payment and service center details, and
 * the static guide texts.
 */
@Composable
private fun OrderDetailDeliverySection(
    orderDetail: DeliveryDetailVo,
    isCollapsed: Boolean,
    scrollState: ScrollState,
    onDeliveryInfoClick: (String) -> Unit,
    onServiceCenterClick: () -> Unit,
    onToggleCollapse: () -> Unit,
    modifier: Modifier = Modifier,
) {
    rememberCoroutineScope()
    // Whether the progress steps are expanded is local UI state that starts hidden and is not kept
    // in the view model.
    var progressState: ViewVisibility by remember { mutableStateOf(ViewVisibility.Hide) }

    // Keyed on progressState, and derivedStateOf also tracks isScrollInProgress. The value is true
    // only while the progress is shown and the user is scrolling, which is the single trigger for
    // collapsing it.
    val isProgressLayoutTouchable by remember(progressState) {
        derivedStateOf {
            progressState is ViewVisibility.Show && scrollState.isScrollInProgress
        }
    }

    // Hide the expanded progress as soon as the user starts scrolling.
    LaunchedEffect(isProgressLayoutTouchable) {
        if (isProgressLayoutTouchable) {
            progressState = ViewVisibility.Hide
        }
    }

    // verticalScroll uses the same ScrollState that the top app bar receives.
    Column(
        modifier = modifier.verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = Modifier.height(20.dp))
        Column(
            modifier = Modifier
                .background(
                    color = RenbezaTheme.colors.primary2,
                    shape = RoundedCornerShape(8.dp),
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Tapping the status toggles progressState between Show and Hide; the tracking click
            // passes its String through to onDeliveryInfoClick.
            DeliveryStatusSection(
                orderProgress = orderDetail.deliveryOrderProgress,
                viewVisibility = progressState,
                onClick = {
                    progressState =
                        if (progressState is ViewVisibility.Show) {
                            ViewVisibility.Hide
                        } else {
                            ViewVisibility.Show
                        }
                },
                onTrackingClick = onDeliveryInfoClick,
            )

            Divider(modifier = Modifier.height(1.dp), color = RenbezaTheme.colors.neutral6)

            // The signature row and its divider appear only when the order has a signature.
            if (orderDetail.signature != null) {
                SignatureSection("stt", "본인", onClick = {})
                Divider(modifier = Modifier.height(1.dp), color = RenbezaTheme.colors.neutral6)
            }

            // find returns the first address of each type, or null if there is none. In that case
            // the title and detail fall back to empty text.
            val departureAddress =
                orderDetail.addressInfoVo.addressList.find { it.type == AddressType.DEPARTURE }
            val destinationAddress =
                orderDetail.addressInfoVo.addressList.find { it.type == AddressType.DESTINATION }
            // For each address, the second line is built by dropping null and empty parts of
            // address and phone number and joining what is left with a newline. For example,
            // address "A" with an empty phone gives just "A".
            AddressStepSection(
                modifier = Modifier.padding(
                    start = 16.dp,
                    top = 20.dp,
                    end = 16.dp,
                    bottom = 20.dp,
                ),
                title = departureAddress?.name ?: "",
                subtitle = listOfNotNull(departureAddress?.address, departureAddress?.phoneNumber).filter { it.isNotEmpty() }.joinToString("\n"),
                detail = destinationAddress?.name ?: "",
                detailVisibility = listOfNotNull(destinationAddress?.address, destinationAddress?.phoneNumber).filter { it.isNotEmpty() }.joinToString("\n"),
                subtitleMaxLines = 2,
            )

            Spacer(modifier = Modifier.height(8.dp))

            // Read-only orders always show the details, whatever isCollapsed says. The enter and
            // exit animations expand from and shrink to zero height at full width, so the block
            // unfolds vertically.
            AnimatedVisibility(
                visible = !isCollapsed || orderDetail.isReadOnly,
                enter = fadeIn() + expandIn(initialSize = { IntSize(it.width, 0) }),
                exit = fadeOut() + shrinkOut(targetSize = { IntSize(it.width, 0) }),
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    OrderDetailInfoSection(orderDetail.orderInfo, Modifier)

                    // Payment details are left out for read-only orders and when there are no
                    // payment items.
                    if (!orderDetail.isReadOnly && orderDetail.paymentInfo.isNotEmpty()) {
                        OrderDetailPaymentInfoSection(
                            paymentItems = orderDetail.paymentInfo,
                            modifier = Modifier,
                            price = orderDetail.payAmount,
                        )
                    }

                    OrderDetailServiceCenterSection(
                        onClick = onServiceCenterClick,
                    )
                }
            }

            // Read-only orders have no collapse toggle, so this spacer gives the card its bottom
            // padding instead.
            if (orderDetail.isReadOnly) {
                Spacer(modifier = Modifier.height(24.dp))
            }

            // The collapse toggle shows for editable orders only; expanded is the inverse of
            // isCollapsed, and the flip itself is handled through onToggleCollapse.
            if (!orderDetail.isReadOnly) {
                OrderDetailCollapseSection(
                    expanded = !isCollapsed,
                    onClick = { onToggleCollapse() },
                )
            }
        }

        Column(
            modifier = Modifier.padding(
                top = 20.dp,
                bottom = 20.dp,
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Each entry is destructured into a title and description pair and rendered in list
            // order below the card.
            orderDetail.staticExtraInfoVo.forEach { (title, description) ->
                OrderDetailStaticExtraGuideTextView(
                    title = title,
                    description = description,
                )
            }
        }
    }
}

/**
 * Shows the signature image with a zoom icon on its top-right corner, and the signer's name
 * right-aligned in the rest of the row.
 */
@Composable
private fun SignatureSection(
    signature: String,
    signedBy: String,
    onClick: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.padding(
            start = 52.dp,
            top = 16.dp,
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Uses a throttled click so rapid repeated taps are not all delivered; the click hands the
        // signature string back to onClick.
        Box(
            modifier = Modifier.throttledClickable { onClick(signature) },
            contentAlignment = Alignment.TopStart,
        ) {
            // The signature string is passed to the image loader as the model, and the image is
            // cropped to fill an 80 dp square.
            AsyncImage(
                model = signature,
                contentDescription = null,
                modifier = Modifier
                    .size(80.dp)
                    .background(
                        color = RenbezaTheme.colors.bg,
                        shape = RenbezaTheme.shapes.shape4,
                    ),
                contentScale = ContentScale.Crop,
            )
            // Drawn after the image in the Box, so the zoom icon sits on top of it, anchored to
            // the top-end corner.
            RenbezaImage(
                resId = R.drawable.ic_img_zoom,
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(
                        top = 4.dp,
                        end = 4.dp,
                    ),
            )
        }

        // weight(1F) lets the name take all width left after the image, and TextAlign.End pushes
        // it to the right edge.
        RenbezaText(
            text = signedBy,
            modifier = Modifier
                .weight(1F)
                .padding(horizontal = 20.dp),
            color = RenbezaTheme.colors.neutral3,
            style = RenbezaTheme.typography.body1,
            textAlign = TextAlign.End,
        )
    }
}

/**
 * Sample progress data for the preview, built lazily so it is only created when the preview reads
 * it.
 */
private val firstProgressStep by lazy {
    DeliveryOrderProgress.Step(mainText = "", subText = "", isHighlighted = true)
}

private val secondProgressStep by lazy {
    DeliveryOrderProgress.Step(mainText = "", subText = "", isHighlighted = false)
}

/**
 * Two sample steps, the first highlighted, plus tracking data without a tracking number.
 */
private val orderProgress by lazy {
    DeliveryOrderProgress(
        title = "",
        description = null,
        steps = listOf(firstProgressStep, secondProgressStep),
        tracking = DeliveryOrderProgress.Tracking(trackingNo = null, trackingUrl = "dummy_info_uri"),
    )
}

private val previewPaymentInfo by lazy {
    listOf<Pair<String, String>>()
}

private val previewStaticExtraInfo by lazy {
    persistentListOf<Pair<String, String>>()
}

/**
 * Sample editable order with empty addresses, order info, payment items and guide texts, and no
 * signature, so the preview shows only the structural sections.
 */
private val orderDetail by lazy {
    DeliveryDetailVo(
        isReadOnly = false,
        orderInfo = listOf<OrderDetailOrderInfo>(),
        addressInfoVo = AddressInfoVo(addressList = listOf()),
        payAmount = 0,
        paymentInfo = previewPaymentInfo,
        staticExtraInfoVo = previewStaticExtraInfo,
        signature = null,
        deliveryOrderProgress = orderProgress,
    )
}
