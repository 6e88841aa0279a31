/*
 * Renders an order detail screen for one order. The public screen reads the order from the view
 * model state and maps it into a PelriRioVo. It then hands that value and the action callbacks
 * down through the content and section composables. One ScrollState is created at the screen level
 * and shared by the top app bar and the scrolling section, so both see the same scroll position.
 * Lazily built sample values supply a PelriRioVo for rendering the content without a view model.
 */
package pelririo

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import app.ui.compose.AddressStepSection
import app.address.OrderDetailInfoSection
import app.address.OrderDetailOrderInfo
import app.address.OrderDetailPaymentInfoSection
import app.address.OrderDetailServiceCenterSection
import app.address.OrderDetailStaticExtraGuideTextView
import app.address.OrderDetailStaticExtraClickableGuideTextView
import app.compose.scaffold.RenbezaScaffold
import app.logistics.strings.LogisticsStringIds
import app.order.vo2.AddressInfoVo
import app.order.vo2.PelriRioVo
import app.orderdetail.actions2.DefaultOrderDetailActions
import app.orderdetail.actions2.OrderDetailActions
import com.kakao.logistics.domain.model.order.Order
import com.kakao.logistics.feature.orderdetail.OrderDetailViewModel
import compose.widget.text.RenbezaText
import unnamed.RenbezaTheme
import kotlinx.collections.immutable.persistentListOf
import ui.appbar.RenbezaAppBars
import ui.appbar.RenbezaAppbarNavigation
import com.airbnb.mvrx.compose.collectAsState

/**
 * Sample order rows used only by sampleOrder; being lazy, the list is built on first access and
 * reused afterward.
 */
private val sampleItems by lazy {
    listOf(
        OrderDetailOrderInfo(title = "정보 정보", description = "aaaa"),
        OrderDetailOrderInfo(title = "뭐뭐뭐", description = "ewqjdh kwq hukwjeqh djwhdjkw hqwjk dhkjwqhk ddong"),
        OrderDetailOrderInfo(title = "정보 정보", description = "aaaa"),
    )
}

/**
 * Label-to-amount pairs for the sample payment section, passed as the paymentInfo field of
 * sampleOrder.
 */
private val paymentAmounts by lazy {
    persistentListOf(
        "결재금액" to "35,000원",
        "할인내역" to "5,000원",
    )
}

/**
 * Sample value object read by the content preview; first access also initializes sampleItems and
 * paymentAmounts.
 */
private val sampleOrder by lazy {
    // One DEPARTURE and one DESTINATION entry, matching the two types the section looks up with
    // find.
    val addressList = listOf(
        AddressInfoVo.Address(
            type = AddressInfoVo.AddressType.DEPARTURE,
            name = "Alex Example", address = "falli", phoneNumber = "(000) 000-0001"),
        AddressInfoVo.Address(
            type = AddressInfoVo.AddressType.DESTINATION,
            name = "wefwe -ewf ewf -ewf ", address = "ewflkewl fklew ", phoneNumber = "(000) 000-0002")
    )
    // isReadOnly is false and paymentInfo is non-empty, so the payment section renders for this
    // sample. The three extras exercise the clickable branch, the plain branch, and the plain
    // branch with the neutral3 color.
    PelriRioVo(
        isReadOnly = false,
        addressInfoVo = AddressInfoVo(
            addressList = addressList,
        ),
        orderInfo = sampleItems,
        payAmount = 10_000,
        paymentInfo = paymentAmounts,
        staticExtraInfoVo = listOf(
            PelriRioVo.StaticExtra(
                title = "클릭 가능 고고",
                description = "물품 접수 전까지는 취소 수수료 없이 예약 취소가 가능합니다. 예시 고객센터 연결. 물품 접수 이후에는 취소가 불가합니다.",
                clickableDescriptionText = "예시 고객센터",
            ),
            PelriRioVo.StaticExtra(
                title = "일반 일반 ",
                description = "물품 접수 전까지는 취소 수수료 없이 예약 취소가 가능합니다. 예시 고객센터 연결. 물품 접수 이후에는 취소가 불가합니다.",
            ),
            PelriRioVo.StaticExtra(
                title = "title ne3",
                description = "물품 접수 전까지는 취소 수수료 없이 예약 취소가 가능합니다. 예시 고객센터 연결. 물품 접수 이후에는 취소가 불가합니다.",
                isNeutral3Title = true,
            )
        ),
    )
}

/**
 * Entry composable: reads the current order, maps it, and builds the scaffold; it emits nothing
 * when either value is missing.
 */
@Composable
fun OrderDetailPelriRioScreen(
    orderDetailViewModel: OrderDetailViewModel,
    orderDetailPelriRioHandler: OrderDetailActions,
    modifier: Modifier = Modifier,
) {
    // Returns before any UI is emitted while the state holds no order. collectAsState makes this
    // recompose when the state changes, so the screen appears once an order arrives.
    val order: Order = orderDetailViewModel.collectAsState().value.order() ?: return
    // A null mapping result also leaves the screen empty. The view model's isReadOnly is passed in
    // so the mapped value carries it to the section's payment check.
    val pelriRioVo = orderDetailViewModel.mapPelriRioVo(
        order,
        orderDetailViewModel.isReadOnly,
    ) ?: return

    // Remembered here rather than in the content so the top bar and the scrolling column share one
    // instance.
    val scrollState = rememberScrollState()

    // The back callback goes to the top bar, while the whole actions object goes to the content,
    // which picks out the service center callback.
    RenbezaScaffold(
        modifier = modifier,
        topBar = {
            PelriRioTopAppBar(
                scrollState = scrollState,
                onBackButtonClick = orderDetailPelriRioHandler.onBackButtonClick,
            )
        },
        content = { it ->
            PelriRioContent(
                pelriRioVo = pelriRioVo,
                orderDetailActions = orderDetailPelriRioHandler,
                scrollState = scrollState,
            )
        }
    )
}

