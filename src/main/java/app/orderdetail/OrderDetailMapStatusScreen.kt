/*
 * Draws a tappable order-status panel over the map from the status view model's state. Nothing is
 * drawn until that state holds an order. The step section is built from the order, using a string
 * provider and a status mapper taken from the logistics Koin container. The collapsed flag decides
 * whether the stop lines and the detail link appear. A tap on the panel calls onCollapseClick, and
 * each layout pass reports the panel's height to the presenter.
 */
package app.orderdetail

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.koin.holder.LogisticsKoin
import app.logistics.strings.LogisticsStringIds
import app.order.step.toOrderStepVo
import app.delivery.status.DeliveryStatusMapper
import app.util.StringProvider
import com.airbnb.mvrx.compose.collectAsState
import com.kakao.logistics.feature.orderdetail.OrderDetailViewModel
import compose.widget.text.RenbezaText
import orderdetail.map.section.OrderStepsSection
import orderdetail.ui2.OrderDetailCallbacks
import unnamed.RenbezaTheme

/**
 * The status panel above the order's map: the current step of the order (title, time left, the
 * recipient's signature) and, while expanded, its stops and the link to the order's content. Tapping the panel folds or unfolds it; its
 * height is the map's top padding.
 */
@Composable
fun OrderDetailMapStatusScreen(
    presenter: OrderDetailCallbacks,
    orderDetailViewModel: OrderDetailViewModel,
    mapStatusViewModel: OrderDetailMapStatusViewModel,
    mapViewModel: OrderDetailMapViewModel,
    modifier: Modifier = Modifier,
) {
    // Recomposes whenever the status view model's state changes.
    val state by mapStatusViewModel.collectAsState()
    // Until an order is loaded the function returns early, so no panel is drawn and no height is
    // reported.
    val order = state.order() ?: return
    val koin = LogisticsKoin.logisticsKoinInstance.koin
    // remember keeps these looked-up instances across recompositions, so Koin is queried only when
    // this call first composes.
    val strings = remember { koin.get<StringProvider>() }
    val statusMapper = remember { koin.get<DeliveryStatusMapper>() }
    // Keyed on order: a different order rebuilds the step data. A new mapper status with an equal
    // order keeps the earlier value.
    val stepVo = remember(order) { order.toOrderStepVo(strings, statusMapper.getCurrentQuickStatus(order)) }
    // onGloballyPositioned comes before padding, so the reported height includes the 16 dp
    // vertical padding. The clickable area also covers that padding.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(RenbezaTheme.colors.primary2)
            .clickable { presenter.onCollapseClick() }
            .onGloballyPositioned { presenter.onMapPaddingAnchorChanged(it.size.height) }
            .padding(vertical = 16.dp),
    ) {
        OrderStepsSection(orderStepsVo = stepVo, onSignatureClick = presenter.onSignatureClick)
        // Written as == false, so a null flag, where the type allows one, is treated like
        // collapsed and hides the stops.
        if (state.isCollapsed == false) {
            // Each stop gets one line made of its non-null parts joined by " · ". For example,
            // userName "A", basicAddress "B" and a null detailAddress give "A · B".
            order.steps.forEach { step ->
                RenbezaText(
                    text = listOfNotNull(step.userName, step.basicAddress, step.detailAddress).joinToString(" · "),
                    modifier = Modifier.padding(horizontal = 20.dp, vertical = 4.dp),
                    color = RenbezaTheme.colors.neutral3,
                    style = RenbezaTheme.typography.body2,
                )
            }
            // The order's full content (items, addresses, price) opens from here.
            RenbezaText(
                text = stringResource(LogisticsStringIds.logistics_order_detail_quick_map_address_show_detail),
                modifier = Modifier
                    .clickable { presenter.onShowDetailClick() }
                    .padding(horizontal = 20.dp, vertical = 4.dp),
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.body2,
            )
        }
        // The toggle label uses the same test: the close text when expanded, the view-more text
        // otherwise. It has no click handler of its own, so a tap on it reaches the panel's
        // clickable and toggles the panel.
        RenbezaText(
            text = stringResource(
                if (state.isCollapsed == false) LogisticsStringIds.logistics_order_detail_quick_close
                else LogisticsStringIds.logistics_order_detail_quick_view_more,
            ),
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 4.dp),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body2,
        )
    }
}