/**
 * Full-size background column holding the scrolling section. The scrollState default lets callers
 * such as the preview omit it; the screen passes its shared one.
 */
@Composable
private fun PelriRioContent(
    pelriRioVo: PelriRioVo,
    orderDetailActions: OrderDetailActions,
    modifier: Modifier = Modifier,
    scrollState: ScrollState = rememberScrollState(),
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(color = RenbezaTheme.colors.bg),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // weight(1f) gives the section all remaining height of the column, which bounds the
        // scrolling column so verticalScroll has a finite viewport.
        PelriRioSection(
            pelriRioVo = pelriRioVo,
            onServiceCenterClick = orderDetailActions.onServiceCenterClick,
            scrollState = scrollState,
            modifier = Modifier.fillMaxSize()
                .padding(start = 20.dp, end = 20.dp)
                .weight(1f),
        )
    }
}

/**
 * Renders the content with sampleOrder and DefaultOrderDetailActions, leaving scrollState to its
 * remembered default.
 */
@Composable
private fun PelriRioContentPreview() {
    PelriRioContent(
        pelriRioVo = sampleOrder,
        orderDetailActions = DefaultOrderDetailActions(),
    )
}

/**
 * Scrollable body. The first rounded card holds addresses, order rows, optional payment info and
 * the service center entry. A second column below it lists the static guide texts.
 */
@Composable
private fun PelriRioSection(
    pelriRioVo: PelriRioVo,
    onServiceCenterClick: () -> Unit,
    scrollState: ScrollState,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = Modifier.height(20.dp))
        Column(
            modifier = Modifier.background(
                color = RenbezaTheme.colors.primary2,
                shape = RoundedCornerShape(8.dp)
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // find returns the first entry of each type, or null; a missing entry becomes an empty
            // title or detail string below.
            val addressDescriptionInfo = pelriRioVo.addressInfoVo.addressList
            val departure = addressDescriptionInfo.find {
                it.type == AddressInfoVo.AddressType.DEPARTURE
            }
            val destination = addressDescriptionInfo.find {
                it.type == AddressInfoVo.AddressType.DESTINATION
            }
            Spacer(modifier = Modifier.height(20.dp))
            RenbezaText(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .semantics {
                        // Marks the title as a heading in semantics so accessibility services can
                        // jump to it.
                        heading()
                    },
                text = stringResource(LogisticsStringIds.logistics_order_detail_quick_address_info),
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.body1B,
            )

            // subtitle and detailVisibility join address and phone with a newline after dropping
            // nulls and empty strings. For example, address "A" with phone "" gives "A"; both
            // present give "A\nP"; neither gives "".
            AddressStepSection(
                modifier = Modifier.padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 20.dp),
                title = departure?.name ?: "",
                subtitle = listOfNotNull(departure?.address, departure?.phoneNumber).filter { it.isNotEmpty() }.joinToString("\n"),
                detail = destination?.name ?: "",
                detailVisibility = listOfNotNull(destination?.address, destination?.phoneNumber).filter { it.isNotEmpty() }.joinToString("\n"),
                subtitleMaxLines = 2,
            )
            Spacer(modifier = Modifier.height(8.dp))
            OrderDetailInfoSection(
                orderInfoRows = pelriRioVo.orderInfo,
                modifier = Modifier,
            )
            // Payment rows appear only for editable orders with at least one payment item; a
            // read-only order or an empty list skips the section.
            if (!pelriRioVo.isReadOnly && pelriRioVo.paymentInfo.isNotEmpty()) {
                OrderDetailPaymentInfoSection(
                    paymentItems = pelriRioVo.paymentInfo,
                    price = pelriRioVo.payAmount,
                    modifier = Modifier,
                )
            }
            // The same onServiceCenterClick callback is also used by the clickable guide texts
            // below.
            OrderDetailServiceCenterSection(
                onClick = onServiceCenterClick,
            )
            Spacer(modifier = Modifier.height(24.dp))
        }
        Column(
            modifier = Modifier.padding(top = 20.dp, bottom = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // List order is display order; each entry picks one of two views.
            pelriRioVo.staticExtraInfoVo.forEach {
                // isNullOrEmpty smart-casts clickableDescriptionText to non-null in this branch;
                // an empty string falls through to the plain view.
                if (!it.clickableDescriptionText.isNullOrEmpty()) {
                    OrderDetailStaticExtraClickableGuideTextView(
                        title = it.title,
                        description = it.description,
                        clickableDescriptionText = it.clickableDescriptionText,
                        onClick = onServiceCenterClick,
                    )
                } else {
                    // Plain guide text; isNeutral3Title switches the color from neutral2 to
                    // neutral3 and has no effect on clickable entries.
                    OrderDetailStaticExtraGuideTextView(
                        title = it.title,
                        description = it.description,
                        color = if (it.isNeutral3Title) RenbezaTheme.colors.neutral3 else RenbezaTheme.colors.neutral2,
                    )
                }
            }
        }
    }
}

/**
 * Flat app bar whose navigation icon is a close button wired to the back callback; it receives the
 * screen's shared scroll state.
 */
@Composable
private fun PelriRioTopAppBar(
    scrollState: ScrollState,
    onBackButtonClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    RenbezaAppBars.Flat(
        modifier = modifier,
        navigationIcon = {
            RenbezaAppbarNavigation.Close(onClick = onBackButtonClick)
        },
        scrollState = scrollState
    )
}
